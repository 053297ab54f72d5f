/*
 * Syncs a portion format and a shape style as one value. A local change from an EffectStyleHolder
 * loads both parts, equivalence and copying compare or copy both, and render draws the portion
 * format before the style.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

public class ShapeFormat2 extends SyncedValue
{
    public PortionFormatData portionFormat = new PortionFormatData((EffectFormatImpl) null);
    public ShapeStyle4 style = new ShapeStyle4(null);

    @Override
    public void onLocalChanged(Object obj) {
        // A null object leaves both parts unchanged.
        EffectStyleHolder v = (EffectStyleHolder) obj;
        if (v != null) {
            this.portionFormat.loadFrom(v.effectFormat);
            this.style.loadFrom(v.threeDFormat);
        }
    }

    @Override
    public boolean isEquivalent(SyncedValue oo1) {
        ShapeFormat2 other = (ShapeFormat2) oo1;
        return other != null && this.portionFormat.isEqualTo(other.portionFormat) && this.style.isEqualTo(other.style);
    }

    @Override
    public void assignFrom(SyncedValue oo1) {
        ShapeFormat2 other = (ShapeFormat2) oo1;
        if (other != null) {
            this.portionFormat.copyFrom(other.portionFormat);
            this.style.copyFrom(other.style);
        }
    }

    /**
     * Both parts are reset in place and the field objects are kept, so the results of getShape and
     * getText stay the same objects.
     */
    public void reset() {
        this.portionFormat.initMaps();
        this.style.resetValues();
    }

    public final Marker2 getShape() {
        return this.portionFormat;
    }

    @Override
    public void dispose(StyleHost c1)
    {
        throw new NotImplementedException();
    }

    @Override
    public void render(StyleHost ka3, StylePair p2) {
        this.portionFormat.render(ka3, p2);
        this.style.render(ka3, p2);
    }

    public final Tagged6 getText() {
        return this.style;
    }
}
