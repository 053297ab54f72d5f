/*
 * LabelInfo for a drawing object that carries an untyped, initially empty ArrayList of items.
 */
package app.chart;

import java.util.ArrayList;

public class ItemList5 extends LabelInfo {
    public ArrayList items = new ArrayList();

    public ItemList5(DrawingObject drawingObject) {
        super(drawingObject, true);
    }
}
