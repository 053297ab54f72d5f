package app.layout.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.layout.AbstractDocxWriter;
import app.layout.AlignmentEnum;
import app.layout.BinaryPart;
import app.layout.BoolEnum;
import app.layout.Caption;
import app.layout.ChartDefaults2;
import app.layout.ChartEnums;
import app.layout.CloneableState;
import app.layout.ColorModeEnum;
import app.layout.ColorValue2;
import app.layout.ControlChars2;
import app.layout.DocxWriter;
import app.layout.Document2;
import app.layout.DrawState;
import app.layout.DrawingMlWriter;
import app.layout.DrawingNamespaces;
import app.layout.EffectProperties;
import app.layout.ElementBase;
import app.layout.ElementGroup;
import app.layout.ElementProperties;
import app.layout.ExtLstWriter;
import app.layout.FillTransform;
import app.layout.FormattedNode;
import app.layout.HexColorValue;
import app.layout.IndexedOperand;
import app.layout.IndexedValues;
import app.layout.InlineNode;
import app.layout.LanguageTag;
import app.layout.LayeredDictionary;
import app.layout.Namespaces;
import app.layout.Node2;
import app.layout.NodeUtil;
import app.layout.OptionalWrapper;
import app.layout.PercentUtils;
import app.layout.PropertyBag3;
import app.layout.PropertyHolder;
import app.layout.RadialShape;
import app.layout.RgbColor;
import app.layout.ShapeTransform2;
import app.layout.Spacing;
import app.layout.StyleSheet;
import app.layout.TextRunContent;
import app.layout.TextSpan2;
import app.layout.ThemeColors;
import app.layout.Triple;
import app.layout.Vector3;
import app.layout.WordRun;
import app.layout.WriterState;
import app.layout.XmlAttributeWriter;
import java.util.ArrayList;

// Static writers for DrawingML, chart and diagram XML, and helpers that build drawing effect layers.
public abstract class ArrayUtil {

