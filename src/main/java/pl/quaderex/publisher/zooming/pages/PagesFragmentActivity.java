/*
 * Base activity that rebuilds its pager whenever the content view changes. It drops the previous
 * pager and adapter, then attaches a new PagerAdapter built from the subclass's
 * createPagesProvider to the pager_view in the layout.
 */
package pl.quaderex.publisher.zooming.pages;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import pl.embuk.vidart.R;

public abstract class PagesFragmentActivity extends FragmentActivity {

	private PagerAdapter mPagerAdapter;
	protected PagerView mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	

	@Override
	public void onContentChanged() {
		releaseContent();
		updateContent();
	}

	protected void updateContent() {
        mPager = findViewById(R.id.pager_view);
        // A layout without pager_view causes an exception here.
        if (mPager == null)
        	throw new ClassCastException();

        mPagerAdapter = new PagerAdapter(getFragmentManager(), createPagesProvider());
        
        mPager.setAdapter(mPagerAdapter);
	}

	public abstract IPagesProvider createPagesProvider();

	protected void releaseContent() {
        if (mPager != null) {
        	// The page-change listener is cleared before the pager reference is dropped.
        	mPager.setOnPageChangeListener(null);
        	mPager = null;
        }
        if (mPagerAdapter != null)
        	mPagerAdapter = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseContent();
	}

}
