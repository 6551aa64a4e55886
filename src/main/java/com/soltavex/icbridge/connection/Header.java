/*
 * Builds the header maps sent with each API request: a JSON variant and an upload variant that
 * differ only in Content-Type.
 */
package com.soltavex.icbridge.connection;

import android.content.Context;

import com.soltavex.icbridge.preference.PreferenceHelper;

import java.util.HashMap;

public class Header {

    public static HashMap<String, String> get(Context context) {
        final HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("X-Platform", "Android");
        header.put("X-Platform-Version", "2");
        // System.getProperty returns null when the property is unset, and HashMap stores a null
        // value as is.
        header.put("User-Agent", System.getProperty("http.agent"));
        // Authorization is added only when a token is stored, as "Bearer " plus the token; for
        // example, token abc gives Bearer abc. The token is read twice.
        if (PreferenceHelper.getToken(context) != null) {
            header.put(
                    "Authorization",
                    "Bearer " + PreferenceHelper.getToken(context)
            );
        }

        return header;
    }

    public static HashMap<String, String> getForUpload(Context context) {
        final HashMap<String, String> header = new HashMap<>();
        // image/jpeg matches the content type ApiService sets on a PATCH file body.
        header.put("Content-Type", "image/jpeg");
        header.put("X-Platform", "Android");
        header.put("X-Platform-Version", "2");
        header.put("User-Agent", System.getProperty("http.agent"));
        if (PreferenceHelper.getToken(context) != null) {
            header.put(
                    "Authorization",
                    "Bearer " + PreferenceHelper.getToken(context)
            );
        }

        return header;
    }
}
