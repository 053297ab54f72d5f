/*
 * Keeps an optional PasswordHash plus a marked flag. getValue and setValueIndex create the hash on
 * first use. hasValue is true for a non-blank password, or, when the password is blank, when
 * keyData exists and its first unsigned short is nonzero. isActive combines that with marked.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;

public class CellState {
    public PasswordHash data;
    public String key;
    public boolean marked;

    public boolean hasValue() {
        if (data == null) {
            return false;
        }
        return StringUtil.isBlank(data.password)
                ? data.keyData != null && (ByteUtil.readUnsignedShort(data.keyData, 0) & 0xFFFF) != 0
                : true;
    }

    public PasswordHash getValue() {
        if (data == null) {
            data = new PasswordHash();
        }
        return data;
    }

    public void setValueIndex(int index) {
        if (data == null) {
            data = new PasswordHash();
        }
        data.generateKey(index);
    }

    public boolean isActive() {
        return this.marked || this.hasValue();
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
