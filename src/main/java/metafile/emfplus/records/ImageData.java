/*
 * Defines a base record that can be turned into a raster image or a shape.
 */
package metafile.emfplus.records;

import app.drawing3.RasterImage;
import app.shape2.Shape;

public abstract class ImageData extends BaseData {
    public abstract RasterImage toNativeData();
    public abstract Shape toBitmap();
}
