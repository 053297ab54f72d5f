package app.chart;

import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.ClipRegion;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.chart.common.base.graphics.FontFamily;
import app.layout.model.RasterCanvas;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import app.chart.platform.shapes.AreaShape;

/**
 * Measures text against a 1×1 bitmap. The draw methods return sizes only and never paint.
 */
public class TextMeasurer implements DrawingContext{


	public RasterCanvas canvas;
	public Bitmap2 bitmap;

@Override
public void dispose() {
	// Both fields are cleared, so a second call does nothing.
	if(canvas!=null){
	canvas.close();
	canvas = null;
	}
	
	if(bitmap!=null){
	bitmap.release();
	bitmap = null;
}
}

	public TextMeasurer()
	{
		bitmap = new Bitmap2(1, 1, 2498570);		
		canvas = RasterCanvas.create(bitmap);
	}

	@Override
	public Vector2F createLabel(String text, Font f){
		return canvas.measureSimple(text,f);
	}

	@Override
	public float measureHeight(Font font) {
		
		if(font==null)throw new NullPointerException();
					RasterCanvas.initialize();
				float dpi = 96;
				float lineSpacing = font.family.getLineSpacing(font.getStyle());
				float size = font.getPointSize();
				FontFamily family = font.family;
				font.getStyle();
				if(family==null)throw new NullPointerException();
				// design units (2048 per em) scaled by point size, converted to pixels
				return size / 2048 * lineSpacing / 72.0F * dpi;
			}
	@Override
	public Vector2F drawText(String s, Font f, FloatPoint pt, RenderFlags flags) {
		// Width and height are unbounded, so the text is measured without wrapping.
		// drawIndexedText instead uses pt as the width limit.
		return canvas.measureText(s,f,flags,Float.POSITIVE_INFINITY,Float.POSITIVE_INFINITY,null);
	}

	@Override
	public Vector2F drawIndexedText(String s, Font f, int pt, RenderFlags flags) {
		return canvas.measureText(s,f,flags,pt,Float.POSITIVE_INFINITY,null);
	}

	@Override
	public boolean isVisible(ClipRegion ca) {				
		if(ca==null)throw new NullPointerException();
		if(canvas==null)throw new IllegalArgumentException("graphics");
		// testing a region for emptiness is not supported
		if((AreaShape)ca.area!=null)throw new IllegalArgumentException("Unsupported API: Area#isEmpty()");
		throw new NullPointerException();
	}

	@Override
	public void setAlpha(int flags) {
		canvas.alpha = flags;	
	}

	@Override
	public Bounds getBounds(ClipRegion ca) {
		if(ca==null)throw new NullPointerException();
		if(canvas==null)throw new IllegalArgumentException("graphics");
		return new Bounds(((AreaShape)ca.area).getBounds());	
	}

	@Override
	public void pushTransform(Matrix2 c) {
		c.copyTo(canvas.transform);
		canvas.graphics.setTransform(canvas.transform.elements);
		
	}

	@Override
	public Vector2F drawImage(String image, Font f, Vector2F fp, RenderFlags flags) {
		if(canvas==null)throw new NullPointerException();
		return canvas.measureText(image,f,flags,fp.width,fp.height,null);
	}
}
