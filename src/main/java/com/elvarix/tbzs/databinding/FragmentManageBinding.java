/*
 * Binds the views of the fragment_manage layout to typed final fields, so callers reach each one
 * without looking it up again. A binding comes either from inflate, which builds the layout and
 * passes the new root to bind, or from bind called on a view tree that already exists. bind looks
 * up the twelve required child views by id in a fixed order. It then either builds the binding or
 * throws, naming the first id it could not find. Once built, the binding holds the same view
 * objects for its whole life, and getRoot returns the RelativeLayout they sit under.
 */
package com.elvarix.tbzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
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

public final class FragmentManageBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is reached from outside only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout FLMana;

  @NonNull
  public final ShadowLayout fmaBtnCancel;

  @NonNull
  public final ShadowLayout fmaBtnDelete;

  @NonNull
  public final ShadowLayout fmaBtnSubmit;

  @NonNull
  public final LinearLayout fmaButtonGroup;

  @NonNull
  public final FrameLayout fmaCountGroup;

  @NonNull
  public final ListView fmaDataList;

  @NonNull
  public final ImageView fmaImgTitle;

  @NonNull
  public final TextView fmaItemCount;

  @NonNull
  public final GridView fmaTabGrid;

  @NonNull
  public final LinearLayout fmaTopGroup;

  @NonNull
  public final TextView fmaTxtCount;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every field is
   * already known to be non-null when the constructor runs.
   */
  private FragmentManageBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout FLMana,
      @NonNull ShadowLayout fmaBtnCancel, @NonNull ShadowLayout fmaBtnDelete,
      @NonNull ShadowLayout fmaBtnSubmit, @NonNull LinearLayout fmaButtonGroup,
      @NonNull FrameLayout fmaCountGroup, @NonNull ListView fmaDataList,
      @NonNull ImageView fmaImgTitle, @NonNull TextView fmaItemCount,
      @NonNull GridView fmaTabGrid, @NonNull LinearLayout fmaTopGroup,
      @NonNull TextView fmaTxtCount) {
    this.rootView = rootView;
    this.FLMana = FLMana;
    this.fmaBtnCancel = fmaBtnCancel;
    this.fmaBtnDelete = fmaBtnDelete;
    this.fmaBtnSubmit = fmaBtnSubmit;
    this.fmaButtonGroup = fmaButtonGroup;
    this.fmaCountGroup = fmaCountGroup;
    this.fmaDataList = fmaDataList;
    this.fmaImgTitle = fmaImgTitle;
    this.fmaItemCount = fmaItemCount;
    this.fmaTabGrid = fmaTabGrid;
    this.fmaTopGroup = fmaTopGroup;
    this.fmaTxtCount = fmaTxtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no parent type to build layout params for, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, even when the caller wants attaching. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind needs the root
    // itself. Passing the parent still lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.fragment_manage, parent, false);
    if (attachToParent) {
      // Adding the root by hand gives the same tree as inflating into the parent. This branch
      // requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Every break jumps past the return straight to the error path below, so reaching the return
    // means all twelve lookups found a view.
    missingId: {
      id = R.id.FL_mana;
      FrameLayout FLMana = ViewBindings.findChildViewById(rootView, id);
      if (FLMana == null) {
        break missingId;
      }

      id = R.id.fma_btn_cancel;
      ShadowLayout fmaBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (fmaBtnCancel == null) {
        break missingId;
      }

      // For example, if fma_btn_delete is absent, the break leaves id equal to
      // R.id.fma_btn_delete, and the lookups after it never run.
      id = R.id.fma_btn_delete;
      ShadowLayout fmaBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (fmaBtnDelete == null) {
        break missingId;
      }

      id = R.id.fma_btn_submit;
      ShadowLayout fmaBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (fmaBtnSubmit == null) {
        break missingId;
      }

      id = R.id.fma_button_group;
      LinearLayout fmaButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (fmaButtonGroup == null) {
        break missingId;
      }

      id = R.id.fma_count_group;
      FrameLayout fmaCountGroup = ViewBindings.findChildViewById(rootView, id);
      if (fmaCountGroup == null) {
        break missingId;
      }

      id = R.id.fma_data_list;
      ListView fmaDataList = ViewBindings.findChildViewById(rootView, id);
      if (fmaDataList == null) {
        break missingId;
      }

      id = R.id.fma_img_title;
      ImageView fmaImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (fmaImgTitle == null) {
        break missingId;
      }

      id = R.id.fma_item_count;
      TextView fmaItemCount = ViewBindings.findChildViewById(rootView, id);
      if (fmaItemCount == null) {
        break missingId;
      }

      id = R.id.fma_tab_grid;
      GridView fmaTabGrid = ViewBindings.findChildViewById(rootView, id);
      if (fmaTabGrid == null) {
        break missingId;
      }

      id = R.id.fma_top_group;
      LinearLayout fmaTopGroup = ViewBindings.findChildViewById(rootView, id);
      if (fmaTopGroup == null) {
        break missingId;
      }

      id = R.id.fma_txt_count;
      TextView fmaTxtCount = ViewBindings.findChildViewById(rootView, id);
      if (fmaTxtCount == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new FragmentManageBinding((RelativeLayout) rootView, FLMana, fmaBtnCancel,
          fmaBtnDelete, fmaBtnSubmit, fmaButtonGroup, fmaCountGroup, fmaDataList, fmaImgTitle,
          fmaItemCount, fmaTabGrid, fmaTopGroup, fmaTxtCount);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // failure is reported as a NullPointerException, not as a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
