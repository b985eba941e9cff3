/*
 * Tests XListView alone, with a one-row adapter and a listener that only counts calls. setUp reads
 * the header and footer hint views from the wrapper's first and last positions. pull() sends a
 * down and a move, and release() an up, so tests can read the header mid-drag and step through its
 * states and the footer's load guard.
 */
package cn.selnomex.wfdb.app.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private XListView list;
    private TextView header;
    private TextView footer;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        list = new XListView(RuntimeEnvironment.getApplication(), null);
        // setAdapter wraps this adapter, so getAdapter returns a HeaderViewListAdapter with the
        // header first and the footer last.
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new String[]{"a"}));
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        header = (TextView) adapter.getView(0, null, list).findViewById(R.id.xlistview_header_hint);
        footer = (TextView) adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    private void pull(float distance) {
        list.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, distance, 0));
    }

    private void release() {
        list.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 0, 0));
    }

    @Test
    public void refreshesOnlyWhenReleasedPastTheHeaderUntilStopped() {
        // 60 px stays below the refresh threshold, so release triggers nothing.
        pull(60);
        assertEquals("下拉刷新", header.getText().toString());
        release();
        assertEquals(0, refreshes);
        // 300 px passes it; release then starts a refresh.
        pull(300);
        assertEquals("松开刷新", header.getText().toString());
        release();
        assertEquals("正在刷新…", header.getText().toString());
        // A second full pull while refreshing adds no call; only stopRefresh ends that state.
        pull(300);
        release();
        assertEquals(1, refreshes);
        list.stopRefresh();
        assertEquals("下拉刷新", header.getText().toString());
    }

    @Test
    public void footerLoadsOnceAtATimeAndNotWhenOffOrAtTheEnd() {
        list.setPullLoadEnable(true);
        footer.performClick();
        // This tap lands while the first load runs and is ignored.
        footer.performClick();
        assertEquals(1, loads);
        list.stopLoadMore();
        assertEquals("查看更多", footer.getText().toString());
        // With the item count at 0, a tap loads nothing.
        list.setxListViewItemNum(0);
        footer.performClick();
        assertEquals(1, loads);
        list.setxListViewItemNum(1);
        // Turning loading off hides the footer and ignores taps.
        list.setPullLoadEnable(false);
        footer.performClick();
        assertEquals(1, loads);
        assertEquals(View.GONE, footer.getVisibility());
    }
}
