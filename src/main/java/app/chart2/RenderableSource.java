/*
 * Theme format holder that also supplies a ParagraphSync renderer.
 */
package app.chart2;

public interface RenderableSource extends ThemeFormatHolder {
    ParagraphSync getRenderer();
}
