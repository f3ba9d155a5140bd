/*
 * Shows one image in a zoomable scroll view. create reads only the image's dimensions, sets the
 * scroll view's minimum scale so the image width fits the screen width, then decodes the full
 * bitmap on a background task and fades it in. Most IPage callbacks here have empty bodies, and
 * getPage returns null.
 */
package pl.quaderex.publisher.zooming;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import pl.embuk.vidart.R;
import pl.quaderex.publisher.SettingsManager;
import pl.quaderex.publisher.main.QuadeRexApp;
import pl.quaderex.publisher.ui.util.ImageReloader;
import pl.quaderex.publisher.util.ElementStatus;
import pl.quaderex.publisher.zooming.pages.IPage;
import pl.quaderex.publisher.zooming.widget.ZoomScrollView;

public class ZoomScrollPage implements IPage {

	private ImageView mImage;
	private ZoomScrollView mScrollView;
	private Bundle mState = new Bundle();
	private int mWidth;
	private int mHeight;
	private int mMarginTop;
	private int mMarginLeft;

	@Override
	public View create(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.zoom_page,
				null);
		
		mScrollView = view
				.findViewById(R.id.zsv_zoom_scroll_view);

		mImage = new ImageView(context);		
		// The image stays hidden until onPostExecute has a bitmap to show.
		mImage.setVisibility(View.GONE);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
		// no pixels. If decoding fails, these are -1, and loadConfig then returns early.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(
				"/storage/emulated/0/embuk/47/270/521/676/49545", options);

		mWidth = options.outWidth;
		mHeight = options.outHeight;
		
		loadConfig();
		setBitmap();
		mImage.setPadding(0, 350, 0, 0);
		mScrollView.addView(mImage, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));


		// This second call runs after the image view has been added to the scroll view.
		loadConfig();
		return view;
	}

	private void loadConfig() {
		// The guard keeps getViewScale from dividing by a zero or negative width.
		if (mWidth < 1)
			return;		
		
		if (mScrollView != null) {
			mScrollView.setMinScale(getViewScale(), 0, 0);
		}
		Log.d("", "new min scale " + getViewScale());
		if (mScrollView != null)
			mScrollView.invalidate();
	}
	
	
	
	private void setBitmap(){
		
		// Decoding runs off the UI thread, and onPostExecute runs on it. The null check covers
		// destroy having run before the decode finishes.
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void,Void,Bitmap>(){

			@Override
			protected Bitmap doInBackground(Void... params) {
				return BitmapFactory.decodeFile(
						"/storage/emulated/0/embuk/47/270/521/676/49545");
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (mImage == null)
					return;
				mImage.setImageBitmap(bitmap);
				
				final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
				fadeIn.setInterpolator(new DecelerateInterpolator());
				fadeIn.setDuration(800);
				mImage.startAnimation(fadeIn);
				mImage.setVisibility(View.VISIBLE);
				
			}
			
		};
		
		task.execute();
		
	}

	/**
	 * The screen sides are swapped so that width is the longer side in landscape and the shorter
	 * side in portrait. The scale is screen width over image width. For example, a 1080x1920
	 * portrait screen and a 1500x2000 image give scale 0.72 and scaled height 1440, so mMarginTop
	 * is (1920-1440)/2 = 240.
	 */
	private float getViewScale() {

		int width = SettingsManager.getInstance(QuadeRexApp.getContext())
				.getScreenSize(true);
		int height = SettingsManager.getInstance(QuadeRexApp.getContext())
				.getScreenSize(false);

		if (QuadeRexApp.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (width < height) {
				int temp = width;
				width = height;
				height = temp;
			}
		} else {
			if (width > height) {
				int temp = width;
				width = height;
				height = temp;
			}
		}

		float scale = (float) width / mWidth;
		float scaledHeight = mHeight * scale;
		float scaledWidth = mWidth * scale;

		if (height > scaledHeight) {
			mMarginTop = (int) ((height - scaledHeight) / 2);
		}
		if (width > scaledWidth)
			mMarginLeft = (int) ((width - scaledWidth) / 2);

		// The compound assignment casts the float product back to int, truncating it. For example,
		// 240 becomes 553.
		mMarginTop *= 2.3076f;
		mMarginLeft *= 2.3076f;
		
		return scale;

	}

	@Override
	public void init(View v) {

	}

	@Override
	public Bundle release() {
		return mState;
	}

	/**
	 * Clears the bitmap and child views, and sets mState to null, so release and getState return
	 * null afterwards.
	 */
	@Override
	public void destroy() {
		if (mImage != null) {
			mImage.setImageBitmap(null);
			mImage = null;
		}
		if (mScrollView != null) {
			mScrollView.removeAllViewsInLayout();
			mScrollView = null;
		}
		mState = null;
	}

	@Override
	public Bundle getState() {
		return mState;
	}

	@Override
	public void setImageByPack(IBitmapPack p) {

	}

	@Override
	public void reloadConfig() {
		loadConfig();
	}

	@Override
	public void setCurrentItem(int pageFromPager) {
	}

	@Override
	public void setStatusForElements(ElementStatus status) {
	}

	@Override
	public void refresh(ImageReloader imageReloader) {

	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public IPage getPage() {
		return null;
	}

}
