/*
 * Binds the edit screen's layout to an EditActivity.ClickHandler so that clicks on nine of its
 * views reach nine handler methods. The public constructor has mapBindings fill a 31-slot view
 * array. Slots 10 to 30 are found through the resource-id table and slots 0 to 9 come from outside
 * it. The private constructor passes most views to the superclass by position and keeps three of
 * them itself. setViewModel stores the handler, sets dirty bit 0x1 and requests a rebind;
 * executeBindings then builds or reuses one listener per handler method and assigns each to a
 * view, or clears them all when the handler is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;

import creditdebit.creditdebit.EditActivity;
import creditdebit.creditdebit.R;

/**
 * Binding implementation of the edit layout that wires the views' clicks
 * to the handler's methods.
 */
public class EditActivityBinding2 extends EditActivityBinding  {

    /**
     * Maps the layout's views and passes them to the superclass constructor.
     * @param bindingComponent component passed on to the binding
     * @param view root view of the layout
     */
    public EditActivityBinding2(DataBindingComponent bindingComponent, @NonNull View view) {
        // The 31 is the length of the array mapBindings fills, one slot for each index from 0 to
        // 30 that the private constructor reads; any index of 31 or more in sViewsWithIds would
        // fall outside that array.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 31, null, sViewsWithIds));
    }

    /**
     * Maps each view's resource id to its slot in the bindings array, and these slots must agree
     * with the casts in the private constructor; for example R.id.billImage goes to slot 29, which
     * is read back as the ImageView argument.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adLayout, 10);
        sViewsWithIds.put(R.id.scrollView, 11);
        sViewsWithIds.put(R.id.empty_view, 12);
        sViewsWithIds.put(R.id.name_card_view, 13);
        sViewsWithIds.put(R.id.nameLayout, 14);
        sViewsWithIds.put(R.id.nameView, 15);
        sViewsWithIds.put(R.id.selectNameButton, 16);
        sViewsWithIds.put(R.id.debitLayout, 17);
        sViewsWithIds.put(R.id.debitTextField, 18);
        sViewsWithIds.put(R.id.creditLayout, 19);
        sViewsWithIds.put(R.id.creditTextField, 20);
        sViewsWithIds.put(R.id.microphone, 21);
        sViewsWithIds.put(R.id.notesEditText, 22);
        sViewsWithIds.put(R.id.dateTextView, 23);
        sViewsWithIds.put(R.id.calendar, 24);
        sViewsWithIds.put(R.id.timeTextView, 25);
        sViewsWithIds.put(R.id.reminderDateView, 26);
        sViewsWithIds.put(R.id.reminderCalender, 27);
        sViewsWithIds.put(R.id.frameImage, 28);
        sViewsWithIds.put(R.id.billImage, 29);
        sViewsWithIds.put(R.id.buttons, 30);
    }

    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1;

    //inner classes that implements View ClickListener.
    private AddClickListener addClickListener;
    private DeleteClickListener deleteClickListener;
    private SaveClickListener saveClickListener;
    private CancelClickListener cancelClickListener;
    private NameClickListener nameClickListener;
    private DateClickListener dateClickListener;
    private TimeClickListener timeClickListener;
    private MicrophoneClickListener microphoneClickListener;
    private BillClickListener billClickListener;

    //views of the layout that only this class holds
    @NonNull
    private final RelativeLayout frameLayout;
    /**
     * Taken from slot 1 and kept only here; executeBindings gives it the TimeClickListener, so its
     * clicks call onCalculatorCreditClick.
     */
    @NonNull
    private final ImageButton microphoneButton;
    /**
     * Taken from slot 2; its clicks reach onCalculatorClick through BillClickListener.
     */
    @NonNull
    private final ImageButton billButton;

    //link the view model instance with the binding class
    @Override
    public void setViewModel(@Nullable EditActivity.ClickHandler vm) {
        this.viewModel = vm;
        // Bit 0x1 marks a new handler, and executeBindings tests it together with the 0x2 bit from
        // invalidateAll, so either bit rewires every listener; OR-ing keeps a 0x2 that is still
        // pending.
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        // requestRebind schedules executeBindings instead of running it here, so the views get
        // their new listeners on the next binding pass, or at once if executePendingBindings is
        // called.
        super.requestRebind();
    }

