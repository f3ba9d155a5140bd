/*
 * An IBitmapPack that only names a page number; the tests pass it to reloadImage and
 * setImageForPack to target that position.
 */
package pl.quaderex.publisher.ui.util;

import pl.quaderex.publisher.zooming.IBitmapPack;

public class ImageReloader implements IBitmapPack {

	private final int mPage;

	public ImageReloader(int page) {
		mPage = page;
	}

	@Override
	public int getPage() {
		return mPage;
	}
}
