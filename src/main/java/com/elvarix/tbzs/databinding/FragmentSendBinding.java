/*
 * Holds typed references to the views of the fragment_send layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * overloads or passes an already inflated tree to bind. Both paths end in bind, which finds the 29
 * child views by id in a fixed order and only then calls the private constructor. Because
 * construction happens only after every lookup succeeds, each public field of a returned instance
 * refers to a view. A layout lacking any listed id produces an exception naming that id instead of
 * a half-filled object, and bind casts the root to RelativeLayout.
 */
package com.elvarix.tbzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.elvarix.tbzs.view.LoadingView;
import com.ypk.library.view.YPKTabLayoutViewJava;

/**
 * Send binding class.
 */
public final class FragmentSendBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; it is the view handed to bind, never a
   * parent it may have been attached to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so a binding keeps pointing at
   * the same view objects for its whole life, even if the tree is later rearranged.
   */
  @NonNull
  public final FrameLayout FLSend;

  @NonNull
  public final TextView fseAppCount;

  @NonNull
  public final TextView fseAudioCount;

  @NonNull
  public final ShadowLayout fseBtnConnect;

  @NonNull
  public final ShadowLayout fseBtnExit;

  @NonNull
  public final TextView fseBtnHint;

  @NonNull
  public final ShadowLayout fseBtnScan;

  @NonNull
  public final LinearLayout fseConnectGroup;

  @NonNull
  public final TextView fseContactCount;

  @NonNull
  public final TextView fseEditHint;

  @NonNull
  public final EditText fseIpEdit;

  /**
   * The five LoadingView fields come from the separate ids fse_load_view1 through fse_load_view5,
   * and each is required; there is no array, so code treating them as a group must name all five.
   */
  @NonNull
  public final LoadingView fseLoadView1;

  @NonNull
  public final LoadingView fseLoadView2;

  @NonNull
  public final LoadingView fseLoadView3;

  @NonNull
  public final LoadingView fseLoadView4;

  @NonNull
  public final LoadingView fseLoadView5;

  /**
   * Typed as the Lottie animation view, so callers can use its animation methods on this field
   * without a cast.
   */
  @NonNull
  public final LottieAnimationView fseLottieView;

  @NonNull
  public final TextView fsePhotoCount;

  @NonNull
  public final TextView fseStateHint;

  @NonNull
  public final YPKTabLayoutViewJava fseTabLayout;

  @NonNull
  public final LinearLayout fseTabPage1;

  @NonNull
  public final LinearLayout fseTabPage2;

  @NonNull
  public final ImageView fseTagApp;

  @NonNull
  public final ImageView fseTagAudio;

  @NonNull
  public final ImageView fseTagContact;

  @NonNull
  public final ImageView fseTagPhoto;

  @NonNull
  public final ImageView fseTagVideo;

  @NonNull
  public final LinearLayout fseTaskGroup;

  @NonNull
  public final TextView fseVideoCount;

  /**
   * Private, so only bind can build an instance; the arguments are stored unchecked because bind
   * has already rejected any null lookup. Many parameters share a type, so bind's final call must
   * keep exactly this order: a swap of two TextViews or LinearLayouts would compile but bind the
   * wrong views.
   */
  private FragmentSendBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout FLSend,
      @NonNull TextView fseAppCount, @NonNull TextView fseAudioCount,
      @NonNull ShadowLayout fseBtnConnect, @NonNull ShadowLayout fseBtnExit,
      @NonNull TextView fseBtnHint, @NonNull ShadowLayout fseBtnScan,
      @NonNull LinearLayout fseConnectGroup, @NonNull TextView fseContactCount,
      @NonNull TextView fseEditHint, @NonNull EditText fseIpEdit,
      @NonNull LoadingView fseLoadView1, @NonNull LoadingView fseLoadView2,
      @NonNull LoadingView fseLoadView3, @NonNull LoadingView fseLoadView4,
      @NonNull LoadingView fseLoadView5, @NonNull LottieAnimationView fseLottieView,
      @NonNull TextView fsePhotoCount, @NonNull TextView fseStateHint,
      @NonNull YPKTabLayoutViewJava fseTabLayout, @NonNull LinearLayout fseTabPage1,
      @NonNull LinearLayout fseTabPage2, @NonNull ImageView fseTagApp,
      @NonNull ImageView fseTagAudio, @NonNull ImageView fseTagContact,
      @NonNull ImageView fseTagPhoto, @NonNull ImageView fseTagVideo,
      @NonNull LinearLayout fseTaskGroup, @NonNull TextView fseVideoCount) {
    this.rootView = rootView;
    this.FLSend = FLSend;
    this.fseAppCount = fseAppCount;
    this.fseAudioCount = fseAudioCount;
    this.fseBtnConnect = fseBtnConnect;
    this.fseBtnExit = fseBtnExit;
    this.fseBtnHint = fseBtnHint;
    this.fseBtnScan = fseBtnScan;
    this.fseConnectGroup = fseConnectGroup;
    this.fseContactCount = fseContactCount;
    this.fseEditHint = fseEditHint;
    this.fseIpEdit = fseIpEdit;
    this.fseLoadView1 = fseLoadView1;
    this.fseLoadView2 = fseLoadView2;
    this.fseLoadView3 = fseLoadView3;
    this.fseLoadView4 = fseLoadView4;
    this.fseLoadView5 = fseLoadView5;
    this.fseLottieView = fseLottieView;
    this.fsePhotoCount = fsePhotoCount;
    this.fseStateHint = fseStateHint;
    this.fseTabLayout = fseTabLayout;
    this.fseTabPage1 = fseTabPage1;
    this.fseTabPage2 = fseTabPage2;
    this.fseTagApp = fseTagApp;
    this.fseTagAudio = fseTagAudio;
    this.fseTagContact = fseTagContact;
    this.fseTagPhoto = fseTagPhoto;
    this.fseTagVideo = fseTagVideo;
    this.fseTaskGroup = fseTaskGroup;
    this.fseVideoCount = fseVideoCount;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, the type bind cast the root to, so
   * callers get layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout attributes are not turned into layout
   * params; the root gets default params when it is later added to a container.
   */
  @NonNull
  public static FragmentSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attaching, so parent serves only to build the root's
   * layout params, and the explicit addView then attaches it. With attachToParent true, parent
   * must be non-null or addView throws a NullPointerException. The inflated root, not the parent,
   * goes to bind.
   */
  @NonNull
  public static FragmentSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a RelativeLayout containing all 29 ids. Each lookup
   * searches the root's descendants but not the root itself. Assigning the generic result to a
   * typed local makes a view of the wrong class fail with ClassCastException. The local id always
   * holds the most recent lookup's id, so on a break it names exactly the absent view.
   */
  @NonNull
  public static FragmentSendBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // The labeled block is a single failure exit: any null lookup breaks out of it, skipping the
    // constructor call, and control falls to the code after the block with id still set. Only a
    // full pass reaches the return inside.
    missingId: {
      id = R.id.FL_send;
      FrameLayout FLSend = ViewBindings.findChildViewById(rootView, id);
      if (FLSend == null) {
        break missingId;
      }

      id = R.id.fse_app_count;
      TextView fseAppCount = ViewBindings.findChildViewById(rootView, id);
      if (fseAppCount == null) {
        break missingId;
      }

      id = R.id.fse_audio_count;
      TextView fseAudioCount = ViewBindings.findChildViewById(rootView, id);
      if (fseAudioCount == null) {
        break missingId;
      }

      id = R.id.fse_btn_connect;
      ShadowLayout fseBtnConnect = ViewBindings.findChildViewById(rootView, id);
      if (fseBtnConnect == null) {
        break missingId;
      }

      id = R.id.fse_btn_exit;
      ShadowLayout fseBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (fseBtnExit == null) {
        break missingId;
      }

      id = R.id.fse_btn_hint;
      TextView fseBtnHint = ViewBindings.findChildViewById(rootView, id);
      if (fseBtnHint == null) {
        break missingId;
      }

      id = R.id.fse_btn_scan;
      ShadowLayout fseBtnScan = ViewBindings.findChildViewById(rootView, id);
      if (fseBtnScan == null) {
        break missingId;
      }

      id = R.id.fse_connect_group;
      LinearLayout fseConnectGroup = ViewBindings.findChildViewById(rootView, id);
      if (fseConnectGroup == null) {
        break missingId;
      }

      id = R.id.fse_contact_count;
      TextView fseContactCount = ViewBindings.findChildViewById(rootView, id);
      if (fseContactCount == null) {
        break missingId;
      }

      id = R.id.fse_edit_hint;
      TextView fseEditHint = ViewBindings.findChildViewById(rootView, id);
      if (fseEditHint == null) {
        break missingId;
      }

      // Example: if every earlier lookup succeeds but fse_ip_edit is absent, the break leaves id
      // equal to R.id.fse_ip_edit and the later lookups never run. The message then ends with that
      // id's resource name. With several ids missing, only the first in this order is reported.
      id = R.id.fse_ip_edit;
      EditText fseIpEdit = ViewBindings.findChildViewById(rootView, id);
      if (fseIpEdit == null) {
        break missingId;
      }

      id = R.id.fse_load_view1;
      LoadingView fseLoadView1 = ViewBindings.findChildViewById(rootView, id);
      if (fseLoadView1 == null) {
        break missingId;
      }

      id = R.id.fse_load_view2;
      LoadingView fseLoadView2 = ViewBindings.findChildViewById(rootView, id);
      if (fseLoadView2 == null) {
        break missingId;
      }

      id = R.id.fse_load_view3;
      LoadingView fseLoadView3 = ViewBindings.findChildViewById(rootView, id);
      if (fseLoadView3 == null) {
        break missingId;
      }

      id = R.id.fse_load_view4;
      LoadingView fseLoadView4 = ViewBindings.findChildViewById(rootView, id);
      if (fseLoadView4 == null) {
        break missingId;
      }

      id = R.id.fse_load_view5;
      LoadingView fseLoadView5 = ViewBindings.findChildViewById(rootView, id);
      if (fseLoadView5 == null) {
        break missingId;
      }

      id = R.id.fse_lottie_view;
      LottieAnimationView fseLottieView = ViewBindings.findChildViewById(rootView, id);
      if (fseLottieView == null) {
        break missingId;
      }

      id = R.id.fse_photo_count;
      TextView fsePhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (fsePhotoCount == null) {
        break missingId;
      }

      id = R.id.fse_state_hint;
      TextView fseStateHint = ViewBindings.findChildViewById(rootView, id);
      if (fseStateHint == null) {
        break missingId;
      }

      id = R.id.fse_tab_layout;
      YPKTabLayoutViewJava fseTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fseTabLayout == null) {
        break missingId;
      }

      id = R.id.fse_tab_page1;
      LinearLayout fseTabPage1 = ViewBindings.findChildViewById(rootView, id);
      if (fseTabPage1 == null) {
        break missingId;
      }

      id = R.id.fse_tab_page2;
      LinearLayout fseTabPage2 = ViewBindings.findChildViewById(rootView, id);
      if (fseTabPage2 == null) {
        break missingId;
      }

      id = R.id.fse_tag_app;
      ImageView fseTagApp = ViewBindings.findChildViewById(rootView, id);
      if (fseTagApp == null) {
        break missingId;
      }

      id = R.id.fse_tag_audio;
      ImageView fseTagAudio = ViewBindings.findChildViewById(rootView, id);
      if (fseTagAudio == null) {
        break missingId;
      }

      id = R.id.fse_tag_contact;
      ImageView fseTagContact = ViewBindings.findChildViewById(rootView, id);
      if (fseTagContact == null) {
        break missingId;
      }

      id = R.id.fse_tag_photo;
      ImageView fseTagPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fseTagPhoto == null) {
        break missingId;
      }

      id = R.id.fse_tag_video;
      ImageView fseTagVideo = ViewBindings.findChildViewById(rootView, id);
      if (fseTagVideo == null) {
        break missingId;
      }

      id = R.id.fse_task_group;
      LinearLayout fseTaskGroup = ViewBindings.findChildViewById(rootView, id);
      if (fseTaskGroup == null) {
        break missingId;
      }

      id = R.id.fse_video_count;
      TextView fseVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (fseVideoCount == null) {
        break missingId;
      }

      // The root's type is not checked until this cast, so a root of another class passes all
      // lookups and then throws ClassCastException.
      return new FragmentSendBinding((RelativeLayout) rootView, FLSend, fseAppCount, fseAudioCount,
          fseBtnConnect, fseBtnExit, fseBtnHint, fseBtnScan, fseConnectGroup, fseContactCount,
          fseEditHint, fseIpEdit, fseLoadView1, fseLoadView2, fseLoadView3, fseLoadView4,
          fseLoadView5, fseLottieView, fsePhotoCount, fseStateHint, fseTabLayout, fseTabPage1,
          fseTabPage2, fseTagApp, fseTagAudio, fseTagContact, fseTagPhoto, fseTagVideo, fseTaskGroup,
          fseVideoCount);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this NullPointerException for a layout lacking a required view; no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
