/*
 * Marker type with no methods; Dao returns its page lists under this type, and Page implements it.
 */
package pl.quaderex.publisher.ui.util;

public interface IPageLoaderItem {
}
