/*
 * Declares an empty public class with no fields or methods.
 */
package font.opentype.layout;

public class FontPlaceholder {
}
