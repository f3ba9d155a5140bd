/*
 * Holds one stored page's sub-issue ID and demo flag as read back by Dao, and offers only the
 * IPageLoaderItem type.
 */
package pl.quaderex.publisher.objects;

import pl.quaderex.publisher.ui.util.IPageLoaderItem;

public class Page implements IPageLoaderItem {

	private final int mSubIssueId;
	private final boolean mDemo;

	public Page(int subIssueId, boolean demo) {
		mSubIssueId = subIssueId;
		mDemo = demo;
	}
}
