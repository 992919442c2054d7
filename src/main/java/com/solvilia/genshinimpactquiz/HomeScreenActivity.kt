/*
 * Home screen that lets the player pick a difficulty and a question count, then loads questions
 * and starts the game, or shows a ranked leaderboard. A mode button opens the count picker, and
 * its Done button fetches question documents from Firestore. A set number of them is drawn at
 * random, written to the local quiz database through TriviaQuizHelper, and then MainGameActivity
 * is launched with the mode as an extra. The leaderboard button fetches score documents sorted
 * from high to low and shows them in a dialog through LeaderBoardAdapter. Both Firestore reads are
 * asynchronous, so each follow-up step runs only inside its success listener, and a failure is
 * only logged.
 */
package com.solvilia.genshinimpactquiz

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.logging.MoPubLog
import com.solvilia.genshinimpactquiz.classes.Leaderboard
import com.solvilia.genshinimpactquiz.classes.Question
import com.solvilia.genshinimpactquiz.databinding.ActivityHomeScreenBinding
import com.solvilia.genshinimpactquiz.helpers.TriviaQuizHelper

class HomeScreenActivity : AppCompatActivity() {

    /**
     * Log tag used by both Firestore failure listeners.
     */
    private val tag = "Home Activity"
    private lateinit var binding: ActivityHomeScreenBinding
    /**
     * Replaced with a new adapter each time the leaderboard dialog is opened.
     */
    private lateinit var leaderBoardAdapter: LeaderBoardAdapter
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val context: Context = this@HomeScreenActivity
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // Banner Ad Initialize
        val sdkConfiguration =
            SdkConfiguration.Builder(getString(R.string.mopub_banner_ad_unit_id))
                .withLogLevel(MoPubLog.LogLevel.INFO)
                .build()
        // initSdkListener supplies an empty callback, so nothing on this screen waits for the ad
        // SDK to finish starting.
        MoPub.initializeSdk(context, sdkConfiguration, initSdkListener())

        // The same font face is applied to the title and to all five buttons.
        val customFontTitle: Typeface =
            Typeface.createFromAsset(assets, "fonts/shablagooital.ttf")
        binding.leaderBoard.typeface = customFontTitle
        binding.easyMode.typeface = customFontTitle
        binding.normalMode.typeface = customFontTitle
        binding.hardMode.typeface = customFontTitle
        binding.nightmareMode.typeface = customFontTitle
        binding.appTitle.typeface = customFontTitle

