package drawing.brush2;

import app.drawing3.RasterImage;
import f.g.b.yf0.drawing.Graphics;

/**
 * The ImageDataBase is an ObjectRecord that specifies the object record for image data.
 */
public abstract class ImageDataBase extends ObjectRecord {
	/**
	 * Subclasses provide the image as a raster image, as raw bytes and as a Graphics object.
	 */
	public abstract RasterImage getImage();

	public abstract byte[] getBytes();

	public abstract Graphics getImageData();
}
