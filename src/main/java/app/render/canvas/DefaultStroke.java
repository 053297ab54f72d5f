/*
 * An empty Stroke implementation that GraphicsFactory's constructor installs as strokes.
 */
package app.render.canvas;

import render.api.GraphicsFactory;

public class DefaultStroke implements GraphicsFactory.Stroke {
}
