package app.codec2;

import java.io.IOException;

/**
 * The ASN.1 NULL. In place of elliptic-curve parameters it marks implicitly-CA parameters, taken
 * from the module's settings.
 */
public final class SpecMarker extends Asn1Object {
    public static final SpecMarker INSTANCE = new SpecMarker();

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        return 2;
    }

    @Override
    public void encode(DerOutputStream out) throws IOException {
        out.writeEncoded(5, new byte[0]);
    }

    @Override
    public int hashCode() {
        return -1;
    }

    @Override
    public boolean asn1Equals(Asn1Object obj) {
        return obj instanceof SpecMarker;
    }
}
