package font.opentype.layout;

/**
 * Tags of the TrueType and OpenType tables a font directory may name.
 */
public final class TableIds
{
	public static final String[] values = {"cmap", "head", "hhea", "hmtx", "maxp", "name", "OS/2", "post", "cvt ", "fpgm",
			"glyf", "loca", "prep", "gasp", "hdmx", "kern", "LTSH", "VDMX", "vhea", "vmtx", "CFF ", "VORG", "BASE",
			"GDEF", "GPOS", "GSUB", "JSTF", "DSIG", "EBDT", "EBLC", "EBSC", "PCLT"};

	private TableIds()
	{
	}
}
