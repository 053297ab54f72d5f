/*
 * Holds an object's title, formats, fill, border and child list, and copies them from another
 * instance.
 */
package app.chart;

import java.util.ArrayList;

public class ObjectProperties {
    public PrintSettings border;
    public ArrayList children;
    public FillFormat fill;
    public FormatSet formats;
    public Object owner;
    public String title;

    public void copyFrom(ObjectProperties source) {
        this.title = source.title;
        // The copied title decides the rest. When it is null, formats, fill and border are copied
        // into fresh objects and children gets a new list holding the same elements. When it is
        // set, those parts keep their current values. owner is never copied.
        if (this.title == null) {
            if (source.formats != null) {
                this.formats = new FormatSet();
                this.formats.copyFrom(source.formats);
            }
            if (source.fill != null) {
                this.fill = new FillFormat(source.fill.owner, this);
                this.fill.copyFrom(source.fill, null);
            }
            if (source.border != null) {
                this.border = new PrintSettings();
                this.border.copyFrom(source.border);
            }
            if (source.children != null) {
                this.children = new ArrayList();
                this.children.addAll(source.children);
            }
        }
    }

    public ObjectProperties(Object obj) {
        this.owner = obj;
    }
}
