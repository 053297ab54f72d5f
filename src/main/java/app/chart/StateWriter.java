/*
 * Writes the workbook's shared style state to the stream as a run of typed records, opened by a
 * type 278 record and closed by a 279 one. Each list section reads one collection from the
 * workbook or the chunk's content. It writes a header record carrying the item count, one record
 * per item, then a closing record whose type is the opening type plus one. A list section whose
 * collection is empty is left out entirely. The table styles, when present, and the 64-colour
 * palette block with its 473/565 and 566/474 wrappers come last in fixed order.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class StateWriter extends AbstractStreamTask {
    /**
     * Supplies the content lists: gradients, format keys, format records, cell styles and sheet
     * references. The constructor caches its workbook in context.
     */
    public ChunkHeader state;
    public Workbook context;

    public StateWriter(ChunkHeader state) {
        this.state = state;
        this.context = state.workbook;
    }

    @Override
    public void prepare() throws Exception {
        byte[] buf = new byte[8];
        // The 8-byte array is scratch space for the helper that emits the opening 278 record.
        // Every section below reuses this helper pattern with its own buffer.
        CellsCalculations.writeEncodedBytes(buf, 0, 278, 1, stream, buf, 0);

        ArrayList sheetNames = context.sheets.sheetNames;
        // The sheet names section opens with 615 and closes with 616. Each name becomes a type 44
        // record.
        if (sheetNames.size() != 0) {
            byte[] encodedSize = ByteUtil.intToBytes(sheetNames.size());
            byte[] listBytes = new byte[8];
            // The inner putHeader's result is the offset where the outer call places the length,
            // here the size of the encoded count. The outer result is how many header bytes are
            // sent.
            stream.write(listBytes, 0, BiffRecord.putHeader(listBytes, BiffRecord.putHeader(listBytes, 0, 615), encodedSize.length));
            stream.write(encodedSize, 0, encodedSize.length);

            for (int idx = 0; idx < sheetNames.size(); ++idx) {
                StringRecord7 nameEntry = (StringRecord7) sheetNames.get(idx);
                int idxVal = nameEntry.getCode();
                String sheetName = nameEntry.getName();

                // For each entry, the first two bytes of the encoded code are copied in, then the
                // name follows from offset 2.
                int nameLen = Calculations.lengthProductOffset(sheetName, 2, 6);
                byte[] nameBytes = new byte[nameLen];
                System.arraycopy(ByteUtil.intToBytes(idxVal), 0, nameBytes, 0, 2);
                AreaRenderer.writeString(nameBytes, 2, sheetName);

                byte[] buf2 = new byte[8];
                CellsCalculations.writeNestedEncoded(buf2, 0, 44, buf2, nameLen, stream, buf2, 0);
                stream.write(nameBytes, 0, nameLen);
            }

            byte[] buf3 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(buf3, 0, 616, 1, stream, buf3, 0);
        }

        ItemList15 styles = context.sheets.styles;
        // The styles section opens with 611, closes with 612, and writes one type 43 record per
        // style.
        if (styles.getCount() != 0) {
            byte[] countBytes = ByteUtil.intToBytes(styles.getCount());
            byte[] buf5 = new byte[8];
            stream.write(buf5, 0, BiffRecord.putHeader(buf5, BiffRecord.putHeader(buf5, 0, 611), countBytes.length));
            stream.write(countBytes, 0, countBytes.length);

            for (Style style : (ItemList15<Style>) styles) {
                Workbook ctx = context;
                // Each entry is 25 fixed bytes plus two bytes per name char, so a four-char name
                // gives 33 bytes.
                int rawBytesLen = style.getName().length() * 2 + 25;
                byte[] rawBytes = new byte[rawBytesLen];
                // Bytes 0-1 take the style index, 2-3 the flags, 4-5 the parent index, 6 the
                // category, 8 the rule type code, 9 the level and 10 the priority.
                System.arraycopy(ByteUtil.intToBytes(style.index), 0, rawBytes, 0, 2);

                int styleFlags = 0;
                // A built-in style sets 2 and a custom one adds 8, so one that is both gives 10.
                if (style.isBuiltIn()) styleFlags = 2;
                if (style.isCustom()) styleFlags |= 8;
                System.arraycopy(ByteUtil.intToBytes(styleFlags), 0, rawBytes, 2, 2);

                System.arraycopy(ByteUtil.intToBytes(style.parentIndex), 0, rawBytes, 4, 2);
                rawBytes[6] = style.getCategory();
                rawBytes[8] = (byte)FormatCodeMappings.toRuleTypeCode(style.getRuleType());
                rawBytes[9] = style.level;
                rawBytes[10] = (byte) style.priority;

                // The formula goes in at offset 12 and the version byte at 20. The name starts at
                // 0x15 (21), the offset the 25-byte base allows for.
                BaseRecord.putText(rawBytes, 0xC, style.getFormula(), 64, ctx);
                rawBytes[20] = FormatCodeMappings.parseMajorMinor(style.getVersion());
                AreaRenderer.writeString(rawBytes, 0x15, style.getName());

                byte[] buf6 = new byte[8];
                CellsCalculations.writeNestedEncoded(buf6, 0, 43, buf6, rawBytesLen, stream, buf6, 0);
                stream.write(rawBytes, 0, rawBytesLen);
            }

            byte[] buf7 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(buf7, 0, 612, 1, stream, buf7, 0);
        }

        // The gradients section opens with 603, closes with 604, and writes one type 45 record per
        // entry.
        if (state.content.gradients.size() != 0) {
            ArrayList gradients = state.content.gradients;

            byte[] countBytes = ByteUtil.intToBytes(gradients.size());
            byte[] buf9 = new byte[8];
            stream.write(buf9, 0, BiffRecord.putHeader(buf9, BiffRecord.putHeader(buf9, 0, 603), countBytes.length));
            stream.write(countBytes, 0, countBytes.length);

            for (GradientInfo2 info : (ArrayList<GradientInfo2>) gradients) {
                Workbook ctx = context;

                int gradSize = 68;
                // A plain blend uses 68 bytes. A gradient adds 16 bytes per point, so three points
                // give 116.
                if (info.gradient != null) gradSize = info.gradient.points.length * 16 + 68;

                byte[] payload = new byte[gradSize];
                if (info.gradient == null) {
                    // Without a gradient, bytes 0-3 hold the operator code for the blend kind. The
                    // start value is added unless the kind is "none". The end value is added
                    // unless the kind's code is 1.
                    System.arraycopy(ByteUtil.intToBytes(FormatCodeMappings.normalizeOperator(HashUtil.lookupCode(info.colorBlend.kind))), 0, payload, 0, 4);
                    if (!"none".equals(info.colorBlend.kind)) {
                        BaseRecord.putText(payload, 4, info.colorBlend.startValue, 64, ctx);
                        if (HashUtil.lookupCode(info.colorBlend.kind) != 1) {
                            BaseRecord.putText(payload, 12, info.colorBlend.endValue, 64, ctx);
                        }
                    }
                } else {
                    LabelPlacement gp = info.gradient;
                    // Byte 20 is 1 only for type "path". Bytes 24-63 hold five doubles: angle,
                    // horizontal ratio, vertical ratio, position ratio and extent.
                    payload[0] = 40;
                    payload[5] = 64;
                    payload[13] = 64;
                    payload[20] = (byte) ("path".equals(gp.type) ? 1 : 0);
                    System.arraycopy(ByteUtil.doubleToBytes(gp.angle), 0, payload, 24, 8);
                    System.arraycopy(ByteUtil.doubleToBytes(gp.horizontalRatio), 0, payload, 32, 8);
                    System.arraycopy(ByteUtil.doubleToBytes(gp.verticalRatio), 0, payload, 40, 8);
                    System.arraycopy(ByteUtil.doubleToBytes(gp.positionRatio), 0, payload, 48, 8);
                    System.arraycopy(ByteUtil.doubleToBytes(gp.extent), 0, payload, 56, 8);

                    int pointCount = gp.points.length;
                    System.arraycopy(ByteUtil.intToBytes(pointCount), 0, payload, 64, 4);

                    int offset = 68;
                    // From offset 68 each point takes 16 bytes: its value, then its adjustment
                    // double at +8. The adjustments array must be at least as long as the points
                    // array.
                    for (int ptIdx = 0; ptIdx < pointCount; ++ptIdx) {
                        BaseRecord.putText(payload, offset, gp.points[ptIdx], 64, ctx);
                        System.arraycopy(ByteUtil.doubleToBytes(gp.adjustments[ptIdx]), 0, payload, offset + 8, 8);
                        offset += 16;
                    }
                }

                byte[] buf11 = new byte[8];
                CellsCalculations.writeNestedEncoded(buf11, 0, 45, buf11, gradSize, stream, buf11, 0);
                stream.write(payload, 0, gradSize);
            }

            byte[] buf12 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(buf12, 0, 604, 1, stream, buf12, 0);
        }

        // The format keys section opens with 613 and closes with 614. Each key is written by its
        // own font record.
        if (state.content.formatKeys.size() != 0) {
            ArrayList formatKeys = state.content.formatKeys;

            byte[] sizeBytes = ByteUtil.intToBytes(formatKeys.size());
            byte[] buf14 = new byte[8];
            stream.write(buf14, 0, BiffRecord.putHeader(buf14, BiffRecord.putHeader(buf14, 0, 613), sizeBytes.length));
            stream.write(sizeBytes, 0, sizeBytes.length);

            for (FormatKey fk : (ArrayList<FormatKey>) formatKeys) {
                FontRecord2 fontRecord = new FontRecord2(context);
                // In the 51-byte body, byte 0 holds the flags and five 10-byte slots follow at 1,
                // 11, 21, 31 and 41.
                fontRecord.data = new byte[51];

                int fontFlags = 0;
                // Bold gives 2 and italic adds 1, so bold italic gives 3.
                if (fk.bold) fontFlags = 2;
                if (fk.italic) fontFlags |= 1;
                fontRecord.data[0] = (byte) fontFlags;

                fontRecord.writeValue(1, fk.fontName);
                fontRecord.writeValue(11, fk.fontColor);
                fontRecord.writeValue(21, fk.fontFamily);
                fontRecord.writeValue(31, fk.fontScheme);
                fontRecord.writeValue(41, fk.underline);

                fontRecord.writeTo(stream);
            }

            byte[] buf15 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(buf15, 0, 614, 1, stream, buf15, 0);
        }

        // The format records section, 626 to 627, and the cell styles section below, 617 to 618,
        // share one shape. A fresh FormatEncoder encodes and writes each record, so no encoder
        // state carries between entries.
        if (state.content.formatRecords.size() != 0) {
            ArrayList formatRecords = state.content.formatRecords;

            byte[] sizeBytes = ByteUtil.intToBytes(formatRecords.size());
            byte[] buf17 = new byte[8];
            stream.write(buf17, 0, BiffRecord.putHeader(buf17, BiffRecord.putHeader(buf17, 0, 626), sizeBytes.length));
            stream.write(sizeBytes, 0, sizeBytes.length);

            for (int i = 0; i < formatRecords.size(); ++i) {
                Record fmt = (Record)formatRecords.get(i);
                FormatEncoder fmtEncoder = new FormatEncoder();
                fmtEncoder.encodeFormat(fmt);
                fmtEncoder.writeTo(stream);
            }

            byte[] buf18 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(buf18, 0, 627, 1, stream, buf18, 0);
        }

        if (state.content.cellStyles.size() != 0) {
            ArrayList cellStyles = state.content.cellStyles;

            byte[] sizeBytes = ByteUtil.intToBytes(cellStyles.size());
            byte[] buf20 = new byte[8];
            stream.write(buf20, 0, BiffRecord.putHeader(buf20, BiffRecord.putHeader(buf20, 0, 617), sizeBytes.length));
            stream.write(sizeBytes, 0, sizeBytes.length);

            for (int i = 0; i < cellStyles.size(); ++i) {
                Record cs = (Record)cellStyles.get(i);
                FormatEncoder fmtEncoder = new FormatEncoder();
                fmtEncoder.encodeFormat(cs);
                fmtEncoder.writeTo(stream);
            }

            byte[] buf21 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(buf21, 0, 618, 1, stream, buf21, 0);
        }

        // The sheet references section opens with 619, closes with 620, and writes one type 48
        // record per reference.
        if (state.content.sheetRefs.size() != 0) {
            ArrayList sheetRefs = state.content.sheetRefs;

            byte[] sizeBytes = ByteUtil.intToBytes(sheetRefs.size());
            byte[] buf23 = new byte[8];
            stream.write(buf23, 0, BiffRecord.putHeader(buf23, BiffRecord.putHeader(buf23, 0, 619), sizeBytes.length));
            stream.write(sizeBytes, 0, sizeBytes.length);

            for (int i = 0; i < sheetRefs.size(); ++i) {
                SheetRefInfo ref = (SheetRefInfo)sheetRefs.get(i);
                String name = ref.sheetName;
                // The length is taken from the full name, before any suffix is split off. This
                // matches the full name that is written at offset 8.
                int entryLen = Calculations.lengthProductOffset(name, 2, 12);
                byte[] entryBytes = new byte[entryLen];

                // a short numeric "_N" suffix is split off and stored separately
                int underscoreIdx = name.lastIndexOf(95);
                int numSuffix = 0;
                // An underscore at index 0 is not a separator. The suffix must be under four
                // chars, numeric and free of a dot. For example, "Heading_12" gives suffix 12 and
                // looks up "Heading".
                if (underscoreIdx != -1 && underscoreIdx != 0) {
                    String suffix = name.substring(underscoreIdx + 1);
                    if (name.length() - underscoreIdx - 1 < 4 && NumberFormatter.isFormattedNumber(suffix) && suffix.indexOf('.') == -1) {
                        numSuffix = ByteUtil.parseInteger(suffix);
                        name = name.substring(0, underscoreIdx);
                    }
                }

                // Built-in list positions 0-11 keep their number, while 12-16 map to ids 15-19.
                // Names not in the list keep -1.
                int builtinIdx = FormatCodeMappings.BUILTIN_STYLE_NAMES.indexOf(name);
                int builtinId = -1;
                switch (builtinIdx) {
                    case -1: break;
                    case 0: builtinId = 0; break;
                    case 1: builtinId = 1; break;
                    case 2: builtinId = 2; break;
                    case 3: builtinId = 3; break;
                    case 4: builtinId = 4; break;
                    case 5: builtinId = 5; break;
                    case 6: builtinId = 6; break;
                    case 7: builtinId = 7; break;
                    case 8: builtinId = 8; break;
                    case 9: builtinId = 9; break;
                    case 10: builtinId = 10; break;
                    case 11: builtinId = 11; break;
                    case 12: builtinId = 15; break;
                    case 13: builtinId = 16; break;
                    case 14: builtinId = 17; break;
                    case 15: builtinId = 18; break;
                    case 16: builtinId = 19; break;
                }

                // Bytes 0-3 hold the first index. Byte 4 is 1 for a built-in name, with its id in
                // byte 6. Byte 7 holds the numeric suffix, or 0 when there is none.
                System.arraycopy(ByteUtil.intToBytes(ref.firstIndex), 0, entryBytes, 0, 4);
                entryBytes[4] = (byte) (builtinId != -1 ? 1 : 0);
                if (builtinId != -1) {
                    entryBytes[6] = (byte) builtinId;
                }
                entryBytes[7] = (byte) numSuffix;
                AreaRenderer.writeString(entryBytes, 8, ref.sheetName);

                byte[] buf24 = new byte[8];
                CellsCalculations.writeNestedEncoded(buf24, 0, 48, buf24, entryLen, stream, buf24, 0);
                stream.write(entryBytes, 0, entryLen);
            }

            byte[] buf25 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(buf25, 0, 620, 1, stream, buf25, 0);
        }

        ObjectList formats = context.sheets.formats;
        int fmtCount = formats.getCount();
        // The formats section opens with 505 and closes with 506. A new ChartDataWriter writes
        // each format, and the count is read again on every pass.
        if (fmtCount != 0) {
            byte[] sizeBytes = ByteUtil.intToBytes(fmtCount);
            byte[] buf27 = new byte[8];
            stream.write(buf27, 0, BiffRecord.putHeader(buf27, BiffRecord.putHeader(buf27, 0, 505), sizeBytes.length));
            stream.write(sizeBytes, 0, sizeBytes.length);

            for (int i = 0; i < formats.getCount(); ++i) {
                TableStyleElement cellFmt = formats.itemAt(i);
                ChartDataWriter chartWriter = new ChartDataWriter();
                chartWriter.writeRecords(cellFmt, false, context);
                chartWriter.writeTo(stream);
            }

            byte[] buf28 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(buf28, 0, 506, 1, stream, buf28, 0);
        }

        TableStyleCollection tableStyles = context.sheets.getTableStyles();
        if (tableStyles != null) {
            int tsCount = tableStyles.getCount();
            // The count record is written whenever the collection exists, even with zero styles,
            // and 509 then closes the block.
            CountedStringRecord countRecord = new CountedStringRecord(tableStyles);
            countRecord.writeTo(stream);

            // each table style is closed by a 511 record before moving on
            byte[] endBuf;
            // The update step writes the 511 closing record and its result becomes the next index.
            // For that reason endBuf is allocated at the end of the body, before the update runs.
            for (int i = 0; i < tsCount; i = CellsCalculations.writeBytesSum(endBuf, 0, 511, 1, stream, endBuf, 0, i, 1)) {
                ConditionList condList = tableStyles.getStyleAt(i);
                SstDataRecord sstRecord = new SstDataRecord(condList);
                sstRecord.writeTo(stream);

                int itemCount = condList.items.getCount();
                for (int j = 0; j < itemCount; ++j) {
                    ParseNode item = condList.items.itemAt(j);
                    // Each item is a type 512 record of 12 bytes: the element type code, the depth
                    // and the parent index, four bytes each.
                    byte[] itemBytes = new byte[12];

                    // Indexes 29 and 28 are mapped as if they were 10 and 7. All other indexes are
                    // mapped as themselves.
                    if (item.index == 29) {
                        System.arraycopy(ByteUtil.intToBytes(FormatCodeMappings.fromTableStyleElementTypeCode(10)), 0, itemBytes, 0, 4);
                    } else if (item.index == 28) {
                        System.arraycopy(ByteUtil.intToBytes(FormatCodeMappings.fromTableStyleElementTypeCode(7)), 0, itemBytes, 0, 4);
                    } else {
                        System.arraycopy(ByteUtil.intToBytes(FormatCodeMappings.fromTableStyleElementTypeCode(item.index)), 0, itemBytes, 0, 4);
                    }

                    System.arraycopy(ByteUtil.intToBytes(item.depth), 0, itemBytes, 4, 4);
                    System.arraycopy(ByteUtil.intToBytes(item.parentIndex), 0, itemBytes, 8, 4);

                    byte[] buf29 = new byte[8];
                    CellsCalculations.writeNestedEncoded(buf29, 0, 512, buf29, 12, stream, buf29, 0);
                    stream.write(itemBytes, 0, 12);
                }

                endBuf = new byte[8];
            }

            byte[] buf30 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(buf30, 0, 509, 1, stream, buf30, 0);
        }

        byte[] buf31 = new byte[8];
        CellsCalculations.writeEncodedBytesAlt(buf31, 0, 473, 1, stream, buf31, 0);

        byte[] buf32 = new byte[8];
        CellsCalculations.writeEncodedBytesAlt(buf32, 0, 565, 1, stream, buf32, 0);

        // Exactly 64 palette colours are written, each as alpha, red, green and blue, between the
        // 565 and 566 records.
        for (int i = 0; i < 64; ++i) {
            Color2 color = context.sheets.getPalette().getColor(i);
            PaletteEntry paletteEntry = new PaletteEntry(color.alpha(), color.redComponent(), color.greenComponent(), color.blueComponent());
            paletteEntry.writeTo(stream);
        }

        byte[] buf33 = new byte[8];
        CellsCalculations.writeEncodedBytesAlt(buf33, 0, 566, 1, stream, buf33, 0);

        byte[] buf34 = new byte[8];
        CellsCalculations.writeEncodedBytesAlt(buf34, 0, 474, 1, stream, buf34, 0);

        byte[] buf35 = new byte[8];
        // The closing 279 record is written last, matching the 278 record written first.
        CellsCalculations.writeEncodedBytes(buf35, 0, 279, 1, stream, buf35, 0);
    }
}
