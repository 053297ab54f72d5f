/*
 * Base for record renderers: subclasses implement render, and two static helpers turn arrays of
 * record data into drawing points and rectangles.
 */
package app.render.state2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import graphics.metafile.BaseRecord;
import metafile.emfplus.records.AbstractData;
import metafile.emfplus.records.RectangleBase;

public abstract class ShapeConverter {

    /**
     * Null input gives null; otherwise each element's createObject() result is copied into a
     * same-length array at the same index, and a null element throws NullPointerException.
     */
    public static FloatPoint[] toElementArray(AbstractData[] values) {
        if (values == null)
            return null;
        FloatPoint[] array = (FloatPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), values.length));
        for (int i = 0; i < values.length; i++)
            values[i].createObject().copyTo(array[i]);
        return array;
    }

    /**
     * Follows the same pattern for rectangles, using toRectangle().
     */
    public static RectangleF[] toBindingArray(RectangleBase[] values) {
        if (values == null)
            return null;
        RectangleF[] array = (RectangleF[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(RectangleF.class), values.length));
        for (int i = 0; i < values.length; i++)
            values[i].toRectangle().copyTo(array[i]);
        return array;
    }

    public abstract void render(BaseRecord item, RenderContext context);
}
