/*
 * Carries an enabled flag, set by the constructor, and a visible flag; typeCode returns 11 when
 * enabled and 12 otherwise.
 */
package app.layout;

public final class BooleanOption extends Copyable2 {
	public boolean visible;
	public boolean enabled;
	@Override
	public final int typeCode() {
		return this.enabled ? 11 : 12;
	}
	public BooleanOption(boolean e) {
		this.enabled = e;
	}
}
