/*
 * Serializable holder for one playback request. It carries the title, season and episode IDs, a
 * display title, a start position and two candidate play URLs, and can also carry a
 * vid-and-credential pair in the nested AuthPlayData. It holds only getters and setters, with no
 * checks or logic.
 */
package com.belrafen.base.player.entity;

import java.io.Serializable;

/**
 * 播放数据源：影片、季、集的 ID，起播位置和播放地址（或 vid 与播放凭证）
 */
public class DataSource implements Serializable {
    /**
     * The three IDs start as empty strings, while title, both URLs and authPlayData start null and
     * startPos starts at 0, so callers must null-check those fields but not the IDs.
     */
    private String sid = "";
    private String seasonId = "";
    private String episodeId = "";
    private String title;
    private int startPos;
    private String playUrlFromP2p;
    private String playUrlFromService;
    private AuthPlayData authPlayData;

    public String getSid() { return sid; }

    public void setSid(String sid) { this.sid = sid; }

    public String getSeasonId() { return seasonId; }

    public void setSeasonId(String seasonId) { this.seasonId = seasonId; }

    public String getEpisodeId() { return episodeId; }

    public void setEpisodeId(String episodeId) { this.episodeId = episodeId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getStartPos() { return startPos; }

    public void setStartPos(int startPos) { this.startPos = startPos; }

    public String getPlayUrlFromP2p() { return playUrlFromP2p; }

    public void setPlayUrlFromP2p(String playUrlFromP2p) { this.playUrlFromP2p = playUrlFromP2p; }

    public String getPlayUrlFromService() { return playUrlFromService; }

    public void setPlayUrlFromService(String playUrlFromService) { this.playUrlFromService = playUrlFromService; }

    public AuthPlayData getAuthPlayData() { return authPlayData; }

    public void setAuthPlayData(AuthPlayData authPlayData) { this.authPlayData = authPlayData; }

    /** 点播 vid 与播放凭证 */
    public static class AuthPlayData implements Serializable {
        /**
         * AuthPlayData also implements Serializable and holds only strings, so a DataSource that
         * carries one can be serialized as a whole. All three strings start null.
         */
        private String vid;
        private String auth;
        private String region;

        public String getVid() { return vid; }

        public void setVid(String vid) { this.vid = vid; }

        public String getAuth() { return auth; }

        public void setAuth(String auth) { this.auth = auth; }

        public String getRegion() { return region; }

        public void setRegion(String region) { this.region = region; }
    }
}
