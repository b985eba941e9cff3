/*
 * Tests the shared screen parts of BaseFragment through a minimal subclass hosted in a plain
 * FragmentActivity: the guess strip filled from the test server, the empty view's shopping button,
 * and the nav bar. The guess test also restarts the server with an emptied userlike list to check
 * that the strip hides again.
 */
package cn.selnomex.wfdb.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.StubShop;
import cn.selnomex.wfdb.app.activity.MainActivity;
import cn.selnomex.wfdb.app.util.ScreenUtil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final StubShop shop = new StubShop();
    private FragmentActivity activity;
    private ScreenFragment fragment;

    /** A subclass screen whose layout includes the nav bar, the guess strip and the empty view. */
    public static class ScreenFragment extends BaseFragment {
        /**
         * Set by leftNavBack, so the nav test can see that the back button reached it.
         */
        boolean wentBack;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            // Stacks the three shared layouts so that every id BaseFragment looks up exists in
            // this view.
            for (int layout : new int[]{R.layout.view_nav, R.layout.view_guess, R.layout.view_empty}) {
                inflater.inflate(layout, root, true);
            }
            return root;
        }

        /**
         * Left empty, because the tests call BaseFragment's methods directly.
         */
        @Override
        protected void initViews() {
        }

        @Override
        protected void initDatas() {
        }

        @Override
        protected void leftNavBack() {
            wentBack = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new ScreenFragment();
        // Adding to android.R.id.content puts the fragment's views in the activity, so
        // activity.findViewById finds them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the pending commit so that onCreateView has happened before each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guessStripListsItemsOpensThemAndHides() throws Exception {
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.layout_guess_list);
        View strip = activity.findViewById(R.id.layout_guessShop);
        fragment.doguess();
        // The default data holds two guess items, which become two children of the strip's list.
        StubShop.waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, strip.getVisibility());
        View item = list.getChildAt(1);
        // Each item is a third of the screen width.
        assertEquals(ScreenUtil.getScreenWidth(activity) / 3, item.getLayoutParams().width);
        assertEquals("智能手表", ((TextView) item.findViewById(R.id.home_guessShop_item_title)).getText().toString());
        // The progress values come from the default data, so changing stubs/shop-data.json changes
        // these expectations.
        assertEquals(33, ((ProgressBar) item.findViewById(R.id.guess_item_progressbar)).getProgress());
        assertEquals(25, ((ProgressBar) list.getChildAt(0).findViewById(R.id.guess_item_progressbar)).getProgress());
        // Clicking an item starts ShopDetailsActivity with the item's id as the SHOP_ID extra.
        item.findViewById(R.id.layout_guessShop).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.selnomex.wfdb.app.activity.ShopDetailsActivity", intent.getComponent().getClassName());
        assertEquals("202", intent.getStringExtra("SHOP_ID"));

        // goneGuess hides the strip at once, without a request.
        fragment.goneGuess();
        assertEquals(View.GONE, strip.getVisibility());

        fragment.doguess();
        StubShop.waitFor(() -> strip.getVisibility() == View.VISIBLE);
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(StubShop.DATA.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        // A copy of the default data with userlike replaced by an empty array.
        data.add("userlike", new JsonArray());
        File empty = folder.newFile("empty-guess.json");
        Files.write(empty.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Restarts the server on the same port with the emptied data, so the next request sees it.
        StubShop.start(empty);
        fragment.doguess();
        StubShop.waitFor(() -> strip.getVisibility() == View.GONE);
        // An empty reply both hides the strip and clears the items left from earlier.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void goShoppingReturnsToTheFirstTab() {
        fragment.goShopping();
        // After goShopping, the empty view's button must respond, and its click starts
        // MainActivity.
        activity.findViewById(R.id.view_empty_txt_goingShop).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("KEY_ACTION", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());

        // A MainActivity on the user tab receives that intent through onNewIntent and must switch
        // back to the latest tab's list.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("KEY_ACTION", 2)).setup();
        main.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().findViewById(R.id.xlistview).isShown());
    }

    @Test
    public void navBarShowsTitleAndBackButton() {
        // true shows the title with a back button that calls leftNavBack; false hides the button
        // with GONE.
        fragment.initNav(true, "商品");
        assertEquals("商品", ((TextView) activity.findViewById(R.id.Nav_title)).getText().toString());
        View back = activity.findViewById(R.id.Nav_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(fragment.wentBack);
        fragment.initNav(false, "商品");
        assertEquals(View.GONE, back.getVisibility());
    }
}
