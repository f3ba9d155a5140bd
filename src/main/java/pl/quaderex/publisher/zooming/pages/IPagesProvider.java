/*
 * Supplies the pager's positions: how many there are, and the IPage for each, which PagerAdapter
 * casts to a Fragment.
 */
package pl.quaderex.publisher.zooming.pages;

import pl.quaderex.publisher.zooming.IBitmapPack;

public interface IPagesProvider {

	int getCount();

	IPage getPage(int i);

	void setImageForPack(IBitmapPack p);
}
