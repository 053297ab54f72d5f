/*
 * Resolves a resource named by a text content against a base path through a ResourceLocator and
 * returns its bytes as EncodedData. It returns null when there is no locator, the name does not
 * resolve, or no stream is produced.
 */
package app.chart2;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.svg.geom.ResourceResolver;
import app.text.model.EncodedData;
import app.text.model.TextContent;
import com.aspose.slides.exceptions.IOException;
import java.io.InputStream;

public class StreamResourceLoader implements ResourceResolver {
	public final ResourceLocator locator;
	public final String basePath;

	public StreamResourceLoader(ResourceLocator owner, String basePath) {
		locator = owner;
		this.basePath = basePath;
	}

	@Override
	public final EncodedData create(Object source, TextContent context) {
		if (locator == null)
			return null;
		String resourcePath = locator.resolveName(basePath, context.text);
		if (resourcePath != null) {
			ByteStream stream;
			// wrap reads the located stream whole into memory, so it is closed right after.
			try (InputStream input = locator.openStream(resourcePath)) {
				stream = ByteStream.wrap(input);
			} catch (java.io.IOException e) {
				// A java.io.IOException from opening or closing the input is rethrown as the
				// library's IOException, with the original as its cause.
				throw new IOException(e.getMessage(), e);
			}
			if (stream != null) {
				// The wrapped stream is copied in 32 KB chunks until read returns 0 or less. The
				// memory stream is closed in finally even if a read fails.
				int read = 32768;
				byte[] buffer = new byte[read];
				MemoryStream output = new MemoryStream(0);
				byte[] data;
				try {
					while ((read = stream.read(buffer, 0, 32768)) > 0) {
						output.write(buffer, 0, read);
					}
					data = output.toByteArray();
				} finally {
					output.close(true);
				}
				return new EncodedData(data);
			}
		}
		return null;
	}
}
