package render.api;

import app.render.canvas.AndroidRenderHost;
import app.render.canvas.DefaultGraphicsFactory;
import app.render.canvas.SystemFontLoader;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Holds the active graphics and font factories; the static accessors read current on every call.
 */
public abstract class RenderHost {

	public static synchronized RenderHost getInstance() {
		return current;
	}

	public static GraphicsFactory getGraphics(){
		return getInstance().graphics;
	}

	public static FontFactory getFonts(){
		return getInstance().fonts;
	}

	/** Same as getFonts(). */
	public static FontFactory getFontLoader(){
		return getFonts();
	}

	public static RenderHost current;

	public GraphicsFactory graphics = new DefaultGraphicsFactory();

	/**
	 * Each new host builds its own SystemFontLoader, which scans the system font folder while it
	 * is constructed.
	 */
	public FontFactory fonts = new SystemFontLoader();

	// the last implementation registered with ServiceLoader becomes current
	static {
		// With no registered implementation, the Android host is current.
		for (RenderHost host : ServiceLoader.load(RenderHost.class)) {
			current = host;
		}
		if (current == null) {
			current = new AndroidRenderHost();
		}
	}
}
