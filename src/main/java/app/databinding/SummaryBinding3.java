/*
 * Declares the views of the summary screen (activity_summary) and a slot for a
 * SummaryActivity.ClickHandler. The views are text fields for in, out, advance, due and net
 * figures over day, week and month, plus range labels, counts, previous-day and next-day buttons
 * and a card. inflate looks up the default component and inflates the layout with no parent and
 * without attaching it. The view fields are final and set once by the protected constructor;
 * setPresenter is abstract, so click wiring and rebind scheduling belong to a subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;
import creditdebit.creditdebit.SummaryActivity;

public abstract class SummaryBinding3 extends ViewDataBinding {
    public final TextView netAmountText;
    public final TextView monthNetText;
    public final TextView dayNetText;
    public final TextView weekNetText;
    public final TextView advanceCountText;
    public final TextView advanceTitle;
    public final TextView advanceAmountText;
    public final TextView monthAdvanceText;
    public final TextView totalInTop;
    public final TextView totalInMonth;
    public final TextView totalInDay;
    public final TextView totalInWeek;
    public final TextView dayAdvanceText;
    public final TextView weekAdvanceText;
    public final TextView dueCountText;
    public final TextView dueTitle;
    public final TextView dueAmountText;
    public final TextView monthDueText;
    public final TextView totalOutTop;
    public final TextView totalOutMonth;
    public final TextView totalOutDay;
    public final TextView totalOutWeek;
    public final TextView dayDueText;
    public final TextView weekDueText;
    public final TextView monthRangeText;
    public final ImageButton nextDayButton;
    public final TextView netCountText;
    public final TextView todayEndText;
    public final ImageButton previousDayButton;
    public final TextView dayRangeText;
    public final CardView summaryCard;
    public final TextView totalCountText;
    public final TextView weekRangeText;
    /**
     * Holds the handler last passed to setPresenter; it is null until then.
     */
    protected SummaryActivity.ClickHandler presenter;

    /**
     * View arguments are not stored in parameter order. textView1 to textView4 are the net fields,
     * but textView7 becomes dueAmountText and textView17 becomes advanceAmountText. The next-day
     * button is the 26th view argument and the previous-day button the 29th.
     */
    protected SummaryBinding3(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21, TextView textView22, TextView textView23, TextView textView24, TextView textView25, ImageButton imageButton, TextView textView26, TextView textView27, ImageButton imageButton2, TextView textView28, CardView cardView, TextView textView29, TextView textView30) {
        super(obj, view, i);
        this.netAmountText = textView;
        this.monthNetText = textView2;
        this.dayNetText = textView3;
        this.weekNetText = textView4;
        this.advanceCountText = textView5;
        this.advanceTitle = textView6;
        // The advance group comes from textView17, 18, 23 and 24, the due group from textView7, 8,
        // 13 and 14, total-in from textView9 to textView12 and total-out from textView19 to
        // textView22.
        this.advanceAmountText = textView17;
        this.monthAdvanceText = textView18;
        this.totalInTop = textView9;
        this.totalInMonth = textView10;
        this.totalInDay = textView11;
        this.totalInWeek = textView12;
        this.dayAdvanceText = textView23;
        this.weekAdvanceText = textView24;
        this.dueCountText = textView15;
        this.dueTitle = textView16;
        this.dueAmountText = textView7;
        this.monthDueText = textView8;
        this.totalOutTop = textView19;
        this.totalOutMonth = textView20;
        this.totalOutDay = textView21;
        this.totalOutWeek = textView22;
        this.dayDueText = textView13;
        this.weekDueText = textView14;
        this.monthRangeText = textView25;
        // The count fields are spread out as well: advance from textView5, due from textView15,
        // net from textView26 and total from textView29.
        this.nextDayButton = imageButton;
        this.netCountText = textView26;
        this.todayEndText = textView27;
        this.previousDayButton = imageButton2;
        this.dayRangeText = textView28;
        this.summaryCard = cardView;
        this.totalCountText = textView29;
        this.weekRangeText = textView30;
    }

    public static SummaryBinding3 inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SummaryBinding3 inflateWithComponent(LayoutInflater inflater, Object component) {
        // With a null parent and attachToParent false, the root comes back detached, and the
        // caller must add it to the screen.
        return (SummaryBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.activity_summary, null, false, component);
    }

    public abstract void setPresenter(SummaryActivity.ClickHandler clickGroup3);
}
