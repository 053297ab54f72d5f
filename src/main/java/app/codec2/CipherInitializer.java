package app.codec2;

/** An encryptor for parameters of type T: the streams that run its cipher, and its parameters. */
public abstract class CipherInitializer<T extends MarkerInterface> implements ExportFactory<T> {
    public abstract T getParameters();
}
