/*
 * Supplies two pages to a ViewPager2: position 0 builds a new ItemSummaryFragment and position 1 a
 * new ItemSummaryQuantityFragment.
 */
package app.ledger;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import creditdebit.creditdebit.ItemSummaryFragment;
import creditdebit.creditdebit.ItemSummaryQuantityFragment;

public class DebitPagerAdapter extends FragmentStateAdapter {


    public DebitPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new ItemSummaryFragment();
            case 1:
                return new ItemSummaryQuantityFragment();
        }
        // Positions outside 0 and 1 also get an ItemSummaryQuantityFragment, but getItemCount
        // keeps ViewPager2 to those two.
        return new ItemSummaryQuantityFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
