/*
 * Has no members, so it serves only as a type marker.
 */
package app.chart2;

public interface RenderHook {
}
