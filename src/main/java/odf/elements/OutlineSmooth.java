/*
 * Converts one XML element to and from an object. Its attributes become typed public fields, and
 * the child elements it recognizes become StyleEntry items kept in document order in children.
 * Reading goes through the XmlReader constructor, which calls setDefaults, initHandlers and
 * readContent in that order, so the child list, the factory and the "unset" markers (0 for ints,
 * NaN for floats, null for strings) exist before parsing fills them. writeContent emits the
 * element again: first the attributes whose fields differ from those markers, then each child
 * under a namespace prefix chosen by the child's name. The static ATTRIBUTE_INDEX table links all
 * of these. Positions 0 to 23 are child element names and 24 to 78 are attribute names, and every
 * switch in the class depends on those exact positions.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Holds the attribute values as public fields and the child elements as named entries in children.
 * The same marker rules apply to parsing, to the setters and to writeContent: an int of 0, a float
 * of NaN or a null string means the attribute is absent and is not written.
 */
public class OutlineSmooth extends StyleContainer
{
    /**
     * One name table shared by the child factory, readContent and writeContent. The numeric case
     * labels in all of them are positions in this table: indexOf("fill") gives 3 and selects the
     * fill child, while indexOf("filled") gives 59 and selects the filled attribute. Inserting,
     * removing or reordering an entry shifts every later case label in every switch.
     */
    public static final AttributeNames ATTRIBUTE_INDEX;
    /**
     * Like every int attribute field here, 0 means unset: setDefaults puts 0 here, and
     * writeContent leaves the attribute out while the value stays 0.
     */
    public int userDrawn;
    /**
     * The border colors are kept as the raw attribute strings without parsing; null means absent.
     */
    public String borderTopColor;
    public String borderLeftColor;
    public String borderBottomColor;
    public String borderRightColor;
    public int dgmLayout;
    public int dgmNodeKind;
    public int dgmLayoutMru;
    public int insetMode;
    public String chromaKey;
    public int filled;
    public String fillColor;
    public String opacity;
    public int stroked;
    public String strokeColor;
    public String strokeWeight;
    public int insetPen;
    /**
     * NaN marks "no o:spt attribute". A plain 0 would be a real value and would be written, which
     * is why setDefaults uses NaN rather than 0 here.
     */
    public float shapeTypeId;
    public int connectorType;
    public int bwMode;
    public int bwPure;
    public int bwNormal;
    public int forceDash;
    public int oleIcon;
    public int ole;
    public int preferRelative;
    public int clipToWrap;
    public int clip;
    public String startAngle;
    public String endAngle;
    public String shapeId;
    public String style;
    public String href;
    public String target;
    public String className;
    public String title;
    public String alt;
    public String coordSize;
    public String coordOrigin;
    public String wrapCoords;
    public int print;
    public String spid;
    public int oned;
    public int regroupId;
    public int doubleClickNotify;
    public int button;
    public int userHidden;
    public int bullet;
    public int hr;
    public int hrStd;
    public int hrNoShade;
    /**
     * NaN marks "no o:hrpct attribute", the same marker rule used for shapeTypeId.
     */
    public float hrPct;
    public int hrAlign;
    public int allowInCell;
    public int allowOverlap;
    /**
     * Ordered list of child elements. readContent and the child factory append to it, and
     * writeContent emits it in the same order. Each entry's name must be one of table positions 0
     * to 23, and its value must be the class that goes with that position, or writeContent's cast
     * fails.
     */
    public ResizableArray<StyleEntry> children;
    /**
     * Stays null until initHandlers assigns it, so getFactory returns null on an object where that
     * has not run.
     */
    public StyleEntry.StyleFactory childFactory;
    
    /**
     * The order of these three calls is required. setDefaults creates the children list that
     * readContent appends to, and initHandlers installs the factory. Reading first would fail on a
     * null list.
     */
    public OutlineSmooth(final XmlReader reader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }
    
    /**
     * Builds an empty instance without touching a reader. Setup goes through initialize rather
     * than calling setDefaults and initHandlers directly.
     */
    public OutlineSmooth() {
        this.initialize();
    }
    
    @Override
    public void setRef(final String style) {
        // Stores into style, the same field the style attribute fills and that writeContent emits
        // as style.
        this.style = style;
    }
    
    @Override
    public String getRef() {
        // Returns fillColor. setName and the fillcolor attribute both write this field.
        return this.fillColor;
    }
    
    @Override
    public void setKind(final int dgmNodeKind) {
        // Writes dgmNodeKind. getCount returns it, and writeContent emits it as o:dgmnodekind when
        // it is nonzero.
        this.dgmNodeKind = dgmNodeKind;
    }
    
    @Override
    public void setUnit(final String shapeId) {
        // shapeId is emitted by writeContent as the unprefixed id attribute.
        this.shapeId = shapeId;
    }
    
    @Override
    public String getUnit() {
        return this.shapeId;
    }
    
    @Override
    public void setLabel(final String spid) {
        // spid is written back as the o:spid attribute when it is not null.
        this.spid = spid;
    }
    
    @Override
    public StyleEntry[] getShapes() {
        // Returns the children in their stored order, which is also the order writeContent writes
        // them.
        return this.children.toArray(new StyleEntry[0]);
    }
    
    @Override
    public String getLabel() {
        // Returns style, the field setRef and the style attribute write.
        return this.style;
    }
    
