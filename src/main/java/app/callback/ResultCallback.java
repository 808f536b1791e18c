package app.callback;

import androidx.work.g_2;

/**
 * Delivers the outcome of a request: a response on success, or an error message on failure.
 */
public interface ResultCallback {

    void onSuccess(String response, g_2 additionalInfo);

    void onFailure(String error);
}
