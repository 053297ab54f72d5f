/*
 * Holds page settings built from a Handler3 record, whose b.size and b.level become the width and
 * height.
 */
package app.chart;

public class PageSetup {
    public Handler3 info;
    public String label;
    public DateValue kind;
    public String target;
    public String source;
    public int width;
    public int height;
    public String name;

    public PageSetup(Handler3 record) {
        this.info = record;
        this.width = record.b.size;
        this.height = record.b.level;
    }
}
