/*
 * Checks that MainActivity opens on the latest tab and loads its first page, and that a new intent
 * with KEY_ACTION 2 switches to the user tab.
 */
package cn.selnomex.wfdb.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.selnomex.wfdb.app.MyApp;
import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.StubShop;
import cn.selnomex.wfdb.app.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Before
    public void setUp() throws Exception {
        // Each test runs signed out, since the static uid would otherwise carry over from an
        // earlier test.
        MyApp.uid = null;
    }

    @Test
    public void opensOnLatestTabAndKeyActionSelectsTab() throws Exception {
        // setup drives the activity to resumed, so the latest tab's fragment is added and its data
        // requested.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("最新揭晓", ((TextView) activity.findViewById(R.id.Nav_title)).getText().toString());
        XListView list = (XListView) activity.findViewById(R.id.xlistview);
        StubShop.waitFor(() -> list.getAdapter().getCount() == 2 + 2); // page 1, header and footer
        assertTrue(list.isShown());

        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("KEY_ACTION", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.user_tab_search).isShown());
        // The latest tab's fragment is hidden, not removed, so its list still exists but is no
        // longer shown.
        assertFalse(list.isShown());
        assertTrue(activity.findViewById(R.id.main_tab_user).isSelected());
    }
}
