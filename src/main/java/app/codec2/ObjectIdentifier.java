package app.codec2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An ASN.1 OBJECT IDENTIFIER, held as its dotted text ("1.2.840.10045.2.1"). Encoded, the first
 * two arcs share one number (40 * first + second) and every arc is written in base 128, high
 * groups first, each byte but the last with its top bit set.
 */
public final class ObjectIdentifier extends Asn1Object {
    public static final ConcurrentHashMap<String, ObjectIdentifier> pool = new ConcurrentHashMap<String, ObjectIdentifier>();

    public final String identifier;
    public byte[] body;

    public ObjectIdentifier(String identifier) {
        if (identifier == null) {
            throw new NullPointerException("'identifier' cannot be null");
        }
        if (!isValid(identifier, 1)) {
            throw new IllegalArgumentException("string " + identifier + " not an OID");
        }
        this.identifier = identifier;
    }

    /** The identifier of the branch below base, e.g. base 1.2 and branch "3.4" give 1.2.3.4. */
    public ObjectIdentifier(ObjectIdentifier base, String branch) {
        if (!isValid(branch, 0)) {
            throw new IllegalArgumentException("string " + branch + " not a valid OID branch");
        }
        this.identifier = base.identifier + "." + branch;
    }

    /** Decodes the contents octets of an encoded identifier. */
    public ObjectIdentifier(byte[] contents) {
        StringBuilder text = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean first = true;
        for (int i = 0; i != contents.length; i++) {
            int b = contents[i] & 0xff;
            value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) == 0) {
                if (first) {
                    // The first number holds the first two arcs; the first arc is at most 2.
                    if (value.compareTo(BigInteger.valueOf(80)) < 0) {
                        int v = value.intValue();
                        text.append(v / 40).append('.').append(v % 40);
                    } else {
                        text.append("2.").append(value.subtract(BigInteger.valueOf(80)));
                    }
                    first = false;
                } else {
                    text.append('.').append(value);
                }
                value = BigInteger.ZERO;
            }
        }
        this.identifier = text.toString();
        this.body = FieldOps2.cloneBytes(contents);
    }

    public static ObjectIdentifier getInstance(Object obj) {
        if (obj == null || obj instanceof ObjectIdentifier) {
            return (ObjectIdentifier) obj;
        }
        if (obj instanceof ContentProvider) {
            Asn1Object primitive = ((ContentProvider) obj).toPrimitive();
            if (primitive instanceof ObjectIdentifier) {
                return (ObjectIdentifier) primitive;
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public static ObjectIdentifier fromObject(Object obj) {
        return getInstance(obj);
    }

    /** Digits separated by single dots, with at least minimumDots dots. */
    public static boolean isValid(String text, int minimumDots) {
        if (text.length() == 0 || text.charAt(0) == '.' || text.charAt(text.length() - 1) == '.') {
            return false;
        }
        int dots = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                if (text.charAt(i - 1) == '.') {
                    return false;
                }
                dots++;
            } else if (c < '0' || c > '9') {
                return false;
            }
        }
        return dots >= minimumDots;
    }

    public String getId() {
        return identifier;
    }

    /** One shared instance for each identifier. */
    public ObjectIdentifier intern() {
        ObjectIdentifier existing = pool.putIfAbsent(identifier, this);
        return existing == null ? this : existing;
    }

    public synchronized byte[] getBody() {
        if (body == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String[] arcs = identifier.split("\\.");
            writeArc(out, new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(arcs[1])));
            for (int i = 2; i < arcs.length; i++) {
                writeArc(out, new BigInteger(arcs[i]));
            }
            body = out.toByteArray();
        }
        return body;
    }

    public static void writeArc(ByteArrayOutputStream out, BigInteger value) {
        int groups = (value.bitLength() + 6) / 7;
        if (groups == 0) {
            out.write(0);
            return;
        }
        for (int i = groups - 1; i >= 0; i--) {
            int group = value.shiftRight(i * 7).intValue() & 0x7f;
            out.write(i == 0 ? group : group | 0x80);
        }
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        int length = getBody().length;
        return 1 + LengthCoder.unsignedIntSize(length) + length;
    }

    @Override
    public void encode(DerOutputStream out) throws IOException {
        out.writeEncoded(6, getBody());
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public boolean asn1Equals(Asn1Object obj) {
        return obj instanceof ObjectIdentifier && identifier.equals(((ObjectIdentifier) obj).identifier);
    }

    @Override
    public String toString() {
        return identifier;
    }
}
