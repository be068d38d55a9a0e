/*
 * Measures and draws one thumb of a RangeSeekBar and its optional value indicator. The constructor
 * reads styled attributes, decodes the bitmaps, then fills in the default indicator height and
 * arrow size, in that order because each step uses values from the one before it. position, a 0..1
 * fraction of the progress width, places the thumb both when drawing and when hit testing against
 * the touch bounds set by updateTouchBounds or the layout methods. Indicator text is either
 * explicit or taken from the seek bar's state array, optionally passed through a DecimalFormat and
 * then a format string.
 */
package uz.pdp.ussdnew.utils.range_seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

import app.theme.ThemeAttrIds;

import uz.pdp.ussdnew.R;

public class ThumbController {
    private int indicatorResId;
    /**
     * Gap in pixels between the indicator and the thumb; it is added to the total height and lifts
     * the indicator top.
     */
    private int indicatorOffset;
    private int thumbResId;
    private int pressedThumbResId;
    private int thumbHeight;
    private int thumbWidth;
    /**
     * -1 means unset; initDimensions replaces it with the text height plus the vertical padding.
     */
    private int layoutHeight;
    /**
     * Minimum indicator width; -1 or any value below the text width leaves the text-based width in
     * place.
     */
    private int layoutWidth;

    /**
     * Thumb location as a fraction of the progress width, kept in 0..1 by setPosition.
     */
    float position;
    private boolean alwaysShowIndicator;
    /**
     * Indicator show mode from XML, default 1; updateAlwaysShow turns it into alwaysShowIndicator.
     */
    private int mode;

    /**
     * Start value for animateReset, which animates it back down to 0.
     */
    float animationFraction = 0;

    /**
     * Horizontal edges are relative to the thumb offset, so isTouchOnThumb and draw add the pixel
     * position; top and bottom are absolute.
     */
    int touchLeft;
    int touchRight;
    int touchTop;
    int touchBottom;
    String indicatorText;
    String valueFormat;

    ValueAnimator animator;
    Bitmap thumbBitmap;
    Bitmap pressedThumbBitmap;
    Bitmap indicatorBitmap;
    RangeSeekBar rangeSeekBar;
    boolean isMinThumb;

    boolean pressed = false;
    private int textSize;
    private int textColor;
    private int backgroundColor;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int arrowSize;
    private float cornerRadius;
    /**
     * Thumb size multiplier, default 1, used by the scaled getters and layoutScaledThumbs.
     */
    private float scale;

    /**
     * Size the thumb bitmap is currently built at: the plain size after layoutThumbs, the scaled
     * size after layoutScaledThumbs.
     */
    int currentThumbWidth;
    int currentThumbHeight;
    /**
     * When set, formatValue formats the state's numeric value with it instead of using the state's
     * indicatorText.
     */
    DecimalFormat decimalFormat;

    boolean visible = true;

    /**
     * Path, rects and paint are reused on each draw so that drawing the indicator does not create
     * them again.
     */
    Path indicatorPath = new Path();
    Rect textBounds = new Rect();
    Rect indicatorBounds = new Rect();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ThumbController(RangeSeekBar rangeSeekBar, AttributeSet attrs, boolean isMinThumb) {
        this.rangeSeekBar = rangeSeekBar;
        this.isMinThumb = isMinThumb;
        readAttributes(attrs);
        loadBitmaps();
        initDimensions();
    }

    private void readAttributes(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, ThemeAttrIds.rangeSeekBarAttrs);
        // Without a TypedArray every field keeps its Java default, for example thumb size 0, so
        // loadThumb builds no bitmap.
        if (a == null) return;

