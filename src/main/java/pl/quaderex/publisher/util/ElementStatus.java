/*
 * The two states that setStatusForElements passes down to pages.
 */
package pl.quaderex.publisher.util;

public enum ElementStatus {
	PLAY, PAUSE
}
