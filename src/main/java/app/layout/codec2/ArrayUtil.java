package app.layout.codec2;
import app.codec2.ChartValueUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.RasterImage;
import app.codec2.BidiParagraph;
import app.codec2.ByteSource;
import app.codec2.GraphicsObject;
import app.codec2.ColorMatrix;
import app.codec2.BitmapOps;
import app.codec2.BoundsCalculator;
import app.codec2.PathNode;
import app.codec2.Color2;
import app.codec2.ColorTransform;
import app.codec2.DataWriter;
import app.codec2.DisposableList;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.FontSpec;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.NumberFormats;
import app.codec2.Rect2;
import app.codec2.StringDictionary;
import app.codec2.StringFormatter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TextCodec;
import app.codec2.ValueExpression;
import app.codec2.XmlWriter;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.layout.WordCalculations;
import app.layout.AbstractDocxWriter;
import app.layout.Ref;
import app.layout.AlignmentEnum;
import app.layout.BinaryPart;
import app.layout.BoolExpression;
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
import app.layout.DrawingNamespaces;
import app.layout.EffectProperties;
import app.layout.ElementBase;
import app.layout.ElementProperties;
import app.layout.ExtLstWriter;
import app.layout.FillTransform;
import app.layout.FormattedNode;
import app.layout.HexColorValue;
import app.layout.IndexedOperand;
import app.layout.IndexedValues;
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
import app.layout.Run3;
import app.layout.TextBase;
import app.layout.FrameState;
import app.layout.ThemeColors;
import app.layout.Triple;
import app.layout.Vector3;
import app.layout.WriterState;
import app.layout.XmlAttributeWriter;
import java.util.ArrayList;
import app.layout.AbstractDocumentBuilder;
import app.layout.AnnotationMarker;
import app.layout.AttributeReader;
import app.layout.BlockLayoutBox;
import app.layout.ChartUtil;
import app.layout.ColorMapReader;
import app.layout.ColorValue;
import app.layout.ColumnNode;
import app.layout.Command;
import app.layout.Countable;
import app.layout.DashStyle;
import app.layout.DocumentState;
import app.layout.ElementList2;
import app.layout.ElementState;
import app.layout.Exportable;
import app.layout.FillStyleBase;
import app.layout.Font;
import app.layout.FormatSettings2;
import app.layout.FrameStyle;
import app.layout.GridCell;
import app.layout.InheritableStyle;
import app.layout.LayoutNode6;
import app.layout.LayoutPart;
import app.layout.LayoutPart2;
import app.layout.TabStopInfo;
import app.layout.PropertiesWriter;
import app.layout.DefaultProperties3;
import app.layout.NamedField;
import app.layout.NodeReference;
import app.layout.NumberUtils;
import app.layout.NumberingConstants;
import app.layout.ObjectKindRule;
import app.layout.PointD;
import app.layout.PointPath;
import app.layout.PropertyBag4;
import app.layout.ReferenceWalker;
import app.layout.RunPropsWriter;
import app.layout.ShapeElement;
import app.layout.ShapeStyle2;
import app.layout.SlotHolder;
import app.layout.StateHolder;
import app.layout.StyleSet2;
import app.layout.StyleSpec;
import app.layout.StyleValues;
import app.layout.Visitor3;
import java.security.AccessController;
import java.security.Permission;
import app.layout.AffineTransform;
import app.layout.AlignmentEnum2;
import app.layout.AlphaModifier2;
import app.layout.AttributeSet4;
import app.layout.BoundaryPair;
import app.layout.CircularTime;
import app.layout.Code13Op;
import app.layout.ColorEffect;
import app.layout.CompatibilitySettings;
import app.layout.ComputedStyles;
import app.layout.DataLabelSettings;
import app.layout.DocumentSettings;
import app.layout.DocumentElement;
import app.layout.FillPoint;
import app.layout.FormatSettings;
import app.layout.FormatUtil2;
import app.layout.GridPoint;
import app.layout.ImageShape;
import app.layout.LayoutContext2;
import app.layout.LayoutNode5;
import app.layout.LayoutSettings2;
import app.layout.LineAttributes;
import app.layout.NoteWriter2;
import app.layout.ParagraphProps;
import app.layout.PictureData;
import app.layout.PlotModel;
import app.layout.DocVarStore;
import app.layout.ProtectionState;
import app.layout.RatioRange;
import app.layout.RevisionWriter;
import app.layout.RotationSettings;
import app.layout.RtfDrawingWriter;
import app.layout.SettingsDefaults;
import app.layout.Shaded;
import app.layout.ShapeNode;
import app.layout.ShapeTypeProperty;
import app.layout.SignedDocument;
import app.layout.SourceDataWriter;
import app.layout.StyleTriple;
import app.layout.TileFill;
import app.layout.WordMlWriter;
import app.layout.ZoomSettings;
import java.io.File;
import java.util.Iterator;
import java.util.Map;

// Static writers for DrawingML, chart and diagram XML, and helpers that build drawing effect layers.
public abstract class ArrayUtil {

