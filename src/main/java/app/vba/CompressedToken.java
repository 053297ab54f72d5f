/*
 * Base class for chunk-group tokens; write3 emits a token's expanded bytes rather than its encoded
 * form.
 */
package app.vba;

import app.io2.BinaryWriter;

public abstract class CompressedToken extends RecordCodec
{
	public abstract void write3(BinaryWriter writer);
}
