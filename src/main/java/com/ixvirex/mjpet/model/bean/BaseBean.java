/*
 * Holds the status and message shared by server answers. toString prints the bean back as JSON
 * through Gson.
 */
package com.ixvirex.mjpet.model.bean;

import com.google.gson.Gson;

/** A server answer: status 200 means OK. */
public class BaseBean {
    public int status;
    public String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
