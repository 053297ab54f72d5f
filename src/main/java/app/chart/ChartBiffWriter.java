/*
 * Serializes a chart's axes, chart-type groups, legend and axis titles as a sequence of binary
 * records onto one shared DataStreamWriter. Each axis method writes a header record and the int
 * 4147, then a fixed order of sub-records through helpers (number format, ticks, font reference,
 * axis line, gridlines, walls or floor, custom data), and finally 4148. Two flags kept across
 * calls, axisWritten and groupOpen, ensure the axis header packet is written at most once per
 * writer and that any group packet opened while writing an axis is closed before that axis ends.
 * writePlotArea also seeks back to patch a pending summary record. needsSecondAxis writes nothing;
 * it rearranges the chart's type groups and axes.
 */
package app.chart;

import com.aspose.cells.CellsException;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.helpers.Calculations;

import java.util.ArrayList;

/**
 * Computes properties of a chart, and writes them to the output stream.
 */
public class ChartBiffWriter {

    /**
     * Whether an axis has been writen.
     */
    public boolean axisWritten;

    /**
     * Whether an axis group is opened.
     */
    public boolean groupOpen = false;

    /**
     * The chart to be saved.
     */
    public Chart chart;

    /**
     * For chart formatting.
     */
    public WriteState formatter;

    /**
     * The data output stream.
     */
    public DataStreamWriter output;

    /**
     * The workbook to which the chart belongs.
     */
    public WorksheetCollection workbook;

    
    /**
     * Creates a new writer.
     * 
     * @param book The workbook to which the chart belongs.
     * @param chart The chart.
     * @param writer For chart formatting.
     * @param output The data output stream.
    */
    public ChartBiffWriter(WorksheetCollection book, Chart chart, WriteState writer, DataStreamWriter output) {
        // Only stores the four references; axisWritten and groupOpen start false, so the first
        // method that needs the axis header or the group packet writes it.
        this.chart = chart;
        this.formatter = writer;
        this.output = output;
        this.workbook = book;
    }

    /**
     * Writes the category range of an axis.
     * 
     * @param position Not used.
     * @param axis The axis.
     * @param chartType The chart type.
     */
    public final void writeCategoryRange(int position, Chart2 axis, int chartType) throws Exception {
        // PatternBuffer's data holds the crossing category in bytes 0–1, the label frequency in
        // 2–3, the tick frequency in 4–5 and flag bits in byte 6, adjusted below; the position
        // argument is never read.
        RecordHeader4 record = new PatternBuffer();
        switch (chartType) {
            // For chart types 69–72 byte 6 starts at 0, dropping whatever flag bits PatternBuffer
            // preset before the axis adjusts them.
            case 69:
            case 70:
            case 71:
            case 72:
                record.data[6] = 0;
                break;
            default:
                break;
        }
        // With a null axis the record is still written, carrying only the defaults and the byte-6
        // reset above.
        if (axis != null) {
            int crossType = axis.axisGroup;
            // axisGroup 1 sets bit 0x02 of byte 6; axisGroup 2 instead stores crossValue truncated
            // to an int in bytes 0–1, unless crossSource is 2. Example: a crossValue of 3.7 stores
            // 3.
            if (crossType == 1)
                record.data[6] |= 2;
            else if (crossType == 2 && axis.crossSource != 2)
                System.arraycopy(ByteUtil.intToBytes((int) axis.crossValue), 0, record.data, 0, 2);

            System.arraycopy(ByteUtil.intToBytes(axis.labelFrequency), 0, record.data, 2, 2);
            System.arraycopy(ByteUtil.intToBytes(axis.tickFrequency), 0, record.data, 4, 2);

            // Reversed order adds bit 0x04, and a false betweenCategories clears bit 0x01; these
            // are applied after the crossing bits, so all three can combine.
            if (axis.reversed)
                record.data[6] |= 4;

            if (!axis.betweenCategories)
                record.data[6] &= 0xfe;
        }
        record.writeTo(this.output);
    }

    /**
     * Writes an area format and its gel frame.
     * 
     * @param fill The area format.
     */
    public final void writeChartType2(FillFormat fill) throws Exception {
        // A null fill writes nothing, so callers may pass optional fills directly.
        if (fill == null)
            return;

        // The encoder's hasLossy result is passed on as force, so when the encoder reports it the
        // gel frame follows even if the fill's needsGelFrame() is false.
        CellStyleEncoder encoder = new CellStyleEncoder(workbook.getWorkbookConfig());
        encoder.encode(fill);
        encoder.writeTo(output);
        writeSourceData(fill, encoder.hasLossy);
    }

    /**
     * Writes the gel frame of an area format and its picture, if any.
     * 
     * @param fill The area format.
     * @param force Whether the gel frame is written in any case.
     */
    public final void writeSourceData(FillFormat fill, boolean force) throws Exception {
        if (fill == null)
            return;

        // The gel frame, and any picture after it, is written only when the fill needs one or the
        // caller forces it; otherwise this method writes nothing.
        if (fill.needsGelFrame() || force) {
            GelFrameRecord gelFrame = new GelFrameRecord();
            gelFrame.setFill(fill);
            gelFrame.writeTo(output);

            // Only fill type 4 looks for image data; for other types image stays null and no image
            // block follows.
            int fillType = fill.getFillType();
            byte[] image = null;
            // A picture fill carries its image, unless it is only linked (no image data).
            if (fillType == 4) {
                image = fill.getPicture().getImageData();
            }
            if (image != null) {
                // The image record is enclosed between 4147 and 4148, so it sits as a nested block
                // right after the gel frame.
                output.writeInt(4147);
                new ImageRecord(image).writeTo(output);
                output.writeInt(4148);
            }
        }
    }

    /**
     * Writes the line of an axis.
     * 
     * @param axis The axis.
     */
    public void writeAxisLine(Chart2 axis) throws Exception {
        // A null axis writes nothing, letting writeValueAxis and writeCategoryAxis call this
        // unconditionally.
        if (axis == null)
            return;

        // An axis whose secondary flag is false always gets a fixed line record here, whatever its
        // lineFormat holds, and returns. Crc16Ccitt with selector 0 precedes the axis line; the
        // same record with selectors 1, 2 and 3 precedes major gridlines, minor gridlines and wall
        // or floor lines elsewhere in this class.
        if (!axis.secondary) {
            new Crc16Ccitt((byte) 0).writeTo(this.output);

            // A line format that draws no line.
            RecordHeader4 line = new CellRecord2(workbook.getWorkbookConfig());
            // Only bytes 4, 8 and 10 are overwritten on CellRecord2's defaults; this record is not
            // tied to any format object.
            byte[] data = line.data;
            data[4] = 5;
            data[8] = 8;
            data[10] = 77;
            line.writeTo(this.output);
            return;
        }

        // For an axis with the secondary flag set, both the selector and the line are skipped when
        // there is no line format, so nothing at all is written.
        if (axis.lineFormat == null)
            return;

        new Crc16Ccitt((byte) 0).writeTo(this.output);

        CellRecord2 lineRecord = new CellRecord2(workbook.getWorkbookConfig());
        // setTarget gets true here for the axis's own line format; the other line records in this
        // class pass false, except writeSeriesData, which forwards its caller's flag.
        lineRecord.setTarget(axis.getLineFormat(), true);
        lineRecord.writeTo(this.output);
    }

