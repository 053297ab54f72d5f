package font.opentype.layout;

/**
 * The predefined CFF charsets and encodings, each made on first use and shared by every font.
 */
public class DrawTarget
{
	public static final DrawTarget instance = new DrawTarget();

	public IsoAdobeCharset isoAdobeCharset;
	public ExpertCharset expertCharset;
	public ExpertSubsetCharset expertSubsetCharset;
	public StandardEncoding standardEncoding;
	public ExpertEncoding expertEncoding;
}
