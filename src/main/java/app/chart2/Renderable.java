/*
 * Marker interface that extends Tag5 and declares nothing of its own.
 */
package app.chart2;

public interface Renderable extends Tag5 {
}
