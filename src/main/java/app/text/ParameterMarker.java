/*
 * Marker annotation with no members, allowed only on parameters. With no retention given, it is
 * not visible through reflection at runtime.
 */
package app.text;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
public @interface ParameterMarker {
}
