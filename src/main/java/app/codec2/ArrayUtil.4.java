package app.codec2;

import app.layout.AbstractDocxWriter;
import app.layout.AbstractElement;
import app.layout.Alpha;
import app.layout.AttributeSet4;
import app.layout.BlockLayoutBox;
import app.layout.ChartEnums;
import app.layout.CodePages;
import app.layout.ColorModeEnum;
import app.layout.ColumnNode;
import app.layout.ContextState;
import app.layout.Document2;
import app.layout.DocxWriter;
import app.layout.DrawingShape;
import app.layout.EntryRegistry;
import app.layout.ExtLstWriter;
import app.layout.Exportable;
import app.layout.FileInformationBlock;
import app.layout.FormatSnapshot;
import app.layout.GridCell;
import app.layout.GroupShape;
import app.layout.IndexedValues;
import app.layout.IntrinsicSized;
import app.layout.NumberUtils;
import app.layout.NumberingConstants;
import app.layout.PropertyHolder3;
import app.layout.RenderConfig;
import app.layout.RunSettings;
import app.layout.ShapeFormat;
import app.layout.ShapeNode;
import app.layout.SheetCell;
import app.layout.StateSnapshot;
import app.layout.StyleContext;
import app.layout.StyleSet2;
import app.layout.StyleTag;
import app.layout.StyleValues;
import app.layout.TextProperties;
import app.layout.TextSpan;
import app.layout.XmlAttributeWriter;
import java.math.BigInteger;

