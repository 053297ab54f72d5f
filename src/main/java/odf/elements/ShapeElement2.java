/*
 * Reads one shape element from an XmlReader into public fields plus a list of typed child entries,
 * and writes it back out through an OoxmlRelationshipWriter. A single static name table drives all
 * of this. readContent looks up attribute names (indices 24 to 76) and child element names (0 to
 * 23) in it. writeContent uses the same indices to pick each child's cast and namespace prefix,
 * and the factory built by initHandlers uses them to create empty children on demand. Integer
 * fields hold codec indices where 0 means absent, floats use NaN and strings use null for absent,
 * so only set values are written. The reading constructor must run setDefaults and initHandlers
 * before readContent, because parsing appends to the list that setDefaults creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Implements the generic StyleContainer accessors (getRef, setKind, getIndex and the rest) by
 * mapping each one onto a single shape field, so callers holding the base type can reach these
 * attributes without knowing this class.
 */
public class ShapeElement2 extends StyleContainer
{
    /**
     * Lookup table shared by parsing, writing and the factory; a name's position is its case
     * number, with child element names at 0 to 23 and attribute names at 24 to 76. Inserting or
     * reordering a name in the static initializer shifts every switch in this class.
     */
    public static final AttributeNames attributeNames;
    /**
     * Flag fields like this one hold the index returned by BooleanValues.parseValue. writeContent
     * emits them only when nonzero, so a parsed index of 0 is written out exactly as if the
     * attribute had been absent.
     */
    public int userDrawn;
    /**
     * The border colors are kept as raw attribute text and passed through unchanged on write; null
     * means the attribute was not present.
     */
    public String borderTopColor;
    public String borderLeftColor;
    public String borderBottomColor;
    public String borderRightColor;
    /**
     * Diagram values come from XmlValues.parseInt, and 0 doubles as the unset marker, so an input
     * of dgmlayout="0" is not reproduced on write.
     */
    public int dgmLayout;
    public int dgmNodeKind;
    public int dgmLayoutMru;
    /**
     * Holds the index from AutoCustomValues.indexOf; writeContent turns it back into text with
     * AutoCustomValues.nameOf.
     */
    public int insetMode;
    public String chromaKey;
    /**
     * Uses BooleanParser rather than BooleanValues, as print, stroked and insetPen also do, so
     * writeContent converts it back with BooleanParser.valueAt; each field's read codec and write
     * codec must stay paired.
     */
    public int filled;
    public String fillColor;
    /**
     * Kept as raw text with no numeric parsing, so it is written back exactly as it was read.
     */
    public String opacity;
    public int stroked;
    public String strokeColor;
    public String strokeWeight;
    public int insetPen;
    /**
     * Float whose unset value is NaN, set by setDefaults; writeContent tests for NaN rather than
     * 0, so an explicit o:spt of 0 is still written.
     */
    public float shapeType;
    /**
     * Index produced by ConnectorTypes.parse and turned back into text with ConnectorTypes.nameOf.
     */
    public int connectorType;
    /**
     * The three black-and-white mode fields share the ColorModeNames codec, indexOf on read and
     * nameOf on write.
     */
    public int bwMode;
    public int bwPure;
    public int bwNormal;
    public int forceDash;
    public int oleIcon;
    /**
     * The only field parsed with BooleanFlagCodec.fromName and written with
     * BooleanFlagCodec.toName.
     */
    public int ole;
    public int preferRelative;
    public int clipToWrap;
    public String id;
    public int clip;
    public String style;
    /**
     * Child elements in document order, each paired with the name it was matched by; that name
     * later selects the cast and prefix in writeContent. Created by setDefaults, which the reading
     * constructor relies on before readContent appends to it.
     */
    public ResizableArray<StyleEntry> shapeElements;
    public String href;
    /**
     * Built by initHandlers; creates an empty child by name and appends it to shapeElements as a
     * side effect.
     */
    public StyleEntry.StyleFactory factory;
    public String target;
    public String cssClass;
    public String title;
    public String alt;
    public String coordSize;
    public String coordOrigin;
    public String wrapCoords;
    public int print;
    public String spid;
    public int oneD;
    public int regroupId;
    public int doubleClickNotify;
    public int button;
    public int userHidden;
    public int bullet;
    public int hr;
    public int hrStd;
    public int hrNoShade;
    /**
     * Unset value is NaN, like shapeType, and a parsed value is a double narrowed to float.
     */
    public float hrPct;
    public int hrAlign;
    public int allowInCell;
    public int allowOverlap;
    
