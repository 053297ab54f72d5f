/*
 * Adds no members to Marker4. Callers can share the one INSTANCE.
 */
package app.chart2;

public class EmptyListener2 implements Marker4 {

	public static final EmptyListener2 INSTANCE = new EmptyListener2();

}
