package app.codec2;

import java.util.ArrayList;

public final class PaintNode extends RenderNode
{
    @Override
    public final void collect(ArrayList<Polyline> outTransforms, ArrayList<Polyline> fillTransforms) { }
    public int blendMode;
    public int alpha;
    public float[] dashPattern;

    
    /**
     * Reads blend mode, alpha and dash pattern from paint.fill, so that fill must be set here.
     */
    public PaintNode(Bitmap2 paint, RenderContext3 context)
    {
        super(paint, context);
        ByteSource source = paint.fill;
        blendMode = source.blendMode;
        alpha = source.alpha;
        dashPattern = source.dashPattern;
    }
    
    @Override
    public final void emit(ArrayList<Bitmap2> out, Bitmap2 paint) throws Exception
    {
        // A disabled node passes the paint through to out unchanged.
        if (enabled)
        {
            int blendMode0 = blendMode;
            int alpha0 = alpha;
            float[] dashPattern0 = dashPattern;

            PathSampler opacitySource = new PathSampler();
            opacitySource.alpha = alpha0;
            opacitySource.blendMode = blendMode0;
            opacitySource.dashPattern = dashPattern0;
            // A paint without a fill is sampled with Color2.SilverWhite and 1f instead.
            ByteSource currentFill = paint.fill == null ? new ByteSource(Color2.SilverWhite, 1f) : paint.fill;
            opacitySource.fill = currentFill;
            opacitySource.targets = out;

            paint.apply(opacitySource);
        }
        else
        {
            out.add(paint);
            out.size();
        }
    }
}
