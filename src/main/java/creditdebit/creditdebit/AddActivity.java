/*
 * Edits one ledger account record. For a new account it collects a name, number, category,
 * picture, business and optional opening balance; when the "Class" extra is "EditAdd" it loads the
 * record by name and updates it instead. A picture passes from the openCamera popup through a
 * permission request, an optional folder pick and createPictureUri to the camera or gallery
 * callback, which rotates, scales and writes a PNG and leaves its location in pictureUri.
 * saveAccount copies pictureUri into picture, validates, then writes through TransactionViewModel
 * and EntryViewModel. pictureSource must be set before any permission callback reads it.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.request.RequestOptions;

import app.ledger.LocalizedActivity;
import app.ledger.Tag;
import app.ledger.NoteDetails;
import app.ledger.Transaction;

import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.UriPermissionChecker;

import app.databinding.AddActivityBinding;

/**
 * The result launchers are field initializers, so they are registered during construction.
 * AndroidX requires registration before the activity reaches the started state, so moving them
 * into a later callback would make them throw when registered. Every launcher callback below runs
 * on the main thread and writes shared fields such as pictureUri and picturePath, which
 * saveAccount reads afterwards.
 */
public class AddActivity extends LocalizedActivity {
    /**
     * Static, so one value is shared by every instance of this screen; each onCreate overwrites it
     * with the extras of its own intent, even when that intent has none.
     */
    static Bundle intentExtras;
    private AddActivityBinding binding;
    /**
     * In edit mode this starts as the number passed in the extras; saveAccount overwrites it with
     * the number field text, or "0", before storing it, and the save-and-new reset sets it back to
     * null.
     */
    private String accountNumber = null;
    /**
     * Record loaded by name in edit mode. It stays null for a new account and also when the lookup
     * finds nothing, and onCreateOptionsMenu hides the Delete item whenever it is null.
     */
    private Transaction account;
    private String accountName = null, accountType = null, picture = null;
    /**
     * Despite its name, amountText holds the number field text inside saveAccount, defaulting to
     * "0". business is the business name written into every saved record and entry, and it also
     * filters the category suggestions.
     */
    private String category, amountText, business;
    /**
     * folderUri is the stored document tree string re-read before each picture flow. picturePath
     * holds the absolute path of the file made by createImageFile below Android Q. pictureSource
     * is "camera" or "gallery", set by the popup menu and read by the permission and folder
     * callbacks to choose the launcher.
     */
    private String folderUri, picturePath, pictureSource;
    /**
     * Taken from the "Class" extra. "EditAdd" switches the screen into edit mode, "Transfer" opens
     * AccountsActivity after a save, and saveAccount clears it to an empty string once the save
     * branch completes.
     */
    private String origin;
    /**
     * Set by touchListener when one of the three text fields is touched; confirmExit shows the
     * discard dialog only while it is true, and nothing in this class sets it back to false.
     */
    private boolean edited = false;
    private TransactionViewModel repository;
    /**
     * amount is the parsed opening balance, negated for a debit before it is stored. creditAmount
     * and debitAmount keep the unsigned value on exactly one side and zero on the other for the
     * opening-balance entry.
     */
    private double amount, creditAmount, debitAmount;
    private EntryViewModel transactionModel;
    /**
     * The pre-Q camera branch runs only while this is not 1; each camera result that reports a
     * saved picture ends with it set to 0.
     */
    private int pictureState = 0;
    /**
     * Destination or result location of the current picture. saveAccount copies it into picture
     * when it is non-null, so clearing it lets a contact photo or an edit-mode picture survive the
     * save.
     */
    private Uri pictureUri;
    /**
     * 1 makes saveAccount finish the screen after its save branch. It is set in edit mode and by
     * the save-and-close button, and it is never reset, so a save-and-close that fails validation
     * makes the next plain save close the screen too.
     */
    private int finishAfterSave;

