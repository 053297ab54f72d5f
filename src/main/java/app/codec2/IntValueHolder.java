/*
 * The constructor's int argument is not stored, so the class holds no state.
 */
package app.codec2;

public final class IntValueHolder {
	public IntValueHolder(int that) {
	}
}
