/*
 * Writes each request and response to Logcat at info level between banner lines. The Authorization
 * header and sensitive JSON string values are replaced by <hidden>.
 */
package com.soltavex.icbridge.connection;

import android.util.Log;

public class Logger {
    /** A password or token field of a JSON body, kept out of the log like the bearer token. */
    private static final String SECRET = "(\"\\w*(?:password|token)\\w*\"\\s*:\\s*)\"(?:[^\"\\\\]|\\\\.)*\"";

    public static void request(ServiceRequest serviceRequest) {
        Log.i(":", "********************* Api Request *********************");
        Log.i("Url", serviceRequest.getHost() + serviceRequest.getPath());
        Log.i("Method", String.valueOf(serviceRequest.getMethod()));
        Log.i("Tag", String.valueOf(serviceRequest.getTag()));
        Log.i("Path", serviceRequest.getPath());

        if (serviceRequest.getQueryParameter() != null) {
            String parameter = "";
            // Each query entry becomes key:value on its own line.
            for (String key : serviceRequest.getQueryParameter().keySet()) {
                parameter += key + ":" + serviceRequest.getQueryParameter().get(key) + "\n";
            }

            Log.i("Query Parameter", parameter);
        }

        if (serviceRequest.getBodyParameter() != null) {
            // SECRET matches a quoted key containing lowercase password or token, then its colon
            // and a quoted string value with escapes, and keeps the key through $1. For example,
            // {"new_password":"a\"b"} is logged as {"new_password":"<hidden>"}. Matching is
            // case-sensitive, and numeric values are not matched.
            Log.i("Body Parameter", serviceRequest.getBodyParameter().replaceAll(SECRET, "$1\"<hidden>\""));
        }

        if (serviceRequest.getFile() != null) {
            Log.i("Body File", serviceRequest.getFile().getAbsolutePath());
        }

        if (serviceRequest.getFiles() != null) {
            String files = "";
            for (String key : serviceRequest.getFiles().keySet()) {
                // Multipart files log only their names, while the single body file above logs its
                // full path.
                files += key + ":" + serviceRequest.getFiles().get(key).getName() + "\n";
            }

            Log.i("Multipart File", files);
        }

        if (serviceRequest.getHeaders() != null) {
            String headers = "";

            for (String key : serviceRequest.getHeaders().keySet()) {
                // Keep the bearer token out of the log
                headers += key + ":" + ("Authorization".equalsIgnoreCase(key)
                        ? "<hidden>" : serviceRequest.getHeaders().get(key)) + "\n";
            }

            Log.i("Header", headers);
        }

        Log.i(":", "*******************************************************");
    }

    public static void response(ServiceResponse serviceResponse) {
        Log.i(":", "==================== Api Response ====================");
        // Concatenating with an empty string turns each value, null included, into text.
        Log.i("Tag", "" + serviceResponse.getTag());
        Log.i("Code", "" + serviceResponse.getCode());
        Log.i("Message", "" + serviceResponse.getMessage());
        if (serviceResponse.getContent() != null) {
            // Response bodies and error bodies are masked by the same pattern.
            Log.i("Content", serviceResponse.getContent().replaceAll(SECRET, "$1\"<hidden>\""));
        }
        Log.i(":", "======================================================");
    }

}
