/*
 * Holds one cell's value as a type code and a payload object, together with kind (the column), a
 * format index and a hasValue flag. assign and set turn Java values into this form: whole numbers
 * and some decimals can be packed into a type 6 int, other numbers become type 1 Doubles, booleans
 * type 2, error codes type 3 bytes, text type 4, and dates type 1 DateValue objects. toText,
 * toFormattable, getTypeCode and toDetached read the pair back, and a type 5 ByteValue wrapper is
 * read through to its inner kind and payload. decodeRk and writeNumber undo the type 6 packing.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class CellValue2 {
    /**
     * Declared short, so an int passed to the constructor, setColumn or setKind keeps only its low
     * 16 bits.
     */
    public short kind;
    /**
     * Both non-copying constructors and setKind start this at -1.
     */
    public int format;
    public int type;
    public Object value;
    public boolean hasValue;

    /**
     * Converts value, whose Java kind is given by the code type (set passes the code from
     * classToTypeCode), into this type and value. flag asks for the packed type 6 form where it
     * fits. Returns false when a date or non-error text was stored, and true in every other case,
     * including the cleared type 0.
     */
    public boolean assign(int type, Object value, boolean flag) {
        // Code 0 clears the cell.
        if (type != 0) {
            if (type == 16) {
                this.type = 1;
                this.value = (DateValue)value;
                return false;
            } else if (type == 18) {
                ErrorToken token = ErrorToken.fromString((String)value);
                if (token != null) {
                    this.type = 3;
                    this.value = token.getCode();
                    return true;
                }
                this.type = 4;
                this.value = value;
                return false;
            } else {
                switch (type) {
                    case 2:
                        // Code 2 breaks out of the switch to the clearing lines after it.
                        break;
                    case 3:
                        this.type = 2;
                        this.value = ((Boolean)value).booleanValue() ? WorkbookConstants.trueValue : WorkbookConstants.falseValue;
                        return true;
                    case 4:
                        this.type = 4;
                        // A single char is stored as a one-character String.
                        this.value = Character.toString(((Character)value).charValue());
                        return false;
                    case 5:
                        // With flag the number may be packed; without it the number is always a
                        // type 1 Double.
                        if (flag) {
                            this.assignIntegral(((Byte)value).byteValue());
                        } else {
                            this.type = 1;
                            this.value = Double.valueOf(((Byte)value).byteValue());
                        }
                        return true;
                    case 6:
                        if (flag) {
                            this.assignIntegral(((Byte)value).byteValue());
                        } else {
                            this.type = 1;
                            this.value = Double.valueOf(((Byte)value).byteValue());
                        }
                        return true;
                    case 7:
                        if (flag) {
                            this.assignIntegral(((Short)value).shortValue());
                        } else {
                            this.type = 1;
                            this.value = Double.valueOf(((Short)value).shortValue());
                        }
                        return true;
                    case 8:
                        if (flag) {
                            this.assignIntegral(((Integer)value).intValue());
                        } else {
                            this.type = 1;
                            this.value = Double.valueOf(((Integer)value).intValue());
                        }
                        return true;
                    case 9:
                        if (flag) {
                            this.assignIntegral(CellsUtils.toInt(value));
                        } else {
                            this.type = 1;
                            this.value = Double.valueOf(CellsUtils.toInt(value));
                        }
                        return true;
                    case 10:
                        if (flag) {
                            // With flag only the low 32 bits are kept, so -1 becomes 4294967295.
                            // That is past the 30-bit range, so assignIntegral stores it as a
                            // Double.
                            this.assignIntegral(((Long)value).longValue() & 0xffffffffL);
                        } else {
                            this.type = 1;
                            this.value = (double)((Long)value).longValue();
                        }
                        return true;
                    case 11:
                        if (flag) {
                            this.assignIntegral(((Long)value).longValue());
                        } else {
                            this.type = 1;
                            this.value = (double)((Long)value).longValue();
                        }
                        return true;
                    case 12:
                        if (flag) {
                            this.assignIntegral(((Long)value).longValue());
                        } else {
                            this.type = 1;
                            this.value = (double)((Long)value).longValue();
                        }
                        return true;
                    case 13:
                        if (flag) {
                            // Float goes through assignDouble, so 0.5f is packed in hundredths
                            // form: cents 50 gives 50<<2|3 = 203.
                            this.assignDouble(((Float)value).floatValue());
                        } else {
                            this.type = 1;
                            this.value = (double)((Float)value).floatValue();
                        }
                        return true;
                    case 14:
                        double val = ((Number)value).doubleValue();
                        // NaN and infinities are not stored as numbers; they become error code 42.
                        if (Double.isNaN(val) || Double.isInfinite(val)) {
                            this.type = 3;
                            this.value = Byte.valueOf((byte)42);
                        } else if (val < 2.2250738585072014E-308 && val > -2.2250738585072014E-308) {
                            this.type = 6;
                            this.value = Integer.valueOf(2);
                        } else {
                            if (flag) {
                                this.assignDouble(((Double)value).doubleValue());
                                return true;
                            }
                            this.type = 1;
                            this.value = Double.valueOf(val);
                        }
                        return true;
                    default:
                        // The Calendar's wall-clock time is kept: its zone offset at that instant
                        // is added to the UTC millis before normalizing.
                        if (value instanceof Calendar) {
                            this.type = 1;
                            Calendar cal = (Calendar)value;
                            long millis = cal.getTimeInMillis();
                            this.value = new DateValue(DateValue.normalizeMillis(millis + (long)cal.getTimeZone().getOffset(millis)), 1L);
                        } else {
                            if (!(value instanceof Date)) {
                                if (value instanceof Number) {
                                    double numValue = ((Number)value).doubleValue();
                                    // Same zero-and-tiny rule as code 14.
                                    if (numValue < 2.2250738585072014E-308 && numValue > -2.2250738585072014E-308) {
                                        this.type = 6;
                                        this.value = Integer.valueOf(2);
                                        return true;
                                    }
                                    if (flag) {
                                        this.assignDouble(numValue);
                                        return true;
                                    }
                                    this.type = 1;
                                    this.value = Double.valueOf(numValue);
                                    return true;
                                }
                                if (value instanceof BigDecimal) {
                                    if (flag) {
                                        this.assignNumericString(ByteUtil.toDisplayString(value));
                                        return true;
                                    }
                                    this.type = 1;
                                    this.value = Double.valueOf(((BigDecimal)value).doubleValue());
                                    return true;
                                }
                                // Any other object is stored as its display text, through the
                                // error-or-text path of code 18.
                                return this.assign(18, ByteUtil.toDisplayString(value), flag);
                            }
                            this.type = 1;
                            // A Date is wrapped in a DateValue; the Calendar and Date paths both
                            // return false.
                            this.value = new DateValue((Date)value);
                        }
                        return false;
                }
                // Reached only from code 2.
                this.type = 0;
                this.value = null;
                return true;
            }
        } else {
            this.type = 0;
            this.value = null;
            return true;
        }
    }

    /**
     * kind is taken from the argument; the value starts empty, with no format.
     */
    public CellValue2(int type) {
        this.format = -1;
        this.type = 0;
        this.hasValue = false;
        this.kind = (short)type;
    }

    public CellValue2() {
        this.format = -1;
        this.type = 0;
        this.hasValue = false;
    }

    public CellValue2(CellValue2 other) {
        this.kind = other.kind;
        this.format = other.format;
        this.type = other.type;
        this.value = other.value;
        this.hasValue = other.hasValue;
    }

    /**
     * Type 0 gives empty text, 1 ColumnNameUtil text of the Double, 3 the error text, and 4 the
     * string (inline means it is held in an IntHolder). Type 5 is read through to its inner
     * result, type 6 hands the packed Integer to integerToText, and any other type uses
     * toDisplayString.
     */
    public static String toText(int type, Object value, boolean inline, DocumentModel model) {
        if (type == 0) {
            return "";
        }
        if (type == 1) {
            double number = ((Double)value).doubleValue();
            model.getAlign();
            return ColumnNameUtil.doubleToText(number);
        }
        if (type == 3) {
            return errorText(value);
        }
        if (type == 4) {
            return inline ? ((IntHolder)value).text : (String)value;
        }
        if (type == 5) {
            ByteValue inner = (ByteValue)value;
            // inline is false for the inner result, so inner type 4 text must be a plain String.
            return toText(inner.kind, inner.payload, false, model);
        }
        if (type == 6) {
            return ByteUtil.integerToText((Integer)value);
        }
        return ByteUtil.toDisplayString(value);
    }

    public String getText(boolean inline, DocumentModel model) {
        return CellValue2.toText(this.type, this.value, inline, model);
    }

    /**
     * Stores a whole number: as a packed type 6 value (the number shifted up by two, low bits 10)
     * when it fits 30 bits, else as a type 1 Double.
     */
    public void assignIntegral(long number) {
        // Accepts -536870912 up to 536870911, the values whose two-bit shift still fits an int.
        // For example, 5 becomes 5<<2|2 = 22; 536870912 becomes a Double.
        if (number >= -(1L << 29) && number < (1L << 29)) {
            this.type = 6;
            this.value = Integer.valueOf((int) (number << 2) | 2);
        } else {
            this.type = 1;
            this.value = Double.valueOf(number);
        }
    }

    /**
     * Stores a number packed as type 6 when a packed form holds it exactly: a 30-bit integer, such
     * an integer divided by 100 (low bit set), or a double whose low 34 bits are zero. Otherwise
     * it is a type 1 Double.
     */
    public void assignDouble(double number) {
        // Whole numbers are tried first, so they get the plain integer packing and never the
        // hundredths form.
        long whole = (long) number;
        if (whole == number && whole >= -(1L << 29) && whole < (1L << 29)) {
            assignIntegral(whole);
            return;
        }
        // Example: 1.25 gives 125.0, which rounds to 125, and 125/100.0 equals 1.25, so it is
        // stored as 125<<2|3 = 503. decodeRk reads this back as 125/100. The last equality rejects
        // numbers whose hundredths do not divide back exactly.
        double hundred = number * 100.0;
        long cents = Math.round(hundred);
        if (cents == hundred && cents >= -(1L << 29) && cents < (1L << 29) && cents / 100.0 == number) {
            this.type = 6;
            this.value = Integer.valueOf((int) (cents << 2) | 3);
            return;
        }
        // Example: 1073741824.0 (2 to the 30th) is too large for both integer forms, but its low
        // 34 bits are zero. Its upper 32 bits are stored, and their low two flag bits are then 00.
        long bits = Double.doubleToLongBits(number);
        if ((bits & 0x3FFFFFFFFL) == 0) {
            this.type = 6;
            this.value = Integer.valueOf((int) (bits >>> 32));
            return;
        }
        this.type = 1;
        this.value = Double.valueOf(number);
    }

    public void assignNumericString(String text) {
        assignDouble(Double.parseDouble(text));
    }

    /** The number a packed type 6 value stands for. */
    public static double decodeRk(int packed) {
        // Bit 1 set means the upper 30 bits are a signed integer. Bit 1 clear means they are the
        // top of a double's bits, with the rest zero. Bit 0 then divides the result by 100.
        double number = (packed & 2) != 0 ? (double) (packed >> 2) : Double.longBitsToDouble(((long) (packed & 0xFFFFFFFC)) << 32);
        return (packed & 1) != 0 ? number / 100.0 : number;
    }

    /**
     * The value as a formula operand: type 1 and packed type 6 give numbers, 2 a boolean, 3 the
     * error of that code, 4 text (a String, or the shared IntHolder of the cell store), 5 the
     * formula's last result; type 0 reads as empty.
     */
    public static Formattable toFormattable(int type, Object value) {
        switch (type) {
            case 1:
                return new NumberValue(((Double) value).doubleValue());
            case 2:
                return ((Boolean) value).booleanValue() ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 3:
                return ErrorToken.fromCode(((Byte) value).byteValue());
            case 4:
                return new TextValue(value instanceof IntHolder ? ((IntHolder) value).text : (String) value);
            case 5:
                return ((ByteValue) value).toFormattable();
            case 6:
                return new NumberValue(decodeRk(((Integer) value).intValue()));
            default:
                return EmptyValue.INSTANCE;
        }
    }

    public Formattable toFormattable() {
        return toFormattable(this.type, this.value);
    }

    /** kind holds the column of the cell; moving the value to another column keeps the rest. */
    public void setColumn(int column) {
        this.kind = (short) column;
    }

    /**
     * Reusing the object for another kind also clears format, type, value and hasValue, unlike
     * setColumn.
     */
    public void setKind(int newKind) {
        this.kind = (short)newKind;
        this.format = -1;
        this.type = 0;
        this.value = null;
        this.hasValue = false;
    }

    public String getDisplayText() {
        return CellValue2.errorText(this.type == 5 ? ((ByteValue)this.value).payload : this.value);
    }

    /**
     * The book name in text from start, as the extra data of a reference to another book stores
     * it: the brackets of a "[Book2.xlsx]" form are dropped.
     */
    public static String toBookName(String text, int start) {
        if (text == null) {
            return null;
        }
        String name = text.substring(start);
        // The length check leaves a lone "[" as it is; for example, text "x[B]" with start 1 gives
        // "B".
        if (name.length() > 1 && name.charAt(0) == '[' && name.charAt(name.length() - 1) == ']') {
            name = name.substring(1, name.length() - 1);
        }
        return name;
    }

    public static String errorText(Object value) {
        // Codes with no matching token fall back to #VALUE!.
        ErrorToken token = ErrorToken.fromCode((Byte)value);
        return token == null ? "#VALUE!" : token.getText();
    }

    public void copyFrom(CellValue2 source) {
        this.kind = source.kind;
        this.format = source.format;
        this.type = source.type;
        this.value = source.value;
        this.hasValue = source.hasValue;
    }

    /**
     * mask bit 1 copies kind, bit 2 format, and bit 4 type together with value and hasValue; 7
     * copies all of them. For example, mask 5 copies kind and value but keeps this object's
     * format.
     */
    public void copyFields(CellValue2 source, int mask) {
        if (mask == 7) {
            this.copyFrom(source);
        } else {
            if ((mask & 1) != 0) {
                this.kind = source.kind;
            }
            if ((mask & 2) != 0) {
                this.format = source.format;
            }
            if ((mask & 4) != 0) {
                this.type = source.type;
                this.value = source.value;
                this.hasValue = source.hasValue;
            }
        }
    }

    public int getTypeCode() {
        // Maps the stored type, or the inner result type of a type 5 wrapper, to another
        // numbering: empty 3, number 4, boolean 0, error 2, text 5, anything else (packed numbers
        // included) 6. A null value counts as empty whatever the type.
        if (this.value == null) {
            return 3;
        }
        int vt = this.type == 5 ? ((ByteValue)this.value).kind : this.type;
        if (vt == 0) {
            return 3;
        }
        if (vt == 1) {
            return 4;
        }
        if (vt == 2) {
            return 0;
        }
        if (vt == 3) {
            return 2;
        }
        if (vt == 4) {
            return 5;
        }
        return 6;
    }

    /**
     * A null value, or type 4 text that is an empty string, counts as blank. A type 4 value here
     * may be an IntHolder or a String.
     */
    public boolean isBlank() {
        return this.value == null ? true : this.type == 4 && "".equals(this.value instanceof IntHolder ? ((IntHolder)this.value).text : this.value);
    }

    /**
     * A null value clears the cell; otherwise classToTypeCode gives the code that assign expects
     * for the value's class.
     */
    public boolean set(Object value, boolean flag) {
        if (value == null) {
            this.type = 0;
            this.value = null;
            return true;
        }
        return this.assign(ByteUtil.classToTypeCode(value.getClass()), value, flag);
    }

    // Packed values with low bits 10 carry an integer in the upper bits
    public final void writeNumber(CellValue2 target, int packed) {
        // For example, packed 22 (binary 10110) ends in 10 and gives integer 5. The shift keeps
        // the sign. All other packings go through decodeRk.
        if ((packed & 3) == 2) {
            target.type = 1;
            target.value = Double.valueOf(packed >> 2);
        } else {
            target.type = 1;
            target.value = Double.valueOf(decodeRk(packed));
        }
    }

    /**
     * Returns a copy in plain form: packed numbers become type 1 Doubles, a type 5 wrapper is
     * replaced by its inner kind and payload, and IntHolder text becomes its String. Other types
     * return this object itself, not a copy.
     */
    public CellValue2 toDetached() {
        int t = this.type;
        if (t != 4) {
            if (t != 5) {
                if (t != 6) {
                    return this;
                }
                CellValue2 copy = new CellValue2(this);
                writeNumber(copy, (Integer)this.value);
                return copy;
            }
            ByteValue inner = (ByteValue)this.value;
            CellValue2 copy = new CellValue2(this);
            int innerType = inner.kind;
            if (innerType == 6) {
                writeNumber(copy, (Integer)inner.payload);
                return copy;
            }
            // The copy keeps this object's kind, format and hasValue.
            copy.type = innerType;
            copy.value = inner.payload;
            return copy;
        }
        CellValue2 copy = new CellValue2(this);
        // A String value is kept as it is.
        copy.value = this.value instanceof IntHolder ? ((IntHolder)this.value).text : this.value;
        return copy;
    }

    public Object getValue() {
        return value;
    }
}
