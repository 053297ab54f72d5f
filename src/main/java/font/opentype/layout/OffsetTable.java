/*
 * Abstract Table2 that adds a name, fixed at construction, next to the offset handed to Table2.
 */
package font.opentype.layout;

public abstract class OffsetTable extends Table2 {
    public final String name;

    public OffsetTable(long offset, String name) {
        super(offset);
        this.name = name;
    }
}
