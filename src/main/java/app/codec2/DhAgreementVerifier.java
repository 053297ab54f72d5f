/*
 * Runs a known-answer check on a DH key agreement. It builds a group and a second pair derived
 * from it. The agreement is initialised with the group's right value and computes a secret from
 * the pair's left value. It throws unless that secret equals the fixed modulus held by
 * SmallGroupFactory.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;

public final class DhAgreementVerifier extends ThrowingConsumer {
    public DhAgreementVerifier(DhGroups.SmallGroupFactory factory) {
    }

    @Override
    public final void accept(Object value) throws Exception {
        DhKeyAgreement dhKeyAgreement = (DhKeyAgreement) value;
        ParameterPair createGroup = DhGroups.createGroup();
        ParameterPair blindKey = DhGroups.blindKey(createGroup);
        dhKeyAgreement.init(createGroup.right);
        if (!DhGroups.SmallGroupFactory.modulus.equals(dhKeyAgreement.computeSecret(blindKey.left))) {
            throw new zzZAJ$zzZ("KAT DH agreement not verified");
        }
    }
}
