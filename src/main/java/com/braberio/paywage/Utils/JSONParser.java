/*
 * Sends one HTTP request with the given url-encoded parameters and returns the whole response body
 * parsed as a JSON object. On a connection, I/O or parsing failure it logs the error and returns
 * null, and it always disconnects the connection before returning.
 */
package com.braberio.paywage.Utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends url-encoded params by GET or POST and parses the answer as a JSON object; null when the
 * request or the parsing fails.
 */
public class JSONParser {

    private final Context context;

    public JSONParser(Context context) {
        this.context = context;
    }

    /**
     * Any method string other than "POST", in any letter case, is sent as GET.
     */
    public JSONObject makeHttpRequest(String url, String method, String params) {
        HttpURLConnection connection = null;
        try {
            boolean post = method.equalsIgnoreCase("POST");
            // For GET the parameters are appended as the query string, and an empty params string
            // leaves the url as it is; for POST the url is used bare and the parameters go in the
            // body.
            connection = (HttpURLConnection) new URL(post || params.isEmpty() ? url : url + "?" + params).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips the line breaks, so each line gets '\n' again before the text is
                // parsed.
                answer.append(line).append('\n');
            }
            reader.close();
            // An empty or non-JSON body throws JSONException here, which ends in the null return
            // below.
            return new JSONObject(answer.toString());
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "request to " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
