/*
 * Marker interface adding no members to RenderableSource.
 */
package app.chart2;

public abstract interface Renderable2 extends RenderableSource
{
}
