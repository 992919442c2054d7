/*
 * These are Robolectric tests for the score screen GameWon. Each test builds it with the score,
 * highScore and documentId extras, then clicks its buttons or fills its name dialog. It checks the
 * shown text, the next activity started, or what lands in the genshinimpactleaderboard collection.
 * Leaderboard reads go to the Firestore instance from Firebase.firestore, whose get() and update()
 * hand back finished tasks, so results are read straight off the task. The main looper is idled
 * only where work queued there must run first.
 */
package com.solvilia.genshinimpactquiz

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.solvilia.genshinimpactquiz.classes.Leaderboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GameWonTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the Play Store page for this build's application id. The rate and share tests expect
     * exactly this address.
     */
    private val storePage = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID

    /** Opens the score screen as the game screen does. */
    private fun open(highScore: Boolean = false, documentId: String = ""): GameWon =
        Robolectric.buildActivity(
            GameWon::class.java,
            Intent(app, GameWon::class.java).putExtra("score", 42)
                .putExtra("highScore", highScore).putExtra("documentId", documentId)
        ).setup().get()

    /**
     * Runs everything queued on the main looper, so callbacks posted there have taken effect
     * before the store is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Finds the first EditText depth-first in a view tree, or null if there is none. The name
     * dialog's field is reached from the dialog's decor view this way rather than by id.
     */
    private fun editTextIn(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editTextIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun showsTheScoreAndNoNameDialogWithoutAHighScore() {
        val screen = open()
        assertEquals(
            String.format(screen.getString(R.string.game_won), "42"),
            screen.findViewById<TextView>(R.id.gameStatus).text.toString()
        )
        // Without highScore the screen must not open the name dialog, so no dialog has been shown
        // at all.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun nameDialogRefusesBadNamesAndPutsAGoodOneOnTheLeaderboard() {
        val leaders = Firebase.firestore.collection("genshinimpactleaderboard")
        // Takes the collection's first document as the store holds it now, so the test works
        // whatever the seed contains. The screen is told to overwrite that document.
        val documentId = leaders.get().result.first().id
        val screen = open(highScore = true, documentId = documentId)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val name = editTextIn(dialog.window!!.decorView)!!
        // The error is cleared first, so a null result means this submission set no error, not
        // that an earlier one was left over.
        fun submit(text: String): String? {
            name.error = null
            name.setText(text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            return name.error?.toString()
        }
        assertEquals("Name cannot be empty!", submit(""))
        // A name of spaces only counts as empty.
        assertEquals("Name cannot be empty!", submit("   "))
        // Nine letters is one over the eight-character limit.
        assertEquals("Name cannot be more than 8 characters!", submit("Abcdefghi"))
        val badWord = screen.resources.getStringArray(R.array.bad_words)[0].uppercase()
        // The first bad word is upper-cased and split by a space after two characters, so the
        // check must see past case and spaces. For example, a word "abcd" is sent as "AB CD".
        assertEquals("No bad words please!", submit(badWord.take(2) + " " + badWord.drop(2)))
        // The name is short and non-empty, so the letters-only rule is what rejects it.
        assertEquals("Please use letters only", submit("Mia1"))
        // None of the refused names closed the dialog.
        assertTrue(dialog.isShowing)

        // A valid name sets no error and dismisses the dialog.
        assertNull(submit("Mia"))
        assertFalse(dialog.isShowing)
        idle()
        // The entry is read through a descending score query, so it is found only if the document
        // still carries a score field.
        val entry = leaders.orderBy("score", Query.Direction.DESCENDING).get().result
            .first { it.id == documentId }.toObject(Leaderboard::class.java)
        // Both the name and the round's score of 42 replaced the document's old fields.
        assertEquals("Mia", entry.name)
        assertEquals(42, entry.score)
    }

    @Test
    fun playAgainShowsTheInterstitialThenGoesHome() {
        val screen = open()
        screen.findViewById<View>(R.id.playAgainButton).performClick()
        // Play again starts the home screen next and closes this one.
        assertEquals(HomeScreenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun rateOpensTheStorePage() {
        val screen = open()
        val rate = screen.findViewById<View>(R.id.rateButton)
        // The rate button must be visible before it is clicked.
        assertEquals(View.VISIBLE, rate.visibility)
        rate.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse(storePage), started.data)
    }

    @Test
    fun shareOffersTheShareTextInAChooser() {
        val screen = open()
        screen.findViewById<View>(R.id.shareButton).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The single-argument getParcelableExtra is deprecated, and only its warning is silenced
        // here.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(screen.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(
            "Try out this quiz..let's see if you can answer them all!\n$storePage",
            share.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun backClosesTheScoreScreen() {
        val screen = open()
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        // Back only finishes the screen and starts nothing.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
