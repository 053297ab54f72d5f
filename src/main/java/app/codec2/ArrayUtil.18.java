package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;
import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.layout.AbstractDocxWriter;
import app.layout.AlignmentEnum;
import app.layout.BlockLayoutBox;
import app.layout.BlurEffect;
import app.layout.BoxStyle;
import app.layout.CharacterProperties;
import app.layout.CloneableEffect;
import app.layout.CloneableFormat;
import app.layout.ColorConverter;
import app.layout.ColorResolver2;
import app.layout.ColumnNode;
import app.layout.ComparableValue;
import app.layout.ContainerRun;
import app.layout.CssUtil2;
import app.layout.CssValue;
import app.layout.Document;
import app.layout.DocumentBase;
import app.layout.DocxWriter;
import app.layout.DrawState;
import app.layout.EffectProperties;
import app.layout.ExtLstWriter;
import app.layout.GraphicState;
import app.layout.GridCell;
import app.layout.GroupNode;
import app.layout.GroupShape;
import app.layout.IShapeEffect;
import app.layout.IndentInfo;
import app.layout.InheritableStyle;
import app.layout.ItemNodeList;
import app.layout.KeyValuePair2;
import app.layout.LayoutNode5;
import app.layout.LayoutNode6;
import app.layout.LayoutNode8;
import app.layout.LayoutPart2;
import app.layout.LineAttributes;
import app.layout.LineBox;
import app.layout.MeasuredBorder;
import app.layout.Namespaces;
import app.layout.Node2;
import app.layout.NodeBuilder2;
import app.layout.NumberingFormats;
import app.layout.Paragraph;
import app.layout.ParagraphFormat;
import app.layout.PreferredWidth;
import app.layout.PropertySet4;
import app.layout.RenderSettings4;
import app.layout.RtfDrawingWriter;
import app.layout.Shape;
import app.layout.ShapeData;
import app.layout.ShapeNode;
import app.layout.ShapeSettings;
import app.layout.ShapeStyle3;
import app.layout.ShapeTransform;
import app.layout.Span;
import app.layout.StyleSet2;
import app.layout.TableElement;
import app.layout.TableLayoutNode;
import app.layout.XmlAttributeWriter;
import java.util.ArrayList;
import java.util.Hashtable;

public abstract class ArrayUtil {

    public static void writeLineEffects(DrawState lineEffects, AbstractDocxWriter writer, boolean ownfactor) throws Exception {
        writeLineEffectsElement(ownfactor ? "w14" : "a", lineEffects, writer, false);
    }

