/*
 * Reads the meta.xml entry of an ODF package and copies its values into the importer's document
 * properties. readMeta opens a StreamReader on that entry and installs it as c.xmlReader; every
 * local reader variable below is that same object. It then walks the children of each meta element
 * and dispatches on each child's position in metaKeywords. Text elements go to setters, keywords
 * are joined with commas, and the editing duration is turned into whole minutes with parseNumber.
 * Statistics are read from attributes, user-defined entries become custom properties, and other
 * children are reported through the importer's warn methods or skipped.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

/**
 * Parses the metadata included in the specified archive.
 */
public final class DocumentMetaParser
{
	/**
	 * Durations in the extended XSD format are specified such that they begin
	 * with PnYnMnDTnHnMnS, where each capital letter represents the value of the field that
	 * immediately precedes this letter.
	 */
	public static char[] durationUnits = {'H', 'M', 'S'};

	/**
	 * Lookup table whose positions are the case labels in readMeta. Element names, attribute names
	 * and value types all share it, so index 9 stands for both the date element and the date value
	 * type. Inserting or reordering an entry shifts every later index and breaks those switches.
	 */
	public static final NameTable metaKeywords = new NameTable("generator",
	        "template",
	        "description",
	        "subject",
	        "keyword",
	        "initial-creator",
	        "creator",
	        "title",
	        "creation-date",
	        "date",
	        "print-date",
	        "editing-cycles",
	        "editing-duration",
	        "document-statistic",
	        "user-defined",
	        "language",
	        "auto-reload",
	        "hyperlink-behaviour",
	        "printed-by",
	        "boolean",
	        "time",
	        "float",
	        "href",
	        "actuate",
	        "type",
	        "page-count",
	        "paragraph-count",
	        "row-count",
	        "word-count",
	        "character-count",
	        "non-whitespace-character-count",
	        "cell-count",
	        "draw-count",
	        "frame-count",
	        "image-count",
	        "object-count",
	        "ole-object-count",
	        "sentence-count",
	        "syllable-count",
	        "table-count");

	/**
	 * Parses the part at the given index, if the list of non-empty parts is long enough.
	 */
	public static double parseNumber(String[] parts, ArrayList<String> sourceString, int index)
	{
		// The size check counts only non-empty pieces, but the value is read from the split array
		// at the same index. With three non-empty pieces, index 2 is parsed and index 3 yields
		// NaN.
		if (sourceString.size() > index)
		{
			return NumberFormats.parseDoubleSafe(parts[index]);
		}
		else
		{
			// readMeta only combines components within the piece count it switches on, so a NaN
			// returned here is never added in.
			return Double.NaN;
		}
	}

