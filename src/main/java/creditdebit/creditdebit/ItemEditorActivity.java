/*
 * onCreate reads the business from preferences and resolves the two view models. It then either
 * loads the record named by the extras or starts a new one, and wires the in/out toggle and the
 * date and time pickers to the shared calendar. Save and delete both look up the item and take the
 * edited record's old effect out of its stock with balanceWithoutEditedRecord. They then apply the
 * new movement and hand the record and item together to TransactionViewModel2. The activity
 * finishes right after each write. A banner ad appears only when AdTimingHelper allows it.
 */
package creditdebit.creditdebit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.databinding.ItemEditorBinding;
import app.ledger.Account;
import app.ledger.ItemRecord;
import app.ledger.LocalizedActivity;
import app.util.AdTimingHelper;
import app.util.CurrencyFormatter;
import app.util.DateFormatHelper;

/**
 * Records a stock movement of one item: "in" is a purchase (stock grows), "out" a sale (stock
 * falls). Started with "Class" = "ItemActivity" plus itemName, itemUnit and inOrOut for a new
 * record, or "Class" = "ItemTransActivity" plus mCurrentTransId to edit or delete one. The item's
 * stock balance follows every insert, update and delete.
 */
public class ItemEditorActivity extends LocalizedActivity {
    private ItemEditorBinding binding;
    private TransactionViewModel2 viewModel;
    private AccountViewModel itemViewModel;
    private String businessName;
    private String itemName;
    private String itemUnit;
    /**
     * True for a purchase. It decides which amount slots of ItemRecord get the quantity and value,
     * and which button is highlighted.
     */
    private boolean stockIn;
    // The record being edited; null while adding.
    private ItemRecord transaction;
    /**
     * Holds the chosen date and time. It starts at now for a new record and at the stored
     * timestamp when editing, and gives the saved time.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * A locale number format. parse casts its result to BigDecimal, which relies on the flag set
     * in onCreate.
     */
    private NumberFormat numberFormat;
    private AdView adView;