    /**
     * Sets up the activity, configures views, initializes preferences,
     * and handles intent extras.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing is read back from savedInstanceState here; the picture fields come back through
        // onRestoreInstanceState instead.
        super.onCreate(savedInstanceState);

        // Inflate the layout using data binding
        binding = AddActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The layout's click bindings call into this handler, which forwards to the activity's own
        // methods, so the handler must be set on the binding before the user can tap anything.
        ClickHandler clickHandler = new ClickHandler(this);
        binding.setViewModel(clickHandler);

        // Clears the window's own background drawable so that only the inflated layout paints the
        // screen.
        getWindow().setBackgroundDrawable(null);

        // Handle back press with discard dialog
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExit();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        // Starts at 0 so that a new-account screen stays open after a plain save; the edit-mode
        // branch below raises it to 1.
        finishAfterSave = 0;
        // Reference to the view model
        transactionModel = new ViewModelProvider(this).get(EntryViewModel.class);
        // The transactionModel obtained just above and this repository come from the same owner,
        // so they live for as long as this activity's ViewModel store.
        repository = new ViewModelProvider(this).get(TransactionViewModel.class);

        // Reference to the view model
        BusinessViewModel businessViewModel = new ViewModelProvider(this).get(BusinessViewModel.class);

        // Picks the button wording only. The default "paRe" gives the due/advance labels, and any
        // other stored value gives debit/credit; the sign rules in saveAccount are the same for
        // both.
        String crdrOpaRe = getSharedPreferences("crdrOrPaRe", Context.MODE_PRIVATE).getString("crdrOrPaRe", "paRe");
        // ViewModelProvider returns the same instance for the same owner and class, so this is the
        // same object as businessViewModel obtained above.
        BusinessViewModel tagViewModel = new ViewModelProvider(this).get(BusinessViewModel.class);
        amountText = String.valueOf(0);
        String aBusiness;
        // Default business: the first stored name. A null list makes it insert a Tag named after
        // the app and use the first name if the insert returns an id above zero; an empty list, or
        // a failed insert, leaves the default null.
        List<String> businessList = tagViewModel.getBusinessNames();
        if (businessList != null) {
            if (!businessList.isEmpty()) {
                aBusiness = businessList.get(0);
            } else
                aBusiness = null;
        } else {
            long businessNumber = tagViewModel.insertBusiness(new Tag(getResources().getString(R.string.app_name)));
            if (businessNumber > 0) {
                aBusiness = tagViewModel.getBusinessNames().get(0);
            } else
                aBusiness = null;
        }

        // The stored preference wins over the default, and the value is written back so the first
        // run persists it. Example: with no preference and names ["Shop"], business becomes "Shop"
        // and "Shop" is stored; with a stored "Home" the default is ignored.
        business = getSharedPreferences("business", Context.MODE_PRIVATE).getString("business", aBusiness);
        SharedPreferences.Editor editor2 = getSharedPreferences("business", Context.MODE_PRIVATE).edit();
        editor2.putString("business", business);
        editor2.apply();

        // With a null preference value neither branch runs and the layout's own button texts
        // remain.
        if (crdrOpaRe != null) {
            if (crdrOpaRe.equals("paRe")) {
                binding.debitButton.setText(getResources().getString(R.string.due));
                binding.creditButton.setText(getResources().getString(R.string.advance));
            } else {
                binding.debitButton.setText(getResources().getString(R.string.Debit));
                binding.creditButton.setText(getResources().getString(R.string.Credit));
            }
        }

        binding.removePictureButton.setVisibility(View.GONE);

        // Built from separate resources joined by spaces, so the word order is the same in every
        // language.
        String helperText = getResources().getString(R.string.add) + " " +
                getResources().getString(R.string.customer) + " " +
                getResources().getString(R.string.supplier) + " " +
                getResources().getString(R.string.Name);
        binding.nameLayout.setHelperText(helperText);

        // Load placeholder image using Glide
        Glide.with(AddActivity.this).load(R.drawable.ic_contact_project_stroke).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_contact_project_stroke)).into(binding.accountImage);

        // Title for the create mode; the edit-mode branch below replaces it once the extras are
        // read.
        setTitle(getResources().getString(R.string.add) + " " +
                getResources().getString(R.string.customer) + " / " +
                getResources().getString(R.string.supplier));

        String helperText2 = getResources().getString(R.string.hint) +
                getResources().getString(R.string.customer) + "," +
                getResources().getString(R.string.supplier) + " " +
                getResources().getString(R.string.Optional);
        binding.categoryLayout.setHelperText(helperText2);

        // Debit is selected by default
        binding.balanceTypeGroup.check(R.id.debitButton);

        // Dynamic decimal separator configurations
        char dividerString = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        // Digits plus both the point and the comma are accepted whatever the locale, because
        // saveAccount normalises and parses the separators itself.
        binding.amountLayout.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        String manufacturer = Build.MANUFACTURER;

        // For two listed device manufacturers, when the locale's decimal separator is a comma, the
        // amount field is switched to the phone input class.
        if ((manufacturer.toLowerCase().equals("samsung") || manufacturer.toLowerCase().equals("lge")) && Character.compare(dividerString, ',') == 0) {
            binding.amountLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // The stored country code wins over the one CountryUtils derives. A code found in the
        // comma-separator country list applies the same input-class switch for those
        // manufacturers, and the loop stops at the first match whether or not the switch was made.
        String countryCode = getSharedPreferences("countryCode", Context.MODE_PRIVATE).getString("countryCode", CountryUtils.getCountryCode(this));
        String[] CommaCountries = getResources().getStringArray(R.array.CommaSeparatorCountryCodes);
        for (String CommaCountryCode : CommaCountries) {
            if (countryCode != null && countryCode.equals(CommaCountryCode)) {
                if ((manufacturer.toLowerCase().equals("samsung") || manufacturer.toLowerCase().equals("lge")))
                    binding.amountLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            }
        }

        // Default visibility of optional child sub-widgets
        binding.categoryLayout.setVisibility(View.GONE);
        // These optional fields start hidden. businessLayout is not touched by the switch below,
        // so it is only ever shown in edit mode.
        binding.amountLayout.setVisibility(View.GONE);
        binding.balanceTypeGroup.setVisibility(View.GONE);
        binding.noteLayout.setVisibility(View.GONE);
        binding.businessLayout.setVisibility(View.GONE);

        // The switch shows or hides the optional fields
        binding.openingBalanceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Hiding the fields does not clear them; saveAccount reads the amount field regardless
            // of the switch, so text typed before switching off still becomes an opening balance.
            if (isChecked) {
                binding.categoryLayout.setVisibility(View.VISIBLE);
                binding.amountLayout.setVisibility(View.VISIBLE);
                binding.balanceTypeGroup.setVisibility(View.VISIBLE);
                binding.noteLayout.setVisibility(View.VISIBLE);
            } else {
                binding.categoryLayout.setVisibility(View.GONE);
                binding.amountLayout.setVisibility(View.GONE);
                binding.balanceTypeGroup.setVisibility(View.GONE);
                binding.noteLayout.setVisibility(View.GONE);
            }
        });

        // Reset first so that any path which does not find an edit-mode record leaves the screen
        // in create mode.
        account = null;
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            origin = intentExtras.getString("Class");
            // Edit mode closes after saving, hides save-and-new, and fills the fields from the
            // extras rather than from the database; only the record object is looked up by name.
            if (origin != null && origin.equals("EditAdd")) {
                finishAfterSave = 1;
                binding.saveAndNewButton.setVisibility(View.GONE);
                accountName = intentExtras.getString("accountName");
                accountNumber = intentExtras.getString("accountNumber");
                accountType = intentExtras.getString("accountType");
                picture = intentExtras.getString("accountPicture");
                String accountBusiness = intentExtras.getString("accountBusiness");
                binding.businessLayout.setVisibility(View.VISIBLE);
                binding.businessText.setText(accountBusiness);

                // The name from the extras is the lookup key; this same original name is later
                // used by deleteAccount and by the rename check in saveAccount.
                account = repository.getTransaction(accountName);
                setTitle(getResources().getString(R.string.Edit_Account));

                binding.nameLayout.getEditText().setText(accountName);
                binding.numberLayout.getEditText().setText(accountNumber);
                binding.categoryLayout.getEditText().setText(accountType);
                // Opening-balance widgets and the switch are hidden so they cannot be shown during
                // an edit, while category stays visible since an edit may change it.
                binding.balanceTypeGroup.setVisibility(View.GONE);
                binding.amountLayout.setVisibility(View.GONE);
                binding.categoryLayout.setVisibility(View.VISIBLE);
                binding.openingBalanceSwitch.setVisibility(View.GONE);
                binding.noteLayout.setVisibility(View.GONE);

                // The stored picture string is parsed back into a URI just for the preview;
                // picture keeps the string, so saving without choosing a new picture keeps the old
                // one.
                if (picture != null) {
                    Uri uri = Uri.parse(picture);
                    Glide.with(AddActivity.this).load(uri).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_contact_project_stroke)).into(binding.accountImage);
                    binding.removePictureButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only these three fields mark the form as edited; changes made by picking a picture, a
        // contact or a business alone do not trigger the discard dialog. The name field's end icon
        // asks for the contacts permission, and onContactsPermission then opens the picker.
        binding.nameLayout.getEditText().setOnTouchListener(touchListener);
        binding.numberLayout.getEditText().setOnTouchListener(touchListener);
        binding.categoryLayout.getEditText().setOnTouchListener(touchListener);

        // Pick a contact after asking for the contacts permission
        binding.nameLayout.setEndIconOnClickListener(v -> contactsPermissionLauncher.launch(Manifest.permission.READ_CONTACTS));

        // Category suggestions
        setupCategoryField();
    }

    /**
     * Creates the file for a new picture in the app folder on external storage.
     *
     * @param imageFlag 1 to create a picture file.
     * @return The file, or null for any other flag.
     */
    private File createImageFile(int imageFlag) {
        // Below Android Q the picture folder is a named directory under the external storage root;
        // the result of mkdirs is not checked, so a failure only shows up when the file is
        // written.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));
        if (!root.isDirectory()) {
            root.mkdirs();
        }
        File file = null;

        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());

