/*
 * Holds a score and a creation time as strings; the score can be set but not read back through
 * this class.
 */
package com.zalravel.bladdercancer.model;

/**
 * The local user with the last score computed for them.
 */
public class User {
    private String score;
    private String createdAt;

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
