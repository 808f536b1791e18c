/*
 * Lists the saved businesses in a RecyclerView fed by BusinessViewModel's live list and lets the
 * user add, rename or delete them. The options menu opens the add dialog; tapping a row opens a
 * popup whose Edit item leads to the rename dialog and whose Delete item starts a two-step
 * confirmation chain (ConfirmDeleteListener, then DeleteActionListener) that ends in
 * deleteEntries. Rename and delete pass the business name to the entry, transaction,
 * TransactionViewModel3 and account view models. Delete always finishes the activity; rename
 * finishes it only when its update count is nonzero. The adapter position captured at tap time is
 * what every later step acts on.
 */
package creditdebit.creditdebit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.Tag;

public class BusinessActivity extends LocalizedActivity {
    /**
     * Locale-aware formatter built in onCreate, switched to BigDecimal parsing when the platform
     * returns a DecimalFormat.
     */
    NumberFormat numberFormat;
    BusinessAdapter adapter;
    private BusinessViewModel viewModel;
    /**
     * Last business total read from the view model; refreshed on create, on resume and on every
     * row tap.
     */
    int businessCount;
    /**
     * Editor for the "business" preferences file, created only when a rename touches the business
     * AccountsActivity is showing.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Looks up the business at position and sends its name to the four other view models, then
     * passes the Tag itself to updateBusiness. It closes with RESULT_OK and an empty
     * "businessName" extra. The name is read once before any call, so every call gets the same
     * key. DeleteActionListener calls this once both confirmation dialogs are accepted.
     */
    final void deleteEntries(int position) {
        EntryViewModel entryViewModel = new androidx.lifecycle.ViewModelProvider(this).get(EntryViewModel.class);
        TransactionViewModel transactionViewModel = new androidx.lifecycle.ViewModelProvider(this).get(TransactionViewModel.class);
        TransactionViewModel3 transactionViewModel3 = new androidx.lifecycle.ViewModelProvider(this).get(TransactionViewModel3.class);
        AccountViewModel accountViewModel = new androidx.lifecycle.ViewModelProvider(this).get(AccountViewModel.class);
        Tag business = adapter.getItem(position);
        String name = business.getName();
        transactionViewModel.removeByAccount(name);
        entryViewModel.deleteEntriesForBusiness(name);
        transactionViewModel3.countByName(name);
        accountViewModel.getAccountCountByName(name);
        viewModel.updateBusiness(business);
        final Intent intent = new Intent();
        intent.putExtra("businessName", "");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * First of two confirmations: Delete hands the position to ConfirmDeleteListener, which asks
     * again before anything is removed, while Cancel only dismisses.
     */
    private void showDeleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.Delete));
        builder.setMessage(getResources().getString(R.string.business_delete_message));
        builder.setPositiveButton(getResources().getString(R.string.Delete),
                new ConfirmDeleteListener(this, position));
        builder.setNegativeButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Shows a rename dialog prefilled with the current name. The name list is read once here, so
     * the duplicate check compares against the names as they were when the dialog opened. Keeping
     * the unchanged name counts as a duplicate: renaming "Shop" to "Shop" shows business_exists.
     */
    private void showEditDialog(int position) {
        EntryViewModel entryViewModel = new androidx.lifecycle.ViewModelProvider(this).get(EntryViewModel.class);
        TransactionViewModel transactionViewModel = new androidx.lifecycle.ViewModelProvider(this).get(TransactionViewModel.class);
        TransactionViewModel3 transactionViewModel3 = new androidx.lifecycle.ViewModelProvider(this).get(TransactionViewModel3.class);
        AccountViewModel accountViewModel = new androidx.lifecycle.ViewModelProvider(this).get(AccountViewModel.class);
        Tag business = adapter.getItem(position);
        String oldName = business.getName();
        List<String> businessNames = viewModel.getBusinessNames();
        final EditText input = new EditText(this);
        input.setTextColor(getResources().getColor(R.color.text_default));
        input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        input.setText(oldName);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setView(input);
        builder.setCancelable(true);
        // This empty listener only makes the button appear; the real handler is attached after
        // show() so that invalid input does not close the dialog automatically.
        builder.setPositiveButton(
                getResources().getString(R.string.save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.setNegativeButton(
                getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns the button only once the dialog is shown, which is why the handler is
        // set here and not on the builder.
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newName = input.getText().toString().trim();
                if (newName.isEmpty()) {
                    showToast(getResources().getString(R.string.name_required));
                } else {
                    if (!businessNames.contains(newName)) {
                        business.setName(newName);
                        // The returned count decides what follows: with 0, the dialog closes but
                        // the activity stays open.
                        int updatedCount = viewModel.deleteBusinesses(business);
                        // Every follow-up call gets the pair in the order {old, new}.
                        String[] names = {oldName, newName};
                        transactionViewModel.deleteTransactions(names);
                        entryViewModel.renameBusinessInEntries(names);
                        transactionViewModel3.countByNames(names);
                        accountViewModel.countAccountsIn(names);
                        if (updatedCount != 0) {
                            // Only when the renamed business is the one AccountsActivity is
                            // showing do the static field, the saved "business" preference and the
                            // result extra change; otherwise the activity finishes without setting
                            // a result.
                            if (AccountsActivity.currentBusiness.equals(oldName)) {
                                AccountsActivity.currentBusiness = newName;
                                prefsEditor = getSharedPreferences("business", MODE_PRIVATE).edit();
                                prefsEditor.putString("business", newName);
                                prefsEditor.apply();
                                final Intent intent = new Intent();
                                intent.putExtra("businessName", newName);
                                setResult(Activity.RESULT_OK, intent);
                            }
                            finish();
                        }
                        if (alertDialog != null)alertDialog.cancel();
                    } else {
                        showToast(getResources().getString(R.string.business_exists));
                        // Clearing the field keeps the dialog open for another try.
                        input.setText("");
                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Reads the current total from a freshly obtained BusinessViewModel into businessCount.
     */
    private void updateBusinessCount() {
        BusinessViewModel businessViewModel = new androidx.lifecycle.ViewModelProvider(this).get(BusinessViewModel.class);
        businessCount = businessViewModel.getBusinessCount();
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.format(businessCount);
    }

    /**
     * Add dialog titled Name, holding one centered EditText inside a vertical layout.
     */
    public void showAddDialog() {
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setTextColor(getResources().getColor(R.color.text_default));
        input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        layout.addView(input);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.Name));
        builder.setView(layout);
        builder.setCancelable(true);
        builder.setPositiveButton(
                getResources().getString(R.string.save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.setNegativeButton(
                getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Replaces the default button handling so that empty input keeps the dialog open; any
        // non-empty input closes it after the checks.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names are reloaded on every click, so a business added since the dialog opened
                // is still caught as a duplicate.
                List<String> communityNames = viewModel.getBusinessNames();
                String name = input.getEditableText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast(getResources().getString(R.string.name_required));
                } else {
                    if (communityNames.contains(name)) {
                        showToast(getResources().getString(R.string.business_exists));
                        input.setText("");
                    } else {
                        Tag business = new Tag(name);
                        // The list on screen changes through the LiveData observer set in
                        // onCreate, not here.
                        viewModel.insertBusiness(business);
                    }
                    alertDialog.dismiss();
                }
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(R.string.business));
        // With setParseBigDecimal, parse returns BigDecimal instead of Long or Double, so parsed
        // amounts avoid binary rounding.
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        if (numberFormat instanceof DecimalFormat) {
            ((DecimalFormat) numberFormat).setParseBigDecimal(true);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new BusinessAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Get a new or existing ViewModel from the ViewModelProvider.
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(BusinessViewModel.class);
        // Each emission replaces the adapter's items, so the list follows the stored businesses.
        viewModel.getBusinessesLive().observe(this, new androidx.lifecycle.Observer<List<Tag>>() {
            @Override
            public void onChanged(final List<Tag> businesses) {
                // Update the cached copy of the businesses in the adapter.
                adapter.setItems(businesses);
            }
        });
        // Read once at creation; the popup check below keeps using this value even after later
        // adds or deletes.
        int businessTotal = viewModel.getBusinessCount();
        adapter.setOnBusinessClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                businessCount = viewModel.getBusinessCount();
                // create the popup menu
                PopupMenu popup = new PopupMenu(BusinessActivity.this, v);
                // inflate the menu
                popup.getMenuInflater().inflate(R.menu.item_menu, popup.getMenu());

                // With fewer than two businesses the Delete item is hidden, so the last business
                // cannot be removed from this menu.
                if (businessTotal < 2) {
                    //disable the delete option
                    MenuItem delete = popup.getMenu().findItem(R.id.Delete_Item);
                    delete.setVisible(false);
                }


                // set a click listener for the menu item
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // retrieve the selected menu item
                        int menuItemId = menuItem.getItemId();
                        // respond to menu item selection
                        if (menuItemId == R.id.Delete_Item) {
                            showDeleteDialog(position);
                            return true;
                        } else if (menuItemId == R.id.Edit_Item) {
                            showEditDialog(position);
                        }
                        // Every item, including any other than Edit and Delete, reports the click
                        // as handled.
                        return true;
                    }
                });
                popup.show();

            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
        updateBusinessCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_business, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the add item is handled here; every other item falls through to the default
        // handling.
        if (id == R.id.addBusiness) {
            showAddDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Refreshes the total whenever the screen comes back into view.
        businessCount = viewModel.getBusinessCount();
        super.onResume();
    }
}
