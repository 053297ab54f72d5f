/*
 * Serializes one worksheet's drawing objects into binary records on a DataStreamWriter. The
 * constructor pre-builds recordBytes, a container of fixed-size entries for objects whose style
 * index falls in chosen sets, or leaves it null. write() then works in three stages. First it
 * fills each object's attribute tables from its geometry, text, fill and line settings and marks
 * them dirty. Next it serializes top-level objects: groups go through writeGroup, objects whose
 * isComboBox() is true are encoded inline, and the rest go through writeObject, which may call
 * writeText; recordBytes is appended last. pendingGroups is a stack shared by writeObject and
 * writeGroup: a group's layout is pushed when its own record is written and popped after its
 * children, so pushes and pops must stay paired.
 */
package app.chart;

import app.layout.model.IntRectangle;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.Iterator;

public class ChartRecordWriter2 {
    /**
     * Null until the constructor finds at least one counted object; otherwise an 8-byte header
     * followed by the entries, and write() sends it to the output after every object.
     */
    public byte[] recordBytes;
    /**
     * Worksheet whose cells.mergedAreas bound the per-row records in write() and whose
     * drawingOptions and drawingStore are handed to textHelper.
     */
    public Worksheet context;
    /**
     * Read by index in the constructor's second pass and by iterator elsewhere; the startIdx and
     * endIdx of text data in the constructor are resolved against this same container.
     */
    public DrawingContainer objects;
    /**
     * Stack of IntRectangle layouts: writeObject adds a group's layout, and writeGroup removes the
     * last one once that group's children are written.
     */
    public ArrayList pendingGroups;
    public DataStreamWriter output;
    /**
     * Null until writeObject meets its first type 5 object; after that the same instance is reused
     * for every later one.
     */
    public WriteState textHelper;
    /**
     * Collection passed to WriteState when textHelper is created.
     */
    public WorksheetCollection sheet;

    /**
     * Makes two passes over objects. The first sums entry sizes and counts entries; the second
     * writes the entries into one array of that size plus 8. The case lists in the two switches
     * must cover the same style indices with the same sizes, because the second pass advances
     * offset by exactly what the first pass reserved. A mismatch would overrun the array or leave
     * an unwritten tail. Example: one style 19 object and one style 33 object give size 16 + 32 =
     * 48, count 2 and a 56-byte array.
     */
    public ChartRecordWriter2(WorksheetCollection sheet, Worksheet context, DrawingContainer objects, DataStreamWriter output) {
        this.sheet = sheet;
        this.context = context;
        this.objects = objects;
        this.output = output;
        this.pendingGroups = new ArrayList();
        int count = 0;
        int size = 0;
        Iterator iterator = this.objects.iterator();
        while (iterator.hasNext()) {
            DrawingObject object = (DrawingObject) iterator.next();
            int styleIndex = object.getStyleIndex();
            // Entry size by style index: 20 (only with textData) and 32 to 40 take 32 bytes; the
            // long list, which includes 19, takes 16 bytes; any other index is skipped and not
            // counted.
            switch (styleIndex) {
                case 20:
                    if (object.textData == null) {
                        // continue skips count++, so a style 20 object without textData adds
                        // neither bytes nor count.
                        continue;
                    }
                    size += 32;
                    break;
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                    size += 32;
                    break;
                case 19:
                case 83:
                case 106:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 61:
                case 62:
                case 63:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                case 178:
                case 179:
                case 180:
                case 181:
                    size += 16;
                    break;
                default:
                    // Unlisted style indices also skip count++.
                    continue;
            }
            // Reached only through break, so count equals the number of entries the second pass
            // writes.
            count++;
        }

        // With no entries, recordBytes stays null and write() emits no trailing record.
        if (size == 0) {
            return;
        }

        // Container record holding one rule record per counted object
        this.recordBytes = new byte[size + 8];
        // The count is split across the first two bytes. Its low 4 bits sit above a fixed 0xf
        // nibble in byte 0, and the rest goes in byte 1. Example: count 20 gives byte 0 = (4 << 4)
        // | 0xf = 0x4f and byte 1 = 1; count 2 gives 0x2f and 0.
        this.recordBytes[0] = (byte) ((count & 0xf) << 4 | 0xf);
        this.recordBytes[1] = (byte) (count >> 4);
        // Bytes 2 and 3 are the container's fixed type bytes.
        this.recordBytes[2] = 5;
        this.recordBytes[3] = -16;
        // Bytes 4 to 7 hold size, the length of the entries alone, excluding this 8-byte header.
        System.arraycopy(ByteUtil.intToBytes(size), 0, this.recordBytes, 4, 4);
        // Eight -1 bytes, copied into bytes 16 to 23 of a 32-byte entry body when its text data
        // lacks a start or end index.
        byte[] emptyReference = new byte[]{-1, -1, -1, -1, -1, -1, -1, -1};
        int offset = 8;
        // The second pass walks by index and writes each entry at offset. offset starts just past
        // the header and grows by exactly the size the first pass added for that object.
        for (int index = 0; index < this.objects.getCount(); index++) {
            DrawingObject object = this.objects.getObject(index);
            int styleIndex = object.getStyleIndex();
            switch (styleIndex) {
                // 16-byte entry: type bytes at +2 and +3, 8 at +4 as the body length, then the
                // object's modifier width twice, at +8 and +12; the other header bytes stay zero.
                case 19:
                    this.recordBytes[offset + 2] = 20;
                    this.recordBytes[offset + 3] = -16;
                    this.recordBytes[offset + 4] = 8;
                    System.arraycopy(ByteUtil.intToBytes(object.drawContext.modifier.width), 0, this.recordBytes, offset + 8, 4);
                    System.arraycopy(ByteUtil.intToBytes(object.drawContext.modifier.width), 0, this.recordBytes, offset + 12, 4);
                    offset += 16;
                    break;
                case 20:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40: {
                    // Same exclusion as the first pass. Without it, this branch would write 32
                    // bytes the first pass never reserved.
                    if (object.getStyleIndex() == 20 && object.textData == null) {
                        continue;
                    }
                    // 32-byte entry: an 8-byte header with 1 at +0 and 24 at +4 as the body
                    // length, then a 24-byte body. offset is moved past the header first, so the
                    // body positions below are relative to the body start.
                    this.recordBytes[offset] = 1;
                    this.recordBytes[offset + 2] = 18;
                    this.recordBytes[offset + 3] = -16;
                    this.recordBytes[offset + 4] = 24;
                    offset += 8;
                    TextData2 textData = object.textData;
                    // Body bytes 0 and 12 both carry this object's own modifier width.
                    System.arraycopy(ByteUtil.intToBytes(object.drawContext.modifier.width), 0, this.recordBytes, offset, 4);
                    System.arraycopy(ByteUtil.intToBytes(object.drawContext.modifier.width), 0, this.recordBytes, offset + 12, 4);
                    // The link data is written only when both startIdx and endIdx differ from -1.
                    // Then bytes 4 and 8 hold the widths of the objects at those indices, and
                    // bytes 16 and 20 hold startValue and endValue. Otherwise bytes 4 to 11 stay
                    // zero and bytes 16 to 23 become all -1.
                    if (textData != null && textData.startIdx != -1 && textData.endIdx != -1) {
                        // startIdx and endIdx are positions in this same container, so getObject
                        // resolves them to sibling objects.
                        System.arraycopy(ByteUtil.intToBytes(this.objects.getObject(textData.startIdx).drawContext.modifier.width), 0, this.recordBytes, offset + 4, 4);
                        System.arraycopy(ByteUtil.intToBytes(this.objects.getObject(textData.endIdx).drawContext.modifier.width), 0, this.recordBytes, offset + 8, 4);
                        System.arraycopy(ByteUtil.intToBytes(textData.startValue), 0, this.recordBytes, offset + 16, 4);
                        System.arraycopy(ByteUtil.intToBytes(textData.endValue), 0, this.recordBytes, offset + 20, 4);
                    } else {
                        System.arraycopy(emptyReference, 0, this.recordBytes, offset + 16, 8);
                    }
                    offset += 24;
                    break;
                }
                case 83:
                case 106:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 61:
                case 62:
                case 63:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                case 178:
                case 179:
                case 180:
                case 181:
                    // Same 16-byte layout as the style 19 entry, differing only in the type byte
                    // at +2. Style 19 has its own case here but sits in the 16-byte list of the
                    // first pass, so the sizes still agree.
                    this.recordBytes[offset + 2] = 23;
                    this.recordBytes[offset + 3] = -16;
                    this.recordBytes[offset + 4] = 8;
                    System.arraycopy(ByteUtil.intToBytes(object.drawContext.modifier.width), 0, this.recordBytes, offset + 8, 4);
                    System.arraycopy(ByteUtil.intToBytes(object.drawContext.modifier.width), 0, this.recordBytes, offset + 12, 4);
                    offset += 16;
                    break;
                default:
                    continue;
            }
        }
    }