    public static void writeEffectList(ItemNodeList effectList, AbstractDocxWriter writer, boolean force) throws Exception {
        // Unless forced, nothing is written for a null or visible list. A forced null list writes
        // an empty a:effectLst.
        if (!force) {
            if (effectList == null) {
                return;
            }
            if (effectList.visible) {
                return;
            }
        }
        DocxWriter dmlWriter = writer.currentPart;
        // An enabled list is written as a:effectDag with a name and container type. The type is
        // omitted when it is the default "sib".
        dmlWriter.writeStartElement(effectList != null && effectList.enabled ? "a:effectDag" : "a:effectLst");
        if (effectList != null && effectList.enabled) {
            dmlWriter.writeAttribute("name", effectList.name);
            int level = effectList.level;
            dmlWriter.writeAttributeIfNotDefault("type", AlignmentEnum.effectContainerTypes.toName(level, "sib"), "sib");
        }
        if (effectList != null) {
            DisposableList effects = effectList.items;
            // Walks the used entries of the list; fails if the list changes meanwhile.
            int version = effects.version;
            int index = -1;
            while (version == effects.version) {
                boolean found;
                while (true) {
                    index++;
                    if (index >= effects.count) {
                        index = -1;
                        found = false;
                        break;
                    }
                    if (effects.hashCodes[index] >= 0) {
                        found = true;
                        break;
                    }
                }
                // The end element is written here on the normal exit, so the writeEndElement after
                // this block only runs when effectList is null.
                if (!found) {
                    dmlWriter.writeEndElement(false);
                    return;
                }
                if (index == -1) {
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                }
                IShapeEffect effect = (IShapeEffect) effects.values.get(index);
                switch (effect.getValue()) {
                    case 0:
                        writeFillOverlay(((PropertySet4) effect).fill, writer);
                        continue;
                    case 1:
                        {
                            ShapeStyle3 shadow = (ShapeStyle3) effect;
                            DocxWriter shadowWriter = writer.currentPart;
                            shadowWriter.writeStartElement("a:innerShdw");
                            shadowWriter.writeNumberAttribute("blurRad", shadow.blurRadius);
                            shadowWriter.writeNumberAttribute("dist", shadow.distance);
                            shadowWriter.writeNumberAttribute("dir", shadow.direction.value);
                            writeColor("a", shadow.color, writer);
                            shadowWriter.writeEndElement(false);
                            continue;
                        }
                    case 2:
                        {
                            MeasuredBorder presetShadow = (MeasuredBorder) effect;
                            DocxWriter shadowWriter = writer.currentPart;
                            shadowWriter.writeStartElement("a:prstShdw");
                            int preset = presetShadow.preset;
                            shadowWriter.writeAttribute("prst", AlignmentEnum.presetShadowTypes.toName(preset, ""));
                            shadowWriter.writeNumberAttribute("dist", presetShadow.distance);
                            // The preset shadow direction is rounded to a whole number, while the
                            // inner shadow direction above is written unrounded.
                            shadowWriter.writeNumberAttribute("dir", MathUtil.roundToDigits(presetShadow.direction.value, 0));
                            writeColor("a", presetShadow.color, writer);
                            shadowWriter.writeEndElement(false);
                            continue;
                        }
                    case 3:
                        {
                            CloneableFormat softEdge = (CloneableFormat) effect;
                            DocxWriter softEdgeWriter = writer.currentPart;
                            // The end tag is written only when the start element was actually
                            // emitted for the radius.
                            if (softEdgeWriter.writeElementWithAttribute("a:softEdge", "rad", softEdge.radius)) {
                                softEdgeWriter.writeEndElement(false);
                            }
                            continue;
                        }
                    case 4:
                        writeBlur(((BlurEffect) effect).blur, writer);
                        continue;
                    case 5:
                        writeEffect((CloneableEffect) effect, writer, false);
                        continue;
                    case 6:
                        writeGraphicState((GraphicState) effect, writer, false);
                        continue;
                    case 7:
                        writeShapeTransform((ShapeTransform) effect, writer, false);
                        continue;
                    default:
                        throw new IllegalArgumentException("Unexpected Dml shape effect type.");
                }
            }
            throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
        }
        dmlWriter.writeEndElement(false);
    }

    public static void applyShading(XmlAttributeWriter element, InheritableStyle shading) {
        if (shading == null) {
            return;
        }
        if (!shading.getBackground().isEmpty()) {
            element.setAttribute("Background", NumberingFormats.formatColor(shading.getBackground()));
        }
        if (!shading.getForeground().isEmpty()) {
            element.setAttribute("Foreground", NumberingFormats.formatColor(shading.getForeground()));
        }
    }

    public static void writeDmlNode(Shape shape, AbstractDocxWriter pckg) {
        String str;
        int nodeType = shape.getDmlNodeType();
        // Node types 0 and 1 share the "a" prefix. Any type other than 0, 1, 2 or 8 throws.
        if (nodeType == 0 || nodeType == 1) {
            str = "a";
        } else if (nodeType == 2) {
            str = "pic";
        } else if (nodeType == 8) {
            str = "wps";
        } else {
            throw new IllegalArgumentException("Unexpected Dml node type.");
        }
        writeStyleRefs(str, shape.styleRefs, pckg);
    }

    public static String qualifyName(String name, boolean dml) {
        return formatQualifiedName(suffixFor(dml), name);
    }

    public static void applyBorders(XmlAttributeWriter element, LineAttributes left, LineAttributes top, LineAttributes right, LineAttributes bottom) {
        // The brush colour comes from the first side with a non-zero width, checked in the order
        // left, top, right, bottom. An empty colour falls back to black. Nothing is written when
        // no side has a width.
        LineAttributes sample = hasWidth(left) ? left : hasWidth(top) ? top : hasWidth(right) ? right : hasWidth(bottom) ? bottom : null;
        if (sample != null) {
            double a = 0.0d;
            double b = hasWidth(left) ? left.getWidthInPoints() : 0.0d;
            double c = hasWidth(top) ? top.getWidthInPoints() : 0.0d;
            double d = hasWidth(right) ? right.getWidthInPoints() : 0.0d;
            if (hasWidth(bottom)) {
                a = bottom.getWidthInPoints();
            }
            // Thickness values are passed in the order left, top, right, bottom. A side without
            // width counts as 0.
            writePoints(element, "BorderThickness", b, c, d, a);
            element.setAttribute("BorderBrush", NumberingFormats.formatColor(sample.getColor().isEmpty() ? Color2.Black : sample.getColor()));
        }
    }

