/*
 * Reads DrawingML-style shape effects from XML into effect objects. readEffectList reads the
 * list's name and type attributes, then reads each child element through readEffect. readEffect
 * picks an effect class by the element's index in SHAPE_ATTR_NAMES and fills it from attributes,
 * usually followed by a child color spec from FillReader2.readSpec. Unknown elements are reported
 * and give null, which the list skips. Numeric inputs are bounded by clampMagnitude and
 * clampScale, and alignment keywords are mapped by parseRectAlign.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.NameTable;

public final class ShapeEffectReader
extends XmlReaderBase {
    /**
     * One table serves element names, attribute names and alignment keywords, and every switch in
     * this class uses its positions, so entries must not move.
     */
    public static final NameTable SHAPE_ATTR_NAMES = new NameTable("name", "type", "blur", "fillOverlay", "glow", "innerShdw", "shadow", "outerShdw", "prstShdw", "reflection", "softEdge", "blipFill", "gradFill", "grpFill", "pattFill", "noFill", "solidFill", "blurRad", "dist", "dir", "sx", "sy", "kx", "ky", "algn", "rotWithShape", "prst", "stA", "stPos", "endA", "endPos", "fadeDir", "tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br", "none");
    public DocxContext reader;

    public ShapeEffectReader(DocxContext reader) {
        this.reader = reader;
    }

    public static ComparableValue readEffect(DocxContext reader) throws Exception {
        // reader2 wraps the same context, so reader2.reader and reader refer to one reader state.
        ShapeEffectReader reader2 = new ShapeEffectReader(reader);
        switch (SHAPE_ATTR_NAMES.indexOf(reader.currentReader.currentName())) {
            case 4: {
                CloneableEffect effect = new CloneableEffect();
                // rad is made non-negative and capped at 1.905E6; for example, -2000000 becomes
                // 1905000.
                effect.weight = ShapeEffectReader.clampMagnitude(reader2.reader.currentReader.readDoubleAttr("rad", 0.0), 1.905E6);
                // Attributes are read before consumeEnd and the color spec after it; the shadow,
                // preset shadow and inner shadow cases keep the same order.
                reader2.reader.currentReader.consumeEnd();
                // readSpec reads the glow's color into shadowFormat using the context's parse
                // state.
                effect.shadowFormat = FillReader2.readSpec(reader2.reader.currentReader, reader2.reader.parseState);
                return effect;
            }
            case 2: {
                CloneableFormat blur = new CloneableFormat();
                // rad is truncated to int before emuToFloat, so a fractional part is dropped; for
                // example, 12700.9 is converted as 12700.
                double radius = FontUtils.emuToFloat((int)reader2.reader.currentReader.readDoubleAttr("rad", 0.0));
                blur.settings.lineWidth = radius;
                // grow defaults to true when the attribute is absent.
                boolean grow = reader2.reader.currentReader.readBoolAttr("grow", true);
                blur.settings.rounded = grow;
                return blur;
            }
            case 3: {
                // fillOverlay produces a PropertySet4 that holds the blend mode in weight, along
                // with the fill.
                PropertySet4 blend = new PropertySet4();
                String value = reader2.reader.currentReader.readStringAttr("blend", "");
                // The blend string defaults to empty, and 3 is the default handed to
                // BLEND_MODES.parse.
                int blendMode = AlignmentEnum.BLEND_MODES.parse(value, 3);
                blend.properties.weight = blendMode;
                // Children are visited until fillOverlay ends, and when several fills appear, the
                // last one read is kept.
                while (reader2.reader.currentReader.isNextChild("fillOverlay", 0)) {
                    switch (SHAPE_ATTR_NAMES.indexOf(reader2.reader.currentReader.currentName())) {
                        // Indexes 11-16 are blipFill through solidFill, and all of them go to
                        // FillParser.readFillProperties with the whole context.
                        case 11: 
                        case 12: 
                        case 13: 
                        case 14: 
                        case 15: 
                        case 16: {
                            FillStyleBase fill = FillParser.readFillProperties(reader2.reader);
                            blend.properties.fill = fill;
                            break;
                        }
                        default: {
                            AttributeReader reader3 = reader2.reader.currentReader;
                            // Any other child is reported and then passed to reportUnsupported.
                            XmlReaderBase.reportUnexpectedTag(reader3);
                            reader3.reportUnsupported();
                        }
                    }
                }
                return blend;
            }
            case 5: {
                ShapeStyle3 innerShadow = new ShapeStyle3();
                // The loop runs through the element's attributes; any attribute without a case is
                // reported, and the loop continues.
                while (reader2.reader.currentReader.hasNextElement()) {
                    switch (SHAPE_ATTR_NAMES.indexOf(reader2.reader.currentReader.currentName())) {
                        case 17: {
                            // blurRad is capped at 1.27E6 and dist at 2.54E6, both after taking
                            // the absolute value; dir is wrapped in a CircularTime without
                            // clamping.
                            innerShadow.width = ShapeEffectReader.clampMagnitude(reader2.reader.currentReader.readDouble(), 1.27E6);
                            break;
                        }
                        case 18: {
                            innerShadow.height = ShapeEffectReader.clampMagnitude(reader2.reader.currentReader.readDouble(), 2.54E6);
                            break;
                        }
                        case 19: {
                            innerShadow.margin = new CircularTime(reader2.reader.currentReader.readDouble());
                            break;
                        }
                        default: {
                            XmlReaderBase.reportUnexpectedTag(reader2.reader.currentReader);
                        }
                    }
                }
                reader2.reader.currentReader.consumeEnd();
                innerShadow.border = FillReader2.readSpec(reader2.reader.currentReader, reader2.reader.parseState);
                return innerShadow;
            }
            case 8: {
                MeasuredBorder border = new MeasuredBorder();
                // Preset shadows accept prst, dist and dir; blurRad and other names are reported.
                while (reader2.reader.currentReader.hasNextElement()) {
                    switch (SHAPE_ATTR_NAMES.indexOf(reader2.reader.currentReader.currentName())) {
                        case 26: {
                            String preset = reader2.reader.currentReader.readValue();
                            // prst is mapped through SIZE_TYPES, with 0 as the parse default.
                            border.sizeType = AlignmentEnum.SIZE_TYPES.parse(preset, 0);
                            break;
                        }
                        case 18: {
                            // For preset shadows, dist uses the same 2.54E6 cap as the other
                            // shadows.
                            border.widthValue = ShapeEffectReader.clampMagnitude(reader2.reader.currentReader.readDouble(), 2.54E6);
                            break;
                        }
                        case 19: {
                            border.dimension = new CircularTime(reader2.reader.currentReader.readDouble());
                            break;
                        }
                        default: {
                            XmlReaderBase.reportUnexpectedTag(reader2.reader.currentReader);
                        }
                    }
                }
                reader2.reader.currentReader.consumeEnd();
                border.borderSpec = FillReader2.readSpec(reader2.reader.currentReader, reader2.reader.parseState);
                return border;
            }
            // shadow and outerShdw share one reader, and both produce a GraphicState.
            case 6: 
            case 7: {
                GraphicState graphic = new GraphicState();
                while (reader2.reader.currentReader.hasNextElement()) {
                    switch (SHAPE_ATTR_NAMES.indexOf(reader2.reader.currentReader.currentName())) {
                        case 17: {
                            // In this case blurRad feeds originX and dist feeds offset2, with the
                            // same caps as in the inner shadow.
                            graphic.originX = ShapeEffectReader.clampMagnitude(reader2.reader.currentReader.readDouble(), 1.27E6);
                            break;
                        }
                        case 18: {
                            graphic.offset2 = ShapeEffectReader.clampMagnitude(reader2.reader.currentReader.readDouble(), 2.54E6);
                            break;
                        }
                        case 19: {
                            graphic.offset = new CircularTime(reader2.reader.currentReader.readDouble());
                            break;
                        }
                        case 20: {
                            // The percentage is parsed with the shared parse state before
                            // clampScale; for example, 2.5 gives 0.0, while 1.5 stays 1.5.
                            double scaleX = ShapeEffectReader.clampScale(PercentUtils.parseNumber(reader2.reader.currentReader.readValue(), reader2.reader.parseState));
                            graphic.scaleX = scaleX;
                            break;
                        }
                        case 21: {
                            double scaleY = ShapeEffectReader.clampScale(PercentUtils.parseNumber(reader2.reader.currentReader.readValue(), reader2.reader.parseState));
                            graphic.scaleY = scaleY;
                            break;
                        }
                        case 22: {
                            // kx and ky go into CircularTime values for start and end.
                            graphic.start = new CircularTime(reader2.reader.currentReader.readDouble());
                            break;
                        }
                        case 23: {
                            graphic.end = new CircularTime(reader2.reader.currentReader.readDouble());
                            break;
                        }
                        case 24: {
                            // algn goes through parseRectAlign, so unknown keywords give 0.
                            int kind = ShapeEffectReader.parseRectAlign(reader2.reader.currentReader.readValue());
                            graphic.style = kind;
                            break;
                        }
                        case 25: {
                            // rotWithShape is read as an on/off flag into visible.
                            boolean visible = reader2.reader.currentReader.readOnOffFlag();
                            graphic.visible = visible;
                            break;
                        }
                        default: {
                            XmlReaderBase.reportUnexpectedTag(reader2.reader.currentReader);
                        }
                    }
                }
                reader2.reader.currentReader.consumeEnd();
                graphic.pattern = FillReader2.readSpec(reader2.reader.currentReader, reader2.reader.parseState);
                return graphic;
            }
            case 9: {
                // Reflection reads only attributes, and unlike the shadow effects, no color spec
                // follows consumeEnd.
                ShapeTransform shapeTransform = new ShapeTransform();
                while (reader2.reader.currentReader.hasNextElement()) {
                    switch (SHAPE_ATTR_NAMES.indexOf(reader2.reader.currentReader.currentName())) {
                        case 17: {
                            shapeTransform.offsetX = ShapeEffectReader.clampMagnitude(reader2.reader.currentReader.readDouble(), 1.27E6);
                            break;
                        }
                        case 18: {
                            // Here dist has the same 1.27E6 cap as blurRad, not the 2.54E6 cap
                            // used by the shadow effects.
                            shapeTransform.offsetY = ShapeEffectReader.clampMagnitude(reader2.reader.currentReader.readDouble(), 1.27E6);
                            break;
                        }
                        case 19: {
                            shapeTransform.startLength = new CircularTime(reader2.reader.currentReader.readDouble());
                            break;
                        }
                        case 20: {
                            // sx and sy use the same percentage parse and clampScale as in the
                            // shadow case.
                            double scaleX = ShapeEffectReader.clampScale(PercentUtils.parseNumber(reader2.reader.currentReader.readValue(), reader2.reader.parseState));
                            shapeTransform.scaleX = scaleX;
                            break;
                        }
                        case 21: {
                            double scaleY = ShapeEffectReader.clampScale(PercentUtils.parseNumber(reader2.reader.currentReader.readValue(), reader2.reader.parseState));
                            shapeTransform.scaleY = scaleY;
                            break;
                        }
                        case 22: {
                            shapeTransform.endLength = new CircularTime(reader2.reader.currentReader.readDouble());
                            break;
                        }
                        case 23: {
                            shapeTransform.indentLength = new CircularTime(reader2.reader.currentReader.readDouble());
                            break;
                        }
                        case 24: {
                            int alignKind = ShapeEffectReader.parseRectAlign(reader2.reader.currentReader.readValue());
                            shapeTransform.kind = alignKind;
                            break;
                        }
                        case 25: {
                            boolean enabled = reader2.reader.currentReader.readOnOffFlag();
                            shapeTransform.enabled = enabled;
                            break;
                        }
                        case 27: {
                            // The stA, stPos, endA and endPos values are parsed as numbers with no
                            // clamping.
                            double skewY = PercentUtils.parseNumber(reader2.reader.currentReader.readValue(), reader2.reader.parseState);
                            shapeTransform.shearY = skewY;
                            break;
                        }
                        case 28: {
                            double angle = PercentUtils.parseNumber(reader2.reader.currentReader.readValue(), reader2.reader.parseState);
                            shapeTransform.rotation = angle;
                            break;
                        }
                        case 29: {
                            double skewX = PercentUtils.parseNumber(reader2.reader.currentReader.readValue(), reader2.reader.parseState);
                            shapeTransform.shearX = skewX;
                            break;
                        }
                        case 30: {
                            double scale = PercentUtils.parseNumber(reader2.reader.currentReader.readValue(), reader2.reader.parseState);
                            shapeTransform.zoom = scale;
                            break;
                        }
                        case 31: {
                            // fadeDir is wrapped in a CircularTime, like dir.
                            shapeTransform.maxLength = new CircularTime(reader2.reader.currentReader.readDouble());
                            break;
                        }
                        default: {
                            XmlReaderBase.reportUnexpectedTag(reader2.reader.currentReader);
                        }
                    }
                }
                reader2.reader.currentReader.consumeEnd();
                return shapeTransform;
            }
            case 10: {
                DoubleProperty pathPoint = new DoubleProperty();
                // softEdge keeps rad as a raw double, with no clamping or unit conversion.
                pathPoint.value = reader2.reader.currentReader.readDoubleAttr("rad", 0.0);
                return pathPoint;
            }
        }
        // Elements with no effect case, including the fill names and attribute names in the table,
        // are reported, marked unsupported and yield null.
        AttributeReader reader3 = reader.currentReader;
        XmlReaderBase.reportUnexpectedTag(reader3);
        reader3.reportUnsupported();
        return null;
    }

    /**
     * Maps the keywords t, tr, l, ctr, r, bl, b, br and none to 1 through 9 in that order; "tl",
     * any other table entry and unknown strings give 0.
     */
    public static int parseRectAlign(String string) {
        int n;
        switch (SHAPE_ATTR_NAMES.indexOf(string)) {
            case 33: {
                n = 1;
                break;
            }
            case 34: {
                n = 2;
                break;
            }
            case 35: {
                n = 3;
                break;
            }
            case 36: {
                n = 4;
                break;
            }
            case 37: {
                n = 5;
                break;
            }
            case 38: {
                n = 6;
                break;
            }
            case 39: {
                n = 7;
                break;
            }
            case 40: {
                n = 8;
                break;
            }
            case 41: {
                n = 9;
                break;
            }
            default: {
                n = 0;
            }
        }
        return n;
    }

    /**
     * Builds an ItemNodeList from the current element: attributes first, then child effects in
     * document order.
     */
    public static ItemNodeList readEffectList(DocxContext reader, boolean parent, boolean using) throws Exception {
        ItemNodeList effectList = new ItemNodeList(parent, using);
        FontDescriptor2 reader2 = reader.currentReader;
        // The element name is captured before the attribute loop, so hasMoreChildren below is
        // bound to the list element itself.
        String elementName = reader2.currentName();
        while (reader2.hasNextElement()) {
            switch (SHAPE_ATTR_NAMES.indexOf(reader2.currentName())) {
                case 0: {
                    String string = reader2.readValue();
                    effectList.name = string;
                    break;
                }
                case 1: {
                    String string = reader2.readValue();
                    // type is mapped through LEVELS with 0 as the parse default, while name is
                    // stored as read.
                    effectList.level = AlignmentEnum.LEVELS.parse(string, 0);
                    break;
                }
                default: {
                    XmlReaderBase.reportUnexpectedTag(reader2);
                }
            }
        }
        while (reader2.hasMoreChildren(elementName)) {
            ComparableValue effect = ShapeEffectReader.readEffect(reader);
            // Null results from unknown children are dropped, so the list holds only parsed
            // effects.
            if (effect == null) continue;
            effectList.add(effect);
        }
        return effectList;
    }

    /**
     * Values above 2.0 are replaced with 0.0 rather than capped, while values at or below 2.0,
     * negatives included, pass through.
     */
    public static double clampScale(double n) {
        double n2 = n > 2.0 ? 0.0 : n;
        return n2;
    }

    /**
     * Takes the absolute value and then caps it at n2; for example, (-3.0, 2.0) gives 2.0 and
     * (1.5, 2.0) gives 1.5.
     */
    public static double clampMagnitude(double n, double n2) {
        if (n < 0.0) {
            n *= -1.0;
        }
        double n3 = n > n2 ? n2 : n;
        return n3;
    }
}