    /**
     * The attribute loop finishes for every object before any object is serialized, because
     * writeObject later reads the attribute blocks and their computed sizes. A CellsException from
     * the gradient checks in the line-format step aborts the method during that first loop.
     */
    public void write() throws Exception {
        Iterator iterator = this.objects.iterator();
        while (iterator.hasNext()) {
            DrawContext2 store = ((DrawingObject) iterator.next()).drawContext;
            DrawingObject owner = store.owner;
            AbstractItemHolder effects = owner.effects;
            // Geometry is derived only for style index 0 objects whose effects is non-null and
            // reports isValid(); the cast below expects such effects to be a FrameSourceBase.
            if (owner.getStyleIndex() == 0 && effects != null && effects.isValid()) {
                CoverageList coverage = ((FrameSourceBase) effects).coverage;
                if (coverage != null) {
                    // Bounds are refreshed first so that maxValueA and maxValueB, stored as ints
                    // under 322 and 323, match the current segments. Keys 320 and 321 are set to 0
                    // and 324 to 4.
                    coverage.updateBounds();
                    store.getPrimary().put(320, 0, 0);
                    store.getPrimary().put(321, 0, 0);
                    store.getPrimary().put(322, 0, (int) coverage.maxValueA);
                    store.getPrimary().put(323, 0, (int) coverage.maxValueB);
                    store.getPrimary().put(324, 0, 4);
                    // Collects points slot by slot according to kind: kind 0 adds pair 1; kind 1
                    // adds pairs 1, 2 and 3; kind 2 adds pair 0, but only when it is the first
                    // slot of its subtable; other kinds add nothing. Example: a subtable with
                    // slots of kinds 2, 0 and 1 yields 1 + 1 + 3 = 5 points.
                    ArrayList points = new ArrayList();
                    for (int i = 0; i < coverage.getCount(); i++) {
                        StreamOptions subtable = coverage.getSubtable(i);
                        for (int j = 0; j < subtable.clock.getCount(); j++) {
                            Slot slot = subtable.clock.getItem(j);
                            int kind = slot.index;
                            ObjectPair pair;
                            if (kind == 0) {
                                pair = slot.bucket.getPair(1);
                            } else if (kind == 1) {
                                points.add(slot.bucket.getPair(1));
                                points.add(slot.bucket.getPair(2));
                                pair = slot.bucket.getPair(3);
                            } else if (kind == 2 && j == 0) {
                                pair = slot.bucket.getPair(0);
                            } else {
                                continue;
                            }
                            points.add(pair);
                        }
                    }

                    // The vertex array is built only when there are points, but the segment array
                    // below is built regardless.
                    if (points.size() > 0) {
                        int length;
                        // coverage.valid selects the point width: 4 bytes (two 2-byte coordinates)
                        // or 8 bytes (two 4-byte coordinates). Six header bytes are added.
                        // Example: 5 points give 5 * 4 + 6 = 26 bytes when valid and 5 * 8 + 6 =
                        // 46 otherwise.
                        if (coverage.valid) {
                            length = points.size() * 4;
                        } else {
                            length = points.size() * 8;
                        }
                        length += 6;
                        byte[] vertices = new byte[length];
                        // Header: the first two bytes of the point count, written twice, then the
                        // element width field, which holds the bytes -16, -1 when valid and 8
                        // otherwise.
                        System.arraycopy(ByteUtil.intToBytes(points.size()), 0, vertices, 0, 2);
                        System.arraycopy(ByteUtil.intToBytes(points.size()), 0, vertices, 2, 2);
                        if (coverage.valid) {
                            vertices[4] = -16;
                            vertices[5] = -1;
                        } else {
                            System.arraycopy(ByteUtil.intToBytes(8), 0, vertices, 4, 2);
                        }

                        int offset = 6;
                        // Each point writes its first coordinate at offset and its second right
                        // after it. The helper's return value becomes the next offset, so the loop
                        // relies on it advancing by the element width to end exactly at the
                        // array's end.
                        for (int i = 0; i < points.size(); i++) {
                            ObjectPair point = (ObjectPair) points.get(i);
                            if (coverage.valid) {
                                System.arraycopy(ByteUtil.intToBytes(point.firstInt()), 0, vertices, offset, 2);
                                offset = Calculations.copyBytesOffset(offset, 2, ByteUtil.intToBytes(point.secondInt()), 0, vertices, 2, offset, 4);
                            } else {
                                System.arraycopy(ByteUtil.intToBytes(point.firstInt()), 0, vertices, offset, 4);
                                offset = Calculations.copyBytesOffset(offset, 4, ByteUtil.intToBytes(point.secondInt()), 0, vertices, 4, offset, 8);
                            }
                        }

                        // Stored under 49477 with type 5, the same type used for the segment
                        // array.
                        store.getPrimary().put(49477, 5, vertices);
                    }

                    // Segment array: 6 header bytes, then 2 bytes per slot. The header holds
                    // byteLength() / 2 twice, then the entry width 2. The loop writes one entry
                    // for every slot, so the array only has room when byteLength() is at least
                    // twice the total slot count.
                    byte[] segments = new byte[coverage.byteLength() + 6];
                    int segmentCount = coverage.byteLength() / 2;
                    System.arraycopy(ByteUtil.intToBytes(segmentCount), 0, segments, 0, 2);
                    System.arraycopy(ByteUtil.intToBytes(segmentCount), 0, segments, 2, 2);
                    System.arraycopy(ByteUtil.intToBytes(2), 0, segments, 4, 2);
                    int offset = 6;
                    for (int i = 0; i < coverage.getCount(); i++) {
                        StreamOptions subtable = coverage.getSubtable(i);
                        for (int j = 0; j < subtable.clock.getCount(); j++) {
                            Slot slot = subtable.clock.getItem(j);
                            // The slot kinds are the segment types themselves (CoverageList reads
                            // type t into a slot of kind t).
                            int code = slot.index;
                            // Each entry is kind << 13, plus 1 for kinds 0, 1 and 3 and plus 0
                            // otherwise. Example: kind 1 gives 8192 + 1 = 8193, kind 2 gives
                            // 16384, and kind 3 gives 24577.
                            int kind = slot.index;
                            System.arraycopy(ByteUtil.intToBytes((code << 13) + (kind != 0 && kind != 1 && kind != 3 ? 0 : 1)), 0,
                                    segments, offset, 2);
                            offset += 2;
                        }
                    }

                    // Written even when no points were gathered.
                    store.getPrimary().put(49478, 5, segments);
                }
            }

            DrawingObject textOwner = store.owner;
            TextDocument textContent = textOwner.textContent;
            if (textContent != null) {
                // commitAttributes() returns the settings whose flags fill bits of key 191: bit 1
                // from isFlag128 and bit 3 from isFlag1024.
                PrintSettings2 settings = textContent.commitAttributes();
                boolean flag128 = settings.isFlag128();
                textOwner.drawContext.getPrimary().putBool(191, 1, flag128);
                boolean flag1024 = settings.isFlag1024();
                textOwner.drawContext.getPrimary().putBool(191, 3, flag1024);
                // Margins are written only while flag 1024 is clear. The keys are 129 top, 130
                // left, 131 bottom and 132 right, set here in a different order.
                if (!settings.isFlag1024()) {
                    int topMargin = settings.topMargin;
                    textOwner.drawContext.getPrimary().put(129, 0, topMargin);
                    int bottomMargin = settings.bottomMargin;
                    textOwner.drawContext.getPrimary().put(131, 0, bottomMargin);
                    int leftMargin = settings.leftMargin;
                    textOwner.drawContext.getPrimary().put(130, 0, leftMargin);
                    int rightMargin = settings.rightMargin;
                    textOwner.drawContext.getPrimary().put(132, 0, rightMargin);
                }

                // Bit 2 of key 191 is touched only when flag 512 is present at all, and then it
                // stores the flag's negation.
                if (settings.hasFlag(512)) {
                    boolean notFlag512 = !settings.isFlag512();
                    textOwner.drawContext.getPrimary().putBool(191, 2, notFlag512);
                }
            }

            TextDocument fillText = store.owner.textContent;
            // Fill attributes are rebuilt only when the owner has no text, or its committed
            // settings carry no extra. Otherwise the existing fill keys are left untouched.
            if (fillText == null || fillText.commitAttributes().extra == null) {
                FillFormat3 fill = store.owner.getChartFormat(1, true);
                if (fill != null) {
                    AttributeBlock primary = store.getPrimary();
                    // Removes every key from 384 to 447 so that nothing from an earlier fill
                    // survives. For this range the 0xffff mask leaves the key unchanged.
                    for (int key = 384; (0xffff & key) <= 447; key++) {
                        primary.entries.remove(Integer.valueOf(key));
                    }

                    // BaseShape receives the primary block, the same block that the direct put
                    // calls in this chain write to.
                    BaseShape shape = new BaseShape(store.owner, store.getPrimary(), store.owner.container.workbook.workbook);
                    // Fill type dispatch: 0, 1, 2, 5 and 3 have their own branches, and 4 reaches
                    // the picture branch at the end. Any other value writes nothing beyond the
                    // clearing above.
                    if (fill.getFillType() == 0) {
                        store.getPrimary().put(385, 0, 134217793);
                        int type = store.owner.getType();
                        // For owner types other than 4, 8 and 24, a client anchor with minorText
                        // supplies a solid fill color, resolved against the workbook.
                        if (type != 4 && type != 8 && type != 24) {
                            ChartFormat anchor = store.owner.clientAnchor;
                            if (anchor != null && anchor.minorText != null) {
                                shape.setType(0);
                                DrawingObject anchorOwner = store.owner;
                                shape.setFill(anchorOwner.clientAnchor.minorText.data.toRgb(anchorOwner.container.workbook.workbook));
                            }
                        }
                    } else if (fill.getFillType() == 1) {
                        store.getPrimary().put(447, 0, 1048576);
                    } else if (fill.getFillType() == 2) {
                        shape.setType(0);
                        shape.setFill(fill.getSolidFill().getPaint());
                        shape.setOpacity(fill.getSolidFill().getOpacity());
                    } else if (fill.getFillType() == 5) {
                        // A pattern fill is applied only when pictureBytes returns bytes for the
                        // pattern. Key 16774 is emptied and the bytes go under 49542, the same
                        // pairing the picture branch uses when it embeds bytes. The back opacity
                        // is stored as 1 minus the background transparency.
                        byte[] picture = BaseShape.pictureBytes(fill.getPatternFill().pattern);
                        if (picture != null) {
                            shape.setType(1);
                            shape.attributes.putEmpty(16774);
                            shape.attributes.put(49542, 4, picture);
                            shape.setFill(fill.getPatternFill().getForeColor());
                            shape.setOpacity(Attribute.getTransparency(fill.getPatternFill().foreground));
                            Color2 backColor = fill.getPatternFill().getBackColor();
                            shape.attributes.put(387, 1, backColor);
                            double backOpacity = 1.0 - Attribute.getTransparency(fill.getPatternFill().background);
                            shape.attributes.putFloat(388, (float) backOpacity);
                        }
                    } else if (fill.getFillType() != 4) {
                        if (fill.getFillType() == 3) {
                            // Gradient: the shade data goes under 49559 when present. The first
                            // stop gives the fill color and the opacity. The last stop gives key
                            // 387, and key 388 holds 1 minus that stop's getFlags().
                            GradientFill gradientFill = fill.getGradientFill();
                            Workbook workbook = gradientFill.context;
                            GradientShadeInfo gradient = new GradientShadeInfo(gradientFill);
                            byte[] data = gradient.data;
                            if (data != null) {
                                shape.attributes.put(49559, 4, data);
                            }

                            shape.setType(4);
                            TimeValue firstStop = gradient.stops.getItem(0);
                            shape.setFill(firstStop.color.toRgb(workbook));
                            shape.setOpacity(firstStop.getFlags());
                            TimeValue lastStop = gradient.lastStop();
                            Color2 lastColor = lastStop.color.toRgb(workbook);
                            shape.attributes.put(387, 1, lastColor);
                            double lastOpacity = 1.0 - lastStop.getFlags();
                            shape.attributes.putFloat(388, (float) lastOpacity);
                            float angle = (float) gradient.angle();
                            shape.attributes.putFloat(395, angle);
                            // Focus is scaled to a fraction and back, with +0.5 rounding. Example:
                            // opacity() 37 gives 0.37, then 37.0 + 0.5, which the cast truncates
                            // to 37.
                            float focus = gradient.opacity() / 100.0F;
                            shape.attributes.put(396, 0, (int) (focus * 100.0F + 0.5));
                            // Each of the four offsets is written to key 397, 398, 399 or 400 only
                            // when non-zero, so a zero offset leaves its key absent.
                            double[] offsets = gradient.offsets();
                            if (offsets[0] != 0.0) {
                                shape.attributes.putFloat(397, (float) offsets[0]);
                            }

                            if (offsets[1] != 0.0) {
                                shape.attributes.putFloat(398, (float) offsets[1]);
                            }

                            if (offsets[2] != 0.0) {
                                shape.attributes.putFloat(399, (float) offsets[2]);
                            }

                            if (offsets[3] != 0.0) {
                                shape.attributes.putFloat(400, (float) offsets[3]);
                            }

                            if (gradient.rotateWithShape) {
                                shape.attributes.put(412, 0, 1073741827);
                            }
                        }
                    } else {
                        PictureFill pictureFill = fill.getPictureFill();
                        // typeCode 24 selects shape type 3; any other picture uses type 2.
                        shape.setType(pictureFill.typeCode == 24 ? 3 : 2);
                        int recordId = pictureFill.recordId;
                        // A stored record id is written one-based under 16774, with 49542 emptied:
                        // recordId 0 becomes 1. Without one, the bytes from resolveRecord() are
                        // embedded under 49542 and 16774 is emptied. resolveRecord() is called
                        // twice on that path, and when it returns null neither key is set.
                        if (recordId != -1) {
                            recordId++;
                            shape.attributes.putEmpty(49542);
                            shape.attributes.put(16774, 0, recordId);
                        } else if (pictureFill.resolveRecord() != null) {
                            byte[] pictureBytes = pictureFill.resolveRecord().readRemaining();
                            shape.attributes.putEmpty(16774);
                            shape.attributes.put(49542, 4, pictureBytes);
                        }

                        // Example: limit 25000 gives 25000 / 1000 = 25, then (100 - 25) / 100.0 =
                        // 0.75, which is passed to roundTo with 2.
                        shape.setOpacity(MathUtil.roundTo((100 - pictureFill.limit / 1000) / 100.0, 2));
                    }
                }
            }

            DrawingObject lineOwner = store.owner;
            // Line format is written only when the owner is not auto-sized or its frame data
            // already has column properties; the inner check repeats the test through
            // FormatAccess.
            if (!lineOwner.autoSize || (lineOwner.frameData != null && lineOwner.frameData.colProps != null)) {
                FormatAccess format = new FormatAccess(store.owner);
                FormatContainer frameData = store.owner.getFrameData();
                if (!format.sheet.autoSize || frameData.colProps != null) {
                    // ensureColumnProps supplies the properties. The flags override starts true
                    // and is switched off only for fill type 1.
                    CellFormat3 props = frameData.ensureColumnProps();
                    format.setFlagsOverride(true);
                    int fillType = props.getFillType();
                    if (fillType == 1) {
                        format.setFlagsOverride(false);
                    } else if (fillType == 2) {
                        format.setPattern(props.getSolidFill().getPaint());
                        // A solid fill stores 1 minus its opacity under 449. Example: opacity 0.25
                        // gives 0.75.
                        double opacity = 1.0 - props.getSolidFill().getOpacity();
                        format.getFormatTable().putFloat(449, (float) opacity);
                    } else if (fillType == 3) {
                        if (props.getFillType() != 3) {
                            throw new CellsException(7, "Gradient option is not set.");
                        }

                        // initAxisFlags must run before axisInfo.mode is read. Mode 0 aborts the
                        // whole write() with a CellsException.
                        GradientFill gradientSeries = props.getGradientFill();
                        gradientSeries.initAxisFlags(gradientSeries.context);
                        if (gradientSeries.axisInfo.mode == 0) {
                            throw new CellsException(7, "The gradient color 1 is not set.");
                        }

                        format.setPattern(props.getGradientFill().getMainColor());
                    } else if (fillType == 5) {
                        format.setPattern(props.getPatternFill().getForeColor());
                        // The pattern opacity is a percentage. Example: 40 gives 1 - 0.40 = 0.60
                        // under 449, and the back color goes under 450.
                        double opacity = 1.0 - props.getPatternFill().getOpacityPercent() / 100.0;
                        format.getFormatTable().putFloat(449, (float) opacity);
                        Color2 backColor = props.getPatternFill().getBackColor();
                        format.getFormatTable().put(450, 1, backColor);
                    }

                    // Change bit 1 maps line weights 1, 2, 3 and 4 to 4, 3, 2 and 1. Any other
                    // weight maps to 0, which empties key 461 instead of storing 0.
                    if (props.isChanged(1)) {
                        int leftStyle = props.getLineWeight();
                        int value;
                        if (leftStyle == 1) {
                            value = 4;
                        } else if (leftStyle == 2) {
                            value = 3;
                        } else if (leftStyle == 3) {
                            value = 2;
                        } else if (leftStyle == 4) {
                            value = 1;
                        } else {
                            value = 0;
                        }

                        if (value == 0) {
                            format.getFormatTable().putEmpty(461);
                        } else {
                            format.getFormatTable().put(461, 0, value);
                        }
                    }

                    if (props.isChanged(0)) {
                        double weight = props.getWeight();
                        // The weight is scaled by 12700 and rounded half up. Example: 0.75 gives
                        // 9525.0 + 0.5, which truncates to 9525; 1.5 gives 19050.
                        format.getFormatTable().put(459, 0, (int) (weight * 12700.0 + 0.5));
                    }

                    if (props.isChanged(2)) {
                        int lineStyle = props.getDashStyle();
                        // Key 471 is emptied first and set to 1 only for dash style 5. Style 0
                        // becomes 6, 1 becomes 8, 2 becomes 10, 3 becomes 7, 4 becomes 9, and 5
                        // and 7 become 2. Style 6 and any other value give 0, which empties key
                        // 462.
                        format.getFormatTable().putEmpty(471);
                        int value;
                        switch (lineStyle) {
                            case 0:
                                value = 6;
                                break;
                            case 1:
                                value = 8;
                                break;
                            case 2:
                                value = 10;
                                break;
                            case 3:
                                value = 7;
                                break;
                            case 4:
                                value = 9;
                                break;
                            case 5:
                                format.getFormatTable().put(471, 0, 1);
                                value = 2;
                                break;
                            case 7:
                                value = 2;
                                break;
                            default:
                                value = 0;
                                break;
                        }

                        AttributeBlock table = format.getFormatTable();
                        if (value == 0) {
                            table.putEmpty(462);
                        } else {
                            table.put(462, 0, value);
                        }
                    }

                    // Change bits 5, 6, 8 and 9 copy their values unchanged: bit 5 into 464, bit 6
                    // into 467 and 466, bit 8 into 465, and bit 9 into 469 and 468.
                    if (props.isChanged(5)) {
                        int rightStyle = props.getStartArrowType();
                        format.getFormatTable().put(464, 0, rightStyle);
                    }

                    if (props.isChanged(6)) {
                        int topStyle = props.getStartArrowLength();
                        format.getFormatTable().put(467, 0, topStyle);
                        int bottomStyle = props.getStartArrowWidth();
                        format.getFormatTable().put(466, 0, bottomStyle);
                    }

                    if (props.isChanged(8)) {
                        int diagonalStyle = props.getDiagonalStyle();
                        format.getFormatTable().put(465, 0, diagonalStyle);
                    }

                    if (props.isChanged(9)) {
                        int direction = props.getDirection();
                        format.getFormatTable().put(469, 0, direction);
                        int shrinkMode = props.getShrinkMode();
                        format.getFormatTable().put(468, 0, shrinkMode);
                    }
                }
            }

            // Each object is marked dirty, whether or not any branch above changed its attributes.
            store.setDirty(true);
        }

        // Serialization pass. Objects inside a group are skipped here, because writeGroup writes a
        // group's children from getChildArray(). first stays true until the first top-level object
        // is handled, so only that object gets a measured start offset.
        Iterator objectIterator = this.objects.iterator();
        boolean first = true;
        while (objectIterator.hasNext()) {
            DrawingObject object = (DrawingObject) objectIterator.next();
            if (object.isInGroup()) {
                continue;
            }

            if (object.isGroup()) {
                this.writeGroup((GroupObject) object, first);
            } else if (object.isComboBox()) {
                // Objects with isComboBox() true are encoded inline. Each range block or page
                // field gets one record followed by a ShapeStyleIds record, and a list payload
                // gets a single pair. Payloads of any other type write nothing.
                DrawingBuffer buffer = new DrawingBuffer(this);
                int start;
                if (first) {
                    start = buffer.measureRecord(this.objects, object);
                } else {
                    start = 0;
                }

                IndexCell cell = (IndexCell) object;
                Object payload = cell.payload;
                if (payload instanceof CellFormat) {
                    CellFormat cellFormat = (CellFormat) payload;
                    CellRect range = cellFormat.range;
                    int col = range.firstCol;
                    int row = range.firstRow;
                    ShapeStyleIds message = new ShapeStyleIds();
                    int shapeIndex = object.shapeIndex;
                    // Walks the rows of the payload range at its first column, jumping over merged
                    // areas. Example: a range over rows 2 to 5, with a merged area over rows 3 to
                    // 4 at that column. Row 2 gives end 3, row 3 gives end 5, and row 5 gives end
                    // 6, so three records cover rows 2, 3 to 4, and 5.
                    while (row <= cellFormat.range.lastRow) {
                        // A row inside a merged range extends to the end of that range
                        int end = row + 1;
                        CellRectList ranges = this.context.cells.mergedAreas;
                        for (int r = 0; r < ranges.getCount(); r++) {
                            CellRect merged = ranges.getRange(r);
                            // column is the first column masked to 16 bits. Only the first merged
                            // area containing both the row and the column is used.
                            int column = 0xffff & col;
                            if (column < merged.firstCol || column > merged.lastCol || row < merged.firstRow || row > merged.lastRow) {
                                continue;
                            }

                            // A merged area that reaches past the range is cut off at lastRow + 1.
                            if (merged.lastRow <= cellFormat.range.lastRow) {
                                end = merged.lastRow + 1;
                            } else {
                                end = cellFormat.range.lastRow + 1;
                            }
                            break;
                        }

                        // modifier.width rises once per record and shapeIndex moves to the next
                        // index, so each emitted record carries a distinct width and shape index.
                        cell.drawContext.modifier.width++;
                        buffer.encodeRange(cell, start, col, row, end);
                        buffer.writeTo(this.output);
                        int nextIndex = shapeIndex + 1;
                        message.updateField(object, shapeIndex);
                        message.writeTo(this.output);
                        // Stops after row 255, even if the range goes further.
                        if (row == 255) {
                            break;
                        }

                        // Only the first record keeps the measured start; later records start at
                        // 0.
                        start = 0;
                        row = end;
                        shapeIndex = nextIndex;
                    }
                } else if (payload instanceof EditableList) {
                    // List payload: the sheet's active cell name is parsed into a row and a
                    // column. The last 24 bytes of the encoded record are then patched to describe
                    // that one cell.
                    String cellName = cell.container.sheet.getActiveCellName();
                    int[] rowRef = {0};
                    int[] columnRef = {0};
                    CellAddressFormatter.parseInto(cellName, rowRef, columnRef);
                    int row = rowRef[0];
                    byte column = (byte) columnRef[0];
                    buffer.encodeObject(start, cell);
                    // Patched bytes relative to position: column at +0, row at +4 (2 bytes),
                    // column + 1 at +8, 1 at +11, and row + 1 at +12 (2 bytes). Example: parsed
                    // row 7 and column 3 write 3, 7, 4 and 8. The column is cut to a byte.
                    int position = buffer.length - 24;
                    byte[] data = buffer.data;
                    data[position] = column;
                    data[position + 8] = (byte) ((column & 0xff) + 1);
                    data[position + 11] = 1;
                    System.arraycopy(ByteUtil.intToBytes(row), 0, buffer.data, position + 4, 2);
                    System.arraycopy(ByteUtil.intToBytes(row + 1), 0, buffer.data, position + 12, 2);
                    buffer.writeTo(this.output);
                    ShapeStyleIds message = new ShapeStyleIds();
                    message.updateField(object, object.shapeIndex);
                    message.writeTo(this.output);
                } else if (payload instanceof PivotTable) {
                    // Pivot payload: one record per page field, placed in the rows directly above
                    // startRow at column startCol + 1, with row = startRow - 1 - (fieldCount -
                    // item). Example: startRow 10 with 2 page fields gives rows 7 and 8.
                    PivotTable pivot = (PivotTable) payload;
                    int startRow = pivot.startRow;
                    byte column = (byte) (pivot.startCol + 1);
                    ShapeStyleIds message = new ShapeStyleIds();
                    int shapeIndex = object.shapeIndex;
                    int item = 0;
                    while (item < pivot.pivotItems.pageFields.size()) {
                        int row = pivot.startRow - 1 - (pivot.pivotItems.pageFields.size() - item);
                        cell.drawContext.modifier.width++;
                        int columnValue = column & 0xff;
                        // encodeRange gets the row, then the column, then column + 1 wrapped into
                        // 0 to 255.
                        buffer.encodeRange(cell, start, row, columnValue, (byte) (columnValue + 1) & 0xff);
                        buffer.writeTo(this.output);
                        int nextIndex = shapeIndex + 1;
                        message.updateField(object, shapeIndex);
                        message.writeTo(this.output);
                        // The column never changes inside the loop, so a column of 255 stops after
                        // the first page field.
                        if (columnValue == 255) {
                            break;
                        }

                        item++;
                        start = 0;
                        shapeIndex = nextIndex;
                    }
                }
            } else {
                this.writeObject(object, first);
            }

            first = false;
        }

        // Trailing record built by the constructor. Up to 8224 bytes, it is written in one go: 60,
        // the length, then the bytes.
        byte[] rules = this.recordBytes;
        if (rules != null) {
            if (rules.length <= 8224) {
                this.output.writeUnsignedShort(60);
                this.output.writeUnsignedShort(rules.length);
                this.output.stream.write(rules, 0, rules.length);
                return;
            }

            // Records larger than the limit are split into continuation records
            DrawingBuffer chunk = new DrawingBuffer(this);
            // Larger arrays are sent as consecutive DrawingBuffer chunks of at most 8224 bytes.
            // Example: 20000 bytes give chunks of 8224, 8224 and 3552.
            int position = 0;
            while (true) {
                int remaining = rules.length - position;
                if (remaining <= 8224) {
                    chunk.length = remaining;
                    System.arraycopy(rules, position, chunk.data = new byte[remaining], 0, remaining);
                    chunk.writeTo(this.output);
                    return;
                }

                chunk.length = 8224;
                System.arraycopy(rules, position, chunk.data = new byte[8224], 0, 8224);
                chunk.writeTo(this.output);
                position += 8224;
            }
        }
    }

