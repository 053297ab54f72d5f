/*
 * Holds a parameter value whose kind selects how value is read: kind 1 as a String, kind 0 as
 * formula bytes decoded through the owner's workbook.
 */
package app.chart;

public class CellValue4 {
    public Object value;
    public String text;
    public boolean marked;
    public CellStyle2 owner;
    public boolean isValid;
    /** The parameter flag the readers and writers keep under this name (flag 8 of its record). */
    public boolean isError;
    public int kind;
    public int position;

    /**
     * Decodes with -1 positions and drops the first character of the decoded text. Any other kind,
     * a null value or a null decode gives null.
     */
    public String decodeBytesValue() {
        if (this.kind == 0) {
            Object obj = this.value;
            if (obj != null) {
                byte[] bArr = (byte[]) obj;
                String decode = this.owner.context.workbook.sheets.getPageHelper().decodeFormula(-1, -1, bArr, 0, 0, true, false, -1);
                if (decode != null) {
                    return decode.substring(1);
                }
            }
        }
        return null;
    }

    public CellValue4(CellStyle2 cellStyle2) {
        this.owner = cellStyle2;
        // New values start as kind 1, not valid, at position 0.
        this.isValid = false;
        this.kind = 1;
        this.position = 0;
    }

    public String getStringValue() {
        if (this.kind == 1) {
            Object obj = this.value;
            if (obj instanceof String) {
                return (String) obj;
            }
        }
        return null;
    }

    public String stringValue() {
        return getStringValue();
    }
}
