/*
 * Reads and writes a paragraph-properties element: scalar attributes such as marL, lvl and algn
 * become typed fields, and child elements become nested element objects. The bullet color, size,
 * typeface and bullet kind are each kept as a StyleEntry that records which alternative element
 * was seen. setDefaults puts every scalar into an unset sentinel (NaN, -1 or 0), and readContent
 * overwrites only what the input carries. writeContent emits only values that differ from their
 * sentinel, so an attribute absent on read stays absent on write. PROPERTY_NAMES is the single
 * name table whose indexes drive every switch, and the handlers built in initHandlers create each
 * child on demand and refuse a second one.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ParagraphProps extends ElementBase {
    /**
     * Indexes 0 to 16 are child element names and 17 to 27 are attribute names; every switch in
     * this class depends on this order.
     */
    public static final AttributeNames PROPERTY_NAMES;
    /**
     * Held in points after dividing the EMU value; NaN means the attribute was absent and it is
     * then not written.
     */
    public double marginLeft;
    public double marginRight;
    /**
     * -1 means unset, so lvl is written only for other values, including 0.
     */
    public int level;
    public double indent;
    /**
     * An index into AlignmentNames2.alignments, with 0 reserved for unset: an unknown algn value
     * is also stored as 0 and so is dropped on write.
     */
    public int alignment;
    public double defaultTabSize;
    /**
     * Tri-state byte from parseBoolean: 1 writes "1", -1 suppresses the attribute, any other value
     * writes "0". The same holds for the other three line-break and punctuation flags.
     */
    public byte rtl;
    public byte eaLineBreak;
    /**
     * Raw index from AlignmentLookup.ALIGNMENTS; -1 suppresses fontAlgn on write, any other value
     * is used to index that table's names.
     */
    public int fontAlignment;
    public byte latinLineBreak;
    public byte hangingPunctuation;
    public TextSpacing lineSpacing;
    public TextSpacing spaceBefore;
    public TextSpacing spaceAfter;
    /**
     * The StyleEntry name is buClrTx or buClr; writeContent chooses how to write it from that
     * name, not from the value's type.
     */
    public StyleEntry bulletColor;
    public StyleEntry bulletSize;
    public StyleEntry bulletTypeface;
    /**
     * One of buNone, buAutoNum, buChar or buBlip; a later one in the input replaces an earlier one
     * here, since readContent does no duplicate check.
     */
    public StyleEntry bullet;
    public TabStopListElement tabList;
    public TextCharacterProperties defaultRunProps;
    public ExtensionList2 extensionList;
    /**
     * These handlers are assigned only in initHandlers; each creates its child once and stores it
     * in the matching field.
     */
    public StyleEntry.StyleFactory bulletColorFactory;
    public StyleEntry.StyleFactory bulletSizeFactory;
    public StyleEntry.StyleFactory bulletTypefaceFactory;
    public StyleEntry.StyleFactory bulletFactory;
    public TextSpacing.SpacingBuilder lnSpcFactory;
    public TextSpacing.SpacingBuilder spcBefFactory;
    public TextSpacing.SpacingBuilder spcAftFactory;
    public TabStopListElement.Builder tabListFactory;
    public TextCharacterProperties.Creator defRPrFactory;
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        // Taken before the attributes are walked, so the end tag of this element can be matched by
        // local name.
        final String name = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            boolean flag = true;
            // lengths are stored in EMU, 12700 EMU per point
            switch (ParagraphProps.PROPERTY_NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                // Example: marL="457200" gives 457200 / 12700 = 36.0 points.
                case 17: {
                    this.marginLeft = XmlValues.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                    break;
                }
                case 18: {
                    this.marginRight = XmlValues.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                    break;
                }
                case 19: {
                    this.level = XmlValues.parseInt(xmlReader.getAttributeValue());
                    break;
                }
                case 20: {
                    this.indent = XmlValues.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                    break;
                }
                case 21: {
                    final String attributeValue = xmlReader.getAttributeValue();
                    // containsName guards the lookup, so an unrecognized alignment falls back to
                    // 0, which means unset.
                    this.alignment = (AlignmentNames2.alignments.containsName(attributeValue) ? AlignmentNames2.alignments.indexOf(attributeValue) : 0);
                    break;
                }
                case 22: {
                    // Delegates both parsing and the division by 12700 to Calculations, reading
                    // the current attribute from the reader.
                    this.defaultTabSize = Calculations.divideEncodedField(xmlReader, 12700.0);
                    break;
                }
                case 23: {
                    this.rtl = this.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
                case 24: {
                    this.eaLineBreak = this.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
                case 25: {
                    final String attributeValue2 = xmlReader.getAttributeValue();
                    // Unlike algn there is no containsName guard here; the stored value is
                    // whatever indexOf returns.
                    this.fontAlignment = AlignmentLookup.ALIGNMENTS.indexOf(attributeValue2);
                    break;
                }
                case 26: {
                    this.latinLineBreak = this.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
                case 27: {
                    this.hangingPunctuation = this.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
                default: {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                // retry with the prefixed attribute name
                switch (ParagraphProps.PROPERTY_NAMES.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 17: {
                        this.marginLeft = XmlValues.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                        break;
                    }
                    case 18: {
                        this.marginRight = XmlValues.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                        break;
                    }
                    case 19: {
                        this.level = XmlValues.parseInt(xmlReader.getAttributeValue());
                        break;
                    }
                    case 20: {
                        this.indent = XmlValues.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                        break;
                    }
                    case 21: {
                        final String attributeValue3 = xmlReader.getAttributeValue();
                        this.alignment = (AlignmentNames2.alignments.containsName(attributeValue3) ? AlignmentNames2.alignments.indexOf(attributeValue3) : 0);
                        break;
                    }
                    case 22: {
                        this.defaultTabSize = Calculations.divideEncodedField(xmlReader, 12700.0);
                        break;
                    }
                    case 23: {
                        this.rtl = this.parseBoolean(xmlReader.getAttributeValue());
                        break;
                    }
                    case 24: {
                        this.eaLineBreak = this.parseBoolean(xmlReader.getAttributeValue());
                        break;
                    }
                    case 25: {
                        final String attributeValue4 = xmlReader.getAttributeValue();
                        this.fontAlignment = AlignmentLookup.ALIGNMENTS.indexOf(attributeValue4);
                        break;
                    }
                    case 26: {
                        this.latinLineBreak = this.parseBoolean(xmlReader.getAttributeValue());
                        break;
                    }
                    case 27: {
                        this.hangingPunctuation = this.parseBoolean(xmlReader.getAttributeValue());
                        break;
                    }
                }
            }
        }
        xmlReader.moveToElementContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // read child elements until the end tag (node type 15) of this element
        boolean advance = false;
        // When advance is false the loop calls read() to step past the node just handled; a child
        // parser therefore needs to end on its own end tag.
        while ((advance && !xmlReader.atEnd() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))) {
            if (xmlReader.getNodeType() != 1) {
                advance = false;
                continue;
            }
            // Child elements are matched on indexes 0 to 16; attribute-only names such as marL
            // have no case here and are skipped like unknown elements.
            switch (ParagraphProps.PROPERTY_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // Each child constructor reads its own subtree from the reader and replaces
                    // any earlier value of this field.
                    this.lineSpacing = new TextSpacing(xmlReader);
                    advance = false;
                    continue;
                }
                case 1: {
                    this.spaceBefore = new TextSpacing(xmlReader);
                    advance = false;
                    continue;
                }
                case 2: {
                    this.spaceAfter = new TextSpacing(xmlReader);
                    advance = false;
                    continue;
                }
                case 3: {
                    // Each alternative in a choice group is wrapped with its element name so that
                    // writeContent can emit the same element later.
                    this.bulletColor = new StyleEntry("buClrTx", new BareElement(xmlReader));
                    advance = false;
                    continue;
                }
                case 4: {
                    this.bulletColor = new StyleEntry("buClr", new ColorChoice4(xmlReader));
                    advance = false;
                    continue;
                }
                case 5: {
                    this.bulletSize = new StyleEntry("buSzTx", new UnusedElement(xmlReader));
                    advance = false;
                    continue;
                }
                case 6: {
                    this.bulletSize = new StyleEntry("buSzPct", new FloatValueElement3(xmlReader));
                    advance = false;
                    continue;
                }
                case 7: {
                    this.bulletSize = new StyleEntry("buSzPts", new ValueElement15(xmlReader));
                    advance = false;
                    continue;
                }
                case 8: {
                    this.bulletTypeface = new StyleEntry("buFontTx", new EmptyElementParser2(xmlReader));
                    advance = false;
                    continue;
                }
                case 9: {
                    this.bulletTypeface = new StyleEntry("buFont", new FontElement(xmlReader));
                    advance = false;
                    continue;
                }
                case 10: {
                    this.bullet = new StyleEntry("buNone", new SkippedElement2(xmlReader));
                    advance = false;
                    continue;
                }
                case 11: {
                    this.bullet = new StyleEntry("buAutoNum", new AutoNumberElement(xmlReader));
                    advance = false;
                    continue;
                }
                case 12: {
                    this.bullet = new StyleEntry("buChar", new BulletChar(xmlReader));
                    advance = false;
                    continue;
                }
                case 13: {
                    this.bullet = new StyleEntry("buBlip", new BlipElement(xmlReader));
                    advance = false;
                    continue;
                }
                case 14: {
                    this.tabList = new TabStopListElement(xmlReader);
                    advance = false;
                    continue;
                }
                case 15: {
                    this.defaultRunProps = new TextCharacterProperties(xmlReader);
                    advance = false;
                    continue;
                }
                case 16: {
                    this.extensionList = new ExtensionList2(xmlReader);
                    advance = false;
                    continue;
                }
                // skipElement leaves the reader on the next node, so advance stops the next
                // iteration from reading past it.
                default: {
                    xmlReader.skipElement();
                    advance = true;
                    continue;
                }
            }
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String name) {
        // All attributes are written before any child element, since attributes can only follow a
        // start tag.
        writer.writeStartElement(prefix, name, null);
        // Example: 36.0 points is passed with the factor 12700 under marL.
        if (!Double.isNaN(this.marginLeft)) {
            RuntimeCalculations.storeProductEncoded(this.marginLeft, 12700.0, 14, writer, "marL");
        }
        if (!Double.isNaN(this.marginRight)) {
            RuntimeCalculations.storeProductEncoded(this.marginRight, 12700.0, 14, writer, "marR");
        }
        if (this.level != -1) {
            writer.writeAttribute("lvl", XmlValues.formatInt(this.level));
        }
        if (!Double.isNaN(this.indent)) {
            RuntimeCalculations.storeProductEncoded(this.indent, 12700.0, 14, writer, "indent");
        }
        // alignment 0 stands for unset; otherwise the name is read at alignment minus the table's
        // baseIndex.
        if (this.alignment != 0) {
            final NameTable2 alignments = AlignmentNames2.alignments;
            writer.writeAttribute("algn", alignments.names[this.alignment - alignments.baseIndex]);
        }
        if (!Double.isNaN(this.defaultTabSize)) {
            RuntimeCalculations.storeProductEncoded(this.defaultTabSize, 12700.0, 14, writer, "defTabSz");
        }
        // Writes "1" only for the value 1; any other value except -1 writes "0".
        if (this.rtl != -1) {
            writer.writeAttribute("rtl", (this.rtl == 1) ? "1" : "0");
        }
        if (this.eaLineBreak != -1) {
            writer.writeAttribute("eaLnBrk", (this.eaLineBreak == 1) ? "1" : "0");
        }
        // The index is shifted by baseIndex, as for algn, before it selects the name.
        if (this.fontAlignment != -1) {
            final NameTable2 fontAlignments = AlignmentLookup.ALIGNMENTS;
            writer.writeAttribute("fontAlgn", fontAlignments.names[this.fontAlignment - fontAlignments.baseIndex]);
        }
        if (this.latinLineBreak != -1) {
            writer.writeAttribute("latinLnBrk", (this.latinLineBreak == 1) ? "1" : "0");
        }
        if (this.hangingPunctuation != -1) {
            writer.writeAttribute("hangingPunct", (this.hangingPunctuation == 1) ? "1" : "0");
        }
        // Children are written in a fixed order regardless of the order they were read in:
        // spacing, bullet color, size, typeface, bullet, tabLst, defRPr, extLst. Child prefixes
        // are always "a", while the outer element uses the caller's prefix.
        if (this.lineSpacing != null) {
            this.lineSpacing.writeContent("a", writer, "lnSpc");
        }
        if (this.spaceBefore != null) {
            this.spaceBefore.writeContent("a", writer, "spcBef");
        }
        if (this.spaceAfter != null) {
            this.spaceAfter.writeContent("a", writer, "spcAft");
        }
        // The recorded element name is looked up again in PROPERTY_NAMES to choose how to write
        // the value; a name from another group matches no case and writes nothing.
        if (this.bulletColor != null) {
            switch (ParagraphProps.PROPERTY_NAMES.indexOf(this.bulletColor.name)) {
                // buClrTx is written as an empty element; the BareElement value contributes
                // nothing.
                case 3: {
                    writer.writeStartElement("a", this.bulletColor.name, null);
                    writer.writeEndElement(false);
                    break;
                }
                case 4: {
                    ((ColorChoice4)this.bulletColor.value).writeContent("a", writer, this.bulletColor.name);
                    break;
                }
            }
        }
        if (this.bulletSize != null) {
            switch (ParagraphProps.PROPERTY_NAMES.indexOf(this.bulletSize.name)) {
                case 5: {
                    writer.writeStartElement("a", this.bulletSize.name, null);
                    writer.writeEndElement(false);
                    break;
                }
                case 6: {
                    ((FloatValueElement3)this.bulletSize.value).writeContent("a", writer, this.bulletSize.name);
                    break;
                }
                case 7: {
                    ((ValueElement15)this.bulletSize.value).writeContent("a", writer, this.bulletSize.name);
                    break;
                }
            }
        }
        if (this.bulletTypeface != null) {
            switch (ParagraphProps.PROPERTY_NAMES.indexOf(this.bulletTypeface.name)) {
                case 8: {
                    writer.writeStartElement("a", this.bulletTypeface.name, null);
                    writer.writeEndElement(false);
                    break;
                }
                case 9: {
                    ((FontElement)this.bulletTypeface.value).writeContent("a", writer, this.bulletTypeface.name);
                    break;
                }
            }
        }
        if (this.bullet != null) {
            switch (ParagraphProps.PROPERTY_NAMES.indexOf(this.bullet.name)) {
                // buNone is written empty, like the other marker alternatives buSzTx and buFontTx.
                case 10: {
                    writer.writeStartElement("a", this.bullet.name, null);
                    writer.writeEndElement(false);
                    break;
                }
                case 11: {
                    ((AutoNumberElement)this.bullet.value).writeContent("a", writer, this.bullet.name);
                    break;
                }
                // The character is written here directly, producing the same element that
                // BulletChar.writeContent would write.
                case 12: {
                    writer.writeStartElement("a", this.bullet.name, null);
                    writer.writeAttribute("char", ((BulletChar)this.bullet.value).bulletChar);
                    writer.writeEndElement(false);
                    break;
                }
                // Only the blip field of the BlipElement is written, as a blip child inside
                // buBlip.
                case 13: {
                    writer.writeStartElement("a", this.bullet.name, null);
                    ((BlipElement)this.bullet.value).blip.writeContent("a", writer, "blip");
                    writer.writeEndElement(false);
                    break;
                }
            }
        }
        // tabLst, defRPr and extLst are each written only when present.
        if (this.tabList != null) {
            this.tabList.writeContent("a", writer, "tabLst");
        }
        if (this.defaultRunProps != null) {
            this.defaultRunProps.writeContent("a", writer, "defRPr");
        }
        if (this.extensionList != null) {
            this.extensionList.writeContent("a", writer, "extLst");
        }
        writer.writeEndElement(false);
    }
    
    public ParagraphProps() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        // These sentinels are what writeContent tests, so every field left here is omitted from
        // the output.
        this.marginLeft = Double.NaN;
        this.marginRight = Double.NaN;
        this.level = -1;
        this.indent = Double.NaN;
        // alignment uses 0 as unset, while fontAlignment and level use -1.
        this.alignment = 0;
        this.defaultTabSize = Double.NaN;
        this.rtl = -1;
        this.eaLineBreak = -1;
        this.fontAlignment = -1;
        this.latinLineBreak = -1;
        this.hangingPunctuation = -1;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        // Each handler checks that its field is still empty, then creates the child, stores it in
        // the field and returns it.
        this.lnSpcFactory = new TextSpacing.SpacingBuilder() {
            @Override
            public TextSpacing createTextSpacing() {
                if (ParagraphProps.this.lineSpacing != null) {
                    // A second lnSpc is rejected instead of replacing the first, unlike the
                    // overwrite done by readContent.
                    throw new com.aspose.slides.exceptions.Exception("Only one <lnSpc> element can be added.");
                }
                return ParagraphProps.this.lineSpacing = new TextSpacing();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddLnSpcInternal()";
            }
        };
        this.spcBefFactory = new TextSpacing.SpacingBuilder() {
            @Override
            public TextSpacing createTextSpacing() {
                if (ParagraphProps.this.spaceBefore != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spcBef> element can be added.");
                }
                return ParagraphProps.this.spaceBefore = new TextSpacing();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcBefInternal()";
            }
        };
        this.spcAftFactory = new TextSpacing.SpacingBuilder() {
            @Override
            public TextSpacing createTextSpacing() {
                if (ParagraphProps.this.spaceAfter != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spcAft> element can be added.");
                }
                return ParagraphProps.this.spaceAfter = new TextSpacing();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcAftInternal()";
            }
        };
        // The choice handlers take the element name and build the matching alternative;
        // bulletColor accepts only indexes 3 and 4.
        this.bulletColorFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String s) {
                if (ParagraphProps.this.bulletColor != null) {
                    throw new com.aspose.slides.exceptions.Exception("TextBulletColor already is initialized.");
                }
                StyleEntry bulletColor = null;
                // Example: "buClr" is index 4, so a StyleEntry with a new ColorChoice4 is built;
                // "buFont" is index 9, hits the default case and throws.
                switch (ParagraphProps.PROPERTY_NAMES.indexOf(s)) {
                    case 3: {
                        bulletColor = new StyleEntry("buClrTx", new BareElement());
                        break;
                    }
                    case 4: {
                        bulletColor = new StyleEntry("buClr", new ColorChoice4());
                        break;
                    }
                    // The field is assigned only after a valid name has been matched, so a wrong
                    // name leaves it null.
                    default: {
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                    }
                }
                ParagraphProps.this.bulletColor = bulletColor;
                return bulletColor;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddTextBulletColorInternal(System.String)";
            }
        };
        this.bulletSizeFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String s) {
                if (ParagraphProps.this.bulletSize != null) {
                    throw new com.aspose.slides.exceptions.Exception("TextBulletSize already is initialized.");
                }
                StyleEntry bulletSize = null;
                switch (ParagraphProps.PROPERTY_NAMES.indexOf(s)) {
                    case 5: {
                        bulletSize = new StyleEntry("buSzTx", new UnusedElement());
                        break;
                    }
                    case 6: {
                        bulletSize = new StyleEntry("buSzPct", new FloatValueElement3());
                        break;
                    }
                    case 7: {
                        bulletSize = new StyleEntry("buSzPts", new ValueElement15());
                        break;
                    }
                    default: {
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                    }
                }
                ParagraphProps.this.bulletSize = bulletSize;
                return bulletSize;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddTextBulletSizeInternal(System.String)";
            }
        };
        this.bulletTypefaceFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String s) {
                if (ParagraphProps.this.bulletTypeface != null) {
                    throw new com.aspose.slides.exceptions.Exception("TextBulletTypeface already is initialized.");
                }
                StyleEntry bulletTypeface = null;
                switch (ParagraphProps.PROPERTY_NAMES.indexOf(s)) {
                    case 8: {
                        bulletTypeface = new StyleEntry("buFontTx", new EmptyElementParser2());
                        break;
                    }
                    case 9: {
                        bulletTypeface = new StyleEntry("buFont", new FontElement());
                        break;
                    }
                    default: {
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                    }
                }
                ParagraphProps.this.bulletTypeface = bulletTypeface;
                return bulletTypeface;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddTextBulletTypefaceInternal(System.String)";
            }
        };
        // Accepts only the four bullet kinds at indexes 10 to 13.
        this.bulletFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String s) {
                if (ParagraphProps.this.bullet != null) {
                    throw new com.aspose.slides.exceptions.Exception("TextBullet already is initialized.");
                }
                StyleEntry bullet = null;
                switch (ParagraphProps.PROPERTY_NAMES.indexOf(s)) {
                    case 10: {
                        bullet = new StyleEntry("buNone", new SkippedElement2());
                        break;
                    }
                    case 11: {
                        bullet = new StyleEntry("buAutoNum", new AutoNumberElement());
                        break;
                    }
                    case 12: {
                        bullet = new StyleEntry("buChar", new BulletChar());
                        break;
                    }
                    case 13: {
                        bullet = new StyleEntry("buBlip", new BlipElement());
                        break;
                    }
                    default: {
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                    }
                }
                ParagraphProps.this.bullet = bullet;
                return bullet;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddTextBulletInternal(System.String)";
            }
        };
        // The getText override in each handler returns a fixed identifying label and has no effect
        // on what gets built.
        this.tabListFactory = new TabStopListElement.Builder() {
            @Override
            public TabStopListElement build() {
                if (ParagraphProps.this.tabList != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <tabLst> element can be added.");
                }
                return ParagraphProps.this.tabList = new TabStopListElement();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddTabLstInternal()";
            }
        };
        this.defRPrFactory = new TextCharacterProperties.Creator() {
            @Override
            public TextCharacterProperties create() {
                if (ParagraphProps.this.defaultRunProps != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <defRPr> element can be added.");
                }
                return ParagraphProps.this.defaultRunProps = new TextCharacterProperties();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddDefRPrInternal()";
            }
        };
    }
    
    /**
     * This calls setDefaults and initHandlers itself instead of initialize(), so the sentinels and
     * handlers are in place before readContent overwrites them.
     */
    public ParagraphProps(final XmlReader xmlReader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(xmlReader);
    }
    
    static {
        // The order here fixes every case number used in this class; inserting or moving a name
        // shifts all of them.
        PROPERTY_NAMES = new AttributeNames("lnSpc", "spcBef", "spcAft", "buClrTx", "buClr", "buSzTx", "buSzPct", "buSzPts", "buFontTx", "buFont", "buNone", "buAutoNum", "buChar", "buBlip", "tabLst", "defRPr", "extLst", "marL", "marR", "lvl", "indent", "algn", "defTabSz", "rtl", "eaLnBrk", "fontAlgn", "latinLnBrk", "hangingPunct");
    }
    
    /**
     * Abstract creator for ParagraphProps in the same style as the nested creators of other
     * element types.
     */
    public abstract static class ParagraphPropsBuilder extends MemberInfoBase
    {
        public abstract ParagraphProps create();
    }
}
