/*
 * Shows five buttons that each open AssistActivity with "index" 3 and a "type" from 0 to 4. It
 * also hides the FLRerd container once the string "isvip" arrives over the default EventBus. The
 * fragment registers with the bus when its view is created and unregisters when the view is
 * destroyed, so the subscription lasts as long as the view.
 */
package com.elvarix.tbzs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hhw.da.core.DaStar;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.AssistActivity;
import com.elvarix.tbzs.databinding.FragmentRecordBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordFragment extends Fragment implements View.OnClickListener {
    private FragmentRecordBinding mBinding;


    public RecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding= FragmentRecordBinding.inflate(inflater,container,false);
        initView();
        // Registered here and released in onDestroyView, so each created view holds exactly one
        // registration; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);

        // Hands the DaStar singleton the activity and the container name "FL_rerd", which matches
        // the FLRerd view that onMessageEvent hides.
        DaStar.get().getDaBlsAd(getActivity(),"hight",90,"containerid","FL_rerd");
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.frdBtnMusic.setOnClickListener(this);
        mBinding.frdBtnPhoto.setOnClickListener(this);
        mBinding.frdBtnVideo.setOnClickListener(this);
        mBinding.frdBtnApp.setOnClickListener(this);
        mBinding.frdBtnContact.setOnClickListener(this);
    }

    /**
     * The type codes are 0 music, 1 photo, 2 video, 3 app and 4 contact; every button sends the
     * same index, 3.
     */
    private void toFragment(int type){
        startActivity(new Intent(getActivity(), AssistActivity.class).putExtra("index",3)
                .putExtra("type",type));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.frd_btn_music:
                toFragment(0);
                break;
            case R.id.frd_btn_photo:
                toFragment(1);
                break;
            case R.id.frd_btn_video:
                toFragment(2);
                break;
            case R.id.frd_btn_app:
                toFragment(3);
                break;
            case R.id.frd_btn_contact:
                toFragment(4);
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(String str){
        // Any other string posted on the default bus is ignored; INVISIBLE keeps the container's
        // layout space, unlike GONE.
        if (str.equals("isvip")){
            mBinding.FLRerd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
