/*
 * Empty abstract base that groups the optional data records under SizedObject.
 */
package drawing.brush2;

public abstract class OptionalData extends SizedObject
{
}
