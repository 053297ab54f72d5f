/*
 * Empty abstract base type; it declares no members for subclasses.
 */
package font.face;

public abstract class FontBase {
}
