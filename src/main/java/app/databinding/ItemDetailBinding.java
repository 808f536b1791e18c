/*
 * Holds typed references to eight views of a layout and a NoteDetails variable, on androidx data
 * binding. The constructor stores each view in a final field, and the NoteDetails instance is
 * supplied through the abstract setDetailHandler, whose implementation decides how the views use
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ledger.NoteDetails;

public abstract class ItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final TextView detailView;

  /**
   * Protected so the implementing subclass can use it. It has no initializer and stays null until
   * setDetailHandler stores a value.
   */
  protected NoteDetails mDetailHandler;

  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView titleView, ImageButton closeButton, TextView subtitleView,
      TextView amountView, TextView dateView, TextView noteView, TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleView = titleView;
    this.closeButton = closeButton;
    this.subtitleView = subtitleView;
    this.amountView = amountView;
    this.dateView = dateView;
    this.noteView = noteView;
    this.detailView = detailView;
  }

  public abstract void setDetailHandler(@Nullable NoteDetails DetailHandler);
}
