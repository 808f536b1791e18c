package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small working replacement for the target-tooltip library (it.sephiroth, 1.x API; not served by
 * any registry). It shows the text in a popup just above its anchor view and closes it by the close
 * policy: a touch inside or outside (once the activate delay has passed) or the timeout. The arrow
 * and the overlay are not drawn.
 */
public class Tooltip {
    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public enum Gravity {
        /**
         * Only TOP exists here, and anchor() ignores the gravity anyway; the library also offers
         * BOTTOM, LEFT, RIGHT and CENTER.
         */
        TOP
    }

    public static class ClosePolicy {
        private boolean closeOnTouchInside;
        private boolean closeOnTouchOutside;

        /** Whether a touch on the tooltip closes it; {@code consume} is kept by the popup anyway. */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            closeOnTouchInside = close;
            return this;
        }

        /** Whether a touch outside the tooltip closes it; that touch still reaches the screen below. */
        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            closeOnTouchOutside = close;
            return this;
        }
    }

    public static class Builder {
        private View anchor;
        private CharSequence text;
        private int styleId;
        private ClosePolicy closePolicy = new ClosePolicy();
        private long closeTimeout;
        private long activateDelay;
        private long showDelay;
        private int maxWidth;

        /** {@code id} names the tooltip in the library; nothing here looks tooltips up by it. */
        public Builder(int id) {
        }

        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder closePolicy(ClosePolicy closePolicy, long timeout) {
            this.closePolicy = closePolicy;
            this.closeTimeout = timeout;
            return this;
        }

        public Builder activateDelay(long delay) {
            this.activateDelay = delay;
            return this;
        }

        public Builder showDelay(long delay) {
            this.showDelay = delay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static class TooltipView {
        private final Context context;
        private final Builder builder;
        private PopupWindow popup;
        private long shownAt;

        TooltipView(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
        }

        public void show() {
            builder.anchor.postDelayed(this::open, builder.showDelay);
        }

        private void open() {
            View anchor = builder.anchor;
            if (anchor.getWindowToken() == null) {
                return;
            }
            TextView content = new TextView(context, null, 0, builder.styleId);
            content.setText(builder.text);
            if (builder.maxWidth > 0) {
                content.setMaxWidth(builder.maxWidth);
            }
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor(this::onTouch);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
            int y = location[1] - content.getMeasuredHeight();
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            shownAt = SystemClock.uptimeMillis();
            if (builder.closeTimeout > 0) {
                anchor.postDelayed(() -> {
                    if (anchor.isAttachedToWindow()) {
                        popup.dismiss();
                    }
                }, builder.closeTimeout);
            }
        }

        private boolean onTouch(View view, MotionEvent event) {
            boolean active = SystemClock.uptimeMillis() - shownAt >= builder.activateDelay;
            boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
            boolean inside = event.getAction() == MotionEvent.ACTION_DOWN;
            if (active && (outside && builder.closePolicy.closeOnTouchOutside
                    || inside && builder.closePolicy.closeOnTouchInside)) {
                popup.dismiss();
                return true;
            }
            return false;
        }
    }
}
