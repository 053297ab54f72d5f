/*
 * Exposes effect settings as a ChartHost and geometry as a MetricsHolder.
 */
package app.chart2;

public interface ShapeProperties3 {
    public ChartHost getEffects();
	
	public MetricsHolder getGeometry();
}
