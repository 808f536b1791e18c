/*
 * Declares every view handle of the transaction screen, plus the slot for the click handler bound
 * to it. The constructor receives thirty-five views after the three base arguments and stores each
 * in a public final field; two of them go to fields whose names differ from their parameters. The
 * static inflate methods create the binding from R.layout.activity_transaction. Subclasses
 * implement setActivity to store a TransactionActivity.ClickHandlers in mActivity and rewire the
 * clicks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.R;
import creditdebit.creditdebit.TransactionActivity;

public abstract class AbstractTransactionBinding extends ViewDataBinding {
    public final FrameLayout adLayout;
    public final TextView balanceText;
    public final TextView balanceTotal;
    public final CoordinatorLayout coordinator;
    public final TextView creditText;
    public final TextView creditTotal;
    public final TextView debitText;
    public final TextView debitTotal;
    public final TextView finalBalanceTotal;
    public final LinearLayout finalTotalLayout;
    public final LinearLayout heading;
    public final TextView nameText;
    public final ImageButton filterButton;
    public final LinearLayout periodDetails;
    public final TextView periodNextButton;
    public final TextView periodText;
    public final TextView previousBalanceTotal;
    public final LinearLayout previousTotalLayout;
    public final LinearLayout progress;
    /**
     * Filled from the constructor's selectPeriod argument, which the subclass takes from the view
     * with id selectPeriod.
     */
    public final HorizontalScrollView filterBar;
    public final TextView textCredit;
    public final TextView textDebit;
    public final LinearLayout total;
    public final TextView sendButton;

    /**
     * Argument order matters: the subclass passes views by position, and many neighbouring
     * parameters are TextViews, so swapping two of them would still compile but would attach
     * clicks and text to the wrong views.
     */
    protected AbstractTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         FrameLayout adLayout, TextView periodPrevButton, TextView periodNextButton, AppBarLayout appBar,
                                         TextView balanceText, TextView balanceTotal, CoordinatorLayout coordinator,
                                         TextView creditText, TextView creditTotal, TextView exportButton,
                                         TextView debitText, TextView debitTotal, TextView finalBalanceTotal,
                                         LinearLayout finalTotalLayout, LinearLayout heading, TextView shareButton,
                                         TextView nameText, ImageButton filterButton, LinearLayout periodDetails,
                                         TextView periodText, TextView previousBalanceTotal,
                                         ImageButton addButton, LinearLayout previousTotalLayout, LinearLayout progress,
                                         ProgressBar progressBar, RecyclerView recyclerView, HorizontalScrollView selectPeriod,
                                         TextView textCredit, TextView textDebit, Toolbar toolbar, Toolbar toolbar2,
                                         LinearLayout total, TextView totalTrans, TextView sendButton,
                                         TextView moreButton) {
        // The base class receives the binding component, the root view and the number of observed
        // local fields before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.periodPrevButton = periodPrevButton;
        this.periodNextButton = periodNextButton;
        this.appBar = appBar;
        this.balanceText = balanceText;
        this.balanceTotal = balanceTotal;
        this.coordinator = coordinator;
        this.creditText = creditText;
        this.creditTotal = creditTotal;
        this.exportButton = exportButton;
        this.debitText = debitText;
        this.debitTotal = debitTotal;
        this.finalBalanceTotal = finalBalanceTotal;
        this.finalTotalLayout = finalTotalLayout;
        this.heading = heading;
        this.shareButton = shareButton;
        this.nameText = nameText;
        this.filterButton = filterButton;
        this.periodDetails = periodDetails;
        this.periodText = periodText;
        this.previousBalanceTotal = previousBalanceTotal;
        // The addButton argument is stored as periodClear; the subclass wires clicks on this
        // field, so callers use the field name, not the parameter name.
        this.periodClear = addButton;
        this.previousTotalLayout = previousTotalLayout;
        this.progress = progress;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.filterBar = selectPeriod;
        this.textCredit = textCredit;
        this.textDebit = textDebit;
        this.toolbar = toolbar;
        this.toolbar2 = toolbar2;
        this.total = total;
        this.totalTrans = totalTrans;
        this.sendButton = sendButton;
        this.moreButton = moreButton;
    }

    /**
     * Click handler last given to setActivity; the subclass reads it on each binding pass, and
     * null leaves the clickable views without listeners.
     */
    protected TransactionActivity.ClickHandlers mActivity;


    public final TextView periodPrevButton;


    public final AppBarLayout appBar;


    public final TextView exportButton;


    public final TextView shareButton;


    public final ImageButton periodClear;


    public final ProgressBar progressBar;


    public final RecyclerView recyclerView;


    public final Toolbar toolbar;


    public final Toolbar toolbar2;


    public final TextView totalTrans;


    public final TextView moreButton;


    /**
     * Uses the library's default binding component, so a component installed through
     * DataBindingUtil applies here too.
     */
    public static AbstractTransactionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates activity_transaction with a null parent and attachToParent false; callers attach
     * getRoot() themselves, for example with setContentView.
     */
    @Deprecated
    public static AbstractTransactionBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_transaction, null, false, component);
    }

    /**
     * Implementations store the handler and request a rebind, which replaces the listener on every
     * clickable view; passing null clears those listeners.
     */
    public abstract void setActivity(TransactionActivity.ClickHandlers activity);
}
