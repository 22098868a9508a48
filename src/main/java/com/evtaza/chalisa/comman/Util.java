/*
 * Static helpers for the app: a network check, a full-screen image dialog that closes on tap, and
 * a stream copy used by the database setup, the web calls and the wallpaper download.
 */
package com.evtaza.chalisa.comman;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.evtaza.chalisa.KetanApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, and that case counts
		// as offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True for text that is neither null nor empty.
	 */
	public static boolean isNotEmpaty(String text) {
		return text != null && text.length() > 0;
	}

	/**
	 * Shows the image full screen in a dialog, filled by the app's image loader. Back or a tap
	 * closes it.
	 */
	public static void displayImage2(Context context, String url) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView imageView = new ImageView(context);
		KetanApplication application = (KetanApplication) context.getApplicationContext();
		// The loader fills the view asynchronously, so the dialog may show before the image
		// arrives.
		application.getmLoader().displayImage(url, imageView, application.getImageOptions());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(imageView);
		dialog.show();
	}

	/**
	 * Copies the stream to the end, then closes both.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int length;
		// read returns -1 at end of stream, which ends the loop. Each chunk of up to 4096 bytes is
		// written as it is read.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		// Both streams are closed only after a complete copy, so callers must not reuse them.
		out.close();
		in.close();
	}
}
