/*
 * Merge field that fills itself from a mail merge region, either as text or, for names with an
 * image prefix, as image data. buildInstructions parses the first word of the field code into
 * fieldType, fieldValue and optional image offsets. buildResult then branches on fieldType, has
 * the region resolve the field, and returns a text result, an image render task or null. Leading
 * and trailing text come from the \b and \f switches. Unfound or empty values go through
 * handleEmptyField.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.FontLoader;

import java.math.BigDecimal;
import java.util.Date;

public class ImageField extends FieldInstruction2 implements NameLookup
{
	/**
	 * The name part of the first code word after a recognised prefix, or the whole word when no
	 * prefix matched.
	 */
	public String fieldValue;
	/**
	 * Set by buildInstructions to 0 for a plain value, 1 for an image, 3 for the start label and 4
	 * for the end label. Type 2 is handled like 0 but without leading and trailing text.
	 */
	public int fieldType;
	/**
	 * Optional offsets parsed from an image(...) prefix. They are null when absent or when either
	 * part fails to parse.
	 */
	public ImageDimension offsetStart;
	public ImageDimension offsetEnd;
	/**
	 * When true, buildInstructions leaves the parsed fields at their defaults.
	 */
	public boolean skipParsing = false;

	public ImageField()
	{
	}

	public ImageField(boolean skipParsing)
	{
		this.skipParsing = skipParsing;
	}

	@Override public int getFieldType()
	{
		return 59;
	}

	public final static StyledElement asReadyElement(FieldInstruction2 field) throws Exception
	{
		// Gives null unless field is a StyledElement that reports itself ready.
		final StyledElement element = StyledElement.class.isInstance(field) ? (StyledElement)(Object)field : null;
		return element != null && element.isReady() ? element : null;
	}

	@Override public final void init(TextLine textLine, ContentNode parent, ReversedSymbol patternElement)
	{
		// state must be set before buildInstructions runs, because that method reads the document
		// through it.
		this.state = new DocRange(textLine, parent, patternElement);
		this.buildInstructions();
	}

	@Override public final ContextTask buildResult() throws Exception
	{
		// The region is found by looking up this field in the tree root's item list. A null region
		// selects the display form below.
		final MailMergeRegion mmRegion = (MailMergeRegion)this.getTreeRoot().delegate.itemList.find(this);

		boolean boxedValue = true;
		Object value = null;
		app.codec2.ByteStream2 data = null;

		if (mmRegion == null)
		{
			// Without a mail merge region the field code is shown between guillemets.
			if (((Document) this.state.startNode.getDocument()).getFormFields() == null)
				throw null;

			// For example, code word Name with \b set to "Dear " gives "Dear «Name»".
			final String result = app.codec2.StringUtils2.format("{0}\u00ab{1}\u00bb{2}", this.getLeadingText(), this.getCodeEvaluator().textAt(0), this.getTrailingText());
			return new ContentProcessor(this, result, false);
		}

		switch (this.fieldType)
		{
			case 0:
			case 2:
			{
				final TableContext docCtx = ((Document) this.state.startNode.getDocument()).getFormFields();
				// lookupFound is read only after resolveField has run for this field.
				value = mmRegion.resolveField(this);

				final Document document = mmRegion.settings.host;
				mmRegion.lastField.getName();

				if (mmRegion.settings == null)
					throw null;

				final boolean contains = mmRegion.lookupFound;

				// When isEmpty5 is true, the build ends with no result before the value is
				// examined.
				if (this.isEmpty5())
					return null;

				if (!contains)
				{
					handleEmptyField(docCtx);
					return null;
				}

				AbstractValueNode fieldResult;
				if (value != null)
				{
					// Boxed numbers become CurrencyNumber and dates become DateField. BigDecimal is
					// narrowed to double, so digits beyond double precision are lost. byte[] is
					// decoded with the platform default charset.
					if (value instanceof Byte)
						fieldResult = new CurrencyNumber(((Byte)value).byteValue());
					else if (value instanceof Short)
						fieldResult = new CurrencyNumber(((Short)value).shortValue());
					else if (value instanceof Integer)
						fieldResult = new CurrencyNumber(((Integer)value).intValue());
					else if (value instanceof Long)
						fieldResult = new CurrencyNumber(((Long)value).longValue());
					else if (value instanceof Float)
						fieldResult = new CurrencyNumber(((Float)value).floatValue());
					else if (value instanceof Double)
						fieldResult = new CurrencyNumber(((Double)value).doubleValue());
					else if (value instanceof app.codec2.DateTime)
						fieldResult = new DateField((app.codec2.DateTime)value);
					else if (value instanceof Date)
						fieldResult = new DateField(app.codec2.DateTime.fromDate((Date)value));
					else if (value instanceof BigDecimal)
						fieldResult = new CurrencyNumber(((BigDecimal)value).doubleValue());
					else if (value instanceof byte[])
						fieldResult = new StyleNameReference(new String((byte[])value));
					else
					{
						// Any other type is rendered with toString. When trimValues is set, spaces
						// and tabs are trimmed from that text.
						final String str = value.toString();
						final String text = ((Document) this.state.startNode.getDocument()).getFormFields().trimValues
						                    ? app.codec2.StringUtils2.trimAny(str, new char[] { ' ', '\t' })
						                    : str;
						fieldResult = new StyleNameReference(text);
					}

					// leading and trailing text are added around a non-empty value, except for field type 2
					if (this.fieldType != 2 && !(app.codec2.StringUtils2.isNullOrEmpty(this.getLeadingText()) && app.codec2.StringUtils2.isNullOrEmpty(this.getTrailingText())))
					{
						final String text = fieldResult.readString();
						if (!app.codec2.StringUtils2.isNullOrEmpty(text))
							fieldResult = new StyleNameReference(app.codec2.StringUtils2.format("{0}{1}{2}", this.getLeadingText(), text, this.getTrailingText()));
					}
				}
				else
				{
					// A found but null value still commits the field, with an empty text result
					// and boxedValue false.
					fieldResult = new StyleNameReference("");
					boxedValue = false;
				}

				// Commits with false here, whereas handleEmptyField commits with true.
				NodeUtil.commitField(this, docCtx, false);
				return new ContentProcessor(this, fieldResult, boxedValue);
			}

			case 1:
			{
				final TableContext docCtx = ((Document) this.state.startNode.getDocument()).getFormFields();

				value = mmRegion.resolveField(this);

				final Document document = mmRegion.settings.host;
				mmRegion.lastField.getName();

				final String fieldName = this.fieldValue;
				// Missing offsets are replaced by new ImageDimension instances, so the render task
				// always receives two non-null offsets.
				final ImageDimension start = offsetStart != null ? offsetStart.copy() : new ImageDimension();
				final ImageDimension end = offsetEnd != null ? offsetEnd.copy() : new ImageDimension();

				if (mmRegion.settings == null)
					throw null;

				final boolean contains = mmRegion.lookupFound;

				if (this.isEmpty5())
					return null;

				if (app.codec2.StringUtil.isNotEmpty(null))
				{
					data = app.codec2.FontLoader.openData(null);
				}
				else if (contains)
				{
					// A found but null value leaves data null and still produces a
					// ShapeRenderTask.
					if (value != null)
					{
						try
						{
							// byte[] is wrapped as the image data. A non-empty String is opened
							// through FontLoader.openData. An empty String goes through
							// handleEmptyField.
							if (value instanceof byte[])
								data = new app.codec2.ByteBuffer2((byte[])value, true);
							else if (value instanceof String)
							{
								final String str = (String)value;

								if (app.codec2.StringUtil.isNotEmpty(str))
									data = app.codec2.FontLoader.openData(str);
								else
								{
									handleEmptyField(docCtx);
									return null;	
								}
							}
							else
								throw new IllegalStateException(app.codec2.StringUtils2.format("The data field {0} is expected to be byte[] or string, but it was {1}.", fieldName, value.getClass()));
						}
						catch (final Exception exc)
						{
							// The type-mismatch exception thrown above is caught here as well, so
							// every failure surfaces with this message plus the inner message.
							throw new IllegalStateException(app.codec2.StringUtils2.format("Cannot load image from field '{0}'. The field contains data in unsupported format. {1}", fieldName, exc.getMessage()));
						}
					}
				}
				else
				{
					handleEmptyField(docCtx);
					return null;
				}

				NodeUtil.commitField(this, docCtx, false);
				return new ShapeRenderTask(this, data, start, end);
			}

			// Start-label and end-label fields produce no content.
			case 3:
			case 4:
			{
				return null;
			}

			default:
				throw new IllegalStateException();
		}
	}

	/**
	 * The first ':' or '_' in the code word splits the prefix from the name.
	 */
	public static char[] SEPARATORS = new char[] { ':', '_' };

	@Override public final void reset() throws Exception
	{
		final FieldCode sc = this.getCodeEvaluator();

		// A code whose type code is 6302 is rebuilt by BarcodeField before the previous result is
		// dropped.
		if ((NameLookup2.getTypeCode(sc.codeText)) == 6302)
		{
			BarcodeField.buildBarcodeField(this);
		}

		this.fieldResult = null;
	}

	@Override public final void buildInstructions()
	{
		super.buildInstructions();

		if (this.skipParsing)
			return;

		final FieldCode sc = this.getCodeEvaluator();
		final TableContext docCtx = ((Document) this.state.startNode.getDocument()).getFormFields();

		ContentRange result = null;

		// If the code has no first word, every parsed field keeps its current value.
		String fieldAt0 = sc.textAt(0);

		if (fieldAt0 != null)
		{
			result = new ContentRange();
			result.firstName = "";
			result.lastName = fieldAt0;
			result.index = 0;
			result.first = null;
			result.last = null;

			// Without a separator, the whole word stays as fieldValue with fieldType 0.
			final int colon = app.codec2.StringUtils2.indexOfAny(fieldAt0, SEPARATORS);
			if (colon != -1)
			{
				final String sub = fieldAt0.substring(0, colon + 0);
				// The start and end labels are checked before the image pattern, so a prefix equal
				// to a label always gives type 3 or 4.
				if (app.codec2.StringUtil.sameText(sub, docCtx.startLabel))
				{
					result.index = 3;
					result.firstName = sub;
					result.lastName = fieldAt0.substring(colon + 1);
				}
				else if (app.codec2.StringUtil.sameText(sub, docCtx.endLabel))
				{
					result.index = 4;
					result.firstName = sub;
					result.lastName = fieldAt0.substring(colon + 1);
				}
				else
				{
					boolean ok = false;

					// Example: "image(100pt;50%):Logo" gives prefix "image(100pt;50%)", groups 4
					// to 7 "100", "pt", "50" and "%", and fieldValue "Logo". Plain "image:Logo"
					// also matches, with group 3 empty and no offsets.
					final app.codec2.NameMatcher pattern = ImageField.imagePattern;
					final app.codec2.RegexMatcher match = new app.codec2.RegexMatcher(pattern.pattern, sub);
					ok = match.matched;
					if (ok)
					{
						if (app.codec2.StringUtil.isNotEmpty(match.getToken().group(3).text))
						{
							String temp;
							ImageDimension point;
							ImageDimension point2;

							temp = match.getToken().group(4).text;
							point = ImageDimension.parse(temp, match.getToken().group(5).text);
							// Both dimensions must parse. If either gives null, both offsets stay
							// null while the field still counts as an image.
							if (point != null)
							{
								temp = match.getToken().group(6).text;
								point2 = ImageDimension.parse(temp, match.getToken().group(7).text);
								if (point2 != null)
								{
									result.first = point;
									result.last = point2;
								}
							}
						}
						ok = true;
					}
					// A prefix that matches nothing keeps type 0 and the whole word, so
					// "Customer:Name" keeps fieldValue "Customer:Name".
					if (ok)
					{
						result.index = 1;
						result.firstName = sub;
						result.lastName = fieldAt0.substring(colon + 1);
					}
				}
			}
		}

		if (result != null)
		{
			this.fieldValue = result.lastName;
			this.fieldType = result.index;
			this.offsetStart = result.first;
			this.offsetEnd = result.last;
		}
	}

	/**
	 * Matches "image" alone or followed by a parenthesised part. Groups 4 and 6 hold the two
	 * values, and groups 5 and 7 hold their optional pt or % units. Group 3 is empty when the
	 * parentheses hold anything else.
	 */
	public static app.codec2.NameMatcher imagePattern = new app.codec2.NameMatcher("\\Aimage(\\s*\\(\\s*(((.+?)\\s*(pt|%|)\\s*;\\s*(.+?)\\s*(pt|%|))|.*?)\\s*\\)\\s*)??\\z", 66);

	public String getTrailingText()
	{
		return this.getCodeEvaluator().switchResult("\\f", false);
	}

	public String getLeadingText()
	{
		return this.getCodeEvaluator().switchResult("\\b", false);
	}

	/**
	 * Commits the field with true only when bit value 4 of docCtx.flags is set. It returns null in
	 * every case.
	 */
	public final ContextTask handleEmptyField(TableContext docCtx)
	{
		if ((docCtx.flags & 4) == 4)
		{
			NodeUtil.commitField(this, docCtx, true);
		}
		return null;
	}

	/**
	 * True only for fields parsed with the start-label prefix, type 3.
	 */
	public final boolean isNamedField()
	{
		return this.fieldType == 3;
	}

	/**
	 * Positions 0 and 1 of ESCAPES (\m and \v) give 1, positions 2 and 3 (\b and \f) give 2, and
	 * anything else gives 0.
	 */
	@Deprecated @Override public int lookupId(String txt)
	{
		final int sw = ImageField.ESCAPES.indexOf(txt);
		switch (sw)
		{
			case 0:
			case 1:
				return 1;
			case 2:
			case 3:
				return 2;
			default:
				return 0;
		}
	}

	public static final app.codec2.NameTable ESCAPES = new app.codec2.NameTable(
	    "\\m",
	    "\\v",
	    "\\b",
	    "\\f"
	);

}
