/*
 * Lists files and contacts to choose from, each row with a radio button whose checked state lives
 * in map keyed by position. The constructor seeds map from a select-all flag or a list of chosen
 * positions, and getView draws each row by its send type and reads map for the button. Clicking
 * the button or the row flips the entry, reports the send type and position to callback and
 * redraws. selectAll, disSelectAll and cancelSelect change map and redraw without calling
 * callback.
 */
package com.elvarix.tbzs.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvarix.libtransport.bean.FileInfoBean;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.databinding.SelectorListItemBinding;
import com.elvarix.tbzs.listener.ListEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectorListAdapter extends BaseAdapter {
    Context context;
    List<FileInfoBean> fileInfoBeans;
    SelectorListItemBinding mBinding;
    ListEventListener callback;
    /**
     * Checked state per position; getView unboxes it, so each shown position needs an entry.
     */
    Map<Integer, Boolean> map;

    public SelectorListAdapter(Context context, ArrayList<FileInfoBean> fileInfoBeans, ArrayList<Integer> selectedList, boolean isSelectAll) {
        this.context = context;
        this.fileInfoBeans = fileInfoBeans;
        map = new HashMap<>();
        Log.e("MusicListAdapter", String.valueOf(isSelectAll));

        // With isSelectAll set, selectedList is not read. Otherwise a position is marked true when
        // it appears in selectedList: for 4 items and selectedList [1, 3], map becomes 0 false, 1
        // true, 2 false, 3 true. Comparing the int with an Integer unboxes it, so values compare
        // by number.
        if (isSelectAll) {
            selectAll();
        } else if (selectedList.size()>0){
            for (int i = 0; i < fileInfoBeans.size(); i++) {
                map.put(i, false);
                for (int j = 0; j < selectedList.size(); j++) {
                    if (i == selectedList.get(j)) {
                        map.put(i, true);
                    }
                }
            }
        }else {
            // An empty selectedList leaves every position unchecked.
            for (int i = 0; i < fileInfoBeans.size(); i++) {
                map.put(i, false);
            }
        }


    }

    public void setCallback(ListEventListener callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return fileInfoBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return fileInfoBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Only the latest inflated binding stays in mBinding; each row keeps its own views in
            // its ViewHolder.
            mBinding = SelectorListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            view = mBinding.getRoot();
            viewHolder.typeIcon = mBinding.sliTypeIcon;
            viewHolder.img = mBinding.sliImgIcon;
            viewHolder.label = mBinding.sliTxtLabel;
            viewHolder.hint = mBinding.sliTxtHint;
            viewHolder.btn = mBinding.sliRadioBtn;
            viewHolder.group = mBinding.sliItemGroup;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        FileInfoBean fileInfoBean = fileInfoBeans.get(i);
        int type = fileInfoBean.getSendType();
        // Types 0, 3 and 4 show typeIcon and hide img, and 1 and 2 do the reverse; both views are
        // set each time because a recycled row may come from another type. Types 1 and 2 load the
        // file path into img with Glide, 0 shows the file name and parent folder, and 3 and 4 the
        // contact name and number.
        switch (type) {
            case 0:
                viewHolder.img.setVisibility(View.GONE);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                viewHolder.typeIcon.setImageResource(R.drawable.ic_tab_music);
                viewHolder.label.setText(fileInfoBean.getSendFile().getName());
                viewHolder.hint.setText(fileInfoBean.getSendFile().getParent());
                break;
            case 1:
            case 2:
                viewHolder.typeIcon.setVisibility(View.GONE);
                viewHolder.img.setVisibility(View.VISIBLE);
                Glide.with(context).load(fileInfoBean.getSendFile().getPath()).into(viewHolder.img);
                viewHolder.label.setText(fileInfoBean.getSendFile().getName());
                viewHolder.hint.setText(fileInfoBean.getSendFile().getParent());
                break;
            case 3:
                viewHolder.img.setVisibility(View.GONE);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                viewHolder.typeIcon.setImageDrawable(fileInfoBean.getDrawable());
                viewHolder.label.setText(fileInfoBean.getContName());
                viewHolder.hint.setText(fileInfoBean.getContNum());
                break;
            case 4:
                viewHolder.img.setVisibility(View.GONE);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                viewHolder.typeIcon.setImageResource(R.drawable.ic_tab_contact);
                viewHolder.label.setText(fileInfoBean.getContName());
                viewHolder.hint.setText(fileInfoBean.getContNum());
                break;
        }
        // Listeners are replaced on each bind so a recycled row acts on the position it now shows.
        viewHolder.btn.setChecked(map.get(i));
        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A RadioButton does not uncheck itself when clicked, so the shown state comes
                // from map through the redraw that notifyDataSetChanged causes. callback is called
                // without a check, so setCallback must come before any click.
                if (map.get(i)) {
                    map.put(i, false);
                    callback.onItemUnSelected(fileInfoBean.getSendType(), i);
                    notifyDataSetChanged();
                } else {
                    map.put(i, true);
                    callback.onItemSelected(fileInfoBean.getSendType(), i);
                    notifyDataSetChanged();
                }
            }
        });

        // A click anywhere on the row toggles the entry the same way as the radio button.
        viewHolder.group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map.get(i)) {
                    map.put(i, false);
                    callback.onItemUnSelected(fileInfoBean.getSendType(), i);
                    notifyDataSetChanged();
                } else {
                    map.put(i, true);
                    callback.onItemSelected(fileInfoBean.getSendType(), i);
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    /**
     * Marks every position of the current list and redraws; callback is not told.
     */
    public void selectAll() {
        for (int i = 0; i < fileInfoBeans.size(); i++) {
            map.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void disSelectAll() {
        for (int i = 0; i < fileInfoBeans.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks one position and redraws without calling callback, so any selection kept outside
     * this adapter is not updated by it.
     */
    public void cancelSelect(int position) {
        map.put(position, false);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView typeIcon;
        ImageView img;
        TextView label;
        TextView hint;
        RadioButton btn;
        LinearLayout group;
    }
}
