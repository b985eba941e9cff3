/*
 * Adapts the async HTTP library's ResponseHandlerInterface into two overridable callbacks,
 * onSuccess and onFail. sendResponseMessage reads a 200 body as a UTF-8 string and posts it with
 * what=0. Other statuses, and sendFailureMessage, post what=1 with a status and a message.
 * mHandler turns these messages into onSuccess or onFail on the thread that built the callback.
 * The base versions hide the optional dialog or progress bar, and onFail also shows a fixed toast.
 */
package cn.selnomex.wfdb.app.net;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

@SuppressLint("HandlerLeak")
public class DefaultAsyncCallback implements ResponseHandlerInterface {
	/**
	 * Each constructor sets at most one of mDlg and mBar; with the single-argument constructor
	 * both stay null and nothing is hidden.
	 */
	private Context mContext;
	private Dialog mDlg;
	private ProgressBar mBar;

	public DefaultAsyncCallback(Context context) {
		this.mContext = context;
	}

	public DefaultAsyncCallback(Context context, Dialog dlg) {
		this.mContext = context;
		this.mDlg = dlg;
	}

	public DefaultAsyncCallback(Context context, ProgressBar bar) {
		this.mContext = context;
		this.mBar = bar;
	}

	@Override
	public Header[] getRequestHeaders() {
		return null;
	}

	@Override
	public URI getRequestURI() {
		return null;
	}

	@Override
	public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// Uses the same what=1 path as a non-200 response. When the error has no message,
		// String.valueOf later turns it into "null".
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = statusCode;
		msg.obj = error.getMessage();
		mHandler.sendMessage(msg);
	}

	@Override
	public void sendFinishMessage() {
	}

	@Override
	public void sendProgressMessage(int bytesWritten, int bytesTotal) {
	}

	@Override
	public void sendResponseMessage(HttpResponse response) throws IOException {
		// Only an exact 200 counts as success, so a 201 or a 204 reaches onFail with that status
		// in arg1.
		if (response.getStatusLine().getStatusCode() == 200) {
			// The body is read here, before handing off, so mHandler only receives a finished
			// String.
			String entity = EntityUtils.toString(response.getEntity(), "utf-8");
			Message msg = new Message();
			msg.what = 0;
			msg.obj = entity;
			mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = response.getStatusLine().getStatusCode();
			msg.obj = "返回数据错误！";
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void sendRetryMessage() {
	}

	@Override
	public void sendStartMessage() {
	}

	/**
	 * Left empty because success is posted from sendResponseMessage instead.
	 */
	@Override
	public void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody) {
	}

	@Override
	public void setRequestHeaders(Header[] requestHeaders) {
	}

	@Override
	public void setRequestURI(URI requestURI) {
	}

	@Override
	public void setUseSynchronousMode(boolean useSynchronousMode) {
	}

	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so the callback must
	 * be built on a thread that has one, usually the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Messages with any what other than 0 or 1 are ignored.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				onSuccess(String.valueOf(msg.obj));
				break;
			case 1:
				onFail(msg.arg1, String.valueOf(msg.obj));
				break;
			}

		}
	};

	/**
	 * Subclasses call super to hide the indicator. A showing dialog takes precedence, and the bar
	 * is only checked when the dialog is absent or already hidden.
	 */
	public void onSuccess(String content) {
		if (mDlg != null && mDlg.isShowing()) {
			mDlg.dismiss();
		} else if (mBar != null && mBar.getVisibility() == View.VISIBLE) {
			mBar.setVisibility(View.GONE);
		}
	}

	public void onFail(int code, String message) {
		if (mDlg != null && mDlg.isShowing()) {
			mDlg.dismiss();
		} else if (mBar != null && mBar.getVisibility() == View.VISIBLE) {
			mBar.setVisibility(View.GONE);
		}
		// The toast text is fixed; code and message are passed on for subclasses to use but are
		// not shown here.
		Toast.makeText(mContext, "抱歉，访问网络异常，请检查网络连接!", Toast.LENGTH_SHORT)
				.show();
	}
}
