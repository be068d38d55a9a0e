/*
 * Draws a two-thumb range bar and turns touches into thumb positions. onMeasure and onSizeChanged
 * fix the track's pixel geometry (left edge, top, width). The thumbs receive that geometry as
 * touch bounds, and onDraw and moveTouchedThumb reuse it. Thumb positions are fractions of the
 * track width, 0 at the left end and 1 at the right, because onDraw multiplies them by
 * progressWidth. A gesture picks a thumb on down, moves it on move and lets go on up or cancel,
 * reporting each step to the optional listener. The range and both thumbs' progress are saved with
 * the view state and restored from it.
 */
package uz.pdp.ussdnew.utils.range_seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.theme.ThemeAttrIds;

import uz.pdp.ussdnew.R;

/**
 * A horizontal bar with two thumbs, min and max, that pick a range between minProgress and
 * maxProgress. The line between the thumbs is drawn in the progress colour.
 */
public class RangeSeekBar extends View {
    /**
     * Built as the min thumb (third constructor argument true); rightThumb is built as the max
     * thumb.
     */
    private final ThumbController leftThumb;
    private final ThumbController rightThumb;
    /**
     * The thumb held by the current gesture, null between gestures; moves act only while it is
     * set, and onDraw draws it on top.
     */
    private ThumbController touchedThumb;
    private RangeSeekBarListener listener;

    /**
     * Bounds of the selectable values: attributes default them to 0 and 100, and setRange or a
     * restore replaces them.
     */
    private float minProgress;
    private float maxProgress;
    private final int progressColor;
    private final int progressDefaultColor;
    private final int progressHeight;
    private final float progressRadius;

    /**
     * Track geometry in pixels, computed in onSizeChanged and zero until the first layout.
     */
    private int progressLeft;
    private int progressTop;
    private int progressWidth;
    private int progressPaddingRight;