    /** Writes a DrawingML color element under the given namespace prefix, followed by its color transforms. */
    public static void writeColor(String color, FillTransform colorInfo, AbstractDocxWriter writer) {
        if (colorInfo == null) {
            return;
        }
        switch (colorInfo.getColorType()) {
            case 0:
                {
                    HexColorValue hexColorValue = (HexColorValue) colorInfo;
                    DocxWriter docxWriter = writer.xmlWriter;
                    docxWriter.startElement(StringUtils2.format("{0}:srgbClr", color));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), hexColorValue.hexValue);
                    if (hexColorValue.legacyIndex != null) {
                        // The a14 attribute is paired with mc:Ignorable and both namespace
                        // declarations. This lets consumers that do not know a14 skip it under the
                        // markup compatibility rules.
                        String mcNamespace = Namespaces.getUri(14, writer.getConformance() == 2);
                        docxWriter.writeAttribute(StringUtils2.format("{0}:legacySpreadsheetColorIndex", "a14"), hexColorValue.legacyIndex);
                        docxWriter.writeAttribute("mc:Ignorable", "a14");
                        docxWriter.writeAttribute("xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");
                        docxWriter.writeAttribute("xmlns:mc", mcNamespace);
                    }
                    // Transforms are written as children, so they must come before the element is
                    // closed.
                    writeExtensions(color, hexColorValue.getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 1:
                {
                    RadialShape hslColor = (RadialShape) colorInfo;
                    DocxWriter docxWriter = writer.xmlWriter;
                    boolean z = writer.getConformance() == 2;
                    docxWriter.startElement(StringUtils2.format("{0}:hslClr", color));
                    docxWriter.writeDouble(DrawingNamespaces.qualify(color, "hue"), hslColor.hue.value);
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "sat"), PercentUtils.format(hslColor.saturation, z));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "lum"), PercentUtils.format(hslColor.luminance, z));
                    writeExtensions(color, hslColor.getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 2:
                {
                    RgbColor rgbColor = (RgbColor) colorInfo;
                    XmlWriter xmlWriter = writer.xmlWriter;
                    xmlWriter.startElement(StringUtils2.format("{0}:scrgbClr", color));
                    writeDoubleAttribute(writer, color, "r", rgbColor.red);
                    writeDoubleAttribute(writer, color, "g", rgbColor.green);
                    writeDoubleAttribute(writer, color, "b", rgbColor.blue);
                    writeExtensions(color, rgbColor.getTransforms(), writer);
                    xmlWriter.endElement(false);
                    return;
                }
            case 3:
                {
                    DocxWriter docxWriter = writer.xmlWriter;
                    docxWriter.startElement(StringUtils2.format("{0}:schemeClr", color));
                    // Type 3 always writes the phClr placeholder rather than a stored theme color.
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), "phClr");
                    writeExtensions(color, ((OptionalWrapper) colorInfo).getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 4:
                {
                    TextRunContent presetColor = (TextRunContent) colorInfo;
                    DocxWriter docxWriter = writer.xmlWriter;
                    docxWriter.startElement(StringUtils2.format("{0}:prstClr", color));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), presetColor.presetName);
                    writeExtensions(color, presetColor.getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 5:
                {
                    IndexedOperand indexedOperand = (IndexedOperand) colorInfo;
                    DocxWriter docxWriter = writer.xmlWriter;
                    docxWriter.startElement(StringUtils2.format("{0}:schemeClr", color));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), ThemeColors.toName(indexedOperand.themeColor));
                    writeExtensions(color, indexedOperand.getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 6:
                {
                    ColorValue2 colorValue2 = (ColorValue2) colorInfo;
                    DocxWriter docxWriter = writer.xmlWriter;
                    docxWriter.startElement(StringUtils2.format("{0}:sysClr", color));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), colorValue2.systemColor);
                    docxWriter.writeAttributeIfNotDefault(DrawingNamespaces.qualify(color, "lastClr"), colorValue2.getName(), "");
                    writeExtensions(color, colorValue2.getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            default:
                // Any color type outside 0–6 is rejected instead of being silently dropped.
                throw new IllegalArgumentException("Unexpected Dml color type.");
        }
    }

    /** Draws a color-transformed copy of the image back onto it at nine offsets of the given radius. */
    public static void applyGlow(RasterImage glowLayer, int radius) {
        ImageBase overlay = new RasterImage(glowLayer.getWidth(), glowLayer.getHeight(), 96.0f, 96.0f);
        try {
            Rect2 sourceRect = new Rect2(0, 0, glowLayer.getWidth(), glowLayer.getHeight());
            Rect2 targetRect = new Rect2(0, 0, glowLayer.getWidth(), glowLayer.getHeight());
            BitmapOps.copy(glowLayer.pixels, sourceRect, overlay.pixels, targetRect);
            ColorTransform colorTransform = new ColorTransform();
            colorTransform.setColorMatrix(FieldOps2.createColorMatrix(50));
            overlay.pixels = ByteUtil.applyColorTransform(overlay.pixels, colorTransform);
            Rect2 overlayRect = new Rect2(0, 0, glowLayer.getWidth(), glowLayer.getHeight());
            Rect2[] offsets = {new Rect2(radius, radius, glowLayer.getWidth(), glowLayer.getHeight()), new Rect2(-radius, -radius, glowLayer.getWidth(), glowLayer.getHeight()), new Rect2(radius, -radius, glowLayer.getWidth(), glowLayer.getHeight()), new Rect2(-radius, radius, glowLayer.getWidth(), glowLayer.getHeight()), new Rect2(0, 0, glowLayer.getWidth(), glowLayer.getHeight()), new Rect2(0, -radius, glowLayer.getWidth(), glowLayer.getHeight()), new Rect2(0, radius, glowLayer.getWidth(), glowLayer.getHeight()), new Rect2(-radius, 0, glowLayer.getWidth(), glowLayer.getHeight()), new Rect2(radius, 0, glowLayer.getWidth(), glowLayer.getHeight())};
            for (int i = 0; i < 9; i++) {
                // Visiting index (radius + i) mod 9 draws each of the nine offsets exactly once,
                // starting at a radius-dependent position. For example, radius 4 gives the order
                // 4,5,6,7,8,0,1,2,3. The index is never raised above zero, so radius must be
                // non-negative.
                int index = radius + i;
                if (index >= 9) {
                    index %= 9;
                }
                // Every pass copies the same transformed overlay, never the accumulated result, so
                // the nine copies do not compound on each other.
                BitmapOps.copy(overlay.pixels, overlayRect, glowLayer.pixels, offsets[index]);
            }
        } finally {
            // Disposed in finally so the overlay buffer is released even if a copy or the color
            // transform throws.
            overlay.dispose();
        }
    }

    /** Builds one outlined copy of the shape per pixel step, each thinner and with a blended alpha. */
    public static Brush buildFadedLayers(Bitmap2 bitmap2, double blurRadius, Color2 color) {
        Brush brush = new Brush();
        float pixelSize = FontUtils.pixelSize(1);
        // One layer per pixel of radius. For example, with a pixel size of 1 and a radius of 5,
        // there are five layers of widths 5, 4, 3, 2 and 1. A radius below one pixel still yields
        // a single layer of width blurRadius.
        int steps = (int) (blurRadius / pixelSize);
        if (steps == 0) {
            steps++;
        }
        double stepFraction = 1.0d / steps;
        float width = (float) blurRadius;
        int blendedChannel = blendChannel(stepFraction, color.getAlpha(), 0);
        int blendedAlpha = blendAlpha(0, blendedChannel);
        for (int step = 0; step < steps; step++) {
            // A layer whose blended channel is zero would be invisible, so it is skipped, but the
            // width still shrinks.
            if (blendedChannel != 0) {
                Bitmap2 layer = bitmap2.copy(true);
                // Only the outline of each copy is drawn; the fill is cleared.
                layer.fill = null;
                Pen pen = layer.pen;
                if (pen == null) {
                    layer.pen = new Pen(new Color2(blendedChannel, color), width);
                } else {
                    pen.fill = new ValueExpression(new Color2(blendedChannel, color));
                    Pen layerPen = layer.pen;
                    layerPen.width = width;
                    // The scale keeps dash value times pen width equal to the source pen's. For
                    // example, a source width of 2 and a layer width of 4 give a scale of 0.5, so
                    // a dash of 3 becomes 1.5.
                    float scale = bitmap2.pen.width / width;
                    float[] dashPattern = layerPen.dashPattern;
                    if (dashPattern != null && dashPattern.length != 0) {
                        float[] scaledPattern = new float[dashPattern.length];
                        int i = 0;
                        while (true) {
                            float[] currentPattern = layerPen.dashPattern;
                            if (i >= currentPattern.length) {
                                break;
                            }
                            scaledPattern[i] = currentPattern[i] * scale;
                            i++;
                        }
                        layerPen.setDashPattern(scaledPattern);
                        layerPen.setDashStyle(5);
                    }
                }
                layer.pen.alignment = 2;
                brush.add(layer);
            }
            width -= pixelSize;
            // Layer k uses fraction (k + 1) / steps, so the layer after step uses (step + 2) *
            // stepFraction and the last layer reaches 1.0. The blended alpha carries over from
            // layer to layer.
            blendedChannel = blendChannel((step + 2) * stepFraction, color.getAlpha(), blendedAlpha);
            blendedAlpha = blendAlpha(blendedAlpha, blendedChannel);
        }
        return brush;
    }

    /** Writes a chart title element; the chartex form (isX14) writes position, alignment and overlay as attributes. */
    public static void writeChartTitle(CloneableState cloneableState, AbstractDocxWriter writer, boolean omitIfNull, boolean isX14) throws Exception {
        // Nothing is written for a null title, or whenever omitIfNull is set.
        if (cloneableState == null || omitIfNull) {
            return;
        }
        DocxWriter docxWriter = writer.xmlWriter;
        docxWriter.startElement(qualifyName("title", isX14));
        if (isX14) {
            int position = cloneableState.position;
            // A position or alignment of 1 is left out. Overlay is always written explicitly as
            // "1" or "0".
            if (position != 1) {
                docxWriter.writeAttribute("pos", ChartEnums.titlePositions.getName(position, ""));
            }
            int alignment = cloneableState.alignment;
            if (alignment != 1) {
                docxWriter.writeAttribute("align", ChartEnums.titleAlignments.getName(alignment, ""));
            }
            docxWriter.writeAttributeString("overlay", cloneableState.overlay ? "1" : "0");
        }
        // The children follow the chart schema sequence: text, then layout and overlay
        // (non-chartex only), then shape properties, text properties and extensions. Reordering
        // them gives invalid XML.
        writeTitleText(cloneableState.text, writer, isX14);
        if (!isX14) {
            writeManualLayout(suffixFor(isX14), cloneableState.layout, writer, isX14);
            docxWriter.writeEmptyElement(qualifyName("overlay", isX14), "val", cloneableState.overlay);
        }
        writeShapeProperties(cloneableState.getShapeProperties(), writer, isX14, null);
        writeTextProperties(cloneableState.getTextProperties(), writer, isX14);
        ExtLstWriter.writePrefixedExtList(suffixFor(isX14), null, cloneableState.extensions, writer);
        qualifyName("title", isX14);
        docxWriter.endElement(false);
    }

    /** Writes a numFmt element with its format code and source-linked flag. */
    public static void writeNumFormat(LanguageTag numberFormat, DocxWriter docxWriter, boolean isX14) {
        if (numberFormat == null) {
            return;
        }
        docxWriter.startElement(qualifyName("numFmt", isX14));
        docxWriter.writeAttribute("formatCode", numberFormat.formatCode);
        docxWriter.writeAttributeString("sourceLinked", numberFormat.sourceLinked ? "1" : "0");
        qualifyName("numFmt", isX14);
        docxWriter.endElement(false);
    }

    /** Writes 3D shape properties (sp3d, or props3d for the w14 prefix). */
    public static void write3DShape(String prefix, EffectProperties effectProperties, AbstractDocxWriter writer, boolean omitDefaults) throws Exception {
        if (effectProperties == null) {
            return;
        }
        // A default 3D shape is written only when omitDefaults is set.
        if (!omitDefaults && effectProperties.isDefault) {
            return;
        }
        // The w14 prefix names the element props3d; every other prefix uses sp3d.
        boolean zEquals = "w14".equals(prefix);
        DocxWriter docxWriter = writer.xmlWriter;
        docxWriter.startElement(StringUtils2.format("{0}:{1}", prefix, zEquals ? "props3d" : "sp3d"));
        docxWriter.writeNumber(DrawingNamespaces.qualify(prefix, "extrusionH"), effectProperties.extrusionHeight);
        docxWriter.writeNumber(DrawingNamespaces.qualify(prefix, "contourW"), effectProperties.contourWidth);
        // prstMaterial is left out when it equals warmMatte.
        docxWriter.writeAttributeIfNotDefault(DrawingNamespaces.qualify(prefix, "prstMaterial"), AlignmentEnum.presetMaterials.getName(effectProperties.presetMaterial, ""), "warmMatte");
        docxWriter.writeNumber(DrawingNamespaces.qualify(prefix, "z"), effectProperties.z);
        writeBevel(prefix, "bevelT", effectProperties.bevelTop, docxWriter);
        writeBevel(prefix, "bevelB", effectProperties.bevelBottom, docxWriter);
        FillTransform extrusionColor = effectProperties.extrusionColor;
        if (extrusionColor != null) {
            writer.xmlWriter.startElement(StringUtils2.format("{0}:extrusionClr", prefix));
            writeColor(prefix, extrusionColor, writer);
            writer.xmlWriter.endElement(false);
        }
        FillTransform contourColor = effectProperties.contourColor;
        if (contourColor != null) {
            writer.xmlWriter.startElement(StringUtils2.format("{0}:contourClr", prefix));
            writeColor(prefix, contourColor, writer);
            writer.xmlWriter.endElement(false);
        }
        // The extension list always uses the "a" prefix, whatever prefix the element uses.
        ExtLstWriter.writePrefixedExtList("a", null, effectProperties.extensions, writer);
        docxWriter.endElement(false);
    }

    /**
     * Converts chart text content into Word nodes.
     * Text that contains right-to-left characters is split into separate runs.
     *
     * @param contentNode The chart content.
     * @param doc         The word document.
     */
    public static Node2[] createTextRuns(PropertyHolder contentNode, Document2 doc) {
        TextSpan2 richText = contentNode instanceof TextSpan2 ? (TextSpan2) contentNode : null;
        if (richText != null) {
            ChartDefaults2 formatting = NodeUtil.convertRunProperties(richText.getRunProperties(), doc.getStyles());
            // Newlines become Word line breaks before the right-to-left check and the split.
            String text = richText.getText().replace(ControlChars2.newLine, ControlChars2.lineBreak);
            boolean containsRtl = false;
            for (int i = 0; i < text.length(); i++) {
                if (FieldOps2.isRightToLeft(text.charAt(i))) {
                    containsRtl = true;
                    break;
                }
            }
            // Text without right-to-left characters takes a fast path and stays a single run.
            if (!containsRtl) {
                return new Node2[]{new WordRun(doc, text, formatting)};
            }
            ArrayList<FontSpec> splitInfos = new BidiParagraph(text, -1, null).split((Boolean) richText.owner.getAttributes().getAttribute(10));
            Node2[] result = new Node2[splitInfos.size()];
            for (int i = 0; i < splitInfos.size(); i++) {
                FontSpec splitInfo = splitInfos.get(i);
                // Each split run gets its own clone of the formatting, so the right-to-left
                // changes below do not leak into other runs.
                InlineNode textRun = new WordRun(doc, splitInfo.text, (ChartDefaults2) formatting.clone());
                if (splitInfo.isRightToLeft()) {
                    textRun.runProperties.setAttribute(265, BoolEnum.ON);
                    // For right-to-left runs, the size, bold and italic are copied into their
                    // complex-script counterparts (the bidi size and attributes 250 and 260).
                    textRun.runProperties.setBidiFontSize(textRun.runProperties.getFontSize());
                    textRun.runProperties.setAttribute(250, textRun.runProperties.getBold());
                    textRun.runProperties.setAttribute(260, textRun.runProperties.getItalic());
                }
                result[i] = textRun;
            }
            return result;
        }
        PropertyHolder elementBase = contentNode instanceof ElementBase ? (ElementBase) contentNode : null;
        if (elementBase != null) {
            // An ElementBase becomes a single line-break run that carries its run properties.
            InlineNode textRun = new WordRun(doc, ControlChars2.lineBreak);
            NodeUtil.convertRunProperties(elementBase.getRunProperties(), doc.getStyles()).copyTo(textRun.runProperties, null);
            return new Node2[]{textRun};
        }
        ElementGroup elementGroup = contentNode instanceof ElementGroup ? (ElementGroup) contentNode : null;
        if (elementGroup != null) {
            FormattedNode container = new FormattedNode(doc, elementGroup.kind);
            NodeUtil.convertRunProperties(elementGroup.getRunProperties(), doc.getStyles()).copyTo(container.runProperties, null);
            // Child nodes are converted recursively and appended in order; nested groups become
            // nested containers.
            for (PropertyHolder child : elementGroup.children) {
                for (Node2 childNode : createTextRuns(child, doc)) {
                    container.appendChild(childNode);
                }
            }
            return new Node2[]{container};
        }
        Caption caption = Caption.class.isInstance(contentNode) ? (Caption) contentNode : null;
        if (caption != null) {
            ChartDefaults2 formatting = NodeUtil.convertRunProperties(caption.getRunProperties(), doc.getStyles());
            return new Node2[]{new WordRun(doc, caption.getText(), formatting)};
        }
        // A content node of any other type yields an empty array, not null.
        return new Node2[0];
    }

    /** Subtracts q1 from q2 word by word as unsigned 32-bit values, in place; returns the final borrow. */
    public static int subtractUnsigned(int defaultQ, int[] q1, int[] q2) {
        long borrow = 0;
        for (int i = 0; i < defaultQ; i++) {
            // Words are little-endian: index 0 is the least significant, and the borrow moves
            // toward higher indexes. Both arrays need at least defaultQ entries.
            long v = (q2[i] & 0xFFFFFFFFL) - (q1[i] & 0xFFFFFFFFL) + borrow;
            q2[i] = (int) v;
            // The arithmetic shift leaves the borrow at 0 or -1. For example, q2 {0} minus q1 {1}
            // leaves 0xFFFFFFFF and returns -1, which marks that q1 was larger.
            borrow = v >> 32;
        }
        return (int) borrow;
    }

    /** Checks that an approved or unapproved implementation is used only on the matching thread, then rethrows any pending error. */
    public static void checkApprovedThread(boolean nonBlocking, String stackTrace) {
        // The thread check runs first, so a pending error is reported only on a matching thread.
        if (nonBlocking != ModuleBootstrap.isApprovedThread()) {
            if (nonBlocking) {
                throw new FontException(Calculations.concat("Attempt to use approved implementation in unapproved thread: ", stackTrace));
            }
            throw new FontException(Calculations.concat("Attempt to use unapproved implementation in approved thread: ", stackTrace));
        }
        if (ErrorState.hasError()) {
            throw new ChainedAssertionError(ErrorState.getError());
        }
    }

    /** Writes a diagram data point (dgm:pt) with its presentation settings, shape properties and text. */
    public static void writeDiagramPoint(PropertyBag3 node, AbstractDocxWriter writer) throws Exception {
        DocxWriter docxWriter = writer.xmlWriter;
        docxWriter.startElement("dgm:pt");
        docxWriter.writeAttribute("modelId", ColorModeEnum.formatId(node.modelId));
        // type is omitted when it is "node", and cxnId is omitted when it is "0". modelId is
        // always written.
        docxWriter.writeAttributeIfNotDefault("type", ColorModeEnum.pointTypes.getName(node.type, ""), "node");
        docxWriter.writeAttributeIfNotDefault("cxnId", ColorModeEnum.formatId(node.connectionId), "0");
        WriterState state = node.presentation;
        if (state != null) {
            DocxWriter presentationWriter = writer.xmlWriter;
            presentationWriter.startElement("dgm:prSet");
            IndexedValues dictionary = state.values;
            // Presentation attributes 0 to 27 are written in this fixed order, which sets their
            // order in the output.
            writePresentationAttribute(0, dictionary, presentationWriter);
            writePresentationAttribute(1, dictionary, presentationWriter);
            writePresentationAttribute(2, dictionary, presentationWriter);
            writePresentationAttribute(3, dictionary, presentationWriter);
            writePresentationAttribute(4, dictionary, presentationWriter);
            writePresentationAttribute(5, dictionary, presentationWriter);
            writePresentationAttribute(6, dictionary, presentationWriter);
            writePresentationAttribute(7, dictionary, presentationWriter);
            writePresentationAttribute(8, dictionary, presentationWriter);
            writePresentationAttribute(9, dictionary, presentationWriter);
            writePresentationAttribute(10, dictionary, presentationWriter);
            writePresentationAttribute(11, dictionary, presentationWriter);
            writePresentationAttribute(12, dictionary, presentationWriter);
            writePresentationAttribute(13, dictionary, presentationWriter);
            writePresentationAttribute(14, dictionary, presentationWriter);
            writePresentationAttribute(15, dictionary, presentationWriter);
            writePresentationAttribute(16, dictionary, presentationWriter);
            writePresentationAttribute(17, dictionary, presentationWriter);
            writePresentationAttribute(18, dictionary, presentationWriter);
            writePresentationAttribute(19, dictionary, presentationWriter);
            writePresentationAttribute(20, dictionary, presentationWriter);
            writePresentationAttribute(21, dictionary, presentationWriter);
            writePresentationAttribute(22, dictionary, presentationWriter);
            writePresentationAttribute(23, dictionary, presentationWriter);
            writePresentationAttribute(24, dictionary, presentationWriter);
            writePresentationAttribute(25, dictionary, presentationWriter);
            writePresentationAttribute(26, dictionary, presentationWriter);
            writePresentationAttribute(27, dictionary, presentationWriter);
            // Layout variables and the style follow the attributes, before prSet is closed.
            writeElementWithPrefix("dgm:presLayoutVars", state.layoutVariables, writer);
            writeStyleRefs("dgm", state.style, writer);
            presentationWriter.endElement(false);
        }
        // Shape properties, text and extensions come after prSet, as the dgm:pt schema sequence
        // requires.
        DrawingMlWriter.writeShapeElement("dgm", node.shapeProperties, writer);
        DrawingMlWriter.writeTextElement("dgm:t", node.text, writer);
        ExtLstWriter.writePrefixedExtList("dgm", null, node.extensions, writer);
        docxWriter.endElement(false);
    }

    /**
     * Builds the layers of a glow-like effect around the shape; the shape is first scaled about
     * its center to grow (expand) or shrink by the effect size.
     */
    public static Brush buildEffectLayers(Bitmap2 textBody, double size, Color2 glowColor, int alphaPercentage, boolean expand, Document2 document) throws Exception {
        if (ChartValueUtil.isZero(size)) {
            return Calculations.createBrushWith(textBody);
        }
        BoundsCalculator boundsCalculator = new BoundsCalculator();
        Bitmap2 outline = (Bitmap2) textBody.clone();
        // The pen is removed before measuring, so the bounds cover the geometry without the stroke
        // width.
        outline.pen = null;
        FloatRect bounds = boundsCalculator.getBounds(outline);
        long center = FontUtils.center(bounds);
        float fMin = Math.min(bounds.width, bounds.height);
        double effectSize;
        // For a shape with negligible width or height, the full size is used and no scaling is
        // applied.
        if (ChartValueUtil.isNegligible(fMin)) {
            effectSize = size;
        } else {
            double minSide = fMin;
            // The effect is capped at 90% of the shorter side so that shrinking cannot collapse or
            // invert the shape. For example, a 10x20 shape with size 15 uses 9.
            if (minSide <= size) {
                effectSize = minSide * 0.9;
            } else {
                effectSize = size;
            }
            float half = (float) effectSize / 2.0F;
            float offset = (expand ? 1.0F : -1.0F) * half;
            // The factor grows or shrinks the shape by half the effect size on each side, and the
            // larger of the two axis factors is used. For example, bounds of 10x20 with an effect
            // of 9 give half 4.5 and max(4.5/5.5+1, 4.5/15.5+1) ≈ 1.818 when expanding.
            float scaleFactor = Math.max(offset / (bounds.width - half) + 1.0F, offset / (bounds.height - half) + 1.0F);
            Matrix2 scaling = new Matrix2();
            // The center is packed into a long. Its low 32 bits hold the x float bits, and the y
            // value comes from unpackY.
            int centerX = (int) center;
            // Scaling happens about the center: translate to the origin, scale, then translate
            // back.
            scaling.translate(-Float.intBitsToFloat(centerX), -FontUtils.unpackY(center), 1);
            scaling.scale(scaleFactor, scaleFactor, 1);
            scaling.translate(Float.intBitsToFloat(centerX), FontUtils.unpackY(center), 1);
            Matrix2 transform = textBody.transform;
            if (transform == null) {
                textBody.transform = scaling;
            } else {
                transform.multiply(scaling, 1);
            }
        }
        int alpha = glowColor.getAlpha();
        if (effectSize < size) {
            // When the effect was capped, the alpha is reduced in proportion. For example, 9/15 of
            // an alpha of 200 gives 120.
            alpha = (int) (effectSize / size * alpha);
        } else {
            effectSize = size;
        }
        // Layers are built fully opaque. Any partial alpha is applied once, when the brush is
        // rendered to an image, so overlapping layers do not darken each other.
        Color2 glowColorWithAlpha = new Color2(255, glowColor);
        Brush brush = buildFadedLayers(textBody, effectSize, glowColorWithAlpha);
        // Closed shapes with a non-empty fill also get a solid copy, so the interior is covered as
        // well as the outline.
        if (textBody.isClosed()) {
            Fill fill = textBody.fill;
            if (fill != null && !fill.isEmpty()) {
                Bitmap2 filledCopy = textBody.copy(true);
                filledCopy.pen = null;
                filledCopy.fill = new ValueExpression(glowColorWithAlpha);
                brush.add(filledCopy);
            }
        }
        // Only a fully opaque result is returned as vector layers; any lower alpha goes through
        // the image path.
        if (alpha == 255) {
            return brush;
        }
        return renderToImage(brush, alpha, alphaPercentage, document);
    }

    /**
     * Writes the properties of a custom XML part (ds:datastoreItem) with its schema references.
     *
     * @param part   The part to write
     * @param writer The writer
     */
    public static void writeCustomXmlItem(BinaryPart part, XmlWriter writer, boolean isX14) {
        // The item ID is written before the namespace declaration. An empty schemaRefs list still
        // produces an empty ds:schemaRefs element.
        writer.startDocument("ds:datastoreItem");
        writer.writeAttributeString("ds:itemID", part.itemId);
        writer.writeAttributeString("xmlns:ds", Namespaces.getUri(4, isX14));
        writer.startElement("ds:schemaRefs");
        for (String uri : part.schemaRefs) {
            writer.startElement("ds:schemaRef");
            writer.writeAttributeString("ds:uri", uri);
            writer.endElement(false);
        }
        writer.endElement(false);
        writer.endDocument();
    }

    /** Writes one marker property (0 symbol, 1 size, 2 shape properties, 3 extension list) if it is set. */
    public static void writeMarkerProperty(StyleSheet rPr, int markerPropertyId, AbstractDocxWriter writer, boolean omitDefaults) throws Exception {
        Object objC = ((LayeredDictionary) rPr.properties).values.get(markerPropertyId);
        // An unset property writes nothing. So does a property id outside 0–3.
        if (objC == null) {
            return;
        }
        XmlAttributeWriter xmlAttributeWriter = writer.xmlWriter;
        switch (markerPropertyId) {
            case 0:
                // The omitDefaults flag selects the element name through qualifyName and the
                // extension prefix through suffixFor.
                String symbolName = qualifyName("symbol", omitDefaults);
                Object[] objArr = new Object[2];
                objArr[0] = "val";
                objArr[1] = ChartEnums.markerSymbols.getName(((Integer) objC).intValue(), "");
                xmlAttributeWriter.writeEmptyElement(symbolName, objArr);
                break;
            case 1:
                xmlAttributeWriter.writeEmptyElement(qualifyName("size", omitDefaults), "val", objC);
                break;
            case 2:
                writeShapeProperties((ElementProperties) objC, writer, omitDefaults, null);
                break;
            case 3:
                ExtLstWriter.writePrefixedExtList(suffixFor(omitDefaults), null, (StringDictionary) objC, writer);
                break;
        }
    }

    /**
     * Writes a 3d scene (camera, light rig and optional backdrop) for the given name prefix.
     *
     * @param prefixName        The namespace prefix; "dgm" writes its children with the "a" prefix.
     * @param effect            The effects.
     * @param writer            The writer.
     * @param writeDefaultsOnly If set, the scene is written even when it is marked as default.
     */
    public static void write3DScene(String prefixName, DrawState effect, AbstractDocxWriter writer, boolean writeDefaultsOnly) throws Exception {
        if (effect == null) {
            return;
        }
        if (!writeDefaultsOnly && effect.isDefault) {
            return;
        }
        // The scene element name is built before "dgm" is swapped for "a". The scene keeps the dgm
        // prefix while its children use the "a" prefix.
        String sceneElement = StringUtils2.format("{0}:scene3d", prefixName);
        if ("dgm".equals(prefixName)) {
            prefixName = "a";
        }
        DocxWriter docxWriter = writer.xmlWriter;
        docxWriter.startElement(sceneElement);
        ShapeTransform2 cameraData = effect.getTextStyle();
        // The same conformance test (value 2) selects the percentage format used for zoom.
        boolean transitional = writer.getConformance() == 2;
        docxWriter.startElement(StringUtils2.format("{0}:camera", prefixName));
        docxWriter.writeAttribute(DrawingNamespaces.qualify(prefixName, "prst"), AlignmentEnum.cameraPresets.getName(cameraData.preset, ""));
        // DrawingML angles are in 60000ths of a degree. The field of view is omitted only when it
        // equals 180 degrees, which is 10,800,000 units.
        if (!ChartValueUtil.areEqual(cameraData.fieldOfView.value / 60000.0d, 180.0d)) {
            docxWriter.writeDouble(DrawingNamespaces.qualify(prefixName, "fov"), cameraData.fieldOfView.value);
        }
        if (!ChartValueUtil.areEqual(cameraData.zoom, 1.0d)) {
            docxWriter.writeAttribute(DrawingNamespaces.qualify(prefixName, "zoom"), PercentUtils.format(cameraData.zoom, transitional));
        }
        writeRotation(prefixName, cameraData.rotation, docxWriter);
        docxWriter.endElement(false);
        Spacing lightRigData = effect.getColorSpace();
        docxWriter.startElement(StringUtils2.format("{0}:lightRig", prefixName));
        docxWriter.writeAttribute(DrawingNamespaces.qualify(prefixName, "rig"), AlignmentEnum.lightRigTypes.getName(lightRigData.rig, ""));
        docxWriter.writeAttribute(DrawingNamespaces.qualify(prefixName, "dir"), AlignmentEnum.lightRigDirections.getName(lightRigData.direction, ""));
        writeRotation(prefixName, lightRigData.rotation, docxWriter);
        docxWriter.endElement(false);
        // The anchor, norm and up children are written in the order the scene schema requires.
        Triple backdropInfo = effect.backdrop;
        if (backdropInfo != null) {
            DocxWriter backdropWriter = writer.xmlWriter;
            backdropWriter.startElement(StringUtils2.format("{0}:backdrop", prefixName));
            Vector3 anchor = backdropInfo.anchor;
            String anchorElement = StringUtils2.format("{0}:anchor", prefixName);
            double anchorX = anchor.x;
            double anchorY = anchor.y;
            double anchorZ = anchor.z;
            backdropWriter.startElement(anchorElement);
            backdropWriter.writeDouble("x", anchorX);
            backdropWriter.writeDouble("y", anchorY);
            backdropWriter.writeDouble("z", anchorZ);
            backdropWriter.endElement(false);
            Vector3 normal = backdropInfo.normal;
            String normalElement = StringUtils2.format("{0}:norm", prefixName);
            double normalX = normal.x;
            double normalY = normal.y;
            double normalZ = normal.z;
            backdropWriter.startElement(normalElement);
            backdropWriter.writeDouble("dx", normalX);
            backdropWriter.writeDouble("dy", normalY);
            backdropWriter.writeDouble("dz", normalZ);
            backdropWriter.endElement(false);
            Vector3 up = backdropInfo.up;
            String upElement = StringUtils2.format("{0}:up", prefixName);
            double upX = up.x;
            double upY = up.y;
            double upZ = up.z;
            backdropWriter.startElement(upElement);
            backdropWriter.writeDouble("dx", upX);
            backdropWriter.writeDouble("dy", upY);
            backdropWriter.writeDouble("dz", upZ);
            backdropWriter.endElement(false);
            ExtLstWriter.writeExtList(backdropInfo.extensions, writer);
            backdropWriter.endElement(false);
        }
        ExtLstWriter.writeExtList(effect.extensions, writer);
        docxWriter.endElement(false);
    }

}
