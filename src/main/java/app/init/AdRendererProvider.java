/*
 * Adds a Renderers.Renderer getter on top of DocumentSettings2 and Bounds.
 */
package app.init;

import app.init.render.Renderers;

public interface AdRendererProvider extends DocumentSettings2, Bounds {
	Renderers.Renderer getRenderer();
}
