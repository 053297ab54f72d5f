package app.codec2;

import com.aspose.words.internal.zz1E;

/**
 * Gives the content of an external entity from its public and system ids.
 */
public interface EntityResolver {
    Object resolveEntity(String publicId, String systemId) throws zz1E;
}
