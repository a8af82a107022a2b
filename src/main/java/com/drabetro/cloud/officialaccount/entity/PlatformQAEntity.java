/*
 * Holds one question-and-answer record as plain fields. It covers the asking member (id, avatar,
 * nickname), the question with its display time and picture flag, the account asked (id, name,
 * avatar), and the answer with its own display time and picture flag. PlatformQaDetailActivity
 * requests one by id and hands it to PlatformQaAdapter inside a one-element list.
 */
package com.drabetro.cloud.officialaccount.entity;

/**
 * A member's question to an official account, and the account's answer.
 */
public class PlatformQAEntity {

    /**
     * The record's id. The detail screen requests a single record by its "faqid" extra.
     */
    private String faqid;
    private String memberId;
    private String memberAvatar;
    private String nickname;
    private String question;
    /**
     * createdStr and answertimeStr are kept as text ready to show; this class never parses or
     * formats them.
     */
    private String createdStr;
    private boolean hasQuestionThumbs;
    private String accountId;
    private String account_name;
    private String avatar;
    private String type;
    /**
     * type and is_verify are strings, not numbers or booleans, so any check on them has to compare
     * text.
     */
    private String is_verify;
    private String answer;
    private String answertimeStr;
    /**
     * The flag for pictures attached to the answer, the counterpart of hasQuestionThumbs.
     */
    private boolean hasAnswernThumbs;
    /**
     * Defaults to false. When it is false, answer and answertimeStr are null unless something has
     * set them.
     */
    private boolean hasAnswer;

    public String getFaqid() {
        return faqid;
    }

    public void setFaqid(String faqid) {
        this.faqid = faqid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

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

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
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

    public boolean isHasAnswernThumbs() {
        return hasAnswernThumbs;
    }

    public void setHasAnswernThumbs(boolean hasAnswernThumbs) {
        this.hasAnswernThumbs = hasAnswernThumbs;
    }

    public boolean isHasAnswer() {
        return hasAnswer;
    }

    public void setHasAnswer(boolean hasAnswer) {
        this.hasAnswer = hasAnswer;
    }
}
