package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * CF12 record (type 2170), the inverse of ParseContext.readStreamHeader: the 12-byte header, the
 * rule type (12) and operator (13), the formula lengths (14, 16), the differential format with its
 * 4-byte size (18), the formulas, an empty filter formula, the flags byte, priority, template,
 * the 16 template parameters with their count, then the type's own data.
 */
public class CfRule12Record extends RecordHeader4 {
    public CfRule12Record() {
        this.recordType = (short) 2170;
    }

    public void fill(FormatConditionEntry entry) {
        FormatCondition condition = entry.condition;
        byte[] formula1 = entry.formula != null ? entry.formula : condition.formula1;
        byte[] formula2 = condition.formula2;
        int formula1Length = formula1 == null ? 0 : formula1.length - 2;
        int formula2Length = formula2 == null ? 0 : formula2.length - 2;
        int dxfSize = TableStyleWriter.countOf(entry.formatRecord, entry.extension);
        byte[] payload = payloadOf(condition);
        // An empty format is its zero size and 2 reserved bytes.
        int size = 18 + (dxfSize == 0 ? 6 : 4 + dxfSize) + formula1Length + formula2Length + 2 + 1 + 2 + 2 + 17 + payload.length;
        this.data = new byte[size];
        this.dataLength = (short) size;
        this.data[0] = 122;
        this.data[1] = 8;
        this.data[12] = (byte) typeCodeOf(condition.type);
        this.data[13] = CfRuleRecord.toOperatorByte(condition.type == 0 ? condition.operator : 6);
        System.arraycopy(ByteUtil.shortBytes((short) formula1Length), 0, this.data, 14, 2);
        System.arraycopy(ByteUtil.shortBytes((short) formula2Length), 0, this.data, 16, 2);
        int offset;
        if (dxfSize != 0) {
            System.arraycopy(ByteUtil.intBytes(dxfSize), 0, this.data, 18, 4);
            offset = TableStyleWriter.writeCells(entry.formatRecord, entry.extension, this.data, 22);
        } else {
            offset = 24;
        }
        if (formula1Length > 0) {
            System.arraycopy(formula1, 2, this.data, offset, formula1Length);
            offset += formula1Length;
        }
        if (formula2Length > 0) {
            System.arraycopy(formula2, 2, this.data, offset, formula2Length);
            offset += formula2Length;
        }
        // No filter formula.
        offset += 2;
        // Bit 0 is always set; bit 1 marks stop-if-true.
        this.data[offset] = (byte) (condition.stopIfTrue ? 3 : 1);
        offset++;
        System.arraycopy(ByteUtil.shortBytes((short) condition.priority), 0, this.data, offset, 2);
        offset += 2;
        System.arraycopy(ByteUtil.shortBytes((short) getTemplate(condition)), 0, this.data, offset, 2);
        offset += 2;
        offset = writeFormulas(condition, this.data, offset);
        System.arraycopy(payload, 0, this.data, offset, payload.length);
    }

    /** The rule type byte the reader switches on: 1 cell value, 2 expression, 3 colour scale, 4 data bar, 5 top 10, 6 icon set. */
    public static int typeCodeOf(int type) {
        switch (type) {
            case 0:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 6;
            case 5:
                return 5;
            default:
                return 2;
        }
    }

    /**
     * The data after the template parameters for rule types that carry their own: colour scale,
     * data bar, top 10 and icon set, as ParseContext.applyRecordOpcode reads them back.
     */
    public static byte[] payloadOf(FormatCondition condition) {
        if (condition.type == 2) {
            ConnectionChannels scale = condition.getChannels();
            int count = scale.activeChannel != null ? 3 : 2;
            CellValue3[] values = count == 3
                    ? new CellValue3[] {scale.reliableChannel, scale.activeChannel, scale.unreliableChannel}
                    : new CellValue3[] {scale.reliableChannel, scale.unreliableChannel};
            Attribute[] colors = count == 3
                    ? new Attribute[] {scale.ackQueue, scale.dataQueue, scale.controlQueue}
                    : new Attribute[] {scale.ackQueue, scale.controlQueue};
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            out.write(new byte[3], 0, 3);
            out.write(count);
            out.write(count);
            out.write(0);
            for (int i = 0; i < count; i++) {
                byte[] token = tokenOf(values[i]);
                out.write(token, 0, token.length);
                byte[] domain = ByteUtil.doubleToBytes((double) i / (count - 1));
                out.write(domain, 0, 8);
            }
            for (int i = 0; i < count; i++) {
                byte[] domain = ByteUtil.doubleToBytes((double) i / (count - 1));
                out.write(domain, 0, 8);
                byte[] color = new byte[16];
                writeColor(colors[i], color, 0);
                out.write(color, 0, 16);
            }
            return out.toByteArray();
        }
        if (condition.type == 3) {
            DocumentSettings2 bar = condition.getViewState();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            out.write(new byte[3], 0, 3);
            out.write(bar.enabled ? 0 : 2);
            out.write(bar.baseSize);
            out.write(bar.maxSize);
            byte[] color = new byte[16];
            writeColor(bar.fillAttr, color, 0);
            out.write(color, 0, 16);
            byte[] min = tokenOf(bar.labelValue);
            out.write(min, 0, min.length);
            byte[] max = tokenOf(bar.titleValue);
            out.write(max, 0, max.length);
            return out.toByteArray();
        }
        if (condition.type == 4) {
            PatternController icons = condition.getIconSet();
            int count = icons.queue.getCount();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            out.write(new byte[3], 0, 3);
            out.write(count);
            out.write(ByteFlags.pack(icons.defaultCount));
            out.write((icons.visible ? 0 : 1) | (icons.dirty ? 4 : 0));
            for (int i = 0; i < count; i++) {
                CellValue3 value = icons.queue.getValueAt(i);
                byte[] token = tokenOf(value);
                out.write(token, 0, token.length);
                out.write(value.visible ? 1 : 0);
                out.write(new byte[4], 0, 4);
            }
            return out.toByteArray();
        }
        if (condition.type == 5) {
            ConditionRule2 limiter = condition.getLimiter();
            byte[] payload = new byte[6];
            System.arraycopy(ByteUtil.shortBytes((short) 4), 0, payload, 0, 2);
            payload[3] = (byte) ((limiter.locked ? 0 : 1) | (limiter.extendedRange ? 2 : 0));
            System.arraycopy(ByteUtil.shortBytes((short) limiter.value), 0, payload, 4, 2);
            return payload;
        }
        return new byte[0];
    }

