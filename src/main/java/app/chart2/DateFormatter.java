/*
 * Produces date, time and slide-number text for header and footer placeholders in a Presentation
 * and pushes it into slides, layouts, masters and notes. getDateFormat maps a key from FORMAT_KEYS
 * and a culture to a pattern, then formats the current time with it. applyDateFormat edits one
 * element's placeholder text, and the instance methods run it over the workbook's collections.
 * formatDateCells refreshes existing datetime fields, while applyFormatIndex and
 * shiftFormatIndexes number slides and notes slides from firstSlideIndex. applyToRows and
 * applyToElement copy placeholder shapes from a layout or remove them.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.media.chunks.ArrayHelper;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import globalization.CultureInfo;
import globalization.DateTimeFormatInfo;

public class DateFormatter
	extends ShapeListBase
	implements ChartOptions
{
	public final Presentation workbook;

	public boolean updatingCells;

	public boolean updatingFooters;

	public boolean updatingNumbers;

	/**
	 * The position of each key in this list picks the case in getDateFormat's switch, so a key
	 * added or moved here needs a matching case there.
	 */
	public static final AttributeNames FORMAT_KEYS = new AttributeNames(
		"datetime1",
		"datetime2",
		"datetime3",
		"datetime4",
		"datetime5",
		"datetime6",
		"datetime7",
		"datetime8",
		"datetime9",
		"datetime10",
		"datetime11",
		"datetime12",
		"datetime13");

	public static String getDateFormat(String key, String language)
	{
		CultureInfo culture;

		// A null language and a language the CultureInfo constructor rejects with
		// ArgumentException both fall back to en-us.
		if ( language == null )
		{
			culture = new CultureInfo( "en-us" );
		}
		else
		{
			try
			{
				culture = new CultureInfo( language );
			}
			catch ( ArgumentException ex)
			{
				culture = new CultureInfo( "en-us" );
			}
		}

		DateTimeFormatInfo dtfi = culture.getDateTimeFormat();
		// The short date pattern is kept when no case below matches, and for datetime1 in every
		// culture except ja-jp.
		String format = dtfi.shortDatePattern;

		switch ( DateFormatter.FORMAT_KEYS.indexOf( key ) )
		{
			case 0 : /* datetime1 */

				// The culture name is lower-cased first, so "ja-JP" also gets the fixed "yyyy/M/d"
				// pattern.
				if ( "ja-jp".equals( StringUtils.toLower( culture.getCultureName() ) ) )
				{
					format = "yyyy/M/d";
				}
				break;

			case 1 : /* datetime2 */

				format = dtfi.longDatePattern;
				break;

			case 2 : /* datetime3 */

				format = "dd MMMM yyyy";
				break;

			case 3 : /* datetime4 */

				// datetime4 keeps only the part of the long date pattern after its first space, so
				// "dddd, MMMM d, yyyy" becomes "MMMM d, yyyy"; a pattern with no space falls back
				// to "MMMM dd, yyyy".
				boolean found = false;

				for ( int i = 0; i < dtfi.longDatePattern.length(); ++i )
				{
					if ( dtfi.longDatePattern.charAt( i ) == ' ' )
					{
						format = StringUtils.substringFrom( dtfi.longDatePattern, i + 1 );
						found = true;
						break;
					}
				}

				if ( !found )
				{
					format = "MMMM dd, yyyy";
				}

				break;

			case 4 : /* datetime5 */

				// The hyphens are quoted so the formatter treats them as literal separators.
				format = "dd'-'MMM'-'yy";
				break;

			case 5 : /* datetime6 */

				format = "MMMM yy";
				break;

			case 6 : /* datetime7 */

				format = "MMM'-'yy";
				break;

			case 7 : /* datetime8 */

				// datetime8 and datetime9 join the culture's short date pattern and a time pattern
				// with a single space.
				format = StringUtils.format( "{0} {1}", dtfi.shortDatePattern, dtfi.shortTimePattern );
				break;

			case 8 : /* datetime9 */

				format = StringUtils.format( "{0} {1}", dtfi.shortDatePattern, dtfi.longTimePattern );
				break;

			case 9 : /* datetime10 */

				format = "HH:mm";
				break;

			case 10 : /* datetime11 */

				format = "HH:mm:ss";
				break;

			case 11 : /* datetime12 */

				format = "h:mm tt";
				break;

			case 12 : /* datetime13 */

				format = "h:mm:ss tt";
				break;

		}

		// The pattern is applied to the current moment, so the result is the date or time text as
		// of this call, not the pattern itself.
		return DateTimeValue.now().format( format, culture );
	}

	public static void applyDateFormat(byte shapeType, String key, SlideElement2 element,
		boolean newValue)
	{
		// firstFragment becomes the first portion, in paragraph order, whose getParagraph is
		// non-null. lastLinkUrl keeps that portion's hyperlink state from before any change below.
		TextPortion firstFragment = null;
		HeaderFooterType lastLinkUrl = null;

		ShapeFrame shape = ObjectConverter.castOrNull( element.findChildByType( shapeType ),
			ShapeFrame.class );

		if ( shape != null )
		{
			// For shape type 6, the shape is left unchanged unless the first portion of its first
			// paragraph carries a state equal to HeaderFooterType.footer. The comparison handles a
			// null state without throwing.
			if ( shapeType == 6 )
			{
				if ( ( shape.textBody != null ) &&
					( ( (PortionCollection) shape.textBody.elements.getItem( 0 ).getFontFormat() ).portions.size > 0 ) &&
					( ( (PortionCollection) shape.textBody.elements.getItem( 0 ).getFontFormat() ).get( 0 ).getParagraph() != null ) )
				{
					HeaderFooterType state = (HeaderFooterType) ( (PortionCollection) shape.textBody.elements.getItem( 0 )
						.getFontFormat() ).get( 0 ).getParagraph().state;

					if ( !(
						ValueConverter.referenceEquals( state, null )
							? ValueConverter.referenceEquals( HeaderFooterType.footer, null )
							: state.equals( HeaderFooterType.footer ) ) )
					{
						return;
					}
				}
			}

			if ( shape.textBody == null )
			{
				shape.findItem( "" );
			}

			// The scan stops at the first matching portion, so later portions and paragraphs are
			// never edited. A match is cast to TextPortion.
			ObjectIterator<TextElement3> predicate = shape.textBody.elements.objectIterator();

			try
			{
				while ( predicate.hasNext() )
				{
					TextElement3 paragraph = predicate.next();

					ObjectIterator<TextBox2> predicate2 = paragraph.getFontFormat().objectIterator();
					try
					{
						while ( predicate2.hasNext() )
						{
							TextBox2 font = predicate2.next();

							if ( font.getParagraph() != null )
							{
								firstFragment = (TextPortion) font;
								lastLinkUrl = (HeaderFooterType) firstFragment.hyperlink.state;
								break;
							}
						}
					}
					finally
					{
						// The inner iterator is disposed only when it is a Callback.
						if ( Callback.class.isInstance( predicate2 ) )
							predicate2.dispose();
					}

					if ( firstFragment != null )
					{
						break;
					}
				}
			}
			finally
			{
				Callback.class.isInstance( predicate );
			}

			// A shape with no portion that has a paragraph is left unchanged.
			if ( firstFragment == null )
			{
				return;
			}

			// When newValue is set, the portion's hyperlink is cleared. The earlier state was
			// already saved in lastLinkUrl for the check below.
			if ( newValue )
			{
				firstFragment.hyperlink = null;
			}

			String text;

			// With an empty key, the portion is removed from its layout's runList only if newValue
			// is set, the saved state was footer and the portion has an owner layout. In every
			// other case its text is set to empty.
			if ( StringUtils.isNullOrEmpty( key ) )
			{
				if ( !newValue ||
                     !( ValueConverter.referenceEquals( lastLinkUrl, null )
					? ValueConverter.referenceEquals( HeaderFooterType.footer, null )
					: lastLinkUrl.equals( HeaderFooterType.footer ) ) ||

             firstFragment.getOwnerLayout() == null )
				{
					text = StringUtils.EMPTY;
				}
				else
				{
					firstFragment.getOwnerLayout().runList.remove( firstFragment );
					return;
				}
			}
			else
			{
				// A non-empty key becomes the text after ArrayHelper.removeFormatChars.
				text = ArrayHelper.removeFormatChars( key );
			}

			firstFragment.setText2( text );
		}
	}

	/**
	 * Walks every text run in the sheet's theme shapes. A run whose hyperlink state is a
	 * registered HeaderFooterType named with the prefix "datetime" has its text replaced by
	 * getDateFormat(name, null), which is the current time in en-us.
	 */
	public static void formatDateCells(StyleHost sheet)
	{
		ObjectIterator shapes = sheet.getTheme().objectIterator();

		try
		{
			while ( true )
			{
				if ( !shapes.hasNext() )
				{
					break;
				}

				ShapeFrame frame = ObjectConverter.castOrNull( (Shape) shapes.next(),
					ShapeFrame.class );

				if ( ( frame != null ) && ( frame.textBody != null ) )
				{
					ObjectIterator<TextElement3> p1 = frame.textBody.elements.objectIterator();

					try
					{
						while ( true )
						{
							if ( !p1.hasNext() )
							{
								break;
							}

							// Each paragraph is cast to Paragraph to reach its runList.
							Paragraph p = (Paragraph) p1.next();

							ObjectIterator<TextBox2> p2 = p.runList.objectIterator();
							try
							{
								while ( true )
								{
									if ( p2.hasNext() )
									{
										TextPortion portion = (TextPortion) p2.next();

										if ( portion.hasHyperlink() &&
                                             StringUtils.startsWith( ( (HeaderFooterType) portion.hyperlink.state )
												.name, "datetime" ) &&
                                             ( portion.hyperlink != null &&
                                               HeaderFooterType.registry.containsItem(
												( (HeaderFooterType) portion.hyperlink.state ) ) ) )
										{
											portion.setText2( getDateFormat(
												( (HeaderFooterType) portion.hyperlink.state ).name, null ) );
										}

										continue;
									}

									break;
								}
							}
							finally
							{
								Callback.class.isInstance( p2 );
							}
						}
					}
					finally
					{
						Callback.class.isInstance( p1 );
					}
				}
			}
		}
		finally
		{
			// The outer iterator is disposed only when it is an iterator of Callback.
			if ( ObjectConverter.isIteratorOf( shapes, Callback.class ) )
			{
				shapes.dispose();
			}
		}
	}

	/**
	 * Writes index, formatted with the invariant culture, into every slideNumber run in the first
	 * paragraph of each placeholder of type 5. Other paragraphs are not visited.
	 */
	public static void applyFormatIndex(StyleHost sheet, int index)
	{
		ObjectIterator p = sheet.getTheme().objectIterator();

		try
		{
			while ( p.hasNext() )
			{
				ShapeFrame sp = ObjectConverter.castOrNull( (Shape) p.next(),
					ShapeFrame.class );

				if ( ( sp != null ) &&
					( sp.placeholder != null ) &&
					( sp.placeholder.type == 5 ) )
				{
					ObjectIterator<TextBox2> p2 = sp.textBody.elements.getItem( 0 ).getFontFormat().objectIterator();
					try
					{
						while ( p2.hasNext() )
						{
							TextPortion tf = (TextPortion) p2.next();

							if ( tf.hasHyperlink() &&
								( ValueConverter.referenceEquals( (HeaderFooterType) tf.hyperlink.state, null )
									? ValueConverter.referenceEquals( HeaderFooterType.slideNumber, null )
									: ( (HeaderFooterType) tf.hyperlink.state ).equals(
										HeaderFooterType.slideNumber ) ) )
							{
								tf.setText2( ValueConverter.formatIntWithStyle( index, CultureInfo.INVARIANT ) );
							}
						}
					}
					finally
					{
						if ( Callback.class.isInstance( p2 ) )
							p2.dispose();
					}
				}
			}
		}
		finally
		{
			if ( ObjectConverter.isIteratorOf( p, Callback.class ) )
			{
				p.dispose();
			}
		}
	}

	/**
	 * Runs applyDateFormat on every entry of drawingCache, then layoutSlides, then
	 * slideCollection, casting each entry to SlideElement2.
	 */
	public final void applyToSheets(byte shapeType, String key, boolean newValue)
	{
		ObjectIterator<LayoutNode4> p = this.workbook.drawingCache.objectIterator();
		try
		{
			while ( p.hasNext() )
			{
				LayoutNode4 ws = p.next();
				DateFormatter.applyDateFormat( shapeType, key, (SlideElement2) ws, newValue );
			}
		}
		finally
		{
			if ( ObjectConverter.isIteratorOf( p, Callback.class ) )
				p.dispose();
		}

		ObjectIterator p2 = this.workbook.layoutSlides.objectIterator();
		try
		{
			while ( p2.hasNext() )
			{
				TextFormat cs = (TextFormat) p2.next();
				DateFormatter.applyDateFormat( shapeType, key, (SlideElement2) cs, newValue );
			}
		}
		finally
		{
			if ( Callback.class.isInstance( p2 ) )
				p2.dispose();
		}

		ObjectIterator p3 = this.workbook.slideCollection.objectIterator();
		try
		{
			while ( p3.hasNext() )
			{
				Layoutable layoutable = (Layoutable) p3.next();
				DateFormatter.applyDateFormat( shapeType, key, (SlideElement2) layoutable,
					newValue );
			}
		}
		finally
		{
			if ( Callback.class.isInstance( p3 ) )
				p3.dispose();
		}
	}

	/**
	 * When formattedOnly is set, each slide's notes slide is used instead of the slide, and slides
	 * without one are skipped.
	 */
	public final void applyToRows(byte shapeType, boolean formattedOnly, boolean newValue)
	{
		SlideList ps = this.workbook.slideCollection;

		// Slides are visited by index from 0 up to slides.size.
		for ( int i = 0; i < ps.slides.size; ++i )
		{
			SlideElement2 slide = (SlideElement2) ( (Slide2) ps.getSlide( i ) );

			if ( formattedOnly )
			{
				slide = ( (Slide2) slide ).notesProvider.notesSlide;

				if ( slide == null )
				{
					continue;
				}
			}

			this.applyToElement( slide, shapeType, newValue );
		}
	}

	/**
	 * A Slide2 takes its layoutSlide as the source, and a SlideTemplate takes the slide from its
	 * table's drawing settings. Any other element is left unchanged.
	 */
	public final void applyToElement(SlideElement2 element, byte shapeType,
		boolean newValue)
	{
		SlideElement2 display;

		if ( ObjectConverter.isInstanceOfType( element, Slide2.class ) )
		{
			display = ( (Slide2) element ).layoutSlide;
		}
		else if ( ObjectConverter.isInstanceOfType( element, SlideTemplate.class ) )
		{
			display = ( (SlideTemplate) element ).getTable()
				.getDrawingSettings().slide;
		}
		else
		{
			return;
		}

		ObjectIterator p2 = display.childGroup.childrenShapes.objectIterator();
		try
		{
			while ( p2.hasNext() )
			{
				Shape s = (Shape) p2.next();

				// The copy or remove runs once for each source placeholder whose type matches, so
				// two matching placeholders trigger it twice.
				if ( ( s.placeholder != null ) &&
					( shapeType == s.placeholder.type ) )
				{
					if ( newValue )
					{
						ShapeListBase.copyShapesOfType( element, display, shapeType );
					}
					else
					{
						ShapeListBase.removeShapesOfType( element, shapeType );
					}
				}
			}
		}
		finally
		{
			Callback.class.isInstance( p2 );
		}
	}

	/**
	 * Does nothing when there is no workbook.
	 */
	public final void shiftFormatIndexes()
	{
		if ( this.workbook == null )
		{
			return;
		}

		// Slide i gets the number firstSlideIndex + i. With firstSlideIndex 1, slide 0 shows 1 and
		// slide 2 shows 3.
		int slideNumber = this.workbook.firstSlideIndex;
		SlideList ps = this.workbook.slideCollection;

		for ( int slide = 0; slide < ps.slides.size; ++slide )
		{
			DateFormatter.applyFormatIndex( ps.getSlide( slide ),
				slide + slideNumber );
		}

		// Notes slides get the same numbers as their slides. A RuntimeException stops this second
		// pass and is swallowed, so notes slides already numbered keep their new text.
		try
		{
			for ( int i = 0; i < this.workbook.slideCollection.slides.size; ++i )
			{
				SlideTemplate layout = ( (Layoutable) this.workbook.slideCollection.getSlide( i ) ).getParent5().notesSlide;

				if ( layout != null )
				{
					DateFormatter.applyFormatIndex( layout, i + slideNumber );
				}
			}
		}
		catch ( RuntimeException ex)
		{
			ArrayHelper.noOp();
		}
	}

	/**
	 * The notes master is updated first. A template shared by several slides is updated once per
	 * slide.
	 */
	public final void applyToRoot(byte shapeType, String key, boolean newValue)
	{
		DateFormatter.applyDateFormat( shapeType, key,
			this.workbook.notesMaster.slide, newValue );

		ObjectIterator p2 = this.workbook.slideCollection.objectIterator();
		try
		{
			while ( p2.hasNext() )
			{
				Layoutable slide = (Layoutable) p2.next();

				// Slides without a notes slide are skipped.
				if ( slide.getParent5().notesSlide != null )
				{
					DateFormatter.applyDateFormat( shapeType, key,
						slide.getParent5().notesSlide, newValue );
				}
			}
		}
		finally
		{
			if ( Callback.class.isInstance( p2 ) )
				p2.dispose();
		}
	}

	/**
	 * The workbook goes to the base class and is also kept here for the apply methods.
	 */
	public DateFormatter(Presentation workbook)
	{
		super( workbook );
		this.workbook = workbook;
	}
}
