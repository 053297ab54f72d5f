/*
 * Computes a MAC by encrypting input with a three-key TripleDesEngine through a MacBlockState.
 * That state holds the encryptor, a one-block buffer and the count of buffered bytes. update calls
 * reset on its first use after construction or doFinal, encrypts each full block into the buffer
 * and keeps any tail. doFinal finishes the buffered bytes and returns the result. The initial key
 * is the cipher's own generated key.
 */
package app.crypto.md5;

import com.aspose.slides.exceptions.ObjectDisposedException;

import app.office.util.MacBlockState;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class TripleDesMac extends MacBase
{	
	public TripleDesEngine cipher;
	public MacBlockState macState;
	public boolean disposed;
	
	public TripleDesMac()
	{
		this.cipher = (TripleDesEngine)ObjectFactory.createInstance(TripleDesCipher.class.getName());
		this.cipher.setKeyCount(3);
		this.blockSize = this.cipher.blockSize;
		setKey(this.cipher.getKey());
		this.macState = new MacBlockState(this.cipher);
		this.disposed = false;
	}

	@Override
	public void dispose(boolean disposing)
	{
		if (!this.disposed)
		{
			if (this.key != null)
			{
				// The key bytes are zeroed in place; the references themselves are dropped only
				// when disposing is true.
				ValueConverter.clearByteRange(this.key, 0, this.key.length);
			}
			if (this.cipher != null)
			{
				this.cipher.dispose(true);
			}
			if (disposing)
			{
				this.key = null;
				this.cipher = null;
			}
			super.dispose(disposing);
			this.disposed = true;
		}
	}

	@Override
	public void update(byte[] array, int ibStart, int cbSize)
	{
		if (this.disposed) throw new ObjectDisposedException("MACTripleDES");
		// state 0 means no data since the last reset or doFinal, so the first update reinstalls
		// the key and clears the buffer.
		if (this.state == 0)
		{
			reset();
			this.state = 1;
		}
		MacBlockState localMACState = this.macState;
		
		// Takes just enough bytes to complete the buffered block; for example, block 8 with 3
		// buffered and cbSize 20 gives num 5.
		int num = Math.min(localMACState.blockSize - localMACState.bufferedCount, cbSize);

        SystemArray.copyRange(SystemArray.wrap(array), ibStart, SystemArray.wrap(localMACState.buffer), localMACState.bufferedCount, num);
        localMACState.bufferedCount += num;
        if (localMACState.bufferedCount == localMACState.blockSize)
        {
            localMACState.transform.TransformBlock(localMACState.buffer, 0, localMACState.blockSize, localMACState.buffer, 0);
            // Continuing the example, after the completed block (20 - 5) / 8 = 1 whole block is
            // encrypted straight from ibStart + 5, num becomes 13, and the last 7 bytes are kept
            // in the buffer.
            int num2 = (cbSize - num) / localMACState.blockSize;
            for (int i = 0; i < num2; i++)
            {
                localMACState.transform.TransformBlock(array, ibStart + num, localMACState.blockSize, localMACState.buffer, 0);
                num += localMACState.blockSize;
            }
            localMACState.bufferedCount = cbSize - num;
            if (localMACState.bufferedCount > 0)
            {
            	SystemArray.copyRange(SystemArray.wrap(array), ibStart + num, SystemArray.wrap(localMACState.buffer), 0, localMACState.bufferedCount);
            }
        }		
	}

  @Override
	public void reset()
	{        
        if (this.disposed) {
        	throw new ObjectDisposedException("MACTripleDES");
        }
        
        this.state = 0;
        MacBlockState localMACState = this.macState; 
        localMACState.cipher.setKey(this.key);
        if (localMACState.transform == null)
        {
        	// The encryptor is created once and reused; doFinal nulls it when it can't handle
        	// multiple blocks, which makes this line recreate it.
        	localMACState.transform = localMACState.cipher.createEncryptor();
        }
        ValueConverter.clearByteRange(localMACState.buffer, 0, localMACState.blockSize);
        localMACState.bufferedCount = 0;
	}

	@Override
	public byte[] doFinal()
	{
		if (this.disposed) throw new ObjectDisposedException("MACTripleDES");
		
		// Clearing state here makes the next update begin a fresh MAC through reset.
		this.state = 0;
		MacBlockState macState = this.macState;
		byte[] finalBlock;

		if (macState.bufferedCount <= 0)
		{
			int padding = macState.cipher.padding;
			// With nothing buffered and padding 1 or 3, a copy of the buffer, which holds the last
			// encrypted block, is returned; other paddings still run the final transform on zero
			// bytes.
			if ((padding == 3) || (padding == 1))
			{
				finalBlock = (byte[])macState.buffer.clone();
			}
			else
			{
	        	finalBlock = macState.transform.TransformFinalBlock(macState.buffer, 0, macState.bufferedCount);
			}
		}
		else
		{
	        finalBlock = macState.transform.TransformFinalBlock(macState.buffer, 0, macState.bufferedCount);		
		}
        if (!macState.transform.canTransformMultipleBlocks())
        {
        	macState.transform.dispose();
        	macState.transform = null;
        }

		return finalBlock;    
	}
}
