/*
 * Reads one VML shape element into typed public fields and an ordered list of named children, and
 * writes it back out. The reading constructor resets defaults, installs a child factory, then
 * calls readContent, which first walks the element's attributes and then its child nodes until the
 * element closes. writeContent emits the set attributes in a fixed order, then replays the child
 * list in stored order, giving each child kind a fixed prefix. The ATTRIBUTE_NAMES table drives
 * every switch here: both attribute switches, the child-reading switch, the child-writing switch
 * and the factory. Absent values are marked by null strings, 0 ints and NaN floats, and the writer
 * relies on those markers.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.wmf.math.ValueConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Int fields hold codes produced by the value parsers and 0 means absent. Float fields use NaN for
 * absent and string fields use null. writeContent depends on these markers to decide which
 * attributes to emit.
 */
public class VmlShape2 extends StyleContainer {
    /**
     * Indices 0 to 23 are child element names and 24 to 86 are attribute names, and every case
     * label in this class is hard-wired to these positions. For example, inserting a new child
     * name before "id" would move "id" to 25, and case 24 in readContent would then route the id
     * value into the style field, so all switches must be renumbered together.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "src", "cropleft", "croptop", "cropright", "cropbottom", "gain", "blacklevel", "gamma", "grayscale", "bilevel");
    /**
     * Holds the o:spid attribute text exactly as read. Null means absent, and writeContent only
     * emits string attributes that are non-null.
     */
    public String spid;
    /**
     * From here on, most int fields hold a code from a value parser such as BooleanValues. The
     * value 0 is also the "not set" marker, so an input value that parses to 0 is read but never
     * written back.
     */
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
     * NaN, set in setDefaults, marks this as absent. The Java field default of 0.0 would instead
     * pass the NaN check in writeContent and produce o:hrpct.
     */
    public float hrPct;
    public int hrAlign;
    public int allowInCell;
    public int allowOverlap;
    public int userDrawn;
    public String borderTopColor;
    public String borderLeftColor;
    public String borderBottomColor;
    public String borderRightColor;
    public int dgmLayout;
    public int dgmNodeKind;
    public int dgmLayoutMru;
    public int insetMode;
    public String chromaKey;
    public int stroked;
    public int filled;
    public String fillColor;
    public String opacity;
    public int insetPen;
    public String strokeColor;
    public String strokeWeight;
    /**
     * Uses the same NaN-as-absent rule as hrPct, and writeContent checks it the same way before
     * emitting o:spt.
     */
    public float spt;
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
    public String src;
    public String cropLeft;
    public String cropTop;
    public String cropRight;
    public String cropBottom;
    public String gain;
    public String blackLevel;
    public String gamma;
    public int grayscale;
    public int bilevel;
    public String id;
    public String style;
    public String href;
    public String target;
    /**
     * Holds the "class" attribute, which cannot be a Java field name because class is a reserved
     * word.
     */
    public String styleClass;
    public String title;
    public String alt;
    public String coordSize;
    public String coordOrigin;
    public String wrapCoords;
    public int print;
    /**
     * Children are kept in the order they were read or created, and writeContent emits them in
     * that same order. Each entry pairs a table name with the parsed child object. setDefaults
     * creates the list, so anything that appends to it must run after setDefaults.
     */
    public ResizableArray<StyleEntry> shapeChildren;
    /**
     * Null until initHandlers runs. The reading constructor sets it, and so may the no-argument
     * path through initialize().
     */
    public StyleEntry.StyleFactory childFactory;

    /**
     * The call order matters. setDefaults must come first, because it creates shapeChildren, which
     * readContent appends to, and it puts NaN in the float fields. Reading into a shape whose list
     * was never created would fail on the first child element.
     */
    public VmlShape2(XmlReader source) {
        setDefaults();
        initHandlers();
        readContent(source);
    }

    /**
     * Builds a shape without reading any XML. Setup goes through initialize() instead of the three
     * calls the reading constructor makes, and no attributes or children are filled in.
     */
    public VmlShape2() {
        initialize();
    }

