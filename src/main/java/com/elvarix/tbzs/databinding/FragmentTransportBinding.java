/*
 * Gives typed access to the four child views of the fragment_transport layout, whose root must be
 * a RelativeLayout. Both inflate overloads end in bind. It looks up FL_trrt, ftr_btn_manual,
 * ftr_btn_receive and ftr_btn_send in that order and builds the binding only when all four are
 * found; otherwise it throws naming the first one missing.
 */
package com.elvarix.tbzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.elvarix.tbzs.R;

/**
 * Transport binding class.
 */
public final class FragmentTransportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout FLTrrt;

  @NonNull
  public final FrameLayout ftrBtnManual;

  @NonNull
  public final ShadowLayout ftrBtnReceive;

  @NonNull
  public final ShadowLayout ftrBtnSend;

  /**
   * Reached only from bind once all four lookups have returned views, so no field of an instance
   * is null. Two parameters are FrameLayouts and two are ShadowLayouts, so swapping same-typed
   * arguments would compile but bind the wrong views.
   */
  private FragmentTransportBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout FLTrrt,
      @NonNull FrameLayout ftrBtnManual, @NonNull ShadowLayout ftrBtnReceive,
      @NonNull ShadowLayout ftrBtnSend) {
    this.rootView = rootView;
    this.FLTrrt = FLTrrt;
    this.ftrBtnManual = ftrBtnManual;
    this.ftrBtnReceive = ftrBtnReceive;
    this.ftrBtnSend = ftrBtnSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it; with
   * attachToParent false, parent still supplies the root's layout params.
   */
  @NonNull
  public static FragmentTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.FL_trrt;
      FrameLayout FLTrrt = ViewBindings.findChildViewById(rootView, id);
      if (FLTrrt == null) {
        break missingId;
      }

      id = R.id.ftr_btn_manual;
      FrameLayout ftrBtnManual = ViewBindings.findChildViewById(rootView, id);
      if (ftrBtnManual == null) {
        break missingId;
      }

      id = R.id.ftr_btn_receive;
      ShadowLayout ftrBtnReceive = ViewBindings.findChildViewById(rootView, id);
      if (ftrBtnReceive == null) {
        break missingId;
      }

      id = R.id.ftr_btn_send;
      ShadowLayout ftrBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (ftrBtnSend == null) {
        break missingId;
      }

      return new FragmentTransportBinding((RelativeLayout) rootView, FLTrrt, ftrBtnManual,
          ftrBtnReceive, ftrBtnSend);
    }
    // id is the one whose lookup failed; for example, a layout without ftr_btn_send has passed the
    // first three lookups and reports that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
