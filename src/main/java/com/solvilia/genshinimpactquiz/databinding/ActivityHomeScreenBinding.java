package com.solvilia.genshinimpactquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.solvilia.genshinimpactquiz.R;
import com.solvilia.genshinimpactquiz.helpers.FButton;

/**
 * Holds typed references to the views of R.layout.activity_home_screen. bind checks each one, so
 * no field is null after construction.
 */
public final class ActivityHomeScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView appTitle;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final AppCompatImageView bottomDecorator;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FButton easyMode;

  @NonNull
  public final FButton hardMode;

  @NonNull
  public final FButton leaderBoard;

  @NonNull
  public final FButton nightmareMode;

  @NonNull
  public final FButton normalMode;

  @NonNull
  public final AppCompatImageView topDecorator;

  private ActivityHomeScreenBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView appTitle, @NonNull AppCompatImageView bannerImage,
      @NonNull AppCompatImageView bottomDecorator, @NonNull LinearLayout container,
      @NonNull FButton easyMode, @NonNull FButton hardMode, @NonNull FButton leaderBoard,
      @NonNull FButton nightmareMode, @NonNull FButton normalMode,
      @NonNull AppCompatImageView topDecorator) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.bannerImage = bannerImage;
    this.bottomDecorator = bottomDecorator;
    this.container = container;
    this.easyMode = easyMode;
    this.hardMode = hardMode;
    this.leaderBoard = leaderBoard;
    this.nightmareMode = nightmareMode;
    this.normalMode = normalMode;
    this.topDecorator = topDecorator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may only be true with a non-null parent, because parent.addView is then called
   * on it.
   */
  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps root as the layout's root view, which bind's
    // LinearLayout cast depends on.
    View root = inflater.inflate(R.layout.activity_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. Views are checked in field order, so when several are absent
   * the error names the first one, appTitle before the others.
   */
  @NonNull
  public static ActivityHomeScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.appTitle;
      AppCompatTextView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      AppCompatImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bottomDecorator;
      AppCompatImageView bottomDecorator = rootView.findViewById(id);
      if (bottomDecorator == null) {
        break missingId;
      }

      // container is the root view itself, not a child found by id, so it can never be reported
      // missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.easyMode;
      FButton easyMode = rootView.findViewById(id);
      if (easyMode == null) {
        break missingId;
      }

      id = R.id.hardMode;
      FButton hardMode = rootView.findViewById(id);
      if (hardMode == null) {
        break missingId;
      }

      id = R.id.leaderBoard;
      FButton leaderBoard = rootView.findViewById(id);
      if (leaderBoard == null) {
        break missingId;
      }

      id = R.id.nightmareMode;
      FButton nightmareMode = rootView.findViewById(id);
      if (nightmareMode == null) {
        break missingId;
      }

      id = R.id.normalMode;
      FButton normalMode = rootView.findViewById(id);
      if (normalMode == null) {
        break missingId;
      }

      id = R.id.topDecorator;
      AppCompatImageView topDecorator = rootView.findViewById(id);
      if (topDecorator == null) {
        break missingId;
      }

      return new ActivityHomeScreenBinding((LinearLayout) rootView, appTitle, bannerImage,
          bottomDecorator, container, easyMode, hardMode, leaderBoard, nightmareMode, normalMode,
          topDecorator);
    }
    // id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