        // Each difficulty button passes its label as the mode, and the label travels unchanged
        // through getData and addQuestions into the game intent.
        binding.easyMode.setOnClickListener {
            askNumber("Easy")
        }
        binding.normalMode.setOnClickListener {
            askNumber("Normal")
        }
        binding.hardMode.setOnClickListener {
            askNumber("Hard")
        }
        binding.nightmareMode.setOnClickListener {
            askNumber("Nightmare")
        }
        binding.leaderBoard.setOnClickListener {
            getLeaders()
        }
    }

    /**
     * Builds a non-cancelable dialog, so it closes only through Done or Cancel; Done reads the
     * picker value at click time and starts the fetch, while Cancel only logs.
     */
    private fun askNumber(mode: String) {
        val inflater = this.layoutInflater
        val builder = AlertDialog.Builder(this)
        val view = inflater.inflate(R.layout.number_picker_dialog, null)
        val numberPicker = view.findViewById<NumberPicker>(R.id.dialog_number_picker)

        builder.setTitle("How many questions?")
        builder.setCancelable(false)
        builder.setView(view)

        numberPicker.minValue = 10
        numberPicker.maxValue = 35
        // With wrapping off, scrolling stops at 10 and 35 instead of cycling from one end to the
        // other.
        numberPicker.wrapSelectorWheel = false
        builder.setPositiveButton("Done") { _: DialogInterface, _: Int ->
            val numberOfQuestions: Int = numberPicker.value
            getData(mode, numberOfQuestions)
        }
        builder.setNegativeButton("Cancel") { _: DialogInterface, _: Int ->
            Log.d("NUMBER PICKER", "Cancelled")
        }
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * Works inside Firestore's success callback: every matching document is converted to a
     * Question, and then numberOfQuestions of them are drawn without replacement.
     */
    private fun getData(mode: String, numberOfQuestions: Int) {
        val tempListQuestions = ArrayList<Question>()
        val listQuestions = ArrayList<Question>()
        val db = Firebase.firestore
            .collection("genshinimpact")

        Toast.makeText(applicationContext, "Getting questions ready...", Toast.LENGTH_SHORT).show()
        db.whereEqualTo("type", "easy")
            .get()
            .addOnSuccessListener { result ->
                for (document in result) {
                    tempListQuestions.add(document.toObject(Question::class.java))
                }
                // Pick random questions without repeats
                var count = 0
                if (numberOfQuestions > 0) {
                    // Each pass picks an index in [0, size) and removes that entry, so no question
                    // is drawn twice; with 40 documents and 10 requested, the pool shrinks from 40
                    // to 30 and listQuestions ends with 10 distinct items.
                    do {
                        count++
                        val number = (Math.random() * tempListQuestions.size).toInt()
                        listQuestions.add(tempListQuestions[number])
                        tempListQuestions.remove(tempListQuestions[number])
                    } while (count < numberOfQuestions)
                }
                // Reached only from the success listener after the draw, so the local database is
                // rewritten only when the fetch succeeded.
                addQuestions(listQuestions, mode)
            }
            .addOnFailureListener { exception: Exception ->
                Log.w(tag, "Error getting questions", exception)
            }
    }

    private fun getLeaders() {
        val leaders = ArrayList<Leaderboard>()
        val db = Firebase.firestore
            .collection("genshinimpactleaderboard")

        Toast.makeText(applicationContext, "Fetching latest leaderboard...", Toast.LENGTH_SHORT)
            .show()
        // Sorting by score in descending order makes list order the rank order that the adapter
        // displays.
        db.orderBy("score", Query.Direction.DESCENDING)
            .get()
            .addOnSuccessListener { result ->
                for (document in result) {
                    leaders.add(document.toObject(Leaderboard::class.java))
                }
                showLeaderBoard(leaders)
            }
            .addOnFailureListener { exception: Exception ->
                Log.w(tag, "Error getting questions.", exception)
            }
    }

    private fun showLeaderBoard(leaders: ArrayList<Leaderboard>) {
        val leaderboard = Dialog(this@HomeScreenActivity)
        // The transparent background leaves the leader_board layout to draw its own shape; the
        // width fills the screen and the height fits the content.
        leaderboard.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        leaderboard.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        leaderboard.setContentView(R.layout.leader_board)
        leaderboard.setCanceledOnTouchOutside(true)
        leaderboard.setCancelable(true)
        leaderboard.show()
        // Looked up on the dialog rather than the activity, because the RecyclerView lives in the
        // dialog's content view.
        val recyclerView: RecyclerView = leaderboard.findViewById(R.id.leaders)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this@HomeScreenActivity)
        recyclerView.layoutManager = layoutManager
        leaderBoardAdapter = LeaderBoardAdapter(leaders)
        recyclerView.adapter = leaderBoardAdapter
    }

    /**
     * Order matters here: the old database file is deleted before the helper is created and
     * filled, so the game sees only this round's questions.
     */
    private fun addQuestions(questions: ArrayList<Question>, mode: String) {
        // Delete database first
        try {
            deleteDatabase("GenshinImpactQuiz.db")
        } catch (e: Exception) {
            Log.d("NEVER MIND!", e.toString())
        }

        //Now insert the new data to sqlite
        val db = TriviaQuizHelper(this@HomeScreenActivity)
        db.writableDatabase

        // Then add all questions from firebase
        db.addAllQuestions(questions)
        val intent = Intent(this@HomeScreenActivity, MainGameActivity::class.java)
        intent.putExtra("mode", mode)
        startActivity(intent)
        // finish() removes this instance from the back stack, so Back from the game will not land
        // on it.
        finish()
    }

    private fun initSdkListener(): SdkInitializationListener {
        // An empty callback; no step here depends on the SDK having finished initializing.
        return SdkInitializationListener { }
    }
}
