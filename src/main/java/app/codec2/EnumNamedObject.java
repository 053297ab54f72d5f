/*
 * Binds a field name to a default enum value, passing null as CheckContext's third argument.
 */
package app.codec2;

public final class EnumNamedObject extends CheckContext implements GroupPropsParser
{
    public EnumNamedObject(final String fieldName, final Enum defaultValue) {
        super(fieldName, defaultValue, null);
    }
}
