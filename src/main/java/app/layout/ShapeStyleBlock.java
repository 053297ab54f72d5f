/*
 * Field holder for a shape style: fill and stroke handlers, a stop list, a width and string
 * properties, with the NameTable passed to the base.
 */
package app.layout;

import java.util.ArrayList;

public final class ShapeStyleBlock extends StyleBlock2 {
    public NumberingStreamHandler fill;
    public SheetContext stroke;
    public ArrayList<SheetContext> stops = new ArrayList<>();
    public int width;
    public String color;
    public String dash;
    public String name;
    public String pattern;

    public ShapeStyleBlock(NameTable context) {
        super(context);
    }
}