    /**
     * Writes a value axis.
     * 
     * @param axis The axis.
     * @param axisType The axis type.
     * @param chartType The chart type.
     * @param skipWalls Whether the walls are left out.
     */
    public final void writeValueAxis(Chart2 axis, byte axisType, int chartType, boolean skipWalls) throws Exception {
        // Inside the 4147 … 4148 pair the order is value range, optional display-units block,
        // number format, ticks, font reference, axis line, major and minor gridlines, walls for
        // 3-D types, then custom data; axisType only feeds the header record.
        new AxisHeaderRecord(axisType).writeTo(this.output);
        this.output.writeInt(4147);

        // BlankRecord's data holds five doubles at bytes 0, 8, 16, 24 and 32 (min, max, major,
        // minor, cross) and a flag byte at 40. A value is written only when its auto flag is off,
        // and then its bit is cleared: 0x01 min, 0x02 max, 0x04 major, 0x08 minor, 0x10 cross.
        RecordHeader4 range = new BlankRecord();
        try {
            if (!axis.autoMin) {
                double value;
                // min may be any Number: a Double is unboxed directly, anything else goes through
                // doubleValue(), and a non-Number throws ClassCastException, which the catch below
                // rewraps.
                if (axis.min instanceof Double)
                    value = (Double) axis.min;
                else
                    value = ((Number) axis.min).doubleValue();

                // On a log scale the exponent is stored, rounded down.
                if (axis.logScale) {
                    // The result is always the integer at or below the logarithm. Example: 0.05
                    // gives log10 −1.301, the floor of its absolute value is 1, which differs from
                    // 1.301, so −2 is stored; 100 stores 2 and 500 (log 2.699) stores 2.
                    double log = Math.log10(value);
                    boolean negative = log < 0.0;
                    double abs = Math.abs(log);
                    if (negative) {
                        double floor = (int) Math.floor(abs);
                        value = -(floor != abs ? floor + 1.0 : floor);
                    } else {
                        value = (int) Math.floor(abs);
                    }
                }
                System.arraycopy(ByteUtil.doubleToBytes(value), 0, range.data, 0, 8);
                range.data[40] &= 0xfe;
            }

            if (!axis.autoMax) {
                double value;
                if (axis.max instanceof Double)
                    value = (Double) axis.max;
                else
                    value = ((Number) axis.max).doubleValue();

                // On a log scale the exponent is stored, rounded up.
                if (axis.logScale) {
                    // For the maximum the result is the integer at or above the logarithm: 500
                    // (log 2.699) stores 3, 1000 stores 3, and 0.05 (log −1.301) stores −1.
                    double log = Math.log10(value);
                    boolean negative = log < 0.0;
                    double abs = Math.abs(log);
                    if (!negative) {
                        value = (int) Math.floor(abs);
                        if (value != abs)
                            value += 1.0;
                    } else {
                        value = -(double) (int) Math.floor(abs);
                    }
                }
                System.arraycopy(ByteUtil.doubleToBytes(value), 0, range.data, 8, 8);
                range.data[40] &= 0xfd;
            }

            if (!axis.autoMajor) {
                double major = axis.majorUnit;
                // On a log scale the unit is stored as its logarithm, so a major unit of 10 is
                // written as 1 and 100 as 2.
                System.arraycopy(ByteUtil.doubleToBytes(axis.logScale ? Math.log10(major) : major), 0, range.data, 16, 8);
                range.data[40] &= 0xfb;
            }

            if (!axis.autoMinor) {
                double minor = axis.minorUnit;
                System.arraycopy(ByteUtil.doubleToBytes(axis.logScale ? Math.log10(minor) : minor), 0, range.data, 24, 8);
                range.data[40] &= 0xf7;
            }

            // axisGroup 2 stores crossValue (its logarithm on a log scale) and clears 0x10;
            // axisGroup 1 sets 0x80 instead and leaves the cross slot untouched.
            if (axis.axisGroup == 2) {
                double cross = axis.crossValue;
                System.arraycopy(ByteUtil.doubleToBytes(axis.logScale ? Math.log10(cross) : cross), 0, range.data, 32, 8);
                range.data[40] &= 0xef;
            } else if (axis.axisGroup == 1) {
                range.data[40] |= 0x80;
            }

            // Bit 0x20 marks the log scale and 0x40 below marks reversed order; with 0x80 these
            // are the only bits this method sets in byte 40.
            if (axis.logScale) {
                byte[] data = range.data;
                data[40] = (byte) (0x20 | data[40]);
            }

            if (axis.reversed)
                range.data[40] |= 0x40;
        } catch (Exception e) {
            // Any exception inside the range block, such as a ClassCastException from a
            // non-numeric min or max, is rethrown with this message and the original as cause.
            throw new Exception("Negative or zero values cannot be plotted correctly on log charts.", e);
        }
        range.writeTo(this.output);

        // Writes the display units and their label.
        if (axis.displayUnit != 0) {
            // The axis header packet, with 1 as third argument when isPrimary() is false, is
            // emitted at most once per writer: axisWritten stays true afterwards, and
            // writeCustomData, writeCategoryAxis and the legend path test the same flag.
            if (!this.axisWritten) {
                HeaderPacket header = new HeaderPacket();
                header.writeHeader(0, 0, !axis.isPrimary() ? 1 : 0, 0);
                header.writeTo(this.output);
                this.axisWritten = true;
            }

            // The group packet opened here stays open through the rest of this axis and is closed
            // by the fixed header near the end of writeValueAxis, which resets groupOpen;
            // writeCustomData then sees it open and does not open a second one.
            if (!groupOpen) {
                CellsCalculations.createHeaderPacket(4, 0, 0, 0).writeTo(this.output);
                groupOpen = true;
            }

            // The record body is replaced by a fresh 16-byte array; byte 4 takes the unit narrowed
            // to a byte, and byte 14 is 3 when the label is shown and 1 when it is hidden.
            RecordHeader4 unitsRecord = new DisplayUnitsRecord();
            boolean showLabel = axis.showDisplayUnitLabel;
            int unit = axis.displayUnit;
            unitsRecord.dataLength = (short) 16;
            byte[] bytes = new byte[16];
            unitsRecord.data = bytes;
            bytes[0] = 87;
            bytes[1] = 8;
            bytes[4] = (byte) unit;
            bytes[12] = 89;
            bytes[13] = 64;
            if (showLabel)
                bytes[14] = 3;
            else
                bytes[14] = 1;
            unitsRecord.writeTo(this.output);

            // The label block is written only when a displayUnitLabel object exists; the units
            // record above is written either way.
            DataLabel title = axis.displayUnitLabel;
            if (title != null) {
                // PropertyRecord initialised with 16 opens the label block, and the
                // ObjectEndRecord typed 16 at the end of this branch closes it.
                PropertyRecord begin = new PropertyRecord();
                begin.initHeader(16);
                begin.writeTo(this.output);

                // One FileHeaderRecord is reused as a wrapper: each inner record is copied into it
                // with copyFrom and written, and between some of them its body is overwritten with
                // a fixed 12-byte array, so dataLength and data are always reset together.
                FileHeaderRecord wrapper = new FileHeaderRecord();

                // Writes text properties.
                TextRecord text = new TextRecord();
                // Byte 24 starts as −111 (0x91); the two switches below map orientation into byte
                // 0 and alignment into byte 1, and unlisted values keep TextRecord's defaults.
                // Example: orientation 1 writes 2 into byte 0, alignment 9 writes 1 into byte 1.
                byte[] data = text.data;
                data[24] = -111;

                switch (title.orientation) {
                    case 1:
                        data[0] = 2;
                        break;
                    case 3:
                        data[0] = 7;
                        break;
                    case 6:
                        data[0] = 4;
                        break;
                    case 7:
                        data[0] = 1;
                        break;
                    case 8:
                        data[0] = 3;
                        break;
                    default:
                        break;
                }

                switch (title.alignment) {
                    case 0:
                        text.data[1] = 3;
                        break;
                    case 1:
                        text.data[1] = 2;
                        break;
                    case 3:
                        text.data[1] = 7;
                        break;
                    case 6:
                        text.data[1] = 4;
                        break;
                    case 9:
                        text.data[1] = 1;
                        break;
                    default:
                        break;
                }

                // With the label shown, bit 4 of byte 24 is cleared when the label has text.
                // With the label hidden, bit 6 is set.
                if (axis.showDisplayUnitLabel) {
                    if (!StringUtil.isNullOrEmpty(title.getName()))
                        text.data[24] &= 0xef;
                } else {
                    text.data[24] |= 0x40;
                }

                // Bytes 30, 28 and 29 are set after applySeries, so they hold the values computed
                // here whatever applySeries wrote into them.
                text.applySeries(title);

                // Rotation 255 is written as 0xFF; non-negative rotations are stored as they are
                // and negative ones as 90 minus the value, so −45 becomes 135 and −90 becomes 180.
                if (title.rotation == 255) {
                    text.data[30] = -1;
                } else {
                    int rotation = title.rotation;
                    if (rotation >= 0)
                        text.data[30] = (byte) rotation;
                    else
                        text.data[30] = (byte) (90 - rotation);
                }

                // Byte 28 is 0x30, becoming 0x3A when the label is inactive or not auto-sized.
                text.data[28] = 48;
                if (!title.isActive() || !title.autoSize)
                    text.data[28] |= 0xa;

                // Byte 29 starts at 0x10; reading order 1 makes it 0x50 and 2 makes it 0x90, other
                // values leave 0x10.
                text.data[29] = 16;
                switch (title.readingOrder) {
                    case 1:
                        text.data[29] |= 0x40;
                        break;
                    case 2:
                        text.data[29] |= 0x80;
                        break;
                    default:
                        break;
                }

                wrapper.copyFrom(text);
                wrapper.writeTo(this.output);

                // This 12-byte body goes out as its own record right after the text properties;
                // the same array reappears before the frame block and, with byte 4 changed from 51
                // to 52, after it and after the position packet.
                short wrappedSize = (short) 12;
                wrapper.dataLength = wrappedSize;
                wrapper.data = new byte[]{81, 8, 0, 0, 51, 16, 0, 0, 0, 0, 0, 0};
                wrapper.writeTo(this.output);

                // Writes label size and position.
                RecordHeader4 layout = new TouchPacket(false);
                // With both startEnabled and endEnabled false the stored offsets are written
                // directly; otherwise the position is recomputed from the start and end values
                // relative to innerX and innerY.
                if (!title.startEnabled && !title.endEnabled) {
                    System.arraycopy(ByteUtil.intToBytes(title.offsetX), 0, layout.data, 4, 4);
                    System.arraycopy(ByteUtil.intToBytes(title.offsetY), 0, layout.data, 8, 4);
                } else {
                    // Both sides of the division carry the same getScaledWidth()/4000 factor, so
                    // the stored X is effectively dx*1000/plotWidth, rounded half up for positive
                    // values: dx 400 with a plot width of 2000 stores 200. A zero plot width
                    // yields an infinite or NaN float, which the int cast turns into
                    // Integer.MAX_VALUE or 0.
                    int dx = title.startValue - title.innerX;
                    int dy = title.endValue - title.innerY;
                    Chart2 owner = title.parent;
                    float scaledX = owner.chart.chartHelper.getScaledWidth() * dx / 4000.0F;
                    float scaledY = owner.chart.chartHelper.getScaledHeight() * dy / 4000.0F;
                    Chart ownerChart = owner.chart;
                    int plotWidth = ownerChart.plotArea.width;
                    float scaledWidth = ownerChart.chartHelper.getScaledWidth() * plotWidth / 4000.0F;
                    int plotHeight = ownerChart.plotArea.height;
                    float scaledHeight = ownerChart.chartHelper.getScaledHeight() * plotHeight / 4000.0F;
                    System.arraycopy(ByteUtil.intToBytes((int) (scaledX * 1000.0F / scaledWidth + 0.5)), 0, layout.data, 4, 4);
                    System.arraycopy(ByteUtil.intToBytes((int) (scaledY * 1000.0F / scaledHeight + 0.5)), 0, layout.data, 8, 4);
                }
                // Width and height always come straight from the label, whichever branch set the
                // position.
                System.arraycopy(ByteUtil.intToBytes(title.width), 0, layout.data, 12, 4);
                System.arraycopy(ByteUtil.intToBytes(title.height), 0, layout.data, 16, 4);
                wrapper.copyFrom(layout);
                wrapper.writeTo(this.output);

                // Writes the font.
                Style font = title.cachedStyle;
                // The cached style's index wins over styleIndex; the font record is written only
                // when the resulting index is not −1, so a cached style whose index is −1 also
                // writes nothing.
                int fontIndex = title.styleIndex;
                boolean hasFont;
                if (font != null || fontIndex != -1) {
                    if (font != null)
                        fontIndex = font.index;
                    if (fontIndex != -1) {
                        wrapper.copyFrom(new ByteHeader(fontIndex));
                        hasFont = true;
                    } else {
                        hasFont = false;
                    }
                } else {
                    hasFont = false;
                }
                if (hasFont)
                    wrapper.writeTo(this.output);

                // The thumbnail bytes are always written, even without a caption; the caption
                // record follows only for a non-empty name.
                byte[] layoutBytes = title.getThumbnailBytes();
                BackgroundExtList values = new BackgroundExtList();
                values.setData3(layoutBytes);
                wrapper.copyFrom(values);
                wrapper.writeTo(this.output);

                if (title.getName() != null && title.getName().length() != 0) {
                    String caption = title.getName();
                    wrapper.copyFrom(new StringAttribute(caption));
                    wrapper.writeTo(this.output);
                }

                // The frame block (flags, line, area, optional gel frame) is skipped when
                // stateValid is true, and also when the label's line is not visible and its fill
                // type is 1.
                if (!title.stateValid
                        && !(!title.getLayoutHelper().isVisible() && title.getPaintHelper().getFillType() == 1)) {
                    BitFlagRecord2 flags;
                    // Flags type 3 is used for an auto-sized label and 2 otherwise, the same
                    // choice writeSeriesData makes.
                    if (title.autoSize)
                        flags = new BitFlagRecord2((byte) 3);
                    else
                        flags = new BitFlagRecord2((byte) 2);
                    flags.applyFlags(title);
                    wrapper.copyFrom(flags);
                    wrapper.writeTo(this.output);

                    wrapper.dataLength = wrappedSize;
                    wrapper.data = new byte[]{81, 8, 0, 0, 51, 16, 0, 0, 0, 0, 0, 0};
                    wrapper.writeTo(this.output);

                    ShapeProps target = title.getLayoutHelper();
                    ColorPalette2 lineConfig = this.workbook.getWorkbookConfig();
                    CellRecord2 lineRecord = new CellRecord2(lineConfig);
                    lineRecord.setTarget(target, false);
                    wrapper.copyFrom(lineRecord);
                    wrapper.writeTo(this.output);

                    FillFormat area = title.getPaintHelper();
                    ColorPalette2 areaConfig = this.workbook.getWorkbookConfig();
                    CellStyleEncoder encoder = new CellStyleEncoder(areaConfig);
                    encoder.encode(area);
                    wrapper.copyFrom(encoder);
                    wrapper.writeTo(this.output);

                    FillFormat gelArea = title.getPaintHelper();
                    this.workbook.getWorkbookConfig();
                    // The gel frame goes through the wrapper only when needsGelFrame() is true and
                    // the fill type is not 1; unlike writeChartType2, the encoder's hasLossy is
                    // not consulted here.
                    if (gelArea != null && gelArea.needsGelFrame() && gelArea.getFillType() != 1) {
                        GelFrameRecord gelFrame = new GelFrameRecord();
                        gelFrame.setFill(gelArea);
                        wrapper.copyFrom(gelFrame);
                        wrapper.writeTo(this.output);
                    }

                    wrapper.dataLength = wrappedSize;
                    wrapper.data = new byte[]{81, 8, 0, 0, 52, 16, 0, 0, 0, 0, 0, 0};
                    wrapper.writeTo(this.output);
                }

                // A ShortPacket of type 12 and the closing 12-byte body are written whether or not
                // the frame block was.
                ShortPacket position = new ShortPacket();
                position.setHeader((byte) 12, 0, 0);
                wrapper.copyFrom(position);
                wrapper.writeTo(this.output);

                wrapper.dataLength = wrappedSize;
                wrapper.data = new byte[]{81, 8, 0, 0, 52, 16, 0, 0, 0, 0, 0, 0};
                wrapper.writeTo(this.output);

                ObjectEndRecord end = new ObjectEndRecord();
                end.setType(16);
                end.writeTo(this.output);
            }
        }

        // After the optional display units the axis continues with the same sub-record helpers
        // writeCategoryAxis uses, each returning early when its part is absent.
        writeSeriesMarker(axis);

        // Ticks are written only when hasTicks is true, whereas writeCategoryAxis always writes a
        // tick record.
        if (axis.hasTicks) {
            BorderRecord tick = new BorderRecord();
            tick.updateFlags(axis);
            tick.writeTo(this.output);
        }

        writeSeriesTitleRef(axis);
        writeAxisLine(axis);
        writeSeriesCategories(axis);
        writeSeriesValues(axis);

        // Walls come from chart.areaFormat only for 3-D chart types and when the caller has not
        // asked to skip them; selector 3 precedes their line, and writeChartType2 adds their area
        // and gel frame.
        if (!skipWalls && ChartSeriesList.is3DType(chartType)) {
            if (this.chart.areaFormat != null) {
                LayoutNode walls = this.chart.getAreaFormat();
                new Crc16Ccitt((byte) 3).writeTo(this.output);

                CellRecord2 lineRecord = new CellRecord2(this.workbook.getWorkbookConfig());
                lineRecord.setTarget(walls.layout, false);
                lineRecord.writeTo(this.output);

                writeChartType2(walls);
            }
        }

        // writeEnd is true here and false in writeCategoryAxis; it only matters if writeCustomData
        // has to open the group packet itself.
        writeCustomData(axis, true);

        // Whichever of the display-units block or writeCustomData opened the group, it is closed
        // before the final 4148, so each axis leaves groupOpen false.
        if (groupOpen) {
            CellsCalculations.createFixedHeaderRecord(4, 0, 0, 0).writeTo(this.output);
            groupOpen = false;
        }

        this.output.writeInt(4148);
    }

