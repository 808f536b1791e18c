/*
 * Maps each data-binding layout resource of the app to the binding class that wraps a view
 * inflated from it. A static SparseIntArray turns an R.layout id into a local id from 1 to 39.
 * getDataBinder switches on that local id, checks that the root view's tag is the expected
 * "layout/<name>_0" string, and constructs the matching binding. Layout ids the table does not
 * hold yield null, and collectDependencies gives the framework one more mapper, taken from the
 * library's base adapters. Adding a layout takes a new constant, a put in the static block and a
 * case in the switch, all sharing one local id.
 */
package creditdebit.creditdebit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AccountItemBinding;
import app.databinding.AccountSummaryBindingImpl;
import app.databinding.AccountTransactionBindingImpl;
import app.databinding.AccountsActivityBindingImpl;
import app.databinding.ActivityBookmarkBindingImpl;
import app.databinding.ActivityCashEntryBindingImpl;
import app.databinding.ActivityEntryBindingImpl;
import app.databinding.ActivityTotalsBinding;
import app.databinding.ActivityTransferBindingImpl;
import app.databinding.AddActivityBindingImpl;
import app.databinding.AddItemBindingImpl;
import app.databinding.AllBusinessTransBindingImpl;
import app.databinding.ArrayItemBindingImpl;
import app.databinding.BackupRestoreBindingImpl;
import app.databinding.BalanceSummaryBindingImpl;
import app.databinding.BillReminderBindingImpl;
import app.databinding.CashRegisterBinding;
import app.databinding.DetailItemBindingImpl;
import app.databinding.EditActivityBinding2;
import app.databinding.InvoiceBinding2;
import app.databinding.ItemBindingImpl;
import app.databinding.ItemBindingImpl2;
import app.databinding.ItemCreditDebitBinding2;
import app.databinding.ItemEditorBindingImpl;
import app.databinding.LastTransactionBindingImpl;
import app.databinding.PeriodReportBindingImpl;
import app.databinding.RateItemBindingImpl;
import app.databinding.ReminderEntryBindingImpl;
import app.databinding.ReminderItemBinding;
import app.databinding.ReportBinding;
import app.databinding.SettingsBindingImpl;
import app.databinding.SummaryActivityBinding;
import app.databinding.SummaryBinding;
import app.databinding.SummaryBindingImpl;
import app.databinding.SummaryBindingImpl2;
import app.databinding.SwitchRowBindingImpl;
import app.databinding.TransactionBindingImpl;
import app.databinding.TransactionItemBindingImpl;
import app.databinding.TransactionRowBindingImpl;

