/*
 * In the login request Gson sends the fields under the keys email and password; the names in the
 * server's answer fill firstName and lastName.
 */
package com.zalravel.bladdercancer.model;

/**
 * A user as the cloud server sees it: the login request, and the user in its answer.
 */
public class UserModel {
    /**
     * Has a setter but no getter, so only the request side uses it.
     */
    private String appId;
    private String email;
    private String password;
    private String firstName;
    private String lastName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
