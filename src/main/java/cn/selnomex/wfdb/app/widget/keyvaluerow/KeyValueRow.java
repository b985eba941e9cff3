/*
 * Builds a horizontal, vertically centred row with 14 dp padding and fills it from
 * view_key_value_row. setKey and setImg set its label and its icon.
 */
package cn.selnomex.wfdb.app.widget.keyvaluerow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.util.ScreenUtil;

/**
 * A clickable row of an icon and a label.
 */
public class KeyValueRow extends LinearLayout {
    private ImageView img;
    private TextView key;

    /**
     * Only the XML constructor exists, so the row is created from layouts.
     */
    public KeyValueRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.getPixel(context, 14);
        setPadding(padding, padding, padding, padding);
        // Inflating into this attaches the layout's views as the row's children, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_key_value_row, this);
        img = (ImageView) findViewById(R.id.key_value_row_img);
        key = (TextView) findViewById(R.id.key_value_row_key);
    }

    public void setKey(String text) {
        key.setText(text);
    }

    public void setImg(int resId) {
        img.setImageResource(resId);
    }
}
