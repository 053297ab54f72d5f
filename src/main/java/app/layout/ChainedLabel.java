/*
 * Builds display names by putting " > " in front of the owner's text, in both the plain and the
 * full form.
 */
package app.layout;

public final class ChainedLabel extends PropertyValue2 {
	public ChainedLabel(AbstractTableFilter controlTable) {
		super(controlTable);
	}

	@Override
	public final String getName() {
		return " > " + owner.getText();
	}

	@Override
	public final String format(boolean full) {
		return " > " + owner.getText(full);
	}
}
