/*
 * Sink that feeds every written byte into a DigestSink instead of storing it, so writing data
 * builds its digest. Before each update it checks the approved-mode status with
 * ArrayUtil.checkApprovedThread.
 */
package app.codec2;

import java.io.IOException;

public final class HashingOutputStream extends SignatureResult
{
	public final boolean enabled;
	public final String name;
	public HashingOutputStream(String name, DigestSink digest)
	{
		this.name = name;
		// Approved-mode status is captured once here; every write passes this value and name to
		// checkApprovedThread before touching the digest.
		this.enabled = ApprovedMode.isApproved();
		this.digest = digest;
	}
	@Override
	public void write(byte[] buffer, int offset, int count)
		 throws IOException
	{
		{
			ArrayUtil.checkApprovedThread(this.enabled, this.name);
			this.digest.update(buffer, offset, count);
		}
	}
	@Override
	public void write(byte[] buffer)
		 throws IOException
	{
		{
			ArrayUtil.checkApprovedThread(this.enabled, this.name);
			this.digest.update(buffer, 0, buffer.length);
		}
	}
	@Override
	public void write(int digitArg)
		 throws IOException
	{
		{
			ArrayUtil.checkApprovedThread(this.enabled, this.name);
			// The byte cast keeps only the low 8 bits of the int, so 0x1FF hashes as 0xFF.
			this.digest.writeByte((byte)digitArg);
		}
	}
	public DigestSink digest;
}
