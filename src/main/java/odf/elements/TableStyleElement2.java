/*
 * Holds one table style: its id and name attributes, plus up to fifteen optional child parts.
 * These are a background, a whole-table style, banding, first and last row and column styles, four
 * corner cell styles, and an extension list. Reading fills the id and name from attributes, builds
 * each known child straight into its field, and skips unknown children until the element's own end
 * tag. Writing emits the attributes and then every non-null part in a fixed order. The builder
 * objects made by initHandlers create parts on demand into the same fields and refuse a second
 * part of the same kind.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableStyleElement2 extends ElementBase
{
	/**
	 * Empty abstract type that adds no members to MemberInfoBase.
	 */
	public static abstract class ExtensionBase extends MemberInfoBase
	{
	}

	/**
	 * One table serves both lookups. Indexes 0 to 14 are child element names in the order
	 * writeContent emits them, and 15 and 16 are the styleId and styleName attributes.
	 * readContent's case labels depend on this order.
	 */
	public static final AttributeNames styleAttrs = new AttributeNames("tblBg", "wholeTbl", "band1H", "band2H", "band1V", "band2V", "lastCol", "firstCol", "lastRow", "seCell", "swCell", "firstRow", "neCell", "nwCell", "extLst", "styleId", "styleName");
    public TableBackgroundStyle tblBg;
    /**
     * Each ...Action field holds a builder made in initHandlers that fills the part field of the
     * same name.
     */
    public TableBackgroundStyle.ElementDataFactory tblBgAction;
    public TableStyleElement wholeTbl;
    public TableStyleElement.TableStyleBuilder wholeTblAction;
    public TableStyleElement band1H;
    public TableStyleElement.TableStyleBuilder band1HAction;
    public TableStyleElement band2H;
    public TableStyleElement.TableStyleBuilder band2HAction;
    public TableStyleElement band1V;
    public TableStyleElement.TableStyleBuilder band1VAction;
    public TableStyleElement band2V;
    public TableStyleElement.TableStyleBuilder band2VAction;
    public TableStyleElement lastCol;
    public TableStyleElement.TableStyleBuilder lastColAction;
    public TableStyleElement firstCol;
    public TableStyleElement.TableStyleBuilder firstColAction;
    public TableStyleElement lastRow;
    public TableStyleElement.TableStyleBuilder lastRowAction;
    public TableStyleElement seCell;
    public TableStyleElement.TableStyleBuilder seCellAction;
    public TableStyleElement swCell;
    public TableStyleElement.TableStyleBuilder swCellAction;
    public TableStyleElement firstRow;
    public TableStyleElement.TableStyleBuilder firstRowAction;
    public TableStyleElement neCell;
    public TableStyleElement.TableStyleBuilder neCellAction;
    public TableStyleElement nwCell;
    public TableStyleElement.TableStyleBuilder nwCellAction;
    public ExtensionList2 extLst;
    /**
     * Setter made in initHandlers that stores a given node into extLst.
     */
    public ChainedNode.ParentSetter extLstAction;
    /**
     * Allocated in both constructors before setDefaults, which copies into the existing object
     * rather than replacing it.
     */
    public StyleGuid styleId;
    public String styleName;

    public TableStyleElement2(XmlReader source)
    {
        // Must exist before setDefaults, whose copyTo writes into it; calling setDefaults first
        // would throw NullPointerException.
        styleId = new StyleGuid();
        setDefaults();
        // Builders are set up before reading, so they exist afterwards even though readContent
        // assigns parts directly.
        initHandlers();
        readContent(source);
    }

    @Override
    public void readContent(XmlReader source)
    {
        String elementName = source.getLocalName();
        for (boolean consumed = false; source.moveToNextAttribute(); consumed = false)
        {
            String name = source.getPrefix();
            if ("xmlns".equals(name))
            {
                //なんもしない
                continue;
            }

            // First lookup by the attribute name exactly as written; only indexes 15 and 16 are
            // attributes.
            switch (styleAttrs.indexOf(source.getName()))
            {
                case 15: // '\017'
                    // A new StyleGuid parsed from the text replaces the default object instead of
                    // updating it.
                    styleId = new StyleGuid(source.getValue());
                    consumed = true;
                    break;

                case 16: // '\020'
                    styleName = source.getValue();
                    consumed = true;
                    break;

                default:
                    consumed = false;
                    break;
            }
            if (consumed)
                continue;

            // Second lookup through resolvePrefixedName for attributes not matched literally.
            switch (styleAttrs.indexOf(resolvePrefixedName(source)))
            {
                case 15: // '\017'
                    styleId = new StyleGuid(source.getValue());
                    break;

                case 16: // '\020'
                    styleName = source.getValue();
                    break;

                default:
                    break;
            }
        }

        // Moves back from the attributes to the element before testing for emptiness and reading
        // children.
        source.moveToElement();
        if (source.isEmptyElement())
            return;

        // true after skip(): the reader already stands on the next node
        boolean triples = false;
        label0:
        do
        {
            if (triples && !source.isEof() || source.read())
                switch (source.getNodeType())
                {
                    case 1: // '\001'
                        triples = false;
                        // Each known child is parsed by its part's reading constructor straight
                        // into the field. A repeated child replaces the earlier one, without the
                        // one-only check the builders make.
                        switch (styleAttrs.indexOf(source.getLocalName()))
                        {
                            case 0: // '\0'
                                tblBg = new TableBackgroundStyle(source);
                                break;

                            case 1: // '\001'
                                wholeTbl = new TableStyleElement(source);
                                break;

                            case 2: // '\002'
                                band1H = new TableStyleElement(source);
                                break;

                            case 3: // '\003'
                                band2H = new TableStyleElement(source);
                                break;

                            case 4: // '\004'
                                band1V = new TableStyleElement(source);
                                break;

                            case 5: // '\005'
                                band2V = new TableStyleElement(source);
                                break;

                            case 6: // '\006'
                                lastCol = new TableStyleElement(source);
                                break;

                            case 7: // '\007'
                                firstCol = new TableStyleElement(source);
                                break;

                            case 8: // '\b'
                                lastRow = new TableStyleElement(source);
                                break;

                            case 9: // '\t'
                                seCell = new TableStyleElement(source);
                                break;

                            case 10: // '\n'
                                swCell = new TableStyleElement(source);
                                break;

                            case 11: // '\013'
                                firstRow = new TableStyleElement(source);
                                break;

                            case 12: // '\f'
                                neCell = new TableStyleElement(source);
                                break;

                            case 13: // '\r'
                                nwCell = new TableStyleElement(source);
                                break;

                            case 14: // '\016'
                                // The extension list parses itself from the current position, like
                                // the style parts.
                                extLst = new ExtensionList2(source);
                                break;

                            default:
                                // Unknown children are skipped whole, leaving the reader on the
                                // next node, so the flag lets the next pass start there.
                                source.skip();
                                triples = true;
                                break;
                        }
                        break;

                    case 15: // '\017'
                        triples = false;
                        // Only this element's own end tag stops the loop; any other end tag falls
                        // through and is passed over.
                        if (StringUtils.equalsNullSafe(source.getLocalName(), elementName))
                            break label0;
                        // fall through

                    default:
                        triples = false;
                        break;
                }
            else
                break;
        } while (true);
    }

    @Override
    public void writeContent(String parentNamespace, OoxmlRelationshipWriter dest, String elementName)
    {
        dest.writeStartElement(parentNamespace, elementName, null);
        // The id text is upper-cased and wrapped in braces: if toXmlString gave "a1b2", the
        // attribute would be "{A1B2}".
        dest.writeAttributeString("styleId", StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.toXmlString(styleId.copy())), "}"));
        // Written unconditionally, even when no styleName attribute was read.
        dest.writeAttributeString("styleName", styleName);
        // Parts are written in styleAttrs order 0 to 14, not in the order they were read; null
        // parts are left out.
        if (tblBg != null)
            tblBg.writeContent("a", dest, "tblBg");
        if (wholeTbl != null)
            wholeTbl.writeContent("a", dest, "wholeTbl");
        if (band1H != null)
            band1H.writeContent("a", dest, "band1H");
        if (band2H != null)
            band2H.writeContent("a", dest, "band2H");
        if (band1V != null)
            band1V.writeContent("a", dest, "band1V");
        if (band2V != null)
            band2V.writeContent("a", dest, "band2V");
        if (lastCol != null)
            lastCol.writeContent("a", dest, "lastCol");
        if (firstCol != null)
            firstCol.writeContent("a", dest, "firstCol");
        if (lastRow != null)
            lastRow.writeContent("a", dest, "lastRow");
        if (seCell != null)
            seCell.writeContent("a", dest, "seCell");
        if (swCell != null)
            swCell.writeContent("a", dest, "swCell");
        if (firstRow != null)
            firstRow.writeContent("a", dest, "firstRow");
        if (neCell != null)
            neCell.writeContent("a", dest, "neCell");
        if (nwCell != null)
            nwCell.writeContent("a", dest, "nwCell");
        // The extension list comes last, after all the style parts.
        if (extLst != null)
            extLst.writeContent("a", dest, "extLst");
        dest.writeEndElement(false);
    }

    public TableStyleElement2()
    {
        // Same allocation as the reading constructor, needed before initialize() can reach
        // setDefaults.
        styleId = new StyleGuid();
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Resets the id in place by copying the shared empty value into it, so styleId must
        // already be allocated.
        StyleGuid.EMPTY.copyTo(styleId);
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Every builder reads and writes this instance's part fields, so a part built here is the
        // same object writeContent later emits. This one supplies only getText.
        tblBgAction = new TableBackgroundStyle.ElementDataFactory() {

            @Override
            public String getText()
            {
                // Returns a fixed descriptive string; no state is read or changed.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddTblBgInternal()";
            }

        };
        wholeTblAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddWholeTblInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                // One-only rule: a second call, or a call after readContent already filled
                // wholeTbl, throws the library's exception with a message naming the element.
                if (wholeTbl != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <wholeTbl> element can be added.");
                // The new part starts empty, built by the no-argument constructor, and is returned
                // for the caller to fill.
                wholeTbl = new TableStyleElement();
                return wholeTbl;
            }

        };
        band1HAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand1HInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                // Same one-only rule for band1H, checked against the field that readContent may
                // already have set.
                if (band1H != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <band1H> element can be added.");
                band1H = new TableStyleElement();
                return band1H;
            }

        };
        band2HAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand2HInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                if (band2H != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <band2H> element can be added.");
                band2H = new TableStyleElement();
                return band2H;
            }

        };
        band1VAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand1VInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                if (band1V != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <band1V> element can be added.");
                band1V = new TableStyleElement();
                return band1V;
            }

        };
        band2VAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand2VInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                if (band2V != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <band2V> element can be added.");
                band2V = new TableStyleElement();
                return band2V;
            }

        };
        lastColAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddLastColInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                // lastCol follows the same pattern: the field is assigned before the part is
                // returned, so a repeat call sees it and throws.
                if (lastCol != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <lastCol> element can be added.");
                lastCol = new TableStyleElement();
                return lastCol;
            }

        };
        firstColAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddFirstColInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                if (firstCol != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <firstCol> element can be added.");
                firstCol = new TableStyleElement();
                return firstCol;
            }

        };
        lastRowAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddLastRowInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                if (lastRow != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <lastRow> element can be added.");
                lastRow = new TableStyleElement();
                return lastRow;
            }

        };
        seCellAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddSeCellInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                if (seCell != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <seCell> element can be added.");
                seCell = new TableStyleElement();
                return seCell;
            }

        };
        swCellAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddSwCellInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                if (swCell != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <swCell> element can be added.");
                swCell = new TableStyleElement();
                return swCell;
            }

        };
        firstRowAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddFirstRowInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                if (firstRow != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <firstRow> element can be added.");
                firstRow = new TableStyleElement();
                return firstRow;
            }

        };
        neCellAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddNeCellInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                if (neCell != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <neCell> element can be added.");
                neCell = new TableStyleElement();
                return neCell;
            }

        };
        nwCellAction = new TableStyleElement.TableStyleBuilder() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddNwCellInternal()";
            }

            @Override
            public TableStyleElement build()
            {
                // Last of the fourteen style-part builders; all share the
                // check-create-store-return order.
                if (nwCell != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <nwCell> element can be added.");
                nwCell = new TableStyleElement();
                return nwCell;
            }

        };
        // Unlike the builders, this setter makes no one-only check, so a later call replaces any
        // extension list already held.
        extLstAction = new ChainedNode.ParentSetter() {

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void setParent(ChainedNode node)
            {
                // The node must be an ExtensionList2, or the cast throws ClassCastException before
                // the field changes.
                extLst = (ExtensionList2)node;
            }

        };
    }
}
