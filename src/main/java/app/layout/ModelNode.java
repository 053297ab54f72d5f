/*
 * Solid-colour fill style of kind 5 whose colour comes from a FillTransform model. getModel
 * creates the model lazily as a HexColorValue, and copying, equality, hashing and colour lookup
 * all go through it, so they never meet a null model. The colour comes from applying the model's
 * transforms to the ElementState's result and page context.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.GraphicsObject;
import app.codec2.ValueExpression;

public class ModelNode extends FillStyleBase {
    public FillTransform model;

    public ModelNode(){
    }

    public ModelNode(FillTransform color){
        this.model = color;
    }

    @Override
    public final FillStyleBase copy() {
        var result = new ModelNode();
        result.model = this.getModel().copy();
        return result;
    }

    public final FillTransform getModel() {
        if (this.model == null)
            this.model = new HexColorValue();

        return this.model;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;

        var other =(ModelNode) obj;
        return ChartXmlWriter.equalsOrBothNull(other.getModel(), this.getModel());
    }

    @Override
    public int hashCode() {
        // Mixes the constant kind with the model hash; equals likewise compares models.
        return this.getKind() ^ this.getModel().hashCode();
    }

    @Override
    public final GraphicsObject render(ElementState ls) throws Exception {
        // render turns the resolved colour into a solid fill, while createRenderObject wraps the
        // same colour in a ValueExpression.
        return NodeUtil.createSolidFill(this.getDefaultColor(ls));
    }

    @Override
    public final int getKind() {
        return 5;
    }

    @Override
    public final void onAttach(FillTransform value) {
        this.getModel().onAttach(value);
    }

    @Override
    public final Color2 getDefaultColor(ElementState state) throws Exception {
        return this.getModel().applyTransforms(state.readResult(), state.pageContext);
    }

    @Override
    public final GraphicsObject createRenderObject(ElementState state) throws Exception {
        Color2 color = this.getDefaultColor(state);
        return new ValueExpression(color);
    }
}