/**
 * Holds no instance state, because every lookup goes through the static table, so one instance can
 * serve any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 and run to 39 without gaps. Zero stays unused because
     * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads 0 as "not
     * one of these layouts". A new layout should take 40, since reusing a number would send two
     * layouts to the same case.
     */
    private static final int LAYOUT_ACCOUNTITEM = 1;

    private static final int LAYOUT_ACCOUNTSUMMARYSINGLE = 2;

    private static final int LAYOUT_ACCOUNTTRANSACTIONITEM = 3;

    private static final int LAYOUT_ACTIVITYACCOUNTSUMMARY = 4;

    private static final int LAYOUT_ACTIVITYACCOUNTTRANSACTION = 5;

    private static final int LAYOUT_ACTIVITYACCOUNTS = 6;

    private static final int LAYOUT_ACTIVITYADD = 7;

    private static final int LAYOUT_ACTIVITYADDITEM = 8;

    private static final int LAYOUT_ACTIVITYALLBUSINESSTRANS = 9;

    private static final int LAYOUT_ACTIVITYBACKUPRESTORE = 10;

    private static final int LAYOUT_ACTIVITYBOOKMARK = 11;

    private static final int LAYOUT_ACTIVITYCASHCALCULATOR = 12;

    private static final int LAYOUT_ACTIVITYCASHENTRY = 13;

    private static final int LAYOUT_ACTIVITYCASHREGISTER = 14;

    private static final int LAYOUT_ACTIVITYEDIT = 15;

    private static final int LAYOUT_ACTIVITYENTRY = 16;

    private static final int LAYOUT_ACTIVITYINVOICE = 17;

    private static final int LAYOUT_ACTIVITYITEM = 18;

    private static final int LAYOUT_ACTIVITYITEMEDITOR = 19;

    private static final int LAYOUT_ACTIVITYLASTTRANSACTION = 20;

    private static final int LAYOUT_ACTIVITYSETTINGS = 21;

    private static final int LAYOUT_ACTIVITYSUMMARY = 22;

    private static final int LAYOUT_ACTIVITYTRANSACTION = 23;

    private static final int LAYOUT_ACTIVITYTRANSFER = 24;

    /**
     * The numbering follows the alphabetical order of the layout file names. The ids are private
     * to this class, so renumbering does no harm as long as the put and the case for each layout
     * keep using the same constant.
     */
    private static final int LAYOUT_CASHREGISTERSINGLE = 25;

    private static final int LAYOUT_DENOMINATIONITEM = 26;

    private static final int LAYOUT_FRAGMENTITEMAMOUNT = 27;

    private static final int LAYOUT_FRAGMENTITEMQUANTITY = 28;

    private static final int LAYOUT_FRAGMENTITEMSUMMARYAMOUNT = 29;

    private static final int LAYOUT_FRAGMENTITEMSUMMARYQUANTITY = 30;

    private static final int LAYOUT_INVOICEITEM = 31;

    private static final int LAYOUT_ITEMTRANSAMOUNTSINGLE = 32;

    private static final int LAYOUT_ITEMTRANSQUANTITYSINGLE = 33;

    private static final int LAYOUT_ITEMTRANSSUMMARYAMOUNTSINGLE = 34;

    private static final int LAYOUT_ITEMTRANSSUMMARYQUANTITYSINGLE = 35;

    private static final int LAYOUT_ITEMSPRODUCTS = 36;

    private static final int LAYOUT_LASTTRANSACTIONSINGLE = 37;

    private static final int LAYOUT_REMINDERITEM = 38;

    private static final int LAYOUT_TRANSACTIONITEM = 39;

    /**
     * The capacity of 39 equals the number of puts in the static block, so filling the table needs
     * no regrowth. Keys are the app's generated R.layout ids and values are the local ids above.
     * The table is filled once during class initialization and is only read after that.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

    static {
        // Each put pairs a layout resource with its local id, and the same constant must label the
        // case in getDataBinder that builds that layout's binding. A put whose constant has no
        // case makes getDataBinder fall out of the switch and return null for that layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_item, LAYOUT_ACCOUNTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_summary_single, LAYOUT_ACCOUNTSUMMARYSINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_transaction_item, LAYOUT_ACCOUNTTRANSACTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_summary, LAYOUT_ACTIVITYACCOUNTSUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_transaction, LAYOUT_ACTIVITYACCOUNTTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_accounts, LAYOUT_ACTIVITYACCOUNTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add, LAYOUT_ACTIVITYADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_item, LAYOUT_ACTIVITYADDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_business_trans, LAYOUT_ACTIVITYALLBUSINESSTRANS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_backup_restore, LAYOUT_ACTIVITYBACKUPRESTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bookmark, LAYOUT_ACTIVITYBOOKMARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cash_calculator, LAYOUT_ACTIVITYCASHCALCULATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cash_entry, LAYOUT_ACTIVITYCASHENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cash_register, LAYOUT_ACTIVITYCASHREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit, LAYOUT_ACTIVITYEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_entry, LAYOUT_ACTIVITYENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invoice, LAYOUT_ACTIVITYINVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_item, LAYOUT_ACTIVITYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_item_editor, LAYOUT_ACTIVITYITEMEDITOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_last_transaction, LAYOUT_ACTIVITYLASTTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary, LAYOUT_ACTIVITYSUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction, LAYOUT_ACTIVITYTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer, LAYOUT_ACTIVITYTRANSFER);
        // The resource name cashregistersingle has no underscores, and its tag literal in the
        // switch, layout/cashregistersingle_0, uses that exact spelling. The tag, the resource
        // name and the error message must match it character for character.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashregistersingle, LAYOUT_CASHREGISTERSINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.denomination_item, LAYOUT_DENOMINATIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_amount, LAYOUT_FRAGMENTITEMAMOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_quantity, LAYOUT_FRAGMENTITEMQUANTITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_summary_amount, LAYOUT_FRAGMENTITEMSUMMARYAMOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_summary_quantity, LAYOUT_FRAGMENTITEMSUMMARYQUANTITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_item, LAYOUT_INVOICEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trans_amount_single, LAYOUT_ITEMTRANSAMOUNTSINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trans_quantity_single, LAYOUT_ITEMTRANSQUANTITYSINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trans_summary_amount_single, LAYOUT_ITEMTRANSSUMMARYAMOUNTSINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trans_summary_quantity_single, LAYOUT_ITEMTRANSSUMMARYQUANTITYSINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.items_products, LAYOUT_ITEMSPRODUCTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.last_transaction_single, LAYOUT_LASTTRANSACTIONSINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reminder_item, LAYOUT_REMINDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_item, LAYOUT_TRANSACTIONITEM);
    }

    /**
     * Returns a new list on each call, holding exactly one mapper: the base-adapters mapper from
     * the data binding library, which the framework consults as well. The initial capacity of 1
     * matches that single entry.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for one root view in four steps: translate layoutId to a local id, return
     * null for an unknown id, require a non-null tag, then test the tag against the one string
     * that layout's case accepts. Example: a view inflated from activity_add with tag
     * "layout/activity_add_0" maps to local id 7 and gets an AddActivityBindingImpl. The same view
     * tagged "layout/activity_add_1" throws an IllegalArgumentException whose message ends in
     * "Received: layout/activity_add_1".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an id that was never put in the static block, such as a layout from another module,
        // get returns its default of 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The tag is read only after the id is known, so views of layouts outside this table
        // return null even when they carry no tag at all.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag throws here instead of returning null. A
                // null result from this method therefore means the id was not in the table or had
                // no case.
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the _0 variant of its layout. The string literal is the
            // receiver of equals, so a tag that is not a String, or a String with any other
            // suffix, falls through to the throw.
            switch(localizedLayoutId) {
                case  LAYOUT_ACCOUNTITEM: {
                    if ("layout/account_item_0".equals(tag)) {
                        // The binding class is fixed per case and is not derived from the layout
                        // name. Changing the class a layout produces means editing only this line
                        // of its case, and the class must offer a constructor taking
                        // (DataBindingComponent, View).
                        return new AccountItemBinding(component, view);
                    }
                    // The message names the expected layout and includes the received tag, so a
                    // view tagged for a different layout shows that other layout's name in the
                    // log.
                    throw new IllegalArgumentException("The tag for account_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTSUMMARYSINGLE: {
                    if ("layout/account_summary_single_0".equals(tag)) {
                        // Code that casts the result for account_summary_single must cast to
                        // ItemCreditDebitBinding2, the class this case builds, not to a name
                        // formed from the layout.
                        return new ItemCreditDebitBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for account_summary_single is invalid. Received: " + tag);
                }
                // Here too the class does not echo the layout name: account_transaction_item
                // builds a BillReminderBindingImpl. Several later cases do the same, for example
                // cashregistersingle, denomination_item and transaction_item.
                case  LAYOUT_ACCOUNTTRANSACTIONITEM: {
                    if ("layout/account_transaction_item_0".equals(tag)) {
                        return new BillReminderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for account_transaction_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYACCOUNTSUMMARY: {
                    if ("layout/activity_account_summary_0".equals(tag)) {
                        return new AccountSummaryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_account_summary is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYACCOUNTTRANSACTION: {
                    if ("layout/activity_account_transaction_0".equals(tag)) {
                        return new AccountTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_account_transaction is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYACCOUNTS: {
                    if ("layout/activity_accounts_0".equals(tag)) {
                        return new AccountsActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_accounts is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADD: {
                    if ("layout/activity_add_0".equals(tag)) {
                        return new AddActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDITEM: {
                    if ("layout/activity_add_item_0".equals(tag)) {
                        return new AddItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYALLBUSINESSTRANS: {
                    if ("layout/activity_all_business_trans_0".equals(tag)) {
                        return new AllBusinessTransBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_all_business_trans is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBACKUPRESTORE: {
                    if ("layout/activity_backup_restore_0".equals(tag)) {
                        return new BackupRestoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_backup_restore is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBOOKMARK: {
                    if ("layout/activity_bookmark_0".equals(tag)) {
                        return new ActivityBookmarkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bookmark is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCASHCALCULATOR: {
                    if ("layout/activity_cash_calculator_0".equals(tag)) {
                        return new ActivityTotalsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cash_calculator is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCASHENTRY: {
                    if ("layout/activity_cash_entry_0".equals(tag)) {
                        return new ActivityCashEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cash_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCASHREGISTER: {
                    if ("layout/activity_cash_register_0".equals(tag)) {
                        return new CashRegisterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cash_register is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYEDIT: {
                    if ("layout/activity_edit_0".equals(tag)) {
                        return new EditActivityBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYENTRY: {
                    if ("layout/activity_entry_0".equals(tag)) {
                        return new ActivityEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINVOICE: {
                    if ("layout/activity_invoice_0".equals(tag)) {
                        return new InvoiceBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_invoice is invalid. Received: " + tag);
                }
                // activity_item builds ItemBindingImpl, while item_trans_summary_quantity_single
                // further down builds ItemBindingImpl2. These are separate classes, so editing one
                // case leaves the other layout unchanged.
                case  LAYOUT_ACTIVITYITEM: {
                    if ("layout/activity_item_0".equals(tag)) {
                        return new ItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYITEMEDITOR: {
                    if ("layout/activity_item_editor_0".equals(tag)) {
                        return new ItemEditorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_item_editor is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLASTTRANSACTION: {
                    if ("layout/activity_last_transaction_0".equals(tag)) {
                        return new LastTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_last_transaction is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTINGS: {
                    if ("layout/activity_settings_0".equals(tag)) {
                        return new SettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                // activity_summary binds through SummaryBindingImpl2. SummaryBindingImpl is used
                // by item_trans_quantity_single and SummaryBinding by fragment_item_amount, so
                // these three distinct classes belong to three different layouts.
                case  LAYOUT_ACTIVITYSUMMARY: {
                    if ("layout/activity_summary_0".equals(tag)) {
                        return new SummaryBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_summary is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTRANSACTION: {
                    if ("layout/activity_transaction_0".equals(tag)) {
                        return new TransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transaction is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTRANSFER: {
                    if ("layout/activity_transfer_0".equals(tag)) {
                        return new ActivityTransferBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transfer is invalid. Received: " + tag);
                }
                case  LAYOUT_CASHREGISTERSINGLE: {
                    if ("layout/cashregistersingle_0".equals(tag)) {
                        return new DetailItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cashregistersingle is invalid. Received: " + tag);
                }
                case  LAYOUT_DENOMINATIONITEM: {
                    if ("layout/denomination_item_0".equals(tag)) {
                        return new SwitchRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for denomination_item is invalid. Received: " + tag);
                }
                // The four fragment_item layouts map to four different classes, in order
                // SummaryBinding, SummaryActivityBinding, PeriodReportBindingImpl and
                // ReportBinding. No class is shared between them.
                case  LAYOUT_FRAGMENTITEMAMOUNT: {
                    if ("layout/fragment_item_amount_0".equals(tag)) {
                        return new SummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_item_amount is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTITEMQUANTITY: {
                    if ("layout/fragment_item_quantity_0".equals(tag)) {
                        return new SummaryActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_item_quantity is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTITEMSUMMARYAMOUNT: {
                    if ("layout/fragment_item_summary_amount_0".equals(tag)) {
                        return new PeriodReportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_item_summary_amount is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTITEMSUMMARYQUANTITY: {
                    if ("layout/fragment_item_summary_quantity_0".equals(tag)) {
                        return new ReportBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_item_summary_quantity is invalid. Received: " + tag);
                }
                case  LAYOUT_INVOICEITEM: {
                    if ("layout/invoice_item_0".equals(tag)) {
                        return new ArrayItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for invoice_item is invalid. Received: " + tag);
                }
                // The four item_trans layouts likewise use four separate classes, in order
                // BalanceSummaryBindingImpl, SummaryBindingImpl, TransactionRowBindingImpl and
                // ItemBindingImpl2.
                case  LAYOUT_ITEMTRANSAMOUNTSINGLE: {
                    if ("layout/item_trans_amount_single_0".equals(tag)) {
                        return new BalanceSummaryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_trans_amount_single is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTRANSQUANTITYSINGLE: {
                    if ("layout/item_trans_quantity_single_0".equals(tag)) {
                        return new SummaryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_trans_quantity_single is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTRANSSUMMARYAMOUNTSINGLE: {
                    if ("layout/item_trans_summary_amount_single_0".equals(tag)) {
                        return new TransactionRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_trans_summary_amount_single is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTRANSSUMMARYQUANTITYSINGLE: {
                    if ("layout/item_trans_summary_quantity_single_0".equals(tag)) {
                        return new ItemBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_trans_summary_quantity_single is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSPRODUCTS: {
                    if ("layout/items_products_0".equals(tag)) {
                        return new RateItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for items_products is invalid. Received: " + tag);
                }
                case  LAYOUT_LASTTRANSACTIONSINGLE: {
                    if ("layout/last_transaction_single_0".equals(tag)) {
                        return new TransactionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for last_transaction_single is invalid. Received: " + tag);
                }
                // reminder_item builds ReminderItemBinding, while transaction_item below builds
                // ReminderEntryBindingImpl. The two are different classes.
                case  LAYOUT_REMINDERITEM: {
                    if ("layout/reminder_item_0".equals(tag)) {
                        return new ReminderItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reminder_item is invalid. Received: " + tag);
                }
                // This is the case for local id 39, the highest in the table. Any local id without
                // a case leaves the switch and reaches the null below.
                case  LAYOUT_TRANSACTIONITEM: {
                    if ("layout/transaction_item_0".equals(tag)) {
                        return new ReminderEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transaction_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gave 0 or the local id had no case. A tag mismatch never
        // gets here, because each case throws first.
        return null;
    }

    /**
     * Variant that receives several root views for one layout. None of the 39 layouts is handled
     * here, so after the tag check the result is null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length checks come before views[0] is read, so an empty array returns null
        // instead of throwing an index error.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and the remaining views are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /** Used only by DataBindingUtil.bind(), which the app does not call. */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** No layout declares a variable by BR name. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
