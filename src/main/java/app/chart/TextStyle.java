/*
 * Holds eight BorderFormat slots, each tied to a flag value. The constructor builds slots 0 to 5
 * for flags 8, 16, 32, 1, 2 and 4, while slots 6 and 7, for flags 128 and 64, stay null until
 * getAttribute or copyFrom creates them. A slot counts as set when its level is non-zero, and
 * comparison, copying and the colour and underline helpers all read levels and states through
 * these slots. getAttribute maps flags to slots, and several other getters forward to it.
 */
package app.chart;

public class TextStyle {
    public TableStyleElement theme;
    /**
     * The array always has length 8; readers of slots 6 or 7 directly, such as getOverline and
     * getStrikethrough, may get null.
     */
    public BorderFormat[] attributes;
    public boolean enabled;

    /**
     * A null argument is equal only to a style with no set slot. Otherwise slots 0 to 5 must match
     * in level, and their states are compared through isDifferent only where that level is
     * non-zero; slots 6 and 7 are not compared.
     */
    public boolean isSameAs(TextStyle textStyle, Workbook workbook, Workbook workbook1) {
        if (textStyle == null) {
            return !this.hasAttributes();
        } else {
            byte idx = 0;

            while (idx < 6) {
                BorderFormat cellFormatState1 = this.attributes[idx];
                BorderFormat cellFormatState2 = textStyle.attributes[idx];
                if (cellFormatState1.level != cellFormatState2.level) {
                    return false;
                }

                if (cellFormatState1.level != 0
                        && cellFormatState1.state.isDifferent(cellFormatState2.state, workbook, workbook1)) {
                    return false;
                }

                ++idx;
            }

            return true;
        }
    }

    /**
     * Checks all eight slots and treats a missing slot 6 or 7 as unset.
     */
    public boolean hasAttributes() {
        return this.attributes[0].level != 0 || this.attributes[1].level != 0
                || this.attributes[2].level != 0 || this.attributes[3].level != 0
                || this.attributes[4].level != 0 || this.attributes[5].level != 0
                || this.attributes[6] != null && this.attributes[6].level != 0
                || this.attributes[7] != null && this.attributes[7].level != 0;
    }

    /**
     * Flag 32's slot wins when its level is non-zero; otherwise flag 16's state is returned, even
     * if its level is 0.
     */
    public Attribute getForeground() {
        return this.attributes[2].level == 0 ? this.attributes[1].state : this.attributes[2].state;
    }

    /**
     * Flag 16 contributes 1 and flag 32 contributes 2, so both set gives 3, only flag 32 gives 2
     * and neither gives 0.
     */
    public byte getUnderlineState() {
        BorderFormat cellFormatState1 = this.getAttribute(16);
        BorderFormat cellFormatState2 = this.getAttribute(32);
        if (cellFormatState1.level != 0) {
            return (byte) (cellFormatState2.level != 0 ? 3 : 1);
        } else {
            return (byte) (cellFormatState2.level != 0 ? 2 : 0);
        }
    }

    /**
     * Makes the same slot choice as getForeground but returns the level.
     */
    public int getColorValue() {
        return this.attributes[2].level == 0 ? this.attributes[1].level : this.attributes[2].level;
    }

    /**
     * The value is written to both slots, so getColorValue returns it whichever slot it reads;
     * each slot then calls applyBorderStyle.
     */
    public void setColorValue(int color) {
        this.attributes[1].level = color;
        this.attributes[1].applyBorderStyle();
        this.attributes[2].level = color;
        this.attributes[2].applyBorderStyle();
    }

    /**
     * The fixed slots are copied into their existing objects. Slots 6 and 7 are replaced by fresh
     * copies only where the source has them, so a slot this style already holds is kept when the
     * source's slot is null.
     */
    public void copyFrom(TextStyle source) {
        for (int i = 0; i < 6; ++i) {
            BorderFormat src = source.attributes[i];
            this.attributes[i].copyFrom(src);
        }

        for (int i = 6; i < 8; ++i) {
            if (source.attributes[i] != null) {
                this.attributes[i] = new BorderFormat(this);
                this.attributes[i].copyFrom(source.attributes[i]);
            }
        }

    }

    public BorderFormat getOverline() {
        return this.attributes[6];
    }

    public BorderFormat getStrikethrough() {
        return this.attributes[7];
    }

    /**
     * Maps one flag value to its slot. For 64 and 128 the slot is created on first request, so
     * those never return null; any other value, including a sum of flags, returns null.
     */
    public BorderFormat getAttribute(int kind) {
        switch (kind) {
            case 1:
                return this.attributes[3];
            case 2:
                return this.attributes[4];
            case 4:
                return this.attributes[5];
            case 8:
                return this.attributes[0];
            case 16:
                return this.attributes[1];
            case 32:
                return this.attributes[2];
            case 64:
                if (this.attributes[7] == null) {
                    this.attributes[7] = new BorderFormat(this, 64);
                }

                return this.attributes[7];
            case 128:
                if (this.attributes[6] == null) {
                    this.attributes[6] = new BorderFormat(this, 128);
                }

                return this.attributes[6];
            default:
                return null;
        }
    }

    public BorderFormat getBorder(int kind) {
        return getAttribute(kind);
    }

    public BorderFormat getByType(int kind) {
        return getAttribute(kind);
    }

    public BorderFormat get(int kind) {
        return getAttribute(kind);
    }

    public BorderFormat getSide(int kind) {
        return getAttribute(kind);
    }

    public BorderFormat borderForFlag(int kind) {
        return getAttribute(kind);
    }

    /**
     * Each of slots 0 to 5 gets a BorderFormat whose kind matches getAttribute's mapping, so
     * getAttribute(attr.kind) returns that same object.
     */
    public TextStyle(TableStyleElement theme) {
        this.theme = theme;
        this.attributes = new BorderFormat[8];

        for (int count = 0; count < 6; ++count) {
            BorderFormat attr = new BorderFormat(this);

            switch (count) {
                case 0:
                    attr.kind = 8;
                    break;
                case 1:
                    attr.kind = 16;
                    break;
                case 2:
                    attr.kind = 32;
                    break;
                case 3:
                    attr.kind = 1;
                    break;
                case 4:
                    attr.kind = 2;
                    break;
                case 5:
                    attr.kind = 4;
            }

            this.attributes[count] = attr;
        }

    }
}
