/*
 * Models a list-level properties element: alignment and vertical placement as table codes, six
 * length or font strings kept as raw text, an svg:y string, and a list of child handlers.
 * readContent maps each attribute into its field, converting the three enumerated ones through
 * their parsers, then wraps every child element in a ThemeElementHandler. writeContent emits only
 * attributes that were set, non-null strings and non-zero codes, in a fixed order, followed by the
 * child handlers in reading order. setDefaults must run before reading, since it creates the items
 * list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ListLevelProperties extends ElementBase {

    public static final AttributeNames ATTRIBUTES;
    /**
     * A ParagraphAlignment code; 0 means unset and is not written.
     */
    public int horizontalAlign;
    /**
     * Raw attribute text, null when absent; no units are parsed.
     */
    public String spaceBefore, minLabelWidth, minLabelDistance, fontName, width, height;
    /**
     * Codes from TextElementKind and TextAnchorParser; 0 means unset.
     */
    public int verticalRel, verticalPos;
    public String svgY;

    /**
     * One handler per child element, in document order.
     */
    public ResizableArray<ThemeElementHandler> items;


    public ListLevelProperties(XmlReader reader) {
        // Zeroes the codes and creates items before readContent appends to it.
        setDefaults();
        readContent(reader);
    }

    @Override public void readContent(XmlReader reader) {
        String name = reader.getElementName();

        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) continue;
            boolean processed = false;
            // The table holds prefixed names such as fo:text-align, so this lookup by local name
            // only matches if the reader's local name still carries the prefix; otherwise the
            // fallback below makes the match.
            switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
            case 0 /* fo:text-align */: {
                processed = true;
                this.horizontalAlign = ParagraphAlignment.parseAlignment(reader.getValue()); break;
            }
            case 1 /* text:space-before */: {
                processed = true;
                this.spaceBefore = reader.getValue(); break;
            }
            case 2 /* text:min-label-width */: {
                processed = true;
                this.minLabelWidth = reader.getValue(); break;
            }
            case 3 /* text:min-label-distance */: {
                processed = true;
                this.minLabelDistance = reader.getValue(); break;
            }
            case 4 /* style:font-name */: {
                processed = true;
                this.fontName = reader.getValue(); break;
            }
            case 5 /* fo:width */: {
                processed = true;
                this.width = reader.getValue(); break;
            }
            case 6 /* fo:height */: {
                processed = true;
                this.height = reader.getValue(); break;
            }
            case 7 /* style:vertical-rel */: {
                processed = true;
                // The three enumerated attributes use different parsers, and writeContent indexes
                // the matching tables: TextElementKind.NAMES here, TextAnchorParser.alignments for
                // vertical-pos.
                this.verticalRel = TextElementKind.parseIndex(reader.getValue()); break;
            }
            case 8 /* style:vertical-pos */: {
                processed = true;
                this.verticalPos = TextAnchorParser.parseAlignment(reader.getValue()); break;
            }
            case 9 /* svg:y */: {
                processed = true;
                this.svgY = reader.getValue(); break;
            }
            }
            // Same assignments keyed by the resolved prefixed name.
            if (!processed) {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                case 0 /* fo:text-align */: {
                    this.horizontalAlign = ParagraphAlignment.parseAlignment(reader.getValue()); break;
                }
                case 1 /* text:space-before */: {
                    this.spaceBefore = reader.getValue(); break;
                }
                case 2 /* text:min-label-width */: {
                    this.minLabelWidth = reader.getValue(); break;
                }
                case 3 /* text:min-label-distance */: {
                    this.minLabelDistance = reader.getValue(); break;
                }
                case 4 /* style:font-name */: {
                    this.fontName = reader.getValue(); break;
                }
                case 5 /* fo:width */: {
                    this.width = reader.getValue(); break;
                }
                case 6 /* fo:height */: {
                    this.height = reader.getValue(); break;
                }
                case 7 /* style:vertical-rel */: {
                    this.verticalRel = TextElementKind.parseIndex(reader.getValue()); break;
                }
                case 8 /* style:vertical-pos */: {
                    this.verticalPos = TextAnchorParser.parseAlignment(reader.getValue()); break;
                }
                case 9 /* svg:y */: {
                    this.svgY = reader.getValue(); break;
                }
                }
            }
        }

        reader.moveToContent();
        if (!reader.isEmptyElement()) {
            // Unlike the sibling readers, this loop has no skip flag: it advances with hasNextNode
            // first, then stops on a type 15 node named like this element.
            while (reader.hasNextNode() && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), name))) {
                switch (reader.getNodeType()) {
                case 1: {
                    // No table entry is matched here, so every child element, whatever its name,
                    // becomes a ThemeElementHandler.
                    switch (ATTRIBUTES.indexOf(reader.getElementName())) {
                    default: {
                        final ThemeElementHandler it = new ThemeElementHandler(reader);
                        this.items.appendItem(it);
                        break;
                    }
                    }
                    break;
                }
                }
            }
        }
    }

    @Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // Each code is written by subtracting the table base from it; with base 1, code 2 reads
        // names[1].
        if (this.horizontalAlign != 0) {
            NameTable2 table = ParagraphAlignment.alignNames;
            writer.writeAttribute("fo:text-align", table.names[this.horizontalAlign - table.baseIndex]);
        }
        // Strings are written verbatim, so a value read as empty text is written back as empty
        // rather than dropped.
        if (spaceBefore != null) {
            writer.writeAttribute("text:space-before", spaceBefore);
        }
        if (minLabelWidth != null) {
            writer.writeAttribute("text:min-label-width", minLabelWidth);
        }
        if (minLabelDistance != null) {
            writer.writeAttribute("text:min-label-distance", minLabelDistance);
        }
        if (fontName != null) {
            writer.writeAttribute("style:font-name", fontName);
        }
        if (width != null) {
            writer.writeAttribute("fo:width", width);
        }
        if (height != null) {
            writer.writeAttribute("fo:height", height);
        }
        if (this.verticalRel != 0) {
            NameTable2 table = TextElementKind.NAMES;
            writer.writeAttribute("style:vertical-rel", table.names[this.verticalRel - table.baseIndex]);
        }
        if (this.verticalPos != 0) {
            NameTable2 table = TextAnchorParser.alignments;
            writer.writeAttribute("style:vertical-pos", table.names[this.verticalPos - table.baseIndex]);
        }
        if (svgY != null) {
            writer.writeAttribute("svg:y", svgY);
        }
        // Children follow all attributes, in the order they were read; each handler is given an
        // empty prefix and local name.
        ResizableArray.ListEnumerator<ThemeElementHandler> e = items.iterator();
        try {
            while (e.hasNext()) {
                e.next().writeContent("", writer, "");
            }
        } finally {
            Callback.class.isInstance(e);
        }
        writer.endElement(false);
    }

    /**
     * Abstract creator for ListLevelProperties instances; subclasses supply create.
     */
    public static abstract class Factory extends MemberInfoBase {
        public Factory() { super(); }
        public abstract ListLevelProperties create();
    }

    public ListLevelProperties() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
        // 0 marks each code as unset, so the matching attribute is omitted when written.
        this.horizontalAlign = 0;
        this.verticalRel = 0;
        this.verticalPos = 0;
        // A fresh list, so reading into a reused instance after setDefaults starts with no
        // children.
        this.items = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        ATTRIBUTES = new AttributeNames(
            "fo:text-align",
            "text:space-before",
            "text:min-label-width",
            "text:min-label-distance",
            "style:font-name",
            "fo:width",
            "fo:height",
            "style:vertical-rel",
            "style:vertical-pos",
            "svg:y");
    }
}
