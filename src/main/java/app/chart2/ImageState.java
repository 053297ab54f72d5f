/*
 * Holds an image's bytes, a dirty flag and a Size; the ChartRef and Size start new.
 */
package app.chart2;

import app.drawing3.Size;

public class ImageState
    extends Shape3
{
    public boolean dirty;
    public final ChartRef cache;
    public byte[] data;
    public Size transform;

    public ImageState() {
        this.cache = new ChartRef();
        this.transform = new Size();
    }

}
