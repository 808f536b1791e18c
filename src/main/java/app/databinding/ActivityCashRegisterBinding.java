/*
 * Declares the typed view references and the click-handler slot that a concrete binding for
 * R.layout.activity_cash_register fills in. Being abstract, it is only created through a subclass:
 * inflate hands the layout to ViewDataBinding.inflateInternal, which returns that subclass, and
 * the subclass's constructor passes each located view up to this one. The view fields are final
 * and set once in the constructor, so they point at the same views for the binding's whole life.
 * The handler is the only part that changes, through setClickHandlers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.CashRegisterActivity;
import creditdebit.creditdebit.R;

/** Views of activity_cash_register; CashRegisterBinding routes their clicks to the screen's ClickHandlers. */
public abstract class ActivityCashRegisterBinding extends ViewDataBinding {
    /**
     * Holds the handler for a subclass to use; it is protected so the concrete binding can reach
     * it, and it stays null until a handler is set.
     */
    protected CashRegisterActivity.ClickHandlers viewModel;

    public final TextView creditView;

    public final TextView debitView;

    public final TextView allButton;

    public final AppBarLayout appbar;

    public final TextView netText;

    public final LinearLayout buttons;

    public final CoordinatorLayout cordinator;

    public final TextView creditText;

    public final TextView incomeText;

    public final TextView dayButton;

    public final TextView debitText;

    public final TextView expenseText;

    public final TextView balanceWithPreviousText;

    public final LinearLayout balanceRow;

    public final TableLayout heading;

    public final TextView monthButton;

    public final TextView name;

    public final TextView narrationText;

    public final ImageButton nextView;

    public final LinearLayout rangeLayout;

    public final TextView rangeText;

    public final ImageButton rangeCloseButton;

    public final TextView previousBalanceText;

    public final LinearLayout previousBalanceRow;

    public final RecyclerView recyclerView;

    public final HorizontalScrollView selectPeriod;

    public final TextView textCredit;

    public final TextView textDebit;

    public final Toolbar toolbar;

    public final Toolbar toolbar2;

    public final LinearLayout total;

    public final TextView weekButton;

    public final TextView yearButton;

    /**
     * Receives views already found in root. The argument order must match the order the subclass
     * passes them: many neighbouring parameters share a type, such as the runs of TextViews, so a
     * swap would still compile but store the wrong view in a field.
     */
    protected ActivityCashRegisterBinding(Object component, View root, int localFieldCount,
            TextView creditView,
            TextView debitView,
            TextView allButton,
            AppBarLayout appbar,
            TextView netText,
            LinearLayout buttons,
            CoordinatorLayout cordinator,
            TextView creditText,
            TextView incomeText,
            TextView dayButton,
            TextView debitText,
            TextView expenseText,
            TextView balanceWithPreviousText,
            LinearLayout balanceRow,
            TableLayout heading,
            TextView monthButton,
            TextView name,
            TextView narrationText,
            ImageButton nextView,
            LinearLayout rangeLayout,
            TextView rangeText,
            ImageButton rangeCloseButton,
            TextView previousBalanceText,
            LinearLayout previousBalanceRow,
            RecyclerView recyclerView,
            HorizontalScrollView selectPeriod,
            TextView textCredit,
            TextView textDebit,
            Toolbar toolbar,
            Toolbar toolbar2,
            LinearLayout total,
            TextView weekButton,
            TextView yearButton) {
        // localFieldCount tells ViewDataBinding how many observable fields this binding tracks,
        // and root becomes the view returned by getRoot().
        super(component, root, localFieldCount);
        this.creditView = creditView;
        this.debitView = debitView;
        this.allButton = allButton;
        this.appbar = appbar;
        this.netText = netText;
        this.buttons = buttons;
        this.cordinator = cordinator;
        this.creditText = creditText;
        this.incomeText = incomeText;
        this.dayButton = dayButton;
        this.debitText = debitText;
        this.expenseText = expenseText;
        this.balanceWithPreviousText = balanceWithPreviousText;
        this.balanceRow = balanceRow;
        this.heading = heading;
        this.monthButton = monthButton;
        this.name = name;
        this.narrationText = narrationText;
        this.nextView = nextView;
        this.rangeLayout = rangeLayout;
        this.rangeText = rangeText;
        this.rangeCloseButton = rangeCloseButton;
        this.previousBalanceText = previousBalanceText;
        this.previousBalanceRow = previousBalanceRow;
        this.recyclerView = recyclerView;
        this.selectPeriod = selectPeriod;
        this.textCredit = textCredit;
        this.textDebit = textDebit;
        this.toolbar = toolbar;
        this.toolbar2 = toolbar2;
        this.total = total;
        this.weekButton = weekButton;
        this.yearButton = yearButton;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() on screen
     * itself. DataBindingUtil's default component is passed through to the binding.
     */
    public static ActivityCashRegisterBinding inflate(LayoutInflater inflater) {
        // The cast expects the mapper to return a subclass of this type for
        // activity_cash_register; a binding of any other class would throw ClassCastException
        // here.
        return (ActivityCashRegisterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cash_register, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Abstract, so what setting the handler does is decided by the concrete subclass; the
     * protected viewModel field is where a subclass can keep it.
     */
    public abstract void setClickHandlers(CashRegisterActivity.ClickHandlers viewModel);
}
