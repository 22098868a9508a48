/*
 * Sends a JSON body to the web service over HttpURLConnection and reads the whole reply as a UTF-8
 * string. Every failure comes back as null.
 */
package com.evtaza.chalisa.webservice;

import com.evtaza.chalisa.comman.AppLog;
import com.evtaza.chalisa.comman.Util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to the web service; run them off the main thread.
 */
public class WebserviceUtil {

	/**
	 * Posts the JSON body to the url and returns the response body, or null when the call fails.
	 */
	public String postMethod(String json, String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			// The body is written as UTF-8 below, matching the charset declared in this header.
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// A reply other than 200 gives null without its body being read, so callers cannot
			// tell it apart from a network error.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Util.copy reads the connection's stream to the end and closes it.
			Util.copy(connection.getInputStream(), body);
			return body.toString("UTF-8");
		} catch (Exception e) {
			AppLog.handleException("postMethod", e);
			return null;
		}
	}
}
