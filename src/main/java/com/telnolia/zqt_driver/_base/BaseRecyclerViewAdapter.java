/*
 * Routes every item click to one OnItemClickListener. onBindViewHolder makes the adapter the click
 * handler of each item view and stores the position in the view's tag; onClick reads that tag
 * back. Subclasses bind their data in bindItem.
 */
package com.telnolia.zqt_driver._base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 更好实现RecyclerView的item点击事件。
 * item的点击事件,集中在adapter里处理,bindItem是adapter绑定数据的方法的回调,不过多了个position参数。
 * 泛型VH是继承ViewHolder的类。实际就是ViewHolder
 */
public  abstract  class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends  RecyclerView.Adapter<VH>implements View.OnClickListener {

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    /*---------------------------属性---------------------------*/
    private OnItemClickListener listener;



    /*---------------------------方法---------------------------*/
    //设置监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that happen before setOnItemClickListener is called are ignored.
        if(listener!=null){
            // The tag holds the position from the last bind; for example, an item bound at
            // position 3 reports 3.
            listener.onItemClick(v, (int)v.getTag());
        }
    }
    /**
     * 之所以重写此方法，因为如果业务层没做click，那么rootview的tag设了也没用。
     * 在此重写确保设了。这也是为什么使用此类要求必须实现bindItem的原因。
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        bindItem(holder, position);
    }
    //绑定数据到item,点击事件已在onBindViewHolder中处理
    public abstract void bindItem(VH holder, int position);


}