    /**
     * Writes a category axis.
     * 
     * @param axis The axis.
     * @param chartType The chart type.
     * @param skipWalls Whether the floor is left out.
     */
    public void writeCategoryAxis(Chart2 axis, int chartType, boolean skipWalls) throws Exception {
        // The category axis header always uses axis type 0; the order is range, axis data, number
        // format, ticks or label-offset block, font reference, line, gridlines, floor, custom
        // data, then trailing raw records.
        new AxisHeaderRecord((byte) 0).writeTo(this.output);
        this.output.writeInt(4147);

        writeCategoryRange(0, axis, chartType);

        new AxisDataRecord(axis).writeTo(this.output);

        writeSeriesMarker(axis);

        // For chart types 12, 13, 60–64 and 69–72 a tick record is always written, carrying the
        // axis's flags only when hasTicks is true; other types may write the label-offset block
        // first and then a tick record filled from the axis.
        switch (chartType) {
            case 12:
            case 13:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 69:
            case 70:
            case 71:
            case 72: {
                BorderRecord tick = new BorderRecord();
                if (axis.hasTicks)
                    tick.updateFlags(axis);
                tick.writeTo(this.output);
                break;
            }
            default: {
                AxisOptions options = axis.axisOptions;
                // groupOpen is cleared for the default types, so the only group this branch can
                // open is the one closed at the end of this method.
                groupOpen = false;

                // Without axis options the offset defaults to 100.
                int offset;
                if (options == null)
                    offset = 100;
                else
                    offset = options.offset;

                // Writes the label offset and skip.
                if (offset != 100 || axis.labelFrequency == 1 && !axis.autoLabelSkip) {
                    // The block is needed when the offset differs from 100, or when the label
                    // frequency is 1 with automatic skipping off; offset 100 with frequency 2
                    // writes nothing here.
                    groupOpen = true;

                    HeaderPacket header = new HeaderPacket();
                    // formatter.hasDrawing lives in the shared WriteState, so the packet with code
                    // 13 is written once across every writer sharing that state, not once per
                    // axis.
                    if (!formatter.hasDrawing) {
                        header.writeHeader(13, 0, 0, 0);
                        header.writeTo(this.output);
                        formatter.hasDrawing = true;
                    }

                    if (!axisWritten) {
                        header.writeHeader(0, 0, !axis.isPrimary() ? 1 : 0, 0);
                        header.writeTo(this.output);
                        axisWritten = true;
                    }

                    header.writeHeader(4, 0, 0, 0);
                    header.writeTo(this.output);

                    // Bytes 4–5 carry the offset; byte 8 is 0xF9 with automatic label skip and
                    // 0xF8 without, differing only in the lowest bit.
                    RecordHeader4 offsetRecord = new LabelOffsetRecord();
                    boolean autoSkip = axis.autoLabelSkip;
                    offsetRecord.data[0] = 86;
                    offsetRecord.data[1] = 8;
                    System.arraycopy(ByteUtil.intToBytes(offset), 0, offsetRecord.data, 4, 2);
                    offsetRecord.data[6] = 2;
                    if (autoSkip)
                        offsetRecord.data[8] = -7;
                    else
                        offsetRecord.data[8] = -8;
                    offsetRecord.data[9] = -125;
                    offsetRecord.writeTo(this.output);
                }

                BorderRecord tick = new BorderRecord();
                tick.updateFlags(axis);
                tick.writeTo(this.output);
                break;
            }
        }

        writeSeriesTitleRef(axis);
        writeAxisLine(axis);
        writeSeriesCategories(axis);
        writeSeriesValues(axis);

        // The floor comes from chart.pointFormat the same way walls come from areaFormat in
        // writeValueAxis.
        if (!skipWalls && ChartSeriesList.is3DType(chartType)) {
            if (this.chart.pointFormat != null) {
                LayoutNode floor = this.chart.getPointFormat();
                new Crc16Ccitt((byte) 3).writeTo(this.output);

                CellRecord2 lineRecord = new CellRecord2(workbook.getWorkbookConfig());
                lineRecord.setTarget(floor.layout, false);
                lineRecord.writeTo(this.output);

                writeChartType2(floor);
            }
        }

        writeCustomData(axis, false);

        // trailingRecords are copied to the stream byte for byte after the custom data and before
        // the group closes; each element must be a byte array or the cast throws.
        if (axis.trailingRecords != null) {
            for (int i = 0; i < axis.trailingRecords.size(); i++) {
                this.output.writeBytes((byte[]) axis.trailingRecords.get(i));
            }
        }

        // Closing here keeps groupOpen balanced for this axis, whether the label-offset block or
        // writeCustomData opened the group.
        if (groupOpen) {
            CellsCalculations.createFixedHeaderRecord(4, 0, 0, 0).writeTo(this.output);
            groupOpen = false;
        }

        this.output.writeInt(4148);
    }

