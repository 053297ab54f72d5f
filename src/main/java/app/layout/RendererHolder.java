/*
 * Holds one static node list, taken from a new NoOpLayoutHandler's child nodes.
 */
package app.layout;

public final class RendererHolder {
    public static NodeList4 renderer;
    static {
        RendererHolder.renderer = new NoOpLayoutHandler().getChildNodes();
    }
    
}
