/*
 * Runs FBMatchResultDetailsActivity under Robolectric on match beans that Gson builds from JSON,
 * then reads its views by id. start puts the match under the "data" extra and, when given, the
 * league under "prantData"; the last two tests follow the started intent into the next screen.
 */
package com.ld.sport.ui.sport.matchresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.FBMatchResultListBean;
import com.ld.sport.http.bean.fb.FBMatchResultParentListBean;
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import razerdp.basepopup.BasePopupInitializer;

@RunWith(RobolectricTestRunner.class)
public class FBMatchResultDetailsActivityTest {

    private static final Gson GSON = new Gson();

    /** A match of sport sid, state ms, with the score groups nsg (JSON). */
    private static String match(int sid, int ms, String home, String nsg) {
        // Gson reads this leniently, so bare names and single quotes parse; the away team is
        // always "Away" and the league is named "League " plus sid.
        return "{id:1,sid:" + sid + ",ms:" + ms + ",bt:1700000000000,lg:{na:'League " + sid + "'},"
                + "ts:[{na:'" + home + "'},{na:'Away'}],nsg:[" + nsg + "]}";
    }

    private static Activity start(String match, String parent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBMatchResultDetailsActivity.class)
                .putExtra("data", GSON.fromJson(match, FBMatchResultListBean.class));
        if (parent != null) {
            intent.putExtra("prantData", GSON.fromJson(parent, FBMatchResultParentListBean.class));
        }
        return Robolectric.buildActivity(FBMatchResultDetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFootballMatch() {
        // Groups are given out of period order, and the rows of the period list keep this order,
        // so row 0 is the corners group.
        Activity activity = start(match(1, 0, "Home", "{pe:1001,tyg:'5557',sc:[5.0,3.0]},{pe:1002,tyg:'5555',sc:[1.0,0.0]},"
                + "{pe:1001,tyg:'5555',sc:[2.0,1.0]},{pe:1001,tyg:'5558',sc:[2.0,0.0]},{pe:1001,tyg:'5560',sc:[0.0,1.0]}"), null);

        assertEquals("League 1", text(activity, R.id.tv_title));
        assertEquals("Home", text(activity, R.id.tv_team_one));
        // Of the two 5555 groups, pe 1001 (1001 % 1000 = 1) is the match score 2-1 and pe 1002 the
        // half-time 1-0.
        assertEquals("2-1", text(activity, R.id.tv_score));
        assertEquals("5-3", text(activity, R.id.tv_corners));
        assertEquals("HT 1-0", text(activity, R.id.tv_half_round_score));
        // Card counts show only when above zero: home yellow 2 shows, away yellow 0 and home red 0
        // are hidden, away red 1 shows.
        assertEquals("2", text(activity, R.id.tv_home_team_number_of_penalty_cards));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_visiting_team_number_of_penalty_cards).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_home_team_number_of_penalty_cards1).getVisibility());
        assertEquals("1", text(activity, R.id.tv_visiting_team_number_of_penalty_cards1));
        // The 64x36 field picture keeps its ratio on the 320px screen, less 50dp.
        assertEquals(270 * 36 / 64, activity.findViewById(R.id.iv_field).getLayoutParams().height);
        RecyclerView periods = activity.findViewById(R.id.recyclerView);
        assertEquals(5, periods.getAdapter().getItemCount());
        assertEquals("1001  5-3", ((TextView) periods.getChildAt(0)).getText().toString());
    }

    @Test
    public void footballMatchNotOverShowsNoScore() {
        // With state 2 rather than 0 the 2-1 group is not taken as a real score: the screen shows
        // 0-0 and hides the corners row.
        Activity activity = start(match(1, 2, "Home", "{pe:1001,tyg:'5555',sc:[2.0,1.0]}"), null);

        assertEquals("0-0", text(activity, R.id.tv_score));
        assertEquals(View.GONE, activity.findViewById(R.id.corners_layout).getVisibility());
    }

    @Test
    public void showsBasketballQuarterAndOvertimeLines() {
        // pe 3001 is the match score 55-46, 3005 and 3006 are quarters and 3009 is overtime, given
        // here in reverse.
        Activity activity = start(match(3, 0, "Home", "{pe:3009,tyg:'5555',sc:[10.0,8.0]},{pe:3006,tyg:'5555',sc:[30.0,18.0]},"
                + "{pe:3005,tyg:'5555',sc:[25.0,20.0]},{pe:3001,tyg:'5555',sc:[55.0,46.0]}"), null);

        assertEquals("55-46", text(activity, R.id.tv_score));
        // Quarters come out in period order, 3005 first; the expected text ends in a space, which
        // assertEquals compares exactly.
        assertEquals("25-20 | 30-18 ", text(activity, R.id.textView_round));
        assertEquals("OT 10-8", text(activity, R.id.tv_ot));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ot).getVisibility());
    }

    @Test
    public void showsSetScoresWithTotal() {
        // Two groups share pe 5001: kind 5555 gives the sets won, 2-0, and kind 5556 the game
        // total 12-7, whose sum 19 ends the round text.
        Activity tennis = start(match(5, 0, "Home", "{pe:5003,tyg:'5555',sc:[6.0,3.0]},{pe:5001,tyg:'5556',sc:[12.0,7.0]},"
                + "{pe:5002,tyg:'5555',sc:[6.0,4.0]},{pe:5001,tyg:'5555',sc:[2.0,0.0]}"), null);
        assertEquals("2-0", text(tennis, R.id.tv_score));
        assertEquals("6-4 | 6-3 | Total 12-7 [ 19 ]", text(tennis, R.id.textView_round));

        // Table tennis reads its total from kind 5559, so this 5556 group is ignored and the total
        // shows 0-0 with sum 0.
        Activity tableTennis = start(match(15, 0, "Home", "{pe:15002,tyg:'5555',sc:[11.0,9.0]},{pe:15001,tyg:'5556',sc:[1.0,0.0]}"), null);
        assertEquals("11-9 | Total 0-0 [ 0 ]", text(tableTennis, R.id.textView_round));
    }

    @Test
    public void betRecordIconOpensBetOrder() {
        Activity activity = start(match(13, 0, "Home", ""), null);

        activity.findViewById(R.id.iv).performClick();

        // Robolectric records the started intent instead of launching it, so the test builds the
        // next screen from that intent itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FBBetOrderActivity.class.getName(), next.getComponent().getClassName());
        Activity betOrder = Robolectric.buildActivity(FBBetOrderActivity.class, next).setup().get();
        assertEquals("Bet record", text(betOrder, R.id.tv_title));
    }

    @Test
    public void titleOpensLeaguePopupAndShowsPickedMatch() {
        // Sets up the popup library's initializer provider before the title click builds a
        // BasePopupWindow.
        Robolectric.setupContentProvider(BasePopupInitializer.class);
        String first = match(1, 0, "First", "");
        String second = match(1, 0, "Second", "{pe:1001,tyg:'5555',sc:[3.0,3.0]}");
        Activity activity = start(first, "{list:[" + first + "," + second + "]}");

        activity.findViewById(R.id.tv_title).performClick();
        // Idles the main looper so that work posted by the click runs before the popup is read.
        shadowOf(activity.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView matches = popup.getContentView().findViewById(R.id.lv_matches);
        assertEquals(2, matches.getAdapter().getCount());
        assertEquals("Second - Away", matches.getAdapter().getItem(1));

        // Clicks row 1, the second match; its listener opens that match's screen and finishes this
        // one.
        matches.performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity picked = Robolectric.buildActivity(FBMatchResultDetailsActivity.class, next).setup().get();
        assertEquals("Second", text(picked, R.id.tv_team_one));
        assertEquals("3-3", text(picked, R.id.tv_score));
    }
}
