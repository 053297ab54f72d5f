/*
 * createBuilder returns a new ByteValueFactory on every call.
 */
package app.layout;

public final class ShapeSettingsFactory extends FkpWriter {
	@Override
	public final HashedStore createBuilder() {
		return new ByteValueFactory();
	}
}
