package com.solvilia.genshinimpactquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.solvilia.genshinimpactquiz.R;

/**
 * Holds typed references to the views of R.layout.game_status_again: status text, play-again, rate
 * and share buttons, and a share container.
 */
public final class GameStatusAgainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout externalShareContainer;

  @NonNull
  public final AppCompatTextView gameStatus;

  @NonNull
  public final AppCompatButton playAgainButton;

  @NonNull
  public final AppCompatButton rateButton;

  @NonNull
  public final AppCompatButton shareButton;

  private GameStatusAgainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout externalShareContainer, @NonNull AppCompatTextView gameStatus,
      @NonNull AppCompatButton playAgainButton, @NonNull AppCompatButton rateButton,
      @NonNull AppCompatButton shareButton) {
    this.rootView = rootView;
    this.externalShareContainer = externalShareContainer;
    this.gameStatus = gameStatus;
    this.playAgainButton = playAgainButton;
    this.rateButton = rateButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameStatusAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may only be true with a non-null parent, because parent.addView is called on
   * it.
   */
  @NonNull
  public static GameStatusAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding by hand instead of attaching inside inflate keeps root as the layout's root, not the
    // parent.
    View root = inflater.inflate(R.layout.game_status_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. Lookups run in field order, and the first missing view raises
   * a NullPointerException with its resource name.
   */
  @NonNull
  public static GameStatusAgainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // externalShareContainer is a child LinearLayout found by id, distinct from the root.
      id = R.id.externalShareContainer;
      LinearLayout externalShareContainer = rootView.findViewById(id);
      if (externalShareContainer == null) {
        break missingId;
      }

      id = R.id.gameStatus;
      AppCompatTextView gameStatus = rootView.findViewById(id);
      if (gameStatus == null) {
        break missingId;
      }

      id = R.id.playAgainButton;
      AppCompatButton playAgainButton = rootView.findViewById(id);
      if (playAgainButton == null) {
        break missingId;
      }

      id = R.id.rateButton;
      AppCompatButton rateButton = rootView.findViewById(id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      AppCompatButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      return new GameStatusAgainBinding((LinearLayout) rootView, externalShareContainer, gameStatus,
          playAgainButton, rateButton, shareButton);
    }
    // id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
