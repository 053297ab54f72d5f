/*
 * Reads and writes the DrawingML text body properties element: 19 attributes go into fields that
 * start at sentinel values meaning absent, and child elements go into five object fields. The
 * constructor from a reader fills defaults, builds the four callback objects and then parses
 * attributes followed by children. writeContent emits only attributes whose fields differ from
 * their sentinel, then the child elements in schema order. ATTR_NAMES is shared by both
 * directions, so its order fixes every case number used in the switches.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextBodyProperties extends ElementBase {

    /**
     * Indices 0 to 7 are child element names and 8 to 26 are attribute names; the switch cases in
     * readContent, writeContent and autofitFactory use these positions, so inserting a name shifts
     * them all.
     */
    public static final AttributeNames ATTR_NAMES = new AttributeNames(
        "prstTxWarp", "noAutofit", "normAutofit", "spAutoFit", "scene3d", "sp3d", "flatTx", "extLst",
        "rot", "spcFirstLastPara", "vertOverflow", "horzOverflow", "vert", "wrap",
        "lIns", "tIns", "rIns", "bIns", "numCol", "spcCol", "rtlCol", "fromWordArt",
        "anchor", "anchorCtr", "forceAA", "upright", "compatLnSpc"
    );

    /**
     * The setters for scene3d and extLst store their argument in the matching field, and
     * autofitFactory builds the autofit entry from an element name.
     */
    public PresetGeometry.GuideListBase prstTxWarpFactory;
    public StyleEntry.StyleFactory autofitFactory;
    public Scene3D.Scene3DSetter scene3dFactory;
    public ChainedNode.ParentSetter extLstFactory;

    /**
     * Rotation in degrees; the rot attribute is in 60000ths of a degree, and NaN means no
     * attribute.
     */
    public float rotation;
    /**
     * Byte fields here use -1 for absent; the flag-like ones are written as 1 when they hold 1 and
     * as 0 otherwise.
     */
    public byte spcFirstLastPara;
    public byte vertOverflow;
    public byte horzOverflow;
    public byte vertical;
    /**
     * wrap and numCol use 0 for absent, so a value of 0 is never written.
     */
    public int wrap;
    /**
     * Insets are NaN when absent and are converted with the factor 12700, the number of EMUs in a
     * point.
     */
    public double leftInset;
    public double topInset;
    public double rightInset;
    public double bottomInset;
    public int numCol;
    public double spcCol;
    public byte rtlCol;
    public byte fromWordArt;
    public byte anchor;
    public byte anchorCtr;
    public byte forceAA;
    /**
     * upright is written only when true, so an explicit upright of 0 in the input is not
     * reproduced.
     */
    public boolean upright;
    public byte compatLnSpc;

    public PresetGeometry prstTxWarp;
    /**
     * Holds one of noAutofit, normAutofit or spAutoFit; the entry's name selects how writeContent
     * emits it.
     */
    public StyleEntry autofit;
    public Scene3D scene3d;
    /**
     * Holds sp3d or flatTx, again tagged by element name.
     */
    public StyleEntry textEffect3d;
    public ExtensionList2 extLst;

    public TextBodyProperties(XmlReader reader) {
        // Defaults come first so that attributes missing from the XML keep their sentinels and are
        // left out on write.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public TextBodyProperties() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // The sentinels set here are exactly the ones writeContent tests before emitting each
        // attribute.
        rotation = Float.NaN;
        spcFirstLastPara = -1;
        vertOverflow = -1;
        horzOverflow = -1;
        vertical = -1;
        wrap = 0;
        leftInset = Double.NaN;
        topInset = Double.NaN;
        rightInset = Double.NaN;
        bottomInset = Double.NaN;
        numCol = 0;
        spcCol = Double.NaN;
        rtlCol = -1;
        fromWordArt = -1;
        anchor = -1;
        anchorCtr = -1;
        forceAA = -1;
        upright = false;
        compatLnSpc = -1;
    }

    @Override
    public void initHandlers() {
        prstTxWarpFactory = new PresetGeometry.GuideListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.AddPrstTxWarpInternal()";
            }
        };
        autofitFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String name) {
                // A second autofit is refused, since the element allows only one of the three
                // autofit kinds.
                if (autofit != null) {
                    throw new com.aspose.slides.exceptions.Exception("TextAutofit already is initialized.");
                } else {
                    StyleEntry entry;
                    // The name is looked up in ATTR_NAMES, so only indices 1 to 3 are accepted;
                    // any other name, including an attribute or other child name, throws.
                    switch (ATTR_NAMES.indexOf(name)) {
                        case 1 -> entry = new StyleEntry("noAutofit", new IgnoredElement4());
                        case 2 -> entry = new StyleEntry("normAutofit", new NormAutofit());
                        case 3 -> entry = new StyleEntry("spAutoFit", new SkipParser());
                        default -> throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }

                    // The new entry is stored before returning, so the next call sees autofit set
                    // and throws.
                    autofit = entry;
                    return entry;
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.AddTextAutofitInternal(System.String)";
            }
        };
        scene3dFactory = new Scene3D.Scene3DSetter() {
            @Override
            public void apply(Scene3D value) {
                scene3d = value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.SetScene3dInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData)";
            }
        };
        extLstFactory = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode node) {
                // The cast requires the node passed in to be an ExtensionList2; any other
                // ChainedNode throws ClassCastException.
                extLst = (ExtensionList2) node;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            // xmlns attributes only declare prefixes and carry no property.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean handled = true;
            // Each attribute is matched first by its name as read and, failing that, by the name
            // resolvePrefixedName gives; both switches assign the same fields.
            switch (ATTR_NAMES.indexOf(reader.getName())) {
                // Converted to degrees: rot=5400000 gives 5400000 / 60000 = 90.0.
                case 8 -> rotation = XmlValues.parseInt(reader.getValue()) / 60000.0F;
                case 9 -> spcFirstLastPara = parseBoolean(reader.getValue());
                case 10 -> vertOverflow = (byte) OverflowTypes.VALUES.indexOf(reader.getValue());
                case 11 -> horzOverflow = OverflowMode.parseOverflow(reader.getValue());
                case 12 -> vertical = TextDirectionTypes.parseTextDirection(reader.getValue());
                // An unknown wrap name maps to 0, the absent value, so it is dropped on write.
                case 13 -> wrap = CellBorderStyle.borderStyles.containsName(reader.getValue()) ? CellBorderStyle.borderStyles.indexOf(reader.getValue()) : 0;
                // The inset and column spacing attributes go through divideEncodedField with
                // 12700, and writeContent uses the same factor in storeProductEncoded so values
                // keep their unit across a round trip.
                case 14 -> leftInset = Calculations.divideEncodedField(reader, 12700.0);
                case 15 -> topInset = Calculations.divideEncodedField(reader, 12700.0);
                case 16 -> rightInset = Calculations.divideEncodedField(reader, 12700.0);
                case 17 -> bottomInset = Calculations.divideEncodedField(reader, 12700.0);
                case 18 -> numCol = XmlValues.parseInt(reader.getValue());
                case 19 -> spcCol = Calculations.divideEncodedField(reader, 12700.0);
                case 20 -> rtlCol = parseBoolean(reader.getValue());
                case 21 -> fromWordArt = parseBoolean(reader.getValue());
                case 22 -> anchor = AlignValues.parse(reader.getValue());
                case 23 -> anchorCtr = parseBoolean(reader.getValue());
                case 24 -> forceAA = parseBoolean(reader.getValue());
                // upright alone is a plain boolean, parsed with XmlValues.parseBoolean rather than
                // the byte-valued parseBoolean.
                case 25 -> upright = XmlValues.parseBoolean(reader.getValue());
                case 26 -> compatLnSpc = parseBoolean(reader.getValue());
                default -> handled = false;
            }

            if (!handled) {
                switch (ATTR_NAMES.indexOf(this.resolvePrefixedName(reader))) {
                    case 8 -> rotation = XmlValues.parseInt(reader.getValue()) / 60000.0F;
                    case 9 -> spcFirstLastPara = parseBoolean(reader.getValue());
                    case 10 -> vertOverflow = (byte) OverflowTypes.VALUES.indexOf(reader.getValue());
                    case 11 -> horzOverflow = OverflowMode.parseOverflow(reader.getValue());
                    case 12 -> vertical = TextDirectionTypes.parseTextDirection(reader.getValue());
                    case 13 -> wrap = CellBorderStyle.borderStyles.containsName(reader.getValue()) ? CellBorderStyle.borderStyles.indexOf(reader.getValue()) : 0;
                    case 14 -> leftInset = Calculations.divideEncodedField(reader, 12700.0);
                    case 15 -> topInset = Calculations.divideEncodedField(reader, 12700.0);
                    case 16 -> rightInset = Calculations.divideEncodedField(reader, 12700.0);
                    case 17 -> bottomInset = Calculations.divideEncodedField(reader, 12700.0);
                    case 18 -> numCol = XmlValues.parseInt(reader.getValue());
                    case 19 -> spcCol = Calculations.divideEncodedField(reader, 12700.0);
                    case 20 -> rtlCol = parseBoolean(reader.getValue());
                    case 21 -> fromWordArt = parseBoolean(reader.getValue());
                    case 22 -> anchor = AlignValues.parse(reader.getValue());
                    case 23 -> anchorCtr = parseBoolean(reader.getValue());
                    case 24 -> forceAA = parseBoolean(reader.getValue());
                    case 25 -> upright = XmlValues.parseBoolean(reader.getValue());
                    case 26 -> compatLnSpc = parseBoolean(reader.getValue());
                }
            }
        }

        // Back on the element node after the attribute walk, so isEmptyElement and the child loop
        // see the element itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Read child nodes until the end tag (node type 15) of this element; node type 1 is a child element.
        children:
        while (true) {
            boolean skipped = false;

            // skipped stops read() from running right after skip(), which has already moved past
            // the unknown child; every parsed child resets it through continue children.
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue children;
                }

                // Child names are matched by local name only, so a prefix does not affect which
                // case is chosen.
                switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        prstTxWarp = new PresetGeometry(reader);
                        continue children;
                    // All three autofit kinds write the same field, so if several appear the last
                    // one read wins; this path does not check for an existing value as
                    // autofitFactory does.
                    case 1:
                        autofit = new StyleEntry("noAutofit", new IgnoredElement4(reader));
                        continue children;
                    case 2:
                        autofit = new StyleEntry("normAutofit", new NormAutofit(reader));
                        continue children;
                    case 3:
                        autofit = new StyleEntry("spAutoFit", new SkipParser(reader));
                        continue children;
                    case 4:
                        scene3d = new Scene3D(reader);
                        continue children;
                    // sp3d and flatTx likewise share textEffect3d.
                    case 5:
                        textEffect3d = new StyleEntry("sp3d", new Shape3DElement(reader));
                        continue children;
                    case 6:
                        textEffect3d = new StyleEntry("flatTx", new DepthOffset(reader));
                        continue children;
                    case 7:
                        extLst = new ExtensionList2(reader);
                        continue children;
                    default:
                        // Unrecognised children are skipped whole, including their descendants.
                        reader.skip();
                        skipped = true;
                }
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        // The start tag carries the DrawingML main namespace unless the writer already maps it to
        // the prefix a.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeStartElement(prefix, localName, null);
        }

        if (!ValueConverter.isFloatNaN(rotation)) {
            // Converted back to 60000ths of a degree: 90.0 becomes 5400000.
            RuntimeCalculations.storeEncodedValue(rotation * 60000.0F, 14, writer, "rot");
        }

        if (spcFirstLastPara != -1) {
            writer.writeAttribute("spcFirstLastPara", spcFirstLastPara == 1 ? "1" : "0");
        }

        if (vertOverflow != -1) {
            // Enumerated fields hold table indices, turned back to names by subtracting each
            // table's baseIndex.
            writer.writeAttribute("vertOverflow", OverflowTypes.VALUES.names[vertOverflow - OverflowTypes.VALUES.baseIndex]);
        }

        if (horzOverflow != -1) {
            writer.writeAttribute("horzOverflow", OverflowMode.overflowNames.names[horzOverflow - OverflowMode.overflowNames.baseIndex]);
        }

        if (vertical != -1) {
            writer.writeAttribute("vert", TextDirectionTypes.TEXT_DIRECTIONS.names[vertical - TextDirectionTypes.TEXT_DIRECTIONS.baseIndex]);
        }

        if (wrap != 0) {
            writer.writeAttribute("wrap", CellBorderStyle.borderStyles.names[wrap - CellBorderStyle.borderStyles.baseIndex]);
        }

        if (!Double.isNaN(leftInset)) {
            RuntimeCalculations.storeProductEncoded(leftInset, 12700.0, 14, writer, "lIns");
        }

        if (!Double.isNaN(topInset)) {
            RuntimeCalculations.storeProductEncoded(topInset, 12700.0, 14, writer, "tIns");
        }

        if (!Double.isNaN(rightInset)) {
            RuntimeCalculations.storeProductEncoded(rightInset, 12700.0, 14, writer, "rIns");
        }

        if (!Double.isNaN(bottomInset)) {
            RuntimeCalculations.storeProductEncoded(bottomInset, 12700.0, 14, writer, "bIns");
        }

        if (numCol != 0) {
            writer.writeAttribute("numCol", XmlValues.formatInt(numCol));
        }

        if (!Double.isNaN(spcCol)) {
            RuntimeCalculations.storeProductEncoded(spcCol, 12700.0, 14, writer, "spcCol");
        }

        if (rtlCol != -1) {
            writer.writeAttribute("rtlCol", rtlCol == 1 ? "1" : "0");
        }

        if (fromWordArt != -1) {
            writer.writeAttribute("fromWordArt", fromWordArt == 1 ? "1" : "0");
        }

        if (anchor != -1) {
            writer.writeAttribute("anchor", AlignValues.VALUES.names[anchor - AlignValues.VALUES.baseIndex]);
        }

        if (anchorCtr != -1) {
            writer.writeAttribute("anchorCtr", anchorCtr == 1 ? "1" : "0");
        }

        if (forceAA != -1) {
            writer.writeAttribute("forceAA", forceAA == 1 ? "1" : "0");
        }

        if (upright) {
            writer.writeAttribute("upright", upright ? "1" : "0");
        }

        if (compatLnSpc != -1) {
            writer.writeAttribute("compatLnSpc", compatLnSpc == 1 ? "1" : "0");
        }

        // Children follow the schema order: preset warp, autofit, scene, 3-D text effect,
        // extension list.
        if (prstTxWarp != null) {
            prstTxWarp.writeContent("a", writer, "prstTxWarp");
        }

        if (autofit != null) {
            // noAutofit and spAutoFit are written as empty elements, so only normAutofit passes
            // its own content on.
            switch (ATTR_NAMES.indexOf(autofit.name)) {
                case 1 -> {
                    writer.writeStartElement("a", autofit.name, null);
                    writer.writeEndElement(false);
                }
                // A normAutofit entry is created with a NormAutofit value, so the cast holds for
                // entries made by readContent or autofitFactory.
                case 2 -> ((NormAutofit) autofit.value).writeContent("a", writer, autofit.name);
                case 3 -> {
                    writer.writeStartElement("a", autofit.name, null);
                    writer.writeEndElement(false);
                }
            }
        }

        if (scene3d != null) {
            scene3d.writeContent("a", writer, "scene3d");
        }

        if (textEffect3d != null) {
            // The stored element name decides which type textEffect3d.value is cast to.
            switch (ATTR_NAMES.indexOf(textEffect3d.name)) {
                case 5 -> ((Shape3DElement) textEffect3d.value).writeContent("a", writer, textEffect3d.name);
                case 6 -> ((DepthOffset) textEffect3d.value).writeContent("a", writer, textEffect3d.name);
            }
        }

        if (extLst != null) {
            extLst.writeContent("a", writer, "extLst");
        }

        writer.writeEndElement(false);
    }
}
