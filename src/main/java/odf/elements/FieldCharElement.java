/*
 * Reads and writes a field character element: its type, lock and dirty attributes and at most one
 * child, which is fldData, ffData or numberingChange. The type is kept as an index into
 * LabelModeTable.TIMING_MODES and mapped back to its name on write; the two flags go through
 * BooleanConverter and are written only when non-zero. The child is held as a StyleEntry whose
 * name picks the cast and writer used on output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FieldCharElement extends ElementBase {

    /**
     * Index from TIMING_MODES.indexOf, or 0 when the name is not in the table.
     */
    public int fldCharType;
    public int fldLock;
    /**
     * fldLock and dirty hold BooleanConverter.parse results; 0 means the attribute is not written.
     */
    public int dirty;

    /**
     * Only the last recognized child is kept; an earlier one is replaced, and null means none was
     * read.
     */
    public StyleEntry child;

    public FieldCharElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean isAttributeParsed = false;
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Indexes 0 to 2 name children and 3 to 5 attributes; this lookup uses the reported
            // name, and a miss is retried with resolvePrefixedName.
            int Num = ATTRS.indexOf(reader.getName());
            if (Num == 3) {
                String text1 = reader.getValue();
                fldCharType = (LabelModeTable.TIMING_MODES.containsName(text1)) ?
                        LabelModeTable.TIMING_MODES.indexOf(text1) : 0;
                isAttributeParsed = true;
            } else if (Num == 4) {
                fldLock = BooleanConverter.parse(reader.getValue());
                isAttributeParsed = true;
            } else if (Num == 5) {
                dirty = BooleanConverter.parse(reader.getValue());
                isAttributeParsed = true;
            }

            if (!isAttributeParsed) {
                int num = ATTRS.indexOf(resolvePrefixedName(reader));
                if (num == 3) {
                    String text2 = reader.getValue();
                    fldCharType = (LabelModeTable.TIMING_MODES.containsName(text2)) ?
                            LabelModeTable.TIMING_MODES.indexOf(text2) : 0;
                } else if (num == 4) {
                    fldLock = BooleanConverter.parse(reader.getValue());
                } else if (num == 5) {
                    dirty = BooleanConverter.parse(reader.getValue());
                }
            }
        }

        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is a start element, 15 an end element; skip() already moves the reader on.
        boolean lastStepWasSkip = false;
        while (true) {
            if ((lastStepWasSkip && !reader.isEof()) == false && reader.read() == false) {
                return;
            }
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                return;
            }
            lastStepWasSkip = false;

            if (reader.getNodeType() == 1) {
                StyleEntry entry;
                String name = reader.getLocalName();
                int num = ATTRS.indexOf(name);

                switch (num) {
                    case 0:
                        entry = new StyleEntry("fldData", new XmlSpaceText(reader));
                        break;
                    case 1:
                        entry = new StyleEntry("ffData",
                                new FormFieldParser(reader)
                        );
                        break;
                    case 2:
                        entry = new StyleEntry("numberingChange", new OriginalText(reader));
                        break;
                    default:
                        reader.skip();
                        lastStepWasSkip = true;
                        // continue leaves child unchanged, since entry is unassigned on this path.
                        continue;
                }
                child = entry;
            }
        }
    }

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // Reverses the read mapping by subtracting the table's baseIndex, so fldCharType must be
        // an index the table produced; this attribute is written every time.
        writer.writeAttribute("w:fldCharType", LabelModeTable.TIMING_MODES.names[fldCharType- LabelModeTable.TIMING_MODES.baseIndex]);
        if (fldLock != 0)
            writer.writeAttribute("w:fldLock", BooleanConverter.format(fldLock));
        if (dirty != 0)
            writer.writeAttribute("w:dirty", BooleanConverter.format(dirty));

        if (child != null) {
            // The stored name picks the cast; every child is written with the w prefix.
            int num = ATTRS.indexOf(child.name);
            switch (num) {
                case 0:
                    ((XmlSpaceText)child.value).writeContent("w", writer, child.name);
                    break;
                case 1:
                    ((FormFieldParser)child.value).writeContent("w", writer, child.name);
                    break;
                case 2:
                    // numberingChange is written inline here, carrying only w:original and only
                    // when that is set.
                    OriginalText originalText = (OriginalText) child.value;
                    writer.writeStartElement("w", child.name, null);
                    String original = originalText.original;
                    if (original != null)
                        writer.writeAttribute("w:original", original);
                    writer.writeEndElement(false);
                    break;
            }
        }

        writer.writeEndElement(false);
    }

    public static final AttributeNames ATTRS = new AttributeNames(
            "fldData",
            "ffData",
            "numberingChange",
            "w_FldCharType",
            "w_FldLock",
            "w_Dirty"
    );

    public FieldCharElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.fldCharType = 0;
        this.fldLock = 0;
        this.dirty = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
