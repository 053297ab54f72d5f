/*
 * Holds a curve and optional encoded bytes and converts between them and an ASN.1 SEQUENCE. The
 * first constructor sorts the curve's field into prime or binary and stores the matching
 * identifier in type. toPrimitive reads type to emit the curve's pointX and pointY as fixed-width
 * octet strings, then adds the bytes if there are any. The second constructor goes the other way:
 * it reads the field identifier and parameters from algID and the two values from params, then
 * builds an EcCurve.Fp or EcCurve.F2m. A third element of params, if present, becomes the encoded
 * bytes.
 */
package app.codec2;

import java.math.BigInteger;

// Curve description for prime-field and binary-field curves, encoded as a
//  SEQUENCE of the two curve values followed by the optional encoded bytes.
public final class EcPublicKey extends Asn1Object2 implements Region2 {

    public EcCurve curve;
    public byte[] encoded;
    /**
     * Every constructor either sets this to PRIME_FIELD or BINARY_FIELD or throws, and toPrimitive
     * chooses its branch from it.
     */
    public ObjectIdentifier type = null;

    public EcPublicKey(
        EcCurve curve,
        byte[] encoded)
    {
        this.curve = curve;
        this.encoded = FieldOps2.clone(encoded);
        // Any other kind of field is rejected, so a constructed object never has a null type.
        if (ChartXmlWriter.isPrimeField(this.curve.field)) {
            type = Region2.PRIME_FIELD;
        } else if (ChartXmlWriter.isBinaryField(this.curve.field)) {
            type = Region2.BINARY_FIELD;
        } else {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
    }

    @Override
    public Asn1Object toPrimitive()
    {
        ItemList4 v = new ItemList4();
        // The two branches do the same work; each writes X and then Y, each padded or cut to the
        // byte width of its own field.
        if (this.type.equals(Region2.PRIME_FIELD)) {
            FieldElement2 X = this.curve.pointX;
            // The field size is rounded up to whole bytes, so a 233-bit field gives (233+7)/8 = 30
            // bytes.
            int length = (X.getFieldSize() + 7) / 8;
            // toByteArray gives signed two's-complement bytes, which can carry an extra leading
            // zero byte or be shorter than the field width.
            byte[] byteVal = X.toBigInteger().toByteArray();
            byte[] dat;
            // When the array is too long, only the low length bytes are kept; for example 33 bytes
            // for a 32-byte field drops the leading sign byte.
            if (length < byteVal.length) {
                dat = new byte[length];
                System.arraycopy(byteVal, byteVal.length - length, dat, 0, length);
            } else if (length > byteVal.length) {
                dat = new byte[length];
                System.arraycopy(byteVal, 0, dat, length - byteVal.length, byteVal.length);
            } else {
                // When the width is already exact, the array from toByteArray is used unchanged.
                dat = byteVal;
            }
            ByteString derX = (ByteString) (new ByteString(dat));
            v.items.addElement(derX);

            // Y is sized from its own field size, not from X's.
            FieldElement2 Y = this.curve.pointY;
            length = (Y.getFieldSize() + 7) / 8;
            byteVal = Y.toBigInteger().toByteArray();
            if (length < byteVal.length) {
                dat = new byte[length];
                System.arraycopy(byteVal, byteVal.length - length, dat, 0, length);
            } else if (length > byteVal.length) {
                dat = new byte[length];
                System.arraycopy(byteVal, 0, dat, length - byteVal.length, byteVal.length);
            } else {
                dat = byteVal;
            }
            ByteString derY = (ByteString) (new ByteString(dat));
            v.items.addElement(derY);
        } else if (this.type.equals(Region2.BINARY_FIELD)) {
            // This branch writes X and Y exactly as the prime-field branch does.
            FieldElement2 X = this.curve.pointX;
            int length = (X.getFieldSize() + 7) / 8;
            byte[] byteVal = X.toBigInteger().toByteArray();
            byte[] dat;
            if (length < byteVal.length) {
                dat = new byte[length];
                System.arraycopy(byteVal, byteVal.length - length, dat, 0, length);
            } else if (length > byteVal.length) {
                dat = new byte[length];
                System.arraycopy(byteVal, 0, dat, length - byteVal.length, byteVal.length);
            } else {
                dat = byteVal;
            }
            ByteString derX = (ByteString) (new ByteString(dat));
            v.items.addElement(derX);

            FieldElement2 Y = this.curve.pointY;
            length = (Y.getFieldSize() + 7) / 8;
            byteVal = Y.toBigInteger().toByteArray();
            if (length < byteVal.length) {
                dat = new byte[length];
                System.arraycopy(byteVal, byteVal.length - length, dat, 0, length);
            } else if (length > byteVal.length) {
                dat = new byte[length];
                System.arraycopy(byteVal, 0, dat, length - byteVal.length, byteVal.length);
            } else {
                dat = byteVal;
            }
            ByteString derY = (ByteString) (new ByteString(dat));
            v.items.addElement(derY);
        }
        // The encoded bytes are optional; without them the sequence has just the two curve values.
        if (null != this.encoded) {
            DerOctetString p = new DerOctetString(this.encoded);
            v.items.addElement(p);
        }

        return new DerSequence(v);
    }

    /**
     * Rebuilds the curve from an algorithm identifier and a sequence of two or three octet
     * strings; u and a go to the curve constructor unchanged.
     */
    public EcPublicKey(
        SequenceParams algID,
        BigInteger u,
        BigInteger a,
        Asn1Collection params)
    {

        // type is taken from the algorithm identifier, so any identifier other than the two known
        // field kinds is rejected below.
        this.type = algID.algorithm;
        if (this.type.equals(Region2.PRIME_FIELD)) {
            // For a prime field the algorithm parameters must be a DerInteger holding p; anything
            // else fails the cast.
            final DerInteger derP = (DerInteger) algID.parameters;
            BigInteger p = derP.getValue();
            final OctetBase derX = OctetBase.getInstance(params.getObjectAt(0));
            // The octets are read with signum 1, so a high leading bit does not make the value
            // negative.
            BigInteger x = new BigInteger(1, derX.getOctets());
            final OctetBase derY = OctetBase.getInstance(params.getObjectAt(1));
            BigInteger y = new BigInteger(1, derY.getOctets());
            this.curve = new EcCurve.Fp(p,x,y,u,a);

        } else if (this.type.equals(Region2.BINARY_FIELD)) {
            // Binary-field parameters form a sequence: m, then a basis identifier, then the basis
            // data.
            Asn1Collection pp = (Asn1Collection) Asn1Collection.getInstance(algID.parameters);
            DerInteger o1 = (DerInteger) pp.getObjectAt(0);
            // intValue keeps only the low 32 bits of m.
            int m = o1.getValue().intValue();

            int k1;
            int k2;
            int k3;
            ObjectIdentifier oidBasis = (ObjectIdentifier)pp.getObjectAt(1);

            // The TP_BASIS case carries one integer, which becomes k1; k2 and k3 are 0.
            if (oidBasis.equals(Region2.TP_BASIS)) {
                DerInteger derK = DerInteger.getInstance(pp.getObjectAt(2));
                k1 = derK.getValue().intValue();
                k2 = 0;
                k3 = 0;
            } else if (oidBasis.equals(Region2.PP_BASIS)) {
                Asn1Collection threeInts = Asn1Collection.getInstance(pp.getObjectAt(2));
                DerInteger derJ = DerInteger.getInstance(threeInts.getObjectAt(0));
                k1 = derJ.getValue().intValue();
                DerInteger derK = DerInteger.getInstance(threeInts.getObjectAt(1));
                k2 = derK.getValue().intValue();
                DerInteger derL = DerInteger.getInstance(threeInts.getObjectAt(2));
                k3 = derL.getValue().intValue();
            } else  {
                throw new IllegalArgumentException("This type of EC basis is not implemented");
            }

            final OctetBase derX = OctetBase.getInstance(params.getObjectAt(0));
            BigInteger x = new BigInteger(1, derX.getOctets());
            final OctetBase derY = OctetBase.getInstance(params.getObjectAt(1));
            BigInteger y = new BigInteger(1, derY.getOctets());

            this.curve = new EcCurve.F2m(m,k1,k2,k3,x,y,u,a);
        } else {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }

        // A third element is taken as the encoded bytes and must be a DerOctetString; with only
        // two elements, encoded stays null.
        if (params.size()==3) {
            this.encoded = FieldOps2.clone(((DerOctetString)params.getObjectAt(2)).getContents());
        }

    }
}
