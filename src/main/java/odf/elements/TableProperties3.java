/*
 * Models table formatting properties, plus an optional background image and any other child
 * elements. readContent copies string attributes as they are, turns named values into table
 * indices, and then reads child elements. writeContent writes the attributes with fixed prefixed
 * names and then the children. Enumerated fields use 0 for unset and the two byte flags use -1,
 * and writeContent omits most fields still at that value. A single static table lists the
 * background-image element at position 0 and the attributes at 1 to 18.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableProperties3 extends ElementBase {
    public static final AttributeNames attributeNames;
    public String width;
    public String relWidth;
    /**
     * Index into AlignmentTypes.alignments. 0 means unset and is also the result for names not in
     * that table.
     */
    public int align;
    public String marginLeft;
    public String marginRight;
    public String marginTop;
    public String marginBottom;
    public String margin;
    public String pageNumber;
    /**
     * Parsed by PageBreakType.parsePageBreak and written by PageBreakType.toName; 0 is not
     * written.
     */
    public int breakBefore;
    /**
     * Uses BreakType for both parsing and writing, unlike breakBefore; 0 is not written.
     */
    public int breakAfter;
    public String backgroundColor;
    public String shadow;
    /**
     * Index into AutoAlwaysParser2.values, turned back into text by subtracting its baseIndex.
     */
    public int keepWithNext;
    /**
     * -1 means unset, 1 writes true and any other value writes false; display uses the same
     * encoding.
     */
    public byte mayBreakBetweenRows;
    /**
     * Index into CollapseModes.MODES; 0 when the attribute is absent or its value is unrecognised.
     */
    public int borderModel;
    public int writingMode;
    public byte display;
    public ImageElement backgroundImage;
    /**
     * Holds every child element other than background-image in read order; they are written after
     * all attributes.
     */
    public ResizableArray<ThemeElementHandler> children;

    /**
     * setDefaults runs first, so children exists and the unset markers are in place before
     * attributes overwrite them.
     */
    public TableProperties3(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public TableProperties3() {
        initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
        // Resets every enumerated field to 0 and both flags to -1, so writeContent omits values
        // the input did not supply. The children list is created here, so readContent must run
        // after this.
        align = 0;
        breakBefore = 0;
        breakAfter = 0;
        keepWithNext = 0;
        mayBreakBetweenRows = -1;
        borderModel = 0;
        writingMode = 0;
        display = -1;
        children = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean parsed;
        // Captured before the attribute loop moves the reader, so the child loop can recognise
        // this element's own end tag.
        String endElement = reader.getElementName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            // parsed starts true and only the default case clears it, so the prefixed-name retry
            // runs only for attributes whose local name is not in the table.
            parsed = true;
            int attr = attributeNames.indexOf(reader.getAttributeLocalName());
            switch (attr) {
                case 1:
                    width = reader.getValue();
                    break;

                case 2:
                    relWidth = reader.getValue();
                    break;

                case 3:
                    String alignName = reader.getValue();
                    // Example: a value found in AlignmentTypes.alignments stores its index. Any
                    // other value resets align to 0, which drops it from output.
                    if (AlignmentTypes.alignments.containsName(alignName)) {
                        align = AlignmentTypes.alignments.indexOf(alignName);
                    } else {
                        align = 0;
                    }
                    break;

                case 4:
                    marginLeft = reader.getValue();
                    break;

                case 5:
                    marginRight = reader.getValue();
                    break;

                case 6:
                    marginTop = reader.getValue();
                    break;

                case 7:
                    marginBottom = reader.getValue();
                    break;

                case 8:
                    margin = reader.getValue();
                    break;

                case 9:
                    pageNumber = reader.getValue();
                    break;

                case 10:
                    breakBefore = PageBreakType.parsePageBreak(reader.getValue());
                    break;

                case 11:
                    breakAfter = BreakType.fromName(reader.getValue());
                    break;

                case 12:
                    backgroundColor = reader.getValue();
                    break;

                case 13:
                    shadow = reader.getValue();
                    break;

                case 14:
                    keepWithNext = AutoAlwaysParser2.parse(reader.getValue());
                    break;

                case 15:
                    mayBreakBetweenRows = parseBoolean(reader.getValue());
                    break;

                case 16:
                    String modelName = reader.getValue();
                    if (CollapseModes.MODES.containsName(modelName)) {
                        borderModel = CollapseModes.MODES.indexOf(modelName);
                    } else {
                        borderModel = 0;
                    }
                    break;

                case 17:
                    // Unlike the fields checked with containsName, writingMode takes whatever
                    // WritingMode.indexOf returns.
                    writingMode = WritingMode.indexOf(reader.getValue());
                    break;

                case 18:
                    display = parseBoolean(reader.getValue());
                    break;

                default:
                    parsed = false;
                    break;
            }
            if (!parsed) {
                // Same mapping as above, keyed by the name from resolvePrefixedName. A name still
                // not found leaves every field unchanged.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 1:
                        width = reader.getValue();
                        break;

                    case 2:
                        relWidth = reader.getValue();
                        break;

                    case 3:
                        String alignName = reader.getValue();
                        if (AlignmentTypes.alignments.containsName(alignName)) {
                            align = AlignmentTypes.alignments.indexOf(alignName);
                        } else {
                            align = 0;
                        }
                        break;

                    case 4:
                        marginLeft = reader.getValue();
                        break;

                    case 5:
                        marginRight = reader.getValue();
                        break;

                    case 6:
                        marginTop = reader.getValue();
                        break;

                    case 7:
                        marginBottom = reader.getValue();
                        break;

                    case 8:
                        margin = reader.getValue();
                        break;

                    case 9:
                        pageNumber = reader.getValue();
                        break;

                    case 10:
                        breakBefore = PageBreakType.parsePageBreak(reader.getValue());
                        break;

                    case 11:
                        breakAfter = BreakType.fromName(reader.getValue());
                        break;

                    case 12:
                        backgroundColor = reader.getValue();
                        break;

                    case 13:
                        shadow = reader.getValue();
                        break;

                    case 14:
                        keepWithNext = AutoAlwaysParser2.parse(reader.getValue());
                        break;

                    case 15:
                        mayBreakBetweenRows = parseBoolean(reader.getValue());
                        break;

                    case 16:
                        String modelName = reader.getValue();
                        if (CollapseModes.MODES.containsName(modelName)) {
                            borderModel = CollapseModes.MODES.indexOf(modelName);
                        } else {
                            borderModel = 0;
                        }
                        break;

                    case 17:
                        writingMode = WritingMode.indexOf(reader.getValue());
                        break;

                    case 18:
                        display = parseBoolean(reader.getValue());
                        break;

                }
            }
        }
        reader.finishStartTag();
        if (reader.isEmptyElement()) {
            return;
        }
        // This loop has no skip flag because no child is skipped: each child element's constructor
        // reads its own element, and non-element nodes are passed over.
        while (reader.advance() && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), endElement))) {
            if (reader.nodeType() == 1) {
                // Position 0 is background-image, which becomes backgroundImage, with a later one
                // replacing an earlier one. Any other element name, matched or not, is wrapped in
                // a ThemeElementHandler.
                if (attributeNames.indexOf(reader.getElementName()) != 0) {
                    ThemeElementHandler child = new ThemeElementHandler(reader);
                    children.appendItem(child);
                    continue;
                }
                backgroundImage = new ImageElement(reader);
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String elementName) {
        String str;
        writer.startElement(ns, elementName, null);
        writer.writeAttribute("style:width", width);
        writer.writeAttribute("style:rel-width", relWidth);
        if (align != 0) {
            NameTable2 alignment = AlignmentTypes.alignments;
            // Example: with a baseIndex of 1, align 3 reads alignment.names[2]. The same
            // subtraction converts keepWithNext and borderModel.
            str = alignment.names[align - alignment.baseIndex];
            writer.writeAttribute("table:align", str);
        }
        // Margins, page number, background colour and shadow are copied as raw strings and written
        // only when present.
        if (marginLeft != null) {
            writer.writeAttribute("fo:margin-left", marginLeft);
        }
        if (marginRight != null) {
            writer.writeAttribute("fo:margin-right", marginRight);
        }
        if (marginTop != null) {
            writer.writeAttribute("fo:margin-top", marginTop);
        }
        if (marginBottom != null) {
            writer.writeAttribute("fo:margin-bottom", marginBottom);
        }
        if (margin != null) {
            writer.writeAttribute("fo:margin", margin);
        }
        if (pageNumber != null) {
            writer.writeAttribute("style:page-number", pageNumber);
        }
        if (breakBefore != 0) {
            str = PageBreakType.toName(breakBefore);
            writer.writeAttribute("fo:break-before", str);
        }
        if (breakAfter != 0) {
            str = BreakType.toName(breakAfter);
            writer.writeAttribute("fo:break-after", str);
        }
        if (backgroundColor != null) {
            writer.writeAttribute("fo:background-color", backgroundColor);
        }
        if (shadow != null) {
            writer.writeAttribute("style:shadow", shadow);
        }
        if (keepWithNext != 0) {
            NameTable2 autoAlways = AutoAlwaysParser2.values;
            str = autoAlways.names[keepWithNext - autoAlways.baseIndex];
            writer.writeAttribute("fo:keep-with-next", str);
        }
        if (mayBreakBetweenRows != -1) {
            str = "style:may-break-between-rows";
            if (mayBreakBetweenRows == 1) {
                writer.writeAttribute(str, "true");
            } else {
                writer.writeAttribute(str, "false");
            }
        }
        if (borderModel != 0) {
            NameTable2 modes = CollapseModes.MODES;
            str = modes.names[borderModel - modes.baseIndex];
            writer.writeAttribute("table:border-model", str);
        }
        if (writingMode != 0) {
            // WritingMode.nameOf turns the stored index back into the attribute text; 0 is left
            // out.
            String writingModeStr = WritingMode.nameOf(writingMode);
            writer.writeAttribute("style:writing-mode", writingModeStr);
        }
        if (display != -1) {
            str = "table:display";
            if (display == 1) {
                writer.writeAttribute(str, "true");
            } else {
                writer.writeAttribute(str, "false");
            }
        }
        if (backgroundImage != null) {
            // The background image is written in the style namespace as background-image, before
            // the other children, so written output puts it first whatever its input position.
            backgroundImage.writeContent("style", writer, "background-image");
        }
        ResizableArray.ListEnumerator<ThemeElementHandler> childIter = children.iterator();
        try {
            while (childIter.hasNext()) {
                ThemeElementHandler child = childIter.next();
                // Each child is written with an empty namespace and element name, in the order
                // readContent appended them.
                child.writeContent("", writer, "");
            }
            writer.endElement(false);
        } finally {
            if (childIter instanceof Callback) {
            }
        }
    }

    static {
        // The position order here fixes the case numbers in readContent; inserting a name would
        // shift every case after it.
        String[] names = new String[19];
        String[] arr = names;
        arr[0] = "background-image";
        arr[1] = "style:width";
        arr[2] = "style:rel-width";
        arr[3] = "table:align";
        arr[4] = "fo:margin-left";
        arr[5] = "fo:margin-right";
        arr[6] = "fo:margin-top";
        arr[7] = "fo:margin-bottom";
        arr[8] = "fo:margin";
        arr[9] = "style:page-number";
        arr[10] = "fo:break-before";
        arr[11] = "fo:break-after";
        arr[12] = "fo:background-color";
        arr[13] = "style:shadow";
        arr[14] = "fo:keep-with-next";
        arr[15] = "style:may-break-between-rows";
        arr[16] = "table:border-model";
        arr[17] = "style:writing-mode";
        arr[18] = "table:display";
        attributeNames = new AttributeNames(names);
    }
}
