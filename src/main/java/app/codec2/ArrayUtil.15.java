package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.layout.AbstractDocxWriter;
import app.layout.AffineTransform;
import app.layout.AlphaModifier2;
import app.layout.AttributeHolder;
import app.layout.AttributeSet4;
import app.layout.BorderNode;
import app.layout.BorderSpec;
import app.layout.BoundaryPair;
import app.layout.ChartEnums;
import app.layout.ChartProps;
import app.layout.CircularTime;
import app.layout.ColorEffect;
import app.layout.ColorValue;
import app.layout.ContentNode2;
import app.layout.ContourlessWrap;
import app.layout.CopyableState;
import app.layout.CssUtil2;
import app.layout.CssValue;
import app.layout.DefaultProperties3;
import app.layout.DocumentState;
import app.layout.DocxWriter;
import app.layout.DoubleValue2;
import app.layout.DrawingShape;
import app.layout.ElementList2;
import app.layout.ElementProperties;
import app.layout.ExtLstWriter;
import app.layout.Extension;
import app.layout.FillStyleBase;
import app.layout.FillTransform;
import app.layout.Format;
import app.layout.GeomEntry;
import app.layout.GradientStyle;
import app.layout.GridCell;
import app.layout.HashBuilder;
import app.layout.InheritableStyle;
import app.layout.LayoutNode6;
import app.layout.LayoutTransform;
import app.layout.LineAttributes;
import app.layout.LineBorder;
import app.layout.LineProperties2;
import app.layout.ListUtil;
import app.layout.Marker8;
import app.layout.ModelNode;
import app.layout.NamedRenderer;
import app.layout.NumberValue;
import app.layout.NumberValue2;
import app.layout.ParagraphFormat;
import app.layout.PathGradientFill;
import app.layout.PercentLength;
import app.layout.PositionedElement;
import app.layout.PropertyFlags;
import app.layout.RatioRange;
import app.layout.ScaleAdjuster;
import app.layout.Shaded;
import app.layout.ShapeConverter2;
import app.layout.ShapeNode;
import app.layout.ShapeSettings;
import app.layout.ShapeTransform2;
import app.layout.SortKey;
import app.layout.StatsDelegate;
import app.layout.StrokeShape;
import app.layout.StyleBlock;
import app.layout.StyleNode;
import app.layout.StyleProperties;
import app.layout.StyleRefs;
import app.layout.StyleSlot;
import app.layout.StyledPainter;
import app.layout.TableLayoutNode;
import app.layout.TextProperties;
import app.layout.TextRunBuilder2;
import app.layout.ThresholdEffect;
import app.layout.Transformer;
import app.layout.TranslationEffect;
import app.layout.VmlShapeProperties;
import app.layout.WritingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Stateless static helpers for chart and drawing output, gradient fills, line heights and
 * little-endian int-array arithmetic; random and cache are shared mutable statics that no method
 * here touches.
 */
public abstract class ArrayUtil {

    public static SecureRandom random;

    public static DisposableList<ShapeTransform2> cache;

    /**
     * Appends four entries alternating first, second, first, second, so the list grows by exactly
     * four.
     */
    public static void addColorStops(ElementList2 list, Color2 first, Color2 second) {
        ColorValue colorValue = new ColorValue(first);
        ByteUtil.add(list.items, colorValue);
        int tmp2 = list.items.size();
        ColorValue colorValue0 = new ColorValue(second);
        ByteUtil.add(list.items, colorValue0);
        int tmp3 = list.items.size();
        ColorValue colorValue1 = new ColorValue(first);
        ByteUtil.add(list.items, colorValue1);
        int tmp4 = list.items.size();
        ColorValue colorValue2 = new ColorValue(second);
        ByteUtil.add(list.items, colorValue2);
        int tmp5 = list.items.size();
    }

