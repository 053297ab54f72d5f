/*
 * Declares Integer as the color type of the color factory; it adds no members.
 */
package app.render.canvas;

import render.api.GraphicsFactory;

public class AndroidColorFactory implements GraphicsFactory.ColorFactory<Integer> {
}
