/*
 * Keeps two ViewPagers in step by forwarding every touch event and page change from this pager to
 * linkedPager. swipeLocked stops the partner from echoing the forwarded event back, so a pair
 * linked both ways does not recurse. setViewPager must be called before any touch or
 * setCurrentItem call, because linkedPager is used without a null check.
 */
package uz.pdp.ussdnew.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * True only while the partner is forwarding an event to this pager, so nothing is sent back.
     */
    private boolean swipeLocked = false;
    CustomViewPager linkedPager;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The partner is locked while it handles the copied event, so its own override does not
        // forward it here again. It is unlocked afterwards so its own touches still reach this
        // pager.
        if (!swipeLocked) {
            linkedPager.setSwipeLocked(true);
            linkedPager.onInterceptTouchEvent(event);
            linkedPager.setSwipeLocked(false);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeLocked) {
            linkedPager.setSwipeLocked(true);
            linkedPager.onTouchEvent(event);
            linkedPager.setSwipeLocked(false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        // The same locking applies to page changes: with two pagers linked to each other, one call
        // moves both pagers once.
        if (!swipeLocked) {
            linkedPager.setSwipeLocked(true);
            linkedPager.setCurrentItem(item);
            linkedPager.setSwipeLocked(false);
        }
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!swipeLocked) {
            linkedPager.setSwipeLocked(true);
            linkedPager.setCurrentItem(item, smoothScroll);
            linkedPager.setSwipeLocked(false);
        }
        super.setCurrentItem(item, smoothScroll);
    }

    public void setViewPager(CustomViewPager pager) {
        linkedPager = pager;
    }
}
