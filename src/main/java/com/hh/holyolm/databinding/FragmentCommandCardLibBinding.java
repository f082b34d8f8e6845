/*
 * Binds the fragment_command_card_lib layout. inflate builds the tree from the resource, and bind
 * resolves thirteen descendants by ID: two LinearLayouts, a Button, a RecyclerView and nine
 * TextViews. It passes them with the root to a private constructor. The root fills both the
 * private rootView and the public frameLayout field, so both refer to one ConstraintLayout. bind
 * either returns a complete instance or throws, naming the first missing ID.
 */
package com.hh.holyolm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hh.holyolm.R;

/**
 * Fourteen public views plus the private root. Since frameLayout is the root, any change made
 * through frameLayout changes the view that getRoot returns.
 */
public final class FragmentCommandCardLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final Button btnSycComLib;

  /**
   * Same object as rootView; it is never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final RecyclerView rvComLib;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final LinearLayout titlebar;

  private FragmentCommandCardLibBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomMenu, @NonNull Button btnSycComLib,
      @NonNull ConstraintLayout frameLayout, @NonNull RecyclerView rvComLib,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView25,
      @NonNull TextView textView26, @NonNull TextView textView27, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull LinearLayout titlebar) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.btnSycComLib = btnSycComLib;
    this.frameLayout = frameLayout;
    this.rvComLib = rvComLib;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandCardLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommandCardLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here leaves attachment to the addView call below; a true attachToParent with a
    // null parent fails on that call.
    View root = inflater.inflate(R.layout.fragment_command_card_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already attached by addView stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCommandCardLibBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the error path can name it.
    int id;
    missingId: {
      id = R.id.bottomMenu;
      // The lookup order decides which ID is reported when several are missing: bottomMenu is
      // checked first, titlebar last.
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.btnSycComLib;
      Button btnSycComLib = ViewBindings.findChildViewById(rootView, id);
      if (btnSycComLib == null) {
        break missingId;
      }

      // The root layout itself doubles as frameLayout
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // findChildViewById only searches below the root, so the root's own ID could not be resolved
      // that way. frameLayout is therefore taken by the cast just above, with no null check. id
      // still holds R.id.btnSycComLib at that point, but no break can occur there.
      id = R.id.rv_com_lib;
      RecyclerView rvComLib = ViewBindings.findChildViewById(rootView, id);
      if (rvComLib == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The root is cast twice, once for frameLayout and once here. Both casts yield the same
      // reference, and a root that is not a ConstraintLayout already fails at the first one.
      return new FragmentCommandCardLibBinding((ConstraintLayout) rootView, bottomMenu, btnSycComLib,
          frameLayout, rvComLib, textView, textView2, textView25, textView26, textView27, textView3,
          textView4, textView5, textView6, titlebar);
    }
    // Example: if textView25 and titlebar are both missing, the sixth lookup breaks with id equal
    // to R.id.textView25, so only textView25 appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
