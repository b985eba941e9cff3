/*
 * Turns an image response from the async HTTP library into a Bitmap delivered to onSuccess on the
 * constructing thread. sendResponseMessage decodes a 200 body through
 * ImageUtil.InputStreamToBitmap and posts the result with what=0. Other statuses and transport
 * errors post what=1 with the status and a message. The base onSuccess only hides the optional
 * dialog or progress bar, so subclasses override it to use the Bitmap. Unlike the string
 * callbacks, onFail appends the failure message to its toast.
 */
package cn.selnomex.wfdb.app.net;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.selnomex.wfdb.app.util.ImageUtil;

import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

@SuppressLint("HandlerLeak")
public class ImgCodeAsyncCallback implements ResponseHandlerInterface {
	/**
	 * Each constructor sets at most one of mDlg and mBar, which the base callbacks hide when the
	 * request ends.
	 */
	private Context mContext;
	private Dialog mDlg;
	private ProgressBar mBar;

	public ImgCodeAsyncCallback(Context context) {
		this.mContext = context;
	}

	public ImgCodeAsyncCallback(Context context, Dialog dlg) {
		this.mContext = context;
		this.mDlg = dlg;
	}

	public ImgCodeAsyncCallback(Context context, ProgressBar bar) {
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
		// Transport failures reach onFail through the same what=1 path; the error's message
		// becomes the toast's suffix.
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
		// On 200 the body is read and decoded here, on the request's thread, and the Bitmap is
		// handed over. Any other status becomes a failure with a fixed message.
		if (response.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = response.getEntity();
			InputStream inputStream = entity.getContent();
			Message msg = new Message();
			msg.what = 0;
			// The value returned by InputStreamToBitmap is posted as is and cast back to Bitmap in
			// mHandler.
			msg.obj = ImageUtil.InputStreamToBitmap(inputStream);
			mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1;
			// For a non-200 status such as 404, onFail receives 404 and the fixed text, which then
			// appears in the toast.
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
	 * Bound to the constructing thread's Looper, so onSuccess and onFail run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// The what values match those set in sendResponseMessage and sendFailureMessage; any
			// other value is ignored.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				// The cast relies on what=0 only ever being posted with the decoded image.
				onSuccess((Bitmap) msg.obj);
				break;
			case 1:
				onFail(msg.arg1, String.valueOf(msg.obj));
				break;
			}
		}
	};

	/**
	 * Subclasses override this to display bmp and call super to hide the indicator; the dialog is
	 * checked before the bar.
	 */
	public void onSuccess(Bitmap bmp) {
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
		// The message is either the transport error's text or the fixed text for a non-200 status.
		Toast.makeText(mContext, "抱歉，访问网络异常，请检查网络连接！原因  ：" + message,
				Toast.LENGTH_SHORT).show();
	}
}
