/*
 * GeomEntry subtype whose key is always 1.
 */
package app.codec2;

public final class TypeOneNode extends app.layout.GeomEntry {
	@Override
	public final int key() {
		return 1;
	}
	
}
