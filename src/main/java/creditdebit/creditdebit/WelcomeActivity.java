/*
 * Runs the first-launch onboarding and decides which screen comes next. onCreate stores a
 * timestamp the first time it runs, creates a default business when none exists and reads the
 * fingerprint and PIN flags. It then either routes straight on or shows three slides in a
 * ViewPager with dot indicators and a Next/OK button. Finishing the slides clears the first-launch
 * flag and routes to the biometric screen, the PIN screen, or the ad or accounts screen. The lock
 * flags must be read before openNextScreen runs, because it branches on them.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Date;

import app.ledger.LocalizedActivity;
import app.ledger.Tag;
import app.ledger.WelcomePrefs;
import app.util.AdTimingHelper;

public class WelcomeActivity extends LocalizedActivity {

    private ViewPager pager;
    private LinearLayout dotsLayout;

    /**
     * Rebuilt from scratch each time the page changes.
     */
    private TextView[] dots;
    private int[] slideLayouts;
    private Button nextButton;

    private WelcomePrefs biometricHelper;
    private SlidePagerAdapter adapter;

    /**
     * 1 means enabled; any other value, including the default 0, means off.
     */
    private int fingerprintEnabled;
    private int pinEnabled;

    /**
     * Clears the layout and adds one bullet per slide. All bullets get
     * inactiveColors[currentPage], and then the current bullet gets activeColors[currentPage].
     * Both colour arrays are indexed by page, so each needs at least as many entries as there are
     * slides (three). For example, on page 1 every dot uses inactiveColors[1] and dot 1 uses
     * activeColors[1].
     */
    private void updateDots(int currentPage) {
        dots = new TextView[slideLayouts.length];

        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // An HTML bullet entity rendered as a single dot character.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveColors[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(activeColors[currentPage]);
    }

    private int nextPageIndex(int increment) {
        return pager.getCurrentItem() + increment;
    }

    /**
     * The flag is cleared before navigating, so later launches skip the slides.
     */
    private void finishOnboarding() {
        biometricHelper.setFirstTimeLaunch(false);
        openNextScreen();
    }

    /**
     * Fingerprint takes priority over PIN. With neither enabled, AdTimingHelper decides between
     * the ad screen and the accounts screen. Each branch calls finish, so Back does not return to
     * the welcome slides.
     */
    public void openNextScreen() {

        if (fingerprintEnabled == 1) {

            startActivity(new Intent(this, BiometricActivity.class));
            finish();

        } else if (pinEnabled == 1) {

            startActivity(new Intent(this, PinPassword.class));
            finish();

        } else {

            if (AdTimingHelper.shouldShowAppOpenAd(this)) {
                startActivity(new Intent(this, AppOpenAdActivity.class));
            } else {
                startActivity(new Intent(this, AccountsActivity.class));
            }
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The timestamp is written only when the key is missing (read as 0). Later launches keep
        // the first stored value.
        SharedPreferences updateDatePrefs = getSharedPreferences("updateDate", Context.MODE_PRIVATE);
        long updateDate = updateDatePrefs.getLong("updateDate", 0);
        if (updateDate == 0) {
            // Wrapping the time in a Date and calling getTime gives back the same milliseconds as
            // currentTimeMillis.
            updateDate = new Date(System.currentTimeMillis()).getTime();
            SharedPreferences.Editor updateDatePrefsEditor = getSharedPreferences("updateDate", Context.MODE_PRIVATE).edit();
            updateDatePrefsEditor.putLong("updateDate", updateDate);
            updateDatePrefsEditor.apply();
        }

        BusinessViewModel businessViewModel = new androidx.lifecycle.ViewModelProvider(this).get(BusinessViewModel.class);
        EntryViewModel viewModel = new androidx.lifecycle.ViewModelProvider(this).get(EntryViewModel.class);

        // Create a default business named after the app when none exists yet
        if (businessViewModel.getBusinessCount() == 0) {
            String name = getResources().getString(R.string.app_name);
            Tag business = new Tag(name);
            businessViewModel.insertBusiness(business);
        }

        SharedPreferences sharedPrefs = getSharedPreferences("fingerprintEnabled", Context.MODE_PRIVATE);
        fingerprintEnabled = sharedPrefs.getInt("fingerprintEnabled", 0);
        // Both lock flags default to 0 when they have never been saved.
        pinEnabled = getSharedPreferences("passwordPinEnabled", Context.MODE_PRIVATE).getInt("passwordPinEnabled", 0);

        biometricHelper = new WelcomePrefs(this);

        // Once onboarding has been completed, routing happens right away from onCreate.
        if (!biometricHelper.isFirstTimeLaunch())
            openNextScreen();

        setContentView(R.layout.activity_welcome);

        setTitle(getResources().getString(R.string.welcome));

        pager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        nextButton = findViewById(R.id.btn_next);

        // The number of slides drives the adapter count, the dot count and the last-page checks.
        slideLayouts = new int[]{
                R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3
        };

        // Draws the dots for page 0 directly, because the page listener is only called when the
        // selected page changes.
        updateDots(0);

        adapter = new SlidePagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageListener);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the last page (index 2), the next index is 3, which is not below 3, so
                // onboarding finishes; otherwise the pager moves forward by one, for example from
                // 0 to 1.
                int nextIndex = nextPageIndex(1);
                if (nextIndex < slideLayouts.length) {
                    pager.setCurrentItem(nextIndex);
                } else {
                    finishOnboarding();
                }
            }
        });

    }

    /**
     * Field initialiser created before onCreate runs; it reads slideLayouts and nextButton only
     * when a page is selected, by which time both are set.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateDots(position);

            // Shows OK on the last slide and Next on all earlier ones.
            if (position == slideLayouts.length - 1) {
                nextButton.setText(getString(R.string.ok));
            } else {
                nextButton.setText(getString(R.string.Next));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Each page is inflated from slideLayouts[position], added to the container and returned as
     * its own key object. That is why isViewFromObject compares by identity and destroyItem
     * removes that same view.
     */
    public class SlidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(slideLayouts[position], container, false);
            container.addView(view);

            // Only the first slide loads a drawable into its R.id.image view, through Glide with
            // the application context.
            if (position == 0) {
                ImageView imageView = view.findViewById(R.id.image);
                com.bumptech.glide.Glide.with(getApplicationContext()).load(R.drawable.accountant).into(imageView);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

    }

}
