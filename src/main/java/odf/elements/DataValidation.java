/*
 * Parses a cell validation element. Its attributes become enum indexes, booleans and strings, the
 * child elements formula1 and formula2 are collected as text, and other children are skipped. The
 * default enum values are looked up once by name into static constants, and setDefaults applies
 * them before readContent, so attributes missing from the XML keep those values. writeContent
 * emits only the attributes that differ from those defaults or are set, always emits sqref, and
 * then writes the formulas as child elements under the "ssml" prefix.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Contains the formulas and other information required to validate cell data.
 */
public class DataValidation extends ElementBase {
    
    /**
     * Resolved once when the class loads. setDefaults assigns these values and writeContent
     * compares against them, so a field that equals its default is left out of the output.
     */
    public static final int NONE = NumberingTypeParser.parseNumberingType("none");
    public static final int STOP = SeverityLookup.parseSeverity("stop");
    public static final int NO_CONTROL = InputModeNames.indexOf("noControl");
    public static final int BETWEEN = CondOperators.operatorIndex("between");
    
    /**
     * One list serves two lookups: indexes 0 and 1 name the child elements handled in the element
     * loop, and indexes 2 to 14 name the attributes.
     */
    public static final AttributeNames attributeNames = new AttributeNames("formula1", "formula2", "type", "errorStyle", "imeMode", "operator", "allowBlank",
                                                                            "showDropDown", "showInputMessage", "showErrorMessage",
                                                                            "errorTitle", "error", "promptTitle", "prompt", "sqref");

