/*
 * Marker type with no methods, implemented by ZoomingActivity and taken by the VerticalPager
 * constructor.
 */
package pl.quaderex.publisher.zooming.pages;

public interface IMultiPage {
}
