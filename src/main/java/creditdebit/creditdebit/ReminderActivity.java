/*
 * Shows reminders as two swipeable tabs, Today and All, each page supplied by a pager adapter and
 * titled through a tab mediator.
 */
package creditdebit.creditdebit;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ledger.CurrencyPagerAdapter;
import app.ledger.LocalizedActivity;

public class ReminderActivity extends LocalizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(R.string.Reminders));


        ViewPager2 viewPager = findViewById(R.id.reminderviewpager);
        CurrencyPagerAdapter viewPagerAdapter = new CurrencyPagerAdapter(this);
        viewPager.setAdapter(viewPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.reminderTabs);
        // The title array's order must match the adapter's page order, and the adapter must offer
        // at most two pages, since each page position indexes this array directly.
        String tabTitles[] = new String[]{getResources().getString(R.string.today), getResources().getString(R.string.all)};
        // attach() links the tabs and the pager, so selecting a tab changes the page and swiping
        // changes the selected tab.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tabTitles, tab, position)).attach();
    }

    private static void setTabTitle(String[] tabTitles, TabLayout.Tab tab, int position) {
        tab.setText(tabTitles[position]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
