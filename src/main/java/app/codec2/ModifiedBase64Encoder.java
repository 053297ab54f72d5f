/*
 * Configures BaseCodec with a 64-character alphabet that uses ',' where standard Base64 uses '/'.
 * It reports printable ASCII from 32 to 126, except '&', as safe, and uses '-' and '&' as its
 * marker bytes.
 */
package app.codec2;

public final class ModifiedBase64Encoder extends BaseCodec
{
	public ModifiedBase64Encoder(String mime,
		String[] aliases) 
  {
    super(mime, aliases, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+,");
  }

	@Override
  public final boolean isSafeChar(char ch)
	{
		if (ch == '&')
			return false;
		else
			return ch >= 32 && ch <= 126;
	}

  @Override
  public final byte getHyphen()
  {
    return 45;
  }

  @Override
  public final byte getAmpersand()
  {
    return 38;
  }
}
