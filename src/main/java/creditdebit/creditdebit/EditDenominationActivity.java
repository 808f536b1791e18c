/*
 * Lets the user view and add cash denominations for the country code kept in SharedPreferences.
 * onCreate gets a StatisticsViewModel, reads the code and calls loadDenominations, which fetches
 * the entries for that code and attaches a fresh DenominationAdapter to the RecyclerView. The add
 * dialog parses the typed amount with a locale-aware NumberFormat and rounds it to the currency's
 * fraction digits. It then rejects a value already listed, or inserts a new Entry and reloads.
 * Both system back and the home button finish with RESULT_OK.
 */
package creditdebit.creditdebit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import app.ledger.LocalizedActivity;
import app.ledger.Entry;

import app.util.CurrencyDisplayHelper;

public class EditDenominationActivity extends LocalizedActivity
{
    private StatisticsViewModel viewModel;
    /**
     * Replaced on each loadDenominations call; the add dialog checks new values for duplicates
     * against this list.
     */
    private List<Entry> denominations;

    private DenominationAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Taken from the countryNameCode preference, or "0" when none is stored. Both the list query
     * and every new Entry use it.
     */
    private String countryCode;

    public void showAddDialog()
    {
        String manufacturer = Build.MANUFACTURER;


        final EditText input = new EditText(EditDenominationActivity.this);
        input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        char decimalSeperator=DecimalFormatSymbols.getInstance().getDecimalSeparator();

        // Only ASCII digits, '.' and ',' can be typed, whatever digits the locale itself uses.
        input.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));

        // Only on devices whose manufacturer string is samsung or lge, and only when the default
        // decimal separator is a comma, does the keyboard switch to the phone class.
        if (manufacturer.toLowerCase().equals("samsung") ||  manufacturer.toLowerCase().equals("lge"))
        {

            if (Character.compare(decimalSeperator, ',')==0)
                input.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        input.setTextColor(getResources().getColor(R.color.black));

        final AlertDialog.Builder builder = new AlertDialog.Builder(EditDenominationActivity.this,
                R.style.MyDialogTheme);

        builder.setTitle(getResources().getString(R.string.add_new_denomination));

        builder.setView(input);

        builder.setCancelable(true);

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int id)
            {
                String denomination = input.getEditableText().toString().trim();
                NumberFormat df = NumberFormat.getInstance(Locale.getDefault());
                // Arabic and Urdu locales parse with the en-US format instead, which suits a field
                // that accepts only ASCII digits, '.' and ','.
                if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("ur"))
                {
                    df = NumberFormat.getInstance(new Locale("en", "US"));

                }


                if (df instanceof DecimalFormat) {
                    DecimalFormat decimalFormat = (DecimalFormat) df;
                    // With this flag set, parse returns a BigDecimal, which the cast below relies
                    // on.
                    decimalFormat.setParseBigDecimal(true);
                    denomination = CurrencyDisplayHelper.withDecimalPoint(denomination, decimalFormat);
                }

                double denominationValue = 0;
                // Input that is empty after trimming inserts nothing and shows no message.
                if (!TextUtils.isEmpty(denomination)) {
                    try {
                        // Characters other than digits, '.' and ',' are dropped, the text is
                        // parsed, and the number is rounded half-up to the currency's fraction
                        // digits. Example: if the text reaching parse is "2.505" in a format whose
                        // decimal point is '.', and the currency has 2 fraction digits, the value
                        // is 2.51. With 0 fraction digits, "2.5" becomes 3.
                        denominationValue = ((BigDecimal) df.parse(denomination.replaceAll("[^\\d.,]", ""))).setScale(CurrencyDisplayHelper.getCurrencyFractionDigits(EditDenominationActivity.this), RoundingMode.HALF_UP).doubleValue();


                        for (Entry entry: denominations) {
                            // Doubles are compared exactly, so a repeat is caught only when a
                            // stored amount equals the rounded value. A match shows a toast and
                            // returns without inserting.
                            if (entry.getAmount() == denominationValue) {
                                Toast.makeText(EditDenominationActivity.this, EditDenominationActivity.this.
                                        getResources().getString(R.string.denomination_exists), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }


                        Entry entry = new Entry(denominationValue, countryCode,"show");
                        viewModel.insertEntry(entry);

                        // Refetches the list for countryCode and installs a new adapter.
                        loadDenominations();

                    } catch (ParseException pe) {

                        // A parse failure clears the field and inserts nothing.
                        input.setText("");
                    }
                }


            }
        });

        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }

        });

        final AlertDialog alert = builder.create();

        alert.show();

    }

    /**
     * Both system back and the home menu item end here, and the result is RESULT_OK with an empty
     * intent.
     */
    public void closeWithResult(){
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }


    public void loadDenominations() {

        // Each call fetches the entries for countryCode anew and builds a new adapter that shares
        // the same view model.
        denominations = viewModel.getEntriesByName(countryCode);
        adapter = new DenominationAdapter(EditDenominationActivity.this, denominations, viewModel);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_denomination);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null);

        OnBackPressedCallback callback = new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                closeWithResult();
            }
        };
        // The callback is enabled from the start and tied to this activity's lifecycle, so system
        // back goes through closeWithResult.
        getOnBackPressedDispatcher().addCallback(EditDenominationActivity.this, callback);

        viewModel = new ViewModelProvider(this).get( StatisticsViewModel.class);
        SharedPreferences sharedPreferences = getSharedPreferences("countryNameCode", MODE_PRIVATE);
        countryCode = sharedPreferences.getString("countryNameCode", "0");

        recyclerView = findViewById(R.id.recyclerview);

        // Must come after viewModel, countryCode and recyclerView are set, since loadDenominations
        // uses all three.
        loadDenominations();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.edit_denomination_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (item.getItemId() == android.R.id.home) {

            closeWithResult();

            return true;
        }
        // R.id.Add opens the add dialog; any other item goes to the superclass.
        if (id == R.id.Add) {

            showAddDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
