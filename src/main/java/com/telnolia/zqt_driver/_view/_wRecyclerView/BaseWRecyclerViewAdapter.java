/*
 * Adapter base that appends one footer row after the subclass's data rows. Subclasses supply the
 * data count, item holders and binding. The footer shows the text for the current state, and when
 * hasMore is true, binding it asks the OnLoadMoreListener for the next page after layout. The
 * owner drives it with setState and setHasMore, each of which redraws only the footer.
 */
package com.telnolia.zqt_driver._view._wRecyclerView;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.zqt_driver.R;

/**
 * 带底部加载行的RecyclerView适配器。
 * 数据行之后固定有一行footer，显示加载状态；footer被绑定且还有更多数据时，通知加载下一页。
 */
public abstract class BaseWRecyclerViewAdapter extends RecyclerView.Adapter<BaseWRecyclerViewAdapter.ViewHolder> {

    /**
     * Distinct values for setState; any other value shows the loading text.
     */
    public static final int STATE_FAILED = 777;   //加载失败
    public static final int STATE_COMPLETE = 778; //已全部加载
    public static final int STATE_LOADING = 779;  //正在加载

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnLoadMoreListener {
        void onLoadMore(int position);
    }

    /**
     * Common holder type, so the adapter can return both footer and subclass holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterViewHolder extends ViewHolder {
        AppCompatTextView footerView;

        FooterViewHolder(View itemView) {
            super(itemView);
            footerView = itemView.findViewById(R.id.tv_footer);
        }
    }

    /*---------------------------属性---------------------------*/
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts false, so no load is requested until the owner calls setHasMore(true).
     */
    private boolean hasMore = false;
    private int state = STATE_LOADING;

    /*---------------------------子类实现---------------------------*/
    public abstract ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(ViewHolder holder, int position);

    public abstract int getDataCount();

    /*---------------------------方法---------------------------*/
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // The footer sits at position getDataCount(), e.g. 10 with ten data rows, so only that row
        // is redrawn.
        notifyItemChanged(getDataCount());
    }

    public void setState(int state) {
        this.state = state;
        notifyItemChanged(getDataCount());
    }

    @Override
    public int getItemCount() {
        // One more than the data count, so an empty list still shows a single footer row at
        // position 0.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getDataCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // Data rows always arrive with TYPE_ITEM (0), since getItemViewType returns no other type
        // for them.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerView.setText(stateText());
            if (hasMore) {
                // RecyclerView allows no change notice while it lays out, and the listener's
                // setState/setHasMore send one: ask after this layout, if nothing asked meanwhile.
                holder.itemView.post(() -> {
                    // position is the footer's, which equals the data count at bind time, e.g. 20
                    // after two pages of ten.
                    if (hasMore && loadMoreListener != null) {
                        loadMoreListener.onLoadMore(position);
                    }
                });
            }
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    private String stateText() {
        switch (state) {
            case STATE_FAILED:
                return "加载失败";
            case STATE_COMPLETE:
                return "已全部加载";
            default:
                return "正在加载...";
        }
    }
}
