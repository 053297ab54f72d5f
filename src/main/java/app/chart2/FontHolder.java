/*
 * Holds one font element reference, which is null until assigned.
 */
package app.chart2;

import odf.elements.FontElement;

public class FontHolder extends GeometryBase
{
	/**  
	 Font object 
	 */ 
    public FontElement fontMetrics = null;
}
