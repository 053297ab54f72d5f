/*
 * Wraps a given Writer in another; implementations may throw UnsupportedEncodingException.
 */
package app.codec2;

import java.io.UnsupportedEncodingException;
import java.io.Writer;

public interface WriterFilter
{
    Writer wrapWriter(Writer writer) throws UnsupportedEncodingException;
}