    public static void writeHyperlink(String p, String relationshipTarget, String targetFrame, String tooltip, ContentList<StyleSet2> styles, AbstractDocxWriter pckg) throws Exception {
        // A null target writes nothing at all. An empty target still writes the element, with an
        // empty r:id.
        if (relationshipTarget != null) {
            String relationshipId;
            // A count of 2 selects the alternate namespace URIs for both xmlns:a and xmlns:r.
            boolean z = pckg.getCount() == 2;
            DocxWriter xmlTextWriter2 = pckg.currentPart;
            xmlTextWriter2.writeStartElement(p);
            xmlTextWriter2.writeAttribute("xmlns:a", Namespaces.uriFor(6, z));
            if (StringUtil.isNotEmpty(relationshipTarget)) {
                relationshipId = pckg.getLinkTarget(relationshipTarget);
            } else {
                relationshipId = "";
            }
            xmlTextWriter2.writeRequiredAttribute("r:id", relationshipId);
            xmlTextWriter2.writeAttribute("xmlns:r", Namespaces.uriFor(0, z));
            xmlTextWriter2.writeAttribute("tgtFrame", targetFrame);
            xmlTextWriter2.writeAttribute("tooltip", tooltip);
            ExtLstWriter.writeExtLst(styles, pckg);
            xmlTextWriter2.writeEndElement(false);
        }
    }

    public static NodeBuilder2 createFillCollector(LayoutPart2 layoutBox, CompositeElement shapeLayer) {
        // The parent container's style is pushed first. Then either the span's own border or the
        // ancestors' styles are pushed, innermost ancestor first.
        NodeBuilder2 styleSet = new NodeBuilder2(shapeLayer, layoutBox.getContext().getRoot());
        if (layoutBox.getParentBlock() instanceof ContainerRun) {
            InheritableStyle opacity = ((ContainerRun) layoutBox.getParentBlock()).owner8;
            if (opacity != null) {
                styleSet.styleStack.push(opacity);
            }
        }
        Span span;
        boolean isLeaf;
        // A span with a border stops the walk, so ancestor line and cell styles are not collected
        // for it.
        if (layoutBox.getBoxType() == 64 && !(span = (Span) layoutBox).style.getBorder().isEmpty()) {
            InheritableStyle spanStyle = toInheritableStyle(span.style.getBorder());
            styleSet.styleStack.push(spanStyle);
            isLeaf = false;
        } else {
            isLeaf = true;
        }
        if (isLeaf) {
            for (LayoutNode5 child = layoutBox.getContainer(); child != null; child = child.parent) {
                int nodeType2 = child.getNodeType();
                if (nodeType2 != 16) {
                    if (nodeType2 == 32) {
                        LineBox lineBox = (LineBox) child;
                        if (!((BoxStyle) lineBox.style).getBorderStyle().isEmpty()) {
                            InheritableStyle border = toInheritableStyle(((BoxStyle) lineBox.style).getBorderStyle());
                            styleSet.styleStack.push(border);
                        }
                    }
                } else {
                    GridCell inline = (GridCell) child;
                    RenderSettings4 settings = (RenderSettings4) inline.style;
                    if (settings != null && !settings.getStrokePaint().isEmpty()) {
                        InheritableStyle fill = toInheritableStyle(((RenderSettings4) inline.style).getStrokePaint());
                        styleSet.styleStack.push(fill);
                    }
                }
            }
        }
        return styleSet;
    }

    public static boolean hasEffectExtension(TableElement table) {
        return table.getDirectProperties() != null && table.getDirectProperties().getProperty(4290) != null;
    }

    public static void writeExtensions(String p,
                                       ArrayList<LayoutNode8> ex,
                                       AbstractDocxWriter pckg) {
        for (LayoutNode8 e : ex) {
            e.write(p,pckg.currentPart);
        }
    }

    public static void writeTextFill(EffectProperties effectProperties, AbstractDocxWriter pckg, boolean old) throws Exception {
        writeTextFillElement(old ? "w14" : "a", effectProperties, pckg, false);
    }

