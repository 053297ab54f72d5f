package app.codec2;

import app.layout.AlignmentEnum2;
import app.layout.AttributeSet4;
import app.layout.AttributeWriter2;
import app.layout.ColorConverter;
import app.layout.DiagramWriter;
import app.layout.EnumTables;
import app.layout.FixedPoint;
import app.layout.FormatUtil;
import app.layout.LineAttributes;
import app.layout.PictureProperties;
import app.layout.ShapeAttributes;
import app.layout.ShapeNode;
import app.layout.ShapeTypeRegistry;
import app.layout.ShapeXmlWriter;
import app.layout.SignatureLineProps;
import app.layout.StyleBuilder;
import app.layout.StyleValues;
import app.layout.TextShadow;
import app.layout.TextSource;
import app.layout.ThreeDWriter;
import app.layout.VmlShapeWriter;
import app.layout.VmlStrokeWriter;
import app.layout.VmlTextPath;
import app.layout.XmlAttributeWriter;

public abstract class ArrayUtil {
    /**
     * Writes one shape as a VML element, including its type definition, attributes and child
     * elements, built from the shape's property set. When background is true, the element is
     * v:background, and style, stroke attributes and shape attributes are left out.
     */
    public static void writeShape(ShapeNode shape, boolean background, XmlAttributeWriter writer, TextSource src)
            throws Exception {
        // VML element name and, for preset shapes, the reference to their shape type
        boolean hasTypeReference = false;
        String typeReference = null;
        String type = "v:shape";
        switch (shape.getType()) {
        // Type -2 refers to the definition of shape type 75, not to a type of its own.
        case -2:
            type = "v:shape";
            hasTypeReference = true;
            typeReference = StringFormatter.format("#_x0000_t{0}", new Object[] {
                Integer.valueOf(75)
            });
            break;

        case -1:
            type = "v:group";
            break;

        case 2:
            type = "v:roundrect";
            break;

        case 3:
            type = "v:oval";
            break;

        case 1:
            type = "v:rect";
            break;

        case 0:
            type = "v:shape";
            break;

        // The default sits before case 20 in the source, but Java matches case labels regardless
        // of position. Type 20 still becomes v:line and gets no type reference.
        default:
            hasTypeReference = true;
            type = "v:shape";
            typeReference = StringFormatter.format("#_x0000_t{0}", new Object[] {
                Integer.valueOf(shape.getType())
            });
            break;

        case 20:
            type = "v:line";
            break;
        }
        // The element name is replaced, but hasTypeReference and typeReference are kept. A
        // background of a preset type still gets its type definition and "type" attribute.
        if (background)
            type = "v:background";
        ShapeAttributes fillAttrs = new ShapeAttributes(shape, writer, src);
        VmlStrokeWriter vmlStrokeWriter = new VmlStrokeWriter(writer, src);
        PictureProperties pictureProps = new PictureProperties(shape, writer, src);
        TextShadow textShadow = new TextShadow(writer);
        ThreeDWriter d3writer = new ThreeDWriter(writer);
        ShapeXmlWriter shapeXmlWriter = new ShapeXmlWriter(shape, writer);
        VmlTextPath textPath = new VmlTextPath(writer);
        VmlShapeWriter vmlShapeWriter = new VmlShapeWriter(writer);
        DiagramWriter diagramWriter = new DiagramWriter(src, writer);
        SignatureLineProps signatureLineProps = new SignatureLineProps(writer);
        // Collects properties with no dedicated writer, keyed by property id, for the attribute
        // and style output after the loop.
        IndexedDictionary<Object> shapeProperties = new IndexedDictionary<Object>(0);
        AttributeSet4 attributeSet = shape.attributes;
        // Counts callout properties that differ from their defaults; o:callout is written only
        // when this ends above zero.
        int calloutProps = 0;
        String diagramLayout = null;
        String diagramNodeKind = null;
        String calloutType = null;
        String calloutGap = null;
        String calloutAngle = null;
        String calloutDrop = null;
        String calloutDistance = null;
        String calloutLength = null;
        String calloutOn = null;
        String calloutAccentBar = null;
        String calloutTextBorder = null;
        String calloutMinusX = null;
        String calloutMinusY = null;
        String calloutDropAuto = null;
        String calloutLengthSpecified = null;
        // Properties are applied in attribute-set order. When two keys set the same field, the
        // later one wins. Every value is cast to the type its key expects, so a mismatched value
        // throws ClassCastException.
        for (int i = 0; i < attributeSet.getCount(); i++) {
            int key = attributeSet.keyAt(i);
            Object value = attributeSet.valueAt(i);
            // property ids come in groups of 64, one group per property set
            switch (key & 0xffffffc0) {
            case 64:
                vmlShapeWriter.setAttribute(key, value);
                break;

            case 192:
                // The level counts every key in this group, including keys the switch below
                // ignores.
                textPath.level++;
                switch (key) {
                default:
                    break;

                case 240:
                    textPath.textReverse = FormatUtil.formatBool(value);
                    break;

                case 241:
                    textPath.data = FormatUtil.formatBool(value);
                    break;

                case 242:
                    textPath.rotateLetters = FormatUtil.formatBool(value);
                    break;

                case 243:
                    textPath.textKern = FormatUtil.formatBool(value);
                    break;

                case 244:
                    if ((Boolean) value) {
                        textPath.spacingMode = "tightening";
                    }
                    break;

                case 245:
                    textPath.fitShape = FormatUtil.formatBool(value);
                    break;

                case 246:
                    textPath.trim = FormatUtil.formatBool(value);
                    break;

                case 247:
                    textPath.fitPath = FormatUtil.formatBool(value);
                    break;

                case 248:
                    textPath.sameLetterHeights = FormatUtil.formatBool(value);
                    break;

                case 249:
                    textPath.xScale = FormatUtil.formatBool(value);
                    break;

                case 194:
                    int justification = ((Integer) value).intValue();
                    textPath.textAlign = EnumTables.justifications.lookup(justification, "");
                    break;

                case 195:
                    textPath.fontSize = FormatUtil.formatInteger((Integer) value) + "pt";
                    break;

                case 196:
                    textPath.letterSpacing = FormatUtil.formatInteger((Integer) value);
                    break;

                case 197:
                    textPath.fontFamily = (String) value;
                    break;

                case 250:
                    if ((Boolean) value) {
                        textPath.fontWeight = "bold";
                    }
                    break;

                case 251:
                    if ((Boolean) value) {
                        textPath.fontStyle = "italic";
                    }
                    break;

                case 252:
                    if ((Boolean) value) {
                        textPath.textDecoration = "underline";
                    }
                    break;

                case 253:
                    if ((Boolean) value) {
                        textPath.textShadow = "auto";
                    }
                    break;

                case 254:
                    if ((Boolean) value) {
                        textPath.fontVariant = "small-caps";
                    }
                    break;

                // Keys 252 and 255 both set textDecoration, so whichever comes later in the set
                // decides between underline and line-through.
                case 255:
                    if ((Boolean) value) {
                        textPath.textDecoration = "line-through";
                    }
                    break;

                case 192:
                    // CRLF pairs are collapsed to LF; lone CR characters are left as they are.
                    textPath.string = ((String) value).replace("\r\n", "\n");
                    break;
                }
                break;

            case 256:
                pictureProps.applyProperty(key, value);
                break;

            case 320:
                shapeXmlWriter.setProperty(key, value);
                break;

            case 384:
                fillAttrs.applyProperty(key, value);
                break;

            case 448:
                // Key 507 lies in the stroke group but is routed to the geometry writer.
                if (key == 507)
                    shapeXmlWriter.setProperty(key, value);
                else
                    vmlStrokeWriter.handleProperty(key, value);
                break;

            case 512:
                // Non-boolean values always count; boolean values count only when true.
                if (!(value instanceof Boolean) || (Boolean) value)
                    textShadow.count++;
                switch (key) {
                default:
                    break;

                case 574:
                    textShadow.on = FormatUtil.formatBoolean(value, false);
                    break;

                case 512:
                    textShadow.type = EnumTables.shadingTypes.lookup(((Integer) value).intValue(), "");
                    break;

                case 513:
                    textShadow.color = ColorConverter.toColorString((ColorRef) value);
                    break;

                case 514:
                    textShadow.color2 = ColorConverter.toColorString((ColorRef) value);
                    break;

                case 516:
                    textShadow.opacity = FormatUtil.formatInteger(value);
                    break;

                case 517:
                    textShadow.offsetX = FormatUtil.formatEmu((Integer) value);
                    break;

                case 518:
                    textShadow.offsetY = FormatUtil.formatEmu((Integer) value);
                    break;

                case 519:
                    textShadow.offset2X = FormatUtil.formatEmu((Integer) value);
                    break;

                case 520:
                    textShadow.offset2Y = FormatUtil.formatEmu((Integer) value);
                    break;

                case 521:
                    textShadow.matrixA = FormatUtil.formatInteger(value);
                    break;

                case 522:
                    textShadow.matrixB = FormatUtil.formatInteger(value);
                    break;

                case 523:
                    textShadow.matrixC = FormatUtil.formatInteger(value);
                    break;

                case 524:
                    textShadow.matrixD = FormatUtil.formatInteger(value);
                    break;

                case 525:
                    // The value is fixed point with 24 fraction bits (16777216 = 2^24). For
                    // example, 8388608 gives 0.5 and -16777216 gives -1.
                    textShadow.matrixE = NumberFormatter2.formatScientific(((Integer) value).doubleValue() / 16777216D);
                    break;

                case 526:
                    textShadow.matrixF = NumberFormatter2.formatScientific(((Integer) value).doubleValue() / 16777216D);
                    break;

                case 529:
                    textShadow.originY = FormatUtil.formatInteger(value);
                    break;

                case 528:
                    textShadow.originX = FormatUtil.formatInteger(value);
                    break;

                case 575:
                    textShadow.obscured = FormatUtil.formatBoolean(value, false);
                    break;
                }
                break;

            // The two groups 640–703 and 704–767 feed the same 3-D writer and share one counter.
            case 704:
            case 640:
                // these flags count when switched off, all others when switched on
                if (!(value instanceof Boolean) || (key != 703 && key != 763 && key != 765 && key != 766
                        ? (Boolean) value
                        : !(Boolean) value)) {
                    d3writer.count++;
                }
                switch (key) {
                default:
                    break;

                case 700:
                    d3writer.enabled = FormatUtil.formatBoolean(value, false);
                    break;

                case 701:
                    d3writer.metallic = FormatUtil.formatBoolean(value, false);
                    break;

                case 703:
                    d3writer.lightFace = FormatUtil.formatBoolean(value, true);
                    break;

                case 704:
                    d3writer.yRotationAngle = FormatUtil.formatInteger(value);
                    break;

                case 705:
                    d3writer.xRotationAngle = FormatUtil.formatInteger(value);
                    break;

                case 706:
                    d3writer.rotationAxisX = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 707:
                    d3writer.rotationAxisY = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 708:
                    d3writer.rotationAxisZ = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 709:
                    d3writer.rotationAngle = FormatUtil.formatInteger(value);
                    break;

                case 710:
                    d3writer.rotationCenterX = FormatUtil.formatInteger(value);
                    break;

                case 711:
                    d3writer.rotationCenterY = FormatUtil.formatInteger(value);
                    break;

                case 712:
                    d3writer.rotationCenterZ = FormatUtil.formatFixed((Integer) value);
                    break;

                case 713:
                    d3writer.renderMode = EnumTables.textWrapModes.lookup(((Integer) value).intValue(), "");
                    break;

                case 716:
                    d3writer.viewpointY = FormatUtil.formatFixed((Integer) value);
                    break;

                case 714:
                    d3writer.tolerance = FormatUtil.formatInteger(value);
                    break;

                case 715:
                    d3writer.viewpointX = FormatUtil.formatFixed((Integer) value);
                    break;

                case 717:
                    d3writer.viewpointZ = FormatUtil.formatFixed((Integer) value);
                    break;

                case 718:
                    d3writer.originX = FormatUtil.formatInteger(value);
                    break;

                case 719:
                    d3writer.originY = FormatUtil.formatInteger(value);
                    break;

                case 720:
                    d3writer.skewAngle = FormatUtil.formatInteger(value);
                    break;

                case 721:
                    d3writer.skewAmount = FormatUtil.formatPercent((Integer) value);
                    break;

                case 722:
                    d3writer.ambientIntensity = FormatUtil.formatInteger(value);
                    break;

                case 723:
                    d3writer.keyX = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 724:
                    d3writer.keyY = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 725:
                    d3writer.keyZ = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 726:
                    d3writer.keyIntensity = FormatUtil.formatInteger(value);
                    break;

                case 727:
                    d3writer.fillX = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 728:
                    d3writer.fillY = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 729:
                    d3writer.fillZ = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 730:
                    d3writer.fillIntensity = FormatUtil.formatInteger(value);
                    break;

                case 763:
                    d3writer.constrainRotation = FormatUtil.formatBoolean(value, true);
                    break;

                case 764:
                    d3writer.autoRotationCenter = FormatUtil.formatBoolean(value, false);
                    break;

                case 765:
                    if (!(Boolean) value) {
                        // Key 765 yields "perspective" only when false; true leaves the projection
                        // unset.
                        d3writer.projection = "perspective";
                    }
                    break;

                case 766:
                    d3writer.keyHarsh = FormatUtil.formatBoolean(value, true);
                    break;

                case 767:
                    d3writer.fillHarsh = FormatUtil.formatBoolean(value, false);
                    break;

                case 640:
                    d3writer.specularAmount = FormatUtil.formatInteger(value);
                    break;

                case 641:
                    d3writer.diffuseAmount = FormatUtil.formatInteger(value);
                    break;

                case 642:
                    d3writer.shininess = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 643:
                    d3writer.edgeThickness = FormatUtil.formatEmu((Integer) value);
                    break;

                case 644:
                    d3writer.extrudeForward = FormatUtil.formatEmu((Integer) value);
                    break;

                case 645:
                    d3writer.extrudeBackward = FormatUtil.formatEmu((Integer) value);
                    break;

                case 646:
                    d3writer.extrudePlane = EnumTables.extrusionPlanes.lookup((Integer) value, "");
                    break;

                case 647:
                    d3writer.extrusionColor = ColorConverter.toColorString((ColorRef) value);
                    break;
                }
                break;

            case 832:
                // these flags count when switched off, all others when switched on
                if (!(value instanceof Boolean)
                        || (key != 889 && key != 891 ? (Boolean) value : !(Boolean) value)) {
                    calloutProps++;
                }
                switch (key) {
                case 889:
                    calloutOn = FormatUtil.formatBoolean(value, true);
                    break;

                case 890:
                    calloutAccentBar = FormatUtil.formatBoolean(value, false);
                    break;

                case 891:
                    calloutTextBorder = FormatUtil.formatBoolean(value, true);
                    break;

                case 892:
                    calloutMinusX = FormatUtil.formatBoolean(value, false);
                    break;

                case 893:
                    calloutMinusY = FormatUtil.formatBoolean(value, false);
                    break;

                case 894:
                    calloutDropAuto = FormatUtil.formatBoolean(value, false);
                    break;

                case 895:
                    calloutLengthSpecified = FormatUtil.formatBoolean(value, false);
                    break;

                case 832:
                    int calloutKind = ((Integer) value).intValue();
                    calloutType = EnumTables.angles.lookup(calloutKind, "");
                    break;

                case 833:
                    calloutGap = FormatUtil.formatEmu((Integer) value);
                    break;

                case 834:
                    int angleKind = ((Integer) value).intValue();
                    calloutAngle = EnumTables.dashStyles.lookup(angleKind, "");
                    break;

                case 835:
                    int dropKind = ((Integer) value).intValue();
                    calloutDrop = EnumTables.verticalAnchors.lookup(dropKind, "");
                    break;

                case 836:
                    calloutDistance = FormatUtil.formatEmu((Integer) value);
                    break;

                case 837:
                    calloutLength = FormatUtil.formatFixed((Integer) value);
                    break;
                }
                break;

            case 1280:
                diagramWriter.setOption(key, value);
                break;

            // Keys outside the groups above, and in groups with no case of their own, are handled
            // one by one here. Unlisted keys are stored unchanged in shapeProperties.
            default:
                switch (key) {
                case 190:
                    if ((Boolean) value) {
                        // 190 is stored as "t" only when true. It later becomes
                        // mso-fit-shape-to-text, so false leaves that style value out.
                        shapeProperties.set(key, "t");
                    }
                    break;

                case 133:
                    int wrapStyle = ((Integer) value).intValue();
                    shapeProperties.put(key, EnumTables.wrapStyles.lookup(wrapStyle, ""), false);
                    break;

                case 135:
                    int textAnchor = ((Integer) value).intValue();
                    shapeProperties.put(key, EnumTables.textAnchors.lookup(textAnchor, ""), false);
                    break;

                case 916:
                    int hrAlign = ((Integer) value).intValue();
                    // Zero is not stored, so no o:hralign attribute results from it.
                    if (hrAlign != 0)
                        shapeProperties.set(key, EnumTables.hrAlignment(hrAlign));
                    break;

                case 4096:
                    shapeProperties.set(key, EnumTables.flipName((Integer) value));
                    break;

                case 1921:
                case 1922:
                case 1923:
                case 1924:
                case 1925:
                case 1926:
                case 1927:
                case 1928:
                case 1980:
                case 1981:
                case 1982:
                case 1983:
                    signatureLineProps.setProperty(key, value);
                    break;

                case 4125:
                case 4126:
                    shapeProperties.set(key, value);
                    break;

                case 777:
                    diagramLayout = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 778:
                    diagramNodeKind = NumberFormatter2.toPlainString((Integer) value);
                    break;

                case 4127:
                    shapeProperties.set(key, value);
                    break;

                case 4128:
                    shapeProperties.set(key, value);
                    break;

                case 1988:
                    int widthRelative = ((Integer) value).intValue();
                    shapeProperties.set(key, AlignmentEnum2.relativeSizes.lookup(widthRelative, ""));
                    break;

                case 1989:
                    shapeProperties.set(key, AlignmentEnum2.heightRelativeName((Integer) value));
                    break;

                case 1984:
                case 1985:
                case 1986:
                case 1987:
                    shapeProperties.put(key, NumberFormatter2.toDecimalString((Integer) value), false);
                    break;

                case 911:
                    int horizontalPos = ((Integer) value).intValue();
                    // A value of 0 for 911 or 913, or 2 for 912 or 914, is not stored. The
                    // matching mso-position style value is then omitted.
                    if (horizontalPos != 0)
                        shapeProperties.set(key, AlignmentEnum2.horizontalPosition(horizontalPos));
                    break;

                case 912:
                    int horizontalRel = ((Integer) value).intValue();
                    if (horizontalRel != 2)
                        shapeProperties.set(key, AlignmentEnum2.horizontalRelativeTo(horizontalRel));
                    break;

                case 913:
                    int verticalPos = ((Integer) value).intValue();
                    if (verticalPos != 0)
                        shapeProperties.set(key, AlignmentEnum2.verticalPosition(verticalPos));
                    break;

                case 914:
                    int verticalRel = ((Integer) value).intValue();
                    if (verticalRel != 2)
                        shapeProperties.set(key, AlignmentEnum2.verticalRelativeTo(verticalRel));
                    break;

                case 900:
                case 901:
                case 902:
                case 903:
                    // Wrap distances arrive in EMUs and are stored in points (12700 EMU per
                    // point). For example, 25400 becomes 2.0.
                    shapeProperties.put(key, ((Integer) value).doubleValue() / 12700D, false);
                    break;

                case 4102:
                case 4103:
                case 4104:
                    pictureProps.applyProperty(key, value);
                    break;

                case 4120:
                    shapeProperties.set(key, value);
                    break;

                case 828:
                    vmlShapeWriter.setAttribute(key, value);
                    break;

                case 771:
                    int connectorType = ((Integer) value).intValue();
                    shapeProperties.put(key, EnumTables.connectorTypes.lookup(connectorType, ""), false);
                    break;

                case 772:
                case 773:
                case 774:
                    int bwMode = ((Integer) value).intValue();
                    shapeProperties.put(key, EnumTables.blackWhiteModes.lookup(bwMode, ""), false);
                    break;

                case 4110:
                    fillAttrs.applyProperty(key, value);
                    break;

                case 4111:
                    vmlStrokeWriter.handleProperty(key, value);
                    break;

                case 4105:
                case 4112:
                case 4113:
                case 4114:
                case 4115:
                case 4116:
                case 4117:
                case 4118:
                case 4119:
                case 4121:
                case 4122:
                case 4123:
                case 4124:
                default:
                    shapeProperties.set(key, value);
                    break;
                }
                break;
            }
        }

        // This is an early exit. When the source is not ready and flag 952 is true, only a
        // w:scriptAnchor is written and no shape element is started. The language comes from the
        // string in 922 when present, otherwise it is derived from 920.
        if (!src.isReady() && shapeProperties.get(952) != null && (Boolean) shapeProperties.get(952)) {
            String language = shapeProperties.get(922) != null ? castTo(shapeProperties.get(922), String.class) : EnumTables.toScriptLanguage(shapeProperties.get(920));
            writer.startElement("w:scriptAnchor");
            writer.writeElement("w:language", language);
            writer.writeElement("w:args", castTo(shapeProperties.get(919), String.class));
            writer.writeElement("w:scriptText", castTo(shapeProperties.get(910), String.class));
            return;
        }
        // Each shape type definition is written at most once per source; src.getValues() records
        // the references already emitted. It must run before startElement(type) so the definition
        // lands ahead of the shape rather than inside it.
        if (hasTypeReference && !src.getValues().contains(typeReference)) {
            src.getValues().add(typeReference);
            String shapeTypeXml = ShapeTypeRegistry.getShapeTypeName(shape.getType());
            if (Calculations.hasText(shapeTypeXml)) {
                writer.writeString("\r\n");
                writer.writeString(shapeTypeXml);
                writer.writeString("\r\n");
            }
        }
        // With embedded image bytes, the description comes from the decoded bytes. The source URL
        // is transformed only when it is non-empty and differs from that description. Without
        // bytes, a non-empty URL is transformed into the description instead.
        if (pictureProps.imageBytes != null) {
            pictureProps.setDescription(src.decodeBytes(pictureProps.getImageBytes()));
            if (Calculations.hasText(pictureProps.getSourceUrl())
                    && !StringFormatter.equalsNullSafe(pictureProps.getSourceUrl(),
                            pictureProps.getDescription())) {
                pictureProps.setSourceUrl(src.transform(pictureProps.getSourceUrl()));
            }
        } else if (Calculations.hasText(pictureProps.getSourceUrl())) {
            pictureProps.setDescription(src.transform(pictureProps.getSourceUrl()));
        }
        if (fillAttrs.getBinaryData() != null) {
            fillAttrs.setBinaryReference(src.decodeBytes(fillAttrs.getBinaryData()));
        }
        if (vmlStrokeWriter.getBinaryData() != null) {
            vmlStrokeWriter.setStrokeColor(src.decodeBytes(vmlStrokeWriter.getBinaryData()));
        }
        AttributeWriter2 attributeWriter = new AttributeWriter2(writer);
        writer.startElement(type);
        String shapeName;
        // Type 100 takes its id from the name in 896 when one is set, with the generated name as
        // o:spid. It also defaults the stroke join to "miter" and fills any missing coordsize half
        // from the crop values. It writes no "type" attribute.
        if (shape.getType() == 100) {
            shapeName = (String) shapeProperties.get(896);
            if (Calculations.hasText(shapeName)) {
                attributeWriter.writeAttribute("id", shapeName);
                attributeWriter.writeAttribute("o:spid", StyleValues.escapeXmlName(shape));
            } else {
                attributeWriter.writeAttribute("id", StyleValues.escapeXmlName(shape));
            }
            if (vmlStrokeWriter.getJoinStyle() == null)
                vmlStrokeWriter.setJoinStyle("miter");
            if (shapeProperties.get(4127) == null) {
                shapeProperties.set(4127, shape.getCropLeft());
            }
            if (shapeProperties.get(4128) == null) {
                shapeProperties.set(4128, shape.getCropRight());
            }
        } else if (Calculations.hasText((String) shapeProperties.get(896))
                && !src.getSource().anonymousIds) {
            // Tables always use the generated id, even when a name is stored.
            if (shape.isTable()) {
                attributeWriter.writeAttribute("id", StyleValues.escapeXmlName(shape));
            } else {
                attributeWriter.writeAttribute("id", shapeProperties.get(896));
                attributeWriter.writeAttribute("o:spid", StyleValues.escapeXmlName(shape));
            }
            attributeWriter.writeAttribute("type", typeReference);
        } else {
            attributeWriter.writeAttribute("id", StyleValues.escapeXmlName(shape));
            attributeWriter.writeAttribute("type", typeReference);
        }
        if (Calculations.hasText(diagramWriter.getText())) {
            attributeWriter.writeAttribute("editas", diagramWriter.getText());
        }
        // If only one half of the coordsize pair (4127, 4128) is set, the other comes from the
        // crop. Otherwise writePairAttribute would see an incomplete pair.
        if (shapeProperties.get(4127) == null
                && shapeProperties.get(4128) != null) {
            shapeProperties.set(4127, shape.getCropLeft());
        } else if (shapeProperties.get(4127) != null
                && shapeProperties.get(4128) == null) {
            shapeProperties.set(4128, shape.getCropRight());
        }
        String altText = ShapeNode.buildDescription((String) shapeProperties.get(4157), (String) shapeProperties.get(897));
        // Top-level pictures get no href, target or title.
        if (!shape.isTopLevel() || !shape.isPicture()) {
            attributeWriter.writeAttribute("href", shapeProperties.get(898));
            attributeWriter.writeAttribute("target", shapeProperties.get(4120));
            attributeWriter.writeAttribute("title", shapeProperties.get(909));
        }
        if (Calculations.hasText(altText)) {
            attributeWriter.writeAttribute("alt", altText);
        }
        // A background element gets no style attribute at all.
        if (!background) {
            StyleBuilder styleBuilder = new StyleBuilder();
            // Locked shapes carry only width and height; position, rotation, wrapping and
            // anchoring are skipped.
            if (shape.isLocked()) {
                styleBuilder.putValue("width", FormatUtil.formatDouble(shape.getWidth(), shape.isRoot()));
                styleBuilder.putValue("height", FormatUtil.formatDouble(shape.getHeight(), shape.isRoot()));
            } else {
                if (!shape.isTopLevel())
                    styleBuilder.putValue("position", "absolute");
                String marginPrefix = "";
                // Root shapes are positioned with margin-left and margin-top, while child shapes
                // use left and top.
                if (shape.isRoot())
                    marginPrefix = "margin-";
                // Lines get no offset or size in the style; their bounds are written by
                // writeAnchorBounds further down.
                if (shape.getType() != 20) {
                    if (!shape.isTopLevel()) {
                        // Root shapes always write their offsets, even when zero; other shapes
                        // write only non-zero offsets.
                        if (shape.isRoot() || shape.getOffsetX() != 0.0D) {
                            styleBuilder.putValue(marginPrefix + "left", FormatUtil.formatDouble(shape.getOffsetX(), shape.isRoot()));
                        }
                        if (shape.isRoot() || shape.getOffsetY() != 0.0D) {
                            styleBuilder.putValue(marginPrefix + "top", FormatUtil.formatDouble(shape.getOffsetY(), shape.isRoot()));
                        }
                    }
                    styleBuilder.putValue("width", FormatUtil.formatDouble(shape.getWidth(), shape.isRoot()));
                    styleBuilder.putValue("height", FormatUtil.formatDouble(shape.getHeight(), shape.isRoot()));
                }
                Object rotation = shapeProperties.get(4);
                if (rotation != null && ((Integer) rotation).intValue() != 0)
                    styleBuilder.putValue("rotation", FormatUtil.formatRotation(((Integer) rotation).intValue()));
                if (Calculations.hasText((String) shapeProperties.get(4096)))
                    styleBuilder.putValue("flip", (String) shapeProperties.get(4096));
                // z-index is written only for root shapes that are not top level.
                if (shape.isRoot() && !shape.isTopLevel())
                    styleBuilder.putInt("z-index", src.getSource().getZIndex(shape));
                if (shapeProperties.get(958) != null) {
                    styleBuilder.putValue("visibility", (Boolean) shapeProperties.get(958) ? "hidden" : "visible");
                }
                if (shapeProperties.get(953) != null)
                    styleBuilder.putValue("mso-wrap-edited", (Boolean) shapeProperties.get(953) ? "" : "f");
                styleBuilder.putValue("mso-wrap-distance-left", FormatUtil.formatOptionalDouble(shapeProperties.get(900), shape.isRoot()));
                styleBuilder.putValue("mso-wrap-distance-top", FormatUtil.formatOptionalDouble(shapeProperties.get(901), shape.isRoot()));
                styleBuilder.putValue("mso-wrap-distance-right", FormatUtil.formatOptionalDouble(shapeProperties.get(902), shape.isRoot()));
                styleBuilder.putValue("mso-wrap-distance-bottom", FormatUtil.formatOptionalDouble(shapeProperties.get(903), shape.isRoot()));
                styleBuilder.putValue("mso-position-horizontal", (String) shapeProperties.get(911));
                styleBuilder.putValue("mso-position-horizontal-relative", (String) shapeProperties.get(912));
                styleBuilder.putValue("mso-position-vertical", (String) shapeProperties.get(913));
                styleBuilder.putValue("mso-position-vertical-relative", (String) shapeProperties.get(914));
                // Percentage size and position values are written only when the source is ready.
                if (src.isReady()) {
                    styleBuilder.putValue("mso-left-percent", (String) shapeProperties.get(1986));
                    styleBuilder.putValue("mso-top-percent", (String) shapeProperties.get(1987));
                    styleBuilder.putValue("mso-width-percent", (String) shapeProperties.get(1984));
                    styleBuilder.putValue("mso-height-percent", (String) shapeProperties.get(1985));
                    styleBuilder.putValue("mso-width-relative", (String) shapeProperties.get(1988));
                    styleBuilder.putValue("mso-height-relative", (String) shapeProperties.get(1989));
                }
                styleBuilder.putValue("mso-wrap-style", (String) shapeProperties.get(133));
                styleBuilder.putValue("v-text-anchor", (String) shapeProperties.get(135));
            }
            writer.writeNonEmpty("style", styleBuilder.toPropertyString());
        }
        // The equation XML is stored as bytes and decoded as UTF-8 here.
        if (shapeProperties.get(780) != null)
            writer.writeNonEmpty("equationxml",
                    TextCodec.getUtf8().decodeOrNull((byte[]) shapeProperties.get(780)));
        writer.writeAttribute("w:themeColor", shapeProperties.get(4147));
        writer.writeAttribute("w:themeShade", shapeProperties.get(4148));
        writer.writeAttribute("w:themeTint", shapeProperties.get(4149));
        writer.writeAttribute("o:bwmode", shapeProperties.get(772));
        writer.writeAttribute("o:bwpure", shapeProperties.get(773));
        writer.writeAttribute("o:bwnormal", shapeProperties.get(774));
        if (!background) {
            attributeWriter.writeAttribute("o:oleicon", shapeProperties.get(826));
        }
        if (shape.isTopLevel() && shape.isFilled())
            writer.writeAttributeValue("o:ole", "");
        // Border colours are written only for top-level shapes. Keys 4106–4109 are top, left,
        // bottom and right, the same order used for the w10 border elements below.
        if (shape.isTopLevel()) {
            writer.writeNonEmpty("o:bordertopcolor",
                    FormatUtil.describe((LineAttributes) shapeProperties.get(4106)));
            writer.writeNonEmpty("o:borderleftcolor",
                    FormatUtil.describe((LineAttributes) shapeProperties.get(4107)));
            writer.writeNonEmpty("o:borderbottomcolor",
                    FormatUtil.describe((LineAttributes) shapeProperties.get(4108)));
            writer.writeNonEmpty("o:borderrightcolor",
                    FormatUtil.describe((LineAttributes) shapeProperties.get(4109)));
        }
        if (shape.getType() == 20)
            writeAnchorBounds(shape, attributeWriter);
        // Only round rectangles (type 2) get an arcsize.
        if (shape.getType() == 2) {
            attributeWriter.writeAttribute("arcsize",
                    FormatUtil.formatInt(getScaledValue(shape)));
        }
        writePairAttribute(writer, shapeProperties, 4125, 4126, "coordorigin");
        writePairAttribute(writer, shapeProperties, 4127, 4128, "coordsize");
        attributeWriter.writeFlagIfDiffers("o:allowincell", shapeProperties.get(944), Boolean.TRUE);
        attributeWriter.writeFlagIfDiffers("o:allowoverlap", shapeProperties.get(950), Boolean.TRUE);
        if (shape.getType() == 100)
            attributeWriter.writeAttribute("o:spt", "100");
        if (diagramLayout != null)
            writer.writeNonEmpty("o:dgmlayout", diagramLayout);
        if (diagramNodeKind != null)
            writer.writeNonEmpty("o:dgmnodekind", diagramNodeKind);
        attributeWriter.writeAttribute("o:connectortype", shapeProperties.get(771));
        shapeXmlWriter.writeAdjustments();
        shapeXmlWriter.writeGeometry();
        attributeWriter.writeAttribute("o:preferrelative", shapeProperties.get(827));
        attributeWriter.writeAttribute("o:button", shapeProperties.get(956));
        attributeWriter.writeAttribute("o:hrpct", shapeProperties.get(915));
        attributeWriter.writeAttribute("o:hralign", shapeProperties.get(916));
        attributeWriter.writeAttribute("o:hrstd", shapeProperties.get(946));
        attributeWriter.writeAttribute("o:hrnoshade", shapeProperties.get(947));
        attributeWriter.writeAttribute("o:hr", shapeProperties.get(948));
        attributeWriter.writeAttribute("o:bullet", shapeProperties.get(945));
        writeWrapCoords(writer, (FixedPoint[]) shapeProperties.get(899));
        // Everything from here to the stroke attributes writes attributes of the open element. It
        // has to precede writeFill and the writers after it, which add child content.
        fillAttrs.writeFilled();
        if (!background) {
            vmlStrokeWriter.writeStrokeAttrs();
        }
        fillAttrs.writeFill();
        vmlStrokeWriter.writeStroke();
        pictureProps.writeImageData();
        textShadow.write();
        d3writer.write();
        // Formulas, path, text path and handles are written only for v:shape and v:rect. A
        // background never gets them, because its element name was replaced.
        if ("v:shape".equals(type) || "v:rect".equals(type)) {
            shapeXmlWriter.writeFormulas();
            shapeXmlWriter.writePath();
            textPath.writeTextPath();
            shapeXmlWriter.writeHandles();
        }
        if (!background) {
            vmlShapeWriter.writeAttributes();
        }
        if (shape.getInk() != null) {
            writer.startElement("o:ink");
            writer.writeBytes("i", shape.getInk());
            attributeWriter.writeAttribute("annotation", shape.getAnnotation());
            writer.closeCurrentElement();
        }
        signatureLineProps.writeSignatureLine();
        diagramWriter.writeDiagram();
        // o:callout is written only when at least one callout property counted. Unset fields are
        // skipped by writeNonEmpty.
        if (calloutProps > 0) {
            writer.startElement("o:callout");
            writer.writeNonEmpty("v:ext", "edit");
            writer.writeNonEmpty("type", calloutType);
            writer.writeNonEmpty("gap", calloutGap);
            writer.writeNonEmpty("angle", calloutAngle);
            writer.writeNonEmpty("drop", calloutDrop);
            writer.writeNonEmpty("distance", calloutDistance);
            writer.writeNonEmpty("length", calloutLength);
            writer.writeNonEmpty("on", calloutOn);
            writer.writeNonEmpty("accentbar", calloutAccentBar);
            writer.writeNonEmpty("textborder", calloutTextBorder);
            writer.writeNonEmpty("minusx", calloutMinusX);
            writer.writeNonEmpty("minusy", calloutMinusY);
            writer.writeNonEmpty("dropauto", calloutDropAuto);
            writer.writeNonEmpty("lengthspecified", calloutLengthSpecified);
            writer.endElement(false);
        }
        writeBorderSide("w10:bordertop", shapeProperties.get(4106), writer);
        writeBorderSide("w10:borderleft", shapeProperties.get(4107), writer);
        writeBorderSide("w10:borderbottom", shapeProperties.get(4108), writer);
        writeBorderSide("w10:borderright", shapeProperties.get(4109), writer);
        // A shape in a linked textbox chain gets a v:textbox even when it has no children.
        boolean linkedTextbox = src.getSource().linkedTextboxIds.contains(shape.getSpanIndex());
        if (!shape.isNone() && (shape.hasChildren() || linkedTextbox)) {
            writer.startElement("v:textbox");
            StyleBuilder textboxStyle = new StyleBuilder();
            if (shapeProperties.containsKey(136)) {
                int flow = ((Integer) shapeProperties.get(136)).intValue();
                // Flow value 2 maps to vertical layout with a bottom-to-top alternative. Other
                // values go through the layout-flow table.
                if (flow == 2) {
                    textboxStyle.putValue("layout-flow", "vertical");
                    textboxStyle.putValue("mso-layout-flow-alt", "bottom-to-top");
                } else {
                    textboxStyle.putValue("layout-flow", EnumTables.layoutFlow(flow));
                }
            }
            int textboxLevel = shape.getLevel4();
            // A non-zero level refers to the next textbox in the chain. That textbox is referenced
            // by its name unless it has none or anonymousIds is set, in which case the generated
            // name is used.
            if (textboxLevel != 0) {
                ShapeNode nextTextbox = src.getSource().shapeRegistry.findById(textboxLevel);
                textboxStyle.putValue("mso-next-textbox", Calculations.hasText(nextTextbox.getName()) && !src.getSource().anonymousIds ? StringFormatter.format("#{0}", nextTextbox.getName()) : StringFormatter.format("#{0}", StyleValues.escapeXmlName(nextTextbox)));
            }
            textboxStyle.putValue("mso-fit-shape-to-text", (String) shapeProperties.get(190));
            attributeWriter.writeAttribute("style", textboxStyle.toPropertyString());
            attributeWriter.writeAttribute("inset", FormatUtil.formatMargins(shapeProperties));
            writer.startElement("w:txbxContent");
            // Only a linked textbox with no children of its own is closed here, both w:txbxContent
            // and v:textbox. When the shape has children, both are left open for the caller to
            // fill and close. The shape element started earlier is never closed by this method on
            // any path that reaches it.
            if (!shape.hasChildren() && linkedTextbox) {
                writer.closeElement();
                writer.closeElement();
            }
        }
    }
}
