/*
 * Holds an object array that starts with four slots.
 */
package app.layout;

public final class ObjectBuffer {
	public Object[] items = new Object[4];
	
	public ObjectBuffer() {
	}
}
