/*
 * A Graphics backed by a BaseImage. Size and resolution are read from the image, save writes it as
 * PNG, and getRenderer draws onto it through a GraphicsBridge.
 */
package f.g.b.yf0.drawing;

import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.image.model.ImageFormat;
import app.io2.ByteStream;
import app.registry.ObjectConverter;

public class ImageGraphics extends Graphics {

	public BaseImage image;
	
	public ImageGraphics(BaseImage image) {
		this.image = image;
	}
	
	@Override
	public void dispose() {
		// Only the image's frame list is cleared; nothing else about the image is released.
		this.image.frames.clear();
	}

	@Override
	public int getFrameCount() {
		// Reports 0 here regardless of how many frames the image holds.
		return 0;
	}

	@Override
	public int getFrameIndex() {
		return 0;
	}

	@Override
	public RasterImage getRasterImage() {
		// A RasterImage is returned as is, shared with this object; any other image is passed to a
		// new RasterImage.
		return ObjectConverter.isInstanceOfType(this.image, RasterImage.class) ? (RasterImage) this.image : new RasterImage(this.image);
	}

	@Override
	public void save(ByteStream stream) {
		this.image.saveAs(stream, ImageFormat.getPng());
	}

	@Override
	public int getWidth() {
		return this.image.getWidth();
	}

	@Override
	public int getHeight() {
		return this.image.getHeight();
	}

	@Override
	public float getHorizontalResolution() {
		return this.image.getHorizontalResolution();
	}

	@Override
	public float getVerticalResolution() {
		return this.image.getVerticalResolution();
	}

	@Override
	public Renderer getRenderer() {
		// Each call builds a new renderer; disposing it disposes the app.drawing3.Graphics it wraps.
		return new GraphicsBridge(app.drawing3.Graphics.create(this.image));
	}

}
