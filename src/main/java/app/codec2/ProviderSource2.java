/*
 * Abstract supplier whose one method, get(), returns a SignatureResult that subclasses produce.
 */
package app.codec2;

public abstract class ProviderSource2<T> {
    public abstract SignatureResult get();
}
