/*
 * An empty Pen that GraphicsFactory's constructor installs as both pens and defaultPen.
 */
package app.render.canvas;

import render.api.GraphicsFactory;

public class DefaultPen implements GraphicsFactory.Pen {
}