    /**
     * Writes custom data.
     * 
     * @param series The axis to be parsed.
     * @param writeEnd Passed on to the group start record.
     */
    public final void writeCustomData(Chart2 series, boolean writeEnd) throws Exception {
        // Returns without writing when there is neither a non-empty rawRecords list nor extraData;
        // either one alone is enough to emit the header packets.
        if (series.rawRecords == null || series.rawRecords.size() <= 0)
            if (series.extraData == null)
                return;

        // Same once-per-writer axis header as in writeValueAxis, so whichever method runs first
        // writes it.
        if (!this.axisWritten) {
            CellsCalculations.createHeaderPacket(0, 0, 0, 0).writeTo(this.output);
            this.axisWritten = true;
        }

        // Writes axis group record.
        if (!this.groupOpen) {
            // The third argument is 1 when writeEnd is true; the group is left open for the
            // calling axis method to close.
            CellsCalculations.createHeaderPacket(4, 0, writeEnd ? 1 : 0, 0).writeTo(this.output);
            this.groupOpen = true;
        }

        // Writes raw data.
        if (series.rawRecords != null && series.rawRecords.size() > 0) {
            // Each raw entry becomes its own BinaryDataRecord, in list order.
            for (int i = 0; i < series.rawRecords.size(); i++) {
                BinaryDataRecord record = new BinaryDataRecord();
                record.setData2((byte[]) series.rawRecords.get(i));
                record.writeTo(this.output);
            }
        }

        // Writes extra data.
        if (series.extraData != null) {
            // The record body is a new array sized by dataLength, which is the extra data's length
            // narrowed to short, and the whole extraData array is then copied in.
            RecordHeader4 rec = new ExtraDataRecord();
            int size = series.extraData.length;
            rec.dataLength = (short) size;
            rec.data = new byte[rec.dataLength];
            System.arraycopy(series.extraData, 0, rec.data, 0, series.extraData.length);
            rec.writeTo(this.output);
        }
    }

    /**
     * Writes the font reference.
     */
    public final void writeAxisReference(Style font, int formatIndex, int chars, ArrayList runs) throws Exception {
        // If no font is present.
        if (font == null && formatIndex == -1)
            return;

        // A style object's index takes precedence over formatIndex; the early return above only
        // covers the case where both are absent.
        if (font != null)
            formatIndex = font.index;

        RecordHeader4 rec;
        // With run data, buildSegments gets the character count and default index. A result of −1
        // writes a ByteHeader with the default index and then the segments record itself; any
        // other result replaces the record with a ByteHeader carrying the returned index, and the
        // segments record is not written.
        if (runs != null) {
            SegmentTableRecord segments = new SegmentTableRecord();
            rec = segments;
            int index = segments.buildSegments(chars, formatIndex, runs);
            if (index == -1)
                new ByteHeader(formatIndex).writeTo(this.output);
            else
                rec = new ByteHeader(index);
        } else {
            // Without runs a single ByteHeader with the index is written; writeSeriesTitleRef and
            // the legend use this form.
            rec = new ByteHeader(formatIndex);
        }
        rec.writeTo(this.output);
    }

    /**
     * Writes the chart type.
     * 
     * @param typeInfo The chart type details.
     * @param writeLegend Whether to write legend.
     */
    public final void writeChartTypeBlock(ChartTypeInfo typeInfo, boolean writeLegend) throws Exception {
        int typeId = typeInfo.typeId;

        // The chart format record carries the group index in bytes 18–19 and a varied-colors byte
        // at 16; everything up to the matching 4148 belongs to this type group.
        RecordHeader4 formatRecord = new FixedBuffer();
        byte[] array = formatRecord.data;

        System.arraycopy(ByteUtil.intToBytes(typeInfo.getGroupIndex()), 0, array, 18, 2);

        if (typeInfo.variedColors)
            array[16] = 1;

        formatRecord.writeTo(output);

        // The 4148 matching this 4147 is written either in the default branch of the plot-area
        // type check or after the plot-area record's own block.
        output.writeInt(4147);

        // Writes the record of the chart type; some types are followed by the 3-D record.
        switch (typeId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                // Types 1 and 4 store 1 in byte 0, 2 and 5 store 3, and 0 and 3 keep the default;
                // writeChartInfo then adds a 3-D record only when the chart's own type is 3-D.
                RecordHeader4 areaRecord = new ShortHeader();
                switch (typeId) {
                    case 1:
                        areaRecord.data[0] = 1;
                        break;
                    case 2:
                        areaRecord.data[0] = 3;
                        break;
                    case 4:
                        areaRecord.data[0] = 1;
                        break;
                    case 5:
                        areaRecord.data[0] = 3;
                        break;
                }
                areaRecord.writeTo(this.output);
                writeChartInfo();
                break;
            }
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20: {
                // Types 6–11 and 14–20 take the gap width from typeInfo.
                FlagsRecord3 barRecord = new FlagsRecord3(typeInfo.overlap, typeInfo.gapWidth);
                barRecord.setCode(typeId, typeInfo.hasShadow);
                barRecord.writeTo(this.output);
                writeChartInfo();
                break;
            }

            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56: {
                // Types 21–34 and 50–56 take the gap width from the first item of chartAxes
                // instead of typeInfo, so each such group gets that first group's width.
                FlagsRecord3 barRecord = new FlagsRecord3(typeInfo.overlap,
                        this.chart.chartAxes.getItem(0).gapWidth);
                barRecord.setCode(typeId, typeInfo.hasShadow);
                barRecord.writeTo(this.output);
                writeChartInfo();
                break;
            }
            case 12:
            case 13:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64: {
                // Types 12, 13 and 60–64 write only their preferences record; like 35, 36, 44, 46,
                // 47, 49 and 57–59, they never call writeChartInfo.
                RecordHeader4 prefsRecord = new PrefsHeader(typeInfo);
                prefsRecord.writeTo(this.output);
                break;
            }
            case 35:
            case 36: {
                RecordHeader4 dataRecord = new PieRecord(typeInfo);
                dataRecord.writeTo(this.output);
                break;
            }
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43: {
                RecordHeader4 lineRecord = new FixedRecord2();
                // Types 38 and 41 store 1 in byte 0, 39 and 42 store 3, the rest keep the default.
                switch (typeInfo.typeId) {
                    case 38:
                        lineRecord.data[0] = 1;
                        break;
                    case 39:
                        lineRecord.data[0] = 3;
                        break;
                    case 41:
                        lineRecord.data[0] = 1;
                        break;
                    case 42:
                        lineRecord.data[0] = 3;
                        break;
                }
                lineRecord.writeTo(this.output);
                writeChartInfo();
                break;
            }
            case 44:
            case 47: {
                RecordHeader4 dataRecord = new PieRecord(typeInfo);
                dataRecord.writeTo(this.output);
                break;
            }
            case 45:
            case 48: {
                RecordHeader4 dataRecord = new PieRecord(typeInfo);
                dataRecord.writeTo(this.output);
                // Types 45 and 48 are the only pie-record types followed by writeChartInfo.
                writeChartInfo();
                break;
            }
            case 46:
            case 49: {
                RecordHeader4 formatRecord2 = new ExtendedFormatRecord(typeInfo);
                formatRecord2.writeTo(this.output);

                // The extra bitmap record follows only when splitValues is non-empty.
                int[] values = typeInfo.splitValues;

                if (values != null && values.length > 0) {
                    RecordHeader4 bitmapRecord = new BitmapHeader(typeInfo);
                    bitmapRecord.writeTo(this.output);
                }
                break;
            }
            case 57:
            case 58: {
                RecordHeader4 groupRecord = new TypeInfoRecord(typeInfo);
                groupRecord.writeTo(this.output);
                break;
            }
            case 59: {
                RecordHeader4 protectionRecord = new ProtectionRecord(typeInfo);
                protectionRecord.writeTo(this.output);
                break;
            }

            case 69:
            case 70:
            case 71:
            case 72: {
                RecordHeader4 flagRecord = new Item();
                // Only the shadow flag changes byte 0 here: bit 0x02 is added when hasShadow is
                // true.
                if (typeId == 70)
                    flagRecord.data[0] = 0;
                else if (typeId == 72)
                    flagRecord.data[0] = 0;
                if (typeInfo.hasShadow)
                    flagRecord.data[0] |= 2;
                flagRecord.writeTo(this.output);
                writeChartInfo();
                break;
            }
            default:
                // An unlisted type id throws after the format record and 4147 are already on the
                // stream.
                throw new CellsException(0, "Invalid chart type.");
        }

        // This format record depends only on the chart's primary value axis, so every type group
        // of a chart whose value axis has display units gets it.
        if (this.chart.valueAxis.displayUnit != 0) {
            RecordHeader4 unitRecord = new FormatRecord2();
            unitRecord.dataLength = (short) 10;
            unitRecord.data = new byte[10];
            unitRecord.data[8] = (byte) 15;
            unitRecord.writeTo(this.output);
        }

