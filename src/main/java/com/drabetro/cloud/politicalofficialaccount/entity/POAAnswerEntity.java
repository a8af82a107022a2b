/*
 * Four display strings for one answer, all read by POAAnswerView.bindData; the avatar is read only
 * while that view shows avatars.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

/**
 * An answer of a government account to a question: who answered, the answer and when.
 */
public class POAAnswerEntity {

    private String accountName;
    private String avatar;
    private String answer;
    /**
     * Shown exactly as given; neither this class nor POAAnswerView formats it.
     */
    private String answertimeStr;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswertimeStr() {
        return answertimeStr;
    }

    public void setAnswertimeStr(String answertimeStr) {
        this.answertimeStr = answertimeStr;
    }
}
