/*
 * Shows a match's score groups as plain TextView rows, one per group in the order given;
 * setNewInstance swaps in a list, treating null as empty, and redraws every row.
 */
package com.ld.sport.ui.sport.matchresult

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.http.bean.fb.FBMatchResultListBean

/**
 * 比赛详情 每个阶段的比分: a row per score group, its period and score
 */
class FBMatchResultDetailsAdapter : RecyclerView.Adapter<FBMatchResultDetailsAdapter.ViewHolder>() {
    private var data: List<FBMatchResultListBean.NsgBean> = emptyList()

    fun setNewInstance(list: List<FBMatchResultListBean.NsgBean>?) {
        data = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // Raw period code, two spaces, then both values truncated: pe 1001 with sc [5.0, 3.0]
        // reads "1001  5-3".
        holder.textView.text = "${item.pe}  ${item.sc[0].toInt()}-${item.sc[1].toInt()}"
    }

    override fun getItemCount() = data.size

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
