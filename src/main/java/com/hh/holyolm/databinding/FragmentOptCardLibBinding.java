/*
 * Binds the fragment_opt_card_lib layout. inflate builds the tree, and bind resolves ten
 * descendants by ID: two LinearLayouts, a Button, a RecyclerView, five TextViews and a WebView. It
 * builds the object through a private constructor only when every one is found. The root is stored
 * twice, as the private rootView behind getRoot and as the public frameLayout3, so both point at
 * one ConstraintLayout.
 */
package com.hh.holyolm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class FragmentOptCardLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final Button btnSycActLib;

  @NonNull
  public final RecyclerView cardlist;

  /**
   * Not a child view: bind fills it with the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout frameLayout3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final WebView webView;

  private FragmentOptCardLibBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomMenu, @NonNull Button btnSycActLib,
      @NonNull RecyclerView cardlist, @NonNull ConstraintLayout frameLayout3,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView21,
      @NonNull TextView textView22, @NonNull TextView textView25, @NonNull TextView textView26,
      @NonNull TextView textView27, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.btnSycActLib = btnSycActLib;
    this.cardlist = cardlist;
    this.frameLayout3 = frameLayout3;
    this.linearLayout = linearLayout;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptCardLibBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptCardLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. attachToParent is honoured by the addView call below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_opt_card_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptCardLibBinding bind(@NonNull View rootView) {
    // Set before each search so that, after a break, it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.bottomMenu;
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.btnSycActLib;
      Button btnSycActLib = ViewBindings.findChildViewById(rootView, id);
      if (btnSycActLib == null) {
        break missingId;
      }

      id = R.id.cardlist;
      RecyclerView cardlist = ViewBindings.findChildViewById(rootView, id);
      if (cardlist == null) {
        break missingId;
      }

      // The root layout itself doubles as frameLayout3
      ConstraintLayout frameLayout3 = (ConstraintLayout) rootView;

      // frameLayout3 sits between the cardlist and linearLayout lookups but involves no search.
      // findChildViewById skips the root, so the root is cast directly and cannot be reported
      // missing.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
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

      // webView is the last lookup, so it is reported only when all nine earlier views are
      // present.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Passing rootView and frameLayout3 gives the constructor the same reference twice; the cast
      // requires a ConstraintLayout root.
      return new FragmentOptCardLibBinding((ConstraintLayout) rootView, bottomMenu, btnSycActLib,
          cardlist, frameLayout3, linearLayout, textView21, textView22, textView25, textView26,
          textView27, webView);
    }
    // Example: with cardlist missing, the third lookup breaks and id stays R.id.cardlist, so the
    // message ends in a name of the form package:id/cardlist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
