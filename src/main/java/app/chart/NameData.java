/*
 * Carries a defined name's formula bytes and text, its name and its state flags. The constructor
 * passes its flag to ExportOptions and resets the other fields to null or false, with formula
 * keeping Java's default null.
 */
package app.chart;

public class NameData extends ExportOptions {
    public byte[] formula;
    public String name;
    public String formulaText;
    public boolean builtin;
    public boolean hasFormula;
    public boolean hidden;
    public boolean local;
    public byte[] rawData;
    public FontTable extraData;

    public NameData(boolean flag) {
        super(flag);
        this.name = null;
        this.formulaText = null;
        this.builtin = false;
        this.hasFormula = false;
        this.hidden = false;
        this.local = false;
        this.rawData = null;
        this.extraData = null;
    }
}
