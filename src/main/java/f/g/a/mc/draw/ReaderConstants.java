/*
 * Declares an empty final class with no fields or methods.
 */
package f.g.a.mc.draw;

public final class ReaderConstants {

}
