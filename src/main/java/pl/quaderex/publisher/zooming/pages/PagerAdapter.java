/*
 * Bridges the pager and a FragmentManager. The pager calls startUpdate, then instantiateItem and
 * destroyItem, then finishUpdate. Those calls open one transaction, add or remove the provider's
 * fragments in the container, and commit it. The commit runs at once, so each fragment's view
 * exists before the pager matches views to items.
 */
package pl.quaderex.publisher.zooming.pages;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

/** Adds the provider's page of each position to the pager as a Fragment. */
public class PagerAdapter extends android.support.v4.view.PagerAdapter {

	private final FragmentManager mFragmentManager;
	private final IPagesProvider mProvider;
	/**
	 * Open only between startUpdate and finishUpdate; instantiateItem and destroyItem depend on
	 * that order.
	 */
	private FragmentTransaction mTransaction;

	public PagerAdapter(FragmentManager fm, IPagesProvider provider) {
		mFragmentManager = fm;
		mProvider = provider;
	}

	@Override
	public int getCount() {
		return mProvider.getCount();
	}

	@Override
	public void startUpdate(ViewGroup container) {
		mTransaction = mFragmentManager.beginTransaction();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The provider's pages must be Fragments, as PageFragment is, or this cast fails.
		Fragment f = (Fragment) mProvider.getPage(position);
		mTransaction.add(container.getId(), f);
		return f;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		mTransaction.remove((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		// Allowing state loss lets the commit happen even after the activity has saved its state,
		// and executePendingTransactions then attaches the fragments right away.
		mTransaction.commitAllowingStateLoss();
		mFragmentManager.executePendingTransactions();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This matches only after finishUpdate, since a fragment has no view until its transaction
		// runs.
		return ((Fragment) object).getView() == view;
	}
}
