package com.solvilia.genshinimpactquiz.classes

class Leaderboard {
    /**
     * Defaults give a no-argument constructor: empty name, score 0.
     */
    constructor(name:String = "", score:Int = 0) {
        this.name = name
        this.score = score
    }

    val name: String;
    val score: Int;
}
