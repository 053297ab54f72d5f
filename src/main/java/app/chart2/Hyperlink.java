/*
 * Stores a link's target, tooltip, display text, style and two indexes behind the PropertyHolder
 * accessors. The accessors pair up over shared fields: setCaption and getName use target, setTitle
 * and getLabel use tooltip, and setFormula and getFormula use displayText. setColumnIndex and
 * getCount use columnIndex, and setRowIndex and getIndex use level.
 */
package app.chart2;

public class Hyperlink extends BaseNode implements PropertyHolder {
    public String target;
    public String tooltip;
    public String displayText;
    public ItemCollection style;
    public int columnIndex;
    public int level;

    public Hyperlink() {
        this.style = new app.chart2.ItemCollection();
        // Both indexes read as -1 until they are set.
        this.columnIndex = -1;
        this.level = -1;
    }

    @Override
    public final void setCaption(java.lang.String value) {
        this.target = value;
    }

    @Override
    public final int getCount() {
        return this.columnIndex;
    }

    @Override
    public final void setTitle(java.lang.String value) {
        this.tooltip = value;
    }

    @Override
    public final void setRowIndex(int value) {
        this.level = value;
    }

    @Override
    public final String getName() {
        return this.target;
    }

    @Override
    public final String getFormula() {
        return this.displayText;
    }

    @Override
    public final String getLabel() {
        return this.tooltip;
    }

    @Override
    public final ItemCollection getStyle() {
        return this.style;
    }

    @Override
    public final void setColumnIndex(int value) {
        this.columnIndex = value;
    }

    @Override
    public final int getIndex() {
        return this.level;
    }

    @Override
    public final void setFormula(String value) {
        this.displayText = value;
    }
}
