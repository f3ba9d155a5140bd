/*
 * A ViewPager with only the constructor used when inflating from layout XML; the tests find it by
 * R.id.pager_view.
 */
package pl.quaderex.publisher.zooming.pages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PagerView extends ViewPager {

	public PagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
