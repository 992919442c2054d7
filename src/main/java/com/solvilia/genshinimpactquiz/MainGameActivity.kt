/*
 * Runs one timed quiz round. It loads the questions, shows each with its four options in random
 * order, counts down a clock set by the "mode" extra, and ends on the GameWon screen with a score.
 * Button taps go through checkAnswer to a correct or wrong dialog, whose Next button either moves
 * to the next question or calls gameWon. When the clock runs out, gameLostPlayAgain may offer a
 * rewarded video that adds 30 seconds; otherwise it calls gameWon. qid, currentQuestion,
 * correctAnsCount, milliLeft and countDownTimer are shared by the answer flow, the timer and the
 * ad listener.
 */
package com.solvilia.genshinimpactquiz

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedAdListener
import com.mopub.mobileads.MoPubRewardedAds
import com.mopub.mobileads.MoPubView
import com.solvilia.genshinimpactquiz.classes.TriviaQuestion
import com.solvilia.genshinimpactquiz.databinding.ActivityGameMainBinding
import com.solvilia.genshinimpactquiz.databinding.DialogCorrectWrongBinding
import com.solvilia.genshinimpactquiz.helpers.FButton
import com.solvilia.genshinimpactquiz.helpers.TriviaQuizHelper
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class MainGameActivity : AppCompatActivity(), MoPubView.BannerAdListener {

    private lateinit var list: List<TriviaQuestion>
    private lateinit var currentQuestion: TriviaQuestion
    /**
     * Index into list of the question on screen. It moves forward only in the dialogs' Next
     * handlers and never goes past list.size - 1.
     */
    private var qid = 0
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Remaining milliseconds as of the last tick. timerResume restarts the clock from this value,
     * so any time since that tick is given back.
     */
    var milliLeft = 0L
    private var correctAnsCount = 0
    /**
     * Starts at the question count and drops by one on each move forward, so the last question
     * shows 1.
     */
    private var questionsLeftValue = 0
    private lateinit var firebaseAnalytics: FirebaseAnalytics
     private lateinit var moPubView : MoPubView
    private var rewardedAdListener: MoPubRewardedAdListener? = null
    /**
     * Set when the video pays out and read in onRewardedAdClosed. A close without it ends the
     * round.
     */
    private var rewardEarned = false
    private lateinit var gameBinding: ActivityGameMainBinding
    private var titleFont: Typeface? = null
    private lateinit var dialogBinding: DialogCorrectWrongBinding
    private var textFont: Typeface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameBinding = ActivityGameMainBinding.inflate(layoutInflater)
        setContentView(gameBinding.root)
        moPubView = gameBinding.adView
        moPubView.setAdUnitId(applicationContext.getString(R.string.mopub_banner_ad_unit_id))
        moPubView.setBannerAdListener(this)
        moPubView.loadAd()

        // Round length in seconds. A missing or unknown mode gets Normal's 120, while the score
        // multiplier in gameWon falls back to Easy's 0.15.
        val timeLeft: Int = when (intent.getStringExtra("mode")) {
            "Easy" -> 150
            "Normal" -> 120
            "Hard" -> 60
            "Nightmare" -> 30
            else -> 120
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        textFont = Typeface.createFromAsset(assets, "fonts/TitilliumWeb-Bold.ttf")
        // titleFont is used only on the correct/wrong dialogs. textFont covers the buttons, the
        // clock, the counter and the question.
        titleFont = Typeface.createFromAsset(assets, "fonts/shablagooital.ttf")

        gameBinding.buttonA.typeface = textFont
        gameBinding.buttonB.typeface = textFont
        gameBinding.buttonC.typeface = textFont
        gameBinding.buttonD.typeface = textFont
        gameBinding.timeLeft.typeface = textFont
        gameBinding.questionsLeft.typeface = textFont
        gameBinding.triviaQuestion.typeface = textFont




        //MoPub lifecycle and rewarded video setup
        MoPub.onCreate(this)

        //Rewarded ads Listeners
        rewardedAdListener = object : MoPubRewardedAdListener {
            override fun onRewardedAdLoadSuccess(adUnitId: String) {
                Log.e(getString(R.string.rewarded_ad_status), getString(R.string.ad_created))
            }

            override fun onRewardedAdLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
                Log.e(getString(R.string.rewarded_ad_status), errorCode.toString())
            }

            override fun onRewardedAdStarted(adUnitId: String) {
                Log.e(getString(R.string.rewarded_ad_status), getString(R.string.ad_opened))
            }

            override fun onRewardedAdShowError(adUnitId: String, errorCode: MoPubErrorCode) {
                Log.e(getString(R.string.rewarded_ad_status), errorCode.toString())
                MoPubRewardedAds.loadRewardedAd(getString(R.string.mopub_rewarded_ad_unit_id))
                // The video never played, so no time was earned and the round ends as with No.
                gameWon(correctAnsCount)
            }

            override fun onRewardedAdClicked(adUnitId: String) {
                Log.e(getString(R.string.rewarded_ad_status), getString(R.string.ad_opened))
            }

            override fun onRewardedAdClosed(adUnitId: String) {
                Log.e(getString(R.string.rewarded_ad_status), getString(R.string.ad_closed))
                MoPubRewardedAds.loadRewardedAd(getString(R.string.mopub_rewarded_ad_unit_id))
                // Closed before the reward, the round ends as with No; after it, the 30 seconds
                // run. The flag is cleared for the next time-out.
                if (!rewardEarned) gameWon(correctAnsCount)
                rewardEarned = false
            }

            // The earlier timer has already finished when a video is offered, so a fresh 30-second
            // countdown is started in its place.
            override fun onRewardedAdCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
                rewardEarned = true
                timerStart(30000)
                MoPubRewardedAds.loadRewardedAd(getString(R.string.mopub_rewarded_ad_unit_id))
            }
        }
        MoPubRewardedAds.setRewardedAdListener(rewardedAdListener)
        // Loaded ahead of time, so that hasRewardedAd can be true when the clock runs out.
        MoPubRewardedAds.loadRewardedAd(getString(R.string.mopub_rewarded_ad_unit_id))


        // list[qid] with qid 0 needs at least one question; an empty list throws here.
        list = TriviaQuizHelper(this).getAllOfTheQuestions()
        questionsLeftValue = list.size
        currentQuestion = list[qid]

        // Seconds become milliseconds, e.g. Hard's 60 gives 60000.
        timerStart((timeLeft * 1000).toLong())

        updateQueAndOptions()

        // Each button checks the text it shows, not its position, because updateQueAndOptions
        // shuffles which option lands on which button.
        gameBinding.buttonA.setOnClickListener {
            val answer = gameBinding.buttonA.text.toString()
            checkAnswer(answer, currentQuestion.answer, gameBinding.buttonA)
        }
        gameBinding.buttonB.setOnClickListener {
            val answer = gameBinding.buttonB.text.toString()
            checkAnswer(answer, currentQuestion.answer, gameBinding.buttonB)
        }
        gameBinding.buttonC.setOnClickListener {
            val answer = gameBinding.buttonC.text.toString()
            checkAnswer(answer, currentQuestion.answer, gameBinding.buttonC)
        }
        gameBinding.buttonD.setOnClickListener {
            val answer = gameBinding.buttonD.text.toString()
            checkAnswer(answer, currentQuestion.answer, gameBinding.buttonD)
        }
    }

    override fun onBannerLoaded(banner: MoPubView) {
        moPubView.visibility = View.VISIBLE
        Log.e(getString(R.string.banner_ad_status), "BANNER LOADED")
    }

    override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode?) {
        Log.e(getString(R.string.banner_ad_status), errorCode.toString())
    }

    override fun onBannerClicked(banner: MoPubView) {
        Log.e(getString(R.string.banner_ad_status), "BANNER CLICKED")
    }

    override fun onBannerExpanded(banner: MoPubView) {
        Log.e(getString(R.string.banner_ad_status), "BANNER EXPANDED")
    }

    override fun onBannerCollapsed(banner: MoPubView) {
        Log.e(getString(R.string.banner_ad_status), "BANNER COLLAPSED")
    }

    /**
     * Fills the screen for currentQuestion and puts the four options on the buttons in a new
     * random order for each question. An image value of "0" hides the image view. Any other value
     * is loaded by Glide with disk caching off and clock_grey as the placeholder.
     */
    private fun updateQueAndOptions() {
        gameBinding.triviaQuestion.text = currentQuestion.question
        val optionsMutableList = mutableListOf(
            currentQuestion.optA,
            currentQuestion.optB,
            currentQuestion.optC,
            currentQuestion.optD
        )
        Collections.shuffle(optionsMutableList)
        gameBinding.buttonA.text = optionsMutableList[0]
        gameBinding.buttonB.text = optionsMutableList[1]
        gameBinding.buttonC.text = optionsMutableList[2]
        gameBinding.buttonD.text = optionsMutableList[3]
        gameBinding.questionsLeft.text = questionsLeftValue.toString()
        if (currentQuestion.image != "0") {
            gameBinding.triviaQuestionImage.visibility = View.VISIBLE
            val options =
                RequestOptions().placeholder(R.drawable.clock_grey).diskCacheStrategy(
                    DiskCacheStrategy.NONE
                )

            Glide.with(applicationContext)
                .asBitmap()
                .apply(options)
                .load(currentQuestion.image)
                .into(gameBinding.triviaQuestionImage)

        } else gameBinding.triviaQuestionImage.visibility = View.GONE
    }

    /**
     * Compares the tapped text with the answer by exact string equality. Only a correct tap
     * recolours its button, and resetColor undoes that before the next question. All four buttons
     * are disabled in both cases, so a second tap can't be counted until enableButton runs.
     */
    private fun checkAnswer(option: String, answer: String, button: FButton) {
        if (option == answer) {
            button.setButtonColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            disableButton()
            correctDialog()
        } else {
            disableButton()
            wrongDialog()
        }
    }

    /**
     * Scores the round and moves to GameWon. With no correct answers the score is 0 and the clock
     * is not read. Otherwise the remaining seconds are parsed back from the "m : s" text that
     * onTick writes.
     */
    private fun gameWon(correctAnsCount: Int) {
        var score = 0
        if (correctAnsCount != 0) {
            val time = gameBinding.timeLeft.text.split(" : ")
            val timeLeftSeconds = ((time[0].toInt() * 60) + time[1].toInt())
            val baseMultiplier: Double =
                when (intent.getStringExtra("mode")) {
                    "Easy" -> 0.15
                    "Normal" -> 1.0
                    "Hard" -> 5.0
                    "Nightmare" -> 10.0
                    else -> 0.15
                }
            // Correct answers and remaining seconds share one multiplier. For example, Normal with
            // 8 correct and "1 : 5" left gives 65 seconds and (8 + 65) × 1.0 = 73. Easy with the
            // same numbers gives 1.2 + 9.75 = 10.95, which rounds to 11.
            score =
                ((correctAnsCount * baseMultiplier) + (timeLeftSeconds * baseMultiplier)).roundToInt()
        }
        var documentId = ""
        var highScore = false
        val db = Firebase.firestore
        // Sorting ascending with limit 1 returns only the lowest leaderboard entry. An empty
        // collection leaves highScore false and documentId at its initial value.
        db.collection("genshinimpactleaderboard")
            .orderBy("score", Query.Direction.ASCENDING).limit(1)
            .get().addOnSuccessListener { documents ->
                for (document in documents) {
                    documentId = document.id
                    try {
                        val lowestScore = document["score"].toString().toInt()
                        // A tie with the lowest entry also counts as a high score.
                        if (score >= lowestScore) {
                            highScore = true
                        }
                    } catch (e: Exception) {
                        // A score field that won't parse as an Int lands here, and highScore stays
                        // false.
                        intent.putExtra("highScore", false)
                    }
                }
                // The clock is stopped before leaving, so a countdown still running can't reach
                // onFinish and offer the video after the round has ended.
                timerPause()
                startActivity(
                    Intent(
                        this@MainGameActivity,
                        GameWon::class.java
                    ).putExtra("score", score)
                        .putExtra("highScore", highScore)
                        .putExtra("documentId", documentId)
                )
                finish()
            }
            .addOnFailureListener { exception ->
                Log.w("ERROR!", "Error getting scores!", exception)
                // With no lowest score there is no rank to claim, but the round still ends on the
                // score screen.
                timerPause()
                startActivity(Intent(this@MainGameActivity, GameWon::class.java).putExtra("score", score))
                finish()
            }
    }

    /**
     * Called when the countdown finishes. The video is offered only if one is loaded; without one
     * the round ends at once. Yes hands control to the rewarded listener, which either starts 30
     * more seconds or calls gameWon. The dialog can't be cancelled, so the player has to choose
     * Yes or No.
     */
    private fun gameLostPlayAgain() {
        if (MoPubRewardedAds.hasRewardedAd(getString(R.string.mopub_rewarded_ad_unit_id))) {
            val alertDialog =
                AlertDialog.Builder(this@MainGameActivity, R.style.PublishDialogTheme)
            alertDialog.setTitle(getString(R.string.watch_video_button_title))
            alertDialog.setMessage(getString(R.string.watch_video_button_text))
            alertDialog.setPositiveButton(getString(R.string.watch_video_yes)) { di, _ ->
                di.cancel()
                MoPubRewardedAds.showRewardedAd(getString(R.string.mopub_rewarded_ad_unit_id))
            }
            alertDialog.setNegativeButton(getString(R.string.watch_video_no)) { di, _ ->
                di.cancel()
                gameWon(correctAnsCount)
            }
            alertDialog.setCancelable(false)
            try {
                alertDialog.show()
            } catch (e: Exception) {
                // If showing the dialog throws, the error is only logged.
                Log.e("DIALOG", e.toString())
            }
        } else {
            gameWon(correctAnsCount)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is destroyed here, alongside the MoPub lifecycle call below.
        moPubView.destroy()
        // The ad SDK keeps the rewarded listener statically, and it holds this activity.
        MoPubRewardedAds.setRewardedAdListener(null)
        MoPub.onDestroy(this)
    }

    /**
     * Back goes to the home screen and finishes this activity, with no score submitted. The clock
     * stops first, so running out later can't offer the video or end the round.
     */
    override fun onBackPressed() {
        timerPause()
        startActivity(Intent(this, HomeScreenActivity::class.java))
        finish()
    }

    /**
     * Counts the correct answer before the dialog appears. Only in Nightmare does the clock stop
     * while the dialog is open; in other modes it keeps running.
     */
    private fun correctDialog() {
        correctAnsCount++
        if (intent.getStringExtra("mode") == "Nightmare") timerPause()
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Each dialog is inflated from scratch, and dialogBinding always points at the most recent
        // one.
        dialogBinding = DialogCorrectWrongBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(false)

        dialog.show()
        dialogBinding.statusText.text = getString(R.string.correct)
        dialogBinding.statusText.typeface = titleFont
        dialogBinding.nextButton.typeface = titleFont

        // The clock resumes before dismissing. On the last question the round ends. Otherwise the
        // index, the counter and the screen advance, and colours and buttons are reset only after
        // the new options are in place.
        dialogBinding.nextButton.setOnClickListener {
            if (intent.getStringExtra("mode") == "Nightmare") timerResume()
            dialog.dismiss()
            // With 10 questions, answering the one at index 9 ends the round instead of moving
            // forward.
            if (qid == list.size -1) {
                gameWon(correctAnsCount)
            } else {
                qid++
                questionsLeftValue--
                currentQuestion = list[qid]
                updateQueAndOptions()
                resetColor()
                enableButton()
            }
        }
    }

    /**
     * Works like correctDialog, but correctAnsCount is not changed and no button was recoloured.
     */
    private fun wrongDialog() {
        if (intent.getStringExtra("mode") == "Nightmare") timerPause()
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogBinding = DialogCorrectWrongBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(false)

        dialog.show()
        dialogBinding.statusText.text = getString(R.string.wrong)
        dialogBinding.statusText.typeface = titleFont
        dialogBinding.nextButton.typeface = titleFont

        dialogBinding.nextButton.setOnClickListener {
            if (intent.getStringExtra("mode") == "Nightmare") timerResume()
            dialog.dismiss()
            if (qid == list.size -1) {
                gameWon(correctAnsCount)
            } else {
                qid++
                questionsLeftValue--
                currentQuestion = list[qid]
                updateQueAndOptions()
                resetColor()
                enableButton()
            }
        }
    }


    /**
     * Returns every button to colorAccent, undoing the colorPrimary that checkAnswer sets on a
     * correct choice.
     */
    private fun resetColor() {
        gameBinding.buttonA.setButtonColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.colorAccent
            )
        )
        gameBinding.buttonB.setButtonColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.colorAccent
            )
        )
        gameBinding.buttonC.setButtonColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.colorAccent
            )
        )
        gameBinding.buttonD.setButtonColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.colorAccent
            )
        )
    }

    private fun disableButton() {
        gameBinding.buttonA.isEnabled = false
        gameBinding.buttonB.isEnabled = false
        gameBinding.buttonC.isEnabled = false
        gameBinding.buttonD.isEnabled = false
    }

    private fun enableButton() {
        gameBinding.buttonA.isEnabled = true
        gameBinding.buttonB.isEnabled = true
        gameBinding.buttonC.isEnabled = true
        gameBinding.buttonD.isEnabled = true
    }

    /**
     * Replaces countDownTimer each time it is called. Callers either pause the old timer first or
     * start after it has finished. It ticks once a second, stores milliLeft and shows minutes and
     * seconds without zero padding, e.g. 125000 ms shows "2 : 5". gameWon depends on this " : "
     * format.
     */
    private fun timerStart(timeLengthMilli: Long) {
        countDownTimer = object :
            CountDownTimer(timeLengthMilli, 1000) {
            override fun onTick(milliTillFinish: Long) {
                milliLeft = milliTillFinish
                gameBinding.timeLeft.text =
                    String.format(
                        "%d : %d", TimeUnit.MILLISECONDS.toMinutes(milliTillFinish),
                        TimeUnit.MILLISECONDS.toSeconds(milliTillFinish) -
                                TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(
                                        milliTillFinish
                                    )
                                )
                    )
            }

            // Running out of time doesn't end the round directly. It first goes through the video
            // offer.
            override fun onFinish() {
                gameLostPlayAgain()
            }
        }.start()
    }

    private fun timerPause() {
        // Cancelling keeps milliLeft as it is, so timerResume can continue from the last tick.
        countDownTimer.cancel()
    }

    private fun timerResume() {
        timerStart(milliLeft)
    }
}
