/*
 * Declares no members; GraphicsContext holds one in its emptyDict field.
 */
package font.opentype.layout;

public class EmptyDict {
}
