/*
 * Reads a formatting properties element: twenty-four string attributes for height, margins,
 * borders, border line widths, padding, background colour and shadow, one dynamic-spacing flag,
 * and child elements. readContent stores each recognised string attribute as written and parses
 * only dynamic spacing, into a tri-state byte. A background-image child becomes backgroundImage,
 * and every other child element is wrapped in a ThemeElementHandler and kept in order.
 * writeContent emits only the attributes that are set, then the image, then the other children.
 * setDefaults must run before readContent because it creates the children list and marks dynamic
 * spacing as unset.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StyleProperties extends ElementBase {
    /**
     * Index 0 is the background-image child element name. Indexes 1 to 25 are attributes, in the
     * same order as the fields below and the writes in writeContent. Adding an attribute means
     * extending this list, both switches in readContent and writeContent together.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("background-image", "svg:height", "fo:min-height", "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom", "fo:margin", "fo:border", "fo:border-top", "fo:border-bottom", "fo:border-left", "fo:border-right", "style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom", "style:border-line-width-left", "style:border-line-width-right", "fo:padding", "fo:padding-top", "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "fo:background-color", "style:shadow", "style:dynamic-spacing");
    
    /**
     * Set from a background-image child, and null when none was read, in which case nothing is
     * written for it. A second such child replaces the first.
     */
    public ImageElement backgroundImage;
    /**
     * Holds every other child element, in document order. setDefaults creates it, so it must exist
     * before readContent appends to it or writeContent enumerates it.
     */
    public ResizableArray<ThemeElementHandler> children;
    
    /**
     * Attribute values are kept as the raw strings read, with no unit parsing or checking. Null
     * means absent, and writeContent skips null fields.
     */
    public String height;
    
    public String minHeight;
    
    public String marginLeft;
    
    public String marginRight;
    
    public String marginTop;
    
    public String marginBottom;
    
    /**
     * The shorthand fo:margin is kept apart from the four side margins. Neither fills in the
     * other, and both are written when both were read.
     */
    public String margin;
    
    /**
     * The fo:border shorthand is likewise independent of the four per-side border values; all that
     * were read are written back.
     */
    public String border;
    
    public String borderTop;
    
    public String borderBottom;
    
    public String borderLeft;
    
    public String borderRight;
    
    /**
     * The style:border-line-width shorthand is stored and written independently of the four
     * per-side widths.
     */
    public String borderLineWidth;
    
    public String borderLineWidthTop;
    
    public String borderLineWidthBottom;
    
    public String borderLineWidthLeft;
    
    public String borderLineWidthRight;
    
    /**
     * The fo:padding shorthand sits beside the four side paddings and is never derived from them
     * or used to fill them.
     */
    public String padding;
    
    public String paddingTop;
    
    public String paddingBottom;
    
    public String paddingLeft;
    
    public String paddingRight;
    
    /**
     * Raw fo:background-color text, kept separately from any background-image child.
     */
    public String backgroundColor;
    
    public String shadow;
    
    /**
     * -1 means unset, as set by setDefaults; otherwise it holds the byte from parseBoolean.
     * writeContent writes true for 1 and false for any other value except -1.
     */
    public byte dynamicSpacing;
    
    /**
     * setDefaults runs first so that the children list exists and dynamic spacing starts unset
     * before any attribute is read.
     */
    public StyleProperties(XmlReader xmlReader) {
        super();
        setDefaults();
        readContent(xmlReader);
    }
    
    @Override
    public void readContent(XmlReader xmlReader) {
        // The element's own name is saved so the child loop can stop at the node of type 15 with
        // the same name.
        String tag = xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            // Namespace declarations are not properties and are passed over.
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            // The first lookup uses the local name. Index 0 and any unmatched index drop through
            // to the second lookup, which also has no case 0, so background-image is never read as
            // an attribute.
            switch (ATTRIBUTES.indexOf(xmlReader.getAttributeLocalName())) {
            case 1:
                height = xmlReader.readValue();
                continue;
            case 2:
                minHeight = xmlReader.readValue();
                continue;
            case 3:
                marginLeft = xmlReader.readValue();
                continue;
            case 4:
                marginRight = xmlReader.readValue();
                continue;
            case 5:
                marginTop = xmlReader.readValue();
                continue;
            case 6:
                marginBottom = xmlReader.readValue();
                continue;
            case 7:
                margin = xmlReader.readValue();
                continue;
            case 8:
                border = xmlReader.readValue();
                continue;
            case 9:
                borderTop = xmlReader.readValue();
                continue;
            case 10:
                borderBottom = xmlReader.readValue();
                continue;
            case 11:
                borderLeft = xmlReader.readValue();
                continue;
            case 12:
                borderRight = xmlReader.readValue();
                continue;
            case 13:
                borderLineWidth = xmlReader.readValue();
                continue;
            case 14:
                borderLineWidthTop = xmlReader.readValue();
                continue;
            case 15:
                borderLineWidthBottom = xmlReader.readValue();
                continue;
            case 16:
                borderLineWidthLeft = xmlReader.readValue();
                continue;
            case 17:
                borderLineWidthRight = xmlReader.readValue();
                continue;
            case 18:
                padding = xmlReader.readValue();
                continue;
            case 19:
                paddingTop = xmlReader.readValue();
                continue;
            case 20:
                paddingBottom = xmlReader.readValue();
                continue;
            case 21:
                paddingLeft = xmlReader.readValue();
                continue;
            case 22:
                paddingRight = xmlReader.readValue();
                continue;
            case 23:
                backgroundColor = xmlReader.readValue();
                continue;
            case 24:
                shadow = xmlReader.readValue();
                continue;
            case 25:
                // Parsed through parseBoolean rather than stored as text, unlike every other
                // attribute here.
                dynamicSpacing = parseBoolean(xmlReader.readValue());
                continue;
            }
            // The second lookup uses resolvePrefixedName. An attribute matching neither lookup is
            // ignored and not kept for writing.
            switch (ATTRIBUTES.indexOf(resolvePrefixedName(xmlReader))) {
            case 1:
                height = xmlReader.readValue();
                continue;
            case 2:
                minHeight = xmlReader.readValue();
                continue;
            case 3:
                marginLeft = xmlReader.readValue();
                continue;
            case 4:
                marginRight = xmlReader.readValue();
                continue;
            case 5:
                marginTop = xmlReader.readValue();
                continue;
            case 6:
                marginBottom = xmlReader.readValue();
                continue;
            case 7:
                margin = xmlReader.readValue();
                continue;
            case 8:
                border = xmlReader.readValue();
                continue;
            case 9:
                borderTop = xmlReader.readValue();
                continue;
            case 10:
                borderBottom = xmlReader.readValue();
                continue;
            case 11:
                borderLeft = xmlReader.readValue();
                continue;
            case 12:
                borderRight = xmlReader.readValue();
                continue;
            case 13:
                borderLineWidth = xmlReader.readValue();
                continue;
            case 14:
                borderLineWidthTop = xmlReader.readValue();
                continue;
            case 15:
                borderLineWidthBottom = xmlReader.readValue();
                continue;
            case 16:
                borderLineWidthLeft = xmlReader.readValue();
                continue;
            case 17:
                borderLineWidthRight = xmlReader.readValue();
                continue;
            case 18:
                padding = xmlReader.readValue();
                continue;
            case 19:
                paddingTop = xmlReader.readValue();
                continue;
            case 20:
                paddingBottom = xmlReader.readValue();
                continue;
            case 21:
                paddingLeft = xmlReader.readValue();
                continue;
            case 22:
                paddingRight = xmlReader.readValue();
                continue;
            case 23:
                backgroundColor = xmlReader.readValue();
                continue;
            case 24:
                shadow = xmlReader.readValue();
                continue;
            case 25:
                dynamicSpacing = parseBoolean(xmlReader.readValue());
                continue;
            }
        }
        xmlReader.moveToContent();
        // A self-closed element has no children, so only its attributes are set.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // No child is skipped here, so the loop advances with hasNext on every pass and keeps no
        // skip flag.
        while (xmlReader.hasNext()) {
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), tag)) {
                break;
            }
            // Only nodes of type 1 are read; text and other node types are passed over.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // Any child not named background-image becomes a ThemeElementHandler, whether or not
            // its name appears elsewhere in the table.
            if (ATTRIBUTES.indexOf(xmlReader.getElementName()) != 0) {
                ThemeElementHandler themeElementHandler = new ThemeElementHandler(xmlReader);
                children.appendItem(themeElementHandler);
            } else {
                backgroundImage = new ImageElement(xmlReader);
            }
        }
    }
    
    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter ooxmlRelationshipWriter, String name) {
        // Attributes go out in table order, each only when set and with its prefix spelled out as
        // in the table, before any child is written.
        ooxmlRelationshipWriter.startElement(namespace, name, null);
        if (height != null) {
            ooxmlRelationshipWriter.writeAttribute("svg:height", height);
        }
        if (minHeight != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:min-height", minHeight);
        }
        if (marginLeft != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:margin-left", marginLeft);
        }
        if (marginRight != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:margin-right", marginRight);
        }
        if (marginTop != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:margin-top", marginTop);
        }
        if (marginBottom != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:margin-bottom", marginBottom);
        }
        if (margin != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:margin", margin);
        }
        if (border != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:border", border);
        }
        if (borderTop != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:border-top", borderTop);
        }
        if (borderBottom != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:border-bottom", borderBottom);
        }
        if (borderLeft != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:border-left", borderLeft);
        }
        if (borderRight != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:border-right", borderRight);
        }
        if (borderLineWidth != null) {
            ooxmlRelationshipWriter.writeAttribute("style:border-line-width", borderLineWidth);
        }
        if (borderLineWidthTop != null) {
            ooxmlRelationshipWriter.writeAttribute("style:border-line-width-top", borderLineWidthTop);
        }
        if (borderLineWidthBottom != null) {
            ooxmlRelationshipWriter.writeAttribute("style:border-line-width-bottom", borderLineWidthBottom);
        }
        if (borderLineWidthLeft != null) {
            ooxmlRelationshipWriter.writeAttribute("style:border-line-width-left", borderLineWidthLeft);
        }
        if (borderLineWidthRight != null) {
            ooxmlRelationshipWriter.writeAttribute("style:border-line-width-right", borderLineWidthRight);
        }
        if (padding != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:padding", padding);
        }
        if (paddingTop != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:padding-top", paddingTop);
        }
        if (paddingBottom != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:padding-bottom", paddingBottom);
        }
        if (paddingLeft != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:padding-left", paddingLeft);
        }
        if (paddingRight != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:padding-right", paddingRight);
        }
        if (backgroundColor != null) {
            ooxmlRelationshipWriter.writeAttribute("fo:background-color", backgroundColor);
        }
        if (shadow != null) {
            ooxmlRelationshipWriter.writeAttribute("style:shadow", shadow);
        }
        if (dynamicSpacing != -1) {
            ooxmlRelationshipWriter.writeAttribute("style:dynamic-spacing", (dynamicSpacing == 1) ? "true" : "false");
        }
        // The image is written under the style prefix, ahead of the other children, whatever order
        // they had in the input.
        if (backgroundImage != null) {
            backgroundImage.writeContent("style", ooxmlRelationshipWriter, "background-image");
        }
        
        // The remaining children follow in the order they were read.
        ResizableArray.ListEnumerator<ThemeElementHandler> listEnumerator = children.iterator();
        try {
            while (listEnumerator.hasNext()) {
                ThemeElementHandler themeElementHandler = listEnumerator.next();
                themeElementHandler.writeContent("", ooxmlRelationshipWriter, "");
            }
        } finally {
            Callback.class.isInstance(listEnumerator);
        }
        ooxmlRelationshipWriter.endElement(false);
    }
    
    @Override
    public void setDefaults() {
        // -1 marks dynamic spacing as unset so that it is not written.
        dynamicSpacing = -1;
        
        // A fresh list is made on each call, so calling setDefaults again drops any children
        // already read.
        children = new ResizableArray<ThemeElementHandler>();
    }
    
    @Override
    public void initHandlers() {}
    
    @Override
    public void initDefaults() {}
}
