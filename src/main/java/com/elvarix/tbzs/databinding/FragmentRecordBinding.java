/*
 * Binds the views of the fragment_record layout to seven typed final fields under a RelativeLayout
 * root. inflate builds the layout and passes it to bind. bind checks each required id in turn,
 * then either returns a binding or throws, naming the first id it did not find.
 */
package com.elvarix.tbzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvarix.tbzs.R;

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout FLRerd;

  @NonNull
  public final ImageView frdBtnApp;

  @NonNull
  public final ImageView frdBtnContact;

  @NonNull
  public final ImageView frdBtnMusic;

  @NonNull
  public final ImageView frdBtnPhoto;

  @NonNull
  public final ImageView frdBtnVideo;

  @NonNull
  public final FrameLayout ftrBtnManual;

  /**
   * Private, so only bind creates instances, and it does so only once all seven views have been
   * found.
   */
  private FragmentRecordBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout FLRerd,
      @NonNull ImageView frdBtnApp, @NonNull ImageView frdBtnContact,
      @NonNull ImageView frdBtnMusic, @NonNull ImageView frdBtnPhoto,
      @NonNull ImageView frdBtnVideo, @NonNull FrameLayout ftrBtnManual) {
    this.rootView = rootView;
    this.FLRerd = FLRerd;
    this.frdBtnApp = frdBtnApp;
    this.frdBtnContact = frdBtnContact;
    this.frdBtnMusic = frdBtnMusic;
    this.frdBtnPhoto = frdBtnPhoto;
    this.frdBtnVideo = frdBtnVideo;
    this.ftrBtnManual = ftrBtnManual;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflated root, not the parent, comes back for bind; the
    // optional attach follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break leaves it naming the missing view for the
    // message below.
    int id;
    missingId: {
      id = R.id.FL_rerd;
      FrameLayout FLRerd = ViewBindings.findChildViewById(rootView, id);
      if (FLRerd == null) {
        break missingId;
      }

      id = R.id.frd_btn_app;
      ImageView frdBtnApp = ViewBindings.findChildViewById(rootView, id);
      if (frdBtnApp == null) {
        break missingId;
      }

      id = R.id.frd_btn_contact;
      ImageView frdBtnContact = ViewBindings.findChildViewById(rootView, id);
      if (frdBtnContact == null) {
        break missingId;
      }

      id = R.id.frd_btn_music;
      ImageView frdBtnMusic = ViewBindings.findChildViewById(rootView, id);
      if (frdBtnMusic == null) {
        break missingId;
      }

      id = R.id.frd_btn_photo;
      ImageView frdBtnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (frdBtnPhoto == null) {
        break missingId;
      }

      id = R.id.frd_btn_video;
      ImageView frdBtnVideo = ViewBindings.findChildViewById(rootView, id);
      if (frdBtnVideo == null) {
        break missingId;
      }

      // This is the last of the seven lookups. If only this view is missing, the six before it
      // were found, and the message names R.id.ftr_btn_manual.
      id = R.id.ftr_btn_manual;
      FrameLayout ftrBtnManual = ViewBindings.findChildViewById(rootView, id);
      if (ftrBtnManual == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast requires a RelativeLayout root, or it throws
      // ClassCastException.
      return new FragmentRecordBinding((RelativeLayout) rootView, FLRerd, frdBtnApp, frdBtnContact,
          frdBtnMusic, frdBtnPhoto, frdBtnVideo, ftrBtnManual);
    }
    // Turns the failed id into its resource name; the missing view is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
