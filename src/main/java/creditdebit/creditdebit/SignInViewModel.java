/*
 * Keeps one AppNameInfo reference on a ViewModel. It starts null and keeps whatever value was last
 * set, unchecked, until the ViewModel is cleared.
 */
package creditdebit.creditdebit;

import androidx.lifecycle.ViewModel;

/**
 * Holds the app name shown by the sign-in screen across configuration changes.
 */
public class SignInViewModel extends ViewModel {
    private AppNameInfo appNameInfo;

    public AppNameInfo getAppNameInfo() {
        return appNameInfo;
    }

    public void setAppNameInfo(AppNameInfo appNameInfo) {
        this.appNameInfo = appNameInfo;
    }
}
