/*
 * Registers, when the class loads, enum info pairing this class with Byte.
 */
package crypto.cipher;

import app.text.EnumBase;

public final class ByteTypeRegistrar extends EnumBase {
    static { register(new PlainEnumInfo(ByteTypeRegistrar.class, Byte.class) { }); }
}
