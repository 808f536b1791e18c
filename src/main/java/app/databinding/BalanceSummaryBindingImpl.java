/*
 * Fills a summary row from an ItemRecord's timestamp, category, cost and low-stock value. setItem,
 * or setVariable with id 8, stores the record, raises a dirty bit and schedules a rebind.
 * executeBindings drains the bits under a lock, reads the record once and formats the date and
 * amounts with the app's helpers. It then writes four texts and one visibility. A null record
 * still produces a pass, with every value left at its zero or null default.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ledger.ItemRecord;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;

public class BalanceSummaryBindingImpl extends BalanceSummaryBinding  {

    /**
     * No id map is needed, because all five views are found through their binding tags.
     */
    private static final SparseIntArray sViewIdMap = null;
    // State
    private long mDirtyFlags = -1;

    public BalanceSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root layout at 0, then the four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIdMap));
    }
    private BalanceSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional arguments: slot 1 becomes labelText, slot 4 valueText, slot 2 subtotalText,
        // slot 3 totalText and slot 0 summaryLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.subtotalText.setTag(null);
        this.totalText.setTag(null);
        this.summaryLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full refresh and bit 0 a new record; either one passes the 0x3
                // test in executeBindings.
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

    /**
     * Id 8 is the only variable here; a value that is not an ItemRecord fails the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the viewModel variable
        if (8 == variableId) {
            setItem((ItemRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(ItemRecord ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing keeps any pending full-refresh bit, so 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen together, so a setItem during this pass schedules a further pass
        // rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemRecord viewModel = mViewModel;
        int viewModelGetCategoryJavaLangObjectNullViewGONEViewVISIBLE = 0;
        java.lang.String subtotalTextAndroidContentContextLCost = null;
        java.lang.String totalTextAndroidContentContextLLowStockAlert = null;
        java.lang.String labelTextAndroidContentContextLTimestamp = null;
        double viewModelLowStockAlertDouble = 0;
        double viewModelGetCostDouble = 0;
        long viewModelTimestamp = 0;
        java.lang.String viewModelGetCategory = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record every value keeps its default: timestamp 0, both amounts 0.0
                // and category null.
                if (viewModel != null) {
                    // read viewModel.getLowStockAlert()
                    viewModelLowStockAlertDouble = viewModel.getLowStockAlert();
                    // read viewModel.getCategory()
                    viewModelGetCategory = viewModel.getCategory();
                    // read viewModel.getCost()
                    viewModelGetCostDouble = viewModel.getCost();
                    // read viewModel.getTimestamp()
                    viewModelTimestamp = viewModel.getTimestamp();
                }


                // read DateFormatHelper.formatDateTime(root.getContext(), viewModel.getTimestamp())
                labelTextAndroidContentContextLTimestamp = DateFormatHelper.formatDateTime(getRoot().getContext(), viewModelTimestamp);
                // read TextUtils.isEmpty(viewModel.getCategory() != null ? viewModel.getCategory().trim() : null) ? View.GONE : View.VISIBLE
                viewModelGetCategoryJavaLangObjectNullViewGONEViewVISIBLE = (TextUtils.isEmpty((viewModelGetCategory) != (null) ? viewModelGetCategory.trim() : null) ? View.GONE : View.VISIBLE);
                // zero amounts are shown without text
                if (viewModelLowStockAlertDouble != 0.0) {
                    // In Java, -0.0 == 0.0 is true, so a negative zero also skips formatting; a
                    // value such as 5.0 is formatted.
                    totalTextAndroidContentContextLLowStockAlert = CurrencyDisplayHelper.formatCurrency(viewModelLowStockAlertDouble, getRoot().getContext());
                }
                if (viewModelGetCostDouble != 0.0) {
                    // Cost follows the same rule independently, so either amount can be blank
                    // while the other shows.
                    subtotalTextAndroidContentContextLCost = CurrencyDisplayHelper.formatCurrency(viewModelGetCostDouble, getRoot().getContext());
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The timestamp is formatted even for a null record, so labelText then shows whatever
            // formatDateTime returns for 0.
            TextViewBindingAdapter.setText(this.labelText, labelTextAndroidContentContextLTimestamp);
            // The category is shown untrimmed, while the visibility test trims it. For example, "
            // Food " displays with its spaces, but "   " trims to empty and hides the view.
            TextViewBindingAdapter.setText(this.valueText, viewModelGetCategory);
            this.valueText.setVisibility(viewModelGetCategoryJavaLangObjectNullViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.subtotalText, subtotalTextAndroidContentContextLCost);
            TextViewBindingAdapter.setText(this.totalText, totalTextAndroidContentContextLLowStockAlert);
        }
    }
}
