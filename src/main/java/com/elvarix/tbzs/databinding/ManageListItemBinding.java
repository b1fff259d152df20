/*
 * Binds the manage_list_item layout, whose root is a FrameLayout, to six typed child views,
 * including a CheckBox and two ImageViews. bind can be called directly or through either inflate
 * overload. It looks up each id in order and constructs the binding only when all six exist, so
 * callers can read every field without null checks. A missing id ends the lookups and throws with
 * that id's name.
 */
package com.elvarix.tbzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvarix.tbzs.R;

/**
 * Manage list item binding class.
 */
public final class ManageListItemBinding implements ViewBinding {
  /**
   * Unlike the roots of the other bindings here, this root is a FrameLayout; getRoot and the cast
   * in bind both use that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox mliCheckBox;

  @NonNull
  public final ImageView mliImgIcon;

  @NonNull
  public final LinearLayout mliItemGroup;

  @NonNull
  public final TextView mliTxtHint;

  @NonNull
  public final TextView mliTxtLabel;

  @NonNull
  public final ImageView mliTypeIcon;

  /**
   * Two ImageView and two TextView parameters share types, so the argument order in bind must
   * match this signature exactly or views would be bound to the wrong fields.
   */
  private ManageListItemBinding(@NonNull FrameLayout rootView, @NonNull CheckBox mliCheckBox,
      @NonNull ImageView mliImgIcon, @NonNull LinearLayout mliItemGroup,
      @NonNull TextView mliTxtHint, @NonNull TextView mliTxtLabel, @NonNull ImageView mliTypeIcon) {
    this.rootView = rootView;
    this.mliCheckBox = mliCheckBox;
    this.mliImgIcon = mliImgIcon;
    this.mliItemGroup = mliItemGroup;
    this.mliTxtHint = mliTxtHint;
    this.mliTxtLabel = mliTxtLabel;
    this.mliTypeIcon = mliTypeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a container as parent with attachToParent false gives a root carrying that container's
   * layout params without adding it. Passing true adds it at once and needs a non-null parent.
   */
  @NonNull
  public static ManageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.mli_check_box;
      CheckBox mliCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mliCheckBox == null) {
        break missingId;
      }

      id = R.id.mli_img_icon;
      ImageView mliImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (mliImgIcon == null) {
        break missingId;
      }

      id = R.id.mli_item_group;
      LinearLayout mliItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (mliItemGroup == null) {
        break missingId;
      }

      // Example: if mli_txt_hint is missing, the lookups stop after mli_item_group succeeds and id
      // holds R.id.mli_txt_hint. The message names that entry, and mli_txt_label and mli_type_icon
      // are never searched.
      id = R.id.mli_txt_hint;
      TextView mliTxtHint = ViewBindings.findChildViewById(rootView, id);
      if (mliTxtHint == null) {
        break missingId;
      }

      id = R.id.mli_txt_label;
      TextView mliTxtLabel = ViewBindings.findChildViewById(rootView, id);
      if (mliTxtLabel == null) {
        break missingId;
      }

      id = R.id.mli_type_icon;
      ImageView mliTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mliTypeIcon == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups succeed, so a root of another class
      // fails here with ClassCastException.
      return new ManageListItemBinding((FrameLayout) rootView, mliCheckBox, mliImgIcon, mliItemGroup,
          mliTxtHint, mliTxtLabel, mliTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
