/*
 * Supplies the two pages of a ViewPager2: position 0 builds ReminderFragment2 and any other
 * position builds ReminderFragment. getItemCount limits the pager to positions 0 and 1, and a
 * fresh fragment is built each time the adapter asks for a page.
 */
package app.ledger;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import creditdebit.creditdebit.ReminderFragment;
import creditdebit.creditdebit.ReminderFragment2;

/**
 * The reminders' two pages: today's reminders at position 0 and all reminders at position 1.
 */
public class CurrencyPagerAdapter extends FragmentStateAdapter {
    public CurrencyPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new ReminderFragment2();
        }
        return new ReminderFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
