/*
 * These are Robolectric tests for the game screen. Each round stores questions through
 * TriviaQuizHelper, opens MainGameActivity with a mode extra, and answers by clicking the FButton
 * whose text does or doesn't match the shown question's answer. The clock is driven by advancing
 * the main looper in whole seconds, and the "m : s" text is read before and after. This checks
 * each mode's start time, when the clock pauses and which score reaches the score screen. Ending a
 * round starts GameWon with score, highScore and documentId extras, and the high-score case is
 * compared with the lowest score in the Firestore store.
 */
package com.solvilia.genshinimpactquiz

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.solvilia.genshinimpactquiz.classes.Question
import com.solvilia.genshinimpactquiz.helpers.FButton
import com.solvilia.genshinimpactquiz.helpers.TriviaQuizHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class MainGameActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The two questions differ in their image value, one "0" and one a drawable URI, so both image
     * checks below can be met. Each question's answer is one of its four options.
     */
    private val questions = listOf(
        Question("Paris", "0", "Rome", "Paris", "Oslo", "Bern", "Capital of France?", "easy"),
        Question(
            "4", "android.resource://com.solvilia.genshinimpactquiz/drawable/clock_grey",
            "3", "4", "5", "6", "Two plus two?", "easy"
        )
    )

    /**
     * Moves the main looper's clock forward by the given seconds and runs every delayed task that
     * falls due. An argument of 0 runs only what is due now.
     */
    private fun idleFor(seconds: Long) =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun play(mode: String, stored: List<Question> = questions): MainGameActivity {
        // The questions must be in the database before the activity is created and starts the
        // round.
        TriviaQuizHelper(app).addAllQuestions(stored)
        val game = Robolectric.buildActivity(
            MainGameActivity::class.java,
            Intent(app, MainGameActivity::class.java).putExtra("mode", mode)
        ).setup().get()
        // Runs the work queued during setup, so the first question is on screen before the test
        // reads it.
        idleFor(0)
        return game
    }

    private fun MainGameActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Matches the displayed text back to a fixed question, so a test knows the right answer
     * whatever order the game showed them in.
     */
    private fun MainGameActivity.shown() = questions.first { it.question == text(R.id.triviaQuestion) }

    private fun MainGameActivity.buttons() =
        listOf(R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD).map { findViewById<FButton>(it) }

    private fun MainGameActivity.answer(right: Boolean): FButton {
        // Takes the first button whose text equals the answer when right is true, or differs from
        // it when right is false. For "Two plus two?" with right false, that is the first of 3, 5
        // and 6 on screen.
        val button = buttons().first { (it.text.toString() == shown().answer) == right }
        button.performClick()
        return button
    }

    private fun dialogText() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.statusText).text.toString()

    private fun next() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.nextButton).performClick()
        idleFor(0)
    }

    /**
     * FButton colours itself through setBackgroundColor, so its background is a ColorDrawable
     * holding that colour.
     */
    private fun colorOf(button: FButton) = (button.background as ColorDrawable).color

    /** Seconds in the "m : s" clock text. */
    private fun seconds(clock: String) = clock.split(" : ").let { it[0].toInt() * 60 + it[1].toInt() }

    @Test
    fun answersAreCheckedAndNextShowsTheNextQuestion() {
        val game = play("Normal")
        val first = game.shown()
        assertEquals(
            setOf(first.option1, first.option2, first.option3, first.option4),
            game.buttons().map { it.text.toString() }.toSet()
        )
        // With two questions stored and the first one showing, the count left includes the current
        // question.
        assertEquals("2", game.text(R.id.questionsLeft))
        val image = game.findViewById<View>(R.id.triviaQuestionImage)
        // The image view is hidden only for the question whose image is "0".
        assertEquals(if (first.image == "0") View.GONE else View.VISIBLE, image.visibility)

        val right = game.answer(right = true)
        // A right answer turns its button colorPrimary and disables all four buttons, so no second
        // answer can be given.
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), colorOf(right))
        assertTrue(game.buttons().none { it.isEnabled })
        assertEquals(game.getString(R.string.correct), dialogText())

        // Next closes the result dialog and shows the following question.
        next()
        val second = game.shown()
        assertNotEquals(first, second)
        assertEquals("1", game.text(R.id.questionsLeft))
        assertEquals(if (second.image == "0") View.GONE else View.VISIBLE, image.visibility)
        val accent = ContextCompat.getColor(app, R.color.colorAccent)
        // Every button is enabled and reset to colorAccent for the new question.
        assertTrue(game.buttons().all { it.isEnabled && colorOf(it) == accent })

        // A wrong answer also locks every button, and the dialog says wrong.
        game.answer(right = false)
        assertTrue(game.buttons().none { it.isEnabled })
        assertEquals(game.getString(R.string.wrong), dialogText())
    }

    @Test
    fun clockStartsByModeCountsDownAndStopsForDialogsOnlyInNightmare() {
        // These are start times in seconds. A mode not named here is expected to start at Normal's
        // 120.
        val starts = mapOf("Easy" to 150, "Normal" to 120, "Hard" to 60, "Nightmare" to 30, "Other" to 120)
        for ((mode, start) in starts) {
            // The shown time may be the start or one second below it, for example 150 or 149 for
            // Easy.
            assertTrue(mode, seconds(play(mode).text(R.id.timeLeft)) in start - 1..start)
        }

        val nightmare = play("Nightmare")
        idleFor(5)
        val beforeAnswer = seconds(nightmare.text(R.id.timeLeft))
        // Five seconds after a 30-second start leaves 25 or 24.
        assertTrue(beforeAnswer in 24..25)
        nightmare.answer(right = true)
        idleFor(10)
        // In Nightmare the clock stands still while the answer dialog is open, so ten idle seconds
        // change nothing.
        assertEquals(beforeAnswer, seconds(nightmare.text(R.id.timeLeft)))
        next()
        idleFor(5)
        // After Next the clock runs again, and five more seconds take exactly 5 off.
        assertEquals(beforeAnswer - 5, seconds(nightmare.text(R.id.timeLeft)))

        val normal = play("Normal")
        val started = seconds(normal.text(R.id.timeLeft))
        normal.answer(right = false)
        idleFor(10)
        // In Normal the clock keeps running behind the dialog and loses all ten seconds.
        assertEquals(started - 10, seconds(normal.text(R.id.timeLeft)))
    }

    /** Plays a one-question round and presses Next: gives the score screen's intent and the seconds left. */
    private fun finishRound(mode: String, right: Boolean): Pair<Intent, Int> {
        // Deleting the database clears earlier rounds' questions, so this round holds only the
        // single question play stores.
        app.deleteDatabase("GenshinImpactQuiz.db")
        val game = play(mode, questions.take(1))
        game.answer(right)
        // The time is read after answering and before Next, and the score is expected to use it.
        val secondsLeft = seconds(game.text(R.id.timeLeft))
        next()
        // Next after the last question finishes the game and starts the score screen.
        assertTrue(game.isFinishing)
        return shadowOf(game).nextStartedActivity to secondsLeft
    }

    @Test
    fun lastNextScoresTheRoundAgainstTheLowestLeaderboardScore() {
        // The leaderboard as it is now, its lowest entry found here rather than by the query under test
        val lowest = Firebase.firestore.collection("genshinimpactleaderboard").get().result
            .minByOrNull { (it["score"] as Number).toInt() }!!
        // Stored scores may be any Number type, so they are compared as Ints.
        val lowestScore = (lowest["score"] as Number).toInt()

        val (hard, hardSeconds) = finishRound("Hard", right = true)
        assertEquals(GameWon::class.java.name, hard.component!!.className)
        // Hard gives five points per right answer plus five per second left. One right answer with
        // 50 seconds left gives 5 + 250 = 255.
        val hardScore = (1 * 5.0 + hardSeconds * 5.0).roundToInt()
        assertEquals(hardScore, hard.getIntExtra("score", -1))
        // The hard score must reach the lowest entry, or the high-score case below isn't
        // exercised.
        assertTrue(hardScore >= lowestScore)
        assertTrue(hard.getBooleanExtra("highScore", false))
        // A high score names the lowest entry's document, which the score screen's name dialog
        // then overwrites.
        assertEquals(lowest.id, hard.getStringExtra("documentId"))

        val (easy, easySeconds) = finishRound("Easy", right = true)
        // Easy weights both parts by 0.15. One right answer with 100 seconds left gives 0.15 + 15
        // = 15.15, which rounds to 15.
        val easyScore = (1 * 0.15 + easySeconds * 0.15).roundToInt()
        assertEquals(easyScore, easy.getIntExtra("score", -1))
        // The easy score must fall below the lowest entry, so the case with no high score is
        // exercised.
        assertTrue(easyScore < lowestScore)
        assertFalse(easy.getBooleanExtra("highScore", true))

        val (none, _) = finishRound("Normal", right = false)
        // A round with no right answer scores 0 despite the time left, and it is not a high score.
        assertEquals(0, none.getIntExtra("score", -1))
        assertFalse(none.getBooleanExtra("highScore", true))
    }

    @Test
    fun timeOutOffersAVideoForThirtySecondsOrEndsTheRound() {
        val game = play("Normal")
        // Advancing 121 seconds runs out Normal's 120-second clock.
        idleFor(121)
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(offer.isShowing)
        // Back and outside taps can't dismiss the offer, so only its buttons close it.
        assertFalse(shadowOf(offer).isCancelable)
        assertEquals(
            game.getString(R.string.watch_video_button_title),
            offer.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
        )
        assertEquals(
            game.getString(R.string.watch_video_button_text),
            offer.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        assertEquals(game.getString(R.string.watch_video_no), offer.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        val yes = offer.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(game.getString(R.string.watch_video_yes), yes.text)

        yes.performClick()
        idleFor(0)
        assertFalse(offer.isShowing)
        // Accepting the video gives 30 more seconds, and 30 or 29 shows depending on whether a
        // tick has already run.
        assertTrue(seconds(game.text(R.id.timeLeft)) in 29..30)
        game.answer(right = true)
        assertEquals(game.getString(R.string.correct), dialogText())
        next()

        // Another 31 seconds runs out the extra time, and the offer appears again.
        idleFor(31)
        val secondOffer = ShadowDialog.getLatestDialog() as AlertDialog
        // The time shown when declining is the one the score is expected to use.
        val shown = seconds(game.text(R.id.timeLeft))
        secondOffer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleFor(0)
        val won = shadowOf(game).nextStartedActivity
        assertEquals(GameWon::class.java.name, won.component!!.className)
        // Normal gives one point per right answer and one per second shown. One right answer with
        // 0 seconds shown gives 1.
        assertEquals(1 + shown, won.getIntExtra("score", -1))
    }

    @Test
    fun backGoesHomeWithNoScore() {
        val game = play("Normal")
        game.onBackPressed()
        assertEquals(HomeScreenActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
        assertTrue(game.isFinishing)
        // The second read is null because reading nextStartedActivity removes the intent it
        // returns, and back started nothing after home.
        assertNull(shadowOf(game).nextStartedActivity)
        // The clock stops with the game, so running out later neither offers the video nor scores
        idleFor(121)
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(game).nextStartedActivity)
    }
}
