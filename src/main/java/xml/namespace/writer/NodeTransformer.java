package xml.namespace.writer;

import java.io.InputStream;

/**
 * Opens the resources an XML signature names outside its own document (a reference URI or a
 * transform input), resolved against the document's base URI.
 */
public interface NodeTransformer
{
    InputStream open(String uri, String baseUri);
}
