/*
 * Settings for one column of a SlotList, whose key names a TableStyle lazily. The key may start as
 * null, a name, a number or the style itself. resolveItem swaps it in place for the resolved
 * TableStyle, so later calls return it directly. keyText reads the same key as text without
 * resolving it.
 */
package app.chart;

public class ColumnFormat {
    public SlotList owner;
    public String name;
    public String alias;
    public String label;
    public int style;
    public int group;
    public boolean sortable;
    public boolean visible;
    public int index;
    public int order;
    public int spacing;
    public int width;
    public int start;
    public int precision;
    public int span;
    public Object key;
    public RecordClone binder;
    public String guid;
    public String gid;
    public SheetConverter formatter;
    public double ratio;
    public double tolerance;

    public ColumnFormat(SlotList owner) {
        this.gid = "{A8765BA9-456A-4dab-B4F3-ACF838C121DE}";
        this.ratio = 0.1d;
        this.tolerance = 0.03d;
        resetDefaults();
        this.owner = owner;
        // Needs owner and owner.owner to be non-null, because the binder is built from that
        // sheet's drawing objects; the other constructor takes a ready binder instead.
        this.binder = new RecordClone(owner.owner.getDrawingObjects(), this);
    }

    public ColumnFormat(SlotList owner, RecordClone binder) {
        this.gid = "{A8765BA9-456A-4dab-B4F3-ACF838C121DE}";
        this.ratio = 0.1d;
        this.tolerance = 0.03d;
        resetDefaults();
        this.owner = owner;
        this.binder = binder;
    }

    /**
     * Final, so the constructors that call it always run this version. The key returns to the
     * integer 0, which resolveItem turns into createStyle(0).
     */
    public final void resetDefaults() {
        this.key = Integer.valueOf(0);
        this.visible = true;
        this.sortable = false;
        this.precision = 1;
        this.index = 241300;
    }

    /**
     * The key may be null, a String, an Integer or a TableStyle. Any other type fails the
     * final cast.
     */
    public String keyText() {
        if (this.key == null) {
            return null;
        }
        if (this.key instanceof String) {
            return (String) this.key;
        }
        if (this.key instanceof Integer) {
            return SheetFactory.nameOf((Integer) this.key);
        }
        return ((TableStyle) this.key).name;
    }

    public TableStyle resolveItem() {
        if (this.key instanceof TableStyle) {
            return (TableStyle) this.key;
        }
        if (this.key == null) {
            this.key = this.owner.owner.workbook.getConnectionHelper().createStyle(0);
        } else if (this.key instanceof String) {
            SlicerStyleProvider styles = this.owner.owner.workbook.getConnectionHelper();
            TableStyle match = null;
            // Case-insensitive lookup by name
            String wanted = ((String) this.key).toUpperCase();
            for (int i = 0; i < styles.items.size(); i++) {
                TableStyle candidate = styles.styleAt(i);
                // Both names are upper-cased before the comparison, so a key of "Light1" finds a
                // style named "LIGHT1"; the first match in list order wins.
                if (StringUtil.matches(candidate.name.toUpperCase(), wanted)) {
                    match = candidate;
                    break;
                }
            }
            // No match leaves the key null, so this call returns null and the next one creates
            // style 0.
            this.key = match;
        }
        // An Integer key is replaced by the style created for that number, e.g. 3 becomes
        // createStyle(3).
        if (this.key instanceof Integer) {
            this.key = this.owner.owner.workbook.getConnectionHelper().createStyle((Integer) this.key);
        }
        return (TableStyle) this.key;
    }
}
