package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

//16角星
public class SixteenPointPolygon extends ElementRenderer {

    public SixteenPointPolygon(final AbstractGraphicsContext arg0, final float arg1, final float arg2, final ViewElement arg3) throws Exception {
        super(arg0, arg1, arg2, arg3);
    }
    
    @Override
    public Path2 createPath(final Bounds arg0) {
        final float arg3= arg0.x;
        final float arg4 = arg0.y;
        final float arg5 = arg0.width;
        final float arg6 = arg0.height;
        // Both branches of each ternary select the height. The default is height × 38542/100000,
        // e.g. height 100 gives 38.542. Otherwise the first adjust value is used.
        final float arg7 = (this.element.segments != null) ? ((this.element.segments.items.size() > 0) ? CellsCalculations.scaleListValue(this.element.segments.items, 0, (arg5 > arg6) ? Math.min(arg5, arg6) : Math.max(arg5, arg6), 100000.0f) : (arg5 > arg6) ? (Math.min(arg5, arg6) * 38542.0f / 100000.0f) : (Math.max(arg5, arg6) * 38542.0f / 100000.0f)) : ((arg5 > arg6) ? (Math.min(arg5, arg6) * 38542.0f / 100000.0f) : (Math.max(arg5, arg6) * 38542.0f / 100000.0f));
        // This reduces to twice arg7, e.g. 77.084 for height 100. arg9 scales that by
        // width/height.
        final float arg8 = arg6 - (arg0.height / 2.0f - arg7) * 2.0f;
        final float arg9 = arg8 * arg5 / arg6;
        final Path2 arg10 = new Path2();
        final FloatPoint[] arg11 = new FloatPoint[3];
        // The outer points are 22.5° apart, with inner points 11.25° past each. Each pass adds two
        // lines, outer to inner to the next outer. Y uses -sin, and coordinates are truncated to
        // int.
        for (int arg12 = 0; arg12 < 16; ++arg12) {
            final double arg13 = arg12 * 22.5;
            final double arg14 = arg5;
            final double arg15 = arg5 / 2.0f + arg3;
            final double arg16 = arg6;
            final double arg17 = arg6 / 2.0f + arg4;
            arg11[0] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos(arg13 * 0.017453292519943295), arg14, 2.0, arg15), (int)Calculations.scaleAddPlus(-Math.sin(arg13 * 0.017453292519943295), arg16, 2.0, arg17));
            final double arg18 = (arg12 + 1) * 22.5;
            final double arg19 = arg18;
            arg11[2] = new FloatPoint((int)Calculations.cosRatioOffset(arg18 * 0.017453292519943295, arg14, 2.0, arg15), (int)Calculations.scaleAddPlus(-Math.sin(arg19 * 0.017453292519943295), arg16, 2.0, arg17));
            final double arg23 = arg9;
            final double arg25 = arg8;
            arg11[1] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos((arg13 + 11.25) * 0.017453292519943295), arg23, 2.0, arg15), (int)Calculations.scaleAddPlus(-Math.sin((arg13 + 11.25) * 0.017453292519943295), arg25, 2.0, arg17));
            arg10.addLine(arg11[0], arg11[1]);
            arg10.addLine(arg11[1], arg11[2]);
        }
        return arg10;
    }
}
