/*
 * Reads and writes a 3-D shape element with three scaled length attributes, a material preset, and
 * optional bevelT, bevelB, extrusionClr, contourClr and extLst children. The reader constructor
 * applies setDefaults, builds four child factories in initHandlers, then reads. Lengths are read
 * through Calculations.divideEncodedField and written through
 * RuntimeCalculations.storeProductEncoded, both given the factor 12700.0. writeContent omits every
 * value still at its default, 0.0 or the warmMatte preset, and every null child.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import xml.namespace.writer.XmlReader;

public class Shape3DElement extends ElementBase {

    /**
     * Parsed once when the class loads; used both as the default material and as the value
     * writeContent leaves out.
     */
    public static final int warmMatteMaterial = MaterialPresetParser.parsePreset("warmMatte");

    /**
     * Indexes 0 to 4 are child names and 5 to 8 attribute names; both switches depend on this
     * order.
     */
    public static final AttributeNames NAMES = new AttributeNames(
            "bevelT", "bevelB", "extrusionClr", "contourClr", "extLst", "z", "extrusionH",
            "contourW", "prstMaterial");

    /**
     * Set from the z attribute by the divide helper with 12700.0; 0.0 means absent and is not
     * written.
     */
    public double depth;

    public double extrusionHeight;

    public double contourWidth;

    public int prstMaterial;

    public PresetShapeParser bevelTop;

    public PresetShapeParser bevelBottom;

    public ColorChoice4 extrusionColor;

    public ColorChoice4 contourColor;

    public ExtensionList2 extLst;

    /**
     * Factories that create a child on demand, each refusing a second instance; initHandlers
     * builds them, not setDefaults.
     */
    public PresetShapeParser.ShapeParserFactory bevelTopFactory;

    public PresetShapeParser.ShapeParserFactory bevelBottomFactory;

    public ColorChoice4.Base extrusionColorFactory;

    public ColorChoice4.Base contourColorFactory;

    /**
     * Defaults come first so missing attributes keep them, and the factories exist before any
     * content is read.
     */
    public Shape3DElement(XmlReader xmlReader) {
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String localName = xmlReader.currentName();
        boolean resolved;
        boolean resolved2;

        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.attributePrefix())) {
                continue;
            }

            resolved = false;
            // Cases appear out of numeric order; each sets resolved, so a match skips the fallback
            // lookup.
            switch (NAMES.indexOf(xmlReader.getAttributeQualifiedName())) {
                case 5: {
                    // The helper receives the reader itself, not its text, plus the factor 12700.0
                    // that the write side repeats.
                    depth = Calculations.divideEncodedField(xmlReader, 12700.0);
                    resolved = true;
                    break;
                }
                case 8: {
                    prstMaterial = MaterialPresetParser.parsePreset(xmlReader.readText());
                    resolved = true;
                    break;
                }
                case 6: {
                    extrusionHeight = Calculations.divideEncodedField(xmlReader, 12700.0);
                    resolved = true;
                    break;
                }
                case 7: {
                    contourWidth = Calculations.divideEncodedField(xmlReader, 12700.0);
                    resolved = true;
                }
            }

            if (!resolved) {
                // Fallback lookup with the resolved prefixed name; names that fail both lookups
                // are ignored.
                String qName = resolvePrefixedName(xmlReader);

                switch (NAMES.indexOf(qName)) {
                    case 5: {
                        depth = Calculations.divideEncodedField(xmlReader, 12700.0);
                        break;
                    }
                    case 8: {
                        prstMaterial = MaterialPresetParser.parsePreset(xmlReader.readText());
                        break;
                    }
                    case 6: {
                        extrusionHeight = Calculations.divideEncodedField(xmlReader, 12700.0);
                        break;
                    }
                    case 7: {
                        contourWidth = Calculations.divideEncodedField(xmlReader, 12700.0);
                    }
                }
            }
        }

        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node
        resolved = false;
        while ((resolved && !xmlReader.isAtEnd()) || xmlReader.hasNext()) {
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.currentName(), localName)) {
                break;
            }

            resolved = false;
            if (xmlReader.nodeType() != 1) {
                continue;
            }

            resolved2 = false;
            // A repeated child here replaces the earlier instance, whereas the factories in
            // initHandlers throw on a second one.
            switch (NAMES.indexOf(xmlReader.currentName())) {
                case 0: {
                    bevelTop = new PresetShapeParser(xmlReader);
                    resolved2 = true;
                    break;
                }
                case 1: {
                    bevelBottom = new PresetShapeParser(xmlReader);
                    resolved2 = true;
                    break;
                }
                case 2: {
                    extrusionColor = new ColorChoice4(xmlReader);
                    resolved2 = true;
                    break;
                }
                case 3: {
                    contourColor = new ColorChoice4(xmlReader);
                    resolved2 = true;
                    break;
                }
                case 4: {
                    extLst = new ExtensionList2(xmlReader);
                    resolved2 = true;
                }
            }

            if (!resolved2) {
                xmlReader.skip();
                resolved = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String name) {
        // Passes the namespace URI only when the writer does not already map it to prefix a;
        // otherwise null is passed.
        wr.writeStart(prefix, name,
                "a".equals(wr.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null
                        : "http://schemas.openxmlformats.org/drawingml/2006/main");

        // Zero is the setDefaults value, so zero lengths are left out; the same 12700.0 factor as
        // the read side keeps values consistent across a round trip.
        if (depth != 0.0d) {
            RuntimeCalculations.storeProductEncoded(depth, 12700.0, 14, wr, "z");
        }

        if (extrusionHeight != 0.0d) {
            RuntimeCalculations.storeProductEncoded(extrusionHeight, 12700.0, 14, wr, "extrusionH");
        }

        if (contourWidth != 0.0d) {
            RuntimeCalculations.storeProductEncoded(contourWidth, 12700.0, 14, wr, "contourW");
        }

        // Written only when it differs from warmMatte, converted to a name by offsetting with
        // presets.baseIndex.
        if (prstMaterial != warmMatteMaterial) {
            wr.writeAttribute(
                    "prstMaterial",
                    MaterialPresetParser.presets.names[prstMaterial - MaterialPresetParser.presets.baseIndex]);
        }

        // Children are written in NAMES order: bevelT, bevelB, extrusionClr, contourClr, extLst.
        if (bevelTop != null) {
            bevelTop.writeContent("a", wr, "bevelT");
        }

        if (bevelBottom != null) {
            bevelBottom.writeContent("a", wr, "bevelB");
        }

        if (extrusionColor != null) {
            extrusionColor.writeContent("a", wr, "extrusionClr");
        }

        if (contourColor != null) {
            contourColor.writeContent("a", wr, "contourClr");
        }

        if (extLst != null) {
            extLst.writeContent("a", wr, "extLst");
        }

        wr.writeEndElement(false);
    }

    public Shape3DElement() {
        initialize();
    }

    /**
     * These are exactly the values writeContent omits, so an element left at its defaults writes
     * no attributes.
     */
    @Override
    public void setDefaults() {
        depth = 0.0d;
        extrusionHeight = 0.0d;
        contourWidth = 0.0d;
        prstMaterial = warmMatteMaterial;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // create stores the new parser in bevelTop and returns it; a second call throws because
        // the field is then non-null.
        bevelTopFactory = new PresetShapeParser.ShapeParserFactory() {

            @Override
            public PresetShapeParser create() {
                if (bevelTop != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <bevelT> element can be added.");
                }
                return bevelTop = new PresetShapeParser();
            }

            @Override
            public String getText() {
                // Returns a fixed label string for this factory.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelTInternal()";
            }
        };

        // Same one-instance rule as the top bevel, guarding bevelBottom.
        bevelBottomFactory = new PresetShapeParser.ShapeParserFactory() {

            @Override
            public PresetShapeParser create() {
                if (bevelBottom != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <bevelB> element can be added.");
                }
                return bevelBottom = new PresetShapeParser();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelBInternal()";
            }
        };

        // The color factories apply the same one-instance rule to extrusionColor and contourColor.
        extrusionColorFactory = new ColorChoice4.Base() {

            @Override
            public ColorChoice4 createColor() {
                if (extrusionColor != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <extrusionClr> element can be added.");
                }
                return extrusionColor = new ColorChoice4();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddExtrusionClrInternal()";
            }
        };

        contourColorFactory = new ColorChoice4.Base() {

            @Override
            public ColorChoice4 createColor() {
                if (contourColor != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <contourClr> element can be added.");
                }
                return contourColor = new ColorChoice4();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddContourClrInternal()";
            }
        };
    }

    /**
     * Abstract creator that hands out a Shape3DElement; subclasses supply create.
     */
    public abstract static class Shape3DFactory extends MemberInfoBase {

        public abstract Shape3DElement create();
    }

    /**
     * Abstract callback that receives a Shape3DElement through apply.
     */
    public abstract static class Shape3DApplier extends MemberInfoBase {

        public abstract void apply(Shape3DElement shape3D);

        /** The form of {@link #apply} that some callers use. */
        public final void set(Shape3DElement value) { apply(value); }
    }
}
