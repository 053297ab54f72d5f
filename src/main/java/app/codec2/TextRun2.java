/*
 * Holds one run of text with its font, fill and outline colors, packed position and size, paint
 * and transform. The shorter constructors fill in defaults and chain down to the full one, which
 * rejects nulls and stores the text as mapped by the font. Geometry methods unpack positionBits:
 * the low 32 bits are read as the float x, FontUtils.getY supplies y, and the baseline subtracts
 * the font's ascent.
 */
package app.codec2;

import app.layout.CodePointRun;
import app.chart2.ByteUtil;

/*
* run of text characters, in a single format and location
*/

public class TextRun2 extends PathNode implements GroupShape, 
Selectable, ImageSource {
	/**
     * <tt>TextRun</tt>'s font
     */
	public TextMeasurer font;

	/**
     * <tt>TextRun</tt>'s fill color
     */
	public Color2 fillColor;
	public Color2 outlineColor;
	/**
	 * Holds the text after font.font.mapText, not the string the caller passed.
	 */
	public String text;

	/**
     * Packed origin of the <tt>TextRun</tt>; the low 32 bits hold
     * the bits of the <em>x</em> coordinate as a float
     */
	public long positionBits = 0;
	/**
     * Packed size of the <tt>TextRun</tt>; the low 32 bits hold
     * the bits of the width as a float
     */
	public long sizeBits = 0;

	public float spacing;
	public Matrix2 transform;
	public boolean complex;

	public Bitmap2 paint;
	public ReferenceSpec pathEffect;

	/**
	 * Null when built through any constructor that does not take glyphs.
	 */
	public CodePointRun[] glyphs;



	@Override
	public final Matrix2 getSource() {
		return this.transform;
	} 


	@Override
	public final void setPaint(Bitmap2 value) {
		this.paint = value;
	} 
	

	@Override
	public final void setTransform(Matrix2 value) {
		this.transform = value;
	} // setTransform
	

	@Override
	public final Bitmap2 getFormat() {
		return this.paint;
	} 


	@Override
	public final void accept(ElementVisitor value) throws Exception {
		value.visitTextRun(this);
	} // accept


	@Override
	public final PathNode copy() {
		TextRun2 result = (TextRun2) super.copy();
		// Transform and paint are replaced by their copy() results only when set; a null field
		// stays null in the copy.
		if (this.transform != null) {
			result.transform = this.transform.copy();
		}
		if (this.paint != null) {
			result.paint = this.paint.copy();
		}
		if (this.font != null) { 
			// Builds a new TextMeasurer from the same size and flags, but the inner font object is
			// passed as is, so both runs refer to it.
			result.font = new TextMeasurer(this.font.fontSize, 
					this.font.flags, this.font.font); 
		}
		return result;
	} // copy
	

	public final long getOriginPoint() {
		// Keeps x from the low 32 bits and replaces the packed y with the baseline y.
		return FontUtils.packPoint(Float.intBitsToFloat((int) this.positionBits), 
					getBaselineY()); 
	} 
	
	
	public final FloatRect getGlyphBox() {
		return new FloatRect(getX(), getBaselineY(), 
				Float.intBitsToFloat((int) this.sizeBits),
                ByteUtil.fromUnsigned(this.sizeBits));
	} // getGlyphBox


	public final float getX() {
		return Float.intBitsToFloat((int) this.positionBits);
	} // getX
	
	
	public final float getBaselineY() {
		// font is never null here because every constructor refuses a null font.
		return FontUtils.getY(this.positionBits) - this.font.getAscent();
	} // getBaselineY

	
	public final String getDisplayText() {
		String s = this.text;
		// Plain text is returned unchanged; only complex, non-empty text whose first character
		// needs shaping is rebuilt code point by code point.
		if (!this.complex || s.length() == 0 
		|| FieldOps2.needsShaping(s.charAt(0)) == false) {
			return s;
		}
		IntStack2 codePoints = new IntStack2();
		CharSource chars = new CharSource(this.text);
		while (chars.hasNext()) {
			int codePoint = chars.nextCodePoint();
			codePoints.push(codePoint);
			if (FieldOps2.isMark(codePoint)) {
				BidiClass.checkMark((char) codePoint);
			}
		}
		codePoints.finish();
		StringBuilder builder = new StringBuilder();
		for (int index = 0; index < codePoints.size; index++) {
			int value = codePoints.get(index);
			builder.append(StreamUtil.codePointToString(value));
		}
		return builder.toString();
	} // getDisplayText
	

	public final Matrix2 getSkewMatrix() {
		Matrix2 matrix = new Matrix2();
		// Translating to the origin, skewing, then translating back makes the skew pivot on the
		// run's own origin rather than on (0, 0).
		matrix.translate(Float.intBitsToFloat((int) this.positionBits), 
			FontUtils.getY(this.positionBits));
		// skew of 20 degrees around the origin
		Matrix2 skew = new Matrix2(1, 0, 
		-0.34906584f, 1f, 0, 0);
		matrix.multiply(skew);
		matrix.translate(-Float.intBitsToFloat((int) this.positionBits), 
				-FontUtils.getY(this.positionBits));
		return matrix;
	} // getSkewMatrix


	public TextRun2(TextMeasurer font, GraphicsObject graphicsObject, long originY, 
	String text) {
		// Uses the expression's color when the object is a ValueExpression, otherwise black; the
		// outline is transparent, spacing is 0, and the size is measured by the constructor below.
		this(font,
		graphicsObject instanceof ValueExpression
				? ((ValueExpression) graphicsObject).value
				: Color2.Black, 
		Color2.Transparent, originY, text, 0.0f);
	}

	public TextRun2(TextMeasurer font, Color2 color, Color2 outlineColor, 
	long packedPositionBits, String str, long sizeBits, float spacing) {
		// Runs default to not complex.
		this(font, color, outlineColor, packedPositionBits, str, sizeBits, spacing, false);
	} 

	public TextRun2(TextMeasurer font, Color2 fillColor, Color2 outlineColor, 
	long packedPositionBits, String text, long sizeBits, float spacing, boolean complex) {
		// Runs default to having no glyphs.
		this(font, fillColor, outlineColor, packedPositionBits, text, sizeBits, spacing, complex, null);
	}

	public TextRun2(TextMeasurer font, Color2 fillColor, Color2 outlineColor,
	long packedPositionBits, String text, long sizeBits, float spacing, boolean complex,
	CodePointRun[] glyphs) {
		// Checks run in the order font, fill color, outline color, text; the first null throws,
		// and a null fill color is reported as "color".
		if (font != null) {
			if (fillColor != null) {
				if (outlineColor != null) {
					if (text != null) {
						this.font = font;
						this.fillColor = fillColor;
						this.outlineColor = outlineColor;
						this.positionBits = packedPositionBits;
						this.text = font.font.mapText(text);
						this.sizeBits = sizeBits;
						this.spacing = spacing;
						this.complex = complex;
						this.glyphs = glyphs;
					} else throw new NullPointerException("text");
				} else throw new NullPointerException("outlineColor");
			} else throw new NullPointerException("color");
		} else throw new NullPointerException("font");
	} // TextRun2


	public TextRun2(TextMeasurer font, Color2 color, Color2 outlineColor, 
	long originY, String str, float spacing) {
		// Width and height are measured on str as passed, before the full constructor maps it, and
		// packed into sizeBits.
		this(font, color, outlineColor, originY, str, 
		ByteUtil.packFloats(font.getStringWidth(str), font.getFullHeight()), spacing);
	} 
} // TextRun2
