/*
 * Reads and writes one element that carries an "r" attribute and a list of child entries. Reading
 * stores the attribute, builds a CellSmartTagPr for each child named at index 0 of NAMES in
 * document order, and skips every other child subtree. Writing emits the element, then the
 * attribute, then each stored entry under the "ssml" prefix. The reader constructor must create
 * runs via setDefaults before readContent, because reading appends to that list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CellSmartTag extends ElementBase {
	/**
	 * Index 0 is matched against child element names and index 1 against attribute names, so
	 * reordering the entries changes what readContent parses.
	 */
	public static final AttributeNames NAMES = new AttributeNames("cellSmartTag", "r");

	public String ref;

	/**
	 * Starts empty from setDefaults and keeps children in the order they appeared in the input.
	 */
	public ResizableArray<CellSmartTagPr> runs;

	public CellSmartTag(XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }

	@Override
	public void readContent(XmlReader reader) {
        String localName;
        ResizableArray<CellSmartTagPr> list;
        CellSmartTagPr entity;

        String elemName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            localName = reader.getPrefix();

            if ("xmlns".equals(localName)) {
                continue;
            }

            localName = reader.getName();

            // Only index 1 counts as an attribute, so an attribute spelled like the child name at
            // index 0 is ignored.
            boolean found = (NAMES.indexOf(localName) == 1);

            if (found) {
                this.ref = reader.getValue();
            }

            // Fall back to the prefixed form of the attribute name.
            if (!found && NAMES.indexOf(resolvePrefixedName(reader)) == 1) {
                this.ref = reader.getValue();
            }
        }

        reader.moveToElement();

        // An empty element has no children, so runs stays empty.
        if (reader.isEmptyElement()) return;

        // After a skip the reader already stands on the next node.
        boolean skipped = false;

        // Node type 15 is an end element, 1 a start element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            localName = reader.getLocalName();

            if (NAMES.indexOf(localName) == 0) {
                // CellSmartTagPr consumes its own subtree, and skipped stays false, so the next
                // pass calls read to move past it.
                entity = new CellSmartTagPr(reader);
                list = this.runs;
                list.appendItem(entity);
                continue;
            }

            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        CellSmartTagPr entry;
        ResizableArray.ListEnumerator<CellSmartTagPr> enumerator;
        writer.writeStartElement(prefix, localName, null);

        String ref = this.ref;
        // No null check comes first, so this attribute is written even when ref was never read.
        writer.writeAttribute("r", ref);

        enumerator = this.runs.iterator();

        try {
            while (enumerator.hasNext()) {
                entry = enumerator.next();
                // Every entry is written under the same fixed tag that readContent accepts at
                // index 0.
                entry.writeContent("ssml", writer, "cellSmartTag");
            }
        } finally {
            Callback.class.isInstance(enumerator);
        }

        writer.writeEndElement(false);
    }

    public CellSmartTag() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.runs = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
