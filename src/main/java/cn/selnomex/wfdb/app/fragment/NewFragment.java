/*
 * Shows the latest results as a paged XListView. pgnm holds the next page to request and state
 * records what started the load, which onComplete uses to stop the right indicator. The first page
 * loads in onActivityCreated; a pull refresh resets to page 1, and load-more asks for pgnm. A
 * code-200 reply appends its page to mData, the list shared with NewListAdapter, advances pgnm,
 * and uses "count" to keep or disable load-more. Taps on an item or on its person area open the
 * shop details screen.
 */
package cn.selnomex.wfdb.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.activity.newest.Bean.NewBean;
import cn.selnomex.wfdb.app.activity.newest.adapter.NewListAdapter;
import cn.selnomex.wfdb.app.constants.AppIntent;
import cn.selnomex.wfdb.app.dialog.LoadingDialog;
import cn.selnomex.wfdb.app.net.AsyncHttpClientUtil;
import cn.selnomex.wfdb.app.net.DefaultAsyncCallbackShare;
import cn.selnomex.wfdb.app.util.AnimationUtil;
import cn.selnomex.wfdb.app.widget.xlistview.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFragment extends BaseFragment{
    private List<NewBean> mData;
    private NewListAdapter mAdapter;
    private LoadingDialog mLoadingDlg;
    /**
     * 0 for the first load, 1 after a pull refresh, 2 after load-more; passed to onComplete when
     * each load ends.
     */
    private int state;
    /**
     * Next page to request, starting at 1; it advances only after a code-200 page has been added.
     */
    private int pgnm = 1;

    private XListView xlistview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return inflater.inflate(R.layout.fragment_new, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initNav(false, "最新揭晓");
        initViews();
        // Set before the first load; a non-200 reply later resets it to 0.
        xlistview.setxListViewItemNum(1);
        initDatas();
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        mLoadingDlg = new LoadingDialog(mContext);
        mLoadingDlg.show();

        xlistview = (XListView) findViewById(R.id.xlistview);
        mAdapter = new NewListAdapter(mContext, mData);
        xlistview.setAdapter(mAdapter);
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting pgnm to 1 makes the success handler clear mData before adding, so a
                // refresh replaces the list. Load-more is also enabled again in case an earlier
                // full list turned it off.
                state = 1;
                xlistview.setPullLoadEnable(true);
                pgnm = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // pgnm already points at the next page, so nothing is reset here.
                state = 2;
                loadData();
            }
        });

        mAdapter.setOnNewListListener(new NewListAdapter.OnNewListListener() {
            @Override
            public void onItem(int i) {

                // SHOP_ID is always sent and PRIZE_ID only when uid is not empty. SHOP_TYPE
                // becomes "1" when yunjiage is "10", but a later "2" for xiangou "1" replaces it,
                // since both use the same key. For example, yunjiage "10" with xiangou "1" sends
                // "2".
                Intent intent = AppIntent.getShopDetailsActivity(mContext);
                intent.putExtra("SHOP_ID", mData.get(i).getId());
                if (!mData.get(i).getUid().equals(""))intent.putExtra("PRIZE_ID", mData.get(i).getUid());

                if (mData.get(i).getYunjiage().equals("10"))intent.putExtra("SHOP_TYPE", "1");
                if (mData.get(i).getXiangou().equals("1"))intent.putExtra("SHOP_TYPE", "2");
                startActivity(intent);
            }

            @Override
            public void onPerson(int i) {
                // Same as onItem but never sends SHOP_TYPE.
                Intent intent = AppIntent.getShopDetailsActivity(mContext);
                intent.putExtra("SHOP_ID", mData.get(i).getId());
                if (!mData.get(i).getUid().equals(""))intent.putExtra("PRIZE_ID", mData.get(i).getUid());
                startActivity(intent);
            }
        });

        findViewById(R.id.view_NoInternet_txt_goingSeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button starts again from page 1 with an empty list; state keeps its
                // last value, so onComplete treats this load like the previous one.
                mData.clear();
                pgnm = 1;
                initDatas();
            }
        });
    }

    @Override
    protected void initDatas() {
        loadData();
    }

    private void loadData(){
        // The page number is sent as a string, for example "3".
        AsyncHttpClientUtil.getInstance(mContext).LoadNew(String.valueOf(pgnm), new DefaultAsyncCallbackShare(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    // Hides the no-network view before parsing, in case an earlier failure showed
                    // it.
                    AnimationUtil.toggleEmptyView(findViewById(R.id.contanierNoInternet), false);
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if (code == 200) {
                        System.out.println("最新揭晓"+s);
                        String data = json.getString("data");
                        Type typeOfT = new TypeToken<List<NewBean>>() {
                        }.getType();
                        // This page's items are added to mData, which is cleared first on page 1
                        // (the first load, a refresh, a retry).
                        if (pgnm == 1) mData.clear();
                        List<NewBean> page = new Gson().fromJson(data, typeOfT);
                        mData.addAll(page);
                        // Compares the rows shown with count. For example, 20 rows with count
                        // "35" keep load-more on, while 35 show the footer and turn it off. A
                        // missing count skips this check.
                        if(json.optString("count")!=null&&!json.optString("count").equals("")) {
                            String count = json.optString("count");
                            if (mData.size() < Integer.valueOf(count)) {
                                xlistview.setPullLoadEnable(true);
                            } else {
                                xlistview.BottomVisible(true);
                                xlistview.setPullLoadEnable(false);
                            }
                        }

                        mAdapter.updata(mData);
                        // After page 1 loads this becomes 2, so the next load-more asks for page
                        // 2.
                        pgnm++;
                    } else {
                        // A non-200 reply adds nothing and leaves pgnm as it was, so the next load
                        // asks for the same page. BottomVisible gets true when rows are already
                        // shown and false when the list is empty.
                        if (mData.size() > 0) {
                            xlistview.BottomVisible(true);
                        } else {
                            xlistview.BottomVisible(false);
                        }
                        xlistview.setxListViewItemNum(0);
                    }
                } catch (JSONException e) {
                    // Bad JSON is only logged; mData and pgnm keep their earlier values.
                    e.printStackTrace();
                } finally {
                    // Runs after success, a non-200 code or a parse error alike, so the refresh or
                    // load-more indicator always stops.
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int code, String s) {
                super.onFail(code, s);
                // The indicator is stopped first. The no-network view appears only when no rows
                // are shown, so a failed load-more keeps the existing rows visible.
                onComplete(xlistview, state);
                if (mData == null || mData.size() <= 0) {
                    AnimationUtil.toggleEmptyView(findViewById(R.id.contanierNoInternet), true);
                }
            }
        });
    }

}
