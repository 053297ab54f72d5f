/*
 * Keeps a fixed set of render contexts for one chart. Only the number format, font and protection
 * contexts have getters, each creating its context from the chart on first call and returning the
 * same one afterwards; the other fields are plain public slots this class never assigns.
 */
package app.chart;

public class StyleHolder2
{
    public RenderContext numberFormatStyle;
    public RenderContext fontStyle;
    public RenderContext protectionStyle;
    public RenderContext alignStyle;
    public RenderContext defaultStyle;
    public RenderContext boldStyle;
    public RenderContext italicStyle;
    public RenderContext underlineStyle;
    public RenderContext strikeStyle;
    public RenderContext columnStyle;
    public RenderContext rowStyle;
    public RenderContext fillStyle;
    public RenderContext borderStyle;
    public RenderContext shadowStyle;
    public RenderContext hyperlinkStyle;
    public RenderContext commentStyle;
    public RenderContext chartStyle;
    public RenderContext tableStyle;
    public RenderContext pivotStyle;
    public RenderContext sparklineStyle;
    public RenderContext validationStyle;
    public RenderContext filterStyle;
    public RenderContext sortStyle;
    public RenderContext mergeStyle;
    public RenderContext printStyle;
    public RenderContext pageStyle;
    public RenderContext gridStyle;
    public RenderContext headerStyle;
    public RenderContext footerStyle;
    public RenderContext titleStyle;
    /**
     * The chart passed to every context the getters create; set only by the constructor.
     */
    public Chart workbookRef;
    
    public StyleHolder2(final Chart workbookRef) {
        this.workbookRef = workbookRef;
    }
    
    /**
     * A context assigned to the field from outside before the first call is returned as is, since
     * creation happens only while the field is null.
     */
    public RenderContext getNumberFormatStyle() {
        if (this.numberFormatStyle == null) {
            this.numberFormatStyle = new RenderContext(this.workbookRef);
        }
        return this.numberFormatStyle;
    }
    
    public RenderContext getFontStyle() {
        if (this.fontStyle == null) {
            this.fontStyle = new RenderContext(this.workbookRef);
        }
        return this.fontStyle;
    }
    
    public RenderContext getProtectionStyle() {
        if (this.protectionStyle == null) {
            this.protectionStyle = new RenderContext(this.workbookRef);
        }
        return this.protectionStyle;
    }
}
