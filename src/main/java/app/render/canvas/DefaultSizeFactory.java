/*
 * Declares Object and geometry.Size as the size types; it adds no members.
 */
package app.render.canvas;

import geometry.Size;
import render.api.GraphicsFactory;

public class DefaultSizeFactory implements GraphicsFactory.SizeFactory<Object, Size> {
}
