/*
 * Declares Point and PointF as the point types of the point factory; no members.
 */
package app.render.canvas;

import android.graphics.Point;
import android.graphics.PointF;

import render.api.GraphicsFactory;

public class DefaultPointFactory implements GraphicsFactory.PointFactory<Point, PointF> {
}
