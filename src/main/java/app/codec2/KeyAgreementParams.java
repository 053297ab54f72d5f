/*
 * Pairs a static and an ephemeral private key and derives the ephemeral public point as the
 * generator times the ephemeral scalar. The constructor throws zzZGH when the static key's domain
 * parameters differ from those of the ephemeral key or of the derived point.
 */
package app.codec2;

import com.aspose.words.internal.zzZGH;

// 密钥协商参数
public final class KeyAgreementParams
        implements KeyParameters {
    public ScalarPoint staticKey;
    public ScalarPoint ephemeralKey;
    public PrecomputedPoint params;

    public KeyAgreementParams(ScalarPoint _static, ScalarPoint _ephemeral) {
        PrecomputedPoint _params = new PrecomputedPoint(
                _ephemeral.parameters.generator.multiply(_ephemeral.scalar),
                _ephemeral.parameters);

        staticKey = _static;
        ephemeralKey = _ephemeral;
        params = _params;

        if (!_static.parameters.equals(_ephemeral.parameters) || !_static.parameters.equals(_params.parameters)) {
            throw new zzZGH("Static and ephemeral keys have different domain parameters");
        }
    }
}