        // The legend block is written only when the chart shows a legend and the caller asks for
        // it.
        if ((this.chart.isShowLegend) && (writeLegend)) {
            // legend is the dataLabels field when it is set, otherwise whatever getDataLabels()
            // returns.
            RenderState legend = (this.chart.dataLabels != null) ? this.chart.dataLabels
                    : this.chart.getDataLabels();

            SeriesInfoRecord legendRecord = new SeriesInfoRecord();

            // Position and size come from the dataLabels field; a zero width becomes 532 and a
            // zero height 323 only when the legend is auto-sized, otherwise they stay 0.
            if (legend != null) {
                SheetGroupRecord labels = this.chart.dataLabels;

                System.arraycopy(ByteUtil.intToBytes(labels.offsetX), 0, legendRecord.data, 0, 4);
                System.arraycopy(ByteUtil.intToBytes(labels.offsetY), 0, legendRecord.data, 4, 4);

                int width = labels.width;
                if (width == 0)
                    if (labels.autoSize)
                        width = 532;
                    else
                        width = 0;

                System.arraycopy(ByteUtil.intToBytes(width), 0, legendRecord.data, 8, 4);

                int height = labels.height;
                if (height == 0) {
                    if (labels.autoSize)
                        height = 323;
                    else
                        height = 0;
                }
                System.arraycopy(ByteUtil.intToBytes(height), 0, legendRecord.data, 12, 4);

                // An inactive legend sets byte 18 to 2 and byte 16 to 7 and copies flag bits 4 and
                // 8 into byte 18; the overlay bit 0x10 is added afterwards.
                if (!labels.isActive()) {
                    legendRecord.data[18] = 2;
                    legendRecord.data[16] = 7;

                    if ((labels.flags & 4) != 0)
                        legendRecord.data[18] |= 4;

                    if ((labels.flags & 8) != 0)
                        legendRecord.data[18] |= 8;
                }

                if (labels.isOverlay())
                    legendRecord.data[18] |= 16;
            }

            // Byte 16 is then always overwritten with maxLevel, so the 7 above never survives, and
            // maxLevel 0 or 2 clears the overlay bit again. Example: an inactive overlay legend
            // with maxLevel 2 ends with byte 16 = 2 and byte 18 = 0x02 plus any copied flag bits.
            byte mode = (byte) this.chart.getDataLabels().maxLevel;

            legendRecord.data[16] = mode;

            if (mode == 0 || mode == 2)
                legendRecord.data[18] &= ~(byte) 0x10;

            legendRecord.writeTo(this.output);

            this.output.writeInt(4147);

            // Write label size and postion.

            int[] offsets = null;

            // The layout record is written unless the legend is both active and auto-sized;
            // offsets stays null when it is skipped, which drops the offset terms from the layout
            // checksum later.
            if (!(this.chart.dataLabels.isActive() && this.chart.dataLabels.autoSize)) {
                TouchPacket layout = new TouchPacket(true);

                SheetGroupRecord labels = this.chart.getDataLabels();

                // Gets position
                int x = labels.offsetX;
                int y = labels.offsetY;

                // Set position.
                offsets = new int[2];

                System.arraycopy(ByteUtil.intToBytes(x), 0, layout.data, 4, 4);
                System.arraycopy(ByteUtil.intToBytes(y), 0, layout.data, 8, 4);

                // For a manually sized legend the size is converted to points as width/4000 of the
                // chart width minus the left margin, truncated. Example: width 2000 on a 400-point
                // chart with marginLeft 10 gives 190; a saved value of 193 is within 5 and
                // replaces it. The vertical tolerance is only 2.
                if (!labels.autoSize) {
                    double ratio = labels.width / 4000.0f;
                    offsets[0] = (int) (labels.owner.chartHelper.getWidthInPoints() * ratio - labels.marginLeft);

                    ratio = labels.height / 4000.0f;
                    offsets[1] = (int) (labels.owner.chartHelper.getHeightInPoints() * ratio - labels.marginTop);

                    if (labels.savedX != 0 && Math.abs(labels.savedX - offsets[0]) < 5)
                        offsets[0] = labels.savedX;

                    if (labels.savedY != 0 && Math.abs(labels.savedY - offsets[1]) < 2)
                        offsets[1] = labels.savedY;

                    System.arraycopy(ByteUtil.intToBytes(offsets[0]), 0, layout.data, 12, 4);
                    System.arraycopy(ByteUtil.intToBytes(offsets[1]), 0, layout.data, 16, 4);

                    // Byte 2 is set only when a size was written, so an auto-sized legend carries
                    // position alone.
                    layout.data[2] = 1;
                } 
                layout.writeTo(this.output);
            }

            //Writes text properties.
            TextRecord text = new TextRecord();
            RenderState textState = this.chart.getDataLabels();

            // The text rectangle the last layout pass gave the legend, when there is one.
            if (textState.innerWidth != 0 || textState.innerHeight != 0) {
                System.arraycopy(ByteUtil.intToBytes(textState.innerX), 0, text.data, 8, 4);
                System.arraycopy(ByteUtil.intToBytes(textState.innerY), 0, text.data, 12, 4);
                System.arraycopy(ByteUtil.intToBytes(textState.innerWidth), 0, text.data, 16, 4);
                System.arraycopy(ByteUtil.intToBytes(textState.innerHeight), 0, text.data, 20, 4);
            } else {
                System.arraycopy(ByteUtil.intToBytes(textState.offsetX), 0, text.data, 8, 4);
                System.arraycopy(ByteUtil.intToBytes(textState.offsetY), 0, text.data, 12, 4);
                System.arraycopy(ByteUtil.intToBytes(textState.width), 0, text.data, 16, 4);
                System.arraycopy(ByteUtil.intToBytes(textState.height), 0, text.data, 20, 4);
            }
            text.applySeries(textState);

            int[] fontInfo = new int[5];

            // fontInfo feeds WriteState.encodeStyle below. It is read from text.data after
            // applySeries and before the record is written.
            if (text.data[2] == 0x01) {
                fontInfo[0] = (525);
            } else
                fontInfo[0] = (269);

            // The rotation and alignment bytes are read back after applySeries, so fontInfo
            // reflects what the record actually contains.
            byte rotation = (byte) (text.data[30] & 0xFF);

            fontInfo[1] = rotation & 0xFF;
            fontInfo[2] = text.data[0] & 0xFF;
            fontInfo[3] = text.data[1] & 0xFF;
            // fontInfo[4] keeps the top two bits of byte 29 shifted right by 4: 0x50 gives 4 and
            // 0x90 gives 8.
            fontInfo[4] = ((byte) (((text.data[29] & 0xFF & 0xC0) >> 4))) & 0xFF;

            text.writeTo(this.output);

            // A nested 4147 … 4148 pair holds an empty layout, the legend's font reference and
            // default background values.
            this.output.writeInt(4147);

            TouchPacket emptyLayout = new TouchPacket(false);
            emptyLayout.writeTo(this.output);

            Style font = this.chart.getDataLabels().cachedStyle;
            writeAxisReference(font, this.chart.getDataLabels().styleIndex, 0, null);

            BackgroundExtList values = new BackgroundExtList();
            values.setDefaults();
            values.writeTo(this.output);

            this.output.writeInt(4148);

            // endInner and endOuter record whether the extension block with packets 5 and 9 has
            // been opened, so it is opened once, either by the frame below or by the extension
            // data, and closed after the legend's 4148.
            boolean endInner = false;
            boolean endOuter = false;

            // The legend frame (flags, line, area, and extraData styling) is written only when
            // dataLabels.stateValid is false.
            if (!this.chart.dataLabels.stateValid) {
                BitFlagRecord2 flags = null;

                if (legend.autoSize)
                    flags = new BitFlagRecord2((byte) 3);
                else
                    flags = new BitFlagRecord2((byte) 2);
                flags.applyFlags(legend);

                flags.writeTo(this.output);

                this.output.writeInt(4147);

                CellRecord2 lineRecord = new CellRecord2(workbook.getWorkbookConfig());
                lineRecord.setTarget(legend.getLayoutHelper(), false);
                lineRecord.writeTo(this.output);

                writeChartType2(legend.getPaintHelper());

                if (legend.extraData != null) {
                    endInner = true;
                    endOuter = true;

                    // Same once-per-writer axis header check as in the axis methods.
                    if (!this.axisWritten) {
                        CellsCalculations.createHeaderPacket(0, 0, 0, 0).writeTo(this.output);
                        this.axisWritten = true;
                    }
                    CellsCalculations.createHeaderPacket(5, 0, 0, 0).writeTo(this.output);

                    HeaderPacket blockHeader = new HeaderPacket();
                    blockHeader.writeHeader(9, 1, 0, 0);
                    blockHeader.writeTo(this.output);

                    HeaderPacket styleHeader = new HeaderPacket();
                    styleHeader.writeHeader(7, 0, 0, 0);
                    styleHeader.writeTo(this.output);

                    BinaryDataRecord border = new BinaryDataRecord();
                    border.setData2(legend.extraData);
                    border.writeTo(this.output);

                    FixedHeaderRecord styleEnd = new FixedHeaderRecord();
                    styleEnd.writeHeader(7, 0, 0, 0);
                    styleEnd.writeTo(this.output);
                }

                this.output.writeInt(4148);
            }
            SheetGroupRecord labelState = this.chart.getDataLabels();

            // Extension data opens the block only if the frame did not already; on this path
            // axisWritten is set true even when the header packet had been written earlier.
            boolean hasExtraData = (labelState.linkData != null) || (labelState.cellData != null)
                    || (labelState.tagData != null);

            if (hasExtraData) {
                if ((endInner == false) && (endOuter == false)) {
                    if (!this.axisWritten) {
                        CellsCalculations.createHeaderPacket(0, 0, 0, 0).writeTo(this.output);
                    }
                    this.axisWritten = true;

                    CellsCalculations.createHeaderPacket(5, 0, 0, 0).writeTo(this.output);

                    HeaderPacket blockHeader = new HeaderPacket();
                    blockHeader.writeHeader(9, 1, 0, 0);
                    blockHeader.writeTo(this.output);

                    endInner = true;
                    endOuter = true;
                }

                if (labelState.linkData != null) {
                    // The checksum XORs offsetX and offsetY, the scaled offsets when a layout
                    // record was written, the two flag bits and autoSize, and is stored into bytes
                    // 12–15 of linkData, changing the legend's own array. Example without offsets:
                    // offsetX 10, offsetY 3, only flag bit 4, not auto-sized gives 10^3^1 = 8.
                    int checksum = (labelState.offsetX ^ labelState.offsetY);

                    if (offsets != null) {
                        // Offsets in points become MathUtil.getDpi() units per 72 points,
                        // rounded half up. Example: with a scale of 96, an offset of 36 points
                        // adds 48 to the XOR.
                        checksum ^= (int) (MathUtil.getDpi() * offsets[0] / 72.0f + 0.5);
                        checksum ^= (int) (MathUtil.getDpi() * offsets[1] / 72.0f + 0.5);
                    }

                    checksum ^= ((labelState.flags & 4) != 0 ? 1 : 0);
                    checksum ^= ((labelState.flags & 8) != 0 ? 1 : 0);
                    checksum ^= (labelState.autoSize ? 1 : 0);

                    System.arraycopy(ByteUtil.intToBytes(checksum), 0, labelState.linkData, 12, 4);

                    // Each extension record is framed by hand: a 2-byte type written low byte
                    // first, two length bytes taken from intToBytes(len), then the body, sent
                    // straight to the underlying stream rather than through the record helpers.
                    int len = labelState.linkData.length;
                    int type = 0x089D;

                    byte typeLow = (byte) type;
                    byte typeHigh = (byte) (type >> 8);

                    byte[] buffer = new byte[len + 4];

                    buffer[0] = typeLow;
                    buffer[1] = typeHigh;

                    System.arraycopy(ByteUtil.intToBytes(len), 0, buffer, 2, 2);
                    System.arraycopy(labelState.linkData, 0, buffer, 4, len);

                    this.output.stream.write(buffer, 0, buffer.length);
                }

                // The style checksum needs the cached style, so cellData is not written at all
                // when the legend has no cached font.
                if ((labelState.cellData != null) && (font != null)) {
                    // The stream stores the checksum of the legacy text properties at bytes 12-15,
                    // overwriting fontData in place as the layout checksum above does.
                    System.arraycopy(ByteUtil.intToBytes(WriteState.encodeStyle(font, fontInfo[0], fontInfo[1], fontInfo[2],
                            fontInfo[3], fontInfo[4])), 0, labelState.cellData, 12, 4);

                    int len = labelState.cellData.length;
                    int type = 0x08A5;

                    byte typeLow = (byte) type;
                    byte typeHigh = (byte) (type >> 8);

                    byte[] buffer = new byte[len + 4];

                    buffer[0] = typeLow;
                    buffer[1] = typeHigh;

                    System.arraycopy(ByteUtil.intToBytes(len), 0, buffer, 2, 2);
                    System.arraycopy(labelState.cellData, 0, buffer, 4, len);

                    this.output.stream.write(buffer, 0, buffer.length);
                }

                // tagData is copied unchanged, with no checksum.
                if (labelState.tagData != null) {
                    int len = labelState.tagData.length;
                    int type = 0x089E;

                    byte typeLow = (byte) type;
                    byte typeHigh = (byte) (type >> 8);

                    byte[] buffer = new byte[len + 4];

                    buffer[0] = typeLow;
                    buffer[1] = typeHigh;

                    System.arraycopy(ByteUtil.intToBytes(len), 0, buffer, 2, 2);
                    System.arraycopy(labelState.tagData, 0, buffer, 4, len);

                    this.output.stream.write(buffer, 0, buffer.length);
                }
            }

            // Packet 9 is closed before the legend's closing 4148 and packet 5 after it.
            if (endInner) {
                CellsCalculations.createFixedHeaderRecord(9, 0, 0, 0).writeTo(this.output);
            }

            this.output.writeInt(4148);

            if (endOuter) {
                CellsCalculations.createFixedHeaderRecord(5, 0, 0, 0).writeTo(this.output);
            }
        }

