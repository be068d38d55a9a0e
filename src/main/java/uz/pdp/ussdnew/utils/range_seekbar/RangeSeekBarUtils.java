package uz.pdp.ussdnew.utils.range_seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Size and drawing helpers for RangeSeekBar and its thumbs.
 */
public class RangeSeekBarUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 2dp at density 2.75 is
        // 5.5, giving 6, not 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Draws the drawable into a new bitmap of the given size.
     */
    public static Bitmap createScaledBitmap(int width, int height, Drawable drawable) {
        // ARGB_8888 keeps the drawable's transparency; a width or height of zero or below makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before drawing, or the drawable is drawn at its old bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Rect getTextBounds(String text, float textSize) {
        // A new Paint on each call, so callers' paints keep their own text size.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * Draws the whole bitmap scaled into rect.
     */
    public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, Rect rect) {
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
