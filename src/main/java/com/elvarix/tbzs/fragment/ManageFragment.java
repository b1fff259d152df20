/*
 * Lists the transfer history of one transport type and lets the user pick rows and delete them.
 * magType indexes three parallel arrays, so one value chooses the title image, the single grid tab
 * icon and the TransportType whose history is loaded; setMagType must be called before the view is
 * created for anything but index 0 to show. Row positions picked by long press or by the adapter's
 * selection callbacks collect in checkId, and confirming the delete dialog removes each picked
 * record, reloads the list and leaves delete mode.
 */
package com.elvarix.tbzs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.adorkable.iosdialog.IosAlertDialog;
import com.hhw.da.core.DaStar;
import com.elvarix.libtransport.bean.TransportListBean;
import com.elvarix.libtransport.bean.TransportType;
import com.elvarix.libtransport.manager.TransportData;
import com.elvarix.libtransport.utils.MediaFileUtil;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.adapter.ManageListAdapter;
import com.elvarix.tbzs.adapter.TableGridAdapter;
import com.elvarix.tbzs.bean.TableGridBean;
import com.elvarix.tbzs.databinding.FragmentManageBinding;
import com.elvarix.tbzs.listener.ListEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManageFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ListEventListener,View.OnClickListener {

    private FragmentManageBinding mBinding;
    private List<TableGridBean> tableGridBeans;
    private List<TransportListBean> transportListBeans;
    private List<Integer> checkId;
    private TableGridAdapter tableGridAdapter;
    private ManageListAdapter manageListAdapter;
    /**
     * typeIcon and titles line up with itemTypes by index; a new type needs an entry at the same
     * index in all three.
     */
    private int[] typeIcon,titles;
    /**
     * Index from 0 to 4 into typeIcon, titles and itemTypes; for example 1 selects ic_tab_photo,
     * ic_mag_title2 and PHOTO. It stays 0 unless setMagType is called.
     */
    private int magType;
    private TransportType[] itemTypes;

    public  ManageFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentManageBinding.inflate(inflater, container, false);
        tableGridBeans = new ArrayList<>();
        transportListBeans = new ArrayList<>();
        checkId = new ArrayList<>();
        typeIcon = new int[]{R.drawable.ic_tab_music, R.drawable.ic_tab_photo,
                R.drawable.ic_tab_video, R.drawable.ic_tab_app, R.drawable.ic_tab_contact};
        titles = new int[]{R.drawable.ic_mag_title1, R.drawable.ic_mag_title2,
                R.drawable.ic_mag_title3, R.drawable.ic_mag_title4, R.drawable.ic_mag_title5};
        itemTypes = new TransportType[]{TransportType.MUSIC, TransportType.PHOTO,
                TransportType.VIDEO, TransportType.APK, TransportType.CONTACT};
        initView();
        DaStar.get().getDaBlsAd(getActivity(),"hight",90,
                "containerid","FL_mana");
        return mBinding.getRoot();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mBinding.fmaImgTitle.setImageResource(titles[magType]);
        tableGridBeans.add(new TableGridBean(typeIcon[magType], true));
        tableGridAdapter = new TableGridAdapter(getActivity(), tableGridBeans);
        mBinding.fmaTabGrid.setAdapter(tableGridAdapter);

        // The adapter starts with the list as loaded; getListItem below reloads it, reverses it
        // and passes the new list to the adapter.
        transportListBeans = TransportData.getHistoryList(itemTypes[magType]);
        manageListAdapter = new ManageListAdapter(getActivity(), transportListBeans);
        manageListAdapter.setListEventListener(this);
        mBinding.fmaDataList.setAdapter(manageListAdapter);
        mBinding.fmaDataList.setOnItemClickListener(this);
        mBinding.fmaDataList.setOnItemLongClickListener(this);

        mBinding.fmaBtnDelete.setOnClickListener(this);
        mBinding.fmaBtnCancel.setOnClickListener(this);
        getListItem(itemTypes[magType]);
    }


    /**
     * 设置全局Mag类型
     */
    public void setMagType(int type){
        magType = type;
    }


    /**
     * 获取传输记录并刷新列表
     */
    private void getListItem(TransportType type){
        transportListBeans = TransportData.getHistoryList(type);
        // Reverses the returned list in place, so rows show in the opposite order from
        // getHistoryList and every row position indexes this reversed list.
        Collections.reverse(transportListBeans);
        // On an empty history both the count label and a toast say there are no records; the
        // adapter still gets the empty list so old rows disappear.
        if(transportListBeans.size()<=0){
            mBinding.fmaItemCount.setText("暂无传输记录");
            Toast.makeText(getActivity(),"暂无传输记录",Toast.LENGTH_SHORT).show();
            manageListAdapter.setTransportListBeans(transportListBeans);
            manageListAdapter.notifyDataSetChanged();
        }else {
            mBinding.fmaItemCount.setText("共" +
                    transportListBeans.size() + "条传输记录");
            manageListAdapter.setTransportListBeans(transportListBeans);
            manageListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除list中条目
     */
    private void deleteListData(){
        IosAlertDialog dialog = new IosAlertDialog(getActivity());
        dialog.init();
        dialog.setTitle("提示");
        dialog.setMsg(true, "\n确定要删除所选的传输记录吗？\n");//信息内容，为了好看这里在换行
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkId holds positions in the list currently shown, and the list is not
                // reloaded until after this loop, so each position still points at the record the
                // user picked.
                for (Integer id : checkId) {
                    TransportData.deleteItem(itemTypes[magType], transportListBeans.get(id).getId());
                }
                getListItem(itemTypes[magType]);
                closeDeleteMode();
            }
        });
        dialog.setPositiveButton("取消", null);
        dialog.show();
    }


    /**
     * 关闭删除模式
     */
    private void closeDeleteMode(){
        // Leaving edit mode also clears the recorded positions, so a later delete starts from an
        // empty selection.
        manageListAdapter.setEditMode(false, 0);
        checkId.clear();
        mBinding.fmaButtonGroup.setVisibility(View.GONE);
    }


    @Override
    public void onTabItemClick(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position indexes transportListBeans directly, which matches the adapter
        // while both hold the same reversed list.
        MediaFileUtil.openFile(getActivity(), new File(transportListBeans.get(i).getPath()),
                transportListBeans.get(i).getType(), transportListBeans.get(i).getState());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        manageListAdapter.setEditMode(true, i);
        // A second long press on the same row does not record its position twice.
        if (!checkId.contains(i)) {
            checkId.add(i);
        }
        mBinding.fmaBtnDelete.setVisibility(View.VISIBLE);
        mBinding.fmaButtonGroup.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onItemSelected(int type, int position) {
        // Only the position is recorded; the type is not used.
        checkId.add(position);
        mBinding.fmaBtnDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemUnSelected(int type, Integer position) {
        // position is an Integer, so this calls remove(Object) and drops the matching value, not
        // the entry at that index; with checkId [5, 2], unselecting 2 leaves [5].
        checkId.remove(position);
        // Only the delete button is hidden when nothing is picked; the button group stays visible
        // until cancel or a finished delete.
        if(checkId.size()<=0){
            mBinding.fmaBtnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fma_btn_delete: {
                deleteListData();
                break;
            }
            case R.id.fma_btn_cancel: {
                closeDeleteMode();
                break;
            }
        }
    }
}
