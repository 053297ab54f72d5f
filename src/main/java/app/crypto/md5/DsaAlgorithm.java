/*
 * Wraps an RsaEngine that signs, verifies and imports or exports parameters, together with a
 * KeyContainer holding key information. When a KeyInfo is supplied, the constructor loads the
 * container. If that yields a key value, it parses named elements into a HashState and imports
 * that into the engine. Signing, verification and the reported key size all come from the engine.
 */
package app.crypto.md5;

import com.aspose.slides.exceptions.CryptographicException;

import app.chart2.ArrayUtil;
import app.office.util.KeyContainer;
import app.office.util.RsaEngine;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public final class DsaAlgorithm extends DsaKey
{
	public RsaEngine dsa;
	public KeyContainer keyParams;
	public boolean hasDomain;
	public boolean exportable = true;
	public boolean disposed;
	public boolean hasParams;
	
	/**
	 * Defaults to 1024 with no KeyInfo, so nothing is loaded or imported.
	 */
	public DsaAlgorithm() { this(1024, null); }
	
	public DsaAlgorithm(int size, KeyInfo keyInfo)
	{
		this.legalKeySizes = new KeySizes[1];
		this.legalKeySizes[0] = new KeySizes(512, 1024, 64);

		setKeySize(size);
		this.dsa = new RsaEngine(size);
		this.dsa.listeners.register(new BitmapCapData(this));
		this.hasParams = keyInfo != null;

		if (keyInfo == null)
		{
			// Without a caller KeyInfo a default one is built and the container is not loaded, so
			// hasDomain stays false.
			keyInfo = new KeyInfo(13);
			this.keyParams = new KeyContainer(keyInfo);
		}
		else
		{
			this.keyParams = new KeyContainer(keyInfo);
			this.keyParams.load();

			String keyValue = this.keyParams.keyValue;
			if (keyValue != null)
			{
				this.hasDomain = true;
				HashState dsaParams = new HashState();
				try
				{
					dsaParams.salt = ElementBox.findValue(keyValue, "P");
					dsaParams.counter = ElementBox.findValue(keyValue, "Q");
					dsaParams.key = ElementBox.findValue(keyValue, "G");
					dsaParams.iv = ElementBox.findValue(keyValue, "J");
					dsaParams.padding = ElementBox.findValue(keyValue, "Y");
					dsaParams.nonce = ElementBox.findValue(keyValue, "X");
					dsaParams.tag = ElementBox.findValue(keyValue, "Seed");
					// PgenCounter is copied into a zeroed 4-byte buffer and read as an int, so a
					// shorter value leaves the remaining bytes zero.
					byte[] pgenCounter = ElementBox.findValue(keyValue, "PgenCounter");
					
					if (pgenCounter != null)
					{
						byte[] counterValue = new byte[4];
						ValueConverter.copyArrayElements(SystemArray.wrap(pgenCounter), 0, SystemArray.wrap(counterValue), 0, pgenCounter.length);
						dsaParams.version = ValueConverter.readIntAt(counterValue, 0);
					}

					HashState dsaCopy = dsaParams.copy();
					// The engine receives a copy, not dsaParams itself.
					this.dsa.importParameters(dsaCopy.copy());
				}
				catch (com.aspose.slides.exceptions.Exception localException)
				{
					clearParameters(dsaParams.copy());
					throw localException;
				}
				finally
				{
					// clearParameters runs on both paths; on failure it runs in the catch and
					// again here before the exception propagates.
					clearParameters(dsaParams.copy());
				}
			}
		}
	}
	
	@Override
	public void dispose(boolean disposing)
	{
		if (!this.disposed)
		{
			if ((this.hasDomain) && (!this.hasParams))
			{
				ArrayUtil.deleteFile(this.keyParams.getFilePath());
			}
			if (this.dsa != null)
			{				
				this.dsa.dispose(false);
			}
		}
		// Set even when the guarded work was skipped, so later calls do nothing.
		this.disposed = true;		
	}

	@Override
	public int getKeySize()
	{
		// Reports the engine's size rather than the value passed to setKeySize.
		return this.dsa.getKeySize();
	}
	
    @Override
    public boolean verify(byte[] rgbHash, byte[] rgbSignature)
    {
        return this.dsa.verify(rgbHash, rgbSignature);
    }
    
    @Override
    public byte[] sign(byte[] rgbHash)
    {
        return this.dsa.sign(rgbHash);
    }

	@Override
	public HashState exportParameters(boolean includePrivateParameters)
	{
		// Only private export is refused when exportable is false; public export always reaches
		// the engine.
		if ((includePrivateParameters) && (!this.exportable)) throw new CryptographicException("Cannot export private key");
		
		return this.dsa.exportParameters(includePrivateParameters);
	}
	
	@Override
	public void importParameters(HashState dspParameters)
	{
		this.dsa.importParameters(dspParameters.copy());
	}
}
