/*
 * Base PDF font object that derives the font name and style from a FontFace and the flags given at
 * construction. getName builds the name once through buildName and caches it, so changes to
 * subset, flags or descriptor after the first call are not reflected. Subclasses provide the font
 * program bytes.
 */
package pdf.cidfont;

import app.encoding.TextBuilder;
import app.io2.ByteStream;
import app.text.StringUtils;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import font.tables2.FontFace;

public abstract class PdfFont extends PdfObject
{
	public boolean subset;
	public String cachedName;
	public FontFace descriptor;
	
	public int flags;
	public int fontNumber;
	
	public PdfFont(PdfContext document, int flags, FontFace descriptor, int fontNumber)
	{
		super(document);
		this.flags = flags;
		this.descriptor = descriptor;
		this.fontNumber = fontNumber;
	}
	
	@Override
	public int getTypeIndex()
	{
		return 1;
	}

	public void applyTo(ByteStream stream)
	{
	}
		
	public final String getName()
	{
		if (cachedName == null)
			cachedName = buildName();
		
		return cachedName;
	}
	
    public abstract byte[] getProgramBytes();
	/**
	 * Bold applies only when flag bit 1 is set and bit 1 of descriptor.revision is clear; isItalic
	 * does the same with bit 2.
	 */
	public final boolean isBold()
	{
		return (flags & 1) != 0 && (descriptor.revision & 1) == 0;
	}
	
	public final boolean isItalic()
	{
		return (flags & 2) != 0 && (descriptor.revision & 2) == 0;
	}

	public String buildName()
	{
		TextBuilder nameBuilder = new TextBuilder(null);
		
		// Only a subset font gets a resource-name prefix
		if (subset)
		{
			nameBuilder.appendString(getResourceName());
			nameBuilder.appendString("+");
		}
		
		// subfamily is used first. styleName is the fallback, with spaces written as #20, so "Foo
		// Sans" marked bold becomes Foo#20Sans,Bold.
		String familyName = descriptor.subfamily;
		
		if (familyName == null)
		{
			familyName = StringUtils.replace(descriptor.styleName, " ", "#20");
		}
		
		nameBuilder.appendString(familyName);
		
		if (isBold() && isItalic())
			nameBuilder.appendString(",BoldItalic");
		else if (isBold())
			nameBuilder.appendString(",Bold");
		else if (isItalic())
			nameBuilder.appendString(",Italic");
		
		// Strips any spaces that remain, such as those in a non-null subfamily.
		nameBuilder.replace(" ", StringUtils.EMPTY);
		return nameBuilder.toString();
	}

	/**
	 * Integer division truncates: 500 with unitsPerEm 2048 gives 244, and unitsPerEm 0 throws
	 * ArithmeticException.
	 */
	public final int scaleToUnits(int input)
	{
		return input * 1000 / descriptor.unitsPerEm;
	}
}
