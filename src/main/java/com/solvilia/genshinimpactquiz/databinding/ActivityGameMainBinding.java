package com.solvilia.genshinimpactquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.mopub.mobileads.MoPubView;
import com.solvilia.genshinimpactquiz.R;
import com.solvilia.genshinimpactquiz.helpers.FButton;

/**
 * Holds typed references to the views of R.layout.activity_game_main. Every field is resolved and
 * null-checked in bind, so none is null once an instance exists.
 */
public final class ActivityGameMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final MoPubView adView;

  @NonNull
  public final FButton buttonA;

  @NonNull
  public final FButton buttonB;

  @NonNull
  public final FButton buttonC;

  @NonNull
  public final FButton buttonD;

  @NonNull
  public final AppCompatTextView questionsLeft;

  @NonNull
  public final AppCompatTextView timeLeft;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView triviaQuestion;

  @NonNull
  public final AppCompatImageView triviaQuestionImage;

  @NonNull
  public final AppCompatTextView triviaQuizText;

  private ActivityGameMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activityMain,
      @NonNull MoPubView adView, @NonNull FButton buttonA, @NonNull FButton buttonB,
      @NonNull FButton buttonC, @NonNull FButton buttonD, @NonNull AppCompatTextView questionsLeft,
      @NonNull AppCompatTextView timeLeft, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView triviaQuestion, @NonNull AppCompatImageView triviaQuestionImage,
      @NonNull AppCompatTextView triviaQuizText) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.adView = adView;
    this.buttonA = buttonA;
    this.buttonB = buttonB;
    this.buttonC = buttonC;
    this.buttonD = buttonD;
    this.questionsLeft = questionsLeft;
    this.timeLeft = timeLeft;
    this.toolbar = toolbar;
    this.triviaQuestion = triviaQuestion;
    this.triviaQuestionImage = triviaQuestionImage;
    this.triviaQuizText = triviaQuizText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityGameMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may only be true with a non-null parent, because parent.addView is then called.
   */
  @NonNull
  public static ActivityGameMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand rather than inside inflate keeps root as the layout's own root, since
    // inflate would return the parent instead. Passing parent still lets layout params be built
    // from it.
    View root = inflater.inflate(R.layout.activity_game_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout or the cast throws ClassCastException. Views are looked up in
   * field order, and the first one not found raises a NullPointerException naming its resource.
   */
  @NonNull
  public static ActivityGameMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // The root itself serves as activityMain, so the two fields hold the same object. It needs
      // no lookup and can never be the missing view.
      LinearLayout activityMain = (LinearLayout) rootView;

      id = R.id.ad_view;
      MoPubView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.buttonA;
      FButton buttonA = rootView.findViewById(id);
      if (buttonA == null) {
        break missingId;
      }

      id = R.id.buttonB;
      FButton buttonB = rootView.findViewById(id);
      if (buttonB == null) {
        break missingId;
      }

      id = R.id.buttonC;
      FButton buttonC = rootView.findViewById(id);
      if (buttonC == null) {
        break missingId;
      }

      id = R.id.buttonD;
      FButton buttonD = rootView.findViewById(id);
      if (buttonD == null) {
        break missingId;
      }

      id = R.id.questionsLeft;
      AppCompatTextView questionsLeft = rootView.findViewById(id);
      if (questionsLeft == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      AppCompatTextView timeLeft = rootView.findViewById(id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.triviaQuestion;
      AppCompatTextView triviaQuestion = rootView.findViewById(id);
      if (triviaQuestion == null) {
        break missingId;
      }

      id = R.id.triviaQuestionImage;
      AppCompatImageView triviaQuestionImage = rootView.findViewById(id);
      if (triviaQuestionImage == null) {
        break missingId;
      }

      id = R.id.triviaQuizText;
      AppCompatTextView triviaQuizText = rootView.findViewById(id);
      if (triviaQuizText == null) {
        break missingId;
      }

      return new ActivityGameMainBinding((LinearLayout) rootView, activityMain, adView, buttonA,
          buttonB, buttonC, buttonD, questionsLeft, timeLeft, toolbar, triviaQuestion,
          triviaQuestionImage, triviaQuizText);
    }
    // id still holds the last id tried, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
