package app.crypto.md5;

public final class DigestAdapter extends Sha1Algorithm2
{
	public DigestBuffer buffer = new DigestBuffer();
	
    @Override
    public void dispose(boolean disposeAll)
    {
        disposed = true;
    }

	/**
	 * Adds input data to hash
	 * @param data Byte array
	 * @param start Array offset
	 * @param length Bytes count to hash
	 */
	@Override
	public void hashCore(byte data[], int start, int length)
    {
        // hashState 1 marks that input has been taken; produceHash sets it back to 0.
        hashState = 1;
        buffer.update(data, start, length);
	}

	/**
	 * Clears the buffered input
	 */
    @Override
    public void finishHash()
    {
        buffer.clear();
    }
    
    /**
     * Returns computed hash value as byte array
     */
    @Override
    public byte[] produceHash()
    {
    	hashState = 0;
    	return buffer.toBytes();
    }
}
