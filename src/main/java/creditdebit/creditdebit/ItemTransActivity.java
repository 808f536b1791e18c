/*
 * Shows one item's transactions in a two-tab pager titled with the value and quantity strings,
 * above an adaptive banner ad that loads only when AdTimingHelper allows it. onCreate sets the
 * title from the itemName extra when extras exist, sets up the pager and tab mediator, then either
 * posts loadBannerAd to run after adLayout has been laid out or hides adLayout. createAdSize
 * depends on that layout pass for adLayout's width. The lifecycle overrides pass pause, resume and
 * destroy on to adView, which stays null when no ad was loaded.
 */
package creditdebit.creditdebit;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ledger.CreditPagerAdapter;
import app.ledger.LocalizedActivity;
import app.util.AdTimingHelper;

public class ItemTransActivity extends LocalizedActivity {

    private FrameLayout adLayout;
    private AdView adView;

    /**
     * The mediator calls this once per tab with the pager position, which indexes the two-entry
     * array, so any position past 1 throws ArrayIndexOutOfBoundsException.
     */
    private static void setTabTitle(String[] strings, TabLayout.Tab tab, int position) {
        tab.setText(strings[position]);
    }

    private AdSize createAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float adWidthPixels = adLayout.getWidth();
        if (adWidthPixels == 0) {       //If the ad hasn't been laid out, default to the full screen width
            adWidthPixels = metrics.widthPixels;
        }
        // The ad API takes its width in dp; for example, 720 px at density 2.0 gives 360 dp, and
        // the int cast truncates any fraction.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.itemTransBanner));
        // Removes any earlier banner before adding this one, so a repeat call does not stack
        // banners.
        adLayout.removeAllViews();
        adLayout.addView(adView);

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_trans);
        // get rid of the window background
        getWindow().setBackgroundDrawable(null);

        setTitle(getResources().getString(R.string.item));

        adLayout = findViewById(R.id.adLayout);

        // The itemName extra replaces the generic title set above; if extras exist but that key is
        // missing, getString returns null and setTitle is passed null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String itemName = bundle.getString("itemName");
            setTitle(itemName);
        }

        ViewPager2 viewPager2 = findViewById(R.id.itemViewpager);
        CreditPagerAdapter creditPagerAdapter = new CreditPagerAdapter(this);
        viewPager2.setAdapter(creditPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.itemTabs);

        String value = getResources().getString(R.string.value);
        String quantity = getResources().getString(R.string.quantity);
        String[] strings = {value, quantity};

//use new TabLayoutMediator to link the TabLayout to the ViewPager2. This links ViewPager page-changes to the TabLayout.
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> setTabTitle(strings, tab, position)
        ).attach();

        if (AdTimingHelper.shouldShowAdAfterDelay(this)) {
            // Deferring with post lets adLayout be measured first, so createAdSize can use its
            // width rather than the full screen width.
            adLayout.post(new Runnable() {
                              @Override
                              public void run() {
                                  loadBannerAd();
                              }
                          }
            );
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // adView stays null until the posted loadBannerAd runs, and it is never set when the ad
        // layout was hidden.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