        // Drop bars write two blocks of the same shape, up bars then down bars, each with gap
        // width, line, area and optional gel frame; a missing bar object still writes default line
        // and area records.
        if (typeInfo.hasDropBars()) {
            RecordHeader4 upBarRecord = new ByteWordRecord(typeInfo.gapWidth);
            upBarRecord.writeTo(this.output);
            this.output.writeInt(4147);

            SheetPartsHolder upBars = typeInfo.upBars;
            CellRecord2 upLine = new CellRecord2(this.workbook.getWorkbookConfig());
            // For up bars the line target is set only when shapeProps is non-null; for down bars
            // getShapeProps() is used whenever the object exists.
            if (upBars != null) {
                if (upBars.shapeProps != null)
                    upLine.setTarget(upBars.getShapeProps(), false);
            }
            upLine.writeTo(this.output);

            CellStyleEncoder upArea = new CellStyleEncoder(this.workbook.getWorkbookConfig());
            if (upBars != null) {
                upArea.encode(upBars.getFillFormat());
            }
            upArea.writeTo(this.output);

            if (upBars != null) {
                writeSourceData(upBars.getFillFormat(), upArea.hasLossy);
            }

            this.output.writeInt(4148);

            RecordHeader4 downBarRecord = new ByteWordRecord(typeInfo.gapWidth);
            downBarRecord.writeTo(this.output);
            this.output.writeInt(4147);

            SheetPartsHolder downBars = typeInfo.downBars;
            CellRecord2 downLine = new CellRecord2(this.workbook.getWorkbookConfig());
            if (downBars != null)
                downLine.setTarget(downBars.getShapeProps(), false);
            downLine.writeTo(this.output);

            CellStyleEncoder downArea = new CellStyleEncoder(this.workbook.getWorkbookConfig());
            if (downBars != null)
                downArea.encode(downBars.getFillFormat());
            downArea.writeTo(this.output);

            if (downBars != null)
                writeSourceData(downBars.getFillFormat(), downArea.hasLossy);

            this.output.writeInt(4148);
        }

        // Line records follow in fixed order with selectors 3, 2, 0 and 1; selector 3 is skipped
        // for the radar family, and selectors 3 and 1 use getOrCreate accessors while 2 and 0 need
        // their format to exist.
        if ((typeInfo.showLeaderLines) && (ChartSeriesList.isNotRadarFamily(typeId))) {
            writeTitleText((byte) 3, typeInfo.getOrCreateChartsFormat());
        }

        if (typeInfo.cellFormat != null) {
            writeTitleText((byte) 2, typeInfo.cellFormat);
        }

        if (typeInfo.columnFormat != null) {
            writeTitleText((byte) 0, typeInfo.columnFormat);
        }

        if (typeInfo.hasHighLowLines()) {
            writeTitleText((byte) 1, typeInfo.getOrCreateRowFormat());
        }

        // Only the listed type ids continue to the plot-area record; every other type closes the
        // group with 4148 and returns here.
        switch (typeId) {
            case 13:
            case 47:
            case 48:
            case 64:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 36:
            case 37:
            case 38:
            case 39:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 60:
            case 61:
            case 62:
                break;
            default:
                output.writeInt(4148);
                return;
        }

        // Writes plot area.
        RecordHeader4 plotRecord = new PacketHeader2();
        byte lowByte = (byte) 253;
        byte highByte = (byte) 255;

