/*
 * Builds the list of pages for a booklet reader and forwards pager commands to them by index.
 * countPages decides how many horizontal pages exist, and getNumberOfPagesInPdf decides how many
 * vertical items each one holds; both read the booklet and demo flag held by GeneralBooklet and
 * query Dao. Each entry is a PageFragment wrapping a VerticalPager. After construction, calls for
 * current item, images, status, reload, resume/pause and destroy are routed to the page at the
 * given position.
 */
package pl.quaderex.publisher.zooming;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quaderex.publisher.dao.Dao;
import pl.quaderex.publisher.main.QuadeRexApp;
import pl.quaderex.publisher.objects.Booklet;
import pl.quaderex.publisher.objects.Linker;
import pl.quaderex.publisher.objects.SubIssue;
import pl.quaderex.publisher.objects.readercomponets.GeneralBooklet;
import pl.quaderex.publisher.ui.util.IPageLoaderItem;
import pl.quaderex.publisher.ui.util.ImageReloader;
import pl.quaderex.publisher.util.ElementStatus;
import pl.quaderex.publisher.zooming.pages.IMultiPage;
import pl.quaderex.publisher.zooming.pages.IPage;
import pl.quaderex.publisher.zooming.pages.IPagesProvider;
import pl.quaderex.publisher.zooming.pages.PageFragment;
import pl.quaderex.publisher.zooming.pages.vertcial.VerticalPager;

public class PagesProvider implements IPagesProvider {

	private final List<IPage> mPages = new ArrayList<IPage>();

	public PagesProvider(IMultiPage mOnListOfPageChanged, FragmentManager fm) {
		// When this is zero the list stays empty and the constructor returns early, which skips
		// the get(0) below. A result of at least one also means the booklet and its sub-issue list
		// are non-null.
		int howMany = countPages();
		if (howMany < 1)
			return;
		
		boolean singleBooklet = (GeneralBooklet.getBooklet().getmSubIssuesList()
				.size() == 1);
		// With one sub-issue, each PDF page becomes its own horizontal page holding one vertical
		// item. Otherwise each sub-issue becomes one horizontal page whose vertical count comes
		// from getNumberOfPagesInPdf.
		for (int i = 0; i < howMany; i++) {
			if (singleBooklet)
				mPages.add(new PageFragment(new VerticalPager(
						mOnListOfPageChanged, 1, i)));
			else
				mPages.add(new PageFragment(new VerticalPager(
						mOnListOfPageChanged, getNumberOfPagesInPdf(i), i)));

		}
		mPages.get(0).setCurrentItem(0);
		
		
	}

	/**
	 * In demo mode with several sub-issues, i is a position among only the sub-issues that have
	 * demo pages, which matches how countPages counts them. For example, with A(0 demo pages),
	 * B(3) and C(2), i=1 picks C and returns 2. If nothing matches, the result is 0.
	 */
	private int getNumberOfPagesInPdf(int i) {
		int result = 0;
		if (GeneralBooklet.getIsDemo()) {
			Booklet booklet = GeneralBooklet.getBooklet();
			if (booklet.getmSubIssuesList().size() != 1) {
				// i counts only sub-issues that have demo pages
				int counter = 0;
				for (SubIssue sub : booklet.getmSubIssuesList())
					if (Dao.getInstance(QuadeRexApp.getContext())
							.getDemoPageList(sub).size() > 0)
						if (counter++ == i)
							result = Dao
									.getInstance(QuadeRexApp.getContext())
									.getDemoPageList(sub)
									.size();
			} else
				result = Dao
						.getInstance(QuadeRexApp.getContext())
						.getDemoPageList(booklet.getmSubIssuesList().get(0))
						.size();
		} else
			result = Dao
					.getInstance(QuadeRexApp.getContext())
					.getPageList(GeneralBooklet.getBooklet().getmSubIssuesList().get(i))
					.size();
		return result;
	}

	public void setCurrentItem(int page, int raw) {
		try {
			// A negative page passes the size check but makes get throw, and the catch swallows
			// that.
			if (mPages != null && mPages.size() > page)
				mPages.get(page).setCurrentItem(raw);
		} catch (IndexOutOfBoundsException ex) {

		}
	}

	@Override
	public int getCount() {
		return mPages == null ? 0 : mPages.size();
	}

	@Override
	public IPage getPage(int i) {
		return mPages.get(i);
	}

