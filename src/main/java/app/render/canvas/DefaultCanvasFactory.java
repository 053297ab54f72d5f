/*
 * Declares Bitmap as the image type and Canvas as the graphics type; adds no members.
 */
package app.render.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import render.api.GraphicsFactory;

public class DefaultCanvasFactory implements GraphicsFactory.CanvasFactory<Bitmap, Canvas> {
}
