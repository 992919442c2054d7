/*
 * These are Robolectric tests for the home screen. The screen is found through the manifest's
 * launcher entry and checked for its title font and button labels. It is then driven through the
 * question-count dialog, the question download and the leaderboard dialog. askFor runs a round
 * start: pressing a mode opens a dialog with a NumberPicker, Done shows a toast, and the main
 * looper is idled before the started activity and the questions TriviaQuizHelper stored are read.
 * Expected questions and leaderboard rows come from the seed file and the Firestore store rather
 * than being written into the test, so they follow whatever those hold.
 */
package com.solvilia.genshinimpactquiz

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.solvilia.genshinimpactquiz.helpers.TriviaQuizHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreenActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the activity that the manifest names for MAIN/LAUNCHER, as the host does. */
    private fun launch(): Activity {
        // setPackage limits resolution to this app's own launcher activity.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.packageName)
        // The name comes from the package manager, so the test fails if the manifest names no
        // launcher activity.
        val name = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        // The launch intent is given the resolved class, so the activity receives the
        // MAIN/LAUNCHER intent.
        return Robolectric.buildActivity(type, launcher.setClassName(app, name)).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Picks a mode and a count and presses Done; gives the activity the home screen started. */
    private fun askFor(mode: Int, count: Int): Intent {
        val home = launch()
        home.findViewById<View>(mode).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Setting the value directly skips scrolling. It must lie within the picker's range of 10
        // to 35, which the cancel test checks.
        dialog.findViewById<NumberPicker>(R.id.dialog_number_picker).value = count
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The started activity is read only after the work queued on the main looper has run.
        idle()
        // The toast shows that Done began getting questions ready.
        assertEquals("Getting questions ready...", ShadowToast.getTextOfLatestToast())
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun launcherOpensTheHomeScreenInTheTitleFont() {
        val home = launch()
        assertTrue(home is HomeScreenActivity)
        val title = home.findViewById<TextView>(R.id.appTitle)
        assertEquals(home.getString(R.string.app_name), title.text.toString())
        // The title must use a font other than the default typeface.
        assertNotSame(android.graphics.Typeface.DEFAULT, title.typeface)
        val words = mapOf(
            R.id.easyMode to "Easy", R.id.normalMode to "Normal", R.id.hardMode to "Hard",
            R.id.nightmareMode to "Nightmare", R.id.leaderBoard to "Leaderboard"
        )
        for ((id, word) in words) {
            val button = home.findViewById<Button>(id)
            assertEquals(word, button.text.toString())
            // Each button must share the title's very Typeface object, not merely an equal one.
            assertSame(title.typeface, button.typeface)
        }
    }

    @Test
    fun modeAsksHowManyQuestionsAndCancelStartsNothing() {
        val home = launch()
        home.findViewById<View>(R.id.normalMode).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("How many questions?", shadowOf(dialog).title.toString())
        val picker = dialog.findViewById<NumberPicker>(R.id.dialog_number_picker)
        // The picker offers 10 to 35 questions and stops at both ends instead of wrapping round.
        assertEquals(10, picker.minValue)
        assertEquals(35, picker.maxValue)
        assertFalse(picker.wrapSelectorWheel)
        assertEquals("Done", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        val cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("Cancel", cancel.text.toString())
        cancel.performClick()
        idle()
        assertFalse(dialog.isShowing)
        // Cancel closes the dialog, starts no activity and leaves the home screen open.
        assertNull(shadowOf(home).nextStartedActivity)
        assertFalse(home.isFinishing)
    }

    @Test
    fun doneStoresThatManyDistinctEasyQuestionsAndOpensTheGame() {
        // Reads the same resource the Firestore store is loaded from and takes its genshinimpact
        // collection.
        val seed = JSONObject(javaClass.getResource("/firestore-seed.json")!!.readText())
            .getJSONObject("genshinimpact")
        // This is the set of every question text in the seed whose type is easy.
        val easy = seed.keys().asSequence().map { seed.getJSONObject(it) }
            .filter { it.getString("type") == "easy" }.map { it.getString("question") }.toSet()

        // Hard mode is pressed, yet every stored question must still be an easy one.
        val game = askFor(R.id.hardMode, 12)
        assertEquals(MainGameActivity::class.java.name, game.component!!.className)
        // The mode reaches the game as the button's word, in the mode extra.
        assertEquals("Hard", game.getStringExtra("mode"))
        val stored = TriviaQuizHelper(app).getAllOfTheQuestions().map { it.question }
        // Twelve distinct texts and twelve rows mean exactly the count picked, with no repeats.
        assertEquals(12, stored.toSet().size)
        assertEquals(12, stored.size)
        // Every stored question is one of the seed's easy ones.
        assertTrue(easy.containsAll(stored))

        // The next round replaces the stored questions instead of adding to them.
        askFor(R.id.easyMode, 10)
        // A fresh helper reads the database again and finds 10 rows, not 12 + 10 = 22.
        assertEquals(10, TriviaQuizHelper(app).getAllOfTheQuestions().size)
    }

    @Test
    fun leaderboardListsEveryEntryHighestScoreFirst() {
        val home = launch()
        home.findViewById<View>(R.id.leaderBoard).performClick()
        // The toast appears as soon as the button is pressed, before the looper runs the fetch's
        // callbacks.
        assertEquals("Fetching latest leaderboard...", ShadowToast.getTextOfLatestToast())
        // Lets the queued callbacks run, so the dialog holding the list has been shown.
        idle()
        // What the store holds now, sorted here rather than by the query under test
        val expected = Firebase.firestore.collection("genshinimpactleaderboard").get().result
            .map { it["name"].toString() to (it["score"] as Number).toInt() }
            .sortedByDescending { it.second }
        // The list is read from the most recently shown dialog.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.leaders)
        val adapter = list.adapter as LeaderBoardAdapter
        // Ten rows are expected. The loop below binds one row per stored entry, so it relies on
        // the store holding exactly ten.
        assertEquals(10, adapter.itemCount)
        for ((row, entry) in expected.withIndex()) {
            // Each row is created and bound through the adapter directly, so every position is
            // checked whatever the list has laid out.
            val holder = adapter.createViewHolder(list, 0)
            adapter.bindViewHolder(holder, row)
            val view = holder.itemView
            // Positions count from 1, so row 0 shows 1.
            assertEquals((row + 1).toString(), view.findViewById<TextView>(R.id.playerPosition).text.toString())
            assertEquals(entry.first, view.findViewById<TextView>(R.id.playerName).text.toString())
            assertEquals(entry.second.toString(), view.findViewById<TextView>(R.id.playerScore).text.toString())
        }
    }
}
