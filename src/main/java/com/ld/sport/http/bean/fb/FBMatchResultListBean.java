package com.ld.sport.http.bean.fb;

import java.io.Serializable;
import java.util.List;

/**
 * 比赛赛果: one match of the result list.
 */
public class FBMatchResultListBean implements Serializable {

    private long id;
    /** Sport: 1 football, 3 basketball, 5 tennis, 13 volleyball, 15 table tennis. */
    private int sid;
    /** Match state: 0 when the match is over and its score is real. */
    private int ms;
    /** Start time, in milliseconds. */
    private long bt;
    private LgBean lg;
    /** Home team, then visiting team. */
    private List<TsBean> ts;
    /** Score groups. */
    private List<NsgBean> nsg;

    public long getId() {
        return id;
    }

    public int getSid() {
        return sid;
    }

    public int getMs() {
        return ms;
    }

    public long getBt() {
        return bt;
    }

    public LgBean getLg() {
        return lg;
    }

    public List<TsBean> getTs() {
        return ts;
    }

    public List<NsgBean> getNsg() {
        return nsg;
    }

    /** League. */
    public static class LgBean implements Serializable {

        private String na;

        public String getNa() {
            return na;
        }
    }

    /** Team: logo URL and name. */
    public static class TsBean implements Serializable {

        private String lurl;
        private String na;

        public String getLurl() {
            return lurl;
        }

        public String getNa() {
            return na;
        }
    }

    /**
     * Score group: a period (pe), the kind of figure it counts (tyg) and its home and away values
     * (sc), codes as in FBSportLeagueMatchBeanFactory.
     */
    public static class NsgBean implements Serializable {

        private int pe;
        private String tyg;
        private List<Double> sc;

        public int getPe() {
            return pe;
        }

        public String getTyg() {
            return tyg;
        }

        public List<Double> getSc() {
            return sc;
        }
    }
}