	/**
	 * Afterwards the list is empty, so getPage and the index-based calls have nothing left to
	 * reach.
	 */
	public void destroy() {
		if (mPages != null) {
			for (IPage p : mPages)
				p.destroy();
			mPages.clear();
		}
	}

	public void reloadConfig() {
		for (IPage p : mPages)
			p.reloadConfig();
	}

	/**
	 * A missing list or a single sub-issue counts the pages of the first sub-issue. Several
	 * sub-issues count the sub-issues themselves, or in demo mode only those with demo pages. Null
	 * data yields 0.
	 */
	private int countPages() {
		int howMany = 0;
		Booklet mBooklet = GeneralBooklet.getBooklet();
		if (mBooklet == null
				|| mBooklet.getmSubIssuesList() == null
				|| mBooklet.getmSubIssuesList().size() == 1) {
			if (mBooklet != null) {
				if (GeneralBooklet.getIsDemo() && mBooklet.getmSubIssuesList() != null)
					howMany = Dao
							.getInstance(QuadeRexApp.getContext())
							.getDemoPageList(mBooklet.getmSubIssuesList().get(0))
							.size();
				else {
					Dao dao  = Dao.getInstance(QuadeRexApp.getContext());
					List<SubIssue> list = mBooklet.getmSubIssuesList();
					if (list == null){
						Log.e("PagesProvider", "List is null!");
						return howMany;
					}
					SubIssue issue = list.get(0);
					if (issue == null){
						Log.e("PagesProvider", "issue is null!");
						return howMany;
					}
					List<IPageLoaderItem> pages = dao.getPageList(issue);
					if (pages == null){
						Log.e("PagesProvider", "pages is null!");
						return howMany;
					}
					howMany = pages.size();
				}
			}
		} else {
			if (GeneralBooklet.getIsDemo()) {
				int counter = 0;
				for (SubIssue sub : mBooklet.getmSubIssuesList())
					if (Dao.getInstance(QuadeRexApp.getContext())
							.getDemoPageList(sub).size() > 0)
						counter++;
				howMany = counter;
			} else
				howMany = mBooklet.getmSubIssuesList().size();
		}
		return howMany;
	}

	@Override
	public void setImageForPack(IBitmapPack p) {
		if (mPages == null)
			return;
		// The pack's page number is used directly as an index, with no range check.
		mPages.get(p.getPage()).setImageByPack(p);
	}

	/**
	 * Unlike setCurrentItem, this applies the same vertical index to every page.
	 */
	public void setCurrent(int nr) {
		if (mPages == null)
			return;
		for (IPage p : mPages) {
			p.setCurrentItem(nr);
		}
	}
	

	public int getCurrentPageRaw(int pageFromPager) {
		// The cast assumes the wrapped page is a VerticalPager; when it is null the method returns
		// -1.
		VerticalPager pag = (VerticalPager) mPages.get(pageFromPager)
				.getPage();
		return (pag != null) ? pag.getCurrentRaw() : -1;
	}

	public void scrollToRaw(Linker link) {
		VerticalPager pag = null;
		try {
			// A link pointing past the list leaves pag null, so nothing scrolls.
			pag = (VerticalPager) mPages.get(link.getPageLink()).getPage();
		} catch (IndexOutOfBoundsException ex) {

		}
		if (pag != null)
			pag.scrollRaw(link);
	}

	public void setStatusForElements(ElementStatus status, int currentItem,Context context) {
		if (mPages != null && mPages.size() > currentItem){
			IPage currentPage = mPages.get(currentItem);
			if (currentPage != null) {
				currentPage.setStatusForElements(status);
			}
			// The context only gates resuming; the status is set even without it.
			if (context!=null)
				resumePages(currentItem,context);
		}
	}

	/**
	 * Only the page at currentItem is resumed and every other page is paused, so one page is
	 * active at a time.
	 */
	private void resumePages(int currentItem,Context context) {
		for (int i = 0; i < mPages.size(); i++)
			if (i == currentItem)
				mPages.get(i).resume();
			else
				mPages.get(i).pause();
	}

	public void reloadImage(ImageReloader imageReloader) {
		if (mPages != null && mPages.size() > imageReloader.getPage()
				&& mPages.get(imageReloader.getPage()) != null)
			mPages.get(imageReloader.getPage()).refresh(imageReloader);
	}
}
