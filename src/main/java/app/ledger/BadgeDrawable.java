/*
 * Draws a count badge: a filled dark-primary circle near the drawable's top-right with white,
 * centered text. setText hides the badge for "0" and requests a redraw; draw returns at once while
 * the badge is hidden, and alpha and color filters are ignored.
 */
package app.ledger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import creditdebit.creditdebit.R;

public class BadgeDrawable extends Drawable {

    private Paint backgroundPaint;
    private Paint textPaint;

    /**
     * Starts false, so nothing is drawn until setText receives something other than "0".
     */
    private boolean visible;
    private Rect textBounds = new Rect();

    private String text = "";

    public BadgeDrawable(Context context) {

        float textSizeValue = context.getResources().getDimension(R.dimen.badge_count_textsize);

        backgroundPaint = new Paint();
        backgroundPaint.setColor( ContextCompat.getColor(context
                .getApplicationContext(), R.color.colorPrimaryDark));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSizeValue);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        // Only a text equal to "0" hides the badge; "", "00" or "10" stay visible, and a null text
        // throws here.
        visible = !text.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.
        float radius = Math.max(width, height) / 2 / 2;
        // For 100x100 bounds, radius is 100/2/2 = 25, centerX is 100-25-1+5 = 79 and centerY is
        // 25-5 = 20; both are computed from width and height only, not from bounds.left or
        // bounds.top.
        float centerX = (width - radius - 1) + 5;
        float centerY = radius - 5;
        // Up to two characters get radius+5.5 truncated to int (30 for radius 25); longer text
        // gets radius+11.5, which gives 36.
        if (text.length() <= 2) {
            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), backgroundPaint);
        } else {
            // Draw a larger badge circle for longer text.
            canvas.drawCircle(centerX, centerY, (int) (radius + 11.5), backgroundPaint);
        }
        // Draw badge count text inside the circle.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        // drawText places the baseline at y, so adding half the measured text height lowers the
        // baseline enough to center the glyphs vertically on centerY.
        float textY = centerY + (textHeight / 2f);
        canvas.drawText(text, centerX, textY, textPaint);
    }


    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
