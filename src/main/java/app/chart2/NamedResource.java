/*
 * Holds a name and source node; the constructor ignores its parent.
 */
package app.chart2;

public class NamedResource extends GeometryBase
{
	public String name;
	public odf.elements.ChainedNode source;

	public NamedResource(SoundClickAction parent) {
	}
}
