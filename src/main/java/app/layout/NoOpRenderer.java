/*
 * Style mapper whose applyStyle ignores its arguments and changes nothing.
 */
package app.layout;

public final class NoOpRenderer extends ElementStyleMapper {
	@Override
	public final void applyStyle(final Descriptor descriptor, final NamedItemCollection namedItemCollection) {
	}
}