    /**
     * Receives the 31-slot array from mapBindings, and the argument order is fixed by
     * EditActivityBinding's constructor; each cast must match both the view's real type and the
     * parameter it fills, or a ClassCastException is thrown while the binding is built.
     */
    private EditActivityBinding2(DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0
                , (FrameLayout) bindings[10]
                , (ImageView) bindings[29]
                , (LinearLayout) bindings[30]
                , (ImageButton) bindings[24]
                , (ImageButton) bindings[3]
                , (LinearLayout) bindings[19]
                , (TextInputLayout) bindings[20]
                , (TextView) bindings[23]
                , (LinearLayout) bindings[17]
                , (TextInputLayout) bindings[18]
                , (LinearLayout) bindings[12]
                , (FrameLayout) bindings[28]
                , (Button) bindings[8]
                , (ImageButton) bindings[21]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[15]
                , (ImageButton) bindings[5]
                , (AutoCompleteTextView) bindings[22]
                , (ImageButton) bindings[4]
                , (ImageButton) bindings[27]
                , (TextView) bindings[26]
                , (ImageButton) bindings[7]
                , (TextView) bindings[6]
                , (Button) bindings[9]
                , (ScrollView) bindings[11]
                , (AppCompatImageView) bindings[16]
                , (TextView) bindings[25]);

        // Ten views get their tags cleared to null: seven reached through superclass fields and
        // the three this class keeps from slots 0, 1 and 2.
        this.menuButton.setTag(null);
        this.frameLayout = (RelativeLayout) bindings[0];
        this.frameLayout.setTag(null);

        this.microphoneButton = (ImageButton) bindings[1];
        this.microphoneButton.setTag(null);
        this.billButton = (ImageButton) bindings[2];
        this.billButton.setTag(null);
        this.saveButton.setTag(null);
        this.categoryButton.setTag(null);
        this.clearButton.setTag(null);
        this.closeButton.setTag(null);
        this.dueDateContainer.setTag(null);
        this.cancelButton.setTag(null);

