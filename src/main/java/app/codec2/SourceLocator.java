/*
 * Gives a source its public and system ids, name, extension, path and MIME type.
 */
package app.codec2;

public interface SourceLocator extends ProviderSource {
    String getPublicId();
    String getSystemId();
    String getName();
    String getExtension();
    String getPath();
    String getMimeType();
}
