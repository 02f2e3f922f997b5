/*
 * Retrofit's Gson converter uses the field names as JSON keys, so renaming a field changes what
 * the server receives; DatabaseHelperScores copies each field into its own column and turns only
 * the answer list into JSON.
 */
package com.zalravel.bladdercancer.model;

import java.util.List;

/**
 * One submitted assessment: its score and answers, sent to the cloud server and stored locally.
 * Flag 1 marks an uploaded score, flag 0 one saved offline.
 */
public class ScoresModel {
    private String scoreId;
    private String dateTime;
    private String appId;
    private String appVersion;
    /**
     * A string, not a number, so the JSON carries it quoted, as in "score":"4".
     */
    private String score;
    private String email;
    /**
     * An int, so it defaults to 0, and a model stored without setting it counts as offline.
     */
    private int flag;
    /**
     * When null, Gson leaves the key out of the upload, and DatabaseHelperScores stores the text
     * null.
     */
    private List<QuestionAnswers> questionAnswers;

    public String getScoreId() {
        return scoreId;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<QuestionAnswers> getQuestionAnswers() {
        return questionAnswers;
    }

    public void setQuestionAnswers(List<QuestionAnswers> questionAnswers) {
        this.questionAnswers = questionAnswers;
    }
}
