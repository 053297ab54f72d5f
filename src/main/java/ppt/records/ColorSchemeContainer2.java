/*
 * Makes an IntValueAtom of record type 4089 from the given ShapeBuilder.
 */
package ppt.records;

public class ColorSchemeContainer2 extends IntValueAtom {
    public ColorSchemeContainer2(ShapeBuilder builder) {
        super(builder);
        this.header.type = 4089;
    }
}
