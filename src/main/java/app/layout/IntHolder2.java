/*
 * IntHolder2 is a mutable holder for one int that code can pass along and update in place.
 */
package app.layout;

public final class IntHolder2 {
	public int value;
}
