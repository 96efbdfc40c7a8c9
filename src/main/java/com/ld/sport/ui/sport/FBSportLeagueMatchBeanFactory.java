package com.ld.sport.ui.sport;

import com.ld.sport.http.bean.fb.FBMatchResultListBean;

import java.util.List;

/**
 * Reads a match's figures from its score groups. A group's period (pe) is sid * 1000 + n: n 1 is
 * the whole match and 2 its first half; each sport numbers its quarters, sets and overtime after
 * them (basketball quarters 3005-3008 and overtime 3009, tennis sets 5002-5006 and so on).
 */
public class FBSportLeagueMatchBeanFactory {

    public static final int PERIOD_MATCH = 1;
    public static final int PERIOD_FIRST_HALF = 2;

    /** Kinds of figure (tyg). */
    public static final String TYG_SCORE = "5555";
    /** Total of games or points, tennis and volleyball. */
    public static final String TYG_TOTAL = "5556";
    public static final String TYG_CORNERS = "5557";
    public static final String TYG_YELLOW_CARDS = "5558";
    /** Total of points, table tennis. */
    public static final String TYG_TOTAL_POINTS = "5559";
    public static final String TYG_RED_CARDS = "5560";

    /**
     * The match's figures per side, as whole numbers; null when there is no score group.
     */
    public static FTMoc getFTMoc(List<FBMatchResultListBean.NsgBean> nsg) {
        if (nsg == null || nsg.isEmpty()) {
            return null;
        }
        FTMoc moc = new FTMoc();
        for (FBMatchResultListBean.NsgBean group : nsg) {
            String tyg = group.getTyg();
            String home = String.valueOf(group.getSc().get(0).intValue());
            String away = String.valueOf(group.getSc().get(1).intValue());
            int period = group.getPe() % 1000;
            if (period == PERIOD_FIRST_HALF && TYG_SCORE.equals(tyg)) {
                moc.hhs = home;
                moc.ahs = away;
            } else if (period == PERIOD_MATCH) {
                if (TYG_SCORE.equals(tyg)) {
                    moc.homeScore = home;
                    moc.awayScore = away;
                } else if (TYG_CORNERS.equals(tyg)) {
                    moc.hcn = home;
                    moc.acn = away;
                } else if (TYG_YELLOW_CARDS.equals(tyg)) {
                    moc.hyc = home;
                    moc.ayc = away;
                } else if (TYG_RED_CARDS.equals(tyg)) {
                    moc.hrc = home;
                    moc.arc = away;
                }
            }
        }
        return moc;
    }

    /** Home and away: score, corners (cn), half-time score (hs), yellow (yc) and red cards (rc). */
    public static class FTMoc {
        public String homeScore;
        public String awayScore;
        public String hcn;
        public String acn;
        public String hhs;
        public String ahs;
        public String hyc;
        public String ayc;
        public String hrc;
        public String arc;
    }
}
