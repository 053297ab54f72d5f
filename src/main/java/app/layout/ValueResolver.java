/*
 * Stream factory for signature references: it resolves each reference's base URI to a part in the
 * held package relationships and returns that part's bytes as a buffer.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.OpcPackageRelationships;

public final class ValueResolver implements StreamFactory
{
	public ValueResolver(OpcPackageRelationships rels)
	{
		this.rels = rels;
	}

	@Override
	public ByteBuffer2 openStream(SignatureReference reference)
			throws Exception
	{
		return this.rels.getPart(reference.getBaseUri()).toBuffer();
	}

	public OpcPackageRelationships rels;
}
