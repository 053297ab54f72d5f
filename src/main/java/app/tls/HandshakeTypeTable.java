/*
 * Fills the name-to-value map for the handshake type enum, one entry per message name, plus None
 * as -1. The listed codes are not contiguous: 3 to 10 and 17 to 19 have no name.
 */
package app.tls;

import app.text.EnumBase;

public final class HandshakeTypeTable extends EnumBase.PlainEnumInfo {
    public HandshakeTypeTable(Class enumClass, Class underlyingClass) {
        super(enumClass, underlyingClass);

        this.nameValues.put("HelloRequest", (long) 0);
        // names is set to null after each entry is put, every time.
        this.names = null;

        this.nameValues.put("ClientHello", (long) 1);
        this.names = null;

        this.nameValues.put("ServerHello", (long) 2);
        this.names = null;

        this.nameValues.put("Certificate", (long) 11);
        this.names = null;

        this.nameValues.put("ServerKeyExchange", (long) 12);
        this.names = null;

        this.nameValues.put("CertificateRequest", (long) 13);
        this.names = null;

        this.nameValues.put("ServerHelloDone", (long) 14);
        this.names = null;

        this.nameValues.put("CertificateVerify", (long) 15);
        this.names = null;

        this.nameValues.put("ClientKeyExchange", (long) 16);
        this.names = null;

        this.nameValues.put("Finished", (long) 20);
        this.names = null;

        this.nameValues.put("None", -1L);
        this.names = null;
    }
}
