/*
 * Reads and writes a diagram data model element holding a point list, plus an optional connection
 * list, background fill, whole-diagram formatting and extension list. The reader constructor
 * parses at once without setting defaults, so any child missing from the input stays null.
 * writeContent emits the children in a fixed order under the dgm prefix, whatever order they were
 * read in.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataModel extends ElementBase {
	public static final AttributeNames childNames = new AttributeNames("ptLst", "cxnLst", "bg", "whole", "extLst");
	
		public DiagramPointList pointList;
		public DiagramConnections connectionList;
		public FillProperties2 background;
		public WholeFormattingElement wholeDiagram;
		public ExtensionList2 extensionList;

		public DataModel(XmlReader reader) {
			this.readContent(reader);
		}

		@Override
		public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
			// The caller's prefix and name are used only for this start tag; the parameters are
			// then reused for each child.
			writer.writeStartElement(prefix, name, null);
			
			prefix = "dgm";
			name = "ptLst";
			// ptLst is written without a null check, so pointList must hold a value before
			// writing, either from a ptLst child or from initDefaults.
			pointList.writeContent(prefix, writer, name);
			if (connectionList != null)
			{
				prefix = "dgm";
				name = "cxnLst";
				connectionList.writeContent(prefix, writer, name);
			}
			if (background != null)
			{
				prefix = "dgm";
				name = "bg";
				background.writeContent(prefix, writer, name);
			}
			if (wholeDiagram != null)
			{
				prefix = "dgm";
				name = "whole";
				wholeDiagram.writeContent(prefix, writer, name);
			}
			if (extensionList != null)
			{
				prefix = "dgm";
				name = "extLst";
				extensionList.writeContent(prefix, writer, name);
			}
			writer.endElement(false);
		}

		@Override
		public void setDefaults() {
			
		}

		@Override
		public void readContent(XmlReader reader) {
			{
				String lname = reader.getLocalName();
				// No attributes
				
				if (reader.isEmptyElement())
						return;
				// after a skipped child the reader already stands on the next node
				boolean skipped = false;
				while (Boolean.TRUE) {
					if (skipped && !reader.isDone() || reader.hasNextNode()) {
						skipped = false;
						if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), lname))) {
							if (reader.getNodeType() == 1) {
								// A repeated child of the same name replaces the one read before
								// it; unknown children are skipped whole.
								switch (childNames.indexOf(reader.getLocalName())) {
									
									case 0: {
										
										pointList = new DiagramPointList(reader);
										break;
									}
									case 1: {
										connectionList = new DiagramConnections(reader);
										break;
									}
									case 2: {
										background = new FillProperties2(reader);
										break;
									}
									case 3: {
										wholeDiagram = new WholeFormattingElement(reader);
										break;
									}
									case 4: {
										extensionList = new ExtensionList2(reader);
										break;
									}
									default: {
										reader.skipElement();
										skipped = true;
										break;
									}
								}
							}
						} else {
							break;
						}
					} else {
						break;
					}
				}
			}
		}

		@Override
		public void initDefaults() {
			// Creates a new, empty point list so that writeContent has a ptLst to emit.
			pointList = new DiagramPointList();
		}

		@Override
		public void initHandlers() {
			
		}
}
