/*
 * Pairs a position in the horizontal pager with a row inside that position, as
 * VerticalPager.scrollRaw and the tests use it.
 */
package pl.quaderex.publisher.objects;

public class Linker {

	private final int mPageLink;
	private final int mRawLink;

	public Linker(int pageLink, int rawLink) {
		mPageLink = pageLink;
		mRawLink = rawLink;
	}

	public int getPageLink() {
		return mPageLink;
	}

	public int getRawLink() {
		return mRawLink;
	}
}
