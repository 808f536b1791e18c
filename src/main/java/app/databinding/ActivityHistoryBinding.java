/*
 * Holds typed references to the views of a layout and a slot for an
 * ItemSummaryFragment.ClickHandler, on androidx data binding. A concrete subclass finds the views
 * and passes them to the constructor, which stores each one in a final field. The handler is kept
 * in mHandler and supplied through the abstract setHandler, whose implementation decides which
 * views forward clicks to it.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import creditdebit.creditdebit.ItemSummaryFragment;

public abstract class ActivityHistoryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView appBarTitleView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialTextView firstLabelView;

  @NonNull
  public final MaterialTextView secondLabelView;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final MaterialTextView thirdLabelView;

  @NonNull
  public final TextView sortView;

  @NonNull
  public final ImageButton sortButton;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final MaterialTextView fourthLabelView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView fifthLabelView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  @NonNull
  public final TextView firstTabView;

  @NonNull
  public final TextView secondTabView;

  /**
   * This is the androidx.appcompat Toolbar rather than android.widget.Toolbar, which is the type
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialTextView totalView;

  @NonNull
  public final MaterialTextView balanceView;

  /**
   * Protected so the implementing subclass can read it when attaching listeners. It has no
   * initializer, so it is null until a handler is set.
   */
  protected ItemSummaryFragment.ClickHandler mHandler;

  /**
   * Views arrive in a fixed positional order, and many share a type such as TextView or
   * MaterialTextView. A subclass that swaps two such arguments still compiles but stores the wrong
   * views in those fields. _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected ActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView titleView, AppBarLayout appBar, TextView appBarTitleView,
      CoordinatorLayout coordinatorLayout, MaterialTextView subtitleView, TextView headerView,
      LinearLayout headerLayout, LinearLayout contentLayout, MaterialTextView firstLabelView,
      MaterialTextView secondLabelView, ImageButton filterButton, LinearLayout filterLayout,
      MaterialTextView thirdLabelView, TextView sortView, ImageButton sortButton,
      LinearLayout sortLayout, MaterialTextView fourthLabelView, TextView countView,
      RecyclerView recyclerView, MaterialTextView fifthLabelView, TextView emptyTextView,
      HorizontalScrollView tabScrollView, TextView firstTabView, TextView secondTabView,
      Toolbar toolbar, LinearLayout bottomLayout, MaterialTextView totalView,
      MaterialTextView balanceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.appBar = appBar;
    this.appBarTitleView = appBarTitleView;
    this.coordinatorLayout = coordinatorLayout;
    this.subtitleView = subtitleView;
    this.headerView = headerView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.firstLabelView = firstLabelView;
    this.secondLabelView = secondLabelView;
    this.filterButton = filterButton;
    this.filterLayout = filterLayout;
    this.thirdLabelView = thirdLabelView;
    this.sortView = sortView;
    this.sortButton = sortButton;
    this.sortLayout = sortLayout;
    this.fourthLabelView = fourthLabelView;
    this.countView = countView;
    this.recyclerView = recyclerView;
    this.fifthLabelView = fifthLabelView;
    this.emptyTextView = emptyTextView;
    this.tabScrollView = tabScrollView;
    this.firstTabView = firstTabView;
    this.secondTabView = secondTabView;
    this.toolbar = toolbar;
    this.bottomLayout = bottomLayout;
    this.totalView = totalView;
    this.balanceView = balanceView;
  }

  public abstract void setHandler(@Nullable ItemSummaryFragment.ClickHandler Handler);
}
