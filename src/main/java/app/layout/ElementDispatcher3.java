/*
 * Routes the children of a section element to element-specific readers, chosen by where the
 * element name sits in elementNames. Any name without its own case, including entries 0 to 2 and
 * names not in the table, goes to dispatchAll, which reads that element's children and sends each
 * one back through dispatchElement. The two methods recurse into each other. parseSection builds a
 * section element and makes it current in the builder. It reads three attributes, dispatches the
 * children with a cloned property set, folds the builder's pending paragraph properties into that
 * set and closes the elements.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NameTable;

public final class ElementDispatcher3 {
	/**
	 * Two switches share this table: entries 0 to 2 are matched as attribute names in parseSection
	 * and the rest as element names in dispatchElement. The case labels depend on these positions,
	 * so inserting an entry shifts every later label.
	 */
	public static final NameTable elementNames;
	
	static {
		elementNames = new NameTable(new String[] { "rsidTr", "paraId", "textId", "tblPrEx", 
				"trPr", "tc", "bookmarkStart", "bookmarkEnd", "commentRangeStart", "commentRangeEnd", 
				"permStart", "permEnd", "moveFromRangeStart", "moveFromRangeEnd", 
				"moveToRangeStart", "moveToRangeEnd", "customXmlDelRangeStart", 
				"customXmlInsRangeStart", "customXmlMoveFromRangeStart", "customXmlMoveToRangeStart", 
				"customXmlDelRangeEnd", "customXmlInsRangeEnd", "customXmlMoveFromRangeEnd", 
				"customXmlMoveToRangeEnd", "sdt", "customXml"});
	}

	public static void dispatchElement(AbstractDocumentBuilder builder, ParagraphProps props) throws Exception {
		AttributeReader reader = builder.getReader();
		// For example, "sdt" sits at index 24 and goes to the table writer, and "customXml" at 25
		// goes to the text writer. Indices with no case leave the switch and fall to dispatchAll
		// below.
		switch (elementNames.indexOf(reader.getName())) {
		case 24:
			ServiceLocator.createTableWriter(props).read(builder);
			return;
		case 3:
			TablePropertyWriter.writeTablePropertyExceptions(builder, props);
			return;
		case 4:
			TableRowPropertiesReader.readRowProperties(builder, props);
			return;
		case 5:
			ServiceLocator.layoutWrapper.readRow(builder);
			return;
		case 25:
			ServiceLocator.createTextWriter(props).read(builder);
			return;
		case 12:
			RevisionRunWriter.writeTrackedGrid(builder, true);
			return;
		case 13:
			RevisionRunWriter.setTableRevision(builder, true);
			return;
		case 6:
			app.codec2.UnplacedHelpers.addDrawingShape(builder);
			return;
		case 14:
			RevisionRunWriter.writeTrackedGrid(builder, false);
			return;
		case 15:
			RevisionRunWriter.setTableRevision(builder, false);
			return;
		case 8:
			CommentsReader.readTagEnd(builder);
			return;
		case 7:
			app.layout.codec2.ArrayUtil.insertHyperlinkField(builder);
			return;
		case 16:
		case 17:
			RevisionRunWriter.setRangeChange(builder);
			return;
		case 20:
		case 21:
		case 22:
		case 23:
			RevisionRunWriter.clearPending(builder);
			return;
		case 9:
			CommentsReader.readTagStart(builder);
			return;
		case 10:
			NodeUtil.readPermStart(builder);
			return;
		case 11:
			NodeUtil.readPermEnd(builder);
			return;
		case 18:
		case 19:
			RevisionRunWriter.setRunChange(builder);
			return;
		}
		dispatchAll(builder, props);
	}

	public static void dispatchAll(AbstractDocumentBuilder builder, ParagraphProps props) throws Exception {
		AttributeReader reader = builder.getReader();
		reader.enterElement();
		String name = reader.getName();
		// Each child goes back through dispatchElement, so nested elements are handled by
		// recursion. The loop ends when nextChild returns false for the element whose name was
		// captured just above.
		while (reader.nextChild(name))
			dispatchElement(builder, props);
	}

	public static void parseSection(AbstractDocumentBuilder builder, ParagraphProps props) throws Exception {
		// Works on a deep clone so that attributes set for this section don't change the caller's
		// props.
		ParagraphProps sectionProps = (ParagraphProps) props.deepClone();
		DocumentElement sectionElement = new DocumentElement(builder.getDocument(), sectionProps);
		builder.currentNode.appendChildUnchecked(sectionElement);
		// The section becomes builder.currentNode before its children are dispatched, so the
		// readers called through dispatchAll see it as the current node.
		builder.currentNode = sectionElement;
		// When the context is suppressed, no attributes are read and the section keeps its cloned
		// properties.
		if (!builder.context.isSuppressed()) {
			AttributeReader reader = builder.getReader();
			int attr;
			while (reader.nextAttribute()) {
				switch (elementNames.indexOf(reader.getName())) {
				case 0:
					attr = StyleValues.parseHexLong(reader.getValue());
					// Integer.MIN_VALUE marks a value that failed to parse, and then attribute
					// 4400 is left unset. The two offsets below are stored without this check.
					if (attr != Integer.MIN_VALUE)
						sectionProps.setAttribute(4400, attr);
					break;
				case 1:
					sectionElement.startOffset = StyleValues.parseHexLong(reader.getValue());
					break;
				case 2:
					sectionElement.endOffset = StyleValues.parseHexLong(reader.getValue());
					break;
				}
			}
		}
		dispatchAll(builder, sectionProps);
		// Paragraph properties the builder collected while reading the children are copied into
		// this section. They are then cleared so they don't carry over into the next section.
		if (builder.paragraphProps.getCount() > 0) {
			builder.paragraphProps.copyTo(sectionProps, null);
			builder.paragraphProps.clear();
		}
		builder.closeElements(6);
		if (!builder.context.isSuppressed()) {
			TableGridHandler.collectGridColumns(sectionElement, builder.tableElements);
			StyleCollection3 styles = builder.getDocument().getStyles();
			// Only in compatibility mode 11, and only when the styles lack identifier 105, do
			// attributes 4020 and 4320 default to 10. Values already present are kept.
			if (sectionElement.getDocument().environment.compatibility.compatMode == 11 && !styles.containsIdentifier(105)) {
				if (!sectionProps.hasAttr(4020))
					sectionProps.setAttribute(4020, 10);
				if (!sectionProps.hasAttr(4320))
					sectionProps.setAttribute(4320, 10);
			}
		}
	}
}