    public static void writeLanguages(String name, KeyValuePair2[] languages, AbstractDocxWriter pckg) {
        // A null or empty array writes nothing. Otherwise one element is written per language
        // pair.
        if (languages != null && languages.length != 0) {
            DocxWriter w = pckg.currentPart;
            for (KeyValuePair2 language : languages) {
                w.writeStartElement(name);
                w.writeAttribute("lang", language.key);
                w.writeRequiredAttribute("val", language.value);
                w.writeEndElement(false);
            }
        }
    }

    public static boolean isSupportedShape(Node2 node) {
        Class<Document> documentClass = Document.class;
        DocumentBase owner = node.getDocument();
        // Owners that are not a Document are treated as unsupported.
        Document doc = (Document) (!documentClass.isInstance(owner) ? null : owner);
        if (doc == null) {
            return false;
        }
        switch (doc.type) {
            case 10:
            case 11:
            case 12:
            case 30:
                return true;
            default:
                return false;
        }
    }

    // Maps a packed point of -0.5/0/0.5 offsets to its cell of a 3x3 grid; 9 when none matches.
    public static int getAnchorIndex(long anchorPoint) {
        if (PointPacking.areEqual(anchorPoint, PointPacking.pack(-0.5F, -0.5F))) {
            return 0;
        }
        if (PointPacking.areEqual(anchorPoint, PointPacking.pack(0.0F, -0.5F))) {
            return 1;
        }
        if (PointPacking.areEqual(anchorPoint, PointPacking.pack(0.5F, -0.5F))) {
            return 2;
        }
        if (PointPacking.areEqual(anchorPoint, PointPacking.pack(-0.5F, 0.0F))) {
            return 3;
        }
        if (PointPacking.areEqual(anchorPoint, PointPacking.pack(0.0F, 0.0F))) {
            return 4;
        }
        if (PointPacking.areEqual(anchorPoint, PointPacking.pack(0.5F, 0.0F))) {
            return 5;
        }
        if (PointPacking.areEqual(anchorPoint, PointPacking.pack(-0.5F, 0.5F))) {
            return 6;
        }
        if (PointPacking.areEqual(anchorPoint, PointPacking.pack(0.0F, 0.5F))) {
            return 7;
        }
        if (PointPacking.areEqual(anchorPoint, PointPacking.pack(0.5F, 0.5F))) {
            return 8;
        }
        return 9;
    }

    public static int computeLineIndent(LayoutPart2 part) throws Exception {
        // part must be a ColumnNode or a BlockLayoutBox; for any other type l is null and its
        // parent cannot be read.
        ColumnNode c = (ColumnNode) (ColumnNode.class.isInstance(part) ? part : null);
        BlockLayoutBox l = (BlockLayoutBox) (BlockLayoutBox.class.isInstance(part) ? part : null);
        LayoutNode6 layoutNode;
        if (c == null) {
            layoutNode = (LayoutNode6) l.parent;
        } else if (((GridCell) c.parent).getPositionType() == 1) {
            layoutNode = (LayoutNode6) RtfDrawingWriter.getFrameOwner(c).parent;
        } else {
            layoutNode = (LayoutNode6) ((GridCell) c.parent).parent;
        }
        ShapeSettings shapeSettings = (ShapeSettings) layoutNode.style;
        int mode = shapeSettings.widthMode;
        int indent;
        // Mode 1 uses the set width minus the top inset, and any mode other than 0 or 1 uses the
        // minimum width. Mode 0 never goes below the minimum width except when the first-line
        // condition holds.
        if (mode != 0) {
            indent = mode != 1 ? part.getMinimumWidth()
                    : shapeSettings.width - (c != null ? ((BlockLayoutBox) c.getParentBlock()).getTopInset() : l.getTopInset());
        } else {
            int width = part.getMinimumWidth();
            boolean indentFirstLine = ((TableLayoutNode) layoutNode.parent).parent.getNodeType() == 16
                    && ((BlockLayoutBox) layoutNode.block).nextSibling == null && !part.isLastInContainer();
            indent = indentFirstLine ? width : Math.max(((ShapeSettings) layoutNode.style).width, width);
        }
        return indent;
    }

