/*
 * Stacks one position's rows in a ListView, one ZoomScrollPage per row, and tracks the row in view
 * in mRaw. mRaw is set when a scroll comes to rest, by setCurrentItem, or by scrollRaw. It picks
 * the page that getPage, release, getState and setStatusForElements act on, while init, destroy,
 * refresh, reloadConfig, resume and pause reach every row. mList exists only between create and
 * destroy, and outside that span setCurrentItem only records the row.
 */
package pl.quaderex.publisher.zooming.pages.vertcial;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.quaderex.publisher.objects.Linker;
import pl.quaderex.publisher.ui.util.ImageReloader;
import pl.quaderex.publisher.util.ElementStatus;
import pl.quaderex.publisher.zooming.IBitmapPack;
import pl.quaderex.publisher.zooming.ZoomScrollPage;
import pl.quaderex.publisher.zooming.pages.IMultiPage;
import pl.quaderex.publisher.zooming.pages.IPage;

/** The pages of one position, one under another, one screen high each. */
public class VerticalPager implements IPage {

	/**
	 * One IPage per row, fixed at construction; the tests read and replace entries here.
	 */
	private final List<IPage> mPages = new ArrayList<IPage>();
	/**
	 * Each row's view, built once per create call and returned again on later getView calls for
	 * that row.
	 */
	private View[] mViews;
	private ListView mList;
	/**
	 * Index of the current row; getPage needs it to be within 0 to count - 1.
	 */
	private int mRaw;

	public VerticalPager(IMultiPage onListOfPageChanged, int count, int position) {
		// count sets how many rows this position has.
		for (int i = 0; i < count; i++)
			mPages.add(new ZoomScrollPage());
	}

	@Override
	public View create(final Context context) {
		// A new create discards the old views, so each row's page builds a fresh view for the new
		// list.
		mViews = new View[mPages.size()];
		mList = new ListView(context);
		mList.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public Object getItem(int i) {
				return mPages.get(i);
			}

			@Override
			public long getItemId(int i) {
				return i;
			}

			@Override
			public int getItemViewType(int i) {
				// Rows with this type are never recycled by the ListView, so row i's cached view
				// is never handed to another row as convertView.
				return IGNORE_ITEM_VIEW_TYPE;
			}

			@Override
			public View getView(int i, View convertView, ViewGroup parent) {
				// Each row's page creates its view only on the first request after create.
				if (mViews[i] == null)
					mViews[i] = mPages.get(i).create(context);
				// A row whose image is still hidden would be 0 px high.
				mViews[i].setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, parent.getHeight()));
				return mViews[i];
			}
		});
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				// Only a resting scroll updates mRaw, so during a fling mRaw keeps the row where
				// the scroll began. The first visible row counts as current even if only its
				// bottom part shows.
				if (state == SCROLL_STATE_IDLE)
					mRaw = view.getFirstVisiblePosition();
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
		// Restores the remembered row when the list is rebuilt; for example, after
		// setCurrentItem(2) and then create, the new list opens at row 2.
		mList.setSelection(mRaw);
		return mList;
	}

	@Override
	public void init(View v) {
		// Every row is given the same view v.
		for (IPage p : mPages)
			p.init(v);
	}

	@Override
	public Bundle release() {
		// Only the current row's page releases its state.
		return getPage().release();
	}

	@Override
	public void destroy() {
		for (IPage p : mPages)
			p.destroy();
		// With the list dropped, later setCurrentItem calls only store the row.
		mList = null;
	}

	@Override
	public Bundle getState() {
		return getPage().getState();
	}

	@Override
	public void setImageByPack(IBitmapPack p) {
		for (IPage page : mPages)
			page.setImageByPack(p);
	}

	@Override
	public void reloadConfig() {
		for (IPage p : mPages)
			p.reloadConfig();
	}

	@Override
	public void setCurrentItem(int raw) {
		// The row is stored even without a list, so the next create selects it.
		mRaw = raw;
		if (mList != null)
			mList.setSelection(raw);
	}

	public int getCurrentRaw() {
		return mRaw;
	}

	public void scrollRaw(Linker link) {
		// Only the raw part of the link is used here; choosing the position is up to the caller.
		setCurrentItem(link.getRawLink());
	}

	@Override
	public void setStatusForElements(ElementStatus status) {
		// Only the current row's page gets the status, and the other rows keep theirs.
		getPage().setStatusForElements(status);
	}

	@Override
	public void refresh(ImageReloader imageReloader) {
		for (IPage p : mPages)
			p.refresh(imageReloader);
	}

	@Override
	public void resume() {
		for (IPage p : mPages)
			p.resume();
	}

	@Override
	public void pause() {
		for (IPage p : mPages)
			p.pause();
	}

	@Override
	public IPage getPage() {
		// mRaw must be a valid row index here, or the list lookup throws.
		return mPages.get(mRaw);
	}
}
