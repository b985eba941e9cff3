/*
 * Wraps one shared loopj AsyncHttpClient in a lazily built singleton and gives the app's backend
 * one method per server call. Each method builds a RequestParams form and fires an asynchronous
 * GET or POST, then returns at once; the result reaches the caller only through the callback it
 * passed in. Calls that need a session read the static MyApp.uid and MyApp.code at the moment they
 * are made, so those values must already hold the logged-in user. Cookies are kept by a
 * PersistentCookieStore that is attached once, when the client is built. Everything goes through
 * getInstance first, because only the constructor creates the client.
 */
package cn.selnomex.wfdb.app.net;

import android.content.Context;

import cn.selnomex.wfdb.app.MyApp;
import cn.selnomex.wfdb.app.dialog.LoadingDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * All instances share the static client, so cookies, proxy settings and queued requests are common
 * to the whole app, whichever Context was handed to getInstance.
 */
public class AsyncHttpClientUtil {

	/**
	 * Static, so the one client and its cookie store outlive any single AsyncHttpClientUtil
	 * object, and every request method below goes through it.
	 */
	private static AsyncHttpClient client;
	/**
	 * Cached result of getInstance; a new object replaces it whenever it or client is null.
	 */
	private static AsyncHttpClientUtil instance;
	/**
	 * The Context that cancelRequests hands to the client, and the same one the cookie store was
	 * created with.
	 */
	private Context mContext;
	private LoadingDialog mLoadingDialog;

	/**
	 * * 获得AsyncHttpClientUtil实例
	 * 
	 * @param context
	 * @return AsyncHttpClientUtil
	 */
	public static AsyncHttpClientUtil getInstance(Context context) {
		// Either field being null forces a new object. If only instance is null, the constructor
		// keeps the existing client, so cookies and any proxy setting carry over to the new
		// wrapper.
		if (instance == null || client == null) {
			instance = new AsyncHttpClientUtil(context);
		}
		return instance;
	}