    /**
     * Writes in order: an 8-byte header with type bytes 13 and -16 and no body; a ColumnLabels
     * record with alignment flags, text length, run-table length and optional raw data; and, for
     * non-empty text, the characters in one or more records followed by a run table of 8-byte
     * entries.
     */
    public void writeText(DrawingObject object, TextDocument text) throws Exception {
        DrawingBuffer buffer = new DrawingBuffer(this);
        buffer.length = 8;
        byte[] header = new byte[8];
        buffer.data = header;
        header[2] = 13;
        header[3] = -16;
        buffer.writeTo(this.output);
        RecordHeader4 record = new ColumnLabels();
        int textLength;
        // The length is the char count cut to 16 bits; text that StringUtil.isEmpty accepts counts
        // as 0.
        if (!StringUtil.isEmpty(text.text)) {
            textLength = text.text.length() & 0xffff;
        } else {
            textLength = 0;
        }

        int styleIndex = text.getStyleIndex();
        PrintSettings2 settings = text.commitAttributes();
        boolean withRawData;
        // Raw data is embedded only for object types 1, 2, 3, 4, 6, 9 and 30.
        if (object.rawData != null) {
            int type = object.getType();
            withRawData = type == 1 || type == 2 || type == 3 || type == 4 || type == 6 || type == 9 || type == 30;
        } else {
            withRawData = false;
        }

        if (withRawData) {
            // The raw block size is the data length plus 6, rounded up to an even number. Example:
            // 7 bytes give 13, padded to 14. Layout: the block size at 16, the data length at 18,
            // a fixed 4-byte value at 20, and the data from 24. The padding byte copies
            // rawData[3], so padding needs at least 4 data bytes.
            int rawLength = object.rawData.length + 6;
            boolean padded = rawLength % 2 != 0;
            if (padded) {
                rawLength++;
            }

            // dataLength grows by the block size, and data is reallocated at the new size.
            record.data = new byte[record.dataLength += (short) rawLength];
            System.arraycopy(ByteUtil.intToBytes(rawLength), 0, record.data, 16, 2);
            System.arraycopy(ByteUtil.intToBytes(object.rawData.length), 0, record.data, 18, 2);
            System.arraycopy(ByteUtil.intToBytes(174200844), 0, record.data, 20, 4);
            byte[] rawData = object.rawData;
            System.arraycopy(rawData, 0, record.data, 24, rawData.length);
            if (padded) {
                byte[] data = record.data;
                data[data.length - 1] = object.rawData[3];
            }
        }

        // The text body alignment sets bits 1 to 3 of byte 0. Unlisted values get 2, the same as
        // alignment 7.
        switch (object.getTextBody().getAlignment()) {
            case 1:
                record.data[0] = (byte) (4 | record.data[0]);
                break;
            case 3:
                record.data[0] |= 0xe;
                break;
            case 6:
                record.data[0] |= 8;
                break;
            case 7:
                record.data[0] |= 2;
                break;
            case 8:
                record.data[0] |= 6;
                break;
            default:
                record.data[0] |= 2;
                break;
        }

        // Vertical alignment sets bits 4 to 6 of byte 0; 9 and any unlisted value both give 0x10.
        switch (settings.getVerticalAlign()) {
            case 0:
                record.data[0] |= 0x30;
                break;
            case 1:
                record.data[0] |= 0x20;
                break;
            case 3:
                record.data[0] |= 0x70;
                break;
            case 6:
                record.data[0] |= 0x40;
                break;
            case 9:
                record.data[0] |= 0x10;
                break;
            default:
                record.data[0] |= 0x10;
                break;
        }

        // Horizontal alignments 0, 1 and 3 set byte 2 to 3, 2 and 1. Other values leave byte 2
        // unchanged.
        switch (settings.getHorizontalAlign()) {
            case 0:
                record.data[2] = 3;
                break;
            case 1:
                record.data[2] = 2;
                break;
            case 3:
                record.data[2] = 1;
                break;
            default:
                break;
        }

        // Byte 1 is cleared unless flag 2 is set.
        if (!settings.isFlagSet(2, false)) {
            record.data[1] = 0;
        }

        int charCount = 0xffff & textLength;
        ArrayList segments;
        // Empty text: bytes 10, 12 and 14 get 0, 0 and the style index. segments stays null and is
        // never read, because the method returns right after this record when textLength is 0.
        if (charCount == 0) {
            System.arraycopy(ByteUtil.intToBytes(textLength), 0, record.data, 10, 2);
            System.arraycopy(ByteUtil.intToBytes(0), 0, record.data, 12, 2);
            System.arraycopy(ByteUtil.intToBytes(styleIndex), 0, record.data, 14, 2);
            segments = null;
        } else {
            segments = new ArrayList();
            ArrayList runs;
            ChartFormat anchor;
            // When the object has a fill color and its anchor has labelText, the runs are rebuilt
            // from the document after applyPending(), skipping zero-length runs and splitting line
            // breaks out. Otherwise the visible runs are used as they are.
            if (object.hasFillColor() && (anchor = object.clientAnchor) != null && anchor.labelText != null) {
                text.applyPending();
                runs = new ArrayList(text.getCount());
                for (int index = 0; index < text.getCount(); index++) {
                    Node run = text.getRun(index);
                    if (index != 0 && run.getType() == 1) {
                        Node previous = text.getRun(index - 1);
                        // A type 0 run longer than one char, followed by a type 1 run with '\n'
                        // just before it, is replaced by two runs. The first is the old run minus
                        // its last char, keeping its style and indices; the second is a 1-char run
                        // styled with the anchor's cachedFormat. Example: a run at 0 of length 6,
                        // with '\n' at 5, becomes runs of length 5 at 0 and length 1 at 5. Because
                        // its length is above 1, that run was the last one added, so remove drops
                        // it.
                        if (previous.getType() == 0 && previous.length > 1 && text.text.charAt(run.start - 1) == '\n') {
                            // Split the line break off the previous run into a run of its own
                            Node shortened = new Node(previous.start, previous.length - 1, object.container.workbook, text);
                            shortened.style = previous.style;
                            shortened.index = previous.index;
                            shortened.defaultIndex = previous.defaultIndex;
                            runs.remove(runs.size() - 1);
                            runs.add(shortened);
                            Node lineBreak = new Node(previous.start + previous.length - 1, 1, object.container.workbook, text);
                            lineBreak.style = object.clientAnchor.cachedFormat;
                            runs.add(lineBreak);
                        }
                    }

                    if (run.length != 0) {
                        runs.add(run);
                    }
                }
            } else {
                runs = text.getVisibleRuns(false, false);
            }

            SegmentEntry last;
            if (runs.size() != 0) {
                Iterator runIterator = runs.iterator();
                // position marks the end of the text already covered by entries. A run starting
                // past position first gets a default-style gap entry, then its own entry (default
                // style when its style is null). A run overlapping covered text gets a
                // default-style entry at position instead. A run entirely inside covered text is
                // dropped.
                int position = 0;
                while (runIterator.hasNext()) {
                    Node run = (Node) runIterator.next();
                    int runStart = run.start;
                    if (runStart < position) {
                        if (runStart + run.length <= position) {
                            continue;
                        }

                        SegmentEntry segment = new SegmentEntry();
                        segment.start = position;
                        segment.style = styleIndex;
                        segments.add(segment);
                    } else {
                        if (runStart > position) {
                            SegmentEntry gap = new SegmentEntry();
                            gap.start = position;
                            gap.style = styleIndex;
                            segments.add(gap);
                        }

                        SegmentEntry segment = new SegmentEntry();
                        segment.start = run.start;
                        if (run.style == null) {
                            segment.style = styleIndex;
                        } else {
                            segment.style = run.style.index;
                        }

                        segments.add(segment);
                    }

                    position = run.start + run.length;
                }

                // Example: 10 chars, with a run at 2 of length 3 in style 7 and a run at 4 of
                // length 4 in style 9. Entries are 0 default, 2 style 7, 5 default, 8 default
                // (tail), and the closing entry at 10. That makes five entries, so 40 is written
                // at byte 12.
                if (position < charCount) {
                    SegmentEntry tail = new SegmentEntry();
                    tail.start = position;
                    tail.style = styleIndex;
                    segments.add(tail);
                }

                // Both branches end the table with a closing entry at charCount in the default
                // style.
                last = new SegmentEntry();
            } else {
                SegmentEntry segment = new SegmentEntry();
                segment.start = 0;
                segment.style = styleIndex;
                segments.add(segment);
                last = new SegmentEntry();
            }

            last.start = charCount;
            last.style = styleIndex;
            segments.add(last);
            System.arraycopy(ByteUtil.intToBytes(textLength), 0, record.data, 10, 2);
            System.arraycopy(ByteUtil.intToBytes(segments.size() * 8), 0, record.data, 12, 2);
        }

        record.writeTo(this.output);
        if (textLength == 0) {
            return;
        }

        RecordHeader4 continuation = new DelayDefaults();
        String content = text.text;
        DataStreamWriter writer = this.output;
        // The loop reads the encoder output as two bytes per char and checks only the odd bytes.
        // Narrowing keeps the even byte of each of content.length() chars, so it relies on the
        // encoded array being exactly twice the char count.
        byte[] encoded = CellsCalculations.encodeStringBytes(TextCodec.getEncoder(), content);
        // Text is written as single bytes when every high byte is zero
        int compressed;
        int index = 0;
        while (true) {
            if (index >= encoded.length / 2) {
                compressed = 1;
                break;
            }

            if (encoded[index * 2 + 1] != 0) {
                compressed = 0;
                break;
            }

            index++;
        }

        if (compressed != 0) {
            byte[] narrow = new byte[content.length()];
            for (int i = 0; i < content.length(); i++) {
                narrow[i] = encoded[i * 2];
            }

            encoded = narrow;
        }

        // Text goes out in records whose first byte is a flag: 0 for narrow text and 1 for wide
        // text. remaining counts the bytes left plus that flag byte. A full chunk carries 8223
        // narrow bytes or 8222 wide bytes, an even count, so no wide char is split across records.
        int offset = 0;
        int remaining;
        while (true) {
            remaining = encoded.length - offset + 1;
            if (remaining <= 8224) {
                break;
            }

            if (compressed != 0) {
                continuation.dataLength = 8224;
                (continuation.data = new byte[8224])[0] = 0;
            } else {
                (continuation.data = new byte[continuation.dataLength = (short) 8223])[0] = 1;
            }

            System.arraycopy(encoded, offset, continuation.data, 1, continuation.dataLength - 1);
            offset += continuation.dataLength - 1;
            continuation.writeTo(writer);
        }

        // Example: 10000 narrow bytes give remaining 10001, which exceeds 8224, so one 8224-byte
        // record carries 8223 bytes. remaining then becomes 1778, and the final record carries the
        // other 1777.
        short finalLength = (short) remaining;
        continuation.dataLength = finalLength;
        byte[] finalData = new byte[finalLength];
        continuation.data = finalData;
        // compressed ^ 1 yields the same flag values the full chunks use.
        finalData[0] = (byte) (compressed ^ 1);
        System.arraycopy(encoded, offset, finalData, 1, finalLength - 1);
        continuation.writeTo(this.output);
        // Run-table record: 8 bytes per entry, with the start in the first 2 bytes and the style
        // in the next 2. The helper's result becomes the next entry's position.
        continuation.data = new byte[continuation.dataLength = (short) (segments.size() * 8)];
        Iterator segmentIterator = segments.iterator();
        int position = 0;
        while (segmentIterator.hasNext()) {
            SegmentEntry segment = (SegmentEntry) segmentIterator.next();
            System.arraycopy(ByteUtil.intToBytes(segment.start), 0, continuation.data, position, 2);
            position = Calculations.copyBytesOffset(position, 2, ByteUtil.intToBytes(segment.style), 0, continuation.data, 2, position, 8);
        }

        continuation.writeTo(this.output);
    }

