/*
 * Node list that holds DocumentElement children of a parent node, with accessors that cast each
 * item to DocumentElement.
 */
package app.layout;

public class ParagraphList2 extends NodeList4<DocumentElement> {

	public ParagraphList2(ParentNode owner) {
		super(owner, 6, false);
	}

	@Override
	public Node2 getNodeAt(int index) {
		return (DocumentElement) super.getNodeAt(index);
	}

	@Override
	public Node2[] toArray2() {
		// The array is typed DocumentElement[], not just Node2[].
		return toList().toArray(new DocumentElement[0]);
	}

	public DocumentElement getItemAt(int index) {
		return (DocumentElement) super.getNodeAt(index);
	}

}
