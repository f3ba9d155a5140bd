/*
 * Wraps a sub-issue ID, which Dao matches against the sub_issue column.
 */
package pl.quaderex.publisher.objects;

public class SubIssue {

	private final int mId;

	public SubIssue(int id) {
		mId = id;
	}

	public int getId() {
		return mId;
	}
}
