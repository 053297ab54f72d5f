package app.layout;

import app.text.StyleGuid;

import app.codec2.UnplacedHelpers;
import app.codec2.BitmapOps;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.DataReader2;
import app.codec2.DataWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.StringFormatter;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;
import app.codec2.PixelBuffer;
import app.codec2.RasterImage;
import app.codec2.Rect2;
import app.codec2.StreamBuffer;
import app.codec2.StreamUtil;
import app.codec2.StringDictionary;
import app.codec2.StringUtils2;
import app.codec2.ThreadRng;
import app.codec2.XmlWriter;
import java.util.ArrayList;

import static app.codec2.UnplacedHelpers.*;
import static app.layout.codec2.ArrayUtil.*;

/** The members of app.codec2.ChartXmlWriter that work on app.layout types: DrawingML chart parts, shape copies and layout rectangles. */
public abstract class ChartXmlWriter2 {

    /**
     * Builds a DrawingShape from dmlObj's attributes and extras, strips a fixed set of properties,
     * then stores the bytes written from dmlObj, not from the clone, into the clone's cropping
     * reader.
     */
    public static ShapeNode copyShape(ShapeNode dmlObj, CommentStore commentStore) throws Exception {
        DrawingShape clone = new DrawingShape(dmlObj.getDocument());
        clone.attributes = (DefaultProperties2) dmlObj.attributes.copy();
        expandSizeByInsets(clone);
        clone.extras = (ChartDefaults2) dmlObj.extras.duplicate();
        clone.setShapeType(75);
        if (dmlObj.container.getKind() == 12) {
            clone.setName(StringUtils2.hasText(dmlObj.getName()) ? dmlObj.getName() : clone.getName());
            String label = dmlObj.getLabel();
            // A null label throws here, before any text is set on the clone.
            ChartXmlWriter.checkNotNull(label, "value");
            clone.getProps().setText(label);
            clone.setHidden(dmlObj.isTextAutoFit());
        }
        if (clone.hasSoftEdges()) {
            clone.setSoftEdgeVisible(false);
        }
        clone.attributes.clearProperty(508);
        clone.attributes.clearProperty(459);
        clone.attributes.clearProperty(462);
        clone.attributes.clearProperty(461);
        clone.attributes.clearProperty(505);
        clone.attributes.clearProperty(471);
        clone.attributes.clearProperty(470);
        clone.attributes.clearProperty(464);
        clone.attributes.clearProperty(467);
        clone.attributes.clearProperty(466);
        clone.attributes.clearProperty(465);
        clone.attributes.clearProperty(469);
        clone.attributes.clearProperty(468);
        clone.attributes.clearProperty(460);
        clone.attributes.clearProperty(452);
        clone.attributes.clearProperty(448);
        clone.attributes.clearProperty(449);
        clone.attributes.clearProperty(4107);
        clone.attributes.clearProperty(4109);
        clone.attributes.clearProperty(4106);
        clone.attributes.clearProperty(4108);
        clone.attributes.clearProperty(257);
        clone.attributes.clearProperty(258);
        clone.attributes.clearProperty(259);
        clone.attributes.clearProperty(256);
        clone.attributes.clearProperty(4);
        clone.attributes.clearProperty(265);
        clone.attributes.clearProperty(264);
        // The three extra properties are cleared only for kind 0.
        if (clone.kind == 0) {
            clone.attributes.clearProperty(4160);
            clone.attributes.clearProperty(4161);
            clone.attributes.clearProperty(4156);
        }
        SignedDocument dataAs = clone.getCropping();
        byte[] bytes = writeToBytes(dmlObj, commentStore);
        dataAs.reader.load(bytes);
        return clone;
    }

