package app.codec2;

import java.io.OutputStream;

/**
 * What a resource-saving callback is told and may change: the file name the resource is saved
 * under, the name written into the document, and a stream of its own to write the resource to.
 */
public final class ShapeMath {
    /** The resource's file name; the callback may change it. */
    public String path;
    /** The name written into the document when useResult is set. */
    public String result;
    /** A stream of the callback's own; null saves to the output folder. */
    public OutputStream stream;
    /** Leaves the callback's stream open after writing, as it belongs to the caller. */
    public boolean writeDirect;
    /** Writes result into the document instead of the name resolved from path. */
    public boolean useResult;

    public ShapeMath(String path, String result) {
        this.path = path;
        this.result = result;
    }
}
