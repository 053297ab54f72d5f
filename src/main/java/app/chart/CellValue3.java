/*
 * Holds one threshold value of a FormatCondition in two forms, a plain Java value and an encoded
 * byte form, each derived from the other on demand. encodeValue builds the bytes lazily: formula
 * strings are encoded relative to the owner's top-left cell, and constants use one of two byte
 * layouts chosen by the workbook's engine mode. getValue and getText decode the bytes back.
 * Setters that change the value drop the cached bytes, and setEncoded refreshes the value from new
 * bytes, so the two stay in step.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class CellValue3 {
    /**
     * Cached encoded form; null until encodeValue or setEncoded fills it, and reset to null by
     * setValue and setNumber.
     */
    public byte[] encoded;
    /**
     * A String starting with "=" is treated as formula text by encodeValue and isFormula.
     */
    public Object value;
    public boolean visible;
    public int type;
    public FormatCondition owner;
    public double minValue;
    public double maxValue;

    public CellValue3(FormatCondition cell, int type, Object value) {
        this.minValue = -1.7976931348623157E308d;
        this.maxValue = Double.MAX_VALUE;
        this.value = null;
        this.visible = true;
        this.owner = cell;
        this.value = value;
        this.encoded = null;
        this.type = type;
    }

    /**
     * Adds the leading "=" and encodes the formula relative to the owner's top-left cell, then
     * goes through setEncoded so value is re-decoded from the new bytes.
     */
    public void setFormula(String formula) {
        String concat = Calculations.concatSimple("=", formula);
        int[] position = this.owner.owner.getTopLeftCell();
        // With no top-left cell the formula is encoded as if anchored at row 0, column 0.
        if (position == null) {
            position = new int[2];
        }
        int row = position[0];
        int col = position[1];
        FormatCondition cell = this.owner;
        setEncoded(cell.getWorkbook().drawingHelper.encodeFormula(cell.owner.context.index, concat, row, col, 0, 64, true, true, true));
    }

    /**
     * Without encoded bytes, a string value loses one leading "=" and other non-null values go
     * through ByteUtil.toText. With bytes, the formula is decoded against the top-left cell (or 0,
     * 0) and its first character is dropped.
     */
    public String getText() {
        if (this.encoded == null) {
            Object current = this.value;
            if (current == null) {
                return null;
            }
            if (current instanceof String) {
                String text = (String) current;
                return text.startsWith("=") ? text.substring(1) : text;
            }
            return ByteUtil.toText(current);
        }
        int[] position = this.owner.owner.getTopLeftCell();
        if (position == null) {
            position = new int[2];
        }
        int row = position[0];
        int col = position[1];
        Worksheet worksheet = this.owner.owner.context;
        WorksheetCollection parent = worksheet.workbook;
        int sheetIndex = parent.formulaTable.indexOfCell(parent.selfBookIndex, worksheet.index);
        return this.owner.getWorkbook().getPageHelper().decodeFormula(-1, -1, this.encoded, row, col, true, false, sheetIndex).substring(1);
    }

    /**
     * Integer and Double values convert directly, and a DateValue becomes a serial number under
     * the workbook's 1904 setting; null, strings and any other type give 0.
     */
    public double getNumber() {
        double number;
        Object current = this.value;
        if (current == null) {
            return 0.0d;
        }
        if (current instanceof Integer) {
            number = ((Integer) current).intValue();
        } else if (current instanceof Double) {
            number = ((Double) current).doubleValue();
        } else if (!(current instanceof DateValue)) {
            return 0.0d;
        } else {
            number = ErrorUtil.dateToSerial((DateValue) current, this.owner.getWorkbook().workbook.usesDate1904());
        }
        return number;
    }

    /** The threshold's encoded form (encodeValue); null when it has none yet. */
    public byte[] getExpression() {
        return encodeValue();
    }

    /**
     * Returns the cached bytes when present. Otherwise a value starting with "=" is encoded as a
     * formula, but only when the owner has a top-left cell; without one nothing is cached and a
     * later call tries again. Other values are encoded as a single constant token. A null value
     * leaves the result null.
     */
    public byte[] encodeValue() {
        if (this.encoded == null) {
            Object raw = this.value;
            if (raw != null) {
                if ((raw instanceof String) && ((String) raw).startsWith("=")) {
                    String formula = (String) this.value;
                    int[] position = this.owner.owner.getTopLeftCell();
                    if (position != null) {
                        int row = position[0];
                        int col = position[1];
                        FormatCondition cell = this.owner;
                        this.encoded = cell.getWorkbook().drawingHelper.encodeFormula(cell.owner.context.index, formula, row, col, 0, 64, true, true, true);
                    }
                } else {
                    WorksheetCollection workbook = this.owner.getWorkbook();
                    Object current = this.value;
                    byte[] bytes;
                    // The byte layout follows the engine layout (engineMode 1). In it the length field is
                    // 4 bytes wide and every offset moves up by 2: a number is 17 bytes with its
                    // 8-byte double at offset 5. Otherwise it is 11 bytes with the double at
                    // offset 3.
                    if (workbook.workbook.engineMode == 1) {
                        // The casts below show the codes: 7 Short, 9 Integer, 14 Double, 16
                        // DateValue, 18 String; any other type encodes to null.
                        int typeOf = ByteUtil.typeOf(current.getClass());
                        switch (typeOf) {
                            case 7:
                                bytes = new byte[17];
                                // Bytes 0–3 hold the token length 9 (one token byte plus the
                                // 8-byte double) and byte 4 holds the token 31; bytes 13–16 stay
                                // zero.
                                bytes[0] = 9;
                                bytes[4] = 31;
                                // A Short or Integer is widened to double before encoding, so 7 is
                                // stored as 7.0.
                                System.arraycopy(ByteUtil.doubleToBytes(((Short) current).shortValue()), 0, bytes, 5, 8);
                                break;
                            case 9:
                                bytes = new byte[17];
                                bytes[0] = 9;
                                bytes[4] = 31;
                                System.arraycopy(ByteUtil.doubleToBytes(((Integer) current).intValue()), 0, bytes, 5, 8);
                                break;
                            case 14:
                                bytes = new byte[17];
                                bytes[0] = 9;
                                bytes[4] = 31;
                                System.arraycopy(ByteUtil.doubleToBytes((Double) current), 0, bytes, 5, 8);
                                break;
                            case 16:
                                bytes = new byte[17];
                                bytes[0] = 9;
                                bytes[4] = 31;
                                // Dates are stored as their serial number, computed with the 1904
                                // flag false.
                                System.arraycopy(ByteUtil.doubleToBytes(ErrorUtil.dateToSerial((DateValue) current, false)), 0, bytes, 5, 8);
                                break;
                            case 18: {
                                String s = (String) current;
                                bytes = new byte[Calculations.lengthProductSum(s, 2, 7, 4)];
                                // The length counts the token byte 23, the 2-byte character count
                                // and 2 bytes per character: for "ab" it is 2*2+3 = 7, with 2 at
                                // bytes 5–6 and the characters from byte 7.
                                System.arraycopy(ByteUtil.intToBytes(s.length() * 2 + 3), 0, bytes, 0, 4);
                                bytes[4] = 23;
                                System.arraycopy(ByteUtil.intToBytes(s.length()), 0, bytes, 5, 2);
                                Calculations.copyStringLengthBytes(s, 2, TextCodec.getCodec().encode(s), 0, bytes, 7);
                                break;
                            }
                            default:
                                bytes = null;
                                break;
                        }
                    } else {
                        int typeOf2 = ByteUtil.typeOf(current.getClass());
                        switch (typeOf2) {
                            case 7:
                                bytes = new byte[11];
                                // Here bytes 0–1 hold the token length 9 and byte 2 holds the
                                // token 31, with the double at bytes 3–10.
                                bytes[0] = 9;
                                bytes[2] = 31;
                                System.arraycopy(ByteUtil.doubleToBytes(((Short) current).shortValue()), 0, bytes, 3, 8);
                                break;
                            case 9:
                                bytes = new byte[11];
                                bytes[0] = 9;
                                bytes[2] = 31;
                                System.arraycopy(ByteUtil.doubleToBytes(((Integer) current).intValue()), 0, bytes, 3, 8);
                                break;
                            case 14:
                                bytes = new byte[11];
                                bytes[0] = 9;
                                bytes[2] = 31;
                                System.arraycopy(ByteUtil.doubleToBytes((Double) current), 0, bytes, 3, 8);
                                break;
                            case 16:
                                bytes = new byte[11];
                                bytes[0] = 9;
                                bytes[2] = 31;
                                System.arraycopy(ByteUtil.doubleToBytes(ErrorUtil.dateToSerial((DateValue) current, false)), 0, bytes, 3, 8);
                                break;
                            case 18: {
                                String s = (String) current;
                                int size = Calculations.lengthProductOffset(s, 2, 5);
                                bytes = new byte[size];
                                // The 2-byte length is the whole buffer less these 2 bytes; byte 3
                                // is a one-byte character count and byte 4 is set to 1 before the
                                // characters at byte 5.
                                System.arraycopy(ByteUtil.intToBytes(size - 2), 0, bytes, 0, 2);
                                bytes[2] = 23;
                                bytes[3] = (byte) s.length();
                                bytes[4] = 1;
                                Calculations.copyStringLengthBytes(s, 2, TextCodec.getCodec().encode(s), 0, bytes, 5);
                                break;
                            }
                            default:
                                bytes = null;
                                break;
                        }
                    }
                    // Unsupported types leave encoded null, so each later call tries again.
                    this.encoded = bytes;
                }
            }
        }
        return this.encoded;
    }

    public CellValue3(FormatCondition cell) {
        this.minValue = -1.7976931348623157E308d;
        this.maxValue = Double.MAX_VALUE;
        this.value = null;
        this.visible = true;
        this.owner = cell;
    }

    /**
     * Dropping the bytes makes the next encodeValue rebuild them from the new number.
     */
    public void setNumber(double d) {
        this.value = Double.valueOf(d);
        this.encoded = null;
    }

    /**
     * Copies value, visibility and type; the encoded bytes are passed through MethodRewriter with
     * the start, end and mapper rather than shared. If the source has no bytes, this object's own
     * encoded field is left as it was.
     */
    public void copyFrom(CellValue3 other, SheetMapper mapper, int start, int end) {
        this.value = other.value;
        this.visible = other.visible;
        this.type = other.type;
        if (other.encoded != null) {
            this.encoded = MethodRewriter.rewrite(other.encoded, -1, start, end, mapper, this);
        }
    }

    /**
     * Lets the source process the encoded bytes and takes its result only when readBytes reports
     * true; value is not re-decoded here.
     */
    public void transform(BinarySource source) {
        byte[] bytes = this.encoded;
        if (bytes != null && source.readBytes(bytes, 0, -1)) {
            this.encoded = source.getBytes();
        }
    }

    /**
     * Decoding right away keeps value in step with the new bytes, so getValue returns it without a
     * second decode.
     */
    public void setEncoded(byte[] bytes) {
        this.encoded = bytes;
        this.value = ByteUtil.decodeValue(this.owner.getWorkbook(), bytes, -1);
    }

    /**
     * With bytes, anything that does not decode to a Double, including a null decode, counts as a
     * formula, so an encoded 5.0 gives false. Without bytes, only a string starting with "="
     * counts.
     */
    public boolean isFormula() {
        byte[] bytes = this.encoded;
        if (bytes != null) {
            Object decodeValue = ByteUtil.decodeValue(this.owner.getWorkbook(), this.encoded, -1);
            return (decodeValue == null || !(decodeValue instanceof Double)) ? true : false;
        }
        Object current = this.value;
        return current != null && (current instanceof String) && ((String) current).startsWith("=");
    }

    /**
     * Types 1 and 2 clear the plain value; the encoded bytes are kept.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1 || type == 2) {
            this.value = null;
        }
    }

    /**
     * Prefers the stored value. Otherwise the bytes are decoded as a constant and the result is
     * cached in value. When that yields null, the formula text is decoded against the top-left
     * cell and cached, keeping its first character, unlike getText. With no top-left cell the
     * result stays null.
     */
    public Object getValue() {
        Object current = this.value;
        if (current != null) {
            return current;
        }
        byte[] bytes = this.encoded;
        // Buffers of exactly 4 bytes (engine layout) or 2 bytes are never decoded. The
        // assignment inside the condition caches the decoded value.
        if (bytes != null && (this.owner.getWorkbook().workbook.engineMode == 1 ? bytes.length != 4 : bytes.length != 2)
                && (this.value = ByteUtil.decodeValue(this.owner.getWorkbook(), bytes, -1)) == null) {
            int[] position = this.owner.owner.getTopLeftCell();
            if (position != null) {
                int row = position[0];
                int col = position[1];
                Worksheet worksheet = this.owner.owner.context;
                WorksheetCollection parent = worksheet.workbook;
                int sheetIndex = parent.formulaTable.indexOfCell(parent.selfBookIndex, worksheet.index);
                this.value = this.owner.getWorkbook().getPageHelper().decodeFormula(-1, -1, this.encoded, row, col, true, false, sheetIndex);
            }
        }
        return this.value;
    }

    /**
     * Replaces the value and drops the bytes so encodeValue re-derives them.
     */
    public void setValue(Object value) {
        this.value = value;
        this.encoded = null;
    }
}