    /**
     * Writes the drawing records for one object. These are an optional group container header with
     * group bounds, then the shape container with modifier, attribute blocks, raw pieces and an
     * anchor. A ShapeStyleIds record built for the object's type follows, then any text. first
     * decides whether the buffer starts at the offset measured by measureRecord.
     */
    public void writeObject(DrawingObject object, boolean first) throws Exception {
        DrawingBuffer buffer = new DrawingBuffer(this);
        int offset = first ? buffer.measureRecord(this.objects, object) : 0;
        ArrayList groups = this.pendingGroups;
        // When no buffer data exists yet, a new array of getTotalHeight() bytes is made, 8 fewer
        // when canHoldText() is true, and writing starts at 0.
        if (buffer.data == null) {
            buffer.length = object.getTotalHeight();
            if (object.canHoldText()) {
                buffer.length -= 8;
            }

            buffer.data = new byte[buffer.length];
            offset = 0;
        }

        IntRectangle layout;
        // A group first gets an extra container header sized by computeSize(), and its layout is
        // pushed onto pendingGroups for writeGroup to pop.
        if (object.isGroup()) {
            byte[] data = buffer.data;
            data[offset] = 15;
            data[offset + 2] = 3;
            data[offset + 3] = -16;
            GroupObject group = (GroupObject) object;
            offset = Calculations.copyBytesOffset(offset, 4, ByteUtil.intToBytes(group.computeSize()), 0, buffer.data, 4, offset, 8);
            layout = group.layout;
            groups.add(layout);
        } else {
            layout = null;
        }

        DrawContext2 store = object.drawContext;
        byte[] data = buffer.data;
        data[offset] = 15;
        data[offset + 2] = 4;
        data[offset + 3] = -16;
        // Shape container header sized by the context's computeSize(); position then points past
        // it.
        int position = Calculations.copyBytesOffset(offset, 4, ByteUtil.intToBytes(store.computeSize()), 0, data, 4, offset, 8);
        // Group bounds as left, top, right and bottom, with right = x + width and bottom = y +
        // height. Example: x 10, y 20, width 100 and height 50 give 10, 20, 110 and 70.
        if (store.owner.isGroup()) {
            data[position] = 1;
            data[position + 2] = 9;
            data[position + 3] = -16;
            data[position + 4] = 16;
            int start = position + 8;
            System.arraycopy(ByteUtil.intToBytes(layout.x), 0, data, start, 4);
            System.arraycopy(ByteUtil.intToBytes(layout.y), 0, data, start + 4, 4);
            System.arraycopy(ByteUtil.intToBytes(layout.width + layout.x), 0, data, start + 8, 4);
            position = Calculations.copyBytesOffset(start, 12, ByteUtil.intToBytes(layout.height + layout.y), 0, data, 4, start, 16);
        }

        if (store.modifier != null) {
            // Modifier record: the first two bytes hold mask << 4 | 2, and the helper's return
            // value is the index that receives 10. Width and flags follow as two 4-byte values
            // after the 8-byte header.
            data[CellsCalculations.copyBytesSum(store.modifier.mask << 4 | 2, 0, data, position, 2, position, 2)] = 10;
            data[position + 3] = -16;
            data[position + 4] = 8;
            int start = position + 8;
            System.arraycopy(ByteUtil.intToBytes(store.modifier.width), 0, data, start, 4);
            position = Calculations.copyBytesOffset(start, 4, ByteUtil.intToBytes(store.modifier.flags), 0, data, 4, start, 8);
        }

        // Primary attributes are written with false and secondary ones with true, the latter only
        // when non-empty. Each call returns the number of bytes it added.
        if (store.primaryAttrs != null) {
            position += store.getPrimary().writeAttributes(store.owner, data, position, false);
        }

        AttributeBlock secondary = store.secondaryAttrs;
        if (secondary != null && secondary.size() > 0) {
            position += store.secondaryAttrs.writeAttributes(store.owner, data, position, true);
        }

        // Raw pieces are copied as they are, in iteration order.
        Iterable pieces = store.pieces;
        if (pieces != null) {
            for (byte[] piece : (Iterable<byte[]>) pieces) {
                System.arraycopy(piece, 0, data, position, piece.length);
                position += piece.length;
            }
        }

        // A grouped object gets a 16-byte child anchor (type byte 15) holding left, top, right and
        // bottom, followed by the bytes 17 and -16.
        if (object.isInGroup()) {
            IntRectangle parentLayout = (IntRectangle) groups.get(object.isGroup() ? groups.size() - 2 : groups.size() - 1);
            LayoutBox extended = object.drawContext.getExtended();
            byte[] anchor = buffer.data;
            anchor[position + 2] = 15;
            anchor[position + 3] = -16;
            anchor[position + 4] = 16;
            int start = position + 8;
            // right adds getRoundedBottom() to left, and bottom adds getRoundedRight() to top. A
            // non-null style snapshot replaces all four. Example: snapshot x 5, y 8, right 40 and
            // bottom 30 gives 5, 8, 45 and 38.
            int left = extended.getRoundedX();
            int top = extended.getRoundedY();
            int right = extended.getRoundedBottom() + left;
            int bottom = extended.getRoundedRight() + top;
            LayoutSnapshot bounds = extended.style;
            if (bounds != null) {
                left = bounds.x;
                top = bounds.y;
                right = bounds.right + left;
                bottom = bounds.bottom + top;
            }

            int afterLeft = CellsCalculations.copyBytesSum(left, 0, anchor, start, 4, start, 4);
            int afterTop = CellsCalculations.copyBytesSum(top, 0, anchor, afterLeft, 4, afterLeft, 4);
            int afterRight = CellsCalculations.copyBytesSum(right, 0, anchor, afterTop, 4, afterTop, 4);
            int end = CellsCalculations.copyBytesSum(bottom, 0, anchor, afterRight, 4, afterRight, 4);
            anchor[end + 2] = 17;
            anchor[end + 3] = -16;
        } else {
            // A top-level object gets an anchor with an 18-byte body, starting with a 2-byte flag
            // field. Mode 0 gives 3 and mode 1 gives 2; any other mode gives 1 when enabled and 0
            // otherwise.
            byte[] anchor = buffer.data;
            anchor[position + 2] = 16;
            anchor[position + 3] = -16;
            anchor[position + 4] = 18;
            int start = position + 8;
            int mode = object.drawContext.getExtended().mode;
            if (mode == 0) {
                anchor[start] = 3;
            } else if (mode == 1) {
                anchor[start] = 2;
            } else if (object.drawContext.getExtended().enabled) {
                anchor[start] = 1;
            }

            // The extended layout is snapshotted, placement is switched to 2 for the coordinate
            // calls, and the snapshot is copied back once the anchor has been encoded.
            LayoutBox saved = new LayoutBox(object.drawContext);
            saved.copyFrom(object.drawContext.getExtended());
            object.setPlacement(2);
            int cursor = start + 2;
            int end;
            if (object.isChartObject()) {
                // Chart objects write their four scaled bounds rounded half up, so 12.5 becomes
                // 13.
                double[] bounds = object.getScaledBounds(false);
                int afterLeft = CellsCalculations.copyBytesSum((int) (bounds[0] + 0.5), 0, anchor, cursor, 4, cursor, 4);
                int afterTop = CellsCalculations.copyBytesSum((int) (bounds[1] + 0.5), 0, anchor, afterLeft, 4, afterLeft, 4);
                int afterRight = CellsCalculations.copyBytesSum((int) (bounds[2] + 0.5), 0, anchor, afterTop, 4, afterTop, 4);
                end = CellsCalculations.copyBytesSum((int) (bounds[3] + 0.5), 0, anchor, afterRight, 4, afterRight, 4);
            } else {
                // Other objects write four 4-byte slots from leftInset, topInset, rightInset and
                // bottomInset, each paired with a coordinate from computeX or computeY. A value
                // over 255 (first and third slots) or over 65535 (second and fourth slots)
                // replaces the whole slot with fixed bytes.
                int height = object.drawContext.getExtended().leftInset;
                double[] startPoint = object.getStartPoint();
                int startX = DrawingObject.computeX(object, (int) startPoint[0], startPoint[1]);
                if (height > 255) {
                    anchor[cursor] = -1;
                    anchor[cursor + 1] = 0;
                    anchor[cursor + 2] = 0;
                    anchor[cursor + 3] = 4;
                } else {
                    System.arraycopy(CellsCalculations.copyBytesReturn(height, 0, anchor, cursor, 2, startX), 0, anchor, cursor + 2, 2);
                }

                int second = cursor + 4;
                int width = object.drawContext.getExtended().topInset;
                double[] endPoint = object.getEndPoint();
                int startY = DrawingObject.computeY(object, (int) endPoint[0], endPoint[1]);
                if (width > 65535) {
                    anchor[second] = -1;
                    anchor[second + 1] = -1;
                    anchor[second + 2] = 0;
                    anchor[second + 3] = 1;
                } else {
                    System.arraycopy(CellsCalculations.copyBytesReturn(width, 0, anchor, second, 2, startY), 0, anchor, second + 2, 2);
                }

                int third = second + 4;
                int top = object.drawContext.getExtended().rightInset;
                if (top > 255) {
                    anchor[third] = -1;
                    anchor[third + 1] = 0;
                    anchor[third + 2] = 0;
                    anchor[third + 3] = 4;
                } else {
                    double[] boundsStart = object.getBoundsStart();
                    System.arraycopy(CellsCalculations.copyBytesReturn(top, 0, anchor, third, 2, DrawingObject.computeX(object, (int) boundsStart[0], boundsStart[1])), 0, anchor, third + 2,
                            2);
                }

                int fourth = third + 4;
                int bottom = object.drawContext.getExtended().bottomInset;
                if (bottom > 65535) {
                    anchor[fourth] = -1;
                    anchor[fourth + 1] = -1;
                    anchor[fourth + 2] = 0;
                    anchor[fourth + 3] = 1;
                } else {
                    double[] boundsEnd = object.getBoundsEnd();
                    System.arraycopy(CellsCalculations.copyBytesReturn(bottom, 0, anchor, fourth, 2, DrawingObject.computeY(object, (int) boundsEnd[0], boundsEnd[1])), 0, anchor, fourth + 2,
                            2);
                }

                // end points just past the fourth slot, 16 bytes after cursor.
                end = 4 + fourth;
            }

            object.drawContext.getExtended().copyFrom(saved);
            // The bytes 17 and -16 land at end + 2 and end + 3, and end ends up at the second of
            // them.
            anchor[end + 2] = 17;
            end += 3;
            anchor[end] = -16;
        }

        // The drawing buffer is written before the ShapeStyleIds record that follows it.
        buffer.writeTo(this.output);
        ShapeStyleIds message = new ShapeStyleIds();
        int type = object.getType();
        // Each type branch fills message and leaves the block with break body. A non-strict type
        // 8, an invalid type 24, and any type without a branch fall through to the generic code
        // after the chain.
        body: {
            if (type == 8) {
                CellHost host = (CellHost) object;
                // Strict type 8 has three cases. With no fill chunks, a 26-byte body plus the
                // wrapped host data is built directly. With chunks and host data, chunks starting
                // with 9 are rewrapped around the host data, their lengths are added to 22, and
                // buildBody finishes. With chunks but no host data, buildBody runs without that
                // sum.
                if (host.strict) {
                    byte[] hostData = host.data;
                    ArrayList chunks = host.properties.fillStyles;
                    if (hostData != null || chunks == null || chunks.size() == 0) {
                        message.dataLength = (short) 22;
                        ArrayList current = host.properties.fillStyles;
                        if (current == null || current.size() == 0) {
                            message.dataLength += 4;
                            byte[] wrapped;
                            if (hostData != null) {
                                wrapped = message.wrapRecord(null, hostData);
                                message.dataLength += (short) wrapped.length;
                            } else {
                                wrapped = null;
                            }

                            message.data = new byte[message.dataLength];
                            message.writeHeader(host);
                            if (wrapped != null) {
                                System.arraycopy(wrapped, 0, message.data, 22, wrapped.length);
                            }
                            break body;
                        }

                        for (int index = 0; index < host.properties.fillStyles.size(); index++) {
                            byte[] chunk = (byte[]) host.properties.fillStyles.get(index);
                            if (chunk[0] == 9) {
                                chunk = message.wrapRecord(chunk, hostData);
                                // The list entry is replaced in place, so the wrapped chunk stays
                                // on the host after this call.
                                host.properties.fillStyles.set(index, chunk);
                            }

                            message.dataLength += (short) chunk.length;
                        }
                    }

                    message.buildBody(host);
                    break body;
                }
            } else if (type == 20) {
                // Type 20 with the extended layout not enabled: the length starts at 70 and adds
                // every chunk, the raw data + 11, and the alternate data + 7. Names are then added
                // while the total stays within 8224. Example: at 8000 with names of 150 and 100
                // bytes, only the first is counted (8150), because 8250 stops the loop.
                if (!object.drawContext.getExtended().enabled) {
                    IndexCell cell = (IndexCell) object;
                    message.dataLength = (short) 70;
                    ArrayList chunks = cell.properties.fillStyles;
                    if (chunks != null && chunks.size() > 0) {
                        for (byte[] chunk : (ArrayList<byte[]>) cell.properties.fillStyles) {
                            message.dataLength += (short) chunk.length;
                        }
                    }

                    byte[] rawData = cell.rawData;
                    if (rawData != null) {
                        message.dataLength += (short) (rawData.length + 11);
                    }

                    byte[] alternate = cell.alternateData;
                    int listDataSize;
                    if (alternate != null) {
                        listDataSize = cell.getListDataSize();
                        message.dataLength += (short) (alternate.length + 7);
                    } else {
                        listDataSize = 0;
                    }

                    if (cell.names != null) {
                        for (int index = 0; index < cell.names.length; index++) {
                            short nameLength = (short) Calculations.lengthProductOffset(cell.names[index], 2, 3);
                            int total = message.dataLength + nameLength;
                            if (total > 8224) {
                                break;
                            }

                            message.dataLength = (short) total;
                        }
                    }

                    message.data = new byte[message.dataLength];
                    message.writeHeader(cell);
                    message.writeDescriptor(22, 0, 8);
                    // After the header and descriptor, the first chunk starting with 4 goes at 46,
                    // followed by the raw record and then the first chunk not starting with 4.
                    int bodyOffset = 46;
                    ArrayList leadingChunks = cell.properties.fillStyles;
                    if (leadingChunks != null && leadingChunks.size() > 0) {
                        for (byte[] chunk : (ArrayList<byte[]>) cell.properties.fillStyles) {
                            if (chunk[0] == 4) {
                                System.arraycopy(chunk, 0, message.data, 46, chunk.length);
                                bodyOffset = (short) chunk.length + 46;
                                break;
                            }
                        }
                    }

                    if (rawData != null) {
                        bodyOffset += message.writeBytesRecord(bodyOffset, rawData);
                    }

                    ArrayList trailingChunks = cell.properties.fillStyles;
                    if (trailingChunks != null && trailingChunks.size() > 0) {
                        for (byte[] chunk : (ArrayList<byte[]>) cell.properties.fillStyles) {
                            if (chunk[0] != 4) {
                                System.arraycopy(chunk, 0, message.data, bodyOffset, chunk.length);
                                bodyOffset += (short) chunk.length;
                                break;
                            }
                        }
                    }

                    message.encodeRecord(bodyOffset, alternate, listDataSize, cell.getFirstSelectedIndex(), cell.isSupported(), (byte) 0, cell.margin, null, cell.names);
                    break body;
                }

                message.buildBody(object);
                break body;
            } else if (type == 24) {
                FontTable fontTable = (FontTable) object;
                if (fontTable.isValid()) {
                    message.populateFrom(fontTable);
                    break body;
                }
            } else if (type == 11) {
                // Type 11: fixed bytes at 22 and 24 with the result byte at 26, link bytes at 28
                // to 31 when raw data exists, and the raw entry from 38. Then come the first chunk
                // starting 4, 0, an 8-byte record (18, 8) holding the result and 2 or 3 for
                // isSupported(), and the first other chunk.
                FormulaCell2 format = (FormulaCell2) object;
                short baseLength = message.dataLength = (short) Calculations.sumFourInts(message.dataLength, 22, 4, 28);
                int result = format.result;
                byte[] rawData = format.rawData;
                if (rawData != null) {
                    message.dataLength = (short) (baseLength + (short) (rawData.length + 11));
                }

                ArrayList chunks = format.properties.fillStyles;
                if (chunks != null && chunks.size() > 0) {
                    for (byte[] chunk : (ArrayList<byte[]>) format.properties.fillStyles) {
                        message.dataLength += (short) chunk.length;
                    }
                }

                message.data = new byte[message.dataLength];
                message.writeHeader(format);
                byte[] body = message.data;
                body[22] = 10;
                body[24] = 12;
                byte resultByte = body[26] = (byte) result;
                if (rawData != null) {
                    body[28] = 12;
                    body[30] = -55;
                    body[31] = 1;
                }

                int bodyOffset;
                if (rawData != null) {
                    bodyOffset = message.writeEntry(38, rawData) + 38;
                } else {
                    bodyOffset = 38;
                }

                ArrayList leadingChunks = format.properties.fillStyles;
                if (leadingChunks != null && leadingChunks.size() > 0) {
                    for (byte[] chunk : (ArrayList<byte[]>) format.properties.fillStyles) {
                        if (chunk[0] == 4 && chunk[1] == 0) {
                            System.arraycopy(chunk, 0, message.data, bodyOffset, chunk.length);
                            bodyOffset += (short) chunk.length;
                            break;
                        }
                    }
                }

                byte[] tail = message.data;
                tail[bodyOffset] = 18;
                tail[bodyOffset + 2] = 8;
                bodyOffset += 4;
                tail[bodyOffset] = resultByte;
                if (format.isSupported()) {
                    message.data[bodyOffset + 6] = 2;
                } else {
                    message.data[bodyOffset + 6] = 3;
                }

                bodyOffset += 8;
                ArrayList trailingChunks = format.properties.fillStyles;
                if (trailingChunks != null && trailingChunks.size() > 0) {
                    for (byte[] chunk : (ArrayList<byte[]>) format.properties.fillStyles) {
                        if (chunk[0] == 4 && chunk[1] == 0) {
                            continue;
                        }

                        System.arraycopy(chunk, 0, message.data, bodyOffset, chunk.length);
                        break;
                    }
                }
                break body;
            } else if (type == 12) {
                // Type 12: 72 fixed bytes plus the raw data + 11 and every chunk length. flagged
                // changes byte 26, bytes 42 and 43, and the first value of the 18 record. After
                // the 17 record, every chunk is appended in order.
                ChunkedRecord chunked = (ChunkedRecord) object;
                short baseLength = message.dataLength = (short) 72;
                byte[] rawData = chunked.rawData;
                if (rawData != null) {
                    message.dataLength = (short) (baseLength + (short) (rawData.length + 11));
                }

                ArrayList chunks = chunked.properties.fillStyles;
                if (chunks != null && chunks.size() > 0) {
                    for (byte[] chunk : (ArrayList<byte[]>) chunked.properties.fillStyles) {
                        message.dataLength += (short) chunk.length;
                    }
                }

                message.data = new byte[message.dataLength];
                message.writeHeader(chunked);
                byte[] body = message.data;
                body[22] = 10;
                body[24] = 12;
                if (chunked.flagged) {
                    body[26] = 1;
                }

                if (rawData != null) {
                    byte[] link = message.data;
                    link[28] = 12;
                    link[30] = 108;
                    link[31] = 1;
                }

                byte[] sizes = message.data;
                sizes[36] = 3;
                sizes[38] = 11;
                sizes[40] = 6;
                if (chunked.flagged) {
                    sizes[42] = 88;
                    sizes[43] = 14;
                } else {
                    sizes[42] = -16;
                    sizes[43] = 37;
                }

                byte[] flags = message.data;
                flags[44] = -54;
                flags[45] = 1;
                flags[46] = 1;
                int bodyOffset = 48;
                if (rawData != null) {
                    bodyOffset = 48 + message.writeEntry(48, rawData);
                }

                byte[] tail = message.data;
                tail[bodyOffset] = 18;
                tail[bodyOffset + 2] = 8;
                bodyOffset += 4;
                if (chunked.flagged) {
                    tail[bodyOffset] = 1;
                }

                if (chunked.isSupported()) {
                    message.data[bodyOffset + 6] = 2;
                } else {
                    message.data[bodyOffset + 6] = 3;
                }

                bodyOffset += 8;
                byte[] end = message.data;
                end[bodyOffset] = 17;
                end[bodyOffset + 2] = 4;
                int next = bodyOffset + 4;
                end[next + 2] = 1;
                int chunkOffset = next + 4;
                ArrayList trailingChunks = chunked.properties.fillStyles;
                if (trailingChunks != null && trailingChunks.size() > 0) {
                    for (byte[] chunk : (ArrayList<byte[]>) chunked.properties.fillStyles) {
                        System.arraycopy(chunk, 0, message.data, chunkOffset, chunk.length);
                        chunkOffset += (short) chunk.length;
                    }
                }
                break body;
            } else if (type == 16 || type == 17) {
                short baseLength = message.dataLength = (short) 50;
                byte[] rawData = object.rawData;
                if (rawData != null) {
                    message.dataLength = (short) (baseLength + (short) (rawData.length + 11));
                }

                byte[] extraData = object.properties.data;
                if (extraData != null) {
                    message.dataLength += (short) extraData.length;
                }

                message.data = new byte[message.dataLength];
                message.writeHeader(object);
                if (object.getType() == 17) {
                    ScrollBarModel spinner = (ScrollBarModel) object;
                    byte[] body = message.data;
                    body[22] = 12;
                    body[24] = 20;
                    System.arraycopy(ByteUtil.intToBytes(spinner.value), 0, message.data, 30, 2);
                    System.arraycopy(ByteUtil.intToBytes(spinner.minimum), 0, message.data, 32, 2);
                    System.arraycopy(ByteUtil.intToBytes(spinner.maximum), 0, message.data, 34, 2);
                    System.arraycopy(ByteUtil.intToBytes(spinner.smallChange), 0, message.data, 36, 2);
                    System.arraycopy(ByteUtil.intToBytes(spinner.largeChange), 0, message.data, 38, 2);
                    if (spinner.getWidth() > spinner.getHeight()) {
                        message.data[40] = 1;
                    }

                    message.data[42] = 16;
                    if (spinner.isSupported()) {
                        message.data[44] = 1;
                    } else {
                        message.data[44] = 9;
                    }
                } else {
                    ScrollableView scrollBar = (ScrollableView) object;
                    byte[] body = message.data;
                    body[22] = 12;
                    body[24] = 20;
                    System.arraycopy(ByteUtil.intToBytes(scrollBar.scrollRow), 0, message.data, 30, 2);
                    System.arraycopy(ByteUtil.intToBytes(scrollBar.scrollCol), 0, message.data, 32, 2);
                    System.arraycopy(ByteUtil.intToBytes(scrollBar.maxScroll), 0, message.data, 34, 2);
                    System.arraycopy(ByteUtil.intToBytes(scrollBar.stepSize), 0, message.data, 36, 2);
                    System.arraycopy(ByteUtil.intToBytes(scrollBar.pageSize), 0, message.data, 38, 2);
                    if (scrollBar.getWidth() > scrollBar.getHeight()) {
                        message.data[40] = 1;
                    }

                    message.data[42] = 16;
                    if (scrollBar.isSupported()) {
                        message.data[44] = 1;
                    } else {
                        message.data[44] = 9;
                    }
                }

                int bodyOffset = rawData != null ? message.writeBytesRecord(46, rawData) + 46 : 46;
                if (extraData != null) {
                    System.arraycopy(extraData, 0, message.data, bodyOffset, extraData.length);
                }
                break body;
            } else if (type == 18) {
                // Type 18: 60 bytes plus chunks, the raw data + 11, and the alternate data + 7,
                // with listDataSize added only when selectionMode is non-zero. encodeRecord
                // continues from the offset just past the raw record.
                ListBoxModel list = (ListBoxModel) object;
                message.dataLength = (short) 60;
                ArrayList chunks = list.properties.fillStyles;
                if (chunks != null && chunks.size() > 0) {
                    for (byte[] chunk : (ArrayList<byte[]>) list.properties.fillStyles) {
                        message.dataLength += (short) chunk.length;
                    }
                }

                byte[] rawData = list.rawData;
                if (rawData != null) {
                    message.dataLength += (short) (rawData.length + 11);
                }

                byte[] alternate = list.alternateData;
                int listDataSize;
                if (alternate != null) {
                    listDataSize = list.getListDataSize();
                    short withAlternate = message.dataLength += (short) (alternate.length + 7);
                    if (list.selectionMode != 0) {
                        message.dataLength = (short) (withAlternate + (short) listDataSize);
                    }
                } else {
                    listDataSize = 0;
                }

                message.data = new byte[message.dataLength];
                message.writeHeader(list);
                // The list's scroll values in the order the scroll sub-record holds them: value,
                // minimum, maximum, step and page.
                int minWidth = list.anchorIndex;
                int minHeight = list.firstVisible;
                int maxWidth = list.topOffset;
                int maxHeight = list.step;
                int marginSet = list.margin;
                boolean supported = list.isSupported();
                byte[] body = message.data;
                body[22] = 12;
                body[24] = 20;
                System.arraycopy(ByteUtil.intToBytes(minWidth), 0, message.data, 30, 2);
                System.arraycopy(ByteUtil.intToBytes(minHeight), 0, message.data, 32, 2);
                System.arraycopy(ByteUtil.intToBytes(maxWidth), 0, message.data, 34, 2);
                System.arraycopy(ByteUtil.intToBytes(maxHeight), 0, message.data, 36, 2);
                System.arraycopy(ByteUtil.intToBytes(marginSet), 0, message.data, 38, 2);
                byte[] flags = message.data;
                flags[42] = 16;
                if (supported) {
                    flags[44] = 1;
                } else {
                    flags[44] = 9;
                }

                message.encodeRecord(rawData != null ? message.writeBytesRecord(46, rawData) + 46 : 46, alternate, listDataSize, list.getRowCount2(), list.isSupported(), (byte) list.selectionMode, -1, list.selectedIndices,
                        null);
                break body;
            }

            // Generic path. With no chunks the base length is 26. Group type 0 adds 6, with body
            // bytes 6 and 2; type 19 adds 10 and sets byte 30 to 1 when unsupported; type 24 uses
            // populateFrom; any other type appends its extra data at 22. With chunks, buildBody
            // builds the body.
            ArrayList chunks = object.properties.fillStyles;
            if (chunks == null || chunks.size() == 0) {
                message.dataLength = (short) 26;
                int bodyType = object.getType();
                if (bodyType == 0) {
                    GroupObject group = (GroupObject) object;
                    message.data = new byte[message.dataLength += 6];
                    message.writeHeader(group);
                    byte[] body = message.data;
                    body[22] = 6;
                    body[24] = 2;
                } else if (bodyType == 19) {
                    DrawingObject worksheet = (GroupBox) object;
                    message.data = new byte[message.dataLength += 10];
                    message.writeHeader(worksheet);
                    byte[] body = message.data;
                    body[22] = 15;
                    body[24] = 6;
                    if (!worksheet.isSupported()) {
                        message.data[30] = 1;
                    }
                } else if (bodyType == 24) {
                    message.populateFrom((FontTable) object);
                } else {
                    byte[] extraData = object.properties.data;
                    if (extraData != null) {
                        message.dataLength += (short) extraData.length;
                    }

                    message.data = new byte[message.dataLength];
                    message.writeHeader(object);
                    if (extraData != null) {
                        System.arraycopy(extraData, 0, message.data, 22, extraData.length);
                    }
                }
            } else {
                message.buildBody(object);
            }
        }

        // The ShapeStyleIds record is written before any text records.
        message.writeTo(this.output);
        // Text follows only for objects where canHoldText() is true or whose type is 5. Types 30,
        // 2, 3 and 4 need textContent, or nothing more is written. Type 5 is handed to textHelper
        // and returns, and unlisted types return without text.
        if (object.canHoldText() || object.getType() == 5) {
            int textType = object.getType();
            TextDocument text;
            switch (textType) {
                case 11:
                    text = ((FormulaCell2) object).getTextBody();
                    break;
                case 12:
                    text = ((ChunkedRecord) object).getTextBody();
                    break;
                case 14:
                    text = ((DataStream) object).getTextBody();
                    break;
                case 19:
                    text = ((GroupBox) object).getTextBody();
                    break;
                case 25:
                    text = ((DocumentStream) object).context.getCells();
                    break;
                case 30:
                    if (object.textContent == null) {
                        return;
                    }
                    text = ((ReceiveChannel) object).getTextBody();
                    break;
                case 2:
                    if (object.textContent == null) {
                        return;
                    }
                    text = ((Layer2) object).getTextBody();
                    break;
                case 3:
                    if (object.textContent == null) {
                        return;
                    }
                    text = ((ListBoxModel) object).getTextBody();
                    break;
                case 4:
                    if (object.textContent == null) {
                        return;
                    }
                    text = ((Layer4) object).getTextBody();
                    break;
                case 5:
                    // textHelper is built once, on the first type 5 object, over this worksheet's
                    // drawing options and store and the same output.
                    if (this.textHelper == null) {
                        this.textHelper = new WriteState(this.sheet, this.context.drawingOptions, this.context.drawingStore, this.output);
                    }

                    this.textHelper.write(((ShapeNode) object).sheet);
                    return;
                case 6:
                    text = ((Layer6) object).getTextBody();
                    break;
                case 7:
                    text = ((Button) object).getTextBody();
                    break;
                default:
                    return;
            }

            this.writeText(object, text);
        }
    }

    /**
     * writeObject pushes the group's layout, the children follow depth-first with first set to
     * false, and the final remove pops that same layout. Example: group A holding group B makes
     * the stack go [A], then [A, B], back to [A] after B's children, and empty after A's.
     */
    public void writeGroup(GroupObject group, boolean first) throws Exception {
        this.writeObject(group, first);
        for (DrawingObject child : group.getChildArray()) {
            if (child.isGroup()) {
                this.writeGroup((GroupObject) child, false);
            } else {
                this.writeObject(child, false);
            }
        }

        ArrayList groups = this.pendingGroups;
        groups.remove(groups.size() - 1);
    }
}
