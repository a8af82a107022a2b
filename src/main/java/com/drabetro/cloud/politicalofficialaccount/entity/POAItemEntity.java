/*
 * Holds a question's display fields, which POAQuestionView.bindData copies into its views. It also
 * keeps a list of POAAnswerEntity answers, which this class only stores.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.util.List;

/**
 * A question to a government account: the asker, the question, when it was asked, whether it
 * has pictures, and its answers.
 */
public class POAItemEntity {

    private String memberAvatar;
    private String nickname;
    private String question;
    private String createdStr;
    /**
     * Drives POAQuestionView's picture hint: true shows the hint and false hides it with GONE.
     */
    private boolean hasQuestionThumbs;
    /**
     * One question can carry several answers. The list is null until set.
     */
    private List<POAAnswerEntity> answers;

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public void setCreatedStr(String createdStr) {
        this.createdStr = createdStr;
    }

    public boolean isHasQuestionThumbs() {
        return hasQuestionThumbs;
    }

    public void setHasQuestionThumbs(boolean hasQuestionThumbs) {
        this.hasQuestionThumbs = hasQuestionThumbs;
    }

    public List<POAAnswerEntity> getAnswers() {
        return answers;
    }

    public void setAnswers(List<POAAnswerEntity> answers) {
        this.answers = answers;
    }
}
