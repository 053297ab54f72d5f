/*
 * Abstract encoder that turns a ResolverBase into bytes and names its output format.
 */
package app.codec2;

public abstract class Encoder {

    public abstract byte[] encode(ResolverBase source) throws Exception;

    public abstract String getMimeType();

    public abstract String getExtension();

    public abstract String getName();
}
