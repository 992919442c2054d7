package com.solvilia.genshinimpactquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvilia.genshinimpactquiz.R;

/**
 * Holds the LinearLayout root of R.layout.leader_board and its leaders RecyclerView.
 */
public final class LeaderBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView leaders;

  private LeaderBoardBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView leaders) {
    this.rootView = rootView;
    this.leaders = leaders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may only be true with a non-null parent, because parent.addView is called on
   * it.
   */
  @NonNull
  public static LeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. With a single lookup, the error can only name leaders.
   */
  @NonNull
  public static LeaderBoardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.leaders;
      RecyclerView leaders = rootView.findViewById(id);
      if (leaders == null) {
        break missingId;
      }

      return new LeaderBoardBinding((LinearLayout) rootView, leaders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
