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
     * Reads the dash cap, start cap and dash pattern from paint.stroke, so that stroke must be set here.
     */
    public PaintNode(Bitmap2 paint, OutlineOptions context)
    {
        super(paint, context);
        ByteSource source = paint.stroke;
        blendMode = source.dashCap;
        alpha = source.startCap;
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
            opacitySource.kind = alpha0;
            opacitySource.style = blendMode0;
            opacitySource.offsets = dashPattern0;
            // A paint without a stroke is sampled with Color2.SilverWhite and 1f instead.
            ByteSource currentFill = paint.stroke == null ? new ByteSource(Color2.SilverWhite, 1f) : paint.stroke;
            opacitySource.params = currentFill;
            opacitySource.outputs = out;

            paint.accept(opacitySource);
        }
        else
        {
            out.add(paint);
        }
    }
}