    public static void writeFontAttributes(XmlAttributeWriter element, CharacterProperties font, int script, ColorResolver2 colors, boolean skipColors) {
        element.setAttribute("FontFamily", font.getFontName(script));
        element.setAttribute("FontSize", StringUtils2.format("{0}pt", NumberFormats.formatDouble(font.getSize())));
        if (font.isItalic()) {
            element.setAttribute("FontStyle", "Italic");
        }
        if (font.isBold()) {
            element.setAttribute("FontWeight", "Bold");
        }
        // Any non-zero underline type maps to the single Underline decoration.
        if (font.getUnderline() != 0) {
            element.setAttribute("TextDecorations", "Underline");
        }
        if (font.isAllCaps() || font.isSmallCaps()) {
            // All caps takes precedence when both caps flags are set.
            element.setAttribute("Typography.Capitals", font.isAllCaps() ? "AllSmallCaps" : "SmallCaps");
        }
        // With skipColors, highlight, foreground and direction are all left out.
        if (!skipColors) {
            if (!font.getHighlightColor().isEmpty()) {
                element.setAttribute("Background", NumberingFormats.formatColor(font.getHighlightColor()));
            }
            element.setAttribute("Foreground", NumberingFormats.formatColor(colors.resolve(font.getColor())));
            writeRightToLeft(element, font.isRightToLeft());
        }
    }

    public static PreferredWidth toPreferredWidth(CssValue value) {
        int kind = value.getKind();
        PreferredWidth width = null;
        // Only kind 1 yields a width; every other kind returns null.
        if (kind != 1) {
            return null;
        }
        ComparableValue length = value.getValue();
        // Unit type 5 is read as a percentage and every other unit is converted to points.
        // Negative results give null.
        if (length.unitType == 5) {
            double number = length.toDouble();
            if (number >= 0.0) {
                width = PreferredWidth.fromPercent(PreferredWidth.encodePercent(number));
            }
        } else {
            double points = CssUtil2.toPoints(length);
            if (points >= 0.0) {
                width = PreferredWidth.fromPoints(PreferredWidth.encodePoints(points));
            }
        }
        return width;
    }

    public static void writeParagraphAttributes(XmlAttributeWriter element, Paragraph paragraph, boolean plain) throws Exception {
        ParagraphFormat format = paragraph.getParagraphFormat();
        element.setBooleanAttribute("KeepTogether", (Boolean) format.properties.getDirect(1040));
        element.setBooleanAttribute("KeepWithNext", (Boolean) format.properties.getDirect(1050));
        element.setAttributeIfNotDefault("TextAlignment", NumberingFormats.formatAlignment(format.getAlignment()), "Left");
        // The plain form uses the computed indent only and skips margins and borders.
        if (!plain) {
            // Only a positive first-line indent is written. Zero or hanging indents produce no
            // TextIndent.
            if (format.getFirstLineIndent() > 0.0) {
                element.setAttribute("TextIndent", NumberingFormats.formatLength(format.getFirstLineIndent(), "pt"));
            }
            writePoints(element, "Margin", format.getLeftIndent(), format.getSpaceBefore(), format.getRightIndent(), format.getSpaceAfter());
        } else {
            IndentInfo indent = IndentInfo.compute(paragraph);
            if (indent.hasIndent) {
                element.setAttribute("TextIndent", NumberingFormats.formatLength(indent.indent, "pt"));
            }
        }
        applyShading(element, format.getShading());
        if (!plain) {
            applyBorders(element, format.getBorders().getLeft(), format.getBorders().getTop(), format.getBorders().getRight(), format.getBorders().getBottom());
        }
        writeRightToLeft(element, format.isBidi());
    }

    public static void writeToggleElement(String elementName, boolean value, DocxWriter writer) {
        // Only a true value is written. A false value writes no element at all.
        if (value && writer.writeBooleanElement(elementName, "val", value)) {
            writer.writeEndElement(false);
        }
    }

    public static void checkNotEmpty(String value, String parameterName) {
        if (StringUtils2.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(Calculations.concat("The argument cannot be null or empty string.\r\nParameter name: ",
                    parameterName));
        }
    }

    public static double clampToRange(double value, double min, double belowValue, double max, double aboveValue, boolean throwOnError, String parameterName) {
        // Both bounds are inclusive. NaN fails both comparisons and is returned unchanged.
        if (value < min) {
            if (throwOnError) {
                throw new IllegalArgumentException(Calculations.concat("Specified argument was out of the range of valid values.\r\nParameter name: ",
                        parameterName));
            }
            value = belowValue;
        } else if (value > max) {
            if (throwOnError) {
                throw new IllegalArgumentException(Calculations.concat("Specified argument was out of the range of valid values.\r\nParameter name: ",
                        parameterName));
            }
            value = aboveValue;
        }
        return value;
    }

