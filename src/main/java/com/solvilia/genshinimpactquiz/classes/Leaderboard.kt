package com.solvilia.genshinimpactquiz.classes

class Leaderboard {
    /**
     * With @JvmOverloads the defaults give a no-argument constructor: empty name, score 0.
     */
    @JvmOverloads
    constructor(name:String = "", score:Int = 0) {
        this.name = name
        this.score = score
    }

    val name: String;
    val score: Int;
}
