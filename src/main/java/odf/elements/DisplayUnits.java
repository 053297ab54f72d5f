/*
 * Reads and writes a display-units element that holds at most one unit child, either custUnit or
 * builtInUnit, plus an optional label and extension list. The unit is kept in displayUnit as a
 * StyleEntry pairing the child's name with its object, and writeContent uses that name to pick the
 * type to cast to. initHandlers builds the adders through which callers create the unit or attach
 * the extension list; the unit adder refuses a second unit.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class DisplayUnits extends ElementBase
{
    /**
     * dispUnits (Display Units) child element names.
     */
    public static final AttributeNames unitNames =
		new AttributeNames("custUnit", "builtInUnit", "dispUnitsLbl", "extLst");
    
    /**
     * Its name must be "custUnit" or "builtInUnit": writeContent casts value by that name and
     * writes nothing for any other.
     */
    public StyleEntry displayUnit;
    
    /** CT_DispUnitsLbl (Displayed Unit Label) */
    public DisplayUnitsLabel dispUnitsLabel;
    
    /** CT_ExtensionList (Chart Extensibility) */
    public ExtensionList extList;

    /**
     * These adders stay null until initHandlers runs, which the reader constructor does before
     * reading.
     */
    public StyleEntry.StyleFactory displayUnitAdder;

    public DisplayUnitsLabel.DisplayUnitsLabelBase dispUnitsLabelAdder;

    public ChainedNode.ParentSetter extListSetter;

    public DisplayUnits(XmlReader r)
    {
    	super();
    	initHandlers();
        readContent(r);
    }

    public DisplayUnits()
    {
        super();
        initialize();
    }

    /** Sets the default values. */
    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader r)
    {
        String baseName = r.getLocalName();

        if(r.isEmptyElement()) return; // An empty element has no children to read.

        // Set right after a child was skipped, so the reader already stands on the next node.
        boolean sequenceComplete = false;

        while ((sequenceComplete && !r.isEOF()) || r.read())
        {
            // 15: end of this element
            if (r.getNodeType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), baseName))
                break;

            sequenceComplete = false;

            // 1: child element
            if (r.getNodeType() == 1)
            {
                StyleEntry style;
                // Unit children build a StyleEntry that is stored after the switch; the other
                // cases continue straight to the next node and never touch displayUnit.
                switch (unitNames.indexOf(r.getLocalName()))
                {
                    case 0: //custUnit
                        style = new StyleEntry("custUnit", new NumericValueElement2(r));
                        break;
                    case 1: //builtInUnit
                        style = new StyleEntry("builtInUnit", new BuiltInUnit(r));
                        break;
                    case 2: //dispUnitsLbl
                        this.dispUnitsLabel = new DisplayUnitsLabel(r);
                        // continue skips the displayUnit assignment below, so a label does not
                        // clear an already read unit.
                        continue;
                    case 3: //extLst
                        this.extList = new ExtensionList(r);
                        continue;
                    default:
                        sequenceComplete = true;
                        r.skip();
                        continue;
                }
                // A later unit child replaces an earlier one, so with both custUnit and
                // builtInUnit present only the last is kept.
                this.displayUnit = style;
            }
        }
    }

    /**
     * Writes the content of the section. 
     *
     * @param w Writes content to an XML file
     */
    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter w, String elementName)
    {
    	w.writeStartElement(nsPrefix, elementName, null);
        
        if (this.displayUnit != null)
        {
            // The stored name is looked up again to choose the cast; for example a "builtInUnit"
            // entry gives index 1 and is written as BuiltInUnit under that same name.
            switch (unitNames.indexOf(this.displayUnit.name))
            {
                case 0:
                    ((NumericValueElement2)this.displayUnit.value).writeContent("c", w, this.displayUnit.name);
                    break;
                case 1:
                    ((BuiltInUnit)this.displayUnit.value).writeContent("c", w, this.displayUnit.name);
                    break;
            }

        }
        if (this.dispUnitsLabel != null)
        {
            this.dispUnitsLabel.writeContent("c", w, "dispUnitsLbl");
        }
        if (this.extList != null)
        {
            this.extList.writeContent("c", w, "extLst");
        }
        
        w.writeEndElement(false);
    }

    @Override
    public void initDefaults()
    {
        // nothing here
    }

    @Override
    public void initHandlers()
    {
        displayUnitAdder = new StyleEntry.StyleFactory()
        {
            @Override
            public StyleEntry create(String name)
            {
                // Only one unit may exist: a second create throws even when it asks for the other
                // kind.
                if (displayUnit != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("DisplayUnit already is initialized.");
                }

                StyleEntry style;
                switch (DisplayUnits.unitNames.indexOf(name))
                {
                    case 0:
                        style = new StyleEntry("custUnit", new NumericValueElement2());
                        break;
                    case 1:
                        style = new StyleEntry("builtInUnit", new BuiltInUnit());
                        break;
                    default:
                        // Any name besides the two unit names, such as "dispUnitsLbl", is rejected
                        // with the name in the message, and displayUnit is left unchanged.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                displayUnit = style;
                return style;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsElementData.AddDisplayUnitInternal(System.String)";
            }
        };

        dispUnitsLabelAdder = new DisplayUnitsLabel.DisplayUnitsLabelBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsElementData.AddDispUnitsLblInternal()";
            }
        };

        extListSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode node)
            {
                // A node that is not an ExtensionList fails the cast; a repeated call replaces the
                // earlier list.
                extList = (ExtensionList)node;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public static abstract class UnitsBaseElement extends MemberInfoBase
    {
    	
    }
}