    public static boolean isUnitType(BigNumber bigNumber) {
        return bigNumber.getType() == 1;
    }

    public static void writePairAttribute(XmlAttributeWriter getter, DisposableList<Object> objectDisposableList, int i, int i2, String str) {
        Object obj = objectDisposableList.get(i);
        Object objC = objectDisposableList.get(i2);
        // Nothing is written unless both entries are present.
        if (obj == null || objC == null) {
            return;
        }
        long j = ByteUtil.combine((Integer) obj, (Integer) objC);
        // The low 32 bits are written first and the high 32 bits second, separated by a comma.
        String strC = StringUtils2.format("{0},{1}", NumberFormats.formatInt((int) j), Integer.toString((int) (j >> 32)));
        if ((Object) strC instanceof Boolean) {
            getter.setAttribute(str, ((Boolean) (Object) strC).booleanValue() ? "t" : "f");
        } else if ((Object) strC instanceof Color2) {
            getter.setAttribute(str, ColorConverter.toHexString((Color2) (Object) strC));
        } else {
            getter.setStringAttribute(str, strC);
        }
    }

    public static void expandSizeByInsets(ShapeNode shapeBox) {
        // Inset attributes are in EMUs, 12700 per point, so 25400 adds 2pt. Only positive sizes
        // grow; zero or negative sizes are written back unchanged.
        double top = ((double) ((Integer) shapeBox.getAttribute(4146)).intValue()) / 12700.0d;
        double bottom = ((double) ((Integer) shapeBox.getAttribute(4144)).intValue()) / 12700.0d;
        double left = ((double) ((Integer) shapeBox.getAttribute(4143)).intValue()) / 12700.0d;
        double right = ((double) ((Integer) shapeBox.getAttribute(4145)).intValue()) / 12700.0d;
        if (shapeBox.getWidth() > 0.0d) {
            shapeBox.setWidthDirect(shapeBox.getWidth() + left + right);
        } else {
            shapeBox.setWidthDirect(shapeBox.getWidth());
        }
        if (shapeBox.getHeight() > 0.0d) {
            shapeBox.setHeightDirect(shapeBox.getHeight() + top + bottom);
        } else {
            shapeBox.setHeightDirect(shapeBox.getHeight());
        }
    }

    public static void clearInts(int length, int[] data) {
        // length must not exceed data.length. Only the first length entries are zeroed.
        for (int i = 0; i < length; i++) {
            data[i] = 0;
        }
    }

    public static boolean allElementsEqual(SampleModel sampleModel) {
        int[] iArr = sampleModel.getValues();
        // At least one element is required because index 0 is read unconditionally.
        int i = iArr[0];
        for (int i2 = 1; i2 < iArr.length; i2++) {
            if (iArr[i2] != i) {
                return false;
            }
        }
        return true;
    }

    // Subtracts two 128-bit values held as four little-endian ints and returns the final borrow.
    public static int subtract128(int[] values1, int[] value2, int[] results) {
        // Each word is masked to its unsigned value before subtracting. The arithmetic shift of
        // the previous difference carries the borrow in as -1 or 0. For example {0,0,0,0} minus
        // {1,0,0,0} gives four words of 0xFFFFFFFF and returns -1; no borrow returns 0.
        long input = 0 + (((long) values1[0]) & 4294967295L);
        long num = input - (((long) value2[0]) & 4294967295L);
        results[0] = (int) num;
        long input2 = (num >> 32) + (((long) values1[1]) & 4294967295L);
        long num2 = input2 - (((long) value2[1]) & 4294967295L);
        results[1] = (int) num2;
        long input3 = (num2 >> 32) + (((long) values1[2]) & 4294967295L);
        long num3 = input3 - (((long) value2[2]) & 4294967295L);
        results[2] = (int) num3;
        long input4 = (num3 >> 32) + (((long) values1[3]) & 4294967295L);
        long num4 = input4 - (((long) value2[3]) & 4294967295L);
        results[3] = (int) num4;
        // The result is -1 when value2 exceeds values1 as unsigned 128-bit numbers, otherwise 0.
        return (int) (num4 >> 32);
    }

    public static void copyQuad(int[] source, int[] destination, int offset) {
        // destination needs at least offset + 4 slots.
        destination[offset + 0] = source[0];
        destination[offset + 1] = source[1];
        destination[offset + 2] = source[2];
        destination[offset + 3] = source[3];
    }

