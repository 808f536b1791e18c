/*
 * Renders a view onto a white bitmap, writes it as a PNG in the app cache and returns a content
 * Uri for it, or null if writing fails.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a view on a white background into a PNG in the cache folder and returns its FileProvider
 * Uri, ready to be shared. A view not yet laid out is measured at its natural size first.
 */
public class ViewCaptureUtil {

    public static Uri captureView(View view, Context context) {
        // A zero width or height means the view was never laid out, so it is measured
        // unconstrained and placed at the origin to draw at its natural size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps createBitmap from receiving a zero size, which it rejects, when even the
        // natural size is empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // The millisecond timestamp gives each capture its own file name.
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        // getUriForFile throws unless a FileProvider with this authority is declared and its paths
        // cover the cache folder.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
