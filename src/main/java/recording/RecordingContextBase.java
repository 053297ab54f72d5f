package recording;

import app.render.core.html.device.DeviceContext;
import f.g.b.yf0.drawing.Renderer;

/**
 * Holds the device it draws for. DrawingRecorder casts owner back to Metafile.
 */
public abstract class RecordingContextBase extends Renderer {

	public DeviceContext owner = null;

	public RecordingContextBase( DeviceContext device ) {
		owner = device;
	}

}
