/*
 * Loads each image named in Html-parsed text in the background and sizes it for one TextView.
 * getDrawable hands Html an empty URLDrawable at once. When Universal Image Loader finishes, the
 * listener scales the bitmap with zoomBitmap, stores it in that same drawable and sets its bounds,
 * then makes the TextView lay out again so the image appears.
 */
package io.dcloud.H514D19D6.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class URLImageParser implements Html.ImageGetter {
	TextView mTextView;
	/**
	 * Sizing mode: 0 keeps the image's own size, -1 fills widthPixels and keeps the aspect ratio,
	 * and any other value forces a square of mWith by mWith.
	 */
	int mWith = 0;
	/**
	 * Read only in the -1 mode, as the target width in pixels.
	 */
	int widthPixels = 0;

	public URLImageParser(TextView t) {
		this.mTextView = t;
	}

	public URLImageParser(TextView t, int width) {
		this.mTextView = t;
		this.mWith = width;
	}

	public URLImageParser(TextView t, int width, int widthPixels) {
		this.mTextView = t;
		this.mWith = width;
		this.widthPixels = widthPixels;
	}

	public Drawable getDrawable(String source) {
		final URLDrawable urlDrawable = new URLDrawable();
		ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				int with = 0;
				int height = 0;
				if(mWith != 0){
					if(mWith == -1){
						// Gain relative to the original width, e.g. widthPixels 1080 and a 540x300
						// image give Multiple 1.0, so height is 300+300=600 and the result is
						// 1080x600.
						float Multiple = (widthPixels-loadedImage.getWidth())/(float)loadedImage.getWidth();
						height = loadedImage.getHeight()+(int)(loadedImage.getHeight() * Multiple);
						with = widthPixels;
						urlDrawable.bitmap = zoomBitmap(loadedImage,with,height);
						urlDrawable.setBounds(0,0,with,height);
					}else {
						urlDrawable.bitmap = zoomBitmap(loadedImage, mWith, mWith);
						urlDrawable.setBounds(0, 0, mWith, mWith);
					}
				}else {
					urlDrawable.bitmap = zoomBitmap(loadedImage,loadedImage.getWidth(),loadedImage.getHeight());
					urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
				}
				mTextView.invalidate();
				// Setting the same text again makes the TextView measure its image spans again
				// with the new bounds, while invalidate alone only redraws.
				mTextView.setText(mTextView.getText());
			}
		});
		return urlDrawable;
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		if(bitmap == null){
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbmp;
	}

	class URLDrawable extends BitmapDrawable {
		protected Bitmap bitmap;

		@Override
		public void draw(Canvas canvas) {
			// Until loading completes the bitmap is null and the bounds are empty, so the image
			// takes no space and nothing is drawn.
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}
}
