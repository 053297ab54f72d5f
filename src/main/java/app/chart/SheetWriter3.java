/*
 * Serializes a chart's series into the shared record stream, along with their per-point overrides,
 * error-bar entries and data-label text. writeRows drives the work. It writes one block per
 * series, then the error-bar entries merged by z-order, then the plus/minus error-bar parts
 * through writeArrayPart, and finally a summary record. The helper methods write nested pieces of
 * those blocks, and writeCellDetails writes one label block on its own. Nested records are
 * bracketed by writing 4147 before them and 4148 after, and each helper relies on being called
 * inside the bracket its caller opened. The returned legend-entry list is both the result and,
 * through its size, the index fed into each error-bar part's header.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class SheetWriter3 {

    /**
     * Every record goes to this writer, and writeCellDetails also pushes raw byte arrays straight
     * to its underlying stream.
     */
    public DataStreamWriter out;

    /**
     * Supplies the configuration/palette passed to the style records and resolves sheet references
     * in series names.
     */
    public Workbook book;

    /**
     * The chart being written, whose summary field is replaced at the end of writeRows.
     */
    public Chart sheet;

    public int version;

    /**
     * Shared across calls; writeRows reads and sets hasDrawing so that header 13 goes out at most
     * once while the flag stays set.
     */
    public WriteState state;

    /**
     * Stores the collaborators as given; note that version comes before sheet in the argument
     * order.
     */
    public SheetWriter3(DataStreamWriter out, Workbook book, int version, Chart sheet, WriteState state) {
        this.out = out;
        this.book = book;
        this.sheet = sheet;
        this.version = version;
        this.state = state;
    }

    /**
     * Returns the legend entries in order: one type-0 entry per series in series order, then
     * type-1 error-bar entries sorted by zOrder, then type-2 entries appended by writeArrayPart.
     */
    public ArrayList writeRows() throws Exception {
        int i;
        ArrayList legendEntries = new ArrayList();

        for (i = 0; i < sheet.seriesFormat.getCount(); i++) {
            ChartSeries series = sheet.seriesFormat.getItemAt(i);
            // Byte layout used below: bytes 6..7 take the value formula size, bytes 4..5 the
            // category size (or a fallback), bytes 10..11 a third size for radar types, and bytes
            // 0, 2 and 8 take 3 as per-formula flags.
            RecordHeader4 row = new PacketHeader4();

            int cellTypeCode = series.chartTypeInfo.typeId;
            Formula firstSeriesFormula = series.valueFormula;
            // Stays 0 when there is no value formula, so bytes 6..7 keep the record's default and
            // later fallbacks also see 0.
            int labelOffset = 0;

            if (firstSeriesFormula != null) {
                labelOffset = firstSeriesFormula.getSize();

                // Only a value formula whose getValue() is 2 and that is not simple flags byte 2.
                if (series.valueFormula.getValue() == 2 && !series.valueFormula.isSimple()) {
                    row.data[2] = (byte) 3;
                }

                // Only the first two bytes of the converted int are copied, so the size is stored
                // as a 16-bit field.
                System.arraycopy(ByteUtil.intToBytes(labelOffset), 0, row.data, 6, 2);
            }

            Formula secondSeriesFormula = series.categoryFormula;
            int rowBytes = 0;

            if (secondSeriesFormula != null) {
                rowBytes = secondSeriesFormula.getSize();
                int rowByteLength = series.categoryFormula.getValue();
                // Marks a simple kind-2 category formula; such a formula sets flag byte 0 only
                // when one of its items is a String.
                boolean isSecondFormulaReference = (rowByteLength == 2 && series.categoryFormula.isSimple());

                // Sizes are compared as unsigned 16-bit values. When the category size exceeds the
                // value size, the type is neither radar nor bubble, the category kind is not 2 and
                // the value formula is empty, the category size is clamped to the value size. For
                // example, category 12 and value 10 give 10.
                if ((rowBytes & 0xFFFF) > (labelOffset & 0xFFFF) && !ChartSeriesList.isRadarOrBubbleType(cellTypeCode) && series
                                .categoryFormula.getValue() != 2) {
                    Formula firstSeriesFormulaCheck = series.valueFormula;

                    if (firstSeriesFormulaCheck != null && firstSeriesFormulaCheck.isEmpty()) {
                        rowBytes = labelOffset;
                    }
                }

                // A non-simple kind-2 category formula always sets byte 0 to 3, while a simple one
                // sets it only when its item list holds a String.
                if (rowByteLength == 2 && !isSecondFormulaReference) {
                    row.data[0] = (byte) 3;
                } else if (rowByteLength == 2 && isSecondFormulaReference) {
                    ArrayList referenceList = series.categoryFormula.items;

                    if (referenceList != null) {
                        for (int m = 0; m < referenceList.size(); m++) {
                            if (referenceList.get(m) instanceof String) {
                                row.data[0] = (byte) 3;
                                break;
                            }
                        }
                    }
                }
            }

            // A zero category size falls back to the value size, so with no category formula and a
            // value size of 5, bytes 4..5 get 5.
            if ((rowBytes & 0xFFFF) == 0) {
                rowBytes = labelOffset;
            }

            System.arraycopy(ByteUtil.intToBytes(rowBytes), 0, row.data, 4, 2);

            // Radar types also carry a third size: the third formula's size when it is non-zero,
            // otherwise the value size.
            if (ChartSeriesList.isRadarType(cellTypeCode)) {
                Formula thirdSeriesFormula = series.thirdFormula;
                int rowByteLength = 0;

                if (thirdSeriesFormula != null) {
                    rowByteLength = thirdSeriesFormula.getSize();

                    if (series.thirdFormula.getValue() == 2 && !series.thirdFormula.isSimple()) {
                        row.data[8] = (byte) 3;
                    }
                }

                if ((rowByteLength & 0xFFFF) != 0) {
                    labelOffset = rowByteLength;
                }

                System.arraycopy(ByteUtil.intToBytes(labelOffset), 0, row.data, 10, 2);
            }

            row.writeTo(out);
            // Opens the nested block holding the series name, links, format and points; the final
            // 4148 of this iteration closes it.
            out.writeInt(4147);

            // Name link record. Byte 1 is 1 with an 8-byte body when there is no name or the name
            // is empty; a String name also uses 1 and is followed by its text. A byte[] reference
            // uses 2, with the reference bytes copied from offset 6 and the referenced cell's text
            // written after.
            BackgroundExtList cellRecord = new BackgroundExtList();

            Object encodedSeries = series.rawValue;

            if (encodedSeries != null) {
                boolean noValueCell = false;

                if (encodedSeries instanceof String) {
                    String encodedString = (String) encodedSeries;
                    // An empty String counts as no name and takes the bare 8-byte record branch.
                    noValueCell = "".equals(encodedString);
                }

                if (!noValueCell) {
                    String encodedString;
                    if (encodedSeries instanceof String) {
                        cellRecord.dataLength = 8;
                        cellRecord.data = new byte[cellRecord.dataLength];
                        cellRecord.data[1] = (byte) 1;
                        cellRecord.writeTo(out);

                        encodedString = (String) encodedSeries;
                        cellRecord.writeText(encodedString, out);

                    } else if (encodedSeries instanceof byte[]) {
                        byte[] encodedBytes = (byte[]) encodedSeries;
                        // The body is the reference bytes plus a 6-byte prefix, with the length
                        // cast to short.
                        cellRecord.dataLength = (short) (encodedBytes.length + 6);
                        cellRecord.data = new byte[cellRecord.dataLength];
                        cellRecord.data[1] = (byte) 2;
                        System.arraycopy(encodedBytes, 0, cellRecord.data, 6, encodedBytes.length);
                        cellRecord.writeTo(out);

                        // The reference holds a 16-bit index at offset 3, which the formula table
                        // maps to a sheet index; a 16-bit value at offset 5 and a byte at offset 7
                        // then locate the cell.
                        int sheetIndex = ByteUtil.readUnsignedShort(encodedBytes, 3) & 0xFFFF;

                        int resolvedSheetIndex = book.sheets.formulaTable.getSecondField(sheetIndex, book.sheets.selfBookIndex);

                        // An index outside the book's sheets falls back to the series'
                        // formulaText; when that is also null, no text follows the record.
                        if (resolvedSheetIndex >= 0 && resolvedSheetIndex < book.getCount()) {
                            Cell7 cell = book.getSheet(resolvedSheetIndex).cells.getCellOrNull(ByteUtil.readUnsignedShort(encodedBytes, 5) & 0xFFFF, encodedBytes[7] & 0xFF);
                            // A missing cell still writes a text item, an empty one.
                            String cellText = "";

                            if (cell != null) {
                                cellText = cell.getText();
                            }

                            cellRecord.writeText(cellText, out);
                        } else if (series.formulaText != null) {
                            cellRecord.writeText(series.formulaText, out);
                        }
                    }

                } else {
                    cellRecord.dataLength = 8;
                    cellRecord.data = new byte[cellRecord.dataLength];
                    cellRecord.data[1] = (byte) 1;
                    cellRecord.writeTo(out);
                }

            } else {
                cellRecord.dataLength = 8;
                cellRecord.data = new byte[cellRecord.dataLength];
                cellRecord.data[1] = (byte) 1;
                cellRecord.writeTo(out);
            }

            // Writes link records 1, 2 and 3 for the value, category and third formulas; only the
            // value link carries the point count.
            cellRecord.writeSeries((byte) 1, series.valueFormula, out, series.pointCount);
            cellRecord.writeSeries((byte) 2, series.categoryFormula, out, 0);
            Formula thirdSeriesFormula = null;
            // Non-radar types pass null for link 3, so the record is still written, just without a
            // formula.
            if (ChartSeriesList.isRadarType(series.chartTypeInfo.typeId)) {
                thirdSeriesFormula = series.thirdFormula;
            }

            cellRecord.writeSeries((byte) 3, thirdSeriesFormula, out, 0);

            int axisIndex = series.ownIndex;

            int groupTypeCode = series.chartTypeInfo.typeId;

            // seriesIndex, later handed to the fill record, is i, or 0 when the chart has more
            // than one axis.
            int seriesIndex = i;
            if (sheet.chartAxes.getCount() > 1) {
                seriesIndex = 0;
                int k = 0;
                while (k < series.seriesCollection.getCount()) {
                    ChartSeries chartSeries = series.seriesCollection.getItemAt(k);
                    if (chartSeries.chartTypeInfo == series.chartTypeInfo) {
                        chartSeries = series.seriesCollection.getItemAt(k);
                        break;
                    }
                    k++;
                }
            }

            // The format is checked first, so a series without one writes 0 in the flag; 65535 in
            // writeHeader marks the header as series-level rather than per-point.
            boolean isInvertedNegative = (series.format != null && series.getOrCreateFormat().cached);
            writeHeader(65535, i, axisIndex, isInvertedNegative);

            // Opens the series format block, closed by the 4148 written just before the point
            // loop.
            out.writeInt(4147);
            StyleFlagsRecord cellStyleFlags = new StyleFlagsRecord();

            // For area/bar types the bubble scale maps to two flag bytes: 1 sets byte 1 to 1, 2
            // sets byte 1 to 2, 3 sets byte 0 to 1, 4 sets both to 1, and 5 sets byte 0 to 1 and
            // byte 1 to 2. Other values leave the record's defaults.
            if (ChartSeriesList.isAreaOrBarType(series.chartTypeInfo.typeId)) {
                switch (series.getBubbleScale()) {
                case 1:
                    cellStyleFlags.data[1] = (byte) 1;
                    break;
                case 2:
                    cellStyleFlags.data[1] = (byte) 2;
                    break;
                case 3:
                    cellStyleFlags.data[0] = (byte) 1;
                    break;
                case 4:
                    cellStyleFlags.data[0] = (byte) 1;
                    cellStyleFlags.data[1] = (byte) 1;
                    break;
                case 5:
                    cellStyleFlags.data[0] = (byte) 1;
                    cellStyleFlags.data[1] = (byte) 2;
                    break;
                }
            }

            cellStyleFlags.writeTo(out);

            // needBorder is true when the series format has explicit settings (isVisible off), or
            // trend lines exist. It is also true when the chart-level format has explicit settings
            // and the series has a marker format.
            // It then forces line, label and fill records, using the definition's defaults when
            // the series has none.
            boolean needBorder = false;

            if (series.format != null) {
                needBorder = !series.getOrCreateFormat().isVisible();
            }

            needBorder |= (series.trendLines != null);

            NodeProperties chartFormat = series.chartTypeInfo.defaultFormat;

            if (chartFormat != null && !chartFormat.isVisible() && !needBorder) {
                needBorder = series.getFill() != null;
            }

            // The chart type's default line is used only when the series has none and needBorder
            // forces the record.
            ShapeProps lineFormat = series.getTextProperties();

            if (lineFormat == null && needBorder) {
                lineFormat = series.chartTypeInfo.getDefaultLine();
            }

            if (lineFormat != null || needBorder) {
                // Written even when only needBorder holds and lineFormat is null; in that case the
                // record goes out with its constructed defaults.
                CellRecord2 border = new CellRecord2(book.getWorkbookConfig());

                if (lineFormat != null) {
                    // An invisible line gets a fixed pattern: byte 4 is 5, bytes 6..7 are -1, byte
                    // 8 is 8 and byte 10 is 77.
                    if (!lineFormat.isVisible()) {
                        border.data[4] = 5;
                        border.data[6] = -1;
                        border.data[7] = -1;
                        border.data[8] = 8;
                        border.data[10] = 77;
                    } else {

                        // A non-empty colour stores its RGB in bytes 0..2 and a palette index in
                        // byte 10, using the exact palette slot when present and otherwise the
                        // nearest one, and clears byte 8.
                        if (!CellsUtils.isEmptyColor(lineFormat.getStyle())) {
                            int colorIndex = border.palette.indexOfColor(lineFormat.getStyle());

                            if (colorIndex != -1) {
                                border.data[0] = lineFormat.getStyle().redComponent();
                                border.data[1] = lineFormat.getStyle().greenComponent();
                                border.data[2] = lineFormat.getStyle().blueComponent();
                                border.data[10] = (byte) colorIndex;
                                border.data[8] = 0;

                            } else {
                                Color2 c = lineFormat.getStyle();
                                // The components are bytes, since they are stored straight into
                                // byte slots, so masking with 0xFF turns them into 0..255 before
                                // the nearest-colour search.
                                int nearestColor = border.palette
                                                .findNearestIndex(c.redComponent() & 0xFF, c.greenComponent() & 0xFF, c.blueComponent() & 0xFF);
                                border.data[0] = lineFormat.getStyle().redComponent();
                                border.data[1] = lineFormat.getStyle().greenComponent();
                                border.data[2] = lineFormat.getStyle().blueComponent();
                                border.data[10] = (byte) nearestColor;
                                border.data[8] = 0;
                            }
                        } else if (lineFormat.isSolid()) {
                            border.data[0] = 0;
                            border.data[1] = 0;
                            border.data[2] = 0;
                            border.data[10] = 77;
                            border.data[8] = 9;

                        } else {
                            // default palette color cycles with the series index
                            int colorIndex = (i + 32) % 56;

                            // For example, series 0 gets index 32, series 23 gets 55 and series 24
                            // wraps to 0.
                            border.data[10] = (byte) colorIndex;
                            border.data[8] = 0;
                        }

                        border.data[4] = (byte) lineFormat.getAlignment();

                        // Width preset -1 is written as -1 in both bytes 6 and 7; any other preset
                        // is truncated to a byte in byte 6, with byte 7 cleared.
                        if (lineFormat.getWidthPreset() == -1) {
                            border.data[6] = -1;
                            border.data[7] = -1;
                        } else {
                            border.data[6] = (byte) lineFormat.getWidthPreset();
                            border.data[7] = 0;
                        }

                        // Bit 0 of byte 8 mirrors isSolid whatever the earlier branches put in
                        // that byte.
                        if (lineFormat.isSolid()) {
                            border.data[8] = (byte) (border.data[8] | 0x1);
                        } else {
                            border.data[8] = (byte) (border.data[8] & 0xFE);
                        }
                    }
                }

                border.writeTo(out);
            }

            FillFormat labels = series.getDataLabels();
            if (labels == null && needBorder) {
                // As with the line, the default labels are used only when needBorder forces the
                // record; an explicit format is encoded, and a forced record without one is
                // written as constructed.
                labels = series.chartTypeInfo.getDefaultLabels();
            }

            // Kept outside the block so writeBlock can read the same encoder after the shadow and
            // flags records.
            CellStyleEncoder labelsStyle = null;
            if (labels != null || needBorder) {
                labelsStyle = new CellStyleEncoder(book.getWorkbookConfig());

                if (labels != null) {
                    labelsStyle.encode(labels);
                }

                labelsStyle.writeTo(out);
            }

            ShortRecord shadowRecord = new ShortRecord();

            // The shadow comes from the chart type's default format, not from the series; the
            // record is written even without a shadow.
            if (((chartFormat == null) ? null : chartFormat.shadow) != null) {
                shadowRecord.setFrom((chartFormat == null) ? null : chartFormat.shadow);
            }

            shadowRecord.writeTo(out);

            // Written only when at least one flag is set; the constructor takes them in the order
            // bordered, exploded, autoUpdate.
            if (series.isBordered() || series.isAutoUpdate() || series.isExploded()) {
                SeriesFlagsRecord record = new SeriesFlagsRecord(series.isBordered(), series.isExploded(), series
                                .isAutoUpdate());
                record.writeTo(out);
            }

            // True when the series format carries raw data; it decides whether writeBlock may
            // adopt that data and whether the picture block below is written.
            boolean hasPictureFormat = ((series.format != null && series.format.data != null));
            GelFrameRecord imageStyle = null;

            // writeBlock writes the frame after the shadow and flags records; its result, or null,
            // decides later whether header 13 may be written.
            if (labels != null) {
                imageStyle = writeBlock(labelsStyle, hasPictureFormat);
            }

            // The default fill is taken only when needBorder holds; fillRecord receives
            // seriesIndex, which is 0 on multi-axis charts.
            ElementState linkedTexts = series.getFill();
            if (linkedTexts == null && needBorder) {
                linkedTexts = series.getFillOrDefault();
            }

            if (linkedTexts != null || needBorder) {
                SheetObjectRecord record = new SheetObjectRecord(book.getWorkbookConfig());
                if (linkedTexts != null) {
                    record.fillRecord(linkedTexts, seriesIndex);
                }

                record.writeTo(out);
            }

            CellText trendLines = series.trendLines;
            // A record is written only when the trend-line text has some style set.
            if (trendLines != null && trendLines.hasAnyStyle()) {
                GradientFormatData record = new GradientFormatData();
                record.collectFlags(series.trendLines);
                record.writeTo(out);
            }

            boolean hasSeriesStyle = false;

            // Picture block: header 12, header 14 carrying (i, 65535), the raw data, one block per
            // item, then a closing header 14 of zeros. The matching closing header 12 goes out
            // after the legend notes, as signalled by hasSeriesStyle.
            if (hasPictureFormat) {
                NodeProperties picFormat = series.format;
                // Header 13 is written, and state.hasDrawing set, only for the first series of a
                // multi-series chart when no header 13 has gone out yet and the series' area
                // produced a GelFrameRecord.
                if (!state.hasDrawing) {
                    if (imageStyle != null) {
                        if (sheet.seriesFormat.getCount() > 1 && i == 0) {
                            state.hasDrawing = true;
                            CellsCalculations.createHeaderPacket(13, 0, i, 0).writeTo(out);
                        }

                    }
                }
                CellsCalculations.createHeaderPacket(12, 0, i, 0).writeTo(out);

                hasSeriesStyle = true;

                HeaderPacket packet = new HeaderPacket();
                packet.writeHeader(14, i, 65535, 0);
                packet.writeTo(out);

                BinaryDataRecord binaryRecord = new BinaryDataRecord();
                // picFormat.data is non-null here because hasPictureFormat required it.
                binaryRecord.setData2(picFormat.data);
                binaryRecord.writeTo(out);

                if (picFormat.items != null) {
                    for (int m = 0; m < picFormat.items.size(); m++) {
                        PictureDataBlock pictureRecord = new PictureDataBlock();
                        // Each item is cast to byte[], so any other element type throws
                        // ClassCastException.
                        pictureRecord.writeBlock((byte[]) picFormat.items.get(m));
                        pictureRecord.writeTo(out);
                    }
                }
                CellsCalculations.createHeaderPacket(14, 0, 0, 0).writeTo(out);
            }

            out.writeInt(4148);

            SortedEntries points = series.pointList;

            // Points flagged empty by isCalcEmpty are skipped. Each remaining point writes its own
            // header with p.index, passing i both as series index and as the third value where the
            // series header used ownIndex.
            if (points != null && points.size() > 0) {
                CellState2 p;
                int k;
                SortedEntries results = series.pointList;

                for (k = 0; k < series.pointList.size(); k++) {
                    p = results.get(k);

                    if (p.isCalcEmpty()) {
                        continue;
                    }

                    // Reuses the series flag variable; from here it holds the point's value.
                    isInvertedNegative = (p.ensureCalc().cached);
                    writeHeader(p.index, i, i, isInvertedNegative);
                    out.writeInt(4147);

                    StyleFlagsRecord flagRec = new StyleFlagsRecord();
                    // The point's flag record is filled from the chart type instead of the
                    // bubble-scale mapping used for the series.
                    flagRec.setStyleFlags(series.chartTypeInfo.typeId);
                    flagRec.writeTo(out);

                    CellRecord2 pointStyle = new CellRecord2(book.getWorkbookConfig());
                    // The point line comes from getOutputB and its fill from getOutputA through
                    // writeDataRecord, which writes the encoder and then any frame record.
                    pointStyle.setTarget(p.getOutputB(), false);
                    pointStyle.writeTo(out);

                    boolean hasPointPicture = (p.nodeProps != null && p.nodeProps.data != null);
                    writeDataRecord(p.getOutputA(), hasPointPicture);

                    ShortRecord shadows = new ShortRecord();
                    // The shadow is read through ensureCalc only when the point has node
                    // properties; otherwise an empty shadow record is written.
                    if (((p.nodeProps == null) ? null : p.ensureCalc().shadow) != null) {
                        shadows.setFrom((p.nodeProps == null) ? null : p.ensureCalc().shadow);
                    }
                    shadows.writeTo(out);

                    SheetObjectRecord props = new SheetObjectRecord(book.getWorkbookConfig());
                    props.fillRecord(p.getRange(), i);
                    props.writeTo(out);

                    // A point picture is wrapped only in header 14 (with k as the third value) and
                    // its fixed closing header, without the header 12 pair the series picture
                    // uses.
                    if (hasPointPicture) {
                        CellsCalculations.createHeaderPacket(14, 0, k, 0).writeTo(out);

                        BinaryDataRecord binaryRecord = new BinaryDataRecord();
                        binaryRecord.setData2(p.nodeProps.data);
                        binaryRecord.writeTo(out);

                        FixedHeaderRecord headerRecord = new FixedHeaderRecord();
                        headerRecord.writeHeader(14, 0, 0, 0);
                        headerRecord.writeTo(out);
                    }

                    CellText ot = p.cellText;
                    if (ot != null && ot.hasAnyStyle()) {
                        GradientFormatData flagsRecord = new GradientFormatData();
                        flagsRecord.collectFlags(p.cellText);
                        flagsRecord.writeTo(out);
                    }

                    // Closes the per-point block opened after the point header.
                    out.writeInt(4148);
                }
            }

            // A fixed 2-byte-body record with id 4165 carrying the chart type's group index.
            out.writeTruncatedShort(4165);
            out.writeTruncatedShort(2);
            out.writeShort((short) series.chartTypeInfo.getGroupIndex());

            // Legend notes are written only when the legend is shown and the data labels have at
            // least one outline entry.
            if (sheet.isShowLegend && sheet.dataLabels != null && sheet
                            .getDataLabels()
                            .getOutline()
                            .getCount() != 0) {

                IntAttrs idx = sheet.getDataLabels().getOutline();

                // Most types write this series' own note, entry i, with index 65535, and only if
                // that entry is valid or has a cached style. Scatter, cylinder and bar-family
                // types, or a lone series with varied colours, instead write every outline entry
                // with its own slot, once, during series 0.
                if (!ChartSeriesList.isScatterType(series.chartTypeInfo.typeId) && !ChartSeriesList.isCylinderType(series.chartTypeInfo.typeId) && !ChartSeriesList.isBarFamily(series.chartTypeInfo.typeId) && (sheet.seriesFormat.getCount() != 1 || !series.chartTypeInfo.variedColors)) {

                    CacheEntryLoader entry = idx.getEntry(i);
                    if (entry != null && (entry.valid || entry.getCached() != null)) {
                        writeNote(entry, 65535);
                    }
                } else if (i == 0) {
                    for (CacheEntryLoader note : (Iterable<CacheEntryLoader>) idx) {
                        writeNote(note, note.slot);
                    }
                }
            }

            // Closes the header 12 opened with the series picture.
            if (hasSeriesStyle) {
                CellsCalculations.createHeaderPacket(12, 0, 0, 0).writeTo(out);
            }

            // Closes the block opened right after the series header record.
            out.writeInt(4148);

            TypedValue3 type = new TypedValue3(sheet.seriesFormat.getItemAt(i), (byte) 0);
            legendEntries.add(type);
        }

        for (i = 0; i < sheet.seriesFormat.getCount(); i++) {
            ChartSeries series = sheet.seriesFormat.getItemAt(i);

            DataList errorBars = series.errorBars;
            if (errorBars != null && errorBars.getCount() > 0) {
                ShapeLayer2 q;
                // The search starts after the series entries, so error entries are ordered only
                // among themselves.
                int errorInsertPos = sheet.seriesFormat.getCount();
                DataList list = series.errorBars;

                for (int m = 0; m < list.getCount(); m++) {
                    ShapeLayer2 pos = list.entryAt(m);
                    TypedValue3 errorEntry = new TypedValue3(pos, (byte) 1);
                    // offset records the host series index and length the entry's position in that
                    // series' list; both are written into the entry's block later.
                    errorEntry.offset = i;
                    errorEntry.length = m;

                    // keep the extra entries ordered by z-order
                    int insertionIndex = errorInsertPos;
                    // A new entry goes before the first existing error entry with a larger zOrder,
                    // and after any with an equal one. For example, existing zOrders 1 and 3 with
                    // a new 2 give 1, 2, 3.
                    for (; insertionIndex < legendEntries.size(); insertionIndex++) {
                        q = (ShapeLayer2) ((TypedValue3) legendEntries.get(insertionIndex)).value;
                        if (pos.zOrder < q.zOrder) {
                            break;
                        }
                    }

                    if (insertionIndex < legendEntries.size()) {
                        legendEntries.add(insertionIndex, errorEntry);
                    } else {
                        legendEntries.add(errorEntry);
                    }
                }
            }
        }

        int firstErrorIndex = sheet.seriesFormat.getCount();

        // Every entry from the series count onward was inserted by the loop above and holds an
        // ShapeLayer2. writeArrayPart appends its error bar entries only after this loop
        // ends, so the cast below holds.
        for (int idx2 = firstErrorIndex; idx2 < legendEntries.size(); idx2++) {
            TypedValue3 eType = (TypedValue3) legendEntries.get(idx2);
            ShapeLayer2 q = (ShapeLayer2) eType.value;
            ChartSeries host = q.host;
            int typeCode = host.chartTypeInfo.typeId;

            RecordHeader4 cRow = new PacketHeader4();

            if (q.kind == 1) {
                // Kind 1 entries set bytes 4 and 6 to 2; all other kinds keep the series record's defaults.
                cRow.data[4] = 2;
                cRow.data[6] = 2;
            }

            cRow.writeTo(out);

            out.writeInt(4147);

            // Writes four empty link records with indices 0 to 3; after index 0, an inactive entry
            // also gets its name string.
            for (int k = 0; k < 4; k++) {
                BackgroundExtList rec = new BackgroundExtList();
                rec.setIndex(k);
                rec.writeTo(out);

                if (k == 0) {
                    if (!q.active) {
                        new StringAttribute(q.name).writeTo(out);
                    }
                }
            }

            // Bytes 0..1 are -1, bytes 2..3 hold this entry's position in the legend list and
            // bytes 4..5 its position in the host series' list.
            RecordHeader4 m = new PacketHeader2();
            int n = eType.length;
            m.data[0] = -1;
            m.data[1] = -1;
            System.arraycopy(ByteUtil.intToBytes(idx2), 0, m.data, 2, 2);
            System.arraycopy(ByteUtil.intToBytes(n), 0, m.data, 4, 2);
            m.writeTo(out);

            out.writeInt(4147);
            // The format records below are written empty, except that a non-solid entry fills in
            // the line record.
            StyleFlagsRecord rec2 = new StyleFlagsRecord();
            rec2.writeTo(out);

            CellRecord2 s = new CellRecord2(book.getWorkbookConfig());

            if (!q.isSolid()) {
                s.setTarget(q, false);
            }

            s.writeTo(out);

            CellStyleEncoder images = new CellStyleEncoder(book.getWorkbookConfig());
            images.writeTo(out);

            ShortRecord shortRecord = new ShortRecord();
            shortRecord.writeTo(out);

            SheetObjectRecord objs = new SheetObjectRecord(book.getWorkbookConfig());
            objs.writeTo(out);

            boolean hasSheetStyle = false;

            // A border picture gets header 12 and header 14 with (1, 65535), the data and a fixed
            // closing header 14; hasSheetStyle then closes header 12 after the notes.
            if (q.border != null && q.border.data != null) {
                CellsCalculations.createHeaderPacket(12, 0, 1, 0).writeTo(out);

                HeaderPacket packet = new HeaderPacket();
                packet.writeHeader(14, 1, 65535, 0);
                packet.writeTo(out);

                BinaryDataRecord binaryRecord = new BinaryDataRecord();
                binaryRecord.setData2(q.border.data);
                binaryRecord.writeTo(out);

                FixedHeaderRecord headerRecord = new FixedHeaderRecord();
                headerRecord.writeHeader(14, 0, 0, 0);
                headerRecord.writeTo(out);

                hasSheetStyle = true;
            }

            // Closes the block opened after the entry header record.
            out.writeInt(4148);

            RecordHeader4 nRow = new RowRecord2();
            // Bytes 0..1 hold the host series index plus one, so series 0 is written as 1.
            System.arraycopy(ByteUtil.intToBytes(eType.offset + 1), 0, nRow.data, 0, 2);
            nRow.writeTo(out);

            RecordHeader4 mPoint = new BlankRecord2();
            // Byte 1 defaults to 1. Kind 0 sets byte 0 to 1, kind 2 to 2, kind 5 to 3 and kind 3
            // to 4 with minHeight in byte 1, while kind 4 keeps byte 0 and puts minWidth in byte
            // 1.
            mPoint.data[1] = 1;

            int type = q.kind;
            switch (type) {
            case 0:
                mPoint.data[0] = 1;
                break;
            case 2:
                mPoint.data[0] = 2;
                break;
            case 3:
                mPoint.data[0] = 4;
                mPoint.data[1] = (byte) q.minHeight;
                break;
            case 4:
                mPoint.data[1] = (byte) q.minWidth;
                break;
            case 5:
                mPoint.data[0] = 3;
                break;
            }

            System.arraycopy(ByteUtil.doubleToBytes(q.pivot), 0, mPoint.data, 2, 8);

            // This must follow the pivot copy. Unlocked entries overwrite bytes 2..5, 8 and 9 with
            // -1 and byte 7 with 1, leaving only byte 6 of the pivot.
            if (!q.locked) {
                for (int k = 2; k < 6; k++) {
                    mPoint.data[k] = -1;
                }

                mPoint.data[7] = 1;
                mPoint.data[8] = -1;
                mPoint.data[9] = -1;
            }

            if (q.hasLeft) {
                mPoint.data[10] = 1;
            }

            if (q.hasRight) {
                mPoint.data[11] = 1;
            }

            // Shift fills bytes 12..19 and opacity bytes 20..27, after the two single-byte flags
            // at 10 and 11.
            System.arraycopy(ByteUtil.doubleToBytes(q.shift), 0, mPoint.data, 12, 8);
            System.arraycopy(ByteUtil.doubleToBytes(q.opacity), 0, mPoint.data, 20, 8);
            mPoint.writeTo(out);

            if (sheet.isShowLegend && sheet.dataLabels != null && sheet
                            .getDataLabels()
                            .getOutline()
                            .getCount() != 0) {

                IntAttrs idx3 = sheet.getDataLabels().getOutline();

                if (!ChartSeriesList.isScatterType(host.chartTypeInfo.typeId) && !ChartSeriesList.isCylinderType(host.chartTypeInfo.typeId) && !ChartSeriesList.isBarFamily(host.chartTypeInfo.typeId) && (sheet.seriesFormat.getCount() != 1 || !host.chartTypeInfo.variedColors)) {

                    // The outline index is the entry's zOrder offset by the series count; unlike
                    // the series notes, the other chart types write no note here at all.
                    CacheEntryLoader entry = idx3.getEntry(q.zOrder + firstErrorIndex);
                    if (entry != null && (entry.valid || entry.getCached() != null)) {
                        writeNote(entry, 65535);
                    }
                }
            }

            if (hasSheetStyle) {
                CellsCalculations.createHeaderPacket(12, 0, 0, 0).writeTo(out);
            }

            out.writeInt(4148);
        }

        // Runs after the error entries are written, so the type-2 entries that writeArrayPart
        // appends never reach the cast loop above; the series index serves as the zOrder argument.
        for (i = 0; i < sheet.seriesFormat.getCount(); i++) {
            ChartSeries series = sheet.seriesFormat.getItemAt(i);

            writeArrayPart(series.plusErrorBars, i, legendEntries);
            writeArrayPart(series.minusErrorBars, i, legendEntries);
        }

        SheetSummaryRecord summaryRecord = new SheetSummaryRecord(sheet);
        // The position is captured before writing, so it points at the summary record itself; the
        // record is then kept on the chart.
        summaryRecord.position = out.getPosition();
        summaryRecord.writeTo(out);
        sheet.summary = summaryRecord;

        return legendEntries;
    }

    /**
     * Writes one data-label block for cellDetails: a text record, then a nested layout packet,
     * index reference, link record, optional name and frame, a header packet for the given row and
     * column, optional raw records and a closing header. rowIndex and colIndex are used only in
     * those two headers.
     */
    public void writeCellDetails(CellText cellDetails, int rowIndex, int colIndex) throws Exception {

        TextRecord record = new TextRecord();
        record.data[28] = (byte) (record.data[28] | Byte.MIN_VALUE);
        record.data[29] = (byte) (record.data[29] | 0x3A);
        // Byte 24 starts from 0x91; the name, value, wrap and owner tests below OR bits into it or
        // mask them out of it.
        record.data[24] = -111;

        // Orientation 1 maps to 2, 3 to 7, 6 to 4, 7 to 1 and 8 to 3; the other values keep the
        // record's default byte 0.
        switch (cellDetails.orientation) {
        case 0:
            break;
        case 1:
            record.data[0] = 2;
            break;
        case 2:
            break;
        case 3:
            record.data[0] = 7;
            break;
        case 4:
            break;
        case 5:
            break;
        case 6:
            record.data[0] = 4;
            break;
        case 7:
            record.data[0] = 1;
            break;
        case 8:
            record.data[0] = 3;
            break;
        }

        // Alignment 0 maps to 3, 1 to 2, 3 to 7, 6 to 4 and 9 to 1; the others keep the default
        // byte 1.
        switch (cellDetails.alignment) {
        case 0:
            record.data[1] = 3;
            break;
        case 1:
            record.data[1] = 2;
            break;
        case 2:
            break;
        case 3:
            record.data[1] = 7;
            break;
        case 4:
            break;
        case 5:
            break;
        case 6:
            record.data[1] = 4;
            break;
        case 7:
            break;
        case 8:
            break;
        case 9:
            record.data[1] = 1;
            break;
        }

        String t = cellDetails.name;

        // With no name, hasName sets 0x40 and otherwise autoName sets 0x10; a real name clears
        // 0x10, so 0x91 becomes 0x81.
        if (t == null || "".equals(t)) {
            if (cellDetails.hasName) {
                record.data[24] = (byte) (record.data[24] | 0x40);

            } else if (cellDetails.autoName) {
                record.data[24] = (byte) (record.data[24] | 0x10);
            }
        } else {
            record.data[24] = (byte) (record.data[24] & 0xEF);
        }

        record.setFromCell(cellDetails);

        Bounds textMargins = cellDetails.borderStyle;

        // The four margins are stored as 4-byte ints at offsets 8, 12, 16 and 20.
        if (textMargins != null) {
            byte[] b = ByteUtil.intToBytes(textMargins.left);
            System.arraycopy(b, 0, record.data, 8, 4);

            b = ByteUtil.intToBytes(textMargins.top);
            System.arraycopy(b, 0, record.data, 12, 4);

            b = ByteUtil.intToBytes(textMargins.right);
            System.arraycopy(b, 0, record.data, 16, 4);

            b = ByteUtil.intToBytes(textMargins.bottom);
            System.arraycopy(b, 0, record.data, 20, 4);
        }

        // 255 is stored as 0xFF and 0..254 as is; a negative rotation is stored as 90 minus it, so
        // -45 becomes 135.
        if (cellDetails.rotation == 255) {
            record.data[30] = -1;
        } else if (cellDetails.rotation >= 0) {
            record.data[30] = (byte) cellDetails.rotation;
        } else {
            record.data[30] = (byte) (90 - cellDetails.rotation);
        }

        record.data[28] = 0;
        record.data[29] = 0;

        // Bytes 28 and 29 were just cleared, so the reading order alone decides the high bits of
        // byte 29: 1 gives 0x40 and 2 gives 0x80.
        switch (cellDetails.readingOrder) {
        case 0:
            break;
        case 1:
            record.data[29] = (byte) (record.data[29] | 0x40);
            break;
        case 2:
            record.data[29] = (byte) (record.data[29] | 0x80);
            break;
        }

        Object cellState2 = cellDetails.source;

        // ShapeLayer2 owners skip all label-content flags; byte 25 is set outright to 64 and the
        // source is taken from this text.
        if (cellState2 instanceof ShapeLayer2) {
            record.data[25] = 64;
            record.setSource(cellDetails);

        } else {
            // Labels owned by a series set 0x10 in byte 24, as autoName does.
            if (cellState2 instanceof ChartSeries) {
                record.data[24] = (byte) (record.data[24] | 0x10);
            }

            // Keeps only the low three bits of byte 25 before the show flags are ORed in.
            record.data[25] = (byte) (record.data[25] & 0x7);

            if (cellDetails.showsPercent()) {
                record.data[25] = (byte) (record.data[25] | 0x10);
            }

            if (cellDetails.showsValue()) {
                record.data[24] = (byte) (record.data[24] | 0x4);
            }

            // Bit 0x40 of byte 25 follows showsSeriesName for 2-D types and showsCategoryName for
            // all others.
            if (ChartSeriesList.is2DType(cellDetails.owner.chartType)) {
                if (cellDetails.showsSeriesName()) {
                    record.data[25] = (byte) (record.data[25] | 0x40);
                }
            } else if (cellDetails.showsCategoryName()) {
                record.data[25] = (byte) (record.data[25] | 0x40);
            }

            if (cellDetails.showsBubbleSize()) {
                record.data[25] = (byte) (record.data[25] | 0x20);
            }

            if (cellDetails.showsPercent() && cellDetails.showsCategoryName()) {
                record.data[25] = (byte) (record.data[25] | 0x8);
            }

            // Not bold, with at most one of italic, category name, percent and strikethrough, or
            // exactly the pair category name plus percent, skips the masking. For example, italic
            // plus percent counts 2 without that pair, so the masks apply.
            boolean isSkippingBorder = false;
            if (!cellDetails.bold) {
                int num = cellDetails.italic ? 1 : 0;
                num += cellDetails.showsCategoryName() ? 1 : 0;
                num += cellDetails.showsPercent() ? 1 : 0;
                num += cellDetails.strikethrough ? 1 : 0;
                isSkippingBorder = ((num == 2 && cellDetails
                                .showsCategoryName() && cellDetails.showsPercent()) || num <= 1);
            } else {
                isSkippingBorder = false;
            }

            boolean needBorder = !isSkippingBorder;

            // Percent keeps only bits 0x13 of byte 25 and clears the value bit of byte 24. Bubble
            // size keeps 0x0F, 0x4F or 0x2F depending on value and category. Value alone keeps
            // 0x0F.
            if (needBorder) {
                if (cellDetails.showsPercent()) {
                    record.data[25] = (byte) (record.data[25] & 0x13);
                    record.data[24] = (byte) (record.data[24] & 0xFB);
                } else if (cellDetails.showsBubbleSize()) {
                    if (cellDetails.showsValue()) {
                        record.data[25] = (byte) (record.data[25] & 0xF);
                    } else if (cellDetails.showsCategoryName()) {
                        record.data[25] = (byte) (record.data[25] & 0x4F);
                    } else {
                        record.data[25] = (byte) (record.data[25] & 0x2F);
                    }
                } else if (cellDetails.showsValue()) {
                    record.data[25] = (byte) (record.data[25] & 0xF);
                }
            }

            if (cellDetails.isWrapText()) {
                record.data[24] = (byte) (record.data[24] | 0x2);
            }

            // A point's label inherits its style from its series' trend-line text when it has no
            // style of its own.
            CellText inheritFrom = null;
            if (cellState2 instanceof CellState2) {
                inheritFrom = ((CellState2) cellState2).series.trendLines;
            }

            if (cellDetails.existingStyle() != null) {
                record.setSource(cellDetails);
            } else if (inheritFrom != null && inheritFrom.existingStyle() != null) {
                record.setSource(inheritFrom);
            }
        }

        // Collected before writing for WriteState.encodeStyle further down. Slot 0 is 525 or 269
        // depending on byte 2, slots 1 to 3 are the rotation, orientation and alignment bytes, and
        // slot 4 is the high nibble of byte 29.
        int[] defaultColorIndices = new int[5];

        if (record.data[2] == 1) {
            defaultColorIndices[0] = 525;
        } else {
            defaultColorIndices[0] = 269;
        }

        defaultColorIndices[1] = record.data[30] & 0xFF;
        defaultColorIndices[2] = record.data[0] & 0xFF;
        defaultColorIndices[3] = record.data[1] & 0xFF;

        // For example, reading order 2 leaves 0x80 in byte 29, which gives 8 in slot 4.
        int selectableIndex = (record.data[29] & 0xFF) & 0xF0;
        selectableIndex >>= 4;
        defaultColorIndices[4] = (byte) selectableIndex & 0xFF;

        record.writeTo(out);

        // Opens the label's nested block, closed by the final 4148 of this method.
        out.writeInt(4147);

        // Bytes 4..7 and 8..11 take the position, and bytes 12..15 and 16..19 the size.
        RecordHeader4 r = new TouchPacket(false);

        if (!cellDetails.manualLayout) {
            byte[] c = ByteUtil.intToBytes(cellDetails.layoutX);
            System.arraycopy(c, 0, r.data, 4, 4);

            c = ByteUtil.intToBytes(cellDetails.layoutY);
            System.arraycopy(c, 0, r.data, 8, 4);
        } else {
            // Manual positions are scaled to the chart by /4000 and then expressed per thousand of
            // the plot size, rounded. For example, scaled width 8000 and offset 400 give 800; a
            // plot width of 2000 scales to 4000, so 800 * 1000 / 4000 gives 200.
            int xUnits = cellDetails.offsetX - cellDetails.innerX;
            int yUnits = cellDetails.offsetY - cellDetails.innerY;
            float x = cellDetails.owner.chartHelper.getScaledWidth() * xUnits / 4000.0F;
            float y = cellDetails.owner.chartHelper.getScaledHeight() * yUnits / 4000.0F;
            Chart chart = cellDetails.owner;
            int plotX = chart.plotArea.width;
            float r1w = chart.chartHelper.getScaledWidth() * plotX / 4000.0F;
            // The vertical ratio uses plotArea.height even though the variable holding it is named
            // plotWidth.
            int plotWidth = chart.plotArea.height;
            float r1h = chart.chartHelper.getScaledHeight() * plotWidth / 4000.0F;
            xUnits = (int) ((x * 1000.0F) / r1w + 0.5D);
            yUnits = (int) ((y * 1000.0F) / r1h + 0.5D);

            // Type 6 labels store the negated offsets.
            if (cellDetails.getType() == 6) {
                xUnits = -xUnits;
                yUnits = -yUnits;
            }

            byte[] c = ByteUtil.intToBytes(xUnits);
            System.arraycopy(c, 0, r.data, 4, 4);

            c = ByteUtil.intToBytes(yUnits);
            System.arraycopy(c, 0, r.data, 8, 4);
        }

        int bgX = cellDetails.width;
        int bgY = cellDetails.height;

        if (bgX == 0 || bgY == 0) {
            bgX = cellDetails.width;
            bgY = cellDetails.height;
        }

        byte[] a = ByteUtil.intToBytes(bgX);
        System.arraycopy(a, 0, r.data, 12, 4);

        a = ByteUtil.intToBytes(bgY);
        System.arraycopy(a, 0, r.data, 16, 4);

        r.writeTo(out);

        ArrayList itemFormats = cellDetails.shapes;

        String text = cellDetails.name;
        byte[] itemRef = null;

        if (itemFormats != null && itemFormats.size() > 0 && text != null && text.length() > 0 && !cellDetails.autoName) {
            writeIndexRef(cellDetails.cachedStyle, cellDetails.styleIndex, text.length(), itemFormats);
        } else {
            writeIndexRef(cellDetails.cachedStyle, cellDetails.styleIndex, 0, null);
        }

        RecordHeader4 cRec = new BackgroundExtList();
        if (cellDetails.thumbnail != null) {
            itemRef = cellDetails.thumbnail.data;
        }

        // The body is 6 bytes plus either 2 or the thumbnail length; byte 1 is 1, or 2 when the
        // thumbnail bytes are copied in at offset 6.
        cRec.dataLength = 6;

        if (itemRef == null || itemRef.length == 0) {
            cRec.dataLength = (short) (cRec.dataLength + 2);
        } else {
            cRec.dataLength = (short) (cRec.dataLength + itemRef.length);
        }

        cRec.data = new byte[cRec.dataLength];
        cRec.data[1] = 1;

        // A number format index goes to bytes 4..5 with byte 2 set when the source format is not
        // used or percent is shown. Percent with no index set falls back to format 9.
        if (!cellDetails.isUseFormat() || cellDetails.showsPercent()) {
            if (!StringUtil.isBlank(cellDetails.getLabel())) {
                cRec.data[2] = 1;
                a = ByteUtil.intToBytes(cellDetails.getFormatIndex());
                System.arraycopy(a, 0, cRec.data, 4, 2);
            } else if (cellDetails.getFormatIndex() > 0) {
                cRec.data[2] = 1;
                a = ByteUtil.intToBytes(cellDetails.getFormatIndex());
                System.arraycopy(a, 0, cRec.data, 4, 2);
            }

            if (cellDetails.showsPercent() && cRec.data[2] != 1) {
                cRec.data[2] = 1;
                cRec.data[4] = 9;
            }
        }

        if (itemRef != null && itemRef.length != 0) {
            cRec.data[1] = 2;
            System.arraycopy(itemRef, 0, cRec.data, 6, itemRef.length);
        }

        cRec.writeTo(out);

        // The name string follows only for labels not owned by a series and only when the name is
        // not blank.
        if (!(cellDetails.source instanceof ChartSeries) &&
                        !StringUtil.isBlank(cellDetails.name)) {
            new StringAttribute(cellDetails.name).writeTo(out);
        }

        boolean hasOuterStyle = false;
        // && binds tighter than ||, so extraData alone forces the frame block even when
        // stateValid is set.
        if (!cellDetails.stateValid && (cellDetails.getLineFormat().isVisible() || cellDetails.getFillFormat().getFillType() != 1) || cellDetails.extraData != null) {
            BitFlagRecord2 frame;
            // Auto-size frames use flag 3, others 2; the frame wraps a line record, a fill and,
            // with extraData, a picture block.
            if (cellDetails.autoSize) {
                frame = new BitFlagRecord2((byte) 3);
            } else {
                frame = new BitFlagRecord2((byte) 2);
            }

            frame.applyFlags(cellDetails);
            frame.writeTo(out);
            out.writeInt(4147);

            CellRecord2 text2 = new CellRecord2(book.getWorkbookConfig());
            text2.setTarget(cellDetails.getLineFormat(), false);
            text2.writeTo(out);

            boolean hasPictureFormat = (cellDetails.extraData != null);
            writeDataRecord(cellDetails.getFillFormat(), hasPictureFormat);

            if (hasPictureFormat) {
                // This header packet opens the text-properties section, which is why no second one
                // is written below when hasOuterStyle is set.
                CellsCalculations.createHeaderPacket(2, 5, 65535, 0).writeTo(out);

                HeaderPacket packet = new HeaderPacket();
                packet.writeHeader(7, 0, 0, 0);
                packet.writeTo(out);

                BinaryDataRecord binaryRecord = new BinaryDataRecord();
                binaryRecord.setData2(cellDetails.extraData);
                binaryRecord.writeTo(out);

                FixedHeaderRecord headerRecord = new FixedHeaderRecord();
                headerRecord.writeHeader(7, 0, 0, 0);
                headerRecord.writeTo(out);

                hasOuterStyle = true;
            }

            out.writeInt(4148);

        }

        boolean hasInnerStyle = false;

        // For 2-D types shrinkToFit forces the inner record, and otherwise italic, bold, underline
        // and strikethrough are counted. Other types are forced by bold and count shrinkToFit in
        // place of bold. In both cases the record is skipped when the count is at most 1, or 2
        // with category plus percent and separator type 0.
        if (ChartSeriesList.is2DType(cellDetails.owner.chartType)) {
            if (!cellDetails.shrinkToFit) {
                int num = cellDetails.italic ? 1 : 0;
                num += cellDetails.bold ? 1 : 0;
                num += cellDetails.underline ? 1 : 0;
                num += cellDetails.strikethrough ? 1 : 0;
                hasInnerStyle = !((num == 2 && cellDetails
                                .showsCategoryName() && cellDetails.showsPercent() && cellDetails.getSeparatorType() == 0) || num <= 1);
            } else {
                hasInnerStyle = true;
            }
        } else if (!cellDetails.bold) {
            int num = cellDetails.italic ? 1 : 0;
            num += cellDetails.shrinkToFit ? 1 : 0;
            num += cellDetails.underline ? 1 : 0;
            num += cellDetails.strikethrough ? 1 : 0;
            hasInnerStyle = !((num == 2 && cellDetails
                            .showsCategoryName() && cellDetails.showsPercent() && cellDetails.getSeparatorType() == 0) || num <= 1);
        } else {
            hasInnerStyle = true;
        }

        boolean hasNoteRecord = (cellDetails.linkData != null);
        // Any of these opens a text-properties section, which the header (2, 0, 0, 0) near the end
        // closes.
        boolean hasTextProperties = (hasInnerStyle || hasNoteRecord || cellDetails.cellData != null || hasOuterStyle);

        ShortPacket nPacket = new ShortPacket();
        nPacket.setHeader((byte) 4, rowIndex, colIndex);
        nPacket.writeTo(out);

        if (hasTextProperties && !hasOuterStyle) {
            CellsCalculations.createHeaderPacket(2, 5, colIndex, rowIndex).writeTo(out);
        }

        if (hasNoteRecord) {
            int autoColorFlag = 0;

            // linkData is changed in place at bytes 12..15, so it must hold at least 16 bytes.
            // E.g. layoutX 3 and layoutY 5 give 3 ^ 5 ^ 1 = 7; the default position writes 0.
            if (cellDetails.manualLayout) {
                autoColorFlag = cellDetails.layoutX ^ cellDetails.layoutY ^ 0x1;
            }

            System.arraycopy(ByteUtil.intToBytes(autoColorFlag), 0, cellDetails.linkData, 12, 4);

            // Raw record: two id bytes (-99, 8), a 16-bit length and the link data; the length
            // field keeps only 16 bits.
            int headerRecord1Size = cellDetails.linkData.length;
            int headerRecord1FullSize = headerRecord1Size + 4;
            itemRef = new byte[headerRecord1FullSize];

            itemRef[0] = -99;
            itemRef[1] = 8;

            System.arraycopy(ByteUtil.intToBytes(headerRecord1Size), 0, itemRef, 2, 2);
            System.arraycopy(cellDetails.linkData, 0, itemRef, 4, headerRecord1Size);
            out.stream.write(itemRef, 0, headerRecord1FullSize);
        }

        Style style = cellDetails.existingStyle();

        // Overwrites bytes 12..15 of the caller's cellData with the encoded style before wrapping
        // it in a raw record with id bytes (-91, 8); with no style, nothing is written.
        if (cellDetails.cellData != null && style != null) {
            System.arraycopy(ByteUtil.intToBytes(WriteState.encodeStyle(style, defaultColorIndices[0], defaultColorIndices[1],
                            defaultColorIndices[2], defaultColorIndices[3], defaultColorIndices[4])), 0, cellDetails.cellData, 12, 4);

            int headerRecord2Size = cellDetails.cellData.length;
            int headerRecord2FullSize = headerRecord2Size + 4;
            itemRef = new byte[headerRecord2FullSize];

            itemRef[0] = -91;
            itemRef[1] = 8;

            System.arraycopy(ByteUtil.intToBytes(headerRecord2Size), 0, itemRef, 2, 2);
            System.arraycopy(cellDetails.cellData, 0, itemRef, 4, headerRecord2Size);

            out.stream.write(itemRef, 0, headerRecord2FullSize);
        }

        if (hasInnerStyle) {
            DefaultShortRecord2 tRecord = new DefaultShortRecord2();
            String cellText = cellDetails.getSeparator();

            if (cellText == null) {
                cellText = "";
            }

            // Custom separators are capped at 255 characters, so their length fits the single
            // count byte.
            if (cellText.length() > 255) {
                cellText = cellText.substring(0, 255);
            }

            // Type 0 takes 16 bytes, types 1 and 5 take 19, and types 2 to 4 take 21. Type 6 takes
            // 16 when empty, otherwise a size from lengthProductOffset; any other type keeps the
            // record's default length.
            switch (cellDetails.getSeparatorType()) {
            case 0:
                tRecord.dataLength = 16;
                break;

            case 2:
                tRecord.dataLength = 21;
                break;

            case 3:
                tRecord.dataLength = 21;
                break;

            case 4:
                tRecord.dataLength = 21;
                break;

            case 1:
                tRecord.dataLength = 19;
                break;

            case 5:
                tRecord.dataLength = 19;
                break;

            case 6:
                if (cellText.length() == 0) {
                    tRecord.dataLength = 16;
                } else {
                    int tLen = 17;
                    tRecord.dataLength = (short) Calculations.lengthProductOffset(cellText, 2, tLen);
                }
                break;
            }

            tRecord.data = new byte[tRecord.dataLength];
            // Bytes 0..1 hold the fixed id pair (107, 8).
            tRecord.data[0] = 107;
            tRecord.data[1] = 8;

            tRecord.data[12] = 0;

            // Byte 12 collects the shown parts: series 0x1, category 0x2, value 0x4, percent 0x8
            // and bubble size 0x10.
            if (cellDetails.showsSeriesName()) {
                tRecord.data[12] = (byte) (tRecord.data[12] | 0x1);
            }

            if (cellDetails.showsCategoryName()) {
                tRecord.data[12] = (byte) (tRecord.data[12] | 0x2);
            }

            if (cellDetails.showsValue()) {
                tRecord.data[12] = (byte) (tRecord.data[12] | 0x4);
            }

            if (cellDetails.showsPercent()) {
                tRecord.data[12] = (byte) (tRecord.data[12] | 0x8);
            }

            if (cellDetails.showsBubbleSize()) {
                tRecord.data[12] = (byte) (tRecord.data[12] | 0x10);
            }

            // A separator is written only when the body has room past byte 16. Byte 16 is 1, byte
            // 14 the character count, and the characters start at byte 17 in two-byte steps:
            // space, ", ", "; ", ". ", newline, or the custom text.
            if ((cellDetails.getSeparatorType() != 0 || cellText.length() != 0) && tRecord.dataLength > 16) {

                tRecord.data[16] = 1;

                switch (cellDetails.getSeparatorType()) {
                case 0:
                    break;

                case 1:
                    tRecord.data[14] = 1;
                    tRecord.data[17] = 32;
                    break;

                case 2:
                    tRecord.data[14] = 2;
                    tRecord.data[17] = 44;
                    tRecord.data[19] = 32;
                    break;

                case 3:
                    tRecord.data[14] = 2;
                    tRecord.data[17] = 59;
                    tRecord.data[19] = 32;
                    break;

                case 4:
                    tRecord.data[14] = 2;
                    tRecord.data[17] = 46;
                    tRecord.data[19] = 32;
                    break;

                case 5:
                    tRecord.data[14] = 1;
                    tRecord.data[17] = 10;
                    break;

                case 6:
                    tRecord.data[14] = (byte) cellText.length();

                    // characters are stored as two-byte units
                    int ln = 17;

                    for (int k = 0; k < cellText.length(); k++) {
                        // Only the low byte of each character is stored, and the other byte of
                        // each unit stays 0. The loop reaches byte 15 + 2 * length, so the
                        // computed length must cover that.
                        tRecord.data[ln] = (byte) cellText.charAt(k);
                        ln += 2;
                    }
                    break;
                }
            }

            tRecord.writeTo(out);
        }

        // Tag data is wrapped like the link data, with id bytes (-98, 8) and a 16-bit length.
        itemRef = cellDetails.tagData;

        if (itemRef != null) {
            int eLength = itemRef.length;
            byte[] errorChart = new byte[eLength + 4];
            errorChart[0] = -98;
            errorChart[1] = 8;
            System.arraycopy(ByteUtil.intToBytes(eLength), 0, errorChart, 2, 2);
            System.arraycopy(cellDetails.tagData, 0, errorChart, 4, eLength);
            out.stream.write(errorChart, 0, errorChart.length);
        }

        if (hasTextProperties) {
            CellsCalculations.createHeaderPacket(2, 0, 0, 0).writeTo(out);
        }

        out.writeInt(4148);
    }

    /**
     * Writes the frame record for an encoder's fill and returns it, or returns null when the
     * encoder is null or neither filled nor lossy.
     */
    public final GelFrameRecord writeBlock(CellStyleEncoder encoder, boolean hasPictureFormat) throws Exception {
        GelFrameRecord converter = null;

        if (encoder == null) {
            return null;
        }

        // Filled formats may take over the raw picture data and, for a fill type 4 whose payload
        // is not a colour, add a nested pattern record.
        if (encoder.format.isFilled()) {
            FillFormat3 format = encoder.format.getFillData();
            converter = new GelFrameRecord();
            converter.setFill(encoder.format);

            if (hasPictureFormat) {
                byte[] rawData = encoder.format.data;
                // The raw data replaces the loaded data only when it is longer than it, and
                // then as a copy.
                if (rawData != null && rawData.length > converter.data.length) {
                    byte[] newData = new byte[rawData.length];
                    System.arraycopy(rawData, 0, newData, 0, rawData.length);
                    converter.setData(newData);
                }
            }

            converter.writeTo(out);

            Object pictureOptions = null;

            if (format.getFillType() == 4) {
                Object payload = format.getPictureFill().payload;

                if (!(payload instanceof Color2)) {
                    // Any non-colour payload is cast to PageMargins, so a payload of another type
                    // throws ClassCastException.
                    pictureOptions = (PageMargins) payload;
                }
            }

            if (pictureOptions != null) {
                out.writeInt(4147);

                PatternRecord patternRec = new PatternRecord((PageMargins) pictureOptions);
                patternRec.writeTo(out);

                out.writeInt(4148);
            }
        } else if (encoder.hasLossy) {
            converter = new GelFrameRecord();
            converter.setFill(encoder.format);
            converter.writeTo(out);
        }

        return converter;
    }

    /**
     * Writes one error-bar block. Here book is the palette parameter and shadows the workbook field.
     */
    public void writeSharedFormula(Cell4 region, ColorPalette2 book, int row, Formula sharedFormula, int childCount) throws Exception {
        Formula formula = null;
        RecordHeader4 row2 = new PacketHeader4();

        // Only rowSpan 0 carries a formula: topBorder when colSpan is 3, else bottomBorder. Its
        // size goes into both bytes 4..5 and 6..7.
        if (region.rowSpan == 0) {
            if (region.colSpan == 3) {
                formula = region.topBorder;
            } else {
                formula = region.bottomBorder;
            }

            if (formula != null) {
                int tLength = formula.getSize();
                if (formula.getValue() == 2 && !formula.isSimple()) {
                    row2.data[2] = (byte) 3;
                }

                byte[] a = ByteUtil.intToBytes(tLength);
                System.arraycopy(a, 0, row2.data, 6, 2);
                System.arraycopy(a, 0, row2.data, 4, 2);
            }
        }

        row2.writeTo(out);
        out.writeInt(4147);

        for (int m = 0; m < 4; m++) {
            BackgroundExtList itemsRecord2 = new BackgroundExtList();

            // A shared formula takes the place of link record 1, which is then written through
            // writeSeries instead of as a plain index.
            if (m == 1 && sharedFormula != null) {
                itemsRecord2.writeSeries((byte) 1, sharedFormula, out, 0);
            } else {
                itemsRecord2.setIndex(m);
                itemsRecord2.writeTo(out);
            }
        }

        RecordHeader4 eRow = new PacketHeader2();
        eRow.data[0] = -1;
        eRow.data[1] = -1;

        // writeArrayPart passes the legend list size, so childCount is the position the entry
        // appended right after this call will take.
        byte[] b = ByteUtil.intToBytes(childCount);
        System.arraycopy(b, 0, eRow.data, 2, 2);
        eRow.data[4] = 1;

        eRow.writeTo(out);

        out.writeInt(4147);

        StyleFlagsRecord ers = new StyleFlagsRecord();
        ers.writeTo(out);

        CellRecord2 sRec = new CellRecord2(book);
        if (!region.isSolid()) {
            sRec.setTarget(region, false);
        }

        sRec.writeTo(out);

        CellStyleEncoder tRec = new CellStyleEncoder(book);
        tRec.writeTo(out);

        ShortRecord uRec = new ShortRecord();
        uRec.writeTo(out);

        SheetObjectRecord vRec = new SheetObjectRecord(book);
        vRec.writeTo(out);

        out.writeInt(4148);

        RecordHeader4 wRow = new RowRecord2();
        // Bytes 0..1 hold the series index plus one, as for the error entries in writeRows.
        b = ByteUtil.intToBytes(row + 1);
        System.arraycopy(b, 0, wRow.data, 0, 2);
        wRow.writeTo(out);

        RecordHeader4 xPoint = new FixedRecord();

        // Byte 0: visible with colSpan 3 gives 3, visible otherwise 4, hidden with colSpan 3 gives
        // 1, hidden otherwise 2.
        if (region.visible) {
            if (region.colSpan == 3) {
                xPoint.data[0] = 3;
            } else {
                xPoint.data[0] = 4;
            }
        } else if (region.colSpan == 3) {
            xPoint.data[0] = 1;
        } else {
            xPoint.data[0] = 2;
        }

        // rowSpan 0 maps to 4, 1 to 2, 2 to 1, 3 to 3 and 4 to 5; other values leave byte 1 at its
        // default.
        switch (region.rowSpan) {
        case 0:
            xPoint.data[1] = 4;
            break;

        case 1:
            xPoint.data[1] = 2;
            break;

        case 2:
            xPoint.data[1] = 1;
            break;

        case 3:
            xPoint.data[1] = 3;
            break;

        case 4:
            xPoint.data[1] = 5;
            break;
        }

        if (region.editable) {
            xPoint.data[2] = 1;
        }

        xPoint.data[3] = 1;
        System.arraycopy(ByteUtil.doubleToBytes(region.width), 0, xPoint.data, 4, 8);

        // rowSpan 0 stores the chosen formula's size in bytes 12..13, while any other rowSpan sets
        // byte 12 to 1.
        if (region.rowSpan == 0) {
            if (region.colSpan == 3) {
                formula = region.topBorder;
            } else {
                formula = region.bottomBorder;
            }

            if (formula != null) {
                System.arraycopy(ByteUtil.intToBytes(formula.getSize()), 0, xPoint.data, 12, 2);
            }
        } else {
            xPoint.data[12] = 1;
        }

        xPoint.writeTo(out);

        out.writeInt(4148);
    }

    /**
     * Nothing is written when there is neither a style nor an index; a style's own index wins over
     * cellIndex.
     */
    public final void writeIndexRef(Style viewArea, int cellIndex, int textLength, ArrayList itemFormats) throws Exception {
        RecordHeader4 zRec = null;

        if (viewArea == null && cellIndex == -1) {
            return;
        }

        int uCount = 0;

        if (viewArea != null) {
            uCount = viewArea.index;
        } else {
            uCount = cellIndex;
        }

        if (itemFormats == null || itemFormats.size() <= 0) {
            // Without formatting runs, a single index header is the whole output.
            zRec = new ByteHeader(uCount);
        } else {
            SegmentTableRecord rRec = new SegmentTableRecord();
            zRec = rRec;
            int uRes = rRec.buildSegments(textLength, uCount, itemFormats);

            // without a single resolved index the segment table follows the plain index
            if (uRes == -1) {
                new ByteHeader(uCount).writeTo(out);
            } else {
                // When a single index resolves, only that index header is written and the segment
                // table is dropped.
                zRec = new ByteHeader(uRes);
            }
        }

        zRec.writeTo(out);
    }

    /**
     * A valid entry writes only its legend record. Others add a nested text record with its own
     * nested touch packet, index reference and default link record, then close both blocks.
     */
    public final void writeNote(CacheEntryLoader note, int index) throws Exception {
        boolean visible = note.valid;
        LegendEntryRecord r = new LegendEntryRecord(visible, index);
        r.writeTo(out);

        if (visible) {
            return;
        }

        out.writeInt(4147);
        TextRecord tRec = new TextRecord();
        tRec.setFlags(note.getOrCreate());
        tRec.setState(note.state);
        tRec.writeTo(out);

        out.writeInt(4147);
        RecordHeader4 touch = new TouchPacket(false);
        touch.writeTo(out);

        writeIndexRef(note.getCached(), note.archiveId, 0, null);

        BackgroundExtList ers = new BackgroundExtList();
        ers.setDefaults();
        ers.writeTo(out);

        out.writeInt(4148);

        out.writeInt(4148);
    }

    /**
     * Writes one error-bar part and appends a type-2 legend entry per block. colSpan is changed
     * while the blocks are written and restored afterwards, so an exception leaves it altered.
     */
    public void writeArrayPart(Cell4 region, int zOrder, ArrayList legendItems) throws Exception {
        if (region == null) {
            return;
        }

        if (region.colSpan == 2) {
            // colSpan 2 writes nothing and adds no entry.
            return;
        }

        if (region.rowSpan != 0) {
            // colSpan 0 writes two blocks: first as 3 with hasData true, then as 1 with hasData
            // false, before restoring 0.
            if (region.colSpan == 0) {
                region.colSpan = 3;
                writeSharedFormula(region, book.getWorkbookConfig(), zOrder, null, legendItems.size());
                addEntry(region, (byte) 2, true, legendItems);

                region.colSpan = 1;
                writeSharedFormula(region, book.getWorkbookConfig(), zOrder, null, legendItems.size());
                addEntry(region, (byte) 2, false, legendItems);

                region.colSpan = 0;
            } else {
                writeSharedFormula(region, book.getWorkbookConfig(), zOrder, null, legendItems.size());
                // A single block is marked hasData only when its colSpan is 3.
                boolean hasPictureFormat = (region.colSpan == 3);
                addEntry(region, (byte) 2, hasPictureFormat, legendItems);
            }
        } else {
            // rowSpan 0 writes a block for each border present, top as colSpan 3 and bottom as 1,
            // each passing its formula in as the shared formula.
            int previousDirection = region.colSpan;
            Formula p;
            if (region.topBorder != null) {
                region.colSpan = 3;
                p = region.topBorder;
                writeSharedFormula(region, book.getWorkbookConfig(), zOrder, p, legendItems.size());
                addEntry(region, (byte) 2, true, legendItems);
            }

            if (region.bottomBorder != null) {
                region.colSpan = 1;
                p = region.bottomBorder;
                writeSharedFormula(region, book.getWorkbookConfig(), zOrder, p, legendItems.size());
                addEntry(region, (byte) 2, false, legendItems);
            }

            region.colSpan = previousDirection;
        }
    }

    /**
     * A null fill writes nothing. Otherwise the encoded fill is written and then any frame record,
     * whose return value is not needed here.
     */
    public final void writeDataRecord(FillFormat f, boolean hasPictureFormat) throws Exception {
        if (f == null) {
            return;
        }

        CellStyleEncoder formatEncoder = new CellStyleEncoder(book.getWorkbookConfig());
        formatEncoder.encode(f);
        formatEncoder.writeTo(out);
        writeBlock(formatEncoder, hasPictureFormat);
    }

    /**
     * Record 4102 with an 8-byte body: three unsigned shorts (point index, series index, third
     * value) and a short flag of 1 or 0.
     */
    public final void writeHeader(int pointIndex, int seriesIndex, int axisIndex, boolean isInvertedNegative) throws Exception {
        out.writeTruncatedShort(4102);
        out.writeTruncatedShort(8);

        out.writeUnsignedShort(pointIndex);
        out.writeUnsignedShort(seriesIndex);
        out.writeUnsignedShort(axisIndex);

        if (isInvertedNegative) {
            out.writeTruncatedShort(1);
        } else {
            out.writeTruncatedShort(0);
        }
    }

    /**
     * Wraps the value as a typed legend entry with its data flag and appends it, which grows the
     * size used as the next child index.
     */
    public final void addEntry(Object value, byte type, boolean hasValue, ArrayList list) {
        TypedValue3 type2 = new TypedValue3(value, type);
        type2.hasData = hasValue;
        list.add(type2);
    }
}
