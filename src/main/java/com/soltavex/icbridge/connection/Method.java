/*
 * HTTP verbs that ApiService switches on to pick a request builder.
 */
package com.soltavex.icbridge.connection;

import java.io.Serializable;

public enum Method implements Serializable {
    GET,
    POST,
    PATCH,
    PUT,
    DELETE
}
