/*
 * Wires the settings screen's rows and checkboxes to a single SettingsActivity.ClickHandler
 * through 19 small forwarding listeners. The constructor maps 28 views into a slot array, passes
 * some of them to the parent's fields, keeps further row layouts in its own fields and calls
 * invalidateAll. setViewModel stores the handler and marks bit 1. executeBindings then binds each
 * cached listener to that handler and attaches it, and two of the listeners serve two views each.
 * When the handler is null, the same pass detaches every listener instead.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import creditdebit.creditdebit.R;
import creditdebit.creditdebit.SettingsActivity;

public class SettingsBindingImpl extends SettingsActivityBinding {

    /**
     * Only slots 22 to 27 are found by view id through this table; slots 0 to 21 are found by
     * their binding tags.
     */
    private static final SparseIntArray timeSwitchIds;

    static {
        timeSwitchIds = new SparseIntArray();
        timeSwitchIds.put(R.id.timeSwitch, 22);
        timeSwitchIds.put(R.id.financialYear, 23);
        timeSwitchIds.put(R.id.firstdayofyear, 24);
        timeSwitchIds.put(R.id.firstdayofmonth, 25);
        timeSwitchIds.put(R.id.firstdayofweek, 26);
        timeSwitchIds.put(R.id.screenCheckBox, 27);
    }

    /**
     * Row layouts held only by this class. Each comes from a fixed slot in the constructor and
     * gets one click listener in executeBindings.
     */
    private final LinearLayout screenLayout;
    private final LinearLayout monthStartLayout;
    private final LinearLayout financialYearLayout;
    private final LinearLayout themeLayout;
    private final LinearLayout timeSwitchLayout;
    private final LinearLayout firstDayOfMonthLayout;
    private final LinearLayout weekStartLayout;
    private final LinearLayout screenRowLayout;
    private final LinearLayout shareLayout;
    private final LinearLayout resetLayout;
    private final LinearLayout pinLayout;
    private final LinearLayout firstDayOfWeekLayout;
    private final LinearLayout languageLayout;
    private final LinearLayout aboutLayout;
    /**
     * Cached listener objects. Each is created on the first pass that has a non-null handler and
     * reused afterwards, and every later pass only rebinds its handler.
     */
    private ShareClickListener settingsClickListener;
    private BackupClickListener backupListener;
    private ExportClickListener exportListener;
    private ImportClickListener importListener;
    private ThemeClickListener themeListener;
    private CurrencyClickListener currencyListener;
    private LanguageClickListener languageListener;
    private PinClickListener pinListener;
    private ResetClickListener resetListener;
    private StartDayClickListener startDayListener;
    private WeekStartClickListener weekStartListener;
    private ScreenClickListener screenListener;
    private TimeSwitchClickListener timeSwitchListener;
    private FinancialYearClickListener financialYearListener;
    private FirstDayMonthClickListener firstDayMonthListener;
    private FirstDayWeekClickListener firstDayOfWeekListener;
    private NotificationClickListener notificationListener;
    private AboutClickListener aboutListener;
    private MonthStartClickListener monthStartListener;
    /**
     * Same bit scheme as the other bindings: 1 for a new handler, 2 for invalidateAll. It starts
     * at -1, but the constructor replaces that with 2.
     */
    private long dirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent component, View view) {
        // The array has 28 slots, indices 0 through 27. For example, R.id.timeSwitch maps to slot
        // 22, so bindings[22] is passed to the parent as the SwitchCompat argument.
        this(component, view, mapBindings(component, view, 28, null, timeSwitchIds));
    }

    private SettingsBindingImpl(DataBindingComponent component, View view,
                                Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. bindings[0] is passed
        // as the ScrollView argument, and slots 22 to 27 come from the id table above.
        super(component, view, 0
                , (LinearLayout) bindings[21]
                , (CheckBox) bindings[13]
                , (CheckBox) bindings[15]
                , (CheckBox) bindings[6]
                , (TextView) bindings[23]
                , (CheckBox) bindings[8]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[24]
                , (CheckBox) bindings[10]
                , (CheckBox) bindings[27]
                , (ScrollView) bindings[0]
                , (CheckBox) bindings[12]
                , (SwitchCompat) bindings[22]
        );
        this.settingsLayout.setTag(null);
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox.setTag(null);
        this.fourthCheckBox.setTag(null);
        // Slots 1 to 20 that the parent does not take are kept here; for example, slot 1 becomes
        // screenLayout and slot 20 becomes shareLayout.
        this.screenLayout = (LinearLayout) bindings[1];
        this.screenLayout.setTag(null);
        this.monthStartLayout = (LinearLayout) bindings[11];
        this.monthStartLayout.setTag(null);
        this.financialYearLayout = (LinearLayout) bindings[14];
        this.financialYearLayout.setTag(null);
        this.themeLayout = (LinearLayout) bindings[16];
        this.themeLayout.setTag(null);
        this.timeSwitchLayout = (LinearLayout) bindings[17];
        this.timeSwitchLayout.setTag(null);
        this.firstDayOfMonthLayout = (LinearLayout) bindings[18];
        this.firstDayOfMonthLayout.setTag(null);
        this.weekStartLayout = (LinearLayout) bindings[19];
        this.weekStartLayout.setTag(null);
        this.screenRowLayout = (LinearLayout) bindings[2];
        this.screenRowLayout.setTag(null);
        this.shareLayout = (LinearLayout) bindings[20];
        this.shareLayout.setTag(null);
        this.resetLayout = (LinearLayout) bindings[3];
        this.resetLayout.setTag(null);
        this.pinLayout = (LinearLayout) bindings[4];
        this.pinLayout.setTag(null);
        this.firstDayOfWeekLayout = (LinearLayout) bindings[5];
        this.firstDayOfWeekLayout.setTag(null);
        this.languageLayout = (LinearLayout) bindings[7];
        this.languageLayout.setTag(null);
        this.aboutLayout = (LinearLayout) bindings[9];
        this.aboutLayout.setTag(null);
        this.fifthCheckBox.setTag(null);
        this.contentScrollView.setTag(null);
        this.seventhCheckBox.setTag(null);
        setRootTag(view);
        // Runs a first pass so every listed view has a defined listener, null while no handler is
        // set, even before setViewModel is called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // The flags are read and reset under the lock, so a setViewModel call during the pass
        // leaves its bit for the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The handler is read once, so the whole pass binds every listener to the same handler.
        SettingsActivity.ClickHandler handler = this.mViewModel;
        MonthStartClickListener monthStartListener = null;
        FirstDayWeekClickListener firstDayWeekListener = null;
        NotificationClickListener notificationListener = null;
        TimeSwitchClickListener timeSwitchListener = null;
        FirstDayMonthClickListener firstDayMonthListener = null;
        ShareClickListener settingsClickListener = null;
        ScreenClickListener screenListener = null;
        CurrencyClickListener currencyListener = null;
        StartDayClickListener startDayListener = null;
        ResetClickListener resetListener = null;
        ExportClickListener exportListener = null;
        AboutClickListener aboutListener = null;
        WeekStartClickListener weekStartListener = null;
        PinClickListener pinListener = null;
        ThemeClickListener themeListener = null;
        FinancialYearClickListener financialYearListener = null;
        BackupClickListener backupListener = null;
        ImportClickListener importListener = null;
        LanguageClickListener languageListener = null;
        // Every listener follows the same create-if-missing, then bind pattern. bind returns the
        // listener itself for a non-null handler, so all the locals become non-null here. When the
        // handler is null this block is skipped and every local stays null.
        if ((dirty & 3) != 0 && handler != null) {
            ShareClickListener settingsClickListener2 = this.settingsClickListener;
            if (settingsClickListener2 == null) {
                settingsClickListener2 = new ShareClickListener();
                this.settingsClickListener = settingsClickListener2;
            }
            settingsClickListener = settingsClickListener2.bind(handler);
            BackupClickListener backupListener2 = this.backupListener;
            if (backupListener2 == null) {
                backupListener2 = new BackupClickListener();
                this.backupListener = backupListener2;
            }
            BackupClickListener bind = backupListener2.bind(handler);
            ExportClickListener exportListener2 = this.exportListener;
            if (exportListener2 == null) {
                exportListener2 = new ExportClickListener();
                this.exportListener = exportListener2;
            }
            exportListener = exportListener2.bind(handler);
            ImportClickListener importListener2 = this.importListener;
            if (importListener2 == null) {
                importListener2 = new ImportClickListener();
                this.importListener = importListener2;
            }
            ImportClickListener bind2 = importListener2.bind(handler);
            ThemeClickListener themeListener2 = this.themeListener;
            if (themeListener2 == null) {
                themeListener2 = new ThemeClickListener();
                this.themeListener = themeListener2;
            }
            ThemeClickListener bind3 = themeListener2.bind(handler);
            CurrencyClickListener currencyListener2 = this.currencyListener;
            if (currencyListener2 == null) {
                currencyListener2 = new CurrencyClickListener();
                this.currencyListener = currencyListener2;
            }
            CurrencyClickListener bind4 = currencyListener2.bind(handler);
            LanguageClickListener languageListener2 = this.languageListener;
            if (languageListener2 == null) {
                languageListener2 = new LanguageClickListener();
                this.languageListener = languageListener2;
            }
            LanguageClickListener bind5 = languageListener2.bind(handler);
            PinClickListener pinListener2 = this.pinListener;
            if (pinListener2 == null) {
                pinListener2 = new PinClickListener();
                this.pinListener = pinListener2;
            }
            PinClickListener bind6 = pinListener2.bind(handler);
            ResetClickListener resetListener2 = this.resetListener;
            if (resetListener2 == null) {
                resetListener2 = new ResetClickListener();
                this.resetListener = resetListener2;
            }
            ResetClickListener bind7 = resetListener2.bind(handler);
            StartDayClickListener startDayListener2 = this.startDayListener;
            if (startDayListener2 == null) {
                startDayListener2 = new StartDayClickListener();
                this.startDayListener = startDayListener2;
            }
            StartDayClickListener bind8 = startDayListener2.bind(handler);
            WeekStartClickListener weekStartListener2 = this.weekStartListener;
            if (weekStartListener2 == null) {
                weekStartListener2 = new WeekStartClickListener();
                this.weekStartListener = weekStartListener2;
            }
            WeekStartClickListener bind9 = weekStartListener2.bind(handler);
            ScreenClickListener screenListener2 = this.screenListener;
            if (screenListener2 == null) {
                screenListener2 = new ScreenClickListener();
                this.screenListener = screenListener2;
            }
            ScreenClickListener bind10 = screenListener2.bind(handler);
            TimeSwitchClickListener timeSwitchListener2 = this.timeSwitchListener;
            if (timeSwitchListener2 == null) {
                timeSwitchListener2 = new TimeSwitchClickListener();
                this.timeSwitchListener = timeSwitchListener2;
            }
            TimeSwitchClickListener bind11 = timeSwitchListener2.bind(handler);
            FinancialYearClickListener financialYearListener2 = this.financialYearListener;
            if (financialYearListener2 == null) {
                financialYearListener2 = new FinancialYearClickListener();
                this.financialYearListener = financialYearListener2;
            }
            FinancialYearClickListener bind12 = financialYearListener2.bind(handler);
            FirstDayMonthClickListener firstDayMonthListener2 = this.firstDayMonthListener;
            if (firstDayMonthListener2 == null) {
                firstDayMonthListener2 = new FirstDayMonthClickListener();
                this.firstDayMonthListener = firstDayMonthListener2;
            }
            FirstDayMonthClickListener bind13 = firstDayMonthListener2.bind(handler);
            FirstDayWeekClickListener firstDayWeekListener2 = this.firstDayOfWeekListener;
            if (firstDayWeekListener2 == null) {
                firstDayWeekListener2 = new FirstDayWeekClickListener();
                this.firstDayOfWeekListener = firstDayWeekListener2;
            }
            FirstDayWeekClickListener bind14 = firstDayWeekListener2.bind(handler);
            NotificationClickListener notificationListener2 = this.notificationListener;
            if (notificationListener2 == null) {
                notificationListener2 = new NotificationClickListener();
                this.notificationListener = notificationListener2;
            }
            NotificationClickListener bind15 = notificationListener2.bind(handler);
            AboutClickListener aboutListener2 = this.aboutListener;
            if (aboutListener2 == null) {
                aboutListener2 = new AboutClickListener();
                this.aboutListener = aboutListener2;
            }
            AboutClickListener bind16 = aboutListener2.bind(handler);
            MonthStartClickListener monthStartListener2 = this.monthStartListener;
            if (monthStartListener2 == null) {
                monthStartListener2 = new MonthStartClickListener();
                this.monthStartListener = monthStartListener2;
            }
            // The bound results are copied into the locals used by the setOnClickListener calls
            // below; monthStartListener is bound last, straight into its local.
            backupListener = bind;
            importListener = bind2;
            themeListener = bind3;
            currencyListener = bind4;
            languageListener = bind5;
            pinListener = bind6;
            resetListener = bind7;
            startDayListener = bind8;
            weekStartListener = bind9;
            screenListener = bind10;
            timeSwitchListener = bind11;
            financialYearListener = bind12;
            firstDayMonthListener = bind13;
            firstDayWeekListener = bind14;
            notificationListener = bind15;
            aboutListener = bind16;
            monthStartListener = monthStartListener2.bind(handler);
        }
        // Runs on either dirty bit even when the handler is null, so clearing the handler detaches
        // every listener by passing null.
        if ((dirty & 3) != 0) {
            // Each view gets the listener whose onClick decides which handler method it reaches.
            // For example, settingsLayout gets CurrencyClickListener, which calls
            // onPrivacyOptionsClick.
            this.settingsLayout.setOnClickListener(currencyListener);
            this.firstCheckBox.setOnClickListener(startDayListener);
            this.secondCheckBox.setOnClickListener(importListener);
            // thirdCheckBox shares this listener with firstDayOfWeekLayout below, so a click on
            // either one reaches onDarkModeClick.
            this.thirdCheckBox.setOnClickListener(firstDayWeekListener);
            this.fourthCheckBox.setOnClickListener(notificationListener);
            this.screenLayout.setOnClickListener(backupListener);
            // monthStartLayout shares this listener with seventhCheckBox below, so a click on
            // either one reaches onTimeInReportsClick.
            this.monthStartLayout.setOnClickListener(monthStartListener);
            this.financialYearLayout.setOnClickListener(financialYearListener);
            this.themeLayout.setOnClickListener(themeListener);
            this.timeSwitchLayout.setOnClickListener(timeSwitchListener);
            this.firstDayOfMonthLayout.setOnClickListener(firstDayMonthListener);
            this.weekStartLayout.setOnClickListener(weekStartListener);
            this.screenRowLayout.setOnClickListener(screenListener);
            this.shareLayout.setOnClickListener(settingsClickListener);
            this.resetLayout.setOnClickListener(resetListener);
            this.pinLayout.setOnClickListener(pinListener);
            this.firstDayOfWeekLayout.setOnClickListener(firstDayWeekListener);
            this.languageLayout.setOnClickListener(languageListener);
            this.aboutLayout.setOnClickListener(aboutListener);
            this.fifthCheckBox.setOnClickListener(exportListener);
            this.seventhCheckBox.setOnClickListener(monthStartListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true after a setter or invalidateAll until executeBindings sets the flags back
            // to zero.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(SettingsActivity.ClickHandler viewModel) {
        // The field is stored before the dirty bit is set, so the pass that requestRebind triggers
        // reads the new handler.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing it in, which drops a pending bit 1. The next pass still
            // rebinds, because either bit triggers the same work in executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Attached only to shareLayout. A click passes the clicked view to the bound handler's
     * onHelpLinkClick, using the handler from the latest pass that had a non-null view model.
     */
    public static class ShareClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        /**
         * Swaps in the handler and returns null for a null one, so the view gets no listener; for
         * that reason onClick needs no null check. The bind methods below behave the same way.
         */
        public ShareClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onHelpLinkClick(arg0);
        }
    }

    /**
     * Attached only to pinLayout. A click passes the clicked view to the handler's
     * onLanguageClick, so that method receives pinLayout as its argument.
     */
    public static class PinClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public PinClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onLanguageClick(arg0);
        }
    }

    /**
     * Attached only to resetLayout. A click passes the clicked view to the handler's
     * onCurrencyFormatClick, so that method receives resetLayout as its argument.
     */
    public static class ResetClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public ResetClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onCurrencyFormatClick(arg0);
        }
    }

    /**
     * Attached only to firstCheckBox. A click passes the checkbox to the handler's
     * onPreviousBalanceClick, so that method can read the checkbox's state from its argument.
     */
    public static class StartDayClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public StartDayClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onPreviousBalanceClick(arg0);
        }
    }

    /**
     * Attached only to weekStartLayout. A click passes the clicked view to the handler's
     * onScreenOnClick, so that method receives weekStartLayout as its argument.
     */
    public static class WeekStartClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public WeekStartClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onScreenOnClick(arg0);
        }
    }

    /**
     * Attached only to screenRowLayout. A click passes the clicked view to the handler's
     * onTimeFormatClick, so that method receives screenRowLayout as its argument.
     */
    public static class ScreenClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public ScreenClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onTimeFormatClick(arg0);
        }
    }

    /**
     * Attached only to timeSwitchLayout. A click passes the clicked view to the handler's
     * onFirstDayOfMonthClick, so that method receives timeSwitchLayout as its argument.
     */
    public static class TimeSwitchClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public TimeSwitchClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onFirstDayOfMonthClick(arg0);
        }
    }

    /**
     * Attached only to financialYearLayout. A click passes the clicked view to the handler's
     * onBalanceAfterTransSwitch, so that method receives financialYearLayout as its argument.
     */
    public static class FinancialYearClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public FinancialYearClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onBalanceAfterTransSwitch(arg0);
        }
    }

    /**
     * Attached only to firstDayOfMonthLayout. A click passes the clicked view to the handler's
     * onFirstDayOfWeekClick, so that method receives firstDayOfMonthLayout as its argument.
     */
    public static class FirstDayMonthClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public FirstDayMonthClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onFirstDayOfWeekClick(arg0);
        }
    }

    /**
     * One instance serves both thirdCheckBox and firstDayOfWeekLayout. A click on either passes
     * the clicked view to onDarkModeClick, so that method can only tell them apart by its
     * argument.
     */
    public static class FirstDayWeekClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public FirstDayWeekClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onDarkModeClick(arg0);
        }
    }

    /**
     * Attached only to fourthCheckBox. A click passes the checkbox to the handler's
     * onFingerprintClick, so that method can read the checkbox's state from its argument.
     */
    public static class NotificationClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public NotificationClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onFingerprintClick(arg0);
        }
    }

    /**
     * One instance serves both monthStartLayout and seventhCheckBox. A click on either passes the
     * clicked view to onTimeInReportsClick, so that method can only tell them apart by its
     * argument.
     */
    public static class MonthStartClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public MonthStartClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onTimeInReportsClick(arg0);
        }
    }

    /**
     * Attached only to screenLayout. A click passes the clicked view to the handler's
     * onDateFormatClick, so that method receives screenLayout as its argument.
     */
    public static class BackupClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public BackupClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onDateFormatClick(arg0);
        }
    }

    /**
     * Attached only to fifthCheckBox. A click passes the checkbox to the handler's
     * onPasswordPinClick, so that method can read the checkbox's state from its argument.
     */
    public static class ExportClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public ExportClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onPasswordPinClick(arg0);
        }
    }

    /**
     * Attached only to secondCheckBox. A click passes the checkbox to the handler's
     * onBalanceAfterTransToggle, so that method can read the checkbox's state from its argument.
     */
    public static class ImportClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public ImportClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onBalanceAfterTransToggle(arg0);
        }
    }

    /**
     * Attached only to themeLayout. A click passes the clicked view to the handler's
     * onFinancialYearClick, so that method receives themeLayout as its argument.
     */
    public static class ThemeClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public ThemeClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onFinancialYearClick(arg0);
        }
    }

    /**
     * Attached only to settingsLayout. A click passes the clicked view to the handler's
     * onPrivacyOptionsClick, so that method receives settingsLayout as its argument.
     */
    public static class CurrencyClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public CurrencyClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onPrivacyOptionsClick(arg0);
        }
    }

    /**
     * Attached only to languageLayout. A click passes the clicked view to the handler's
     * onFingerprintSwitchClick, so that method receives languageLayout as its argument.
     */
    public static class LanguageClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public LanguageClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onFingerprintSwitchClick(arg0);
        }
    }

    /**
     * Attached only to aboutLayout. A click passes the clicked view to the handler's
     * onPasswordPinSwitchClick, so that method receives aboutLayout as its argument.
     */
    public static class AboutClickListener implements View.OnClickListener {
        private SettingsActivity.ClickHandler presenter;

        public AboutClickListener bind(SettingsActivity.ClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onPasswordPinSwitchClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, so the handler can only be set through
        // setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }
}
