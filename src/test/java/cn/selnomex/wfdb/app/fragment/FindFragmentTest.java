/*
 * Robolectric tests of MainActivity opened with KEY_ACTION 1, the tab holding find_listview,
 * against the server behind the StubShop rule. launch() stops after start to catch the loading
 * dialog, then resumes so the fetch runs, and the tests wait on the list or the no-internet view.
 * One test checks the four entries and where taps lead, down to the web page and its back button.
 * The other checks failure, retry and a new fetch on each resume.
 */
package cn.selnomex.wfdb.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.StubShop;
import cn.selnomex.wfdb.app.activity.InnerWebActivity;
import cn.selnomex.wfdb.app.activity.MainActivity;
import cn.selnomex.wfdb.app.bean.FindBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    private ActivityController<MainActivity> controller;
    private ListView list;
    private Dialog loading;

    @Rule
    public final StubShop shop = new StubShop();

    /** Launches the app on the discover tab; the fetch starts when it resumes. */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("KEY_ACTION", 1)).create().start();
        // Caught after start and before resume; the same Dialog is checked later to have closed
        // once the list filled.
        loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        controller.postCreate(null).resume().visible();
        list = (ListView) controller.get().findViewById(R.id.find_listview);
    }

    private String title(int position) {
        return ((FindBean) list.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void listsTypeTwoFirstAndOpensEntries() throws Exception {
        launch();
        StubShop.waitFor(() -> list.getAdapter().getCount() == 4);
        assertFalse(loading.isShowing());
        assertEquals("新手指南", title(0));
        assertEquals("夺宝规则", title(1));
        assertEquals("晒单分享", title(2));
        assertEquals("常见问题", title(3));

        MainActivity activity = controller.get();
        // performItemClick takes view, position and id; position 0 must start BaskListActivity,
        // not a web page.
        list.performItemClick(null, 0, 0);
        assertEquals("cn.selnomex.wfdb.app.activity.BaskListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 2, 2);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("晒单分享", web.getStringExtra("KEY_TITLE"));
        assertEquals("http://www.app.example/?/app/page/bask", web.getStringExtra("KEY_URL"));

        // setup() runs create, start and resume with the captured intent, so the page reads its
        // KEY_TITLE and KEY_URL.
        InnerWebActivity page = Robolectric.buildActivity(InnerWebActivity.class, web).setup().get();
        assertEquals("晒单分享", ((TextView) page.findViewById(R.id.Nav_title)).getText().toString());
        assertEquals("http://www.app.example/?/app/page/bask",
                shadowOf((WebView) page.findViewById(R.id.inner_web_webview)).getLastLoadedUrl());
        page.findViewById(R.id.Nav_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void serverDownShowsNoInternetUntilRetryAndResumeFetchesAgain() throws Exception {
        StubShop.stop();
        launch();
        View noInternet = controller.get().findViewById(R.id.contanierNoInternet);
        StubShop.waitFor(() -> noInternet.getVisibility() == View.VISIBLE);
        // The server is back up before the retry tap, so that fetch fills the list and hides the
        // view.
        StubShop.start(StubShop.DATA);
        controller.get().findViewById(R.id.view_NoInternet_txt_goingSeting).performClick();
        StubShop.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(View.GONE, noInternet.getVisibility());

        StubShop.stop();
        // No tap here: pause and resume alone fetch again, and the failure brings the view back.
        controller.pause().resume();
        StubShop.waitFor(() -> noInternet.getVisibility() == View.VISIBLE);
    }
}
