/*
 * Rendering settings that start at 96 by 96 DPI, orientation 0, base font size 32, a layout size
 * holding Size.empty's values, and new RenderDefaults.
 */
package app.chart2;

import app.drawing3.Size;

public class RenderOptions2 extends HostProvider implements Keyed
{
    public Size layout;
    public long dpiX;
    public long dpiY;
    public int pageOrientation;
    public int baseFontSize;
    public RenderDefaults defaults;
    
    public RenderOptions2() {
        this.layout = new Size();
        this.dpiX = 96L;
        this.dpiY = 96L;
        this.pageOrientation = 0;
        this.baseFontSize = 32;
        Size.empty.copyTo(this.layout);
        this.defaults = new RenderDefaults();
    }
}
