/*
 * Gives EffectsApplier the effects of the wrapped ShapeProperties3, read again from it on every
 * getTarget call.
 */
package app.chart2;

public final class MasterNodeAdapter extends EffectsApplier.TargetProvider
{
    public final ShapeProperties3 slide;
    
    @Override
    public ChartHost getTarget() {
        return this.slide.getEffects();
    }
    
    public MasterNodeAdapter(final ShapeProperties3 slide) {
        this.slide = slide;
    }
}
