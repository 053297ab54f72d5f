/*
 * External reference marked as a parameter, with no extension, whose resolve loads the target
 * through EntityLoader under a size cap. The location, entityName, publicId and systemId fields it
 * passes come from the superclass.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

import java.io.IOException;
import java.net.URL;

public final class FallbackFont extends ExternalReference {

    public FallbackFont(SourceLocator2 baseLocator, String baseUri, URL absoluteUrl, String nonce, String href) {
        super(baseLocator, baseUri, absoluteUrl, nonce, href);
    }

    @Override
    public final boolean isParameter() { return true; }

    @Override
    public final String getExtension() { return null; }

    @Override
    public final ChangeHandler resolve(
            ChangeHandler xmlBaseLocator,
            ChunkList extChunkList,
            ParserConfig options,
            int maxSize
    ) throws IOException, zz1E {
        final int maxFallbackSize;
        // A maxSize of 0 is replaced by 256 (1 << 8); any other value is passed on unchanged.
        if (maxSize == 0)
            maxFallbackSize = 1<<8;
        else
            maxFallbackSize = maxSize;
        return EntityLoader.load(xmlBaseLocator, location, entityName, publicId, systemId, extChunkList, options, maxFallbackSize);
    }
}
