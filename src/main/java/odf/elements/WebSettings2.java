/*
 * Reads and writes an element of eight attributes: five booleans, a target screen size and two
 * unsigned 32-bit numbers, dpi and codePage. setDefaults fixes the default of each field, and
 * readContent overwrites the fields for the attributes present. writeContent emits only the
 * attributes whose value differs from those defaults. Child elements are skipped and not kept.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class WebSettings2 extends ElementBase
{
    /**
     * Code of 800x600 in ScreenSizes; this is the default target screen size.
     */
    public static final int DEFAULT_SCREEN_SIZE;
    public static final AttributeNames ATTRS;
    public boolean useCss;
    public boolean useThicket;
    public boolean longFileNames;
    public boolean useVml;
    public boolean allowPng;
    public int screenSize;
    /**
     * dpi and codePage are long so the full unsigned 32-bit range stays non-negative.
     */
    public long dpi;
    public long codePage;
    
    public WebSettings2(final XmlReader xmlReader) {
        // Defaults come first, so any attribute absent from the input keeps its default and is
        // then omitted on write.
        this.setDefaults();
        this.readContent(xmlReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            boolean attributeFound = false;
            final String attributePrefix = xmlReader.getPrefix();
            if ("xmlns".equals(attributePrefix)) {
                continue;
            }
            // Indexes follow the order of ATTRS; the qualified name is tried first, and the
            // prefix-resolved name below.
            switch (WebSettings2.ATTRS.indexOf(xmlReader.getName())) {
                case 0: {
                    this.useCss = XmlValues.parseBoolean(xmlReader.getValue());
                    attributeFound = true;
                    break;
                }
                case 1: {
                    this.useThicket = XmlValues.parseBoolean(xmlReader.getValue());
                    attributeFound = true;
                    break;
                }
                case 2: {
                    this.longFileNames = XmlValues.parseBoolean(xmlReader.getValue());
                    attributeFound = true;
                    break;
                }
                case 3: {
                    this.useVml = XmlValues.parseBoolean(xmlReader.getValue());
                    attributeFound = true;
                    break;
                }
                case 4: {
                    this.allowPng = XmlValues.parseBoolean(xmlReader.getValue());
                    attributeFound = true;
                    break;
                }
                case 5: {
                    // The screen size keyword becomes an int code through ScreenSizes;
                    // writeContent maps it back through SIZE_NAMES.
                    this.screenSize = ScreenSizes.toSizeCode(xmlReader.getValue());
                    attributeFound = true;
                    break;
                }
                case 6: {
                    // The mask keeps the low 32 bits as a non-negative long, so a parsed bit
                    // pattern of all ones becomes 4294967295, not -1.
                    this.dpi = XmlValues.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                    attributeFound = true;
                    break;
                }
                case 7: {
                    this.codePage = XmlValues.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                    attributeFound = true;
                    break;
                }
            }
            if (!attributeFound) {
                // fall back to the attribute name with its prefix resolved
                switch (WebSettings2.ATTRS.indexOf(resolvePrefixedName(xmlReader))) {
                    case 0: {
                        this.useCss = XmlValues.parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 1: {
                        this.useThicket = XmlValues.parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 2: {
                        this.longFileNames = XmlValues.parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 3: {
                        this.useVml = XmlValues.parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 4: {
                        this.allowPng = XmlValues.parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 5: {
                        this.screenSize = ScreenSizes.toSizeCode(xmlReader.getValue());
                        break;
                    }
                    case 6: {
                        this.dpi = XmlValues.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                        break;
                    }
                    case 7: {
                        this.codePage = XmlValues.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                        break;
                    }
                }
            }
        }
        xmlReader.moveToElement();
        // An empty element has no children; otherwise every child is skipped up to this element's
        // end tag.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // true after skip(), which already leaves the reader on the next node
        boolean onNextNode = false;
        while (onNextNode && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 is an end element, 1 an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                return;
            }
            onNextNode = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            WebSettings2.ATTRS.indexOf(xmlReader.getLocalName());
            xmlReader.skip();
            onNextNode = true;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        // css, thicket and longFileNames default to true, so they are written only when false, and
        // the value is then always 0.
        if (!this.useCss) {
            ooxmlRelationshipWriter.writeAttribute("css", this.useCss ? "1" : "0");
        }
        if (!this.useThicket) {
            ooxmlRelationshipWriter.writeAttribute("thicket", this.useThicket ? "1" : "0");
        }
        if (!this.longFileNames) {
            ooxmlRelationshipWriter.writeAttribute("longFileNames", this.longFileNames ? "1" : "0");
        }
        // vml and allowPng default to false and are only ever written as 1.
        if (this.useVml) {
            ooxmlRelationshipWriter.writeAttribute("vml", this.useVml ? "1" : "0");
        }
        if (this.allowPng) {
            ooxmlRelationshipWriter.writeAttribute("allowPng", this.allowPng ? "1" : "0");
        }
        if (this.screenSize != WebSettings2.DEFAULT_SCREEN_SIZE) {
            final NameTable2 sizeNames = ScreenSizes.SIZE_NAMES;
            // Code c is written as names[c - baseIndex] of ScreenSizes.SIZE_NAMES.
            ooxmlRelationshipWriter.writeAttribute("targetScreenSize", sizeNames.names[this.screenSize - sizeNames.baseIndex]);
        }
        // 0x60 is 96, the default from setDefaults: dpi 96 is omitted, while dpi 120 is written as
        // 120.
        if ((this.dpi & 0xFFFFFFFFL) != 0x60L) {
            ooxmlRelationshipWriter.writeAttribute("dpi", XmlValues.formatUInt32(this.dpi));
        }
        // The default code page has all 32 bits set, 4294967295; any other value, for example
        // 1252, is written.
        if ((this.codePage & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            ooxmlRelationshipWriter.writeAttribute("codePage", XmlValues.formatUInt32(this.codePage));
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
        // writeContent compares against these values, so a change here must be matched there.
        this.useCss = true;
        this.useThicket = true;
        this.longFileNames = true;
        this.useVml = false;
        this.allowPng = false;
        this.screenSize = WebSettings2.DEFAULT_SCREEN_SIZE;
        this.dpi = 96L;
        // 4294967295 equals 0xFFFFFFFF, the value writeContent treats as absent.
        this.codePage = 4294967295L;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        DEFAULT_SCREEN_SIZE = ScreenSizes.toSizeCode("800x600");
        // The order of these names sets case numbers 0 to 7 in both switches of readContent.
        ATTRS = new AttributeNames("css", "thicket", "longFileNames", "vml", "allowPng", "targetScreenSize", "dpi", "codePage");
    }
    
    public abstract static class ParserBase extends MemberInfoBase
    {
    }
}
