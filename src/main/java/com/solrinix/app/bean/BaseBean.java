package com.solrinix.app.bean;

import java.io.Serializable;

/**
 * The part every server reply shares: state 1 on success, and a message to show.
 */
public class BaseBean implements Serializable {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
