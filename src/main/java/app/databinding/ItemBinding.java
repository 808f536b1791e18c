/*
 * Declares the item screen's view fields and the bindable ItemClickHandlers variable, with inflate
 * helpers that load activity_item through a binding component. A concrete subclass passes the
 * views in constructor order and implements setHandler.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.ItemActivity;
import creditdebit.creditdebit.R;

public abstract class ItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView itemCountText;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final HorizontalScrollView selectItemScroll;

  @NonNull
  public final TextView selectItemText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final TextView totalItemText;

  @NonNull
  public final TextView totalText;

  /**
   * Bindable variable that the subclass stores in setHandler and reads while binding.
   */
  @Bindable
  protected ItemActivity.ItemClickHandlers handler;

  /**
   * Parameter order differs from field order: selectItemText is the third parameter but is
   * declared later, so callers must follow this signature. Each field is stored from the parameter
   * of the same name.
   */
  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, TextView buttonText, TextView selectItemText, AppBarLayout appBar,
      LinearLayout bottomView, LinearLayout buttonsLayout, TextView itemCountText,
      CoordinatorLayout coordinator, TextView searchText, RecyclerView recyclerView,
      EditText searchField, HorizontalScrollView selectItemScroll, Toolbar toolbar,
      Toolbar toolbar2, TextView totalItemText, TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.buttonText = buttonText;
    this.appBar = appBar;
    this.bottomView = bottomView;
    this.buttonsLayout = buttonsLayout;
    this.itemCountText = itemCountText;
    this.coordinator = coordinator;
    this.searchText = searchText;
    this.recyclerView = recyclerView;
    this.searchField = searchField;
    this.selectItemScroll = selectItemScroll;
    this.selectItemText = selectItemText;
    this.toolbar = toolbar;
    this.toolbar2 = toolbar2;
    this.totalItemText = totalItemText;
    this.totalText = totalText;
  }

  /**
   * Abstract; the concrete subclass decides how a new handler reaches the views.
   */
  public abstract void setHandler(@Nullable ItemActivity.ItemClickHandlers handler);

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a view hierarchy.
    return ViewDataBinding.<ItemBinding>inflateInternal(inflater, R.layout.activity_item, null, false, component);
  }
}
