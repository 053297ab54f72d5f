/*
 * Reads a chart legend element's attributes into fields, skips every child element, and writes the
 * set attributes back out. Enumerated attributes are stored as indexes into name tables, where 0
 * means unset. The constructor runs setDefaults before readContent, so attributes missing from the
 * XML keep those defaults. writeContent turns each index back into its name by subtracting the
 * table's base index. It emits x, y and the style name only when they are non-null, and the aspect
 * ratio only when it is not NaN.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Contains legend descriptive information to describe how the legend is
 * positioned in a chart.
 */
public class ChartLegend extends ElementBase {
    
    /**
     * The position of each name in this list is the case label used in readContent, so reordering
     * the names changes which field each attribute fills.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
                        "chart:legend-position", "chart:legend-align", "svg:x", "svg:y",
                        "style:legend-expansion", "style:legend-expansion-aspect-ratio", "chart:style-name");

    /**
     * Index into TextPositionValues.alignments; 0 stands for absent or unrecognized and suppresses
     * the attribute on write.
     */
    public int legendPosition;
    public int legendAlign;
    public String x;
    public String y;
    /**
     * Index into AspectModes.modes, with the same rule that 0 means nothing is written.
     */
    public int expansion;
    /**
     * NaN marks the ratio as absent, so an explicit ratio of 0 read from XML is still written
     * back.
     */
    public double aspectRatio;
    public String styleName;
    
    public ChartLegend(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }
    
    
    /**
     * Initializes default values (part of inner logic of the class)
     */
    @Override
    public void setDefaults() {
        legendPosition = 0;
        legendAlign = 0;
        expansion = 0;
        // The default is NaN rather than 0; writeContent tests it with Double.isNaN because NaN
        // never compares equal to itself.
        aspectRatio = Double.NaN;
    }
    
    
    /** Fills member variables using values from XML (part of inner logic of the class) */
    @Override
    public void readContent(XmlReader reader) {
        // The qualified name of the opening tag is saved before moving through attributes, so the
        // matching type-15 node can be recognized once the children have been read.
        String tag = reader.getName();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not legend data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) continue;
            boolean handled = false;
            // Local names carry no prefix, while the list holds prefixed names, so attributes that
            // miss here are retried below with the name from resolvePrefixedName.
            switch (attributeNames.indexOf(reader.getLocalName())) { // No prefix
                case 0: {
                    String value = reader.getValue();
                    // An unrecognized position name leaves 0, so it is dropped on write instead of
                    // raising an error.
                    legendPosition = TextPositionValues.alignments.containsName(value) ? TextPositionValues.alignments.indexOf(value) : 0;
                    handled = true;
                    break;
                }
                case 1: {
                    String value = reader.getValue();
                    legendAlign = LogicalAlignmentValues.values.containsName(value) ? LogicalAlignmentValues.values.indexOf(value) : 0;
                    handled = true;
                    break;
                }
                case 2: x = reader.getValue(); handled = true; break;
                case 3: y = reader.getValue(); handled = true; break;
                case 4: {
                    String value = reader.getValue();
                    expansion = AspectModes.modes.containsName(value) ? AspectModes.modes.indexOf(value) : 0;
                    handled = true;
                    break;
                }
                case 5: aspectRatio = parseDouble(reader.getValue()); handled = true; break;
                case 6: styleName = reader.getValue(); handled = true; break;
            }
            if (!handled) {
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 0: {
                        String value = reader.getValue();
                        legendPosition = TextPositionValues.alignments.containsName(value) ? TextPositionValues.alignments.indexOf(value) : 0;
                        break;
                    }
                    case 1: {
                        String value = reader.getValue();
                        legendAlign = LogicalAlignmentValues.values.containsName(value) ? LogicalAlignmentValues.values.indexOf(value) : 0;
                        break;
                    }
                    case 2: x = reader.getValue(); handled = true; break;
                    case 3: y = reader.getValue(); handled = true; break;
                    case 4: {
                        String value = reader.getValue();
                        expansion = AspectModes.modes.containsName(value) ? AspectModes.modes.indexOf(value) : 0;
                        break;
                    }
                    case 5: aspectRatio = parseDouble(reader.getValue()); handled = true; break;
                    case 6: styleName = reader.getValue(); break;
                }
            }
        }
        // Moves from the last attribute back to the element node, so that isEmptyElement describes
        // the element itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        
        // after skip() the reader already stands on the next node, so it is not read again
        boolean skip = false;
        // Evaluates as (skip && !isEof()) || read(). After a skip the reader already sits on the
        // next node, so read() is not called; otherwise read() advances, and the loop ends when it
        // returns false.
        while (skip && !reader.isEof() || reader.read()) {
            
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), tag)) {
                return;
            }
            skip = false;
    
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped whole.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }
    
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localTag) {
        writer.writeStartElement(prefix, localTag, null);
        // If the table's base index is 1 and legendPosition is 3, names[2], the third name, is
        // written.
        if (legendPosition != 0) {
            NameTable2 table = TextPositionValues.alignments;
            writer.writeAttribute("chart:legend-position", table.names[legendPosition - table.baseIndex]);
        }
        if (legendAlign != 0) {
            NameTable2 table = LogicalAlignmentValues.values;
            writer.writeAttribute("chart:legend-align", table.names[legendAlign - table.baseIndex]);
        }
        if (x != null) {
            writer.writeAttribute("svg:x", x);
        }
        if (y != null) {
            writer.writeAttribute("svg:y", y);
        }
        if (expansion != 0) {
            NameTable2 table = AspectModes.modes;
            writer.writeAttribute("style:legend-expansion", table.names[expansion - table.baseIndex]);
        }
        // XmlValues.formatDouble produces the ratio's text form for the attribute.
        if (!Double.isNaN(aspectRatio)) {
        	writer.writeAttribute("style:legend-expansion-aspect-ratio", XmlValues.formatDouble(aspectRatio));
        }
        if (styleName != null) {
        	writer.writeAttribute("chart:style-name", styleName);
        }
        writer.writeEndElement(false);
    }
    
    
    @Override
    public void initDefaults() {
    }
    
    
    @Override
    public void initHandlers() {
    }
}
