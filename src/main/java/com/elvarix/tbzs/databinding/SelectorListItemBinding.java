/*
 * Binds the views of one selector list item layout to typed final fields. Either inflate overload
 * builds the layout without letting the inflater attach it, adds it to the parent itself when
 * asked, and then passes the root to bind. bind looks up six child views by id in a fixed order
 * and stops at the first one it cannot find, throwing a NullPointerException that names that id,
 * so the layout must contain all six and have a FrameLayout root.
 */
package com.elvarix.tbzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvarix.tbzs.R;

public final class SelectorListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sliImgIcon;

  @NonNull
  public final LinearLayout sliItemGroup;

  @NonNull
  public final RadioButton sliRadioBtn;

  @NonNull
  public final TextView sliTxtHint;

  @NonNull
  public final TextView sliTxtLabel;

  @NonNull
  public final ImageView sliTypeIcon;

  private SelectorListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView sliImgIcon,
      @NonNull LinearLayout sliItemGroup, @NonNull RadioButton sliRadioBtn,
      @NonNull TextView sliTxtHint, @NonNull TextView sliTxtLabel, @NonNull ImageView sliTypeIcon) {
    this.rootView = rootView;
    this.sliImgIcon = sliImgIcon;
    this.sliItemGroup = sliItemGroup;
    this.sliRadioBtn = sliRadioBtn;
    this.sliTxtHint = sliTxtHint;
    this.sliTxtLabel = sliTxtLabel;
    this.sliTypeIcon = sliTypeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so its
    // layout_ attributes are ignored until some container attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but the parent is still passed so the root gets
    // layout params that fit it. A true attachToParent needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.selector_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id holding
    // the view that was missing.
    missingId: {
      id = R.id.sli_img_icon;
      ImageView sliImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (sliImgIcon == null) {
        break missingId;
      }

      id = R.id.sli_item_group;
      LinearLayout sliItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (sliItemGroup == null) {
        break missingId;
      }

      id = R.id.sli_radio_btn;
      RadioButton sliRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (sliRadioBtn == null) {
        break missingId;
      }

      id = R.id.sli_txt_hint;
      TextView sliTxtHint = ViewBindings.findChildViewById(rootView, id);
      if (sliTxtHint == null) {
        break missingId;
      }

      id = R.id.sli_txt_label;
      TextView sliTxtLabel = ViewBindings.findChildViewById(rootView, id);
      if (sliTxtLabel == null) {
        break missingId;
      }

      id = R.id.sli_type_icon;
      ImageView sliTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (sliTypeIcon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root fails here with a
      // ClassCastException.
      return new SelectorListItemBinding((FrameLayout) rootView, sliImgIcon, sliItemGroup,
          sliRadioBtn, sliTxtHint, sliTxtLabel, sliTypeIcon);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
