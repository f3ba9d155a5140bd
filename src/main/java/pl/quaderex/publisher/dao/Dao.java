/*
 * Keeps one SQLite table of pages, each tied to a sub-issue ID and marked demo or not. addPage
 * appends rows. getPageList and getDemoPageList read one sub-issue's pages back as Page objects in
 * the order they were added, and the demo variant keeps only pages stored with demo true.
 */
package pl.quaderex.publisher.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import pl.quaderex.publisher.objects.Page;
import pl.quaderex.publisher.objects.SubIssue;
import pl.quaderex.publisher.ui.util.IPageLoaderItem;

/** The app's SQLite store, one per application. */
public class Dao extends SQLiteOpenHelper {

	private static Dao sInstance;
	private final Context mContext;

	private Dao(Context context) {
		super(context, "quaderex.db", null, 1);
		mContext = context;
	}

	public static Dao getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The instance is rebuilt when the application context differs, so a new Application does
		// not reuse a helper bound to an old one.
		if (sInstance == null || sInstance.mContext != app)
			sInstance = new Dao(app);
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// demo holds 1 or 0, and AUTOINCREMENT ids grow with each insert, which gives query its
		// order.
		db.execSQL("CREATE TABLE page (_id INTEGER PRIMARY KEY AUTOINCREMENT, sub_issue INTEGER, demo INTEGER)");
	}

	/**
	 * The constructor fixes the version at 1, so the helper never calls this.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addPage(int subIssueId, boolean demo) {
		getWritableDatabase().execSQL("INSERT INTO page (sub_issue, demo) VALUES (?, ?)",
				new Object[] { subIssueId, demo ? 1 : 0 });
	}

	public List<IPageLoaderItem> getPageList(SubIssue sub) {
		return query(sub, "");
	}

	public List<IPageLoaderItem> getDemoPageList(SubIssue sub) {
		return query(sub, " AND demo = 1");
	}

	private List<IPageLoaderItem> query(SubIssue sub, String where) {
		List<IPageLoaderItem> pages = new ArrayList<IPageLoaderItem>();
		// where is only ever one of the two constant strings above, appended after the sub_issue
		// filter, and the ID is bound as a parameter. A sub-issue with no rows gives an empty
		// list.
		Cursor c = getReadableDatabase().rawQuery("SELECT sub_issue, demo FROM page WHERE sub_issue = ?"
				+ where + " ORDER BY _id", new String[] { String.valueOf(sub.getId()) });
		while (c.moveToNext())
			pages.add(new Page(c.getInt(0), c.getInt(1) == 1));
		c.close();
		return pages;
	}
}
