/*
 * Gson fills the fields by reflection, hence no setters; a key that is absent from the body leaves
 * its field null.
 */
package com.zalravel.bladdercancer.model;

/**
 * The cloud server's answer: a status ("SUCCESS" when the call worked), a message, and the
 * call's result.
 */
public class StandardResponse<T> {
    private String status;
    private String message;
    private T response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getResponse() {
        return response;
    }
}
