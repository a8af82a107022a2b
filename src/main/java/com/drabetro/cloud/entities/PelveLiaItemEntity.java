package com.drabetro.cloud.entities;

/**
 * A live TV or radio channel as its player shows it: play_control 1 means the broadcaster may
 * switch its stream (the control url), and playBack that a recorded programme plays instead.
 */
public class PelveLiaItemEntity {

    private int id;
    private int play_control;
    private boolean playBack;
    private String control_url;
    private boolean controled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlay_control() {
        return play_control;
    }

    public void setPlay_control(int play_control) {
        this.play_control = play_control;
    }

    public boolean isPlayBack() {
        return playBack;
    }

    public void setPlayBack(boolean playBack) {
        this.playBack = playBack;
    }

    public String getControl_url() {
        return control_url;
    }

    public void setControl_url(String control_url) {
        this.control_url = control_url;
    }

    public boolean isControled() {
        return controled;
    }

    public void setControled(boolean controled) {
        this.controled = controled;
    }
}
