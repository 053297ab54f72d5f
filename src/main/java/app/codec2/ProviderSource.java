/*
 * Contract for an object that can return its SourceLocator2 provider.
 */
package app.codec2;

public interface ProviderSource {
    SourceLocator2 getProvider();
}
