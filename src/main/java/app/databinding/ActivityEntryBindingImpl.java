/*
 * Connects the activity_entry layout's views to an EntryActivity.ClickHandler by giving each of
 * nine views a click listener. Construction maps the layout's views into an indexed array, hands
 * them to the superclass, clears the tags of the root and the nine listener targets, and calls
 * invalidateAll. setHandler raises a dirty bit and requests a rebind. executeBindings then
 * snapshots and clears mDirtyFlags under the lock and binds the handler into listener objects that
 * are created lazily and reused. It installs those listeners, or installs null on every target
 * when the handler is null. setVariable and onFieldChange accept nothing, so the handler reaches
 * this binding only through setHandler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.EntryActivity;
import creditdebit.creditdebit.R;

public class ActivityEntryBindingImpl extends ActivityEntryBinding {
  /**
   * Keys are layout view ids and values are slot indexes into the array that mapBindings fills.
   * Slots 10 to 34 hold views found by id, which is how bindings[14] in the constructor becomes
   * accountImage.
   */
  private static final SparseIntArray viewIdsByIndex;

  static {
    viewIdsByIndex = new SparseIntArray();
    viewIdsByIndex.put(R.id.adLayout, 10);
    viewIdsByIndex.put(R.id.scrollView, 11);
    viewIdsByIndex.put(R.id.empty_view, 12);
    viewIdsByIndex.put(R.id.name_card_view, 13);
    viewIdsByIndex.put(R.id.accountImage, 14);
    viewIdsByIndex.put(R.id.nameLayout, 15);
    viewIdsByIndex.put(R.id.nameView, 16);
    viewIdsByIndex.put(R.id.selectNameButton, 17);
    viewIdsByIndex.put(R.id.balanceLayout, 18);
    viewIdsByIndex.put(R.id.balance_textView, 19);
    viewIdsByIndex.put(R.id.balanceAmountText, 20);
    viewIdsByIndex.put(R.id.debitLayout, 21);
    viewIdsByIndex.put(R.id.debitTextField, 22);
    viewIdsByIndex.put(R.id.creditLayout, 23);
    viewIdsByIndex.put(R.id.creditTextField, 24);
    viewIdsByIndex.put(R.id.microphone, 25);
    viewIdsByIndex.put(R.id.notesEditText, 26);
    viewIdsByIndex.put(R.id.dateTextView, 27);
    viewIdsByIndex.put(R.id.calendar, 28);
    viewIdsByIndex.put(R.id.timeTextView, 29);
    viewIdsByIndex.put(R.id.reminderDateView, 30);
    viewIdsByIndex.put(R.id.reminderCalender, 31);
    viewIdsByIndex.put(R.id.frameImage, 32);
    viewIdsByIndex.put(R.id.billImage, 33);
    viewIdsByIndex.put(R.id.buttons, 34);
  }

  /**
   * Slot 0 of the bindings array. It is kept here so its tag can be cleared during construction.
   */
  private final RelativeLayout rootLayout;

  /**
   * Slots 1 and 2 have no public field in the superclass, so this class keeps its own references.
   * They receive the listeners that call openCreditCalculator and openDebitCalculator.
   */
  private final ImageButton firstImageButton;

  private final ImageButton secondImageButton;

  /**
   * Each listener instance is created on the first pass that has a non-null handler and is reused
   * after that. Later passes rebind the existing object to the current handler instead of
   * allocating a new one.
   */
  private ActivityEntryBindingImpl.FirstClickListener firstClickListener;

  private ActivityEntryBindingImpl.SecondClickListener secondClickListener;

  private ActivityEntryBindingImpl.ThirdClickListener thirdClickListener;

  private ActivityEntryBindingImpl.FourthClickListener fourthClickListener;

  private ActivityEntryBindingImpl.FifthClickListener fifthClickListener;

  private ActivityEntryBindingImpl.SixthClickListener sixthClickListener;

  private ActivityEntryBindingImpl.SeventhClickListener seventhClickListener;

  private ActivityEntryBindingImpl.EighthClickListener eighthClickListener;

  private ActivityEntryBindingImpl.NinthClickListener ninthClickListener;

  /**
   * Starts with all bits set, and invalidateAll() in the constructor narrows it to 0x2. Bit 0 means the
   * handler changed; bit 1 means a full rebind.
   */
  private long mDirtyFlags = -1L;

  public ActivityEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Requests 35 slots: index 0 is the root, 1 to 9 are the tagged click targets, and 10 to 34
    // come from viewIdsByIndex. The null argument means the layout has no included sub-layouts to
    // map.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, viewIdsByIndex));
  }

  private ActivityEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must follow the superclass constructor, and each index is the slot of that
    // view. For example, bindings[3] becomes leftActionButton and bindings[33] becomes billImage,
    // matching the entry R.id.billImage to 33 in viewIdsByIndex.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[14], (android.widget.FrameLayout) bindings[10], (android.widget.TextView) bindings[20], (android.widget.LinearLayout) bindings[18], (android.widget.TextView) bindings[19], (android.widget.ImageView) bindings[33], (android.widget.LinearLayout) bindings[34], (android.widget.ImageButton) bindings[28], (android.widget.ImageButton) bindings[3], (android.widget.LinearLayout) bindings[23], (com.google.android.material.textfield.TextInputLayout) bindings[24], (android.widget.TextView) bindings[27], (android.widget.LinearLayout) bindings[21], (com.google.android.material.textfield.TextInputLayout) bindings[22], (android.widget.LinearLayout) bindings[12], (android.widget.FrameLayout) bindings[32], (android.widget.Button) bindings[8], (android.widget.ImageButton) bindings[25], (android.widget.LinearLayout) bindings[13], (android.widget.LinearLayout) bindings[15], (android.widget.TextView) bindings[16], (android.widget.ImageButton) bindings[5], (android.widget.AutoCompleteTextView) bindings[26], (android.widget.ImageButton) bindings[4], (android.widget.ImageButton) bindings[31], (android.widget.TextView) bindings[30], (android.widget.ImageButton) bindings[7], (android.widget.TextView) bindings[6], (android.widget.Button) bindings[9], (android.widget.ScrollView) bindings[11], (androidx.appcompat.widget.AppCompatImageView) bindings[17], (android.widget.TextView) bindings[29]);
    // Slots 1 to 9 are exactly the views that executeBindings() gives click listeners. Their tags are cleared
    // here together with the root's.
    this.leftActionButton.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstImageButton = (android.widget.ImageButton) bindings[1];
    this.firstImageButton.setTag(null);
    this.secondImageButton = (android.widget.ImageButton) bindings[2];
    this.secondImageButton.setTag(null);
    this.doneButton.setTag(null);
    this.rightActionButton.setTag(null);
    this.middleActionButton.setTag(null);
    this.topActionButton.setTag(null);
    this.bottomActionButton.setTag(null);
    this.saveButton.setTag(null);
    // Construction ends with invalidateAll(), which marks a full rebind, so the first executeBindings() pass sets listeners
    // even if no handler is ever set.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags in one locked step. A setHandler call that lands during this pass
    // sets a fresh bit and schedules another pass, so its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, after the flags. A handler set after this read is picked up on the rebind that
    // its own dirty bit schedules.
    EntryActivity.ClickHandler handler = mHandler;
    // All stay null unless a handler is present, so with a null handler the second block removes
    // every listener.
    EighthClickListener handlerSaveClickAndroidViewViewOnClickListener = null;
    SixthClickListener handlerPreviousDayClickAndroidViewViewOnClickListener = null;
    ThirdClickListener handlerDeleteClickAndroidViewViewOnClickListener = null;
    NinthClickListener handlerDebitFieldClickAndroidViewViewOnClickListener = null;
    FourthClickListener handlerSaveAndNewClickAndroidViewViewOnClickListener = null;
    SeventhClickListener handlerCreditFieldClickAndroidViewViewOnClickListener = null;
    SecondClickListener handlerClearClickAndroidViewViewOnClickListener = null;
    FirstClickListener handlerCameraClickAndroidViewViewOnClickListener = null;
    FifthClickListener handlerNextDayClickAndroidViewViewOnClickListener = null;

    // bit 0: handler changed, bit 1: everything invalidated
    long dirtyFlagsOrHandler = dirtyFlags & 3;
    // Example: construction leaves 0x2 and setHandler ORs in 0x1, giving 0x3; 3 & 3 = 3, so the
    // listeners are bound. If the flags are 0x2 and mHandler is null, this branch is still
    // entered, but every listener variable stays null.
    if (dirtyFlagsOrHandler != 0) {
      // The variables are named per listener class, but what each button triggers is decided by
      // that class's onClick. For example, the listener held in
      // handlerCameraClickAndroidViewViewOnClickListener calls openAttachmentMenu.
      if (handler != null) {
          // read handler::onCameraClick
          handlerCameraClickAndroidViewViewOnClickListener = (((firstClickListener == null) ? (firstClickListener = new FirstClickListener()) : firstClickListener).bind(handler));
          // read handler::onClearClick
          handlerClearClickAndroidViewViewOnClickListener = (((secondClickListener == null) ? (secondClickListener = new SecondClickListener()) : secondClickListener).bind(handler));
          // read handler::onDeleteClick
          handlerDeleteClickAndroidViewViewOnClickListener = (((thirdClickListener == null) ? (thirdClickListener = new ThirdClickListener()) : thirdClickListener).bind(handler));
          // read handler::onSaveAndNewClick
          handlerSaveAndNewClickAndroidViewViewOnClickListener = (((fourthClickListener == null) ? (fourthClickListener = new FourthClickListener()) : fourthClickListener).bind(handler));
          // read handler::onNextDayClick
          handlerNextDayClickAndroidViewViewOnClickListener = (((fifthClickListener == null) ? (fifthClickListener = new FifthClickListener()) : fifthClickListener).bind(handler));
          // read handler::onPreviousDayClick
          handlerPreviousDayClickAndroidViewViewOnClickListener = (((sixthClickListener == null) ? (sixthClickListener = new SixthClickListener()) : sixthClickListener).bind(handler));
          // read handler::onCreditFieldClick
          handlerCreditFieldClickAndroidViewViewOnClickListener = (((seventhClickListener == null) ? (seventhClickListener = new SeventhClickListener()) : seventhClickListener).bind(handler));
          // read handler::onSaveClick
          handlerSaveClickAndroidViewViewOnClickListener = (((eighthClickListener == null) ? (eighthClickListener = new EighthClickListener()) : eighthClickListener).bind(handler));
          // read handler::onDebitFieldClick
          handlerDebitFieldClickAndroidViewViewOnClickListener = (((ninthClickListener == null) ? (ninthClickListener = new NinthClickListener()) : ninthClickListener).bind(handler));
      }
    }
    // Uses the same condition as the block above, so every pass that rebinds also resets all nine
    // targets, including setting them to null.
    if ((dirtyFlagsOrHandler) != 0) {
      // Buttons map to handler calls as follows: leftActionButton to openAttachmentMenu,
      // firstImageButton to openCreditCalculator, secondImageButton to openDebitCalculator,
      // doneButton to saveAndNew, rightActionButton to showNextDay, middleActionButton to
      // showPreviousDay, topActionButton to deleteAttachment, bottomActionButton to
      // clearReminderDate, and saveButton to save.
      this.leftActionButton.setOnClickListener(handlerCameraClickAndroidViewViewOnClickListener);
      this.firstImageButton.setOnClickListener(handlerCreditFieldClickAndroidViewViewOnClickListener);
      this.secondImageButton.setOnClickListener(handlerDebitFieldClickAndroidViewViewOnClickListener);
      this.doneButton.setOnClickListener(handlerSaveAndNewClickAndroidViewViewOnClickListener);
      this.rightActionButton.setOnClickListener(handlerNextDayClickAndroidViewViewOnClickListener);
      this.middleActionButton.setOnClickListener(handlerPreviousDayClickAndroidViewViewOnClickListener);
      this.topActionButton.setOnClickListener(handlerDeleteClickAndroidViewViewOnClickListener);
      this.bottomActionButton.setOnClickListener(handlerClearClickAndroidViewViewOnClickListener);
      this.saveButton.setOnClickListener(handlerSaveClickAndroidViewViewOnClickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any dirty bit is set, that is, from construction or a setHandler call until
    // executeBindings clears the flags.
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Replaces the flags rather than ORing into them. Bit 1 alone already makes executeBindings take
   * both branches, so dropping a pending bit 0 loses nothing.
   */
  public void invalidateAll() {
    synchronized(this) {
      // Taken under the same lock executeBindings() uses, so a concurrent pass sees either the old flags or 0x2.
      mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings after the lock has been released.
    requestRebind();
  }

  @Override
  public void setHandler(@Nullable EntryActivity.ClickHandler Handler) {
    // Stored before the dirty bit is raised, so the pass that bit triggers reads this handler.
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies registered property callbacks with field id 4 before scheduling the rebind.
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  /**
   * Forwards clicks to the bound handler's onCameraClick. onClick dereferences value unchecked:
   * executeBindings() binds only non-null handlers, and bind returns this only for a non-null value.
   */
  public static class FirstClickListener implements View.OnClickListener{
    private EntryActivity.ClickHandler value;
    @Override
    public void onClick(View arg0) {
      this.value.openAttachmentMenu(arg0);
    }
    public FirstClickListener bind(EntryActivity.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  /**
   * Forwards clicks to the handler's clearReminderDate and is installed on bottomActionButton.
   * bind returns null for a null handler, so in that case the listener is never installed.
   */
  public static class SecondClickListener implements View.OnClickListener{
    private EntryActivity.ClickHandler value;

    @Override
    public void onClick(View arg0) {
      this.value.clearReminderDate(arg0);
    }
    public SecondClickListener bind(EntryActivity.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  /**
   * Forwards to deleteAttachment and is installed on topActionButton. It follows the same bind
   * contract as the other listeners.
   */
  public static class ThirdClickListener implements View.OnClickListener{
    private EntryActivity.ClickHandler value;

    @Override
    public void onClick(View arg0) {
      this.value.deleteAttachment(arg0);
    }
    public ThirdClickListener bind(EntryActivity.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  /**
   * Forwards to saveAndNew and is installed on doneButton.
   */
  public static class FourthClickListener implements View.OnClickListener{
    private EntryActivity.ClickHandler value;

    @Override
    public void onClick(View arg0) {
      this.value.saveAndNew(arg0);
    }
    public FourthClickListener bind(EntryActivity.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  /**
   * Forwards to showNextDay and is installed on rightActionButton.
   */
  public static class FifthClickListener implements View.OnClickListener{
    private EntryActivity.ClickHandler value;

    @Override
    public void onClick(View arg0) {
      this.value.showNextDay(arg0);
    }
    public FifthClickListener bind(EntryActivity.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  /**
   * Forwards to showPreviousDay and is installed on middleActionButton.
   */
  public static class SixthClickListener implements View.OnClickListener{
    private EntryActivity.ClickHandler value;

    @Override
    public void onClick(View arg0) {
      this.value.showPreviousDay(arg0);
    }
    public SixthClickListener bind(EntryActivity.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  /**
   * Forwards to openCreditCalculator and is installed on firstImageButton, which is slot 1.
   */
  public static class SeventhClickListener implements View.OnClickListener{
    private EntryActivity.ClickHandler value;

    @Override
    public void onClick(View arg0) {
      this.value.openCreditCalculator(arg0);
    }
    public SeventhClickListener bind(EntryActivity.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  /**
   * Forwards to save and is installed on saveButton.
   */
  public static class EighthClickListener implements View.OnClickListener{
    private EntryActivity.ClickHandler value;

    @Override
    public void onClick(View arg0) {
      this.value.save(arg0);
    }
    public EighthClickListener bind(EntryActivity.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  /**
   * Forwards to openDebitCalculator and is installed on secondImageButton, which is slot 2.
   */
  public static class NinthClickListener implements View.OnClickListener{
    private EntryActivity.ClickHandler value;

    @Override
    public void onClick(View arg0) {
      this.value.openDebitCalculator(arg0);
    }
    public NinthClickListener bind(EntryActivity.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
