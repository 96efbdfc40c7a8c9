/*
 * Shows the details screen for one finished match from a results list, filling the header, score,
 * per-period summary and a period-by-period list. onCreate reads the match bean from the "data"
 * extra, then initView fills every view from it, branching on its sid field for the per-sport
 * placeholder icon, field background and summary text. The bean's nsg list is sorted in place by
 * pe, then feeds both the RecyclerView adapter and the summary loops, so they see the same order.
 * initListener wires the bet-record icon to FBBetOrderActivity and the title to a popup built from
 * the "prantData" extra.
 */
package com.ld.sport.ui.sport.matchresult

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.fb.FBMatchResultListBean
import com.ld.sport.http.bean.fb.FBMatchResultParentListBean
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.SizeUtils

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

/**
 * 联赛赛果 比赛赛果详情
 */
class FBMatchResultDetailsActivity : BaseCustomerServiceActivity() {
    private var matchTime: String ?=null
    private var matchId: String ?=null // 比赛id
    /**
     * Constant value; nothing in this class reads it.
     */
    private val type: String = "1"
    private var hostTeamImageUrl: String ?=null // 主队的头像
    private var visitingTeamImageUrl: String?=null // 客队的头像
    private var matchType: String ?=null
    /**
     * Per-sport field background. It is only loaded while still null, and its intrinsic size sets
     * the height of the iv_field image.
     */
    private var field_bg: Drawable?=null
    /**
     * Holds the joined period-score and total-score text for tennis, volleyball and table tennis
     * before it is put in textView_round.
     */
    private var raceSpannableString: SpannableString?=null
    /**
     * Match data read from the "data" extra in onCreate. initView dereferences it with !!
     * throughout, so it must be set before initView runs.
     */
    private var list: FBMatchResultListBean? = null

    /**
     * Created in initView and given the sorted nsg list, so each period row is bound in ascending
     * pe order.
     */
    private var matchResultDetailsAdapter: FBMatchResultDetailsAdapter?= null

