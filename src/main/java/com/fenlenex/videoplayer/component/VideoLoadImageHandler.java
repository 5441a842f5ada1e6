/*
 * Each call starts its own background task, which downloads the video's default thumbnail and
 * decodes it into a bitmap. Back on the main thread, the task sets that bitmap on the given view.
 * A failed read leaves the view's current image as it is.
 */
package com.fenlenex.videoplayer.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.google.api.services.youtube.model.Video;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a video's default thumbnail in the background and sets it on an ImageView.
 */
public class VideoLoadImageHandler {
	public static final String LOAD_IMAGE_TAG = "VideoLoadImageHandler";

	public void startLoadImage(final Video video, final ImageView imageView) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try (InputStream in = new URL(video.getSnippet().getThumbnails().getDefault().getUrl()).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					Log.e(LOAD_IMAGE_TAG, "Load thumbnail failed: " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Null comes from a failed read, and also from BitmapFactory when the bytes are
				// not an image. In both cases the view keeps its old picture.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
