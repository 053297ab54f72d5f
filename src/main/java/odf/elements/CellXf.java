/*
 * Reads and writes one cell-format record: thirteen attributes (five 32-bit ids, two plain flags
 * and six tri-state apply flags) and up to three optional child elements. The reading constructor
 * runs setDefaults, initHandlers and readContent in that order, so any attribute missing from the
 * input keeps its unset sentinel. readContent walks the attributes first, then the child elements
 * up to the matching end node. writeContent emits the same data back and leaves out every value
 * still at its sentinel. Each of the three listener fields stores the object it is given into the
 * matching child field.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellXf extends ElementBase
{
    /**
     * One table serves both passes: indices 0 to 2 are the child element names matched in the
     * child loop, and indices 3 to 15 are the attribute names matched in the attribute loop, so
     * every case number below depends on this exact order.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("alignment", "protection", "extLst", "numFmtId", "fontId", "fillId", "borderId", "xfId", "quotePrefix", "pivotButton", "applyNumberFormat", "applyFont", "applyFill", "applyBorder", "applyAlignment", "applyProtection");

    /**
     * Each id is a 32-bit unsigned value widened to long; 0xFFFFFFFF (4294967295) marks it unset,
     * is set by setDefaults and is tested in writeContent to leave the attribute out.
     */
    public long numFmtId, fontId, fillId, borderId, xfId;

    /**
     * Default false, and written only when true.
     */
    public boolean quotePrefix, pivotButton;

    /**
     * Tri-state flags: -1 means absent and is not written, 1 is written as "1", and any other
     * value is written as "0".
     */
    public byte applyNumberFormat, applyFont, applyFill, applyBorder, applyAlignment, applyProtection;

    /**
     * Optional children, null until a matching child element is read or a listener stores one;
     * writeContent omits any that are still null.
     */
    public BaseDirectionRule alignment;

    public CellProtection protection;

    public ExtensionListElement extLst;

    /**
     * Each listener assigns the object it receives to the matching child field of this record;
     * nothing in this class calls them.
     */
    public BaseDirectionRule.AlignmentVisitor alignmentListener;

    public CellProtection.CellProtectionVisitor protectionListener;

    public ExtensionListElement.ExtensionListener extLstListener;

    public abstract static class CellXfFactory extends MemberInfoBase
    {
        public abstract CellXf create();
    }

    /**
     * Defaults come first so that readContent overwrites only what the input carries; the reader
     * must stand on the element start, because readContent takes its local name as the end marker.
     */
    public CellXf(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    /**
     * @override
     */
    @Override
    public void readContent(XmlReader reader)
    {
        // Captured before the attribute walk moves the reader; the child loop compares end nodes
        // against this name.
        String expectedName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations carry no record data and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            boolean handled = false;
            // The first lookup uses the name exactly as the reader reports it, and the fallback
            // below tries the resolvePrefixedName result only when this one misses. Unknown names,
            // and the child names at indices 0 to 2, match no case and are ignored. A repeated
            // attribute overwrites the earlier value.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case 3:
                    // The mask keeps only the low 32 bits, so the stored value lies in
                    // 0..4294967295; for example "164" is stored as 164, while a parsed 4294967295
                    // equals the unset sentinel and is not written back.
                    this.numFmtId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    handled = true;
                    break;
                case 4:
                    this.fontId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    handled = true;
                    break;
                case 5:
                    this.fillId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    handled = true;
                    break;
                case 6:
                    this.borderId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    handled = true;
                    break;
                case 7:
                    this.xfId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    handled = true;
                    break;
                case 8:
                    this.quotePrefix = XmlValues.toBoolean(reader.getValue());
                    handled = true;
                    break;
                case 9:
                    this.pivotButton = XmlValues.toBoolean(reader.getValue());
                    handled = true;
                    break;
                case 10:
                    // parseBoolean yields the byte kept in the tri-state field; any result other
                    // than -1 or 1 is later written as "0".
                    this.applyNumberFormat = parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 11:
                    this.applyFont = parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 12:
                    this.applyFill = parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 13:
                    this.applyBorder = parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 14:
                    this.applyAlignment = parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 15:
                    this.applyProtection = parseBoolean(reader.getValue());
                    handled = true;
                    break;
            }
            if (!handled)
            {
                // Same assignments as above, keyed by the resolved name; reached only when the
                // reported name matched none of the handled attributes.
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
                {
                    case 3:
                        this.numFmtId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 4:
                        this.fontId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 5:
                        this.fillId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 6:
                        this.borderId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 7:
                        this.xfId = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 8:
                        this.quotePrefix = XmlValues.toBoolean(reader.getValue());
                        break;
                    case 9:
                        this.pivotButton = XmlValues.toBoolean(reader.getValue());
                        break;
                    case 10:
                        this.applyNumberFormat = parseBoolean(reader.getValue());
                        break;
                    case 11:
                        this.applyFont = parseBoolean(reader.getValue());
                        break;
                    case 12:
                        this.applyFill = parseBoolean(reader.getValue());
                        break;
                    case 13:
                        this.applyBorder = parseBoolean(reader.getValue());
                        break;
                    case 14:
                        this.applyAlignment = parseBoolean(reader.getValue());
                        break;
                    case 15:
                        this.applyProtection = parseBoolean(reader.getValue());
                        break;
                }
            }
        }
        // Moves from the last attribute back to the element node, which isEmptyElement and the
        // child reads need.
        reader.moveToElement();
        // A self-closing element has no children and no end node to wait for, so reading on would
        // run into the following siblings.
        if (reader.isEmptyElement())
        {
            return;
        }
        // after skip() the reader already stands on the next node
        boolean skipped = false;
        // With skipped set, read() is bypassed so that the node skip() reached gets examined,
        // unless the input has ended.
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // A node of type 15 carrying this element's own local name ends the loop; the name
            // check keeps such a node for a nested element of another name from ending it early.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), expectedName))
            {
                break;
            }
            skipped = false;
            // Only nodes of type 1 are dispatched; every other node type is passed over.
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // Children are matched by local name, so their prefix is ignored. A second child of
            // the same kind replaces the first, and a child named like an attribute (index 3 or
            // above) falls to default.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    // Each child constructor reads from the shared reader; skipped stays false
                    // afterwards, so the next loop test calls read() to move on from where the
                    // child left off.
                    this.alignment = new BaseDirectionRule(reader);
                    continue;
                case 1:
                    this.protection = new CellProtection(reader);
                    continue;
                case 2:
                    this.extLst = new ExtensionListElement(reader);
                    continue;
                default:
                    // An unknown child is skipped as a whole, so its descendants are never
                    // dispatched as if they were children of this element.
                    reader.skip();
                    skipped = true;
                    continue;
            }
        }
    }

    /**
     * @override
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        // All attributes go out before any child element, in the order of the ATTRIBUTE_NAMES
        // table.
        writer.writeStartElement(prefix, name, null);
        long numFmtId = this.numFmtId;
        // For example, the default 0xFFFFFFFF leaves numFmtId out, while 0 writes numFmtId="0".
        if ((numFmtId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttribute("numFmtId", XmlValues.formatUInt32(numFmtId));
        }
        long fontId = this.fontId;
        if ((fontId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttribute("fontId", XmlValues.formatUInt32(fontId));
        }
        long fillId = this.fillId;
        if ((fillId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttribute("fillId", XmlValues.formatUInt32(fillId));
        }
        long borderId = this.borderId;
        if ((borderId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttribute("borderId", XmlValues.formatUInt32(borderId));
        }
        long xfId = this.xfId;
        if ((xfId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttribute("xfId", XmlValues.formatUInt32(xfId));
        }
        boolean quotePrefix = this.quotePrefix;
        if (quotePrefix)
        {
            // Inside this branch the flag is true, so "1" is always written; false is expressed by
            // leaving the attribute out.
            writer.writeAttribute("quotePrefix", quotePrefix ? "1" : "0");
        }
        boolean pivotButton = this.pivotButton;
        if (pivotButton)
        {
            writer.writeAttribute("pivotButton", pivotButton ? "1" : "0");
        }
        byte applyNumberFormat = this.applyNumberFormat;
        // -1 omits the attribute, 1 writes "1", and 0 or any other value writes "0".
        if (applyNumberFormat != -1)
        {
            writer.writeAttribute("applyNumberFormat", applyNumberFormat == 1 ? "1" : "0");
        }
        byte applyFont = this.applyFont;
        if (applyFont != -1)
        {
            writer.writeAttribute("applyFont", applyFont == 1 ? "1" : "0");
        }
        byte applyFill = this.applyFill;
        if (applyFill != -1)
        {
            writer.writeAttribute("applyFill", applyFill == 1 ? "1" : "0");
        }
        byte applyBorder = this.applyBorder;
        if (applyBorder != -1)
        {
            writer.writeAttribute("applyBorder", applyBorder == 1 ? "1" : "0");
        }
        byte applyAlignment = this.applyAlignment;
        if (applyAlignment != -1)
        {
            writer.writeAttribute("applyAlignment", applyAlignment == 1 ? "1" : "0");
        }
        byte applyProtection = this.applyProtection;
        if (applyProtection != -1)
        {
            writer.writeAttribute("applyProtection", applyProtection == 1 ? "1" : "0");
        }
        if (this.alignment != null)
        {
            // Children are written with the fixed prefix ssml, whatever prefix this element itself
            // received, in the order alignment, protection, extLst.
            this.alignment.writeContent("ssml", writer, "alignment");
        }
        if (this.protection != null)
        {
            this.protection.writeContent("ssml", writer, "protection");
        }
        if (this.extLst != null)
        {
            this.extLst.writeContent("ssml", writer, "extLst");
        }
        writer.writeEndElement(false);
    }

    /**
     * Builds a record without reading any input, through the initialize() method inherited from
     * ElementBase.
     */
    public CellXf()
    {
        initialize();
    }

    /**
     * @override
     */
    @Override
    public void setDefaults()
    {
        // All ids start at the unset sentinel and all apply flags at -1, so a record that read no
        // attributes writes none.
        numFmtId = 0xFFFFFFFFL;
        fontId = 0xFFFFFFFFL;
        fillId = 0xFFFFFFFFL;
        borderId = 0xFFFFFFFFL;
        xfId = 0xFFFFFFFFL;
        quotePrefix = false;
        pivotButton = false;
        applyNumberFormat = -1;
        applyFont = -1;
        applyFill = -1;
        applyBorder = -1;
        applyAlignment = -1;
        applyProtection = -1;
    }

    /**
     * @override
     */
    @Override
    public void initDefaults()
    {
    }

    /**
     * @override
     */
    @Override
    public void initHandlers()
    {
        // In each listener only visit changes state; getText just returns a fixed descriptive
        // string.
        this.alignmentListener = new BaseDirectionRule.AlignmentVisitor()
        {
            @Override
            public void visit(BaseDirectionRule obj)
            {
                CellXf.this.alignment = obj;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XfElementData.SetAlignmentInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellAlignmentElementData)";
            }
        };
        this.protectionListener = new CellProtection.CellProtectionVisitor()
        {
            @Override
            public void visit(CellProtection obj)
            {
                CellXf.this.protection = obj;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XfElementData.SetProtectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellProtectionElementData)";
            }
        };
        this.extLstListener = new ExtensionListElement.ExtensionListener()
        {
            @Override
            public void setExtensions(ExtensionListElement obj)
            {
                CellXf.this.extLst = obj;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XfElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }
        };
    }
}
