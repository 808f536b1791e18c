/*
 * Implements the cash-entry binding. The constructor maps the inflated view tree into a 22-slot
 * array, passes the slots to the base class fields and schedules the first binding pass. A
 * presenter set through setPresenter is wrapped in seven reusable OnClickListener stubs, each
 * forwarding clicks to one ClickHandler method, and executeBindings attaches them to seven views.
 * mDirtyFlags is guarded by synchronized(this): bit 0x1 records a new presenter and 0x2 a full
 * invalidation, and executeBindings copies and clears it before doing work. No other variable or
 * observable field is bound.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.CashEntryActivity;
import creditdebit.creditdebit.R;

public class ActivityCashEntryBindingImpl extends ActivityCashEntryBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps layout ids to slots 8 to 21 of the bindings array. Slots 0 to 7 hold the root and the
    // seven views that get click listeners; these are found by their binding tags, which the
    // constructor then clears.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.adLayout, 8);
    sViewsWithIds.put(R.id.entry_card_view, 9);
    sViewsWithIds.put(R.id.empty_view, 10);
    sViewsWithIds.put(R.id.cashLayout, 11);
    sViewsWithIds.put(R.id.cashInButton, 12);
    sViewsWithIds.put(R.id.cashOutButton, 13);
    sViewsWithIds.put(R.id.amountTextView, 14);
    sViewsWithIds.put(R.id.amountEditText, 15);
    sViewsWithIds.put(R.id.microphone, 16);
    sViewsWithIds.put(R.id.notes, 17);
    sViewsWithIds.put(R.id.date, 18);
    sViewsWithIds.put(R.id.calender, 19);
    sViewsWithIds.put(R.id.time, 20);
    sViewsWithIds.put(R.id.image, 21);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  @Nullable
  private app.databinding.ActivityCashEntryBindingImpl.ClearListener mPresenterOnRemoveBillCl;
  @Nullable
  private app.databinding.ActivityCashEntryBindingImpl.ImageListener mPresenterOnShowBillCl;
  @Nullable
  private app.databinding.ActivityCashEntryBindingImpl.CashInListener mPresenterOnCameraClickC;
  @Nullable
  private app.databinding.ActivityCashEntryBindingImpl.SaveListener mPresenterOnCalculatorCli;
  @Nullable
  private app.databinding.ActivityCashEntryBindingImpl.CashOutListener mPresenterOnNextDayClick;
  @Nullable
  private app.databinding.ActivityCashEntryBindingImpl.NotesListener mPresenterOnPreviousDayCl;
  @Nullable
  private app.databinding.ActivityCashEntryBindingImpl.ShareListener mPresenterOnSaveClickComAn;

  public ActivityCashEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 is the array size, one more than the highest slot (21) used below. mapBindings walks the
    // root's tree and fills each slot with its matching view; unmatched slots stay null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private ActivityCashEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 0 because nothing observable is tracked. Each cast takes a fixed slot, so
    // the slot numbers here and in sViewsWithIds must change together whenever the layout changes.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.EditText) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageButton) bindings[19]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[18]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.ImageButton) bindings[16]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.AutoCompleteTextView) bindings[17]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[20]
        );
    // Clears the binding tags that mapBindings used to find the tagged views, freeing those views'
    // tags after construction.
    this.cashOutButton.setTag(null);
    this.imageView.setTag(null);
    this.microphoneButton.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.clearButton.setTag(null);
    this.saveButton.setTag(null);
    this.shareButton.setTag(null);
    this.timeButton.setTag(null);
    // Tags the root so this binding can later be retrieved from it, as DataBindingUtil.getBinding
    // does.
    setRootTag(root);
    // Leaves only the markDirty bit set. The first executeBindings therefore runs the listener
    // block before any presenter exists and attaches null listeners.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a full invalidation replaces any pending bits. 0x2 alone is
      // enough because executeBindings tests the combined mask 0x3.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means executeBindings still has work. The lock keeps this read consistent
      // with writers on other threads.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setPresenter(@Nullable CashEntryActivity.ClickHandler Presenter) {
    // The field is written before the flag is set under the lock, so a pass that reads bit 0x1
    // under the same lock also sees the new handler.
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners and then schedules a rebind. The views change only when that
    // rebind runs, not inside this call.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and resets under the lock, so a setPresenter arriving during this pass sets fresh
    // bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.databinding.ActivityCashEntryBindingImpl.ClearListener presenterOnRemoveBillCl = null;
    app.databinding.ActivityCashEntryBindingImpl.ImageListener presenterOnShowBillCl = null;
    app.databinding.ActivityCashEntryBindingImpl.CashInListener presenterOnCameraClickC = null;
    app.databinding.ActivityCashEntryBindingImpl.SaveListener presenterOnCalculatorCli = null;
    app.databinding.ActivityCashEntryBindingImpl.CashOutListener presenterOnNextDayClick = null;
    app.databinding.ActivityCashEntryBindingImpl.NotesListener presenterOnPreviousDayCl = null;
    app.databinding.ActivityCashEntryBindingImpl.ShareListener presenterOnSaveClickComAn = null;
    CashEntryActivity.ClickHandler presenter = mPresenter;

    // Each listener stub is created once and reused; setValue only swaps the handler it forwards
    // to. With a null presenter every local stays null, so the block below removes all seven click
    // listeners. Example: setPresenter(h) sets 0x1, dirtyFlags & 0x3 is 0x1, and all seven stubs
    // receive h.
    if ((dirtyFlags & 0x3L) != 0) {
        if (presenter != null) {
            // read presenter::onCameraClick
            presenterOnRemoveBillCl = ((mPresenterOnRemoveBillCl == null) ? (mPresenterOnRemoveBillCl = new ClearListener()) : mPresenterOnRemoveBillCl).setValue(presenter);
            // read presenter::onNextDayClick
            presenterOnShowBillCl = ((mPresenterOnShowBillCl == null) ? (mPresenterOnShowBillCl = new ImageListener()) : mPresenterOnShowBillCl).setValue(presenter);
            // read presenter::onRemoveBillClick
            presenterOnCameraClickC = ((mPresenterOnCameraClickC == null) ? (mPresenterOnCameraClickC = new CashInListener()) : mPresenterOnCameraClickC).setValue(presenter);
            // read presenter::onSaveClick
            presenterOnCalculatorCli = ((mPresenterOnCalculatorCli == null) ? (mPresenterOnCalculatorCli = new SaveListener()) : mPresenterOnCalculatorCli).setValue(presenter);
            // read presenter::onPreviousDayClick
            presenterOnNextDayClick = ((mPresenterOnNextDayClick == null) ? (mPresenterOnNextDayClick = new CashOutListener()) : mPresenterOnNextDayClick).setValue(presenter);
            // read presenter::onShowBillClick
            presenterOnPreviousDayCl = ((mPresenterOnPreviousDayCl == null) ? (mPresenterOnPreviousDayCl = new NotesListener()) : mPresenterOnPreviousDayCl).setValue(presenter);
            // read presenter::onCalculatorClick
            presenterOnSaveClickComAn = ((mPresenterOnSaveClickComAn == null) ? (mPresenterOnSaveClickComAn = new ShareListener()) : mPresenterOnSaveClickComAn).setValue(presenter);
        }
    }
    // Handler reached from each view: microphoneButton (slot 1) onCalculatorClick, cashOutButton
    // onCameraClick, timeButton onPreviousDayClick, clearButton onNextDayClick, shareButton
    // onSaveClick, imageView (the bill) onShowBillClick, saveButton (slot 7) onRemoveBillClick.
    if ((dirtyFlags & 0x3L) != 0) {
      this.cashOutButton.setOnClickListener(presenterOnRemoveBillCl);
      this.imageView.setOnClickListener(presenterOnPreviousDayCl);
      this.microphoneButton.setOnClickListener(presenterOnSaveClickComAn);
      this.clearButton.setOnClickListener(presenterOnShowBillCl);
      this.saveButton.setOnClickListener(presenterOnCameraClickC);
      this.shareButton.setOnClickListener(presenterOnCalculatorCli);
      this.timeButton.setOnClickListener(presenterOnNextDayClick);
    }
  }
  // Listener Stub Implementations
  public static class CashInListener implements android.view.View.OnClickListener{
      /**
       * Each stub holds one handler reference, and onClick dereferences it without a null check. A
       * stub is therefore attached only after setValue received a non-null handler, which
       * executeBindings ensures.
       */
      private CashEntryActivity.ClickHandler value;
      public CashInListener setValue(CashEntryActivity.ClickHandler value) {
          this.value = value;
          // Returns null for a null handler, so the result can go straight to setOnClickListener
          // and clear the listener. executeBindings calls this only with a non-null presenter, so
          // there it always returns this.
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          this.value.onRemoveBillClick(view); 
      }
  }
  public static class CashOutListener implements android.view.View.OnClickListener{
      private CashEntryActivity.ClickHandler value;
      public CashOutListener setValue(CashEntryActivity.ClickHandler value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          this.value.onPreviousDayClick(view); 
      }
  }
  public static class ClearListener implements android.view.View.OnClickListener{
      private CashEntryActivity.ClickHandler value;
      public ClearListener setValue(CashEntryActivity.ClickHandler value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          this.value.onCameraClick(view); 
      }
  }
  public static class ImageListener implements android.view.View.OnClickListener{
      private CashEntryActivity.ClickHandler value;
      public ImageListener setValue(CashEntryActivity.ClickHandler value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          this.value.onNextDayClick(view); 
      }
  }
  public static class NotesListener implements android.view.View.OnClickListener{
      private CashEntryActivity.ClickHandler value;
      public NotesListener setValue(CashEntryActivity.ClickHandler value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          this.value.onShowBillClick(view); 
      }
  }
  public static class SaveListener implements android.view.View.OnClickListener{
      private CashEntryActivity.ClickHandler value;
      public SaveListener setValue(CashEntryActivity.ClickHandler value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          this.value.onSaveClick(view); 
      }
  }
  public static class ShareListener implements android.view.View.OnClickListener{
      private CashEntryActivity.ClickHandler value;
      public ShareListener setValue(CashEntryActivity.ClickHandler value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          this.value.onCalculatorClick(view); 
      }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): markDirty
  flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, so the presenter cannot be set through the generic
        // setVariable path; callers must use setPresenter.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (localFieldCount 0), so a field change never triggers a
        // rebind.
        return false;
    }
}
