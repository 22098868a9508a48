/*
 * Wraps Android logging behind the one isDebug switch: messages log at error level, exceptions at
 * debug level with a stack trace.
 */
package com.evtaza.chalisa.comman;

import android.util.Log;

public class AppLog {
	
	public static final boolean isDebug = true;

	public static final void Log(String Tag, String string) {
		if (isDebug)
			Log.e(Tag, "" + string);
	}

	public static final void handleException(String Tag, Exception ex) {
		if (isDebug && ex != null) {
			Log.d(Tag, "" + ex.getMessage());
			ex.printStackTrace();
		}
	}
}
