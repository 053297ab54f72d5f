/*
 * Models an ODF table filter: four attributes plus at most one filter child that is a condition,
 * an "and" group or an "or" group. One name table holds the three child names at indices 0 to 2
 * and the four attribute names at 3 to 6, so the attribute switch only matches 3 to 6 and the
 * child switch only 0 to 2. The child is kept as a StyleEntry that pairs its element name with the
 * parsed object, and writing uses that name to choose the cast. Attributes still equal to their
 * defaults are left out on write.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableFilter extends ElementBase
{
    /**
     * Index of "self" in the cell range type table; this is both the default condition source and
     * the value that writeContent omits.
     */
    public static final int SELF_CONDITION = CellRangeType.indexOf("self");
    /**
     * Indices 0 to 2 are child element names and 3 to 6 are attribute names; the switches depend
     * on this order.
     */
    public static final AttributeNames FILTER_ATTRIBUTES = new AttributeNames(
        "filter-condition",
        "filter-and",
        "filter-or",
        "table:target-range-address",
        "table:condition-source",
        "table:condition-source-range-address",
        "table:display-duplicates");

    public String targetRangeAddress;
    public int conditionSource;
    public String conditionSourceRangeAddress;
    public boolean displayDuplicates;
    /**
     * Holds only the last filter child read; the name stored in it selects both the cast and the
     * element name on write.
     */
    public StyleEntry filter;
    
    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }
    
    /**
     * Defaults are applied before the attributes, so a missing condition source stays "self" and
     * displayDuplicates stays true.
     */
    public TableFilter(XmlReader reader)
    {
    	setDefaults();
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
        conditionSource = SELF_CONDITION;
        displayDuplicates = true;
    }
    
    @Override
    public void readContent(XmlReader reader)
    {
        String endTagName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            boolean has = false;
            // The qualified name is matched first and the name from resolvePrefixedName second; an
            // attribute whose name equals a child name at indices 0 to 2 matches no case and is
            // ignored.
            int index = FILTER_ATTRIBUTES.indexOf(reader.getName());
            switch (index)
            {
                case 3:
                    targetRangeAddress = reader.getValue();
                    has = true;
                    break;
                case 4:
                    conditionSource = CellRangeType.indexOf(reader.getValue());
                    has = true;
                    break;
                case 5:
                    conditionSourceRangeAddress = reader.getValue();
                    has = true;
                    break;
                case 6:
                    displayDuplicates = XmlValues.toBoolean(reader.getValue());
                    has = true;
                    break;
            }
            if (has)
                continue;
            String name = this.resolvePrefixedName(reader);
            index = FILTER_ATTRIBUTES.indexOf(name);
            switch (index)
            {
                case 3:
                    targetRangeAddress = reader.getValue();
                    break;
                case 4:
                    conditionSource = CellRangeType.indexOf(reader.getValue());
                    break;
                case 5:
                    conditionSourceRangeAddress = reader.getValue();
                    break;
                case 6:
                    displayDuplicates = XmlValues.toBoolean(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;

        // Read child elements until the matching end tag; unknown ones are skipped.
        readLoop:
        while (true)
        {
            boolean lastReadSucceeded = false;
            // After skip the reader is already on the next node, so the flag stops read from being
            // called; every continue through the outer loop clears it.
            while (lastReadSucceeded && !reader.isEOF() || reader.read())
            {
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endTagName))
                    return;

                if (reader.getNodeType() != 1)
                    continue readLoop;
                StyleEntry _filter;
                int index = FILTER_ATTRIBUTES.indexOf(reader.getLocalName());
                switch (index)
                {
                    case 0:
                        // The child parser consumes the element, and its tag name is stored next
                        // to it for use when writing.
                        _filter = new StyleEntry("filter-condition", new FilterCondition(reader));
                        break;
                    case 1:
                        _filter = new StyleEntry("filter-and", new FilterList(reader));
                        break;
                    case 2:
                        _filter = new StyleEntry("filter-or", new TableFilterAnd(reader));
                        break;
                    default:
                    	reader.skip();
                        lastReadSucceeded = true;
                        continue;
                }
                // A later filter child overwrites an earlier one, so only the last is written
                // back.
                filter = _filter;
                continue readLoop;
            }
            return;
        }
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (targetRangeAddress != null)
            writer.writeAttribute("table:target-range-address", targetRangeAddress);
        if (conditionSource != SELF_CONDITION)
        {
            NameTable2 table = CellRangeType.cellRangeNames;
            // Names are indexed from the table's base, so with a baseIndex of 0 an index of 2
            // writes names[2].
            writer.writeAttribute("table:condition-source", table.names[conditionSource - table.baseIndex]);
        }
        if (conditionSourceRangeAddress != null)
            writer.writeAttribute("table:condition-source-range-address", conditionSourceRangeAddress);
        // Because the default is true, the attribute is written only when duplicates are turned
        // off.
        if (!displayDuplicates)
            writer.writeAttribute("table:display-duplicates", displayDuplicates ? "true" : "false");
        if (filter != null)
        {
            // The stored name is looked up in the same table, so each cast matches the class that
            // reading created for that name.
            int index = FILTER_ATTRIBUTES.indexOf(filter.name);
            switch (index)
            {
                case 0:
                    ((FilterCondition)filter.value).writeContent("table", writer, filter.name);
                    break;
                case 1:
                    ((FilterList)filter.value).writeContent("table", writer, filter.name);
                    break;
                case 2:
                    ((TableFilterAnd)filter.value).writeContent("table", writer, filter.name);
                    break;
            }
        }
        writer.writeEndElement(false);
    }
}