    /**
     * Reused by every onDraw call for both the grey track and the coloured segment.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by R.styleable indices from an array obtained with
        // ThemeAttrIds.rangeSeekBarAttrs, so both must list the attributes in the same order.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrIds.rangeSeekBarAttrs);
        minProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        maxProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        progressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color,
                ContextCompat.getColor(context, R.color.colorAccent));
        progressDefaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, Color.LTGRAY);
        // Defaults to 2dp; at density 2, dpToPx gives (int)(2*2+0.5) = 4 px.
        progressHeight = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_progress_height,
                RangeSeekBarUtils.dpToPx(context, 2));
        // Half the height makes the track ends fully round: a 4 px track gets radius 2.
        progressRadius = a.getDimension(R.styleable.RangeSeekBar_rsb_progress_radius, progressHeight / 2f);
        // The TypedArray must not be read after recycle, so every attribute is taken before this
        // line.
        a.recycle();

        leftThumb = new ThumbController(this, attrs, true);
        rightThumb = new ThumbController(this, attrs, false);
        leftThumb.updateAlwaysShow(true);
        rightThumb.updateAlwaysShow(false);
        // The max thumb starts at the right end of the track.
        rightThumb.setPosition(1);
    }

    /**
     * Thumb positions are left as they are; only the bounds change and the view redraws.
     */
    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        invalidate();
    }

    public ThumbController getLeftSeekBar() {
        return leftThumb;
    }

    public ThumbController getRightSeekBar() {
        return rightThumb;
    }

    public void setOnRangeChangedListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public int getProgressLeft() {
        return progressLeft;
    }

    public int getProgressTop() {
        return progressTop;
    }

    /**
     * Used as the lower edge of both thumbs' touch bounds.
     */
    public int getProgressBottom() {
        return progressTop + progressHeight;
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public int getProgressPaddingRight() {
        return progressPaddingRight;
    }

    /**
     * The min thumb's state first, then the max thumb's.
     */
    public RangeSeekBarState[] getRangeSeekBarState() {
        return new RangeSeekBarState[]{stateOf(leftThumb), stateOf(rightThumb)};
    }

    private RangeSeekBarState stateOf(ThumbController thumb) {
        RangeSeekBarState state = new RangeSeekBarState();
        state.value = thumb.getProgress();
        state.indicatorText = String.valueOf(state.value);
        // Exact float comparison: a thumb counts as at an end only when its progress equals the
        // bound exactly.
        state.isMin = state.value == minProgress;
        state.isMax = state.value == maxProgress;
        return state;
    }

    /**
     * Room above the thumbs for the indicator, unless the indicator is never shown (mode 1).
     */
    private int indicatorSpace() {
        return leftThumb.getMode() == 1 ? 0 : leftThumb.getTotalHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stacks top padding, indicator room, one scaled thumb height and bottom padding: padding
        // 0, indicator 30 and thumb 40 ask for 70 px. resolveSize lets an exact or smaller parent
        // limit win.
        int height = getPaddingTop() + indicatorSpace() + (int) leftThumb.getScaledThumbHeight() + getPaddingBottom();
        // The width is whatever the parent's spec allows, falling back to the suggested minimum
        // when unspecified.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half a thumb is kept free at each end so a thumb at 0 or 1 is drawn whole.
        int thumbWidth = (int) leftThumb.getScaledThumbWidth();
        progressLeft = getPaddingLeft() + thumbWidth / 2;
        progressPaddingRight = getPaddingRight() + thumbWidth / 2;
        // Example: w 500, paddings 10 and a 40 px thumb give progressLeft 30, progressPaddingRight
        // 30 and progressWidth 440.
        progressWidth = w - progressLeft - progressPaddingRight;
        // Centres the track in the thumb row below the indicator: a 40 px thumb and a 4 px track
        // put it 18 px below that row's top.
        progressTop = getPaddingTop() + indicatorSpace() + ((int) leftThumb.getScaledThumbHeight() - progressHeight) / 2;
        // Both thumbs get the new track left and bottom, so their touch areas follow a size
        // change.
        leftThumb.updateTouchBounds(progressLeft, getProgressBottom());
        rightThumb.updateTouchBounds(progressLeft, getProgressBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(progressDefaultColor);
        lineRect.set(progressLeft, progressTop, progressLeft + progressWidth, getProgressBottom());
        canvas.drawRoundRect(lineRect, progressRadius, progressRadius, paint);

        paint.setColor(progressColor);
        // The coloured segment spans from the min thumb to the max thumb. With progressLeft 30,
        // width 440 and positions 0.25 and 0.75, it runs from x 140 to x 360.
        lineRect.left = progressLeft + progressWidth * leftThumb.position;
        lineRect.right = progressLeft + progressWidth * rightThumb.position;
        canvas.drawRoundRect(lineRect, progressRadius, progressRadius, paint);

        // The touched thumb is drawn last, over the other one.
        if (touchedThumb == leftThumb) {
            rightThumb.draw(canvas);
            leftThumb.draw(canvas);
        } else {
            leftThumb.draw(canvas);
            rightThumb.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedThumb = thumbAt(event.getX(), event.getY());
                // Returning false for a down away from both thumbs leaves the rest of that gesture
                // to other views.
                if (touchedThumb == null) return false;
                touchedThumb.setPressed(true);
                // Stops a scrolling parent from taking over the drag once a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onThumbPressed(this, touchedThumb.isMinThumb);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A gesture that started off the thumbs has no held thumb, so its moves are
                // ignored.
                if (touchedThumb == null) return false;
                moveTouchedThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedThumb == null) return false;
                touchedThumb.setPressed(false);
                if (listener != null) listener.onThumbReleased(this, touchedThumb.isMinThumb);
                // Clearing the held thumb ends the gesture; the next draw falls back to the
                // default order.
                touchedThumb = null;
                invalidate();
                return true;
        }
        // Other actions, such as extra pointers, get View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * When both thumbs are under the finger, the max thumb is taken unless it sits at the right
     * end, where only the min thumb can move.
     */
    private ThumbController thumbAt(float x, float y) {
        boolean onLeft = leftThumb.isTouchOnThumb(x, y);
        boolean onRight = rightThumb.isTouchOnThumb(x, y);
        if (onLeft && onRight) return rightThumb.position >= 1 ? leftThumb : rightThumb;
        return onLeft ? leftThumb : onRight ? rightThumb : null;
    }

    /**
     * The thumb follows the finger but never passes the other thumb.
     */
    private void moveTouchedThumb(float x) {
        // Maps the finger's x to a fraction of the track: with progressLeft 30 and width 440, x
        // 250 gives 0.5.
        float position = (x - progressLeft) / progressWidth;
        if (touchedThumb == leftThumb) {
            // Each thumb is capped at the other's position, so the thumbs can meet but never
            // cross.
            position = Math.min(position, rightThumb.position);
        } else {
            position = Math.max(position, leftThumb.position);
        }
        touchedThumb.setPosition(position);
        // The last argument is true for drags and false after a restore.
        if (listener != null) listener.onRangeChanged(this, leftThumb.getProgress(), rightThumb.getProgress(), true);
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Progress values are stored rather than fractions, so a restore must convert them back
        // against the saved range.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.minProgress = minProgress;
        state.maxProgress = maxProgress;
        state.thumbLeft = leftThumb.getProgress();
        state.thumbRight = rightThumb.getProgress();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having come from onSaveInstanceState above.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The range is restored first because the conversion below divides by it.
        setRange(savedState.minProgress, savedState.maxProgress);
        float range = maxProgress - minProgress;
        // Progress back to a fraction: range 0 to 100 and a saved value of 25 give position 0.25.
        leftThumb.setPosition((savedState.thumbLeft - minProgress) / range);
        rightThumb.setPosition((savedState.thumbRight - minProgress) / range);
        // The listener learns the restored values as well, marked as not coming from a drag.
        if (listener != null) listener.onRangeChanged(this, leftThumb.getProgress(), rightThumb.getProgress(), false);
    }
}
