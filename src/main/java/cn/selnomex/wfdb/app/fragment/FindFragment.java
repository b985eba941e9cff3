/*
 * Shows the "discover" list, fetched again each time the fragment resumes. onActivityCreated sets
 * the title without a back button and builds the list, adapter and retry button, showing a loading
 * dialog. onResume triggers loadFindData, which parses the response, puts entries of type "2"
 * ahead of the rest, and refills mData, the list shared with FindAdapter. A failed request or bad
 * JSON shows the no-network view, whose button starts the load again.
 */
package cn.selnomex.wfdb.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.adapter.FindAdapter;
import cn.selnomex.wfdb.app.bean.FindBean;
import cn.selnomex.wfdb.app.constants.AppIntent;
import cn.selnomex.wfdb.app.dialog.LoadingDialog;
import cn.selnomex.wfdb.app.net.AsyncHttpClientUtil;
import cn.selnomex.wfdb.app.net.DefaultAsyncCallback;
import cn.selnomex.wfdb.app.util.AnimationUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends BaseFragment{
    private ListView listView;
    /**
     * The same list instance is given to FindAdapter and is only ever cleared and refilled in
     * place, so the adapter and the click handler see the same rows.
     */
    private List<FindBean> mData;
    private FindAdapter mAdapter;
    private LoadingDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return inflater.inflate(R.layout.fragment_find, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initNav(false, "发现");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a detail screen, so the list reloads each
        // time.
        initDatas();
    }

    @Override
    protected void initViews() {
        // Shown once when the views are built; the same dialog is handed to the callback of each
        // load.
        mDialog = new LoadingDialog(mContext);
        mDialog.show();

        mData = new ArrayList<>();
        listView = (ListView) findViewById(R.id.find_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Position 0 opens the bask list instead of a web page. Because type "2" entries
               // are sorted first, that row is the first type "2" entry when the response has one.
               // The other rows open their URL with their title in the inner web screen.
               if(position == 0){
                   Intent intent = AppIntent.getBaskListActivity(mContext);
                   startActivity(intent);
               }else {
                   Intent intent = AppIntent.getInnerWebActivity(mContext);
                   intent.putExtra("KEY_TITLE", mData.get(position).getTitle());
                   intent.putExtra("KEY_URL", mData.get(position).getUrl());
                   startActivity(intent);
               }

           }
        });
        mAdapter = new FindAdapter(mContext, mData);
        listView.setAdapter(mAdapter);

        // The retry button on the no-network view just runs the same load again.
        findViewById(R.id.view_NoInternet_txt_goingSeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatas();
            }
        });
    }

    @Override
    protected void initDatas() {
        loadFindData();
    }

    private void loadFindData(){
        AsyncHttpClientUtil.getInstance(mContext).loadFind(new DefaultAsyncCallback(mContext, mDialog) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // Hides the no-network view before parsing, in case an earlier failure showed
                    // it.
                    AnimationUtil.toggleEmptyView(findViewById(R.id.contanierNoInternet), false);

                    // listAll stays empty when code is not 200, so the list ends up cleared.
                    List<FindBean> listAll = new ArrayList<>();
                    List<FindBean> listTypeTwo = new ArrayList<>();
                    List<FindBean> listOthers = new ArrayList<>();

                    JSONObject response = new JSONObject(t);
                    System.out.println("发现："+t);
                    if (response.getInt("code") == 200) {
                        Type typeOfFindBean = new TypeToken<List<FindBean>>() {
                        }.getType();
                        listAll = new Gson().fromJson(response.getString("data"),typeOfFindBean );
                    }
                    // entries of type "2" are listed first
                    for (int i = 0; i < listAll.size(); ++i){
                        if(listAll.get(i).getType().equals("2")){
                            listTypeTwo.add(listAll.get(i));
                        }else {
                            listOthers.add(listAll.get(i));
                        }
                    }

                    // mData is refilled rather than replaced, so the adapter's reference stays
                    // valid.
                    mData.clear();
                    mData.addAll(listTypeTwo);
                    mData.addAll(listOthers);
                    mAdapter.updata(mData);
                }catch (JSONException e){
                    AnimationUtil.toggleEmptyView(findViewById(R.id.contanierNoInternet), true);
                }
            }

            @Override
            public void onFail(int code, String s) {
                super.onFail(code, s);
                // Any request failure shows the no-network view, even when rows from an earlier
                // load are still listed.
                AnimationUtil.toggleEmptyView(findViewById(R.id.contanierNoInternet), true);
            }
        });
    }
}
