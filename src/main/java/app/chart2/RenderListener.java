/*
 * Declares RenderListener, a Listener subtype that adds no members of its own.
 */
package app.chart2;

public interface RenderListener extends Listener {}