    // Compares unsigned words from the most significant one down.
    public static boolean isGreaterOrEqual128(int a, int[] quotient, int[] remainder) {
        // Only the lowest `a` words are compared, from index a-1 down to 0. With a of 0 the loop
        // is skipped and the result is true.
        int offset = a - 1;
        while (offset >= 0) {
            // Flipping the sign bit maps unsigned order onto signed int order. For example
            // 0x80000000 becomes 0 and 1 becomes 0x80000001, so the larger unsigned word still
            // compares greater.
            int temp1 = quotient[offset] ^ Integer.MIN_VALUE;
            int temp2 = remainder[offset] ^ Integer.MIN_VALUE;
            if (temp1 < temp2) {
                return false;
            }
            if (temp1 > temp2) {
                return true;
            }
            offset--;
        }
        // Equal values count as greater-or-equal.
        return true;
    }

    public static double computeInset(int spacing, LineAttributes borderStyle) {
        // Spacing is in twentieths of a point. Half the line thickness is taken off and the result
        // never goes below 0. For example spacing 100 is 5pt, and a 2pt line leaves 4pt.
        double inset = ((double) spacing) / 20.0d;
        if ((lineThickness(borderStyle) / 2.0d) < inset) {
            return inset - (lineThickness(borderStyle) / 2.0d);
        }
        return 0.0d;
    }

    public static <T> T runSelfTest(CheckContext checkContext, T t,
                                    ThrowingConsumer<T> throwingConsumer) {
        // Failures are stored in ModuleBootstrap.startupError as well as thrown, so the same error
        // stays available after the caller unwinds.
        try {
            throwingConsumer.accept(t);
            return t;
        } catch (zzZAJ$zzZ e) {
            throw (ModuleBootstrap.startupError = new SeriesItem(e.getMessage(), checkContext));
        } catch (Exception e) {
            throw (ModuleBootstrap.startupError = new SeriesItem(Calculations.appendExceptionMessage(e, new StringBuilder("Exception on self test: ")), checkContext));
        } catch (Throwable th) {
            // Throwables that are not Exceptions are rethrown without being recorded.
            throw rethrowUnchecked(th);
        }
    }

    public static <T> T runSelfTestWrapped(BaseParser baseParser, T t,
                                           Filter<T> filter) {
        // The filter must be an AlgorithmChecks.KeyCheck and baseParser an AlgorithmKey; otherwise
        // the casts throw.
        AlgorithmChecks.KeyCheck check = (AlgorithmChecks.KeyCheck) filter;
        try {
            if (check.test(t)) {
                return t;
            }
            throw new CausedAssertionError("Self test failed: " + ((AlgorithmKey) baseParser).name);
        } catch (Exception e) {
            throw new CausedAssertionError("Exception on self test: " + ((AlgorithmKey) baseParser).name, e);
        }
    }

    public static <T> T runSelfTestChecked(CheckContext checkContext, T t,
                                           Filter<T> filter) {
        try {
            if (filter.test(t)) {
                return t;
            }
            throw (ModuleBootstrap.startupError = new SeriesItem("Self test failed", checkContext));
        } catch (Exception e) {
            throw (ModuleBootstrap.startupError = new SeriesItem(Calculations.appendExceptionMessage(e, new StringBuilder("Exception on self test: ")), checkContext));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void assignShapeData(ShapeData data, ShapeNode shape) {
        // Group shapes only take the data when their kind is 0. Non-group shapes always take it.
        if (shape.isGroup() && ((GroupShape) shape).getShapeKind() == 0) {
            ((GroupNode) shape.dmlNode).shapeData = data;
        }
        if (!shape.isGroup()) {
            ((Shape) shape.dmlNode).shapeData = data;
        }
    }

    public static boolean hasWidth(LineAttributes borderStyle) {
        return borderStyle != null && borderStyle.getWidth() != 0;
    }

    public static void appendAttribute(StringBuffer sb,
                                       Item attr,
                                       Hashtable symbols) {
        // A name found in symbols replaces the qualified name; otherwise only the local name is
        // written.
        String name = (String) symbols.get(attr.qualifiedName);
        if (name != null) {
            sb.append(name);
        } else {
            sb.append(attr.qualifiedName.localName);
        }
        sb.append('=');
        sb.append(toEscapedString(attr.value));
    }
}
