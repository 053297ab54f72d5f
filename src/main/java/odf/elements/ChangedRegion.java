/*
 * Reads and writes a tracked-change region made of a text:id attribute and one change child: an
 * insertion, a deletion or a format change. readContent keeps the id and wraps the child in a
 * StyleEntry tagged with its name, and writeContent switches on that name to cast the value back
 * and write it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChangedRegion extends ElementBase {
	// insertion|deletion|format-change

	public static final AttributeNames CHANGE_TYPES = new AttributeNames(
	    "insertion",
	    "deletion",
	    "format-change",
	    "text:id"
	);

	public String changeId;
	public StyleEntry change;

	public ChangedRegion(XmlReader reader) {
		readContent(reader);
	}

	public ChangedRegion() {
		initialize();
	}

@Override
	public void readContent(XmlReader reader) {
		String nodeName = reader.getLocalName();
		boolean handled;

		// Each attribute is matched first by its own name and, if that misses, by
		// resolvePrefixedName, so either form of text:id sets changeId; namespace declarations are
		// passed over.
		while (reader.moveToNextAttribute()) {
			handled = false;
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			if (CHANGE_TYPES.indexOf(reader.getAttributeName()) == 3) {
				changeId = reader.getValue();
				handled = true;
			}
			if (!handled) {
				if (CHANGE_TYPES.indexOf(resolvePrefixedName(reader)) == 3) {
					changeId = reader.getValue();
				}
			}
		}

		reader.moveToContent();

		if (reader.isEmptyElement()) return;
		StyleEntry value;

		// A skipped child leaves the reader on the next node already; stop at this element's end tag.
		boolean skipped = false;
		while ((skipped && !reader.isAtEnd() || reader.hasNext())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), nodeName))) {
			skipped = false;

			if (reader.getNodeType() == 1) {
				int tagIndex = CHANGE_TYPES.indexOf(reader.getLocalName());
				switch (tagIndex) {
					case 0:
						value = new StyleEntry("insertion", new ChangeInfoElement3(reader));
						break;
					case 1:
						value = new StyleEntry("deletion", new TextContentElement4(reader));
						break;
					case 2:
						value = new StyleEntry("format-change", new ChangeInfoElement(reader));
						break;
					default:
						reader.skipElement();
						skipped = true;
						continue;
				}

				// Only one change is kept: a later recognized child replaces an earlier one, e.g.
				// an insertion then a deletion leaves the deletion, while unknown children leave
				// through continue and never reach here.
				change = value;
			}
		}
	}

@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		writer.writeAttribute("text:id", changeId);

		if (change != null) {
			// The stored name must be one of the first three entries; any other name matches no
			// case and no change child is written.
			int tagIndex = CHANGE_TYPES.indexOf(change.name);

			switch (tagIndex) {

				// Insertion and format change are rebuilt as a text-prefixed element wrapping only
				// the value's office:change-info child, whereas a deletion writes its whole
				// element through its own writeContent.
				case 0: {
					ChangeInfoElement3 insertion = (ChangeInfoElement3) change.value;
					writer.writeStartElement("text", change.name, null);
					insertion.changeInfo.writeContent("office", writer, "change-info");
					writer.writeEndElement(false);
					break;
				}

				case 1:
					((TextContentElement4) change.value).writeContent("text", writer, change.name);
					break;

				case 2: {
					ChangeInfoElement formatChange = (ChangeInfoElement) change.value;
					writer.writeStartElement("text", change.name, null);
					formatChange.info.writeContent("office", writer, "change-info");
					writer.writeEndElement(false);
					break;
				}
			}

		}

		writer.writeEndElement(false);
	}

	public @Override
	void initDefaults() {
	}

	public @Override
	void initHandlers() {
	}

	public @Override
	void setDefaults() { }
}
