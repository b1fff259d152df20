/*
 * Binds the views of the fragment_selector layout to nine typed final fields under a
 * RelativeLayout root. inflate builds the layout and passes it to bind; bind can also be called on
 * an existing tree. bind looks up each required id in a fixed order. It then either builds the
 * binding through the private constructor or throws an exception naming the first id it did not
 * find. The fields keep the same view objects for the whole life of the binding.
 */
package com.elvarix.tbzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.elvarix.tbzs.R;

public final class FragmentSelectorBinding implements ViewBinding {
  /**
   * Root of the bound tree; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout FLUser;

  @NonNull
  public final CheckBox fseAllCheck;

  @NonNull
  public final ShadowLayout fseBtnSubmit;

  @NonNull
  public final FrameLayout fseCountGroup;

  @NonNull
  public final ListView fseDataList;

  @NonNull
  public final TextView fseItemCount;

  @NonNull
  public final GridView fseTabGrid;

  @NonNull
  public final LinearLayout fseTopGroup;

  @NonNull
  public final TextView fseTxtCount;

  /**
   * Private, so an instance exists only after bind has found all nine views, and no field can be
   * null.
   */
  private FragmentSelectorBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout FLUser,
      @NonNull CheckBox fseAllCheck, @NonNull ShadowLayout fseBtnSubmit,
      @NonNull FrameLayout fseCountGroup, @NonNull ListView fseDataList,
      @NonNull TextView fseItemCount, @NonNull GridView fseTabGrid,
      @NonNull LinearLayout fseTopGroup, @NonNull TextView fseTxtCount) {
    this.rootView = rootView;
    this.FLUser = FLUser;
    this.fseAllCheck = fseAllCheck;
    this.fseBtnSubmit = fseBtnSubmit;
    this.fseCountGroup = fseCountGroup;
    this.fseDataList = fseDataList;
    this.fseItemCount = fseItemCount;
    this.fseTabGrid = fseTabGrid;
    this.fseTopGroup = fseTopGroup;
    this.fseTxtCount = fseTxtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes cannot be turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false because LayoutInflater would otherwise return the parent instead of
    // the root that bind needs. The parent is still passed so the root's layout params match it.
    View root = inflater.inflate(R.layout.fragment_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after any break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.FL_user;
      FrameLayout FLUser = ViewBindings.findChildViewById(rootView, id);
      if (FLUser == null) {
        break missingId;
      }

      // The lookup result is cast to CheckBox on assignment. A view with this id but of another
      // class throws ClassCastException instead of taking the break.
      id = R.id.fse_all_check;
      CheckBox fseAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (fseAllCheck == null) {
        break missingId;
      }

      id = R.id.fse_btn_submit;
      ShadowLayout fseBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (fseBtnSubmit == null) {
        break missingId;
      }

      id = R.id.fse_count_group;
      FrameLayout fseCountGroup = ViewBindings.findChildViewById(rootView, id);
      if (fseCountGroup == null) {
        break missingId;
      }

      id = R.id.fse_data_list;
      ListView fseDataList = ViewBindings.findChildViewById(rootView, id);
      if (fseDataList == null) {
        break missingId;
      }

      id = R.id.fse_item_count;
      TextView fseItemCount = ViewBindings.findChildViewById(rootView, id);
      if (fseItemCount == null) {
        break missingId;
      }

      id = R.id.fse_tab_grid;
      GridView fseTabGrid = ViewBindings.findChildViewById(rootView, id);
      if (fseTabGrid == null) {
        break missingId;
      }

      id = R.id.fse_top_group;
      LinearLayout fseTopGroup = ViewBindings.findChildViewById(rootView, id);
      if (fseTopGroup == null) {
        break missingId;
      }

      id = R.id.fse_txt_count;
      TextView fseTxtCount = ViewBindings.findChildViewById(rootView, id);
      if (fseTxtCount == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast to RelativeLayout requires that the
      // root has that type.
      return new FragmentSelectorBinding((RelativeLayout) rootView, FLUser, fseAllCheck,
          fseBtnSubmit, fseCountGroup, fseDataList, fseItemCount, fseTabGrid, fseTopGroup,
          fseTxtCount);
    }
    // For example, if fse_data_list is missing, id still holds R.id.fse_data_list, and its
    // resource name goes into the message of the NullPointerException thrown here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