    /**
     * The base activity inflates this layout, so every findViewById below depends on the ids it
     * contains.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_fb_match_result_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //获取跳转过来的比赛结果数据
        list = intent.getSerializableExtra("data") as FBMatchResultListBean

        //设置投注记录图标
        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.icon_bet_record)

        // Order matters: initView reads list, which is assigned just above, and initListener only
        // registers click handlers, so it can run last.
        initView()
        initData()
        initListener()
    }

    /**
     * Fills the whole screen in one pass: adapter, teams, time, title, header alignment, field
     * image and the sport-specific score texts.
     */
    private fun initView() {
        //创建比赛详情适配器
        matchResultDetailsAdapter = FBMatchResultDetailsAdapter()

        findViewById<RecyclerView>(R.id.recyclerView).adapter = matchResultDetailsAdapter

        //按阶段排序
        Collections.sort(list!!.nsg) { entity1, entity2 -> entity1.pe - entity2.pe }
        // The sort above is in place on the bean's own nsg list, ordering it by pe ascending; for
        // example, a pe of 3006 against 3005 gives a positive difference, so 3005 comes first. The
        // adapter and every later loop over nsg see this order, so period scores are concatenated
        // from first to last.
        matchResultDetailsAdapter!!.setNewInstance(list!!.nsg)

        if (list == null)
            return
        // String concatenation turns the numeric id into text.
        matchId = "" + list!!.id
        // Index 0 of ts is treated as the host team and index 1 as the visiting team. This matches
        // the team name views set below, so ts needs at least two entries.
        hostTeamImageUrl = list!!.ts[0].lurl
        visitingTeamImageUrl = list!!.ts[1].lurl


        //球赛默认图片
        var team_substitute = R.drawable.icon_ft_center
        //设置足球默认图片  默认是1  足球
        if (list!!.sid == 3) {//篮球
            team_substitute = R.drawable.icon_bk_center
        } else if (list!!.sid == 5) {//网球
            team_substitute = R.drawable.icon_tn_center
        } else if (list!!.sid == 13) {//排球
            team_substitute = R.drawable.icon_vb_center
        } else if (list!!.sid == 15) {//乒乓球
            team_substitute = R.drawable.icon_tt_center
        } else {
            team_substitute = R.drawable.icon_ft_center
        }

        // The per-sport icon picked above is only Glide's placeholder, shown while the team logo
        // URL loads.
        Glide.with(this)
            .load(hostTeamImageUrl)
            .placeholder(team_substitute)
            .into(findViewById<ImageView>(R.id.team_one_img))

        Glide.with(this)
            .load(visitingTeamImageUrl)
            .placeholder(team_substitute)
            .into(findViewById<ImageView>(R.id.team_two_img))

        findViewById<TextView>(R.id.tv_team_one).text = list!!.ts[0].na
        findViewById<TextView>(R.id.tv_team_another).text = list!!.ts[1].na
        // When ms is 0, the converted start time is followed by the localized full-time label.
        // Otherwise only the time is shown, framed as "-- time --".
        if (list!!.ms == 0) {
            val timeZoneTime = DateFormatUtils.getTimeZoneTime(list!!.bt, Constant.TimeZone, DateFormatUtils.getSimpleDateFormat5toAll()) //比赛时间
            val spanStr = SpannableString(timeZoneTime + " " + LanguageManager.getString(R.string.full_time))
            // Colours the last two characters of the text, which is the tail of the appended
            // localized label. A label shorter than two characters would also colour part of the
            // time.
            spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#EF6E6E")), spanStr.length - 2, spanStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_times).text = spanStr
        } else {
            val timeZoneTime = DateFormatUtils.getTimeZoneTime(list!!.bt, Constant.TimeZone, DateFormatUtils.getSimpleDateFormat5toAll()) //比赛时间
            findViewById<TextView>(R.id.tv_times).text = "-- $timeZoneTime --"
        }

        // The league name replaces the title only when it is non-empty. Otherwise the layout's
        // default title stays.
        if (!TextUtils.isEmpty(list!!.lg.na)) {
            setTitleText(list!!.lg.na)
        }

        //两队名称高度不一致时，让队伍布局排在较高的名称下面
        val corners_layout = findViewById<LinearLayout>(R.id.corners_layout)
        // Posting defers this until after layout, so getBottom() returns real positions instead of
        // 0.
        corners_layout.post {
            val bottom1 = findViewById<TextView>(R.id.tv_team_one).getBottom()
            val bottom2 = findViewById<TextView>(R.id.tv_team_another).getBottom()
            val lowerNameId: Int
            if (bottom1 > bottom2) {
                lowerNameId = findViewById<TextView>(R.id.tv_team_one).id
            } else {
                lowerNameId = findViewById<TextView>(R.id.tv_team_another).id
            }
            // Acts only when the two names end at different heights. Both team layouts are then
            // placed BELOW the name that ends lower, so a two-line name does not overlap them.
            // Reassigning layoutParams makes the view lay out again with the new rule.
            if (bottom1 != bottom2) {
                val homeLayoutParams =
                    findViewById<FrameLayout>(R.id.home_team_layout).layoutParams as RelativeLayout.LayoutParams
                homeLayoutParams.addRule(RelativeLayout.BELOW, lowerNameId)

                findViewById<FrameLayout>(R.id.home_team_layout).layoutParams = homeLayoutParams
                val visitingLayoutParams =
                    findViewById<FrameLayout>(R.id.visiting_team_layout).layoutParams as RelativeLayout.LayoutParams
                visitingLayoutParams.addRule(RelativeLayout.BELOW, lowerNameId)
                findViewById<FrameLayout>(R.id.visiting_team_layout).layoutParams = visitingLayoutParams
            }
        }
        // sid 1, 3, 5, 13 and 15 each get their own background. Any other sid reaches the else
        // branch, where the expression always yields bk_field_bg because sid cannot be 1 there.
        if (field_bg == null) {
            if (list!!.sid == 1) {
                field_bg = ResourcesCompat.getDrawable(resources, R.drawable.ft_field_bg, null)
            } else if (list!!.sid == 3) {
                field_bg = ResourcesCompat.getDrawable(resources, R.drawable.bk_field_bg, null)
            } else if (list!!.sid == 5) {
                field_bg = ResourcesCompat.getDrawable(resources, R.drawable.tn_field_bg, null)
            } else if (list!!.sid == 13) {
                field_bg = ResourcesCompat.getDrawable(resources, R.drawable.vb_field_bg, null)
            } else if (list!!.sid == 15) {
                field_bg = ResourcesCompat.getDrawable(resources, R.drawable.tt_field_bg, null)
            } else {
                field_bg = ResourcesCompat.getDrawable(resources, if (1 == list!!.sid)R.drawable.ft_field_bg else R.drawable.bk_field_bg, null)
            }
        }
        //设置比赛详情图片的尺寸
        val layoutParams = findViewById<ImageView>(R.id.iv_field).layoutParams
        // The image spans the screen width minus 50dp, and its height keeps the drawable's aspect
        // ratio. Example: a 1080px screen at density 3 gives 1080 − 150 = 930px wide; a 600×300
        // drawable then gives 930 × 300 / 600 = 465px high.
        layoutParams.width = SizeUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 50f)
        layoutParams.height = layoutParams.width *
                field_bg!!.intrinsicHeight / field_bg!!.intrinsicWidth
        findViewById<ImageView>(R.id.iv_field).layoutParams = layoutParams
        findViewById<ImageView>(R.id.iv_field).setImageDrawable(field_bg)

