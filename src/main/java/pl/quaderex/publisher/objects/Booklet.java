/*
 * Holds the sub-issue list it was given without copying it; the getter returns that same list,
 * which may be null.
 */
package pl.quaderex.publisher.objects;

import java.util.List;

public class Booklet {

	private final List<SubIssue> mSubIssuesList;

	public Booklet(List<SubIssue> subIssues) {
		mSubIssuesList = subIssues;
	}

	public List<SubIssue> getmSubIssuesList() {
		return mSubIssuesList;
	}
}
