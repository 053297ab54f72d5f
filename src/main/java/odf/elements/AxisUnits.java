/*
 * Reads and writes an element with an optional unit attribute and two optional children: a units
 * label and an extension list. The reading constructor sets unitIndex to 0 and builds the label
 * factory before readContent fills the fields from the reader. writeContent emits the same shape
 * back and leaves out the unit attribute when the index is 0. ATTRIBUTE_NAMES serves both for the
 * attribute lookup (position 2) and for dispatching children (positions 0 and 1). Units.UNIT_NAMES
 * translates between the unit text and unitIndex in both directions.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Indicates the axis units.
 */
public class AxisUnits extends ElementBase
{
    /**
     * Positions matter: 0 and 1 select child elements in readContent and 2 selects the unit
     * attribute, so reordering the names changes both paths.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("unitsLabel", "extLst", "unit");

    /**
     * Units Label.
     *
     * Indicates the label for the axis units.
     */
    public AxisUnitsLabel unitsLabel;

    /**
     * Extension List.
     */
    public ExtensionList3 extLst;

    public AxisUnitsLabel.AxisUnitsLabelBase unitsLabelFactory;

    /**
     * Index into Units.UNIT_NAMES; 0 means no unit, and writeContent then omits the attribute.
     */
    public int unitIndex;

    public AxisUnits(XmlReader reader)
    {
        unitIndex = 0;

        initHandlers();

        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        // parse attributes

        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributePrefix()))
            {
                // skip xmlns and xmlns:* attributes
                continue;
            }

            boolean attrParsed = false;
            // The bare local name is tried first; the prefix-resolved name is tried only if that
            // misses.
            if (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()) == 2)
            {
                String value = reader.getValue();
                // An unrecognised unit text yields 0 rather than failing, so it reads back the
                // same as an absent attribute.
                unitIndex = Units.UNIT_NAMES.containsName(value)
                        ? Units.UNIT_NAMES.indexOf(value) : 0;

                attrParsed = true;
            }

            if (!attrParsed && ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)) == 2)
            {
                String value = reader.getValue();
                unitIndex = Units.UNIT_NAMES.containsName(value)
                        ? Units.UNIT_NAMES.indexOf(value) : 0;
            }
        }

        // parse contents

        reader.moveToContent();
        // A self-closing element has no children and no end tag, so the loop below must not run.
        if (reader.isEmptyElement())
        {
            return;
        }

        // True when skip() has already moved the reader past a child; the loop test then examines
        // the current node instead of calling read() and losing it.
        boolean contentParsed = false;

        // read child nodes until the matching end tag
        while (((contentParsed && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {
            contentParsed = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
            // Each child constructor consumes its own subtree; a repeated child replaces the
            // earlier one, so the last occurrence wins.
            case 0: unitsLabel = new AxisUnitsLabel(reader); break;
            case 1: extLst = new ExtensionList3(reader); break;
            default: reader.skip(); contentParsed = true; break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname)
    {
        writer.startElement(prefix, localname, null);

        // attributes

        if (unitIndex != 0)
        {
            NameTable2 unitNames = Units.UNIT_NAMES;
            // names is a zero-based array while unitIndex counts from baseIndex, hence the
            // subtraction.
            writer.writeAttribute("unit", unitNames.names[unitIndex - unitNames.baseIndex]);
        }

        // content

        if (unitsLabel != null)
        {
            // Children are written with the fixed "cx" prefix whatever prefix was passed in for
            // this element.
            unitsLabel.writeContent("cx", writer, "unitsLabel");
        }

        if (extLst != null)
        {
            extLst.writeContent("cx", writer, "extLst");
        }

        writer.endElement(false);
    }

    /**
     * Builds an instance without a reader through initialize().
     */
    public AxisUnits()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        unitIndex = 0;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers()
    {
        // The anonymous factory's getText returns a fixed string literal.
        unitsLabelFactory = new AxisUnitsLabel.AxisUnitsLabelBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsElementData.AddUnitsLabelInternal()";
            }
        };
    }

    public static abstract class AxisUnitsBuilder extends MemberInfoBase {}
}
