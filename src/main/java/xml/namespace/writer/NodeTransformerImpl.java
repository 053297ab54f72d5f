package xml.namespace.writer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;

/**
 * Opens a URI through the platform's URL handlers; a relative URI is taken against the base URI
 * when there is one.
 */
public class NodeTransformerImpl implements NodeTransformer
{
    @Override
    public InputStream open(String uri, String baseUri)
    {
        try
        {
            URI target = (baseUri == null || baseUri.isEmpty()) ? new URI(uri) : new URI(baseUri).resolve(uri);
            return target.toURL().openStream();
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
        catch (java.net.URISyntaxException ex)
        {
            throw new IllegalArgumentException(ex.getMessage(), ex);
        }
    }
}
