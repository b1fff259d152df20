/*
 * Binds the two views of a tab grid item, an icon and a ShadowLayout group, to typed final fields.
 * inflate builds the layout unattached, adds it to the parent only when asked, and hands the root
 * to bind, which throws a NullPointerException naming the first id it cannot find.
 */
package com.elvarix.tbzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.elvarix.tbzs.R;

public final class TabGridItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tgiIcon;

  @NonNull
  public final ShadowLayout tgiShadowGroup;

  private TabGridItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView tgiIcon,
      @NonNull ShadowLayout tgiShadowGroup) {
    this.rootView = rootView;
    this.tgiIcon = tgiIcon;
    this.tgiShadowGroup = tgiShadowGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.tab_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabGridItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves the missing view's id for
    // the message below.
    missingId: {
      id = R.id.tgi_icon;
      ImageView tgiIcon = ViewBindings.findChildViewById(rootView, id);
      if (tgiIcon == null) {
        break missingId;
      }

      id = R.id.tgi_shadow_group;
      ShadowLayout tgiShadowGroup = ViewBindings.findChildViewById(rootView, id);
      if (tgiShadowGroup == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is not a FrameLayout.
      return new TabGridItemBinding((FrameLayout) rootView, tgiIcon, tgiShadowGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
