/*
 * Holds the geometry and header settings for one EMF output; the constructor stores its arguments
 * and derives scaled bounds and a scaled size from the page-to-reference ratio.
 */
package app.render.emf;

import canvas.paint.Dimension;
import canvas.paint.Rectangle;

public class EmfContext {
    public Rectangle bounds;
    public Rectangle scaledBounds;
    public int deviceX;
    public int deviceY;
    public int offsetX;
    public int offsetY;
    public int zoom;
    public String producer;
    public int recordCount;
    public String formatName;
    public Dimension referenceSize;
    public Dimension scaledSize;
    public boolean hasPalette;
    public Dimension pageSize;

    public EmfContext(Rectangle bounds, int dpiX, int dpiY, int offsetX, int offsetY, int zoom, Dimension referenceSize, Dimension pageSize) {
        this.bounds = bounds;
        this.pageSize = pageSize;
        // These are ratios of page size to reference size; a zero reference dimension makes the
        // double division infinite or NaN rather than throwing.
        double scaleX = (double) pageSize.width / referenceSize.width;
        double scaleY = (double) pageSize.height / referenceSize.height;
        // Each bounds component is multiplied by 100 and by its axis ratio, then truncated toward
        // zero: x 3 with page width 200 over reference width 100 gives 3 * 100 * 2 = 600.
        scaledBounds = new Rectangle((int) (bounds.x * 100 * scaleX), (int) (bounds.y * 100 * scaleY),
                (int) (bounds.width * 100 * scaleX), (int) (bounds.height * 100 * scaleY));
        formatName = " EMF";
        deviceX = dpiX;
        deviceY = dpiY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.zoom = zoom;
        producer = "Aspose.Cells";
        recordCount = 0;
        this.referenceSize = referenceSize;
        this.hasPalette = false;

        // Page size times 1000 on each axis, computed in int, so a width of 850 becomes 850000.
        this.scaledSize = new Dimension(pageSize.width * 1000, pageSize.height * 1000);
    }
}
