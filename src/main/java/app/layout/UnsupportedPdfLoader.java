package app.layout;

import app.codec2.ByteStream2;
import com.aspose.words.UnsupportedFileFormatException;

/**
Session for the case when PDF loading is not supported on this platform.
*/
public final class UnsupportedPdfLoader implements SdtSession
	{
	/**
	 * All arguments are ignored.
	 */
	public UnsupportedPdfLoader (ByteStream2 htmlStream, FormatState2 state, Document doc)
		{
		// Nothing to do.
		}

	/**
	@return Returns false always.
	*/
	@Override
      public final boolean isEnabled ()
		{
		return false;
		}

	/**
	Throws UnsupportedFileFormatException.
	*/
	@Override
      public final void refresh () throws Exception 
		{
		// Always throws, so callers of refresh must expect UnsupportedFileFormatException.
		throw new UnsupportedFileFormatException ("Pdf format is not supported on this platform. Use .NET Standard or .NET 4.6.1 version of Aspose.Words for loading Pdf documents.");
		}

	/**
	@return Returns null always.
	*/
	@Override
      public final ByteStream2 getNodeRange ()
		{
		return null;
		}
	}
