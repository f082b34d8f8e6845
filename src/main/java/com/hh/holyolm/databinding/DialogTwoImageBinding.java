/*
 * Binds the dialog_two_image layout to its two ZoomImageView descendants, zoomView1 and zoomView2.
 * inflate produces the tree, and bind checks both IDs in order and builds the object only when
 * each is found. getRoot returns the ConstraintLayout root.
 */
package com.hh.holyolm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hh.holyolm.R;
import com.hh.holyolm.ZoomImageView;

public final class DialogTwoImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomImageView zoomView1;

  @NonNull
  public final ZoomImageView zoomView2;

  private DialogTwoImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomImageView zoomView1, @NonNull ZoomImageView zoomView2) {
    this.rootView = rootView;
    this.zoomView1 = zoomView1;
    this.zoomView2 = zoomView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent generates layout params for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_two_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // zoomView1 is looked up first, so when both views are absent the error names zoomView1.
      id = R.id.zoomView1;
      ZoomImageView zoomView1 = ViewBindings.findChildViewById(rootView, id);
      if (zoomView1 == null) {
        break missingId;
      }

      // Reassigning id before the second search keeps the error message in step with the lookup
      // that failed.
      id = R.id.zoomView2;
      ZoomImageView zoomView2 = ViewBindings.findChildViewById(rootView, id);
      if (zoomView2 == null) {
        break missingId;
      }

      // Both views are non-null at this point; the root must be a ConstraintLayout for this cast
      // to pass.
      return new DialogTwoImageBinding((ConstraintLayout) rootView, zoomView1, zoomView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