    /** Writes a DrawingML color element under the given namespace prefix, followed by its color transforms. */
    public static void writeColor(String color, FillTransform colorInfo, AbstractDocxWriter writer) {
        if (colorInfo == null) {
            return;
        }
        switch (colorInfo.getKind()) {
            case 0:
                {
                    HexColorValue hexColorValue = (HexColorValue) colorInfo;
                    DocxWriter docxWriter = writer.currentPart;
                    docxWriter.startElement(StringUtils2.format("{0}:srgbClr", color));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), hexColorValue.hexValue);
                    if (hexColorValue.alias != null) {
                        // The a14 attribute is paired with mc:Ignorable and both namespace
                        // declarations. This lets consumers that do not know a14 skip it under the
                        // markup compatibility rules.
                        String mcNamespace = Namespaces.uriFor(14, writer.getConformance() == 2);
                        docxWriter.writeAttribute(StringUtils2.format("{0}:legacySpreadsheetColorIndex", "a14"), hexColorValue.alias);
                        docxWriter.writeAttribute("mc:Ignorable", "a14");
                        docxWriter.writeAttribute("xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");
                        docxWriter.writeAttribute("xmlns:mc", mcNamespace);
                    }
                    // Transforms are written as children, so they must come before the element is
                    // closed.
                    app.codec2.UnplacedHelpers.writeExtensions(color, hexColorValue.getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 1:
                {
                    RadialShape hslColor = (RadialShape) colorInfo;
                    DocxWriter docxWriter = writer.currentPart;
                    boolean strict = writer.getConformance() == 2;
                    docxWriter.startElement(StringUtils2.format("{0}:hslClr", color));
                    docxWriter.writeDouble(DrawingNamespaces.qualify(color, "hue"), hslColor.angle.rawMillis);
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "sat"), PercentUtils.format(hslColor.radiusY, strict));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "lum"), PercentUtils.format(hslColor.radiusX, strict));
                    app.codec2.UnplacedHelpers.writeExtensions(color, hslColor.getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 2:
                {
                    RgbColor rgbColor = (RgbColor) colorInfo;
                    XmlWriter xmlWriter = writer.currentPart;
                    xmlWriter.startElement(StringUtils2.format("{0}:scrgbClr", color));
                    writeDoubleAttribute(writer, color, "r", rgbColor.red);
                    writeDoubleAttribute(writer, color, "g", rgbColor.green);
                    writeDoubleAttribute(writer, color, "b", rgbColor.blue);
                    app.codec2.UnplacedHelpers.writeExtensions(color, rgbColor.getTransforms(), writer);
                    xmlWriter.endElement(false);
                    return;
                }
            case 3:
                {
                    DocxWriter docxWriter = writer.currentPart;
                    docxWriter.startElement(StringUtils2.format("{0}:schemeClr", color));
                    // Type 3 always writes the phClr placeholder rather than a stored theme color.
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), "phClr");
                    app.codec2.UnplacedHelpers.writeExtensions(color, ((OptionalWrapper) colorInfo).getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 4:
                {
                    TextRunContent presetColor = (TextRunContent) colorInfo;
                    DocxWriter docxWriter = writer.currentPart;
                    docxWriter.startElement(StringUtils2.format("{0}:prstClr", color));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), presetColor.presetName);
                    app.codec2.UnplacedHelpers.writeExtensions(color, presetColor.getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 5:
                {
                    IndexedOperand indexedOperand = (IndexedOperand) colorInfo;
                    DocxWriter docxWriter = writer.currentPart;
                    docxWriter.startElement(StringUtils2.format("{0}:schemeClr", color));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), ThemeColors.toSchemeName(indexedOperand.index));
                    app.codec2.UnplacedHelpers.writeExtensions(color, indexedOperand.getTransforms(), writer);
                    docxWriter.endElement(false);
                    return;
                }
            case 6:
                {
                    ColorValue2 colorValue2 = (ColorValue2) colorInfo;
                    DocxWriter docxWriter = writer.currentPart;
                    docxWriter.startElement(StringUtils2.format("{0}:sysClr", color));
                    docxWriter.writeAttribute(DrawingNamespaces.qualify(color, "val"), colorValue2.value);
                    docxWriter.writeIfDifferent(DrawingNamespaces.qualify(color, "lastClr"), colorValue2.getName(), "");
                    app.codec2.UnplacedHelpers.writeExtensions(color, colorValue2.getTransforms(), writer);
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
        RasterImage overlay = new RasterImage(glowLayer.getWidth(), glowLayer.getHeight(), 96.0f, 96.0f);
        try {
            Rect2 sourceRect = new Rect2(0, 0, glowLayer.getWidth(), glowLayer.getHeight());
            Rect2 targetRect = new Rect2(0, 0, glowLayer.getWidth(), glowLayer.getHeight());
            BitmapOps.copyRegion(glowLayer.bitmap, sourceRect, overlay.bitmap, targetRect);
            ColorTransform colorTransform = new ColorTransform();
            colorTransform.addColorMatrix(createColorMatrix(50));
            overlay.bitmap = ByteUtil.applyColorTransform(overlay.bitmap, colorTransform);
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
                BitmapOps.copyRegion(overlay.bitmap, overlayRect, glowLayer.bitmap, offsets[index]);
            }
        } finally {
            // Disposed in finally so the overlay buffer is released even if a copy or the color
            // transform throws.
            overlay.dispose();
        }
    }

    /** A colour matrix that keeps the colours and scales the alpha to the given percentage. */
    public static ColorMatrix createColorMatrix(int alphaPercent) {
        ColorMatrix matrix = new ColorMatrix(true);
        matrix.set(3, 3, alphaPercent / 100.0f);
        return matrix;
    }

    /** Builds one outlined copy of the shape per pixel step, each thinner and with a blended alpha. */
    public static Brush buildFadedLayers(Bitmap2 bitmap2, double blurRadius, Color2 color) {
        Brush brush = new Brush();
        float pixelSize = (float) FontUtils.pixelsToPoints(1);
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
                Bitmap2 layer = bitmap2.cloneElement(true);
                // Only the outline of each copy is drawn; the fill is cleared.
                layer.fill = null;
                ByteSource pen = layer.stroke;
                if (pen == null) {
                    layer.stroke = new ByteSource(new Color2(blendedChannel, color), width);
                } else {
                    pen.graphics = new ValueExpression(new Color2(blendedChannel, color));
                    ByteSource layerPen = layer.stroke;
                    layerPen.width = width;
                    // The scale keeps dash value times pen width equal to the source pen's. For
                    // example, a source width of 2 and a layer width of 4 give a scale of 0.5, so
                    // a dash of 3 becomes 1.5.
                    float scale = bitmap2.stroke.width / width;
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
                layer.stroke.alignment = 2;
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
        DocxWriter docxWriter = writer.currentPart;
        docxWriter.startElement(app.codec2.UnplacedHelpers.qualifyName("title", isX14));
        if (isX14) {
            int position = cloneableState.rowSpan;
            // A position or alignment of 1 is left out. Overlay is always written explicitly as
            // "1" or "0".
            if (position != 1) {
                docxWriter.writeAttribute("pos", ChartEnums.legendEntryPos.getName(position, ""));
            }
            int alignment = cloneableState.colSpan;
            if (alignment != 1) {
                docxWriter.writeAttribute("align", ChartEnums.alignment.getName(alignment, ""));
            }
            docxWriter.writeAttribute("overlay", cloneableState.hasChanges ? "1" : "0");
        }
        // The children follow the chart schema sequence: text, then layout and overlay
        // (non-chartex only), then shape properties, text properties and extensions. Reordering
        // them gives invalid XML.
        app.codec2.UnplacedHelpers.writeAxisTitle(cloneableState.tabStops, writer, isX14);
        if (!isX14) {
            app.codec2.UnplacedHelpers.writeManualLayout(suffixFor(isX14), cloneableState.props, writer, isX14);
            docxWriter.writeEmptyElement(app.codec2.UnplacedHelpers.qualifyName("overlay", isX14), "val", cloneableState.hasChanges);
        }
        app.codec2.UnplacedHelpers.writeShapeProperties(cloneableState.getShading(), writer, isX14, null);
        app.codec2.UnplacedHelpers.writeTextProperties(cloneableState.getBorders(), writer, isX14);
        ExtLstWriter.writePrefixedExtList(suffixFor(isX14), null, cloneableState.entries, writer);
        app.codec2.UnplacedHelpers.qualifyName("title", isX14);
        docxWriter.endElement(false);
    }

    /** Writes a numFmt element with its format code and source-linked flag. */
    public static void writeNumFormat(LanguageTag numberFormat, DocxWriter docxWriter, boolean isX14) {
        if (numberFormat == null) {
            return;
        }
        docxWriter.startElement(app.codec2.UnplacedHelpers.qualifyName("numFmt", isX14));
        docxWriter.writeAttribute("formatCode", numberFormat.displayName);
        docxWriter.writeAttribute("sourceLinked", numberFormat.enabled ? "1" : "0");
        app.codec2.UnplacedHelpers.qualifyName("numFmt", isX14);
        docxWriter.endElement(false);
    }

    /** Writes a bevel (bevelT or bevelB): width, height and preset, as Scene3dParser.readBevel reads them. */
    public static void writeBevel(String prefix, String name, app.layout.NumberRange bevel, DocxWriter writer) {
        if (bevel == null) {
            return;
        }
        writer.startElement(StringUtils2.format("{0}:{1}", prefix, name));
        writer.writeDouble(DrawingNamespaces.qualify(prefix, "w"), bevel.end);
        writer.writeDouble(DrawingNamespaces.qualify(prefix, "h"), bevel.start);
        writer.writeAttribute(DrawingNamespaces.qualify(prefix, "prst"), AlignmentEnum.SHAPE_PRESET.getName(bevel.count, ""));
        writer.endElement(false);
    }

    /** Writes 3D shape properties (sp3d, or props3d for the w14 prefix). */
    public static void write3DShape(String prefix, EffectProperties effectProperties, AbstractDocxWriter writer, boolean omitDefaults) throws Exception {
        if (effectProperties == null) {
            return;
        }
        // A default 3D shape is written only when omitDefaults is set.
        if (!omitDefaults && effectProperties.hidden) {
            return;
        }
        // The w14 prefix names the element props3d; every other prefix uses sp3d.
        boolean zEquals = "w14".equals(prefix);
        DocxWriter docxWriter = writer.currentPart;
        docxWriter.startElement(StringUtils2.format("{0}:{1}", prefix, zEquals ? "props3d" : "sp3d"));
        docxWriter.writeDouble(DrawingNamespaces.qualify(prefix, "extrusionH"), effectProperties.offsetY);
        docxWriter.writeDouble(DrawingNamespaces.qualify(prefix, "contourW"), effectProperties.offsetX);
        // prstMaterial is left out when it equals warmMatte.
        docxWriter.writeIfDifferent(DrawingNamespaces.qualify(prefix, "prstMaterial"), AlignmentEnum.presetMaterials.getName(effectProperties.opacity, ""), "warmMatte");
        docxWriter.writeDouble(DrawingNamespaces.qualify(prefix, "z"), effectProperties.width);
        writeBevel(prefix, "bevelT", effectProperties.leftBorder, docxWriter);
        writeBevel(prefix, "bevelB", effectProperties.rightBorder, docxWriter);
        FillTransform extrusionColor = effectProperties.strokeColor;
        if (extrusionColor != null) {
            writer.currentPart.startElement(StringUtils2.format("{0}:extrusionClr", prefix));
            writeColor(prefix, extrusionColor, writer);
            writer.currentPart.endElement(false);
        }
        FillTransform contourColor = effectProperties.fillColor;
        if (contourColor != null) {
            writer.currentPart.startElement(StringUtils2.format("{0}:contourClr", prefix));
            writeColor(prefix, contourColor, writer);
            writer.currentPart.endElement(false);
        }
        // The extension list always uses the "a" prefix, whatever prefix the element uses.
        ExtLstWriter.writePrefixedExtList("a", null, effectProperties.items, writer);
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
        TextBase richText = contentNode instanceof TextBase ? (TextBase) contentNode : null;
        if (richText != null) {
            ChartDefaults2 formatting = NodeUtil.convertRunProperties(richText.getRunProperties(), doc.getStyles());
            // Newlines become Word line breaks before the right-to-left check and the split.
            String text = richText.getText().replace(ControlChars2.newlineChar, ControlChars2.verticalTabChar);
            boolean containsRtl = false;
            for (int i = 0; i < text.length(); i++) {
                if (FieldOps2.isRightToLeft(text.charAt(i))) {
                    containsRtl = true;
                    break;
                }
            }
            // Text without right-to-left characters takes a fast path and stays a single run.
            if (!containsRtl) {
                return new Node2[]{new TextSpan2(doc, text, formatting)};
            }
            ArrayList<FontSpec> splitInfos = new BidiParagraph(text, -1, null).computeRuns((Boolean) richText.source.getParagraphProperties().getValue(10));
            Node2[] result = new Node2[splitInfos.size()];
            for (int i = 0; i < splitInfos.size(); i++) {
                FontSpec splitInfo = splitInfos.get(i);
                // Each split run gets its own clone of the formatting, so the right-to-left
                // changes below do not leak into other runs.
                Run3 textRun = new TextSpan2(doc, splitInfo.family, (ChartDefaults2) formatting.deepClone());
                if (splitInfo.isRightToLeft()) {
                    textRun.properties.setAttribute(265, BoolExpression.TRUE_VALUE);
                    // For right-to-left runs, the size, bold and italic are copied into their
                    // complex-script counterparts (the bidi size and attributes 250 and 260).
                    textRun.properties.setBidiFontSize(textRun.properties.getFontSize());
                    textRun.properties.setAttribute(250, textRun.properties.get(60));
                    textRun.properties.setAttribute(260, textRun.properties.get(70));
                }
                result[i] = textRun;
            }
            return result;
        }
        PropertyHolder elementBase = contentNode instanceof ElementBase ? (ElementBase) contentNode : null;
        if (elementBase != null) {
            // An ElementBase becomes a single line-break run that carries its run properties.
            Run3 textRun = new TextSpan2(doc, ControlChars2.verticalTabChar);
            NodeUtil.convertRunProperties(elementBase.getRunProperties(), doc.getStyles()).copyTo(textRun.properties, null);
            return new Node2[]{textRun};
        }
        FrameState elementGroup = contentNode instanceof FrameState ? (FrameState) contentNode : null;
        if (elementGroup != null) {
            FormattedNode container = new FormattedNode(doc, elementGroup.owner);
            NodeUtil.convertRunProperties(elementGroup.getRunProperties(), doc.getStyles()).copyTo(container.properties, null);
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
            return new Node2[]{new TextSpan2(doc, caption.getText(), formatting)};
        }
        // A content node of any other type yields an empty array, not null.
        return new Node2[0];
    }

    /** Writes a diagram data point (dgm:pt) with its presentation settings, shape properties and text. */
    public static void writeDiagramPoint(PropertyBag3 node, AbstractDocxWriter writer) throws Exception {
        DocxWriter docxWriter = writer.currentPart;
        docxWriter.startElement("dgm:pt");
        docxWriter.writeAttribute("modelId", ColorModeEnum.formatId(node.charStyle));
        // type is omitted when it is "node", and cxnId is omitted when it is "0". modelId is
        // always written.
        docxWriter.writeIfDifferent("type", ColorModeEnum.nodeTypes.getName(node.outlineLevel, ""), "node");
        docxWriter.writeIfDifferent("cxnId", ColorModeEnum.formatId(node.paraStyle), "0");
        WriterState state = node.frame;
        if (state != null) {
            DocxWriter presentationWriter = writer.currentPart;
            presentationWriter.startElement("dgm:prSet");
            IndexedValues dictionary = state.settings;
            // Presentation attributes 0 to 27 are written in this fixed order, which sets their
            // order in the output.
            app.codec2.UnplacedHelpers.writePresentationAttribute(0, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(1, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(2, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(3, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(4, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(5, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(6, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(7, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(8, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(9, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(10, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(11, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(12, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(13, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(14, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(15, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(16, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(17, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(18, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(19, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(20, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(21, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(22, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(23, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(24, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(25, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(26, dictionary, presentationWriter);
            app.codec2.UnplacedHelpers.writePresentationAttribute(27, dictionary, presentationWriter);
            // Layout variables and the style follow the attributes, before prSet is closed.
            app.codec2.UnplacedHelpers.writeElementWithPrefix("dgm:presLayoutVars", state.paragraphState, writer);
            app.codec2.UnplacedHelpers.writeStyleRefs("dgm", state.relationships, writer);
            presentationWriter.endElement(false);
        }
        // Shape properties, text and extensions come after prSet, as the dgm:pt schema sequence
        // requires.
        RtfDrawingWriter.writeShapeProperties("dgm", node.tableStyle, writer);
        RtfDrawingWriter.writeTextBody("dgm:t", node.numbering, writer);
        ExtLstWriter.writePrefixedExtList("dgm", null, node.items, writer);
        docxWriter.endElement(false);
    }

    /**
     * Builds the layers of a glow-like effect around the shape; the shape is first scaled about
     * its center to grow (expand) or shrink by the effect size.
     */
    public static Brush buildEffectLayers(Bitmap2 textBody, double size, Color2 glowColor, int alphaPercentage, boolean expand, Document2 document) throws Exception {
        if (ChartValueUtil.isZero((float) size)) {
            return WordCalculations.createBrush(textBody);
        }
        BoundsCalculator boundsCalculator = new BoundsCalculator();
        Bitmap2 outline = textBody.cloneElement(true);
        // The pen is removed before measuring, so the bounds cover the geometry without the stroke
        // width.
        outline.stroke = null;
        FloatRect bounds = boundsCalculator.measure(outline);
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
            GraphicsObject fill = textBody.fill;
            if (fill != null && !fill.isClipped()) {
                Bitmap2 filledCopy = textBody.cloneElement(true);
                filledCopy.stroke = null;
                filledCopy.fill = new ValueExpression(glowColorWithAlpha);
                brush.add(filledCopy);
            }
        }
        // Only a fully opaque result is returned as vector layers; any lower alpha goes through
        // the image path.
        if (alpha == 255) {
            return brush;
        }
        return app.codec2.UnplacedHelpers.renderToImage(brush, alpha, alphaPercentage, document);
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
        writer.startDocument();
        writer.startElement("ds:datastoreItem");
        writer.writeAttributeString("ds:itemID", part.label);
        writer.writeAttributeString("xmlns:ds", Namespaces.uriFor(4, isX14));
        writer.startElement("ds:schemaRefs");
        for (String uri : part.children) {
            writer.startElement("ds:schemaRef");
            writer.writeAttributeString("ds:uri", uri);
            writer.endElement(false);
        }
        writer.endElement(false);
        writer.endDocument();
    }

    /** Writes one marker property (0 symbol, 1 size, 2 shape properties, 3 extension list) if it is set. */
    public static void writeMarkerProperty(StyleSheet rPr, int markerPropertyId, AbstractDocxWriter writer, boolean omitDefaults) throws Exception {
        Object value = ((LayeredDictionary) rPr.state).values.get(markerPropertyId);
        // An unset property writes nothing. So does a property id outside 0–3.
        if (value == null) {
            return;
        }
        XmlAttributeWriter xmlAttributeWriter = writer.currentPart;
        switch (markerPropertyId) {
            case 0:
                // The omitDefaults flag selects the element name through qualifyName and the
                // extension prefix through suffixFor.
                String symbolName = app.codec2.UnplacedHelpers.qualifyName("symbol", omitDefaults);
                Object[] attributes = new Object[2];
                attributes[0] = "val";
                attributes[1] = ChartEnums.markerStyle.getName(((Integer) value).intValue(), "");
                xmlAttributeWriter.writeEmptyElement(symbolName, attributes);
                break;
            case 1:
                xmlAttributeWriter.writeEmptyElement(app.codec2.UnplacedHelpers.qualifyName("size", omitDefaults), "val", value);
                break;
            case 2:
                app.codec2.UnplacedHelpers.writeShapeProperties((ElementProperties) value, writer, omitDefaults, null);
                break;
            case 3:
                ExtLstWriter.writePrefixedExtList(suffixFor(omitDefaults), null, (StringDictionary) value, writer);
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
        if (!writeDefaultsOnly && effect.enabled) {
            return;
        }
        // The scene element name is built before "dgm" is swapped for "a". The scene keeps the dgm
        // prefix while its children use the "a" prefix.
        String sceneElement = StringUtils2.format("{0}:scene3d", prefixName);
        if ("dgm".equals(prefixName)) {
            prefixName = "a";
        }
        DocxWriter docxWriter = writer.currentPart;
        docxWriter.startElement(sceneElement);
        ShapeTransform2 cameraData = effect.getTextStyle();
        // The same conformance test (value 2) selects the percentage format used for zoom.
        boolean transitional = writer.getConformance() == 2;
        docxWriter.startElement(StringUtils2.format("{0}:camera", prefixName));
        docxWriter.writeAttribute(DrawingNamespaces.qualify(prefixName, "prst"), AlignmentEnum.cameraPresets.getName(cameraData.flags, ""));
        // DrawingML angles are in 60000ths of a degree. The field of view is omitted only when it
        // equals 180 degrees, which is 10,800,000 units.
        if (!ChartValueUtil.areEqual(cameraData.rotation.toMinutes(), 180.0d)) {
            docxWriter.writeDouble(DrawingNamespaces.qualify(prefixName, "fov"), cameraData.rotation.millis);
        }
        if (!ChartValueUtil.areEqual(cameraData.scale, 1.0d)) {
            docxWriter.writeAttribute(DrawingNamespaces.qualify(prefixName, "zoom"), PercentUtils.format(cameraData.scale, transitional));
        }
        app.codec2.UnplacedHelpers.writeRotation(prefixName, cameraData.outline, docxWriter);
        docxWriter.endElement(false);
        Spacing lightRigData = effect.getColorSpace();
        docxWriter.startElement(StringUtils2.format("{0}:lightRig", prefixName));
        docxWriter.writeAttribute(DrawingNamespaces.qualify(prefixName, "rig"), AlignmentEnum.lightRigTypes.getName(lightRigData.offsetY, ""));
        docxWriter.writeAttribute(DrawingNamespaces.qualify(prefixName, "dir"), AlignmentEnum.lightRigDirections.getName(lightRigData.offsetX, ""));
        app.codec2.UnplacedHelpers.writeRotation(prefixName, lightRigData.transform, docxWriter);
        docxWriter.endElement(false);
        // The anchor, norm and up children are written in the order the scene schema requires.
        Triple backdropInfo = effect.clip;
        if (backdropInfo != null) {
            DocxWriter backdropWriter = writer.currentPart;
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
        ExtLstWriter.writeExtList(effect.items, writer);
        docxWriter.endElement(false);
    }

    public static DisposableList<ShapeTransform2> cache;

    /**
     * Gets whether the specified objects are equivalent.
     *
     * @param obj1 The first object.
     * @param obj2 The second object.
     * @return Whether the specified objects are equivalent.
     */
    public static boolean isEquivalent(Object obj1, Object obj2) {
        // Compares classes and hash codes rather than calling equals. Two distinct objects of one
        // class whose hash codes match count as equivalent.
        return bothNonNull(obj1, obj2) && obj1.getClass() == obj2.getClass() && obj1.hashCode() == obj2.hashCode();
    }

    /**
     * Adds the first color, the second color and the first color again to the list.
     *
     * @param mtf The list that receives the colors.
     * @param c1  The color added first and last.
     * @param c2  The color added in between.
     */
    public static void appendBoundaries(ElementList2 mtf, Color2 c1, Color2 c2) {
        // Each colour gets its own ColorValue, so c1 appears as two separate entries.
        ColorValue value = new ColorValue(c1);
        ByteUtil.addItem(mtf.items, value);

        value = new ColorValue(c2);
        ByteUtil.addItem(mtf.items, value);

        value = new ColorValue(c1);
        ByteUtil.addItem(mtf.items, value);
    }

    /**
     * Paths from collectPathShapes come first, followed by the collected objects and then the wrap
     * shapes. The path list is appended to in place.
     */
    public static Brush buildDocumentPart(LayoutPart part, boolean positionRelativeToAnchor) throws Exception {
        Brush layer = buildExtent(part, positionRelativeToAnchor);
        ArrayList<PathNode> list = app.doc.layout.codec.ArrayUtil.collectObjects(part);
        Ref<ArrayList<PathNode>> wrapObjects = new Ref<ArrayList<PathNode>>(null);
        Ref<ArrayList<PathNode>> pathObjects = new Ref<ArrayList<PathNode>>(null);
        app.codec2.UnplacedHelpers.collectPathShapes(part, wrapObjects, pathObjects);
        ArrayList<PathNode> shapes = wrapObjects.value;
        ArrayList<PathNode> paths = pathObjects.value;
        ByteUtil.addAll(paths, list);
        ByteUtil.addAll(paths, shapes);
        layer.setItems(paths);
        return layer;
    }

    /**
     * Reports a message.
     *
     * @param listener   The listener that will receive the message.
     * @param severity   The severity of the message.
     * @param code       The code.
     * @param message    The message.
     * @param parameters The parameters to the message.
     */
    public static void reportMessage(Visitor3 listener, int severity, int code, String message, Object... parameters) {
        // A null listener drops the message without formatting it.
        if (listener != null) {
            listener.visit(new TabStopInfo(severity, code, StringFormatter.format(message, parameters)));
        }
    }

    /**
     * Indexes 0 to 3 become simple val elements, and 4 to 7 go to nested writers. A missing value,
     * or an index outside 0 to 7, writes nothing.
     */
    public static void writeChartValue(PropertyBag4 properties, int i, AbstractDocxWriter context, boolean isStrict) throws Exception {
        //Get chart property
        LayeredDictionary precode = (LayeredDictionary)properties.store;
        Object chartProp = precode.values.find(i);
        
        if (chartProp == null)
            return;

        DocxWriter writer = context.currentPart;

        switch (i)
        {
            case 0:
                writer.writeElementWithAttributes(app.codec2.UnplacedHelpers.qualifyName("idx", isStrict), "val", chartProp);
                break;

            case 1:
                writer.writeElementWithAttributes(app.codec2.UnplacedHelpers.qualifyName("explosion", isStrict), "val", chartProp);
                break;

            case 2:
                writer.writeElementWithAttributes(app.codec2.UnplacedHelpers.qualifyName("invertIfNegative", isStrict), "val", chartProp);
                break;

            case 3:
                writer.writeElementWithAttributes(app.codec2.UnplacedHelpers.qualifyName("bubble3D", isStrict), "val", chartProp);
                break;

            case 4:
                {
                    StateHolder pVal = (StateHolder)chartProp;
                    app.codec2.UnplacedHelpers.writeMarkers(pVal, context, isStrict);
                }
                break;

            case 5:
                {
                    ElementProperties pVal = (ElementProperties)chartProp;
                    app.codec2.UnplacedHelpers.writeShapeProperties(pVal, context, isStrict, null);
                }
                break;

            case 6:
                {
                    FormatSettings2 pVal = (FormatSettings2)chartProp;
                    app.codec2.UnplacedHelpers.writePictureOptions(pVal, writer, isStrict);
                }
                break;

            case 7:
                {
                    StringDictionary<StyleSet2> pVal = (StringDictionary<StyleSet2>)chartProp;
                    ExtLstWriter.writePrefixedExtList(ArrayUtil.suffixFor(isStrict), null, pVal, context);
                }
                break;
        }
    }

    /**
     * Attributes are written first. Child elements follow in the order fill, dash, join, head end,
     * tail end and extension list, which is the sequence the DrawingML line schema requires. A
     * w14:textOutline name switches every name to the w14 prefix. A null format, or one without
     * properties, writes nothing.
     */
    public static void writeLineProperties(String propertyName, ShapeStyle2 lineFormat, AbstractDocxWriter context) throws Exception {
        if (lineFormat == null || lineFormat.getPropertyCount() <= 0)
            return;

        DocxWriter writer = context.currentPart;

        boolean w14 = "w14:textOutline".equals(propertyName);

        writer.startElement(propertyName);
        // The hidden line lives in the a14 namespace, so it declares that namespace itself.
        if ("a14:hiddenLine".equals(propertyName))
            writer.writeOptionalAttribute("xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");

        //---Line Width---
        Object tempValue = lineFormat.getProperty(0);
        if (tempValue != null)
            writer.writeDouble(w14 ? "w14:w" : "w", (Double)tempValue);

        //---CAP---
        tempValue = lineFormat.getProperty(3);
        // Cap, compound type and alignment are omitted when they equal their defaults flat, sng
        // and ctr. A true alignment is written as in.
        if (tempValue != null)
            writer.writeIfDifferent(w14 ? "w14:cap" : "cap", AlignmentEnum.lineCaps.getName((int)tempValue, ""), "flat");

        //---CMPD---
        tempValue = lineFormat.getProperty(2);
        if (tempValue != null)
            writer.writeIfDifferent(w14 ? "w14:cmpd" : "cmpd", AlignmentEnum.compoundLines.getName((int)tempValue, ""), "sng");

        //---Alignment--
        tempValue = lineFormat.getProperty(4);
        if (tempValue != null)
            writer.writeIfDifferent(w14 ? "w14:algn" : "algn", (Boolean)tempValue ? "in" : "ctr", "ctr");

        //---Fill style---
        tempValue = lineFormat.getProperty(9);
        if (tempValue != null)
            app.doc.layout.codec.ArrayUtil.writeFill((FillStyleBase)tempValue, context, w14);

        int seriesCount = context.getCount();

        //---Dash style----
        tempValue = lineFormat.getProperty(5);
        if (tempValue != null)
        {
            Command dash = (Command)tempValue;
            switch (dash.getKind())
            {
                case 0:
                    PointPath customDash = (PointPath)dash;
                    boolean weighted = seriesCount == 2;

                    writer.startElement(w14 ? "w14:custDash" : "a:custDash");
                    for(PointD stop : customDash.getPoints())
                    {
                        if (writer.startElementWithAttrs((w14 ? "w14:ds" : "a:ds"), (w14 ? "w14:d" : "d"), PercentUtils.formatPercent(stop.x, weighted), (w14 ? "w14:sp" : "sp"), PercentUtils.formatPercent(stop.y, weighted)))
                            writer.endElement(false);
                    }
                    writer.endElement(false);
                    break;
                
                case 1:
                    DashStyle presetDash = (DashStyle)dash;
                    String prstDashName = (w14 ? "w14:prstDash" : "a:prstDash");
                    String valName = (w14 ? "w14:val" : "val");
                    if (writer.startElementWithAttrs(prstDashName, valName, AlignmentEnum.presetDashes.getName(presetDash.dashIndex, "")))
                        writer.endElement(false);
                    break;

                // Only custom (0) and preset (1) dash kinds are handled, and any other kind
                // throws.
                default:
                    throw new IllegalArgumentException("Unexpected Dml dash type.");
            }
        }

        //---Join style----
        boolean weighted1 = context.getCount() == 2;

        tempValue = lineFormat.getProperty(6);
        if (tempValue != null)
        {
            // A join value other than 0, 1 or 2 writes no join element.
            switch ((int)tempValue)
            {
                case 0:
                    writer.writeEmptyElement(w14 ? "w14:bevel" : "a:bevel");
                    break;
                case 1:
                    if (w14)
                    {
                        if (writer.startElementWithAttrs("w14:miter", "w14:lim", PercentUtils.formatPercent(lineFormat.getMiterLimit(), false)))
                            writer.endElement(false);
                    }
                    else
                    {
                        if (writer.startElementWithAttrs("a:miter", "lim", PercentUtils.formatPercent(lineFormat.getMiterLimit(), weighted1)))
                            writer.endElement(false);
                    }
                    break;
                case 2:
                    writer.writeEmptyElement(w14 ? "w14:round" : "a:round");
                    break;
            }
        }

        //---Line end arrows---
        tempValue = lineFormat.getProperty(7);
        if (tempValue != null)
            ArrayUtil.writeArrowProps((FrameStyle)tempValue, writer, true, w14);

        tempValue = lineFormat.getProperty(8);
        if (tempValue != null)
            ArrayUtil.writeArrowProps((FrameStyle)tempValue, writer, false, w14);

        //---Extension list---
        tempValue = lineFormat.getProperty(10);
        if (tempValue != null)
            ExtLstWriter.writeExtLst((StringDictionary<StyleSet2>)tempValue, context);
        writer.endElement(false);
    }

    /**
     * Folds every continuation of currItem back into it, moving the continuation's children to the
     * end of currItem. The loop exits only when continuation reads null.
     */
    public static void resolveNested(ColumnNode currItem) throws Exception {
        currItem.prepare();
        while (true)
        {
            LayoutPart next = (ColumnNode)currItem.getContinuation();
            if (next == null)
                break;

            // An empty continuation is detached from its parent and discarded. The loop then reads
            // continuation again without moving anything.
            if (next.isEmpty())
            {
                next.removeFromParent();
                currItem.getContinuation().getOwner().removeChild(currItem.getContinuation());
                continue;
            }

            // When the content has type 8, it is a block box. Its nested column nodes are resolved
            // first, and an anchor still pointing at currItem is reset.
            if (!currItem.isEmpty() && currItem.firstChild.getTypeFlags() == 8)
            {
                BlockLayoutBox block = (BlockLayoutBox)currItem.firstChild;

                for (ColumnNode child = (ColumnNode)block.firstChild; child != null; child = (ColumnNode)child.getNextSibling())
                    resolveNested(child);

                block.refresh();

                NodeReference anchor = block.anchor;
                if (anchor != null && anchor.getNode() == currItem)
                    block.anchor.reset();
            }

            ((ColumnNode)currItem.getContinuation()).prepare();
            // The children are taken as an array first, so removing each one from the continuation
            // does not disturb the iteration. Each child is removed before it is appended.
            LayoutPart2[] children = ((LayoutPart)currItem.getContinuation()).getChildrenBetween(null, null);
            for (int index = 0; index < children.length; index++)
            {
                ((LayoutPart)currItem.getContinuation()).removeChild(children[index], true);
                currItem.attachChild(children[index]);
            }
        }

        // For merge states other than 0 and 1, the ancestor is resolved too, with its parent box
        // marked suspended until that finishes. Layout is finished only when both nodes share a
        // grandparent.
        if (((GridCell)currItem.owner).getPositionType() != 0 && ((GridCell)currItem.owner).getPositionType() != 1)
        {
            ColumnNode ancestor = findAncestor(currItem, false);
            if (ancestor != null)
            {
                ancestor.getParentBlock().locked = true;
                resolveNested(ancestor);
                if (ancestor.getParentBlock().getParentBlock() == currItem.getParentBlock().getParentBlock())
                    finishLayout(ancestor, false);
                ancestor.getParentBlock().locked = false;
            }
        }
    }

    /**
     * Copies the text and escapes each closing brace that has no opening brace to match outside
     * square brackets, writing it as "\}". A backslash makes the next character literal. For
     * example, "a}b{c}" becomes "a\}b{c}", while "[}]" is left unchanged.
     */
    public static String escapeBraces(String s) {
        StringBuilder builder = new StringBuilder();
        boolean isEscapeNext = false;
        int square = 0;
        int curly = 0;

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            builder.append(c);

            if (isEscapeNext)
            {
                isEscapeNext = false;
                continue;
            }

            switch (c)
            {
                case '\\':
                    isEscapeNext = true;
                    continue;

                case '[':
                    square++;
                    break;

                case ']':
                    square--;
                    break;

                case '{':
                    curly++;
                    continue;

                case '}':
                    curly--;
                    if (square > 0 || curly >= 0)
                        continue;
                    // Swaps the brace just appended for backslash plus brace, then resets the
                    // depth so that a later balanced pair is not counted as unmatched.
                    builder.replace(builder.length() - 1, builder.length(), "\\" + builder.charAt(builder.length() - 1));
                    curly = 0;
                    continue;

                default:
                    break;
            }
        }

        return builder.toString();
    }

    /**
     * The two refreshLayout calls bracket the work, with true first and false last. When flush is
     * true, the current width is kept instead of the cell width.
     */
    public static void finishLayout(ColumnNode currItem, boolean flush) throws Exception {
        LayoutPart2.checkLayoutOptions(currItem, true);

        currItem.offset = app.codec2.UnplacedHelpers.countSpan((GridCell)currItem.owner);
        // The part's x (a part's width field is its x, its width is startPosition): where its cell starts
        if (!flush)
            currItem.width = currItem.offset;
        currItem.endPosition = 1073741823;
        // The room its lines get across (computeMaxWidth): the widths of the grid columns its cell spans
        currItem.startPosition = ((GridCell)currItem.owner).getSpanSum();

        // Mirrored nodes are placed from the far side of the row box. A row width of 5000 and an
        // offset of 1200 give 3800. This replaces the span-based position set above.
        if (currItem.isMirrored())
            currItem.offset = (((BlockLayoutBox)((LayoutNode6)((GridCell)currItem.owner).owner).head).width - currItem.offset);
        resolveNested(currItem);
        currItem.refresh();

        if (!currItem.isEmpty())
        {
            ReferenceWalker walker = new ReferenceWalker();
            walker.walk(currItem, 1073741823, true, false);
        }

        currItem.setEnabled(true);
        LayoutPart2.checkLayoutOptions(currItem, false);
    }

    /**
     * Bounds are set only when writeTransform is true and always start at 0,0, because the
     * position goes through moveTo. Sizes are divided by 1000, so a width of 25000 becomes 25.0.
     */
    public static Brush buildExtent(LayoutPart2 p, boolean writeTransform) throws Exception {
        Brush layer = new Brush();

        app.codec2.UnplacedHelpers.moveTo(layer, p.getWidth(), p.getHeight());

        if (writeTransform)
        {
            int width = p.getWidth();
            int height = p.getHeight();
            layer.clip = Bitmap2.fromRect(new FloatRect(0.0f, 0.0f, (float)width / 1000.0f, (float)height / 1000.0f));
        }

        return layer;
    }

    /**
     * Children follow the sequence that the WordprocessingML w:lvl element requires, from w:start
     * to w:rPr, so these calls must keep their order.
     */
    public static void writeNumberingLevel(Font level, AbstractDocxWriter context) throws Exception {
        DocxWriter writer = context.currentPart;
        writer.startElement("w:lvl");
        writer.writeIntAttribute("w:ilvl", level.getBaseLevel());
        writer.writeOptionalAttribute("w:tentative", (level.enabled ? "1" : ""));
        writer.writeIntElement("w:start", level.getStartAt());

        DocxWriter formatWriter = context.currentPart;
        // Format 65280 is wrapped in mc:AlternateContent. Readers that support w14 get it together
        // with any custom format string, and other readers fall back to format 0.
        if (level.getNumberStyle() == 65280)
        {
            formatWriter.startElement("mc:AlternateContent");
            {
                formatWriter.startElement("mc:Choice");
                formatWriter.writeOptionalAttribute("Requires", "w14");

                if (formatWriter.startElementWithAttrs("w:numFmt", "w:val", NumberUtils.toFormatName(level.getNumberStyle()), "w:format", (StringUtil.hasText(level.getSymbolFont()) ? level.getSymbolFont() : null)))
                    formatWriter.endElement(false);

                formatWriter.endElement(false);

                formatWriter.startElement("mc:Fallback");
                formatWriter.writeValueElement("w:numFmt", NumberUtils.toFormatName(0));
                formatWriter.endElement(false);
            }
            formatWriter.endElement(false);
        }
        else
            formatWriter.writeValueElement("w:numFmt", NumberUtils.toFormatName(level.getNumberStyle()));


        // The restart level is written one higher than stored, so a stored 0 is written as 1.
        if (level.hasRestart())
            writer.writeIntElement("w:lvlRestart", level.getRestartAfterLevel() + 1);

        // A style index of 4095 writes no w:pStyle.
        if (level.getStyleIndex() != 4095)
            writer.writeValueElement("w:pStyle", context.getStyleName(level.getStyleIndex()));

        writer.writeBoolElement("w:isLgl", level.isLegal());

        if (level.getTrailingCharacter() != 0)
            writer.writeValueElement("w:suff", NumberingConstants.tabAlignments.getName(level.getTrailingCharacter(), ""));

        if (StringUtil.hasText(level.getNumberFormat()))
        {
            writer.startElement("w:lvlText");
            writer.writeAttribute("w:val", StyleValues.replaceControlChars(level.getNumberFormat()));
            writer.endElement(false);
        }

        if (level.hasPictureBullet())
            writer.writeIntElement("w:lvlPicBulletId", level.getPictureBulletId());

        if (level.isLegacy())
        {
            if (writer.startElementWithAttrs("w:legacy", "w:legacy", level.isLegacy(), "w:legacySpace", level.getLegacySpace(), "w:legacyIndent", level.getLegacyIndent()))
                writer.endElement(false);
        }

        writer.writeValueElement("w:lvlJc", NumberingConstants.toJustification(level.getAlignment(), context.getCount() == 2));

        app.layout.ParaPropsWriter.writeParagraphProps(level.getParagraphFormat(), context);
        RunPropsWriter.writeRunProps(level.getRunFormat(), level.getRunFormat(), context);
        writer.endElement(false);
    }

    public static void writeNonVisualProps(String tagPrefix, StyleSpec spec, AbstractDocxWriter context) throws Exception {
        if (spec == null)
            return;

        DocxWriter writer = context.currentPart;
        writer.startElement(StringFormatter.format("{0}:cNvPr", tagPrefix));
        writer.writeAttribute("id", Integer.toString(spec.kind));
        writer.writeAttribute("name", spec.name);
        writer.writeOptionalAttribute("descr", spec.description);
        writer.writeBoolAttribute("hidden", spec.visible);

        if (spec.leftOperand != null)
            app.codec2.UnplacedHelpers.writeHyperlink("a:hlinkClick", spec.leftOperand.title, spec.leftOperand.subtitle, spec.leftOperand.description, spec.leftOperand.items, context);

        ExtLstWriter.writeExtLst(spec.items, context);
        writer.endElement(false);
    }

    public static String formatQualifiedName(String prefix, String tagName) {
        return StringFormatter.format("{0}:{1}", prefix, tagName);
    }

    /**
     * Nothing happens when the marker cannot be read. The pending entry is removed only after its
     * name resolves, so an id without a name stays pending.
     */
    public static void insertHyperlinkField(AbstractDocumentBuilder builder) {
        AttributeReader attributes = builder.getAttributeReader();

        AnnotationMarker temp = new AnnotationMarker(attributes);
        if (!temp.hasId())
            return;

        String name = FieldOps2.lookup(builder.namesById, temp.id);
        if (name != null)
        {
            NamedField field = new NamedField(builder.getDocument(), name);
            field.value = temp.displacedByCustomXml;
            builder.insertNode(field);

            ByteUtil.removeEntry(builder.namesById, temp.id);
        }
    }

    /**
     * Escapes an opening brace with a backslash unless it follows \p, \x or a backslash, or opens
     * a group holding only digits and commas. For example, "a{1,2}" stays as it is, while "a{x}"
     * and "a{}" become "a\{x}" and "a\{}". Null or empty input is returned unchanged.
     */
    public static final String escapeFieldBraces(String fieldCode) {
        if (StringFormatter.isNullOrEmpty(fieldCode))
            return fieldCode;

        StringBuilder fieldBuilder = new StringBuilder();
        StringBuilder curlyBuilder = new StringBuilder();

        for (int i = 0; i < fieldCode.length(); i++)
        {
            char temp = fieldCode.charAt(i);

            if (temp == '{')
            {
                //Check for the preceding code
                int j = i - 2;
                if (j >= 0 && fieldCode.charAt(j) == '\\' && (fieldCode.charAt(i - 1) == 'p' || fieldCode.charAt(i - 1) == 'x'))
                {
                    fieldBuilder.append(temp);
                    continue;
                }

                //Find the previous backslash
                j = i - 1;
                if (j >= 0)
                {
                    if (fieldCode.charAt(j) == '\\')
                    {
                        fieldBuilder.append(temp);
                        continue;
                    }

                    //Skip just passed {
                    j = i + 1;
                    if (j < fieldCode.length())
                    {
                        curlyBuilder.setLength(0);

                        // This scan advances the outer index. After the copy, the outer loop
                        // resumes just past the character that stopped the scan, so that character
                        // is copied but never tested as a brace itself.
                        for (i = j; i < fieldCode.length(); i++)
                        {
                            char c = fieldCode.charAt(i);
                            curlyBuilder.append(c);

                            // An empty pair "{}" has nothing between the braces, so the opening
                            // brace is escaped.
                            if (c == '}' && curlyBuilder.length() == 1)
                            {
                                fieldBuilder.append('\\');
                                break;
                            }

                            if (c == '}')
                                break;

                            //We only allow digits and comma between the first open and closing curly braces.
                            if (!Character.isDigit(c) && c != ',')
                            {
                                fieldBuilder.append('\\');
                                break;
                            }
                        }

                        fieldBuilder.append(temp);
                        fieldBuilder.append(curlyBuilder);
                        continue;
                    }
                }

                //Escape an open brace at the start or at the end
                fieldBuilder.append('\\');
                fieldBuilder.append(temp);
            }
            else
                fieldBuilder.append(temp);
        }

        return fieldBuilder.toString();
    }

    /**
     * Writes exactly one child. It is wp:align when alignV is set and is neither 0 nor -1.
     * Otherwise it is wp:posOffset in EMUs when midEmuPosHandled is true, where a null offset
     * gives 0. Failing both, it is the percent offset.
     */
    public static void writePositionV(SlotHolder slot, XmlAttributeWriter writer, boolean midEmuPosHandled, boolean usePrefix) {
        writer.startElement("wp:positionV");
        writer.writeOptionalAttribute("relativeFrom", AlignmentEnum.POS_V_RELATIVE.nameOf(slot.relativeFromV == null ? 2 : (Integer) slot.relativeFromV, "paragraph"));

        if (slot.alignV != null && (int)slot.alignV != 0 && (int)slot.alignV != -1)
        {
            int align = slot.alignV != null ? (int)slot.alignV : 0;

            String alignString = app.codec2.UnplacedHelpers.verticalPositions.nameOf(align, "");

            writer.startElement("wp:align");
            writer.writeText(alignString);
            writer.endElement(false);
        }
        else if (midEmuPosHandled)
        {
            //Write EMUs
            String eMUString = app.codec2.NumberFormats.toInvariant(slot.offsetV != null ? app.codec2.FontUtils.toEmuInt((double)slot.offsetV) : 0);

            writer.startElement("wp:posOffset");
            writer.writeText(eMUString);
            writer.endElement(false);
        }
        else
        {
            app.codec2.UnplacedHelpers.writePercentElement("wp14:pctPosVOffset", (Integer)slot.percentOffsetV, writer, usePrefix);
        }

        writer.endElement(false);
    }

    public static Matrix2 createRotation(ElementState state, long cx) {
        Matrix2 rotation = new Matrix2();
        // 57.29577951308232 is 180/π, so the angle is converted from radians to degrees: π/2
        // becomes 90.
        rotation.rotate((float)(state.scale * 57.29577951308232), cx);

        return rotation;
    }

    /**
     * Each colour is replaced only when it resolves to non-null, and the shading is detached from
     * its parent before the assignment. A colour that does not resolve keeps its value. The
     * shading keeps themeColor, themeShade and themeTint in name, basedOn and nextStyle, and
     * themeFill, themeFillShade and themeFillTint in linkedStyle, comment and alias.
     */
    public static void refreshRanges(InheritableStyle style, DocumentState state) {
        // Both colours are worked out before resolveInherited can take the parent's names.
        Color2 pcBlack = resolveThemeColor(style.name, style.basedOn, style.nextStyle, state);
        Color2 pcWhite = resolveThemeColor(style.linkedStyle, style.comment, style.alias, state);
        if (pcBlack != null)
        {
            style.resolveInherited();
            style.paraProps = pcBlack;
        }

        if (pcWhite != null)
        {
            style.resolveInherited();
            style.charProps = pcWhite;
        }
    }

    /**
     * The border keeps themeColor, themeShade and themeTint in fontFamily, fontStyle and altText.
     * A null border or one without a theme colour is left alone.
     */
    public static void refreshLabel(LineAttributes border, DocumentState state) {
        if (border == null) {
            return;
        }
        Color2 color = resolveThemeColor(border.fontFamily, border.fontStyle, border.altText, state);
        if (color != null) {
            border.detachFromParent();
            border.color = color;
        }
    }

    /**
     * The theme's colour for a themeColor name, with the shade (luminance times shade/255) and
     * then the tint (luminance times tint/255 plus the rest up to white) applied in HSL. Null when
     * the name is missing or "none" or the theme has no colour in that slot. The text and
     * background names go to the dark and light slots, as in the default colour mapping.
     */
    public static Color2 resolveThemeColor(String themeColor, String themeShade, String themeTint, DocumentState state) {
        if (!StringUtil.hasText(themeColor) || "none".equals(themeColor)) {
            return null;
        }
        int index;
        if ("dark1".equals(themeColor)) {
            index = 0;
        } else if ("dark2".equals(themeColor)) {
            index = 2;
        } else {
            index = ThemeColors.toSchemeIndex(themeColor);
        }
        switch (index) {
            case 12: index = 0; break;
            case 13: index = 2; break;
            case 14: index = 1; break;
            case 15: index = 3; break;
        }
        FillTransform slot = state.getStyles().borders[index];
        if (slot == null) {
            return null;
        }
        Color2 color = slot.applyTransforms(state, null);
        if (StringUtil.hasText(themeShade)) {
            color = scaleLuminance(color, Integer.parseInt(themeShade, 16) / 255.0, 0.0);
        }
        if (StringUtil.hasText(themeTint)) {
            double tint = Integer.parseInt(themeTint, 16) / 255.0;
            color = scaleLuminance(color, tint, 1.0 - tint);
        }
        return color;
    }

    /** The colour with its HSL luminance l replaced by l * factor + offset; alpha is kept. */
    private static Color2 scaleLuminance(Color2 color, double factor, double offset) {
        double r = color.red() / 255.0;
        double g = color.green() / 255.0;
        double b = color.blue() / 255.0;
        double max = Math.max(r, Math.max(g, b));
        double min = Math.min(r, Math.min(g, b));
        double l = (max + min) / 2.0;
        double h = 0.0;
        double sat = 0.0;
        if (max != min) {
            double d = max - min;
            sat = l > 0.5 ? d / (2.0 - max - min) : d / (max + min);
            if (max == r) {
                h = (g - b) / d + (g < b ? 6.0 : 0.0);
            } else if (max == g) {
                h = (b - r) / d + 2.0;
            } else {
                h = (r - g) / d + 4.0;
            }
            h /= 6.0;
        }
        l = Math.max(0.0, Math.min(1.0, l * factor + offset));
        if (sat == 0.0) {
            int v = (int) Math.round(l * 255.0);
            return new Color2(color.alpha(), v, v, v);
        }
        double q = l < 0.5 ? l * (1.0 + sat) : l + sat - l * sat;
        double p = 2.0 * l - q;
        return new Color2(color.alpha(),
                (int) Math.round(hueToChannel(p, q, h + 1.0 / 3.0) * 255.0),
                (int) Math.round(hueToChannel(p, q, h) * 255.0),
                (int) Math.round(hueToChannel(p, q, h - 1.0 / 3.0) * 255.0));
    }

    private static double hueToChannel(double p, double q, double t) {
        if (t < 0.0) t += 1.0;
        if (t > 1.0) t -= 1.0;
        if (t < 1.0 / 6.0) return p + (q - p) * 6.0 * t;
        if (t < 0.5) return q;
        if (t < 2.0 / 3.0) return p + (q - p) * (2.0 / 3.0 - t) * 6.0;
        return p;
    }

    public static void writeColorMap(ColorMapReader colorMap, AbstractDocxWriter context, boolean isStrict) {
        if (colorMap == null)
            return;

        DocxWriter writer = context.currentPart;

        writer.writeElementWithAttributes(app.codec2.UnplacedHelpers.qualifyName("clrMapOvr", isStrict), "bg1", colorMap.bg1, "tx1", colorMap.tx1, "bg2", colorMap.bg2, "tx2", colorMap.tx2,
                               "accent1", colorMap.accent1, "accent2", colorMap.accent2, "accent3", colorMap.accent3, "accent4", colorMap.accent4, "accent5", colorMap.accent5, "accent6", colorMap.accent6,
                               "hlink", colorMap.hlink, "folHlink", colorMap.folHlink );
    }

    /**
     * The wpg, wpc, wps and wp prefixes write their parts without a wrapping element, and write
     * cNvPr only under a parent of node type 17. Other prefixes wrap the parts in an element named
     * by the holder kind.
     */
    public static void writeNonVisualGroup(String tagPrefix, ShapeElement shape, AbstractDocxWriter context) throws Exception {
        if (shape.shapeData == null)
            return;
        else if ("wpg".equals(tagPrefix) || "wpc".equals(tagPrefix) || "wps".equals(tagPrefix) || "wp".equals(tagPrefix))
        {
            if (shape.getParentNode() != null && shape.getParentNode().getNodeType() == 17)
                ArrayUtil.writeNonVisualProps(tagPrefix, shape.shapeData.fillStyle, context);

            app.codec2.UnplacedHelpers.writeNonVisualProps(tagPrefix, context, shape);
        }
        else
        {
            String contextString = "";
            switch (shape.shapeData.getTypeCode())
            {
                case 0:
                    contextString = "nvCxnSpPr";
                    break;

                case 1:
                    contextString = "nvGraphicFramePr";
                    break;

                case 2:
                    contextString = "nvGrpSpPr";
                    break;

                case 3:
                    contextString = "nvPicPr";
                    break;

                case 4:
                    contextString = "nvSpPr";
                    break;
                
                case 5:
                    contextString = "nvContentPartPr";
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected non-visual properties holder.");
            }

            contextString = StringFormatter.format("{0}:{1}", tagPrefix, contextString);

            XmlWriter writer = context.currentPart;
            writer.startElement(contextString);

            // Content parts (kind 5) get no cNvPr.
            if (shape.shapeData.getTypeCode() != 5)
                ArrayUtil.writeNonVisualProps(tagPrefix, shape.shapeData.fillStyle, context);

            app.codec2.UnplacedHelpers.writeNonVisualProps(tagPrefix, context, shape);
            writer.endElement(false);
        }
    }

    public static FloatRect squareRect(float length) {
        return new FloatRect(0.0f, 0.0f, length, length);
    }

    public static boolean equalsOrBothNull(Object obj1, Object obj2) {
        // The identity check also covers both arguments being null.
        if (obj1 == obj2)
            return true;

        if (obj1 == null || obj2 == null)
            return false;

        return obj1.equals(obj2);
    }

    public static void reverseBytes(byte[] array, int index, int length) {
        if (index < 0 || length < 0)
            throw new IllegalArgumentException((index < 0 ? "index" : "length"));

        // Written as a subtraction so that index + length cannot overflow. An index past the end
        // of the array also fails here, because the difference goes negative.
        if (array.length - index < length)
            throw new IndexOutOfBoundsException("length");

        // Reverses length bytes in place from index. With index 2 and length 4, this swaps 2 with
        // 5 and 3 with 4. A length of 0 or 1 changes nothing.
        int j = length + index;
        for (int i = index; i < --j; i++)
        {
            byte b1 = array[i];
            array[i] = array[j];
            array[j] = b1;
        }
    }

    /**
     * Puts a one-letter category after \p into braces and keeps the backslash, so "\pL" becomes
     * "\p{L}". Only L, N, M, S, P, Z and C are braced, and "\pa" is copied as it is. Null or empty
     * input is returned unchanged.
     */
    public static String stripPropertyEscapes(String fieldCode) {
        if (StringFormatter.isNullOrEmpty(fieldCode))
            return fieldCode;

        StringBuilder builder = new StringBuilder();
        boolean escaped = false;

        for (int i = 0; i < fieldCode.length(); i++)
        {
            char temp = fieldCode.charAt(i);

            if (temp == '\\')
                escaped = true;
            else
            {
                if (temp == 'p' && escaped)
                {
                    if (++i >= fieldCode.length())
                    {
                        builder.append(temp);
                        escaped = false;
                        continue;
                    }

                    char c = fieldCode.charAt(i);
                    if (c == 'L' || c == 'N' || c == 'M' || c == 'S' || c == 'P' || c == 'Z' || c == 'C')
                    {
                        builder.append(temp);
                        builder.append("{");
                        builder.append(c);
                        builder.append("}");
                        escaped = false;
                        continue;
                    }

                    builder.append(temp);
                    builder.append(c);
                    escaped = false;
                    continue;
                }

                escaped = false;
            }

            builder.append(temp);
        }

        return builder.toString();
    }

    /**
     * Returns with the parentName element still open. argSz is written only when the argument size
     * is non-zero.
     */
    public static void writeArgumentProps(DefaultProperties3 node, Countable control, Exportable exporter, String parentName) throws Exception {
        XmlAttributeWriter writer = exporter.getStyle();
        writer.startElement(parentName);
        app.codec2.UnplacedHelpers.writeControlProps(control, exporter);
        int align = ((ObjectKindRule)node).depth;
        if (align != 0)
        {
            writer.startElement("m:argPr");
            writer.writeIntElement("m:argSz", align);
            writer.endElement(false);
        }
    }


    public static int parseIntProperty(String name, Object value) {
        int intValue;
        if (value == null) {
            intValue = 0;
        } else if (value instanceof Number) {
            intValue = ((Number) value).intValue();
        } else {
            if (!(value instanceof String)) {
                throw new IllegalArgumentException("Invalid value type (" + String.valueOf(value.getClass()) + ") for property '" + name + "': expected Integer value.");
            }
            try {
                intValue = Integer.parseInt((String) value);
            } catch (NumberFormatException numberEx) {
                throw new IllegalArgumentException("Invalid String value for property '" + name + "': expected a number (Integer).");
            }
        }
        if (intValue <= 0) {
            throw new IllegalArgumentException("Invalid numeric value (" + intValue + ") for property '" + name + "': minimum is 1.");
        }
        return intValue;
    }

    public static int computeSpan(ColumnNode be) throws Exception {
        BlockLayoutBox currentImgEl = null;

        if (((GridCell) be.owner).getPositionType() == 1) {
            currentImgEl = RtfDrawingWriter.getFrameOwner(be);
        }

        int topInset = ((BlockLayoutBox) be.getParentBlock()).getTopInset();
        int leadingPadding = NodeUtil.getExtent(be, false);
        if (currentImgEl != null) {
            return leadingPadding + topInset + currentImgEl.getTotalSpacing();
        }

        return leadingPadding + topInset + ((BlockLayoutBox) be.getParentBlock()).getTotalSpacing();
    }

    public static ImageShape createStyleFromProps(Shaded props, boolean isFill) {

        ImageShape shapeState = new ImageShape();
        PictureData imgData = shapeState.ensureListData();

        ShapeNode shapeProps = props.getStyle();

        imgData.contentBytes = isFill ? (byte[]) shapeProps.getAttribute(4102)
                : (byte[]) shapeProps.getAttribute(4110);
        imgData.path = (String) shapeProps.getAttribute(4104);
        shapeState.outline = isFill || (Boolean) shapeProps.getAttribute(0x1BA);

        //Image view data
        AffineTransform viewData = new AffineTransform();
        viewData.scaleX = (Integer) shapeProps.getAttribute(0x102) / 65536.0;
        viewData.scaleY = (Integer) shapeProps.getAttribute(0x100) / 65536.0;
        viewData.shearX = (Integer) shapeProps.getAttribute(0x103) / 65536.0;
        viewData.offsetX = (Integer) shapeProps.getAttribute(0x101) / 65536.0;

        shapeState.geometry = viewData;

        if ((boolean) shapeProps.getAttribute(0x13D)) {
            Code13Op grayscale = new Code13Op();
            imgData.getChildren().add(grayscale);
        }

        if ((boolean) shapeProps.getAttribute(0x13E)) {
            FillPoint fiftyPercentThreshold = new FillPoint();
            fiftyPercentThreshold.value = 1.0 / 2.0;
            imgData.getChildren().add(fiftyPercentThreshold);
        }

        int brightness = (int) shapeProps.getAttribute(0x109);
        int contrast = (int) shapeProps.getAttribute(0x108);
        if (brightness != 0 || contrast != FontUtils.toFixed16(1d)) {

            RatioRange grayRange = new RatioRange();

            double brightnessValue = SignedDocument.brightnessOffset(brightness / 65536.0);
            double contrastValue = SignedDocument.halfPercent(contrast / 65536.0);
            grayRange.setLowerBound(brightnessValue);
            grayRange.setUpperBound(contrastValue);
            imgData.getChildren().add(grayRange);
        }

        Color2 recolorColor = (Color2) shapeProps.getAttribute(0x107);
        if (!Color2.sameColor(recolorColor, Color2.Transparent)) {
            {
                BoundaryPair duoToneChild = new BoundaryPair();
                duoToneChild.first = FillTransform.fromColor(recolorColor);
                FillTransform opaqueColor = duoToneChild.first.copy();
                ColorEffect alphaEffect = new AlphaModifier2();
                alphaEffect.scale = 0;
                ByteUtil.appendItem(opaqueColor.getTransforms(), alphaEffect);
                duoToneChild.second = opaqueColor;

                duoToneChild.flag = true;
                imgData.getChildren().add(duoToneChild);
            }
        }

        return shapeState;
    }

    public static int getScaledValue(ShapeNode shapeProps) {

        Object cropTop = shapeProps.getRaw(0x147);
        if (cropTop != null) {
            return FontUtils.toFixed16((double) ((Integer) cropTop).intValue() / shapeProps.getCropLeft());
        }
        return 10923;
    }

    public static GridPoint createItemByType(PlotModel statStyleChild, int prev, ComputedStyles mainBorderElm, float colIndx, double lineIndent, LayoutContext2 linkageInfo) throws Exception {
        GridPoint drawingStyle;
        switch (statStyleChild.getChartType()) {
            case 2:
                drawingStyle = app.codec2.UnplacedHelpers.buildLayout(true, (boolean) statStyleChild.properties.getProperty(24), prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            case 3:
                drawingStyle = app.codec2.UnplacedHelpers.renderToImage(prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            case 4:
                drawingStyle = app.codec2.UnplacedHelpers.buildLayout(true, true, prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            case 5:
                int faded = (int) statStyleChild.properties.getProperty(32);
                boolean isLine = (faded == 1 ? true : false);
                boolean bNonePoints = (faded == 0) ? true : false;
                if (bNonePoints) {
                    drawingStyle = app.codec2.UnplacedHelpers.renderToImage(prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                } else {
                    drawingStyle = app.codec2.UnplacedHelpers.buildLayout(true, isLine, prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                }

                break;
            case 6:
                ShapeTypeProperty pieSeries = (ShapeTypeProperty) statStyleChild;
                drawingStyle = app.codec2.UnplacedHelpers.buildLayout(pieSeries.isRegularKind(), pieSeries.isSpecialKind(), prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            case 15:
                boolean bSmoothLine = (boolean) statStyleChild.properties.getProperty(18);
                drawingStyle = app.codec2.UnplacedHelpers.renderWithMode(prev, bSmoothLine, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            default:
                drawingStyle = app.codec2.UnplacedHelpers.renderToImage(prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
        }
        return drawingStyle;
    }

    public static void writeEncodedString(DataWriter writer, String text, int encoding, boolean onlyLengthBytes) throws Exception {
        if (onlyLengthBytes) {
            writer.writeShort((short) (text.length() + 1));
        }

        writer.writeBytes(TextCodec.forCodePage(encoding).encode3(text));
        writer.writeByte((byte) 0);
    }

    public static void findCommonAncestors(ColumnNode leaf, boolean createNewChapter, app.wmf.registry.Reference<ColumnNode> first, app.wmf.registry.Reference<ColumnNode> last) throws Exception {
        LayoutNode5 startBlock = leaf.owner;
        LayoutNode5 currentBlock = ((BlockLayoutBox) leaf.getParentBlock()).owner;
        LayoutNode5 startRow = ((GridCell) leaf.owner).owner;
        leaf.isLocked();

        ArrayList<ColumnNode> prevHighest = new ArrayList<>();
        ArrayList<ColumnNode> currHighest = new ArrayList<>();

        ColumnNode prev = (ColumnNode) ((GridCell) leaf.owner).getRoot().firstChild;
        ColumnNode curr = prev;

        // Walks both chains in step until one of them reaches the leaf
        outer:
        while (prev != null || curr != null) {
            if (prev != null && curr != null && (BlockLayoutBox) prev.getParentBlock() != (BlockLayoutBox) curr.getParentBlock()) {
                prev.setParentRef(curr.getParentBlock());
            }

            if (prev != null) {
                prevHighest.add(prev);
            }
            if (curr != null) {
                currHighest.add(curr);
            }
            if (leaf == prev || leaf == curr) {
                break;
            }

            if (prev != null) {
                prev = (ColumnNode) prev.prevSibling;
            }

            if (curr == null) {
                continue;
            }

            LayoutPart2 currParent = (BlockLayoutBox) curr.getParentBlock();
            do {
                curr = app.codec2.UnplacedHelpers.getNeighbor(curr);
                // Leaving the current container restarts the outer walk
                if (curr == null || currParent.getParentBlock() != curr.getParentBlock().getParentBlock()) {
                    continue outer;
                }
            } while (leaf != curr);
            break;
        }

        if (prevHighest.size() != currHighest.size()) {
            prevHighest.size();
            last.value = currHighest.get(currHighest.size() - 1);
            first.value = null;

            if (!createNewChapter) {
                return;
            }

            for (int originBlIndx = prevHighest.size(); originBlIndx < currHighest.size(); originBlIndx++) {
                ColumnNode currPotentialOrigin = currHighest.get(originBlIndx);
                currPotentialOrigin.isTopFirst();

                ColumnNode targetOriginNode = (ColumnNode) ((GridCell) currPotentialOrigin.owner).getRoot().lastChild;
                BlockLayoutBox targetLinkTable = (BlockLayoutBox) targetOriginNode.getParentBlock();

                LayoutPart2 targetTableParentContainer = targetLinkTable.getParentBlock();
                int cellPrefWidth = targetTableParentContainer.computeMinWidth() - targetLinkTable.height;

                int targetLineWidth2 = computeSpan(targetOriginNode);
                targetLineWidth2 = Math.min(cellPrefWidth, targetLineWidth2);

                LayoutPart renderer = (BlockLayoutBox) ((GridCell) targetOriginNode.owner).createRenderer(targetOriginNode);
                renderer.locked = true;

                BlockLayoutBox yNodeOriginalParent = (BlockLayoutBox) ((BlockLayoutBox) currPotentialOrigin.getParentBlock()).findPrevLinked();
                int trailAcc = yNodeOriginalParent.getTrailingSpace();

                app.codec2.UnplacedHelpers.layoutLinesUpTo(targetOriginNode, targetLineWidth2, trailAcc);

                targetOriginNode = (ColumnNode) targetOriginNode.prevSibling;

                targetOriginNode.getParentBlock();
                yNodeOriginalParent.getParentBlock();
                ((BlockLayoutBox) currPotentialOrigin.getParentBlock()).getParentBlock();

                renderer.locked = false;
                if (targetOriginNode.isFirstPart()) {
                    targetOriginNode.getParentBlock().firstChild = targetOriginNode.getFirstChild();
                }

                finishLayout(targetOriginNode, false);

                targetOriginNode.setParentRef((BlockLayoutBox) currPotentialOrigin.getParentBlock());
                targetOriginNode.getParentBlock();

                yNodeOriginalParent.resetCachedSizes();
                targetOriginNode.isLastInContainer();

                first.value = targetOriginNode;
            }

            return;
        }

        first.value = prevHighest.get(prevHighest.size() - 1);
        last.value = currHighest.get(currHighest.size() - 1);

    }

    public static void writeVisibilityAttributes(String aXaElementName, DataLabelSettings info, AbstractDocxWriter writer, boolean bWithVisibilityApi) throws Exception {

        if (!bWithVisibilityApi) {
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 3, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 1, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 4, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 16, writer, bWithVisibilityApi);
        }
        app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 5, writer, bWithVisibilityApi);
        app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 15, writer, bWithVisibilityApi);
        app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 17, writer, bWithVisibilityApi);

        if (!bWithVisibilityApi) {
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 2, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 9, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 12, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 8, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 11, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 10, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 7, writer, bWithVisibilityApi);
        } else {
            Object seriesNameObj = info.getOwnValue(11);
            Object categoryNameObj = info.getOwnValue(8);
            Object valueObj = info.getOwnValue(12);
            if (seriesNameObj != null || categoryNameObj != null || valueObj != null) {
                writer.currentPart.writeElement(StringFormatter.format("{0}:visibility", aXaElementName),
                        "seriesName", seriesNameObj,
                        "categoryName", categoryNameObj,
                        "value", valueObj);
            }
        }

        app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 6, writer, bWithVisibilityApi);

        if (!bWithVisibilityApi) {
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 13, writer, bWithVisibilityApi);
            app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 18, writer, bWithVisibilityApi);
        }

        app.codec2.UnplacedHelpers.writeSeriesOption(aXaElementName, info, 19, writer, bWithVisibilityApi);
    }

    public static void writeDocumentPart(DocumentElement j) {
        DocumentState mainContext = j.getDocument().getMetadata();

        if (mainContext == null) {
            return;
        }

        AttributeSet4 props = j.properties;
        if (props.containsOwnKey(0x10EA)) {
            InheritableStyle auxData = (InheritableStyle) props.getOwnValue(0x10EA);
            refreshRanges(auxData, mainContext);
        }

        for (Integer key : ParagraphProps.keyOrder.values()) {
            LineAttributes lineBorder = (LineAttributes) props.get(key);
            refreshLabel(lineBorder, mainContext);
        }
    }

    /** The cell form of writeDocumentPart: the shading (3170) and the eight borders take the theme's colours. */
    public static void writeCellPart(app.layout.ContentNode2 cell) {
        DocumentState mainContext = cell.getDocument().getMetadata();
        if (mainContext == null) {
            return;
        }
        app.layout.StyleProperties3 props = cell.properties;
        if (props.containsOwnKey(3170)) {
            refreshRanges(props.getTabs(), mainContext);
        }
        for (int key : app.layout.StyleProperties3.SPACING_IDS) {
            refreshLabel((LineAttributes) props.get(key), mainContext);
        }
    }

    public static boolean isSpaceChar(char ch) {
        if (ch <= '\u00FF') {
            return ch == ' ' || (ch >= '\u0009' && ch <= '\r') || ch == '\u00A0' || ch == '\u0085';
        }
        switch (Character.getType(ch)) {
            case Character.SPACE_SEPARATOR:
            case Character.PARAGRAPH_SEPARATOR:
            case Character.LINE_SEPARATOR:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds the 62-entry table on the first call and reuses it afterwards. Valid presets are 0 to
     * 61; any other value gets a new all-zero rectangle instead of an exception, unlike
     * getPresetType. The entries getPresetType reports as type 1 are exactly those with a nonzero
     * fourth argument (3.9E06, 2.7E06 or 4.8E06). Keep both methods in step when adding presets.
     */
    public static ShapeTransform2 getPresetCamera(int preset) {
        if (cache == null) {
            cache = new DisposableList<>(62);
            cache.set(0, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(1, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(2, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(3, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(4, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(5, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(6, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(7, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(8, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(9, createRectangle(600000.0, -600000.0, 0.0, 3.9E06), true);
            cache.set(10, createRectangle(600000.0, 0.0, 0.0, 3.9E06), true);
            cache.set(11, createRectangle(600000.0, 600000.0, 0.0, 3.9E06), true);
            cache.set(12, createRectangle(0.0, -600000.0, 0.0, 3.9E06), true);
            cache.set(13, createRectangle(0.0, 0.0, 0.0, 3.9E06), true);
            cache.set(14, createRectangle(0.0, 600000.0, 0.0, 3.9E06), true);
            cache.set(15, createRectangle(-600000.0, -600000.0, 0.0, 3.9E06), true);
            cache.set(16, createRectangle(-600000.0, 0.0, 0.0, 3.9E06), true);
            cache.set(17, createRectangle(-600000.0, 600000.0, 0.0, 3.9E06), true);
            cache.set(18, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(19, createRectangle(1.9476E07, 1.8882E07, 3.612E06, 0.0), true);
            cache.set(20, createRectangle(1.9476E07, 2.718E06, 1.7988E07, 0.0), true);
            cache.set(21, createRectangle(2.124E06, 2.718E06, 3.612E06, 0.0), true);
            cache.set(22, createRectangle(2.124E06, 1.8882E07, 1.7988E07, 0.0), true);
            cache.set(23, createRectangle(1.95E07, 2.7E06, 0.0, 0.0), true);
            cache.set(24, createRectangle(2.1E06, 2.7E06, 0.0, 0.0), true);
            cache.set(25, createRectangle(2.1E06, 1.89E07, 0.0, 0.0), true);
            cache.set(26, createRectangle(1.95E07, 1.89E07, 0.0, 0.0), true);
            cache.set(27, createRectangle(1.08E06, 3.84E06, 0.0, 0.0), true);
            cache.set(28, createRectangle(1.08E06, 2.004E07, 0.0, 0.0), true);
            cache.set(29, createRectangle(1.8078E07, 1.839E07, 3.456E06, 0.0), true);
            cache.set(30, createRectangle(1.08E06, 1.56E06, 0.0, 0.0), true);
            cache.set(31, createRectangle(1.08E06, 1.776E07, 0.0, 0.0), true);
            cache.set(32, createRectangle(1.8078E07, 3.21E06, 1.8144E07, 0.0), true);
            cache.set(33, createRectangle(2.052E07, 3.84E06, 0.0, 0.0), true);
            cache.set(34, createRectangle(2.052E07, 2.004E07, 0.0, 0.0), true);
            cache.set(35, createRectangle(3.522E06, 1.839E07, 1.8144E07, 0.0), true);
            cache.set(36, createRectangle(2.052E07, 1.56E06, 0.0, 0.0), true);
            cache.set(37, createRectangle(2.052E07, 1.776E07, 0.0, 0.0), true);
            cache.set(38, createRectangle(3.522E06, 3.21E06, 3.456E06, 0.0), true);
            cache.set(39, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(40, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(41, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(42, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(43, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(44, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(45, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(46, createRectangle(0.0, 0.0, 0.0, 0.0), true);
            cache.set(47, createRectangle(0.0, 0.0, 0.0, 2.7E06), true);
            cache.set(48, createRectangle(0.0, 1.2E06, 0.0, 2.7E06), true);
            cache.set(49, createRectangle(0.0, 2.04E07, 0.0, 2.7E06), true);
            cache.set(50, createRectangle(2.04E07, 0.0, 0.0, 2.7E06), true);
            cache.set(51, createRectangle(1.2E06, 0.0, 0.0, 2.7E06), true);
            cache.set(52, createRectangle(2.358E06, 858000.0, 2.0466E07, 2.7E06), true);
            cache.set(53, createRectangle(2.358E06, 2.0742E07, 1.134E06, 2.7E06), true);
            cache.set(54, createRectangle(624000.0, 2.634E06, 2.1384E07, 2.7E06), true);
            cache.set(55, createRectangle(624000.0, 1.8966E07, 216000.0, 2.7E06), true);
            cache.set(56, createRectangle(2.094E07, 858000.0, 156000.0, 2.7E06), true);
            cache.set(57, createRectangle(2.094E07, 2.0742E07, 2.1444E07, 2.7E06), true);
            cache.set(58, createRectangle(486000.0, 2.124E06, 2.1426E07, 4.8E06), true);
            cache.set(59, createRectangle(486000.0, 1.953E07, 174000.0, 4.8E06), true);
            cache.set(60, createRectangle(1.8576E07, 0.0, 0.0, 2.7E06), true);
            cache.set(61, createRectangle(1.9488E07, 0.0, 0.0, 2.7E06), true);
        }
        if (cache.indexOfKey(preset) >= 0) {
            return cache.get(preset);
        }
        return createRectangle(0.0, 0.0, 0.0, 0.0);
    }

    public static ShapeTransform2 createRectangle(double y_x, double y_y, double y_z, double y_angle) {
        ShapeTransform2 ellipse = new ShapeTransform2();

        ellipse.outline = new StyleTriple();
        ellipse.outline.primary = new CircularTime(y_x);
        ellipse.outline.secondary = new CircularTime(y_y);
        ellipse.outline.tertiary = new CircularTime(y_z);
        ellipse.rotation = new CircularTime(y_angle);

        return ellipse;
    }

    public static ColumnNode findAncestor(ColumnNode node, boolean b) throws Exception {
        app.wmf.registry.Reference<ColumnNode> row = new app.wmf.registry.Reference<>(null);
        findCommonAncestors(node, b, row, new app.wmf.registry.Reference<>(null));
        return row.value;
    }

    public static boolean isExistingFile(String pathname) {
        if (pathname != null && !"".equals(pathname)) {
            File file = new File(pathname);
            if (file.exists() && !file.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    public static ImageShape createHeaderFromProps(Shaded props) {
        ImageShape shapeState = new ImageShape();
        shapeState.fill = new TileFill();

        shapeState.outline = (Boolean) props.getStyle().getAttribute(0x1BA);
        byte[] imageBytes = (byte[]) props.getStyle().getAttribute(4110);
        if (shapeState.getKind() == 0) {
            PictureData imgData = shapeState.ensureListData();
            imgData.contentBytes = imageBytes;
        }
        app.codec2.UnplacedHelpers.addFractionProperty(props.getStyle(), shapeState.ensureListData().getChildren());

        return shapeState;
    }

    public static void writeDoubleAttribute(AbstractDocxWriter writer, String prefix, String name, double value) {
        final boolean nonFinite = MathUtil2.isNonFinite(value);

        String text = PercentUtils.formatPercent(nonFinite ? 0d : value, writer.getCount() == 2);
        writer.currentPart.writeNonEmpty(DrawingNamespaces.qualifyName(prefix, name), text);
    }

    // <editor-fold defaultstate="collapsed" desc="Write Settings">
    public static void writeSettings(WordMlWriter main) throws Exception {

        Document2 wDocument = main.document;
        DocumentSettings settings = wDocument.environment;
        RevisionWriter writer = main.xmlWriter;

        writer.startElement("w:docPr");

        writer.writeValue("w:view", SettingsDefaults.labelFor(wDocument.environment.borderOptions.viewKind));
        ZoomSettings zoom = wDocument.environment.borderOptions;
        writer.startElement("w:zoom");

        int nVal = zoom.scaleMode;
        if (nVal != 0) {
            writer.writeNonEmpty("w:val", SettingsDefaults.viewModes.valueOr(nVal, "none"));
        }

        writer.writeIntAttr("w:percent", zoom.zoom);
        writer.endElement(false); // w:zoom

        writer.writeToggleOff("w:hideSpellingErrors", settings.hideSpellingErrors);

        writer.writeToggleOff("w:hideGrammaticalErrors", settings.hideGrammaticalErrors);

        writer.writeToggleOff("w:removePersonalInformation", settings.removePersonalInformation);

        writer.writeToggleOff("w:dontDisplayPageBoundaries", wDocument.environment.borderOptions.showRuler);
        writer.writeToggleOff("w:displayBackgroundShape", wDocument.environment.borderOptions.showBackgroundShape);
        writer.writeToggleOff("w:printFormsData", settings.printFormsData);

        writer.writeToggleOff("w:embedTrueTypeFonts", settings.embedTrueTypeFonts);
        writer.writeToggleOff("w:saveSubsetFonts", settings.saveSubsetFonts);
        writer.writeToggleOff("w:saveFormsData", settings.saveFormsData);

        writer.writeToggleOff("w:mirrorMargins", settings.pageLayoutMode == 1);

        writer.writeToggleOff("w:alignBordersAndEdges", settings.alignBordersAndEdges);
        writer.writeToggleOff("w:bordersDontSurroundHeader", settings.bordersDoNotSurroundHeader);
        writer.writeToggleOff("w:bordersDontSurroundFooter", settings.bordersDoNotSurroundFooter);

        writer.writeToggleOff("w:gutterAtTop", settings.gutterAtTop);

        int depth = settings.depth;
        int offset = settings.offset;
        if (writer.writeAttributes("w:proofState", "w:spelling", (depth != 1) ? ("") : ("clean"),
                "w:grammar", (offset != 1) ? ("") : ("clean"))) {
            writer.endElement(false); // w:proofState
        }

        writer.writeToggleOff("w:formsDesign", wDocument.environment.borderOptions.fitWidth);

        writer.writeOptionalVal("w:attachedTemplate", settings.label);

        int eMailProps = settings.documentType;
        writer.writeValue("w:documentType", SettingsDefaults.mailModes.valueOr(eMailProps, ""));

        int nFlags = settings.textOptions.bits;
        if (nFlags != 0x5024) {
            writer.writeValue("w:stylePaneFormatFilter", NumberFormats.formatHex4(nFlags));
        }

        SourceDataWriter mailWriter = new SourceDataWriter();
        FormatSettings datasource = settings.metaOptions;
        mailWriter.writer2 = main.xmlWriter;
        mailWriter.writeMailMerge(datasource, main);

        // Revisions
        writer.writeToggleOff("w:trackRevisions", settings.trackRevisions);

        ProtectionState wProtection = settings.tableOptions;
        if (wProtection.value != -1) {
            writer.startElement("w:documentProtection");
            int eLockType = wProtection.value;
            writer.writeNonEmpty("w:edit", SettingsDefaults.documentFlags.valueOr(eLockType, "none"));
            writer.writeBoolTrue("w:formatting", wProtection.keepSource);
            writer.writeBoolTrue("w:enforcement", wProtection.hasValue);
            writer.writeNonEmpty("w:unprotectPassword", StyleValues.intToString(wProtection.hashKind));
            writer.endElement(false); // w:documentProtection
        }

        // Default TabStop
        writer.writeIntVal("w:defaultTabStop", settings.maxWidth);

        // Style references are only written when the style exists
        int clickAndTypeStyle = settings.clickAndTypeStyle;
        if (clickAndTypeStyle != 0 && wDocument.eventDispatcher.findStyle(clickAndTypeStyle, false) != null) {
            writer.writeValue("w:clickAndTypeStyle", main.styleIdMapper.idFor(clickAndTypeStyle));
        }

        int defaultTableStyle = settings.defaultTableStyle;
        if (defaultTableStyle != 4095 && wDocument.eventDispatcher.findStyle(defaultTableStyle, false) != null) {
            writer.writeValue("w:defaultTableStyle", main.styleIdMapper.idFor(defaultTableStyle));
        }

        // Auto Hyphenation settings
        RotationSettings hyphenationProps = settings.mediaOptions;
        writer.writeToggleOff("w:autoHyphenation", hyphenationProps.enabled);
        writer.writePositiveVal("w:consecutiveHyphenLimit", hyphenationProps.start);
        int documentSettings = hyphenationProps.degrees;
        if (documentSettings != 360) {
            writer.writeIntVal("w:hyphenationZone", documentSettings);
        }
        writer.writeToggleOff("w:doNotHyphenateCaps", !hyphenationProps.clockwise);

        writer.writeToggleOff("w:evenAndOddHeaders", settings.evenAndOddHeaders);

        // Drawing gridlines
        documentSettings = settings.drawingGridHorizontalSpacing;
        if (documentSettings != 180) {
            writer.writeIntVal("w:drawingGridHorizontalSpacing", documentSettings);
        }
        documentSettings = settings.drawingGridVerticalSpacing;
        if (documentSettings != 180) {
            writer.writeIntVal("w:drawingGridVerticalSpacing", documentSettings);
        }
        documentSettings = settings.displayHorizontalDrawingGridEvery;
        if (documentSettings != 1) {
            writer.writeIntVal("w:displayHorizontalDrawingGridEvery", documentSettings);
        }
        documentSettings = settings.displayVerticalDrawingGridEvery;
        if (documentSettings != 1) {
            writer.writeIntVal("w:displayVerticalDrawingGridEvery", documentSettings);
        }
        writer.writeToggleOff("w:useMarginsForDrawingGridOrigin", settings.useMarginsForDrawingGridOrigin);

        if (!settings.useMarginsForDrawingGridOrigin) {
            documentSettings = settings.drawingGridHorizontalOrigin;
            if (documentSettings != 1800) {
                writer.writeIntVal("w:drawingGridHorizontalOrigin", documentSettings);
            }
            documentSettings = settings.drawingGridVerticalOrigin;
            if (documentSettings != 1440) {
                writer.writeIntVal("w:drawingGridVerticalOrigin", documentSettings);
            }
        }

        writer.writeToggleOff("w:doNotShadeFormData", settings.doNotShadeFormData);
        writer.writeToggleOff("w:punctuationKerning", settings.punctuationKerning);
        documentSettings = settings.characterSpacingControl;
        writer.writeValue("w:characterSpacingControl", SettingsDefaults.compressModes.valueOr(documentSettings, "DontCompress"));

        writer.writeToggleOff("w:printTwoOnOne", settings.pageLayoutMode == 2);

        writer.writeToggleOff("w:strictFirstAndLastChars", settings.strictFirstAndLastChars);

        PropertiesWriter.writeNoLineBreaks(settings, writer, FormatUtil2.formatLanguage(settings.noLineBreaksLang, false));
        PropertiesWriter.writeShapeDefaults(writer, main.documentContext.document, true);

        LayoutSettings2 footedCfg = settings.styleOptions;

        new NoteWriter2((byte) 0, main).writeNoteProps(footedCfg, true);
        new NoteWriter2((byte) 1, main).writeNoteProps(footedCfg, true);

        writer.writeToggleOff("w:doNotEmbedSystemFonts", !settings.embedSystemFonts);
        writer.writeToggleOff("w:showEnvelope", settings.showEnvelope);

        writer.writeToggle("w:validateAgainstSchema", settings.validateAgainstSchema);
        writer.writeToggleOff("w:saveInvalidXML", settings.saveInvalidXml);
        writer.writeToggleOff("w:ignoreMixedContent", settings.ignoreMixedContent);
        writer.writeToggleOff("w:useXSLTWhenSaving", settings.useXsltWhenSaving);

        if (StringUtil.hasText(settings.saveThroughXslt)) {
            writer.startElement("w:saveThroughXSLT");
            writer.writeAttributeValue("w:xslt", settings.saveThroughXslt);
            writer.endElement(false); // w:saveThroughXSLT
        }

        // Web
        writer.writeToggleOff("w:optimizeForBrowser", settings.optimizeForBrowser);
        writer.writeToggleOff("w:relyOnVML", settings.relyOnVml);
        writer.writeToggleOff("w:allowPNG", settings.allowPng);
        writer.writeToggleOff("w:doNotRelyOnCSS", settings.doNotRelyOnCss);
        writer.writeToggleOff("w:doNotSaveWebPagesAsSingleFile", settings.doNotSaveAsSingleFile);
        writer.writeToggleOff("w:doNotOrganizeInFolder", settings.doNotOrganizeInFolder);
        writer.writeToggleOff("w:doNotUseLongFileNames", settings.doNotUseLongFileNames);
        documentSettings = settings.pixelsPerInch;
        if (documentSettings != 96) {
            writer.writeIntVal("w:pixelsPerInch", documentSettings);
        }
        if (settings.targetScreenSize != 3) {
            writer.writeValue("w:targetScreenSz", app.layout.WebSettingsParser.targetScreenSizeNames.valueOr(settings.targetScreenSize, ""));
        }
        writer.writeToggleOff("w:alwaysMergeEmptyNamespace", settings.alwaysMergeEmptyNamespace);
        writer.writeToggleOff("w:alwaysShowPlaceholderText", settings.alwaysShowPlaceholderText);
        writer.writeToggleOff("w:autoFormatOverride", settings.tableOptions.strict);

        boolean wBfP = (settings.pageLayoutMode == 3);
        boolean wBfRevP = (settings.pageLayoutMode == 4);
        writer.writeToggleOff("w:bookFoldPrinting", wBfP);
        writer.writeToggleOff("w:bookFoldRevPrinting", wBfRevP);
        if (wBfP || wBfRevP) {
            writer.writeIntVal("w:bookFoldPrintingSheets", settings.bookFoldPrintingSheets);
        }

        writer.writeToggleOff("w:doNotUnderlineInvalidXML", settings.doNotDemarcateInvalidXml);

        writer.writeToggleOff("w:linkStyles", settings.linkStyles);

        writer.writeToggleOff("w:printFractionalCharacterWidth", settings.printFractionalCharacterWidth);
        writer.writeToggleOff("w:printPostScriptOverText", settings.printPostScriptOverText);

        CompatibilitySettings renderCfg = settings.compatibility;
        writer.startElement("w:compat");

        writer.writeToggleOff("w:origWordTableRules", renderCfg.isFlag8());
        writer.writeToggleOff("w:wpJustification", renderCfg.isFlag30());

        writer.writeToggleOff("w:noTabHangInd", renderCfg.isFlag0());
        writer.writeToggleOff("w:noLeading", renderCfg.isFlag19());
        writer.writeToggleOff("w:spaceForUL", renderCfg.isFlag20());
        writer.writeToggleOff("w:noColumnBalance", renderCfg.isFlag5());
        writer.writeToggleOff("w:balanceSingleByteDoubleByteWidth", renderCfg.isFlag15());
        writer.writeToggleOff("w:transparentMetafiles", renderCfg.isFlag9());
        writer.writeToggleOff("w:noExtraLineSpacing", renderCfg.isFlag27());
        writer.writeToggleOff("w:doNotLeaveBackslashAlone", renderCfg.isFlag12());
        writer.writeToggleOff("w:ulTrailSpace", renderCfg.isFlag14());
        writer.writeToggleOff("w:doNotExpandShiftReturn", renderCfg.isFlag13());
        writer.writeToggleOff("w:spacingInWholePoints", renderCfg.isFlag52());
        writer.writeToggleOff("w:lineWrapLikeWord6", renderCfg.isFlag25());

        writer.writeToggleOff("w:printBodyTextBeforeHeader", renderCfg.isFlag18());
        writer.writeToggleOff("w:printColBlack", renderCfg.isFlag4());
        writer.writeToggleOff("w:wpSpaceWidth", renderCfg.isFlag29());
        writer.writeToggleOff("w:showBreaksInFrames", renderCfg.isFlag10());
        writer.writeToggleOff("w:subFontBySize", renderCfg.isFlag24());
        writer.writeToggleOff("w:suppressBottomSpacing", renderCfg.isFlag28());
        writer.writeToggleOff("w:suppressTopSpacing", renderCfg.isFlag7());
        writer.writeToggleOff("w:suppressTopSpacingMac5", renderCfg.isFlag16());
        writer.writeToggleOff("w:suppressTopSpacingWP", renderCfg.isFlag22());
        writer.writeToggleOff("w:suppressSpBfAfterPgBrk", renderCfg.isFlag2());
        writer.writeToggleOff("w:swapBordersFacingPages", renderCfg.isFlag11());
        writer.writeToggleOff("w:convMailMergeEsc", renderCfg.isFlag6());
        writer.writeToggleOff("w:truncateFontHeight", renderCfg.isFlag23());
        writer.writeToggleOff("w:mwSmallCaps", renderCfg.isFlag21());
        writer.writeToggleOff("w:usePrinterMetrics", renderCfg.isFlag31());
        writer.writeToggleOff("w:ww6BorderRules", renderCfg.isFlag26());

        writer.writeToggleOff("w:wrapTrailSpaces", renderCfg.isFlag3());
        writer.writeToggleOff("w:footnoteLayoutLikeWW8", renderCfg.isFlag33());
        writer.writeToggleOff("w:shapeLayoutLikeWW8", renderCfg.isFlag32());
        writer.writeToggleOff("w:alignTablesRowByRow", renderCfg.isFlag38());
        writer.writeToggleOff("w:forgetLastTabAlignment", renderCfg.isFlag36());
        writer.writeToggleOff("w:adjustLineHeightInTable", renderCfg.isFlag35());
        writer.writeToggleOff("w:autoSpaceLikeWord95", renderCfg.isFlag37());
        writer.writeToggleOff("w:noSpaceRaiseLower", renderCfg.isFlag1());
        writer.writeToggleOff("w:doNotUseHTMLParagraphAutoSpacing", renderCfg.isFlag34());

        writer.writeToggleOff("w:layoutRawTableWidth", renderCfg.isFlag39());
        writer.writeToggleOff("w:layoutTableRowsApart", renderCfg.isFlag40());

        writer.writeToggleOff("w:useWord97LineBreakingRules", renderCfg.isFlag41());
        writer.writeToggle("w:breakWrappedTables", !renderCfg.isFlag42());
        writer.writeToggleOff("w:snapToGridInCell", !renderCfg.isFlag43());
        writer.writeToggleOff("w:dontAllowFieldEndSelect", renderCfg.isFlag44());

        writer.writeToggleOff("w:applyBreakingRules", renderCfg.isFlag45());
        writer.writeToggleOff("w:wrapTextWithPunct", !renderCfg.isFlag46());
        writer.writeToggleOff("w:useAsianBreakRules", !renderCfg.isFlag47());
        writer.writeToggleOff("w:useWord2002TableStyleRules", renderCfg.isFlag48());
        writer.writeToggleOff("w:dontGrowAutofit", !renderCfg.isFlag49());
        writer.endElement(false); // w:compat

        if (main.styleIdMapper.getOptions().enabled) {
            PropertiesWriter.writeRsids(settings, writer, 31);
        }

        DocVarStore cContext = wDocument.properties;
        if (cContext.entries.size > 0) {
            writer.startElement("w:docVars");
            Iterator<Map.Entry<String, String>> iterator = cContext.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (writer.writeAttributes("w:docVar", "w:name", entry.getKey(), "w:val", entry.getValue())) {
                    writer.endElement(false); // w:docVar
                }
            }
            writer.endElement(false); // w:docVars
        }
        writer.endElement(false); // w:docPr
    }

    /**
     * Alpha "over" compositing, truncated. For example, 128 and 128 give 0.502 + 0.498·0.502 ≈
     * 0.752, and 0.752·255 truncates to 191.
     */
    public static int blendAlpha(int base, int alpha) {
        double a = base / 255.0;
        double b = alpha / 255.0;
        int blended = (int)((a + (1.0 - a) * b) * 255.0);
        return blended;
    }

    /**
     * The result is truncated toward zero. When alpha is 255 the denominator is zero and the
     * double division does not throw.
     */
    public static int blendChannel(double top, int bottom, int alpha) {
        double f = bottom / 255.0;
        double blend = (f * top - alpha / 255.0) / (1.0 - alpha / 255.0);
        int result = (int)(blend * 255.0);
        if (result < 0 && result > bottom) {
            return bottom;
        }
        return result;
    }

    /**
     * The walk starts at lastChild and follows getNextPart. Parts without a property are skipped.
     */
    public static void collectNodes(ArrayList<PathNode> out, LayoutPart node) throws Exception {
        LayoutPart2 child = node.lastChild;
        while (child != null) {
            if (child.getApsProperty() != null) {
                out.add(child.getApsProperty());
            }
            child = child.getNextPart();
        }
    }

    /**
     * darkMode switches the element and attribute prefixes to w14. Attributes equal to their
     * defaults ("none", "med") are left out.
     */
    public static void writeArrowProps(FrameStyle frame, XmlAttributeWriter writer, boolean tailEnd, boolean darkMode) {
        String tag = StringUtils2.format(
            tailEnd ? "{0}:headEnd" : "{0}:tailEnd",
            darkMode ? "w14" : "a"
        );
        writer.startElement(tag);

        String typePrefix = darkMode ? "w14:type" : "type";
        String typeValue = AlignmentEnum.TypeFormat.toName(frame.lineStyle, "");
        writer.writeIfDifferent(typePrefix, typeValue, "none");

        String widthPrefix = darkMode ? "w14:w" : "w";
        String widthValue = AlignmentEnum.WidthFormat.toName(frame.lineCap, "");
        writer.writeIfDifferent(widthPrefix, widthValue, "med");

        String lenPrefix = darkMode ? "w14:len" : "len";
        String lenValue = AlignmentEnum.LengthFormat.toName(frame.thickness, "");
        writer.writeIfDifferent(lenPrefix, lenValue, "med");

        writer.endElement(false);
    }

    /**
     * The builder is changed in place and returned so calls can be chained.
     */
    public static StringBuilder replaceChar(StringBuilder sb, char from, char to) {
        for (int i = 0; i < sb.length(); ++i) {
            if (sb.charAt(i) == from) {
                sb.setCharAt(i, to);
            }
        }
        return sb;
    }

    /**
     * Digits are 32-bit words, least significant first. A carry only happens when a word wraps
     * from -1 to 0. The method returns 1 when the carry runs past limit, and 0 otherwise.
     */
    public static int incrementCounter(int limit, int[] digits, int startIndex) {
        while (startIndex < limit) {
            int next = digits[startIndex + 0];
            next += 1;
            digits[startIndex + 0] = next;
            if (next != 0) {
                return 0;
            }
            startIndex += 1;
        }
        return 1;
    }

    /**
     * Widths up to 8, including zero and negative widths, give 0. Widths 9 to 16 give 1, or 2 when
     * extended. Wider values give 3.
     */
    public static int bitCountBucket(int width, boolean extended) {
        if (width <= 8) {
            return 0;
        } else if (width <= 16) {
            return extended ? 2 : 1;
        } else {
            return 3;
        }
    }

    public static int compareInts(int a, int b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    public static boolean bothNonNull(Object a, Object b) {
        return a != null && b != null;
    }

    /**
     * Covers U+FF61 to U+FFDC and U+FFE8 to U+FFEF.
     */
    public static boolean isHalfWidthKana(char c) {
        return (c >= 65377 && c <= 65500) || (c >= 65512 && c <= 65519);
    }

    public static boolean bothNull(Object a, Object b) {
        return a == null && b == null;
    }

    public static String suffixFor(boolean pad) {
        return pad ? "cx" : "c";
    }

    public static boolean isTypeTwo(int type) {
        return type == 2;
    }

    /**
     * This delta-swap shuffle puts the low 16 bits of value on even positions of the low word and
     * the high 16 bits on even positions of the high word. For example, 0x00010001 becomes
     * 0x0000000100000001.
     */
    public static long spreadBitsToLong(int value) {
        int x = value;
        int t = (x ^ (x >>> 8)) & 0xFF00;
        x = x ^ t ^ (t << 8);
        t = (x ^ (x >>> 4)) & 0xF000F0;
        x = x ^ t ^ (t << 4);
        t = (x ^ (x >>> 2)) & 0xC0C0C0C;
        x = x ^ t ^ (t << 2);
        t = (x ^ (x >>> 1)) & 0x22222222;
        x = x ^ t ^ (t << 1);
        long lo = (long) x;
        long hi = (long) (x >>> 1);
        return (lo & 0x55555555L) | ((hi & 0x55555555L) << 32);
    }

    public static boolean onlyOneNull(Object a, Object b) {
        return (a == null) ^ (b == null);
    }

    /**
     * Covers Hiragana and Katakana (U+3040 to U+30FF) and CJK Unified Ideographs (U+4E00 to
     * U+9FFF).
     */
    public static boolean isCjkChar(char c) {
        return (c >= '\u3040' && c <= '\u30ff') || (c >= '\u4e00' && c <= '\u9fff');
    }

    /**
     * Inserts a zero bit after each of the low 16 bits. For example, 0b1011 becomes 0x45 and
     * 0xFFFF becomes 0x55555555.
     */
    public static int spreadBits16(int value) {
        int x = value & 0xFFFF;
        x |= x << 8; x &= 0xFF00FF;
        x |= x << 4; x &= 0xF0F0F0F;
        x |= x << 2; x &= 0x33333333;
        x |= x << 1; x &= 0x55555555;
        return x;
    }

    /**
     * Codes 0 to 8 and 39 to 46 map to the same angle sequence. Code 4 and any unlisted code give
     * 0.
     */
    public static float angleForDirection(int direction) {
        switch (direction) {
            case 0: return 315.0f;
            case 1: return 270.0f;
            case 2: return 225.0f;
            case 3: return 360.0f;
            case 5: return 180.0f;
            case 6: return 45.0f;
            case 7: return 90.0f;
            case 8: return 135.0f;
            default:
                switch (direction) {
                    case 39: return 315.0f;
                    case 40: return 270.0f;
                    case 41: return 225.0f;
                    case 42: return 360.0f;
                    case 43: return 180.0f;
                    case 44: return 45.0f;
                    case 45: return 90.0f;
                    case 46: return 135.0f;
                    default: return 0.0f;
                }
        }
    }

    /**
     * A zero value writes nothing, so zero and absent look the same to a reader.
     */
    public static void writeOptionalInt(XmlAttributeWriter writer, String key, int value) {
        if (value != 0) {
            writer.writeNonEmpty(key, app.codec2.NumberFormats.formatHex4(value));
        }
    }

    public static long[] smoothKnots(long[] knots, boolean sharpEnds) {
        long[] ctrlPoints;

        if (knots == null) {
            throw new NullPointerException("knots");
        }
        // With fewer than two knots there is no segment, and the same array is returned rather
        // than a copy.
        if (knots.length < 2) {
            return knots;
        }

        // Each knot packs x as float bits in its low 32 bits, while y is read through
        // FontUtils.getY. With sharpEnds the first control points are solved as one linear
        // system per axis.
        if (sharpEnds) {
            // First control point of every segment, solved per axis.
            long[] perSegment = new long[knots.length - 1];

            if (perSegment.length == 1) {
                int k0 = (int) knots[0];
                int k1 = (int) knots[1];
                float x = Float.intBitsToFloat(k0) * 2.0f;
                float y = FontUtils.getY(knots[0]) * 2.0f;
                perSegment[0] = Calculations.packLongRatio(knots[1], y, 3.0f, Calculations.bitsToFloatScaled(k1, x, 3.0f));
            } else {
                // Right-hand side of the system for the first control points.
                long[] seq = new long[knots.length - 1];
                int i;
                // Interior rows use 4·K[i] + 2·K[i+1]. Row 0 and the last row are filled
                // separately below, so this loop skips both.
                for (i = 1; i < seq.length - 1; ++i) {
                    int ki = (int) knots[i];
                    int kiNext = (int) knots[i + 1];
                    float x1 = Float.intBitsToFloat(ki) * 4.0f + Float.intBitsToFloat(kiNext) * 2.0f;
                    float y1 = FontUtils.getY(knots[i]) * 4.0f + FontUtils.getY(knots[i + 1]) * 2.0f;
                    seq[i] = FontUtils.packPoint(x1, y1);
                }

                float x0 = Float.intBitsToFloat((int) knots[0]) + Float.intBitsToFloat((int) knots[1]) * 2.0f;
                float y0 = FontUtils.getY(knots[0]) + FontUtils.getY(knots[1]) * 2.0f;
                seq[0] = FontUtils.packPoint(x0, y0);

                int lastIdx = seq.length - 1;
                int lastKnot = knots.length - 1;
                float x2 = Float.intBitsToFloat((int) knots[lastIdx]) * 8.0f;
                float xL = Calculations.bitsToFloatScaled((int) knots[lastKnot], x2, 2.0f);
                float y2 = FontUtils.getY(knots[lastIdx]) * 8.0f;
                seq[lastIdx] = Calculations.packLongRatio(knots[lastKnot], y2, 2.0f, xL);

                // The packed right-hand side is split into plain x and y arrays so that each axis
                // is solved on its own.
                float[] xs = new float[seq.length];
                float[] ys = new float[seq.length];
                for (int j = 0; j < seq.length; ++j) {
                    xs[j] = Float.intBitsToFloat((int) seq[j]);
                    ys[j] = FontUtils.getY(seq[j]);
                }

                float[] xCoeffs = app.codec2.UnplacedHelpers.computeSplineCoefficients(xs);
                float[] yCoeffs = app.codec2.UnplacedHelpers.computeSplineCoefficients(ys);
                for (int j = 0; j < perSegment.length; ++j) {
                    perSegment[j] = FontUtils.packPoint(xCoeffs[j], yCoeffs[j]);
                }
            }

            // Second control point of every segment.
            long[] neighbours = new long[perSegment.length];
            if (perSegment.length == 1) {
                float x0 = Float.intBitsToFloat((int) perSegment[0]) * 2.0f - Float.intBitsToFloat((int) knots[0]);
                float y0 = FontUtils.getY(perSegment[0]) * 2.0f;
                neighbours[0] = Calculations.packLongDiff(knots[0], y0, x0);
            } else {
                for (int i = 0; i < neighbours.length; ++i) {
                    long v;
                    if (i < neighbours.length - 1) {
                        // An interior second control point is 2·K[i+1] minus the next segment's
                        // first control point.
                        float x = Float.intBitsToFloat((int) knots[i + 1]) * 2.0f - Float.intBitsToFloat((int) perSegment[i + 1]);
                        float y = FontUtils.getY(knots[i + 1]) * 2.0f;
                        v = Calculations.packLongDiff(perSegment[i + 1], y, x);
                    } else {
                        float x = Float.intBitsToFloat((int) knots[neighbours.length]);
                        float xScaled = Calculations.bitsToFloatScaled((int) perSegment[neighbours.length - 1], x, 2.0f);
                        float y = FontUtils.getY(knots[neighbours.length]);
                        v = Calculations.packLongRatio(perSegment[neighbours.length - 1], y, 2.0f, xScaled);
                    }
                    neighbours[i] = v;
                }
            }

            // Merge perSegment and neighbours into final control point array.
            int outLen = knots.length * 3 - 2;
            ctrlPoints = new long[outLen];
            int outIdx = 0;
            for (int i = 0; i < knots.length; ++i) {
                int base = outIdx++;
                ctrlPoints[base + 0] = knots[i];
                if (outIdx < outLen) {
                    ctrlPoints[outIdx++] = perSegment[i];
                    ctrlPoints[outIdx++] = neighbours[i];
                }
            }
        } else {
            // Control points from each knot's neighbours, weighted by the distances to them.
            ctrlPoints = new long[knots.length * 3 - 2];
            for (int i = 0; i < knots.length; ++i) {
                long prev = app.codec2.UnplacedHelpers.getPrefixValue(knots, i);
                long curr = knots[i];
                long next = app.codec2.UnplacedHelpers.getNextValue(knots, i);

                double dPrev = Math.pow(Float.intBitsToFloat((int) knots[i]) - Float.intBitsToFloat((int)prev), 2.0);
                dPrev = Calculations.powerSqrtOffset(FontUtils.getY(knots[i]) - FontUtils.getY(prev), 2.0, dPrev);

                double dNext = Math.pow(Float.intBitsToFloat((int)next) - Float.intBitsToFloat((int) knots[i]), 2.0);
                dNext = Calculations.powerSqrtOffset(FontUtils.getY(next) - FontUtils.getY(knots[i]), 2.0, dNext);

                double weight = 0.35;
                double swap = weight;
                // The fixed 0.35 tension is split in proportion to the distances to the previous
                // and next neighbour. If both distances are zero the division yields NaN.
                weight = weight * dPrev / (dPrev + dNext);
                swap = swap * dNext / (dPrev + dNext);

                float cx1 = (float)(Float.intBitsToFloat((int) knots[i]) - weight * (Float.intBitsToFloat((int)next) - Float.intBitsToFloat((int)prev)));
                float cy1 = (float)(FontUtils.getY(knots[i]) - weight * (FontUtils.getY(next) - FontUtils.getY(prev)));
                float cx2 = (float)(Float.intBitsToFloat((int) knots[i]) + swap * (Float.intBitsToFloat((int)next) - Float.intBitsToFloat((int)prev)));
                float cy2 = (float)(FontUtils.getY(knots[i]) + swap * (FontUtils.getY(next) - FontUtils.getY(prev)));

                long ctrl1 = FontUtils.packPoint(cx1, cy1);
                long ctrl2 = FontUtils.packPoint(cx2, cy2);

                // Knot i sits at 3i, its incoming control at 3i - 1 and its outgoing control at 3i
                // + 1. The first knot has no incoming control and the last has no outgoing one.
                if (i == 0) {
                    ctrlPoints[i + 0] = curr;
                    ctrlPoints[i + 1] = ctrl2;
                } else if (i == knots.length - 1) {
                    ctrlPoints[3 * i - 1] = ctrl1;
                    ctrlPoints[3 * i - 0] = curr;
                } else {
                    ctrlPoints[3 * i - 1] = ctrl1;
                    ctrlPoints[3 * i - 0] = curr;
                    ctrlPoints[3 * i + 1] = ctrl2;
                }
            }
        }

        return ctrlPoints;
    }
}