    /**
     * Index into NumberingTypeParser.TYPE_NAMES, compared against NONE on write; errorStyle,
     * imeMode and operator follow the same pattern with their own tables.
     */
    public int type;
    public int errorStyle;
    public int imeMode;
    public int operator;
    public boolean allowBlank;
    public boolean showDropDown;
    public boolean showInputMessage;
    public boolean showErrorMessage;
    public String errorTitle;
    public String error;
    public String promptTitle;
    public String prompt;
    public String sqref;
    public String formula1;
    public String formula2;
    
    
    public DataValidation(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }
    
    
    /**
     * Builds an instance without reading XML, through ElementBase's initialize().
     */
    public DataValidation() {
        initialize();
    }
    
    
    /**
     * Initializes default values (part of inner logic of the class)
     */
    @Override
    public void setDefaults() {
        // Every enum field starts at the index its default name resolved to, and every flag starts
        // false.
        type = NONE;
        errorStyle = STOP;
        imeMode = NO_CONTROL;
        operator = BETWEEN;
        allowBlank = false;
        showDropDown = false;
        showInputMessage = false;
        showErrorMessage = false;
    }
    
    
    /** Fills member variables using values from XML (part of inner logic of the class) */
    @Override
    public void readContent(XmlReader reader) {
        // Uses the local name of the tag, and the end check below compares local names too.
        String tag = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;
            boolean handled = false;
            // Indexes 0 and 1 have no case here, so attributes named formula1 or formula2 are
            // ignored.
            switch (attributeNames.indexOf(reader.getLocalName())) { // No prefix
                case 2: type = NumberingTypeParser.parseNumberingType(reader.getValue()); handled = true; break;
                case 3: errorStyle = SeverityLookup.parseSeverity(reader.getValue()); handled = true; break;
                case 4: imeMode = InputModeNames.indexOf(reader.getValue()); handled = true; break;
                case 5: operator = CondOperators.operatorIndex(reader.getValue()); handled = true; break;
                // Boolean attributes go through XmlValues.parseBoolean, and its result replaces
                // the false default.
                case 6: allowBlank = XmlValues.parseBoolean(reader.getValue()); handled = true; break;
                case 7: showDropDown = XmlValues.parseBoolean(reader.getValue()); handled = true; break;
                case 8: showInputMessage = XmlValues.parseBoolean(reader.getValue()); handled = true; break;
                case 9: showErrorMessage = XmlValues.parseBoolean(reader.getValue()); handled = true; break;
                case 10: errorTitle = reader.getValue(); handled = true; break;
                case 11: error = reader.getValue(); handled = true; break;
                case 12: promptTitle = reader.getValue(); handled = true; break;
                case 13: prompt = reader.getValue(); handled = true; break;
                case 14: sqref = reader.getValue(); handled = true; break;
            }
            if (!handled) {
                // Second lookup for attributes whose local name did not match, using the name from
                // resolvePrefixedName.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 2: type = NumberingTypeParser.parseNumberingType(reader.getValue()); handled = true; break;
                    case 3: errorStyle = SeverityLookup.parseSeverity(reader.getValue()); handled = true; break;
                    case 4: imeMode = InputModeNames.indexOf(reader.getValue()); handled = true; break;
                    case 5: operator = CondOperators.operatorIndex(reader.getValue()); handled = true; break;
                    case 6: allowBlank = XmlValues.parseBoolean(reader.getValue()); handled = true; break;
                    case 7: showDropDown = XmlValues.parseBoolean(reader.getValue()); handled = true; break;
                    case 8: showInputMessage = XmlValues.parseBoolean(reader.getValue()); handled = true; break;
                    case 9: showErrorMessage = XmlValues.parseBoolean(reader.getValue()); handled = true; break;
                    case 10: errorTitle = reader.getValue(); handled = true; break;
                    case 11: error = reader.getValue(); handled = true; break;
                    case 12: promptTitle = reader.getValue(); handled = true; break;
                    case 13: prompt = reader.getValue(); handled = true; break;
                    case 14: sqref = reader.getValue(); break;
                }
            }
        }
        reader.moveToElement();
        // An element with no children leaves both formulas null, so neither is written back.
        if (reader.isEmptyElement()) {
            return;
        }
        // after skip() the reader already stands on the next node, so it is not read again
        boolean skip = false;

        // Evaluates as (skip && !isEof()) || read(). After a skip the reader is already on the
        // next node and must not be advanced again.
        while (skip && !reader.isEof() || reader.read()) {
        
            // The node of type 15 with the element's own local name ends the read.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag)) {
                return;
            }
            skip = false;
    
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The formula starts with readString's result. If the element is not
                        // empty, the loop advances one node at a time and appends each readString
                        // result through concatNonNull until the current node type is 15, joining
                        // text spread over several nodes.
                        formula1 = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                formula1 = StringUtils.concatNonNull(formula1, reader.readString());
                            }
                        }
                        break;
                    case 1:
                        formula2 = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                formula2 = StringUtils.concatNonNull(formula2, reader.readString());
                            }
                        }
                        break;
                    // Any other child element is skipped entirely, and the next loop pass starts
                    // at the node the skip left.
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
        // If the table's base index is 1 and type is 2, names[1], the second entry, is written.
        if (type != NONE) {
            NameTable2 table = NumberingTypeParser.TYPE_NAMES;
            writer.writeAttribute("type", table.names[type - table.baseIndex]);
        }
        if (errorStyle != STOP) {
            NameTable2 table = SeverityLookup.SEVERITIES;
            writer.writeAttribute("errorStyle", table.names[errorStyle - table.baseIndex]);
        }
        if (imeMode != NO_CONTROL) {
            NameTable2 table = InputModeNames.VALUES;
            writer.writeAttribute("imeMode", table.names[imeMode - table.baseIndex]);
        }
        if (operator != BETWEEN) {
            NameTable2 table = CondOperators.OPERATORS;
            writer.writeAttribute("operator", table.names[operator - table.baseIndex]);
        }
        // Only true is written, as "1"; false matches the default and is omitted.
        if (allowBlank) {
            writer.writeAttribute("allowBlank", allowBlank ? "1" : "0");
        }
        if (showDropDown) {
            writer.writeAttribute("showDropDown", showDropDown ? "1" : "0");
        }
        if (showInputMessage) {
            writer.writeAttribute("showInputMessage", showInputMessage ? "1" : "0");
        }
        if (showErrorMessage) {
            writer.writeAttribute("showErrorMessage", showErrorMessage ? "1" : "0");
        }
        if (errorTitle != null) {
            writer.writeAttribute("errorTitle", errorTitle);
        }
        if (error != null) {
            writer.writeAttribute("error", error);
        }
        if (promptTitle != null) {
            writer.writeAttribute("promptTitle", promptTitle);
        }
        if (prompt != null) {
            writer.writeAttribute("prompt", prompt);
        }
        // sqref is written whatever its value, unlike the optional text attributes above.
        writer.writeAttribute("sqref", sqref);

        // Formulas are written after every attribute, because an XML writer accepts attributes
        // only before the first child element.
        if (formula1 != null) {
            this.writeStringElement("ssml", writer, "formula1", formula1, true);
        }
        if (formula2 != null) {
            this.writeStringElement("ssml", writer, "formula2", formula2, true);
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
