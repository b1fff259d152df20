/*
 * Lets the user pick music, photo, video, app and contact items, storing the picks in the shared
 * TransportApp.checkedId lists, one per type, indexed 0 to 4. Tapping a tab reloads that type
 * through getMediaList. A background thread fills the matching TransportApp list when it is null
 * or empty, then the UI thread shows the count and binds a new SelectorListAdapter to that list
 * and its selection list. Item callbacks and the select-all box update checkedId and the count
 * bar, and non-VIP users are capped at two items in total. Submit asks the listener to switch to
 * fragment 1.
 */
package com.elvarix.tbzs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hhw.da.core.DaStar;
import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.bean.FileInfoBean;
import com.elvarix.libtransport.utils.ContactOperateUtil;
import com.elvarix.libtransport.utils.MediaFileUtil;
import com.elvarix.loadingdialog.LoadingDialog;
import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.PayActivity;
import com.elvarix.tbzs.adapter.SelectorListAdapter;
import com.elvarix.tbzs.adapter.TableGridAdapter;
import com.elvarix.tbzs.bean.TableGridBean;
import com.elvarix.tbzs.databinding.FragmentSelectorBinding;
import com.elvarix.tbzs.listener.FragmentEventListener;
import com.elvarix.tbzs.listener.ListEventListener;
import com.elvarix.tbzs.utils.ListDataUtil;
import com.elvarix.tbzs.utils.UserSettingUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectorFragment extends Fragment implements ListEventListener, View.OnClickListener {
    /**
     * Replaced on each getMediaList call and dismissed by showMediaList once the list is bound.
     */
    private LoadingDialog loadingDialog;
    private FragmentSelectorBinding mBinding;

    /**
     * Five tab entries in the same 0–4 order as allCheckedTag and checkFlag; onTabItemClick keeps
     * exactly one selected.
     */
    private List<TableGridBean> tableGridBeans;
    private TableGridAdapter tableGridAdapter;
    private SelectorListAdapter selectorListAdapter;
    /**
     * Set through setCallback; while it is null, the submit button does nothing.
     */
    private FragmentEventListener listener;

    /**
     * Played on the count bar: show when the selection goes from none to some, hide when it
     * returns to none.
     */
    private Animation animationShow;
    private Animation animationHide;
    private LayoutAnimationController listLayoutAnimation;

    //下标0~4分别代表【音乐，图片，视频，APP，联系人】各界面的全选与非全选
    private boolean allCheckedTag[];

    /**
     * Holds a reference to TransportApp.checkedId, not a copy. Selections made here therefore
     * outlive this fragment, and getSelectedCount reads the same lists.
     */
    private List<ArrayList<Integer>> checkFlag;

    /**
     * Index of the last tapped tab; it starts at 0, matching the music tab that initView marks
     * selected.
     */
    private int selectType;


    public SelectorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentSelectorBinding.inflate(inflater, container, false);
        // Each new view rebuilds the tabs and clears every select-all flag, while checkFlag keeps
        // the earlier picks from TransportApp.
        tableGridBeans = new ArrayList<>();
        //默认全部不为全选状态
        allCheckedTag = new boolean[]{false, false, false, false, false};
        //获取全局选择记录数组
        checkFlag = TransportApp.checkedId;
        initAnimation();
        initView();

        // Hands the DaStar singleton the activity and the container name "FL_user", together with
        // the value 90.
        DaStar.get().getDaBlsAd(getActivity(),"hight",90,"containerid","FL_user");
        return mBinding.getRoot();
    }


    private void initView() {
        // Music starts selected, and initView then loads list 0. selectType is also 0 at that
        // point, so item and select-all callbacks act on music until another tab is tapped.
        tableGridBeans.add(new TableGridBean(R.drawable.ic_tab_music, true));
        tableGridBeans.add(new TableGridBean(R.drawable.ic_tab_photo, false));
        tableGridBeans.add(new TableGridBean(R.drawable.ic_tab_video, false));
        tableGridBeans.add(new TableGridBean(R.drawable.ic_tab_app, false));
        tableGridBeans.add(new TableGridBean(R.drawable.ic_tab_contact, false));

        tableGridAdapter = new TableGridAdapter(getActivity(), tableGridBeans);
        tableGridAdapter.setCallback(this);
        mBinding.fseTabGrid.setAdapter(tableGridAdapter);
        mBinding.fseAllCheck.setOnClickListener(this);
        mBinding.fseBtnSubmit.setOnClickListener(this);
        //加载第一项数据
        getMediaList(0);
    }

    /**
     * Must be called before submit is tapped, or submit has no effect.
     */
    public void setCallback(FragmentEventListener listener) {
        this.listener = listener;
    }

    private void initAnimation() {
        animationShow = AnimationUtils.loadAnimation(getActivity(), R.anim.main_bottom_show);
        animationHide = AnimationUtils.loadAnimation(getActivity(), R.anim.main_bottom_hide);
        listLayoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.list_load_anim);
    }

    private void showLoadDialog() {
        // A new dialog is built on every call and stored in loadingDialog.
        loadingDialog = new LoadingDialog(getActivity(), "请稍候", R.drawable.ic_areo_loading, true);
        loadingDialog.show();
    }

    private void getMediaList(final int index) {
        showLoadDialog();
        // Restores this type's select-all box from allCheckedTag, so a tab fully selected earlier
        // shows ticked when revisited.
        mBinding.fseAllCheck.setChecked(allCheckedTag[index]);
        // Re-enabled here because an earlier empty list for any type disables the box.
        mBinding.fseAllCheck.setEnabled(true);
        switch (index) {
            case 0:
                mBinding.fseItemCount.setText("正在读取音频文件...");
                break;
            case 1:
                mBinding.fseItemCount.setText("正在读取图片文件...");
                break;
            case 2:
                mBinding.fseItemCount.setText("正在读取视频文件...");
                break;
            case 3:
                mBinding.fseItemCount.setText("正在读已安装应用...");
                break;
            case 4:
                mBinding.fseItemCount.setText("正在读取联系人...");
                break;
        }

        // Media, app and contact queries run off the main thread. Every view change after them has
        // to go through runOnUiThread. They read through the activity taken here, which stays
        // usable for them after the user leaves the screen.
        final Context context = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each case follows the same two steps: fill the shared list for that type if
                // needed, then post the count text and list binding to the UI thread.
                switch (index) {
                    case 0:
                        //全局数据为空时才重新读取
                        if (TransportApp.musicSendBean == null || TransportApp.musicSendBean.size() <= 0) {
                            // The cached list is reused across tab switches and fragment
                            // instances. An empty result stays empty, so the next visit to this
                            // tab queries again.
                            TransportApp.musicSendBean = MediaFileUtil.getAllMusicInfo(context);
                        }
                        // The result is posted only while the fragment is still attached.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With zero items the box is disabled, but showMediaList still
                                    // runs, which dismisses the dialog and binds an empty list.
                                    if (TransportApp.musicSendBean.size() == 0) {
                                        mBinding.fseItemCount.setText("未发现音频文件");
                                        mBinding.fseAllCheck.setEnabled(false);
                                    } else {
                                        mBinding.fseItemCount.setText("共" + TransportApp.musicSendBean.size() + "个音频文件");
                                    }
                                    //传过去有数据的全局集合和对应的选择记录集合
                                    showMediaList(TransportApp.musicSendBean, checkFlag.get(index), false);
                                }
                            });
                        }
                        break;
                    // Images follow the music pattern, paired with selection list 1.
                    case 1:
                        //全局数据为空时才重新读取
                        if (TransportApp.photoSendBean == null || TransportApp.photoSendBean.size() <= 0) {
                            TransportApp.photoSendBean = MediaFileUtil.getAllImageInfo(context);
                        }
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (TransportApp.photoSendBean.size() == 0) {
                                        mBinding.fseItemCount.setText("未发现图片文件");
                                        mBinding.fseAllCheck.setEnabled(false);
                                    } else {
                                        mBinding.fseItemCount.setText("共" + TransportApp.photoSendBean.size() + "个图片文件");
                                    }
                                    showMediaList(TransportApp.photoSendBean, checkFlag.get(index), false);
                                }
                            });

                        }
                        break;
                    // Videos follow the music pattern, paired with selection list 2.
                    case 2:
                        if (TransportApp.videoSendBean == null || TransportApp.videoSendBean.size() <= 0) {
                            TransportApp.videoSendBean = MediaFileUtil.getAllVideoInfo(context);
                        }
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (TransportApp.videoSendBean.size() == 0) {
                                        mBinding.fseItemCount.setText("未发现视频文件");
                                        mBinding.fseAllCheck.setEnabled(false);
                                    } else {
                                        mBinding.fseItemCount.setText("共" + TransportApp.videoSendBean.size() + "个视频文件");
                                    }
                                    showMediaList(TransportApp.videoSendBean, checkFlag.get(index), false);
                                }
                            });

                        }
                        break;
                    case 3:
                        if (TransportApp.appSendBean == null || TransportApp.appSendBean.size() <= 0) {

                            // Installed apps are read with the application context rather than the
                            // activity.
                            TransportApp.appSendBean = MediaFileUtil.getAllAppInfo(context.getApplicationContext());
                        }
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (TransportApp.appSendBean.size() == 0) {
                                        mBinding.fseItemCount.setText("未发现已安装的应用");
                                        mBinding.fseAllCheck.setEnabled(false);

                                    } else {
                                        mBinding.fseItemCount.setText("共" + TransportApp.appSendBean.size() + "个应用程序");
                                    }
                                    showMediaList(TransportApp.appSendBean, checkFlag.get(index), false);
                                }
                            });

                        }
                        break;
                    // Contacts come from ContactOperateUtil rather than MediaFileUtil and pair
                    // with selection list 4.
                    case 4:
                        if (TransportApp.contactSendBean == null || TransportApp.contactSendBean.size() <= 0) {
                            TransportApp.contactSendBean = ContactOperateUtil.getAllContact(context);
                        }
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (TransportApp.contactSendBean.size() == 0) {
                                        mBinding.fseItemCount.setText("未发现联系人");
                                        mBinding.fseAllCheck.setEnabled(false);
                                    } else {
                                        mBinding.fseItemCount.setText("共" + TransportApp.contactSendBean.size() + "个联系人");
                                    }
                                    showMediaList(TransportApp.contactSendBean, checkFlag.get(index), false);
                                }
                            });

                        }
                        break;
                }


            }
        }).start();

    }

    /**
     * Dismisses the dialog that getMediaList opened. It then binds a fresh adapter to the shared
     * data list and the same checked-id list the callbacks edit, so picks made earlier on this tab
     * are handed back to the adapter.
     */
    private void showMediaList(ArrayList<FileInfoBean> data, ArrayList<Integer> checkedId, boolean showCheckTag) {
        loadingDialog.dismiss();
        selectorListAdapter = new SelectorListAdapter(getActivity(), data, checkedId, showCheckTag);
        selectorListAdapter.setCallback(this);
        mBinding.fseDataList.setAdapter(selectorListAdapter);
        mBinding.fseDataList.setLayoutAnimation(listLayoutAnimation);
    }

    /**
     * Totals all five types, not only the current tab. For example, 1 music item plus 1 photo
     * gives 2, which already reaches the non-VIP cap.
     */
    private int getSelectedCount() {
        int count = 0;
        for (ArrayList<Integer> checked : TransportApp.checkedId) {
            count += checked.size();
        }
        return count;
    }

    @Override
    public void onTabItemClick(int selectType) {
        for (TableGridBean bean : tableGridBeans) {
            bean.setSelected(false);
        }
        tableGridBeans.get(selectType).setSelected(true);
        tableGridAdapter.notifyDataSetChanged();
        this.selectType = selectType;
        getMediaList(selectType);
    }

    @Override
    public void onItemSelected(int type, int itemId) {
        //选择单项时取消当前类型的全选状态
        ListDataUtil.AllSelected(selectType, false, false);
        allCheckedTag[selectType] = false;

        if (MainApp.ISVIP) {
            TransportApp.checkedId.get(type).add(itemId);
            mBinding.fseAllCheck.setChecked(false);
            mBinding.fseTxtCount.setText("已选中" + getSelectedCount() + "个文件");
        } else {
            // The count is taken before adding. With 2 already chosen the third is refused; with 1
            // chosen the new item is added, making 2.
            if (getSelectedCount() >= 2) {
                // Integer.valueOf makes this remove(Object), which removes the id by value rather
                // than the element at position itemId. The adapter is then told to untick the
                // item.
                TransportApp.checkedId.get(type).remove(Integer.valueOf(itemId));
                selectorListAdapter.cancelSelect(itemId);
                Toast.makeText(getActivity(), "非VIP用户，每次只能传输2个文件", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), PayActivity.class));
                return;
            } else {
                TransportApp.checkedId.get(type).add(itemId);
                mBinding.fseAllCheck.setChecked(false);
                mBinding.fseTxtCount.setText("已选中" + getSelectedCount() + "个文件");
            }

        }


        // The count bar animates in only on the move from zero to one selection; at two or more it
        // is already visible.
        if (getSelectedCount() == 1) {
            mBinding.fseCountGroup.startAnimation(animationShow);
            mBinding.fseCountGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemUnSelected(int type, Integer itemId) {
        //取消单项时取消当前类型的全选状态
        ListDataUtil.AllSelected(selectType, false, false);
        allCheckedTag[selectType] = false;
        // itemId is an Integer, so this removes by value; an int argument would remove by
        // position.
        TransportApp.checkedId.get(type).remove(itemId);
        mBinding.fseAllCheck.setChecked(false);
        mBinding.fseTxtCount.setText("已选中" + getSelectedCount() + "个文件");
        // The bar hides only when nothing is selected in any of the five types.
        if (getSelectedCount() <= 0) {
            mBinding.fseCountGroup.startAnimation(animationHide);
            mBinding.fseCountGroup.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fse_all_check:
                // Only VIP users can select all. For others the click's tick is undone, a notice
                // is shown and PayActivity opens.
                if (MainApp.ISVIP) {
                    if (mBinding.fseAllCheck.isChecked()) {
                        // Both the adapter and ListDataUtil are updated. allCheckedTag records the
                        // state so that getMediaList can restore the box when the tab is
                        // revisited.
                        selectorListAdapter.selectAll();
                        ListDataUtil.AllSelected(selectType, true, true);
                        allCheckedTag[selectType] = true;
                        mBinding.fseTxtCount.setText("已选中" + getSelectedCount() + "个文件");
                        mBinding.fseCountGroup.startAnimation(animationShow);
                        mBinding.fseCountGroup.setVisibility(View.VISIBLE);
                    } else {
                        selectorListAdapter.disSelectAll();
                        ListDataUtil.AllSelected(selectType, false, true);
                        allCheckedTag[selectType] = false;
                        mBinding.fseTxtCount.setText("已选中" + getSelectedCount() + "个文件");
                        // Clearing one type can leave picks in other types, so the bar hides only
                        // when the overall total reaches zero.
                        if (getSelectedCount() <= 0) {
                            mBinding.fseCountGroup.startAnimation(animationHide);
                            mBinding.fseCountGroup.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mBinding.fseAllCheck.setChecked(false);
                    Toast.makeText(getActivity(), "成为VIP用户，解锁全部文件传输", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), PayActivity.class));
                }

                break;
            case R.id.fse_btn_submit:
                // VIP users always proceed. Non-VIP users proceed only when
                // UserSettingUtil.getFirstTransport returns true; otherwise PayActivity opens
                // instead.
                if (listener != null) {
                    if (MainApp.ISVIP){
                        listener.onToFragment(1);
                    }else {
                        if (UserSettingUtil.getFirstTransport(getActivity())){
                            listener.onToFragment(1);
                        }else {
                            startActivity(new Intent(getActivity(), PayActivity.class));
                        }
                    }
                }
                break;
        }
    }
}
