/*
 * Robolectric test of the category fragment opened by vwhatsnew. It pages through the list with
 * pull-up gestures, refreshes with a pull down, and switches tabs. It reuses the helpers of
 * TidalAlbumsFragmentTest to reach the fragment.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import static com.galsaza.view.pagesmsccontent.tidal.listeners.TidalAlbumsFragmentTest.openFromHome;
import static com.galsaza.view.pagesmsccontent.tidal.listeners.TidalAlbumsFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.galsaza.StandIn;
import com.galsaza.doss.R;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TidalCategoryFragmentTest {
    @Rule
    public final StandIn server = new StandIn();
    /** Scrolls the list to its top or its end, then drags a finger over the layout by dy pixels. */
    private static void pull(TidalCategoryFragment fragment, float dy) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.vlist);
        // The layout acts on a pull down only at the list's top and on a pull up only at its end,
        // so the list is scrolled first. Idling lets the scroll settle.
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // Down at y 300 and up at 300 plus dy. The layout compares only these two points with its
        // 100-pixel distance, so 400 or -400 counts as a pull.
        fragment.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        fragment.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        fragment.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    @Test
    public void tabsPageThroughTheirCategoryAndRefresh() throws Exception {
        MusicContentPagersActivity activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        final TidalCategoryFragment fragment = (TidalCategoryFragment) openFromHome(activity, R.id.vwhatsnew);
        StandIn.waitFor(() -> shown(fragment).size() == 10);
        assertEquals("First Light", shown(fragment).get(0));

        // Each page asks for 10 rows from an offset equal to the rows already shown: offset 0
        // gives 10 rows, and the next offset gives the last 2.
        pull(fragment, -400);
        StandIn.waitFor(() -> shown(fragment).size() == 12);
        assertEquals(Arrays.asList("Long Night", "Thaw"), shown(fragment).subList(10, 12));
        // This pull reaches the listener only if the fragment called loadmoreCompleted after the
        // first one. The offset-12 request returns no new rows, so the count stays 12.
        pull(fragment, -400);
        StandIn.waitFor(() -> server.count("GET /v1/featured/new/tracks?token=TIDAL_API_TOKEN&countryCode=US&offset=12&limit=10 200") == 1);
        StandIn.waitFor(() -> true);
        assertEquals(12, shown(fragment).size());

        pull(fragment, 400);
        // A refresh cuts the list back to the first page at once, and its offset-0 refetch gets
        // 304 Not Modified.
        assertEquals(10, shown(fragment).size());
        StandIn.waitFor(() -> server.count("GET /v1/featured/new/tracks?token=TIDAL_API_TOKEN&countryCode=US&offset=0&limit=10 304") == 1);

        fragment.getView().findViewById(R.id.vtab2).performClick();
        StandIn.waitFor(() -> shown(fragment).size() == 3);
        assertEquals(Arrays.asList("Long Night", "First Light", "Salt"), shown(fragment));
    }
}
