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

/**
 * Typed handles to the 33 views of the summary layout, plus the presenter a subclass binds. The
 * view fields are filled once in the constructor and never reassigned.
 */
public abstract class SummaryBinding3 extends ViewDataBinding {
    public final TextView dayAdvanceText;
    public final TextView dayBalanceText;
    public final TextView dayCreditText;
    public final TextView dayDebitText;
    public final TextView dayDueText;
    public final TextView weekAdvanceText;
    public final TextView weekBalanceText;
    public final TextView weekCreditText;
    public final TextView weekDebitText;
    public final TextView weekEndText;
    public final TextView weekDueText;
    public final TextView weekStartText;
    public final TextView monthAdvanceText;
    public final TextView monthBalanceText;
    public final TextView monthCreditText;
    public final TextView monthDebitText;
    public final TextView monthDueText;
    public final TextView monthEndText;
    public final TextView labelDue;
    public final TextView monthStartText;
    public final TextView headerText;
    public final TextView labelAdvance;
    public final TextView labelTotalIn;
    public final TextView labelTotalOut;
    public final TextView footerText;
    public final ImageButton previousButton;
    public final TextView todayStartText;
    public final TextView todayEndText;
    public final ImageButton nextButton;
    public final TextView periodText;
    public final CardView summaryCard;
    public final TextView dayLabelText;
    public final TextView dayDateText;
    /**
     * Read by the subclass during rebinding; set through setPresenter.
     */
    protected SummaryActivity.ClickHandler presenter;

    /**
     * Views must be passed in exactly this order: 25 text views, then previousButton,
     * todayStartText, todayEndText, nextButton, periodText, summaryCard, dayLabelText,
     * dayDateText. Labels are interleaved with the month texts. For example, the 19th text view
     * becomes labelDue and the 20th becomes monthStartText.
     */
    protected SummaryBinding3(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21, TextView textView22, TextView textView23, TextView textView24, TextView textView25, ImageButton imageButton, TextView textView26, TextView textView27, ImageButton imageButton2, TextView textView28, CardView cardView, TextView textView29, TextView textView30) {
        super(obj, view, i);
        this.dayAdvanceText = textView;
        this.dayBalanceText = textView2;
        this.dayCreditText = textView3;
        this.dayDebitText = textView4;
        this.dayDueText = textView5;
        this.weekAdvanceText = textView6;
        this.weekBalanceText = textView7;
        this.weekCreditText = textView8;
        this.weekDebitText = textView9;
        this.weekEndText = textView10;
        this.weekDueText = textView11;
        this.weekStartText = textView12;
        this.monthAdvanceText = textView13;
        this.monthBalanceText = textView14;
        this.monthCreditText = textView15;
        this.monthDebitText = textView16;
        this.monthDueText = textView17;
        this.monthEndText = textView18;
        this.labelDue = textView19;
        this.monthStartText = textView20;
        this.headerText = textView21;
        this.labelAdvance = textView22;
        this.labelTotalIn = textView23;
        this.labelTotalOut = textView24;
        this.footerText = textView25;
        this.previousButton = imageButton;
        this.todayStartText = textView26;
        this.todayEndText = textView27;
        this.nextButton = imageButton2;
        this.periodText = textView28;
        this.summaryCard = cardView;
        this.dayLabelText = textView29;
        this.dayDateText = textView30;
    }

    /**
     * Inflates the summary layout with the default component, with no parent and not attached. The
     * caller must place the returned root view itself.
     */
    public static SummaryBinding3 inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SummaryBinding3 inflateWithComponent(LayoutInflater inflater, Object component) {
        return (SummaryBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.activity_summary, null, false, component);
    }

    public abstract void setPresenter(SummaryActivity.ClickHandler clickGroup3);
}
