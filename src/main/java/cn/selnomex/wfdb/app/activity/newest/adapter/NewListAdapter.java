/*
 * Binds a list of NewBean to rows of item_new_list and loads each thumb through the shared
 * ImageLoader. Listeners are attached again on every bind, so the position a tap reports always
 * matches the bean that row shows.
 */
package cn.selnomex.wfdb.app.activity.newest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.activity.newest.Bean.NewBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the latest results: thumb, title and winner. A tap on the row calls onItem, a tap on the
 * winner onPerson, each with the row's position.
 */
public class NewListAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewBean> mData;
    private OnNewListListener mListener;

    public interface OnNewListListener {
        void onItem(int i);

        void onPerson(int i);
    }

    public NewListAdapter(Context context, List<NewBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Keeps the given list itself, not a copy. It must not be null, because getCount calls size on
     * it.
     */
    public void updata(List<NewBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnNewListListener(OnNewListListener listener) {
        this.mListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views, so every field below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_list, parent, false);
        }
        NewBean bean = mData.get(position);
        // ImageLoader must already be initialised, which MyApp.onCreate does.
        ImageLoader.getInstance().displayImage(bean.getThumb(), (ImageView) convertView.findViewById(R.id.new_item_img));
        ((TextView) convertView.findViewById(R.id.new_item_title)).setText(bean.getTitle());
        TextView person = (TextView) convertView.findViewById(R.id.new_item_person);
        person.setText("获得者：" + bean.getUsername());
        // A new listener on each bind captures this call's position. Reusing the old listener
        // would report the row's previous position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnNewListListener are ignored.
                if (mListener != null) mListener.onItem(position);
            }
        });
        // The name view handles its own click, so tapping it fires only onPerson and not onItem.
        person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onPerson(position);
            }
        });
        return convertView;
    }
}
