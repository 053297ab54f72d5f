/*
 * Adapts a Transformer to Element2 by forwarding drawing, color transformation and stream handling
 * to the renderer, passing the stored style where the call takes one.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Color2;
import app.codec2.Element2;
import app.codec2.ImageProbe;
import app.codec2.StreamBuffer;

public final class RenderAdapter extends Element2 {
	
	public Transformer renderer;
	
	public LayoutNode8 style;
	
	public RenderAdapter(Transformer renderer, LayoutNode8 style) {
		this.renderer = renderer;
		this.style = style;
	}
	
	@Override
	public final void drawInto(Bitmap2 data) {
		this.renderer.transformNode(data, this.style);
	}
	@Override
	public final Color2 transformColor(Color2 color) {
		return this.renderer.transformRect(color);
	}
	@Override
	public final void applyTo(StreamBuffer stream) throws Exception {
		// The image type is detected from the stream's data and handed to visitRun with the stream
		// and style.
		int fileType = ImageProbe.detectType(stream.getData());
		this.renderer.visitRun(stream, fileType, this.style);
	}
}
