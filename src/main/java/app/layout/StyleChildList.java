package app.layout;

/**
 * A collection of the paragraph nodes of a parent node.
 */
public class StyleChildList extends NodeList4<Paragraph> {

	public StyleChildList(ParentNode owner) {

		super(owner, 8, false);
    }

	@Override 
		public Node2[] toArray2( ) {
		// The typed array means every listed node must be a Paragraph.
		return toList().toArray(new Paragraph[0]);
	}

	/**
	 * Returns the paragraph node instance at the specified offset of this collection.
	 */
	@Override
	public Node2 getNodeAt(int idx) {
		// Throws ClassCastException if the base returns a node that is not a Paragraph.
		return (Paragraph) super.getNodeAt(idx);
	}
}
