/*
 * Wires an invoice screen's click handler to ten of its views. The constructor takes views out of
 * the inflated layout by index, hands most of them to the superclass, keeps five itself and forces
 * a first bind. setViewModel stores the handler and sets a dirty bit. executeBindings later reads
 * and clears the bits, lazily creates one listener object per target view, points each at the
 * handler and attaches it. Every nested listener has the same shape: setInvoice stores the handler
 * and returns the listener, or null for a null handler, and onClick forwards to one handler
 * method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.InvoiceActivity;
import creditdebit.creditdebit.R;

/**
 * Binds only click listeners; no text, visibility or other view state is set anywhere in this
 * class.
 */
public class InvoiceBinding2  extends InvoiceBinding  {

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray viewIdIndex;
    /**
     * Created on the first pass that has a non-null handler and kept across rebinds, so later
     * passes only swap the handler inside each object instead of allocating new ones.
     */
    private InvoiceBinding2.ThirdLayoutClickListener thirdLayoutClickListener;
    private InvoiceBinding2.SecondLayoutClickListener secondLayoutClickListener;
    private InvoiceBinding2.FirstLayoutClickListener firstLayoutClickListener;
    private WViewClickListener wViewClickListener;
    private SViewClickListener sViewClickListener;
    private XViewClickListener xViewClickListener;
    private PViewClickListener pViewClickListener;
    private BViewClickListener bViewClickListener;
    private MViewClickListener mViewClickListener;
    private InvoiceBinding2.ActionButtonClickListener actionButtonClickListener;
    // Bit 1: view model changed, bit 2: everything invalidated
    private long dirtyFlags;
    /**
     * Root view and four clickable views that the superclass does not expose, read from binding
     * slots 0, 3, 5, 6 and 7 in the constructor.
     */
    private final RelativeLayout rootLayout;
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;
    private final LinearLayout thirdLayout;
    private final Button actionButton;

