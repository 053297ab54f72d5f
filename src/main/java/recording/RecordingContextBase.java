/*
 * Renderer base that keeps the device passed to its constructor in owner for subclasses.
 */
package recording;

import f.g.b.yf0.drawing.Graphics;
import f.g.b.yf0.drawing.Renderer;

public abstract class RecordingContextBase extends Renderer {

	public Graphics owner = null;

	public RecordingContextBase( Graphics device ) {
		owner = device;
	}

}
