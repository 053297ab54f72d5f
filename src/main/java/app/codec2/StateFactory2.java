/*
 * Supplies Mac2 states. A non-null state, which must be a MacEngine, is copied through the copy
 * constructor. A null state yields a fresh MacEngine that first runs ArrayUtil's wrapped self-test
 * for source with a fixed hex-decoded seed.
 */
package app.codec2;

public final class StateFactory2
        implements MacTesting.StateFactory<Mac2> {
    public final AlgorithmKey source;

    public StateFactory2(AlgorithmKey _source) {
        source = _source;
    }

    @Override
    public final Mac2 copyState(Mac2 desinationState) {
        if (desinationState != null) {
            return new MacEngine((MacEngine) desinationState);
        } else {
            MacEngine state = new MacEngine();
            byte[] seed = Hex.decodeHex("2aab1484e8c158f2bfb8c5ff41b57a525129131c957b5f93");
            MacTesting.TestVector self = new MacTesting.TestVector(seed);
            ArrayUtil.runSelfTestWrapped(source, state, self);
            return state;
        }
    }
}