    public static void writeAxis(LayoutBox4 axis, AbstractDocxWriter writer, boolean flag) throws Exception {
        DocxWriter chartWriter = writer.currentPart;
        // Element order in both modes follows the chart axis sequence. axId, scaling, delete and
        // axPos come first; gridlines, title, number format and tick marks come next; crossAx and
        // crosses come last. Moving a step changes the output order.
        if (!flag) {
            chartWriter.writeElement(qualifyName("axId", false), "val", axis.getPosition());
            BorderSet orientation = axis.getStyle();
            chartWriter.startElement(qualifyName("scaling", false));
            // logBase is written only for scale type 1. max and min are written only when their
            // bound is not automatic.
            if (orientation.mode == 1) {
                chartWriter.writeElement(qualifyName("logBase", false), "val", NumberFormats.formatRoundTrip(orientation.widthPoints));
            }
            chartWriter.writeElement(qualifyName("orientation", false), "val", ChartEnums.orientation.nameOf(orientation.priority, ""));
            if (!orientation.getBottomBorder().auto) {
                chartWriter.writeElement(qualifyName("max", false), "val", NumberFormats.formatRoundTrip(orientation.getBottomBorder().value));
            }
            if (!orientation.getTopBorder().auto) {
                chartWriter.writeElement(qualifyName("min", false), "val", NumberFormats.formatRoundTrip(orientation.getTopBorder().value));
            }
            ExtLstWriter.writeExtLstWithNamespace(suffixFor(false), null, orientation.entries, writer);
            qualifyName("scaling", false);
            chartWriter.endElement(false);
            chartWriter.writeElement(qualifyName("delete", false), "val", axis.isEnabled());
            chartWriter.writeElement(qualifyName("axPos", false), "val", ChartEnums.legendPosition.nameOf(axis.getAlignment(), ""));
        }
        writeBlock("majorGridlines", axis.getTrailingLabel(), writer, flag);
        writeBlock("minorGridlines", axis.getLeadingLabel(), writer, flag);
        writeChartTitle(axis.title, writer, false, flag);
        writeNumFormat(axis.getLabelData(), chartWriter, flag);
        writeTickMarks(flag ? "majorTickMarks" : "majorTickMark", axis.getTickLength(), (StringDictionary) axis.properties.get(29), writer, flag);
        writeTickMarks(flag ? "minorTickMarks" : "minorTickMark", axis.getTickCount(), (StringDictionary) axis.properties.get(30), writer, flag);
        if (flag) {
            // tickLabels is written only for a non-axis-type axis, or when there are attachments
            // to put in its extension list.
            if (axis.isNotAxisType() || (axis.getAttachmentList() != null && axis.getAttachmentList().size() > 0)) {
                chartWriter.startElement(qualifyName("tickLabels", flag));
                ExtLstWriter.writeExtLstWithNamespace(suffixFor(flag), null, axis.getAttachmentList(), writer);
                qualifyName("tickLabels", flag);
                chartWriter.endElement(false);
            }
        } else {
            // tickLblPos is written only when property 24 is set. A value that is set must be an
            // Integer, or the cast throws.
            Object obj = axis.properties.lookup(24);
            if (obj != null) {
                chartWriter.writeElement(qualifyName("tickLblPos", flag), "val", ChartEnums.tickLabelPosition.nameOf(((Integer) obj).intValue(), ""));
            }
        }
        writeShapeProperties(axis.getShapeProperties(), writer, flag, null);
        writeTextProperties(axis.getChart(), writer, flag);
        if (!flag) {
            chartWriter.writeElement(qualifyName("crossAx", false), "val", axis.getParentIndex());
            // crossesAt and crosses are alternatives: crosses value 3 writes the explicit crossing
            // value, and any other value writes the named position.
            if (axis.getCrosses() == 3) {
                chartWriter.writeElement(qualifyName("crossesAt", false), "val", axis.getWeight());
            } else {
                chartWriter.writeElement(qualifyName("crosses", false), "val", ChartEnums.crosses.nameOf(axis.getCrosses(), ""));
            }
        }
    }

