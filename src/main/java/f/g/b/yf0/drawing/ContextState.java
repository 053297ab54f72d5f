/*
 * Holds a colour value and an image frame; brushes and image drawing read the frame through state.
 * deepClone copies only the frame, so the clone has a fresh default transform.
 */
package f.g.b.yf0.drawing;

import app.text.Callback;
import app.text.ValueProvider;
import app.drawing3.Color2;
import app.image.model.ImageFrame;

public class ContextState implements Callback, ValueProvider {

	public Color2 transform = new Color2();
	
	public ImageFrame state = new ImageFrame();

	public ContextState() {
		
	}

	@Override
	public final Object deepClone() {
		ContextState result = new ContextState();
		result.state = (ImageFrame) this.state.deepClone();
		return result;
	}

	@Override
	public final void dispose() {
		// Releases nothing; it only checks that state is set.
		if (this.state == null)
			throw new NullPointerException();
	}
	
}
