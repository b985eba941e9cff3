/*
 * Adds a pull-down header whose height follows the finger and a footer that triggers paging, and
 * reports both through IXListViewListener. onTouchEvent grows or shrinks the header content's
 * layout height and, on release, either starts a refresh or collapses the header. The footer tap
 * and onScrollStateChanged both lead into startLoadMore. mRefreshing and mLoading block new
 * requests until the owner calls stopRefresh and stopLoadMore.
 */
package cn.selnomex.wfdb.app.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.util.ScreenUtil;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling down at the top past
 * the header's height and releasing calls onRefresh; tapping the footer, or scrolling to the last
 * row, calls onLoadMore while load-more is enabled and the server has more rows.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /** Pulling moves the header by the finger's distance divided by this. */
    private static final float OFFSET_RATIO = 1.8f;

    private IXListViewListener mListener;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooterHint;
    /**
     * The pull threshold in pixels, 60 dp. At density 2 that is 120 px, and the header must pass
     * it before a release refreshes.
     */
    private final int mHeaderHeight;
    /**
     * -1 means no touch is being tracked; it is reset whenever a gesture ends.
     */
    private float mLastY = -1;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * Load-more runs only while this is true. It starts false, so the owner must enable it.
     */
    private boolean mPullLoad;
    /**
     * Set by BottomVisible(true), it refuses load-more until setPullLoadEnable(true) clears it.
     */
    private boolean mNoMore;
    /**
     * Starts at 1, so load-more is allowed until the owner reports 0.
     */
    private int mItemNum = 1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = ScreenUtil.getPixel(context, 60);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = header.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        // Header and footer are added before any adapter is set, so position 0 is the header and
        // the last position is the footer.
        addHeaderView(header);
        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    /** Ends a refresh and puts the header away. */
    public void stopRefresh() {
        mRefreshing = false;
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    /** Puts the header away after the first load. */
    public void updateBack() {
        // Unlike stopRefresh, it leaves mRefreshing and the hint text as they are.
        setHeaderHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        if (enable) {
            mNoMore = false;
            mFooterHint.setText(R.string.xlistview_footer_hint_normal);
            mFooterHint.setVisibility(VISIBLE);
        } else if (!mNoMore) {
            mFooterHint.setVisibility(GONE);
        }
    }

    /** true shows the footer saying that there is no more; false hides it. */
    public void BottomVisible(boolean visible) {
        mNoMore = visible;
        mFooterHint.setText(R.string.xlistview_footer_hint_no_more);
        mFooterHint.setVisibility(visible ? VISIBLE : GONE);
    }

    public void stopLoadMore() {
        mLoading = false;
        // If no-more was reported during the load, its text stays in place of the normal hint.
        if (mPullLoad && !mNoMore) {
            mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /** 0 tells that the server has no more rows, so reaching the end loads nothing. */
    public void setxListViewItemNum(int num) {
        mItemNum = num;
    }

    private void startLoadMore() {
        // mLoading keeps a footer tap and the scroll-end check from calling onLoadMore twice
        // before stopLoadMore.
        if (mPullLoad && !mNoMore && !mLoading && mItemNum != 0 && mListener != null) {
            mLoading = true;
            mFooterHint.setText(R.string.loading);
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        // Reads the height set in the layout params rather than the measured height, so it
        // reflects setHeaderHeight before the next layout pass.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // The cast requires the header content's parent in xlistview_header to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Clamped at 0, so pushing up cannot give a negative height.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A stream that reached here without ACTION_DOWN still gets a start point, so its first
        // move has a delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // The header reacts only at the top of the list, and upward moves count only while it
            // is partly open; otherwise the list scrolls as usual.
            if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                // Example: a 90 px downward move adds 90 / 1.8 = 50 px to the header.
                setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RATIO));
                if (!mRefreshing) {
                    mHeaderHint.setText(getHeaderHeight() > mHeaderHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                }
                // Consuming the move keeps the list from scrolling while the header is dragged.
                return true;
            }
            break;
        default:
            // Any other action, such as up or cancel, ends the gesture.
            mLastY = -1;
            if (getFirstVisiblePosition() == 0) {
                if (!mRefreshing && getHeaderHeight() > mHeaderHeight && mListener != null) {
                    mRefreshing = true;
                    mHeaderHint.setText(R.string.xlistview_header_hint_loading);
                    mListener.onRefresh();
                }
                // A running refresh holds the header at the threshold height; otherwise the header
                // snaps shut.
                setHeaderHeight(mRefreshing ? mHeaderHeight : 0);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so the last position is the footer. With 2
        // rows, getCount is 4 and the footer is at position 3.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
