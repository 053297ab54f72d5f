/*
 * Reads and writes a text style element with tri-state b and i attributes and three optional
 * children: one font choice (font or fontRef), one color choice out of six color kinds, and an
 * extension list. readContent fills bold, italic, themeableFont, colorElement and extensionList
 * straight from the reader. writeContent emits them back in a fixed order with the a prefix.
 * initHandlers separately builds factory objects that create or attach empty children, refusing a
 * second font or color. Both paths share childElementNames, whose index decides which element
 * class goes with each name.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class TableStyleTextStyle extends ElementBase {
    /**
     * One table serves two roles. Indices 0 to 8 are child element names, and 9 and 10 are the b
     * and i attribute names. The switch cases in every method depend on this exact order.
     */
    public static final AttributeNames childElementNames = new AttributeNames("font", "fontRef", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "extLst", "b", "i");
    /**
     * Bold and italic start at the parsed def state and are written only when they differ from it.
     */
    public static final int defaultBold = TriStates.parseTriState("def");
    public static final int defaultItalic = TriStates.parseTriState("def");
    public int bold;
    public int italic;
    /**
     * Holds either a font or a fontRef entry. The entry's name selects the element class that is
     * cast to when writing.
     */
    public StyleEntry themeableFont;
    /**
     * Holds one of the six color entries, indices 2 to 7. As with themeableFont, its name drives
     * the cast in writeContent.
     */
    public StyleEntry colorElement;
    public ExtensionList2 extensionList;
    /**
     * Assigned only by initHandlers. readContent sets the fields directly and never goes through
     * these factories.
     */
    public StyleEntry.StyleFactory fontFactory;
    public StyleEntry.StyleFactory colorFactory;
    public ChainedNode.ParentSetter extensionListFactory;

    public TableStyleTextStyle(XmlReader reader) {
        this.setDefaults();
        // Defaults come first so that missing b or i attributes keep the def state. The handlers
        // are built before reading so the object is complete on return.
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String nodeName = reader.getElementName();
        while (reader.moveNextAttribute()) {
            boolean ignoreAttribute = false;
            String attriName = reader.getAttributeName();
            if ("xmlns".equals(attriName)) {
                continue;
            }

            // Only indices 9 and 10 are handled as attributes. An attribute named like a child
            // element, such as font, falls through both lookups and is ignored.
            int attriIndex = childElementNames.indexOf(reader.getAttributeLocalName());
            switch(attriIndex) {
            case 9:
                this.bold = TriStates.parseTriState(reader.getAttributeValue());
                ignoreAttribute = true;
                break;
            case 10:
                this.italic = TriStates.parseTriState(reader.getAttributeValue());
                ignoreAttribute = true;
                break;
            default:
                break;
            }

            // fall back to the prefixed attribute name
            if (!ignoreAttribute) {
                int index = childElementNames.indexOf(resolvePrefixedName(reader));
                switch(index) {
                case 9:
                    this.bold = TriStates.parseTriState(reader.getAttributeValue());
                    break;
                case 10:
                    this.italic = TriStates.parseTriState(reader.getAttributeValue());
                }
            }
        }

        reader.skipToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        nextNode:
        while (true) {
            boolean finishedReading = false;
            // After a parsed child restarts the outer loop, finishedReading is false, so the loop
            // continues only while reader.hasChildren() holds. After a skipped child it also
            // continues while the reader is not finished. It stops at a type 15 node named like
            // the opening element.
            while ((finishedReading && !reader.isFinished() || reader.hasChildren())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), nodeName))) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                StyleEntry prstClrStyle;
                switch(childElementNames.indexOf(reader.getElementName())) {
                case 0:
                    // A later font or fontRef replaces an earlier one here, whereas fontFactory
                    // throws on a second font.
                    this.themeableFont = new StyleEntry("font", new FontCollectionParser(reader));
                    continue nextNode;
                case 1:
                    this.themeableFont = new StyleEntry("fontRef", new ColorChoiceElement(reader));
                    continue nextNode;
                case 2:
                    // Each color kind gets its own element class. As with fonts, a later color
                    // child overwrites colorElement.
                    prstClrStyle = new StyleEntry("scrgbClr", new ColorElement2(reader));
                    this.colorElement = prstClrStyle;
                    continue nextNode;
                case 3:
                    prstClrStyle = new StyleEntry("srgbClr", new SRgbColorElement(reader));
                    this.colorElement = prstClrStyle;
                    continue nextNode;
                case 4:
                    prstClrStyle = new StyleEntry("hslClr", new ColorTransformsElement(reader));
                    this.colorElement = prstClrStyle;
                    continue nextNode;
                case 5:
                    prstClrStyle = new StyleEntry("sysClr", new SystemColorElement(reader));
                    this.colorElement = prstClrStyle;
                    continue nextNode;
                case 6:
                    prstClrStyle = new StyleEntry("schemeClr", new SchemeColorElement(reader));
                    this.colorElement = prstClrStyle;
                    continue nextNode;
                case 7:
                    prstClrStyle = new StyleEntry("prstClr", new ColorTransforms(reader));
                    this.colorElement = prstClrStyle;
                    continue nextNode;
                case 8:
                    this.extensionList = new ExtensionList2(reader);
                    continue nextNode;
                default:
                    // Unknown children are skipped whole, and their content is not written back.
                    reader.skipElement();
                    finishedReading = true;
                }
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String node) {
        writer.startElement(prefix, node, null);
        // Example: a bold value parsed from b="def" equals defaultBold and is not written. Any
        // other state writes b as the table name at bold minus baseIndex.
        if (this.bold != defaultBold) {
            NameTable2 table = TriStates.TRI_STATE_NAMES;
            writer.writeAttribute("b", table.names[this.bold - table.baseIndex]);
        }

        if (this.italic != defaultItalic) {
            NameTable2 table = TriStates.TRI_STATE_NAMES;
            writer.writeAttribute("i", table.names[this.italic - table.baseIndex]);
        }

        int index;
        // The entry's name is looked up again to pick the cast. A name outside indices 0 and 1
        // writes nothing, and a value of another class throws ClassCastException.
        if (this.themeableFont != null) {
            index = childElementNames.indexOf(this.themeableFont.name);
            switch(index) {
            case 0:
                ((FontCollectionParser)this.themeableFont.value).writeContent("a", writer, this.themeableFont.name);
                break;
            case 1:
                ((ColorChoiceElement)this.themeableFont.value).writeContent("a", writer, this.themeableFont.name);
            }
        }

        // The same scheme applies to color: indices 2 to 7 pick the class, and each child is
        // written with prefix a under its own stored name.
        if (this.colorElement != null) {
            index = childElementNames.indexOf(this.colorElement.name);
            switch(index) {
            case 2:
                ((ColorElement2)this.colorElement.value).writeContent("a", writer, this.colorElement.name);
                break;
            case 3:
                ((SRgbColorElement)this.colorElement.value).writeContent("a", writer, this.colorElement.name);
                break;
            case 4:
                ((ColorTransformsElement)this.colorElement.value).writeContent("a", writer, this.colorElement.name);
                break;
            case 5:
                ((SystemColorElement)this.colorElement.value).writeContent("a", writer, this.colorElement.name);
                break;
            case 6:
                ((SchemeColorElement)this.colorElement.value).writeContent("a", writer, this.colorElement.name);
                break;
            case 7:
                ((ColorTransforms)this.colorElement.value).writeContent("a", writer, this.colorElement.name);
            }
        }

        if (this.extensionList != null) {
            // The extension list is written under the fixed name extLst, after the font and color.
            this.extensionList.writeContent("a", writer, "extLst");
        }

        writer.endElement(false);
    }

    public TableStyleTextStyle() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // setDefaults leaves themeableFont, colorElement and extensionList untouched.
        this.bold = defaultBold;
        this.italic = defaultItalic;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // create throws if a font is already set. Otherwise it picks the empty element class from
        // the name's index, stores the new entry in themeableFont and returns it. Names other than
        // font and fontRef throw a Wrong element exception.
        this.fontFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String name) {
                if (TableStyleTextStyle.this.themeableFont != null) {
                    throw new Exception("ThemeableFontStyles already is initialized.");
                } else {
                    StyleEntry themeableFontStyles;
                    switch(TableStyleTextStyle.childElementNames.indexOf(name)) {
                    case 0:
                        themeableFontStyles = new StyleEntry("font", new FontCollectionParser());
                        break;
                    case 1:
                        themeableFontStyles = new StyleEntry("fontRef", new ColorChoiceElement());
                        break;
                    default:
                        throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }

                    TableStyleTextStyle.this.themeableFont = themeableFontStyles;
                    return themeableFontStyles;
                }
            }

            @Override
            public String getText() {
                // Returns a fixed text that names this handler.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData.AddThemeableFontStylesInternal(System.String)";
            }
        };
        // Works like fontFactory, but for the six color names at indices 2 to 7. It stores into
        // colorElement and throws when a color is already set.
        this.colorFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String name) {
                if (TableStyleTextStyle.this.colorElement != null) {
                    throw new Exception("Color already is initialized.");
                } else {
                    StyleEntry color;
                    switch(TableStyleTextStyle.childElementNames.indexOf(name)) {
                    case 2:
                        color = new StyleEntry("scrgbClr", new ColorElement2());
                        break;
                    case 3:
                        color = new StyleEntry("srgbClr", new SRgbColorElement());
                        break;
                    case 4:
                        color = new StyleEntry("hslClr", new ColorTransformsElement());
                        break;
                    case 5:
                        color = new StyleEntry("sysClr", new SystemColorElement());
                        break;
                    case 6:
                        color = new StyleEntry("schemeClr", new SchemeColorElement());
                        break;
                    case 7:
                        color = new StyleEntry("prstClr", new ColorTransforms());
                        break;
                    default:
                        throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }

                    TableStyleTextStyle.this.colorElement = color;
                    return color;
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData.AddColorInternal(System.String)";
            }
        };
        // setParent casts the given node to ExtensionList2 and stores it, replacing any earlier
        // list without a check. Another node type throws ClassCastException.
        this.extensionListFactory = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode extensionList) {
                TableStyleTextStyle.this.extensionList = (ExtensionList2)extensionList;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public abstract static class TableStyleTextStyleBase extends MemberInfoBase {
    }
}
