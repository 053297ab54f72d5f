package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

public final class HeaderReferenceParser {
	public static final NameTable ATTRIBUTE_NAMES = new NameTable("type", "id");

	public static void readHeaderReference(AbstractDocumentBuilder builder) throws Exception {
		DocxContext reader = (DocxContext) builder;
		AttributeReader attributes = reader.currentReader;
		// The element name decides whether this is a header or a footer for the orientation code.
		boolean isHeader = "headerReference".equals(attributes.getName());

		String type = null;
		String id = null;
		
		// Unknown attributes are ignored. A missing type or id stays null.
		while (attributes.moveToNextAttribute()) {
			switch (ATTRIBUTE_NAMES.indexOf(attributes.getName())) {
			case 0:
				type = attributes.getValue();
				break;
			case 1:
				id = attributes.getValue();
			}
		}

		int orientationCode = LayoutValues.pageOrientationCode(type, isHeader);
		AlignedCell nodeWrapper = new AlignedCell(reader.getCanvas(), orientationCode);
		// The referenced part is read into the wrapper with its shapes on the alternate (header and
		// footer) list. Both are restored before merging.
		reader.openPart(id);
		reader.useAlternateList = true;
		// the value read here is not used
		var service = ServiceLocator.blockElementHandler;
		reader.runInNode(nodeWrapper);

		nodeWrapper.setLocked(false);
		reader.useAlternateList = false;
		reader.popReader();
		Paragraph paragraph = (Paragraph) (Paragraph.class.isInstance(reader.currentNode) ? reader.currentNode : null);
		// Inside a paragraph, the merge target is its frame properties. Otherwise it is the
		// current node, which must be a HeaderNode.
		Object container = paragraph != null ? paragraph.getFrameProps() : reader.currentNode;
		reader.addSectionPart(((HeaderNode) container).getDocument2(), nodeWrapper);
	}
}
