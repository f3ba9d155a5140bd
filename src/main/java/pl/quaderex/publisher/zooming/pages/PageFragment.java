/*
 * Lets an IPage live in a FragmentManager. The Fragment lifecycle reaches the wrapped page only
 * through onCreateView, and every IPage call is forwarded unchanged. PagerAdapter adds these
 * fragments to the pager, and getPage exposes the wrapped page so that callers can reach a
 * VerticalPager and its rows.
 */
package pl.quaderex.publisher.zooming.pages;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.quaderex.publisher.ui.util.ImageReloader;
import pl.quaderex.publisher.util.ElementStatus;
import pl.quaderex.publisher.zooming.IBitmapPack;

/** A Fragment showing the page that it wraps and passing each call on to it. */
public class PageFragment extends Fragment implements IPage {

	private final IPage mPage;

	public PageFragment(IPage page) {
		mPage = page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		// The view comes entirely from the wrapped page, built against the activity.
		// Fragment.getView later returns this view, and PagerAdapter.isViewFromObject compares
		// against it.
		return create(getActivity());
	}

	@Override
	public View create(Context context) {
		return mPage.create(context);
	}

	@Override
	public void init(View v) {
		mPage.init(v);
	}

	@Override
	public Bundle release() {
		return mPage.release();
	}

	@Override
	public void destroy() {
		mPage.destroy();
	}

	@Override
	public Bundle getState() {
		return mPage.getState();
	}

	@Override
	public void setImageByPack(IBitmapPack p) {
		mPage.setImageByPack(p);
	}

	@Override
	public void reloadConfig() {
		mPage.reloadConfig();
	}

	@Override
	public void setCurrentItem(int pageFromPager) {
		mPage.setCurrentItem(pageFromPager);
	}

	@Override
	public void setStatusForElements(ElementStatus status) {
		mPage.setStatusForElements(status);
	}

	@Override
	public void refresh(ImageReloader imageReloader) {
		mPage.refresh(imageReloader);
	}

	@Override
	public void resume() {
		mPage.resume();
	}

	@Override
	public void pause() {
		mPage.pause();
	}

	@Override
	public IPage getPage() {
		// Returns the wrapped page rather than this fragment, so callers reach, for example, a
		// VerticalPager and its current row.
		return mPage;
	}
}
