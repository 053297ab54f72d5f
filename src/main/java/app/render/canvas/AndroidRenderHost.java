/*
 * A final RenderHost that adds only a public generation counter starting at zero.
 */
package app.render.canvas;

import render.api.RenderHost;

public final class AndroidRenderHost extends RenderHost {

	public int generation = 0;
}
