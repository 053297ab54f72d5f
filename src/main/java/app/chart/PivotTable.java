package app.chart;

/**
 * A pivot table of a worksheet, as the pivot records read and write it.
 */
public class PivotTable {
    /**
     * Option bits of the view: 1 hidden, 2 password protected, 4 protected, 8 locked, 16 written
     * back as bit 2 of the view flags.
     */
    public byte flags;
    public boolean autoFit;
    public boolean compactMode;
    public String keyText;

    public String getKeyText() {
        return keyText;
    }

    public void setKeyValue(String keyText) {
        this.keyText = keyText;
    }

    public boolean isHidden() {
        return (flags & 1) != 0;
    }

    public boolean isPasswordProtected() {
        return (flags & 2) != 0;
    }

    public boolean isProtected() {
        return (flags & 4) != 0;
    }

    public boolean isLocked() {
        return (flags & 8) != 0;
    }
}
