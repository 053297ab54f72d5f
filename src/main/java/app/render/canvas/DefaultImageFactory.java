/*
 * Declares Bitmap as the image type of the image factory; adds no members.
 */
package app.render.canvas;

import android.graphics.Bitmap;

import render.api.GraphicsFactory;

public class DefaultImageFactory implements GraphicsFactory.ImageFactory<Bitmap> {
}
