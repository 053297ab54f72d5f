/*
 * Represents an accent that sets one combining mark over a content element and turns it into a
 * MathAccent whose properties carry the mark. The mark is checked by setCombiningChar, and
 * createMathText never returns normally.
 */
package app.chart2;

import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;
import odf.elements.AccentProperties;
import odf.elements.CharValueElement;
import odf.elements.MathAccent;
import odf.elements.XmlElementBase;

/**  
 Combining accent placed over math content.  
 */ 
public final class CombiningAccent extends MathElementBase implements Tag3
{
	public char combiningChar;

    public Tag3 content;
    public ContentRef settings;

	/**  
	 Creates new accent over the given content.  
	 */ 
	public CombiningAccent(Tag3 content)
    {
		this.content = content;
		setCombiningChar('\u0302');
		settings = new ContentRef();
	}

	/**  
	 Sets unicode value of the accent char.  
	 @param  value Unicode value of a combining mark.  
	 */ 
	public final void setCombiningChar(char value)
    {
		// Only the Unicode combining-mark blocks U+0300–U+036F and U+20D0–U+20EF pass; the
		// constructor's U+0302 is accepted, while U+0370 throws.
		if (value < 0x300 || (0x36F < value && value < 0x20D0) || 0x20EF < value)
				throw new ArgumentOutOfRangeException("Character", StringUtils.format("'{0}' is invalid value of the property", value));
		this.combiningChar = value;
	}

	@Override
	public String getText(Tagged2 hp) {
		return "acc";
	}

    @Override
    public XmlElementBase createMathObject(PointMarker gp)
    {
        // A converter of any other type makes this cast throw.
        RunPropertiesConverter context = (RunPropertiesConverter)gp;
        MathAccent acc = new MathAccent();

        MediaCache2 di = context.context;

        AccentProperties pr = new AccentProperties();
        CharValueElement chrElement = new CharValueElement();
        chrElement.value = combiningChar;
        pr.chrCallback.setValue(chrElement);

        OmmlConverter.writeControlProps(settings, pr.ctrlPrFactory, di);

        acc.accPr = pr;

        // The content is written as the accent's argument after the properties are in place.
        OmmlConverter.writeArgument(acc.element, content, di);

        return acc;
    }

    @Override
    public AxisScale createMathText(ChartDataHolder2 holder) {
        if (holder != null)
            throw new NotImplementedException();
        // Throwing null raises NullPointerException, so a null holder fails too.
        throw null;
    }
}
