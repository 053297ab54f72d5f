package app.chart2;

import app.collections2.LookupMap;
import odf.elements.ViewProperties;

/**
 * View properties kept from reading: the viewPr element as read, and the outline collapse flag of
 * each slide listed in the outline view.
 */
public class ViewPropertiesData {
    public ViewProperties element;
    public LookupMap<Object, Boolean> collapsedSlides;
}
