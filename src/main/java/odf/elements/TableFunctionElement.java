/*
 * Holds the five attributes of a table function element: function, source ranges, target cell, a
 * label mode and a link flag. The reader constructor applies defaults and then parses attributes
 * by qualified name, falling back to a prefix-resolved name, and it skips every child element.
 * writeContent always emits the three string attributes, and emits the mode and the flag only when
 * they differ from their defaults.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableFunctionElement extends ElementBase
{
    /**
     * Parsed from "none" once, when the class loads. writeContent compares against it to leave
     * table:use-labels out, so changing it changes which mode is omitted.
     */
    public static final int DEFAULT_USE_LABELS = AxisDataSourceMode.parseMode("none");

    /**
     * Positions 0 to 4 are the case numbers in readContent. The names include the table: prefix
     * and are first matched against the raw qualified name.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("table:function", "table:source-cell-range-addresses",
        "table:target-cell-address", "table:use-labels", "table:link-to-source-data");

    public String function;

    public String sourceCellRangeAddresses;

    public String targetCellAddress;

    /**
     * Mode value from AxisDataSourceMode.parseMode; writeContent maps it back through MODES by
     * subtracting baseIndex.
     */
    public int useLabels;

    public boolean linkToSourceData;

    /**
     * Defaults come first so that absent attributes keep them. No handlers are set up, since this
     * element reads no children.
     */
    public TableFunctionElement(XmlReader reader)
    {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String element = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            String prefix = reader.getPrefix();
            if ("xmlns".equals(prefix))
                continue;

            boolean attrProcessed = true;
            int attrNameIndex = ATTRIBUTE_NAMES.indexOf(reader.getName());
            switch (attrNameIndex)
            {
                case 0:
                    this.function = reader.getValue();
                    break;
                case 1:
                    this.sourceCellRangeAddresses = reader.getValue();
                    break;
                case 2:
                    this.targetCellAddress = reader.getValue();
                    break;
                case 3:
                    this.useLabels = AxisDataSourceMode.parseMode(reader.getValue());
                    break;
                case 4:
                    this.linkToSourceData = XmlValues.toBoolean(reader.getValue());
                    break;
                default:
                    attrProcessed = false;
            }

            // If the raw name misses, resolvePrefixedName gives a second chance; attributes
            // matching neither lookup are ignored.
            if (!attrProcessed)
            {
                String attributeNameVal = resolvePrefixedName(reader);
                int attrNameIndexNs = ATTRIBUTE_NAMES.indexOf(attributeNameVal);
                switch (attrNameIndexNs)
                {
                    case 0:
                        this.function = reader.getValue();
                        break;
                    case 1:
                        this.sourceCellRangeAddresses = reader.getValue();
                        break;
                    case 2:
                        this.targetCellAddress = reader.getValue();
                        break;
                    case 3:
                        this.useLabels = AxisDataSourceMode.parseMode(reader.getValue());
                        break;
                    case 4:
                        this.linkToSourceData = XmlValues.toBoolean(reader.getValue());
                        break;
                    default:
                        break;
                }
            }
        }

        reader.moveToElement();
        if (reader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node, so no read is needed
        boolean readerFinished = false;
        while (readerFinished && !reader.isEof() || reader.read())
        {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), element))
                return;

            readerFinished = false;
            if (reader.getNodeType() != 1)
                continue;

            String childElementName = reader.getLocalName();
            int index = ATTRIBUTE_NAMES.indexOf(childElementName);
            // The switch has no case, so every child element is skipped and nothing from children
            // is kept.
            switch (index)
            {
                default:
                    // skip leaves the reader on the next node, which the loop test then reuses
                    // instead of reading again.
                    reader.skip();
                    readerFinished = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String expectedNamespaceUri, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(expectedNamespaceUri, name, null);
        // These three are written on every call, holding whatever readContent found, or left unset
        // when the source lacked the attribute.
        writer.writeAttribute("table:function", this.function);
        writer.writeAttribute("table:source-cell-range-addresses", this.sourceCellRangeAddresses);
        writer.writeAttribute("table:target-cell-address", this.targetCellAddress);
        if (this.useLabels != DEFAULT_USE_LABELS)
        {
            NameTable2 modeNames = AxisDataSourceMode.MODES;
            // Example: if MODES had base 1 and useLabels were 3, names[2] would be written.
            writer.writeAttribute("table:use-labels", modeNames.names[this.useLabels - modeNames.baseIndex]);
        }
        // The flag is written only when true; false is the default and is omitted.
        if (this.linkToSourceData)
            writer.writeAttribute("table:link-to-source-data", this.linkToSourceData ? "true" : "false");

        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        // Only the mode and the flag are reset here; the string fields keep whatever they held.
        this.useLabels = DEFAULT_USE_LABELS;
        this.linkToSourceData = false;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
