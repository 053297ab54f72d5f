/*
 * An ObjectWriter set up for the given render context that also keeps a FontProgram key.
 */
package app.codec2;

public final class KeyHolderRequest extends ObjectWriter {

    public FontProgram key;

    public KeyHolderRequest(RenderContext3 context, FontProgram key) throws Exception {
        super(context);
        this.key = key;
    }
}
