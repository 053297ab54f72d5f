/*
 * Record pairing a name and index with a link annotation; the owner structure element is set
 * separately and is null after construction.
 */
package app.codec2;

public final class PageResource {
	public int index;
	public LinkAnnotation reference;
	public String name;
	public ParentStructureElement owner;

	public PageResource(String name, LinkAnnotation reference, int index) {
		this.name = name;
		this.reference = reference;
		this.index = index;
	}
}
