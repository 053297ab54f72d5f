/*
 * Scales a color's alpha by the inherited scale, rounding the product through ChartValueUtil, and
 * writes that scale under the name alphaMod; createEmpty returns a fresh instance of this effect.
 */
package app.layout;

import app.codec2.ChartValueUtil;
import app.codec2.Color2;

public final class AlphaModEffect extends ColorEffect {
    @Override
    public final Color2 transform(Color2 c) {
        return new Color2(ChartValueUtil.round(c.alpha() * scale), c);
    }

    @Override
    public final int getIndex() {
        return 1;
    }

    @Override
    public final ColorEffect createEmpty() {
        return new AlphaModEffect();
    }

    @Override
    public final void setAttribute(String name, DocxWriter w) {
        writeNamedValue("alphaMod", name, scale, w);
    }
}