public abstract class ArrayUtil {
    public static int writeString(String text, int maxLength, DataWriter writer, boolean unicode, boolean terminate) throws Exception {
        int start = (int) writer.sink.getPosition();
        // Null is written as an empty string. Text longer than maxLength is cut before it is
        // encoded.
        text = text == null ? "" : text;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength + 0);
        }

        byte[] bytes;
        if (unicode) {
            // The unicode prefix counts characters, not encoded bytes.
            writer.writeShort((short) text.length());
            bytes = CodePages.encodingFor(true).getBytes(text);
            writer.writeBytes(bytes);
            if (terminate) {
                writer.writeShort((short) 0);
            }
        } else {
            // The single length byte caps the count at 255. Exactly that many encoded bytes are
            // written, which takes one byte per character, so text past 255 characters is cut here
            // even when maxLength allows more.
            int length = (byte) Math.min(text.length(), 255) & 0xff;
            writer.writeByte((byte) length);
            bytes = CodePages.encodingFor(false).getBytes(text);
            writer.sink.write(bytes, 0, length);
            if (terminate) {
                writer.writeByte((byte) 0);
            }
        }

        // The result counts every byte written: the prefix, the text and any terminator.
        return (int) writer.sink.getPosition() - start;
    }

    public static void checkRange(int value, int min, int max, String paramName) {
        // Both bounds are inclusive.
        if (value < min || value > max) {
            throw new IllegalArgumentException(StringUtils2.format("Expected a value between {0} and {1}.", min, max) + "\r\n" + "Parameter name: " + paramName);
        }
    }

    public static void writeLayoutNode(StyleTag node, AbstractDocxWriter context) throws Exception {
        DocxWriter writer = context.currentPart;
        writer.writeStartElement("dgm:layoutNode");
        writer.writeAttribute("name", node.label);
        writer.writeAttribute("styleLbl", node.value);
        // Depth 0 leaves out chOrder.
        if (node.depth != 0) {
            writer.writeAttribute("chOrder", ColorModeEnum.childOrders.getName(node.depth, ""));
        }

        writer.writeAttribute("moveWith", node.tag);
        for (IntrinsicSized child : node.children) {
            writeLayoutChild(child, context);
        }

        // The extension list follows all children.
        ExtLstWriter.writeExtLstWithNamespace("dgm", null, node.extensions, context);
        writer.writeEndElement(false);
    }

    public static void addIfAbsent(StyleContext context, StyleSet2 entry) {
        // The dictionary is created on first use. An entry already stored under the same id is
        // kept, so the first one wins.
        if (context.getExtensions() == null) {
            context.setExtensions(new StringDictionary<>());
        }

        if (!context.getExtensions().containsKey(entry.id)) {
            context.getExtensions().insert(entry.id, entry, true);
        }

    }

    public static void writeCategoryList(TextSpan[] categories, AbstractDocxWriter context) {
        // A null or empty array writes no catLst at all.
        if (categories != null && categories.length != 0) {
            DocxWriter writer = context.currentPart;
            writer.writeStartElement("dgm:catLst");

            for (TextSpan category : categories) {
                // The element is closed only when the call reports that it opened one.
                if (writer.writeElementWithAttributes("dgm:cat", "type", category.text, "pri", category.offset)) {
                    writer.writeEndElement(false);
                }
            }

            writer.writeEndElement(false);
        }
    }

    // Solves the tridiagonal system of a natural spline by forward elimination and back substitution.
    public static float[] computeSplineCoefficients(float[] values) {
        // The system has 2 as the first diagonal, 4 on the inner rows, 3.5 on the last row and 1
        // off the diagonal. With two values v0 and v1: result[0] = v0 / 2, factors[1] = 0.5, the
        // divisor becomes 3.5 - 0.5 = 3, result[1] = (v1 - v0 / 2) / 3, and back substitution then
        // subtracts 0.5 * result[1] from result[0]. An empty array throws at values[0].
        int length = values.length;
        float[] result = new float[length];
        float[] factors = new float[length];
        result[0] = values[0] / 2.0F;

        float divisor = 2.0F;
        for (int i = 1; i < length; ++i) {
            factors[i] = 1.0F / divisor;
            if (i < length - 1) {
                divisor = 4.0F;
            } else {
                divisor = 3.5F;
            }

            divisor -= factors[i];
            result[i] = (values[i] - result[i - 1]) / divisor;
        }

        // Back substitution runs from the last row to the first, so each row uses the already
        // finished row after it.
        for (int i = 1; i < length; ++i) {
            int index = length - i;
            result[index - 1] -= factors[index] * result[index];
        }

        return result;
    }

    public static boolean hasActiveValue(ImageSource image) {
        // A null source and an empty source both count as inactive.
        return image.getSource() != null && !image.getSource().isEmpty();
    }

    public static ShapeNode createColumns(StateSnapshot snapshot, FloatRect bounds, Document2 document) throws Exception {
        ShapeFormat format = snapshot.getFontData().getFormat();
        // Property 3 must hold an Integer, because unboxing a missing value throws.
        int columnCount = (Integer) format.getProperty(3);
        ShapeNode result;
        // A count of one or less, including zero, yields a single shape over the full bounds.
        if (columnCount > 1) {
            GroupShape group = new GroupShape(document);
            group.setWidth(bounds.width / 12700.0D);
            group.setHeight(bounds.height / 12700.0D);
            double columnWidth = bounds.width / columnCount;
            DrawingShape[] columns = new DrawingShape[columnCount];
            double offset = 0.0D;

            for (int i = 0; i < columnCount; ++i) {
                // The packed size holds the width in its low and the height in its high 32 bits.
                double width;
                if (MathUtil2.isZero(group.getWidth())) {
                    width = (double) ((int) group.getPackedSize());
                } else {
                    // For example, 3 columns over a width of 381000 give a group width of 30 and a
                    // column width of 127000. Then 127000 / 12700 / 30 = 1/3, so each column takes
                    // a third of the packed width. When the group width is zero, each column takes
                    // the whole packed width.
                    width = columnWidth / 12700.0D / group.getWidth() * (double) ((int) group.getPackedSize());
                }

                double height = (double) ((int) (group.getPackedSize() >>> 32));
                columns[i] = createSeriesChart(snapshot, document, width, height, offset, i == 0);
                // Each column gets half of the property 10 gap on each side, so two neighbouring
                // columns share the full gap. The outer edges are replaced after the loop.
                columns[i].getGeometry().setLeftMargin((double) (Integer) format.getProperty(10) / 12700.0D / 2.0D);
                columns[i].getGeometry().setRightMargin((double) (Integer) format.getProperty(10) / 12700.0D / 2.0D);
                columns[i].setSpanIndex(i + 1);
                // Every column except the last gets a level one above its span index. The last
                // column goes through adjustNestedLevel instead.
                if (columnCount > columns[i].getSpanIndex()) {
                    columns[i].setLevel(columns[i].getSpanIndex() + 1);
                }

                group.appendChild(columns[i]);
                // The offset accumulates the widths so the columns sit side by side from left to
                // right.
                offset += width;
            }

            columns[0].getGeometry().setLeftMargin(format.getOrCreateOutline().left / 12700.0D);
            int last = columnCount - 1;
            columns[last].getGeometry().setRightMargin(format.getOrCreateOutline().right / 12700.0D);
            adjustNestedLevel(columns[last], format);
            result = group;
        } else {
            DrawingShape shape = createSeriesChart(snapshot, document, bounds.width / 12700.0D, bounds.height / 12700.0D, 0.0D, true);
            adjustNestedLevel(shape, format);
            result = shape;
        }

        return result;
    }

    public static int writeEncodedString(String text, DataWriter writer) throws Exception {
        int byteCount = CodePages.byteCountPlusOne(text);
        // A new array is zero-filled, and the whole buffer is written, so the return value is its
        // full size.
        byte[] bytes = new byte[byteCount];
        CodePages.encodingFor(true).encode(text, text.length(), bytes, 0);
        writer.sink.write(bytes, 0, bytes.length);
        return bytes.length;
    }

    public static void writeIntAttribute(int value, DocxWriter writer, String elementName) {
        // Value 1 writes nothing.
        if (value != 1) {
            if (writer.writeElementWithAttributes(elementName, "val", ChartEnums.layoutMode.getName(value, ""))) {
                writer.writeEndElement(false);
            }

        }
    }

    public static void writeBackground(RenderConfig config, AbstractDocxWriter context) throws Exception {
        XmlWriter writer = context.currentPart;
        writer.writeStartElement("dgm:bg");
        // Type 6 skips the fill. The effect list is always written.
        if (config.getCodec().getType() != 6) {
            writeFill(config.getCodec(), context, false);
        }

        writeEffectList(config.bounds, context, false);
        writer.writeEndElement(false);
    }

    public static void writeBinaryProperties(FileInformationBlock fib, DataWriter writer, EntryRegistry registry) throws Exception {
        if (registry.entries.count != 0) {
            // The recorded range spans the count word and every entry. With no entries nothing is
            // written and the range keeps its previous values.
            fib.checkerRanges.propertyRange.offset = (int) writer.sink.getPosition();
            writer.writeShort((short) registry.entries.count);

            for (int i = 0; i < registry.entries.count; ++i) {
                PropertyHolder3 entry = registry.takeEntry(i);
                writer.writeInt(entry.key);
                writer.writeInt(entry.kind);
                writer.writeInt(entry.version);
                DataWriter buffer = new DataWriter(new ByteBuffer2(0));
                TextProperties properties = entry.getOrCreateProps();
                // Each bit tells which optional property follows in the buffer.
                int flags = 0;
                // Each hasProperty call appends to the buffer as it tests, so the order of these
                // calls sets the byte order of the optional properties and must stay in step with
                // the bit order. For example, properties 1592 and 1360 plus a revision give flags
                // 1 | 16 | 256 = 273.
                flags |= hasProperty(buffer, properties, 1592) ? 1 : 0;
                flags |= hasProperty(buffer, properties, 1593) ? 2 : 0;
                flags |= hasProperty(buffer, properties, 1594) ? 4 : 0;
                flags |= hasProperty(buffer, properties, 1595) ? 8 : 0;
                flags |= hasProperty(buffer, properties, 1360) ? 16 : 0;
                flags |= hasProperty(buffer, properties, 1380) ? 32 : 0;
                flags |= hasProperty(buffer, properties, 1350) ? 64 : 0;
                flags |= hasProperty(buffer, properties, 1370) ? 128 : 0;
                // The revision goes last in the buffer, after every property, under bit 256.
                if (entry.revision != 0) {
                    buffer.writeShort((short) entry.revision);
                    flags |= 256;
                }

                writer.writeShort((short) flags);
                // With no flags set, neither the length nor the buffer is written, so such an
                // entry ends right after its flag word.
                if (flags != 0) {
                    writer.writeShort((short) buffer.sink.getLength());
                    byte[] bytes = ((ByteBuffer2) buffer.sink).toArray();
                    writer.sink.write(bytes, 0, bytes.length);
                }
            }

            fib.checkerRanges.propertyRange.length = (int) (writer.sink.getPosition() - fib.checkerRanges.propertyRange.offset);
        }
    }

    public static void reverseRange(Object[] array, int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length");
        } else if (array.length - 0 < length) {
            throw new IllegalArgumentException("length");
        } else {
            int low = 0;
            int high = length + 0;

            // The pre-decrement starts high at length - 1. A length of 4 swaps 0 with 3, then 1
            // with 2. Lengths 0 and 1 leave the array unchanged.
            while (low < --high) {
                Object swap = array[low];
                array[low] = array[high];
                array[high] = swap;
                ++low;
            }

        }
    }

    // Unpacks a date whose bits hold year since 1900, month, day, hour and minute.
    public static DateTime decodeDateTime(int packed) {
        // Zero maps to MinValue instead of being decoded as year 1900 with month and day 0.
        if (packed == 0) {
            return DateTime.MinValue;
        } else {
            // Year takes bits 20 to 28, month 16 to 19, day 11 to 15, hour 6 to 10 and minute 0 to
            // 5. Bits above 28 are ignored. For example, 0x064110C4 gives 2000-01-02 03:04.
            int year = ((packed & 0x1ff00000) >> 20) + 1900;
            int month = (packed & 0xf0000) >> 16;
            int day = (packed & 0xf800) >> 11;
            int hour = (packed & 0x7c0) >> 6;
            int minute = packed & 0x3f;
            return DateTimes.create(year, month, day, hour, minute, 0, 0L);
        }
    }

    public static int[] toIntArray(int bitCount, BigInteger value) {
        if (value.signum() < 0 || value.bitLength() > bitCount) {
            throw new IllegalArgumentException();
        }

        // Words are stored least significant first. A bitCount of 40 gives (40 + 31) >> 5 = 2
        // words. The width check above keeps the index in range, and a zero value yields an
        // all-zero array.
        int[] words = new int[bitCount + 31 >> 5];
        int index = 0;

        while (value.signum() != 0) {
            words[index] = value.intValue();
            value = value.shiftRight(32);
            ++index;
        }

        return words;
    }

    public static FloatRect measureBounds(ColumnNode node) throws Exception {
        GridCell cell = (GridCell) node.style;
        int advance = 1;
        // Left and right get half of style values 1 and 2. Value 3 is the top, and it is also
        // subtracted from the height.
        int left = getStyleValue(cell, 1) / 2;
        int right = getStyleValue((GridCell) node.style, 2) / 2;
        int top = getStyleValue((GridCell) node.style, 3);
        int height = -top;
        int width = node.width - left - right;
        BlockLayoutBox box = (BlockLayoutBox) node.getParent();
        // Position type 0 measures only the node's own box. Other types add up the heights of
        // consecutive boxes that share one parent.
        if (((GridCell) node.style).getPositionType() == 0) {
            height += box.getAdjustedHeight();
        } else {
            node.isTopFirst();
            if (((GridCell) node.style).getPositionType() != 1 || node.getParent().style == node.style.style) {
                advance = 0;
            }

            if (advance != 0) {
                for (node = getNeighbor(node); (BlockLayoutBox) node.getParent() != box; node = getNeighbor(node)) {
                }
            }

            // Summing stops at the last neighbour or at the first node whose box hangs under
            // another parent.
            while (node != null && node.getParent().getParent() == box.getParent()) {
                box = (BlockLayoutBox) node.getParent();
                height += box.getAdjustedHeight();
                node = getNeighbor(node);
            }
        }

        if (box.isVerticalLayout()) {
            height -= box.getLeadingSpace();
        }

        // Insets larger than the size give an empty rectangle, never a negative one.
        if (width < 0) {
            width = 0;
        }

        if (height < 0) {
            height = 0;
        }

        // All four values are divided by 1000.
        return new FloatRect((float) left / 1000.0F, (float) top / 1000.0F, (float) width / 1000.0F, (float) height / 1000.0F);
    }

    public static int indexOfValue(int[] array, int value, int startIndex, int count) {
        if (array == null) {
            throw new NullPointerException("array");
        } else if (startIndex >= 0 && startIndex <= array.length) {
            int end = startIndex + count;
            if (count >= 0 && end <= array.length) {
                for (int i = startIndex; i < end; ++i) {
                    if (value == array[i]) {
                        return i;
                    }
                }

                return -1;
            } else {
                throw new IllegalArgumentException("count");
            }
        } else {
            throw new IllegalArgumentException("startIndex");
        }
    }

    public static void writePresentationAttribute(int key, IndexedValues values, DocxWriter writer) {
        Object value = values.slots.get(key);
        // An empty slot writes nothing.
        if (value != null) {
            // Writer mode 2 changes only how the scale and factor attributes are formatted.
            boolean strict = writer.mode == 2;
            switch (key) {
                case 0:
                    writer.writeAttribute("presAssocID", ColorModeEnum.presAssocId((AbstractElement) value));
                    break;
                case 1:
                    writer.writeObjectAttribute("presName", value);
                    return;
                case 2:
                    writer.writeObjectAttribute("presStyleLbl", value);
                    return;
                case 3:
                    writer.writeObjectAttribute("presStyleIdx", value);
                    return;
                case 4:
                    writer.writeObjectAttribute("presStyleCnt", value);
                    return;
                case 5:
                    writer.writeObjectAttribute("loTypeId", value);
                    return;
                case 6:
                    writer.writeObjectAttribute("loCatId", value);
                    return;
                case 7:
                    writer.writeObjectAttribute("qsTypeId", value);
                    return;
                case 8:
                    writer.writeObjectAttribute("qsCatId", value);
                    return;
                case 9:
                    writer.writeObjectAttribute("csTypeId", value);
                    return;
                case 10:
                    writer.writeObjectAttribute("csCatId", value);
                    return;
                case 11:
                    writer.writeObjectAttribute("coherent3DOff", value);
                    return;
                case 12:
                    writer.writeObjectAttribute("phldrT", value);
                    return;
                case 13:
                    writer.writeObjectAttribute("phldr", value);
                    return;
                case 14:
                    writer.writeObjectAttribute("custAng", value);
                    return;
                case 15:
                    writer.writeObjectAttribute("custFlipVert", value);
                    return;
                case 16:
                    writer.writeObjectAttribute("custFlipHor", value);
                    return;
                case 17:
                    writer.writeObjectAttribute("custSzX", value);
                    return;
                case 18:
                    writer.writeObjectAttribute("custSzY", value);
                    return;
                case 19:
                    writer.writeAttribute("custScaleX", formatValue((Integer) value, strict));
                    return;
                case 20:
                    writer.writeAttribute("custScaleY", formatValue((Integer) value, strict));
                    return;
                case 21:
                    writer.writeObjectAttribute("custT", value);
                    return;
                case 22:
                    writer.writeAttribute("custLinFactX", formatValue((Integer) value, strict));
                    return;
                case 23:
                    writer.writeAttribute("custLinFactY", formatValue((Integer) value, strict));
                    return;
                case 24:
                    writer.writeAttribute("custLinFactNeighborX", formatValue((Integer) value, strict));
                    return;
                case 25:
                    writer.writeAttribute("custLinFactNeighborY", formatValue((Integer) value, strict));
                    return;
                case 26:
                    writer.writeAttribute("custRadScaleRad", formatValue((Integer) value, strict));
                    return;
                case 27:
                    writer.writeAttribute("custRadScaleInc", formatValue((Integer) value, strict));
                default:
                    return;
            }

        }
    }

    public static void writeTypeAttributes(RunSettings settings, DocxWriter writer) {
        writer.writeAttribute("type", ColorModeEnum.typeName(settings.width));
        // for and ptType are left out when they equal "self" and "all".
        writer.writeAttributeUnlessDefault("for", ColorModeEnum.axisName(settings.spacing), "self");
        writer.writeAttribute("forName", settings.label);
        writer.writeAttributeUnlessDefault("ptType", ColorModeEnum.pointTypeName(settings.offset), "all");
    }

    public static void writeMathProperties(AttributeSet4 attributes, Exportable exportable) {
        for (int i = 0; i < attributes.getCount(); ++i) {
            int key = attributes.keyAt(i);
            Object value = attributes.valueAt(i);
            XmlAttributeWriter writer = exportable.getStyle();
            boolean fullJustification = true;

            int intValue;
            // Keys not listed below write nothing.
            switch (key) {
                case 15010:
                    intValue = (Integer) value;
                    writer.writeValue("m:jc", NumberUtils.justifications.getName(intValue, ""));
                    break;
                case 15030:
                case 15290:
                    intValue = (Integer) value;
                    writer.writeValue("m:pos", NumberUtils.positions.getName(intValue, ""));
                    break;
                case 15040:
                case 15045:
                case 15280:
                    writeCharAttribute(writer, "m:chr", (Character) value);
                    break;
                case 15050:
                    writer.writeVal("m:hideBot", (Boolean) value);
                    break;
                case 15060:
                    writer.writeVal("m:hideTop", (Boolean) value);
                    break;
                case 15070:
                    writer.writeVal("m:hideLeft", (Boolean) value);
                    break;
                case 15080:
                    writer.writeVal("m:hideRight", (Boolean) value);
                    break;
                case 15090:
                    writer.writeVal("m:strikeBLTR", (Boolean) value);
                    break;
                case 15100:
                    writer.writeVal("m:strikeH", (Boolean) value);
                    break;
                case 15110:
                    writer.writeVal("m:strikeTLBR", (Boolean) value);
                    break;
                case 15120:
                    writer.writeVal("m:strikeV", (Boolean) value);
                    break;
                case 15130:
                    writer.writeVal("m:opEmu", (Boolean) value);
                    break;
                case 15140:
                    writer.writeVal("m:aln", (Boolean) value);
                    break;
                case 15150:
                    writeBreak((Alpha) value, writer);
                    break;
                case 15160:
                    writer.writeVal("m:noBreak", (Boolean) value);
                    break;
                case 15170:
                    writer.writeVal("m:diff", (Boolean) value);
                    break;
                case 15180:
                    writeCharAttribute(writer, "m:begChr", (Character) value);
                    break;
                case 15190:
                    writeCharAttribute(writer, "m:endChr", (Character) value);
                    break;
                case 15200:
                    writeCharAttribute(writer, "m:sepChr", (Character) value);
                    break;
                case 15210:
                    writer.writeVal("m:grow", (Boolean) value);
                    break;
                case 15220:
                    intValue = (Integer) value;
                    writer.writeValue("m:shp", NumberUtils.shapes.getName(intValue, ""));
                    break;
                case 15230:
                    // fullJustification is false only for a ready exportable whose count is zero.
                    if (exportable.isReady() && exportable.getCount() == 0) {
                        fullJustification = false;
                    }

                    writer.writeValue("m:baseJc", NumberUtils.baseJustification((Integer) value, fullJustification));
                    break;
                case 15240:
                    writer.writeVal("m:maxDist", (Boolean) value);
                    break;
                case 15250:
                    writer.writeVal("m:objDist", (Boolean) value);
                    break;
                case 15260:
                    writer.writeVal("m:rSp", (Integer) value);
                    break;
                case 15270:
                    writer.writeVal("m:rSpRule", (Integer) value);
                    break;
                case 15300:
                    intValue = (Integer) value;
                    // Value 1 writes vertJc with a null val instead of a looked-up name.
                    if (intValue != 1) {
                        writer.writeValue("m:vertJc", NumberUtils.verticalJustifications.getName(intValue, ""));
                    } else {
                        writer.writeStartElement("m:vertJc");
                        writer.writeValueAttribute((String) null);
                        writer.writeEndElement(false);
                    }
                    break;
                case 15310:
                    writer.writeVal("m:show", (Boolean) value);
                    break;
                case 15320:
                    writer.writeVal("m:transp", (Boolean) value);
                    break;
                case 15330:
                    writer.writeVal("m:zeroAsc", (Boolean) value);
                    break;
                case 15340:
                    writer.writeVal("m:zeroDesc", (Boolean) value);
                    break;
                case 15450:
                    writer.writeVal("m:zeroWid", (Boolean) value);
                    break;
                case 15460:
                    intValue = (Integer) value;
                    writer.writeValue("m:type", NumberUtils.fractionTypes.getName(intValue, ""));
                    break;
                case 15470:
                    writer.writeVal("m:plcHide", (Boolean) value);
                    break;
                case 15480:
                    writer.writeVal("m:cSp", (Integer) value);
                    break;
                case 15490:
                    writer.writeVal("m:cGpRule", (Integer) value);
                    break;
                case 15500:
                    writer.writeVal("m:cGp", (Integer) value);
                    break;
                case 15510:
                    writer.writeValue("m:limLoc", NumberUtils.limitLocation((Integer) value));
                    break;
                case 15520:
                    writer.writeVal("m:subHide", (Boolean) value);
                    break;
                case 15530:
                    writer.writeVal("m:supHide", (Boolean) value);
                    break;
                case 15540:
                    writer.writeVal("m:degHide", (Boolean) value);
                    break;
                case 15550:
                    writer.writeVal("m:alnScr", (Boolean) value);
            }
        }

    }

    public static boolean isTextWrapped(ShapeNode shape, int mode) {
        if (!shape.isRoot()) {
            return false;
        } else {
            int wrapType = shape.container.getWrapType();
            // Only root shapes can wrap. Type 13 always wraps, and types 8 to 11 wrap unless the
            // mode is 2.
            if (wrapType == 13) {
                return true;
            } else {
                return mode == 2 ? false : wrapType == 8 || wrapType == 9 || wrapType == 10 || wrapType == 11;
            }
        }
    }

    public static void writeNumberingPart(AbstractDocxWriter context) throws Exception {
        Document2 document = context.getSettings();
        if (document.renderer.getAbstractNumCount() != 0 || document.renderer.getCount() != 0) {
            // The part is created only when abstract or concrete numbering definitions exist.
            // Picture bullets alone do not create it.
            DocxWriter part = context.createPart("numbering.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml", context.getStrings().get(7));
            // The current part is pushed so that popWriter at the end restores it.
            context.writerStack.push(context.currentPart);
            context.currentPart = part;
            part.writeDocumentHeader("w:numbering");
            DocxWriter writer = context.currentPart;

            // The numbering schema fixes the element order used here: numPicBullet, then
            // abstractNum, then num, then numIdMacAtCleanup.
            for (int i = 0; i < document.renderer.getPictureBulletCount(); ++i) {
                ShapeNode bullet = document.renderer.getPictureBullet(i);
                writer.writeStartElement("w:numPicBullet");
                writer.writeAttributeInt("w:numPicBulletId", i);
                // The alternate choice here and the fallback below bracket the bullet only when it
                // belongs to a group.
                if (bullet.getOwnerGroup() != null) {
                    context.writeAlternateChoice(bullet);
                }

                if (bullet.kind == 1) {
                    writer.writeStartElement("w:pict");
                    writeShape(bullet, false, writer, context);
                    writer.writeEndElement(false);
                    writer.writeEndElement(false);
                } else {
                    writeDrawing(bullet, context);
                    writeDrawingObject(bullet, context);
                }

                if (bullet.getOwnerGroup() != null) {
                    context.writeFallback(bullet);
                }

                writer.writeEndElement(false);
            }

            DocxWriter abstractWriter = context.currentPart;
            boolean extendedAttributes = context.getCount() != 0;

            for (int i = 0; i < document.renderer.getAbstractNumCount(); ++i) {
                SheetCell abstractNum = document.renderer.getAbstractNum(i);
                abstractWriter.writeStartElement("w:abstractNum");
                // Abstract ids are list positions. indexOfAbstractNum below resolves to the same
                // positions, so each w:abstractNumId reference matches.
                abstractWriter.writeAttributeInt("w:abstractNumId", i);
                // The attribute is written only when hidden is set, so its value is always "1". It
                // is also left out when the context count is zero.
                if (abstractNum.hidden && extendedAttributes) {
                    abstractWriter.writeRawAttribute("w15:restartNumberingAfterBreak", abstractNum.hidden ? "1" : "0");
                }

                abstractWriter.writeValue("w:nsid", StyleValues.intToString(abstractNum.position));
                int levelType = abstractNum.index;
                abstractWriter.writeValue("w:multiLevelType", NumberingConstants.levelTypes.getName(levelType, ""));
                abstractWriter.writeValue("w:tmpl", NumberFormatter2.formatHex8(abstractNum.parentIndex));
                abstractWriter.writeValue("w:name", abstractNum.name);
                if (abstractNum.isMaster()) {
                    abstractWriter.writeValue("w:styleLink", context.getEntry(abstractNum.styleIndex));
                }

                // A definition linked to another numbering style writes no levels of its own.
                if (abstractNum.hasOtherMaster()) {
                    abstractWriter.writeValue("w:numStyleLink", context.getEntry(abstractNum.styleIndex));
                } else {
                    for (int level = 0; level < abstractNum.cells.getCount(); ++level) {
                        writeNumberingLevel(abstractNum.cells.get(level), context);
                    }
                }

                abstractWriter.writeEndElement(false);
            }

            writer = context.currentPart;

            for (FormatSnapshot num : document.renderer) {
                int abstractIndex = document.renderer.indexOfAbstractNum(num.flags);
                // A num whose flags match no abstract definition is left out entirely.
                if (abstractIndex >= 0) {
                    writer.writeStartElement("w:num");
                    writer.writeAttributeInt("w:numId", num.index);
                    writer.writeIntElement("w:abstractNumId", abstractIndex);

                    for (ContextState override : num.entries) {
                        writer.writeStartElement("w:lvlOverride");
                        writer.writeAttributeInt("w:ilvl", override.font.getBaseLevel());
                        // startOverride is written only when bold is set and the scale is nonzero.
                        // A full level is redefined only when italic is set.
                        if (override.bold && override.scale != 0) {
                            writer.writeIntElement("w:startOverride", override.scale);
                        }

                        if (override.italic) {
                            writeNumberingLevel(override.font, context);
                        }

                        writer.writeEndElement(false);
                    }

                    writer.writeEndElement(false);
                }
            }

            Object macCleanupId = document.renderer.macCleanupId;
            if (macCleanupId != null) {
                context.currentPart.writeVal("w:numIdMacAtCleanup", (Integer) macCleanupId);
            }

            part.finish();
            context.popWriter();
        }
    }
}
