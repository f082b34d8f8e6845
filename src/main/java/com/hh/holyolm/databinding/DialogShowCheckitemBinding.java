/*
 * Binds the dialog_show_checkitem layout to typed view references. inflate turns the layout
 * resource into a view tree. bind then looks up nineteen TextView descendants by ID and passes
 * them, with the ConstraintLayout root, to a private constructor. Only bind calls that
 * constructor, so every instance holds a full set of non-null views, and a tree missing any of
 * them makes bind throw instead of returning a partial object. getRoot hands back the root for
 * display.
 */
package com.hh.holyolm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hh.holyolm.R;

/**
 * Holds one final field per looked-up child plus the root. Each field is set once, so the
 * references stay tied to the tree that bind inspected even if views are later removed from that
 * tree.
 */
public final class DialogShowCheckitemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires; it is the view passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView etAttention;

  @NonNull
  public final TextView etCheckMethod;

  @NonNull
  public final TextView etCheckOpp;

  @NonNull
  public final TextView etCheckOppSeq;

  @NonNull
  public final TextView etCheckRegion;

  @NonNull
  public final TextView etCheckRegionSeq;

  @NonNull
  public final TextView etCheckSeq;

  @NonNull
  public final TextView etCheckSeqSeq;

  @NonNull
  public final TextView etMainSeq;

  @NonNull
  public final TextView etSecondaryName;

  @NonNull
  public final TextView etSecondarySeq;

  @NonNull
  public final TextView etSpecialCond;

  @NonNull
  public final TextView etSpecialMethod;

  @NonNull
  public final TextView etSpecialTask;

  @NonNull
  public final TextView etWarning;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView28;

  /**
   * Private, so that bind, after checking every lookup, is the only way to build an instance; the
   * arguments are stored unchanged.
   */
  private DialogShowCheckitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etAttention, @NonNull TextView etCheckMethod, @NonNull TextView etCheckOpp,
      @NonNull TextView etCheckOppSeq, @NonNull TextView etCheckRegion,
      @NonNull TextView etCheckRegionSeq, @NonNull TextView etCheckSeq,
      @NonNull TextView etCheckSeqSeq, @NonNull TextView etMainSeq,
      @NonNull TextView etSecondaryName, @NonNull TextView etSecondarySeq,
      @NonNull TextView etSpecialCond, @NonNull TextView etSpecialMethod,
      @NonNull TextView etSpecialTask, @NonNull TextView etWarning, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView28) {
    this.rootView = rootView;
    this.etAttention = etAttention;
    this.etCheckMethod = etCheckMethod;
    this.etCheckOpp = etCheckOpp;
    this.etCheckOppSeq = etCheckOppSeq;
    this.etCheckRegion = etCheckRegion;
    this.etCheckRegionSeq = etCheckRegionSeq;
    this.etCheckSeq = etCheckSeq;
    this.etCheckSeqSeq = etCheckSeqSeq;
    this.etMainSeq = etMainSeq;
    this.etSecondaryName = etSecondaryName;
    this.etSecondarySeq = etSecondarySeq;
    this.etSpecialCond = etSpecialCond;
    this.etSpecialMethod = etSpecialMethod;
    this.etSpecialTask = etSpecialTask;
    this.etWarning = etWarning;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView28 = textView28;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowCheckitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has no parent to generate layout params for the
    // root, and the root's layout_ attributes are not applied; use the three-argument form when a
    // parent is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowCheckitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater and attaches by hand afterwards. The parent is still
    // passed so the root receives layout params generated by it. When attachToParent is true,
    // parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_show_checkitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup runs after any attach, so a missing view throws here with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static DialogShowCheckitemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up. Each step assigns it before the search, so after a break it
    // names the first view that was not found.
    int id;
    // Labeled block: break missingId jumps past the return to the error path below. The label
    // shares its name with the String declared after the block, which Java allows because labels
    // and variables live in separate namespaces.
    missingId: {
      id = R.id.et_attention;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when nothing matches or when the root is not a ViewGroup.
      TextView etAttention = ViewBindings.findChildViewById(rootView, id);
      if (etAttention == null) {
        break missingId;
      }

      id = R.id.et_check_method;
      TextView etCheckMethod = ViewBindings.findChildViewById(rootView, id);
      if (etCheckMethod == null) {
        break missingId;
      }

      id = R.id.et_check_opp;
      TextView etCheckOpp = ViewBindings.findChildViewById(rootView, id);
      if (etCheckOpp == null) {
        break missingId;
      }

      id = R.id.et_check_opp_seq;
      TextView etCheckOppSeq = ViewBindings.findChildViewById(rootView, id);
      if (etCheckOppSeq == null) {
        break missingId;
      }

      id = R.id.et_check_region;
      TextView etCheckRegion = ViewBindings.findChildViewById(rootView, id);
      if (etCheckRegion == null) {
        break missingId;
      }

      id = R.id.et_check_region_seq;
      TextView etCheckRegionSeq = ViewBindings.findChildViewById(rootView, id);
      if (etCheckRegionSeq == null) {
        break missingId;
      }

      id = R.id.et_check_seq;
      TextView etCheckSeq = ViewBindings.findChildViewById(rootView, id);
      if (etCheckSeq == null) {
        break missingId;
      }

      id = R.id.et_check_seq_seq;
      TextView etCheckSeqSeq = ViewBindings.findChildViewById(rootView, id);
      if (etCheckSeqSeq == null) {
        break missingId;
      }

      id = R.id.et_main_seq;
      TextView etMainSeq = ViewBindings.findChildViewById(rootView, id);
      if (etMainSeq == null) {
        break missingId;
      }

      id = R.id.et_secondary_name;
      TextView etSecondaryName = ViewBindings.findChildViewById(rootView, id);
      if (etSecondaryName == null) {
        break missingId;
      }

      id = R.id.et_secondary_seq;
      TextView etSecondarySeq = ViewBindings.findChildViewById(rootView, id);
      if (etSecondarySeq == null) {
        break missingId;
      }

      id = R.id.et_special_cond;
      TextView etSpecialCond = ViewBindings.findChildViewById(rootView, id);
      if (etSpecialCond == null) {
        break missingId;
      }

      id = R.id.et_special_method;
      TextView etSpecialMethod = ViewBindings.findChildViewById(rootView, id);
      if (etSpecialMethod == null) {
        break missingId;
      }

      id = R.id.et_special_task;
      TextView etSpecialTask = ViewBindings.findChildViewById(rootView, id);
      if (etSpecialTask == null) {
        break missingId;
      }

      id = R.id.et_warning;
      TextView etWarning = ViewBindings.findChildViewById(rootView, id);
      if (etWarning == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException, after all nineteen lookups have succeeded.
      return new DialogShowCheckitemBinding((ConstraintLayout) rootView, etAttention, etCheckMethod,
          etCheckOpp, etCheckOppSeq, etCheckRegion, etCheckRegionSeq, etCheckSeq, etCheckSeqSeq,
          etMainSeq, etSecondaryName, etSecondarySeq, etSpecialCond, etSpecialMethod, etSpecialTask,
          etWarning, textView10, textView11, textView12, textView28);
    }
    // Example: if et_check_seq is absent, the first six lookups succeed and the seventh breaks out
    // with id still equal to R.id.et_check_seq. getResourceName turns that into a name of the form
    // package:id/et_check_seq for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
