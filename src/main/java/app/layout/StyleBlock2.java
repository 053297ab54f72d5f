/*
 * Holds a chart part name and a name table; getChart looks the name up in the table with chart as
 * the second argument and casts the result to StyleContainer.
 */
package app.layout;

public abstract class StyleBlock2 {
    public String chartPartName;
    public NameTable nameTable;

    public StyleBlock2(NameTable nameTable) {
        this.nameTable = nameTable;
    }


    public final StyleContainer getChart() {
        return (StyleContainer) this.nameTable.findByName(this.chartPartName, "chart");
    }
}
