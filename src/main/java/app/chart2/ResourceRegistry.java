/*
 * Groups three string-keyed maps, for style elements, page layouts and list level styles. Each map
 * is a MapAdapter over its own new LookupMap and is empty when the registry is created.
 */
package app.chart2;

import app.collections2.LookupMap;
import odf.elements.ListLevelStyles;
import odf.elements.PageLayout3;
import odf.elements.StyleElement2;

public class ResourceRegistry 
{
    /**
     * The fields are final, so the maps are filled but never replaced.
     */
    public final MapAdapter<String, StyleElement2> themeMap;
    public final MapAdapter<String, PageLayout3> relationMap;
    public final MapAdapter<String, ListLevelStyles> chartMap;

    public ResourceRegistry()
    {
        this.themeMap = new MapAdapter<String, StyleElement2>(new LookupMap<String, StyleElement2>());
        this.relationMap = new MapAdapter<String, PageLayout3>(new LookupMap<String, PageLayout3>());
        this.chartMap = new MapAdapter<String, ListLevelStyles>(new LookupMap<String, ListLevelStyles>());
    }
}