    @Override
    public void setLevel(final int stroked) {
        // Writes stroked. This field holds a BooleanParser index, so a caller should pass a value
        // that BooleanParser.valueAt can turn back into text. 0 suppresses the stroked attribute.
        this.stroked = stroked;
    }
    
    @Override
    public void setName(final String fillColor) {
        // fillColor is written as the fillcolor attribute when it is not null.
        this.fillColor = fillColor;
    }
    
    @Override
    public StyleEntry.StyleFactory getFactory() {
        // Hands out the factory installed by initHandlers. Each entry it creates is already
        // appended to this object's children.
        return this.childFactory;
    }
    
    @Override
    public String getName() {
        // Returns coordSize, the value of the coordsize attribute.
        return this.coordSize;
    }
    
    @Override
    public void setStrokeColor(final String strokeColor) {
        // strokeColor is also what getAlias returns.
        this.strokeColor = strokeColor;
    }
    
    @Override
    public int getKind() {
        // Returns stroked, the same field setLevel writes.
        return this.stroked;
    }
    
    @Override
    public String getText() {
        // Returns coordOrigin, the value of the coordorigin attribute.
        return this.coordOrigin;
    }
    
    @Override
    public void setText(final String strokeWeight) {
        // strokeWeight is also what getDesc returns.
        this.strokeWeight = strokeWeight;
    }
    
    @Override
    public int getLevel() {
        // Returns dgmLayout. setCount writes this field, and the o:dgmlayout attribute fills it.
        return this.dgmLayout;
    }
    
    @Override
    public String getAlias() {
        return this.strokeColor;
    }
    
    @Override
    public int getCount() {
        // Returns dgmNodeKind, which setKind writes.
        return this.dgmNodeKind;
    }
    
    @Override
    public String getDesc() {
        // Returns strokeWeight, which setText writes.
        return this.strokeWeight;
    }
    
    @Override
    public void setCount(final int dgmLayout) {
        // Writes dgmLayout. 0 suppresses o:dgmlayout on output.
        this.dgmLayout = dgmLayout;
    }
    
    @Override
    public int getIndex() {
        // Returns filled, a BooleanParser index. setIndex writes it, and so does the filled
        // attribute.
        return this.filled;
    }
    
    @Override
    public void setIndex(final int filled) {
        // Writes filled. A nonzero value is rendered through BooleanParser.valueAt when the
        // element is written.
        this.filled = filled;
    }
    
    /**
     * Resets every int and float attribute field to its unset marker and replaces children with a
     * new empty list. Any entries already held are dropped. String fields are not assigned here.
     * On a fresh object they stay null, the marker writeContent treats as absent.
     */
    @Override
    public void setDefaults() {
        this.print = 0;
        this.oned = 0;
        this.regroupId = 0;
        this.doubleClickNotify = 0;
        this.button = 0;
        this.userHidden = 0;
        this.bullet = 0;
        this.hr = 0;
        this.hrStd = 0;
        this.hrNoShade = 0;
        // hrPct and shapeTypeId get NaN rather than 0, because writeContent tests these two with a
        // NaN check instead of a zero check.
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
        this.shapeTypeId = Float.NaN;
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
        // Must run before readContent or the child factory, since both append to this list without
        // creating it.
        this.children = new ResizableArray<StyleEntry>();
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        this.childFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String name) {
                // Binds the enclosing instance so that every created entry lands in this object's
                // children and not in some other list.
                final OutlineSmooth outlineSmooth = OutlineSmooth.this;
                StyleEntry styleEntry = null;
                // Looks the requested child name up in the shared table. Only positions 0 to 23
                // have cases; any other result reaches the default and throws.
                final int index = OutlineSmooth.ATTRIBUTE_INDEX.indexOf(name);
                switch (index) {
                    case 0: {
                        // Each case builds the child with its no-argument constructor, so the new
                        // entry starts empty. For example, create("path") yields an entry named
                        // path holding a fresh VmlShapeProperties2.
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
                        // The textbox entry built here is emitted with the v prefix by
                        // writeContent, like positions 0 to 8.
                        styleEntry = new StyleEntry("textbox", new TextBoxElement());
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
                        // Positions 15 and 16 are written under the wvml prefix.
                        styleEntry = new StyleEntry("wrap", new WrapPosition());
                        break;
                    }
                    case 16: {
                        styleEntry = new StyleEntry("anchorlock", new IgnoredElement());
                        break;
                    }
                    case 17: {
                        // Positions 17 to 20 all hold a ShadowElement and differ only in the entry
                        // name. That name later decides which element tag writeContent emits.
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
                        // The entry name keeps its mixed case, and writeContent uses it as the tag
                        // under the x prefix.
                        styleEntry = new StyleEntry("ClientData", new DefaultElement2());
                        break;
                    }
                    case 22: {
                        styleEntry = new StyleEntry("textdata", new IdElement3());
                        break;
                    }
                    case 23: {
                        // Positions 22 and 23 are written under the ppt prefix.
                        styleEntry = new StyleEntry("recolorinfo", new RecolorInfo());
                        break;
                    }
                    default: {
                        // Attribute names such as "id" (position 24) and names missing from the
                        // table land here. Nothing is appended before the throw, so children stays
                        // unchanged: create("id") fails with "Wrong element: id".
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }
                }
                // The entry is added before it is returned, so a caller that fills the returned
                // entry is editing the list member itself.
                outlineSmooth.children.appendItem(styleEntry);
                return styleEntry;
            }
            
