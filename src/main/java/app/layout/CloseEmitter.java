/*
 * Writes an a:close element to a DocxWriter and, applied to a path, marks the figure closed; copy
 * returns a clone.
 */
package app.layout;

import app.codec2.PathBuilder;
import app.helpers.Calculations;

public final class CloseEmitter implements PropertyApplier, Cloneable {
	@Override
	public final void applyTo(final DocxWriter writer) {
		WordCalculations.configureStrings(writer, "a:close", null, false);
	}

	@Override
	public final PropertyApplier copy() {
		try {
			return (CloseEmitter) this.clone();
		} catch (CloneNotSupportedException ex) {
			// Not expected, since the class implements Cloneable.
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public final void applyRun(final Marker2 marker2, final PathBuilder pathBuilder) {
		// Only closes the figure and adds no geometry.
		pathBuilder.closed = true;
	}
}
