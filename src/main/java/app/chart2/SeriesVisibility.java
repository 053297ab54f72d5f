/*
 * Data holder pairing a ViewProperties source with a map from StyleHost to Boolean.
 */
package app.chart2;

import app.collections2.LookupMap;
import odf.elements.ViewProperties;

public class SeriesVisibility extends GeometryBase {
	public ViewProperties dataSource;
	public LookupMap<StyleHost, Boolean> visibilityMap;
}
