/*
 * A two-colour pattern fill of kind 4, where how selects the pattern. Its primary and secondary
 * colours are created lazily as HexColorValue on first access. render and createRenderObject both
 * resolve the secondary and then the primary colour against the render state. render passes them
 * to a pattern fill and createRenderObject to a ColorPair.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.ColorPair;
import app.codec2.ChartXmlWriter;
import app.codec2.GraphicsObject;

public final class TextStyle6 extends FillStyleBase {
    public FillTransform primary;
    public int how;
    public FillTransform secondary;
    
    /**
     * Lazy creation means equals, hashCode and copy never see a null colour.
     */
    public final FillTransform getPrimary() {
        if (this.primary == null) {
            this.primary = new HexColorValue();
        }
        return this.primary;
    }
    
    public final FillTransform getSecondary() {
        if (this.secondary == null) {
            this.secondary = new HexColorValue();
        }
        return this.secondary;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (!super.equals(o)) {
            return false;
        }
        final TextStyle6 parsedPaint = (TextStyle6)o;
        // The getters create any missing colours on both objects as a side effect of comparing.
        return parsedPaint.how == this.how && ChartXmlWriter.equalsOrBothNull(parsedPaint.getPrimary(), this.getPrimary()) && ChartXmlWriter.equalsOrBothNull(parsedPaint.getSecondary(), this.getSecondary());
    }
    
    @Override
    public final int hashCode() {
        // Combines the constant kind 4, how and both colours' hashes.
        return this.getKind() ^ this.how ^ this.getPrimary().hashCode() ^ this.getSecondary().hashCode();
    }
    
    @Override
    public final GraphicsObject render(final ElementState renderState) throws Exception {
        // Secondary and primary are passed in that order to createPatternFill, as in createRenderObject.
        final Color2 resolveFirst = this.resolveSecondary(renderState);
        final Color2 applyTransforms = this.getPrimary().applyTransforms(renderState.readResult(), renderState.pageContext);
        return NodeUtil.createPatternFill(this.how, resolveFirst, applyTransforms);
    }
    
    @Override
    public final int getKind() {
        return 4;
    }
    
    @Override
    public final FillStyleBase copy() {
        // Both colours are copied through the getters, so a missing colour is first created on the
        // original.
        final TextStyle6 textStyle6 = new TextStyle6();
        textStyle6.how = this.how;
        textStyle6.primary = this.getPrimary().copy();
        textStyle6.secondary = this.getSecondary().copy();
        return textStyle6;
    }
    
    public final Color2 resolveSecondary(final ElementState renderState2) throws Exception {
        return this.getSecondary().applyTransforms(renderState2.readResult(), renderState2.pageContext);
    }
    
    @Override
    public final Color2 getDefaultColor(final ElementState renderState2) throws Exception {
        // The default colour is the resolved secondary colour.
        return this.resolveSecondary(renderState2);
    }
    
    @Override
    public final void onAttach(final FillTransform fillTransform) {
        this.getSecondary().onAttach(fillTransform);
        this.getPrimary().onAttach(fillTransform);
    }
    
    @Override
    public final GraphicsObject createRenderObject(final ElementState renderState2) throws Exception {
        final Color2 resolveFirst = this.resolveSecondary(renderState2);
        final Color2 applyTransforms = this.getPrimary().applyTransforms(renderState2.readResult(), renderState2.pageContext);
        return new ColorPair(this.how, resolveFirst, applyTransforms);
    }
}
