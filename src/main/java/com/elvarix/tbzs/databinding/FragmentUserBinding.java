/*
 * Binds the fragment_user layout to eleven typed fields: one FrameLayout, eight LinearLayouts, an
 * ImageView and a TextView. Callers inflate through either inflate overload or pass an existing
 * tree to bind. bind checks each id in a fixed order, and only a tree holding all eleven yields an
 * instance, so every field is usable without null checks. A missing id stops the lookups at that
 * point and raises an exception naming it, and a root that is not a RelativeLayout fails at the
 * cast.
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

import com.elvarix.tbzs.R;

/**
 * User binding class.
 */
public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout FLUser;

  @NonNull
  public final LinearLayout LLCon;

  @NonNull
  public final LinearLayout LLFeedback;

  @NonNull
  public final LinearLayout LLPrivacy;

  @NonNull
  public final LinearLayout LLTerm;

  @NonNull
  public final LinearLayout cdAccount;

  @NonNull
  public final LinearLayout cdVip;

  @NonNull
  public final LinearLayout fusBtnCollect;

  @NonNull
  public final LinearLayout fusBtnShare;

  @NonNull
  public final ImageView ivHeaderimage;

  @NonNull
  public final TextView tvNickname;

  /**
   * Eight LinearLayout parameters sit side by side, so the call in bind must keep this exact
   * order; a swap compiles and silently binds the wrong views.
   */
  private FragmentUserBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout FLUser,
      @NonNull LinearLayout LLCon, @NonNull LinearLayout LLFeedback, @NonNull LinearLayout LLPrivacy,
      @NonNull LinearLayout LLTerm, @NonNull LinearLayout cdAccount, @NonNull LinearLayout cdVip,
      @NonNull LinearLayout fusBtnCollect, @NonNull LinearLayout fusBtnShare,
      @NonNull ImageView ivHeaderimage, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.FLUser = FLUser;
    this.LLCon = LLCon;
    this.LLFeedback = LLFeedback;
    this.LLPrivacy = LLPrivacy;
    this.LLTerm = LLTerm;
    this.cdAccount = cdAccount;
    this.cdVip = cdVip;
    this.fusBtnCollect = fusBtnCollect;
    this.fusBtnShare = fusBtnShare;
    this.ivHeaderimage = ivHeaderimage;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout params; whatever
   * container later receives getRoot supplies defaults.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView. The returned
   * binding always describes the inflated root, never the parent.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.FL_user;
      FrameLayout FLUser = ViewBindings.findChildViewById(rootView, id);
      if (FLUser == null) {
        break missingId;
      }

      id = R.id.LL_con;
      LinearLayout LLCon = ViewBindings.findChildViewById(rootView, id);
      if (LLCon == null) {
        break missingId;
      }

      id = R.id.LL_feedback;
      LinearLayout LLFeedback = ViewBindings.findChildViewById(rootView, id);
      if (LLFeedback == null) {
        break missingId;
      }

      // Example: a tree with FL_user, LL_con and LL_feedback but no LL_privacy breaks here with id
      // set to R.id.LL_privacy. The remaining seven lookups are skipped, and the message names
      // that entry.
      id = R.id.LL_privacy;
      LinearLayout LLPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (LLPrivacy == null) {
        break missingId;
      }

      id = R.id.LL_term;
      LinearLayout LLTerm = ViewBindings.findChildViewById(rootView, id);
      if (LLTerm == null) {
        break missingId;
      }

      id = R.id.cd_account;
      LinearLayout cdAccount = ViewBindings.findChildViewById(rootView, id);
      if (cdAccount == null) {
        break missingId;
      }

      id = R.id.cd_vip;
      LinearLayout cdVip = ViewBindings.findChildViewById(rootView, id);
      if (cdVip == null) {
        break missingId;
      }

      id = R.id.fus_btn_collect;
      LinearLayout fusBtnCollect = ViewBindings.findChildViewById(rootView, id);
      if (fusBtnCollect == null) {
        break missingId;
      }

      id = R.id.fus_btn_share;
      LinearLayout fusBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (fusBtnShare == null) {
        break missingId;
      }

      id = R.id.iv_headerimage;
      ImageView ivHeaderimage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderimage == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Reached only when all eleven locals are non-null; the RelativeLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new FragmentUserBinding((RelativeLayout) rootView, FLUser, LLCon, LLFeedback, LLPrivacy,
          LLTerm, cdAccount, cdVip, fusBtnCollect, fusBtnShare, ivHeaderimage, tvNickname);
    }
    // Only a break reaches this line, so id is the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