    /**
     * Passed to the layout through setViewModel, so the save button calls SaveClicked from the
     * layout.
     */
    public class SaveClickHandler {
        public void SaveClicked(View view) {
            saveTransaction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ItemEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setViewModel(new SaveClickHandler());

        SharedPreferences sharedPreferences = getSharedPreferences("business", MODE_PRIVATE);
        // Falls back to AccountsActivity.currentBusiness when no business is stored.
        businessName = sharedPreferences.getString("business", AccountsActivity.currentBusiness);
        viewModel = new ViewModelProvider(this).get(TransactionViewModel2.class);
        itemViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        if (numberFormat instanceof DecimalFormat) {
            ((DecimalFormat) numberFormat).setParseBigDecimal(true);
        }

        Bundle b = getIntent().getExtras();
        // Edit mode needs extras with Class equal to "ItemTransActivity". Extras with any other
        // Class are treated as a new record.
        if (b != null && "ItemTransActivity".equals(b.getString("Class"))) {
            // The id comes from the extras, and is 0 when that key is absent.
            transaction = viewModel.getTransaction(b.getInt("mCurrentTransId"));
            itemName = transaction.getName();
            itemUnit = transaction.getUnit();
            // A purchase keeps its quantity and value in balance/cost, a sale in rate/lowStockAlert.
            stockIn = transaction.getBalance() > 0;
            calendar.setTimeInMillis(transaction.getTimestamp());
            // The fields show the stored figures. A sale with rate 5 and lowStockAlert 200 fills
            // quantity 5 and value 200.
            binding.quantityEditText.setText(CurrencyFormatter.formatCurrency(stockIn ? transaction.getBalance() : transaction.getRate(), this));
            binding.amountEditText.setText(CurrencyFormatter.formatCurrency(stockIn ? transaction.getCost() : transaction.getLowStockAlert(), this));
            binding.notesEditText.setText(transaction.getCategory());
            setTitle(getResources().getString(R.string.Edit_Transaction));
        } else if (b != null) {
            itemName = b.getString("itemName");
            itemUnit = b.getString("itemUnit");
            // Any inOrOut other than "in", a missing one included, opens as a sale.
            stockIn = "in".equals(b.getString("inOrOut"));
            setTitle(itemName);
        }
        // Runs in every branch, so the buttons and the date and time are shown even without
        // extras.
        showInOrOut();
        showDateTime();

        binding.itemInButton.setOnClickListener(v -> {
            stockIn = true;
            showInOrOut();
        });
        binding.itemOutButton.setOnClickListener(v -> {
            stockIn = false;
            showInOrOut();
        });
        binding.dateTextView.setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, day) -> {
            // set(year, month, day) keeps the chosen hour and minute. The month is zero-based, as
            // DatePickerDialog gives it.
            calendar.set(year, month, day);
            showDateTime();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        // Any stored value other than "12 hour" selects the 24-hour clock. With nothing stored,
        // the 12-hour default applies.
        boolean use24Hour = !getSharedPreferences("timeFormat", MODE_PRIVATE).getString("timeFormat", "12 hour").equals("12 hour");
        binding.timeTextView.setOnClickListener(v -> new TimePickerDialog(this, (view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            showDateTime();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), use24Hour).show());

        if (AdTimingHelper.shouldShowAdAfterDelay(this)) {
            // Posted so the layout has been measured and getWidth is real when the ad size is
            // worked out.
            binding.adLayout.post(this::loadBannerAd);
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.itemTransBanner));
        binding.adLayout.removeAllViews();
        binding.adLayout.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A width of 0 means not laid out yet, so the screen width is used. Pixels become dp, e.g.
        // 1080 px at density 2.75 gives 392 dp after the int cast.
        float adWidthPixels = binding.adLayout.getWidth() == 0 ? metrics.widthPixels : binding.adLayout.getWidth();
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / metrics.density)));
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void showInOrOut() {
        select(binding.itemInButton, stockIn, R.color.green);
        select(binding.itemOutButton, !stockIn, R.color.red);
    }

    private void select(TextView button, boolean selected, int colour) {
        button.setSelected(selected);
        // 0 gives the unselected button a transparent background.
        button.setBackgroundColor(selected ? ContextCompat.getColor(this, colour) : 0);
        button.setTextColor(ContextCompat.getColor(this, selected ? R.color.white_color : R.color.black));
    }

    private void showDateTime() {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
        binding.dateTextView.setText(DateFormatHelper.formatDateString(this, date));
        binding.timeTextView.setText(DateFormatHelper.formatTime(this, calendar.getTimeInMillis()));
    }

    /**
     * Digits and separators only, as in AddItemActivity; an empty or unreadable field gives 0.
     */
    private double parse(TextView field) {
        // Keeps only digits, dots and commas, so "Rs 1,250.50" becomes "1,250.50". Minus signs are
        // stripped too, so the result is never negative.
        String text = field.getText().toString().replaceAll("[^\\d.,]", "");
        try {
            return text.isEmpty() ? 0 : ((BigDecimal) numberFormat.parse(text)).doubleValue();
        } catch (ParseException e) {
            // The toast explains, and the 0 then fails the quantity check when the quantity field
            // is the one being read.
            showToast(getResources().getString(R.string.incorrectcurrencyformat));
            return 0;
        }
    }

    /**
     * Takes the stock movement of the edited record back out of the item's balance.
     */
    private double balanceWithoutEditedRecord(Account item) {
        // The item's current stock is kept in creditLimit.
        double balance = item.getCreditLimit();
        // Undoes the old record: a purchase had added its balance and a sale had subtracted its
        // rate. Stock 30 after an edited sale of 4 gives 34. For a new record the stock is
        // unchanged.
        return transaction == null ? balance : balance - transaction.getBalance() + transaction.getRate();
    }

    public void saveTransaction() {
        double quantity = parse(binding.quantityEditText);
        // A zero or unreadable quantity stops the save with focus on the field. The value may
        // still be 0.
        if (quantity <= 0) {
            showToast(getResources().getString(R.string.enter_quantity));
            binding.quantityEditText.requestFocus();
            return;
        }
        double value = parse(binding.amountEditText);
        String notes = binding.notesEditText.getText().toString().trim();
        long time = calendar.getTimeInMillis();
        // A purchase puts quantity and value in the last two amount slots and a sale in the first
        // two, with the other pair left at 0.
        ItemRecord record = stockIn
                ? new ItemRecord(itemName, itemUnit, time, 0.0, 0.0, quantity, value, notes, businessName)
                : new ItemRecord(itemName, itemUnit, time, quantity, value, 0.0, 0.0, notes, businessName);
        // The item is expected to exist for this business, since the result is used without a null
        // check.
        Account item = itemViewModel.findAccount(itemName, businessName);
        double balance = balanceWithoutEditedRecord(item);
        // Stock 34 with a new sale of 6 leaves 28, and a purchase of 6 would give 40.
        item.setCreditLimit(stockIn ? balance + quantity : balance - quantity);
        if (transaction == null) {
            // Insert path: the record and the item with its new stock go to the view model
            // together.
            viewModel.getCountForTransaction(record, item);
            showToast(getResources().getString(R.string.Transaction_Added));
        } else {
            // Keeps the stored id so the update targets the existing record.
            record.setId(transaction.getId());
            viewModel.updateTransaction(record, item);
            showToast(getResources().getString(R.string.Transaction_Updated));
        }
        finish();
    }

    /**
     * Reachable only from the Delete menu item, which is visible only for an existing record, so
     * transaction is set.
     */
    private void deleteTransaction() {
        Account item = itemViewModel.findAccount(itemName, businessName);
        // The item's stock becomes its stock without this record, e.g. 28 after a deleted sale of
        // 6 gives 34.
        item.setCreditLimit(balanceWithoutEditedRecord(item));
        viewModel.deleteTransaction(transaction, item);
        showToast(getResources().getString(R.string.Transaction_Deleted));
        finish();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cash, menu);
        // Delete applies only to an existing record.
        menu.findItem(R.id.Delete).setVisible(transaction != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.Delete) {
            // Asks for confirmation first. Only the Delete button leads to deleteTransaction.
            new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme)
                    .setMessage(getResources().getString(R.string.Delete_Transaction))
                    .setPositiveButton(getResources().getString(R.string.Delete), (DialogInterface dialog, int id) -> deleteTransaction())
                    .setNegativeButton(getResources().getString(R.string.Cancel), (DialogInterface dialog, int id) -> dialog.dismiss())
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // adView stays null when no ad was loaded, so each lifecycle hook checks it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the ad view before the activity goes away.
            adView.destroy();
        }
        super.onDestroy();
    }
}
