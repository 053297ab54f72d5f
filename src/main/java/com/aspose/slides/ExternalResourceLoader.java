/*
 * Adapts an IExternalResourceResolver to IResourceLoader. resolveResource resolves the request's
 * URI against the base URI given at construction, opens the entity, and reads it fully into a
 * ResourceData. A null resolver, a null resolved URI or a null stream each give a null result.
 */
package com.aspose.slides;

import app.io2.MemoryStream;
import app.io2.ByteStream;
import com.aspose.slides.internal.loader.IResourceLoader;
import com.aspose.slides.internal.resources.ResourceData;
import com.aspose.slides.internal.resources.ResourceRequest;

class ExternalResourceLoader implements IResourceLoader
{
	private final IExternalResourceResolver resolver;
	private final String baseUri;

	public ExternalResourceLoader(IExternalResourceResolver resolver1, String baseUri1)
	{
		resolver = resolver1;
		baseUri = baseUri1;
	}

	/**
	 * Reads in 32 KB chunks until read returns zero or less; the memory stream is disposed even
	 * when a read throws.
	 */
	private byte[] readAllBytes(ByteStream stream)
	{
		byte[] arr = new byte[32768];
		MemoryStream mem = new MemoryStream();
		try
		{
			while (true)
			{
				int cnt = stream.read(arr, 0, arr.length);
				if (cnt <= 0)
				break;
				mem.write(arr, 0, cnt);
			}
			return mem.toArray();
		}
		finally
		{
			mem.dispose();
		}
	}

	@Override
	public final ResourceData resolveResource(Object baseUri, ResourceRequest ns) {
		if (resolver == null)
		return null;
		
		String uri = resolver.resolveUri(this.baseUri, ns.getUri()); 
		if (uri != null) {
			ByteStream sstream = ByteStream.fromJava(resolver.getEntity(uri));

			if (sstream != null) {
				try {
					byte[] data = readAllBytes(sstream);
					return new ResourceData(data);
				} finally {
					// The source stream is disposed after reading, whether reading succeeds or
					// throws.
					sstream.dispose();
				}
			}
		}
		return null;
	}
}
