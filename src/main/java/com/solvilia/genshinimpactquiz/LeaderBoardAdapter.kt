/*
 * Binds a list of Leaderboard entries to item_player rows in a RecyclerView. The row count equals
 * the list size, and each row shows its 1-based rank, the name and the score. Rank comes from the
 * row's position, so the list must already be in rank order.
 */
package com.solvilia.genshinimpactquiz

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvilia.genshinimpactquiz.classes.Leaderboard
import com.solvilia.genshinimpactquiz.databinding.ItemPlayerBinding

class LeaderBoardAdapter(private val leaderBoardList: ArrayList<Leaderboard>) :
    RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder>() {

    class LeaderBoardViewHolder(private val itemBinding: ItemPlayerBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(leader: Leaderboard, position: Int) {
            // Position 0 is shown as rank 1, and position 4 as rank 5.
            itemBinding.playerPosition.text = (position + 1).toString()
            itemBinding.playerName.text = leader.name
            itemBinding.playerScore.text = leader.score.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderBoardViewHolder {
        val itemBinding: ItemPlayerBinding =
            ItemPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LeaderBoardViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: LeaderBoardViewHolder, position: Int) {
        holder.bind(leaderBoardList[position], position)
    }

    override fun getItemCount(): Int {
        return leaderBoardList.size
    }
}
