/*
 * Holds a chart's numeric data block: an optional format code, an optional point count, a growable
 * list of data points and an optional extension list. The reader constructor resets defaults,
 * installs the two factory callbacks and then parses child elements from the XML reader.
 * writeContent emits them back under the "c" prefix in the fixed order formatCode, ptCount,
 * points, extLst. The factories let other code add a point count at most once, or append a fresh
 * point to the same list the parser fills.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartNumData extends ElementBase {
	public String formatCode;
	public ResizableArray<DataPointElement> points;
	public LongValueAttr ptCount;
	public ExtensionList extLst;
	/**
	 * Created in initHandlers; visit() refuses a second count once ptCount is non-null, so a count
	 * that was parsed or added earlier blocks it.
	 */
	public LongValueAttr.LongValueVisitor ptCountFactory;
	/**
	 * Each create() call appends a new empty point to points and returns it, so the caller fills
	 * the element in place.
	 */
	public DataPointElement.ChildFactory pointFactory;

	public static final AttributeNames ATTRIBUTE_NAMES;

	/**
	 * Order matters: points must exist before parsing appends to it, and the factories are in
	 * place before any caller gets the object.
	 */
	public ChartNumData(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		if (formatCode != null)
			writeStringElement("c", writer, "formatCode", formatCode, false);
		if (ptCount != null)
			ptCount.writeContent("c", writer, "ptCount");
		// Points are written in list order, which is the order they were read or created.
		ResizableArray.ListEnumerator<DataPointElement> dataPointsIterator = points.iterator();
		try {
			while (dataPointsIterator.hasNext())
				dataPointsIterator.next().writeContent("c", writer, "pt");
		} finally {
			Callback.class.isInstance(dataPointsIterator);
		}

		if (extLst != null)
			extLst.writeContent("c", writer, "extLst");

		writer.writeEndElement(false);
	}

	public ChartNumData() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// Only the list is created; the other fields stay null, and writeContent omits any null
		// child.
		points = new ResizableArray<DataPointElement>();
	}

	@Override
	public void readContent(XmlReader reader) {
		// Remembered so the loop stops at this element's own closing tag and not at a nested one.
		String endElementName = reader.getLocalName();

		if (reader.isEmptyElement()) {
			// the content is empty
			return;
		}

		// set when skip() has already moved the reader to the next node
		boolean isDataRead = false;
		// After skip() the reader already sits on the next node, so another read() would lose it;
		// the flag reuses that node unless the input is at its end. The loop stops when read()
		// fails or at a type-15 node whose local name equals this element's.
		while ((isDataRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endElementName))) {
			isDataRead = false;
			switch (reader.getNodeType()) {
			case 1: // start element
				String localName = reader.getLocalName();
				// The index is the position in ATTRIBUTE_NAMES, so the case numbers depend on the
				// order given in the static initializer.
				switch (ATTRIBUTE_NAMES.indexOf(localName)) {
				case 0: // formatCode
					formatCode = reader.readString();
					if (reader.isEmptyElement()) {
						// the content is empty
						break;
					}
					// Reads on until a type-15 node, joining the pieces with concatNonNull so a
					// null on either side does not break the string.
					while (reader.getNodeType() != 15) {
						reader.read();
						formatCode = StringUtils.concatNonNull(formatCode, reader.readString());
					}
					break;
				case 1: // ptCount
					ptCount = new LongValueAttr(reader);
					break;
				case 2: // pt
					// Repeated pt children each add one point and duplicates are kept, whereas a
					// second ptCount or extLst replaces the first.
					DataPointElement dp = new DataPointElement(reader);
					points.appendItem(dp);
					break;
				case 3: // extLst
					extLst = new ExtensionList(reader);
					break;
				default:
					reader.skip(); // unknown element
					isDataRead = true;
					break;
				}
				break;
			default:
				//do nothing
				break;
			}
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		ptCountFactory = new LongValueAttr.LongValueVisitor() {
			@Override
			public LongValueAttr visit() {
				if (ptCount != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <ptCount> element can be added.");
				ptCount = new LongValueAttr();
				return ptCount;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataElementData.AddPtCountInternal()";
			}
		};
		pointFactory = new DataPointElement.ChildFactory() {
			@Override
			public DataPointElement create() {
				DataPointElement point = new DataPointElement();
				points.appendItem(point);
				return point;
			}

			@Override
			public String getText()  {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataElementData.AddPtInternal()";
			};
		};
	}

	static {
		ATTRIBUTE_NAMES = new AttributeNames("formatCode", "ptCount", "pt", "extLst");
	}

	public final DataPointElement[] toPointArray() {
		// Returns a new array filled from the list; the zero-length argument only supplies the
		// element type.
		return points.toArray(new DataPointElement[0]);
	}

	/**
	 * Subclasses provide create(); ensure() just delegates to it.
	 */
	public abstract static class NumDataFactory extends MemberInfoBase {
		public abstract ChartNumData create();
		public final ChartNumData ensure() { return create(); }
	}
}
