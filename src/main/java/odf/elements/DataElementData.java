package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
  CT_DataElementData complex type.
*/
public class DataElementData extends ElementBase
{
    public abstract static class DimElementFactory extends MemberInfoBase
    {
    }

    /**
     * Assigned by initHandlers. Its create method appends the new entry to dims as well as
     * returning it.
     */
    public ChildEntry.ElementFactory dimAdder;

    /**
     Dimension ID of this data element.
     Attribute name: id
    */
    public long elementId;

    /**
     Numeric and string dimensions of this data element, in document order.
    */
    public ResizableArray<ChildEntry> dims;

    /**
     Extension list.
    */
    public ExtensionList3 extLst;

    /**
     * The position of each name is its case number in the switches below: 0 numDim, 1 strDim, 2
     * extLst, 3 id. Reordering or inserting names changes the meaning of every case.
     */
    public static final AttributeNames dimNames = new AttributeNames("numDim", "strDim", "extLst", "id");

    /**
     Initializes a new instance of the cx_CT_DataElementData class.
     @param xmlReader Xml reader to read element data.
    */
    public DataElementData(XmlReader xmlReader)
    {
        // setDefaults must run before readContent, because readContent appends to dims and dims is
        // only created there.
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    /**
     Reads element data from the specified stream using specified reader.
     @param xmlReader Xml reader to read element data.
    */
    @Override
    public void readContent(XmlReader xmlReader)
    {
        String name = xmlReader.getLocalName();

        // Each attribute is tried first against its local name, then against the name from
        // resolvePrefixedName. The parsed flag keeps the second pass from running when the first
        // one matched.
        while (xmlReader.hasNextAttribute())
        {
            if ("xmlns".equals(xmlReader.getAttributeName()))
                continue;

            boolean parsed = false;

            switch (dimNames.indexOf(xmlReader.getAttributeLocalName()))
            {
                // The mask keeps only the low 32 bits, so the stored id always lies in
                // 0..4294967295.
                case 3: 
                    /// Attribute: Dimension ID
                    elementId = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xffffffffL;
                    parsed = true;
                    break;
            }

            if (!parsed)
            {
                switch (dimNames.indexOf(resolvePrefixedName(xmlReader)))
                {
                    case 3: 
                        /// Attribute: id
                        elementId = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xffffffffL;
                        break;
                }
            }
        }

        xmlReader.finishAttributes();

        // An empty element has no children, so dims stays empty and extLst stays null.
        if (xmlReader.isEmptyElement())
            return;

        // After a skipped element the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !xmlReader.isEof()) || xmlReader.hasNextChild())
        {
              // The loop stops only at an end tag with this element's own local name. Other end
              // tags fall through and are passed over by the start-element test below.
              if (xmlReader.getNodeType() == 15) // end element
              {
                  if (StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))
                    break;
              }

            // Cleared so that only the iteration right after a skip works on the reader's current
            // position.
            skipped = false;

            if (xmlReader.getNodeType() != 1) // not a start element
                continue;

            // numDim and strDim share one list, so their relative document order survives reading
            // and writing. extLst is kept apart, and a later extLst replaces an earlier one.
            switch (dimNames.indexOf(xmlReader.getLocalName()))
            {
                case 0: // Numeric dimension
                {
                    NumericDimensionElement it = new NumericDimensionElement(xmlReader);
                    dims.appendItem(new ChildEntry("numDim", it));
                } break;

                case 1: // String dimension
                {
                    NumberingLevel it = new NumberingLevel(xmlReader);
                    dims.appendItem(new ChildEntry("strDim", it));
                } break;

                case 2: // Extension list
                {
                    extLst = new ExtensionList3(xmlReader);
                } break;

                // Unrecognised children are skipped whole. They are not kept and are never written
                // back.
                default: 
                    xmlReader.skipElement();
                    skipped = true;
                break;
            }
        };
    }

    /**
     Writes element data to stream using specified xml writer.
     @param prefix Xml prefix.
     @param xmlWriter Xml writer.
     @param name Element name.
    */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String name)
    {
        // Output order is fixed: the id attribute, then dims in list order, then extLst. Children
        // always get the "cx" prefix, whatever prefix is passed in.
        xmlWriter.writeStartElement(prefix, name, null);
        // Writing content:

        /// Attribute: Dimension ID
        xmlWriter.writeAttribute("id", XmlValues.formatUnsignedInt(elementId));

        ResizableArray.ListEnumerator<ChildEntry> en = dims.iterator();

        try
        {
            while (en.hasNext())
            {
                ChildEntry it = en.next();

                // An entry whose name is neither numDim nor strDim produces no output.
                switch (dimNames.indexOf(it.name))
                {
                    case 0: // Numeric dimension
                    {
                        NumericDimensionElement arrDim = (NumericDimensionElement)it.value;
                        arrDim.writeContent("cx", xmlWriter, it.name);
                    } break;

                    case 1: // String dimension
                    {
                        NumberingLevel arrDim = (NumberingLevel)it.value;
                        arrDim.writeContent("cx", xmlWriter, it.name);
                    } break;
                }
            }
        }
        finally
        {
            Disposable.class.isInstance(en);
        }

        /// Element: Extension list
        if (extLst != null)
            extLst.writeContent("cx", xmlWriter, "extLst");

        xmlWriter.writeEndElement(false);
    }

    /**
     Initializes a new instance of the cx_CT_DataElementData class using default values.
    */
    public DataElementData()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // After this call dims is never null, and both the reader and dimAdder append to it.
        dims = new ResizableArray<ChildEntry>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {

        // create accepts only numDim or strDim. Any other name throws, with the name in the
        // message. Callers must not append the returned entry themselves, because it is already in
        // dims.
        this.dimAdder = new ChildEntry.ElementFactory()
        {
            @Override
            public ChildEntry create(String name)
            {
                ChildEntry entry;
                switch (dimNames.indexOf(name))
                {
                    case 0:
                        entry = new ChildEntry("numDim", new NumericDimensionElement());
                        break;

                    case 1:
                        entry = new ChildEntry("strDim", new NumberingLevel());
                        break;

                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                DataElementData.this.dims.appendItem(entry);
                return entry;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataElementData.AddDimInternal(System.String)";
            }
        };
    }
}
