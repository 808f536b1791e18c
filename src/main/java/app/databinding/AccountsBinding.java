/*
 * Declares the typed view references and the click-handler variable for the accounts screen
 * layout, leaving the binding logic to a concrete subclass. The constructor stores each passed
 * view in a public final field. The static inflate methods create the layout through the data
 * binding framework, which returns the matching subclass typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import creditdebit.creditdebit.AccountsActivity;

/**
 * Each view field is final and assigned once in the constructor, so it keeps the view found at
 * inflation for the binding's whole life.
 */
public abstract class AccountsBinding extends ViewDataBinding {
    public final TextView addAccount;
    public final TextView allTab;
    public final AppBarLayout appBar;
    public final TextView backupText;
    public final TextView balanceText;
    public final LinearLayout contentLayout;
    public final LinearLayout businessSelector;
    public final TextView businessName;
    public final LinearLayout headerLayout;
    public final TextView categoryButton;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView advanceTab;
    public final TextView advanceTotalLabel;
    public final TextView creditTotal;
    public final TextView dueTab;
    public final TextView dueTotalLabel;
    public final TextView debitTotal;
    public final DrawerLayout drawerLayout;
    public final Button driveConnectButton;
    public final Button driveLaterButton;
    public final LinearLayout driveBanner;
    public final LinearLayout driveBannerDivider;
    public final NavigationView navigationView;
    public final BottomNavigationView bottomNavigation;
    public final RecyclerView accountList;
    public final LinearLayout removeAdsBanner;
    public final TextView titleBarText;
    public final Toolbar toolbar;
    public final Toolbar toolbar2;
    public final LinearLayout adLayout;
    public final TextView viewTransactions;
    /**
     * Holds the handler passed to the concrete binding's setViewModel.
     */
    protected AccountsActivity.BannerClickHandler mViewModel;

    /**
     * Parameters map to fields by position, not by name. For example, the first view, named
     * titleText, becomes addAccount. The fourth, named balanceText, becomes backupText, while the
     * fifth becomes balanceText. A subclass must pass its views in exactly this order.
     */
    protected AccountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, TextView nameText, AppBarLayout appBar,
        TextView balanceText, TextView subtitleText, LinearLayout contentLayout,
        LinearLayout footerLayout, TextView balanceTotalText, LinearLayout headerLayout,
        TextView totalDueText, CoordinatorLayout coordinatorLayout, TextView paidText,
        TextView receivedText, TextView advanceText, TextView differenceText,
        TextView netBalanceText, TextView tooltipText, DrawerLayout drawerLayout,
        Button addButton, Button removeAdsButton, LinearLayout emptyLayout,
        LinearLayout listLayout, NavigationView navigationView,
        BottomNavigationView bottomNavigationView, RecyclerView recyclerView,
        LinearLayout bottomLayout, TextView titleBarText, Toolbar toolbar, Toolbar toolbar2,
        LinearLayout adLayout, TextView summaryText) {
        // The local field count is passed unchanged to ViewDataBinding, which uses it to size its
        // tracking of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.addAccount = titleText;
        this.allTab = nameText;
        this.appBar = appBar;
        this.backupText = balanceText;
        this.balanceText = subtitleText;
        this.contentLayout = contentLayout;
        this.businessSelector = footerLayout;
        this.businessName = balanceTotalText;
        this.headerLayout = headerLayout;
        this.categoryButton = totalDueText;
        this.coordinatorLayout = coordinatorLayout;
        this.advanceTab = paidText;
        this.advanceTotalLabel = receivedText;
        this.creditTotal = advanceText;
        this.dueTab = differenceText;
        this.dueTotalLabel = netBalanceText;
        this.debitTotal = tooltipText;
        this.drawerLayout = drawerLayout;
        this.driveConnectButton = addButton;
        this.driveLaterButton = removeAdsButton;
        this.driveBanner = emptyLayout;
        this.driveBannerDivider = listLayout;
        this.navigationView = navigationView;
        this.bottomNavigation = bottomNavigationView;
        this.accountList = recyclerView;
        this.removeAdsBanner = bottomLayout;
        this.titleBarText = titleBarText;
        this.toolbar = toolbar;
        this.toolbar2 = toolbar2;
        this.adLayout = adLayout;
        this.viewTransactions = summaryText;
    }

    /**
     * Abstract, so the concrete binding decides how a new handler reaches the views.
     */
    public abstract void setViewModel(AccountsActivity.BannerClickHandler ViewModel);

    public static AccountsBinding inflate(LayoutInflater inflater) {
        // Delegates using the process-wide default binding component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AccountsBinding inflateWithComponent(LayoutInflater inflater,
        Object component) {
        // Inflates activity_accounts with no parent and without attaching it, so the caller must
        // place the returned root itself. The cast holds because the framework builds the subclass
        // registered for this layout.
        return (AccountsBinding)inflateInternal(inflater, creditdebit.creditdebit.R.layout.activity_accounts, null, false, component);
    }
}