    /**
     * Expects the reader to be positioned on the shape's start element. Attributes are handled
     * first, each matched by name in ATTRIBUTE_NAMES and parsed into its field. Child nodes are
     * then read until the closing node whose local name matches the shape's own. Attributes that
     * are not recognised are ignored, and child elements that are not recognised are skipped.
     */
    @Override
    public void readContent(XmlReader source) {
        // The name is captured before the attribute loop moves the reader. Afterwards getLocalName
        // would report an attribute's name, and the end-of-element test below would compare
        // against the wrong name.
        String currName = source.getLocalName();
        while (source.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations, not shape data, so they
            // are not looked up in the table.
            if ("xmlns".equals(source.getPrefix())) {
                continue;
            }
            // Starts as true, and only the default branch clears it. That makes the flag the
            // signal for the second lookup below.
            boolean handled = true;
            // The lookup uses the full qualified name, so "o:spid" matches index 35 only when
            // written with that exact prefix. Names at indices 0 to 23, which are child element
            // names, land in the default branch here.
            switch (ATTRIBUTE_NAMES.indexOf(source.getName())) {
                // String attributes from id through wrapcoords are stored as raw text with no
                // parsing. writeContent emits that same text under the same attribute name.
                case 24: {
                    this.id = source.getValue();
                    break;
                }
                case 25: {
                    this.style = source.getValue();
                    break;
                }
                case 26: {
                    this.href = source.getValue();
                    break;
                }
                case 27: {
                    this.target = source.getValue();
                    break;
                }
                case 28: {
                    this.styleClass = source.getValue();
                    break;
                }
                case 29: {
                    this.title = source.getValue();
                    break;
                }
                case 30: {
                    this.alt = source.getValue();
                    break;
                }
                case 31: {
                    this.coordSize = source.getValue();
                    break;
                }
                case 32: {
                    this.coordOrigin = source.getValue();
                    break;
                }
                case 33: {
                    this.wrapCoords = source.getValue();
                    break;
                }
                case 34: {
                    // print, filled, stroked, insetpen, grayscale and bilevel go through
                    // BooleanParser, while most o: flags use BooleanValues. writeContent pairs
                    // each field with the same codec, so moving a field to the other codec means
                    // changing both the reading and the writing side.
                    this.print = BooleanParser.indexOfValue(source.getValue());
                    break;
                }
                case 35: {
                    this.spid = source.getValue();
                    break;
                }
                case 36: {
                    this.oned = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 37: {
                    // The integer is parsed by XmlValues.parseInt and written back with
                    // XmlValues.formatInt. A value of "0" is stored as 0, which the writer treats
                    // as absent and leaves out.
                    this.regroupId = XmlValues.parseInt(source.getValue());
                    break;
                }
                case 38: {
                    this.doubleClickNotify = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 39: {
                    this.button = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 40: {
                    this.userHidden = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 41: {
                    this.bullet = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 42: {
                    this.hr = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 43: {
                    this.hrStd = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 44: {
                    this.hrNoShade = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 45: {
                    // The value is parsed as a double and narrowed to float, so digits beyond
                    // float precision are lost. For example, 33.333333333 is stored as roughly
                    // 33.333332.
                    this.hrPct = (float) parseDouble(source.getValue());
                    break;
                }
                case 46: {
                    // hralign is decoded by AlignmentValues and written back by
                    // AlignmentValues.toName. Both must agree on which code is 0, because 0
                    // suppresses output.
                    this.hrAlign = AlignmentValues.parseValue(source.getValue());
                    break;
                }
                case 47: {
                    this.allowInCell = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 48: {
                    this.allowOverlap = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 49: {
                    this.userDrawn = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 50: {
                    this.borderTopColor = source.getValue();
                    break;
                }
                case 51: {
                    this.borderLeftColor = source.getValue();
                    break;
                }
                case 52: {
                    this.borderBottomColor = source.getValue();
                    break;
                }
                case 53: {
                    this.borderRightColor = source.getValue();
                    break;
                }
                case 54: {
                    this.dgmLayout = XmlValues.parseInt(source.getValue());
                    break;
                }
                case 55: {
                    this.dgmNodeKind = XmlValues.parseInt(source.getValue());
                    break;
                }
                case 56: {
                    this.dgmLayoutMru = XmlValues.parseInt(source.getValue());
                    break;
                }
                case 57: {
                    // insetmode is decoded by AutoCustomValues.indexOf and re-encoded by nameOf
                    // when written.
                    this.insetMode = AutoCustomValues.indexOf(source.getValue());
                    break;
                }
                case 58: {
                    this.chromaKey = source.getValue();
                    break;
                }
                case 59: {
                    this.filled = BooleanParser.indexOfValue(source.getValue());
                    break;
                }
                case 60: {
                    this.fillColor = source.getValue();
                    break;
                }
                case 61: {
                    this.opacity = source.getValue();
                    break;
                }
                case 62: {
                    this.stroked = BooleanParser.indexOfValue(source.getValue());
                    break;
                }
                case 63: {
                    this.strokeColor = source.getValue();
                    break;
                }
                case 64: {
                    this.strokeWeight = source.getValue();
                    break;
                }
                case 65: {
                    this.insetPen = BooleanParser.indexOfValue(source.getValue());
                    break;
                }
                case 66: {
                    this.spt = (float) parseDouble(source.getValue());
                    break;
                }
                case 67: {
                    // connectortype has its own parser, and writeContent uses the matching nameOf.
                    this.connectorType = ConnectorTypes.parse(source.getValue());
                    break;
                }
                case 68: {
                    // bwmode, bwpure and bwnormal all share the ColorModeNames table for both
                    // reading and writing.
                    this.bwMode = ColorModeNames.indexOf(source.getValue());
                    break;
                }
                case 69: {
                    this.bwPure = ColorModeNames.indexOf(source.getValue());
                    break;
                }
                case 70: {
                    this.bwNormal = ColorModeNames.indexOf(source.getValue());
                    break;
                }
                case 71: {
                    this.forceDash = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 72: {
                    this.oleIcon = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 73: {
                    // o:ole uses a separate codec, fromName here and toName in writeContent,
                    // rather than BooleanValues.
                    this.ole = BooleanFlagCodec.fromName(source.getValue());
                    break;
                }
                case 74: {
                    this.preferRelative = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 75: {
                    this.clipToWrap = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 76: {
                    this.clip = BooleanValues.parseValue(source.getValue());
                    break;
                }
                case 77: {
                    this.src = source.getValue();
                    break;
                }
                case 78: {
                    this.cropLeft = source.getValue();
                    break;
                }
                case 79: {
                    this.cropTop = source.getValue();
                    break;
                }
                case 80: {
                    this.cropRight = source.getValue();
                    break;
                }
                case 81: {
                    this.cropBottom = source.getValue();
                    break;
                }
                case 82: {
                    this.gain = source.getValue();
                    break;
                }
                case 83: {
                    this.blackLevel = source.getValue();
                    break;
                }
                case 84: {
                    this.gamma = source.getValue();
                    break;
                }
                case 85: {
                    this.grayscale = BooleanParser.indexOfValue(source.getValue());
                    break;
                }
                case 86: {
                    this.bilevel = BooleanParser.indexOfValue(source.getValue());
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            // Only attributes whose raw name missed the table reach this point. The switch below
            // repeats the first one case for case, so any change to one must be copied into the
            // other.
            if (!handled) {
                // retry the lookup with the normalized attribute name
                switch (ATTRIBUTE_NAMES.indexOf(getNormalizedName(source))) {
                    case 24: {
                        this.id = source.getValue();
                        break;
                    }
                    case 25: {
                        this.style = source.getValue();
                        break;
                    }
                    case 26: {
                        this.href = source.getValue();
                        break;
                    }
                    case 27: {
                        this.target = source.getValue();
                        break;
                    }
                    case 28: {
                        this.styleClass = source.getValue();
                        break;
                    }
                    case 29: {
                        this.title = source.getValue();
                        break;
                    }
                    case 30: {
                        this.alt = source.getValue();
                        break;
                    }
                    case 31: {
                        this.coordSize = source.getValue();
                        break;
                    }
                    case 32: {
                        this.coordOrigin = source.getValue();
                        break;
                    }
                    case 33: {
                        this.wrapCoords = source.getValue();
                        break;
                    }
                    case 34: {
                        this.print = BooleanParser.indexOfValue(source.getValue());
                        break;
                    }
                    case 35: {
                        this.spid = source.getValue();
                        break;
                    }
                    case 36: {
                        this.oned = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 37: {
                        this.regroupId = XmlValues.parseInt(source.getValue());
                        break;
                    }
                    case 38: {
                        this.doubleClickNotify = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 39: {
                        this.button = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 40: {
                        this.userHidden = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 41: {
                        this.bullet = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 42: {
                        this.hr = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 43: {
                        this.hrStd = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 44: {
                        this.hrNoShade = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 45: {
                        this.hrPct = (float) parseDouble(source.getValue());
                        break;
                    }
                    case 46: {
                        this.hrAlign = AlignmentValues.parseValue(source.getValue());
                        break;
                    }
                    case 47: {
                        this.allowInCell = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 48: {
                        this.allowOverlap = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 49: {
                        this.userDrawn = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 50: {
                        this.borderTopColor = source.getValue();
                        break;
                    }
                    case 51: {
                        this.borderLeftColor = source.getValue();
                        break;
                    }
                    case 52: {
                        this.borderBottomColor = source.getValue();
                        break;
                    }
                    case 53: {
                        this.borderRightColor = source.getValue();
                        break;
                    }
                    case 54: {
                        this.dgmLayout = XmlValues.parseInt(source.getValue());
                        break;
                    }
                    case 55: {
                        this.dgmNodeKind = XmlValues.parseInt(source.getValue());
                        break;
                    }
                    case 56: {
                        this.dgmLayoutMru = XmlValues.parseInt(source.getValue());
                        break;
                    }
                    case 57: {
                        this.insetMode = AutoCustomValues.indexOf(source.getValue());
                        break;
                    }
                    case 58: {
                        this.chromaKey = source.getValue();
                        break;
                    }
                    case 59: {
                        this.filled = BooleanParser.indexOfValue(source.getValue());
                        break;
                    }
                    case 60: {
                        this.fillColor = source.getValue();
                        break;
                    }
                    case 61: {
                        this.opacity = source.getValue();
                        break;
                    }
                    case 62: {
                        this.stroked = BooleanParser.indexOfValue(source.getValue());
                        break;
                    }
                    case 63: {
                        this.strokeColor = source.getValue();
                        break;
                    }
                    case 64: {
                        this.strokeWeight = source.getValue();
                        break;
                    }
                    case 65: {
                        this.insetPen = BooleanParser.indexOfValue(source.getValue());
                        break;
                    }
                    case 66: {
                        this.spt = (float) parseDouble(source.getValue());
                        break;
                    }
                    case 67: {
                        this.connectorType = ConnectorTypes.parse(source.getValue());
                        break;
                    }
                    case 68: {
                        this.bwMode = ColorModeNames.indexOf(source.getValue());
                        break;
                    }
                    case 69: {
                        this.bwPure = ColorModeNames.indexOf(source.getValue());
                        break;
                    }
                    case 70: {
                        this.bwNormal = ColorModeNames.indexOf(source.getValue());
                        break;
                    }
                    case 71: {
                        this.forceDash = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 72: {
                        this.oleIcon = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 73: {
                        this.ole = BooleanFlagCodec.fromName(source.getValue());
                        break;
                    }
                    case 74: {
                        this.preferRelative = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 75: {
                        this.clipToWrap = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 76: {
                        this.clip = BooleanValues.parseValue(source.getValue());
                        break;
                    }
                    case 77: {
                        this.src = source.getValue();
                        break;
                    }
                    case 78: {
                        this.cropLeft = source.getValue();
                        break;
                    }
                    case 79: {
                        this.cropTop = source.getValue();
                        break;
                    }
                    case 80: {
                        this.cropRight = source.getValue();
                        break;
                    }
                    case 81: {
                        this.cropBottom = source.getValue();
                        break;
                    }
                    case 82: {
                        this.gain = source.getValue();
                        break;
                    }
                    case 83: {
                        this.blackLevel = source.getValue();
                        break;
                    }
                    case 84: {
                        this.gamma = source.getValue();
                        break;
                    }
                    case 85: {
                        this.grayscale = BooleanParser.indexOfValue(source.getValue());
                        break;
                    }
                    case 86: {
                        this.bilevel = BooleanParser.indexOfValue(source.getValue());
                        break;
                    }
                    // An attribute that matches neither its raw name nor its normalized name is
                    // dropped. Its value is lost and will not be written back.
                    default: {
                        break;
                    }
                }
            }
        }
        // Returns the reader from the last attribute to the element itself. Without this,
        // isEmptyElement and the reads that follow would act on an attribute node.
        source.moveToElement();
        // An empty element has no children and no closing node. Continuing into the loop would
        // read past the shape and consume the nodes that follow it, looking for a closing node
        // that never comes.
        if (source.isEmptyElement()) {
            return;
        }
        // The outer loop is an endless do-while. continue readChildren re-enters the body, which
        // resets skipRead to false, so the next pass of the inner condition performs a fresh read.
        readChildren:
        do {
            // set when the reader is already positioned on the next node
            boolean skipRead = false;
            // When skipRead is set, the current node is examined without reading, and only the
            // end-of-input check can stop the loop. Otherwise read() returning false stops it. The
            // second part of the condition stops on a type-15 node whose local name equals
            // currName. In both cases control falls through to the return below.
            while ((skipRead && !source.isEof() || source.read())
                    && (source.getNodeType() != 15 || !StringUtils.equalsNullSafe(source.getLocalName(), currName))) {
                // Any node not of type 1 is passed over by restarting the outer loop, which reads
                // the next node. For example, a text node between two children is dropped this way
                // and is not stored.
                if (!(source.getNodeType() == 1)) {
                    continue readChildren;
                }
                // Children are matched by local name only, so the prefix is ignored here, unlike
                // the attribute lookup above. A child named after an attribute entry, such as
                // "id", maps to an index of 24 or more and falls to the default branch.
                switch (ATTRIBUTE_NAMES.indexOf(source.getLocalName())) {
                    case 0: {
                        // The child's own constructor reads it from the shared reader. The entry
                        // stores the table name, which writeContent later looks up again to choose
                        // the cast and the prefix.
                        VmlShapeProperties2 pathChild = new VmlShapeProperties2(source);
                        // Appending in the order the children appear in the document is what lets
                        // writeContent reproduce that order.
                        this.shapeChildren.appendItem(new StyleEntry("path", pathChild));
                        continue readChildren;
                    }
                    case 1: {
                        FormulasElement formulasChild = new FormulasElement(source);
                        this.shapeChildren.appendItem(new StyleEntry("formulas", formulasChild));
                        continue readChildren;
                    }
                    case 2: {
                        HandlesParser handlesChild = new HandlesParser(source);
                        this.shapeChildren.appendItem(new StyleEntry("handles", handlesChild));
                        continue readChildren;
                    }
                    case 3: {
                        VmlShapeElement2 fillChild = new VmlShapeElement2(source);
                        this.shapeChildren.appendItem(new StyleEntry("fill", fillChild));
                        continue readChildren;
                    }
                    case 4: {
                        VmlShape8 strokeChild = new VmlShape8(source);
                        this.shapeChildren.appendItem(new StyleEntry("stroke", strokeChild));
                        continue readChildren;
                    }
                    case 5: {
                        FillEffect shadowChild = new FillEffect(source);
                        this.shapeChildren.appendItem(new StyleEntry("shadow", shadowChild));
                        continue readChildren;
                    }
                    case 6: {
                        SimpleElement textboxChild = new SimpleElement(source);
                        this.shapeChildren.appendItem(new StyleEntry("textbox", textboxChild));
                        // SimpleElement returns with the reader already on the node after its
                        // element, so the next read is skipped. Using continue readChildren here
                        // would read once more and drop that node.
                        skipRead = true;
                        continue;
                    }
                    case 7: {
                        VmlImageData textpathChild = new VmlImageData(source);
                        this.shapeChildren.appendItem(new StyleEntry("textpath", textpathChild));
                        continue readChildren;
                    }
                    case 8: {
                        VmlImageData2 imagedataChild = new VmlImageData2(source);
                        this.shapeChildren.appendItem(new StyleEntry("imagedata", imagedataChild));
                        continue readChildren;
                    }
                    case 9: {
                        VmlExtension skewChild = new VmlExtension(source);
                        this.shapeChildren.appendItem(new StyleEntry("skew", skewChild));
                        continue readChildren;
                    }
                    case 10: {
                        Scene3dProperties extrusionChild = new Scene3dProperties(source);
                        this.shapeChildren.appendItem(new StyleEntry("extrusion", extrusionChild));
                        continue readChildren;
                    }
                    case 11: {
                        ShapeExtensionProps calloutChild = new ShapeExtensionProps(source);
                        this.shapeChildren.appendItem(new StyleEntry("callout", calloutChild));
                        continue readChildren;
                    }
                    case 12: {
                        VmlShapeProperties lockChild = new VmlShapeProperties(source);
                        this.shapeChildren.appendItem(new StyleEntry("lock", lockChild));
                        continue readChildren;
                    }
                    case 13: {
                        VmlVersion clippathChild = new VmlVersion(source);
                        this.shapeChildren.appendItem(new StyleEntry("clippath", clippathChild));
                        continue readChildren;
                    }
                    case 14: {
                        SignatureLine signatureChild = new SignatureLine(source);
                        this.shapeChildren.appendItem(new StyleEntry("signatureline", signatureChild));
                        continue readChildren;
                    }
                    case 15: {
                        WrapPosition wrapChild = new WrapPosition(source);
                        this.shapeChildren.appendItem(new StyleEntry("wrap", wrapChild));
                        continue readChildren;
                    }
                    case 16: {
                        IgnoredElement anchorlockChild = new IgnoredElement(source);
                        this.shapeChildren.appendItem(new StyleEntry("anchorlock", anchorlockChild));
                        continue readChildren;
                    }
                    case 17: {
                        // All four border children share the ShadowElement type. Only the entry
                        // name tells them apart, and writeContent uses that name as the element
                        // name when writing.
                        ShadowElement borderTopArray = new ShadowElement(source);
                        this.shapeChildren.appendItem(new StyleEntry("bordertop", borderTopArray));
                        continue readChildren;
                    }
                    case 18: {
                        ShadowElement borderBottomArray = new ShadowElement(source);
                        this.shapeChildren.appendItem(new StyleEntry("borderbottom", borderBottomArray));
                        continue readChildren;
                    }
                    case 19: {
                        ShadowElement borderLeftArray = new ShadowElement(source);
                        this.shapeChildren.appendItem(new StyleEntry("borderleft", borderLeftArray));
                        continue readChildren;
                    }
                    case 20: {
                        ShadowElement borderRightArray = new ShadowElement(source);
                        this.shapeChildren.appendItem(new StyleEntry("borderright", borderRightArray));
                        continue readChildren;
                    }
                    case 21: {
                        DefaultElement2 clientdataArray = new DefaultElement2(source);
                        this.shapeChildren.appendItem(new StyleEntry("ClientData", clientdataArray));
                        // This child is handled like textbox: the reader is treated as already on
                        // the following node, so the read is skipped and that node is examined
                        // directly.
                        skipRead = true;
                        continue;
                    }
                    case 22: {
                        IdElement3 textdataChild = new IdElement3(source);
                        this.shapeChildren.appendItem(new StyleEntry("textdata", textdataChild));
                        continue readChildren;
                    }
                    case 23: {
                        RecolorInfo recolorinfoChild = new RecolorInfo(source);
                        this.shapeChildren.appendItem(new StyleEntry("recolorinfo", recolorinfoChild));
                        continue readChildren;
                    }
                    // Unknown child elements are passed to skip() and not stored, so they
                    // disappear on write. Because skipRead is then set, no extra read follows, and
                    // the code treats skip() as leaving the reader on the next node.
                    default: {
                        source.skip();
                        skipRead = true;
                        continue;
                    }
                }
            }
            // Reached only when the inner loop condition fails, which happens at the end of input
            // or at the shape's own closing node. The do-while never ends through its own
            // condition.
            return;
        } while (true);
    }

    /**
     * Attributes are written in a fixed order, whatever order they had in the input, and children
     * follow in list order. The prefix parameter applies only to the shape element itself; each
     * child gets the fixed prefix chosen in the switch below.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Each attribute is emitted only when its field differs from the absent marker: non-null
        // for strings, non-zero for ints, and not NaN for floats.
        if (this.id != null)
            writer.writeAttribute("id", this.id);
        if (this.style != null)
            writer.writeAttribute("style", this.style);
        if (this.href != null)
            writer.writeAttribute("href", this.href);
        if (this.target != null)
            writer.writeAttribute("target", this.target);
        if (this.styleClass != null)
            writer.writeAttribute("class", this.styleClass);
        if (this.title != null)
            writer.writeAttribute("title", this.title);
        if (this.alt != null)
            writer.writeAttribute("alt", this.alt);
        if (this.coordSize != null)
            writer.writeAttribute("coordsize", this.coordSize);
        if (this.coordOrigin != null)
            writer.writeAttribute("coordorigin", this.coordOrigin);
        if (this.wrapCoords != null)
            writer.writeAttribute("wrapcoords", this.wrapCoords);
        // Each int field is written through the same codec that read it. If print parsed to 0, it
        // is treated as absent and no print attribute is written.
        if (this.print != 0)
            writer.writeAttribute("print", BooleanParser.valueAt(this.print));
        if (this.spid != null)
            writer.writeAttribute("o:spid", this.spid);
        if (this.oned != 0)
            writer.writeAttribute("o:oned", BooleanValues.valueName(this.oned));
        // For example, o:regroupid="7" is read as 7 and written back as "7", while o:regroupid="0"
        // is read as 0 and is not written at all.
        if (this.regroupId != 0)
            writer.writeAttribute("o:regroupid", XmlValues.formatInt(this.regroupId));
        if (this.doubleClickNotify != 0)
            writer.writeAttribute("o:doubleclicknotify", BooleanValues.valueName(this.doubleClickNotify));
        if (this.button != 0)
            writer.writeAttribute("o:button", BooleanValues.valueName(this.button));
        if (this.userHidden != 0)
            writer.writeAttribute("o:userhidden", BooleanValues.valueName(this.userHidden));
        if (this.bullet != 0)
            writer.writeAttribute("o:bullet", BooleanValues.valueName(this.bullet));
        if (this.hr != 0)
            writer.writeAttribute("o:hr", BooleanValues.valueName(this.hr));
        if (this.hrStd != 0)
            writer.writeAttribute("o:hrstd", BooleanValues.valueName(this.hrStd));
        if (this.hrNoShade != 0)
            writer.writeAttribute("o:hrnoshade", BooleanValues.valueName(this.hrNoShade));
        // This is the NaN check set up by setDefaults. Any finite value, including 0, is written
        // with XmlValues.formatFloat.
        if (!ValueConverter.isFloatNaN(this.hrPct))
            writer.writeAttribute("o:hrpct", XmlValues.formatFloat(this.hrPct));
        if (this.hrAlign != 0)
            writer.writeAttribute("o:hralign", AlignmentValues.toName(this.hrAlign));
        if (this.allowInCell != 0)
            writer.writeAttribute("o:allowincell", BooleanValues.valueName(this.allowInCell));
        if (this.allowOverlap != 0)
            writer.writeAttribute("o:allowoverlap", BooleanValues.valueName(this.allowOverlap));
        if (this.userDrawn != 0)
            writer.writeAttribute("o:userdrawn", BooleanValues.valueName(this.userDrawn));
        if (this.borderTopColor != null)
            writer.writeAttribute("o:bordertopcolor", this.borderTopColor);
        if (this.borderLeftColor != null)
            writer.writeAttribute("o:borderleftcolor", this.borderLeftColor);
        if (this.borderBottomColor != null)
            writer.writeAttribute("o:borderbottomcolor", this.borderBottomColor);
        if (this.borderRightColor != null)
            writer.writeAttribute("o:borderrightcolor", this.borderRightColor);
        if (this.dgmLayout != 0)
            writer.writeAttribute("o:dgmlayout", XmlValues.formatInt(this.dgmLayout));
        if (this.dgmNodeKind != 0)
            writer.writeAttribute("o:dgmnodekind", XmlValues.formatInt(this.dgmNodeKind));
        if (this.dgmLayoutMru != 0)
            writer.writeAttribute("o:dgmlayoutmru", XmlValues.formatInt(this.dgmLayoutMru));
        if (this.insetMode != 0)
            writer.writeAttribute("o:insetmode", AutoCustomValues.nameOf(this.insetMode));
        if (this.chromaKey != null)
            writer.writeAttribute("chromakey", this.chromaKey);
        if (this.filled != 0)
            writer.writeAttribute("filled", BooleanParser.valueAt(this.filled));
        if (this.fillColor != null)
            writer.writeAttribute("fillcolor", this.fillColor);
        if (this.opacity != null)
            writer.writeAttribute("opacity", this.opacity);
        if (this.stroked != 0)
            writer.writeAttribute("stroked", BooleanParser.valueAt(this.stroked));
        if (this.strokeColor != null)
            writer.writeAttribute("strokecolor", this.strokeColor);
        if (this.strokeWeight != null)
            writer.writeAttribute("strokeweight", this.strokeWeight);
        if (this.insetPen != 0)
            writer.writeAttribute("insetpen", BooleanParser.valueAt(this.insetPen));
        // Uses the same NaN test as hrPct, so a shape read without o:spt never emits it.
        if (!ValueConverter.isFloatNaN(this.spt))
            writer.writeAttribute("o:spt", XmlValues.formatFloat(this.spt));
        if (this.connectorType != 0)
            writer.writeAttribute("o:connectortype", ConnectorTypes.nameOf(this.connectorType));
        if (this.bwMode != 0)
            writer.writeAttribute("o:bwmode", ColorModeNames.nameOf(this.bwMode));
        if (this.bwPure != 0)
            writer.writeAttribute("o:bwpure", ColorModeNames.nameOf(this.bwPure));
        if (this.bwNormal != 0)
            writer.writeAttribute("o:bwnormal", ColorModeNames.nameOf(this.bwNormal));
        if (this.forceDash != 0)
            writer.writeAttribute("o:forcedash", BooleanValues.valueName(this.forceDash));
        if (this.oleIcon != 0)
            writer.writeAttribute("o:oleicon", BooleanValues.valueName(this.oleIcon));
        if (this.ole != 0)
            writer.writeAttribute("o:ole", BooleanFlagCodec.toName(this.ole));
        if (this.preferRelative != 0)
            writer.writeAttribute("o:preferrelative", BooleanValues.valueName(this.preferRelative));
        if (this.clipToWrap != 0)
            writer.writeAttribute("o:cliptowrap", BooleanValues.valueName(this.clipToWrap));
        if (this.clip != 0)
            writer.writeAttribute("o:clip", BooleanValues.valueName(this.clip));
        if (this.src != null)
            writer.writeAttribute("src", this.src);
        if (this.cropLeft != null)
            writer.writeAttribute("cropleft", this.cropLeft);
        if (this.cropTop != null)
            writer.writeAttribute("croptop", this.cropTop);
        if (this.cropRight != null)
            writer.writeAttribute("cropright", this.cropRight);
        if (this.cropBottom != null)
            writer.writeAttribute("cropbottom", this.cropBottom);
        if (this.gain != null)
            writer.writeAttribute("gain", this.gain);
        if (this.blackLevel != null)
            writer.writeAttribute("blacklevel", this.blackLevel);
        if (this.gamma != null)
            writer.writeAttribute("gamma", this.gamma);
        if (this.grayscale != 0)
            writer.writeAttribute("grayscale", BooleanParser.valueAt(this.grayscale));
        if (this.bilevel != 0)
            writer.writeAttribute("bilevel", BooleanParser.valueAt(this.bilevel));
        // Entries are written in list order, which is the document order for a shape that was
        // read, or the creation order for children added through childFactory.
        for (StyleEntry shapeChild : this.shapeChildren) {
            // The entry name is looked up again in the table, and the index picks both the cast
            // and the prefix. The object stored under each name must be the type that readContent
            // and the factory create for that name, or the cast will fail.
            switch (ATTRIBUTE_NAMES.indexOf(shapeChild.name)) {
                // Indices 0 to 8 are written with the "v" prefix.
                case 0: {
                    ((VmlShapeProperties2)shapeChild.value).writeContent("v", writer, shapeChild.name);
                    continue;
                }
                case 1: {
                    ((FormulasElement)shapeChild.value).writeContent("v", writer, shapeChild.name);
                    continue;
                }
                case 2: {
                    ((HandlesParser)shapeChild.value).writeContent("v", writer, shapeChild.name);
                    continue;
                }
                case 3: {
                    ((VmlShapeElement2)shapeChild.value).writeContent("v", writer, shapeChild.name);
                    continue;
                }
                case 4: {
                    ((VmlShape8)shapeChild.value).writeContent("v", writer, shapeChild.name);
                    continue;
                }
                case 5: {
                    ((FillEffect)shapeChild.value).writeContent("v", writer, shapeChild.name);
                    continue;
                }
                case 6: {
                    ((SimpleElement)shapeChild.value).writeContent("v", writer, shapeChild.name);
                    continue;
                }
                case 7: {
                    ((VmlImageData)shapeChild.value).writeContent("v", writer, shapeChild.name);
                    continue;
                }
                case 8: {
                    ((VmlImageData2)shapeChild.value).writeContent("v", writer, shapeChild.name);
                    continue;
                }
                // Indices 9 to 14 are written with the "o" prefix.
                case 9: {
                    ((VmlExtension)shapeChild.value).writeContent("o", writer, shapeChild.name);
                    continue;
                }
                case 10: {
                    ((Scene3dProperties)shapeChild.value).writeContent("o", writer, shapeChild.name);
                    continue;
                }
                case 11: {
                    ((ShapeExtensionProps)shapeChild.value).writeContent("o", writer, shapeChild.name);
                    continue;
                }
                case 12: {
                    ((VmlShapeProperties)shapeChild.value).writeContent("o", writer, shapeChild.name);
                    continue;
                }
                case 13: {
                    ((VmlVersion)shapeChild.value).writeContent("o", writer, shapeChild.name);
                    continue;
                }
                case 14: {
                    ((SignatureLine)shapeChild.value).writeContent("o", writer, shapeChild.name);
                    continue;
                }
                // Indices 15 to 20 use the "wvml" prefix, including the four border entries, which
                // share ShadowElement.
                case 15: {
                    ((WrapPosition)shapeChild.value).writeContent("wvml", writer, shapeChild.name);
                    continue;
                }
                case 16: {
                    ((IgnoredElement)shapeChild.value).writeContent("wvml", writer, shapeChild.name);
                    continue;
                }
                case 17: {
                    ((ShadowElement)shapeChild.value).writeContent("wvml", writer, shapeChild.name);
                    continue;
                }
                case 18: {
                    ((ShadowElement)shapeChild.value).writeContent("wvml", writer, shapeChild.name);
                    continue;
                }
                case 19: {
                    ((ShadowElement)shapeChild.value).writeContent("wvml", writer, shapeChild.name);
                    continue;
                }
                case 20: {
                    ((ShadowElement)shapeChild.value).writeContent("wvml", writer, shapeChild.name);
                    continue;
                }
                // ClientData is written with the "x" prefix.
                case 21: {
                    ((DefaultElement2)shapeChild.value).writeContent("x", writer, shapeChild.name);
                    continue;
                }
                // textdata and recolorinfo are written with the "ppt" prefix.
                case 22: {
                    ((IdElement3)shapeChild.value).writeContent("ppt", writer, shapeChild.name);
                    continue;
                }
                case 23: {
                    ((RecolorInfo)shapeChild.value).writeContent("ppt", writer, shapeChild.name);
                    continue;
                }
                // An entry whose name is not one of the 24 child names, for example one added
                // directly to the public list, produces no output.
                default: {
                    continue;
                }
            }
        }
        // Closes the shape element after all attributes and children have been written.
        writer.writeEndElement(false);
    }

    /**
     * Writes the style field, the same field getLabel returns.
     */
    @Override
    public void setRef(String value) {
        this.style = value;
    }

    /**
     * Returns fillColor, the same field setName writes.
     */
    @Override
    public String getRef() {
        return this.fillColor;
    }

    /**
     * Writes dgmNodeKind, the same field getCount returns. A value of 0 keeps o:dgmnodekind out of
     * the output.
     */
    @Override
    public void setKind(int value) {
        this.dgmNodeKind = value;
    }

    /**
     * setUnit and getUnit both use the id field, so a value set here is emitted as the id
     * attribute.
     */
    @Override
    public void setUnit(String value) {
        this.id = value;
    }

    @Override
    public String getUnit() {
        return this.id;
    }

    /**
     * Writes spid, which writeContent emits as o:spid when it is non-null.
     */
    @Override
    public void setLabel(String value) {
        this.spid = value;
    }

    /**
     * Returns the child entries in list order. The zero-length array argument tells toArray what
     * element type to produce.
     */
    @Override
    public StyleEntry[] getShapes() {
        return this.shapeChildren.toArray(new StyleEntry[0]);
    }

    @Override
    public String getLabel() {
        return this.style;
    }

    /**
     * Writes stroked, the same field getKind returns. The value is a BooleanParser code, and 0
     * means absent.
     */
    @Override
    public void setLevel(int value) {
        this.stroked = value;
    }

    @Override
    public void setName(String value) {
        this.fillColor = value;
    }

    /**
     * Returns null until initHandlers has run.
     */
    @Override
    public StyleEntry.StyleFactory getFactory() {
        return this.childFactory;
    }

    /**
     * Returns coordSize, the raw coordsize attribute text.
     */
    @Override
    public String getName() {
        return this.coordSize;
    }

    /**
     * setStrokeColor and getAlias both use strokeColor, which is emitted as strokecolor when it is
     * non-null.
     */
    @Override
    public void setStrokeColor(String value) {
        this.strokeColor = value;
    }

    /**
     * Puts every int field back to 0 and both float fields to NaN, and replaces shapeChildren with
     * a new empty list, so any children held before are dropped. String fields are not touched
     * here.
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
        this.spt = Float.NaN;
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
        this.grayscale = 0;
        this.bilevel = 0;
        this.shapeChildren = new ResizableArray<>();
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void initDefaults() {
    }

    /**
     * Installs a factory tied to this shape. Each call to create builds an empty child for a known
     * name, appends it to this shape's list and returns its entry so the caller can fill it in.
     */
    @Override
    public void initHandlers() {
        this.childFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String currName) {
                // Captures the enclosing shape, so entries are appended to this shape's list and
                // not to some other one.
                VmlShape2 currObj = VmlShape2.this;

                // The child names and their types here must match readContent and writeContent. A
                // mismatch would make the cast in writeContent fail for factory-made children.
                switch (VmlShape2.ATTRIBUTE_NAMES.indexOf(currName)) {
                    case 0: {
                        // The child is built with its no-argument constructor, so it starts empty.
                        // The caller fills it in through the returned entry.
                        StyleEntry pathArray = new StyleEntry("path", new VmlShapeProperties2());
                        currObj.shapeChildren.appendItem(pathArray);
                        return pathArray;
                    }
                    case 1: {
                        StyleEntry formulasArray = new StyleEntry("formulas", new FormulasElement());
                        currObj.shapeChildren.appendItem(formulasArray);
                        return formulasArray;
                    }
                    case 2: {
                        StyleEntry handlesArray = new StyleEntry("handles", new HandlesParser());
                        currObj.shapeChildren.appendItem(handlesArray);
                        return handlesArray;
                    }
                    case 3: {
                        StyleEntry fillArray = new StyleEntry("fill", new VmlShapeElement2());
                        currObj.shapeChildren.appendItem(fillArray);
                        return fillArray;
                    }
                    case 4: {
                        StyleEntry strokeArray = new StyleEntry("stroke", new VmlShape8());
                        currObj.shapeChildren.appendItem(strokeArray);
                        return strokeArray;
                    }
                    case 5: {
                        StyleEntry shadowArray = new StyleEntry("shadow", new FillEffect());
                        currObj.shapeChildren.appendItem(shadowArray);
                        return shadowArray;
                    }
                    case 6: {
                        StyleEntry textboxArray = new StyleEntry("textbox", new SimpleElement());
                        currObj.shapeChildren.appendItem(textboxArray);
                        return textboxArray;
                    }
                    case 7: {
                        StyleEntry textpathArray = new StyleEntry("textpath", new VmlImageData());
                        currObj.shapeChildren.appendItem(textpathArray);
                        return textpathArray;
                    }
                    case 8: {
                        StyleEntry imagedataArray = new StyleEntry("imagedata", new VmlImageData2());
                        currObj.shapeChildren.appendItem(imagedataArray);
                        return imagedataArray;
                    }
                    case 9: {
                        StyleEntry skewArray = new StyleEntry("skew", new VmlExtension());
                        currObj.shapeChildren.appendItem(skewArray);
                        return skewArray;
                    }
                    case 10: {
                        StyleEntry extrusionArray = new StyleEntry("extrusion", new Scene3dProperties());
                        currObj.shapeChildren.appendItem(extrusionArray);
                        return extrusionArray;
                    }
                    case 11: {
                        StyleEntry calloutArray = new StyleEntry("callout", new ShapeExtensionProps());
                        currObj.shapeChildren.appendItem(calloutArray);
                        return calloutArray;
                    }
                    case 12: {
                        StyleEntry lockArray = new StyleEntry("lock", new VmlShapeProperties());
                        currObj.shapeChildren.appendItem(lockArray);
                        return lockArray;
                    }
                    case 13: {
                        StyleEntry clippathArray = new StyleEntry("clippath", new VmlVersion());
                        currObj.shapeChildren.appendItem(clippathArray);
                        return clippathArray;
                    }
                    case 14: {
                        StyleEntry signaturelineArray = new StyleEntry("signatureline", new SignatureLine());
                        currObj.shapeChildren.appendItem(signaturelineArray);
                        return signaturelineArray;
                    }
                    case 15: {
                        StyleEntry wrapArray = new StyleEntry("wrap", new WrapPosition());
                        currObj.shapeChildren.appendItem(wrapArray);
                        return wrapArray;
                    }
                    case 16: {
                        StyleEntry anchorlockArray = new StyleEntry("anchorlock", new IgnoredElement());
                        currObj.shapeChildren.appendItem(anchorlockArray);
                        return anchorlockArray;
                    }
                    case 17: {
                        StyleEntry bordertopArray = new StyleEntry("bordertop", new ShadowElement());
                        currObj.shapeChildren.appendItem(bordertopArray);
                        return bordertopArray;
                    }
                    case 18: {
                        StyleEntry borderbottomArray = new StyleEntry("borderbottom", new ShadowElement());
                        currObj.shapeChildren.appendItem(borderbottomArray);
                        return borderbottomArray;
                    }
                    case 19: {
                        StyleEntry borderleftArray = new StyleEntry("borderleft", new ShadowElement());
                        currObj.shapeChildren.appendItem(borderleftArray);
                        return borderleftArray;
                    }
                    case 20: {
                        StyleEntry borderrightArray = new StyleEntry("borderright", new ShadowElement());
                        currObj.shapeChildren.appendItem(borderrightArray);
                        return borderrightArray;
                    }
                    case 21: {
                        StyleEntry clientdataArray = new StyleEntry("ClientData", new DefaultElement2());
                        currObj.shapeChildren.appendItem(clientdataArray);
                        return clientdataArray;
                    }
                    case 22: {
                        StyleEntry textdataArray = new StyleEntry("textdata", new IdElement3());
                        currObj.shapeChildren.appendItem(textdataArray);
                        return textdataArray;
                    }
                    case 23: {
                        StyleEntry recolorinfoArray = new StyleEntry("recolorinfo", new RecolorInfo());
                        currObj.shapeChildren.appendItem(recolorinfoArray);
                        return recolorinfoArray;
                    }
                    // Names from index 24 upward, and names not in the table, are rejected. For
                    // example, create("id") looks up index 24 and throws with the message "Wrong
                    // element: id".
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", currName));
                }
            }

            // Returns a constant string that does not depend on the shape or on any name passed to
            // create.
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ImageElementData.AddShapeElementsInternal(System.String)";
            }
        };
    }

    /**
     * Returns stroked, the same field setLevel writes.
     */
    @Override
    public int getKind() {
        return this.stroked;
    }

    /**
     * Returns coordOrigin, the raw coordorigin text.
     */
    @Override
    public String getText() {
        return this.coordOrigin;
    }

    /**
     * Writes strokeWeight, the same field getDesc returns.
     */
    @Override
    public void setText(String value) {
        this.strokeWeight = value;
    }

    /**
     * Returns dgmLayout, the same field setCount writes. A value of 0 keeps o:dgmlayout out of the
     * output.
     */
    @Override
    public int getLevel() {
        return this.dgmLayout;
    }

    @Override
    public String getAlias() {
        return this.strokeColor;
    }

    /**
     * Returns dgmNodeKind, the same field setKind writes.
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
    public void setCount(int value) {
        this.dgmLayout = value;
    }

    /**
     * getIndex and setIndex both use filled, a BooleanParser code. Setting 0 removes the filled
     * attribute from the output.
     */
    @Override
    public int getIndex() {
        return this.filled;
    }

    @Override
    public void setIndex(int value) {
        this.filled = value;
    }
}
