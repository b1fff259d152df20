/*
 * Binds the views of the fragment_receive layout to fourteen typed final fields under a
 * RelativeLayout root. inflate builds the layout, attaching it to the parent by hand if asked, and
 * passes the root to bind. bind looks up each required view by id in a fixed order. The first id
 * that finds nothing stops the search and raises an exception that names it. When all are found,
 * it builds the binding through the private constructor. Callers then use the fields directly for
 * as long as the binding lives.
 */
package com.elvarix.tbzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lihang.ShadowLayout;
import com.elvarix.tbzs.R;

public final class FragmentReceiveBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout FLRece;

  @NonNull
  public final ShadowLayout freBtnCode;

  @NonNull
  public final ShadowLayout freBtnExit;

  @NonNull
  public final ShadowLayout freBtnIp;

  @NonNull
  public final FrameLayout freConnectGroup;

  @NonNull
  public final TextView freExitHint;

  @NonNull
  public final ImageView freHeadHint;

  @NonNull
  public final TextView freIpAddress;

  @NonNull
  public final LottieAnimationView freLottieView;

  @NonNull
  public final ImageView freQrCode;

  @NonNull
  public final FrameLayout freReceiveGroup;

  @NonNull
  public final TextView freReceiveHint;

  @NonNull
  public final LinearLayout freTabPage1;

  @NonNull
  public final LinearLayout freTabPage2;

  /**
   * The constructor is private, so an instance exists only after bind has found all fourteen
   * views; none of the fields can be null.
   */
  private FragmentReceiveBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout FLRece,
      @NonNull ShadowLayout freBtnCode, @NonNull ShadowLayout freBtnExit,
      @NonNull ShadowLayout freBtnIp, @NonNull FrameLayout freConnectGroup,
      @NonNull TextView freExitHint, @NonNull ImageView freHeadHint, @NonNull TextView freIpAddress,
      @NonNull LottieAnimationView freLottieView, @NonNull ImageView freQrCode,
      @NonNull FrameLayout freReceiveGroup, @NonNull TextView freReceiveHint,
      @NonNull LinearLayout freTabPage1, @NonNull LinearLayout freTabPage2) {
    this.rootView = rootView;
    this.FLRece = FLRece;
    this.freBtnCode = freBtnCode;
    this.freBtnExit = freBtnExit;
    this.freBtnIp = freBtnIp;
    this.freConnectGroup = freConnectGroup;
    this.freExitHint = freExitHint;
    this.freHeadHint = freHeadHint;
    this.freIpAddress = freIpAddress;
    this.freLottieView = freLottieView;
    this.freQrCode = freQrCode;
    this.freReceiveGroup = freReceiveGroup;
    this.freReceiveHint = freReceiveHint;
    this.freTabPage1 = freTabPage1;
    this.freTabPage2 = freTabPage2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout_ attributes have no parent type to be turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. With true, LayoutInflater would return the parent, while bind
    // needs the inflated root; passing the parent still builds fitting layout params.
    View root = inflater.inflate(R.layout.fragment_receive, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiveBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break happens it still holds the id that failed.
    int id;
    // A break leaves this labeled block past the return, so the code after the block runs only
    // when a view is missing.
    missingId: {
      id = R.id.FL_rece;
      FrameLayout FLRece = ViewBindings.findChildViewById(rootView, id);
      if (FLRece == null) {
        break missingId;
      }

      id = R.id.fre_btn_code;
      ShadowLayout freBtnCode = ViewBindings.findChildViewById(rootView, id);
      if (freBtnCode == null) {
        break missingId;
      }

      id = R.id.fre_btn_exit;
      ShadowLayout freBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (freBtnExit == null) {
        break missingId;
      }

      id = R.id.fre_btn_ip;
      ShadowLayout freBtnIp = ViewBindings.findChildViewById(rootView, id);
      if (freBtnIp == null) {
        break missingId;
      }

      id = R.id.fre_connect_group;
      FrameLayout freConnectGroup = ViewBindings.findChildViewById(rootView, id);
      if (freConnectGroup == null) {
        break missingId;
      }

      id = R.id.fre_exit_hint;
      TextView freExitHint = ViewBindings.findChildViewById(rootView, id);
      if (freExitHint == null) {
        break missingId;
      }

      id = R.id.fre_head_hint;
      ImageView freHeadHint = ViewBindings.findChildViewById(rootView, id);
      if (freHeadHint == null) {
        break missingId;
      }

      id = R.id.fre_ip_address;
      TextView freIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (freIpAddress == null) {
        break missingId;
      }

      // The generic result is cast to the declared type on assignment. A view with this id but of
      // another class therefore throws ClassCastException instead of taking the break.
      id = R.id.fre_lottie_view;
      LottieAnimationView freLottieView = ViewBindings.findChildViewById(rootView, id);
      if (freLottieView == null) {
        break missingId;
      }

      id = R.id.fre_qr_code;
      ImageView freQrCode = ViewBindings.findChildViewById(rootView, id);
      if (freQrCode == null) {
        break missingId;
      }

      id = R.id.fre_receive_group;
      FrameLayout freReceiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (freReceiveGroup == null) {
        break missingId;
      }

      id = R.id.fre_receive_hint;
      TextView freReceiveHint = ViewBindings.findChildViewById(rootView, id);
      if (freReceiveHint == null) {
        break missingId;
      }

      // The lookups stop at the first gap. For example, if both tab pages are absent, the message
      // names only fre_tab_page1, because the lookup for fre_tab_page2 never runs.
      id = R.id.fre_tab_page1;
      LinearLayout freTabPage1 = ViewBindings.findChildViewById(rootView, id);
      if (freTabPage1 == null) {
        break missingId;
      }

      id = R.id.fre_tab_page2;
      LinearLayout freTabPage2 = ViewBindings.findChildViewById(rootView, id);
      if (freTabPage2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, even after every lookup has
      // passed.
      return new FragmentReceiveBinding((RelativeLayout) rootView, FLRece, freBtnCode, freBtnExit,
          freBtnIp, freConnectGroup, freExitHint, freHeadHint, freIpAddress, freLottieView,
          freQrCode, freReceiveGroup, freReceiveHint, freTabPage1, freTabPage2);
    }
    // The numeric id is turned into its resource name so the message says which view the layout
    // lacks. The error is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
