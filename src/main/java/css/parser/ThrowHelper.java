/*
 * Empty class; the appliers only hold an instance of it as an error handler and check it for null.
 */
package css.parser;

public class ThrowHelper {
}
