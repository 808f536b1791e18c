/*
 * Shares the invoice image and message with WhatsApp. When the transaction's category field holds
 * at least three characters, it is treated as the phone number and sent as the jid. The country
 * code comes from the preference saved by LanguageActivity, with CountryUtils as the fallback, and
 * withCountryCode turns the number into that prefix plus digits. Shorter or empty numbers get the
 * same share without a jid.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;

import app.ledger.Transaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.CountryUtils;

class WhatsAppShareListener implements View.OnClickListener {

    final InvoiceActivity invoiceActivity;
    final Transaction transaction;
    final String message;
    final BottomSheetDialog dialog;

    WhatsAppShareListener(InvoiceActivity invoiceActivity, Transaction transaction, String message,
                          BottomSheetDialog dialog) {
        this.invoiceActivity = invoiceActivity;
        this.transaction = transaction;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String smsNumber = transaction.getCategory();
        SharedPreferences countryCodePref = invoiceActivity.getSharedPreferences("countryCode", Context.MODE_PRIVATE);
        // The CountryUtils fallback is evaluated on every click, even when the preference exists,
        // because Java evaluates arguments first.
        String countryCode = countryCodePref.getString("countryCode", CountryUtils.getCountryCode(invoiceActivity));

        if (!TextUtils.isEmpty(smsNumber) && smsNumber.length() >= 3) {
            smsNumber = withCountryCode(smsNumber, countryCode);
            try {
                String raw_number = PhoneNumberUtils.stripSeparators(smsNumber);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.putExtra(Intent.EXTRA_STREAM, invoiceActivity.shareUri);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.setType("image/*");
                sendIntent.putExtra("jid", raw_number + "@s.whatsapp.net");
                sendIntent.setPackage("com.whatsapp"); // WhatsApp
                try {
                    invoiceActivity.startActivity(sendIntent);
                } catch (android.content.ActivityNotFoundException ignored) {

                }
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On this path, the sheet stays open after the launch.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, message);
            share.putExtra(Intent.EXTRA_STREAM, invoiceActivity.shareUri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("image/*");
            share.setPackage("com.whatsapp");
            try {
                invoiceActivity.startActivity(share);
            } catch (android.content.ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Prepends the country code unless the number already starts with it or with "+"; a leading
     * trunk zero is replaced by the code, e.g. code "91" and "9876543210" gives "919876543210".
     * Separators are stripped.
     */
    static String withCountryCode(String number, String countryCode) {
        // Only plus signs are removed from the code, so +91 and 91 behave the same.
        String code = countryCode.replace("+", "");
        number = PhoneNumberUtils.stripSeparators(number);
        if (number.startsWith("+")) {
            // The number's own code is kept; for example, +1 555-0100 becomes +15550100 after
            // stripping, then 15550100.
            return number.substring(1);
        } else if (number.startsWith("0")) {
            // The pattern removes every leading zero, not just one; for example, code 92 and 00300
            // gives 92300.
            return code + number.replaceFirst("^0+", "");
        } else if (!number.startsWith(code)) {
            return code + number;
        }
        // Reached when the number already starts with the code, so a number like 919876543210 with
        // code 91 comes back unchanged.
        return number;
    }
}
