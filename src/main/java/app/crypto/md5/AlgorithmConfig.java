/*
 * Holds four algorithm names and turns each into an object through CryptoConfig.createFromName,
 * casting the result to the expected type. The two key-taking factories require keyName to be
 * non-null before they call setKey, although keyName is never used to build anything. createDigest
 * needs only digestName. Each factory throws as soon as its own name is null, before any lookup.
 */
package app.crypto.md5;

import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NullReferenceException;

public class AlgorithmConfig
{
	public String	digestName;
	public String	deformatterName;
	public String	formatterName;
	public String	keyName;
	
	public CellFlags createDeformatter(AsymmetricKey key)
	{
		// The name check comes first, so a missing deformatter name fails before CryptoConfig is
		// consulted.
		if (deformatterName == null)
		{
			throw new ArgumentNullException("DeformatterAlgorithm");
		}
		else
		{
			CellFlags def = (CellFlags) CryptoConfig.createFromName(deformatterName);
			
			if (keyName == null)
			{
				throw new NullReferenceException("KeyAlgorithm");
			}
			else
			{
				def.setKey(key);
			}
			
			return def;
		}
	}

	public HashAlgorithm createFormatter(AsymmetricKey key)
	{
		if (formatterName == null)
		{
			throw new ArgumentNullException("FormatterAlgorithm");
		}
		else
		{
			HashAlgorithm def = (HashAlgorithm) CryptoConfig.createFromName(formatterName);
			
			if (keyName == null)
			{
				throw new NullReferenceException("KeyAlgorithm");
			}
			else
			{
				def.setKey(key);
			}
			
			return def;
		}
	}
	
	public HashAlgorithmBase createDigest()
	{
		if (digestName == null)
		{
			throw new ArgumentNullException("DigestAlgorithm");
		}
		else
		{
			return (HashAlgorithmBase) CryptoConfig.createFromName(digestName);
		}
	}

    @Override
    public String toString() {
        // Keeps the text after the last '.' (char 46) of the type name, so a type named a.b.C
        // gives System.Security.Cryptography.C.
        return Calculations.concatSimple("System.Security.Cryptography.", ValueConverter.getObjectType(this).getTypeName().substring(ValueConverter.getObjectType(this).getTypeName().lastIndexOf(46) + 1));
    }
}
