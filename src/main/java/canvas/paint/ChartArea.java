/*
 * Keeps a transform with an area's x and y as given, dividing the area's width and height by the
 * transform's: a width of 200 over 50 gives 4.
 */
package canvas.paint;

import f.g.a.nc.geom.PaletteEntry;
import app.layout.model.Bitmap2;

public class ChartArea implements PaintSpec {

    public Bitmap2 transform;
    public double x, y;
    public double width, height;

    public ChartArea(Bitmap2 transform, PaletteEntry area) {
        this.transform = transform;
        x = area.getX();
        y = area.getY();
        width = area.getWidth() / transform.getWidth();
        height = area.getHeight() / transform.getHeight();
    }
}
