/*
 * Plain holder for two Drawable2 end points and a PageStyle.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.chart.Drawable2;

public class ResourcePair
{
    public Drawable2 startPoint;
    public Drawable2 endPoint;
    public PageStyle meta;
}
