/*
 * Holds one FrameBounds set at construction and hands that same reference back from every
 * createRenderer call.
 */
package app.chart2;

public final class PropertiesWrapper extends RendererProvider {
    public final FrameBounds properties;

    @Override // app.chart2.RendererProvider
    public FrameBounds createRenderer() {
        return this.properties;
    }

    public PropertiesWrapper(FrameBounds frameBounds) {
        this.properties = frameBounds;
    }
}
