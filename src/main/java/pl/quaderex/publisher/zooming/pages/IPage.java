/*
 * Sets the contract for one pager page. create builds its view; init, resume, pause and destroy
 * drive it; release and getState return its state as a Bundle. getPage returns the page that does
 * the work: the wrapped one for PageFragment, or the current row for VerticalPager.
 */
package pl.quaderex.publisher.zooming.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import pl.quaderex.publisher.ui.util.ImageReloader;
import pl.quaderex.publisher.util.ElementStatus;
import pl.quaderex.publisher.zooming.IBitmapPack;

public interface IPage {

	View create(Context context);

	void init(View v);

	Bundle release();

	void destroy();

	Bundle getState();

	void setImageByPack(IBitmapPack p);

	void reloadConfig();

	void setCurrentItem(int pageFromPager);

	void setStatusForElements(ElementStatus status);

	void refresh(ImageReloader imageReloader);

	void resume();

	void pause();

	IPage getPage();
}
