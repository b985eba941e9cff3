/*
 * Robolectric tests of MainActivity's KEY_ACTION 2 tab, whose behaviour hinges on the static
 * sign-in fields MyApp.uid and MyApp.code: setUp clears them and launch sets them before the
 * activity is built. Signed out, rows route to LoginActivity. With a code the data accepts, the
 * header fills and rows open their own screens, while a refused code or a dead server signs the
 * user out. tap() clicks a view and returns the short name of the started activity, or null.
 */
package cn.selnomex.wfdb.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnomex.wfdb.app.MyApp;
import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.StubShop;
import cn.selnomex.wfdb.app.activity.MainActivity;
import cn.selnomex.wfdb.app.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    /**
     * Paired by index with SCREENS: when signed in, ROWS[i] opens SCREENS[i] + "Activity".
     */
    private static final int[] ROWS = {R.id.user_tab_search, R.id.user_tab_prize, R.id.user_tab_redbag,
            R.id.user_tab_list, R.id.user_tab_expand, R.id.user_tab_recharge};
    private static final String[] SCREENS = {"IndianaRecord", "WinningRecord", "MyRedPacket",
            "MyBaskList", "Generalize", "RechargeRecord"};
    private MainActivity activity;

    @Rule
    public final StubShop shop = new StubShop();

    @Before
    public void setUp() throws Exception {
        MyApp.uid = null;
        MyApp.code = null;
    }

    private void launch(String uid, String code) {
        MyApp.uid = uid;
        MyApp.code = code;
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("KEY_ACTION", 2)).setup().get();
    }

    private String tap(int id) {
        activity.findViewById(id).performClick();
        return started(shadowOf(activity).getNextStartedActivity());
    }

    private static String started(Intent intent) {
        // null when the tap started nothing; otherwise the package prefix is cut, leaving names
        // like LoginActivity.
        return intent == null ? null : intent.getComponent().getClassName().replace("cn.selnomex.wfdb.app.activity.", "");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutRoutesToLogin() {
        launch(null, null);
        assertNull(ShadowDialog.getLatestDialog());
        for (int row : ROWS) {
            assertEquals("LoginActivity", tap(row));
        }
        assertEquals("LoginActivity", tap(R.id.user_login));
        // Signed out, the avatar starts nothing and shows a toast instead.
        assertNull(tap(R.id.user_head_icon));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("SetItemActivity", tap(R.id.user_function));
    }

    @Test
    public void signedInShowsHeaderRoutesRowsAndOpensNotices() throws Exception {
        launch("7", "c7e1");
        // uid 7 with code c7e1 matches a user in the data; the score text carries a label prefix.
        StubShop.waitFor(() -> text(R.id.user_username).equals("小明"));
        assertEquals("12.50", text(R.id.user_money));
        assertEquals("积分：300", text(R.id.user_jifen_num));
        ImageView head = (ImageView) activity.findViewById(R.id.user_head_icon);
        // The avatar is awaited on its own, until it holds a bitmap with the 32 px width of the
        // served image.
        StubShop.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 32);
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(SCREENS[i] + "Activity", tap(ROWS[i]));
        }

        activity.findViewById(R.id.user_msg).performClick();
        // The tap fetches before starting the page, so the test peeks, which leaves the intent
        // queued, then takes it.
        StubShop.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("InnerWebActivity", started(intent));
        assertEquals("通知", intent.getStringExtra("KEY_TITLE"));
        assertEquals("http://www.app.example/?/app/page/notice/7", intent.getStringExtra("KEY_URL"));
    }

    @Test
    public void refusedCodeSignsOutAndNoticeErrorShowsMsg() throws Exception {
        // Seeds the USER file so the test can see sign-out wipe it.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesUtil.USER, Context.MODE_PRIVATE);
        prefs.edit().putString("uid", "7").commit();
        launch("7", "stale");
        StubShop.waitFor(() -> MyApp.uid == null);
        // Sign-out empties the whole file, not just uid, and opens LoginActivity.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals("LoginActivity", started(shadowOf(activity).getNextStartedActivity()));

        // Though signed out, the notice request is still sent, and the server's msg for an unknown
        // user is toasted.
        activity.findViewById(R.id.user_msg).performClick();
        StubShop.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverDownToastsAndSignsOut() throws Exception {
        StubShop.stop();
        launch("7", "c7e1");
        StubShop.waitFor(() -> MyApp.uid == null);
        // A failed connection gives this fixed toast, then the same sign-out as a refused code.
        assertEquals("抱歉，访问网络异常，请检查网络连接!", ShadowToast.getTextOfLatestToast());
        assertEquals("LoginActivity", started(shadowOf(activity).getNextStartedActivity()));
    }
}
