/*
 * Gson turns these fields into the questionId and answer keys of the JSON kept in the scores table
 * and sent with a score.
 */
package com.zalravel.bladdercancer.model;

/**
 * One question's id and the text of the option chosen for it.
 */
public class QuestionAnswers {
    private int questionId;
    private String answer;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
