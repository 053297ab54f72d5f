/*
 * Render state that also carries a style table.
 */
package app.codec2;

public class StyledElement extends RenderState2 {
    public ObjectTable3 style;
}