	/**
	 * Reads the meta.xml file
	 */
	public static void readMeta(OdfDocumentImporter c) throws Exception
	{
		// The lookup uses a leading slash; when the package has no such entry the method returns
		// without changing any property.
		PackagePart ep = c.zipContainer.getEntry("/meta.xml");
		if (ep == null)
		{
			return;
		}

		StreamReader reader = new StreamReader(ep.payload);
		// Installing the reader on the importer makes c.xmlReader, and each alias of it below,
		// read from meta.xml.
		c.xmlReader = reader;
		OdfDocumentImporter.warnVersionAttributes(c, "document-meta");

		// Only meta children of document-meta are processed; any other child is skipped by the
		// else branch.
		while (reader.moveToNextChild("document-meta", 0))
		{
			if ("meta".equals(reader.getLocalName()))
			{
				AttributeReader metaReader = c.xmlReader;
				PageEntry metaSettings = c.importContext.customProperties;
				// Tracks whether a keyword has already been seen in this meta element, so a comma
				// is written only between keywords.
				boolean first = true;

				metaLoop:
				while (c.xmlReader.moveToNextChild("meta", 0) == true)
				{
					// The case labels are positions in metaKeywords; names matching no case fall
					// to the default branch and are skipped.
					switch (metaKeywords.indexOf(c.xmlReader.getLocalName()))
					{
						// generator
						case 0:
							metaSettings.setNameOfApplication(metaReader.readElementString());
							break;

						// template
						case 1:
							{
								AttributeReader templateReader = c.xmlReader;
								PageEntry templateSettings = c.importContext.customProperties;

								// The template element carries its data in attributes. Only href
								// is stored, as the Template property; title, date, actuate and
								// type are reported as unsupported.
								while (templateReader.moveToNextAttribute())
								{
									switch (metaKeywords.indexOf(templateReader.getLocalName()))
									{
										// title, date, actuate, type
										case 7:
										case 9:
										case 23:
										case 24:
											c.warnUnsupported(1, false, "meta:template");
											break;

										// href
										case 22:
											String templateName = templateReader.getValue();
											templateSettings.getProperty("Template").setValue(templateName);
											break;

										default:
											c.warnUnexpected("template", templateReader.getLocalName());
											break;
									}
								}
								break;
							}
						// description
						case 2:
							metaSettings.setComments(metaReader.readElementString());
							break;

						// subject
						case 3:
							metaSettings.setSubject(metaReader.readElementString());
							break;

						// keyword
						case 4:
							// Example: keyword elements a and b leave Keywords as a after the
							// first, then a with a comma, and finally a,b. The first keyword is
							// appended to whatever Keywords already held.
							String s = metaReader.readElementString();
							if (!first)
							{
								String m = metaSettings.getKeywords();
								metaSettings.setKeywords(StringUtils2.format("{0},", m));
							}
							metaSettings.setKeywords(StringUtils2.format("{0}{1}", metaSettings.getKeywords(), s));
							first = false;
							break;

						// initial-creator
						case 5:
							metaSettings.setAuthor(metaReader.readElementString());
							break;

						// creator
						case 6:
							metaSettings.setLastSavedBy(metaReader.readElementString());
							break;

						// title
						case 7:
							metaSettings.setTitle(metaReader.readElementString());
							break;

						// creation-date
						case 8:
							metaSettings.setCreateTime(NumberFormats.parseInvariant(metaReader.readElementString()));
							break;

						// date
						case 9:
							metaSettings.setLastSavedTime(NumberFormats.parseInvariant(metaReader.readElementString()));
							break;

						// print-date
						case 10:
							metaSettings.setLastPrinted(NumberFormats.parseInvariant(metaReader.readElementString()));
							break;

						// editing-cycles
						case 11:
							metaSettings.setRevisionNumber(metaReader.readElementInt());
							break;

						// editing-duration
						case 12:
							{
								// Upper-casing lets lower-case unit letters match durationUnits
								// and the indexOf checks below.
								String duration = metaReader.readElementString().toUpperCase();

								int availableUnits = 0;

								// Only the time part that follows "PT" is evaluated
								int periodIndex = duration.indexOf("PT");

								// Without PT there is no time part, so availableUnits stays 0.
								// Day, month and year fields are never counted, so P2DT1H gives
								// 60.
								if (periodIndex != -1)
								{
									periodIndex += 2;
									// Cutting off everything up to PT keeps a month M in the date
									// part from matching the minute check.
									duration = duration.substring(periodIndex);

									// Split the substring of duration to hours mins and secs by splitting on the unit chars
									String[] splitDuration = StringUtils2.splitOnChars(duration, durationUnits);

									ArrayList<String> sourceString = new ArrayList<String>();

									for (String part : splitDuration)
									{
										// Dropping blank pieces gives the count of numbers
										// actually present, and that count picks the case below.
										if (StringUtil.hasText(part))
										{
											sourceString.add(part);
										}
									}

									// These positions only show which unit letters occur; the
									// numbers themselves come from the split pieces.
									int periodHours = duration.indexOf("H");
									int periodMinutes = duration.indexOf("M");
									int periodSeconds = duration.indexOf("S");

									double leading = parseNumber(splitDuration, sourceString, 0);
									double middle = parseNumber(splitDuration, sourceString, 1);
									double trailing = parseNumber(splitDuration, sourceString, 2);

									// The result is in whole minutes, truncated by the int cast; a
									// piece count outside 1 to 3 leaves 0.
									switch (sourceString.size())
									{
										case 1:
											// With one number, the unit is the first letter found
											// in the order S, M, H: PT45S gives 0, PT20M gives 20
											// and PT2H gives 120.
											if (periodSeconds != -1)
											{
												// Only time, seconds specified
												availableUnits = (int)(leading / 60.0);
											}
											else if (periodMinutes != -1)
											{
												// Only time, minutes specified
												availableUnits = (int)leading;
											}
											else if (periodHours != -1)
											{
												// Only time, hours specified
												availableUnits = (int)(leading * 60.0);
											}
											break;
										// Examples: PT5M30S gives 5 + 0.5, stored as 5; PT1H30S
										// gives 60.5, stored as 60; PT2H15M gives 135.
										case 2:
											// Only time, minutes and seconds specified
											if (periodSeconds != -1 && periodMinutes != -1)
											{
												availableUnits = (int)((middle / 60.0) + leading);
											}
											// Only time, hours and seconds specified
											else if (periodSeconds != -1 && periodHours != -1)
											{
												availableUnits = (int)((leading * 60.0) + (middle / 60.0));
											}
											// Only time, hours and minutes specified
											else if (periodMinutes != -1 && periodHours != -1)
											{
												availableUnits = (int)(leading * 60.0 + middle);
											}
											break;
										case 3:
											// Example: PT1H30M15S splits into 1, 30 and 15, giving
											// 15/60 + 60 + 30 = 90.25, stored as 90.
											availableUnits = (int)((trailing / 60.0) + ((leading * 60.0) + middle));
											break;
									}
								}

								metaSettings.setTotalEditingTime(availableUnits);
								break;
							}
						// document-statistic
						case 13:
							{
								AttributeReader statReader = c.xmlReader;
								PageEntry statSettings = c.importContext.customProperties;

								// Each statistic is an attribute of document-statistic.
								// character-count maps to CharactersWithSpaces and
								// non-whitespace-character-count to Characters; cell-count through
								// table-count are reported as unsupported.
								while (statReader.moveToNextAttribute())
								{
									switch (metaKeywords.indexOf(statReader.getLocalName()))
									{
										// page-count
										case 25:
											statSettings.setPages(statReader.getValueAsInt());
											break;

										// paragraph-count
										case 26:
											statSettings.setParagraphs(statReader.getValueAsInt());
											break;

										// row-count
										case 27:
											statSettings.setLines(statReader.getValueAsInt());
											break;

										// word-count
										case 28:
											statSettings.setWords(statReader.getValueAsInt());
											break;

										// character-count
										case 29:
											statSettings.setCharactersWithSpaces(statReader.getValueAsInt());
											break;

										// non-whitespace-character-count
										case 30:
											statSettings.setCharacters(statReader.getValueAsInt());
											break;

										// cell-count to table-count
										case 31:
										case 32:
										case 33:
										case 34:
										case 35:
										case 36:
										case 37:
										case 38:
										case 39:
											c.warnUnsupported(1, false, "meta:document-statistic");
											break;

										default:
											c.warnUnexpected("document-statistic", statReader.getLocalName());
											break;
									}
								}
								break;
							}
						// user-defined
						case 14:
							{
								String propertyName = "";
								String propertyValue;
								String valueType = "";

								AttributeSet3 defined = c.importContext.getCustomProperties();
								AttributeReader definedReader = c.xmlReader;
								// Resetting restarts the attribute walk for this user-defined
								// element before name and value-type are read.
								definedReader.resetAttributes();

								while (definedReader.moveToNextAttribute())
								{
									if ("name".equals(definedReader.getLocalName()))
									{
										propertyName = definedReader.getValue();
										// A name already present among the custom properties keeps
										// its existing value. The loop jumps to the next meta
										// child without reading this element's value.
										if ((defined.attributes.indexOf(propertyName) >= 0))
										{
											continue metaLoop;
										}
									}
									else if ("value-type".equals(definedReader.getLocalName()))
									{
										valueType = definedReader.getValue();
									}
								}

								// Get the value of the element, as it should contain the desired data
								propertyValue = definedReader.readElementString();

								// Assign the string to the appropriate variable
								switch (metaKeywords.indexOf(valueType))
								{
									// boolean
									case 19:
										// The value-type attribute picks the conversion: boolean,
										// date or time, or float. Any other value-type, including
										// a missing one, stores the plain string.
										defined.getOrCreate(propertyName, NumberFormats.parseBoolean(propertyValue));
										break;

									// date, time
									case 9:
									case 20:
										defined.getOrCreate(propertyName, NumberFormats.parseInvariant(propertyValue));
										break;

									// float
									case 21:
										defined.getOrCreate(propertyName, NumberFormats.parseDoubleSafe(propertyValue));
										break;

									default:
										defined.getOrCreate(propertyName, propertyValue);
										break;
								}

								break;
							}
						// language, auto-reload, hyperlink-behaviour, printed-by
						case 15:
						case 16:
						case 17:
						case 18:
							// language, auto-reload, hyperlink-behaviour and printed-by are
							// reported as unsupported rather than stored.
							c.warnUnsupported(1, true, "office:meta");
							break;

						default:
							// Unknown meta children are skipped so the walk continues at the next
							// sibling.
							c.xmlReader.skip();
							break;
					}
				}
			}
			else
			{
				reader.skip();
			}
		}
	}
}
