/*
 * Turns an alarm broadcast into a reminder notification. Only intents whose alarmType extra is
 * "reminder" are handled; for those it builds a notification that opens ReminderActivity when
 * tapped, creating the notification channel first on Android 8.0 and later, and posts it under a
 * fixed id.
 */
package creditdebit.creditdebit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.util.Objects;

public class MyReceiver extends BroadcastReceiver
{
    int notificationCount = 0;
    String reminderText = "";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The launcher icon is an app resource, so it is read from the app's resources
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        long when = System.currentTimeMillis();
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Throws NullPointerException when the intent carries no extras at all; an intent with
        // extras but no alarmType yields null and posts nothing.
        String alarmType = Objects.requireNonNull(intent.getExtras()).getString("alarmType");

        if(Objects.equals(alarmType, "reminder")) {
            Intent mIntent = new Intent(context, ReminderActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 10 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // reminder, updating it in place, and FLAG_IMMUTABLE stops other apps from filling in
            // its intent; CLEAR_TOP closes activities above an existing ReminderActivity in its
            // task.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 10, mIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Used as the expanded BigTextStyle text, while the collapsed text comes from
            // makeTransaction.
            reminderText = context.getResources().getString(R.string.click_view_reminder);

            Notification.Builder builder;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android 8.0 every notification needs a channel and takes its sound from the
            // channel settings, so only the older branch sets the sound directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "Channel_1";// The id of the channel.
                CharSequence name = context.getString(R.string.crDrReminder);// The user-visible name of the channel.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel =
                        new NotificationChannel(CHANNEL_ID, name, importance);

                // Configure the notification channel.
                notificationChannel.setDescription(context.getString(R.string.makeTransaction));
                notificationChannel.setShowBadge(true);

                // Creating a channel whose id already exists does not reset it, so user changes to
                // Channel_1 survive each reminder.
                notificationManager.createNotificationChannel(notificationChannel);

                builder = new Notification.Builder(context, CHANNEL_ID)
                                .setContentTitle(context.getString(R.string.crDrReminder))
                                .setContentText(context.getString(R.string.makeTransaction))
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(icon)
                                .setStyle(new Notification.BigTextStyle().bigText(reminderText))
                                .setWhen(when)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(context.getString(R.string.crDrReminder))
                        .setContentText(context.getString(R.string.makeTransaction))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(icon)
                        .setStyle(new Notification.BigTextStyle().bigText(reminderText))
                        .setWhen(when)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(alarmSound);
            }

            notificationCount++;

            // Build the notification
            // and issues it with notification manager.
            if (notificationManager != null) {
                // The fixed id 10 replaces any reminder still showing instead of stacking a new
                // one.
                notificationManager.notify(10, builder.build());
            }
        }
    }
}
