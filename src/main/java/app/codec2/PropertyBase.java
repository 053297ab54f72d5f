/*
 * Declares an empty abstract base type with no members or behavior.
 */
package app.codec2;

public abstract class PropertyBase {

}
