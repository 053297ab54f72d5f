package app.codec2;

import java.io.OutputStream;

/** The AES encryptor that AesCipherSpecs.CipherFactory hands out: one cipher run for its spec. */
public final class AesCipherInitializer extends CipherInitializer<AesCipherSpecs.CipherSpec> {
    public final AesCipherSpecs.CipherFactory factory;
    public final AesCipherSpecs.CipherSpec parameters;
    public final CipherEngine engine;

    public AesCipherInitializer(AesCipherSpecs.CipherFactory factory, AesCipherSpecs.CipherSpec parameters, CipherEngine engine) {
        this.factory = factory;
        this.parameters = parameters;
        this.engine = engine;
    }

    @Override
    public AesCipherSpecs.CipherSpec getParameters() {
        return parameters;
    }

    @Override
    public OutputWriter createWriter(OutputStream output) {
        return new OutputWriter(output, engine);
    }

    @Override
    public int mapIndex(int length) {
        return engine.mapIndex(length);
    }
}
