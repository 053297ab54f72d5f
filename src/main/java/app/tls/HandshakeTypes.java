/*
 * Static initialization registers the handshake type table, using Byte as underlying type.
 */
package app.tls;

import app.text.EnumBase;

public final class HandshakeTypes extends EnumBase {
    static {
        /*HandshakeTypes static constructor*/
        EnumBase.register(new HandshakeTypeTable(HandshakeTypes.class, Byte.class));
    }
}
