/*
 * Shows the screen after a won game: it displays the score from the launching intent, loads an
 * interstitial ad, and offers play-again, rate and share buttons. When the intent's "highScore"
 * flag is set, a dialog that can't be cancelled asks for a leaderboard name. It checks the name
 * and writes the name and score to the Firestore document whose id also comes from the intent.
 * Play-again shows the ad if it has loaded. The ad's dismissal callback, or the direct fallback
 * when no ad is ready, opens the home screen and finishes. Because the activity is the ad's
 * listener, onDestroy releases both the ad and MoPub.
 */
package com.solvilia.genshinimpactquiz

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.solvilia.genshinimpactquiz.databinding.GameStatusAgainBinding

class GameWon : AppCompatActivity(), MoPubInterstitial.InterstitialAdListener {

    private lateinit var binding: GameStatusAgainBinding
    /**
     * Set once in onCreate; the later !! accesses depend on that.
     */
    private var mInterstitial: MoPubInterstitial? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GameStatusAgainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Paired with MoPub.onDestroy in onDestroy.
        MoPub.onCreate(this)
        mInterstitial = MoPubInterstitial(
            this,
            getString(R.string.mopub_interstitial_ad_unit_id)
        )
        mInterstitial!!.interstitialAdListener = this
        // Loading is asynchronous; the outcome arrives through the listener callbacks at the end
        // of the class.
        mInterstitial!!.load()

        val buttonPlayAgain = binding.playAgainButton
        val buttonRate = binding.rateButton
        val buttonShare = binding.shareButton
        val gameStatus = binding.gameStatus

        // A missing score shows as 0, and a missing document id leaves docID null.
        val score = intent.getIntExtra("score", 0)
        val docID = intent.getStringExtra("documentId")
        val highScoreBool = intent.getBooleanExtra("highScore", false)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        buttonRate.visibility = View.VISIBLE

        // createFromAsset throws if the font asset is absent.
        val myTypeFace: Typeface = Typeface.createFromAsset(this.assets, "fonts/shablagooital.ttf")
        buttonPlayAgain.typeface = myTypeFace
        buttonShare.typeface = myTypeFace
        buttonRate.typeface = myTypeFace

        gameStatus.typeface = myTypeFace

        // The score is passed as text into the format string, so a score of 7 fills the
        // placeholder with "7".
        gameStatus.text = String.format(getString(R.string.game_won), score.toString())

        if(highScoreBool){
            val finalAlert = AlertDialog.Builder(this)
            // The dialog then closes only through Cancel or a valid submit, not by Back or an
            // outside tap.
            finalAlert.setCancelable(false)

            val userInput = EditText(this)

            finalAlert.setMessage("Enter name to be shown on leaderboard:")
            finalAlert.setTitle("Congrats! You ranked in the top 10!")
            userInput.hint = "Use only letters (maximum 8)"
            // Even with a null listener the button is still created, so getButton can find it once
            // the dialog is shown.
            finalAlert.setPositiveButton("Submit!",null)
            finalAlert.setNegativeButton("Cancel",null)
            finalAlert.setView(userInput)



            val dialog = finalAlert.create()

            // Replace the positive button's handler so the dialog stays open while the name is invalid
            dialog.setOnShowListener {
                val gotName: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                gotName.setOnClickListener {
                    val username = userInput.text.toString()

                    // The checks run in order: blank, length, bad words, letters. Only the first
                    // failure sets its error, and isBlank already covers the empty case.
                    if (username.isEmpty() || username.isBlank()) {
                        userInput.error = "Name cannot be empty!"
                    } else if (username.length > 8) {
                        userInput.error = "Name cannot be more than 8 characters!"
                    } else {
                        // Whitespace is stripped first so that spacing can't split a listed word.
                        // A name with spaces that passes this check still fails onlyLetters.
                        val spaceRemoved = username.filterNot { it.isWhitespace() }
                        if (containsAnyOfIgnoreCase(spaceRemoved, resources.getStringArray(R.array.bad_words))) {
                            userInput.error = "No bad words please!"
                        } else if (!onlyLetters(username)) {
                            userInput.error = "Please use letters only"
                        } else {
                            dialog.dismiss()
                            Log.e("DOCUMENT ID", docID.toString())
                            // update changes only the name and score fields, and Firestore rejects
                            // it if the document doesn't already exist. The result isn't observed
                            // here.
                            Firebase.firestore.collection("genshinimpactleaderboard").document(docID.toString()).update("name", username, "score", score)
                        } }
                }

            }

            dialog.show()
        }

        buttonPlayAgain.setOnClickListener {

            // isReady becomes true only after a successful load. When the ad shows, navigation
            // waits for onInterstitialDismissed.
            if(mInterstitial!!.isReady){
                mInterstitial!!.show()
            } else{
                startActivity(Intent(this, HomeScreenActivity::class.java))
                finish()
            }
        }

        buttonRate.setOnClickListener{
            gotoGooglePlay()
        }

        buttonShare.setOnClickListener{
            shareApp()
        }
    }

    /**
     * This finishes without starting the home screen, so the user returns to whatever activity
     * lies beneath.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The interstitial holds this activity as its listener.
        mInterstitial?.destroy()
        MoPub.onDestroy(this)
    }

    /**
     * Returns true for an empty string because the loop never runs.
     */
    private fun isDigitsOnly(str:String):Boolean{
        for(i in str){
            if(!i.isDigit()) return false
        }
        return true
    }

    /**
     * Like isDigitsOnly, this is true for an empty string, but blank names are rejected before it
     * is called.
     */
    private fun onlyLetters(str:String):Boolean{
        for(i in str){
            if(!i.isLetter()) return false
        }
        return true
    }

    /**
     * This is a substring match ignoring case, so a keyword "ab" matches "xABy".
     */
    private fun containsAnyOfIgnoreCase(text: String, keywords: Array<String>): Boolean {
        keywords.forEach {
            if(text.contains(it, ignoreCase = true)) return true
        }
        return false
    }

    private fun gotoGooglePlay(){
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solvilia.genshinimpactquiz")
        // ACTION_VIEW on this URL opens whichever app handles it, such as the store or a browser.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun shareApp(){
        // Any exception, including a missing activity to handle the intent, is only logged.
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            var shareMessage = "Try out this quiz..let's see if you can answer them all!\n"
            shareMessage += "https://play.google.com/store/apps/details?id=com.solvilia.genshinimpactquiz"
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            // The chooser makes the user pick a target app on each share.
            startActivity(Intent.createChooser(intent, "Choose one"))
        } catch (e: Exception) {
            Log.w("Logger Info", "Error sharing app: $e")
        }
    }

    /**
     * Failure only logs. isReady then stays false, so play-again falls back to the direct
     * navigation.
     */
    override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
        //*Ad could not be fetched for some reason.
        Log.e(getString(R.string.interstitial_ad_status), errorCode.toString())
    }

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
        //*Ad was successfully fetched.
        Log.e(getString(R.string.interstitial_ad_status), getString(R.string.ad_created))
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
        //*Ad was displayed on the screen to the user.
        Log.e(getString(R.string.interstitial_ad_status), getString(R.string.ad_opened))
    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
        // Once the ad is closed, go back to the home screen
        Log.e(getString(R.string.interstitial_ad_status), getString(R.string.ad_closed))
        startActivity(Intent(this, HomeScreenActivity::class.java))
        finish()
    }

    /**
     * Logs the same message as onInterstitialShown.
     */
    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
        //*Ad was clicked on.
        Log.e(getString(R.string.interstitial_ad_status), getString(R.string.ad_opened))
    }

}
