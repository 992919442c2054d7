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

/**
 * Holds the three text views of one R.layout.item_player layout: name, position and score, under a
 * LinearLayout root.
 */
public final class ItemPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView playerName;

  @NonNull
  public final AppCompatTextView playerPosition;

  @NonNull
  public final AppCompatTextView playerScore;

  private ItemPlayerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView playerName,
      @NonNull AppCompatTextView playerPosition, @NonNull AppCompatTextView playerScore) {
    this.rootView = rootView;
    this.playerName = playerName;
    this.playerPosition = playerPosition;
    this.playerScore = playerScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may only be true with a non-null parent, because parent.addView is called on
   * it.
   */
  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding by hand keeps root as this layout's own root, while parent still supplies its layout
    // params.
    View root = inflater.inflate(R.layout.item_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. Name, position and score are checked in that order, and the
   * first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemPlayerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.playerName;
      AppCompatTextView playerName = rootView.findViewById(id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.playerPosition;
      AppCompatTextView playerPosition = rootView.findViewById(id);
      if (playerPosition == null) {
        break missingId;
      }

      id = R.id.playerScore;
      AppCompatTextView playerScore = rootView.findViewById(id);
      if (playerScore == null) {
        break missingId;
      }

      return new ItemPlayerBinding((LinearLayout) rootView, playerName, playerPosition, playerScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
