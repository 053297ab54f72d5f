/*
 * A mutable pair of public fields: an ElementRange and an int index.
 */
package app.layout;

public final class OwnerIndexPair {
	public ElementRange owner;
	public int index;

	public OwnerIndexPair(ElementRange owner, int index) {
		this.owner = owner;
		this.index = index;
	}
}
