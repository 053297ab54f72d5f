/*
 * Reads shape geometry markup into a PathData. readGeometry handles either a custom geometry
 * element, whose body is read directly, or a preset one. For a preset, the named markup is loaded
 * from a shared cache built on first use, parsed with its own reader, and then the element's own
 * body is read on top of the result. readPathBody walks a geometry element's children, filling
 * path lists, adjust values and guides, the text rectangle, handles and connection sites, and
 * records guide names in formulaNames. Connection sites read in that call are then kept only if
 * their angle and coordinates are numbers or recorded names.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.IdentitySet;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

public final class PresetGeometryReader extends XmlReaderBase
{
    /**
     * Returns whether value has text. When it is empty and skipOnError is set, a warning is
     * written and the current element is finished, so the caller can move on to the next sibling.
     */
    public final boolean isValidMarkup(String value, boolean skipOnError)
    {
		boolean valid = StringUtil.hasText(value);
		if(!valid && skipOnError)
		{
		    ChartXmlWriter.writeOptional(this.reader.warningSink, 16777216, 2, "Node is unable to accept markup, markup ignored.");
		    this.reader.finishElement();
		}

		return valid;
    }

    public final void readPathBody(String elementName, boolean fromPreset, PathData path)
    {
		// Counts the sites already in path, for example those from a preset read first, so the
		// filter at the end keeps them unchecked.
		int existingSites = path.subpaths.size();
		while(this.reader.hasChildNamed(elementName, 0))
		{
		    // The rectangle sides reset for each child and are used only when that child is rect;
		    // an absent side stays an empty string.
		    String bottom = "";
		    String right = "";
		    String top = "";
		    String left = "";
		    // Indices refer to geomTags: 2 pathLst, 3 avLst, 4 gdLst, 5 rect, 6 ahLst, 7 cxnLst;
		    // anything else is reported as unsupported.
		    int tag = geomTags.indexOf(this.reader.nextName());
		    switch(tag)
		    {
			case 2:
			    while(this.reader.hasChildNamed("pathLst", 0))
			    {
					if(geomTags.indexOf(this.reader.nextName()) == 17)
					{
					    // Each path is parsed with the resolver; a null result adds nothing to
					    // path.dashes.
					    LayoutSettings parsedPath = PathParser.parsePath(this.reader, resolver);
					    if(parsedPath == null)
					    {
							continue;
					    }

					    ByteUtil.appendItem(path.dashes, parsedPath);
					} else
					{
					    XmlReaderBase.reportUnexpectedTag(this.reader);
					    this.reader.reportUnsupported();
					}
			    }

			    break;
			case 3:
			    // Adjust values go through guides.addFormula, and their names go into
			    // formulaNames.
			    readAdjustValues(path.transformState, fromPreset, this.reader, this.formulaNames);
			    break;
			case 4:
			    while(this.reader.hasChildNamed("gdLst", 0))
			    {
					if(geomTags.indexOf(this.reader.nextName()) == 16)
					{
					    // Guides in gdLst are built with builder.createFormula and appended to the
					    // adjustments list.
					    readGuide(false, path.transformState, fromPreset, this.reader, this.formulaNames);
					} else
					{
					    XmlReaderBase.reportUnexpectedTag(this.reader);
					    this.reader.reportUnsupported();
					}
			    }

			    break;
			case 5:
			    // The sides come from the l, t, r and b attributes, and each value read passes
			    // through trackTextRef; other attribute names are passed over without a report.
			    while(this.reader.hasNextChild())
			    {
					switch(geomTags.indexOf(this.reader.nextName()))
					{
					    case 12:
						left = this.reader.readText();
						this.trackTextRef(left);
						break;
					    case 13:
						top = this.reader.readText();
						this.trackTextRef(top);
						break;
					    case 14:
						right = this.reader.readText();
						this.trackTextRef(right);
						break;
					    case 15:
						bottom = this.reader.readText();
						this.trackTextRef(bottom);
					}
			    }

			    // Any child element of rect is reported as unsupported.
			    while(this.reader.hasChildNamed("rect", 0))
			    {
					XmlReaderBase.reportUnexpectedTag(this.reader);
					this.reader.reportUnsupported();
			    }

			    path.geometry = new FontDescriptor(left, top, right, bottom);
			    break;
			case 6:
			    while(this.reader.hasChildNamed("ahLst", 0))
			    {
					int handleTag = geomTags.indexOf(this.reader.nextName());
					switch(handleTag)
					{
					    case 18:
						// A polar handle keeps its angle and radius guide references, and an XY
						// handle its x and y references; missing attributes read as empty strings.
						StringPair4 polarHandle = new StringPair4();
						polarHandle.key = this.reader.readAttr("gdRefAng", "");
						polarHandle.value = this.reader.readAttr("gdRefR", "");
						path.markers.add(polarHandle);
						break;
					    case 19:
						NamedValue4 xyHandle = new NamedValue4();
						xyHandle.key = this.reader.readAttr("gdRefX", "");
						xyHandle.value = this.reader.readAttr("gdRefY", "");
						path.markers.add(xyHandle);
						break;
					    default:
						XmlReaderBase.reportUnexpectedTag(this.reader);
						this.reader.reportUnsupported();
					}
			    }

			    break;
			case 7:
			    while(this.reader.hasChildNamed("cxnLst", 0))
			    {
					if(geomTags.indexOf(this.reader.nextName()) == 8)
					{
					    String angle = this.reader.readAttr("ang", "");
					    // A cxn without an ang value is warned about, finished and dropped.
					    if(!this.isValidMarkup(angle, true))
					    {
							continue;
					    }

					    ParagraphSpec connection = new ParagraphSpec(angle);

					    while(this.reader.hasChildNamed("cxn", 0))
					    {
							if(geomTags.indexOf(this.reader.nextName()) == 9)
							{
							    String x = "";
							    String y = "";

							    while(this.reader.hasNextChild())
							    {
									switch(geomTags.indexOf(this.reader.nextName()))
									{
									    case 10:
										x = this.reader.readText();
										break;
									    case 11:
										y = this.reader.readText();
										break;
									    default:
									}
							    }

							    // Only a pos with both x and y present sets the position; when
							    // there are several, the last valid one wins.
							    if(this.isValidMarkup(x, false) && this.isValidMarkup(y, false))
							    {
									Range2 position = new Range2(x, y);
									connection.cachedNode = position;
							    }
							} else
							{
							    XmlReaderBase.reportUnexpectedTag(this.reader);
							    this.reader.reportUnsupported();
							}
					    }

					    // A site left without a position is warned about and not added.
					    if(connection.cachedNode == null)
					    {
							ChartXmlWriter.writeOptional(this.reader.warningSink, 16777216, 2, "Node is unable to accept markup, markup ignored.");
							continue;
					    }

					    path.subpaths.add(connection);
					} else
					{
					    XmlReaderBase.reportUnexpectedTag(this.reader);
					    this.reader.reportUnsupported();
					}
			    }
			    break;
			default:
			    XmlReaderBase.reportUnexpectedTag(this.reader);
			    this.reader.reportUnsupported();
		    }
		}

		// Keep sites present before this call, and only those read here whose values are numbers or known guide names
		if(path.subpaths.size() != 0)
		{
		    ArrayList<ParagraphSpec> valid = new ArrayList<ParagraphSpec>();
		    Iterator<ParagraphSpec> connections = path.subpaths.iterator();
		    int index = 0;

		    while(connections.hasNext())
		    {
				ParagraphSpec connection = connections.next();
				// Sites present before this call were checked by the reader that read them.
				if(index++ < existingSites)
				{
				    valid.add(connection);
				    continue;
				}
				String angle = connection.specData.value;
				Range2 position = connection.cachedNode;
				String x = position.lower.value;
				String y = position.upper.value;
				// A value passes when parseDouble does not give NaN or it names a recorded guide:
				// x "50", y "50" and angle "0" keep a site, while y "g1" with no guide g1 recorded
				// drops it with a warning.
				double xValue = NumberFormats.parseDouble(x);
				double yValue = NumberFormats.parseDouble(y);
				double angleValue = NumberFormats.parseDouble(angle);
				if((!Double.isNaN(xValue) || this.formulaNames.contains(x)) && (!Double.isNaN(yValue) || this.formulaNames.contains(y)) && (!Double.isNaN(angleValue) || this.formulaNames.contains(angle)))
				{
				    valid.add(connection);
				} else
				{
				    ChartXmlWriter.writeOptional(this.reader.warningSink, 16777216, 2, "Node is unable to accept markup, markup ignored.");
				}
		    }

		    // path.subpaths is replaced by the filtered list.
		    path.subpaths = valid;
		}

    }

    public PresetGeometryReader(AttributeReader reader, ParseState resolver)
    {
		this.formulaNames = new IdentitySet<String>();
		this.reader = reader;
		this.resolver = resolver;
    }

    /**
     * Loads the stored markup for a preset name and reads it into a new PathData carrying that
     * name. Returns null when the cache holds no text for the name; failures while building the
     * cache or looking up are rethrown as RuntimeException.
     */
    public static PathData loadPreset(String name)
    {
		String markup;

		try
		{
		    // The second check under PresetShapes.LOCK means the cache is built at most once, even
		    // when several threads arrive together.
		    if(PresetShapes.cache == null)
		    {
				synchronized(PresetShapes.LOCK)
				{
				    if(PresetShapes.cache == null)
				    {
						PresetShapes.cache = PresetShapes.loadPresets();
				    }
				}
		    }

		    markup = FieldOps2.lookupCached(PresetShapes.cache, name);
		} catch(Exception e)
		{
		    throw new RuntimeException(e);
		}

		if(!StringUtil.hasText(markup))
		{
		    return null;
		} else
		{
		    String rootName = name;
		    if("rect".equals(name))
		    {
				// The root element <rect> is read as <rect1>
				markup = "<rect1" + markup.substring(5, markup.length() - 10 + 5) + "rect1>";
				// For markup "<rect>X</rect>", the substring from 5 to length minus 5 is ">X</",
				// giving "<rect1>X</rect1>".
				rootName = "rect1";
		    }

		    AttributeReader presetReader;
		    try
		    {
				// The markup is encoded as UTF-8 for a new reader; a failure there becomes an
				// IllegalStateException.
				presetReader = new AttributeReader(new app.codec2.ByteBuffer2(markup.getBytes(java.nio.charset.StandardCharsets.UTF_8), false));
		    }
		    catch(Exception e)
		    {
				throw new IllegalStateException(e);
		    }
		    // No resolver is given, so trackTextRef does nothing for preset markup, and guides
		    // read here are marked fromPreset.
		    PresetGeometryReader geometryReader = new PresetGeometryReader(presetReader, (ParseState)null);
		    PathData result = new PathData();
		    result.name = name;
		    geometryReader.readPathBody(rootName, true, result);
		    return result;
		}
    }

    /**
     * Index 0, custGeom, reads its body into a new PathData. Index 1, prstGeom, loads the preset
     * named by prst and then reads the element's body into the same PathData with fromPreset
     * false. An unknown preset, or any other element, gives an empty PathData, and for an unknown
     * preset the element's body is not read here.
     */
    public static PathData readGeometry(AttributeReader reader, ParseState resolver)
    {
		PresetGeometryReader geometryReader = new PresetGeometryReader(reader, resolver);
		PathData result;
		switch(geomTags.indexOf(geometryReader.reader.nextName()))
		{
		    case 0:
			result = new PathData();
			geometryReader.readPathBody("custGeom", false, result);
			break;
		    case 1:
			String presetName = geometryReader.reader.readAttr("prst", "");
			result = loadPreset(presetName);
			if(result == null)
			{
			    result = new PathData();
			} else
			{
			    geometryReader.readPathBody("prstGeom", false, result);
			}
			break;
		    default:
			XmlReaderBase.reportUnexpectedTag(geometryReader.reader);
			geometryReader.reader.reportUnsupported();
			result = new PathData();
		}

		return result;
    }

    /**
     * Reads each gd child of avLst as an adjust value; other children are reported.
     */
    public static void readAdjustValues(GuideSet guides, boolean fromPreset, AttributeReader reader, IdentitySet<String> names)
    {
		while(reader.hasChildNamed("avLst", 0))
		{
		    if(geomTags.indexOf(reader.nextName()) == 16)
		    {
				readGuide(true, guides, fromPreset, reader, names);
		    } else
		    {
				XmlReaderBase.reportUnexpectedTag(reader);
				reader.reportUnsupported();
		    }
		}

    }

    /**
     * A guide is recorded only when both name and fmla are non-empty. Adjust values go through
     * addFormula; other guides are built by createFormula and appended to adjustments. Either way
     * the name joins names when a set is given.
     */
    public static void readGuide(boolean adjustValue, GuideSet guides, boolean fromPreset, AttributeReader reader, IdentitySet<String> names)
    {
		String name = reader.readAttr("name", "");
		String formula = reader.readAttr("fmla", "");
		if(!StringUtils2.equalsNullSafe(formula, "") && !StringUtils2.equalsNullSafe(name, ""))
		{
		    if(adjustValue)
		    {
				guides.addFormula(name, formula, fromPreset);
		    } else
		    {
				NamedValue7 value = guides.builder.createFormula(formula, name, fromPreset);
				ByteUtil.appendItem(guides.adjustments, value);
		    }

		    if(names != null)
		    {
				names.add(name);
		    }
		}

    }

    /**
     * Calls ensureMinimumLevel only when a resolver is present and isMeasure accepts the value.
     */
    public final void trackTextRef(String value)
    {
		if(resolver != null && AttributeReader.isMeasure(value))
		{
		    resolver.ensureMinimumLevel();
		}

    }

    public AttributeReader reader;
    public ParseState resolver;
    /**
     * Guide names read by this reader; the connection-site filter accepts them in place of
     * numbers.
     */
    public IdentitySet<String> formulaNames;
    public static final NameTable geomTags;
    /**
     * The order fixes the indices used in every switch here, so inserting or moving a name changes
     * what each case matches.
     */
    static
    {
		geomTags = new NameTable("custGeom", "prstGeom", "pathLst", "avLst", "gdLst", "rect", "ahLst", "cxnLst", "cxn", "pos", "x", "y", "l", "t", "r", "b", "gd", "path", "ahPolar", "ahXY");
    }
}
