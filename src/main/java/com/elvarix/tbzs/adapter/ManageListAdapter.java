/*
 * Shows transfer records in a list whose rows switch between a type icon and a checkbox, and keeps
 * each row's checked state in map keyed by list position. getView fills a row from its bean and
 * reads map for the checkbox, and a checkbox click writes map back and reports the position to the
 * listener. setEditMode switches the mode for all rows and redraws. State is tied to positions,
 * not beans, so it stays with the index when the list is replaced.
 */
package com.elvarix.tbzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvarix.libtransport.bean.TransportListBean;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.databinding.ManageListItemBinding;
import com.elvarix.tbzs.listener.ListEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageListAdapter extends BaseAdapter {
    private Context context;
    private List<TransportListBean> transportListBeans;
    /**
     * Holds the binding of the most recently inflated row only; each row's views are reached
     * through its ViewHolder tag.
     */
    private ManageListItemBinding mBinding;
    private boolean isEditMode;
    /**
     * Checked state per position, filled with false for each item by the constructor.
     */
    private Map<Integer, Boolean> map;
    private ListEventListener listEventListener;

    public ManageListAdapter(Context context, List<TransportListBean> transportListBeans) {
        this.context = context;
        this.transportListBeans = transportListBeans;
        map = new HashMap<>();
        for (int i = 0; i < transportListBeans.size(); i++) {
            map.put(i, false);
        }
    }

    /**
     * Only the list is replaced. Map keeps the entries it already had, and positions new to it
     * start unchecked, since getView relies on one for each position.
     */
    public void setTransportListBeans(List<TransportListBean> transportListBeans) {
        this.transportListBeans = transportListBeans;
        // Starting at map.size() assumes keys run from 0 up: with 3 entries and a new list of 5,
        // positions 3 and 4 are added, and with a shorter list the extra entries stay.
        for (int i = map.size(); i < transportListBeans.size(); i++) {
            map.put(i, false);
        }
    }

    public void setListEventListener(ListEventListener listEventListener) {
        this.listEventListener = listEventListener;
    }

    @Override
    public int getCount() {
        return transportListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return transportListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // With no recycled view a row is inflated and its views cached in a ViewHolder tag, so
        // later recycles skip the lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            mBinding = ManageListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            view = mBinding.getRoot();
            viewHolder.fileIcon = mBinding.mliImgIcon;
            viewHolder.typeIcon = mBinding.mliTypeIcon;
            viewHolder.label = mBinding.mliTxtLabel;
            viewHolder.hint = mBinding.mliTxtHint;
            viewHolder.check = mBinding.mliCheckBox;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        TransportListBean transportListBean = transportListBeans.get(i);
        viewHolder.label.setText(transportListBean.getTitle());
        viewHolder.hint.setText(transportListBean.getDate());
        // Type picks the file icon, and type 4 also shows the path instead of the date; for other
        // values no case sets the icon.
        switch (transportListBean.getType()) {
            case 0:
                viewHolder.fileIcon.setImageResource(R.drawable.ic_tab_music);
                break;
            case 1:
                viewHolder.fileIcon.setImageResource(R.drawable.ic_tab_photo);
                break;
            case 2:
                viewHolder.fileIcon.setImageResource(R.drawable.ic_tab_video);
                break;
            case 3:
                viewHolder.fileIcon.setImageResource(R.drawable.ic_tab_app);
                break;
            case 4:
                viewHolder.fileIcon.setImageResource(R.drawable.ic_tab_contact);
                viewHolder.hint.setText(transportListBean.getPath());
                break;
        }
        // State 0 shows the upload icon and any other value the download icon.
        viewHolder.typeIcon.setImageResource(transportListBean.getState() == 0 ? R.drawable.ic_item_upload : R.drawable.ic_item_download);

        viewHolder.typeIcon.setVisibility(isEditMode?View.GONE:View.VISIBLE);
        viewHolder.check.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        // Only a click listener is attached, so this setChecked reports nothing to the listener.
        viewHolder.check.setChecked(map.get(i));
        // A new listener is set on each bind so a recycled checkbox writes to the position it now
        // shows; 0 is passed as the first argument of both listener calls.
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put(i, viewHolder.check.isChecked());
                if (viewHolder.check.isChecked()) {
                    if (listEventListener != null) {
                        listEventListener.onItemSelected(0, i);
                    }
                } else {
                    if (listEventListener != null) {
                        listEventListener.onItemUnSelected(0, i);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Turning edit mode on checks only the given position and leaves other entries as they were;
     * turning it off clears every position of the current list.
     */
    public void setEditMode(boolean isEditMode, int position) {
        this.isEditMode = isEditMode;
        if (isEditMode) {
            map.put(position, true);
        } else {
            for (int i = 0; i < transportListBeans.size(); i++) {
                map.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView fileIcon;
        ImageView typeIcon;
        TextView label;
        TextView hint;
        CheckBox check;
    }
}