            @Override
            public String getText() {
                // Returns a constant string; it reads no state of the factory or the outer object.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ArcElementData.AddShapeElementsInternal(System.String)";
            }
        };
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        // The element name is captured first. The attribute walk moves the reader, and the child
        // loop needs this name to recognize the element's own end.
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are passed over without any lookup, so they never set a
            // field.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean matched = true;
            // The first lookup uses the reader's full name, prefix included. An attribute written
            // as o:spid therefore matches position 35 directly.
            switch (OutlineSmooth.ATTRIBUTE_INDEX.indexOf(xmlReader.getName())) {
                case 24: {
                    this.shapeId = xmlReader.getValue();
                    break;
                }
                case 25: {
                    this.style = xmlReader.getValue();
                    break;
                }
                case 26: {
                    this.href = xmlReader.getValue();
                    break;
                }
                case 27: {
                    this.target = xmlReader.getValue();
                    break;
                }
                case 28: {
                    this.className = xmlReader.getValue();
                    break;
                }
                case 29: {
                    this.title = xmlReader.getValue();
                    break;
                }
                case 30: {
                    this.alt = xmlReader.getValue();
                    break;
                }
                case 31: {
                    this.coordSize = xmlReader.getValue();
                    break;
                }
                case 32: {
                    this.coordOrigin = xmlReader.getValue();
                    break;
                }
                case 33: {
                    this.wrapCoords = xmlReader.getValue();
                    break;
                }
                case 34: {
                    // print, filled, stroked and insetPen are decoded with BooleanParser, while
                    // most o: flags use BooleanValues. writeContent uses the matching encoder for
                    // each field, so a change to one side must be mirrored on the other.
                    this.print = BooleanParser.indexOfValue(xmlReader.getValue());
                    break;
                }
                case 35: {
                    this.spid = xmlReader.getValue();
                    break;
                }
                case 36: {
                    this.oned = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 37: {
                    // Parsed as an int through XmlValues. A parsed 0 is the same as the unset
                    // marker and is not written back out.
                    this.regroupId = XmlValues.parseInt(xmlReader.getValue());
                    break;
                }
                case 38: {
                    this.doubleClickNotify = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 39: {
                    this.button = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 40: {
                    this.userHidden = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 41: {
                    this.bullet = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 42: {
                    this.hr = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 43: {
                    this.hrStd = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 44: {
                    this.hrNoShade = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 45: {
                    // parseDouble is inherited, and its result is narrowed to float. Storing NaN
                    // here would make the attribute vanish on output.
                    this.hrPct = (float)this.parseDouble(xmlReader.getValue());
                    break;
                }
                case 46: {
                    this.hrAlign = AlignmentValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 47: {
                    this.allowInCell = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 48: {
                    this.allowOverlap = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 49: {
                    this.userDrawn = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 50: {
                    this.borderTopColor = xmlReader.getValue();
                    break;
                }
                case 51: {
                    this.borderLeftColor = xmlReader.getValue();
                    break;
                }
                case 52: {
                    this.borderBottomColor = xmlReader.getValue();
                    break;
                }
                case 53: {
                    this.borderRightColor = xmlReader.getValue();
                    break;
                }
                case 54: {
                    this.dgmLayout = XmlValues.parseInt(xmlReader.getValue());
                    break;
                }
                case 55: {
                    this.dgmNodeKind = XmlValues.parseInt(xmlReader.getValue());
                    break;
                }
                case 56: {
                    this.dgmLayoutMru = XmlValues.parseInt(xmlReader.getValue());
                    break;
                }
                case 57: {
                    // insetMode stores the AutoCustomValues index, and writeContent turns it back
                    // into text with AutoCustomValues.nameOf.
                    this.insetMode = AutoCustomValues.indexOf(xmlReader.getValue());
                    break;
                }
                case 58: {
                    this.chromaKey = xmlReader.getValue();
                    break;
                }
                case 59: {
                    this.filled = BooleanParser.indexOfValue(xmlReader.getValue());
                    break;
                }
                case 60: {
                    this.fillColor = xmlReader.getValue();
                    break;
                }
                case 61: {
                    this.opacity = xmlReader.getValue();
                    break;
                }
                case 62: {
                    this.stroked = BooleanParser.indexOfValue(xmlReader.getValue());
                    break;
                }
                case 63: {
                    this.strokeColor = xmlReader.getValue();
                    break;
                }
                case 64: {
                    this.strokeWeight = xmlReader.getValue();
                    break;
                }
                case 65: {
                    this.insetPen = BooleanParser.indexOfValue(xmlReader.getValue());
                    break;
                }
                case 66: {
                    this.shapeTypeId = (float)this.parseDouble(xmlReader.getValue());
                    break;
                }
                case 67: {
                    // The connector type is kept as a ConnectorTypes code and written back through
                    // ConnectorTypes.nameOf.
                    this.connectorType = ConnectorTypes.parse(xmlReader.getValue());
                    break;
                }
                case 68: {
                    // bwMode, bwPure and bwNormal share the ColorModeNames table for both parsing
                    // and writing.
                    this.bwMode = ColorModeNames.indexOf(xmlReader.getValue());
                    break;
                }
                case 69: {
                    this.bwPure = ColorModeNames.indexOf(xmlReader.getValue());
                    break;
                }
                case 70: {
                    this.bwNormal = ColorModeNames.indexOf(xmlReader.getValue());
                    break;
                }
                case 71: {
                    this.forceDash = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 72: {
                    this.oleIcon = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 73: {
                    // o:ole has its own codec, BooleanFlagCodec, used both here and in
                    // writeContent.
                    this.ole = BooleanFlagCodec.fromName(xmlReader.getValue());
                    break;
                }
                case 74: {
                    this.preferRelative = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 75: {
                    this.clipToWrap = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 76: {
                    this.clip = BooleanValues.parseValue(xmlReader.getValue());
                    break;
                }
                case 77: {
                    // The angles stay as raw strings, and their exact attribute-name case in the
                    // table matters for the lookup.
                    this.startAngle = xmlReader.getValue();
                    break;
                }
                case 78: {
                    this.endAngle = xmlReader.getValue();
                    break;
                }
                default: {
                    // Reached for any name outside positions 24 to 78. That includes child element
                    // names such as "fill" used as an attribute, which flows on to the second
                    // lookup.
                    matched = false;
                    break;
                }
            }
            if (!matched) {
                // retry with the resolved attribute name
                switch (OutlineSmooth.ATTRIBUTE_INDEX.indexOf(this.resolvePrefixedName(xmlReader))) {
                    // Each case here ends with continue, which jumps straight to the next
                    // attribute. A name that still misses positions 24 to 78 falls out of this
                    // switch without a match and is silently ignored.
                    case 24: {
                        this.shapeId = xmlReader.getValue();
                        continue;
                    }
                    case 25: {
                        this.style = xmlReader.getValue();
                        continue;
                    }
                    case 26: {
                        this.href = xmlReader.getValue();
                        continue;
                    }
                    case 27: {
                        this.target = xmlReader.getValue();
                        continue;
                    }
                    case 28: {
                        this.className = xmlReader.getValue();
                        continue;
                    }
                    case 29: {
                        this.title = xmlReader.getValue();
                        continue;
                    }
                    case 30: {
                        this.alt = xmlReader.getValue();
                        continue;
                    }
                    case 31: {
                        this.coordSize = xmlReader.getValue();
                        continue;
                    }
                    case 32: {
                        this.coordOrigin = xmlReader.getValue();
                        continue;
                    }
                    case 33: {
                        this.wrapCoords = xmlReader.getValue();
                        continue;
                    }
                    case 34: {
                        this.print = BooleanParser.indexOfValue(xmlReader.getValue());
                        continue;
                    }
                    case 35: {
                        this.spid = xmlReader.getValue();
                        continue;
                    }
                    case 36: {
                        this.oned = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 37: {
                        this.regroupId = XmlValues.parseInt(xmlReader.getValue());
                        continue;
                    }
                    case 38: {
                        this.doubleClickNotify = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 39: {
                        this.button = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 40: {
                        this.userHidden = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 41: {
                        this.bullet = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 42: {
                        this.hr = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 43: {
                        this.hrStd = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 44: {
                        this.hrNoShade = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 45: {
                        this.hrPct = (float)this.parseDouble(xmlReader.getValue());
                        continue;
                    }
                    case 46: {
                        this.hrAlign = AlignmentValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 47: {
                        this.allowInCell = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 48: {
                        this.allowOverlap = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 49: {
                        this.userDrawn = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 50: {
                        this.borderTopColor = xmlReader.getValue();
                        continue;
                    }
                    case 51: {
                        this.borderLeftColor = xmlReader.getValue();
                        continue;
                    }
                    case 52: {
                        this.borderBottomColor = xmlReader.getValue();
                        continue;
                    }
                    case 53: {
                        this.borderRightColor = xmlReader.getValue();
                        continue;
                    }
                    case 54: {
                        this.dgmLayout = XmlValues.parseInt(xmlReader.getValue());
                        continue;
                    }
                    case 55: {
                        this.dgmNodeKind = XmlValues.parseInt(xmlReader.getValue());
                        continue;
                    }
                    case 56: {
                        this.dgmLayoutMru = XmlValues.parseInt(xmlReader.getValue());
                        continue;
                    }
                    case 57: {
                        this.insetMode = AutoCustomValues.indexOf(xmlReader.getValue());
                        continue;
                    }
                    case 58: {
                        this.chromaKey = xmlReader.getValue();
                        continue;
                    }
                    case 59: {
                        this.filled = BooleanParser.indexOfValue(xmlReader.getValue());
                        continue;
                    }
                    case 60: {
                        this.fillColor = xmlReader.getValue();
                        continue;
                    }
                    case 61: {
                        this.opacity = xmlReader.getValue();
                        continue;
                    }
                    case 62: {
                        this.stroked = BooleanParser.indexOfValue(xmlReader.getValue());
                        continue;
                    }
                    case 63: {
                        this.strokeColor = xmlReader.getValue();
                        continue;
                    }
                    case 64: {
                        this.strokeWeight = xmlReader.getValue();
                        continue;
                    }
                    case 65: {
                        this.insetPen = BooleanParser.indexOfValue(xmlReader.getValue());
                        continue;
                    }
                    case 66: {
                        this.shapeTypeId = (float)this.parseDouble(xmlReader.getValue());
                        continue;
                    }
                    case 67: {
                        this.connectorType = ConnectorTypes.parse(xmlReader.getValue());
                        continue;
                    }
                    case 68: {
                        this.bwMode = ColorModeNames.indexOf(xmlReader.getValue());
                        continue;
                    }
                    case 69: {
                        this.bwPure = ColorModeNames.indexOf(xmlReader.getValue());
                        continue;
                    }
                    case 70: {
                        this.bwNormal = ColorModeNames.indexOf(xmlReader.getValue());
                        continue;
                    }
                    case 71: {
                        this.forceDash = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 72: {
                        this.oleIcon = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 73: {
                        this.ole = BooleanFlagCodec.fromName(xmlReader.getValue());
                        continue;
                    }
                    case 74: {
                        this.preferRelative = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 75: {
                        this.clipToWrap = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 76: {
                        this.clip = BooleanValues.parseValue(xmlReader.getValue());
                        continue;
                    }
                    case 77: {
                        this.startAngle = xmlReader.getValue();
                        continue;
                    }
                    case 78: {
                        this.endAngle = xmlReader.getValue();
                        continue;
                    }
                }
            }
        }
        // Moves the reader back from the last attribute to the element, so that the empty-element
        // test below refers to the element itself.
        xmlReader.moveToElement();
        // A self-closing element has no children, so returning here leaves children empty and the
        // reader on the element.
        if (xmlReader.isEmptyElement()) {
            return;
        }
    // Each pass of the outer loop starts with advanced false, so a "continue readLoop" always
    // reads the next node. The inner continue keeps advanced true and examines the node the reader
    // is already on.
    readLoop:
        while (true) {
            // set when the reader already stands on the next node, so no read is needed
            boolean advanced = false;
            // When advanced is set and the input is not exhausted, read is skipped and the current
            // node is examined. Otherwise read is called. The loop stops when read returns false,
            // or at a node of type 15 whose local name equals elementName.
            while ((advanced && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
                // Nodes whose type isn't 1, such as text between children, are passed over by
                // reading again.
                if (xmlReader.getNodeType() != 1) {
                    continue readLoop;
                }
                // Children are matched on local name only, so a child written as v:fill still
                // resolves to position 3 whatever prefix it carries.
                final int index = OutlineSmooth.ATTRIBUTE_INDEX.indexOf(xmlReader.getLocalName());
                switch (index) {
                    case 0: {
                        // The child's constructor consumes its own subtree. Returning to readLoop
                        // then reads the node after it.
                        final VmlShapeProperties2 vmlShapeProperties2 = new VmlShapeProperties2(xmlReader);
                        this.children.appendItem(new StyleEntry("path", vmlShapeProperties2));
                        continue readLoop;
                    }
                    case 1: {
                        final FormulasElement formulasElement = new FormulasElement(xmlReader);
                        this.children.appendItem(new StyleEntry("formulas", formulasElement));
                        continue readLoop;
                    }
                    case 2: {
                        final HandlesParser handlesParser = new HandlesParser(xmlReader);
                        this.children.appendItem(new StyleEntry("handles", handlesParser));
                        continue readLoop;
                    }
                    case 3: {
                        final VmlShapeElement2 vmlShapeElement2 = new VmlShapeElement2(xmlReader);
                        this.children.appendItem(new StyleEntry("fill", vmlShapeElement2));
                        continue readLoop;
                    }
                    case 4: {
                        final VmlShape8 vmlShape8 = new VmlShape8(xmlReader);
                        this.children.appendItem(new StyleEntry("stroke", vmlShape8));
                        continue readLoop;
                    }
                    case 5: {
                        final FillEffect fillEffect = new FillEffect(xmlReader);
                        this.children.appendItem(new StyleEntry("shadow", fillEffect));
                        continue readLoop;
                    }
                    case 6: {
                        final TextBoxElement textBoxElement = new TextBoxElement(xmlReader);
                        this.children.appendItem(new StyleEntry("textbox", textBoxElement));
                        // After a textbox child the loop does not read again but inspects the
                        // reader's current node. This treats the reader as already standing on the
                        // next node when this constructor returns.
                        advanced = true;
                        continue;
                    }
                    case 7: {
                        final VmlImageData vmlImageData = new VmlImageData(xmlReader);
                        this.children.appendItem(new StyleEntry("textpath", vmlImageData));
                        continue readLoop;
                    }
                    case 8: {
                        final VmlImageData2 vmlImageData2 = new VmlImageData2(xmlReader);
                        this.children.appendItem(new StyleEntry("imagedata", vmlImageData2));
                        continue readLoop;
                    }
                    case 9: {
                        final VmlExtension vmlExtension = new VmlExtension(xmlReader);
                        this.children.appendItem(new StyleEntry("skew", vmlExtension));
                        continue readLoop;
                    }
                    case 10: {
                        final Scene3dProperties scene3dProperties = new Scene3dProperties(xmlReader);
                        this.children.appendItem(new StyleEntry("extrusion", scene3dProperties));
                        continue readLoop;
                    }
                    case 11: {
                        final ShapeExtensionProps shapeExtensionProps = new ShapeExtensionProps(xmlReader);
                        this.children.appendItem(new StyleEntry("callout", shapeExtensionProps));
                        continue readLoop;
                    }
                    case 12: {
                        final VmlShapeProperties vmlShapeProperties = new VmlShapeProperties(xmlReader);
                        this.children.appendItem(new StyleEntry("lock", vmlShapeProperties));
                        continue readLoop;
                    }
                    case 13: {
                        final VmlVersion vmlVersion = new VmlVersion(xmlReader);
                        this.children.appendItem(new StyleEntry("clippath", vmlVersion));
                        continue readLoop;
                    }
                    case 14: {
                        final SignatureLine signatureLine = new SignatureLine(xmlReader);
                        this.children.appendItem(new StyleEntry("signatureline", signatureLine));
                        continue readLoop;
                    }
                    case 15: {
                        final WrapPosition wrapPosition = new WrapPosition(xmlReader);
                        this.children.appendItem(new StyleEntry("wrap", wrapPosition));
                        continue readLoop;
                    }
                    case 16: {
                        final IgnoredElement ignoredElement = new IgnoredElement(xmlReader);
                        this.children.appendItem(new StyleEntry("anchorlock", ignoredElement));
                        continue readLoop;
                    }
                    case 17:
                    case 18:
                    case 19:
                    case 20: {
                        final ShadowElement shadowElement = new ShadowElement(xmlReader);
                        // The index picks the entry name: 17 gives bordertop, 18 borderbottom, 19
                        // borderleft and anything else in this group (20) borderright.
                        this.children.appendItem(new StyleEntry((index == 17) ? "bordertop" : ((index == 18) ? "borderbottom" : ((index == 19) ? "borderleft" : "borderright")), shadowElement));
                        continue readLoop;
                    }
                    case 21: {
                        final DefaultElement2 defaultElement2 = new DefaultElement2(xmlReader);
                        this.children.appendItem(new StyleEntry("ClientData", defaultElement2));
                        // Handled like textbox: the reader is treated as already past the
                        // ClientData subtree, so the current node is examined next.
                        advanced = true;
                        continue;
                    }
                    case 22: {
                        final IdElement3 idElement3 = new IdElement3(xmlReader);
                        this.children.appendItem(new StyleEntry("textdata", idElement3));
                        continue readLoop;
                    }
                    case 23: {
                        final RecolorInfo recolorInfo = new RecolorInfo(xmlReader);
                        this.children.appendItem(new StyleEntry("recolorinfo", recolorInfo));
                        continue readLoop;
                    }
                    default: {
                        // Unlisted children, and children whose local name matches an attribute
                        // position such as "id", are skipped with their whole subtree. They are
                        // not stored, so writeContent cannot reproduce them.
                        xmlReader.skip();
                        advanced = true;
                        continue;
                    }
                }
            }
            // Reached when read fails or the element's own closing node is met. Either way
            // attribute and child parsing is finished.
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter xmlWriter, final String name) {
        // The namespace argument is null, so the element is written only with the caller's prefix
        // and name.
        xmlWriter.writeStartElement(prefix, name, null);
        // Null string fields are left out entirely. A non-null empty string is still written as an
        // empty attribute.
        if (this.shapeId != null) {
            xmlWriter.writeAttribute("id", this.shapeId);
        }
        if (this.style != null) {
            xmlWriter.writeAttribute("style", this.style);
        }
        if (this.href != null) {
            xmlWriter.writeAttribute("href", this.href);
        }
        if (this.target != null) {
            xmlWriter.writeAttribute("target", this.target);
        }
        if (this.className != null) {
            xmlWriter.writeAttribute("class", this.className);
        }
        if (this.title != null) {
            xmlWriter.writeAttribute("title", this.title);
        }
        if (this.alt != null) {
            xmlWriter.writeAttribute("alt", this.alt);
        }
        if (this.coordSize != null) {
            xmlWriter.writeAttribute("coordsize", this.coordSize);
        }
        if (this.coordOrigin != null) {
            xmlWriter.writeAttribute("coordorigin", this.coordOrigin);
        }
        if (this.wrapCoords != null) {
            xmlWriter.writeAttribute("wrapcoords", this.wrapCoords);
        }
        // Zero ints are skipped, so a value that a codec maps to 0 cannot round-trip. For example,
        // a parsed regroupid of 0 disappears on output.
        if (this.print != 0) {
            xmlWriter.writeAttribute("print", BooleanParser.valueAt(this.print));
        }
        if (this.spid != null) {
            // Names with the o: prefix are written as literal qualified names, matching how the
            // first lookup in readContent reads them.
            xmlWriter.writeAttribute("o:spid", this.spid);
        }
        if (this.oned != 0) {
            xmlWriter.writeAttribute("o:oned", BooleanValues.valueName(this.oned));
        }
        if (this.regroupId != 0) {
            xmlWriter.writeAttribute("o:regroupid", XmlValues.formatInt(this.regroupId));
        }
        if (this.doubleClickNotify != 0) {
            xmlWriter.writeAttribute("o:doubleclicknotify", BooleanValues.valueName(this.doubleClickNotify));
        }
        if (this.button != 0) {
            xmlWriter.writeAttribute("o:button", BooleanValues.valueName(this.button));
        }
        if (this.userHidden != 0) {
            xmlWriter.writeAttribute("o:userhidden", BooleanValues.valueName(this.userHidden));
        }
        if (this.bullet != 0) {
            xmlWriter.writeAttribute("o:bullet", BooleanValues.valueName(this.bullet));
        }
        if (this.hr != 0) {
            xmlWriter.writeAttribute("o:hr", BooleanValues.valueName(this.hr));
        }
        if (this.hrStd != 0) {
            xmlWriter.writeAttribute("o:hrstd", BooleanValues.valueName(this.hrStd));
        }
        if (this.hrNoShade != 0) {
            xmlWriter.writeAttribute("o:hrnoshade", BooleanValues.valueName(this.hrNoShade));
        }
        // This is a NaN check rather than a zero check, so hrPct = 0.0f would be written, while
        // the default NaN is not.
        if (!ValueConverter.isFloatNaN(this.hrPct)) {
            xmlWriter.writeAttribute("o:hrpct", XmlValues.formatFloat(this.hrPct));
        }
        if (this.hrAlign != 0) {
            xmlWriter.writeAttribute("o:hralign", AlignmentValues.toName(this.hrAlign));
        }
        if (this.allowInCell != 0) {
            xmlWriter.writeAttribute("o:allowincell", BooleanValues.valueName(this.allowInCell));
        }
        if (this.allowOverlap != 0) {
            xmlWriter.writeAttribute("o:allowoverlap", BooleanValues.valueName(this.allowOverlap));
        }
        if (this.userDrawn != 0) {
            xmlWriter.writeAttribute("o:userdrawn", BooleanValues.valueName(this.userDrawn));
        }
        if (this.borderTopColor != null) {
            xmlWriter.writeAttribute("o:bordertopcolor", this.borderTopColor);
        }
        if (this.borderLeftColor != null) {
            xmlWriter.writeAttribute("o:borderleftcolor", this.borderLeftColor);
        }
        if (this.borderBottomColor != null) {
            xmlWriter.writeAttribute("o:borderbottomcolor", this.borderBottomColor);
        }
        if (this.borderRightColor != null) {
            xmlWriter.writeAttribute("o:borderrightcolor", this.borderRightColor);
        }
        if (this.dgmLayout != 0) {
            xmlWriter.writeAttribute("o:dgmlayout", XmlValues.formatInt(this.dgmLayout));
        }
        if (this.dgmNodeKind != 0) {
            xmlWriter.writeAttribute("o:dgmnodekind", XmlValues.formatInt(this.dgmNodeKind));
        }
        if (this.dgmLayoutMru != 0) {
            xmlWriter.writeAttribute("o:dgmlayoutmru", XmlValues.formatInt(this.dgmLayoutMru));
        }
        if (this.insetMode != 0) {
            xmlWriter.writeAttribute("o:insetmode", AutoCustomValues.nameOf(this.insetMode));
        }
        if (this.chromaKey != null) {
            xmlWriter.writeAttribute("chromakey", this.chromaKey);
        }
        if (this.filled != 0) {
            // filled is rendered through BooleanParser.valueAt, the counterpart of the
            // indexOfValue call that parsed it.
            xmlWriter.writeAttribute("filled", BooleanParser.valueAt(this.filled));
        }
        if (this.fillColor != null) {
            xmlWriter.writeAttribute("fillcolor", this.fillColor);
        }
        if (this.opacity != null) {
            xmlWriter.writeAttribute("opacity", this.opacity);
        }
        if (this.stroked != 0) {
            xmlWriter.writeAttribute("stroked", BooleanParser.valueAt(this.stroked));
        }
        if (this.strokeColor != null) {
            xmlWriter.writeAttribute("strokecolor", this.strokeColor);
        }
        if (this.strokeWeight != null) {
            xmlWriter.writeAttribute("strokeweight", this.strokeWeight);
        }
        if (this.insetPen != 0) {
            xmlWriter.writeAttribute("insetpen", BooleanParser.valueAt(this.insetPen));
        }
        if (!ValueConverter.isFloatNaN(this.shapeTypeId)) {
            // shapeTypeId is the other NaN-guarded float and is written as o:spt through
            // XmlValues.formatFloat.
            xmlWriter.writeAttribute("o:spt", XmlValues.formatFloat(this.shapeTypeId));
        }
        if (this.connectorType != 0) {
            xmlWriter.writeAttribute("o:connectortype", ConnectorTypes.nameOf(this.connectorType));
        }
        if (this.bwMode != 0) {
            xmlWriter.writeAttribute("o:bwmode", ColorModeNames.nameOf(this.bwMode));
        }
        if (this.bwPure != 0) {
            xmlWriter.writeAttribute("o:bwpure", ColorModeNames.nameOf(this.bwPure));
        }
        if (this.bwNormal != 0) {
            xmlWriter.writeAttribute("o:bwnormal", ColorModeNames.nameOf(this.bwNormal));
        }
        if (this.forceDash != 0) {
            xmlWriter.writeAttribute("o:forcedash", BooleanValues.valueName(this.forceDash));
        }
        if (this.oleIcon != 0) {
            xmlWriter.writeAttribute("o:oleicon", BooleanValues.valueName(this.oleIcon));
        }
        if (this.ole != 0) {
            xmlWriter.writeAttribute("o:ole", BooleanFlagCodec.toName(this.ole));
        }
        if (this.preferRelative != 0) {
            xmlWriter.writeAttribute("o:preferrelative", BooleanValues.valueName(this.preferRelative));
        }
        if (this.clipToWrap != 0) {
            xmlWriter.writeAttribute("o:cliptowrap", BooleanValues.valueName(this.clipToWrap));
        }
        if (this.clip != 0) {
            xmlWriter.writeAttribute("o:clip", BooleanValues.valueName(this.clip));
        }
        if (this.startAngle != null) {
            xmlWriter.writeAttribute("startAngle", this.startAngle);
        }
        if (this.endAngle != null) {
            xmlWriter.writeAttribute("endAngle", this.endAngle);
        }
        // Children are walked in insertion order. readContent appends in document order, so a read
        // followed by a write keeps the child order.
        final ResizableArray.ListEnumerator<StyleEntry> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                final StyleEntry styleEntry = iterator.next();
                // The entry's name picks both the cast and the prefix. A name outside positions 0
                // to 23 matches no case and writes nothing for that entry.
                switch (OutlineSmooth.ATTRIBUTE_INDEX.indexOf(styleEntry.name)) {
                    case 0: {
                        // The cast throws ClassCastException if an entry's value is not the class
                        // that goes with its name. Entries made by readContent or the factory
                        // always pair them correctly.
                        final VmlShapeProperties2 vmlShapeProperties2 = (VmlShapeProperties2)styleEntry.value;
                        // Positions 0 to 8 are written under the v prefix, with the entry name as
                        // the tag.
                        vmlShapeProperties2.writeContent("v", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 1: {
                        final FormulasElement formulasElement = (FormulasElement)styleEntry.value;
                        formulasElement.writeContent("v", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 2: {
                        final HandlesParser handlesParser = (HandlesParser)styleEntry.value;
                        handlesParser.writeContent("v", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 3: {
                        final VmlShapeElement2 vmlShapeElement2 = (VmlShapeElement2)styleEntry.value;
                        vmlShapeElement2.writeContent("v", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 4: {
                        final VmlShape8 vmlShape8 = (VmlShape8)styleEntry.value;
                        vmlShape8.writeContent("v", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 5: {
                        final FillEffect fillEffect = (FillEffect)styleEntry.value;
                        fillEffect.writeContent("v", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 6: {
                        final TextBoxElement textBoxElement = (TextBoxElement)styleEntry.value;
                        textBoxElement.writeContent("v", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 7: {
                        final VmlImageData vmlImageData = (VmlImageData)styleEntry.value;
                        vmlImageData.writeContent("v", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 8: {
                        final VmlImageData2 vmlImageData2 = (VmlImageData2)styleEntry.value;
                        vmlImageData2.writeContent("v", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 9: {
                        final VmlExtension vmlExtension = (VmlExtension)styleEntry.value;
                        // Positions 9 to 14 are written under the o prefix.
                        vmlExtension.writeContent("o", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 10: {
                        final Scene3dProperties scene3dProperties = (Scene3dProperties)styleEntry.value;
                        scene3dProperties.writeContent("o", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 11: {
                        final ShapeExtensionProps shapeExtensionProps = (ShapeExtensionProps)styleEntry.value;
                        shapeExtensionProps.writeContent("o", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 12: {
                        final VmlShapeProperties vmlShapeProperties = (VmlShapeProperties)styleEntry.value;
                        vmlShapeProperties.writeContent("o", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 13: {
                        final VmlVersion vmlVersion = (VmlVersion)styleEntry.value;
                        vmlVersion.writeContent("o", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 14: {
                        final SignatureLine signatureLine = (SignatureLine)styleEntry.value;
                        signatureLine.writeContent("o", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 15: {
                        final WrapPosition wrapPosition = (WrapPosition)styleEntry.value;
                        // Positions 15 to 20 use the wvml prefix. The four border names share one
                        // branch because they all hold a ShadowElement.
                        wrapPosition.writeContent("wvml", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 16: {
                        final IgnoredElement ignoredElement = (IgnoredElement)styleEntry.value;
                        ignoredElement.writeContent("wvml", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 17:
                    case 18:
                    case 19:
                    case 20: {
                        final ShadowElement shadowElement = (ShadowElement)styleEntry.value;
                        shadowElement.writeContent("wvml", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 21: {
                        final DefaultElement2 defaultElement2 = (DefaultElement2)styleEntry.value;
                        // The ClientData entry goes out under the x prefix, keeping its mixed-case
                        // tag.
                        defaultElement2.writeContent("x", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 22: {
                        final IdElement3 idElement3 = (IdElement3)styleEntry.value;
                        // Positions 22 and 23 are written under the ppt prefix.
                        idElement3.writeContent("ppt", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 23: {
                        final RecolorInfo recolorInfo = (RecolorInfo)styleEntry.value;
                        recolorInfo.writeContent("ppt", xmlWriter, styleEntry.name);
                        continue;
                    }
                }
            }
        }
        finally {
            Disposable.class.isInstance(iterator);
        }
        // Closes the element opened at the top. It is reached after all attributes and every child
        // have been written.
        xmlWriter.writeEndElement(false);
    }
    
    static {
        // Entries 0 to 23 are the child element local names and 24 to 78 the attribute names,
        // several with the o: prefix. The case labels in the factory, readContent and writeContent
        // assume exactly these positions.
        ATTRIBUTE_INDEX = new AttributeNames(new String[] { "path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "startAngle", "endAngle" });
    }
}
