/*
 * Drives the tariff filter end to end under Robolectric. Setup runs the first-run helpers, stores
 * the "app" flag, starts MainActivity and opens the filter from the drawer menu. Tests drag
 * range-bar thumbs with MotionEvents dispatched through the activity window, read the fee label,
 * press choose, and check the results screen's arguments and rows before opening a detail.
 * Expected names and bounds come from the data loaded by AppTestCase's first run.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uz.pdp.ussdnew.AppTestCase;
import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.utils.range_seekbar.RangeSeekBar;

/**
 * The tariff filter as a user opens it from the drawer after a first run: thumbs dragged with
 * touches, the rounded bounds sent, the matching tariffs listed, a result opening its detail.
 */
public class FilterFragmentTest extends AppTestCase {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Fragment filter;

    @Before
    public void openFilter() throws Exception {
        firstRun();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the activity is built.
        app.getSharedPreferences("shared_ussd_mobile_2", Context.MODE_PRIVATE).edit().putBoolean("app", true).commit();
        startWorkManager();
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_filter, 0);
        idle();
        filter = top();
        assertTrue(filter instanceof FilterFragment);
    }

    private static void idle() {
        // Advances the main looper's fake clock by 100 ms and runs the tasks due by then, such as
        // pending fragment transactions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment the manager lists is taken as the screen in front.
        return fragments.get(fragments.size() - 1);
    }

    private String label(int id) {
        return ((TextView) filter.getView().findViewById(id)).getText().toString();
    }

    /** Scrolls the bar into view and drags one thumb to the value with touches through the window. */
    private void drag(int barId, boolean rightThumb, float value) {
        RangeSeekBar bar = filter.getView().findViewById(barId);
        // Brings the bar on screen so the window coordinates computed below land on it.
        bar.requestRectangleOnScreen(new Rect(0, 0, bar.getWidth(), bar.getHeight()), true);
        idle();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The track's bottom edge lies inside the thumbs' touch bounds, which onSizeChanged sets
        // from progressLeft and getProgressBottom.
        float y = at[1] + bar.getProgressBottom();
        // Assumes the bar starts at 0, so pixels per value are width divided by max: width 440 and
        // max 50000 put 40040 at x0 + 352.4.
        float x0 = at[0] + bar.getProgressLeft(), perValue = bar.getProgressWidth() / bar.getMaxProgress();
        // The drag starts from the moved thumb's current pixel, so the down event lands on that
        // thumb.
        float from = x0 + perValue * (rightThumb ? bar.getRightSeekBar() : bar.getLeftSeekBar()).getProgress();
        float to = x0 + perValue * value;
        long t = SystemClock.uptimeMillis();
        // One down, a move halfway, a move to the target and an up, 10 ms apart, all sharing
        // downTime t as a single gesture.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {from, (from + to) / 2, to, to};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Taps choose and returns the results list. */
    private RecyclerView choose() {
        filter.getView().findViewById(R.id.choose_btn).performClick();
        idle();
        assertTrue(top() instanceof TariffResultFragment);
        return top().getView().findViewById(R.id.result_list);
    }

    private static List<String> names(RecyclerView list) {
        // A 480-wide, up to 5000-tall layout lets the list lay out and bind its rows at once, so
        // its children are the rows in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.result_name)).getText().toString());
        return names;
    }

    /** Taps the result row of this name and returns the arguments of the detail it opened. */
    private Bundle openResult(RecyclerView list, String name) {
        // The row to tap is found by its name's index among the laid-out rows.
        list.getChildAt(names(list).indexOf(name)).performClick();
        idle();
        assertTrue(top() instanceof TariffDetailFragment);
        return top().getArguments();
    }

    @Test
    public void draggedRangesSendRoundedBoundsListTariffsInsideAllFourAndOpenDetail() {
        String sum = filter.getString(R.string.sum), until = filter.getString(R.string.until);
        // Before any drag, the label shows only the default upper bound.
        assertEquals("50000 " + until, label(R.id.subscription_fee));

        drag(R.id.range_seek_price, true, 40040);
        // The dragged 40040 shows as 40000, a rounded bound.
        assertEquals("40000 " + sum + " " + until, label(R.id.subscription_fee));
        drag(R.id.range_seek_price, false, 16980);
        // Once a lower bound is set, the label gives both ends, and 16980 shows as 17000.
        assertEquals("17000 " + filter.getString(R.string.from) + " 40000 " + sum + " " + until, label(R.id.subscription_fee));
        drag(R.id.range_Seek_min, false, 252);
        drag(R.id.range_seek_sms, true, 598);

        RecyclerView list = choose();
        Bundle bounds = top().getArguments();
        String[] keys = {"price_start", "price_end", "min_start", "min_end", "sms_start", "sms_end", "internet_start", "internet_end"};
        // Dragged values arrive rounded (252 as 250, 598 as 600), while untouched bounds keep
        // their defaults: minutes up to 1000, SMS from 0, internet 0 to 10.
        int[] expected = {17000, 40000, 250, 1000, 0, 600, 0, 10};
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], expected[i], bounds.getInt(keys[i]));
        // Left out: Oddiy 15 by price, Humans S by minutes, Pro 35 by SMS, Onlime 40 by internet.
        assertEquals(Arrays.asList("Street 20", "Start 20", "Bonus 25", "Perfect 30"), names(list));

        Bundle detail = openResult(list, "Bonus 25");
        assertEquals("Bonus 25", detail.getString("title"));
        // The detail is passed the colour resource of the tariff's operator.
        assertEquals(ContextCompat.getColor(activity, R.color.beeline), detail.getInt("color"));
    }

    @Test
    public void humansTariffOpensInHumansColour() {
        // Only the internet upper bound is lowered, to 2.2.
        drag(R.id.range_seek_internet, true, 2.2f);
        RecyclerView list = choose();
        assertEquals(Arrays.asList("Perfect 10", "Humans S"), names(list));
        assertEquals(ContextCompat.getColor(activity, R.color.humans), openResult(list, "Humans S").getInt("color"));
    }

    @Test
    public void recreatedScreenKeepsTheDraggedBoundsAndLabel() {
        drag(R.id.range_seek_price, true, 20010);
        // recreate destroys and rebuilds the activity from its saved state, which must bring back
        // both the bar's bound and the label.
        controller.recreate();
        activity = controller.get();
        idle();
        // The fragment is a new instance after recreation, so it is looked up again.
        filter = top();
        assertEquals("20000 " + filter.getString(R.string.sum) + " " + filter.getString(R.string.until), label(R.id.subscription_fee));
        choose();
        // The restored bar still sends the rounded upper bound.
        assertEquals(20000, top().getArguments().getInt("price_end"));
    }
}