    /**
     * A tick mark setting: c:majorTickMark val="..." in the chart form, or cx:majorTickMarks with a
     * type attribute and the extension list in the chartex form.
     */
    public static void writeTickMarks(String elemName, int tickMark, StringDictionary<StyleSet2> extLst, AbstractDocxWriter writer, boolean flag) throws Exception {
        DocxWriter chartWriter = writer.currentPart;
        String type = ChartEnums.tickMark.nameOf(tickMark, "");
        if (!flag) {
            chartWriter.writeElement(qualifyName(elemName, false), "val", type);
            return;
        }
        chartWriter.startElement(qualifyName(elemName, true));
        chartWriter.writeAttribute("type", type);
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(true), null, extLst, writer);
        chartWriter.endElement(false);
    }

    public static void writeStyleRef(StringArrayProp idx, String elemName, AbstractDocxWriter writer) {
        writeNamedElement(NumberFormats.toInvariant(idx.index), idx.transform, idx.values, elemName, writer);
    }

    public static void writePoint(String elemName, long pt, DocxWriter chartWriter) {
        chartWriter.startElement(elemName);
        // The cast keeps the low 32 bits of pt, which are read as float bits for x. Both
        // coordinates are written with five fixed digits.
        String x = NumberFormats.formatFixedDigits(Float.intBitsToFloat((int) pt), 5);
        chartWriter.startElement("cdr:x");
        chartWriter.writeText(x);
        chartWriter.endElement(false);
        String y = NumberFormats.formatFixedDigits(FontUtils.getY(pt), 5);
        chartWriter.startElement("cdr:y");
        chartWriter.writeText(y);
        chartWriter.endElement(false);
        chartWriter.endElement(false);
    }

    public static String escapeSpecialChars(String s, char escapeChar) {
        StringBuilder result = null;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean isEscSeq = c == '\\' || c == escapeChar;
            boolean isControlChar = false;
            if (c == '\n' || c == '\r' || c == '\f') {
                isControlChar = true;
            }
            if (isEscSeq || isControlChar) {
                if (result == null) {
                    result = new StringBuilder();
                    // Copies the untouched prefix in front of the first char that needs escaping,
                    // so the lazily created builder starts out identical to s up to i.
                    result.append(s, 0, i + 0);
                }
                result.append('\\');
            }
            // Once the first escaped char has been seen, every later char goes through the
            // builder. Before that, nothing is copied, and when nothing needs escaping the
            // original string is returned unchanged.
            if (result != null) {
                if (isControlChar) {
                    // Control chars are written as backslash plus their numeric code, not as the
                    // char itself. Backslash and escapeChar are written as backslash plus the
                    // char.
                    result.append(NumberFormats.formatIntGrouped(c));
                    char next;
                    // At the end of the string, next is '\0', so no separating space is added
                    // after a trailing control char.
                    if (s.length() - 1 > i) {
                        next = s.charAt(i + 1);
                    } else {
                        next = '\0';
                    }
                    // a space ends the escape code where the next character could be read as part of it
                    if (StringUtils2.isHexDigit(next) || next == ' ') {
                        result.append(' ');
                    }
                } else {
                    result.append(c);
                }
            }
        }
        return result == null ? s : result.toString();
    }

    public static ModelNode buildColor(Shaded source, boolean isTxt) {
        ModelNode color = new ModelNode();
        // Text colors read properties 448 and 449; other colors read 385 and 386.
        int colorProp = isTxt ? 448 : 385;
        int alphaProp = isTxt ? 449 : 386;
        Color2 c = (Color2) source.getStyle().getAttribute(colorProp);
        // Alpha is stored as an integer in units of 1/65536, so 32768 becomes 0.5. If the alpha
        // attribute is absent, unboxing it throws NullPointerException.
        color.model = FillTransform.createSolidTransform(
            ((Integer) source.getStyle().getAttribute(alphaProp)).intValue() / 65536.0d,
            c.red(), c.green(), c.blue());
        return color;
    }

    public static FloatRect createDefaultRect(ShapeStyle2 props, float lineWidth) {
        float x = 0.0f;
        float y = 0.0f;
        float height = lineWidth;
        // Width is half the line width when property 3 is absent or alignment is 0, plus a fixed base
        // chosen by whether height is 0. With line width 100, no property 3 and height 0, the width
        // is 50 + 242570 = 242620.
        float width = ((!props.hasProp(3) || props.getAlignment() == 0)
            ? (float) props.getWidth() / 2.0f : 0.0f) + (props.getHeight() == 0
            ? 242570.0f : 323850.0f);
        return new FloatRect(x, y, width, height);
    }

    public static void writeDataLabel(CellFormat dataLabel, AbstractDocxWriter writer, boolean flag) throws Exception {
        if (dataLabel == null) {
            return;
        }
        // In flag mode a label with an override is not written here. writeDataLabels lists it as
        // dataLabelHidden instead.
        if (flag && dataLabel.hasOverride()) {
            return;
        }
        DocxWriter chartWriter = writer.currentPart;
        chartWriter.startElement(qualifyName(flag ? "dataLabel" : "dLbl", flag));
        if (flag) {
            chartWriter.writeIntAttr("idx", dataLabel.getNumberFormatId());
            Object v = dataLabel.props.getOwnValue(2);
            if (v != null) {
                chartWriter.writeNonEmpty("pos", ChartEnums.dataLabelPositionName((Integer) v));
            }
        }
        writeVisibilityAttributes(suffixFor(flag), dataLabel.props, writer, flag);
        qualifyName(flag ? "dataLabel" : "dLbl", flag);
        chartWriter.endElement(false);
    }

    public static void writeShapeStyle(ShapeStyle style, String nodeName, AbstractDocxWriter writer) throws Exception {
        if (style == null) {
            return;
        }
        DocxWriter chartWriter = writer.currentPart;
        chartWriter.startElement(formatCsKey(nodeName));
        // mods is an attribute and goes out before any child element. It is skipped when null or
        // empty.
        if (!(style.dashes == null || style.dashes.length <= 0)) {
            chartWriter.writeNonEmpty("mods", StringFormatter.join(" ", style.dashes));
        }
        // A missing ref is replaced by an empty object and stored back on style, so lnRef,
        // fillRef, effectRef and fontRef are always written, and style is changed by this call.
        if (style.startPoint == null) {
            style.startPoint = new StringArrayProp();
        }
        writeStyleRef(style.startPoint, "lnRef", writer);
        // lineWidthScale is written only when it is not near 1.0, and always sits between lnRef
        // and fillRef.
        if (!MathUtil2.nearlyEqual(style.scale, 1.0d)) {
            String scale = NumberFormats.formatNineSignificant(style.scale);
            chartWriter.startElement("cs:lineWidthScale");
            chartWriter.writeText(scale);
            chartWriter.endElement(false);
        }
        if (style.endPoint == null) {
            style.endPoint = new StringArrayProp();
        }
        writeStyleRef(style.endPoint, "fillRef", writer);
        if (style.controlPoint == null) {
            style.controlPoint = new StringArrayProp();
        }
        writeStyleRef(style.controlPoint, "effectRef", writer);
        if (style.fill == null) {
            style.fill = new NameListHolder();
        }
        NameListHolder fontRef = style.fill;
        writeNamedElement(AlignmentEnum.FONT_COLLECTION_INDEX.nameOf(fontRef.value, ""),
            fontRef.transform, fontRef.names, "fontRef", writer);
        if (style.stroke != null) {
            RtfDrawingWriter.writeShapeProperties("cs", style.stroke, writer);
        }
        if (style.gradient != null) {
            RtfDrawingWriter.writeRunProperties("cs:defRPr", style.gradient, writer);
        }
        if (style.pattern != null) {
            RtfDrawingWriter.writeBodyProperties("cs:bodyPr", style.pattern, writer);
        }
        if (style.hasItems()) {
            ExtLstWriter.writeExtLstWithNamespace("cs", null, style.items, writer);
        }
        formatCsKey(nodeName);
        chartWriter.endElement(false);
    }

    public static void writeFixedString(String data, DataWriter stream, int bytesToReserve) throws Exception {
        // At most bytesToReserve/2 - 1 two-byte chars fit, because 2 bytes go to the length
        // prefix. With 64 that is 31, and longer text is cut to 31 chars.
        int charCount = bytesToReserve / 2 - 1;
        int writeCount = Math.min(data.length(), charCount);
        short shortChars = (short) writeCount;
        stream.writeShort(shortChars);
        byte[] stringData = CodePages.encodingFor(true).encode(data);
        stream.sink.write(stringData, 0, writeCount * 2);
        // The field is always exactly bytesToReserve bytes: a 2-byte count, the chars, then zero
        // padding. With 64 and "abc": count 3, 6 data bytes, 64-6-2 = 56 pad bytes. bytesToReserve
        // below 2 makes this size negative and throws.
        byte[] padData = new byte[(bytesToReserve - (writeCount * 2)) - 2];
        stream.sink.write(padData, 0, padData.length);
    }

    public static byte[] scaleImage(byte[] imageData, int padding, boolean trimEdges) throws Exception {
        byte[] result;
        RasterImage dr = new RasterImage(imageData);
        try {
            // The canvas grows by padding on every side. A 100x50 image with padding 4 becomes
            // 108x58, with the source drawn at (4, 4).
            int fullPadding = padding * 2;
            RasterImage transformedData = new RasterImage(dr.getWidth() + fullPadding, dr.getHeight() + fullPadding, 96.0f, 96.0f);
            RasterImage padded = transformedData;
            // Both images are closed by the finally blocks even when drawing or saving throws. The
            // result is returned from inside them, so closing runs after it is taken.
            try {
                BitmapOps.copyRegion(dr.bitmap, new Rect2(0, 0, dr.getWidth(), dr.getHeight()), padded.bitmap, new Rect2(padding, padding, dr.getWidth(), dr.getHeight()));
                if (trimEdges) {
                    PixelBuffer decoder = padded.toGraphics();
                    for (int i = 0; i < decoder.pixels.length; i++) {
                        decoder.setPixel(i, -1, decoder.getAlpha(i), 0, 0);
                    }
                    decoder.writeToBitmap();
                    distributeSteps(padded, padding);
                    PixelBuffer dec2 = padded.toGraphics();
                    // shifts every alpha value one pixel on, wrapping the last one round to the first
                    byte firstAlpha = dec2.getAlpha(dec2.pixels.length - 1);
                    // Runs from the end down to 1 so that each pixel reads the alpha of pixel i-1
                    // before that pixel is rewritten. Walking forward would copy the first alpha
                    // across the whole buffer, which is also why the last alpha is saved before
                    // the loop.
                    for (int i2 = dec2.pixels.length - 1; i2 > 0; i2--) {
                        dec2.setPixel(i2, dec2.getRed(i2), dec2.getGreen(i2), dec2.getBlue(i2), dec2.getAlpha(i2 - 1));
                    }
                    dec2.setPixel(0, dec2.getRed(0), dec2.getGreen(0), dec2.getBlue(0), firstAlpha);
                    dec2.writeToBitmap();
                    ByteBuffer2 ms = new ByteBuffer2(0);
                    try {
                        padded.save(ms, 6);
                        result = StreamUtil.toByteArray(ms);
                    } finally {
                        ms.close();
                    }
                } else {
                    StreamBuffer factory = new StreamBuffer(padded);
                    factory.setPadding(padding);
                    factory.finish();
                    result = factory.getData();
                }
                return result;
            } finally {
                padded.close();
            }
        } finally {
            dr.close();
        }
    }

    public static void writeEffects(ArrayList<GeomEntry> effectList, AbstractDocxWriter writer) throws Exception {
        for (GeomEntry effect : effectList) {
            switch (effect.key()) {
                case 0:
                    DoubleValue alphaBiLevel = (DoubleValue) effect;
                    boolean isSimpleValue = writer.getCount() == 2;
                    DocxWriter xmlWriter = writer.currentPart;
                    xmlWriter.startElement("a:alphaBiLevel");
                    xmlWriter.writeNonEmpty("thresh", PercentUtils.formatPercent(alphaBiLevel.value, isSimpleValue));
                    xmlWriter.endElement(false);
                    break;
                case 1:
                    WordCalculations.configureStrings(writer.currentPart, "a:alphaCeiling", null, false);
                    break;
                case 2:
                    WordCalculations.configureStrings(writer.currentPart, "a:alphaFloor", null, false);
                    break;
                case 3:
                    FormatProperties2 alphaInv = (FormatProperties2) effect;
                    XmlWriter xmlWriter2 = writer.currentPart;
                    xmlWriter2.startElement("a:alphaInv");
                    writeColor("a", alphaInv.transform, writer);
                    xmlWriter2.endElement(false);
                    break;
                case 4:
                    AlphaModEffects alphaMod = (AlphaModEffects) effect;
                    XmlWriter xmlWriter3 = writer.currentPart;
                    xmlWriter3.startElement("a:alphaMod");
                    xmlWriter3.startElement("a:cont");
                    // Recurses so that nested effects come out inside a:cont, in list order.
                    writeEffects(alphaMod.children, writer);
                    xmlWriter3.endElement(false);
                    xmlWriter3.endElement(false);
                    break;
                case 5:
                    NumberValue alphaModFix = (NumberValue) effect;
                    boolean isSimpleValue6 = writer.getCount() == 2;
                    double amt = alphaModFix.value;
                    // Only in the count-2 mode is the amount rounded to two digits before
                    // formatting; otherwise it is formatted as stored.
                    if (isSimpleValue6) {
                        amt = MathUtil.roundWithMode(amt, 2, 1);
                    }
                    DocxWriter xmlWriter4 = writer.currentPart;
                    xmlWriter4.startElement("a:alphaModFix");
                    xmlWriter4.writeNonEmpty("amt", PercentUtils.formatPercent(amt, isSimpleValue6));
                    xmlWriter4.endElement(false);
                    break;
                case 6:
                    DoubleValue3 alphaRepl = (DoubleValue3) effect;
                    boolean isSimpleValue7 = writer.getCount() == 2;
                    DocxWriter xmlWriter5 = writer.currentPart;
                    xmlWriter5.startElement("a:alphaRepl");
                    xmlWriter5.writeNonEmpty("a", PercentUtils.formatPercent(alphaRepl.value, isSimpleValue7));
                    xmlWriter5.endElement(false);
                    break;
                case 7:
                    FillPoint biLevel = (FillPoint) effect;
                    boolean isSimpleValue8 = writer.getCount() == 2;
                    DocxWriter xmlWriter6 = writer.currentPart;
                    xmlWriter6.startElement("a:biLevel");
                    xmlWriter6.writeNonEmpty("thresh", PercentUtils.formatPercent(biLevel.value, isSimpleValue8));
                    xmlWriter6.endElement(false);
                    break;
                case 8:
                    writeBlur((LineBorder) effect, writer);
                    break;
                case 9:
                    BoundaryPair clrChange = (BoundaryPair) effect;
                    XmlWriter xmlWriter7 = writer.currentPart;
                    xmlWriter7.startElement("a:clrChange");
                    boolean flag2 = clrChange.flag;
                    // useA is emitted only when false. A true value is left for the reader to take
                    // as the default.
                    if (!flag2) {
                        xmlWriter7.writeAttributeValue("useA", flag2 ? "1" : "0");
                    }
                    xmlWriter7.startElement("a:clrFrom");
                    writeColor("a", clrChange.first, writer);
                    xmlWriter7.endElement(false);
                    xmlWriter7.startElement("a:clrTo");
                    writeColor("a", clrChange.second, writer);
                    xmlWriter7.endElement(false);
                    xmlWriter7.endElement(false);
                    break;
                case 10:
                    StyleCopy3 clrRepl = (StyleCopy3) effect;
                    XmlWriter xmlWriter8 = writer.currentPart;
                    xmlWriter8.startElement("a:clrRepl");
                    writeColor("a", clrRepl.attributes, writer);
                    xmlWriter8.endElement(false);
                    break;
                case 11:
                    StyleRefs duotone = (StyleRefs) effect;
                    XmlWriter xmlWriter9 = writer.currentPart;
                    xmlWriter9.startElement("a:duotone");
                    writeColor("a", duotone.fillRef, writer);
                    writeColor("a", duotone.effectRef, writer);
                    xmlWriter9.endElement(false);
                    break;
                case 12:
                    writeFillOverlay((StyleCopy) effect, writer);
                    break;
                case 13:
                    WordCalculations.configureStrings(writer.currentPart, "a:grayscl", null, false);
                    break;
                case 14:
                    Measure hsl = (Measure) effect;
                    boolean isSimpleValue10 = writer.getCount() == 2;
                    DocxWriter xmlWriter10 = writer.currentPart;
                    xmlWriter10.startElement("a:hsl");
                    xmlWriter10.writeDouble("hue", hsl.time.rawMillis);
                    xmlWriter10.writeNonEmpty("lum", PercentUtils.formatPercent(hsl.yValue, isSimpleValue10));
                    xmlWriter10.writeNonEmpty("sat", PercentUtils.formatPercent(hsl.xValue, isSimpleValue10));
                    xmlWriter10.endElement(false);
                    break;
                case 15:
                    RatioRange lum = (RatioRange) effect;
                    boolean isSimpleValue11 = writer.getCount() == 2;
                    DocxWriter xmlWriter11 = writer.currentPart;
                    xmlWriter11.startElement("a:lum");
                    // Brightness and contrast are held in 0..1 and written in -1..1. 0.5 maps to 0
                    // and is omitted; 0.75 maps to 0.5.
                    double d = (lum.lowerBound * 2.0d) - 1.0d;
                    if (MathUtil2.roundToInt(PercentUtils.toScaledUnits(d)) != 0) {
                        xmlWriter11.writeNonEmpty("bright", PercentUtils.formatPercent(d, isSimpleValue11));
                    }
                    double d2 = (lum.upperBound * 2.0d) - 1.0d;
                    // The attribute is left out when it rounds to zero at 100000 units. A contrast
                    // of 0.500002 gives 0.4 units, which rounds to 0 and is omitted; 0.500004
                    // gives 0.8, which rounds to 1 and is written.
                    if (MathUtil2.roundToInt(100000.0d * d2) != 0) {
                        xmlWriter11.writeNonEmpty("contrast", PercentUtils.formatPercent(d2, isSimpleValue11));
                    }
                    xmlWriter11.endElement(false);
                    break;
                case 16:
                    PointRecord tint = (PointRecord) effect;
                    boolean isSimpleValue12 = writer.getCount() == 2;
                    DocxWriter xmlWriter12 = writer.currentPart;
                    xmlWriter12.startElement("a:tint");
                    xmlWriter12.writeNonEmpty("amt", PercentUtils.formatPercent(tint.x, isSimpleValue12));
                    xmlWriter12.writeNonEmpty("hue", PercentUtils.formatPercent(tint.y, isSimpleValue12));
                    xmlWriter12.endElement(false);
                    break;
                default:
                    // Any kind outside 0..16 stops the whole write. Effects earlier in the list
                    // have already been emitted.
                    throw new IllegalArgumentException("Unexpected Dml effect type.");
            }
        }
    }

    public static void writeSeries(Series series, AbstractDocxWriter writer, boolean flag) throws Exception {
        XmlAttributeWriter chartWriter = writer.currentPart;
        // idx and order exist only in the non-flag form.
        if (!flag) {
            chartWriter.writeElement(qualifyName("idx", flag), "val", series.index);
            chartWriter.writeElement(qualifyName("order", flag), "val", series.order);
        }
        writeAxisTitle(series.titleText, writer, flag);
        writeShapeProperties(series.getStyle().getFormat(), writer, flag, null);
    }

    public static Rect2 createLayoutRect(LayoutPart2 part, int layoutWidth) throws Exception {
        LayoutPart2 parentLayout = part.findAncestorOfType(2049);
        if (parentLayout.getTypeFlags() != 2048) {
            // This branch casts the ancestor to BlockBox, with a ColumnLayoutNode container and a
            // ParagraphStyle style; any other shape throws ClassCastException.
            int insets = ((ParagraphStyle) ((ColumnLayoutNode) ((BlockBox) parentLayout).parentRef).style).spacingAfter;
            int leftOffset = (int) LayoutPart2.translateOffset(part, 1, false, false);
            // The rect starts at minus the part's offset, so it lines up with the ancestor's
            // origin rather than with the part.
            return new Rect2(-leftOffset, 0, insets, layoutWidth);
        } else {
            ContainerRun pLayout = (ContainerRun) parentLayout;
            int leftOffset2 = (int) LayoutPart2.translateOffset(part, 2048, false, false);
            // Width is the larger of the part's max width and the run's start position.
            return new Rect2(-leftOffset2, 0, Math.max(part.computeMaxWidth(), pLayout.startPosition), layoutWidth);
        }
    }

    public static void writeDataLabels(PointCollection dataLabels, AbstractDocxWriter writer, boolean flag) throws Exception {
        DataLabelSettings defaultLabelStyle = dataLabels.properties;
        DocxWriter chartWriter = writer.currentPart;
        chartWriter.startElement(qualifyName(flag ? "dataLabels" : "dLbls", flag));
        // In flag mode pos is an attribute, so it must be written before any child label element
        // is started.
        if (flag) {
            Object v = defaultLabelStyle.getOwnValue(2);
            if (v != null) {
                chartWriter.writeNonEmpty("pos", ChartEnums.dataLabelPositionName((Integer) v));
            }
        }
        ArrayList<CellFormat> inheritedLabels = new ArrayList<>();
        // When enabled, every point produces a label. Flags are set on the result of copy(), not
        // on l. Hidden labels get property 14, and labels that are not merged get property 20.
        if (dataLabels.isEnabled()) {
            PointCollection.PointIterator iterator = new PointCollection.PointIterator(dataLabels);
            while (iterator.hasNext()) {
                CellFormat l = (CellFormat) iterator.next();
                CellFormat clone = l.copy();
                clone.props.initDefaults(PointCollection.defaultFlags);
                if (clone.isHidden()) {
                    clone.props.setShared(14, Boolean.TRUE);
                    DataLabelSettings props = clone.props;
                    StringDictionary<StyleSet2> stringDictionary = props.ensureLabels();
                    StyleSet2 styleSet2 = stringDictionary.get("{C3380CC4-5D6E-409C-BE32-E72D297353CC}");
                    // The entry is created only when missing, and its unique id is filled only while
                    // it is unset (null or the default id), so an existing id is never overwritten.
                    if (styleSet2 == null) {
                        styleSet2 = new StyleSet2("{C3380CC4-5D6E-409C-BE32-E72D297353CC}", null);
                        stringDictionary.insert("{C3380CC4-5D6E-409C-BE32-E72D297353CC}", styleSet2, false);
                    }
                    if (styleSet2.cache == null || StyleGuid.areEqual(styleSet2.cache, StyleGuid.DEFAULT)) {
                        Object v2 = props.getDefaultValue(3);
                        styleSet2.cache = ThreadRng.getLog(52731 + (v2 == null ? 0 : ((Integer) v2).intValue()));
                    }
                    if (dataLabels.options.hasDataLabelsRange()) {
                        dataLabels.applyLabelText(clone);
                    }
                }
                if (!l.isMerged()) {
                    clone.props.setShared(20, Boolean.TRUE);
                }
                inheritedLabels.add(clone);
            }
        } else {
            // When disabled, only merged points are written. Hidden ones are copied so that
            // defaults and label text can be applied, and visible ones are written as they stand.
            for (CellFormat point : dataLabels.points.values()) {
                if (point.isMerged()) {
                    if (point.isHidden()) {
                        CellFormat clone2 = point.copy();
                        clone2.props.initDefaults(PointCollection.defaultFlags);
                        if (dataLabels.options.hasDataLabelsRange()) {
                            dataLabels.applyLabelText(clone2);
                        }
                        inheritedLabels.add(clone2);
                    } else {
                        inheritedLabels.add(point);
                    }
                }
            }
        }
        for (CellFormat label : inheritedLabels) {
            writeDataLabel(label, writer, flag);
        }
        writeVisibilityAttributes(suffixFor(flag), dataLabels.properties, writer, flag);
        if (flag) {
            // These idx entries cover exactly the labels that writeDataLabel skipped in flag mode.
            // They come after the visibility attributes, so they follow the labels and settings in
            // the output.
            for (CellFormat label : inheritedLabels) {
                if (label.hasOverride()) {
                    chartWriter.writeElement(qualifyName("dataLabelHidden", true), "idx", label.getNumberFormatId());
                }
            }
        }
        qualifyName(flag ? "dataLabels" : "dLbls", flag);
        chartWriter.endElement(false);
    }

    /**
     * A run's toggle as ChartXmlWriter.isOn reads it: 1 for on, 2 for an explicit off, 0 when
     * nothing is to be written. Off is written only with writeDefaults; a toggle that follows
     * the style (kind 128) is left to the style, and its opposite (kind 129) negates the value
     * the run's store has in effect.
     */
    public static int resolveToggle(Object value, ChartDefaults2 run, int key, boolean writeDefaults) {
        if (!(value instanceof BoolExpression)) {
            return 0;
        }
        BoolExpression toggle = (BoolExpression) value;
        if (toggle.kind == 129) {
            Object effective = run == null ? null : run.lookup(key);
            if (!(effective instanceof BoolExpression) || ((BoolExpression) effective).kind > 1) {
                return 0;
            }
            toggle = ((BoolExpression) effective).negate();
        } else if (toggle.kind > 1) {
            return 0;
        }
        return toggle.booleanValue() ? 1 : (writeDefaults ? 2 : 0);
    }

    /**
     * A layout border back as a line format: its line type, width in points, colour, distance
     * from text, shadow and hidden flag.
     */
    public static LineAttributes toLineAttributes(PaintStyle style) {
        LineAttributes line = new LineAttributes();
        line.setLineType(style.fillMode);
        line.setLineWidth(style.alpha, false);
        line.color = style.color;
        line.setDistanceFromText(style.strokeWidth, false);
        line.shadow = style.bold;
        line.hidden = style.hidden;
        return line;
    }

    public static LineAttributes toColorBlend(PaintStyle style) {
        return toLineAttributes(style);
    }
}
