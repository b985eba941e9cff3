/*
 * Tests AsyncHttpClientUtil's callbacks against the StubShop rule's server. Two text routes must
 * keep their Chinese titles intact, a route the server lacks must reach onFail with 404 and the
 * default toast, and ImgCodeAsyncCallback must turn a PNG into a Bitmap. Callbacks write
 * AtomicReferences that the test thread reads while it waits.
 */
package cn.selnomex.wfdb.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import cn.selnomex.wfdb.app.StubShop;

import com.loopj.android.http.AsyncHttpClient;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpClientUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void textRepliesArriveIntactInTheirCharsets() throws Exception {
        final AtomicReference<String> share = new AtomicReference<>();
        // The two calls use two callback classes; a reply decoded in the wrong charset would
        // garble the Chinese titles and fail the asserts.
        AsyncHttpClientUtil.getInstance(context).loadFind(new DefaultAsyncCallback(context) {
            @Override
            public void onSuccess(String content) {
                result.set(content);
            }
        });
        AsyncHttpClientUtil.getInstance(context).LoadGuess(new DefaultAsyncCallbackShare(context) {
            @Override
            public void onSuccess(String content) {
                share.set(content);
            }
        });
        StubShop.waitFor(() -> result.get() != null && share.get() != null);
        // The message argument prints the whole reply if a title is missing.
        assertTrue((String) result.get(), ((String) result.get()).contains("\"title\":\"新手指南\""));
        assertTrue(share.get(), share.get().contains("\"title\":\"平板电脑\""));
    }

    @Test
    public void unknownRouteFailsWithFixedToast() throws Exception {
        // ShopServer answers unknown routes with 404, so this load fails.
        AsyncHttpClientUtil.getInstance(context).loadAds(new DefaultAsyncCallback(context) {
            @Override
            public void onFail(int code, String message) {
                // Calling super keeps the default handling, which raises the toast checked below.
                super.onFail(code, message);
                result.set(code);
            }
        });
        StubShop.waitFor(() -> result.get() != null);
        assertEquals(404, result.get());
        assertEquals("抱歉，访问网络异常，请检查网络连接!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageReplyBecomesBitmap() throws Exception {
        AsyncHttpClient client = new AsyncHttpClient();
        // Reaches the server through the http.proxyHost and http.proxyPort properties; parseInt
        // throws if the port is unset.
        client.setProxy(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort")));
        client.get("http://www.app.example/statics/uploads/avatar.png", new ImgCodeAsyncCallback(context) {
            @Override
            public void onSuccess(Bitmap bmp) {
                result.set(bmp);
            }
        });
        StubShop.waitFor(() -> result.get() != null);
        // The bitmap keeps the served PNG's 32 by 32 size.
        assertEquals(32, ((Bitmap) result.get()).getWidth());
        assertEquals(32, ((Bitmap) result.get()).getHeight());
    }
}
