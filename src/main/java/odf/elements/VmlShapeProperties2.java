/*
 * Reads and writes a VML shape-properties element that is made only of attributes. It keeps four
 * free strings, seven flags parsed through BooleanParser, an o:connecttype stored as an index into
 * SelectionTypes2.typeNames, connect locations and angles, and an o:extrusionok flag parsed
 * through BooleanValues. Each int field uses 0 to mean "not set": setDefaults establishes it and
 * writeContent skips the attribute for it. String fields use null the same way. Child elements are
 * not kept; the content loop skips each of them.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class VmlShapeProperties2 extends ElementBase {
    /**
     * Table positions match the switch cases below: 0 id through 10 insetpenok, then 11
     * o:connecttype to 14 o:extrusionok. The last four entries carry the o: prefix inside the name
     * itself.
     */
    public static final AttributeNames attributeNames = new AttributeNames("id", "v", "limo", "textboxrect", "fillok", "strokeok", "shadowok", "arrowok", "gradientshapeok", "textpathok", "insetpenok", "o:connecttype", "o:connectlocs", "o:connectangles", "o:extrusionok");
    public String shapeId;
    public String vmlVersion;
    public String limoValue;
    public String textboxRect;
    /**
     * Each flag holds the index from BooleanParser.indexOfValue, and writeContent turns it back
     * into text with valueAt.
     */
    public int fillOk;
    public int strokeOk;
    public int shadowOk;
    public int arrowOk;
    public int gradientShapeOk;
    public int textPathOk;
    public int insetPenOk;
    /**
     * Index into SelectionTypes2.typeNames as returned by indexOf, with 0 standing for "absent or
     * unknown".
     */
    public int connectType;
    public String connectLocs;
    public String connectAngles;
    /**
     * Read with BooleanValues.parseValue and written with BooleanValues.valueName, unlike the
     * BooleanParser flags above.
     */
    public int extrusionOk;

    public VmlShapeProperties2() {
        this.initialize();
    }

    /**
     * setDefaults runs first, so every int field starts at 0 and an absent attribute is not
     * written back.
     */
    public VmlShapeProperties2(XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
        // Zero matches Java's int default, but setting it here makes the unset state explicit and
        // restores it whenever setDefaults is called again.
        this.fillOk = 0;
        this.strokeOk = 0;
        this.shadowOk = 0;
        this.arrowOk = 0;
        this.gradientShapeOk = 0;
        this.textPathOk = 0;
        this.insetPenOk = 0;
        this.connectType = 0;
        this.extrusionOk = 0;
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String nodeName = xmlReader.getLocalName();

        while(xmlReader.moveToNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                boolean attributeParsed = false;
                // The first pass matches on the local name. The o: entries can match here only if
                // getAttributeLocalName returns the prefixed form; otherwise they go through the
                // prefix-resolved lookup below.
                switch(attributeNames.indexOf(xmlReader.getAttributeLocalName())) {
                    case 0:
                        this.shapeId = xmlReader.readValue();
                        attributeParsed = true;
                        break;
                    case 1:
                        this.vmlVersion = xmlReader.readValue();
                        attributeParsed = true;
                        break;
                    case 2:
                        this.limoValue = xmlReader.readValue();
                        attributeParsed = true;
                        break;
                    case 3:
                        this.textboxRect = xmlReader.readValue();
                        attributeParsed = true;
                        break;
                    case 4:
                        this.fillOk = BooleanParser.indexOfValue(xmlReader.readValue());
                        attributeParsed = true;
                        break;
                    case 5:
                        this.strokeOk = BooleanParser.indexOfValue(xmlReader.readValue());
                        attributeParsed = true;
                        break;
                    case 6:
                        this.shadowOk = BooleanParser.indexOfValue(xmlReader.readValue());
                        attributeParsed = true;
                        break;
                    case 7:
                        this.arrowOk = BooleanParser.indexOfValue(xmlReader.readValue());
                        attributeParsed = true;
                        break;
                    case 8:
                        this.gradientShapeOk = BooleanParser.indexOfValue(xmlReader.readValue());
                        attributeParsed = true;
                        break;
                    case 9:
                        this.textPathOk = BooleanParser.indexOfValue(xmlReader.readValue());
                        attributeParsed = true;
                        break;
                    case 10:
                        this.insetPenOk = BooleanParser.indexOfValue(xmlReader.readValue());
                        attributeParsed = true;
                        break;
                    case 11:
                        String connectTypeName = xmlReader.readValue();
                        // A connect-type name not in the table falls back to 0, the unset value,
                        // so it is dropped on write instead of failing.
                        this.connectType = SelectionTypes2.typeNames.containsName(connectTypeName) ? SelectionTypes2.typeNames.indexOf(connectTypeName) : 0;
                        attributeParsed = true;
                        break;
                    case 12:
                        this.connectLocs = xmlReader.readValue();
                        attributeParsed = true;
                        break;
                    case 13:
                        this.connectAngles = xmlReader.readValue();
                        attributeParsed = true;
                        break;
                    case 14:
                        this.extrusionOk = BooleanValues.parseValue(xmlReader.readValue());
                        attributeParsed = true;
                }

                if (!attributeParsed) {
                    // Same mapping as above, tried with the prefix-resolved name, which is the
                    // form the o:-prefixed table entries can match.
                    switch(attributeNames.indexOf(this.resolvePrefixedName(xmlReader))) {
                        case 0:
                            this.shapeId = xmlReader.readValue();
                            break;
                        case 1:
                            this.vmlVersion = xmlReader.readValue();
                            break;
                        case 2:
                            this.limoValue = xmlReader.readValue();
                            break;
                        case 3:
                            this.textboxRect = xmlReader.readValue();
                            break;
                        case 4:
                            this.fillOk = BooleanParser.indexOfValue(xmlReader.readValue());
                            break;
                        case 5:
                            this.strokeOk = BooleanParser.indexOfValue(xmlReader.readValue());
                            break;
                        case 6:
                            this.shadowOk = BooleanParser.indexOfValue(xmlReader.readValue());
                            break;
                        case 7:
                            this.arrowOk = BooleanParser.indexOfValue(xmlReader.readValue());
                            break;
                        case 8:
                            this.gradientShapeOk = BooleanParser.indexOfValue(xmlReader.readValue());
                            break;
                        case 9:
                            this.textPathOk = BooleanParser.indexOfValue(xmlReader.readValue());
                            break;
                        case 10:
                            this.insetPenOk = BooleanParser.indexOfValue(xmlReader.readValue());
                            break;
                        case 11:
                            String connectTypeName = xmlReader.readValue();
                            this.connectType = SelectionTypes2.typeNames.containsName(connectTypeName) ? SelectionTypes2.typeNames.indexOf(connectTypeName) : 0;
                            break;
                        case 12:
                            this.connectLocs = xmlReader.readValue();
                            break;
                        case 13:
                            this.connectAngles = xmlReader.readValue();
                            break;
                        case 14:
                            this.extrusionOk = BooleanValues.parseValue(xmlReader.readValue());
                    }
                }
            }
        }

        xmlReader.moveToContent();
        if (!xmlReader.isEmptyElement()) {
            // skip() already leaves the reader on the following node, so no advance is needed after it
            boolean skipped = false;

            // Reading ends at a type-15 node named like the starting element, or when advance
            // returns false, or at EOF right after a skip.
            while(skipped && !xmlReader.isEof() || xmlReader.advance()) {
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
                    break;
                }

                if (xmlReader.getNodeType() != 1) {
                    skipped = false;
                } else {
                    // The lookup result is discarded: every child element is skipped, whatever its
                    // name.
                    attributeNames.indexOf(xmlReader.getLocalName());
                    xmlReader.skip();
                    skipped = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String elementKindName) {
        xmlWriter.writeStartElement(prefix, elementKindName, (String)null);
        if (this.shapeId != null) {
            xmlWriter.writeAttribute("id", this.shapeId);
        }

        if (this.vmlVersion != null) {
            xmlWriter.writeAttribute("v", this.vmlVersion);
        }

        if (this.limoValue != null) {
            xmlWriter.writeAttribute("limo", this.limoValue);
        }

        if (this.textboxRect != null) {
            xmlWriter.writeAttribute("textboxrect", this.textboxRect);
        }

        // A flag is written only when it is nonzero, so an input value that BooleanParser maps to
        // index 0 is never written back.
        if (this.fillOk != 0) {
            xmlWriter.writeAttribute("fillok", BooleanParser.valueAt(this.fillOk));
        }

        if (this.strokeOk != 0) {
            xmlWriter.writeAttribute("strokeok", BooleanParser.valueAt(this.strokeOk));
        }

        if (this.shadowOk != 0) {
            xmlWriter.writeAttribute("shadowok", BooleanParser.valueAt(this.shadowOk));
        }

        if (this.arrowOk != 0) {
            xmlWriter.writeAttribute("arrowok", BooleanParser.valueAt(this.arrowOk));
        }

        if (this.gradientShapeOk != 0) {
            xmlWriter.writeAttribute("gradientshapeok", BooleanParser.valueAt(this.gradientShapeOk));
        }

        if (this.textPathOk != 0) {
            xmlWriter.writeAttribute("textpathok", BooleanParser.valueAt(this.textPathOk));
        }

        if (this.insetPenOk != 0) {
            xmlWriter.writeAttribute("insetpenok", BooleanParser.valueAt(this.insetPenOk));
        }

        if (this.connectType != 0) {
            NameTable2 typeNames = SelectionTypes2.typeNames;
            // The stored index is turned back into a name by subtracting typeNames.baseIndex. For
            // example, with a base of 1, index 3 reads names[2]. This stays in range only for
            // values that came from typeNames.indexOf.
            xmlWriter.writeAttribute("o:connecttype", typeNames.names[this.connectType - typeNames.baseIndex]);
        }

        if (this.connectLocs != null) {
            xmlWriter.writeAttribute("o:connectlocs", this.connectLocs);
        }

        if (this.connectAngles != null) {
            xmlWriter.writeAttribute("o:connectangles", this.connectAngles);
        }

        if (this.extrusionOk != 0) {
            // o:extrusionok is emitted through BooleanValues.valueName, matching the parser used
            // when reading it.
            xmlWriter.writeAttribute("o:extrusionok", BooleanValues.valueName(this.extrusionOk));
        }

        xmlWriter.writeEndElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
