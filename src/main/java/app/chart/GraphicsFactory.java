package app.chart;

import f.g.a.mc.draw.FontCache;
import app.io2.ByteStream;

public class GraphicsFactory
{
    /**
     * Only type 2 is supported; any other type throws IllegalArgumentException. The result's text
     * measuring and drawing delegate is a GuardedSheetProxy.
     */
    public static AbstractGraphicsContext create(int type, int w, int h, ChartOptions meta, DisplayOptions prefs, ByteStream out, RenderCallback callback, FontCache fontCache)
    {
        if(type == 2)
        {
            ApsGraphics result = new ApsGraphics(w, h, meta, prefs, out, callback, fontCache);
            result.delegate = new GuardedSheetProxy(result, new TextMeasurer());
            return result;
        }

        throw new IllegalArgumentException("Only ApsGraphcis supported.");
    }
}
