/*
 * Holds one quiz question with four options, its answer and an image; the private id starts at 0
 * until setId assigns it.
 */
package com.solvilia.genshinimpactquiz.classes

class TriviaQuestion( var question: String,
                      var optA: String,
                      var optB: String,
                      var optC: String,
                      var optD: String,
                      var answer: String,
                      var image: String
) {
    // Initialize variables
    private var id = 0;

    fun setId(id: Int) {
        this.id = id;
    }
}
