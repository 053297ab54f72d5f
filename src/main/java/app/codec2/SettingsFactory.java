/*
 * Supplies Mac2 instances for CryptoFactories. It either copies a previous MacEngine or builds a
 * fresh one and runs it through ArrayUtil.runSelfTestWrapped with the stored AlgorithmKey and a
 * fixed key before returning it. The AlgorithmKey is set once in the constructor and read on each
 * fresh build.
 */
package app.codec2;

public final class SettingsFactory implements CryptoFactories.Factory<Mac2> {
    public final AlgorithmKey algorithmKey;

    public SettingsFactory(AlgorithmKey algorithmKey) {
        this.algorithmKey = algorithmKey;
    }

    // Copies an existing instance, or creates a new one initialised with the fixed key
    @Override
    public final Mac2 create(Mac2 previous) {
        if (previous != null) {
            // previous must be a MacEngine; any other Mac2 implementation fails the cast with
            // ClassCastException.
            return new MacEngine((MacEngine) previous);
        }
        AlgorithmKey key = this.algorithmKey;
        MacEngine engine = new MacEngine();
        // The new engine, the stored key and a KeyParameter built from a fixed hex constant are
        // passed together; if this call throws, create returns no engine.
        ArrayUtil.runSelfTestWrapped(key, engine, new CryptoFactories.KeyParameter(Hex.decodeHex("de4c01b3054f8930a79d09ae738e92301e5a17085beffdc1b8d116713e74f82fa942d64cdbc4682d")));
        return engine;
    }
}
