package creditdebit.creditdebit;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Re-arms the daily reminder broadcast to MyReceiver after a device restart, because AlarmManager
 * alarms are cleared on reboot. The main screen arms it the same way when it starts.
 */
public class AlarmBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            setReminderAlarm(context);
        }
    }

    static void setReminderAlarm(Context context) {
        // Request code 10 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time,
        // so setRepeating replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, new Intent(context,
                MyReceiver.class).putExtra("alarmType", "reminder"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The first trigger is today at 08:00:00 local time. If that time has passed, it
        // fires at once and then every day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            mgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
