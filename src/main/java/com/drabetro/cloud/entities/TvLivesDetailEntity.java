package com.drabetro.cloud.entities;

/**
 * A live channel's programme guide: its programmes and the states a programme row goes through.
 */
public class TvLivesDetailEntity {

    /** What a programme row offers: replay, watch live, reserve; NULL until worked out. */
    public enum TvLivesProgramStatus {
        NULL, ENABLE_LOOK_BACK, DISABLE_LOOK_BACK, BACK_LIVE, LIVE, LIVE_IN, RESERVE, RESERVED
    }

    /** One programme: start and end in seconds, its name, whether it can be replayed or is on air. */
    public static class ContentItem {
        private long starttime;
        private long endtime;
        private String name;
        private boolean replay;
        private boolean playing;
        private TvLivesProgramStatus programStatus = TvLivesProgramStatus.NULL;

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isReplay() {
            return replay;
        }

        public void setReplay(boolean replay) {
            this.replay = replay;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public TvLivesProgramStatus getProgramStatus() {
            return programStatus;
        }

        public void setProgramStatus(TvLivesProgramStatus programStatus) {
            this.programStatus = programStatus;
        }
    }
}
