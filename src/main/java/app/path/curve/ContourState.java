package app.path.curve;

import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Bezier;
import app.path.PathItemList;
import f.g.b.yf0.stroke.Stroker;
import app.style.RenderOptions;
import app.tangent.ColorBlend;

/**
 * PathRenderer builds one per item/joiner pair. addPointRight appends to leftPath and addPointLeft
 * appends to rightPath.
 */
public class ContourState {

    public final ColorBlend item;
    public final Stroker sampler;

    public FloatPoint leftPoints, rightPoints, leftEnd, rightEnd;
    public Bezier.RenderListener leftEdge, rightEdge;

    public final RenderOptions leftStroke = new RenderOptions();
    public final RenderOptions rightStroke = new RenderOptions();
    public final PathItemList leftPath = new PathItemList();
    public final PathItemList rightPath = new PathItemList();

    public ContourState(ColorBlend item, Stroker sampler) {

        this.item = item;
        this.sampler = sampler;
    }
}
