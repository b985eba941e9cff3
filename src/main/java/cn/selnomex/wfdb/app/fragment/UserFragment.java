/*
 * Shows the user's account screen and routes its buttons to other activities. onCreateView builds
 * the image options and inflates the layout. onActivityCreated then calls initViews, which looks
 * up the views, labels six KeyValueRow entries and makes this fragment the click listener for all
 * of them. onResume calls loadUserInfo, which only sends a request when MyApp.uid is non-null; a
 * code 200 reply fills in the name, money, score and head image, while code 302 or a network
 * failure calls loginAgain. onClick maps the clicked view id to an Intent, sending most entries to
 * the login activity while MyApp.uid is null. The message icon instead calls loadInfor, which
 * fetches a URL and opens it in the inner web activity.
 */
package cn.selnomex.wfdb.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.selnomex.wfdb.app.MyApp;
import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.activity.user.bean.UserBean;
import cn.selnomex.wfdb.app.constants.AppIntent;
import cn.selnomex.wfdb.app.dialog.LoadingDialog;
import cn.selnomex.wfdb.app.net.AsyncHttpClientUtil;
import cn.selnomex.wfdb.app.net.DefaultAsyncCallback;
import cn.selnomex.wfdb.app.widget.circleimageview.RoundImageView;
import cn.selnomex.wfdb.app.widget.keyvaluerow.KeyValueRow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener{
	private KeyValueRow user_tab_search,user_tab_prize,user_tab_redbag,user_tab_list,user_tab_expand,user_tab_recharge;
	private ImageView user_msg,user_function;
	private RoundImageView head_img;
	/**
	 * Built in onCreateView and read by loadUserInfo when it loads the head image, so it is
	 * already set by the time any reply arrives.
	 */
	private DisplayImageOptions options;
	private TextView user_username,user_money,user_login,user_jifen_num,user_chongzhi;
	private LoadingDialog mLoadingDlg;
	/**
	 * Holds the URL from the latest code 200 reply to loadInfor; each later reply overwrites it.
	 */
	private String infoUrl="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// Shows icon_head until the image loads. RGB_565 uses two bytes per pixel instead of four.
		// Caching in memory and on disk avoids a new download on every resume. The fade lasts 300
		// ms and only plays when the image comes from the network.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_head)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true).cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(300, true, false, false))
		.build();
		return inflater.inflate(R.layout.fragment_user, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called here because the views must exist before they can be looked up. This also creates
		// mLoadingDlg, which loadUserInfo needs.
		initViews();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so values changed while another activity was in front, such as the
		// balance, are reloaded on return.
		loadUserInfo();
	}
	@Override
	protected void initViews() {
		// Created before anything else because loadUserInfo calls show() on it, and onResume can
		// reach loadUserInfo right after this method.
		mLoadingDlg = new LoadingDialog(mContext);

		head_img = (RoundImageView) findViewById(R.id.user_head_icon);
		user_msg = (ImageView) findViewById(R.id.user_msg);
		user_function = (ImageView) findViewById(R.id.user_function);
		user_username = (TextView) findViewById(R.id.user_username);
		user_money = (TextView) findViewById(R.id.user_money);
		user_login = (TextView) findViewById(R.id.user_login);
		user_chongzhi = (TextView) findViewById(R.id.user_chongzhi);
		user_jifen_num = (TextView) findViewById(R.id.user_jifen_num);

		// Each of the six rows gets a label, an icon and this fragment as its listener; onClick
		// tells them apart only by view id, so the ids here must match the cases there.
		user_tab_search = (KeyValueRow) findViewById(R.id.user_tab_search);
		user_tab_search.setKey("夺宝记录");
		user_tab_search.setImg(R.drawable.icon02_my);
		user_tab_search.setOnClickListener(this);  
		user_tab_prize = (KeyValueRow) findViewById(R.id.user_tab_prize);
		user_tab_prize.setKey("幸运记录");
		user_tab_prize.setImg(R.drawable.icon03_my);
		user_tab_prize.setOnClickListener(this);  
		user_tab_redbag = (KeyValueRow) findViewById(R.id.user_tab_redbag);
		user_tab_redbag.setKey("红包");
		user_tab_redbag.setImg(R.drawable.icon_red_packet);
		user_tab_redbag.setOnClickListener(this);  
		user_tab_list = (KeyValueRow) findViewById(R.id.user_tab_list);
		user_tab_list.setKey("晒单");
		user_tab_list.setImg(R.drawable.icon04_my);
		user_tab_list.setOnClickListener(this);  
		user_tab_expand = (KeyValueRow) findViewById(R.id.user_tab_expand);
		user_tab_expand.setKey("我的推广");
		user_tab_expand.setImg(R.drawable.icon05_my);
		user_tab_expand.setOnClickListener(this);  
		user_tab_recharge = (KeyValueRow) findViewById(R.id.user_tab_recharge);
		user_tab_recharge.setKey("充值记录");
		user_tab_recharge.setImg(R.drawable.icon06_my);
		user_tab_recharge.setOnClickListener(this);  

		head_img.setOnClickListener(this);
		user_msg.setOnClickListener(this);
		user_function.setOnClickListener(this);
		user_login.setOnClickListener(this);
		user_chongzhi.setOnClickListener(this);

	}

	@Override
	protected void initDatas() {
		// Sends the same request as onResume; each call shows the dialog and sends its own
		// request.
		loadUserInfo();
	}

	private void loadUserInfo(){
		// When no user is signed in, nothing is requested and the views keep the values from the
		// layout.
		if(MyApp.uid!=null){
			mLoadingDlg.show();
			// Passing mLoadingDlg lets the base callback dismiss it on both success and failure,
			// because both overrides call super.
			AsyncHttpClientUtil.getInstance(mContext).LoadInfo(new DefaultAsyncCallback(mContext,mLoadingDlg){

				@Override
				public void onSuccess(String content) {
					System.out.println("登录："+content);
					super.onSuccess(content);
					try {
						JSONObject json=new JSONObject(content);
						// This is the code inside the body, not the HTTP status; the body only
						// gets here after an HTTP 200. For example, {"code":302} leads to
						// loginAgain, and any other code besides 200 leaves the screen unchanged.
						int code=json.getInt("code");
						if(code==200){
							String data=json.getString("data");
							// The TypeToken gives Gson the target type, and Gson maps the JSON
							// text held in "data" onto a UserBean.
							Type type = new TypeToken<UserBean>(){}.getType();
							UserBean user= new Gson().fromJson(data, type);
							user_username.setText(user.getUsername());
							user_money.setText(user.getMoney());
							user_jifen_num.setText("积分："+user.getScore());
							ImageLoader.getInstance().displayImage(user.getImg(), head_img, options);
						}else if(code==302){
							loginAgain();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFail(int code, String message) {
					super.onFail(code, message);
					// The base callback has already hidden the dialog and shown its toast. Any
					// transport error or non-200 HTTP status then leads to loginAgain as well.
					loginAgain();
				}

			});
		}

	}

	@Override
	public void onClick(View v) {
		// Stays null when a click does not navigate (the message icon, or the head icon with no
		// user), so startActivity is skipped below.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.user_msg:
			loadInfor();
			break;
		case R.id.user_function:
			intent=AppIntent.getSetItemActivity(mContext);
			break;
		// The same text view opens login when signed out and recharge when signed in.
		case R.id.user_login:
			if(MyApp.uid==null){
				intent=AppIntent.getLoginActivity(mContext);
			}else{
				intent = AppIntent.getRechargeActivity(mContext);				
			}
			break;
		// Unlike the rows below, the head icon shows a toast rather than opening login when no
		// user is signed in.
		case R.id.user_head_icon:
			if(MyApp.uid==null){
				Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			}else{
				intent = AppIntent.getPersonalInfoActivity(mContext);
			}
			break;
		// The only navigation entry that opens its activity without checking MyApp.uid.
		case R.id.user_chongzhi:
			intent = AppIntent.getRechargeActivity(mContext);
			break;
		// Every tab row follows one rule: its own activity when MyApp.uid is set, the login
		// activity otherwise.
		case R.id.user_tab_search:
			if(MyApp.uid!=null){
				intent = AppIntent.getIndianaRecordActivity(mContext);
			}else{
				intent=AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_prize:
			if(MyApp.uid!=null){
				intent = AppIntent.getWinningRecordActivity(mContext);
			}else{
				intent=AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_redbag:
			if(MyApp.uid!=null){
				intent = AppIntent.getMyRedPacketActivity(mContext);
			}else{
				intent=AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_list:
			if(MyApp.uid!=null){
				intent = AppIntent.getMyBaskListActivity(mContext);
			}else{
				intent=AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_recharge:
			if(MyApp.uid!=null){
				intent = AppIntent.getRechargeRecordActivity(mContext);
			}else{
				intent=AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_expand:
			if(MyApp.uid!=null){
				intent = AppIntent.getGeneralizeActivity(mContext);
			}else{
				intent=AppIntent.getLoginActivity(mContext);
			}
			break;

		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}
	private void loadInfor() {
		// Uses the single-argument callback, so no dialog is shown, and a failure only produces
		// the base toast. This calls loadInfo, a different method from the LoadInfo used in
		// loadUserInfo.
		AsyncHttpClientUtil.getInstance(mContext).loadInfo(new DefaultAsyncCallback(mContext) {

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject response = new JSONObject(content);
					// On code 200, "data" is used as the page URL and sent with the "KEY_TITLE"
					// and "KEY_URL" extras. Any other code shows the server's "msg" text. JSON
					// errors are swallowed without feedback, and super is not called because there
					// is no dialog or bar to hide.
					if (response.getInt("code") == 200) {
						infoUrl=response.getString("data");
						Intent intent=AppIntent.getInnerWebActivity(mContext);
						intent.putExtra("KEY_TITLE", "通知");
						intent.putExtra("KEY_URL", infoUrl);
						startActivity(intent);
					}else{
						Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
				}
			}
		});
	}
}