        // Only flag 1 produces a File and updates picturePath; any other flag returns null and
        // leaves picturePath as it was. The file itself is not created here, only its path.
        if (imageFlag == 1) {
            file = new File(root.getPath() + File.separator + timeStamp + ".png");
            picturePath = file.getAbsolutePath();
        }

        return file;
    }

    /**
     * Handles the result of the storage and camera permission request.
     *
     * @param map The granted state of each requested permission.
     */
    private void onPermissionsResult(Map<String, Boolean> map) {
        // Every requested permission must be granted, except write storage from R on, which is
        // always reported denied there. An empty result map counts as granted.
        boolean permissionGranted = true;
        // Reached only below API 33, because both callers use permissionsLauncher just on those
        // versions.
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) {
                permissionGranted = false;
            }
        }
        // From Android Q on, pictures go into a user-chosen document tree. When the stored tree is
        // missing or empty the folder picker opens, and its callback resumes the same gallery or
        // camera step once a folder is stored.
        if (permissionGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                folderUri = getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                        Intent intentO = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intentO.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(intentO);
                    } else {
                        pictureUri = createPictureUri(1);
                        // pictureSource must already hold "camera" or "gallery" from the popup
                        // menu. For the gallery on Q and later, the document created here is the
                        // destination the gallery callback writes into; the camera writes its
                        // photo straight into it.
                        if (pictureSource.equals("gallery")) {
                            galleryLauncher.launch("image/*");
                        } else if (pictureSource.equals("camera")) {
                            cameraLauncher.launch(pictureUri);
                        }
                    }
                } catch (SecurityException e1) {
                    // A SecurityException, such as when the stored tree permission is no longer
                    // held, sends the user back to the folder picker instead of failing.
                    Intent intentO = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intentO.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intentO);
                }
            } else {
                // Below Q this goes through createImageFile, which also sets picturePath, and
                // wraps the file in a FileProvider URI that the camera can write to.
                pictureUri = createPictureUri(1);
            /*
            Creates a new path to save the image file.
             */
                if (pictureSource.equals("gallery")) {
                    galleryLauncher.launch("image/*");
                } else if (pictureSource.equals("camera")) {
                    cameraLauncher.launch(pictureUri);
                }
            }
        } else {
            // Any denied permission other than the exempted write permission ends the flow here
            // with a toast.
            Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the contact picker once the contacts permission is granted.
     *
     * @param isGranted The permission grant status.
     */
    private void onContactsPermission(Boolean isGranted) {
        // ACTION_PICK on the contacts list hands the chosen contact URI to contactPickerLauncher.
        if (isGranted) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            contactPickerLauncher.launch(intent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the camera permission result.
     *
     * @param isGranted The permission grant status.
     */
    private void onStoragePermission(Boolean isGranted) {
        // Used only by cameraPermissionLauncher, which is launched only on API 33 and above, so
        // this always leads to the camera and never reads pictureSource. A denial shows nothing.
        if (isGranted) {
            folderUri = getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                    Intent intentO = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intentO.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intentO);
                } else {
                    pictureUri = createPictureUri(1);
                    cameraLauncher.launch(pictureUri);
                }
            } catch (SecurityException e1) {
                // Unlike onPermissionsResult, a SecurityException here does not reopen the folder
                // picker; it shows both error toasts and stops.
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks whether unsaved changes should be discarded.
     *
     * @param dialogClickListener Called when the user chooses to discard.
     */
    private void showDiscardDialog(DialogInterface.OnClickListener dialogClickListener) {
        // The positive button runs the caller's listener, and the negative one only dismisses, so
        // keeping the edits leaves the screen and its fields as they were.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.Unsaved_Changes));
        builder.setPositiveButton(getResources().getString(R.string.Discard), dialogClickListener);
        builder.setNegativeButton(getResources().getString(R.string.Keep_Editing), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) {
                    dialog.dismiss();

                }

            }
        });

        builder.create().show();
    }

    /**
     * Closes the screen, asking first when fields were edited.
     */
    public void confirmExit() {
        // With no touched field the screen closes at once; otherwise finishing is left to the
        // dialog's discard button.
        if (!edited) {
            finish();
            return;
        }
        DialogInterface.OnClickListener discardListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        showDiscardDialog(discardListener);
    }

    /**
     * Lets the user pick the business of the account.
     */
    public void showAccountSuggestions() {
        // The list is read fresh each time the dialog opens. A pick changes business and the shown
        // text only; the category suggestions keep the list loaded for the old business in
        // onCreate.
        BusinessViewModel accountViewModel = new ViewModelProvider(this).get(BusinessViewModel.class);
        List<String> listNames = accountViewModel.getBusinessNames();
        final String[] names = listNames.toArray(new String[listNames.size()]);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.drop_down_suggestion_text_color, names);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                // The tapped position indexes the same array the adapter was built from, so
                // position and name always match.
                business = Arrays.asList(names).get(position);
                binding.businessText.setText(business);
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Deletes the account and its transactions.
     */
    public void deleteAccount() {
        // The deletion counts as successful when either the account delete or deleteEntriesForName returns a
        // non-zero value.
        int goneAccount = repository.deleteTransaction(account);
        // Both deletes run whatever the first returns, and entries are removed by the original
        // name from the extras, not by the text now in the name field. The screen closes only when
        // at least one delete reports a change.
        long transAccount = transactionModel.deleteEntriesForName(accountName);
        if (goneAccount == 0 && transAccount == 0) {
            Toast.makeText(this, getResources().getString(R.string.Deletion_Failed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.Account_Deleted), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Fills in the name, phone number and photo of a picked contact.
     */
    final ActivityResultLauncher<Intent> contactPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick returns no data and leaves the form unchanged.
                    Intent contactIntent = result.getData();
                    if (contactIntent != null) {
                        Uri contactUri = contactIntent.getData();
                        if (contactUri != null) {
                            // The picked contact row is read with the full projection; the id,
                            // display name, phone flag and photo URI are taken from its first row.
                            Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                if (cursor.getCount() > 0) {
                                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                                    String phoneNumber = "";
                                    // The contacts provider gives "1" for contacts with a number.
                                    // Only the first phone row is read, so a contact with several
                                    // numbers fills in just one, and a contact without any number
                                    // clears the number field to an empty string.
                                    if (hasPhone.equalsIgnoreCase("1")) {
                                        Cursor phoneCursor = getContentResolver().query(
                                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                                                null, null);
                                        if (phoneCursor != null) {
                                            phoneCursor.moveToFirst();
                                        }
                                        if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        }
                                        if (phoneCursor != null) {
                                            phoneCursor.close();
                                        }
                                    }

                                    // The photo URI may be null, in which case the no-image
                                    // drawable is shown and picture is set to null by the
                                    // assignment below.
                                    String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                                    if (photoUri != null) {
                                        Glide.with(AddActivity.this).load(photoUri).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_no_attached_image)).into(binding.accountImage);
                                        binding.removePictureButton.setVisibility(View.VISIBLE);

                                    } else {
                                        Glide.with(AddActivity.this).load(R.drawable.ic_no_attached_image).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_no_attached_image)).into(binding.accountImage);

                                    }

                                    binding.nameLayout.getEditText().setText(name);
                                    binding.numberLayout.getEditText().setText(phoneNumber);
                                    // pictureUri is cleared because saveAccount lets a non-null
                                    // pictureUri overwrite picture; without this an earlier camera
                                    // or gallery picture would replace the contact photo on save.
                                    picture = photoUri;
                                    pictureUri = null;
                                }

                                // The cursor is closed here only on the path where moveToFirst
                                // succeeded.
                                cursor.close();

                            }
                        }
                    }
                }
            });

    /**
     * Requests the contacts permission.
     */
    final ActivityResultLauncher<String> contactsPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> onContactsPermission(isGranted));

    /**
     * Requests the camera permission.
     */
    ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> onStoragePermission(isGranted));

    /**
     * Checks whether an account with the given name exists.
     *
     * @return True if the account exists.
     */
    public boolean accountExists(String accountName) {
        // Existence is decided purely by name, which is what saveAccount relies on to reject
        // duplicate names for new and renamed accounts.
        return repository.getTransaction(accountName) != null;
    }

    /**
     * Requests several permissions at once.
     */
    final ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    /**
     * Returns the destination for a new picture, or null when none could be made.
     */
    public Uri createPictureUri(int imageNumber) {

        Uri outputUri;
        // From Q on, a PNG document named with the timestamp pattern is created in the stored
        // tree, so a folder must already be stored before this runs; a tree that cannot be opened
        // or a failed creation gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
            String folderUriString = getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);
            Uri folderUriUri = Uri.parse(folderUriString);

            DocumentFile dir = DocumentFile.fromTreeUri(this, folderUriUri);
            DocumentFile file = null;
            if (dir != null) {
                file = dir.createFile("image/png", timeStamp);
            }
            if (file != null) {
                outputUri = file.getUri();
            } else {
                outputUri = null;
            }


        } else {
            // Below Q the number is passed to createImageFile, so only 1 yields a URI. The
            // FileProvider authority string must match the provider declared for the app, or
            // getUriForFile throws.
            File photoFile = createImageFile(imageNumber);
            if (photoFile != null) {
                outputUri = FileProvider.getUriForFile(this,
                        "creditdebit.creditdebit.provider", photoFile);
            } else {
                outputUri = null;
            }

        }
        return outputUri;
    }

    /**
     * Fits the bitmap into a w by w square keeping its aspect ratio, enlarging small images too.
     * Example with w = 400: 1200x800 has ratio 1.5, giving 400x266; 600x900 has ratio about 0.667,
     * giving 266x400; a square keeps 400x400 through the else branch.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int w) {
        int h;
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (ratio > 1) {
            h = (int) (w / ratio);
        } else {
            h = w;
            w = (int) (w * ratio);
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);

        return bitmap;

    }

    /**
     * Rotates, scales and stores a photo taken with the camera.
     */
    ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean cameraResult) {
                    // A true result means the camera wrote its photo into the URI it was launched
                    // with, which is the current pictureUri; false or a cancelled capture goes to
                    // the last branch.
                    if (cameraResult) {
                        Bitmap bitmap;
                        int sampleSize;
                        Matrix matrix;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // From Q on the photo is a document in the chosen tree. Its bounds are
                            // read first without decoding pixels, to pick a sample size before the
                            // full decode.
                            picturePath = pictureUri.getPath();
                            BitmapFactory.Options imageOptions = new BitmapFactory.Options();
                            imageOptions.inJustDecodeBounds = true;
                            try {
                                BitmapFactory.decodeStream(getContentResolver().openInputStream(pictureUri), null, imageOptions);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            int imageHeight = imageOptions.outHeight;
                            int imageWidth = imageOptions.outWidth;
                            sampleSize = 1;

                            // Halves the sizes until the width drops below 800 or the height below
                            // 1000. Example 4000x3000: 2000 and 1500 pass, so the sample becomes
                            // 2; then 1000 passes and 750 fails, so 2 is kept. Any width under
                            // 1600, including failed bounds, leaves 1.
                            while (true) {
                                imageWidth /= 2;
                                if (imageWidth < 800) {
                                    break;
                                }
                                imageHeight /= 2;
                                if (imageHeight < 1000) {
                                    break;
                                }
                                sampleSize *= 2;
                            }

                            imageOptions = new BitmapFactory.Options();
                            imageOptions.inSampleSize = sampleSize;
                            // The bitmap carried forward is the sampled decode from BitmapFactory
                            // that follows this block.
                            ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(),
                                    pictureUri);
                            try {
                                bitmap = ImageDecoder.decodeBitmap(source);
                            } catch (IOException e) {
                                e.printStackTrace();
                                bitmap = null;
                            }
                            try {
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(pictureUri), null, imageOptions);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            // A second PNG document, named with the timestamp pattern, is created
                            // in the stored folder to receive the rotated and scaled copy; the
                            // camera's own document is deleted after the copy is written.
                            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
                            String folderUriString = getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);
                            Uri folderUriUri = Uri.parse(folderUriString);
                            DocumentFile folder = DocumentFile.fromTreeUri(AddActivity.this, folderUriUri);
                            DocumentFile document = null;
                            if (folder != null) {
                                document = folder.createFile("image/png", timeStamp);
                            }
                            OutputStream out = null;
                            if (document != null) {
                                try {
                                    out = getContentResolver().openOutputStream((document.getUri()));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                }
                            }
                            // The orientation tag is read from a fresh stream of the original
                            // photo. Tag values 6, 3 and 8 are turned into 90, 180 and 270 degree
                            // rotations; any other value, or an IOException, keeps the bitmap as
                            // decoded.
                            if (bitmap != null) {
                                try {
                                    InputStream inputStream = AddActivity.this.getContentResolver().openInputStream(pictureUri);
                                    if (inputStream != null) {
                                        ExifInterface ei = new ExifInterface(inputStream);
                                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                        matrix = new Matrix();
                                        if (orientation == 6) {
                                            matrix.postRotate(90);
                                        } else if (orientation == 3) {
                                            matrix.postRotate(180);
                                        } else if (orientation == 8) {
                                            matrix.postRotate(270);
                                        }
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                                true); // rotating bitmap
                                    }
                                } catch (IOException e) {
                                }

                                // Fits the stored copy into 1000x1000. Example: a rotated
                                // 1500x2000 bitmap becomes 750x1000.
                                bitmap = scaleBitmap(bitmap, 1000);

                                try {
                                    // With no output stream, compress throws a
                                    // NullPointerException that is caught here; the return then
                                    // leaves the camera's document and pictureUri untouched.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                } catch (NullPointerException e) {
                                    Toast.makeText(AddActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // Only after the copy is written and closed is the original
                                    // photo removed, and pictureUri is then moved to the new
                                    // document so saveAccount stores the scaled copy.
                                    DocumentsContract.deleteDocument(getContentResolver(),
                                            pictureUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }

                                if (document != null)
                                    pictureUri = document.getUri();
                                Glide.with(AddActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(binding.accountImage);
                                binding.removePictureButton.setVisibility(View.VISIBLE);
                            } else {
                                // The decode failed, so the empty new document's stream is closed
                                // and pictureUri keeps the camera's document.
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Toast.makeText(AddActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            /**
                             * Takes a picture through the device camera, resizes it and saves the picture to the local app storage.
                             *
                             */
                            if (pictureState != 1) {
                                // Below Q the camera wrote into the file whose path
                                // createImageFile stored in picturePath. Nothing happens when that
                                // file is missing.
                                File photo = new File(picturePath);
                                if (photo.exists()) {
                                    binding.removePictureButton.setVisibility(View.VISIBLE);
                                    picturePath = picture;
                                    bitmap = BitmapFactory.decodeFile(photo.getPath());
                                    if (bitmap != null) {
                                        try {
                                            ExifInterface ei = new ExifInterface(photo.getPath());
                                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                            matrix = new Matrix();
                                            if (orientation == 6) {
                                                matrix.postRotate(90);
                                            } else if (orientation == 3) {
                                                matrix.postRotate(180);
                                            } else if (orientation == 8) {
                                                matrix.postRotate(270);
                                            }
                                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
                                        } catch (IOException e) {
                                        }
                                        // The stored picture is fitted into 400x400 and compressed
                                        // into memory before the camera's file is overwritten in
                                        // place, so pictureUri keeps naming the right file.
                                        bitmap = scaleBitmap(bitmap, 400);

                                        ByteArrayOutputStream bos = new ByteArrayOutputStream();

                                        try {
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                        } catch (NullPointerException e) {
                                            Toast.makeText(AddActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // createImageFile repoints picturePath to a new path and
                                        // the file is created empty there; the delete below
                                        // removes that same path, so the scaled image stays only
                                        // in the camera's file.
                                        File imageFile = createImageFile(1);
                                        if (imageFile != null) {
                                            try {
                                                imageFile.createNewFile();
                                            } catch (IOException e) {
                                            }
                                        }
                                        // The PNG bytes replace the camera's original file
                                        // contents.
                                        FileOutputStream fos = null;
                                        try {
                                            fos = new FileOutputStream(photo);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            fos.write(bos.toByteArray());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        (new File(picturePath)).delete();
                                        // The preview loads the rewritten file directly rather
                                        // than going through pictureUri.
                                        Glide.with(AddActivity.this).load(photo).apply(RequestOptions.circleCropTransform()).into(binding.accountImage);
                                    }
                                }
                            }
                            // Reset after every pre-Q result, so the next capture takes the same
                            // branch again.
                            pictureState = 0;
                        }

                        // Covers the Q branch, which does not reset the state itself; the early
                        // returns after a failed compress skip this reset.
                        if (pictureState != 1) {
                            pictureState = 0;
                        }
                    } else {
                        // A failed or cancelled capture clears pictureUri so that saveAccount
                        // keeps the previous picture value instead of pointing at an empty
                        // destination.
                        pictureUri = null;
                    }
                }
            });

    /**
     * Stores the folder picked for pictures, then continues with the gallery or the camera.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Cancelling the folder picker ends the flow without a toast or a retry.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Uri treeUri = data.getData();
                        if (treeUri != null) {
                            // Only the read and write grant bits from the result may be passed to
                            // takePersistableUriPermission, so the intent flags are masked to
                            // those two before persisting.
                            int takeFlags = data.getFlags() &
                                    (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                            // Remember the selected folder
                            SharedPreferences.Editor editor = getSharedPreferences("folderUri", Context.MODE_PRIVATE).edit();
                            // The stored tree string lets later flows, including those after a
                            // restart, skip the picker while the permission is still held.
                            editor.putString("folderUri", treeUri.toString());
                            editor.apply();
                            // Continues exactly as the permission handlers do, choosing the
                            // launcher from pictureSource.
                            pictureUri = createPictureUri(1);
                            if (pictureSource.equals("gallery")) {
                                galleryLauncher.launch("image/*");

                            } else if (pictureSource.equals("camera")) {
                                cameraLauncher.launch(pictureUri);
                            }
                        }
                    }
                }
            });

    /**
     * Stores a rotated and scaled copy of a picture chosen from the gallery.
     */
    ActivityResultLauncher<String> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new
                    ActivityResultCallback<Uri>() {
                        @Override
                        public void onActivityResult(Uri albumResult) {
                            // A null result means the user backed out of the picker; pictureUri is
                            // then cleared in the last branch.
                            if (albumResult != null) {
                                Bitmap bitmap;
                                InputStream inputStream;

                                // Bounds are read first so the full decode can be sampled down;
                                // the same stream-opening pattern is repeated for the decode and
                                // for the orientation tag.
                                BitmapFactory.Options imageOptions = new BitmapFactory.Options();
                                imageOptions.inJustDecodeBounds = true;
                                try {
                                    BitmapFactory.decodeStream(getContentResolver().openInputStream(albumResult), null, imageOptions);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                int imageHeight = imageOptions.outHeight;
                                int imageWidth = imageOptions.outWidth;

                                int sampleSize = 1;

                                // Halves until width is below 300 or height below 400. Example
                                // 3000x4000: samples 2, 4 and 8 pass at 1500x2000, 750x1000 and
                                // 375x500, then 187 fails, so the decode is 375x500 and
                                // scaleBitmap makes it 300x400.
                                while (true) {
                                    imageWidth /= 2;
                                    if (imageWidth < 300) {
                                        break;
                                    }
                                    imageHeight /= 2;
                                    if (imageHeight < 400) {
                                        break;
                                    }
                                    sampleSize *= 2;
                                }

                                // A fresh Options object is needed because the first one still has
                                // inJustDecodeBounds set, which would return no pixels.
                                imageOptions = new BitmapFactory.Options();
                                imageOptions.inSampleSize = sampleSize;

                                // A missing source leaves bitmap null, which the check below turns
                                // into an error toast without touching pictureUri.
                                try {
                                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(albumResult), null, imageOptions);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    bitmap = null;
                                }

                                // Rotation uses the same tag-to-degree rules as the camera flow;
                                // an unreadable tag keeps the decoded orientation.
                                if (bitmap != null) {
                                    try {
                                        inputStream = getContentResolver().openInputStream(albumResult);
                                        if (inputStream != null) {
                                            ExifInterface ei = new ExifInterface(inputStream);
                                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                            Matrix matrix = new Matrix();
                                            if (orientation == 6) {
                                                matrix.postRotate(90);
                                            } else if (orientation == 3) {
                                                matrix.postRotate(180);
                                            } else if (orientation == 8) {
                                                matrix.postRotate(270);
                                            }
                                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                                    true); // rotating bitmap
                                        }
                                    } catch (IOException e) {
                                    }

                                    // Every gallery picture is stored at most 400 pixels on its
                                    // longer side.
                                    bitmap = scaleBitmap(bitmap, 400);
                                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());

                                    OutputStream out = null;
                                    // From Q on the copy goes into the document created before the
                                    // picker was launched, which pictureUri already names. A
                                    // missing stream makes compress throw, caught as the
                                    // NullPointerException, and the method returns with an error
                                    // toast.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        try {
                                            out = getContentResolver().openOutputStream(pictureUri);

                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        } catch (NullPointerException e) {
                                            Toast.makeText(AddActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        if (out != null) {
                                            try {
                                                out.close();
                                            } catch (IOException e) {
                                                showToast(getResources().getString(R.string.newFileError));
                                            }
                                        }
                                    } else {
                                        // Below Q the copy goes to a new timestamp-named file in
                                        // the app folder, and pictureUri is replaced with that
                                        // file's URI, so the FileProvider destination made before
                                        // the launch is left unused.
                                        File sdCard = Environment.getExternalStorageDirectory();
                                        File dir = new File(sdCard.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));
                                        if (!dir.isDirectory()) {
                                            dir.mkdirs();
                                        }
                                        File file = new File(dir, timeStamp + ".png");
                                        try {
                                            out = new FileOutputStream(file);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            out.flush();
                                            out.close();
                                            bitmap.recycle();
                                        } catch (Exception e) {
                                            Toast.makeText(AddActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                        }
                                        // Set even when writing failed, so the preview and a later
                                        // save point at this file regardless.
                                        pictureUri = Uri.fromFile(file);
                                    }

                                    Glide.with(AddActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(binding.accountImage);
                                    binding.removePictureButton.setVisibility(View.VISIBLE);
                                    // picture is cleared so that, on save, the new pictureUri
                                    // alone decides the stored picture.
                                    picture = null;
                                } else {
                                    showToast(getResources().getString(R.string.newFileError));
                                }
                            } else {
                                // Cleared on cancel so a destination document that was never
                                // written is not saved as the picture.
                                pictureUri = null;
                            }
                        }
                    });

    /**
     * Asks for storage access before picking a picture from the gallery.
     */
    public void requestStoragePermission() {
        // From API 33 no storage permission is requested; access comes only from the stored
        // document tree. Below 33 both storage permissions are requested, and onPermissionsResult
        // then follows pictureSource, which the popup has set to "gallery".
        if (Build.VERSION.SDK_INT >= 33) {
            folderUri = getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);

                } else {
                    // The destination document must exist before the gallery opens, since the
                    // gallery callback writes into pictureUri on Q and later.
                    pictureUri = createPictureUri(1);
                    galleryLauncher.launch("image/*");
                }
            } catch (SecurityException e1) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        } else {
            permissionsLauncher.launch(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }

    /**
     * Offers the existing categories of the business as suggestions.
     */
    public void setupCategoryField() {
        // The layout's category field must be a MaterialAutoCompleteTextView, or this cast throws.
        MaterialAutoCompleteTextView editText = (MaterialAutoCompleteTextView) binding.categoryLayout.getEditText();
        // Suggestions are the names stored for the business chosen in onCreate; picking another
        // business later does not reload them.
        List<String> categories = repository.getNamesFor(business);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.drop_down_suggestion_text_color,
                categories
        );

        editText.setAdapter(adapter);
        editText.setThreshold(0);
        editText.setDropDownBackgroundResource(R.color.drop_down_color);

        // Writes the picked suggestion into the field explicitly, so the exact item text is what
        // saveAccount later trims and stores.
        editText.setOnItemClickListener((parent, view, position, id) -> {
            String selectedItem = parent.getItemAtPosition(position).toString();
            binding.categoryLayout.getEditText().setText(selectedItem);
        });
    }

    /**
     * Both fields are cleared because saveAccount takes pictureUri first and picture second; only
     * the reference is dropped, no file or document is deleted.
     */
    public void clearPicture() {
        pictureUri = null;
        picture = null;
        Glide.with(AddActivity.this).load(R.drawable.ic_contact_project_stroke).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_contact_project_stroke)).into(binding.accountImage);
        binding.removePictureButton.setVisibility(View.GONE);
    }

    /**
     * Asks for the camera permission, together with storage below Android 13.
     */
    public void requestCameraPermission() {
        // On API 33 and above only the camera permission is asked for, and its handler goes
        // straight to the camera. Below that, storage is requested too and onPermissionsResult
        // follows pictureSource, which the popup has set to "camera".
        if (Build.VERSION.SDK_INT >= 33) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            permissionsLauncher.launch(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }

    /**
     * Shared by the validation messages in saveAccount and the gallery callback.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Validates the form and creates or updates the account.
     */
    public void saveAccount() {
        // A fresh camera, gallery or edit-mode picture in pictureUri replaces whatever picture
        // already holds.
        if (pictureUri != null) {
            picture = pictureUri.toString();
        }
        // Read the account name, number and category
        String name = binding.nameLayout.getEditText().getText().toString().trim();
        // amountText here is the account number field, not the opening balance; an empty field is
        // stored as "0".
        amountText = binding.numberLayout.getEditText().getText().toString().trim();
        category = binding.categoryLayout.getEditText().getText().toString().trim();

        // Check if account fields are blank
        if (TextUtils.isEmpty(category)) {
            category = getResources().getString(R.string.others); // Default category
        }

        if (TextUtils.isEmpty(amountText)) {
            amountText = String.valueOf(0); // Set default number as zero
        }

        // The opening balance is read whether or not the switch is on, so hidden text still
        // counts.
        String debitTrimmed = binding.amountLayout.getEditText().getText().toString().trim();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // With an Arabic default locale the parse uses the en-US number format instead of the
        // Arabic one.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            nf = NumberFormat.getInstance(new Locale("en", "US"));
        }

        // setParseBigDecimal makes parse return a BigDecimal, which the cast below depends on; a
        // non-DecimalFormat instance would make that cast fail.
        if (nf instanceof DecimalFormat) {
            ((DecimalFormat) nf).setParseBigDecimal(true);
        }

        // Compute account opening balance
        if (TextUtils.isEmpty(debitTrimmed)) {
            // No amount text means no opening balance and no opening-balance entry.
            amount = 0;
        } else {
            // Every character except digits, points and commas is removed first, so the amount can
            // never be negative. If the normalised text reaches the parser as 12.345 and the
            // currency has two fraction digits, HALF_UP gives 12.35. A parse failure returns
            // before anything is written.
            try {
                amount =
                        ((BigDecimal) nf.parse(CurrencyDisplayHelper.withDecimalPoint(debitTrimmed.replaceAll("[^\\d.,]", ""), nf)))
                                .setScale(CurrencyDisplayHelper.getCurrencyFractionDigits(this), RoundingMode.HALF_UP).doubleValue();
            } catch (ParseException e) {
                showToast(getResources().getString(R.string.incorrectcurrencyformat));
                return;
            }
        }

        // Check if the EditText has an empty name (required field) and show a toast if so
        if (TextUtils.isEmpty(name)) {
            // Without a name nothing is saved and the form keeps all its values, including the
            // finishAfterSave flag.
            showToast(getResources().getString(R.string.account_name_required));
        } else {
            // Editing an existing account
            if (origin != null && origin.equals("EditAdd")) {
                // Two separate checks follow on the original name: a rename and an in-place
                // update. The rename branch does not change accountName, so at most one of them
                // runs.
                if (origin != null && origin.equals("EditAdd")) {
                    // Name changed for account
                    if (!name.equals(accountName)) {
                        // The new name is already taken
                        if (accountExists(name)) {
                            // Renaming onto a taken name stops here; the screen stays open with
                            // the typed values kept.
                            showToast(getResources().getString(R.string.Name_Exists));
                            return;
                        } else {
                            // The record's fields are used as follows: setNote takes the name,
                            // setCategory the number, setAccount the category, setTitle the
                            // picture string and setDescription the business.
                            account.setNote(name);
                            // Check if category is blank and set default value if so
                            if (TextUtils.isEmpty(category))
                                category = getResources().getString(R.string.others);

                            // The record loaded in onCreate is updated in place; if that lookup
                            // had found nothing this would fail, since account would be null.
                            account.setCategory(amountText);
                            account.setAccount(category);
                            account.setTitle(picture);
                            account.setDescription(business);

                            // Update the renamed account
                            int updatedId = repository.updateTransaction(account);

                            // updateTransaction reports zero for no changed row. On success the
                            // business entries are moved from the old name to the new name, so
                            // they stay attached to the renamed account.
                            if (updatedId == 0) {
                                // Nothing was updated, inform the user the update has failed
                                showToast(getResources().getString(R.string.Update_Failed));
                            } else {
                                // Update the account in the other transactions tables
                                transactionModel.renameNameInBusinessEntries(accountName, name, business);

                                // Inform the user the update has succeeded
                                showToast(getResources().getString(R.string.Account_Updated));
                            }
                        }
                    }

                    // The name has not been changed
                    if (name.equals(accountName)) {
                        // The record is reloaded here instead of reusing the one loaded in
                        // onCreate, and the name is left unchanged while number, category, picture
                        // and business are replaced.
                        Transaction updateTransaction = repository.getTransaction(accountName);
                        if (!TextUtils.isEmpty(amountText))
                            accountNumber = amountText;
                        else
                            accountNumber = String.valueOf(0);

                        updateTransaction.setCategory(accountNumber);
                        updateTransaction.setAccount(category);
                        updateTransaction.setTitle(picture);
                        updateTransaction.setDescription(business);

                        // Update the account if the account name has not been changed
                        int updatedId = repository.updateTransaction(updateTransaction);

                        // In edit mode the screen closes after this whether or not the update
                        // succeeded, because finishAfterSave is 1.
                        if (updatedId == 0) {
                            // Nothing was updated, inform the user the update has failed
                            Toast.makeText(this, getResources().getString(R.string.Update_Failed), Toast.LENGTH_SHORT).show();
                        } else {
                            // Update the account in the other transactions tables
                            transactionModel.renameNameInBusinessEntries(accountName, name, business);

                            // Inform the user the update has succeeded
                            showToast(getResources().getString(R.string.Account_Updated));
                        }
                    }
                }
                // Check if the account exists by querying the account names
            } else if (accountExists(name)) {
                // Account already exists, inform the user and clear the name field
                binding.nameLayout.getEditText().setText("");
                // A duplicate new name clears the name field and refocuses it; everything else on
                // the form, including the amount and picture, is kept for a retry.
                binding.nameLayout.getEditText().requestFocus();
                showToast(getResources().getString(R.string.Name_Exists));
                return;
            } else {
                if (!TextUtils.isEmpty(amountText))
                    accountNumber = amountText;
                else
                    accountNumber = String.valueOf(0);

                // The date and time are taken from two Calendar instances and read separately.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);

                // The two-digit pattern pads every part, so hour 9 becomes "09" and month index 0
                // becomes "01" after the +1, since Calendar months start at 0. The four-digit year
                // passes through unchanged, giving "yyyy-MM-dd HH:mm:ss".
                DecimalFormat decimalFormat = new DecimalFormat("00");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                String timeString = decimalFormat.format(hour) + ":" + decimalFormat.format(minute) +
                        ":" + decimalFormat.format(second);
                String dateString = decimalFormat.format(year) + "-" + decimalFormat.format(month + 1) +
                        "-" + decimalFormat.format(day);
                String dateTime = (dateString + " " + timeString);

                // Credit keeps the amount positive on the record; debit, the default selection,
                // negates it. Example: 50 as a debit stores -50 with debitAmount 50 and
                // creditAmount 0; as a credit it stores 50 with creditAmount 50.
                if (binding.balanceTypeGroup.getCheckedRadioButtonId() == R.id.creditButton) {
                    creditAmount = amount;
                    debitAmount = 0;
                } else {
                    debitAmount = amount;
                    creditAmount = 0;
                    amount = 0 - amount;
                }

                if (TextUtils.isEmpty(category)) {
                    category = getResources().getString(R.string.others);
                }

                // Same field mapping as in the edit branch, plus the signed opening balance in
                // setAmount.
                Transaction newTransaction = new Transaction();
                newTransaction.setNote(name);
                newTransaction.setCategory(accountNumber);
                newTransaction.setAmount(amount);
                newTransaction.setAccount(category);
                newTransaction.setTitle(picture);
                newTransaction.setDescription(business);

                // Create a new row for customer in the database
                long newRowAccountId = repository.insertTransaction(newTransaction);
                // Only an id of zero is treated as a failed insert; any other returned value
                // counts as success.
                if (newRowAccountId == 0) {
                    // If the ID is set to zero, inform the user the insert has failed
                    Toast.makeText(this, getResources().getString(R.string.Account_not_Created), Toast.LENGTH_SHORT).show();
                } else {
                    // If the ID is not set to zero, inform the user the insert has succeeded
                    Toast.makeText(this, getResources().getString(R.string.Account_Created), Toast.LENGTH_SHORT).show();

                    // The opening-balance entry is written only for a non-zero amount and only
                    // after the record insert succeeded. Its note is the opening-balance label, a
                    // newline, then the trimmed note text, which may be empty.
                    if (amount != 0) {
                        String openingBalanceNote = getResources().getString(R.string.opening_balance) + "\n" + binding.noteLayout.getEditText().getText().toString().trim();
                        // Parse the current date and time
                        DateFormat inputFormatter = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.getDefault()
                        );
                        // The date string is parsed back with the same pattern to get epoch
                        // milliseconds; a parse failure leaves the timestamp at 0.
                        Date date = null;
                        try {
                            date = inputFormatter.parse(dateTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        long transactionDate = 0;
                        if (date != null) {
                            transactionDate = date.getTime();
                        }

                        // Record the opening balance as a transaction
                        NoteDetails listelem = new NoteDetails();
                        // The entry carries the account name as its tag, the date string as its
                        // title, the business as its note, the credit side in setAmount, the debit
                        // side in setRate and a zero total; exactly one of the two sides is
                        // non-zero.
                        listelem.setTag(name);
                        listelem.setTitle(dateTime);
                        listelem.setNote(business);
                        listelem.setTimestamp(transactionDate);
                        listelem.setAmount(creditAmount);
                        listelem.setRate(debitAmount);
                        listelem.setTotal(0);
                        listelem.setCategory(openingBalanceNote);
                        // The same instance as transactionModel, since both come from this
                        // activity's provider.
                        EntryViewModel listViewModel2 = new ViewModelProvider(this).get(EntryViewModel.class);
                        listViewModel2.insertEntryOnly(listelem);
                    }
                }
            }
            // Return to the accounts list when opened for a transfer
            if (origin != null && origin.equals("Transfer")) {
                // With the "Transfer" origin, AccountsActivity is opened after the save; this
                // screen also closes only when finishAfterSave is 1.
                Intent accountsIntent = new Intent(this, AccountsActivity.class);
                startActivity(accountsIntent);
            }

            // Clearing origin stops a following save-and-new from repeating the transfer
            // navigation, and from taking the edit branches.
            origin = "";
            if (finishAfterSave == 1) {
                finish();
            } else {
                // The form is reset for the next account. The category text, the switch state, the
                // chosen balance type and the edited flag are kept.
                accountNumber = null;
                amount = 0;
                picture = null;
                creditAmount = 0;
                debitAmount = 0;
                binding.noteLayout.getEditText().getText().clear();
                binding.nameLayout.getEditText().getText().clear();
                binding.numberLayout.getEditText().getText().clear();
                binding.amountLayout.getEditText().getText().clear();

                pictureUri = null;
                picture = null;
                Glide.with(AddActivity.this).load(R.drawable.ic_contact_project_stroke).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_contact_project_stroke)).into(binding.accountImage);
                binding.removePictureButton.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Returning false lets the touch continue to the field, so focusing and cursor placement still
     * work. Touching without typing also counts as an edit.
     */
    private final View.OnTouchListener touchListener =
            new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    edited = true;

                    return false;
                }
            };
    /**
     * Bound through data binding; the stored context is not used by any handler, which all call
     * the outer activity directly.
     */
    public class ClickHandler {
        Context context;

        public ClickHandler(Context context) {
            this.context = context;
        }

        public void onAccountListClick(View view) {
            showAccountSuggestions();
        }

        public void onCameraClick(View view) {
            openCamera(view);
        }

        /**
         * The flag is raised before saving, so a save that fails validation leaves it at 1 for
         * later saves too.
         */
        public void onSaveAndCloseClick(View view) {
            finishAfterSave = 1;
            saveAccount();
        }

        public void onClearPictureClick(View view) {
            clearPicture();
        }

        public void onSaveClick(View view) {
            saveAccount();
        }
    }

    /**
     * Inflates the menu; the delete item is only shown when editing an account.
     *
     * @return Always true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Called after onCreate has looked up account, which the visibility check depends on.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_add, menu);
        // If this is a new account, hide the "delete" menu item.
        if (account == null) {
            // account is null for a new account and also in edit mode when the name lookup found
            // nothing, so Delete is hidden in both cases.
            MenuItem menuItem = menu.findItem(R.id.Delete);
            menuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Asks for confirmation before deleting the account.
     *
     * @return True if the item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete only acts after the confirmation dialog; every other item goes to the superclass.
        int menuItemSelected = item.getItemId();
        if (menuItemSelected == R.id.Delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.Delete_Account));
            builder.setMessage(getResources().getString(R.string.account_delete_message));
            builder.setPositiveButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    deleteAccount();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            AlertDialog dialog1 = builder.create();
            dialog1.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // Restore the picture URI
        pictureUri = savedState.getParcelable("file_uri");
        // These three fields tie a running camera or gallery request to this activity, so after
        // recreation the result callbacks still find their destination and the chosen source.
        picturePath = savedState.getString("picture_path");
        pictureSource = savedState.getString("picture_source");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keep the picture URI across recreation
        outState.putParcelable("file_uri", pictureUri);
        // Saved alongside the URI so a pre-Q capture still finds its file path after recreation.
        outState.putString("picture_path", picturePath);
        outState.putString("picture_source", pictureSource);
    }

    public void openCamera(View v) {
        // Read here, but each permission handler reads the stored folder again before using it.
        folderUri = getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);

        // Create a context wrapper with the style
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);
        // The popup uses the application context wrapped in the popup menu style, so it follows
        // that style rather than the activity theme.
        PopupMenu popup = new PopupMenu(wrapper, v);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.customer_picture_menu, popup.getMenu());
        // Force the menu icons to show
        try {
            // PopupMenu has no public switch for showing icons, so its internal helper is reached
            // by reflection; any failure is swallowed and the menu opens without icons.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, true);
        } catch (Exception e) {
            // The menu still works without icons
        }
        // The click listener is set right after showing, before any tap can be delivered.
        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // pictureSource is set before the permission request because the permission and
                // folder callbacks read it to decide between camera and gallery; any other item is
                // consumed without action.
                if (itemId == R.id.Camera) {
                    pictureSource = "camera";
                    requestCameraPermission();
                    return true;
                } else if (itemId == R.id.Gallery) {
                    pictureSource = "gallery";
                    requestStoragePermission();
                    return true;
                } else
                    return true;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Close the screen when the up button is pressed
        finish();
        // The up button closes the screen directly, without the discard dialog that confirmExit
        // shows for edited forms.
        return true;
    }
}
