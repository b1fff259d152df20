/*
 * Wraps the fragment_manual layout, whose only required child is the FrameLayout FLManu, under a
 * RelativeLayout root. inflate builds the layout and hands the new root to bind, which either
 * returns the binding or throws, naming the missing id.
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

import com.elvarix.tbzs.R;

public final class FragmentManualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout FLManu;

  private FragmentManualBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout FLManu) {
    this.rootView = rootView;
    this.FLManu = FLManu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because LayoutInflater would otherwise return the parent rather than the
    // root that bind needs; the attach is done by hand just after.
    View root = inflater.inflate(R.layout.fragment_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.FL_manu;
      FrameLayout FLManu = ViewBindings.findChildViewById(rootView, id);
      if (FLManu == null) {
        break missingId;
      }

      // Control reaches this line only if R.id.FL_manu was found; otherwise the break leads to the
      // throw with that id's name. The cast requires a RelativeLayout root.
      return new FragmentManualBinding((RelativeLayout) rootView, FLManu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
