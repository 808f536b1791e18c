/*
 * Binds an ItemSummaryFragment.ClickHandler to the period screen so that taps on seven views reach
 * its all, daily, weekly, monthly, yearly, previous and next callbacks. setHandler or setVariable
 * stores the handler, sets a dirty bit and asks for a rebind. executeBindings then takes the dirty
 * bits under the object lock, reuses or creates one listener stub for each callback, and attaches
 * the stubs to the views. Each stub keeps the current handler and forwards onClick to one of its
 * methods, so a new handler only retargets the existing stubs, and a null handler removes every
 * listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import creditdebit.creditdebit.ItemSummaryFragment;
import creditdebit.creditdebit.R;

public class PeriodReportBindingImpl extends ActivityHistoryBinding  {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps layout view ids to slots 8 to 28 of the binding array; slots 0 to 7 hold the root and
	 * the seven clickable views, which mapBindings finds through their binding tags.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.coordinator, 8);
		sViewsWithIds.put(R.id.appbar, 9);
		sViewsWithIds.put(R.id.toolbar2, 10);
		sViewsWithIds.put(R.id.selectPeriod, 11);
		sViewsWithIds.put(R.id.periodDetails, 12);
		sViewsWithIds.put(R.id.periodText, 13);
		sViewsWithIds.put(R.id.heading, 14);
		sViewsWithIds.put(R.id.nameText, 15);
		sViewsWithIds.put(R.id.purchaseText, 16);
		sViewsWithIds.put(R.id.saleText, 17);
		sViewsWithIds.put(R.id.recyclerview, 18);
		sViewsWithIds.put(R.id.total, 19);
		sViewsWithIds.put(R.id.textSale, 20);
		sViewsWithIds.put(R.id.saleTotal, 21);
		sViewsWithIds.put(R.id.textPurchase, 22);
		sViewsWithIds.put(R.id.purchaseTotal, 23);
		sViewsWithIds.put(R.id.balanceTotal, 24);
		sViewsWithIds.put(R.id.previousTotalLayout, 25);
		sViewsWithIds.put(R.id.previousBalanceTotal, 26);
		sViewsWithIds.put(R.id.finalTotalLayout, 27);
		sViewsWithIds.put(R.id.finalBalanceTotal, 28);
	}
	// views
	private final android.widget.RelativeLayout mboundView0;
	// click listener stubs, created on the first binding with a handler
	private GClickListener mGClickListener;
	/**
	 * One stub for each callback. Each stays null until the first bind with a non-null handler and
	 * is kept after that, so later binds do not create new listeners.
	 */
	private AClickListener mAClickListener;
	private BClickListener mBClickListener;
	private DClickListener mDClickListener;
	private EClickListener mEClickListener;
	private CClickListener mCClickListener;
	private FClickListener mFClickListener;

	public PeriodReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// 29 is the size of the binding array, one slot for each tracked view, indices 0 to 28.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
	}
	private PeriodReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts follow the superclass parameter order, not index order. Each one must stay
		// paired with its slot, because a wrong pairing either throws ClassCastException or puts
		// the wrong view in the field.
		super(bindingComponent, root, 0
			, (com.google.android.material.textview.MaterialTextView) bindings[1]
			, (com.google.android.material.appbar.AppBarLayout) bindings[9]
			, (android.widget.TextView) bindings[24]
			, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
			, (com.google.android.material.textview.MaterialTextView) bindings[2]
			, (android.widget.TextView) bindings[28]
			, (android.widget.LinearLayout) bindings[27]
			, (android.widget.LinearLayout) bindings[14]
			, (com.google.android.material.textview.MaterialTextView) bindings[4]
			, (com.google.android.material.textview.MaterialTextView) bindings[15]
			, (android.widget.ImageButton) bindings[7]
			, (android.widget.LinearLayout) bindings[12]
			, (com.google.android.material.textview.MaterialTextView) bindings[13]
			, (android.widget.TextView) bindings[26]
			, (android.widget.ImageButton) bindings[6]
			, (android.widget.LinearLayout) bindings[25]
			, (com.google.android.material.textview.MaterialTextView) bindings[16]
			, (android.widget.TextView) bindings[23]
			, (androidx.recyclerview.widget.RecyclerView) bindings[18]
			, (com.google.android.material.textview.MaterialTextView) bindings[17]
			, (android.widget.TextView) bindings[21]
			, (android.widget.HorizontalScrollView) bindings[11]
			, (android.widget.TextView) bindings[22]
			, (android.widget.TextView) bindings[20]
			, (androidx.appcompat.widget.Toolbar) bindings[10]
			, (android.widget.LinearLayout) bindings[19]
			, (com.google.android.material.textview.MaterialTextView) bindings[3]
			, (com.google.android.material.textview.MaterialTextView) bindings[5]
			);
		// Clearing each tag removes the binding marker that mapBindings used to find the view.
		this.subtitleView.setTag(null);
		this.filterButton.setTag(null);
		// The root RelativeLayout in slot 0 has no field in the superclass, so this class keeps
		// its own reference to it.
		this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.totalView.setTag(null);
		this.firstLabelView.setTag(null);
		this.titleView.setTag(null);
		this.balanceView.setTag(null);
		this.sortButton.setTag(null);
		setRootTag(root);
		// Forces the first bind, so all seven click listeners are written, as null, before any
		// handler is set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x2 lies inside the 0x3 mask that executeBindings tests, so a full rebind runs even
			// though the handler has not changed.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		// 4 is the id under which setHandler notifies its change
		if (4 == variableId) {
			// A value of any other type passed under this id throws ClassCastException.
			setHandler((ItemSummaryFragment.ClickHandler) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setHandler(ItemSummaryFragment.ClickHandler Handler) {
		this.mHandler = Handler;
		synchronized(this) {
			// Or-ing keeps any pending bit from invalidateAll instead of overwriting it.
			mDirtyFlags |= 0x1L;
		}
		// Observers registered for id 4 are told about the change before the views are rebound.
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so a field change never schedules a rebind here.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Taking and clearing the flags together means that a setHandler call racing with this
			// bind sets fresh bits and causes another bind, so the change is not lost.
			mDirtyFlags = 0;
		}
		ItemSummaryFragment.ClickHandler Handler = mHandler;
		FClickListener weeklyListener = null;
		AClickListener allListener = null;
		BClickListener dailyListener = null;
		CClickListener monthlyListener = null;
		DClickListener previousListener = null;
		EClickListener nextListener = null;
		GClickListener yearlyListener = null;

		if ((dirtyFlags & 0x3L) != 0) {
			// With a null handler every listener local stays null, and the block below then clears
			// the click listeners of all seven views.
			if (Handler != null) {
				if (mFClickListener == null) {
					mFClickListener = new FClickListener();
				}
				// The stub's setHandler returns the stub itself for a non-null handler, which this
				// branch ensures, so the view gets a working listener.
				weeklyListener = mFClickListener.setHandler(Handler);
				if (mEClickListener == null) {
					mEClickListener = new EClickListener();
				}
				nextListener = mEClickListener.setHandler(Handler);
				if (mAClickListener == null) {
					mAClickListener = new AClickListener();
				}
				allListener = mAClickListener.setHandler(Handler);
				if (mBClickListener == null) {
					mBClickListener = new BClickListener();
				}
				dailyListener = mBClickListener.setHandler(Handler);
				if (mCClickListener == null) {
					mCClickListener = new CClickListener();
				}
				monthlyListener = mCClickListener.setHandler(Handler);
				if (mDClickListener == null) {
					mDClickListener = new DClickListener();
				}
				previousListener = mDClickListener.setHandler(Handler);
				if (mGClickListener == null) {
					mGClickListener = new GClickListener();
				}
				yearlyListener = mGClickListener.setHandler(Handler);
			}
		}
		// The pairing of views to callbacks is fixed here: subtitleView goes to daily,
		// filterButton to next, totalView to weekly, firstLabelView to monthly, titleView to all,
		// balanceView to yearly and sortButton to previous. On a later bind the same stub is set
		// again, already pointing at the new handler.
		if ((dirtyFlags & 0x3L) != 0) {
			this.subtitleView.setOnClickListener(dailyListener);
			this.filterButton.setOnClickListener(nextListener);
			this.totalView.setOnClickListener(weeklyListener);
			this.firstLabelView.setOnClickListener(monthlyListener);
			this.titleView.setOnClickListener(allListener);
			this.balanceView.setOnClickListener(yearlyListener);
			this.sortButton.setOnClickListener(previousListener);
		}
	}
	// Listener Stub Implementations
	public static class AClickListener implements android.view.View.OnClickListener{
		/**
		 * The current target of the clicks; it is replaced on each bind that has a handler, and
		 * the stub is attached to a view only while this value is non-null.
		 */
		private ItemSummaryFragment.ClickHandler value;
		/**
		 * Returning null for a null handler lets the caller pass the result straight to
		 * setOnClickListener, which removes the listener instead of attaching a stub with no
		 * target.
		 */
		public AClickListener setHandler(ItemSummaryFragment.ClickHandler value) {
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			// Passes the tapped view along, so the handler can tell which view was clicked.
			this.value.onAllClick(arg0);
		}
	}
	/**
	 * Same pattern as the stub above, forwarding to onDailyClick; it is attached to subtitleView.
	 */
	public static class BClickListener implements android.view.View.OnClickListener{
		private ItemSummaryFragment.ClickHandler value;
		public BClickListener setHandler(ItemSummaryFragment.ClickHandler value) {
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onDailyClick(arg0);
		}
	}
	/**
	 * Same pattern, forwarding to onMonthlyClick; it is attached to firstLabelView.
	 */
	public static class CClickListener implements android.view.View.OnClickListener{
		private ItemSummaryFragment.ClickHandler value;
		public CClickListener setHandler(ItemSummaryFragment.ClickHandler value) {
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onMonthlyClick(arg0);
		}
	}
	/**
	 * Same pattern, forwarding to onPreviousClick; it is attached to sortButton.
	 */
	public static class DClickListener implements android.view.View.OnClickListener{
		private ItemSummaryFragment.ClickHandler value;
		public DClickListener setHandler(ItemSummaryFragment.ClickHandler value) {
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onPreviousClick(arg0);
		}
	}
	/**
	 * Same pattern, forwarding to onNextClick; it is attached to filterButton.
	 */
	public static class EClickListener implements android.view.View.OnClickListener{
		private ItemSummaryFragment.ClickHandler value;
		public EClickListener setHandler(ItemSummaryFragment.ClickHandler value) {
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onNextClick(arg0);
		}
	}
	/**
	 * Same pattern, forwarding to onWeeklyClick; it is attached to totalView.
	 */
	public static class FClickListener implements android.view.View.OnClickListener{
		private ItemSummaryFragment.ClickHandler value;
		public FClickListener setHandler(ItemSummaryFragment.ClickHandler value) {
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onWeeklyClick(arg0);
		}
	}
	/**
	 * Same pattern, forwarding to onYearlyClick; it is attached to balanceView.
	 */
	public static class GClickListener implements android.view.View.OnClickListener{
		private ItemSummaryFragment.ClickHandler value;
		public GClickListener setHandler(ItemSummaryFragment.ClickHandler value) {
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onYearlyClick(arg0);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
	flag mapping end*/
}
