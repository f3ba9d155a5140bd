/*
 * Something tied to one page number, which pages receive through setImageByPack and
 * setImageForPack.
 */
package pl.quaderex.publisher.zooming;

public interface IBitmapPack {

	int getPage();
}
