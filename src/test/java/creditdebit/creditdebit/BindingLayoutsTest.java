/*
 * Checks under Robolectric that every data-bound layout listed in LAYOUTS can be inflated through
 * DataBindingUtil and produces a binding of the expected class. The single test walks the array in
 * layout/class pairs, resolves each layout's resource id by reflection, inflates it, runs its
 * bindings and compares the resulting binding's simple class name.
 */
package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android runtime and app resources on the JVM, so R.layout, R.style and
 * inflation work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /** Each data-bound layout with the binding class DataBinderMapperImpl makes for it. */
    private static final String[] LAYOUTS = {
            "account_item", "AccountItemBinding", "account_summary_single", "ItemCreditDebitBinding2",
            "account_transaction_item", "BillReminderBindingImpl",
            "activity_account_summary", "AccountSummaryBindingImpl",
            "activity_account_transaction", "AccountTransactionBindingImpl",
            "activity_accounts", "AccountsActivityBindingImpl", "activity_add", "AddActivityBindingImpl",
            "activity_add_item", "AddItemBindingImpl",
            "activity_all_business_trans", "AllBusinessTransBindingImpl",
            "activity_backup_restore", "BackupRestoreBindingImpl",
            "activity_bookmark", "ActivityBookmarkBindingImpl",
            "activity_cash_calculator", "ActivityTotalsBinding",
            "activity_cash_entry", "ActivityCashEntryBindingImpl",
            "activity_cash_register", "CashRegisterBinding", "activity_edit", "EditActivityBinding2",
            "activity_entry", "ActivityEntryBindingImpl", "activity_invoice", "InvoiceBinding2",
            "activity_item", "ItemBindingImpl", "activity_item_editor", "ItemEditorBindingImpl",
            "activity_last_transaction", "LastTransactionBindingImpl",
            "activity_settings", "SettingsBindingImpl", "activity_summary", "SummaryBindingImpl2",
            "activity_transaction", "TransactionBindingImpl",
            "activity_transfer", "ActivityTransferBindingImpl",
            "cashregistersingle", "DetailItemBindingImpl", "denomination_item", "SwitchRowBindingImpl",
            "fragment_item_amount", "SummaryBinding", "fragment_item_quantity", "SummaryActivityBinding",
            "fragment_item_summary_amount", "PeriodReportBindingImpl",
            "fragment_item_summary_quantity", "ReportBinding", "invoice_item", "ArrayItemBindingImpl",
            "item_trans_amount_single", "BalanceSummaryBindingImpl",
            "item_trans_quantity_single", "SummaryBindingImpl",
            "item_trans_summary_amount_single", "TransactionRowBindingImpl",
            "item_trans_summary_quantity_single", "ItemBindingImpl2",
            "items_products", "RateItemBindingImpl", "last_transaction_single", "TransactionItemBindingImpl",
            "reminder_item", "ReminderItemBinding", "transaction_item", "ReminderEntryBindingImpl"
    };

    @Test
    public void everyBoundLayoutInflatesThroughItsBinding() throws Exception {
        // The application context is wrapped in AppTheme so that theme attributes the layouts
        // reference can resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The array holds name/class pairs, hence the step of two; for example i = 0 reads
        // "account_item" and expects "AccountItemBinding".
        for (int i = 0; i < LAYOUTS.length; i += 2) {
            // The layout id is read from the static R.layout field of that name, so getInt takes
            // null; a missing name throws NoSuchFieldException and fails the test.
            int layout = R.layout.class.getField(LAYOUTS[i]).getInt(null);
            // No parent and no attaching, since only the binding object is needed.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            // Forces pending binding expressions to run now so their failures surface inside this
            // test.
            binding.executePendingBindings();
            // The layout name is the assertion message, so a failure names the layout; only the
            // simple name is compared, not the package.
            assertEquals(LAYOUTS[i], LAYOUTS[i + 1], binding.getClass().getSimpleName());
        }
    }
}
