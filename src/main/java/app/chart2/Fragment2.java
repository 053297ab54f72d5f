/*
 * A text shape whose font and colour are fetched from a RenderContext4 on every call; rotation is
 * always 0, and the shape and layout hooks do nothing.
 */
package app.chart2;

public class Fragment2 extends TextShapeBase {

    public RenderContext4 seriesRef;
    public String member;

    public Fragment2(Object publication, RenderContext4 frame) {
        seriesRef = frame;
        // The publication object must be a String, or this cast throws ClassCastException.
        member = (String) publication;
    }

    @Override
    public void applyShape(ShapeFrame shape) {
    }

    @Override
    public app.drawing3.Font getTextBody() {
        return this.seriesRef.createPlotFormat();
    }

    @Override
    public app.drawing3.Color2 getTextStyle() {
        return this.seriesRef.createTextureTile();
    }

    @Override
    public float getRotation() {
        return 0.0f;
    }

    public void applyLayout(Size2F data) {
    }

    public void releaseLayout(Size2F data) {
    }
}