        // setRootTag links the root view to this binding so the binding can be found from the view
        // later; invalidateAll has to come after every field is assigned, because the pass it
        // triggers dereferences these views.
        setRootTag(view);
        // Replaces the initial -1 with 0x2, which still passes the 0x3 test, so the first pass
        // sets every click listener, and sets each to null if no handler has been given yet.
        invalidateAll();
    }

    /**
     * Copies dirtyFlags and zeroes them under the lock, so a setViewModel or invalidateAll that
     * arrives during this pass sets fresh bits and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reading the handler once into a local means every listener in this pass is bound to the
        // same handler.
        EditActivity.ClickHandler viewModel = this.viewModel;
        // All nine locals start as null and stay null when the handler is null, and the null
        // values then reach setOnClickListener and remove the views' listeners.
        AddClickListener addClickListenerSetClickHandler = null;
        DeleteClickListener deleteClickListenerSetClickHandler = null;
        SaveClickListener saveClickListenerSetClickHandler = null;
        CancelClickListener cancelClickListenerSetClickHandler = null;
        NameClickListener nameClickListenerSetClickHandler = null;
        DateClickListener dateClickListenerSetClickHandler = null;
        TimeClickListener timeClickListenerSetClickHandler = null;
        MicrophoneClickListener microphoneClickListenerSetClickHandler = null;
        BillClickListener billClickListenerSetClickHandler = null;

        // True for 0x1 (new handler), 0x2 (invalidateAll) or both; for example a setViewModel made
        // before the first pass leaves 0x3 here.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // Each listener is created the first time a non-null handler is bound and reused
                // on later passes; setClickHandler points it at the current handler and returns
                // it.
                if (addClickListener == null) {
                    addClickListener = new AddClickListener();
                }
                addClickListenerSetClickHandler = addClickListener.setClickHandler(viewModel);
                if (deleteClickListener == null) {
                    deleteClickListener = new DeleteClickListener();
                }
                deleteClickListenerSetClickHandler = deleteClickListener.setClickHandler(viewModel);
                if (saveClickListener == null) {
                    saveClickListener = new SaveClickListener();
                }
                saveClickListenerSetClickHandler = saveClickListener.setClickHandler(viewModel);
                if (cancelClickListener == null) {
                    cancelClickListener = new CancelClickListener();
                }
                cancelClickListenerSetClickHandler = cancelClickListener.setClickHandler(viewModel);
                if (nameClickListener == null) {
                    nameClickListener = new NameClickListener();
                }
                nameClickListenerSetClickHandler = nameClickListener.setClickHandler(viewModel);
                if (dateClickListener == null) {
                    dateClickListener = new DateClickListener();
                }
                dateClickListenerSetClickHandler = dateClickListener.setClickHandler(viewModel);
                if (timeClickListener == null) {
                    timeClickListener = new TimeClickListener();
                }
                timeClickListenerSetClickHandler = timeClickListener.setClickHandler(viewModel);
                if (microphoneClickListener == null) {
                    microphoneClickListener = new MicrophoneClickListener();
                }
                microphoneClickListenerSetClickHandler = microphoneClickListener.setClickHandler(viewModel);
                if (billClickListener == null) {
                    billClickListener = new BillClickListener();
                }
                billClickListenerSetClickHandler = billClickListener.setClickHandler(viewModel);
            }
            }
        // Same 0x3 test as above, but outside the null check, so the assignments also run with a
        // null handler and clear the listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            // Listeners are paired with views here by position, not by name: menuButton gets
            // AddClickListener, so its clicks call onCameraClick.
            this.menuButton.setOnClickListener(addClickListenerSetClickHandler);
            this.microphoneButton.setOnClickListener(timeClickListenerSetClickHandler);
            this.billButton.setOnClickListener(billClickListenerSetClickHandler);
            // saveButton gets CancelClickListener, so its clicks call onSaveTransferClick.
            this.saveButton.setOnClickListener(cancelClickListenerSetClickHandler);
            this.categoryButton.setOnClickListener(nameClickListenerSetClickHandler);
            this.clearButton.setOnClickListener(dateClickListenerSetClickHandler);
            // closeButton gets SaveClickListener, so its clicks call onAttachClick.
            this.closeButton.setOnClickListener(saveClickListenerSetClickHandler);
            this.dueDateContainer.setOnClickListener(deleteClickListenerSetClickHandler);
            // cancelButton gets MicrophoneClickListener, so its clicks call onSaveClick.
            this.cancelButton.setOnClickListener(microphoneClickListenerSetClickHandler);
        }
    }

    // Listener Stub Implementations
    // An OnClickListener for the onCameraClick(View) of the handler class
    public static class AddClickListener implements View.OnClickListener {
        private EditActivity.ClickHandler clickHandler;

        /**
         * Returning null for a null handler lets executeBindings pass the result straight to
         * setOnClickListener and clear the view's listener; the stored handler is overwritten in
         * both cases.
         */
        public AddClickListener setClickHandler(EditActivity.ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when menuButton is clicked and hands the clicked view to the handler.
            this.clickHandler.onCameraClick(arg0);
        }
    }

    // An OnClickListener for the onClearDueDateClick(View) of the handler class
    public static class DeleteClickListener implements View.OnClickListener {
        private EditActivity.ClickHandler clickHandler;

        public DeleteClickListener setClickHandler(EditActivity.ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when dueDateContainer is clicked.
            this.clickHandler.onClearDueDateClick(arg0);
        }
    }

    // An OnClickListener for the onAttachClick(View) of the handler class
    public static class SaveClickListener implements View.OnClickListener {
        private EditActivity.ClickHandler clickHandler;

        public SaveClickListener setClickHandler(EditActivity.ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when closeButton is clicked.
            this.clickHandler.onAttachClick(arg0);
        }
    }

    // An OnClickListener for the onSaveTransferClick(View) of the handler class
    public static class CancelClickListener implements View.OnClickListener {
        private EditActivity.ClickHandler clickHandler;

        public CancelClickListener setClickHandler(EditActivity.ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when saveButton is clicked.
            this.clickHandler.onSaveTransferClick(arg0);
        }
    }

    // An OnClickListener for the onNextDayClick(View) of the handler class
    public static class NameClickListener implements View.OnClickListener {
        private EditActivity.ClickHandler clickHandler;

        public NameClickListener setClickHandler(EditActivity.ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when categoryButton is clicked.
            this.clickHandler.onNextDayClick(arg0);
        }
    }

    // An OnClickListener for the onPreviousDayClick(View) of the handler class
    public static class DateClickListener implements View.OnClickListener {
        private EditActivity.ClickHandler clickHandler;

        public DateClickListener setClickHandler(EditActivity.ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when clearButton is clicked.
            this.clickHandler.onPreviousDayClick(arg0);
        }
    }

    // An OnClickListener for the onCalculatorCreditClick(View) of the handler class
    public static class TimeClickListener implements View.OnClickListener {
        private EditActivity.ClickHandler clickHandler;

        public TimeClickListener setClickHandler(EditActivity.ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when microphoneButton is clicked.
            this.clickHandler.onCalculatorCreditClick(arg0);
        }
    }

    // An OnClickListener for the onSaveClick(View) of the handler class
    public static class MicrophoneClickListener implements View.OnClickListener {
        private EditActivity.ClickHandler clickHandler;

        public MicrophoneClickListener setClickHandler(EditActivity.ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when cancelButton is clicked.
            this.clickHandler.onSaveClick(arg0);
        }
    }

    // An OnClickListener for the onCalculatorClick(View) of the handler class
    public static class BillClickListener implements View.OnClickListener {
        private EditActivity.ClickHandler clickHandler;

        public BillClickListener setClickHandler(EditActivity.ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when billButton is clicked.
            this.clickHandler.onCalculatorClick(arg0);
        }
    }

    /**
     * Overwrites the flags instead of OR-ing them and leaves only 0x2. That is enough because
     * executeBindings treats 0x1 and 0x2 alike and rereads the current handler either way.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * Reports true while any dirty bit remains; for example it is true after setViewModel sets 0x1
     * and false again once executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every variable id, so the handler cannot be set through the generic
     * variable setter; only setViewModel binds it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked, since the superclass is given a local field count of 0, so
     * no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
