package ys.mediation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.yieldsolutions.ads.android.YsMediation.YsCustomEvents;

import core.MediationErrorCode;
import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The mediation adapter as the ads SDK drives it: through its entry class YsCustomEvents. */
@RunWith(RobolectricTestRunner.class)
public class MediationAdapterTest {
    private static final String ENTRY = "com.yieldsolutions.ads.android.YsMediation.YsCustomEvents";
    private final Context context = RuntimeEnvironment.getApplication();

    /** What the SDK gets back from one load: the ad on success, the error on failure. */
    static class LoadResult<A, C> implements MediationAdLoadCallback<A, C> {
        final List<Object> results = new ArrayList<>();

        @Override
        public C onSuccess(A ad) {
            results.add(ad);
            return null;
        }

        @Override
        public void onFailure(AdError error) {
            results.add(error);
        }
    }

    private Bundle serverParameters(String placement) {
        Bundle parameters = new Bundle();
        parameters.putString("class_name", ENTRY);
        parameters.putString("parameter", placement);
        parameters.putString("label", "x");
        return parameters;
    }

    private MediationBannerAdConfiguration banner(String placement, AdSize size) {
        return new MediationBannerAdConfiguration(context, serverParameters(placement), size);
    }

    @Test
    public void placementResolvesToAdUnitOrError() {
        DefaultPlacementResolver resolver = new DefaultPlacementResolver();
        assertEquals(new Pair<>("", "/NETWORK_CODE_1,12345/top-1"), resolver.resolve(ENTRY, "YSF-d112345-top-1"));
        assertEquals(new Pair<>("", "/NETWORK_CODE_2/top"), resolver.resolve(ENTRY, " ysf-D2-top "));
        String[][] errors = {
                {"com.other.Events", "YSF-d112345-top-1", "Invalid classname"},
                {ENTRY, "YSF-d1 2345-top", "contains space"},
                {ENTRY, "YSF-d1-ab", "to short value"},
                {ENTRY, "ABC-d112345-top", "Invalid formate"},
                {ENTRY, "YSF-x912345-top", "Invalid nwId=x912345"},
                {ENTRY, "YSF-d1abc-top-1", "Invalid mcmid=abc"},
                {ENTRY, "YSF-d112345-", "Invalid adunit="},
        };
        for (String[] error : errors) {
            Pair<String, String> result = resolver.resolve(error[0], error[1]);
            assertTrue(result.getFirst(), result.getFirst().startsWith("placement=" + error[1] + " " + error[2]));
            assertEquals("", result.getSecond());
        }
    }

    @Test
    public void bannerLoadsThroughEntry() {
        LoadResult<Object, Object> good = new LoadResult<>();
        LoadResult<Object, Object> bad = new LoadResult<>();
        new YsCustomEvents().loadBannerAd(banner("YSF-d112345-top-1", new AdSize(320, 50)), cast(good));
        new YsCustomEvents().loadBannerAd(banner("YSF-d9-top-1", new AdSize(320, 50)), cast(bad));
        shadowOf(Looper.getMainLooper()).idle();

        AdError noFill = (AdError) good.results.get(0);
        assertEquals(MediationErrorCode.NO_INVENTORY.ordinal(), noFill.getCode());
        assertEquals("No fill.", noFill.getMessage());
        AdError badPlacement = (AdError) bad.results.get(0);
        assertEquals("placement=YSF-d9-top-1 Invalid nwId=d9", badPlacement.getMessage());

        AdManagerAdView view = (AdManagerAdView) new AdManagerBannerAd(banner("YSF-d112345-top-1", new AdSize(320, 50)), cast(good)).getView();
        assertEquals("/NETWORK_CODE_1,12345/top-1", view.getAdUnitId());
        assertEquals("320x50", view.getAdSizes()[0].getWidth() + "x" + view.getAdSizes()[0].getHeight());

        LoadResult<Object, Object> placeholder = new LoadResult<>();
        PlaceholderBannerAd placeholderAd = new PlaceholderBannerAd(banner("YSF-d112345-top-1", new AdSize(320, 50)), cast(placeholder));
        placeholderAd.loadAd();
        assertSame(placeholderAd, placeholder.results.get(0));
        TextView text = (TextView) placeholderAd.getView();
        assertTrue(text.getText().toString().contains("affAu=/NETWORK_CODE_1,12345/top-1"));
        assertEquals(context.getColor(android.R.color.system_palette_key_color_primary_light),
                ((ColorDrawable) text.getBackground()).getColor());
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-440dpi")
    public void adSizesPassOrConvertToDp() {
        assertEquals(1080, context.getResources().getDisplayMetrics().widthPixels);
        AdManagerAdView fixed = (AdManagerAdView) new AdManagerBannerAd(banner("YSF-d112345-top-1", new AdSize(300, 250)), cast(new LoadResult<>())).getView();
        AdManagerAdView adaptive = (AdManagerAdView) new AdManagerBannerAd(banner("YSF-d112345-top-1", new AdSize(AdSize.FULL_WIDTH, 0)), cast(new LoadResult<>())).getView();
        assertArrayEquals(new int[] {300, 250}, new int[] {fixed.getAdSizes()[0].getWidth(), fixed.getAdSizes()[0].getHeight()});
        assertEquals(393, adaptive.getAdSizes()[0].getWidth());
    }

    @Test
    public void interstitialLoadsThroughEntry() throws Exception {
        // As the host: the class named by class_name is loaded, started, then asked for ads.
        Adapter entry = Class.forName(ENTRY).asSubclass(Adapter.class).getDeclaredConstructor().newInstance();
        List<String> started = new ArrayList<>();
        entry.initialize(context, () -> started.add("succeeded"), new ArrayList<>());
        assertEquals(List.of("succeeded"), started);
        LoadResult<Object, Object> good = new LoadResult<>();
        LoadResult<Object, Object> bad = new LoadResult<>();
        entry.loadInterstitialAd(new MediationInterstitialAdConfiguration(context, serverParameters("YSF-d2-top")), cast(good));
        entry.loadInterstitialAd(new MediationInterstitialAdConfiguration(context, serverParameters("YSF-q1-interstitial_exit")), cast(bad));
        assertTrue(good.results.get(0) instanceof PlaceholderInterstitialAd);
        AdError badPlacement = (AdError) bad.results.get(0);
        assertEquals(MediationErrorCode.INVALID_PLACEMENT.ordinal(), badPlacement.getCode());
        assertEquals("placement=YSF-q1-interstitial_exit Invalid nwId=q1", badPlacement.getMessage());
        // A failure handed no error is reported with the fixed one.
        LoadResult<Object, Object> none = new LoadResult<>();
        new PlaceholderInterstitialAd(new MediationInterstitialAdConfiguration(context, serverParameters("YSF-d2-top")), cast(none)).failLoad(null);
        assertEquals(2001, ((AdError) none.results.get(0)).getCode());
    }

    @SuppressWarnings("unchecked")
    private static <A, C> MediationAdLoadCallback<A, C> cast(LoadResult<Object, Object> result) {
        return (MediationAdLoadCallback<A, C>) (MediationAdLoadCallback<?, ?>) result;
    }
}