    /**
     * Attached to actionButton; a click calls onResetClick. onClick uses the stored handler
     * without a null check, and executeBindings only attaches the listener after setInvoice has
     * been given a non-null handler.
     */
    public static class ActionButtonClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        /**
         * Returns this only for a non-null value, so a caller can pass the result straight to
         * setOnClickListener and get no listener for a null handler; executeBindings itself only
         * calls it with a non-null handler.
         */
        public InvoiceBinding2.ActionButtonClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onResetClick(arg0);
        }
    }

    /**
     * Attached to invoiceLogoImage; a click calls onClearDateClick.
     */
    public static class BViewClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        public BViewClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onClearDateClick(arg0);
        }
    }

    /**
     * Attached to firstLayout; a click calls onDateClick.
     */
    public static class FirstLayoutClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        public InvoiceBinding2.FirstLayoutClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onDateClick(arg0);
        }
    }

    /**
     * Attached to invoiceTaxText; a click calls onPreviewClick.
     */
    public static class MViewClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        public MViewClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onPreviewClick(arg0);
        }
    }

    /**
     * Attached to invoiceNoteText; a click calls onAddPartyClick.
     */
    public static class PViewClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        public InvoiceBinding2.PViewClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onAddPartyClick(arg0);
        }
    }

    /**
     * Attached to invoiceLabelText; a click calls onSaveClick.
     */
    public static class SViewClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        public InvoiceBinding2.SViewClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onSaveClick(arg0);
        }
    }

    /**
     * Attached to secondLayout; a click calls onChargesClick.
     */
    public static class SecondLayoutClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        public InvoiceBinding2.SecondLayoutClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onChargesClick(arg0);
        }
    }

    /**
     * Attached to thirdLayout; a click calls onDiscountClick.
     */
    public static class ThirdLayoutClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        public InvoiceBinding2.ThirdLayoutClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onDiscountClick(arg0);
        }
    }

    /**
     * Attached to invoiceTitleText; a click calls onCustomerClick.
     */
    public static class WViewClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        public InvoiceBinding2.WViewClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onCustomerClick(arg0);
        }
    }

    /**
     * Attached to invoiceSubmitButton; a click calls onAddItemClick.
     */
    public static class XViewClickListener implements android.view.View.OnClickListener{
        private InvoiceActivity.InvoiceClickHandler invoice;

        public InvoiceBinding2.XViewClickListener setInvoice(InvoiceActivity.InvoiceClickHandler value) {
            this.invoice = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.invoice.onAddItemClick(arg0);
        }
    }

    static{
        // Covers slots 11 through 32 of the 33-slot bindings array; slots 0 to 10, which the
        // constructor also reads, are not listed here. A slot number here and the cast at that
        // index in the private constructor must change together, because both address the same
        // view by that number.
        viewIdIndex = new SparseIntArray();
        InvoiceBinding2.viewIdIndex.put(R.id.toolbar, 11);
        InvoiceBinding2.viewIdIndex.put(R.id.coordinator, 12);
        InvoiceBinding2.viewIdIndex.put(R.id.appbar, 13);
        InvoiceBinding2.viewIdIndex.put(R.id.toolbar2, 14);
        InvoiceBinding2.viewIdIndex.put(R.id.nameDateLayout, 15);
        InvoiceBinding2.viewIdIndex.put(R.id.date, 16);
        InvoiceBinding2.viewIdIndex.put(R.id.radioGroup, 17);
        InvoiceBinding2.viewIdIndex.put(R.id.creditButton, 18);
        InvoiceBinding2.viewIdIndex.put(R.id.debitButton, 19);
        InvoiceBinding2.viewIdIndex.put(R.id.dueDate, 20);
        InvoiceBinding2.viewIdIndex.put(R.id.heading, 21);
        InvoiceBinding2.viewIdIndex.put(R.id.list, 22);
        InvoiceBinding2.viewIdIndex.put(R.id.totals, 23);
        InvoiceBinding2.viewIdIndex.put(R.id.totalItem, 24);
        InvoiceBinding2.viewIdIndex.put(R.id.totalAmount, 25);
        InvoiceBinding2.viewIdIndex.put(R.id.chargesEditText, 26);
        InvoiceBinding2.viewIdIndex.put(R.id.chargesAmountTextView, 27);
        InvoiceBinding2.viewIdIndex.put(R.id.initialPaymentText, 28);
        InvoiceBinding2.viewIdIndex.put(R.id.initialPaymentEditText, 29);
        InvoiceBinding2.viewIdIndex.put(R.id.balanceAmount, 30);
        InvoiceBinding2.viewIdIndex.put(R.id.notes, 31);
        InvoiceBinding2.viewIdIndex.put(R.id.buttons, 32);
    }

    public InvoiceBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root){
        // Requests 33 slots, one past the highest index (32) used below; mapping a view beyond 32
        // would require raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, null, InvoiceBinding2.viewIdIndex));
    }

    private InvoiceBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings){
        // Each cast assumes the slot holds the stated widget type; a layout change that puts
        // another type there fails here with a ClassCastException.
        super(bindingComponent, root, 0, ((TextView) bindings[2]), ((Button) bindings[8]), ((AppBarLayout) bindings[13]), ((TextView) bindings[30]), ((LinearLayout) bindings[32]), ((ImageView) bindings[4]), ((TextView) bindings[27]), ((TextView) bindings[26]), ((CoordinatorLayout) bindings[12]), ((RadioButton) bindings[18]), ((TextView) bindings[16]), ((RadioButton) bindings[19]), ((TextView) bindings[20]), ((LinearLayout) bindings[21]), ((TextView) bindings[29]), ((TextView) bindings[28]), ((TextView) bindings[10]), ((RecyclerView) bindings[22]), ((LinearLayout) bindings[15]), ((TextView) bindings[1]), ((EditText) bindings[31]), ((RadioGroup) bindings[17]), ((TextView) bindings[9]), ((Toolbar) bindings[11]), ((Toolbar) bindings[14]), ((TextView) bindings[25]), ((TextView) bindings[24]), ((LinearLayout) bindings[23]));
        // -1 sets every bit, and -1 & 3 = 3. invalidateAll then replaces it with 2, and 2 & 3 = 2,
        // so the first pass attaches listeners either way.
        this.dirtyFlags = -1;
        // Clears the tags of the ten listener targets and the root layout, so none of them keeps a
        // tag once mapped.
        this.invoiceTitleText.setTag(null);
        this.invoiceSubmitButton.setTag(null);
        this.invoiceLogoImage.setTag(null);
        this.invoiceTaxText.setTag(null);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.firstLayout = ((LinearLayout) bindings[3]);
        this.firstLayout.setTag(null);
        this.secondLayout = ((LinearLayout) bindings[5]);
        this.secondLayout.setTag(null);
        this.thirdLayout = ((LinearLayout) bindings[6]);
        this.thirdLayout.setTag(null);
        this.actionButton = ((Button) bindings[7]);
        this.actionButton.setTag(null);
        this.invoiceNoteText.setTag(null);
        this.invoiceLabelText.setTag(null);
        // invalidateAll runs a first pass even if setViewModel is never called; with no handler
        // set, that pass gives all ten views a null listener.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings(){
        // The flags are copied and zeroed under the lock. A setViewModel call during this pass
        // sets bit 1 again, so hasPendingBindings stays true and the change is picked up by
        // another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once; every listener created below points at this same handler snapshot.
        InvoiceActivity.InvoiceClickHandler invoice = this.mViewModel;
        // All locals start null. When the handler is null, the block below is skipped and the
        // second block detaches all ten listeners.
        InvoiceBinding2.ThirdLayoutClickListener invoiceAndroidViewViewOnClickListener3 = null;
        InvoiceBinding2.SecondLayoutClickListener invoiceAndroidViewViewOnClickListener2 = null;
        InvoiceBinding2.FirstLayoutClickListener invoiceAndroidViewViewOnClickListener1 = null;
        InvoiceBinding2.ActionButtonClickListener invoiceAndroidViewViewOnClickListener = null;
        WViewClickListener invoiceAndroidViewViewOnClickListener6 = null;
        SViewClickListener invoiceAndroidViewViewOnClickListener5 = null;
        XViewClickListener invoiceAndroidViewViewOnClickListener4 = null;
        PViewClickListener invoiceAndroidViewViewOnClickListener7 = null;
        BViewClickListener invoiceAndroidViewViewOnClickListener8 = null;
        MViewClickListener invoiceAndroidViewViewOnClickListener9 = null;
        // Example: after setViewModel on a settled binding the flags are 1, and 1 & 3 = 1, so this
        // runs; with flags 0 neither block touches the views.
        if((dirtyFlags & 3L) != 0){
            if(invoice != null){
                // Each of the ten steps reuses the cached listener or creates and caches one, then
                // points it at the current handler; no step reads another, so their order does not
                // matter.
                InvoiceBinding2.ThirdLayoutClickListener thirdLayoutClickListener = this.thirdLayoutClickListener;
                if (thirdLayoutClickListener == null) {
                    thirdLayoutClickListener = new ThirdLayoutClickListener();
                    this.thirdLayoutClickListener = thirdLayoutClickListener;
                }
                invoiceAndroidViewViewOnClickListener3 = thirdLayoutClickListener.setInvoice(invoice);
                InvoiceBinding2.SecondLayoutClickListener secondLayoutClickListener = this.secondLayoutClickListener;
                if (secondLayoutClickListener == null) {
                    secondLayoutClickListener = new SecondLayoutClickListener();
                    this.secondLayoutClickListener = secondLayoutClickListener;
                }
                invoiceAndroidViewViewOnClickListener2 = secondLayoutClickListener.setInvoice(invoice);
                InvoiceBinding2.FirstLayoutClickListener firstLayoutClickListener = this.firstLayoutClickListener;
                if (firstLayoutClickListener == null) {
                    firstLayoutClickListener = new FirstLayoutClickListener();
                    this.firstLayoutClickListener = firstLayoutClickListener;
                }
                invoiceAndroidViewViewOnClickListener1 = firstLayoutClickListener.setInvoice(invoice);
                WViewClickListener wViewClickListener = this.wViewClickListener;
                if (wViewClickListener == null) {
                    wViewClickListener = new WViewClickListener();
                    this.wViewClickListener = wViewClickListener;
                }
                invoiceAndroidViewViewOnClickListener6 = wViewClickListener.setInvoice(invoice);
                SViewClickListener sViewClickListener = this.sViewClickListener;
                if (sViewClickListener == null) {
                    sViewClickListener = new SViewClickListener();
                    this.sViewClickListener = sViewClickListener;
                }
                invoiceAndroidViewViewOnClickListener5 = sViewClickListener.setInvoice(invoice);
                XViewClickListener xViewClickListener = this.xViewClickListener;
                if (xViewClickListener == null) {
                    xViewClickListener = new XViewClickListener();
                    this.xViewClickListener = xViewClickListener;
                }
                invoiceAndroidViewViewOnClickListener4 = xViewClickListener.setInvoice(invoice);
                PViewClickListener pViewClickListener = this.pViewClickListener;
                if (pViewClickListener == null) {
                    pViewClickListener = new PViewClickListener();
                    this.pViewClickListener = pViewClickListener;
                }
                invoiceAndroidViewViewOnClickListener7 = pViewClickListener.setInvoice(invoice);
                BViewClickListener bViewClickListener = this.bViewClickListener;
                if (bViewClickListener == null) {
                    bViewClickListener = new BViewClickListener();
                    this.bViewClickListener = bViewClickListener;
                }
                invoiceAndroidViewViewOnClickListener8 = bViewClickListener.setInvoice(invoice);
                MViewClickListener mViewClickListener = this.mViewClickListener;
                if (mViewClickListener == null) {
                    mViewClickListener = new MViewClickListener();
                    this.mViewClickListener = mViewClickListener;
                }
                invoiceAndroidViewViewOnClickListener9 = mViewClickListener.setInvoice(invoice);
                InvoiceBinding2.ActionButtonClickListener actionButtonClickListener = this.actionButtonClickListener;
                if (actionButtonClickListener == null) {
                    actionButtonClickListener = new ActionButtonClickListener();
                    this.actionButtonClickListener = actionButtonClickListener;
                }
                invoiceAndroidViewViewOnClickListener = actionButtonClickListener.setInvoice(invoice);
            }
        }
        // Listeners are reassigned only when a pass was requested; each view receives either its
        // listener or null.
        if((dirtyFlags & 3L) != 0){
            this.invoiceTitleText.setOnClickListener(invoiceAndroidViewViewOnClickListener6);
            this.invoiceSubmitButton.setOnClickListener(invoiceAndroidViewViewOnClickListener4);
            this.invoiceLogoImage.setOnClickListener(invoiceAndroidViewViewOnClickListener8);
            this.invoiceTaxText.setOnClickListener(invoiceAndroidViewViewOnClickListener9);
            this.firstLayout.setOnClickListener(invoiceAndroidViewViewOnClickListener1);
            this.secondLayout.setOnClickListener(invoiceAndroidViewViewOnClickListener2);
            this.thirdLayout.setOnClickListener(invoiceAndroidViewViewOnClickListener3);
            this.actionButton.setOnClickListener(invoiceAndroidViewViewOnClickListener);
            this.invoiceNoteText.setOnClickListener(invoiceAndroidViewViewOnClickListener7);
            this.invoiceLabelText.setOnClickListener(invoiceAndroidViewViewOnClickListener5);
        }
    }

    @Override
    public boolean hasPendingBindings(){
        // Any non-zero value, including the constructor's -1, counts as a pending rebind.
        synchronized(this){
            if(this.dirtyFlags != 0){
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(InvoiceActivity.InvoiceClickHandler viewModel){
        // The field is written before the flag is set under the lock, so the pass that sees bit 1
        // reads this handler.
        this.mViewModel = viewModel;
        synchronized(this){
            this.dirtyFlags |= 1;
        }
        // Notifies property observers with id 4, then asks the base class to schedule the rebind
        // that runs executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll(){
        synchronized(this){
            // Assigns rather than ORs, so a pending bit 1 becomes 2; both values fall inside mask
            // 3, so every listener is still rebound.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