        //足球
        if (list!!.sid == 1) {
            // getFTMoc derives the summary values from the sorted nsg list and may return null, so
            // each access below uses ?. and empty checks.
            val ftMoc = FBSportLeagueMatchBeanFactory.getFTMoc(list!!.nsg)
            if (list!!.ms == 0) {
                // The main score comes from the summary only when ms is 0 and both sides are
                // non-empty. Every other case shows "0-0".
                if (!TextUtils.isEmpty(ftMoc?.homeScore) && !TextUtils.isEmpty(ftMoc?.awayScore)) {
                    findViewById<TextView>(R.id.tv_score).text = "${ftMoc?.homeScore}-${ftMoc?.awayScore}"
                } else {
                    findViewById<TextView>(R.id.tv_score).text = "0-0"
                }
            } else {
                findViewById<TextView>(R.id.tv_score).text = "0-0"
            }
            //设置角球数量
            if (!TextUtils.isEmpty(ftMoc?.hcn)) {
                // The corner row and its icon show only when hcn is non-empty. The away value acn
                // is printed without its own check.
                findViewById<LinearLayout>(R.id.corners_layout).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.corners_img).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_corners).text = "${ftMoc?.hcn}-${ftMoc?.acn}"
            } else {
                findViewById<LinearLayout>(R.id.corners_layout).visibility = View.GONE
                findViewById<ImageView>(R.id.corners_img).visibility = View.GONE
                findViewById<TextView>(R.id.tv_corners).visibility = View.GONE
            }
            //半场比分
            if (!TextUtils.isEmpty(ftMoc?.hhs)) {
                // A non-empty hhs makes corners_layout visible even when the corner branch above
                // hid it, and the half-time score shows as "HT h-a".
                findViewById<LinearLayout>(R.id.corners_layout).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_half_round_score).text = "HT ${ftMoc?.hhs}-${ftMoc?.ahs}"
            } else {

                findViewById<TextView>(R.id.tv_half_round_score).visibility = View.GONE
            }
            //设置主客队黄牌的数量
            if (!TextUtils.isEmpty(ftMoc?.hyc) && ftMoc?.hyc != "0") {
                // Each card count is shown only when it is non-empty and not "0". Otherwise its
                // view is hidden, so zero counts leave no badge.
                findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards).text = ftMoc?.hyc
            } else {
                findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards).visibility = View.GONE
            }
            //设置主客队黄牌的数量
            if (!TextUtils.isEmpty(ftMoc?.ayc) && ftMoc?.ayc != "0") {
                findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards).text = ftMoc?.ayc
            } else {
                findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards).visibility = View.GONE
            }
            //设置主客队红牌的数量
            if (!TextUtils.isEmpty(ftMoc?.hrc) && ftMoc?.hrc != "0") {
                findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards1).text = ftMoc?.hrc
            } else {
                findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards1).visibility = View.GONE
            }
            //设置主客队红牌的数量
            if (!TextUtils.isEmpty(ftMoc?.arc) && ftMoc?.arc != "0") {
                findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards1).text = ftMoc?.arc
            } else {
                findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards1).visibility = View.GONE
            }
        } else if (list!!.sid == 3) {//篮球
            // Basketball shows ll_layout and hides the corner icon. The main score is taken from
            // the summary regardless of ms.
            findViewById<LinearLayout>(R.id.ll_layout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.corners_img).visibility = View.GONE
            val ftMoc = FBSportLeagueMatchBeanFactory.getFTMoc(list!!.nsg)
            if (!TextUtils.isEmpty(ftMoc?.homeScore) && !TextUtils.isEmpty(ftMoc?.awayScore)) {
                findViewById<TextView>(R.id.tv_score).text = "${ftMoc?.homeScore}-${ftMoc?.awayScore}"
            } else {
                findViewById<TextView>(R.id.tv_score).text = "0-0"
            }
            val stringBuilder = StringBuilder()
            // Rows with pe 3005–3008 add "home-away | " in sorted order, with scores truncated to
            // Int. A pe 3009 row is shown separately in tv_ot as "OT h-a".
            for (index in 0 until list!!.nsg.size) {
                if (list!!.nsg[index].pe == 3005 || list!!.nsg[index].pe == 3006 ||
                    list!!.nsg[index].pe == 3007 || list!!.nsg[index].pe == 3008
                )
                    stringBuilder
                        .append("${(list!!.nsg[index].sc[0]).toInt()}-${(list!!.nsg[index].sc[1]).toInt()} | ")
                if (list!!.nsg[index].pe == 3009) {
                    findViewById<TextView>(R.id.tv_ot).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_ot).text = "OT ${(list!!.nsg[index].sc[0]).toInt()}-${(list!!.nsg[index].sc[1]).toInt()}"
                }
            }
            // Trims the tail of the joined text unless it contains "--" or is 2 characters or
            // shorter. Only two of the three separator characters are removed: "25-20 | 30-28 | "
            // becomes "25-20 | 30-28 ".
            if (!stringBuilder.toString().contains("--")) {
                if (stringBuilder.length > 2) {
                    stringBuilder.delete(
                        stringBuilder.length - 2,
                        stringBuilder.length
                    )
                }
            }
            // With no matching periods the builder stays empty and textView_round keeps its
            // current text.
            if (!TextUtils.isEmpty(stringBuilder.toString()))
                findViewById<TextView>(R.id.textView_round).text = stringBuilder.toString()
        } else if (list!!.sid == 5) {//有一个总得分
            // Set rows with pe 5002–5006 are joined as "h-a | ", then one total row is appended,
            // giving for example "6-4 | 3-6 | " followed by the total label, " 1-1 [ 2 ]".
            val nsg = list!!.nsg
            var oldLength = 0
            val sb = StringBuilder()
            for (i in nsg.indices) {
                if (nsg[i].pe == 5002 || nsg[i].pe == 5003 || nsg[i].pe == 5004 || nsg[i].pe == 5005 || nsg[i].pe == 5006) {
                    // After each set row, oldLength equals the builder length. The check further
                    // down can then tell whether a total row was appended after it.
                    oldLength = sb.length
                    sb.append(nsg[i].sc[0].toInt().toString() + "-" + nsg[i].sc[1].toInt().toString())
                    sb.append(" | ")
                    oldLength = sb.length
                }
            }
            for (i in nsg.indices) {
                // Only the first row with pe 5001 and this tyg value is used. The bracket holds
                // the sum of both sides, for example sc 2 and 1 give "2-1 [ 3 ]".
                if (nsg[i].pe == 5001 && nsg[i].getTyg() == "5556") {
                    val score = nsg[i].sc[0].toInt().toString() + "-" + nsg[i].sc[1].toInt().toString()
                    sb.append(LanguageManager.getString(R.string.sport_total_score) + " " + score)
                    sb.append(" [ ")
                        .append(nsg[i].sc[0].toInt() + nsg[i].sc[1].toInt())
                        .append(" ]")
                    break
                }
            }
            // Lengths are equal when no total row was found; this includes an empty builder. A
            // zero total, "0-0 [ 0 ]", is then appended in its place.
            if (oldLength == sb.length) {

                sb.append(LanguageManager.getString(R.string.sport_total_score) + " 0-0")
                sb.append(" [ 0 ]")
            }

            raceSpannableString = SpannableString(sb.toString())
            val ftMoc = FBSportLeagueMatchBeanFactory.getFTMoc(list!!.nsg)
            // The main score follows the same ms rule as football.
            if (list!!.ms == 0) {
                if (!TextUtils.isEmpty(ftMoc?.homeScore) && !TextUtils.isEmpty(ftMoc?.awayScore)) {
                    findViewById<TextView>(R.id.tv_score).text = "${ftMoc?.homeScore}-${ftMoc?.awayScore}"
                } else {
                    findViewById<TextView>(R.id.tv_score).text = "0-0"
                }
            } else {
                findViewById<TextView>(R.id.tv_score).text = "0-0"
            }

            findViewById<TextView>(R.id.textView_round).text = raceSpannableString

        } else if (list!!.sid == 13) {//排球有 好多个总得分
            // Volleyball uses the same layout of text as tennis, with set rows pe 13002–13009 and
            // the total row pe 13001. A null nsg gives only the zero total text.
            val nsg = list!!.nsg
            if (nsg != null) {
                var oldLength = 0
                val sb = StringBuilder()
                for (i in nsg.indices) {
                    if (nsg[i].pe == 13002 || nsg[i].pe == 13003 || nsg[i].pe == 13004 || nsg[i].pe == 13005
                        || nsg[i].pe == 13006 || nsg[i].pe == 13007 || nsg[i].pe == 13008 || nsg[i].pe == 13009
                    ) {
                        oldLength = sb.length
                        sb.append(
                            nsg[i].sc[0].toInt().toString() + "-" + nsg[i].sc[1].toInt().toString()
                        )
                        sb.append(" | ")
                        oldLength = sb.length
                    }
                }
                for (i in nsg.indices) {
                    if (nsg[i].pe == 13001 && nsg[i].getTyg() == "5556") {
                        val score = nsg[i].sc[0].toInt().toString() + "-" + nsg[i].sc[1].toInt().toString()
                        sb.append(LanguageManager.getString(R.string.sport_total_score) + " " + score)
                        sb.append(" [ ").append(nsg[i].sc[0].toInt() + nsg[i].sc[1].toInt()).append(" ]")
                        break
                    }
                }
                // Same fallback as tennis: with no total row found, the zero total is appended
                // after any set scores.
                if (oldLength == sb.length) {
                    sb.append(LanguageManager.getString(R.string.sport_total_score) + " 0-0")
                    sb.append(" [ 0 ]")
                }
                raceSpannableString = SpannableString(sb.toString())
            } else {
                var allPointsScore =
                    LanguageManager.getString(R.string.sport_total_score) + " 0-0"
                allPointsScore += " [ 0 ]"
                raceSpannableString = SpannableString(allPointsScore)
            }

            val ftMoc = FBSportLeagueMatchBeanFactory.getFTMoc(list!!.nsg)
            if (list!!.ms == 0) {
                if (!TextUtils.isEmpty(ftMoc?.homeScore) && !TextUtils.isEmpty(ftMoc?.awayScore)) {
                    findViewById<TextView>(R.id.tv_score).text = "${ftMoc?.homeScore}-${ftMoc?.awayScore}"
                } else {
                    findViewById<TextView>(R.id.tv_score).text = "0-0"
                }
            } else {
                findViewById<TextView>(R.id.tv_score).text = "0-0"
            }
            findViewById<TextView>(R.id.textView_round).text = raceSpannableString
        } else if (list!!.sid == 15) {//乒乓球有 好多个总得分
            // Table tennis uses set rows pe 15002–15008 and a total row pe 15001, matched on a
            // different tyg value than the other two sports.
            val nsg = list!!.nsg
            if (nsg != null) {
                var oldLength = 0
                val sb = StringBuilder()
                for (i in nsg.indices) {
                    if (nsg[i].pe == 15002 || nsg[i].pe == 15003 || nsg[i].pe == 15004 || nsg[i].pe == 15005
                        || nsg[i].pe == 15006 || nsg[i].pe == 15007 || nsg[i].pe == 15008
                    ) {
                        oldLength = sb.length
                        sb.append(
                            nsg[i].sc[0].toInt().toString() + "-" + nsg[i].sc[1].toInt().toString()
                        )
                        sb.append(" | ")
                        oldLength = sb.length
                    }
                }
                for (i in nsg.indices) {
                    // The first matching total row ends the search. Its two sides are shown, and
                    // their sum goes in brackets.
                    if (nsg[i].pe == 15001 && nsg[i].getTyg() == "5559") {
                        val score = nsg[i].sc[0].toInt().toString() + "-" + nsg[i].sc[1].toInt().toString()
                        sb.append(LanguageManager.getString(R.string.sport_total_score) + " " + score)
                        sb.append(" [ ").append(nsg[i].sc[0].toInt() + nsg[i].sc[1].toInt()).append(" ]")
                        break
                    }
                }
                if (oldLength == sb.length) {
                    sb.append(LanguageManager.getString(R.string.sport_total_score) + " 0-0")
                    sb.append(" [ 0 ]")
                }
                raceSpannableString = SpannableString(sb.toString())
            } else {
                var allPointsScore =
                    LanguageManager.getString(R.string.sport_total_score) + " 0-0"
                allPointsScore += " [ 0 ]"
                raceSpannableString = SpannableString(allPointsScore)
            }
            val ftMoc = FBSportLeagueMatchBeanFactory.getFTMoc(list!!.nsg)
            if (list!!.ms == 0) {
                if (!TextUtils.isEmpty(ftMoc?.homeScore) && !TextUtils.isEmpty(ftMoc?.awayScore)) {
                    findViewById<TextView>(R.id.tv_score).text = "${ftMoc?.homeScore}-${ftMoc?.awayScore}"
                } else {
                    findViewById<TextView>(R.id.tv_score).text = "0-0"
                }
            } else {
                findViewById<TextView>(R.id.tv_score).text = "0-0"
            }
            findViewById<TextView>(R.id.textView_round).text = raceSpannableString
        }
    }


    /**
     * 时间戳格式化为 MM-dd HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    private fun utcToCst(utc: Long): String {
        // Formats epoch milliseconds as month-day and 24-hour time in the default time zone of
        // SimpleDateFormat, which is the device zone.
        val sdf = SimpleDateFormat("MM-dd HH:mm")
        val date = Date(utc)
        return sdf.format(date)
    }

    private fun initListener() {
        // The bet-record icon, set in onCreate, opens the bet order screen.
        findViewById<ImageView>(R.id.iv).setOnClickListener {
            startActivity(Intent(this@FBMatchResultDetailsActivity, FBBetOrderActivity::class.java))

        }

        //设置顶部下拉选择按钮监听
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            // The parent list is read from the intent on each click, not at creation. The cast
            // requires that the caller supplied the "prantData" extra.
            val itemDataList = intent.getSerializableExtra("prantData") as FBMatchResultParentListBean

            //显示大联盟弹窗
            MatchResultWopupwindow(this@FBMatchResultDetailsActivity,
                itemDataList).also {
                // The popup's mask is shifted down by 90dp, and the popup is shown against the
                // tl_title frame.
                it.setMaskOffsetY(SizeUtils.dp2px(this@FBMatchResultDetailsActivity,90f))
            }.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
        }

    }

    private fun initData() {

    }
}
