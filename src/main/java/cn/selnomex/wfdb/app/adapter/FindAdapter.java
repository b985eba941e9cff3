/*
 * Shows discover entries as single text rows in the platform's simple_list_item_1 layout, whose
 * text view is android.R.id.text1.
 */
package cn.selnomex.wfdb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selnomex.wfdb.app.bean.FindBean;

import java.util.List;

/**
 * Rows of the discover tab, each showing its entry's title.
 */
public class FindAdapter extends BaseAdapter {
    private Context mContext;
    private List<FindBean> mData;

    public FindAdapter(Context context, List<FindBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Stores the given list itself, not a copy, and then redraws. The list must not be null,
     * because getCount calls size on it.
     */
    public void updata(List<FindBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row the list offers for reuse is reused. Only the title is bound, so type and url play
        // no part here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mData.get(position).getTitle());
        return convertView;
    }
}
