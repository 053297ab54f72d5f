/*
 * Paintable marker with no state or behaviour of its own.
 */
package f.g.a.mc.draw;

public class DefaultColor implements Paintable {
}
