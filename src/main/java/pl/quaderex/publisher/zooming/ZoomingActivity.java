/*
 * Builds the booklet from the Intent's sub-issue ID array and demo flag, publishes it through
 * GeneralBooklet, and then sets the pages layout. The pages provider it creates on request gets
 * configuration changes and destruction forwarded from this activity. Without the ID array the
 * booklet is null, and the tests expect the pager to show no pages then.
 */
package pl.quaderex.publisher.zooming;

import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import pl.embuk.vidart.R;
import pl.quaderex.publisher.objects.Booklet;
import pl.quaderex.publisher.objects.SubIssue;
import pl.quaderex.publisher.objects.readercomponets.GeneralBooklet;
import pl.quaderex.publisher.zooming.pages.IMultiPage;
import pl.quaderex.publisher.zooming.pages.IPagesProvider;
import pl.quaderex.publisher.zooming.pages.PagesFragmentActivity;

/** The reader: opens the booklet that its Intent names, or none. */
public class ZoomingActivity extends PagesFragmentActivity implements IMultiPage {

	public static final String EXTRA_SUB_ISSUES = "sub_issues";
	public static final String EXTRA_DEMO = "demo";

	private PagesProvider mPagesProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each ID becomes one SubIssue in array order, so {1, 2} gives a booklet of sub-issues 1
		// then 2.
		int[] ids = getIntent().getIntArrayExtra(EXTRA_SUB_ISSUES);
		Booklet booklet = null;
		if (ids != null) {
			List<SubIssue> subs = new ArrayList<SubIssue>();
			for (int id : ids)
				subs.add(new SubIssue(id));
			booklet = new Booklet(subs);
		}
		// The demo flag defaults to false when absent. The booklet is stored globally before the
		// layout is set, replacing any earlier one.
		GeneralBooklet.setBooklet(booklet, getIntent().getBooleanExtra(EXTRA_DEMO, false));
		setContentView(R.layout.pages);
	}

	@Override
	public IPagesProvider createPagesProvider() {
		// The provider is kept so that the lifecycle callbacks below can reach it.
		mPagesProvider = new PagesProvider(this, getSupportFragmentManager());
		return mPagesProvider;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This relies on createPagesProvider having run first; the tests expect page scales to
		// change after a switch to landscape.
		mPagesProvider.reloadConfig();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy, and the tests expect the provider to report no pages
		// afterwards.
		mPagesProvider.destroy();
	}
}
