/*
 * Robolectric tests of the XListView in MainActivity launched without extras, fed by the StubShop
 * rule's server. rows() counts data rows and footer() reads the footer hint, so the tests can
 * follow paging by taps, a pull-down refresh back to page one and a retry after a failed first
 * load. They also check the extras a row tap puts in the ShopDetailsActivity intent.
 */
package cn.selnomex.wfdb.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.StubShop;
import cn.selnomex.wfdb.app.activity.MainActivity;
import cn.selnomex.wfdb.app.widget.xlistview.XListView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewFragmentTest {
    private MainActivity activity;
    private XListView list;
    /**
     * A HeaderViewListAdapter: the data adapter sits between the list's header and footer rows,
     * which is why rows() asks the wrapped adapter.
     */
    private HeaderViewListAdapter adapter;

    @Rule
    public final StubShop shop = new StubShop();

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (XListView) activity.findViewById(R.id.xlistview);
        adapter = (HeaderViewListAdapter) list.getAdapter();
    }

    private int rows() {
        return adapter.getWrappedAdapter().getCount();
    }

    private TextView footer() {
        // The wrapper's last position is the footer, so getView there gives the view that holds
        // the hint.
        return (TextView) adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint);
    }

    private void touch(int action, float y) {
        list.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void loadMoreAddsPagesUntilCountThenRefreshListsPageOne() throws Exception {
        launch();
        // Rows go 2, 4, 5 over three pages: pages of two, the last with one row.
        StubShop.waitFor(() -> rows() == 2);
        assertEquals("查看更多", footer().getText().toString());
        footer().performClick();
        assertEquals("加载中…", footer().getText().toString());
        StubShop.waitFor(() -> rows() == 4);
        // Runs main-looper work posted up to a second ahead before the next tap; XListViewTest
        // shows that a tap is ignored while a load is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        footer().performClick();
        StubShop.waitFor(() -> rows() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Past row five the footer shows its end hint, and another tap changes nothing.
        assertEquals("没有更多了", footer().getText().toString());
        footer().performClick();
        assertEquals("没有更多了", footer().getText().toString());

        // A 400 px drag down, then release, refreshes, and the list holds page one again.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);
        StubShop.waitFor(() -> rows() == 2);
        assertEquals("查看更多", footer().getText().toString());
    }

    @Test
    public void serverDownShowsNoInternetAndRetryListsPageOne() throws Exception {
        StubShop.stop();
        launch();
        View noInternet = activity.findViewById(R.id.contanierNoInternet);
        StubShop.waitFor(() -> noInternet.getVisibility() == View.VISIBLE);
        StubShop.start(StubShop.DATA);
        activity.findViewById(R.id.view_NoInternet_txt_goingSeting).performClick();
        StubShop.waitFor(() -> rows() == 2);
        assertEquals(View.GONE, noInternet.getVisibility());
    }

    @Test
    public void tapsOpenShopDetails() throws Exception {
        launch();
        StubShop.waitFor(() -> rows() == 2);
        // A row view built straight from the data adapter handles its own clicks, as performClick
        // on it starts the activity.
        View first = adapter.getWrappedAdapter().getView(0, null, list);
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.selnomex.wfdb.app.activity.ShopDetailsActivity", intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("SHOP_ID"));
        assertEquals("7", intent.getStringExtra("PRIZE_ID"));
        assertEquals("1", intent.getStringExtra("SHOP_TYPE"));

        adapter.getWrappedAdapter().getView(1, null, list).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("102", intent.getStringExtra("SHOP_ID"));
        // Row two has no PRIZE_ID extra at all and type 2, where row one had prize 7 and type 1.
        assertNull(intent.getStringExtra("PRIZE_ID"));
        assertEquals("2", intent.getStringExtra("SHOP_TYPE"));

        // The person area inside row one sends both ids but no SHOP_TYPE; its target class is not
        // checked.
        first.findViewById(R.id.new_item_person).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("SHOP_ID"));
        assertEquals("7", intent.getStringExtra("PRIZE_ID"));
        assertFalse(intent.hasExtra("SHOP_TYPE"));
    }
}
