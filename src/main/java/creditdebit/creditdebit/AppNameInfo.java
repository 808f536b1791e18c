/*
 * Holds one name string, set once at construction and never exposed.
 */
package creditdebit.creditdebit;

/**
 * The app name kept by SignInViewModel.
 */
public class AppNameInfo {
    private final String name;

    public AppNameInfo(String name) {
        this.name = name;
    }
}