    /**
     * Writes nothing when props is null; strict output leaves out the thickness and picture-option
     * children.
     */
    public static void writeOutline(String s, ChartProps props, AbstractDocxWriter docx, boolean useStrict) throws Exception {
        if (props == null) {
            return;
        }
        DocxWriter writer = docx.currentPart;
        writer.startElement(s);
        if (!useStrict) {
            writer.writeElement(qualifyName("thickness", useStrict), "val", props.count);
        }
        writeShapeProperties(props.getRunProps(), docx, useStrict, null);
        if (!useStrict) {
            writePictureOptions(props.paraProps, writer, useStrict);
        }
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(useStrict), null, props.extras, docx);
        writer.endElement(false);
    }

    /**
     * Needs at least four words and is true only for {1, 0, 0, 0}, which is the value 1 when word
     * 0 is the lowest.
     */
    public static boolean isUnitVector(int[] iArr) {
        int i = 1;
        if (iArr[0] != 1) {
            return false;
        }
        while (true) {
            if (i >= 4) {
                return true;
            }
            if (iArr[i] != 0) {
                return false;
            }
            i++;
        }
    }

    /**
     * Always throws; a null description becomes a placeholder so the message is never "Internal
     * error: null".
     */
    public static void fail(String str) {
        if (str == null) {
            str = "[no description]";
        }
        throw new RuntimeException(Calculations.concatPair("Internal error: ", str));
    }

    public static String formatCsKey(String s) {
        return StringFormatter.format("cs:{0}", (Object)s);
    }

    /**
     * Subtracts the first i words of iArr2 from iArr into iArr3, word 0 lowest; the arithmetic
     * shift carries the borrow as 0 or -1. For 0 - 1 the word becomes 0xFFFFFFFF and -1 is
     * returned.
     */
    public static int subtractBigInt(int i, int[] iArr, int[] iArr2, int[] iArr3) {
        long j = 0;
        for (int i2 = 0; i2 < i; i2++) {
            long at = (((long) iArr[i2]) & 4294967295L) - (((long) iArr2[i2]) & 4294967295L) + j;
            iArr3[i2] = (int) at;
            j = at >> 32;
        }
        return (int) j;
    }

    /**
     * All three tests must hold: int value above 1, big value equal to two, and a FrameSource
     * instance.
     */
    public static boolean isSpanned(BigNumber number) {
        if (number.getIntValue() > 1 && number.getBigValue().equals(SmallBigIntegers.TWO) && (number instanceof FrameSource)) {
            return true;
        }
        return false;
    }

    /**
     * Kinds 1, 2 and 3 of a hidden source, and any unlisted kind, yield an empty ContourlessWrap.
     * Gradient positions are fixed-point with 65536 standing for 1.0.
     */
    public static FillStyleBase createPaint(Shaded source, int i, boolean z) throws Exception {
        if (!source.isHidden() || (i != 3 && i != 2 && i != 1)) {
            switch (i) {
                case 0:
                case 9:
                    return buildColor(source, false);
                case 1:
                    return createTextStyle(source, false);
                case 2:
                    return createHeaderFromProps(source);
                case 3:
                    return createStyleFromProps(source, z);
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                    ShapeNode shape = source.getShape();
                    int focus = ((DrawingShape) shape).getFillFormat().getFocus();
                    GlyphList stops = new GlyphList<>();
                    int intValue = ((Integer) shape.getProperty(386)).intValue();
                    int intValue2 = ((Integer) shape.getProperty(388)).intValue();
                    boolean compact = source.getShape().isCompactFill();
                    GradientStyle gradient = new GradientStyle();
                    DrawingShape drawingShape = (DrawingShape) shape;
                    StatsDelegate fill = drawingShape.getFillFormat();
                    boolean z2 = false;
                    // Kinds 5 and 6 always get a path gradient even when the fill is compact.
                    if (i == 5 || i == 6) {
                        z2 = true;
                    }
                    boolean booleanValue = ((Boolean) shape.getProperty(442)).booleanValue();
                    gradient.rotate = !compact && booleanValue;
                    if (i == 7 || (!z2 && compact)) {
                        LineProperties2 linear = new LineProperties2();
                        linear.scaled = i == 7;
                        gradient.shade = linear;
                        gradient.hasShade = true;
                    } else {
                        PathGradientFill path = new PathGradientFill();
                        Object value = shape.attributes.getValue(412);
                        // Path type 2 for kind 5, compact fills, or attribute 412 matching that
                        // constant without the large flag; 0 otherwise.
                        path.pathType = ((((i == 5) | compact) | (value != null && !PropertyFlags.isLargeFlagSet(shape) && ((Integer) value).intValue() == 1073741835)) ? 2 : 0);
                        path.fillToRect = new AffineTransform(fill.getFocusLeft(), fill.getFocusTop(), 1.0d - fill.getFocusLeft(), 1.0d - fill.getFocusTop());
                        gradient.shade = path;
                        gradient.hasShade = true;
                    }
                    Color2 foreColor = fill.getForeColor();
                    Color2 backColor = ListUtil.resolveColorRef(fill.getBackColorRef(), drawingShape);
                    StatsDelegate fill2 = drawingShape.getFillFormat();
                    // Out-of-range focus counts as 100, a plain two-color ramp.
                    if (focus < -100 || focus > 100) {
                        focus = 100;
                    }
                    // z3 tells whether the two colors swap places
                    boolean z3 = false;
                    // Each lift by 100 toggles the swap. -50 becomes 50 swapped, 0 becomes 100
                    // swapped, and -100 passes through 0 to 100 with the swap undone.
                    while (focus <= 0) {
                        focus += 100;
                        z3 = !z3;
                    }
                    if (focus < 100 && fill2.getAngle() < 0.0d && !MathUtil2.isZero(fill2.getAngle())) {
                        z3 = !z3;
                    }
                    Object value2 = shape.attributes.getValue(412);
                    // z4 tells whether the two opacities swap places
                    boolean z4;
                    // Opacities swap opposite to colors when attribute 412 is 0, and flip once
                    // more without the large flag unless the kind is 5 or 7.
                    if (value2 != null && ((Integer) value2).intValue() == 0) {
                        z4 = !z3;
                    } else {
                        z4 = z3;
                    }
                    if (!PropertyFlags.isLargeFlagSet(shape) && i != 5 && i != 7) {
                        z4 = !z4;
                    }
                    StyleSlot[] slots = (StyleSlot[]) shape.getProperty(407);
                    Color2 startColor = z3 ? backColor : foreColor;
                    Color2 otherColor = z3 ? foreColor : backColor;
                    // Below 100 the ramp is reflected: it returns to the start color at 1.0, with
                    // the other color at the focus point.
                    Color2 endColor = focus < 100 ? startColor : otherColor;
                    stops.put(0, new SortKey(0.0d, FillTransform.fromColor(startColor)));
                    stops.put(65536, new SortKey(1.0d, FillTransform.fromColor(endColor)));
                    int split = 65536;
                    if (focus < 100) {
                        double d = ((double) focus) / 100.0d;
                        // Focus 50 puts the middle stop at key 32768.
                        int r = MathUtil2.roundToInt(d * 65536.0d);
                        stops.put(r, new SortKey(d, FillTransform.fromColor(otherColor)));
                        split = r;
                    }
                    if (slots != null) {
                        // With focus 50, e2 is 32768 and a slot at 16384 maps to e3 = 8192 and its
                        // mirror i2 = 32768 + 0.5 * 24576 / 0.5 = 57344; mirrors past 65536 are
                        // capped.
                        double d2 = ((double) focus) / 100.0d;
                        int e2 = (int) MathUtil.round(d2 * 65536.0d);
                        for (StyleSlot styleSlot : slots) {
                            FillTransform slotFill = FillTransform.fromColor(styleSlot.color);
                            if (focus < 100) {
                                int e3 = (int) MathUtil.round(((double) styleSlot.position) * d2);
                                if (z3) {
                                    e3 = e2 - e3;
                                }
                                int i2 = (int) MathUtil.round(((1.0d - d2) * ((double) (e2 - e3))) / d2) + e2;
                                if (i2 > 65536) {
                                    i2 = 65536;
                                }
                                SortKey stop = new SortKey(((double) i2) / 65536.0d, slotFill);
                                stops.put(e3, new SortKey(((double) e3) / 65536.0d, slotFill.copy()));
                                stops.put(i2, stop);
                            } else {
                                int i3 = styleSlot.position;
                                if (z3) {
                                    i3 = 65536 - i3;
                                }
                                stops.put(i3, new SortKey(((double) i3) / 65536.0d, slotFill));
                            }
                        }
                        // Compact reflected fills keep only the first ten stops.
                        if (compact && focus < 100) {
                            int c = stops.size;
                            if (c > 10) {
                                for (int i4 = c - 1; i4 > 9; i4--) {
                                    stops.removeAt(i4);
                                }
                            }
                        }
                    }
                    ArrayList<SortKey> arrayList = new ArrayList<>();
                    DisposableList effects = new DisposableList(0);
                    double end = ((double) split) / 65536.0d;
                    // alpha starts at the start opacity and moves toward the other one as the
                    // stops advance to the split point.
                    double alpha = ((double) (z4 ? intValue2 : intValue)) / 65536.0d;
                    int last = -1;
                    for (int i6 = 0; i6 < stops.size; i6++) {
                        SortKey stop = (SortKey) stops.valueAt(i6);
                        if (MathUtil2.nearlyEqual(alpha, ((double) (z4 ? intValue : intValue2)) / 65536.0d) && !areEqual(stop, stops.get(split)) && intValue2 != intValue) {
                            if (--last >= 0 && effects.lookupIndex(last) >= 0) {
                                ColorEffect effect = (AlphaModifier2) effects.get(last);
                                ByteUtil.add(stop.getFill().getEffects(), effect.copy());
                            }
                        } else {
                            // When both opacities are 65536 no alpha modifiers are added at all.
                            if ((z4 ? intValue2 : intValue) != 65536 || (z4 ? intValue : intValue2) != 65536) {
                                double range = end - ((SortKey) stops.get(0)).position;
                                SortKey current = (SortKey) stops.valueAt(i6);
                                double d5 = current.position;
                                double d6 = d5;
                                if (i6 < stops.size - 1) {
                                    d6 = ((SortKey) stops.valueAt(i6 + 1)).position;
                                }
                                if (d6 > end) {
                                    d6 = end;
                                }
                                double abs = Math.abs(d6 - d5);
                                double d7 = ((z4 ? intValue : intValue2) - (z4 ? intValue2 : intValue)) / 65536.0d;
                                double d8 = alpha;
                                if ((z4 ? intValue2 : intValue) == (z4 ? intValue : intValue2)) {
                                    d8 = ((double) (z4 ? intValue2 : intValue)) / 65536.0d;
                                }
                                // The step is proportional to the gap to the next stop over the
                                // whole span up to the split, so the alpha reaches the target
                                // opacity at the split.
                                alpha += MathUtil2.isZero(abs) ? 0.0d : (d7 * abs) / range;
                                // Overshoot past 0 or 1 snaps to the target opacity.
                                if ((alpha < 0.0d && !MathUtil2.isZero(alpha)) || (alpha > 1.0d && !MathUtil2.nearlyEqual(alpha, 1.0d))) {
                                    alpha = ((double) (z4 ? intValue : intValue2)) / 65536.0d;
                                }
                                // A stop gets the alpha reached before this step, and only when it
                                // is not fully opaque.
                                if (!MathUtil2.nearlyEqual(d8, 1.0d)) {
                                    ColorEffect alphaModifier = new AlphaModifier2();
                                    alphaModifier.value = d8;
                                    ByteUtil.add(current.getFill().getEffects(), alphaModifier);
                                    effects.add(i6, alphaModifier, false);
                                }
                            }
                            last = i6;
                        }
                        arrayList.add(stop);
                        arrayList.size();
                    }
                    gradient.stops = arrayList;
                    double h = fill.getAngle();
                    // Only magnitudes above 360 are reduced; exactly 360 stays.
                    if (Math.abs(h) > 360.0d) {
                        h %= 360.0d;
                    }
                    // Property 442 makes the gradient ignore the shape rotation.
                    double rotation = booleanValue ? 0.0d : shape.getRotation();
                    double d10;
                    // Angle 30 with no rotation gives 60; 120 gives -30, wrapped to 330; -45 gives
                    // 360 - 45 = 315.
                    if (!(h > 0.0d) && !MathUtil2.isZero(h)) {
                        double d9 = h + 90.0d;
                        double d11 = d9 - rotation;
                        if (!(d11 > 0.0d) || MathUtil2.isZero(d11)) {
                            d10 = Math.abs(h) - 90.0d - rotation;
                        } else {
                            d10 = (360.0d - d9) - rotation;
                        }
                    } else {
                        d10 = 90.0d - h - rotation;
                        if (d10 < 0.0d && !MathUtil2.isZero(d10)) {
                            d10 = (360.0d - (h - 90.0d)) - rotation;
                        }
                    }
                    double s = MathUtil2.normalizeAngle(d10);
                    Extension lv = gradient.getShade();
                    if (!LineProperties2.class.isInstance(lv)) {
                        lv = null;
                    }
                    LineProperties2 linearShade = (LineProperties2) lv;
                    // Only linear shades take the angle; path gradients drop it.
                    if (linearShade != null) {
                        linearShade.angle = CircularTime.fromMinutes(s);
                    }
                    return gradient;
                default:
                    return new ContourlessWrap();
            }
        } else {
            return new ContourlessWrap();
        }
    }

    /**
     * The format refresh runs only for StyleNode styles; label refresh runs for every style, once
     * per listCache entry value used as a key.
     */
    public static void refreshRanges(InheritableStyle style, DocumentState state) {
        StyleNode node = (StyleNode) (StyleNode.class.isInstance(style) ? style : null);
        if (node != null) {
            for (AttributeHolder holder : (ArrayList<AttributeHolder>) (ArrayList) node.getCache().getItems()) {
                if (holder != null && holder.isActive()) {
                    if (holder.getFormat().getFormatHolder() != null) {
                        refreshFormat(holder.getFormat().getFormatHolder(), state);
                    }
                }
            }
        }
        AttributeSet4 properties = style.paragraphProperties;
        Iterator<Map.Entry<Integer, Integer>> it = TextProperties.listCache.iterator();
        while (it.hasNext()) {
            refreshLabel((LineAttributes) properties.get((Integer) ((Map.Entry) it.next()).getValue()), state);
        }
    }

    public static void applyLayoutSize(StyleBlock block, ContentNode2 content) {
        block.setQuotedProperty("writing-mode", WritingMode.toCss(content.properties.getDocumentSettings().getMode()));
        block.setMeasuredProperty("height", content.getSection().getSectionHeight().getValue(), 4);
    }

    /**
     * useStrict only decides whether an empty props is still written; z2 is what goes on to
     * writeShapeProperties.
     */
    public static void writeCollection(String s, ElementProperties props, AbstractDocxWriter docx, boolean useStrict, boolean z2) throws Exception {
        if (props != null && (!props.isEmpty() || useStrict)) {
            docx.currentPart.startElement(s);
            writeShapeProperties(props, docx, z2, null);
            docx.currentPart.endElement(false);
        }
    }

    /**
     * Increments a 16-word counter with word 0 lowest; the carry moves on only while a word wraps
     * to 0, and 1 is returned only when all 16 wrap.
     */
    public static int incrementCounter(int[] iArr) {
        for (int i = 0; i < 16; i++) {
            int i2 = iArr[i] + 1;
            iArr[i] = i2;
            if (i2 != 0) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Null, and the -Double.MAX_VALUE result that marks an unresolved length, both give 0.
     */
    public static double getNumericValue(PositionedElement element) {
        if (element == null) {
            return 0.0d;
        }
        double l = CssUtil2.lengthOf(element.origin);
        return MathUtil2.nearlyEqual(l, -1.7976931348623157E308d) ? 0.0d : l;
    }

    /**
     * Non-leaf cells add their parent's span sum to the parent's own count; a non-leaf without a
     * parent throws NullPointerException.
     */
    public static int countSpan(GridCell cell) throws Exception {
        if (!cell.isLeaf()) {
            GridCell parent = (GridCell) cell.parent;
            if (parent != null) {
                return countSpan(parent) + parent.getSpanSum();
            }
            throw null;
        }
        LayoutNode6 layout = (LayoutNode6) cell.ownerLayout;
        HashBuilder settings = layout.settings;
        int shift = -((ShapeSettings) settings).shift;
        int sum = 0;
        // With widths {10, 20, 30}, a negated shift of 2 sums 20 + 30 = 50 and -1 sums 10. Nothing
        // is summed when mode is set and the options are enabled.
        if (shift != 0 && !(((ShapeSettings) settings).mode != 0 && layout.getOptions().enabled)) {
            int[] widths = ((TableLayoutNode) layout.content).computeWidths();
            // a negative shift sums the leading widths, a positive one the trailing widths
            int start = shift < 0 ? 0 : widths.length - shift;
            int stop = shift < 0 ? -shift : widths.length;
            for (; start < stop; start++) {
                sum += widths[start];
            }
        }
        return sum;
    }

    public static boolean isNonZeroMarker(DefaultProperties3 properties) {
        return properties.getKind() == 19 && ((VmlShapeProperties) properties).propertyList.count() != 0;
    }

    public static FillStyleBase buildElement(Shaded source, ShapeNode shape) throws Exception {
        StrokeShape container = (StrokeShape) shape.container;
        FillStyleBase fill = new ContourlessWrap();
        ShapeConverter2 converter = (ShapeConverter2) source;
        // The six listed types of a special node get an opaque white fill; the others keep an
        // empty fill.
        if (isSpecialNode(converter.node)) {
            int type = converter.node.getType();
            boolean white = type == 87 || type == 88 || type == 186;
            if (!white) {
                int type2 = converter.node.getType();
                white = type2 == 85 || type2 == 86 || type2 == 185;
            }
            if (white) {
                fill = new ModelNode(FillTransform.fromColor(new Color2(255, 255, 255, 255)));
            }
            writeSignatureInfo(container, fill);
        } else {
            boolean booleanValue = ((Boolean) converter.node.getProperty(443)).booleanValue();
            int intValue = ((Integer) converter.node.getProperty(384)).intValue();
            if (converter.node.getType() == 100 && converter.node.hasText()) {
                fill = createStyleFromProps(source, true);
            } else {
                fill = createPaint(source, intValue, false);
            }
            // When property 443 is false the computed fill is only handed to writeSignatureInfo,
            // and only for standalone or non-placeholder nodes; an empty fill is returned.
            if (!booleanValue) {
                if (converter.standalone || !converter.node.isPlaceholder()) {
                    writeSignatureInfo(container, fill);
                }
                fill = new ContourlessWrap();
            }
        }
        fill.shape = shape;
        return fill;
    }

    public static void writeValue(DateTime date, DataWriter writer) throws Exception {
        writer.writeInt(packDateTime(date));
    }

    /**
     * Applies only when the line height's origin has kind 1; each accepted case sets the unit
     * before the value.
     */
    public static void applyLineHeight(StyleProperties style, ParagraphFormat format) {
        PositionedElement lineHeight = style.properties.getProperty("line-height");
        if (lineHeight == null || lineHeight.origin.getKind() != 1) {
            return;
        }
        NamedRenderer renderer = (NamedRenderer) (NamedRenderer.class.isInstance(lineHeight) ? lineHeight : null);
        // A percentage context is read against a 12-point base: 150 gives 18 with unit 2.
        if (renderer != null && renderer.context.getValue().type == 5) {
            CssValue c = renderer.context.getValue();
            format.setIndentUnit(2);
            format.setFirstLineIndent((((PercentLength) c).percent / 100.0d) * 12.0d);
            return;
        }
        CssValue c2 = lineHeight.origin.getValue();
        switch (c2.type) {
            case 3:
                double d = ((NumberValue2) c2).value;
                // Non-positive multipliers are ignored. A multiplier of 1.5 with no font-size uses
                // 12 and gives 18.
                if (d > 0.0d) {
                    PositionedElement fontSize = style.properties.getProperty("font-size");
                    double lengthOf = fontSize != null ? CssUtil2.lengthOf(fontSize.origin) : 12.0d;
                    if (!MathUtil2.nearlyEqual(lengthOf, -1.7976931348623157E308d)) {
                        format.setIndentUnit(0);
                        format.setFirstLineIndent(lengthOf * d);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                return;
            default:
                double b2 = CssUtil2.resolveLength(c2);
                if (!MathUtil2.nearlyEqual(b2, -1.7976931348623157E308d)) {
                    format.setIndentUnit(0);
                    format.setFirstLineIndent(b2);
                    return;
                }
                return;
        }
    }

    /**
     * A null layout writes an empty layout element.
     */
    public static void writeManualLayout(String s, Format layout, AbstractDocxWriter docx, boolean useStrict) throws Exception {
        DocxWriter writer = docx.currentPart;
        if (layout == null) {
            writer.writeEmptyElement(StringFormatter.format("{0}:layout", (Object)s), null);
            return;
        }
        writer.startElement(StringFormatter.format("{0}:layout", (Object)s));
        writer.startElement(qualifyName("manualLayout", useStrict));
        // layoutTarget is written only when displayUnits is 0.
        if (layout.displayUnits == 0) {
            writer.writeElement(qualifyName("layoutTarget", useStrict), "val", ChartEnums.layoutTargets.format(layout.displayUnits, ""));
        }
        writeIntAttribute(layout.tickMarks, writer, qualifyName("xMode", useStrict));
        writeIntAttribute(layout.labelPosition, writer, qualifyName("yMode", useStrict));
        writeIntAttribute(layout.rounding, writer, qualifyName("wMode", useStrict));
        writeIntAttribute(layout.decimalPlaces, writer, qualifyName("hMode", useStrict));
        // x and y are written as a pair when either is non-zero; w and h only when non-zero.
        if (!MathUtil2.isZero(layout.majorStep) || !MathUtil2.isZero(layout.minorStep)) {
            writer.writeElement(qualifyName("x", useStrict), "val", NumberFormatter2.formatRoundTrip(layout.majorStep));
            writer.writeElement(qualifyName("y", useStrict), "val", NumberFormatter2.formatRoundTrip(layout.minorStep));
        }
        if (!MathUtil2.isZero(layout.maxBound)) {
            writer.writeElement(qualifyName("w", useStrict), "val", NumberFormatter2.formatRoundTrip(layout.maxBound));
        }
        if (!MathUtil2.isZero(layout.minBound)) {
            writer.writeElement(qualifyName("h", useStrict), "val", NumberFormatter2.formatRoundTrip(layout.minBound));
        }
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(useStrict), null, layout.extLst, docx);
        qualifyName("manualLayout", useStrict);
        writer.endElement(false);
        StringFormatter.format("{0}:layout", (Object)s);
        writer.endElement(false);
    }

    /**
     * Character 181 is left as is so that case mapping keeps it within Latin-1.
     */
    public static char toLowerCaseChar(char c) {
        if (c == 181) {
            return c;
        }
        return Character.toLowerCase(c);
    }

    /**
     * Compares 4 words from word 3, the most significant, down; flipping the sign bit makes signed
     * comparison order them as unsigned. Equal values give true, so this is "greater than or
     * equal".
     */
    public static boolean compareUnsigned(int[] iArr, int[] iArr2) {
        for (int i = 3; i >= 0; i--) {
            int i2 = iArr[i] ^ Integer.MIN_VALUE;
            int i3 = Integer.MIN_VALUE ^ iArr2[i];
            if (i2 < i3) {
                return false;
            }
            if (i2 > i3) {
                return true;
            }
        }
        return true;
    }

    /**
     * Adds i2 to word 0; a carry out of it goes to propagateCarry from word 1.
     */
    public static int addWithCarry(int i, int i2, int[] iArr) {
        long sum = (((long) i2) & 4294967295L) + (4294967295L & ((long) iArr[0]));
        iArr[0] = (int) sum;
        if (sum >>> 32 == 0) {
            return 0;
        }
        return propagateCarry(i, iArr, 1);
    }

    /**
     * Coefficients are c, b, a at indices 0, 1, 2. Returns -1 when a and b are both zero, 0 for a
     * negative discriminant, else the root count.
     */
    public static int solveQuadratic(double[] dArr, double[] dArr2) {
        int i;
        double d = dArr[2];
        double d2 = dArr[1];
        double d3 = dArr[0];
        if (d == 0.0d) {
            if (d2 == 0.0d) {
                return -1;
            }
            dArr2[0] = (-d3) / d2;
            i = 1;
        } else {
            double subtractProduct = Calculations.subtractProduct(d, 4.0d, d3, d2 * d2);
            if (subtractProduct < 0.0d) {
                return 0;
            }
            double sqrt = Math.sqrt(subtractProduct);
            // q takes the sign of b so that b and the root never cancel; roots are q / a and c /
            // q. For {2, -3, 1} and discriminant 1, q = 2, giving roots 2 and 1.
            double d4 = (d2 + (d2 < 0.0d ? -sqrt : sqrt)) / -2.0d;
            dArr2[0] = d4 / d;
            i = 1;
            // When q is 0 only one root is written.
            if (d4 != 0.0d) {
                dArr2[1] = d3 / d4;
                return 2;
            }
        }
        return i;
    }

    /**
     * Returns null for kinds 6, 10, 12, 14 and any unlisted kind; kind 13 ignores the entry.
     */
    public static Transformer createRenderer(GeomEntry entry, Marker8 marker) {
        switch (entry.getKind()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return new ScaleAdjuster((NumberValue) entry, marker);
            case 7:
                return new ThresholdEffect((DoubleValue2) entry, marker);
            case 8:
                return new BorderNode((LineBorder) entry, marker);
            case 9:
                return new StyledPainter((BoundaryPair) entry, marker);
            case 11:
                return new TextRunBuilder2((StyleRefs) entry, marker);
            case 13:
                return new LayoutTransform(marker);
            case 15:
                return new TranslationEffect((RatioRange) entry, marker);
            default:
                return null;
        }
    }

    /**
     * Coordinates are divided by 1000, so 2500 becomes 2.5; the path is created on first use.
     */
    public static void moveTo(Layer layer, int i, int i2) {
        if (layer.path == null) {
            layer.path = new Matrix2();
        }
        layer.path.setPoint(((float) i) / 1000.0f, ((float) i2) / 1000.0f, 0);
    }

    public static void addSection(StyleProperties style, DrawingShape shape, int i2, int i3) {
        BorderSpec border = BorderSpec.readBorder(style, i2);
        if (!border.unset) {
            LineAttributes attributes = new LineAttributes();
            border.writeTo(attributes);
            shape.attributes.setAttribute(i3, attributes);
        }
    }

    public static void writeBlock(String s, CopyableState block, AbstractDocxWriter docx, boolean useStrict) throws Exception {
        if (block != null) {
            docx.currentPart.startElement(qualifyName(s, useStrict));
            writeShapeProperties(block.state, docx, useStrict, null);
            ExtLstWriter.writeExtLstWithNamespace(suffixFor(useStrict), null, block.extLst, docx);
            XmlWriter l = docx.currentPart;
            qualifyName(s, useStrict);
            l.endElement(false);
        }
    }

    /**
     * Character 181 stays unchanged rather than turning into the Greek capital mu that
     * Character.toUpperCase gives.
     */
    public static char toUpperCaseChar(char c) {
        if (c == 181) {
            return c;
        }
        return Character.toUpperCase(c);
    }

    /**
     * Only "margin" and "text" give true; "page" is excluded.
     */
    public static boolean isLayoutKey(String str) {
        return ("margin".equals(str) || "page".equals(str) || "text".equals(str)) && !"page".equals(str);
    }

    /**
     * A shift count of -2 is masked to 30, so each word moves left by 2 and takes the top two bits
     * of the word before it. i2 supplies the bits for word 0, and the top two bits of the last
     * word are returned.
     */
    public static int shiftWordsLeft(int i, int[] iArr, int i2) {
        int i3 = 0;
        while (i3 < i) {
            int i4 = iArr[i3];
            iArr[i3] = (i2 >>> -2) | (i4 << 2);
            i3++;
            i2 = i4;
        }
        return i2 >>> -2;
    }

    /**
     * Returns the point unchanged or throws IllegalStateException.
     */
    public static ECPoint requireValid(ECPoint point) {
        if (point.isValid(false, false)) {
            return point;
        }
        throw new IllegalStateException("Invalid result");
    }
}
