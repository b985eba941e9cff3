/*
 * Abstract base for the app's fragments that gathers shared setup and helpers. onActivityCreated
 * keeps the activity as mContext and builds optionsBase, the image options that doguess later
 * uses, so subclasses call super first and then their own initViews and initDatas. The other
 * helpers fill the nav bar and wire its back button, send the user to login again, stop XListView
 * refresh or load-more indicators, and fill a horizontal "guess" section from a network response.
 * All view lookups go through getView(), so they only work while the fragment's view exists, and
 * onDestroyView cancels pending requests on the shared HTTP client.
 */
package cn.selnomex.wfdb.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selnomex.wfdb.app.MyApp;
import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.activity.newest.Bean.NewBean;
import cn.selnomex.wfdb.app.constants.AppIntent;
import cn.selnomex.wfdb.app.net.AsyncHttpClientUtil;
import cn.selnomex.wfdb.app.net.DefaultAsyncCallbackShare;
import cn.selnomex.wfdb.app.util.DateTimeUtil;
import cn.selnomex.wfdb.app.util.ScreenUtil;
import cn.selnomex.wfdb.app.util.SharedPreferencesUtil;
import cn.selnomex.wfdb.app.widget.xlistview.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {
    /**
     * Set from getActivity() here in onActivityCreated; the subclasses shown also set it in
     * onCreateView so it is ready earlier.
     */
    protected Context mContext;
    protected LinearLayout layout_guessShop;
    protected LinearLayout layout_guess_list;
    /**
     * Null until onActivityCreated runs, so doguess must not be called before
     * super.onActivityCreated.
     */
    protected DisplayImageOptions optionsBase;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // The same drawable stands in for an empty URI, for loading and for failure. Bitmaps are
        // cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel
        // instead of 4 for ARGB_8888. The 300 ms fade runs only for images that came from the
        // network, not from disk or memory cache.
        optionsBase = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_loading) // resource or drawable
                .showImageOnLoading(R.drawable.image_loading) // resource or drawable  显示正在加载的图片
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.image_loading)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300, true, false, false))
                .build();
    }

    abstract protected void initViews();

    abstract protected void initDatas();

    /**
     * Shorthand that shows the back button.
     */
    protected void initNav(String title) {
        initNav(true, title);
    }

    protected void setNavTitle(String title){
        TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
        titleTxt.setText(title);
    }

    /**
     * The click listener is attached only when the button is shown, but the visibility is set
     * either way, so passing false hides a button that an earlier call showed.
     */
    protected void initNav(boolean leftBtnIsShow, String title) {
        TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
        titleTxt.setText(title);

        if(leftBtnIsShow)findViewById(R.id.Nav_left).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                leftNavBack();
            }
        });
        findViewById(R.id.Nav_left).setVisibility(leftBtnIsShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing by default; subclasses override it to react to the nav back button.
     */
    protected void leftNavBack() {
    }

    /**
     * Clears the in-memory uid and the stored user before opening the login screen; this
     * fragment's activity stays on the back stack.
     */
    protected void loginAgain(){
        MyApp.uid = null;
        SharedPreferencesUtil.clearUser(mContext);
        Intent intent = AppIntent.getLoginActivity(mContext);
        startActivity(intent);
    }

    /**
     * getView() returns null before onCreateView has returned and after onDestroyView, so calls
     * outside that window throw NullPointerException; async callbacks that arrive late hit this
     * path.
     */
    protected View findViewById(int resId) {
        return getView().findViewById(resId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 停止所有HTTP请求
        AsyncHttpClientUtil.getInstance(mContext).cancelRequests();
    }

    /**
     * state 1 ends a pull refresh, state 0 calls updateBack, and any other value ends a load-more.
     * For example, NewFragment passes 1 after a refresh, 2 after a load-more, and 0 for its first
     * load. Refresh and the 0 case also stamp the current time as the refresh time.
     */
    public void onComplete(final XListView listview, int state) {
        if (state == 1) {
            listview.stopRefresh();
            listview.setRefreshTime(DateTimeUtil.getCurrentTime());
        } else if (state == 0) {
            listview.updateBack();
            listview.setRefreshTime(DateTimeUtil.getCurrentTime());
        } else {
            // The load-more footer is stopped only after a 1000 ms delay rather than at once.
            listview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listview.stopLoadMore();
                }
            }, 1000l);
        }
    }

    /**
     * Only attaches the listener; the subclass calls it once the empty view is in the layout.
     * CLEAR_TOP together with SINGLE_TOP brings an existing main activity to the front and hands
     * it this intent, with KEY_ACTION 0, instead of starting a new instance.
     */
    public void  goShopping(){
        findViewById(R.id.view_empty_txt_goingShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppIntent.getMainActivity(mContext);
                intent.putExtra("KEY_ACTION", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the guess list. On code 200 it parses "data" into NewBean items, shows the section
     * only when there is at least one, and rebuilds one item view per entry. Other codes leave the
     * section as it was.
     */
    protected void doguess(){
        AsyncHttpClientUtil.getInstance(mContext).LoadGuess(new DefaultAsyncCallbackShare(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");

                    if (code == 200) {
                        String data = json.getString("data");
                        Type typeOfT = new TypeToken<List<NewBean>>() {
                        }.getType();
                        final List<NewBean> mGuessShopData = new Gson().fromJson(data, typeOfT);

                        // Looked up when the response arrives, so the fragment's view must still
                        // exist at that point.
                        layout_guessShop = (LinearLayout) findViewById(R.id.layout_guessShop);
                        layout_guess_list = (LinearLayout) findViewById(R.id.layout_guess_list);
                        if (mGuessShopData.size() > 0) {
                            layout_guessShop.setVisibility(View.VISIBLE);
                        } else {
                            layout_guessShop.setVisibility(View.GONE);
                        }

                        LinearLayout layout_guessShop_item[] = new LinearLayout[mGuessShopData.size()];
                        ImageView img_mark[] = new ImageView[mGuessShopData.size()];
                        ImageView img_img[] = new ImageView[mGuessShopData.size()];
                        TextView tv_title[] = new TextView[mGuessShopData.size()];
                        ProgressBar tv_probar[] = new ProgressBar[mGuessShopData.size()];
                        // Old items are removed so that repeated calls replace the row instead of
                        // appending to it.
                        layout_guess_list.removeAllViews();
                        for (int i = 0; i < mGuessShopData.size(); ++i) {
                            // Final copy of the index for the click listener below.
                            final int n = i;
                            View view = LayoutInflater.from(mContext).inflate(R.layout.view_guess_shop_item, null);
                            view.setPadding(0, 5, 0, 5);
                            // Each item is a third of the screen wide; for example, 1080 px gives
                            // 360 px.
                            int wh = ScreenUtil.getScreenWidth(mContext)/3;
                            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(wh,AbsListView.LayoutParams.WRAP_CONTENT);
                            view.setLayoutParams(lp);
                            layout_guess_list.addView(view);

                            layout_guessShop_item[i] = (LinearLayout) view.findViewById(R.id.layout_guessShop);
                            img_mark[i] = (ImageView) view.findViewById(R.id.home_guessShop_item_mark);
                            img_img[i] = (ImageView) view.findViewById(R.id.home_guessShop_item_img);
                            tv_title[i] = (TextView) view.findViewById(R.id.home_guessShop_item_title);
                            tv_probar[i] = (ProgressBar) view.findViewById(R.id.guess_item_progressbar);

                            layout_guessShop_item[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = AppIntent.getShopDetailsActivity(mContext);
                                    intent.putExtra("SHOP_ID", mGuessShopData.get(n).getId());
                                    startActivity(intent);
                                }
                            });

                            // Square image a quarter of the screen wide less
                            // ScreenUtil.getPixel(mContext, 5); for example, a 1080 px screen
                            // gives 270 before that subtraction.
                            int w = ScreenUtil.getScreenWidth(mContext) / 4 - ScreenUtil.getPixel(mContext, 5);
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w, w);
                            img_img[i].setLayoutParams(lp2);
                            String path = mGuessShopData.get(i).getThumb();
                            ImageLoader.getInstance().displayImage(path, img_img[i], optionsBase);

                            // The mark starts hidden because item views are inflated fresh. It is
                            // shown with icon_mark2 whenever xiangou is anything but "0".
                            img_mark[i].setVisibility(View.GONE);
                            if(!mGuessShopData.get(i).getXiangou().equals("0")){
                                img_mark[i].setBackgroundResource(R.drawable.icon_mark2);
                                img_mark[i].setVisibility(View.VISIBLE);
                            }
                            tv_title[i].setText(mGuessShopData.get(i).getTitle());

                            if (mGuessShopData.get(i).getCanyurenshu() != null && mGuessShopData.get(i).getZongrenshu() != null) {
                                // Multiplies before dividing so integer division still gives a
                                // percentage; for example, 30 of 120 gives 3000 / 120 = 25. When
                                // either count is null, the bar keeps its layout default.
                                int num = Integer.parseInt(mGuessShopData.get(i).getCanyurenshu()) * 100 / Integer.parseInt(mGuessShopData.get(i).getZongrenshu());
                                tv_probar[i].setProgress(num);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the section keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the guess section directly, without a request.
     */
    protected void goneGuess(){
        layout_guessShop = (LinearLayout) findViewById(R.id.layout_guessShop);
        layout_guessShop.setVisibility(View.GONE);
    }
}
