/*
 * Parses and writes a note-reference element: the attributes text:ref-name, text:note-class and
 * text:reference-format, plus the element's text content. The note class and reference format are
 * held as ints through NoteKind and TargetNameTable and mapped back to names on write. Child
 * elements are skipped, while nodes of types 3, 13 and 14 are joined into text. The reading
 * constructor sets both ints to 0 before parsing, so attributes that are absent stay 0.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NoteReference extends ElementBase {
    /**
     * The names carry the text: prefix. When the local-name lookup misses, the name from
     * resolvePrefixedName is tried against this table.
     */
    public static final AttributeNames attributeNames = new AttributeNames
        ("text:ref-name", "text:note-class", "text:reference-format");
    public String refName;
    public int noteClass;
    public int referenceFormat;
    public String text;

    public NoteReference(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // The qualified name from getName is kept here, and the end check below compares qualified
        // names as well.
        String containerNodeName = reader.getName();
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                String attrLocalName = reader.getAttributeLocalName();
                boolean attrRecognized = true;
                switch (attributeNames.indexOf(attrLocalName)) {
                    case 0:
                        refName = reader.getAttributeValue();
                        break;
                    case 1:
                        // noteClass holds whatever NoteKind.parse returns for the value;
                        // writeContent maps it back with NoteKind.nameOf.
                        noteClass = NoteKind.parse(reader.getAttributeValue());
                        break;
                    case 2:
                        // referenceFormat is the position of the value in TargetNameTable, and
                        // writeContent turns it back into a name with nameAt.
                        referenceFormat = TargetNameTable.indexOf(reader.getAttributeValue());
                        break;
                    default:
                        attrRecognized = false;
                        break;
                }
                if (!attrRecognized) {
                    switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                        case 0:
                            refName = reader.getAttributeValue();
                            break;
                        case 1:
                            noteClass = NoteKind.parse(reader.getAttributeValue());
                            break;
                        case 2:
                            referenceFormat = TargetNameTable.indexOf(reader.getAttributeValue());
                            break;
                    }
                }
            }
        }
        reader.endAttributes();

        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        // Without a prior skip, moveNext advances; after a skip, the loop continues without
        // advancing as long as the input is not at its end.
        for (; (skipped && !reader.isEof()) || reader.moveNext();) {
            skipped = false;
            if (reader.getNodeType() != 15 ||
                !StringUtils.equalsNullSafe(reader.getName(), containerNodeName)) {
                if (reader.getNodeType() == 1) {
                    // No case matches, so every child element is skipped together with its
                    // content.
                    switch (attributeNames.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            skipped = true;
                            break;
                    }
                } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 ||
                    reader.getNodeType() == 14) {
                    text = StringUtils.concatNonNull(text, reader.getAttributeValue());
                }
            } else {
                break;
            }
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String nodeName) {
        writer.writeStartElement(namespace, nodeName, null);

        if (refName != null) {
            writer.writeAttribute("text:ref-name", refName);
        }
        // note-class and reference-format are left out when they are 0.
        if (noteClass != 0) {
            writer.writeAttribute("text:note-class", NoteKind.nameOf(noteClass));
        }
        if (referenceFormat != 0) {
            writer.writeAttribute("text:reference-format",
                TargetNameTable.nameAt(referenceFormat));
        }

        // Text goes after all attributes and only when it is non-null.
        if (text != null) {
            writer.writeText(text);
        }
        writer.endElement(false);
    }

    public NoteReference() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Only these two ints are reset; refName and text keep their values.
        noteClass = 0;
        referenceFormat = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
