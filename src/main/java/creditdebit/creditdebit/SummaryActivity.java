/*
 * Shows one account's summary: entry counts, all-time due and advance amounts with their net, and
 * separate day, week and month totals that the user can step backward and forward. onCreate
 * inflates the binding, attaches a ClickHandler as the layout's presenter, gets both view models,
 * takes the account from AccountsActivity.currentBusiness and picks the label wording from a
 * preference. It then calls loadDateRanges and updateBalances in that order. The six range strings
 * are shared state: the previous and next methods replace a start and end pair, and
 * updateDayTotals, updateWeekTotals and updateMonthTotals query with that pair.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.SummaryBinding3;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.DateRanges;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class SummaryActivity extends AppCompatActivity {

    /**
     * Supplies only the entry counts shown at the top; every amount comes from summaryViewModel.
     */
    private TransactionViewModel viewModel;
    /**
     * Supplies every amount: the all-time debit and credit totals and the totals inside a date
     * range.
     */
    private EntryViewModel summaryViewModel;
    private SummaryBinding3 binding; // Layout binding reference

    // Accounts summary strings
    String labelDue, labelAdvance, labelTotalIn, labelTotalOut;

    /**
     * Every count and amount query filters by this value, which onCreate copies from
     * AccountsActivity.currentBusiness.
     */
    String accountName;

    /**
     * Each pair holds a start and an end string for one period. Navigation replaces both values of
     * a pair at once, so the start and the end always describe the same period.
     */
    private String todayStart, todayEnd;
    private String weekStart, weekEnd;
    private String monthStart, monthEnd;

    /**
     * Fills all six range fields. The last assignments copy the two-element arrays from
     * DateRanges.getTodayRange, getWeekRange and getMonthRange, so those arrays are what the
     * totals use. Index 0 is the start and index 1 is the end.
     */
    public void loadDateRanges () {
        // Ranges
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

        // The pattern "00" pads to at least two digits, so month index 2 plus 1 becomes "03" and a
        // four-digit year keeps all four digits. RoundingMode.DOWN truncates any fractional part
        // instead of rounding it.
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String todayFormattedYear = df.format(currentYear);
        // Calendar.MONTH is zero-based, so January (0) is written as "01".
        String todayFormattedMonth = df.format(currentMonth + 1);
        String todayFormattedDay = df.format(currentDay);
        // Builds a year-month-day string with the time part 00:00:00. The end string uses
        // 23:59:59, so the pair covers the whole day.
        todayStart = todayFormattedYear + "-" + todayFormattedMonth + "-" + todayFormattedDay + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);
        todayFormattedYear = df.format(currentYear);
        todayFormattedMonth = df.format(currentMonth + 1);
        todayFormattedDay = df.format(currentDay);
        todayEnd = todayFormattedYear + "-" + todayFormattedMonth + "-" + todayFormattedDay + " " + df.format(23) + ":" + df.format(59) + ":" + df.format(59);
        String[] todayRange = DateRanges.getTodayRange();
        todayStart = todayRange[0];
        todayEnd = todayRange[1];

        Calendar mCal = Calendar.getInstance(Locale.getDefault());
        // default first day of the week from the current system locale
        int localeFirstDayOfWeek = mCal.getFirstDayOfWeek();
        // The preference file and its key share the same name. When nothing is stored, the
        // locale's own first weekday is used.
        SharedPreferences prefs = getSharedPreferences("firstDayOfWeek", Context.MODE_PRIVATE);
        // read the stored pref value
        int firstDayOfWeek = prefs.getInt("firstDayOfWeek", localeFirstDayOfWeek);
        // set it
        mCal.setFirstDayOfWeek(firstDayOfWeek);
        // With the first weekday set just before, moving DAY_OF_WEEK to that weekday lands the
        // calendar on the first day of the current week.
        mCal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        String currentWeekYear;
        String currentWeekMonth;
        String currentWeekDay;
        String currentWeekFormattedYear;
        String currentWeekFormattedMonth;
        String currentWeekFormattedDay;

        currentWeekYear = String.valueOf(mCal.get(Calendar.YEAR));
        currentWeekMonth = String.valueOf(mCal.get(Calendar.MONTH));
        currentWeekDay = String.valueOf(mCal.get(Calendar.DATE));
        // Each value goes from int to String to double and is then formatted. The month gets the
        // same +1 correction as today's range.
        currentWeekFormattedYear = df.format(Double.parseDouble(currentWeekYear));
        currentWeekFormattedMonth = df.format(Double.parseDouble(currentWeekMonth) + 1);
        currentWeekFormattedDay = df.format(Double.parseDouble(currentWeekDay));
        weekStart = currentWeekFormattedYear + "-" + currentWeekFormattedMonth + "-" + currentWeekFormattedDay + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);
        // Set last day of the week
        mCal.add(Calendar.DAY_OF_MONTH, 6);
        currentWeekYear = String.valueOf(mCal.get(Calendar.YEAR));
        currentWeekMonth = String.valueOf(mCal.get(Calendar.MONTH));
        currentWeekDay = String.valueOf(mCal.get(Calendar.DATE));
        currentWeekFormattedYear = df.format(Double.parseDouble(currentWeekYear));
        currentWeekFormattedMonth = df.format(Double.parseDouble(currentWeekMonth) + 1);
        currentWeekFormattedDay = df.format(Double.parseDouble(currentWeekDay));
        weekEnd = currentWeekFormattedYear + "-" + currentWeekFormattedMonth + "-" + currentWeekFormattedDay + " " + df.format(23) + ":" + df.format(59) + ":" + df.format(59);
        // Receives this activity as its Context.
        String[] weekRange = DateRanges.getWeekRange(this);
        weekStart = weekRange[0];
        weekEnd = weekRange[1];

        String[] monthRange = DateRanges.getMonthRange(this);
        monthStart = monthRange[0];
        monthEnd = monthRange[1];
    }

    /**
     * Sets the four count texts and the three all-time amount texts, colours the net amount, and
     * then refreshes the three period sections from the current range fields. Because of that last
     * step, loadDateRanges must have filled the fields first.
     */
    public void updateBalances () {
        // Account counts
        int totalCount = viewModel.countFor(accountName);
        // Uses the default locale's grouping. For example, 1234 becomes "1,234" in an English
        // locale.
        String formattedTotalCount = NumberFormat.getInstance().format(totalCount);
        int dueCount = viewModel.countByAccount(accountName);
        String formattedDueCount = NumberFormat.getInstance().format(dueCount);
        int advanceCount = viewModel.countByCategory(accountName);
        String formattedAdvanceCount = NumberFormat.getInstance().format(advanceCount);
        // Whatever is neither due nor advance counts as net. For example, 10 entries with 3 due
        // and 2 advance give 5.
        int netCount = totalCount - (dueCount + advanceCount);
        String formattedNetCount = NumberFormat.getInstance().format(netCount);

        binding.totalCountText.setText(formattedTotalCount);
        binding.dueCountText.setText(formattedDueCount);
        binding.advanceCountText.setText(formattedAdvanceCount);
        binding.netCountText.setText(formattedNetCount);

        // The advance amount is the debit total and the due amount is the credit total, so the net
        // amount is credit minus debit.
        double advanceAmount = summaryViewModel.debitTotalForBusiness(accountName);
        double dueAmount = summaryViewModel.creditTotalForBusiness(accountName);
        String advanceAmountText = CurrencyDisplayHelper.formatCurrency(advanceAmount, SummaryActivity.this);
        String dueAmountText = CurrencyDisplayHelper.formatCurrency(dueAmount, SummaryActivity.this);
        String netAmountText = CurrencyDisplayHelper.formatCurrency(dueAmount - advanceAmount, SummaryActivity.this);

        binding.dueAmountText.setText(dueAmountText);
        binding.advanceAmountText.setText(advanceAmountText);
        binding.netAmountText.setText(netAmountText);

        // Same difference as the net text. For example, due 500 and advance 200 give 300, shown in
        // green; a negative net is red and exactly zero uses balance_color.
        double netAmount = dueAmount - advanceAmount;
        if (netAmount > (double) 0) {
            binding.netAmountText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.green));
        } else if (netAmount < (double) 0) {
            binding.netAmountText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.red));
        } else {
            binding.netAmountText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.balance_color));
        }

        updateDayTotals (todayStart, todayEnd);
        updateWeekTotals (weekStart, weekEnd);
        updateMonthTotals (monthStart,monthEnd);
    }

    /**
     * Gets debit (in) and credit (out) totals inside the range for the account and shows out minus
     * in. The due text shows the credit total and the advance text shows the debit total. The
     * parameters hide the fields of the same name, so any range can be passed in.
     */
    public void updateMonthTotals (String monthStart, String monthEnd) {
        double totalIn = summaryViewModel.debitTotalForBusinessInRange(monthStart, monthEnd, accountName);
        double totalOut = summaryViewModel.creditTotalForBusinessInRange(monthStart, monthEnd, accountName);
        double netTotal = totalOut - totalIn;
        String totalInText = CurrencyDisplayHelper.formatCurrency(totalIn, SummaryActivity.this);
        String totalOutText = CurrencyDisplayHelper.formatCurrency(totalOut, SummaryActivity.this);
        String netTotalText = CurrencyDisplayHelper.formatCurrency(netTotal, SummaryActivity.this);

        binding.monthDueText.setText(totalOutText);
        binding.monthAdvanceText.setText(totalInText);
        binding.monthNetText.setText(netTotalText);

        // Same sign-to-colour rule as the all-time net amount.
        if (netTotal > (double) 0) {
            binding.monthNetText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.green));
        } else if (netTotal < (double) 0) {
            binding.monthNetText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.red));
        } else {
            binding.monthNetText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.balance_color));
        }
    }

    /**
     * Set as the binding's presenter in onCreate. The layout's click bindings call these methods,
     * and each one simply delegates to the outer activity's navigation method.
     */
    public class ClickHandler {

        Context context;

        public ClickHandler(Context context) {
            this.context = context;
        }

        public void onPreviousDayClick(View view) {
            previousDay();
        }

        public void onPreviousMonthClick(View view) {
            previousMonth();
        }

        public void onPreviousWeekClick(View view) {
            previousWeek();
        }

        public void onNextDayClick(View view) {
            nextDay();
        }

        public void onNextMonthClick(View view) {
            nextMonth();
        }

        public void onNextWeekClick(View view) {
            nextWeek();
        }
    }

    /**
     * Derives the previous day from the current day's end string, replaces both day fields, shows
     * only the new start date as the label, and refreshes just the day section. The all-time
     * balances are left as they are.
     */
    public void previousDay () {
        String[] previousDayRange = DateRanges.getPreviousDayRange(todayEnd);
        todayStart = previousDayRange[0];
        todayEnd = previousDayRange[1];
        String todayStartFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, todayStart);
        binding.dayRangeText.setText(todayStartFormatted);
        updateDayTotals (todayStart, todayEnd);
    }

    public void previousMonth () {
        // The previous month is derived from the current month's start, and the next month from
        // its end.
        String[] previousMonthRange = DateRanges.getPreviousMonthRange(monthStart);
        // The label is written as "start -> end", and only the month section is refreshed.
        monthStart = previousMonthRange[0];
        monthEnd = previousMonthRange[1];
        String monthStartFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, monthStart);
        String monthEndFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, monthEnd);
        binding.monthRangeText.setText(monthStartFormatted + " -> " + monthEndFormatted);
        updateMonthTotals (monthStart, monthEnd);
    }

    /**
     * Steps back one week from weekStart, updates both week fields and the "start -> end" label,
     * and refreshes just the week section.
     */
    public void previousWeek () {
        String[] previousWeekRange = DateRanges.getPreviousWeekRange(weekStart);
        weekStart = previousWeekRange[0];
        weekEnd = previousWeekRange[1];
        String weekStartFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, weekStart);
        String weekEndFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, weekEnd);
        binding.weekRangeText.setText(weekStartFormatted + " -> " + weekEndFormatted);
        updateWeekTotals (weekStart, weekEnd);
    }

    /**
     * Unlike previousDay, this derives the next day from the current start string.
     */
    public void nextDay () {
        String[] nextDayRange = DateRanges.getNextDayRange(todayStart);
        todayStart = nextDayRange[0];
        todayEnd = nextDayRange[1];
        String todayStartFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, todayStart);
        binding.dayRangeText.setText(todayStartFormatted);
        updateDayTotals (todayStart, todayEnd);
    }

    /**
     * Mirrors previousMonth but works from monthEnd, then writes the same "start -> end" label and
     * month refresh.
     */
    public void nextMonth () {
        String[] nextMonthRange = DateRanges.getNextMonthRange(monthEnd);
        monthStart = nextMonthRange[0];
        monthEnd = nextMonthRange[1];
        String monthStartFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, monthStart);
        String monthEndFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, monthEnd);
        binding.monthRangeText.setText(monthStartFormatted + " -> " + monthEndFormatted);
        updateMonthTotals (monthStart, monthEnd);
    }

    /**
     * nextWeek also works from weekStart, just as previousWeek does, and refreshes only the week
     * section.
     */
    public void nextWeek () {
        String[] nextWeekRange = DateRanges.getNextWeekRange(weekStart);
        weekStart = nextWeekRange[0];
        weekEnd = nextWeekRange[1];
        String weekStartFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, weekStart);
        String weekEndFormatted = DateFormatHelper.formatDateString(SummaryActivity.this, weekEnd);
        binding.weekRangeText.setText(weekStartFormatted + " -> " + weekEndFormatted);
        updateWeekTotals (weekStart, weekEnd);
    }

    /**
     * Same calculation as updateMonthTotals, written into the day views. For example, debit 120
     * and credit 80 give a net of -40, shown in red.
     */
    public void updateDayTotals (String todayStart, String todayEnd) {
        double totalIn = summaryViewModel.debitTotalForBusinessInRange(todayStart, todayEnd, accountName);
        double totalOut = summaryViewModel.creditTotalForBusinessInRange(todayStart, todayEnd, accountName);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        String totalInText = CurrencyDisplayHelper.formatCurrency(totalIn, SummaryActivity.this);
        String totalOutText = CurrencyDisplayHelper.formatCurrency(totalOut, SummaryActivity.this);
        double netTotal = totalOut - totalIn;
        String netTotalText = CurrencyDisplayHelper.formatCurrency(netTotal, SummaryActivity.this);

        binding.dayDueText.setText(totalOutText);
        binding.dayAdvanceText.setText(totalInText);
        binding.dayNetText.setText(netTotalText);

        if (netTotal > (double) 0) {
            binding.dayNetText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.green));
        } else if (netTotal < (double) 0) {
            binding.dayNetText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.red));
        } else {
            binding.dayNetText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.balance_color));
        }
    }

    /**
     * Same calculation as updateMonthTotals, written into the week views, with the same colour
     * rule for the net value.
     */
    public void updateWeekTotals (String weekStart, String weekEnd) {
        double totalIn = summaryViewModel.debitTotalForBusinessInRange(weekStart, weekEnd, accountName);
        double totalOut = summaryViewModel.creditTotalForBusinessInRange(weekStart, weekEnd, accountName);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        double netTotal = totalOut - totalIn;
        String totalInText = CurrencyDisplayHelper.formatCurrency(totalIn, SummaryActivity.this);
        String totalOutText = CurrencyDisplayHelper.formatCurrency(totalOut, SummaryActivity.this);
        String netTotalText = CurrencyDisplayHelper.formatCurrency(netTotal, SummaryActivity.this);

        binding.weekDueText.setText(totalOutText);
        binding.weekAdvanceText.setText(totalInText);
        binding.weekNetText.setText(netTotalText);

        if (netTotal > (double) 0) {
            binding.weekNetText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.green));
        } else if (netTotal < (double) 0) {
            binding.weekNetText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.red));
        } else {
            binding.weekNetText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.balance_color));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setContentView and setPresenter, which both use it.
        binding = SummaryBinding3.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        SummaryActivity.ClickHandler presenter = new SummaryActivity.ClickHandler(SummaryActivity.this);

        binding.setPresenter(presenter);

        // Removes the window's background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        setTitle(getResources().getString(R.string.summary));

        summaryViewModel = new androidx.lifecycle.ViewModelProvider(this).get(EntryViewModel.class);
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(TransactionViewModel.class);

        // This is a static field on AccountsActivity; the activity queries whatever value it holds
        // at creation time.
        accountName = AccountsActivity.currentBusiness;

        setTitle(accountName);
        // The default "paRe" selects due/advance and received/paid wording. Any other stored value
        // selects debit/credit wording.
        SharedPreferences sharedPrefs = getSharedPreferences("crdrOrPaRe", Context.MODE_PRIVATE);
        String crDrOrPayRec = sharedPrefs.getString("crdrOrPaRe","paRe");
        if (crDrOrPayRec != null) {
            if (crDrOrPayRec.equals("paRe")) {
                labelDue = getResources().getString(R.string.due) + " " + getResources().getString(R.string.Accounts);
                labelAdvance = getResources().getString(R.string.advance) + " " + getResources().getString(R.string.Accounts);
                labelTotalIn = getResources().getString(R.string.total_received);
                labelTotalOut = getResources().getString(R.string.total_paid);
            } else {
                // In this wording, labelDue shows Debit and labelTotalIn shows total credit.
                labelDue = getResources().getString(R.string.Debit) + " " + getResources().getString(R.string.Accounts);
                labelAdvance = getResources().getString(R.string.Credit) + " " + getResources().getString(R.string.Accounts);
                labelTotalIn = getResources().getString(R.string.total_credit);
                labelTotalOut = getResources().getString(R.string.total_debit);
            }
        }

        // The total-in and total-out labels are reused for the top section and for each of the
        // three periods.
        binding.advanceTitle.setText(labelAdvance);
        binding.dueTitle.setText(labelDue);
        binding.totalInTop.setText(labelTotalIn);
        binding.totalOutTop.setText(labelTotalOut);
        binding.totalInMonth.setText(labelTotalIn);
        binding.totalOutMonth.setText(labelTotalOut);
        binding.totalInDay.setText(labelTotalIn);
        binding.totalOutDay.setText(labelTotalOut);
        binding.totalInWeek.setText(labelTotalIn);
        binding.totalOutWeek.setText(labelTotalOut);
        // These generic labels stay until the first previous or next click replaces them with
        // formatted dates.
        binding.dayRangeText.setText(getResources().getString(R.string.today));
        binding.weekRangeText.setText(getResources().getString(R.string.weekly));
        binding.monthRangeText.setText(getResources().getString(R.string.monthly));

        // Order matters here: updateBalances passes the range fields that loadDateRanges fills.
        loadDateRanges();
        updateBalances();
    }
}
