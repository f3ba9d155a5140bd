/*
 * Holds one booklet and one demo flag in static fields shared by the whole process. Each
 * setBooklet replaces both, and a null booklet is kept as given.
 */
package pl.quaderex.publisher.objects.readercomponets;

import pl.quaderex.publisher.objects.Booklet;

/** The booklet being read, and whether as a demo. */
public class GeneralBooklet {

	private static Booklet sBooklet;
	private static boolean sIsDemo;

	public static void setBooklet(Booklet booklet, boolean demo) {
		sBooklet = booklet;
		sIsDemo = demo;
	}

	public static Booklet getBooklet() {
		return sBooklet;
	}

	public static boolean getIsDemo() {
		return sIsDemo;
	}
}