	private AsyncHttpClientUtil(Context context) {
		// This guard stops a second construction from throwing away the live client together with
		// its cookies.
		if (client == null) {
			client = new AsyncHttpClient();
			// The store persists response cookies and sends them back automatically, so a
			// server-side session survives between requests and across app restarts.
			PersistentCookieStore myCookieStore = new PersistentCookieStore(
					context);
			client.setCookieStore(myCookieStore);
			// The standard proxy setting, when given, routes every request through that host.
			if (System.getProperty("http.proxyHost") != null) {
				// With only the host property set, the port defaults to "80". A port property that
				// is not numeric makes parseInt throw, which aborts the constructor before
				// mContext is set.
				client.setProxy(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort", "80")));
			}
			this.mContext = context;
		}
	}

	/**
	 * * 取消请求
	 */
	public void cancelRequests() {
		// Passing true lets requests that are already running be interrupted, not just removed
		// from the queue.
		client.cancelRequests(mContext, true);
	}

	/**
	 * Only loadAds, loadCates and loadMsg use GET; every other call here uses POST, even when it
	 * sends no parameters.
	 */
	public void loadAds(DefaultAsyncCallback callback) {
		client.get("http://www.app.example/?/app/mobile/slides", callback);
	}

	public void loadCates(DefaultAsyncCallback callback) {
		client.get("http://www.app.example/?/app/mobile/yyxb_column", callback);//导航条分类列表
	}

	public void loadMsg(DefaultAsyncCallback callback) {
		client.get("http://www.app.example/?/app/mobile/notice", callback);
	}

	/**
	 * Uses the same endpoint as loadSearchList and loadClassifyList. The three differ only in
	 * which filter key (order, search or cateid) goes out next to the page number p.
	 */
	public void loadShopList(String Order, String p, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("order", Order);
		params.put("p", p);
		System.out.println("-------商品列表par ："+params);
		client.post("http://www.app.example/?/app/mobile/glist", params, callback);
	}

	public void loadQuestion(DefaultAsyncCallback callback) {
		client.post("http://www.app.example/?/app/mobile/article", callback);
	}

	/**
	 * Only id is always sent. prizeId goes out under yhid, and biaoshi, sid and qishu are each
	 * added only when non-null, so a caller passes null to leave a key out. For example, id "5"
	 * with only qishu "3" gives id=5 and qishu=3, plus logonuid if a user is logged in.
	 */
	public void loadShopDetails(String id,String prizeId,String qishu,String sid,String biaoshi, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		if (prizeId != null) {
			params.put("yhid", prizeId);
		}
		if (biaoshi != null) {
			params.put("biaoshi",biaoshi);
		}
		if (sid != null) {
			params.put("sid", sid);
		}
		if (qishu != null) {
			
			params.put("qishu", qishu);
		}
		// MyApp.uid is read at call time, so when no user is logged in (uid is null) the form
		// simply has no logonuid.
		if (MyApp.uid != null) {
			
			params.put("logonuid", MyApp.uid);
		}
		
		System.out.println("----------商品详情par："+params);
		client.post("http://www.app.example/?/app/mobile/detail", params, callback);
	}
	

	//所有参与记录
	public void loadAllRecord(String shopid, int p, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("shopid", shopid);
		// String.valueOf turns the page into text, so page 3 is posted as "3". loadSearchList is
		// the only method that puts an Integer object instead.
		params.put("p", String.valueOf(p));
		System.out.println("-----------所有参与记录par："+params);
		client.post("http://www.app.example/?/app/mobile/buyrecords", params, callback);
	}
	
	//往期揭晓
		public void loadBefore(String sid, String p, DefaultAsyncCallback callback) {
			RequestParams params = new RequestParams();
			params.put("sid", sid);
			params.put("p", p);
			System.out.println("-----------往期揭晓par："+params);
			client.post("http://www.app.example/?/app/mobile/agoshop", params, callback);
		}

	public void loadHotSearch(DefaultAsyncCallback callback) {
		client.post("http://www.app.example/?/app/mobile/search", callback);
	}

	//发现
	public void loadFind(DefaultAsyncCallback callback) {
		client.post("http://www.app.example/?/app/mobile/find", callback);
	}
	
	//晒单分享列表，传入sid时只取该商品的晒单
	public void loadBaskList(int p,String sid,DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("p", String.valueOf(p));
		if (MyApp.uid != null) {
			
		params.put("yhid", MyApp.uid);
		}
		if (sid != null) {
			params.put("sid", sid);
			client.post("http://www.app.example/?/app/shaidan/sp_shaidan", params, callback);
		}else {
		client.post("http://www.app.example/?/app/shaidan/shaidan", params, callback);
		}
		System.out.println("-----------晒单分享par ："+params);
	}

	
	//晒单详情 
		public void loadBaskDetails(String id,DefaultAsyncCallback callback) {
			RequestParams params = new RequestParams();
			params.put("sd_id", id);
			if (MyApp.uid != null) {
				params.put("yhid", MyApp.uid);
			}
			System.out.println("-----------晒单详情par ："+params);
			client.post("http://www.app.example/?/app/shaidan/detail", params, callback);
		}
		
		//晒单评论列表
		public void loadBaskComment(String sdId, int p, DefaultAsyncCallbackShare callback){
			RequestParams params=new RequestParams();
			params.put("sd_id", sdId);
			params.put("p", String.valueOf(p));
			System.out.println("-----------晒单评论列表par ："+params);
			client.post("http://www.app.example/?/app/shaidan/comment", params, callback);
		}
		
		//晒单-提交评论
		public void loadBaskAddComment(String sdId, String content,
				DefaultAsyncCallback callback) {
			RequestParams params=new RequestParams();
			params.put("sd_id", sdId);
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("content", content);
			System.out.println("-----------晒单添加评论par ："+params);
			client.post("http://www.app.example/?/app/shaidan/addcomment",params,callback);
		}
		
		//晒单-提交点赞
		public void loadBaskParise(String sdId,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("sd_id", sdId);
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			System.out.println("-----------晒单点赞par ："+params);
			client.post("http://www.app.example/?/app/shaidan/dian_zan",params,callback);
		}
		//发送短信验证
	public void SendSMS(String mobile, DefaultAsyncCallback callback) {
		RequestParams params=new RequestParams();
		params.put("mobile", mobile);
		System.out.println("------------发送验证par："+params);
		client.post("http://www.app.example/?/app/user/sendCode", params, callback);
	}
	/**
	 * *手机号码注册
	 */
	public void reg(String phone,String password,String name,String acode,String recommend,DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		if (!name.equals("")) {
			params.put("nickname", name);
			
		}
		params.put("mobile", phone);
		params.put("password", password);
		params.put("code", acode);
		if (!recommend.equals("")) {
			params.put("tid", recommend);
		}
		// Only the mobile number is logged, so the password and code never reach the console.
		System.out.println("-----------注册par ：mobile="+phone);
		client.post("https://www.app.example/?/app/user/addUser", params, callback);
	}
	
	//登录
	public void login(String loginName, String password,DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", loginName);
		params.put("password", password);
		System.out.println("---------登陆par：mobile="+loginName);
		client.post("https://www.app.example/?/app/user/userLogin",params, callback);
	}
	
	//退出登录
	public void logout(String uid,String code,DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("yhid", uid);
		params.put("code", code);
		client.post("http://www.app.example/?/app/user/cook_end", params, callback);
	}
	
	//找回密码--检查号码是否注册
	public void sendSMSfind(String phone,DefaultAsyncCallback callback) {
		RequestParams params=new RequestParams();
		params.put("mobile", phone);
		System.out.println("-----------修改，检查号码par："+params);
		client.post("http://www.app.example/?/app/user/findpass",params,callback);
	}
	
	//找回密码-发送验证码
	public void sendSMScode(String phone,DefaultAsyncCallback callback) {
		RequestParams params=new RequestParams();
		params.put("mobile", phone);
		System.out.println("-----------修改，发验证码par："+params);
		client.post("http://www.app.example/?/app/user/send_code",params,callback);
	}
	
	//发送验证码后检测验证码
	public void CheckCode(String phone, String acode,DefaultAsyncCallback callback) {
		RequestParams params=new RequestParams();
		params.put("mobile", phone);
		params.put("yzm", acode);
		System.out.println("---------------检测验证码par："+params);
		client.post("https://www.app.example/?/app/user/_checkcode", params, callback);
	}
	
	//找回密码-修改密码
	public void fixPwd(String phone, String password,DefaultAsyncCallback callback) {
		RequestParams params=new RequestParams();
		params.put("mobile", phone);
		params.put("pass", password);
		System.out.println("-----------修改，修改密码par：mobile="+phone);
		client.post("https://www.app.example/?/app/user/editpass", params, callback);
	}
	
	//修改昵称
		public void modifyNickName(String nickname, DefaultAsyncCallback callback) {
			RequestParams params = new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("username", nickname);
			client.post("http://www.app.example/?/app/home/nickname", params, callback);
		}
		
		//修改手机号码-发验证码
		public void ModifyPhoneNumSendCode(String phonenumber,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("mobile", phonenumber);
			System.out.println("-----------修改手机号码 发送验证码"+params);
			client.post("http://www.app.example/?/app/home/phone", params, callback);
		}
		
		//修改手机号码
		public void ModifyPhoneNum(String phonenumber,String acode,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("mobile", phonenumber);
			params.put("yzm", acode);
			System.out.println("-----------修改手机号码"+params);
			client.post("http://www.app.example/?/app/home/editPhone", params, callback);
		}
		
		//我的晒单
		public void MyBaskList(int pgnm,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("p", String.valueOf(pgnm));
			client.post("http://www.app.example/?/app/home/myShaidan", params, callback);
		}
		
		//修改头像-上传图片
		public void FixHeadImg(InputStream is,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("img", is);
			System.out.println("----------修改头像："+params);
			client.post("http://www.app.example/?/app/home/editPhoto", params, callback);
		}
		
		//上传普通图片
			public void UpLoadImg(InputStream is,DefaultAsyncCallback callback){
				RequestParams params=new RequestParams();
				params.put("img", is);
				System.out.println("----------上传图片："+params);
				client.post("http://www.app.example/?/app/home/uploadimg", params, callback);
			}
		
		//管理收货地址  保存/修改/添加
		public void SaveAddress(String Adname,String Adnumber,String Adaddress,String province,String city,String area,
				                String isDefalAd,String type,String id,
				                DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("sheng", province);
			params.put("shi", city);
			params.put("xian", area);
			params.put("shouhuoren", Adname);
			params.put("mobile", Adnumber);
			params.put("jiedao", Adaddress);
			params.put("moren", isDefalAd);
			params.put("type", type);
			params.put("id", id);
			System.out.println("----------保存/修改 par:"+params);
			client.post("http://www.app.example/?/app/home/modification", params, callback);
		} 
		
		//夺宝记录
		public void  IndianaList(String type,int pgnm,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("type", type);
			params.put("p", String.valueOf(pgnm));
			System.out.println("----------夺宝记录"+params);
			client.post("http://www.app.example/?/app/home/myBuyList", params, callback);
		}
		
		
		//商品搜索
		public void loadSearchList(String search,
				int pgnm, DefaultAsyncCallback callback) {
			RequestParams params = new RequestParams();
			params.put("search", search);
			params.put("p", Integer.valueOf(pgnm));
			client.post("http://www.app.example/?/app/mobile/glist", params, callback);
		}
		
		//分类列表 商品列表
		public void loadClassifyList(String cateid, int pgnm, DefaultAsyncCallback callback) {
			RequestParams params = new RequestParams();
			params.put("cateid", cateid);
			params.put("p", String.valueOf(pgnm));
			System.out.println("----------分类列表par："+params);
			client.post("http://www.app.example/?/app/mobile/glist", params, callback);
		}
		
		//个人资料
		public void LoadInfo(DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			System.out.println("----------个人资料par"+params);
			client.post("http://www.app.example/?/app/home/myhome", params, callback);
		}
		
		//商品分类
		public void loadClassify(DefaultAsyncCallback callback) {
			client.post("http://www.app.example/?/app/mobile/category",callback);
		}
		
		//夺宝详情
		public void LoadIndanaDetailData(String shop_id,String user_id,String ta,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("shopid", shop_id);
			if (ta.equals("1")) {
				params.put("yhid", user_id);
			}else {
				params.put("yhid", MyApp.uid);
			}
			System.out.println("-----------夺宝详情par"+params);
			client.post("http://www.app.example/?/app/mobile/buyDetail", params, callback);
		}
		//夺宝号码
		public void LoadIndanaNumberData(String id,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("id", id);
			System.out.println("-------夺宝号码par"+params);
			client.post("http://www.app.example/?/app/mobile/buynumber", params, callback);
			
		}
		//中奖纪录
		public void LoadWinRecord(int p,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("p", String.valueOf(p));
			System.out.println("-------中奖纪录par"+params);
			client.post("http://www.app.example/?/app/home/orderlist",params,callback);
		}
		//中奖纪录详情
		public void LoadWinRecordDetails(String id,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("id", id);
			System.out.println("----++++中奖纪录详情par"+params);
			client.post("http://www.app.example/?/app/home/orderlist", params, callback);
		}
		//升级
		public void LoadVersion(String version,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("version", version);
			params.put("type", "1");
			System.out.println("----------升级par："+params);
			client.post("http://www.app.example/?/app/home/version",params,callback);
		}
		//个人中心
		public void LoadUserCenter(String id,String type,int pgnm,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("now_yhid",MyApp.uid);
			params.put("yhid", id);
			params.put("type", type);
			params.put("p", String.valueOf(pgnm));
			System.out.println("----------个人中心par："+params);
			client.post("http://www.app.example/?/app/mobile/getUserBuyList", params, callback);
		}
		
		//最新揭晓
		public void LoadNew(String p,DefaultAsyncCallbackShare callback){
			RequestParams params=new RequestParams();
			params.put("p", p);
			System.out.println("----------最新揭晓par："+params);
			client.post("http://www.app.example/?/app/mobile/lottery", params, callback);
		}
		
		//购物车清单页
		public void LoadCarList(String shopid,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("shopid", shopid);
			System.out.println("----------购物车清单页par："+params);
			client.post("http://www.app.example/?/app/cart/cartlist", params, callback);
		}
		//接收通知
		public void loadInfo(DefaultAsyncCallback callback) {
			RequestParams params = new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			client.post("http://www.app.example/?/app/home/tongzhi", params, callback);
		}
		
		//收货地址列表
		public void LoadAddress(String id,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("id", id);
			System.out.println("----------地址列表"+params);
			client.post("http://www.app.example/?/app/home/site", params, callback);
		}
		
		//删除地址
		public void DeleteAddress(String id ,DefaultAsyncCallback callback){
			RequestParams params = new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("id", id);
			System.out.println("----------删除地址" + params);
			client.post("http://www.app.example/?/app/home/remove", params, callback);
		}
		
		//充值记录
		public void LoadRechargeRecord(int p,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("p", String.valueOf(p));
			System.out.println("----------充值记录par："+params);
			client.post("http://www.app.example/?/app/home/getUserRecharge", params, callback);
		}
		
		//我的红包
		public void LoadMyPacketInfo(String type,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", MyApp.uid);
			params.put("code", MyApp.code);
			params.put("status", type);
			System.out.println("-----我的红包"+params);
			client.post("http://www.app.example/?/app/home/hongbao", params, callback);
		}
		
		
		//图文详情
		public void LoadContentDet(String id,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("shopid", id);
			System.out.println("--------图文详情par:"+params);
			client.post("http://www.app.example/?/app/mobile/content", params, callback);
		}
			
		//别人的个人中心介绍
		public void LoadUserCenterInfo(String id,DefaultAsyncCallback callback){
			RequestParams params=new RequestParams();
			params.put("yhid", id);
			System.out.println("---------------别人的个人中心par："+params);
			client.post("http://www.app.example/?/app/mobile/userindex", params, callback);
		}
		
		//兑换积分
				public void LoadExchangScore(String score,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					params.put("jifen", score);
					System.out.println("------------兑换积分par："+params);
					client.post("http://www.app.example/?/app/home/getjifen", params, callback);
				}
				
			
				//兑换红包
				public void LoadExchangeRedBeg(String exchangeNum, DefaultAsyncCallback callback) {
					RequestParams params = new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					params.put("number", exchangeNum);
					System.out.println("------------兑换红包par："+params);
					client.post("http://www.app.example/?/app/home/gethongbao", params, callback);
				}	
				
				//我的兑换记录
				public void LoadMyExchangRecord(DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					System.out.println("++++++我的兑换par"+params);
					client.post("http://www.app.example/?/app/home/record", params, callback);
				}		
		
				//关于我们 协议
				public void loadAbout(DefaultAsyncCallback callback) {
					client.post("http://www.app.example/?/app/home/about", callback);
				}
				
				
				//计算结果
				public void LoadCount(String shopid,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("shopid", shopid);
					System.out.println("---------计算详情par："+params);
					client.post("http://www.app.example/?/app/mobile/calResult", params, callback);
				}
				
		//开放接口
				public void loadOpenPirze(DefaultAsyncCallback callback) {
					client.post("http://www.app.example/?/app/mobile/getURL", callback);
				}
				
				//手机推广
				public void loadGeneralizeShare(DefaultAsyncCallbackShare callback) {
					RequestParams params = new RequestParams();
					params.put("yhid", MyApp.uid);
					client.post("http://www.app.example/?/app/home/share", params, callback);
				}
				
		//用户中心确定收货地址
				public void UpLoadShouHuoInfo(String site_id,String record_id,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code",MyApp.code);
					params.put("id", record_id);
					params.put("siteid", site_id);
					System.out.println("++++++确定地址par"+params);
					client.post("http://www.app.example/?/app/home/peisong", params, callback);
				}
				
		//用户中心 完成订单处理
				public void LoadAccomplishOrder(String record_id,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					params.put("id", record_id);
					client.post("http://www.app.example/?/app/home/accomplish", params, callback);
				}
			
				//上传晒单
				public void SubmitShareBask(String id,String imgPath,String shopID,String title,String content,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					params.put("fileurl_tmp", imgPath);
					params.put("shopid", shopID);
					params.put("title", title);
					params.put("content", content);
					params.put("id", id);
					System.out.println("++++++添加晒单par"+params);
					client.post("http://www.app.example/?/app/home/singleinsert", params, callback);
				}
				
				//购物车清单结算
				public void LoadCarJiesuan(String shopinfo,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					params.put("cart", shopinfo);
					System.out.println("----------购物清单结算par："+params);
					client.post("http://www.app.example/?/app/cart/pay", params, callback);
				}
					
				//结算支付页提交
				public void loadOrderSubmit(String shopinfo,String hongbaoID,String payID,String moneyID,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					params.put("cart", shopinfo);
					params.put("hid", hongbaoID);
					params.put("pid",payID);
					params.put("mid", moneyID);
					System.out.println("----------结算支付提交par："+params);
					client.post("http://www.app.example/?/app/cart/paysubmit", params, callback);
				}
				
				
				//提交订单回调
				public void loadCallBack(String ordernumber,int status,String shopid,String hongbaoID,String payID,String moneyID,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					params.put("ordernumber", ordernumber);
					params.put("status", String.valueOf(status));
					params.put("id", shopid);
					params.put("hid", hongbaoID);
					params.put("pid",payID);
					params.put("mid", moneyID);
					System.out.println("----------订单提交回调par："+params);
					client.post("http://www.app.example/?/app/cart/qiantai", params, callback);
				}
				
				
				//充值支付列表
				public void loadRechargePayList(DefaultAsyncCallback callback) {
					RequestParams params = new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					System.out.println("-----------充值支付列表par ："+params);
					client.post("http://www.app.example/?/app/home/userrecharge", params, callback);
				}
				
				//充值支付列表 提示
				public void loadRechargePayListTishi(DefaultAsyncCallbackShare callback) {
					RequestParams params = new RequestParams();
					System.out.println("-----------充值支付列表par ："+params);
					client.post("http://www.app.example/?/app/mobile/recharge", params, callback);
				}
				
				
				//充值提交
				public void loadRechargeSubmit(String money,String zhifu,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					params.put("money", money);
					params.put("zhifu", zhifu);
					System.out.println("----------充值提交par："+params);
					client.post("http://www.app.example/?/app/home/addmoney", params, callback);
				}
				
				//充值提交回调
				public void loadRechargeCallBack(String ordernumber,int status,DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					params.put("order", ordernumber);
					params.put("status", String.valueOf(status));
					System.out.println("----------充值提交回调par："+params);
					client.post("http://www.app.example/?/app/home/appcalback", params, callback);
				}
				
				//夺宝数字对应积分
				public void LoadScoreValue(DefaultAsyncCallback callback){
					client.post("http://www.app.example/?/app/home/duihuan", callback);
				}
				
				
				//分享收入
				public void loadMyIncome(DefaultAsyncCallback callback){
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("code", MyApp.code);
					client.post("http://www.app.example/?/app/home/shareList", params, callback);
				}
				
				
				//第三方登录
				public void ThirdLogin(String openid,String uid,String nickname,String profileImage, int loginType,
						DefaultAsyncCallback callback) {
					RequestParams params=new RequestParams();
					params.put("openid", openid);
					params.put("uid", uid);
					params.put("nickname", nickname);
					params.put("profileImage", profileImage);
					params.put("loginType", String.valueOf(loginType));
					System.out.println("---------第三方登录par："+params);
					client.post("https://www.app.example/?/app/user/callback", params, callback);
				}
				
				
				//猜你喜欢
				public void LoadGuess(DefaultAsyncCallbackShare callback){
					client.post("http://www.app.example/?/app/mobile/userlike", callback);
				}
				
				
				//商品详情分享
				public void loadShare(String sid, DefaultAsyncCallback callback) {
					RequestParams params=new RequestParams();
					params.put("yhid", MyApp.uid);
					params.put("sid", sid);
					System.out.println("---------商品详情分享par："+params);
					client.post("http://www.app.example/?/app/home/detaile_share", params, callback);
				}
}