    /**
     * A threshold as ParseContext.readToken reads it: its kind byte, then (minimum and maximum
     * take none) its formula with the 2-byte length, or a zero length and the number.
     */
    public static byte[] tokenOf(CellValue3 value) {
        int kind;
        switch (value == null ? 2 : value.type) {
            case 3:
                kind = 1;
                break;
            case 2:
                kind = 2;
                break;
            case 1:
                kind = 3;
                break;
            case 4:
                kind = 4;
                break;
            case 5:
                kind = 5;
                break;
            case 0:
                kind = 7;
                break;
            default:
                kind = 6;
                break;
        }
        if (kind == 2 || kind == 3) {
            return new byte[] {(byte) kind, 0, 0};
        }
        if (kind == 6) {
            return new byte[] {(byte) kind};
        }
        byte[] encoded = value.isFormula() ? value.encodeValue() : null;
        if (encoded != null) {
            byte[] token = new byte[1 + encoded.length];
            token[0] = (byte) kind;
            System.arraycopy(encoded, 0, token, 1, encoded.length);
            return token;
        }
        byte[] token = new byte[11];
        token[0] = (byte) kind;
        System.arraycopy(ByteUtil.doubleToBytes(value.getNumber()), 0, token, 3, 8);
        return token;
    }

    /**
     * A colour as ParseContext.readOperand reads it (16 bytes): its kind (1 indexed, 2 RGB, 3
     * theme, 0 automatic), the value from 4 and the tint from 8.
     */
    public static void writeColor(Attribute color, byte[] dest, int offset) {
        if (color == null) {
            return;
        }
        switch (color.getType()) {
            case 3:
                dest[offset] = 1;
                System.arraycopy(ByteUtil.intBytes((int) color.colorValue), 0, dest, offset + 4, 4);
                break;
            case 2: {
                int argb = (int) color.colorValue;
                dest[offset] = 2;
                dest[offset + 4] = (byte) (argb >> 16);
                dest[offset + 5] = (byte) (argb >> 8);
                dest[offset + 6] = (byte) argb;
                dest[offset + 7] = (byte) (argb >>> 24);
                break;
            }
            case 4:
                dest[offset] = 3;
                System.arraycopy(ByteUtil.intBytes((int) color.colorValue), 0, dest, offset + 4, 4);
                break;
            default:
                break;
        }
        System.arraycopy(ByteUtil.doubleToBytes(color.getBrightness()), 0, dest, offset + 8, 8);
    }

    /** The rule template, the inverse of ParseContext.applyRecordOpcode. */
    public static int getTemplate(FormatCondition condition) {
        switch (condition.type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 7;
            case 7:
                return 27;
            case 8:
            case 9:
            case 10:
            case 11:
                return 8;
            case 12:
                return 9;
            case 13:
                return 10;
            case 14:
                return 11;
            case 15:
                return 12;
            case 16:
                switch (condition.operator) {
                    case 0:
                        return 15;
                    case 2:
                        return 16;
                    case 1:
                        return 17;
                    case 3:
                        return 18;
                    case 5:
                        return 19;
                    case 6:
                        return 20;
                    case 7:
                        return 21;
                    case 9:
                        return 22;
                    case 8:
                        return 23;
                    default:
                        return 24;
                }
            case 17: {
                OutlineState outline = condition.getOutline();
                if (outline.collapsed) {
                    return outline.visible ? 29 : 30;
                }
                return outline.visible ? 25 : 26;
            }
            default:
                return 1;
        }
    }

    /**
     * The differential format with its extension properties at offset, after its 4-byte size;
     * returns the offset after them.
     */
    public static int writeExtension(PacketHeader3 format, ItemList2 extension, byte[] dest, int offset) {
        System.arraycopy(ByteUtil.intBytes(TableStyleWriter.countOf(format, extension)), 0, dest, offset, 4);
        return TableStyleWriter.writeCells(format, extension, dest, offset + 4);
    }

    /**
     * The template parameters at offset: their count (16), then the top 10 flags and rank, the
     * text rule's kind or the average rule's deviation level; returns the offset after them.
     */
    public static int writeFormulas(FormatCondition condition, byte[] dest, int offset) {
        dest[offset] = 16;
        int params = offset + 1;
        switch (condition.type) {
            case 5: {
                ConditionRule2 limiter = condition.getLimiter();
                dest[params] = (byte) ((limiter.locked ? 0 : 1) | (limiter.extendedRange ? 2 : 0));
                System.arraycopy(ByteUtil.shortBytes((short) limiter.value), 0, dest, params + 1, 2);
                break;
            }
            case 8:
            case 9:
            case 10:
            case 11:
                dest[params] = (byte) (condition.type - 8);
                break;
            case 17:
                System.arraycopy(ByteUtil.shortBytes((short) condition.getOutline().level), 0, dest, params, 2);
                break;
            default:
                break;
        }
        return offset + 17;
    }
}
