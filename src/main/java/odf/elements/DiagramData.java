/*
 * Reads and writes a diagram data element: ten scalar attributes (an edit-mode code, a style
 * number, three flags parsed by BooleanValues, x and y scales, a font size, a raw constraint
 * string and a base text scale) plus an optional relationtable child parsed into a
 * RelationTableParser. The reading constructor clears the numeric fields, installs the
 * relationSetter handler and then parses. writeContent emits each attribute whose field is
 * non-zero or non-null, then the child under the o prefix. Zero is the unset marker for every int
 * field, so an attribute whose value parses to 0 is read but never written back.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DiagramData extends ElementBase {
    public DiagramData(XmlReader reader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Used to stop the child walk at this element's own end tag.
        String elementName = reader.getLocalName();

        while(reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
                boolean handled = false;
                // Index 0 is the relationtable child name, so an attribute with that name matches
                // no case here; indexes 1 to 10 each set one field.
                switch(attributeNames.indexOf(reader.getName())) {
                    case 1:
                        // extVersion holds whatever code EditModeValues.parseValue returns, and
                        // writeContent turns it back with getValueName, so the two have to agree
                        // on codes, with 0 kept as the unset code.
                        extVersion = EditModeValues.parseValue(reader.getValue());
                        handled = true;
                        break;
                    case 2:
                        diagramStyle = XmlValues.parseInt(reader.getValue());
                        handled = true;
                        break;
                    case 3:
                        autoFormat = BooleanValues.parseValue(reader.getValue());
                        handled = true;
                        break;
                    case 4:
                        reverse = BooleanValues.parseValue(reader.getValue());
                        handled = true;
                        break;
                    case 5:
                        autoLayout = BooleanValues.parseValue(reader.getValue());
                        handled = true;
                        break;
                    case 6:
                        scaleX = XmlValues.parseInt(reader.getValue());
                        handled = true;
                        break;
                    case 7:
                        scaleY = XmlValues.parseInt(reader.getValue());
                        handled = true;
                        break;
                    case 8:
                        fontSize = XmlValues.parseInt(reader.getValue());
                        handled = true;
                        break;
                    case 9:
                        // constrainBounds is kept as raw text and written back unchanged;
                        // setDefaults does not touch it, so only null marks it absent.
                        constrainBounds = reader.getValue();
                        handled = true;
                        break;
                    case 10:
                        this.baseTextScale = XmlValues.parseInt(reader.getValue());
                        handled = true;
                }

                // Fallback lookup through resolvePrefixedName, tried only for names that did not
                // match as read.
                if (!handled) {
                    switch(attributeNames.indexOf(this.resolvePrefixedName(reader))) {
                        case 1:
                            extVersion = EditModeValues.parseValue(reader.getValue());
                            break;
                        case 2:
                            diagramStyle = XmlValues.parseInt(reader.getValue());
                            break;
                        case 3:
                            autoFormat = BooleanValues.parseValue(reader.getValue());
                            break;
                        case 4:
                            reverse = BooleanValues.parseValue(reader.getValue());
                            break;
                        case 5:
                            autoLayout = BooleanValues.parseValue(reader.getValue());
                            break;
                        case 6:
                            scaleX = XmlValues.parseInt(reader.getValue());
                            break;
                        case 7:
                            scaleY = XmlValues.parseInt(reader.getValue());
                            break;
                        case 8:
                            fontSize = XmlValues.parseInt(reader.getValue());
                            break;
                        case 9:
                            constrainBounds = reader.getValue();
                            break;
                        case 10:
                            this.baseTextScale = XmlValues.parseInt(reader.getValue());
                    }
                }
            }
        }

        reader.moveToElement();
        if (!reader.isEmptyElement()) {
            boolean skipped = false;

            // Walk the children up to the matching end tag; a skipped child already leaves the reader on the next node
            while((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                skipped = false;
                if (reader.getNodeType() == 1) {
                    // Only relationtable is parsed. Every other child is skipped whole, and the
                    // flag keeps the loop from reading past the node that skip lands on.
                    switch(attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            this.relationTable = new RelationTableParser(reader);
                            break;
                        default:
                            reader.skip();
                            skipped = true;
                    }
                }
            }

        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Each attribute is written only when its field differs from its unset value: 0 for
        // numbers and codes, null for the string. For example, dgmscalex="0" in the input leaves
        // scaleX at 0, so the attribute is dropped on output.
        if (this.extVersion != 0) {
            writer.writeAttribute("v:ext", EditModeValues.getValueName(this.extVersion));
        }

        if (this.diagramStyle != 0) {
            writer.writeAttribute("dgmstyle", XmlValues.formatInt(this.diagramStyle));
        }

        if (this.autoFormat != 0) {
            writer.writeAttribute("autoformat", BooleanValues.valueName(this.autoFormat));
        }

        if (this.reverse != 0) {
            writer.writeAttribute("reverse", BooleanValues.valueName(this.reverse));
        }

        if (this.autoLayout != 0) {
            writer.writeAttribute("autolayout", BooleanValues.valueName(this.autoLayout));
        }

        if (this.scaleX != 0) {
            writer.writeAttribute("dgmscalex", XmlValues.formatInt(this.scaleX));
        }

        if (this.scaleY != 0) {
            writer.writeAttribute("dgmscaley", XmlValues.formatInt(this.scaleY));
        }

        if (this.fontSize != 0) {
            writer.writeAttribute("dgmfontsize", XmlValues.formatInt(this.fontSize));
        }

        if (this.constrainBounds != null) {
            writer.writeAttribute("constrainbounds", this.constrainBounds);
        }

        if (this.baseTextScale != 0) {
            writer.writeAttribute("dgmbasetextscale", XmlValues.formatInt(this.baseTextScale));
        }

        if (this.relationTable != null) {
            // The child is always written with the o prefix, whatever prefix it had on input.
            this.relationTable.writeContent("o", writer, "relationtable");
        }

        writer.writeEndElement(false);
    }

    /**
     * Builds an element through initialize without reading any input.
     */
    public DiagramData() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // Resets every int field to its unset 0, so nothing is written until parsing sets a value;
        // constrainBounds and relationTable are left as they are.
        this.extVersion = 0;
        this.diagramStyle = 0;
        this.autoFormat = 0;
        this.reverse = 0;
        this.autoLayout = 0;
        this.scaleX = 0;
        this.scaleY = 0;
        this.fontSize = 0;
        this.baseTextScale = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // relationSetter is an anonymous RelationTableBase whose getText returns a fixed string;
        // the reading constructor installs it before readContent runs.
        this.relationSetter = new RelationTableParser.RelationTableBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_DiagramElementData.SetRelationtableInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationTableElementData)";
            }
        };
    }

    static {
        // The case numbers in readContent are positions in this array, so inserting a name shifts
        // every case after it.
        attributeNames = new AttributeNames(new String[]{"relationtable", "v:ext", "dgmstyle", "autoformat", "reverse", "autolayout", "dgmscalex", "dgmscaley", "dgmfontsize", "constrainbounds", "dgmbasetextscale"});
    }

    public static final AttributeNames attributeNames;
    public int extVersion;
    public int diagramStyle;
    public int autoFormat;
    public int reverse;
    public int autoLayout;
    public int scaleX;
    public int scaleY;
    public int fontSize;
    public String constrainBounds;
    public int baseTextScale;
    public RelationTableParser relationTable;
    public RelationTableParser.RelationTableBase relationSetter;
}
