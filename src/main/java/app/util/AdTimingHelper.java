/*
 * Gates ads and prompts by elapsed time. Each method subtracts millisecond timestamps stored in
 * SharedPreferences from the current time and compares the gaps with fixed day or hour limits. A
 * missing key reads as 0, so an event that was never recorded counts as decades ago and does not
 * block anything. The interstitial, app-open, banner and delayed-ad checks first return false when
 * premiumStatus is 1. Nothing here writes a timestamp, so a gate stays open until a caller stores
 * a newer one.
 */
package app.util;

import android.content.Context;

import java.util.Date;

public class AdTimingHelper {
    /**
     * Passes only when updateDate is more than 30 days old and both interstitialShowTime and
     * adTime are more than 10 days old.
     */
    public static Boolean shouldShowInterstitialAd(Context context) {
        if (context.getSharedPreferences("isPremium", Context.MODE_PRIVATE).getInt("premiumStatus", 0) == 1) {
            return false;
        } else {
            long currentDate = new Date(System.currentTimeMillis()).getTime();
            long updateDate = context.getSharedPreferences("updateDate", Context.MODE_PRIVATE).getLong("updateDate", 0);
            long adDate = context.getSharedPreferences("adTime", Context.MODE_PRIVATE).getLong("adTime", 0);
            long showDate = context.getSharedPreferences("interstitialShowTime", Context.MODE_PRIVATE).getLong("interstitialShowTime", 0);
            long adTimeInterval = currentDate - showDate;
            long adTimeInterval2 = currentDate - adDate;
            // 30 days is 2,592,000,000 ms, which is above the int maximum, so the (long) cast on
            // the first factor keeps the whole product in long arithmetic.
            long oneMonthMillis = (long) 30 *24*60*60*1000;
            long updateTimeInterval = currentDate - updateDate;
            if (updateTimeInterval > oneMonthMillis) {
                // The second 10-day limit is computed in int, which still holds because
                // 864,000,000 ms is below 2,147,483,647.
                return adTimeInterval > ((long) 10 * 24 * 60 * 60 * 1000) && adTimeInterval2 > (10 * 24 * 60 * 60 * 1000);
            } else {
                return false;
            }
        }
    }
    /**
     * Example: an adTime stored 9 days ago gives a gap of 777,600,000 ms, above the 8-day limit of
     * 691,200,000 ms, so a non-premium user passes.
     */
    public static Boolean shouldShowAdAfterDelay(Context context) {
        if (context.getSharedPreferences("isPremium", Context.MODE_PRIVATE).getInt("premiumStatus", 0) == 1) {
            return false;
        } else {
            long currentDate = new Date(System.currentTimeMillis()).getTime();
            long adDate = context.getSharedPreferences("adTime", Context.MODE_PRIVATE).getLong("adTime", 0);
            long adTimeInterval = currentDate - adDate;
            long adShowTime = (long) 8 * 24 * 60 * 60 * 1000;
            return adTimeInterval > adShowTime;
        }
    }
    public static Boolean shouldLoadAds(Context context) {
        // The same 8-day test as shouldShowAdAfterDelay, without its premium check, so a lapsed
        // subscription can be cleared.
        long adDate = context.getSharedPreferences("adTime", Context.MODE_PRIVATE).getLong("adTime", 0);
        return new Date(System.currentTimeMillis()).getTime() - adDate > (long) 8 * 24 * 60 * 60 * 1000;
    }
    public static Boolean shouldShowAppOpenAd(Context context) {
        if (context.getSharedPreferences("isPremium", Context.MODE_PRIVATE).getInt("premiumStatus", 0) == 1) {
            return false;
        } else {

            long currentDate = new Date(System.currentTimeMillis()).getTime();
            long updateDate = context.getSharedPreferences("updateDate", Context.MODE_PRIVATE).getLong("updateDate", 0);
            long adDate = context.getSharedPreferences("adTime", Context.MODE_PRIVATE).getLong("adTime", 0);
            long showDate = context.getSharedPreferences("appOpenShowTime", Context.MODE_PRIVATE).getLong("appOpenShowTime", 0);
            long adTimeInterval = currentDate - adDate;
            long oneMonthMillis = (long) 30 *24*60*60*1000;

            long updateTimeInterval = currentDate - updateDate;
            // A gap of exactly 30 days is not smaller than the limit, so it reaches the 8-day and
            // 7-day tests below, unlike the strict greater-than test in shouldShowInterstitialAd.
            if (updateTimeInterval < oneMonthMillis) {
                return false;
            } else {
                long adShowTime = (long) 8 * 24 * 60 * 60 * 1000;
                // Also needs appOpenShowTime to be more than 7 days old, which is 604,800,000 ms
                // and fits in an int.
                return adTimeInterval > adShowTime && (currentDate - showDate) > 7 * 24 * 60 * 60 * 1000;
            }
        }
    }
    /**
     * Has no premium check, so premium users get the rate dialog on the same schedule as everyone
     * else.
     */
    public static Boolean shouldShowRateDialog(Context context) {
        long currentDate = new Date(System.currentTimeMillis()).getTime();
        long nextRateTime = (long) 15*24*60*60*1000;
        long updateDate = context.getSharedPreferences("updateDate", Context.MODE_PRIVATE).getLong("updateDate", 0);
        long rateDate = context.getSharedPreferences("rateDialogTime", Context.MODE_PRIVATE).getLong("rateDialogTime", 0);
        long updateInterval = currentDate - updateDate;
        // Requires more than 15 days, which is 1,296,000,000 ms, since both updateDate and
        // rateDialogTime.
        boolean result = updateInterval > nextRateTime && (currentDate - rateDate) > nextRateTime;
        return result;
    }
    public static Boolean shouldShowBannerAd(Context context) {
        if (context.getSharedPreferences("isPremium", Context.MODE_PRIVATE).getInt("premiumStatus", 0) == 1) {
            return false;
        } else {
            long currentDate = new Date(System.currentTimeMillis()).getTime();
            long showDate = context.getSharedPreferences("interstitialShowTime", Context.MODE_PRIVATE).getLong("interstitialShowTime", 0);
            long adDate = context.getSharedPreferences("adTime", Context.MODE_PRIVATE).getLong("adTime", 0);
            long timeInterval = currentDate - adDate;
            long timeInterval2 = currentDate - showDate;

            // Needs adTime older than 8 days and interstitialShowTime older than one hour
            // (3,600,000 ms); an interstitial shown 30 minutes ago blocks the banner however old
            // adTime is.
            return timeInterval > (8*24*60*60*1000) && timeInterval2 > 60*60*1000;
            }
    }
    /**
     * No premium check; passes once subscribeMessageTime is more than 15 days old, or when it was
     * never stored.
     */
    public static Boolean shouldShowSubscribeMessage(Context context) {
        long currentDate = new Date(System.currentTimeMillis()).getTime();
        long nextRateTime = (long) 15*24*60*60*1000;
        long subscribeDate = context.getSharedPreferences("subscribeMessageTime", Context.MODE_PRIVATE).getLong("subscribeMessageTime", 0);
        long interval = currentDate - subscribeDate;
        return interval > nextRateTime;
    }
}