        indicatorOffset = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_margin, 0);

        indicatorResId = a.getResourceId(R.styleable.RangeSeekBar_rsb_indicator_drawable, 0);

        mode = a.getInt(R.styleable.RangeSeekBar_rsb_indicator_show_mode, 1);

        // A missing attribute gives -1, the same value as match_parent; initDimensions treats -1
        // as unset.
        layoutHeight = a.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_height,
                -1);

        layoutWidth = a.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_width,
                -1);

        textSize = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_text_size,
                RangeSeekBarUtils.dpToPx(getContext(), 14.0f));

        textColor = a.getColor(R.styleable.RangeSeekBar_rsb_indicator_text_color,
                Color.WHITE);

        backgroundColor = a.getColor(R.styleable.RangeSeekBar_rsb_indicator_background_color,
                ContextCompat.getColor(getContext(), R.color.colorAccent));

        paddingLeft = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_left,
                0);

        paddingRight = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_right,
                0);

        paddingTop = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_top,
                0);

        paddingBottom = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_bottom,
                0);

        // 0 lets initDimensions fall back to a quarter of the thumb width.
        arrowSize = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_arrow_size,
                0);

        thumbResId = a.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_drawable, R.drawable.rsb_default_thumb);

        // 0 means no pressed drawable, so the normal bitmap is also drawn while the thumb is
        // pressed.
        pressedThumbResId = a.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_pressed_drawable, 0);

        thumbWidth = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_thumb_width,
                RangeSeekBarUtils.dpToPx(getContext(), 26.0f));

        thumbHeight = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_thumb_height,
                RangeSeekBarUtils.dpToPx(getContext(), 26.0f));

        scale = a.getFloat(R.styleable.RangeSeekBar_rsb_thumb_scale_ratio, 1.f);

        cornerRadius = a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_radius, 0);

        a.recycle();
    }

    private void loadBitmaps() {

        // With resource 0 indicatorBitmap stays null, and drawIndicator then draws its own frame
        // and arrow.
        setIndicatorResource(indicatorResId);
        loadThumb(thumbResId, thumbWidth, thumbHeight);
        loadPressedThumb(pressedThumbResId, thumbWidth, thumbHeight);
    }

    protected void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /**
     * Set indicator bitmap
     *
     * @param resId indicator resource id; 0 is ignored
     */
    public void setIndicatorResource(@DrawableRes int resId) {

        if (resId != 0) {
            indicatorResId = resId;
            indicatorBitmap = BitmapFactory.decodeResource(getResources(), indicatorResId);
        }
    }

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
    }

    public void setDecimalPattern(String pattern) {
        decimalFormat = new DecimalFormat(pattern);
    }

    public void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }

    /**
     * The argument, not the field, decides mode 0: only a min thumb then shows its indicator all
     * the time. Mode 1 never shows it, 2 and 3 always do, and any other mode leaves the previous
     * flag unchanged.
     */
    protected void updateAlwaysShow(boolean isMinThumb) {

        switch (mode) {
            case 0:
                alwaysShowIndicator = isMinThumb;
                break;
            case 1:
                alwaysShowIndicator = false;
                break;
            case 2:
            case 3:
                alwaysShowIndicator = true;
        }
    }

    public void loadThumb(@DrawableRes int resId, int width, int height) {



        // A zero resource, missing Resources or a size that is not positive leaves the previous
        // bitmap and resource id in place.
        if (resId != 0 && getResources() != null && width > 0 && height > 0) {
            this.thumbResId = resId;
            // The two-argument getDrawable exists only from Lollipop on, so older versions use the
            // one-argument form.
            thumbBitmap = RangeSeekBarUtils.createScaledBitmap(
                    width,
                    height,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(resId, null) : getResources().getDrawable(resId));
        }
    }

    public void loadPressedThumb(@DrawableRes int pressedResId, int width, int height) {

        // Only the resource id and Resources are checked before decoding.
        if (pressedResId != 0 && getResources() != null) {
            pressedThumbResId = pressedResId;
            pressedThumbBitmap = RangeSeekBarUtils.createScaledBitmap(
                    width,
                    height,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(pressedThumbResId, null) : getResources().getDrawable(pressedThumbResId));
        }

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected void setPosition(float position) {
        // Out-of-range input is clamped: 1.3 is stored as 1 and -0.2 as 0.
        if (position < 0) {
            position = 0;
        } else if (position > 1) {
            position = 1;
        }

        this.position = position;
    }

    protected boolean isTouchOnThumb(float x, float y) {
        // Converts the fraction to pixels: a progress width of 500 at position 0.4 shifts the box
        // 200 px right. The comparisons are strict, so a touch exactly on an edge misses.
        int thumbLeft = (int) (rangeSeekBar.getProgressWidth() * position);
        return x > (touchLeft + thumbLeft) && x < (touchRight + thumbLeft) && y > touchTop && y < touchBottom;
    }

    protected void draw(Canvas canvas) {
        if (!visible) return;
        int thumbLeft = (int) (rangeSeekBar.getProgressWidth() * position);

        // Translating by the thumb offset and then touchLeft makes x 0 the left edge of the same
        // box isTouchOnThumb tests; save and restore keep the shift out of later drawing on this
        // canvas.
        canvas.save();
        canvas.translate(thumbLeft, 0);
        canvas.translate(touchLeft, 0);

        // The indicator is drawn first so the thumb paints over any overlap.
        if (alwaysShowIndicator) {
            drawIndicator(canvas, paint, formatValue(indicatorText));
        }
        drawThumbBitmap(canvas);
        canvas.restore();
    }

    /**
     * Explicit text wins; otherwise the min thumb uses states[0] and the other thumb states[1].
     * For example, pattern "0.0" with value 3.14 gives "3.1", and valueFormat "%s km" turns that
     * into "3.1 km".
     */
    protected String formatValue(String indicatorText) {

        // The state array must hold at least two entries for either thumb.
        RangeSeekBarState[] states = rangeSeekBar.getRangeSeekBarState();
        String text = indicatorText;

        if (TextUtils.isEmpty(text)) {
            if (isMinThumb) {
                text = decimalFormat == null ? states[0].indicatorText : decimalFormat.format(states[0].value);
            } else {
                text = decimalFormat == null ? states[1].indicatorText : decimalFormat.format(states[1].value);
            }
        }

        if (valueFormat != null) {
            text = String.format(valueFormat, text);
        }

        return text;
    }

    public Context getContext() {
        return rangeSeekBar.getContext();
    }

    public int getArrowSize() {
        return arrowSize;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public int getIndicatorOffset() {
        return indicatorOffset;
    }

    /**
     * With layoutHeight 40, no indicator bitmap, arrowSize 6 and offset 4 the result is 50. The
     * else branch covers a height of 0 or below other than the -1 that initDimensions replaces,
     * for example wrap_content.
     */
    public int getTotalHeight() {

        int height = layoutHeight;

        // calculate indicator's height
        if (layoutHeight > 0) {
            if (indicatorBitmap == null) {
                height += arrowSize;
            }
            height += indicatorOffset;
        } else {
            if (indicatorBitmap != null) {
                // use default height when custom indicator have no height attribute
                height = RangeSeekBarUtils.getTextBounds("8", textSize).height() + paddingTop + paddingBottom + indicatorOffset;
            } else {
                // text height plus padding, offset and arrow
                height = RangeSeekBarUtils.getTextBounds("8", textSize).height() + paddingTop + paddingBottom + indicatorOffset + arrowSize;
            }
        }

        return height;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Linear map from position to value: min 10, max 110 and position 0.25 give 10 + 100 × 0.25 =
     * 35.
     */
    public float getProgress() {
        float range = rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress();
        return rangeSeekBar.getMinProgress() + range * position;
    }


    public float getVerticalSpace() {
        // Adds the scaled thumb height, so the result is a float even though the other parts are
        // ints.
        return getLayoutHeight() + getArrowSize() + getIndicatorOffset() + getScaledThumbHeight();
    }

    public Resources getResources() {
        return getContext() != null ? getContext().getResources() : null;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public float getScaledThumbHeight() {
        return thumbHeight * scale;
    }

    public float getScale() {
        return scale;
    }

    public float getScaledThumbWidth() {
        return thumbWidth * scale;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    /**
     * updateTouchBounds calls this again; after the first call layoutHeight is no longer -1, and
     * arrowSize is positive for thumbs at least 4 px wide, so repeat calls leave both as they are.
     */
    protected void initDimensions() {

        currentThumbWidth = thumbWidth;
        currentThumbHeight = thumbHeight;

        if (layoutHeight == -1) {
            // use provided sample string to calculate
            layoutHeight = RangeSeekBarUtils.getTextBounds("8", textSize).height() + paddingTop + paddingBottom;
        }

        if (arrowSize <= 0) {
            // For example, a 52 px thumb gives an arrow size of 13.
            arrowSize = thumbWidth / 4;
        }
    }

    public void animateReset() {

        // A running animator is cancelled first so two animators never write animationFraction at
        // once. Its listeners go first, so its end does not zero the fraction this one starts from.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }

        // Starting from the current fraction lets an interrupted reset carry on from where it is
        // instead of jumping.
        animator = ValueAnimator.ofFloat(animationFraction, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationFraction = (float) animation.getAnimatedValue();
                if (rangeSeekBar != null) {
                    rangeSeekBar.invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forces the final value to exactly 0 and asks for one last redraw.
                animationFraction = 0;
                if (rangeSeekBar != null) {
                    rangeSeekBar.invalidate();
                }
            }
        });
        animator.start();
    }

    /**
     * Sizes a frame from the text bounds plus padding, raised to layoutWidth and layoutHeight when
     * those are larger, and centres it above the thumb. It then shifts the frame to stay inside
     * the bar, fills it and draws the text; the paint is left set to textColor.
     */
    protected void drawIndicator(Canvas canvas, Paint paint, String indicatorText) {
        if (indicatorText == null) return;
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        paint.getTextBounds(indicatorText, 0, indicatorText.length(), textBounds);

        int frameWidth = textBounds.width() + paddingLeft + paddingRight;
        if (layoutWidth > frameWidth) {
            frameWidth = layoutWidth;
        }

        int frameHeight = textBounds.height() + paddingTop + paddingBottom;
        if (layoutHeight > frameHeight) {
            frameHeight = layoutHeight;
        }

        // calculate its position
        indicatorBounds.left = (int) ((currentThumbWidth) / 2.0f - (frameWidth) / 2.0f);
        // touchBottom minus the thumb height is taken as the thumb's top edge, and the frame is
        // lifted from it by indicatorOffset.
        indicatorBounds.top = touchBottom - frameHeight - currentThumbHeight - indicatorOffset;
        indicatorBounds.right = indicatorBounds.left + frameWidth;
        indicatorBounds.bottom = indicatorBounds.top + frameHeight;

        // The triangle's tip sits on the frame bottom and its base, 2 × arrowSize wide, lies
        // arrowSize higher. The frame is then raised by arrowSize so the arrow hangs below it. The
        // arrow is drawn before the overflow shift, so it stays centred on the thumb while the
        // frame may slide.
        if (indicatorBitmap == null) {
            int centerWidth = (currentThumbWidth) / 2;
            int bottom = indicatorBounds.bottom;
            int top = bottom - arrowSize;

            indicatorPath.reset();
            indicatorPath.moveTo(centerWidth, bottom);
            indicatorPath.lineTo(centerWidth - arrowSize, top);
            indicatorPath.lineTo(centerWidth + arrowSize, top);
            indicatorPath.close();

            canvas.drawPath(indicatorPath, paint);

            // finally we alter the indicator rect to fit rangeSeekBar exactly
            indicatorBounds.bottom -= arrowSize;
            indicatorBounds.top -= arrowSize;
        }

        int offset = RangeSeekBarUtils.dpToPx(getContext(), 1.0f);
        // How far half the frame reaches past the bar's left edge, plus a 1 dp margin. For
        // example, frame 100, thumb at 20 px, progressLeft 10 and a 2 px dp give 50 - 20 - 10 + 2
        // = 22, so the frame moves 22 right. A left overflow is handled before a right one.
        int overflowLeft = indicatorBounds.width() / 2 - (int) (rangeSeekBar.getProgressWidth() * position) - rangeSeekBar.getProgressLeft() + offset;
        int overflowRight = indicatorBounds.width() / 2 - (int) (rangeSeekBar.getProgressWidth() * (1 - position)) - rangeSeekBar.getProgressPaddingRight() + offset;

        if (overflowLeft > 0) {
            indicatorBounds.left += overflowLeft;
            indicatorBounds.right += overflowLeft;
        } else if (overflowRight > 0) {
            indicatorBounds.left -= overflowRight;
            indicatorBounds.right -= overflowRight;
        }

        if (indicatorBitmap != null) {
            RangeSeekBarUtils.drawBitmap(canvas, paint, indicatorBitmap, indicatorBounds);
        } else {
            if (cornerRadius > 0) {
                RectF rectF = new RectF(indicatorBounds);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawRect(indicatorBounds, paint);
            }
        }

        int textX;
        int textY;
        // Left padding anchors the text to the left edge, otherwise right padding anchors it to
        // the right edge, otherwise it is centred in frameWidth.
        if (this.paddingLeft > 0) {
            textX = indicatorBounds.left + this.paddingLeft;
        } else if (this.paddingRight > 0) {
            textX = indicatorBounds.right - this.paddingRight - textBounds.width();
        } else {
            textX = indicatorBounds.left + (frameWidth - textBounds.width()) / 2;
        }

        // textY is a baseline, so top padding adds the text height below the frame top; with no
        // vertical padding the text is centred in frameHeight, plus 1 px.
        if (paddingTop > 0) {
            textY = indicatorBounds.top + textBounds.height() + this.paddingTop;
        } else if (paddingBottom > 0) {
            textY = indicatorBounds.bottom - this.paddingBottom;
        } else {
            textY = indicatorBounds.bottom - (frameHeight - textBounds.height()) / 2 + 1;
        }

        paint.setColor(textColor);
        canvas.drawText(indicatorText, textX, textY, paint);
    }

    protected void drawThumbBitmap(Canvas canvas) {
        // the second bitmap is drawn only while pressed
        Bitmap thumb = pressedThumbBitmap != null && pressed ? pressedThumbBitmap : thumbBitmap;
        if (thumb == null) return;

        // x is 0 because draw already translated. y centres the bitmap on the bar: top 100, bar
        // height 10 and thumb 52 give 100 + (10 - 52) / 2 = 79.
        canvas.drawBitmap(
                thumb,
                0,
                rangeSeekBar.getProgressTop() + (rangeSeekBar.getProgressHeight() - currentThumbHeight) / 2.0f,
                null);
    }

    protected void updateTouchBounds(int progressLeft, int progressBottom) {
        // Each call re-runs initDimensions and decodes all the bitmaps again at the unscaled size.
        initDimensions();
        loadBitmaps();

        // Horizontal bounds use the scaled width, vertical bounds the unscaled height. For
        // example, progressLeft 100 with a scaled width of 40 gives 80..120.
        touchLeft = (int) (progressLeft - getScaledThumbWidth() / 2.f);
        touchRight = (int) (progressLeft + getScaledThumbWidth() / 2.f);

        // The box is centred on progressBottom using integer halves: a height of 51 gives 25 above
        // and 25 below.
        touchTop = progressBottom - getThumbHeight() / 2;
        touchBottom = progressBottom + getThumbHeight() / 2;
    }

    /**
     * Uses the unscaled size, rebuilds the thumb bitmap at that size and moves only the vertical
     * touch bounds; the horizontal bounds are left as they are.
     */
    public void layoutThumbs() {
        currentThumbWidth = getThumbWidth();
        currentThumbHeight = getThumbHeight();
        int seekBarY = rangeSeekBar.getProgressBottom();
        touchTop = seekBarY - currentThumbHeight / 2;
        touchBottom = seekBarY + currentThumbHeight / 2;
        loadThumb(thumbResId, currentThumbWidth, currentThumbHeight);
    }

    public void layoutScaledThumbs() {
        // Truncates the scaled size: 52 px at scale 1.2 gives 62. The vertical touch bounds follow
        // the scaled height here, unlike in updateTouchBounds.
        currentThumbWidth = (int) getScaledThumbWidth();
        currentThumbHeight = (int) getScaledThumbHeight();
        int seekBarY = rangeSeekBar.getProgressBottom();
        touchTop = seekBarY - currentThumbHeight / 2;
        touchBottom = seekBarY + currentThumbHeight / 2;
        loadThumb(thumbResId, currentThumbWidth, currentThumbHeight);
    }

}
