package com.soltavex.icbridge.connection;

import java.io.Serializable;

/**
 * The reply of one API call: HTTP status (0 when no answer came), status message, raw body and
 * the tag of the request.
 */
public class ServiceResponse implements Serializable {

    private int code;
    private String message;
    private String content;
    private Tag tag;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }
}
