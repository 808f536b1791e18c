/*
 * Home-screen widget whose only behaviour is a tap target. For each widget id in the update batch,
 * it inflates activity_transaction_widget into RemoteViews and attaches a PendingIntent that opens
 * EntryActivity when the view R.id.image is tapped. It then pushes the views to that widget. Every
 * widget gets an equal PendingIntent, because the request code and the intent are the same each
 * time.
 */
package creditdebit.creditdebit;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class TransactionWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            Intent intent = new Intent(context, EntryActivity.class);
            // A new-task flag is needed because the launch comes from a widget rather than from an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_IMMUTABLE fixes the intent's contents; newer Android versions require a
            // mutability flag here.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.activity_transaction_widget);
            remoteViews.setOnClickPendingIntent(R.id.image, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
