package com.solvilia.genshinimpactquiz.classes

class Question {
    /**
     * Every parameter has a default, so with @JvmOverloads Kotlin also emits a no-argument
     * constructor; any field not passed stays an empty string.
     */
    @JvmOverloads
    constructor(answer: String = "",
                image: String = "",
                option1: String = "",
                option2: String = "",
                option3: String = "",
                option4: String = "",
                question: String = "",
                type: String = "") {
        this.answer = answer
        this.image = image
        this.option1 = option1
        this.option2 = option2
        this.option3 = option3
        this.option4 = option4
        this.question = question
        this.type = type
    }

    val answer: String;
    val image: String;
    val option1: String;
    val option2: String;
    val option3: String;
    val option4: String;
    val question: String;
    val type: String;
}
