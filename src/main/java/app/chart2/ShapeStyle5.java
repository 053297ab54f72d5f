/*
 * Style record whose constructor sets opacity to 85, gives each instance a new IndexedFlag(4,
 * true) and TextMargins, and points colorScheme at ThrowingResolver.INSTANCE.
 */
package app.chart2;

import ppt.records.ThrowingResolver;

public class ShapeStyle5 extends HostProvider implements Keyed
{
    public int opacity;

    public HtmlTemplateFactory fillStyle;

    public ZoneEntry outline;

    public final IndexedFlag pathBuffer;

    public TextMargins shadow;

    public final ChartElement4 colorScheme;

    public static HtmlTemplateFactory sharedCache;

    public static final ZoneEntry defaultEntry;

    public ShapeStyle5() {
        opacity = 85;
        fillStyle = null;
        outline = null;
        pathBuffer = new IndexedFlag(4, true);
        shadow = new TextMargins();
        colorScheme = ThrowingResolver.INSTANCE;
    }

    static  {
        // defaultEntry is built once when the class loads, with order 0 and a new
        // FontSubstitutionOptions zone.
        ZoneEntry zoneEntry = new ZoneEntry();
        zoneEntry.order = 0;
        zoneEntry.zone = new FontSubstitutionOptions();
        defaultEntry = zoneEntry;
    }
}
