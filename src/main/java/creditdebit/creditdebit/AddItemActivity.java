/*
 * Screen for creating a stock item or editing an existing one with a single shared layout.
 * onCreate sets up locale number parsing and loads the business name, suggestion lists and
 * existing names. When the launching intent carries extras, it switches mode to 1 and prefills the
 * fields. The save presenter calls addItem in mode 0 and updateItem otherwise. Both trim the
 * inputs, parse numbers through numberFormat after stripping symbols, reject empty or duplicate
 * names with a toast, and pass an Account to the view models; addItem also records an
 * opening-stock ItemRecord for a positive quantity.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ledger.Account;
import app.ledger.LocalizedActivity;
import app.ledger.ItemRecord;

import app.databinding.AddItemBinding;

import app.util.CurrencyDisplayHelper;
import app.util.CurrencyFormatter;

public class AddItemActivity extends LocalizedActivity {

    /**
     * Supplies existing names and suggestion lists, loads the edited item, and inserts items that
     * have no opening stock.
     */
    private AccountViewModel itemViewModel;
    /**
     * Handles saves in edit mode and inserts that come with an opening-stock record.
     */
    private TransactionViewModel2 stockViewModel;
    private String businessName;
    /**
     * Names of this business's items, loaded once in onCreate; duplicate checks use an exact,
     * case-sensitive match on the trimmed name.
     */
    private List<String> existingItemNames;
    private List<String> unitSuggestions;
    private List<String> categorySuggestions;
    private boolean isInitialized;
    /**
     * 0 while adding, 1 once onCreate finds intent extras; SaveButtonListener branches on it.
     */
    private int mode;
    /**
     * Null while adding; in edit mode it holds the loaded Account, which updateItem changes in
     * place, so updateItem depends on mode being 1.
     */
    private Account currentItem;
    /**
     * Name of the edited item at load time, which updateItem uses to tell an unchanged name from a
     * rename.
     */
    private String originalName;
    // View binding to replace findViewById
    private AddItemBinding binding;
    /**
     * Default-locale format that onCreate sets to return BigDecimal, which the cast after every
     * parse relies on.
     */
    NumberFormat numberFormat;
    /**
     * Fraction digits of the local currency, used for HALF_UP rounding; with 2, an input of 3.455
     * becomes 3.46.
     */
    private int currencyScale;
    private String othersLabel;

    /**
     * Saves edits to currentItem: the name comes from rateInput, the rate from openingBalanceInput
     * and the interest rate from nameInput. Unit, category and interest rate are written onto
     * currentItem before name and rate are validated, so they are already set on the in-memory
     * object even when the method stops with a toast.
     */
    private void updateItem() {
        String stName = binding.rateInput.getText().toString().trim();
        String rateStr1 = binding.openingBalanceInput.getText().toString().trim();
        String unitName = binding.unitDropdown.getText().toString().trim();
        String categoryName = binding.categoryInput.getText().toString().trim();
        // trim never returns null, so only an empty category takes the localized "others"
        // fallback.
        if (categoryName == null || categoryName.isEmpty()) {
            categoryName = getResources().getString(R.string.others);
        }

        currentItem.setNumber(unitName);
        currentItem.setCurrency(categoryName);

        double rate2;
        String rateStr2 = binding.nameInput.getText().toString()
                .trim();
        // Parse interest rate if provided
        boolean isProvided2 = !TextUtils.isEmpty(rateStr2);
        if (isProvided2) {
            try {
                // Everything except digits, '.' and ',' is removed so prefilled formatted text
                // still parses; "$ 1,234.50" becomes "1,234.50", which a US-locale format reads as
                // 1234.50. If stripping leaves nothing, ParseException gives 0 after the toast.
                Number parsed2 = numberFormat.parse(rateStr2.replaceAll("[^\\d.,]",
                        ""));
                // The cast holds because onCreate turned on setParseBigDecimal.
                BigDecimal rateB2 = (BigDecimal) parsed2;
                rate2 = rateB2.setScale(currencyScale, RoundingMode.HALF_UP).doubleValue();
            } catch (ParseException e) {
                showToast(getResources().getString(R.string.incorrectcurrencyformat));
                rate2 = 0.00;
            }
        } else {
            rate2 = 0.00;
        }

        currentItem.setInterestRate(rate2);

        double rate;

        // An empty name shows a toast and ends the method without saving, since everything else
        // sits in the else branch.
        if (stName.isEmpty()) {
            showToast(getResources().getString(R.string.name_required));
            binding.rateInput.requestFocus();

        } else {

            boolean isProvided = !TextUtils.isEmpty(rateStr1);
            // The rate is required: an empty field returns early, while unparseable text is saved
            // as 0 after the toast.
            if (isProvided) {
                try {
                    Number parsed = numberFormat.parse(rateStr1.replaceAll("[^\\d.,]", ""));
                    BigDecimal rateB = (BigDecimal) parsed;
                    rate = rateB.setScale(currencyScale, RoundingMode.HALF_UP).doubleValue();
                } catch (ParseException e) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));
                    rate = 0.00;
                }
            } else {
                showToast(getResources().getString(R.string.enter_rate));
                binding.openingBalanceInput.requestFocus();
                return;
            }

            // The unchanged-name case must be tested first because existingItemNames still holds
            // the original name, which the duplicate branch would reject. The count returned here
            // is not read; the screen closes either way.
            if (stName.equals(originalName)) {
                currentItem.setOpeningBalance(rate);
                stockViewModel.getCountForAccountBalance(stName,currentItem,unitName,businessName);
                showToast(getResources().getString(R.string.item_updated));
                finish();
            } else if (!existingItemNames.contains(stName)) {
                currentItem.setName(stName);
                currentItem.setOpeningBalance(rate);
                int count = stockViewModel.getCountForFilter(originalName,stName,currentItem,unitName,businessName);
                if (count!=0) {
                    showToast(getResources().getString(R.string.item_updated));
                    finish();
                }
            } else {
                // The new name belongs to another item, so the name field is cleared and
                // refocused.
                showToast(getResources().getString(R.string.item_exists));
                binding.rateInput.setText("");
                binding.rateInput.requestFocus();
            }
        }

    }


    /**
     * Presenter bound to the layout in onCreate; its save handler picks addItem or updateItem from
     * mode.
     */
    public class SaveButtonListener {
        Context context;

        public SaveButtonListener(Context context) {
            this.context = context;
        }

        public void onSaveClick(View view) {
            if (mode == 0) {
                addItem();
            } else {
                updateItem();
            }
        }
    }

    /**
     * Creates a new item from the form. A quantity in unitInput makes the stock value in
     * lowStockInput mandatory. Quantity, rate and the nameInput amount are rounded to 4 decimal
     * places, while the stock value uses currencyScale.
     */
    public void addItem() {
        String stName = binding.rateInput.getText().toString().trim();
        String rateStr1 = binding.openingBalanceInput.getText().toString().trim();
        String rateStr3 = binding.lowStockInput.getText().toString().trim();
        String unitName = binding.unitDropdown.getText().toString().trim();
        String categoryName = binding.categoryInput.getText().toString().trim();
        if (categoryName == null || categoryName.isEmpty()) {
            categoryName = getResources().getString(R.string.others);
        }


        // The current date and time are assembled into a "yyyy-MM-dd HH:mm:ss" string that is
        // parsed back below into the opening-stock timestamp.
        java.util.Calendar c = java.util.Calendar.getInstance();
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH);
        int day = c.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar c1 = java.util.Calendar.getInstance();

        int hours = c1.get(java.util.Calendar.HOUR_OF_DAY);
        int minutes = c1.get(java.util.Calendar.MINUTE);
        int seconds = c1.get(java.util.Calendar.SECOND);


        // Current time as HH:mm:ss
        DecimalFormat formatter = new DecimalFormat("00");
        // The "00" pattern pads each field to at least two digits, so 7 becomes "07", and a
        // four-digit year prints in full; the inputs are whole numbers, so the rounding mode never
        // changes them.
        formatter.setRoundingMode(RoundingMode.DOWN);
        String sHours = formatter.format((double) hours);
        String sMinutes = formatter.format((double) minutes);
        String sSeconds = formatter.format((double) seconds);
        String timeString = sHours + ":" + sMinutes + ":" + sSeconds;
        // Current date as yyyy-MM-dd
        String dateStr = formatter.format((double) year) + "-" + formatter.format((double) (month+1)) + "-" + formatter.format((double) day);

        // Calendar.MONTH counts from 0, hence the +1 above: January yields "01".
        String timestampStr = dateStr + " " + timeString;

        // Opening stock quantity; when it is empty, quantity and stock value are both 0 and no
        // opening-stock record is made.
        String stockStr = binding.unitInput.getText().toString().trim();

        double bs1;
        double bs3;
        boolean isProvided = !TextUtils.isEmpty(stockStr);

        if (isProvided) {
            try {
                Number parsed = numberFormat.parse(stockStr.replaceAll("[^\\d.,]", ""));
                BigDecimal bsB = (BigDecimal) parsed;
                // Quantities keep 4 decimal places, so 2.123456 becomes 2.1235; an unparseable
                // quantity becomes 0, which later skips the record.
                bs1 = bsB.setScale(4, RoundingMode.HALF_UP).doubleValue();

            } catch (ParseException e) {
                showToast(getResources().getString(R.string.incorrectcurrencyformat));
                bs1 = 0.00;


            }

            // The value of the opening stock is required once a quantity is given
            boolean isProvided3 = !TextUtils.isEmpty(rateStr3);
            if (isProvided3) {
                try {
                    Number parsed3 = numberFormat.parse(rateStr3.replaceAll("[^\\d.,]", ""));
                    BigDecimal rateB3 = (BigDecimal) parsed3;
                    // The stock value is a money amount, so it is rounded to currencyScale rather
                    // than 4 places.
                    bs3 = rateB3.setScale(currencyScale, RoundingMode.HALF_UP).doubleValue();
                } catch (ParseException e3) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));
                    bs3 = 0.0;

                }
            } else {
                showToast(getResources().getString(R.string.value_of_opening_stock));
                binding.lowStockInput.requestFocus();
                return;
            }
        } else {
            bs1 = 0.00;
            bs3 = 0.00;
        }

        double bs2;
        String rateStr2 = binding.nameInput.getText().toString()
                .trim();
        // Parse interest rate if provided
        boolean isProvided2 = !TextUtils.isEmpty(rateStr2);
        // The nameInput amount is optional: empty or unparseable input gives 0.
        if (isProvided2) {
            try {
                Number parsed2 = numberFormat.parse(rateStr2.replaceAll("[^\\d.,]",
                        ""));
                BigDecimal rateB2 = (BigDecimal) parsed2;
                bs2 = rateB2.setScale(4, RoundingMode.HALF_UP).doubleValue();
            } catch (ParseException e) {
                showToast(getResources().getString(R.string.incorrectcurrencyformat));
                bs2 = 0.00;


            }
        } else {
            bs2 = 0.00;
        }



        double rate;

        // Empty name: toast and focus only, nothing is stored.
        if (stName.isEmpty()) {
            showToast(getResources().getString(R.string.name_required));
            binding.rateInput.requestFocus();

        } else if (!existingItemNames.contains(stName)) {

            // Rate is required
            boolean isProvided1 = !TextUtils.isEmpty(rateStr1);
            // An empty rate returns before anything is stored; unparseable text is saved as 0.
            if (isProvided1) {
                try {
                    Number parsed = numberFormat.parse(rateStr1.replaceAll("[^\\d.,]", ""));
                    BigDecimal rateB = (BigDecimal) parsed;
                    rate = rateB.setScale(4, RoundingMode.HALF_UP).doubleValue();
                } catch (ParseException e) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));
                    rate = 0.00;
                }
            } else {
                showToast(getResources().getString(R.string.enter_rate));
                binding.openingBalanceInput.requestFocus();
                return;
            }



            // Insert the item together with an opening stock entry if a quantity was given
            long result;
            // The same Account is used in both branches; with opening stock it goes to
            // insertTransaction together with the record.
            Account account = new Account(stName, rate, bs1, categoryName, unitName, bs2,  businessName);

            // Only a quantity above zero creates a stock record; "0.00004" rounds to 0.0000 and
            // counts as none. Negative input cannot reach here because stripping drops '-'.
            if (bs1 > 0) {
                // Timestamp of the opening stock entry, 0 if it cannot be parsed
                long validTimestamp = 0L;
                // Parsed in the default time zone, giving the current local moment in epoch
                // milliseconds; a parse failure leaves 0.
                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date parsedDate = null;
                try {
                    parsedDate = fmt.parse(timestampStr);
                } catch (ParseException e) {
                    parsedDate = null;
                    e.printStackTrace();
                }
                validTimestamp = parsedDate != null ? parsedDate.getTime() : 0L;

                // The record carries the quantity and stock value, two zero amounts and the
                // localized opening-stock label.
                ItemRecord tx = new ItemRecord(stName, unitName, validTimestamp, 0.00, 0.00, bs1,  bs3,  getResources().getString(R.string.opening_stock), this.businessName);
                result = stockViewModel.insertTransaction(tx, account);
            }else {
                result = itemViewModel.insertAccount(account);
            }

            // -1 from either insert means failure; the screen then stays open with a toast.
            if (result != -1) {
                showToast(getResources().getString(R.string.item_added));
                finish();
            } else {
                showToast(getResources().getString(R.string.item_not_added));
            }


        } else {
            // An exact match with an existing name clears the name field and refocuses it.
            showToast(getResources().getString(R.string.item_exists));
            binding.rateInput.setText("");
            binding.rateInput.requestFocus();
        }





    }

    /**
     * Short toast tied to this activity, used for every validation and result message.
     */
    public void showToast(String toast) {
        Toast.makeText(AddItemActivity.this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate using View Binding
        binding = AddItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Bind the save button presenter
        binding.setPresenter(new AddItemActivity.SaveButtonListener(this));

        Window window = getWindow();
        window.setBackgroundDrawable(null);

        setTitle(getResources().getString(R.string.add_item));
        // Every numeric parse in this class uses this instance; setParseBigDecimal makes it return
        // BigDecimal so the casts succeed.
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        if (numberFormat instanceof DecimalFormat) {
            ((DecimalFormat) numberFormat).setParseBigDecimal(true);
        }
        othersLabel = getResources().getString(R.string.others);

        isInitialized = false;

        // Stays 0 unless intent extras are found below.
        mode = 0;


        itemViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        stockViewModel = new ViewModelProvider(this).get(TransactionViewModel2.class);
        SharedPreferences sharedPref = AddItemActivity.this.getSharedPreferences("business", 0); // 0 is private mode
        // When no business is stored, AccountsActivity.currentBusiness serves as the default.
        businessName = sharedPref.getString("business", AccountsActivity.currentBusiness);
        currentItem = null;
        originalName = null;

        currencyScale = CurrencyDisplayHelper.getCurrencyFractionDigits(this);

        // Read once here, so the duplicate check does not see items added elsewhere while this
        // screen is open.
        existingItemNames = itemViewModel.getAccountNamesByType(businessName);
        unitSuggestions = itemViewModel.getAllAccountNames();
        categorySuggestions = itemViewModel.getAccountNames();

        // hidden until an opening stock quantity is entered
        binding.lowStockInput.setVisibility(View.GONE);
        binding.nameLayout.setVisibility(View.GONE);
        // Taken from the default locale, e.g. ',' in many European locales, where each numeric
        // field then accepts only "0123456789,".
        char decimalSep = java.text.DecimalFormatSymbols.getInstance().getDecimalSeparator();
        // Numeric inputs accept digits and the locale's decimal separator
        binding.openingBalanceInput.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789" + decimalSep));
        binding.unitInput.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789" + decimalSep));
        binding.nameInput.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789" + decimalSep));
        binding.lowStockInput.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789" + decimalSep));
        // On devices whose manufacturer is "samsung" in any letter case and whose separator is a
        // comma, the four numeric fields switch to the phone input class.
        if (Build.MANUFACTURER.toLowerCase().equals("samsung")) {
            if (Character.compare(decimalSep, ',') == 0) {
                binding.openingBalanceInput.setInputType(InputType.TYPE_CLASS_PHONE);
                binding.unitInput.setInputType(InputType.TYPE_CLASS_PHONE);
                binding.nameInput.setInputType(InputType.TYPE_CLASS_PHONE);
                binding.lowStockInput.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }

        Bundle extras = getIntent().getExtras();
        // Any non-null extras bundle selects edit mode; a missing ItemId reads as 0.
        if (extras != null) {
            mode = 1;
            int id = extras.getInt("ItemId",0);
            // The result is dereferenced right away, so the id must match a stored item.
            currentItem = itemViewModel.getAccount(id);
            // the opening stock can only be entered when adding an item
            binding.unitInput.setVisibility(View.GONE);
            // The opening balance layout is hidden, but its field is still filled below, so
            // updateItem's required-rate check passes without user input.
            binding.openingBalanceLayout.setVisibility(View.GONE);
            originalName = currentItem.getName();
            // Both amounts are shown formatted; on save, updateItem strips symbols before parsing
            // them back.
            String openingStr = CurrencyFormatter.formatCurrencyWithDecimals(currentItem.getOpeningBalance(), AddItemActivity.this);
            String rateStr = CurrencyFormatter.formatCurrency(currentItem.getInterestRate(), AddItemActivity.this);
            String unit = currentItem.getNumber();
            String categoryName = currentItem.getCurrency();
            binding.rateInput.setText(originalName);
            binding.openingBalanceInput.setText(openingStr);
            binding.unitDropdown.setText(unit);
            binding.categoryInput.setText(categoryName);
            binding.nameInput.setText(rateStr);

        }


        // once an opening stock quantity is typed, reveal the related inputs
        binding.unitInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on every edit, deletion included, and nothing hides these
                // fields again.
                binding.lowStockInput.setVisibility(View.VISIBLE);
                binding.nameLayout.setVisibility(View.VISIBLE);
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        // Autocomplete for categories



        ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.drop_down_suggestion_text_color, categorySuggestions);
        binding.categoryInput.setAdapter(adapter);
        // Suggestions appear after one typed character.
        binding.categoryInput.setThreshold(1);

        // Set item click listener
        binding.categoryInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // The selected entry's string replaces the field text.
                binding.categoryInput.setText(selectedItem);
            }
        });

        // Autocomplete for units


        ArrayAdapter<String> unitadapter = new ArrayAdapter(this, R.layout.drop_down_suggestion_text_color, unitSuggestions);
        // Same setup for units, fed by unitSuggestions.
        binding.unitDropdown.setAdapter(unitadapter);
        binding.unitDropdown.setThreshold(1);

        // Set item click listener
        binding.unitDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                binding.unitDropdown.setText(selectedItem);
            }
        });

    }
}
