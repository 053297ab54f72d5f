/*
 * Reads and writes a note element: text:note-class and text:id attributes, a note-citation child
 * held as a LabelElement and a note-body child held as a TextContainer2. The reader constructor
 * sets the class code to 0, reads the attributes, then reads the two children by local name and
 * skips anything else. writeContent emits the attributes, then citation and body in that fixed
 * order, whatever order they were read in. initDefaults supplies empty citation and body objects
 * for a note built from scratch.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NoteElement extends ElementBase {
	public String id;
	public LabelElement citation;
	public TextContainer2 body;
	/**
	 * This is a code from NoteKind.parse. 0 is the default, set by the reader constructor and by
	 * setDefaults.
	 */
	public int noteClass;
	public static final AttributeNames attributeNames;

	public NoteElement(XmlReader baseReader) {
		this.noteClass = 0;
		readContent(baseReader);
	}

	public void readContent(XmlReader baseReader) {
		String localName = baseReader.getLocalName();
		while (baseReader.moveNextAttribute()) {
			if (!"xmlns".equals(baseReader.getAttributeName())) {
				boolean processed = false;
				String attributeLocalName = baseReader.getAttributeLocalName();
				// One table serves both lookups: indexes 2 and 3 are attributes and 0 and 1 are
				// child names, so each switch lists only its own cases.
				switch (attributeNames.indexOf(attributeLocalName)) {
					case 2:
						this.noteClass = NoteKind.parse(baseReader.getValue());
						processed = true;
						break;
					case 3:
						this.id = baseReader.getValue();
						processed = true;
						break;
				}
				if (!processed) {
					switch (attributeNames.indexOf(resolvePrefixedName(baseReader))) {
						case 2:
							this.noteClass = NoteKind.parse(baseReader.getValue());
							break;
						case 3:
							this.id = baseReader.getValue();
							break;
					}
				}
			}
		}
		baseReader.moveToContent();
		if (!baseReader.isEmptyElement()) {
			boolean hasMore = false;
			while (true) {
				if ((!hasMore || baseReader.isAtEnd()) && !baseReader.hasMore()) {
					return;
				}
				if (baseReader.getEventType() != 15 || !StringUtils.equalsNullSafe(baseReader.getLocalName(), localName)) {
					if (baseReader.getEventType() == 1) {
						switch (attributeNames.indexOf(baseReader.getLocalName())) {
							case 0:
								// A repeated child replaces the earlier one, so only the last
								// citation or body read is kept.
								this.citation = new LabelElement(baseReader);
								hasMore = false;
								break;
							case 1:
								this.body = new TextContainer2(baseReader);
								hasMore = false;
								break;
							default:
								baseReader.skipElement();
								hasMore = true;
								break;
						}
					} else {
						hasMore = false;
					}
				} else {
					return;
				}
			}
		}
	}

	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriterBase, String elementName) {
		xmlWriterBase.writeStartElement(prefix, elementName, null);
		// note-class is written only when it holds a value other than the default 0. id is written
		// only when it is present.
		if (this.noteClass != 0) {
			xmlWriterBase.writeAttribute("text:note-class", NoteKind.nameOf(this.noteClass));
		}
		if (this.id != null) {
			xmlWriterBase.writeAttribute("text:id", this.id);
		}
		// Both children are written without a null check, so they must be set, by reading or by
		// initDefaults, before this runs.
		this.citation.writeContent("text", xmlWriterBase, "note-citation");
		this.body.writeContent("text", xmlWriterBase, "note-body");
		xmlWriterBase.endElement(false);
	}

	public NoteElement() {
		initialize();
	}

	public void setDefaults() {
		this.noteClass = 0;
	}

	public void initDefaults() {
		this.citation = new LabelElement();
		this.body = new TextContainer2();
	}

	public void initHandlers() {
	}

	static {
		attributeNames = new AttributeNames(new String[]{"note-citation", "note-body", "text:note-class", "text:id"});
	}
}
