package com.solvilia.genshinimpactquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.solvilia.genshinimpactquiz.R;
import com.solvilia.genshinimpactquiz.helpers.FButton;

/**
 * Holds typed references to R.layout.dialog_correct_wrong: the next button and the status text,
 * under a LinearLayout root.
 */
public final class DialogCorrectWrongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FButton nextButton;

  @NonNull
  public final AppCompatTextView statusText;

  private DialogCorrectWrongBinding(@NonNull LinearLayout rootView, @NonNull FButton nextButton,
      @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCorrectWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may only be true with a non-null parent, because parent.addView is called on
   * it.
   */
  @NonNull
  public static DialogCorrectWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here is never done, so root stays the layout's own root. parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_correct_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. nextButton is checked before statusText, so if both are
   * absent the error names nextButton.
   */
  @NonNull
  public static DialogCorrectWrongBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.nextButton;
      FButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      return new DialogCorrectWrongBinding((LinearLayout) rootView, nextButton, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
