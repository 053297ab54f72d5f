/*
 * Sends each body-level element the reader is on to the reader for its tag, then moves nodes held
 * in reader.extraNodes into the current container. onStart handles one element. onEnd enters an
 * element and calls onStart while the reader stays inside it. Unknown tags go through onEnd, so
 * unknown wrapper elements are walked down to known children. Results either land in
 * reader.currentNode or are appended to reader.secondaryNodes.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;

public final class ElementHandler6 extends ElementHandler2 {
	/**
	 * The index order matters: the switch cases in onStart match these positions, so inserting a
	 * name shifts every case after it.
	 */
	public static final NameTable tagNames = new NameTable("p", "tbl", "annotation", "sectPr", "binData", "pict", "permStart", "permEnd", "br", "ftr", "hdr");
	
	public TagDispatcher childHandler;

	public ElementHandler6 (TagDispatcher childHandler) {
		this.childHandler = childHandler;
	}
	
	@Override
	public final void onStart(AbstractDocumentBuilder reader) throws Exception {
		boolean flag = false;
		AttributeReader xml = reader.getReader();
		// Inside a list no element is dispatched and only the message is logged, but held-back
		// nodes are still flushed below.
		if (reader.isInList())
			reader.logMessage(1, 13, "Violation of i4i's patent #5,787,449. Custom xml will no longer be " + "supported.");
		else {
			switch (tagNames.indexOf(xml.getName())) {
			case 0:
				// Only a paragraph can set flag, and a set flag starts a new section after the
				// switch.
				flag = DocumentFactories.writerFactory.matches(reader);
				break;
			case 1:
				TableReader2.readTable(reader);
				break;
			case 2:
				WordAnnotationHandler.readRevision(reader);
				break;
			case 3:
				reader.finish(true);
				flag = false;
				break;
			case 4:
				xml.skipElement();
				break;
			case 5:
				{
					// This swaps in a new Paragraph so the child handler writes into it. Its first
					// child then goes to secondaryNodes and the saved container is restored.
					ParentNode parentNode = reader.currentNode;
					reader.currentNode = new Paragraph(reader.getDocument2());
					childHandler.writeEnd(reader);
					Node2 mark = reader.currentNode.firstChild;
					ByteUtil.appendNode(reader.secondaryNodes, mark);
					reader.currentNode = parentNode;
				}
				break;
			case 6:
				NodeUtil.handleSpecial(reader);
				break;
			case 7:
				NodeUtil.handleTail(reader);
				break;
			case 8:
				{
					TextSpan2 span = new TextSpan2(reader.getDocument2(), "");
					span.setText(Character.toString(AbstractWordParser.readSymbolChar(xml, span.properties)));
					ByteUtil.appendNode(reader.secondaryNodes, span);
					break;
				}
			case 9:
			case 10:
				StoryTagHandler.processHeaderFooter(reader);
				break;
			default:
				onEnd(reader);
			}
			if (flag)
				reader.startNewSection();
		}
		// move held-back nodes into the current container; a leading paragraph is merged into its last paragraph
		if (reader.extraNodes.size() != 0) {
			// When the current node is not a TabStopList, held-back nodes stay in extraNodes for a
			// later call.
			TabStopList tabStop = reader.currentNode instanceof TabStopList ? (TabStopList)reader.currentNode : null;
			// If the current node is not a TabStopList, held-back nodes stay in extraNodes.
			if (tabStop != null) {
				Paragraph paragraph = tabStop.getLastGroup();
				// A leading node of type 8 is cast to Paragraph and merged: its children and its
				// paragraph and text properties go into the container's last group rather than
				// becoming a separate node.
				if (paragraph != null && reader.extraNodes.get(0).getNodeType() == 8) {
					Paragraph p = (Paragraph)reader.extraNodes.get(0);
					while (p.hasChildren()) {
						paragraph.appendChild(p.firstChild);
					}
					p.paraProps.copyTo(paragraph.paraProps, null);
					p.textProps.copyTo(paragraph.textProps, null);
					reader.extraNodes.remove(0);
				}
				for (Node2 node : reader.extraNodes){
					tabStop.appendChild(node);
				}
				reader.extraNodes.clear();
			}
		}
	}
	
	@Override
	public final void onEnd(AbstractDocumentBuilder reader) throws Exception {
		AttributeReader xml = reader.getReader();
		xml.beginElement();
		String tag = xml.getName();
		while (xml.isAtElement(tag))
			onStart(reader);
	}

}
