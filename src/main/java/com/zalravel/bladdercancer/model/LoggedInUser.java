/*
 * A plain holder that SessionManager.saveUserSession reads field by field into SharedPreferences;
 * it has no logic, and any field left unset stays null.
 */
package com.zalravel.bladdercancer.model;

/**
 * The user that a successful login saves in the session.
 */
public class LoggedInUser {
    private String appID;
    private String appVersion;
    /**
     * Together with password, this makes the session's Basic token.
     */
    private String emailId;
    private String password;
    /**
     * SessionManager stores it but has no getter for it.
     */
    private String displayName;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
