package com.solvilia.genshinimpactquiz.helpers

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

/**
 * A flat button filled with one colour. The game screen marks a right answer by recolouring it
 * and resets every answer button the same way before the next question.
 */
class FButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    fun setButtonColor(color: Int) {
        setBackgroundColor(color)
    }
}
