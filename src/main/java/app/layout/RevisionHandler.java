/*
 * Extends the cell property reader so that tcPrChange, cellIns and cellDel go to
 * RevisionRunWriter; any other name returns false.
 */
package app.layout;

import app.codec2.NameTable;

public final class RevisionHandler extends TableCellPropsReader {
	public static final NameTable REVISION_KEYWORDS = new NameTable(new String[]{"tcPrChange", "cellIns", "cellDel"});

	public RevisionHandler(ParagraphReader reader) {
		super(reader);
	}

	@Override
	public final boolean parseUnknownCellProperty(String name, AbstractDocumentBuilder builder, StyleProperties3 properties) throws Exception {
		switch (REVISION_KEYWORDS.indexOf(name)) {
		case 0:
			RevisionRunWriter.readCellPropertiesChange(builder, properties);
			return true;
		case 1:
			// cellIns passes 0 and cellDel 1 to the same writer.
			RevisionRunWriter.writeCellRevision(builder, properties, 0);
			return true;
		case 2:
			RevisionRunWriter.writeCellRevision(builder, properties, 1);
			return true;
		default:
			return false;
		}
	}
}