    /**
     * Order matters: setDefaults creates the child list and the zero and NaN markers, initHandlers
     * builds the factory, and only then does readContent consume the current element's attributes
     * and children.
     */
    public ShapeElement2(final XmlReader xmlReader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(xmlReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        // The element's own local name is saved before attributes are walked, because the child
        // loop below stops at an end node carrying this same name.
        final String name = xmlReader.getLocalName();
        // Each attribute is matched first by local name, and xmlns declarations are passed over.
        // Attributes that match nothing in either lookup are dropped silently.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            // Stays true when the local name matched a case; only the default branch clears it,
            // which triggers the prefixed retry.
            boolean b = true;
            // Because a local name carries no prefix, only the unprefixed table entries (id
            // through print, chromakey through insetpen) can match here. For o:spid, the local
            // name spid finds no entry and falls to default.
            switch (ShapeElement2.attributeNames.indexOf(xmlReader.getAttributeLocalName())) {
                case 24: {
                    this.id = xmlReader.getAttributeValue();
                    continue;
                }
                case 25: {
                    this.style = xmlReader.getAttributeValue();
                    continue;
                }
                case 26: {
                    this.href = xmlReader.getAttributeValue();
                    continue;
                }
                case 27: {
                    this.target = xmlReader.getAttributeValue();
                    continue;
                }
                case 28: {
                    this.cssClass = xmlReader.getAttributeValue();
                    continue;
                }
                case 29: {
                    this.title = xmlReader.getAttributeValue();
                    continue;
                }
                case 30: {
                    this.alt = xmlReader.getAttributeValue();
                    continue;
                }
                case 31: {
                    this.coordSize = xmlReader.getAttributeValue();
                    continue;
                }
                case 32: {
                    this.coordOrigin = xmlReader.getAttributeValue();
                    continue;
                }
                case 33: {
                    this.wrapCoords = xmlReader.getAttributeValue();
                    continue;
                }
                case 34: {
                    // print is read with BooleanParser.indexOfValue, matching the
                    // BooleanParser.valueAt used when writing.
                    this.print = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 35: {
                    this.spid = xmlReader.getAttributeValue();
                    continue;
                }
                case 36: {
                    // The o: flag attributes here go through BooleanValues.parseValue, whose
                    // inverse on write is BooleanValues.valueName.
                    this.oneD = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 37: {
                    // An integer attribute; a parsed 0 is indistinguishable from absent on write.
                    this.regroupId = XmlValues.parseInt(xmlReader.getAttributeValue());
                    continue;
                }
                case 38: {
                    this.doubleClickNotify = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 39: {
                    this.button = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 40: {
                    this.userHidden = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 41: {
                    this.bullet = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 42: {
                    this.hr = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 43: {
                    this.hrStd = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 44: {
                    this.hrNoShade = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 45: {
                    // The parseDouble result is narrowed to float; hrPct stays NaN when the
                    // attribute never appears.
                    this.hrPct = (float)parseDouble(xmlReader.getAttributeValue());
                    continue;
                }
                case 46: {
                    // Index from AlignmentValues.parseValue, turned back into text with
                    // AlignmentValues.toName on write.
                    this.hrAlign = AlignmentValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 47: {
                    this.allowInCell = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 48: {
                    this.allowOverlap = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 49: {
                    this.userDrawn = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 50: {
                    this.borderTopColor = xmlReader.getAttributeValue();
                    continue;
                }
                case 51: {
                    this.borderLeftColor = xmlReader.getAttributeValue();
                    continue;
                }
                case 52: {
                    this.borderBottomColor = xmlReader.getAttributeValue();
                    continue;
                }
                case 53: {
                    this.borderRightColor = xmlReader.getAttributeValue();
                    continue;
                }
                case 54: {
                    this.dgmLayout = XmlValues.parseInt(xmlReader.getAttributeValue());
                    continue;
                }
                case 55: {
                    this.dgmNodeKind = XmlValues.parseInt(xmlReader.getAttributeValue());
                    continue;
                }
                case 56: {
                    this.dgmLayoutMru = XmlValues.parseInt(xmlReader.getAttributeValue());
                    continue;
                }
                case 57: {
                    // insetmode goes through AutoCustomValues; 0 is treated as unset when writing.
                    this.insetMode = AutoCustomValues.indexOf(xmlReader.getAttributeValue());
                    continue;
                }
                case 58: {
                    this.chromaKey = xmlReader.getAttributeValue();
                    continue;
                }
                case 59: {
                    this.filled = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 60: {
                    this.fillColor = xmlReader.getAttributeValue();
                    continue;
                }
                case 61: {
                    this.opacity = xmlReader.getAttributeValue();
                    continue;
                }
                case 62: {
                    this.stroked = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 63: {
                    this.strokeColor = xmlReader.getAttributeValue();
                    continue;
                }
                case 64: {
                    this.strokeWeight = xmlReader.getAttributeValue();
                    continue;
                }
                case 65: {
                    this.insetPen = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 66: {
                    // o:spt is parsed as a number even though the stored text might be a whole
                    // shape type, so it is written back through formatFloat.
                    this.shapeType = (float)parseDouble(xmlReader.getAttributeValue());
                    continue;
                }
                case 67: {
                    // ConnectorTypes.parse result; 0 is skipped on write.
                    this.connectorType = ConnectorTypes.parse(xmlReader.getAttributeValue());
                    continue;
                }
                case 68: {
                    // bwmode, bwpure and bwnormal all use ColorModeNames.indexOf.
                    this.bwMode = ColorModeNames.indexOf(xmlReader.getAttributeValue());
                    continue;
                }
                case 69: {
                    this.bwPure = ColorModeNames.indexOf(xmlReader.getAttributeValue());
                    continue;
                }
                case 70: {
                    this.bwNormal = ColorModeNames.indexOf(xmlReader.getAttributeValue());
                    continue;
                }
                case 71: {
                    this.forceDash = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 72: {
                    this.oleIcon = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 73: {
                    // o:ole uses a codec of its own, BooleanFlagCodec, unlike the other flags.
                    this.ole = BooleanFlagCodec.fromName(xmlReader.getAttributeValue());
                    continue;
                }
                case 74: {
                    this.preferRelative = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 75: {
                    this.clipToWrap = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                case 76: {
                    this.clip = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    continue;
                }
                // Reached for names outside 24 to 76, which covers the prefixed attributes and any
                // child element name used as an attribute.
                default: {
                    b = false;
                    break;
                }
            }
            // the local name matched nothing: retry with the prefixed name
            if (!b) {
                // The second lookup uses the name from resolvePrefixedName, which must equal a
                // table entry such as "o:spid" for the value to be stored. These cases mirror the
                // first switch, so changing one field's parsing means editing both; this switch
                // has no default, so a miss just moves on to the next attribute.
                switch (ShapeElement2.attributeNames.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 24: {
                        this.id = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 25: {
                        this.style = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 26: {
                        this.href = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 27: {
                        this.target = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 28: {
                        this.cssClass = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 29: {
                        this.title = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 30: {
                        this.alt = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 31: {
                        this.coordSize = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 32: {
                        this.coordOrigin = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 33: {
                        this.wrapCoords = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 34: {
                        this.print = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 35: {
                        this.spid = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 36: {
                        this.oneD = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 37: {
                        this.regroupId = XmlValues.parseInt(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 38: {
                        this.doubleClickNotify = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 39: {
                        this.button = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 40: {
                        this.userHidden = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 41: {
                        this.bullet = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 42: {
                        this.hr = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 43: {
                        this.hrStd = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 44: {
                        this.hrNoShade = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 45: {
                        this.hrPct = (float)parseDouble(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 46: {
                        this.hrAlign = AlignmentValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 47: {
                        this.allowInCell = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 48: {
                        this.allowOverlap = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 49: {
                        this.userDrawn = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 50: {
                        this.borderTopColor = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 51: {
                        this.borderLeftColor = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 52: {
                        this.borderBottomColor = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 53: {
                        this.borderRightColor = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 54: {
                        this.dgmLayout = XmlValues.parseInt(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 55: {
                        this.dgmNodeKind = XmlValues.parseInt(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 56: {
                        this.dgmLayoutMru = XmlValues.parseInt(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 57: {
                        this.insetMode = AutoCustomValues.indexOf(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 58: {
                        this.chromaKey = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 59: {
                        this.filled = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 60: {
                        this.fillColor = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 61: {
                        this.opacity = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 62: {
                        this.stroked = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 63: {
                        this.strokeColor = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 64: {
                        this.strokeWeight = xmlReader.getAttributeValue();
                        continue;
                    }
                    case 65: {
                        this.insetPen = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 66: {
                        this.shapeType = (float)parseDouble(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 67: {
                        this.connectorType = ConnectorTypes.parse(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 68: {
                        this.bwMode = ColorModeNames.indexOf(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 69: {
                        this.bwPure = ColorModeNames.indexOf(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 70: {
                        this.bwNormal = ColorModeNames.indexOf(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 71: {
                        this.forceDash = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 72: {
                        this.oleIcon = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 73: {
                        this.ole = BooleanFlagCodec.fromName(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 74: {
                        this.preferRelative = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 75: {
                        this.clipToWrap = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                    case 76: {
                        this.clip = BooleanValues.parseValue(xmlReader.getAttributeValue());
                        continue;
                    }
                }
            }
        }
        // Closes attribute reading before any child node is read; an empty element returns right
        // after this, leaving shapeElements empty.
        xmlReader.finishAttributes();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // set after textbox, ClientData or a skipped element; hasContent() is then only called when needsAdvance() holds
        boolean advanced = false;
        // Reads the next node unless a child parser already left the reader on it (advanced set
        // and needsAdvance false). The loop stops when read returns false, or on a node of type 15
        // whose local name equals the saved element name.
        while (((advanced && !xmlReader.needsAdvance()) || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))) {
            // Nodes of any type other than 1 are passed over, and clearing advanced makes the next
            // pass call read.
            if (xmlReader.getNodeType() != 1) {
                advanced = false;
            }
            else {
                advanced = false;
                // Child names map to indices 0 to 23. Each case builds its child type with the
                // reader, so the child consumes its own subtree, then wraps it under its name and
                // appends it in document order.
                switch (ShapeElement2.attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        this.shapeElements.appendItem(new StyleEntry("path", new VmlShapeProperties2(xmlReader)));
                        continue;
                    }
                    case 1: {
                        this.shapeElements.appendItem(new StyleEntry("formulas", new FormulasElement(xmlReader)));
                        continue;
                    }
                    case 2: {
                        this.shapeElements.appendItem(new StyleEntry("handles", new HandlesParser(xmlReader)));
                        continue;
                    }
                    case 3: {
                        this.shapeElements.appendItem(new StyleEntry("fill", new VmlShapeElement2(xmlReader)));
                        continue;
                    }
                    case 4: {
                        this.shapeElements.appendItem(new StyleEntry("stroke", new VmlShape8(xmlReader)));
                        continue;
                    }
                    case 5: {
                        this.shapeElements.appendItem(new StyleEntry("shadow", new FillEffect(xmlReader)));
                        continue;
                    }
                    case 6: {
                        this.shapeElements.appendItem(new StyleEntry("textbox", new SimpleElement(xmlReader)));
                        // Marks that the reader may already sit past the textbox, so the next loop
                        // test asks needsAdvance before calling read.
                        advanced = true;
                        continue;
                    }
                    case 7: {
                        this.shapeElements.appendItem(new StyleEntry("textpath", new VmlImageData(xmlReader)));
                        continue;
                    }
                    case 8: {
                        this.shapeElements.appendItem(new StyleEntry("imagedata", new VmlImageData2(xmlReader)));
                        continue;
                    }
                    case 9: {
                        this.shapeElements.appendItem(new StyleEntry("skew", new VmlExtension(xmlReader)));
                        continue;
                    }
                    case 10: {
                        this.shapeElements.appendItem(new StyleEntry("extrusion", new Scene3dProperties(xmlReader)));
                        continue;
                    }
                    case 11: {
                        this.shapeElements.appendItem(new StyleEntry("callout", new ShapeExtensionProps(xmlReader)));
                        continue;
                    }
                    case 12: {
                        this.shapeElements.appendItem(new StyleEntry("lock", new VmlShapeProperties(xmlReader)));
                        continue;
                    }
                    case 13: {
                        this.shapeElements.appendItem(new StyleEntry("clippath", new VmlVersion(xmlReader)));
                        continue;
                    }
                    case 14: {
                        this.shapeElements.appendItem(new StyleEntry("signatureline", new SignatureLine(xmlReader)));
                        continue;
                    }
                    case 15: {
                        this.shapeElements.appendItem(new StyleEntry("wrap", new WrapPosition(xmlReader)));
                        continue;
                    }
                    case 16: {
                        this.shapeElements.appendItem(new StyleEntry("anchorlock", new IgnoredElement(xmlReader)));
                        continue;
                    }
                    case 17: {
                        // All four border sides use the same ShadowElement type; only the stored
                        // name tells them apart when writing.
                        this.shapeElements.appendItem(new StyleEntry("bordertop", new ShadowElement(xmlReader)));
                        continue;
                    }
                    case 18: {
                        this.shapeElements.appendItem(new StyleEntry("borderbottom", new ShadowElement(xmlReader)));
                        continue;
                    }
                    case 19: {
                        this.shapeElements.appendItem(new StyleEntry("borderleft", new ShadowElement(xmlReader)));
                        continue;
                    }
                    case 20: {
                        this.shapeElements.appendItem(new StyleEntry("borderright", new ShadowElement(xmlReader)));
                        continue;
                    }
                    case 21: {
                        this.shapeElements.appendItem(new StyleEntry("ClientData", new DefaultElement2(xmlReader)));
                        // ClientData gets the same advanced handling as textbox, because its
                        // parser can also leave the reader on the following node.
                        advanced = true;
                        continue;
                    }
                    case 22: {
                        this.shapeElements.appendItem(new StyleEntry("textdata", new IdElement3(xmlReader)));
                        continue;
                    }
                    case 23: {
                        this.shapeElements.appendItem(new StyleEntry("recolorinfo", new RecolorInfo(xmlReader)));
                        continue;
                    }
                    default: {
                        // Unrecognized children are skipped along with their content and not
                        // stored, so writeContent cannot reproduce them.
                        xmlReader.skip();
                        advanced = true;
                        continue;
                    }
                }
            }
        }
    }
    
    /**
     * Writes attributes in a fixed order set here, not the order they were read, and then each
     * stored child in list order. Strings are written when non-null, ints when nonzero and floats
     * when not NaN; each value goes back through the codec family used to parse it.
     */
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String elementName) {
        // The element opens with the given prefix and name. Attributes must all be written before
        // the first child element is started.
        ooxmlRelationshipWriter.startElement(prefix, elementName, null);
        // The plain attributes are written unprefixed, while the o: ones carry their prefix inside
        // the attribute name string itself.
        if (this.id != null) {
            ooxmlRelationshipWriter.writeAttribute("id", this.id);
        }
        if (this.style != null) {
            ooxmlRelationshipWriter.writeAttribute("style", this.style);
        }
        if (this.href != null) {
            ooxmlRelationshipWriter.writeAttribute("href", this.href);
        }
        if (this.target != null) {
            ooxmlRelationshipWriter.writeAttribute("target", this.target);
        }
        if (this.cssClass != null) {
            ooxmlRelationshipWriter.writeAttribute("class", this.cssClass);
        }
        if (this.title != null) {
            ooxmlRelationshipWriter.writeAttribute("title", this.title);
        }
        if (this.alt != null) {
            ooxmlRelationshipWriter.writeAttribute("alt", this.alt);
        }
        if (this.coordSize != null) {
            ooxmlRelationshipWriter.writeAttribute("coordsize", this.coordSize);
        }
        if (this.coordOrigin != null) {
            ooxmlRelationshipWriter.writeAttribute("coordorigin", this.coordOrigin);
        }
        if (this.wrapCoords != null) {
            ooxmlRelationshipWriter.writeAttribute("wrapcoords", this.wrapCoords);
        }
        if (this.print != 0) {
            // print is converted back with BooleanParser.valueAt, the inverse of the indexOfValue
            // used in readContent.
            ooxmlRelationshipWriter.writeAttribute("print", BooleanParser.valueAt(this.print));
        }
        if (this.spid != null) {
            ooxmlRelationshipWriter.writeAttribute("o:spid", this.spid);
        }
        if (this.oneD != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:oned", BooleanValues.valueName(this.oneD));
        }
        if (this.regroupId != 0) {
            // Example: o:regroupid="3" is parsed to 3 and written back as formatInt(3); a value of
            // 0 is skipped entirely.
            ooxmlRelationshipWriter.writeAttribute("o:regroupid", XmlValues.formatInt(this.regroupId));
        }
        if (this.doubleClickNotify != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:doubleclicknotify", BooleanValues.valueName(this.doubleClickNotify));
        }
        if (this.button != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:button", BooleanValues.valueName(this.button));
        }
        if (this.userHidden != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:userhidden", BooleanValues.valueName(this.userHidden));
        }
        if (this.bullet != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:bullet", BooleanValues.valueName(this.bullet));
        }
        if (this.hr != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:hr", BooleanValues.valueName(this.hr));
        }
        if (this.hrStd != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:hrstd", BooleanValues.valueName(this.hrStd));
        }
        if (this.hrNoShade != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:hrnoshade", BooleanValues.valueName(this.hrNoShade));
        }
        // NaN is hrPct's absent marker, so a parsed value of 0.0 still counts as set and is
        // written.
        if (!ValueConverter.isFloatNaN(this.hrPct)) {
            ooxmlRelationshipWriter.writeAttribute("o:hrpct", XmlValues.formatFloat(this.hrPct));
        }
        if (this.hrAlign != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:hralign", AlignmentValues.toName(this.hrAlign));
        }
        if (this.allowInCell != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:allowincell", BooleanValues.valueName(this.allowInCell));
        }
        if (this.allowOverlap != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:allowoverlap", BooleanValues.valueName(this.allowOverlap));
        }
        if (this.userDrawn != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:userdrawn", BooleanValues.valueName(this.userDrawn));
        }
        if (this.borderTopColor != null) {
            ooxmlRelationshipWriter.writeAttribute("o:bordertopcolor", this.borderTopColor);
        }
        if (this.borderLeftColor != null) {
            ooxmlRelationshipWriter.writeAttribute("o:borderleftcolor", this.borderLeftColor);
        }
        if (this.borderBottomColor != null) {
            ooxmlRelationshipWriter.writeAttribute("o:borderbottomcolor", this.borderBottomColor);
        }
        if (this.borderRightColor != null) {
            ooxmlRelationshipWriter.writeAttribute("o:borderrightcolor", this.borderRightColor);
        }
        if (this.dgmLayout != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:dgmlayout", XmlValues.formatInt(this.dgmLayout));
        }
        if (this.dgmNodeKind != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:dgmnodekind", XmlValues.formatInt(this.dgmNodeKind));
        }
        if (this.dgmLayoutMru != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:dgmlayoutmru", XmlValues.formatInt(this.dgmLayoutMru));
        }
        if (this.insetMode != 0) {
            // Converts the stored index back to text with AutoCustomValues.nameOf; an index of 0
            // never reaches this line.
            ooxmlRelationshipWriter.writeAttribute("o:insetmode", AutoCustomValues.nameOf(this.insetMode));
        }
        if (this.chromaKey != null) {
            ooxmlRelationshipWriter.writeAttribute("chromakey", this.chromaKey);
        }
        if (this.filled != 0) {
            ooxmlRelationshipWriter.writeAttribute("filled", BooleanParser.valueAt(this.filled));
        }
        if (this.fillColor != null) {
            ooxmlRelationshipWriter.writeAttribute("fillcolor", this.fillColor);
        }
        if (this.opacity != null) {
            ooxmlRelationshipWriter.writeAttribute("opacity", this.opacity);
        }
        if (this.stroked != 0) {
            ooxmlRelationshipWriter.writeAttribute("stroked", BooleanParser.valueAt(this.stroked));
        }
        if (this.strokeColor != null) {
            ooxmlRelationshipWriter.writeAttribute("strokecolor", this.strokeColor);
        }
        if (this.strokeWeight != null) {
            ooxmlRelationshipWriter.writeAttribute("strokeweight", this.strokeWeight);
        }
        if (this.insetPen != 0) {
            ooxmlRelationshipWriter.writeAttribute("insetpen", BooleanParser.valueAt(this.insetPen));
        }
        // Same NaN test as hrPct: o:spt is emitted whenever a number was parsed, including zero.
        if (!ValueConverter.isFloatNaN(this.shapeType)) {
            ooxmlRelationshipWriter.writeAttribute("o:spt", XmlValues.formatFloat(this.shapeType));
        }
        if (this.connectorType != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:connectortype", ConnectorTypes.nameOf(this.connectorType));
        }
        if (this.bwMode != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:bwmode", ColorModeNames.nameOf(this.bwMode));
        }
        if (this.bwPure != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:bwpure", ColorModeNames.nameOf(this.bwPure));
        }
        if (this.bwNormal != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:bwnormal", ColorModeNames.nameOf(this.bwNormal));
        }
        if (this.forceDash != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:forcedash", BooleanValues.valueName(this.forceDash));
        }
        if (this.oleIcon != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:oleicon", BooleanValues.valueName(this.oleIcon));
        }
        if (this.ole != 0) {
            // ole is the one flag that writes through BooleanFlagCodec.toName.
            ooxmlRelationshipWriter.writeAttribute("o:ole", BooleanFlagCodec.toName(this.ole));
        }
        if (this.preferRelative != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:preferrelative", BooleanValues.valueName(this.preferRelative));
        }
        if (this.clipToWrap != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:cliptowrap", BooleanValues.valueName(this.clipToWrap));
        }
        if (this.clip != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:clip", BooleanValues.valueName(this.clip));
        }
        // Children are written in stored order, and each one's table index picks both the cast and
        // the namespace prefix: v for 0 to 8, o for 9 to 14, wvml for 15 to 20, x for ClientData,
        // and ppt for textdata and recolorinfo.
        final ResizableArray.ListEnumerator<StyleEntry> listEnumerator = this.shapeElements.iterator();
        try {
            while (listEnumerator.hasNext()) {
                final StyleEntry styleEntry = listEnumerator.next();
                // The cast must match the type that readContent or the factory paired with that
                // name, or a ClassCastException follows. An entry whose name falls outside 0 to 23
                // matches no case and is not written.
                switch (ShapeElement2.attributeNames.indexOf(styleEntry.name)) {
                    case 0: {
                        ((VmlShapeProperties2)styleEntry.value).writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 1: {
                        ((FormulasElement)styleEntry.value).writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 2: {
                        ((HandlesParser)styleEntry.value).writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 3: {
                        ((VmlShapeElement2)styleEntry.value).writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 4: {
                        ((VmlShape8)styleEntry.value).writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 5: {
                        ((FillEffect)styleEntry.value).writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 6: {
                        ((SimpleElement)styleEntry.value).writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 7: {
                        ((VmlImageData)styleEntry.value).writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 8: {
                        ((VmlImageData2)styleEntry.value).writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 9: {
                        ((VmlExtension)styleEntry.value).writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 10: {
                        ((Scene3dProperties)styleEntry.value).writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 11: {
                        ((ShapeExtensionProps)styleEntry.value).writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 12: {
                        ((VmlShapeProperties)styleEntry.value).writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 13: {
                        ((VmlVersion)styleEntry.value).writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 14: {
                        ((SignatureLine)styleEntry.value).writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 15: {
                        ((WrapPosition)styleEntry.value).writeContent("wvml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 16: {
                        ((IgnoredElement)styleEntry.value).writeContent("wvml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    // bordertop through borderright fall through to one shared write, and each
                    // passes its own stored name as the element name.
                    case 17: {}
                    case 18: {}
                    case 19: {}
                    case 20: {
                        ((ShadowElement)styleEntry.value).writeContent("wvml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 21: {
                        ((DefaultElement2)styleEntry.value).writeContent("x", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 22: {
                        ((IdElement3)styleEntry.value).writeContent("ppt", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 23: {
                        ((RecolorInfo)styleEntry.value).writeContent("ppt", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                }
            }
        }
        finally {
            if (Callback.class.isInstance(listEnumerator)) {}
        }
        // Closes the element only after every child is written, so the children nest inside it.
        ooxmlRelationshipWriter.endElement(false);
    }
    
    /**
     * Builds an element without a reader through initialize(); this constructor does not call
     * setDefaults or initHandlers itself.
     */
    public ShapeElement2() {
        this.initialize();
    }
    
    /**
     * Stores into style, which getLabel returns; getRef reads fillColor instead.
     */
    @Override
    public void setRef(final String style) {
        this.style = style;
    }
    
    /**
     * Returns fillColor, the field that setName writes.
     */
    @Override
    public String getRef() {
        return this.fillColor;
    }
    
    /**
     * Writes dgmNodeKind, which getCount reads back.
     */
    @Override
    public void setKind(final int dgmNodeKind) {
        this.dgmNodeKind = dgmNodeKind;
    }
    
    /**
     * Pairs with getUnit; both use id.
     */
    @Override
    public void setUnit(final String id) {
        this.id = id;
    }
    
    @Override
    public String getUnit() {
        return this.id;
    }
    
    /**
     * Writes spid; getLabel returns style, not spid.
     */
    @Override
    public void setLabel(final String spid) {
        this.spid = spid;
    }
    
    /**
     * Returns the child entries, in stored order, as an array produced by toArray.
     */
    @Override
    public StyleEntry[] getShapes() {
        return this.shapeElements.toArray(new StyleEntry[0]);
    }
    
    @Override
    public String getLabel() {
        return this.style;
    }
    
    /**
     * Writes stroked, which getKind reads back; getLevel returns dgmLayout instead.
     */
    @Override
    public void setLevel(final int stroked) {
        this.stroked = stroked;
    }
    
    /**
     * Writes fillColor; getName returns coordSize.
     */
    @Override
    public void setName(final String fillColor) {
        this.fillColor = fillColor;
    }
    
    /**
     * Returns the factory that initHandlers built; creating a child through it also appends that
     * child to this element's list.
     */
    @Override
    public StyleEntry.StyleFactory getFactory() {
        return this.factory;
    }
    
    @Override
    public String getName() {
        return this.coordSize;
    }
    
    /**
     * Writes strokeColor, which getAlias reads back.
     */
    @Override
    public void setStrokeColor(final String strokeColor) {
        this.strokeColor = strokeColor;
    }
    
    /**
     * Resets the int flags to 0 and both floats to NaN, the markers writeContent treats as absent,
     * and replaces the child list. String fields are left as they are.
     */
    @Override
    public void setDefaults() {
        this.print = 0;
        this.oneD = 0;
        this.regroupId = 0;
        this.doubleClickNotify = 0;
        this.button = 0;
        this.userHidden = 0;
        this.bullet = 0;
        this.hr = 0;
        this.hrStd = 0;
        this.hrNoShade = 0;
        this.hrPct = Float.NaN;
        this.hrAlign = 0;
        this.allowInCell = 0;
        this.allowOverlap = 0;
        this.userDrawn = 0;
        this.dgmLayout = 0;
        this.dgmNodeKind = 0;
        this.dgmLayoutMru = 0;
        this.insetMode = 0;
        this.filled = 0;
        this.stroked = 0;
        this.insetPen = 0;
        this.shapeType = Float.NaN;
        this.connectorType = 0;
        this.bwMode = 0;
        this.bwPure = 0;
        this.bwNormal = 0;
        this.forceDash = 0;
        this.oleIcon = 0;
        this.ole = 0;
        this.preferRelative = 0;
        this.clipToWrap = 0;
        this.clip = 0;
        // A new list, so entries added earlier are dropped. The factory still appends to whatever
        // list this field holds at call time, because it reaches the field through the enclosing
        // instance.
        this.shapeElements = new ResizableArray<StyleEntry>();
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        // Creates an empty child for a name in the 0 to 23 range, appends it to shapeElements, and
        // returns it so the caller can fill it in.
        this.factory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String s) {
                StyleEntry styleEntry = null;
                // Example: create("stroke") gives index 4 and a new VmlShape8 named stroke, while
                // create("id") gives 24, hits default and throws.
                switch (ShapeElement2.attributeNames.indexOf(s)) {
                    case 0: {
                        styleEntry = new StyleEntry("path", new VmlShapeProperties2());
                        break;
                    }
                    case 1: {
                        styleEntry = new StyleEntry("formulas", new FormulasElement());
                        break;
                    }
                    case 2: {
                        styleEntry = new StyleEntry("handles", new HandlesParser());
                        break;
                    }
                    case 3: {
                        styleEntry = new StyleEntry("fill", new VmlShapeElement2());
                        break;
                    }
                    case 4: {
                        styleEntry = new StyleEntry("stroke", new VmlShape8());
                        break;
                    }
                    case 5: {
                        styleEntry = new StyleEntry("shadow", new FillEffect());
                        break;
                    }
                    case 6: {
                        styleEntry = new StyleEntry("textbox", new SimpleElement());
                        break;
                    }
                    case 7: {
                        styleEntry = new StyleEntry("textpath", new VmlImageData());
                        break;
                    }
                    case 8: {
                        styleEntry = new StyleEntry("imagedata", new VmlImageData2());
                        break;
                    }
                    case 9: {
                        styleEntry = new StyleEntry("skew", new VmlExtension());
                        break;
                    }
                    case 10: {
                        styleEntry = new StyleEntry("extrusion", new Scene3dProperties());
                        break;
                    }
                    case 11: {
                        styleEntry = new StyleEntry("callout", new ShapeExtensionProps());
                        break;
                    }
                    case 12: {
                        styleEntry = new StyleEntry("lock", new VmlShapeProperties());
                        break;
                    }
                    case 13: {
                        styleEntry = new StyleEntry("clippath", new VmlVersion());
                        break;
                    }
                    case 14: {
                        styleEntry = new StyleEntry("signatureline", new SignatureLine());
                        break;
                    }
                    case 15: {
                        styleEntry = new StyleEntry("wrap", new WrapPosition());
                        break;
                    }
                    case 16: {
                        styleEntry = new StyleEntry("anchorlock", new IgnoredElement());
                        break;
                    }
                    case 17: {
                        styleEntry = new StyleEntry("bordertop", new ShadowElement());
                        break;
                    }
                    case 18: {
                        styleEntry = new StyleEntry("borderbottom", new ShadowElement());
                        break;
                    }
                    case 19: {
                        styleEntry = new StyleEntry("borderleft", new ShadowElement());
                        break;
                    }
                    case 20: {
                        styleEntry = new StyleEntry("borderright", new ShadowElement());
                        break;
                    }
                    case 21: {
                        styleEntry = new StyleEntry("ClientData", new DefaultElement2());
                        break;
                    }
                    case 22: {
                        styleEntry = new StyleEntry("textdata", new IdElement3());
                        break;
                    }
                    case 23: {
                        styleEntry = new StyleEntry("recolorinfo", new RecolorInfo());
                        break;
                    }
                    default: {
                        // Names outside the child range, including every attribute name, end here
                        // with the offending name in the message.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                    }
                }
                // The append happens on every successful create, so calling create twice with the
                // same name adds two entries, and writeContent emits both.
                ShapeElement2.this.shapeElements.appendItem(styleEntry);
                return styleEntry;
            }
            
            @Override
            public String getText() {
                // Returns a fixed string constant that does not depend on the element's state.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_OvalElementData.AddShapeElementsInternal(System.String)";
            }
        };
    }
    
    /**
     * Returns stroked, the field setLevel writes.
     */
    @Override
    public int getKind() {
        return this.stroked;
    }
    
    /**
     * Returns coordOrigin; setText writes strokeWeight instead.
     */
    @Override
    public String getText() {
        return this.coordOrigin;
    }
    
    /**
     * Writes strokeWeight, which getDesc reads back.
     */
    @Override
    public void setText(final String strokeWeight) {
        this.strokeWeight = strokeWeight;
    }
    
    /**
     * Returns dgmLayout, the field setCount writes.
     */
    @Override
    public int getLevel() {
        return this.dgmLayout;
    }
    
    /**
     * Returns strokeColor, as set by setStrokeColor or parsed from the strokecolor attribute.
     */
    @Override
    public String getAlias() {
        return this.strokeColor;
    }
    
    /**
     * Returns dgmNodeKind, the field setKind writes.
     */
    @Override
    public int getCount() {
        return this.dgmNodeKind;
    }
    
    @Override
    public String getDesc() {
        return this.strokeWeight;
    }
    
    @Override
    public void setCount(final int dgmLayout) {
        this.dgmLayout = dgmLayout;
    }
    
    /**
     * getIndex and setIndex both use filled, which holds a BooleanParser index.
     */
    @Override
    public int getIndex() {
        return this.filled;
    }
    
    @Override
    public void setIndex(final int filled) {
        this.filled = filled;
    }
    
    static {
        // Positions 0 to 23 are child element names and 24 to 76 are attribute names in the order
        // writeContent emits them; every case number in this class depends on this exact order.
        attributeNames = new AttributeNames("path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip");
    }
}
