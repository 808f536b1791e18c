/*
 * Lists transactions for the current business from TransactionSearchViewModel, with a text filter,
 * a sort order kept in preferences, and an account count. onCreate reads the business name and the
 * saved sort order and sets up the adapter. It then calls loadTransactions, which picks one of two
 * LiveData queries and sends each list it emits to the adapter. Choosing a menu item saves the new
 * order, updates the check marks and calls loadTransactions again. Tapping a row opens
 * AccountTransactionActivity, passing the row's tag as the name extra.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.databinding.LastTransactionBinding;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.NoteDetails;

public class LastTransactionActivity extends LocalizedActivity {

    /**
     * Set in onCreate to the default-locale format, switched to BigDecimal parsing when that
     * format is a DecimalFormat.
     */
    NumberFormat numberFormat;
    private TransactionSearchViewModel transactionViewModel;
    private TransactionListAdapter adapter;
    private LastTransactionBinding binding;
    private String businessName, sortOrder;
    private SharedPreferences.Editor prefsEditor;
    private MenuItem nameAscItem, dateDescItem;
    /**
     * The query currently observed, kept so that loadTransactions can detach its observers before
     * switching to another query.
     */
    private LiveData<List<NoteDetails>> currentTransactions;

    /**
     * Gets the count from a separate TransactionViewModel, which returns it as a plain int, and
     * formats it with the default locale's grouping; for example, 1234 shows as 1,234 in an
     * English locale.
     */
    private void showTotalAccounts() {
        TransactionViewModel transactionEntryViewModel =
                new ViewModelProvider(this).get(TransactionViewModel.class);
        int totalAccounts = transactionEntryViewModel.count();
        NumberFormat nf = NumberFormat.getInstance();
        String totalLedger = nf.format(totalAccounts);

        TextView total = findViewById(R.id.totalAccounts);
        String label = getResources().getString(R.string.Accounts);
        total.setText(label + " " + totalLedger);
    }

    /**
     * Removing the old observers stops the previous query from still pushing lists into the
     * adapter after a sort change, where two sources would overwrite each other.
     */
    public void loadTransactions() {
        transactionViewModel.search(sortOrder, businessName);
        if (currentTransactions != null) {
            currentTransactions.removeObservers(this);
        }
        // Any value other than date_descending, including name_ascending, uses the
        // transactionsByDescription query.
        if (sortOrder.equals("date_descending")) {
            currentTransactions = transactionViewModel.transactionsByName(businessName);
            currentTransactions.observe(this, new Observer<List<NoteDetails>>() {
                @Override
                public void onChanged(List<NoteDetails> transactions) {
                    adapter.setItems(transactions);
                }
            });
        } else {
            currentTransactions = transactionViewModel.transactionsByDescription(businessName);
            currentTransactions.observe(this, new Observer<List<NoteDetails>>() {
                @Override
                public void onChanged(List<NoteDetails> transactions) {
                    adapter.setItems(transactions);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LastTransactionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // get rid of the window background
        getWindow().setBackgroundDrawable(null);

        setTitle(getResources().getString(R.string.last_transaction));

        SharedPreferences sharedPref = getSharedPreferences("business",
                Context.MODE_PRIVATE);
        // Falls back to AccountsActivity.currentBusiness when no business name has been saved.
        businessName = sharedPref.getString("business", AccountsActivity.currentBusiness);

        SharedPreferences sortPref = getSharedPreferences("lastTransactionSortOrder",
                Context.MODE_PRIVATE);
        // Defaults to date_descending on first use; only onOptionsItemSelected writes a new value.
        sortOrder = sortPref.getString("lastTransactionSortOrder", "date_descending");

        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        if (numberFormat instanceof DecimalFormat) {
            ((DecimalFormat) numberFormat).setParseBigDecimal(true);
        }

        RecyclerView transactionList = findViewById(R.id.recyclerview);

        adapter = new TransactionListAdapter(this);
        transactionList.setAdapter(adapter);
        transactionList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter and the view model must both exist before loadTransactions runs, because it
        // queries the one and sends results to the other.
        transactionViewModel = new ViewModelProvider(this).get(TransactionSearchViewModel.class);

        loadTransactions();

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NoteDetails onlineAccount = adapter.getItem(position);
                // A null item is ignored; otherwise the tag goes under name, with fromPage set to
                // lastAccount.
                if (onlineAccount != null) {
                    String id = onlineAccount.getTag();
                    Intent intent = new Intent(LastTransactionActivity.this, AccountTransactionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", id);
                    bundle.putString("fromPage", "lastAccount");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    intent.replaceExtras(new Intent());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        binding.searchAccountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the full text of the field to the adapter's filter.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        showTotalAccounts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_last_transaction, menu);
        nameAscItem = menu.findItem(R.id.Name_asc);
        dateDescItem = menu.findItem(R.id.Date_desc);
        // Checks the menu item that matches the saved order; any value other than name_ascending
        // checks Date_desc.
        if (sortOrder.equals("name_ascending")) {
            nameAscItem.setChecked(true);
            dateDescItem.setChecked(false);
        } else {
            nameAscItem.setChecked(false);
            dateDescItem.setChecked(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch saves the order before reloading so it lasts across restarts, and updates
        // the check marks on the items found in onCreateOptionsMenu.
        if (item.getItemId() == R.id.Date_desc) {
            sortOrder = "date_descending";
            prefsEditor = getSharedPreferences("lastTransactionSortOrder", Context.MODE_PRIVATE).edit();
            prefsEditor.putString("lastTransactionSortOrder", sortOrder);
            prefsEditor.apply();
            nameAscItem.setChecked(false);
            dateDescItem.setChecked(true);
            loadTransactions();
            return true;
        } else if (item.getItemId() == R.id.Name_asc) {
            sortOrder = "name_ascending";
            prefsEditor = getSharedPreferences("lastTransactionSortOrder", Context.MODE_PRIVATE).edit();
            prefsEditor.putString("lastTransactionSortOrder", sortOrder);
            prefsEditor.apply();
            nameAscItem.setChecked(true);
            dateDescItem.setChecked(false);
            loadTransactions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
