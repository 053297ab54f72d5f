/*
 * Combines StyleHost and TextFrameHolder and adds getFrame, which returns an ItemProvider2.
 */
package app.chart2;

public interface RenderTarget extends StyleHost, TextFrameHolder {
    ItemProvider2 getFrame();
}
