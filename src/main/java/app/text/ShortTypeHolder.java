/*
 * Registers, at class load, plain enum info that ties this class to Short.
 */
package app.text;

public final class ShortTypeHolder extends EnumBase
{
    static 
    {
        EnumBase.register(new PlainEnumInfo(ShortTypeHolder.class, Short.class) {});
    }
}
