/*
 * Builds an elliptic-curve public key from an ASN.1 key sequence whose first element names the
 * algorithm and carries the curve parameters, and whose second holds the encoded point. The
 * constructor resolves the domain parameters in one of three ways: a named curve, inherited
 * defaults or an explicit specification. It then decodes the point on that curve. The decoded
 * point and the domain parameters together define equality and the hash code.
 */
package app.codec2;

import app.helpers.Calculations;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Map;

public final class EcdsaSignatureVerifier implements RenderableMarker, EffectListProperties {

    public CheckContext algorithm;
    /**
     * Domain parameters resolved in the constructor; their curve decodes the point.
     */
    public DomainParameters publicKeyParams;
    /**
     * The public point decoded from the key's second element.
     */
    public final ECPoint domainParams;

    public EcdsaSignatureVerifier(CheckContext algorithm, PairSequence keySequence) throws IOException {
        DomainParameters dp = null;
        SequenceWrapper seq = keySequence.first;

        // Only the EC public key identifier is accepted; any other identifier throws
        // IllegalArgumentException.
        if (seq.identifier.equals(Region2.ID_EC_PUBLIC_KEY)) {
            ContentProvider obj = seq.parameters;
            TaggedObjectWrapper tagged;

            // The parameters are normalised into a TaggedObjectWrapper so its inner object can be
            // inspected below, whatever form they arrived in.
            if (obj instanceof TaggedObjectWrapper || obj == null) {
                tagged = (TaggedObjectWrapper) obj;
            } else if (obj instanceof Asn1Object) {
                tagged = new TaggedObjectWrapper((Asn1Object) obj);
            } else {
                tagged = new TaggedObjectWrapper(obj.toPrimitive());
            }

            Asn1Object paramsObj = tagged.inner;
            if (paramsObj instanceof ObjectIdentifier) {
                ObjectIdentifier oid = (ObjectIdentifier) paramsObj;
                // A named curve: its domain comes from the named curve table.
                DomainParameters spec = NamedCurveTable.getByOid(oid);
                if (spec == null) {
                    throw new IllegalArgumentException("unknown curve: " + oid.getId());
                }
                // Rebuilt as NamedDomainParameters so the curve's identifier is kept with curve,
                // generator, order, cofactor and seed.
                dp = new NamedDomainParameters(oid, spec.curve, spec.generator, spec.order, spec.cofactor, spec.getSeed());
            } else if (paramsObj instanceof SpecMarker) {
                // A marker in place of parameters means the key inherits default parameters. A
                // thread-local registry entry wins over the global one, and the entry's first
                // value is used.
                ParamsRegistry.Property property = ParamsRegistry.Property.DEFAULT_PARAMS;
                Map<String, Object[]> properties = ParamsRegistry.threadProperties.get();
                Object[] values;
                if (properties != null && properties.containsKey(property.name)) {
                    values = properties.get(property.name);
                } else {
                    values = ParamsRegistry.globalProperties.get(property.name);
                }
                // When neither map holds the entry, defaults is null and is still passed to
                // ParamsCopy.
                DomainParameters defaults = (DomainParameters) (values != null ? values[0] : null);
                dp = new ParamsCopy(defaults);
            } else {
                // Anything else is read as an explicit parameter specification.
                EcParameterSpec spec = EcParameterSpec.fromAsn1(paramsObj);
                dp = new DomainParameters(spec.curve, spec.getGenerator(), spec.order, spec.cofactor, spec.getSeed());
            }

            ParamsRegistry.release();
            this.algorithm = algorithm;
            this.publicKeyParams = dp;

            byte[] pointBytes = keySequence.second.data;
            // Decoding needs the curve resolved above, so publicKeyParams must be assigned before
            // this line.
            this.domainParams = this.publicKeyParams.curve.decodePoint(pointBytes);
        } else {
            throw new IllegalArgumentException("Unknown algorithm type: " + seq.identifier);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof EcdsaSignatureVerifier)) {
            return false;
        } else {
            EcdsaSignatureVerifier other = (EcdsaSignatureVerifier) obj;
            // The algorithm field takes no part in equality or in hashCode.
            return this.domainParams.equals(other.domainParams) &&
                    this.publicKeyParams.equals(other.publicKeyParams);
        }
    }

    @Override
    public final int hashCode() {
        // 31 times the point's hash plus the parameters' hash, using the same two fields as
        // equals.
        int result = 31 * this.domainParams.hashCode();
        return result + this.publicKeyParams.hashCode();
    }
}
