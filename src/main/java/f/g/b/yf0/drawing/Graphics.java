/*
 * Abstract drawable source that exposes size, resolution, frame data, a raster form, saving to a
 * stream and a Renderer for drawing on it. Each subclass defines what dispose releases.
 */
package f.g.b.yf0.drawing;

import app.text.Callback;
import f.g.b.yf0.color.CloneableNode;
import app.drawing3.RasterImage;
import app.io2.ByteStream;

public abstract class Graphics extends CloneableNode implements Callback {

	@Override
	public abstract void dispose();
	
	public abstract int getFrameCount();
	
	public abstract int getFrameIndex();

	public abstract RasterImage getRasterImage();
	
	public abstract void save(ByteStream stream);
	
	public abstract int getWidth();
	
	public abstract int getHeight();
	
	public abstract float getHorizontalResolution();
	
	public abstract float getVerticalResolution();
	
	public abstract Renderer getRenderer();
	
}