        switch (typeId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 69:
            case 70:
            case 71:
            case 72:
                break;
            default: {
                plotRecord.data[4] = lowByte;
                plotRecord.data[5] = highByte;

                plotRecord.writeTo(this.output);

                // The record is followed by its own 4147 block with the style flags and, when
                // defaultFormat exists, its line, area, shadow, hidden/clipped and text records;
                // the two 4148 writes close that block and then the type group.
                this.output.writeInt(4147);

                int style = typeInfo.typeId;

                StyleFlagsRecord styleRecord = new StyleFlagsRecord();
                styleRecord.setStyleFlags(style);
                styleRecord.writeTo(this.output);

                NodeProperties props = typeInfo.defaultFormat;
                if (props != null) {
                    // initStroke, initFill and initText are each called before their field is
                    // tested, so the null checks see the state they leave.
                    props.initStroke();

                    if (props.stroke != null) {
                        CellRecord2 lineRecord = new CellRecord2(this.workbook.getWorkbookConfig());

                        props.initStroke();
                        lineRecord.setTarget(props.stroke, false);

                        lineRecord.writeTo(this.output);
                    }

                    props.initFill();
                    if (props.fill != null) {
                        CellStyleEncoder encoder = new CellStyleEncoder(this.workbook.getWorkbookConfig());
                        props.initFill();
                        encoder.encode(props.fill);
                        encoder.writeTo(this.output);
                    }

                    if (props.getShadow() != null) {
                        ShortRecord shadowRecord = new ShortRecord();
                        shadowRecord.setFrom(props.getShadow());
                        shadowRecord.writeTo(this.output);
                    }

                    // The series flags record is written only when hidden or clipped is set; its
                    // middle argument is always false here.
                    if (props.hidden || props.clipped) {
                        new SeriesFlagsRecord(props.hidden, false, props.clipped).writeTo(this.output);
                    }

                    props.initText();

                    if (props.text != null) {
                        SheetObjectRecord textRecord = new SheetObjectRecord(this.workbook.getWorkbookConfig());
                        props.initText();
                        textRecord.fillRecord(props.text, 0);
                        textRecord.writeTo(this.output);
                    }
                }
                this.output.writeInt(4148);

                this.output.writeInt(4148);
                return;
            }
        }
        throw new CellsException(6, "Invalid chart type.");
    }

    /**
     * Writes the frame of a text element.
     * 
     * @param state The formatting state.
     * @param target Whether the line format is written as target.
     * @return Whether a border style was written.
     */
    public boolean writeSeriesData(RenderState state, boolean target) throws Exception {

        // Write label flags.
        BitFlagRecord2 flags = null;

        // Flags type 3 for an auto-sized element, 2 otherwise; the frame then sits inside a 4147 …
        // 4148 pair holding the line and area records.
        if (state.autoSize) {
            flags = new BitFlagRecord2((byte) 3);
        } else {
            flags = new BitFlagRecord2((byte) 2);
        }
        flags.applyFlags(state);
        flags.writeTo(this.output);

        this.output.writeInt(4147);

        CellRecord2 lineRecord = new CellRecord2(workbook.getWorkbookConfig());
        // target is forwarded to setTarget and also decides below whether the (2, 4) packet is
        // opened here.
        lineRecord.setTarget(state.getLayoutHelper(), target);
        lineRecord.writeTo(this.output);

        writeChartType2(state.getPaintHelper());

        boolean writed = false;
        // The return value is true exactly when extraData was written. writeAxisTitleLabel passes
        // target true and relies on this: a true result means the (2, 4) packet is already open,
        // so the caller does not open it again but still closes it.
        if (state.extraData != null) {
            writed = true;
            if (target) {
                CellsCalculations.createHeaderPacket(2, 4, 0, 0).writeTo(this.output);
            }

            CellsCalculations.createHeaderPacket(7, 1, 0, 0).writeTo(this.output);

            BinaryDataRecord border = new BinaryDataRecord();
            border.setData2(state.extraData);
            border.writeTo(this.output);

            FixedHeaderRecord styleEnd = new FixedHeaderRecord();
            styleEnd.writeHeader(7, 0, 0, 0);
            styleEnd.writeTo(this.output);
        }

        this.output.writeInt(4148);
        return writed;
    }

    /**
     * Writes the plot area.
     * 
     * @param state The value written after the record header.
     * @throws Exception
     */
    public final void writePlotArea(int state) throws Exception {
        // Header 4161 with length 18, then the 16-bit state, then the four offsets; the length is
        // fixed whatever the branch below does.
        this.output.writeUInt16(4161);
        this.output.writeUInt16(18);

        this.output.writeInt16((short) state);

        // When the right and bottom offsets sum to zero, the plot area's fill, border, flag4,
        // stateValid and flag8 are reset before writing; opposite-signed offsets such as 5 and −5
        // also take this branch.
        if (chart.plotArea.rightOffset + chart.plotArea.bottomOffset == 0) {
            chart.plotArea.fillFlag = false;
            chart.plotArea.borderFlag = false;

            chart.plotArea.setFlag4(false);

            chart.plotArea.stateValid = false;
            chart.plotArea.setFlag8(false);

            // Patches the pending sheet properties record at its saved position.
            if (chart.summary != null) {
                // The current position is saved, the summary record rewritten at its own saved
                // position, and the stream moved back, so the offsets below continue the plot-area
                // record. summary is set to null afterwards, so a later call cannot patch it
                // again.
                long position = this.output.getPosition();

                this.output.seek(chart.summary.position);

                int flags = 0;
                chart.summary.data = new byte[4];

                // The flags keep the low byte of chartFlags. They add 0x18 when the plot area
                // is inactive or not auto-sized, and 1 when there is more than one axis group.
                // Example: 0x02 with both conditions true gives 0x1B.
                flags = chart.chartFlags & 0xFF;

                if (!chart.plotArea.isActive() || !chart.plotArea.autoSize)
                    flags |= 0x18;

                if (chart.chartAxes.getCount() > 1)
                    flags |= 1;

                System.arraycopy(ByteUtil.intToBytes(flags), 0, chart.summary.data, 0, 2);

                // chartFlags is narrowed to a byte and replaced with the new flags, so the added
                // bits stay on the chart.
                chart.chartFlags = (byte) flags;

                // blankDisplayMode 1 and 2 are stored in byte 2 as they are; other values leave it
                // 0 from the fresh array.
                switch (chart.blankDisplayMode) {
                    case 1:
                        chart.summary.data[2] = 1;
                        break;
                    case 2:
                        chart.summary.data[2] = 2;
                        break;

                }

                chart.summary.writeTo(this.output);

                this.output.seek(position);

                chart.summary = null;
            }
        }

        this.output.writeInt(chart.plotArea.leftOffset);
        this.output.writeInt(chart.plotArea.topOffset);
        this.output.writeInt(chart.plotArea.rightOffset);
        this.output.writeInt(chart.plotArea.bottomOffset);
    }

    /**
     * Writes the title label of an axis.
     * 
     * @param axis The axis.
     * @throws Exception
     */
    public void writeAxisTitleLabel(Chart2 axis) throws Exception {
        DataLabel label = axis.dataLabel;
        if (label == null)
            return;

        // hasText is true when the label has text. The label is skipped only when it has no text
        // and autoText is off.
        boolean hasText = !StringUtil.isNullOrEmpty(label.getName());
        // A label with neither a caption nor autoName writes nothing at all, not even its text
        // record.
        if (!hasText && !label.autoName)
            return;

        TextRecord text = new TextRecord();
        // fontInfo is taken from the label before the text record is written, and it feeds
        // encodeStyle below.
        int[] fontInfo = text.applyLabel(label);
        text.writeTo(this.output);

        this.output.writeInt(4147);

        // Writes the layout unless the label has no position of its own.
        boolean writeLayout = true;
        // The layout record is skipped when both offsets are zero and either start and end values
        // are both zero, both start/end flags are off, or the parent is not a Chart2; any non-zero
        // offset always writes it.
        if (label.offsetX == 0 && label.offsetY == 0) {
            if (label.startValue == 0 && label.endValue == 0 || !label.startEnabled && !label.endEnabled)
                writeLayout = false;
            else if (!(label.parent instanceof Chart2))
                writeLayout = false;
        }
        if (writeLayout) {
            TouchPacket layout = new TouchPacket(false);
            layout.encode(label);
            layout.writeTo(this.output);
        }

        // The character count given for run segmentation is the caption length, or 0 without text.
        writeAxisReference(label.cachedStyle, label.styleIndex, hasText ? label.getName().length() : 0,
                label.shapes);

        BackgroundExtList values = new BackgroundExtList();
        values.setDefaults();
        values.writeTo(this.output);

        if (hasText)
            new StringAttribute(label.getName()).writeTo(this.output);

        boolean formatted;
        // A valid state skips the frame and leaves formatted false.
        if (!label.stateValid)
            formatted = writeSeriesData(label, true);
        else
            formatted = false;

        boolean hasLayout = label.linkData != null;
        // wrapped decides whether the (2, 4) packet surrounds the extension records; it is opened
        // here only when writeSeriesData did not already open it.
        boolean wrapped = hasLayout || label.cellData != null || formatted;

        ShortPacket position = new ShortPacket();
        // titlePosition 0, 1 and 2 map to types 3, 2 and 7; other values leave the ShortPacket's
        // default type.
        switch (axis.titlePosition) {
            case 0:
                position.setType((byte) 3);
                break;
            case 1:
                position.setType((byte) 2);
                break;
            case 2:
                position.setType((byte) 7);
                break;
        }
        position.writeTo(this.output);

        if (wrapped && !formatted)
            CellsCalculations.createHeaderPacket(2, 4, 0, 0).writeTo(this.output);

        if (hasLayout) {
            // An inactive label stores offsetX ^ offsetY ^ 1 in bytes 12–15 of linkData, an active
            // one stores 0. Example: offsets 10 and 3 on an inactive label give 8.
            System.arraycopy(ByteUtil.intToBytes(!label.isActive() ? label.offsetX ^ label.offsetY ^ 1 : 0), 0,
                    label.linkData, 12, 4);

            int len = label.linkData.length;
            byte[] buffer = new byte[len + 4];
            // The bytes 0x9D, 0x08 here and 0xA5 or 0x9E below are the same type values the legend
            // writes as 0x089D, 0x08A5 and 0x089E, low byte first.
            buffer[0] = (byte) 0x9D;
            buffer[1] = 0x08;
            System.arraycopy(ByteUtil.intToBytes(len), 0, buffer, 2, 2);
            System.arraycopy(label.linkData, 0, buffer, 4, len);
            this.output.stream.write(buffer, 0, buffer.length);
        }

        Style font = label.cachedStyle;
        // cellData needs both the array and a cached style; the fontInfo returned by applyLabel
        // supplies encodeStyle's remaining arguments.
        if (label.cellData != null && font != null) {
            System.arraycopy(ByteUtil.intToBytes(WriteState.encodeStyle(font, fontInfo[0], fontInfo[1], fontInfo[2],
                    fontInfo[3], fontInfo[4])), 0, label.cellData, 12, 4);

            int len = label.cellData.length;
            byte[] buffer = new byte[len + 4];
            buffer[0] = (byte) 0xA5;
            buffer[1] = 0x08;
            System.arraycopy(ByteUtil.intToBytes(len), 0, buffer, 2, 2);
            System.arraycopy(label.cellData, 0, buffer, 4, len);
            this.output.stream.write(buffer, 0, buffer.length);
        }

        if (label.tagData != null) {
            int len = label.tagData.length;
            byte[] buffer = new byte[len + 4];
            buffer[0] = (byte) 0x9E;
            buffer[1] = 0x08;
            System.arraycopy(ByteUtil.intToBytes(len), 0, buffer, 2, 2);
            System.arraycopy(label.tagData, 0, buffer, 4, len);
            this.output.stream.write(buffer, 0, buffer.length);
        }

        // Closes the packet opened either here or in writeSeriesData, before the label's final
        // 4148.
        if (wrapped)
            CellsCalculations.createFixedHeaderRecord(2, 0, 0, 0).writeTo(this.output);

        this.output.writeInt(4148);
    }
    
    /**
     * Writes the major gridlines of an axis.
     * 
     * @param series The axis.
     * @throws Exception
     */
    public void writeSeriesCategories(Chart2 series) throws Exception {
        // If the axis cannot be parsed.
        if (series == null)
            return;

        // Major gridlines need both the majorGridlines object and a visible getTitleRef(); the
        // line record is built from getTitleRef(), not from majorGridlines.
        if (series.majorGridlines != null && series.getTitleRef().isVisible()) {
            Crc16Ccitt crc = new Crc16Ccitt((byte) 1);
            crc.writeTo(this.output);

            CellRecord2 lineRecord = new CellRecord2(workbook.getWorkbookConfig());
            lineRecord.setTarget(series.getTitleRef(), false);
            lineRecord.writeTo(this.output);
        }
    }

    /**
     * Checks whether a 2nd axis group should be added. and also handles chart auto renderer logic.
     * 
     * @return True if a 2nd axis group is added, false otherwise.
     */
    public boolean needsSecondAxis() {
        // If only one series is involved.
        if (this.chart.seriesFormat.getCount() <= 1)
            return false;

        // With more than one series, a chart whose chartAxes report a single group answers true
        // without any changes.
        if (this.chart.chartAxes.isSingleGroup())
            return true;

        // Rearranging happens only when the secondary axis object's secondary flag is set;
        // otherwise the answer is false.
        if (this.chart.secondaryAxis.secondary) {
            // Process the 1st series.
            ChartSeries series0 = this.chart.seriesFormat.getSeriesAt(0);

            // Only the first series is examined; if its group is already on the secondary axis the
            // method returns true unchanged.
            ChartTypeInfo typeInfo = series0.chartTypeInfo;

            // If axis type is not secondary.
            if (!typeInfo.secondaryAxis) {
                // A 3-D first series cannot move to the second axis, so this throws
                // CellsException.
                if (ChartSeriesList.is3DType(typeInfo.typeId))
                    throw new CellsException(0,
                            "If the chart type is 3-D chart type, you could not plot the series to the second axis ");

                SeriesList seriesList = series0.seriesCollection;
                Chart owner = seriesList.chart;
                // When countSeries(false) is at most 1 and countSeries(true) is 0, true is
                // returned unchanged; otherwise the first series moves into the group from
                // findOrAdd(true), its old group is removed, and both axes are relinked through a
                // fresh SheetMapper.
                if ((!series0.chartTypeInfo.secondaryAxis) && (seriesList.countSeries(false) <= 1)) {
                    if (series0.seriesCollection.countSeries(true) == 0)
                        return true;

                    ChartTypeInfo secondaryType = owner.chartAxes.findOrAdd(true);

                    if (!ChartSeriesList.isSameChartKind(secondaryType.typeId, series0.chartTypeInfo.typeId))
                        throw new CellsException(0,
                                "Some chart types could not be combined with other chart types");

                    // Adjust axis type.

                    owner.chartAxes.items.remove(series0.chartTypeInfo);

                    // After this the moved group, the third series and the secondary axis all have
                    // their secondary flags off.
                    if (secondaryType.secondaryAxis)
                        secondaryType.setSecondary(false);

                    series0.chartTypeInfo = secondaryType;

                    // Generates axis.
                    SheetMapper mapper = new SheetMapper(0);
                    owner.categoryAxis.link(owner.getThirdSeries(), mapper);
                    owner.valueAxis.link(owner.secondaryAxis, mapper);

                    owner.getThirdSeries().secondary = false;
                    owner.secondaryAxis.secondary = false;

                } else {
                    // If the count of series in the current chart type is only 1.
                    if (series0.chartTypeInfo.getSeriesCount() == 1) {
                        owner.chartAxes.items.remove(
                                series0.chartTypeInfo);
                    }

                    // Searches the secondary axis.
                    ChartTypeInfo secondaryType = owner.chartAxes.findOrAdd(true);

                    if (secondaryType != null) {
                        if (!ChartSeriesList.isSameChartKind(secondaryType.typeId, series0.chartTypeInfo.typeId))
                            throw new CellsException(0,
                                    "Some chart types could not be combined with other chart types");

                        // Checks the chart type.
                        for (ChartTypeInfo candidate : (Iterable<ChartTypeInfo>) owner.chartAxes) {
                            if (!candidate.secondaryAxis)
                                continue;

                            if (candidate.typeId != series0.chartTypeInfo.typeId) {
                                if (ChartSeriesList.isSameCategory(candidate.typeId,
                                        series0.chartTypeInfo.typeId))
                                    candidate.typeId =
                                            series0.chartTypeInfo.typeId;
                                else
                                    continue;
                            }

                            series0.chartTypeInfo = candidate;
                            return true;
                        }

                        // Creates one.
                        secondaryType = new ChartTypeInfo(owner.chartAxes);

                        secondaryType.copyFrom(series0.chartTypeInfo, null);

                        if (!secondaryType.secondaryAxis) {
                            secondaryType.secondaryAxis = true;
                            secondaryType.refresh();
                        }

                        series0.chartTypeInfo = secondaryType;

                        owner.chartAxes.add(secondaryType);

                        return true;
                    }

                    // The same copy is made when findOrAdd returned null, and here the third
                    // series' axisGroup also becomes 1 when neither category axis is reversed and
                    // the secondary axis has axisGroup 0.
                    secondaryType = new ChartTypeInfo(owner.chartAxes);

                    secondaryType.copyFrom(series0.chartTypeInfo, null);

                    if (!secondaryType.secondaryAxis) {
                        secondaryType.secondaryAxis = true;
                        secondaryType.refresh();
                    }

                    series0.chartTypeInfo = secondaryType;

                    owner.chartAxes.add(secondaryType);

                    if ((!owner.categoryAxis.reversed)
                            && (!owner.getThirdSeries().reversed)
                            && (owner.secondaryAxis.axisGroup == 0)) {
                        owner.getThirdSeries().axisGroup = 1;
                    }
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Writes the minor gridlines of an axis.
     * 
     * @param series The axis.
     * @throws Exception
     */
    public void writeSeriesValues(Chart2 series) throws Exception {
        // If the axis cannot be parsed.
        if (series == null)
            return;

        if (series.minorGridlines != null && series.getSubtitleRef().isVisible()) {

            Crc16Ccitt crc = new Crc16Ccitt((byte) 2);
            crc.writeTo(this.output);

            CellRecord2 lineRecord = new CellRecord2(workbook.getWorkbookConfig());
            lineRecord.setTarget(series.getSubtitleRef(), false);
            lineRecord.writeTo(this.output);
        }
    }

    /**
     * Writes the font reference of an axis.
     * 
     * @param series The axis.
     * @throws Exception
     */
    public void writeSeriesTitleRef(Chart2 series) throws Exception {
        // If the axis cannot be parsed.
        if (series == null)
            return;

        // The font reference uses the axis options' style object and axisIndex; with no options
        // nothing is written.
        if (series.axisOptions != null)
            writeAxisReference(series.axisOptions.getObject(), series.axisOptions.axisIndex, 0, null);
    }

    /**
     * Writes the 3-D record.
     * 
     * @throws Exception
     */
    public final void writeChartInfo() throws Exception {
        // Checks the chart type.
        if (!ChartSeriesList.is3DType(this.chart.chartType))
            return;

        // Written only when chart.chartType is 3-D, not the type of the group being written, so
        // any type group that calls this gets it for a 3-D chart.
        RecordHeader4 record = new DefaultRecord2();

        Chart ch = this.chart;

        // Bytes 0–11 hold six 16-bit values; perspective is doubled before storing, so 30 is
        // written as 60.
        System.arraycopy(ByteUtil.intToBytes(ch.rotationAngle), 0, record.data, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes((short) ch.elevation), 0, record.data, 2, 2);
        System.arraycopy(ByteUtil.shortToBytes((short) (ch.perspective * 2)), 0, record.data, 4, 2);
        System.arraycopy(ByteUtil.shortToBytes((short) ch.heightPercent), 0, record.data,
                6, 2);
        System.arraycopy(ByteUtil.intToBytes(ch.depthPercent), 0, record.data, 8, 2);
        System.arraycopy(ByteUtil.intToBytes(ch.gapDepth), 0, record.data,
                10, 2);

        // Flags start at 0x10; auto-scale adds 0x04, non-right-angle axes 0x01, the listed chart
        // types 0x02 and walls2D 0x20. Example: auto-scale with right-angle axes off on type 9
        // gives 0x17.
        byte flags = 0x10;

        if (ch.isAutoScale)
            flags |= 4;

        if (!ch.rightAngleAxes)
            flags |= 1;

        switch (ch.chartType) {
            case 9:
            case 18:
            case 21:
            case 24:
            case 28:
            case 31:
            case 50:
            case 53:
                flags |= 2;
                break;
        }

        if (!ChartSeriesList.is3DType(ch.chartType))
            ch.walls2D = false;

        if (ch.walls2D)
            flags |= 0x20;

        record.data[12] = flags;

        record.writeTo(this.output);
    }

    /**
     * Writes the number format of an axis.
     * 
     * @param series The axis.
     * @throws Exception
     */
    public void writeSeriesMarker(Chart2 series) throws Exception {
        if (series == null)
            return;

        // Without axis options no number format record is written.
        AxisOptions options = series.axisOptions;

        if (options == null)
            return;

        int symbol;

        // When there is a format code, formatIndex is written. Otherwise getIndex() is
        // written unless it is 0 and the format is linked. The length field 2 covers the single
        // word that follows.
        if (!StringUtil.isNullOrEmpty(options.tickLabelText)) {
            // Both branches write record 4174 with a 2-byte body; with tick label text the stored
            // word is labelOffset.
            symbol = options.labelOffset;

            this.output.writeUInt16(4174);
            this.output.writeUInt16(2);

            this.output.writeWord(symbol);
        } else {
            // Otherwise the record is omitted only when getIndex() is 0 and visible is true.
            if ((options.getIndex() != 0) || (!options.visible)) {
                this.output.writeUInt16(4174);
                this.output.writeUInt16(2);
                this.output.writeWord(options.getIndex());
            }
        }
    }

    public final void writeTitleText(byte lineType, ShapeProps format) throws Exception {
        // lineType goes into the header; callers in this class pass 0 to 3, and the line record
        // after it always uses setTarget(format, false).
        TextHeaderRecord header = new TextHeaderRecord(lineType);
        header.writeTo(this.output);

        CellRecord2 lineRecord = new CellRecord2(this.workbook.getWorkbookConfig());
        lineRecord.setTarget(format, false);
        lineRecord.writeTo(this.output);
    }
}
