/*
 * Reads a chart axis element into a LayoutBox4 through a shared DocxContext reader. parseAxis
 * takes the axis kind from the element name, reads the id and hidden attributes, then walks each
 * child and dispatches on its position in axisTags, storing values on the box or in numbered
 * properties. Afterwards it calls rotateAxisTitle, clears a sentinel rotation and fills tick
 * defaults still unset. parseGridlines reads from the same context reader, so it must run while
 * that reader is on the gridline element.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringDictionary;
import app.codec2.StringUtils2;
import app.codec2.MathUtil2;

public final class AxisReader extends XmlReaderBase
{
	public DocxContext reader;

	public AxisReader(DocxContext reader)
	{
		super();
		this.reader = reader;
	}

	/**
	 * Case numbers in parseAxis and parseGridlines are positions in this table, e.g. extLst is 37
	 * and catAx 38, so inserting or reordering names changes which case handles a tag.
	 */
	public static final NameTable axisTags=new NameTable("id","hidden","axId","catScaling",
		"valScaling","scaling","delete","axPos","majorGridlines","minorGridlines","title","numFmt",
		"majorTickMark","minorTickMark","majorTickMarks","minorTickMarks","tickLabels","tickLblPos",
		"spPr","txPr","crossAx","crosses","crossesAt","crossBetween","majorUnit","minorUnit","dispUnits",
		"units","auto","lblAlgn","lblOffset","tickLblSkip","tickMarkSkip","noMultiLvlLbl","baseTimeUnit",
		"majorTimeUnit","minorTimeUnit","extLst","catAx","dateAx","serAx","valAx","axis"
	);

	/**
	 * Builds one ShapeFormat, with property 8 set to -90 minutes only for anchored boxes, and
	 * installs it as the parent provider of the body properties of the title and of the
	 * data-extension axis title, each only when present.
	 */
	public static void rotateAxisTitle(LayoutBox4 box)
	{
		ShapeFormat format = new ShapeFormat();
		if(box.isAnchored())
			format.setProperty(8,CircularTime.fromMinutes(-90.0));

		if(box.title!=null)
			((LayeredDictionary)box.title.getBorders().getBodyProperties().properties).parentProvider=new CopyableWrapper(format.properties);
		if(box.getDataExtension().axisTitle!=null)
			((LayeredDictionary)box.getDataExtension().axisTitle.getBorders().getBodyProperties().properties).parentProvider=new CopyableWrapper(format.properties);
	}

	/**
	 * Expects context.currentReader to be on the axis element; attributes are read first, then
	 * every child up to the end tag. E.g. a dateAx element gets kind 0 and, on a root box,
	 * property 2 set to true.
	 */
	public static LayoutBox4 parseAxis(DocxContext context, PlotModel plot) throws Exception
	{
		AxisReader ar=new AxisReader(context);
		FontDescriptor2 xml=context.currentReader;
		String tagName=xml.getLocalName();
		int kind;
		switch(ar.axisTags.indexOf(tagName))
		{
		case 38:
		case 39:
			kind=0; break;
		case 40:
			kind=1; break;
		case 41:
		case 42:
			kind=2; break;
		default:
			throw new IllegalArgumentException("Unexpected axis type.");
		}
		LayoutBox4 axis=new LayoutBox4(kind,plot);
		if(axis.isRoot())
			axis.properties.set(2,"dateAx".equals(tagName));

		// Read the id and hidden attributes when the element is in namespace 28.
		if(StringUtils2.equalsNullSafe(xml.getNamespaceUri(),Namespaces.uriFor(28,false)))
		{
			// Only id and hidden are read here; id also registers the position with the plot, and
			// any other attribute is reported.
			while(xml.moveToNextAttribute())
			{
				switch(ar.axisTags.indexOf(xml.getLocalName()))
				{
				case 0:
					axis.setPosition(xml.readIntValue());
					plot.addAxis(axis.getPosition());
					break;
				case 1:
					axis.setEnabled(xml.readBooleanValue());
					break;
				default:
					ar.reportUnexpectedTag(xml);
				}
			}
			// A later tickLabels or tickLblPos child replaces this axis type.
			axis.setAxisType(3);
		}

		// Returns from the attributes to the element so readToNextChild starts on its children.
		xml.moveToElement();

		while(xml.readToNextChild(tagName))
		{
			String text;
			switch(ar.axisTags.indexOf(xml.getLocalName()))
			{
			case 2:
				axis.setPosition(xml.getIntAttribute("val",0)); break;
			case 3:
				// The scaling element also replaces the kind taken from the tag name: catScaling
				// forces 0 and valScaling forces 2.
				axis.kind=0;
				ChartReader.readGapWidthAttribute(xml,axis.getStyle());
				break;
			case 4:
				axis.kind=2;
				ChartReader.readDisplayOptions(xml,axis);
				break;
			case 5:
				ChartReader.readScaling(context,axis.getStyle()); break;
			case 6:
				axis.setEnabled(xml.getBooleanAttribute("val",true)); break;
			case 7:
				text=xml.getAttribute("val",""); axis.setAlignment(ChartEnums.legendPosition.parse(text,0));
				break;
			case 8:
				CopyableState gridlines=ar.parseGridlines("majorGridlines");
				axis.properties.set(18,gridlines);
				break;
			case 9:
				gridlines=ar.parseGridlines("minorGridlines");
				axis.properties.set(19,gridlines);
				break;
			case 10:
				axis.title=ChartReader.readChartTitle(axis,context);
				break;
			case 11:
				LanguageTag value=ChartReader.readStringValue(xml);
				axis.properties.set(21,value);
				break;
			case 12:
				text=xml.getAttribute("val",""); axis.setTickLength(ChartEnums.parseTickMark(text));
				break;
			case 13:
				text=xml.getAttribute("val",""); axis.setTickCount(ChartEnums.parseTickMark(text));
				break;
			case 14:
				ChartReader.readDataRefEntry(context,axis.properties,16,29);
				break;
			case 15:
				ChartReader.readDataRefEntry(context,axis.properties,17,30);
				break;
			case 16:
				axis.setAxisType(2);
				FontDescriptor2 xml1=context.currentReader;
				// Only extLst children are read, each replacing property 27; any other child is
				// reported and skipped.
				while(xml1.readChildOf("tickLabels",0))
				{
					if(ar.axisTags.indexOf(xml1.getLocalName())!=37)
					{
						ar.reportUnexpectedTag(xml1); xml1.skip();
						continue;
					}

					StringDictionary<StyleSet2> drawings=DrawingReader2.readDrawings(context);
					axis.properties.set(27,drawings);
					continue;
				}
				break;
			case 17:
				text=xml.getAttribute("val","");
				axis.setAxisType(ChartEnums.tickLabelPosition.parse(text,2));
				break;
			case 18:
				ChartReader.readShapeProperties(context,axis.getShapeProperties());
				break;
			case 19:
				ChartReader.readTextProperties(context,axis.getChart());
				break;
			case 20:
				int angle=xml.getIntAttribute("val",0); axis.properties.set(7,angle);
				break;
			case 21:
				text=xml.getAttribute("val",""); axis.setDirection(ChartEnums.crosses.parse(text,0));
				break;
			case 22:
				// Whichever of crosses and crossesAt comes last decides the direction.
				double offset=xml.getDoubleAttribute("val",0.0);
				axis.properties.set(6,offset);
				axis.setDirection(3);
				break;
			case 23:
				text=xml.getAttribute("val",""); int style=ChartEnums.crossBetween.parse(text,0);
				axis.properties.set(8,style);
				break;
			case 24:
				// Missing val gives 1.0 for majorUnit and 0.5 for minorUnit.
				axis.getMinRange().setValue(xml.getDoubleAttribute("val",1.0)); break;
			case 25:
				axis.getMaxRange().setValue(xml.getDoubleAttribute("val",0.5)); break;
			case 26:
			case 27:
				// The display-units object gets the axis as parentChart; a null result is still
				// stored in property 9.
				ChartAxis units=ChartReader.readDisplayUnits(axis,context); if(units!=null) units.parentChart=axis;
				axis.properties.set(9,units); break;
			case 28:
				// With val false nothing is stored, so property 1 keeps any earlier value.
				if(xml.getBooleanAttribute("val",true))
					axis.properties.set(1,Boolean.TRUE);
				break;
			case 29:
				text=xml.getAttribute("val","");
				int mode=ChartEnums.labelAlign.parse(text,1);
				axis.properties.set(10,mode);
				break;
			case 30:
				axis.properties.set(11,xml.getIntAttribute("val",100)); break;
			case 31:
				axis.properties.set(25,xml.getIntAttribute("val",1));
				axis.properties.set(26,Boolean.FALSE);
				break;
			case 32:
				axis.properties.set(28,xml.getIntAttribute("val",1)); break;
			case 33:
				boolean hidden=xml.getBooleanAttribute("val",true); axis.properties.set(20,hidden); break;
			case 34:
				int unit=ChartEnums.parseTimeUnit(xml.getAttribute("val","")); axis.properties.set(4,unit); break;
			case 35:
				unit=ChartEnums.parseTimeUnit(xml.getAttribute("val","")); axis.properties.set(13,unit); break;
			case 36:
				unit=ChartEnums.parseTimeUnit(xml.getAttribute("val","")); axis.properties.set(15,unit); break;
			case 37:
				axis.attachments=DrawingReader2.readDrawings(context);
				break;
			default:
				// Unknown children are reported and skipped whole so the loop resumes at the next
				// sibling.
				ar.reportUnexpectedTag(xml); xml.skip();
			}
		}

		// Runs after the loop so a title read by the title case already exists.
		rotateAxisTitle(axis);

		// An angle equal to -1000.0 under areEqual drops entry 8 from the layered values and sets
		// property 9 to true.
		if(MathUtil2.areEqual(axis.getChart().getBodyProperties().getRotation().getAngle(),-1000.0))
		{
			((LayeredDictionary)axis.getChart().getBodyProperties().properties).values.remove(8);
			axis.getChart().getBodyProperties().setProperty(9,Boolean.TRUE);
		}

		// Tick defaults apply only when properties 16 and 17 are still unset after reading: 2 and
		// 3 when the document was last saved by the word processor up to version 12, otherwise 0.
		boolean isExcel=context.getDocument() instanceof Document &&
			((Document)context.getDocument()).customProperties.isMicrosoftWord();
		if(axis.properties.get(16)==null)
			axis.setTickLength(isExcel ? 2 : 0);
		if(axis.properties.get(17)==null)
			axis.setTickCount(isExcel ? 3 : 0);
		return axis;
	}

	/**
	 * Reads children of tagName from the shared reader: spPr into result.state and extLst into
	 * result.items; others are reported and skipped. An element with no children returns an empty
	 * CopyableState.
	 */
	public CopyableState parseGridlines(String tagName) throws Exception
	{
		CopyableState result=new CopyableState();
		while(reader.currentReader.readChildOf(tagName,0))
		{
			switch(axisTags.indexOf(reader.currentReader.getLocalName()))
			{
			case 18:
				ChartReader.readShapeProperties(reader,result.state); break;
			case 37:
				result.items=DrawingReader2.readDrawings(reader);
				break;
			default:
				AttributeReader current=reader.currentReader; reportUnexpectedTag(current); current.skip();
				break;
			}
		}
		return result;
	}
}
