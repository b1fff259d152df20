/*
 * Shows a grid of image tiles from TableGridBean items, outlining a tile in a fixed color when its
 * bean reports it selected and leaving the outline transparent otherwise. A tile click only
 * reports its position to callback; the adapter never changes selection itself, so the caller
 * updates the beans and asks for a redraw.
 */
package com.elvarix.tbzs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lihang.ShadowLayout;
import com.elvarix.tbzs.bean.TableGridBean;
import com.elvarix.tbzs.databinding.TabGridItemBinding;
import com.elvarix.tbzs.listener.ListEventListener;

import java.util.List;

public class TableGridAdapter extends BaseAdapter {
    Context context;
    List<TableGridBean> tableGridBeans;
    TabGridItemBinding mBinding;
    ListEventListener callback;

    public TableGridAdapter(Context context, List<TableGridBean> tableGridBeans) {
        this.context = context;
        this.tableGridBeans = tableGridBeans;
    }

    /**
     * Replaces the list without redrawing; the grid shows it after notifyDataSetChanged.
     */
    public void setTableGridBeans(List<TableGridBean> tableGridBeans) {
        this.tableGridBeans = tableGridBeans;
    }

    public void setCallback(ListEventListener callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return tableGridBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return tableGridBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and caches the tile's views on first use; recycled tiles reuse the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            mBinding = TabGridItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            view = mBinding.getRoot();
            viewHolder.group = mBinding.tgiShadowGroup;
            viewHolder.icon = mBinding.tgiIcon;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        TableGridBean tableGridBean = tableGridBeans.get(position);
        viewHolder.icon.setImageResource(tableGridBean.getPic());
        // The stroke is set on every bind, transparent included, so a recycled tile does not keep
        // another tile's outline.
        viewHolder.group.setStrokeColor(tableGridBean.isSelected()?Color.parseColor("#6c75ff"):Color.TRANSPARENT);
        viewHolder.group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setCallback are ignored.
                if (callback!=null){
                    callback.onTabItemClick(position);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        ShadowLayout group;
        ImageView icon;
    }
}
