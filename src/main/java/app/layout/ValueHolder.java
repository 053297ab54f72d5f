/*
 * Holds three untyped value slots for the Style passed in.
 */
package app.layout;

public final class ValueHolder {

	public Style owner;
	public Object secondary;
	public Object tertiary;
	public Object primary;

	public ValueHolder(Style owner) {
		this.owner = owner;
	}
}
