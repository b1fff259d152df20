/*
 * Shows the manual screen: onCreateView inflates its layout without attaching it to the container
 * and calls DaStar's getDaBlsAd with the activity and the container id FL_manu before returning
 * the root.
 */
package com.elvarix.tbzs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hhw.da.core.DaStar;
import com.elvarix.tbzs.databinding.FragmentManualBinding;

public class ManualFragment extends Fragment {

    private FragmentManualBinding mBinding;

    public ManualFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentManualBinding.inflate(inflater, container, false);
        DaStar.get().getDaBlsAd(getActivity(),"hight",90,
                "containerid","FL_manu");
        return mBinding.getRoot();
    }
}
