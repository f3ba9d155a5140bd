/*
 * Runs the reader under Robolectric against pages stored through the Dao. Each test opens
 * ZoomingActivity with sub-issue IDs in the Intent and reaches the private pages provider and each
 * VerticalPager's row list by reflection. The tests check page counts, row scrolling, pinch zoom
 * and the calls each page receives.
 */
package pl.quaderex.publisher.zooming;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.view.MotionEvent.PointerCoords;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import pl.embuk.vidart.R;
import pl.quaderex.publisher.dao.Dao;
import pl.quaderex.publisher.objects.*;
import pl.quaderex.publisher.ui.util.ImageReloader;
import pl.quaderex.publisher.util.ElementStatus;
import pl.quaderex.publisher.zooming.pages.*;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * The latest activity; each open replaces it.
	 */
	private ActivityController<ZoomingActivity> mController;

	// Stores a sub-issue's pages, the first demo ones as demo pages.
	private static void store(int id, int pages, int demo) {
		// For example, store(2, 2, 1) adds two pages of sub-issue 2, the first of them a demo
		// page.
		for (int i = 0; i < pages; i++)
			Dao.getInstance(RuntimeEnvironment.getApplication()).addPage(id, i < demo);
	}

	private PagesProvider open(boolean demo, int... subIssues) {
		Intent intent = new Intent();
		// With no IDs the Intent has no extras at all, so the activity gets a null booklet and
		// demo false.
		if (subIssues.length > 0)
			intent.putExtra(ZoomingActivity.EXTRA_SUB_ISSUES, subIssues).putExtra(ZoomingActivity.EXTRA_DEMO, demo);
		mController = Robolectric.buildActivity(ZoomingActivity.class, intent).setup();
		// setup takes the activity through create, start and resume, so the provider exists and
		// its fragments are attached.
		return ReflectionHelpers.getField(mController.get(), "mPagesProvider");
	}

	private static List<IPage> rows(PagesProvider p, int i) {
		// p.getPage(i) is the PageFragment; its getPage is the VerticalPager, whose mPages are the
		// rows.
		return ReflectionHelpers.getField(p.getPage(i).getPage(), "mPages");
	}

	private static ListView list(PagesProvider p, int i) {
		// The fragment's view is the ListView that VerticalPager.create builds.
		return (ListView) ((PageFragment) p.getPage(i)).getView();
	}

	private int shown() {
		// Counts positions through the adapter held by the pager in the layout.
		return ((ViewPager) mController.get().findViewById(R.id.pager_view)).getAdapter().getCount();
	}

	@Test
	public void start() {
		store(1, 3, 0);
		PagesProvider p = open(false, 1);
		// One sub-issue of three pages gives three positions.
		assertEquals(3, shown());
		assertNotNull(list(p, 0));
		open(false);
		// Without IDs there is nothing to show.
		assertEquals(0, shown());
	}

	private String counts(boolean demo, int... subIssues) {
		PagesProvider p = open(demo, subIssues);
		String rows = "";
		for (int i = 0; i < p.getCount(); i++)
			rows += ((ListView) p.getPage(i).create(mController.get())).getCount();
		return rows;
	}

	@Test
	public void pageCounts() {
		store(1, 3, 0);
		store(2, 2, 1);
		store(3, 4, 0);
		store(5, 5, 2);
		// With a single sub-issue, one position per page with one row each is expected; with
		// several, one position per sub-issue whose rows are its pages.
		assertEquals("111", counts(false, 1));
		assertEquals("24", counts(false, 2, 3));
		// In demo mode only demo pages count: sub-issue 2 keeps 1 page, sub-issue 3 has none and
		// is dropped, and sub-issue 5 keeps 2.
		assertEquals("12", counts(true, 2, 3, 5));
		assertEquals("11", counts(true, 5));
		pl.quaderex.publisher.objects.readercomponets.GeneralBooklet.setBooklet(new Booklet(null), true);
		// A booklet with a null list is expected to give no positions.
		assertEquals(0, new PagesProvider(null, null).getCount());
	}

	@Test
	public void verticalPaging() {
		store(1, 2, 0);
		store(2, 4, 0);
		PagesProvider p = open(false, 1, 2);
		// Linker(1, 3) targets row 3 of position 1, which is the second sub-issue.
		p.scrollToRaw(new Linker(1, 3));
		ShadowLooper.idleMainLooper();
		assertEquals(3, p.getCurrentPageRaw(1));
		assertEquals(3, list(p, 1).getFirstVisiblePosition());
		// setCurrentItem(position, row) is expected to move one position's row.
		p.setCurrentItem(1, 2);
		assertEquals(2, p.getCurrentPageRaw(1));
		// setCurrent(1) is expected to put every position on row 1.
		p.setCurrent(1);
		assertEquals(1, p.getCurrentPageRaw(0));
		assertEquals(1, p.getCurrentPageRaw(1));
		p.scrollToRaw(new Linker(2, 3));
		// A link to position 2, past the last position, leaves the rows unchanged.
		assertEquals(1, p.getCurrentPageRaw(1));
	}

	// A pointer at each x, the first at y.
	private static MotionEvent touch(int action, float y, float... x) {
		// Unset coordinates stay 0, so only the first pointer's y varies.
		PointerCoords[] c = new PointerCoords[x.length];
		for (int i = 0; i < x.length; i++) {
			c[i] = new PointerCoords();
			c[i].x = x[i];
		}
		c[0].y = y;
		// Pointer IDs 0 and 1 are given even for one pointer, and obtain reads only as many as the
		// pointer count.
		return obtain(0, 0, action, x.length, new int[] { 0, 1 }, c, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void zoomPage() {
		store(1, 1, 0);
		View zoom = list(open(false, 1), 0).getChildAt(0);
		View image = ((ViewGroup) zoom).getChildAt(0);
		// The starting scale, which the later clamp returns to, so it is the minimum.
		assertEquals(3.2f, image.getScaleX(), 0.001f);
		zoom.dispatchTouchEvent(touch(ACTION_POINTER_DOWN, 0, 0, 100));
		zoom.dispatchTouchEvent(touch(ACTION_MOVE, 0, 0, 200));
		// A span going from 100 to 200 doubles the scale: 3.2 × 200 / 100 = 6.4.
		assertEquals(6.4f, image.getScaleX(), 0.001f);
		// Pointer index 1 lifts, so the finger left at index 0 sets the last position to (0, 0).
		zoom.dispatchTouchEvent(touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 0, 0, 200));
		zoom.dispatchTouchEvent(touch(ACTION_MOVE, 30, 0));
		// While zoomed past the minimum, a one-finger move from y 0 to 30 shifts the child by 30.
		assertEquals(30, image.getTranslationY(), 0);
		zoom.dispatchTouchEvent(touch(ACTION_POINTER_DOWN, 0, 0, 200));
		zoom.dispatchTouchEvent(touch(ACTION_MOVE, 0, 0, 10));
		// 6.4 × 10 / 200 = 0.32, which is raised back to the minimum 3.2.
		assertEquals(3.2f, image.getScaleX(), 0.001f);
		RuntimeEnvironment.setQualifiers("+land");
		mController.configurationChange();
		// The landscape configuration change is expected to give a new scale.
		assertEquals(4.7f, image.getScaleX(), 0.001f);
		// AsyncTasks now run inline, so any task the fresh page starts finishes inside the test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		IPage page = new ZoomScrollPage();
		page.create(zoom.getContext());
		page.destroy();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pageCalls() {
		store(1, 2, 0);
		store(2, 4, 0);
		PagesProvider p = open(false, 1, 2);
		IPage first = mock(IPage.class), second = mock(IPage.class), last = rows(p, 1).get(3);
		// Row 0 of each position becomes a mock, to see which page gets which call.
		rows(p, 0).set(0, first);
		rows(p, 1).set(0, second);
		// For position 1, its current row is expected to get the status and resume, and the other
		// position's current row to be paused.
		p.setStatusForElements(ElementStatus.PLAY, 1, mController.get());
		verify(second).setStatusForElements(ElementStatus.PLAY);
		verify(second).resume();
		verify(first).pause();
		// Position 2 does not exist, and verifyNoMoreInteractions below shows that this call
		// touches nothing on the first mock.
		p.setStatusForElements(ElementStatus.PAUSE, 2, mController.get());
		ImageReloader reloader = new ImageReloader(1);
		// ImageReloader(1) is expected to refresh position 1's rows, while ImageReloader(2) names
		// no position and must leave the first mock untouched.
		p.reloadImage(reloader);
		p.reloadImage(new ImageReloader(2));
		p.setImageForPack(reloader);
		verify(second).refresh(reloader);
		verify(second).setImageByPack(reloader);
		verifyNoMoreInteractions(first);
		mController.destroy();
		// Destroying the activity is expected to empty the provider and destroy every row, and the
		// untouched last row then reports no state.
		assertEquals(0, p.getCount());
		verify(first).destroy();
		assertNull(last.getState());
	}
}
