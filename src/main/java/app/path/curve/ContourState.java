/*
 * Per-contour stroke state: the alignment and stroker fixed at construction, point, corner and
 * edge fields left null until assigned, and left and right corner boxes and path lists that start
 * empty and are final.
 */
package app.path.curve;

import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Bezier;
import app.path.PathItemList;
import f.g.b.yf0.stroke.Stroker;
import f.g.b.yf0.path.CornerBox;
import f.g.b.yf0.tangent.Alignment;

public class ContourState {

    public final Alignment item;
    public final Stroker sampler;

    public FloatPoint leftPoints, rightPoints, leftCorner, rightCorner;
    public Bezier.RenderListener leftEdge, rightEdge;

    public final CornerBox leftStroke = new CornerBox();
    public final CornerBox rightStroke = new CornerBox();
    public final PathItemList leftPath = new PathItemList();
    public final PathItemList rightPath = new PathItemList();

    public ContourState(Alignment item, Stroker sampler) {

        this.item = item;
        this.sampler = sampler;
    }
}
