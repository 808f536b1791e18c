/*
 * Supplies two pages to a ViewPager2: position 0 builds a new ItemAmountFragment and position 1 a
 * new ItemQuantityFragment.
 */
package app.ledger;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import creditdebit.creditdebit.ItemAmountFragment;
import creditdebit.creditdebit.ItemQuantityFragment;

public class CreditPagerAdapter extends FragmentStateAdapter {
    public CreditPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new ItemAmountFragment();
            case 1:
                return new ItemQuantityFragment();
        }
        // Positions outside 0 and 1 also get an ItemQuantityFragment, but getItemCount keeps
        // ViewPager2 to those two.
        return new ItemQuantityFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
