/*
 * Bottom-anchored popup listing a league's matches as home and away names in list order. Picking a
 * row opens FBMatchResultDetailsActivity with that match under "data" and the whole league under
 * "prantData", the keys that screen reads.
 */
package com.ld.sport.ui.sport.matchresult

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.ListView

import com.ld.sport.R
import com.ld.sport.http.bean.fb.FBMatchResultParentListBean

import razerdp.basepopup.BasePopupWindow

/**
 * 联赛赛果 弹窗: the league's matches under the title bar; picking one shows that match
 */
class MatchResultWopupwindow(activity: Activity, parent: FBMatchResultParentListBean) : BasePopupWindow(activity) {

    init {
        setContentView(R.layout.popup_match_result)
        setPopupGravity(Gravity.BOTTOM)
        // A league without a list shows an empty popup.
        val matches = parent.list ?: emptyList()
        findViewById<ListView>(R.id.lv_matches).apply {
            adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1,
                matches.map { "${it.ts[0].na} - ${it.ts[1].na}" })
            setOnItemClickListener { _, _, position, _ ->
                activity.startActivity(Intent(activity, FBMatchResultDetailsActivity::class.java)
                    .putExtra("data", matches[position])
                    .putExtra("prantData", parent))
                dismiss()
                // The opening screen ends, so the pick replaces it.
                activity.finish()
            }
        }
    }
}
