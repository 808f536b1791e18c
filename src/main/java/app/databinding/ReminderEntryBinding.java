/*
 * Declares the typed holder for a reminder row: eight final view fields filled by a subclass
 * through the protected constructor, and a NoteDetails entry that setEntry stores and the subclass
 * renders into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ledger.NoteDetails;

public abstract class ReminderEntryBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageButton billButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView overdueText;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final LinearLayout rootLayout;

  protected NoteDetails mEntry;

  /**
   * Parameters arrive in a different order from the field declarations (nameText before dateText),
   * so subclasses must pass the views by this signature.
   */
  protected ReminderEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton billButton, TextView nameText, TextView amountText, TextView noteText,
      TextView dateText, TextView overdueText, TextView reminderText,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billButton = billButton;
    this.nameText = nameText;
    this.amountText = amountText;
    this.noteText = noteText;
    this.dateText = dateText;
    this.overdueText = overdueText;
    this.reminderText = reminderText;
    this.rootLayout = rootLayout;
  }

  /**
   * Abstract so that the subclass can mark the entry dirty and schedule a rebind.
   */
  public abstract void setEntry(@Nullable NoteDetails entry);
}
