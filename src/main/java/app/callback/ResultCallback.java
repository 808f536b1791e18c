/*
 * Reports an outcome: a response string with WorkManager Data, or an error string.
 */
package app.callback;

import androidx.work.Data;

public interface ResultCallback {

    void onSuccess(String response, Data additionalInfo);

    void onFailure(String error);
}
