/*
 * A concrete GraphicsFactory that keeps the factories its parent constructor installs.
 */
package app.render.canvas;

import render.api.GraphicsFactory;

public class DefaultGraphicsFactory extends GraphicsFactory {
}
