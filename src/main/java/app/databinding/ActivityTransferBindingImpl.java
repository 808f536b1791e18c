/*
 * Concrete binding for the transfer layout that routes clicks on eight views to a
 * TransferActivity.ClickHandler. setViewModel stores the handler, sets dirty bit 1 and requests a
 * rebind, and invalidateAll sets bit 2. executeBindings then takes and clears the flags under the
 * lock, points one cached listener object per action at the handler, and installs the listeners on
 * the views. Each nested listener class forwards onClick to one handler method. When no handler is
 * set, the pass installs null listeners instead.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;
import creditdebit.creditdebit.TransferActivity;
import creditdebit.creditdebit.TransferActivity.ClickHandler;

public class ActivityTransferBindingImpl extends ActivityTransferBinding {
	/**
	 * Maps view ids to binding slots 9 to 19. Slot 0 is the root ScrollView and slots 1 to 8 are
	 * the eight click targets, which have no entry here; 20 slots in all are passed to
	 * mapBindings.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.amount_textView, 9);
		sViewsWithIds.put(R.id.amountText, 10);
		sViewsWithIds.put(R.id.fromText, 11);
		sViewsWithIds.put(R.id.toText, 12);
		sViewsWithIds.put(R.id.dateTextView, 13);
		sViewsWithIds.put(R.id.calendar, 14);
		sViewsWithIds.put(R.id.timeTextView, 15);
		sViewsWithIds.put(R.id.microphone, 16);
		sViewsWithIds.put(R.id.notesEditText, 17);
		sViewsWithIds.put(R.id.frameImage, 18);
		sViewsWithIds.put(R.id.billImage, 19);
	}
	/**
	 * Slot 0 of the bindings array, kept so its tag can be cleared.
	 */
	private final ScrollView rootScrollView;
	/**
	 * One listener object per click action, created on the first bind with a non-null handler and
	 * reused afterwards. Each rebind repoints the existing object at the current handler.
	 */
	private SubmitClickListener mSubmitListener;
	private CalculatorClickListener mCalculatorListener;
	private CameraClickListener mCameraListener;
	private DeleteImageClickListener mDeleteImageListener;
	private NextDateClickListener mNextDateListener;
	private ToAccountClickListener mToAccountListener;
	private PreviousDateClickListener mPreviousDateListener;
	private FromAccountClickListener mFromAccountListener;
	/**
	 * Bit 1 is set by setViewModel and bit 2 by invalidateAll; executeBindings acts when either is
	 * set, testing mask 3.
	 */
	private long mDirtyFlags;

	public ActivityTransferBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
	}

	private ActivityTransferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot-to-field order: 10 amountEditText, 9 amountTextView, 19 billImage, 1 calculator, 14
		// calendarButton, 6 camera, 13 dateTextView, 18 frameImage, 2 fromAmountTextView, 11
		// fromText, 16 microphoneButton, 5 nextDate, 17 notesEditText, 4 previousDate, 7
		// saveImage, 15 timeTextView, 3 sixthTextView, 12 toText, 8 transferButton.
		super(bindingComponent, root, 0, (EditText) bindings[10], (TextView) bindings[9], (ImageView) bindings[19], (ImageButton) bindings[1], (ImageButton) bindings[14], (ImageButton) bindings[6], (TextView) bindings[13], (FrameLayout) bindings[18], (TextView) bindings[2], (TextView) bindings[11], (ImageButton) bindings[16], (ImageButton) bindings[5], (AutoCompleteTextView) bindings[17], (ImageButton) bindings[4], (ImageButton) bindings[7], (TextView) bindings[15], (TextView) bindings[3], (TextView) bindings[12], (Button) bindings[8]);
		// -1 marks every bit dirty until invalidateAll at the end of the constructor replaces it
		// with 2.
		this.mDirtyFlags = -1L;
		// Tags are cleared on the root and on the eight views in slots 1 to 8, the same views that
		// later get click listeners. setRootTag then ties this binding to the root.
		this.calculator.setTag(null);
		this.camera.setTag(null);
		this.fromAmountTextView.setTag(null);
		this.rootScrollView = (ScrollView) bindings[0];
		this.rootScrollView.setTag(null);
		this.nextDate.setTag(null);
		this.previousDate.setTag(null);
		this.saveImage.setTag(null);
		this.sixthTextView.setTag(null);
		this.transferButton.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Pending from any setViewModel or invalidateAll call until executeBindings copies and
			// zeroes the flags.
			if (this.mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	public void invalidateAll() {
		synchronized (this) {
			// Overwrites instead of OR-ing, so a pending bit 1 is replaced. Nothing is lost,
			// because executeBindings treats bits 1 and 2 alike through mask 3.
			this.mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public void setViewModel(TransferActivity.ClickHandler ViewModel) {
		// The handler is stored before the dirty bit is set, so the rebind this triggers reads the
		// new value.
		mViewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		// Notifies this binding's own property observers with id 4, then schedules
		// executeBindings.
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		SubmitClickListener submitClickListener;
		CalculatorClickListener activityOnCalculatorClickAndroidViewViewA;
		CameraClickListener activityOnCameraClickAndroidViewViewB;
		DeleteImageClickListener activityOnDeleteImageClickAndroidViewViewC;
		NextDateClickListener activityOnNextDateClickAndroidViewViewD;
		ToAccountClickListener activityOnToAccountClickAndroidViewViewE;
		PreviousDateClickListener activityOnPreviousDateClickAndroidViewViewF;
		// Only this local is initialised here; the others are assigned on both branches below.
		FromAccountClickListener activityOnFromAccountClickAndroidViewViewG = null;
		long dirtyFlags;
		// Flags are copied and zeroed under the lock, so a setViewModel call made while the pass
		// runs sets its bit for a later pass rather than being wiped.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		ClickHandler activity = this.mViewModel;
		// With a null handler every listener stays null, so the step below calls
		// setOnClickListener(null) on all eight views and their clicks reach no handler. If
		// neither bit is set, the locals stay null but are not applied.
		if ((dirtyFlags & 3) == 0 || activity == null) {
			submitClickListener = null;
			activityOnCalculatorClickAndroidViewViewA = null;
			activityOnCameraClickAndroidViewViewB = null;
			activityOnDeleteImageClickAndroidViewViewC = null;
			activityOnNextDateClickAndroidViewViewD = null;
			activityOnToAccountClickAndroidViewViewE = null;
			activityOnPreviousDateClickAndroidViewViewF = null;
		} else {
			// Reuses the cached listener when present. bind then repoints it at the current
			// handler and, since the handler is non-null here, returns the same object.
			if (this.mSubmitListener == null) {
				submitClickListener = new SubmitClickListener();
				this.mSubmitListener = submitClickListener;
			} else {
				submitClickListener = this.mSubmitListener;
			}
			// The bound submit listener is held in value and copied back to submitClickListener at
			// the end of the branch.
			SubmitClickListener value = submitClickListener.bind(activity);
			if (this.mCalculatorListener == null) {
				activityOnCalculatorClickAndroidViewViewA = new CalculatorClickListener();
				this.mCalculatorListener = activityOnCalculatorClickAndroidViewViewA;
			} else {
				activityOnCalculatorClickAndroidViewViewA = this.mCalculatorListener;
			}
			activityOnCalculatorClickAndroidViewViewA = activityOnCalculatorClickAndroidViewViewA.bind(activity);
			if (this.mCameraListener == null) {
				activityOnCameraClickAndroidViewViewB = new CameraClickListener();
				this.mCameraListener = activityOnCameraClickAndroidViewViewB;
			} else {
				activityOnCameraClickAndroidViewViewB = this.mCameraListener;
			}
			activityOnCameraClickAndroidViewViewB = activityOnCameraClickAndroidViewViewB.bind(activity);
			if (this.mDeleteImageListener == null) {
				activityOnDeleteImageClickAndroidViewViewC = new DeleteImageClickListener();
				this.mDeleteImageListener = activityOnDeleteImageClickAndroidViewViewC;
			} else {
				activityOnDeleteImageClickAndroidViewViewC = this.mDeleteImageListener;
			}
			activityOnDeleteImageClickAndroidViewViewC = activityOnDeleteImageClickAndroidViewViewC.bind(activity);
			if (this.mNextDateListener == null) {
				activityOnNextDateClickAndroidViewViewD = new NextDateClickListener();
				this.mNextDateListener = activityOnNextDateClickAndroidViewViewD;
			} else {
				activityOnNextDateClickAndroidViewViewD = this.mNextDateListener;
			}
			activityOnNextDateClickAndroidViewViewD = activityOnNextDateClickAndroidViewViewD.bind(activity);
			if (this.mToAccountListener == null) {
				activityOnToAccountClickAndroidViewViewE = new ToAccountClickListener();
				this.mToAccountListener = activityOnToAccountClickAndroidViewViewE;
			} else {
				activityOnToAccountClickAndroidViewViewE = this.mToAccountListener;
			}
			activityOnToAccountClickAndroidViewViewE = activityOnToAccountClickAndroidViewViewE.bind(activity);
			if (this.mPreviousDateListener == null) {
				activityOnPreviousDateClickAndroidViewViewF = new PreviousDateClickListener();
				this.mPreviousDateListener = activityOnPreviousDateClickAndroidViewViewF;
			} else {
				activityOnPreviousDateClickAndroidViewViewF = this.mPreviousDateListener;
			}
			activityOnPreviousDateClickAndroidViewViewF = activityOnPreviousDateClickAndroidViewViewF.bind(activity);
			if (this.mFromAccountListener == null) {
				activityOnFromAccountClickAndroidViewViewG = new FromAccountClickListener();
				this.mFromAccountListener = activityOnFromAccountClickAndroidViewViewG;
			} else {
				activityOnFromAccountClickAndroidViewViewG = this.mFromAccountListener;
			}
			activityOnFromAccountClickAndroidViewViewG = activityOnFromAccountClickAndroidViewViewG.bind(activity);
			submitClickListener = value;
		}
		// Installs the listeners: calculator calls onCalculatorClick, camera onCameraClick,
		// fromAmountTextView onFromAccountClick, nextDate and previousDate their date handlers,
		// saveImage onDeleteImageClick, sixthTextView onToAccountClick and transferButton
		// onSaveClick.
		if ((dirtyFlags & 3) != 0) {
			this.calculator.setOnClickListener(activityOnCalculatorClickAndroidViewViewA);
			this.camera.setOnClickListener(activityOnCameraClickAndroidViewViewB);
			this.fromAmountTextView.setOnClickListener(activityOnFromAccountClickAndroidViewViewG);
			this.nextDate.setOnClickListener(activityOnNextDateClickAndroidViewViewD);
			this.previousDate.setOnClickListener(activityOnPreviousDateClickAndroidViewViewF);
			this.saveImage.setOnClickListener(activityOnDeleteImageClickAndroidViewViewC);
			this.sixthTextView.setOnClickListener(activityOnToAccountClickAndroidViewViewE);
			this.transferButton.setOnClickListener(submitClickListener);
		}
	}

	/**
	 * Forwards clicks on transferButton to the handler's onSaveClick. Like each listener class
	 * below, bind stores the handler and returns null when the handler is null, so the result can
	 * go straight to setOnClickListener to remove a listener.
	 */
	public static class SubmitClickListener implements View.OnClickListener {
		private ClickHandler activity;

		public SubmitClickListener bind(ClickHandler activity) {
			this.activity = activity;
			return activity == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			// Relies on bind having received a non-null handler; executeBindings installs a
			// listener only after such a bind.
			this.activity.onSaveClick(view);
		}
	}

	/**
	 * Forwards clicks on calculator to the handler's onCalculatorClick.
	 */
	public static class CalculatorClickListener implements View.OnClickListener {
		private ClickHandler activity;

		public CalculatorClickListener bind(ClickHandler activity) {
			this.activity = activity;
			return activity == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			this.activity.onCalculatorClick(view);
		}
	}

	/**
	 * Forwards clicks on camera to the handler's onCameraClick.
	 */
	public static class CameraClickListener implements View.OnClickListener {
		private ClickHandler activity;

		public CameraClickListener bind(ClickHandler activity) {
			this.activity = activity;
			return activity == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			this.activity.onCameraClick(view);
		}
	}

	/**
	 * Forwards clicks on saveImage to the handler's onDeleteImageClick.
	 */
	public static class DeleteImageClickListener implements View.OnClickListener {
		private ClickHandler activity;

		public DeleteImageClickListener bind(ClickHandler activity) {
			this.activity = activity;
			return activity == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			this.activity.onDeleteImageClick(view);
		}
	}

	/**
	 * Forwards clicks on nextDate to the handler's onNextDateClick.
	 */
	public static class NextDateClickListener implements View.OnClickListener {
		private ClickHandler activity;

		public NextDateClickListener bind(ClickHandler activity) {
			this.activity = activity;
			return activity == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			this.activity.onNextDateClick(view);
		}
	}

	/**
	 * Forwards clicks on sixthTextView to the handler's onToAccountClick.
	 */
	public static class ToAccountClickListener implements View.OnClickListener {
		private ClickHandler activity;

		public ToAccountClickListener bind(ClickHandler activity) {
			this.activity = activity;
			return activity == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			this.activity.onToAccountClick(view);
		}
	}

	/**
	 * Forwards clicks on previousDate to the handler's onPreviousDateClick.
	 */
	public static class PreviousDateClickListener implements View.OnClickListener {
		private ClickHandler activity;

		public PreviousDateClickListener bind(ClickHandler activity) {
			this.activity = activity;
			return activity == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			this.activity.onPreviousDateClick(view);
		}
	}

	/**
	 * Forwards clicks on fromAmountTextView to the handler's onFromAccountClick.
	 */
	public static class FromAccountClickListener implements View.OnClickListener {
		private ClickHandler activity;

		public FromAccountClickListener bind(ClickHandler activity) {
			this.activity = activity;
			return activity == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			this.activity.onFromAccountClick(view);
		}
	}

    /**
     * Returns false for every id: the handler is set only through setViewModel, not through the
     * generic variable path.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, so only setViewModel and invalidateAll start a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
