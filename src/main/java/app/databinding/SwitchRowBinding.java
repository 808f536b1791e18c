/*
 * Holds the three views of a switch row (a label TextView, a SwitchCompat and the root
 * LinearLayout), filled once by a subclass through the protected constructor. No variable is
 * declared, so the row's state is set on the views directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SwitchRowBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView denomination;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchMaterial;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    protected SwitchRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView denomination
        , androidx.appcompat.widget.SwitchCompat switchMaterial
        , android.widget.LinearLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.denomination = denomination;
        this.switchMaterial = switchMaterial;
        this.rootLayout = rootLayout;
    }
}
