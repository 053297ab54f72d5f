/*
 * Parses an ink source element, with six text attributes and six kinds of child element, and
 * writes it back under the inkml prefix. One name table covers both: indices 0 to 5 are child
 * elements and 6 to 11 are attributes. The reading constructor runs setDefaults, initHandlers and
 * readContent in that order, so the sourceProperties list exists before any sourceProperty child
 * is appended. Children that hold a single value keep the last occurrence, while sourceProperty
 * can repeat and all of its occurrences are kept.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class InkSource extends ElementBase {
	/**
	 * readContent switches on positions in this table, so inserting or reordering a name shifts
	 * every case that follows it.
	 */
	public static final AttributeNames attributeNames = new AttributeNames("traceFormat",
	                                                                "sampleRate",
	                                                                "latency",
	                                                                "activeArea",
	                                                                "sourceProperty",
	                                                                "channelProperties",
	                                                                "xml:id",
	                                                                "manufacturer",
	                                                                "model",
	                                                                "serialNo",
	                                                                "specificationRef",
	                                                                "description");

	public String xmlId;
	public String manufacturer;
	public String model;
	public String serialNo;
	public String specificationRef;
	public String description;
	public InkTraceParser2 traceFormat;
	public UniformValueElement sampleRate;
	public StringValueElement latency;
	public SizeSpecElement activeArea;
	/**
	 * Holds every sourceProperty child in document order. It is the only child kept as a list.
	 */
	public ResizableArray<NameValueUnits> sourceProperties;
	public ChannelProperties channelProperties;

	/**
	 * These are built by initHandlers. Only traceFormatCallback assigns a field; the other four
	 * only override getText.
	 */
	public InkTraceParser2.InkTraceCallback traceFormatCallback;
	public UniformValueElement.UniformValueBase sampleRateCallback;
	public StringValueElement.ValueElementBase latencyCallback;
	public SizeSpecElement.SizeSpecElementBase activeAreaCallback;
	public ChannelProperties.Base channelPropertiesCallback;

	public InkSource(XmlReader xmlReader) {
		setDefaults();
		initHandlers();
		readContent(xmlReader);
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		String endElement = xmlReader.getLocalName();
		// Each attribute is matched by its raw name first, so "xml:id" matches index 6 directly.
		// The resolvePrefixedName form is consulted only when the raw name misses.
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			boolean read = false;
			switch (attributeNames.indexOf(xmlReader.getName())) {
				case 6:
					xmlId = xmlReader.getValue();
					read = true;
					break;
				case 7:
					manufacturer = xmlReader.getValue();
					read = true;
					break;
				case 8:
					model = xmlReader.getValue();
					read = true;
					break;
				case 9:
					serialNo = xmlReader.getValue();
					read = true;
					break;
				case 10:
					specificationRef = xmlReader.getValue();
					read = true;
					break;
				case 11:
					description = xmlReader.getValue();
					read = true;
					break;
			}
			if (!read) {
				switch (attributeNames.indexOf(resolvePrefixedName(xmlReader))) {
					case 6:
						xmlId = xmlReader.getValue();
						break;
					case 7:
						manufacturer = xmlReader.getValue();
						break;
					case 8:
						model = xmlReader.getValue();
						break;
					case 9:
						serialNo = xmlReader.getValue();
						break;
					case 10:
						specificationRef = xmlReader.getValue();
						break;
					case 11:
						description = xmlReader.getValue();
						break;
				}
			}
		}
		// The attribute walk leaves the reader on an attribute, so it must move back to the
		// element before the empty check and the child loop.
		xmlReader.moveToElement();
		if (xmlReader.isEmptyElement()) {
			return;
		}
		// After skip() the reader already sits on the following node, so read=true stops read()
		// from being called again and losing it.
		for (boolean read = false; read && !xmlReader.isEof() || xmlReader.read(); ) {
			// node type 15 is an end element, 1 a start element
			if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), endElement)) {
				break;
			}
			read = false;
			if (xmlReader.getNodeType() != 1) {
				continue;
			}
			// Each recognised child is handed to its own parser on the current reader. read stays
			// false, so the next pass calls read() to advance.
			switch (attributeNames.indexOf(xmlReader.getLocalName())) {
				case 0: {
					traceFormat = new InkTraceParser2(xmlReader);
					break;
				}
				case 1: {
					sampleRate = new UniformValueElement(xmlReader);
					break;
				}
				case 2: {
					latency = new StringValueElement(xmlReader);
					break;
				}
				case 3: {
					activeArea = new SizeSpecElement(xmlReader);
					break;
				}
				case 4: {
					// The item is appended rather than assigned, so repeated sourceProperty
					// children are all kept.
					NameValueUnits nameValueUnits = new NameValueUnits(xmlReader);
					sourceProperties.appendItem(nameValueUnits);
					break;
				}
				case 5: {
					channelProperties = new ChannelProperties(xmlReader);
					break;
				}
				default: {
					xmlReader.skip();
					read = true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter xmlWriter, String rootName) {
		xmlWriter.writeStartElement(ns, rootName, null);
		// xml:id is written on every call. The other five attributes are written only when
		// non-null, so attributes that were absent stay absent.
		xmlWriter.writeAttribute("xml:id", xmlId);
		if (manufacturer != null) {
			xmlWriter.writeAttribute("manufacturer", manufacturer);
		}
		if (model != null) {
			xmlWriter.writeAttribute("model", model);
		}
		if (serialNo != null) {
			xmlWriter.writeAttribute("serialNo", serialNo);
		}
		if (specificationRef != null) {
			xmlWriter.writeAttribute("specificationRef", specificationRef);
		}
		if (description != null) {
			xmlWriter.writeAttribute("description", description);
		}
		if (traceFormat != null) {
			traceFormat.writeContent("inkml", xmlWriter, "traceFormat");
		}
		if (sampleRate != null) {
			sampleRate.writeContent("inkml", xmlWriter , "sampleRate");
		}
		if (latency != null) {
			// latency is written here directly, as an element with one value attribute taken from
			// latency.value, and not through its own writeContent.
			xmlWriter.writeStartElement("inkml", "latency", null);
			xmlWriter.writeAttribute("value", latency.value);
			xmlWriter.writeEndElement(false);
		}
		if (activeArea != null) {
			activeArea.writeContent("inkml", xmlWriter , "activeArea");
		}
		// Properties are written in list order, after activeArea and before channelProperties. The
		// order of children on output is fixed and does not follow the input order.
		for (ResizableArray.ListEnumerator<NameValueUnits> propertyIterator = sourceProperties.iterator(); propertyIterator.hasNext(); ) {
			NameValueUnits sourceProperty = propertyIterator.next();
			sourceProperty.writeContent("inkml", xmlWriter , "sourceProperty");
		}
		if (channelProperties != null) {
			channelProperties.writeContent("inkml", xmlWriter , "channelProperties");
		}
		xmlWriter.writeEndElement(false);
	}

	public InkSource() {
		initialize();
	}

	@Override
	public void setDefaults() {
		sourceProperties = new ResizableArray<>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		traceFormatCallback = new InkTraceParser2.InkTraceCallback() {
			@Override
			public void apply(InkTraceParser2 val) {
				// This is the only callback that stores what it receives, and it replaces any
				// traceFormat that was already parsed.
				traceFormat = val;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_InkSourceElementData.SetTraceFormatInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceFormatElementData)";
			}
		};
		sampleRateCallback = new UniformValueElement.UniformValueBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_InkSourceElementData.SetSampleRateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_SampleRateElementData)";
			}
		};
		latencyCallback = new StringValueElement.ValueElementBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_InkSourceElementData.SetLatencyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_LatencyElementData)";
			}
		};
		activeAreaCallback = new SizeSpecElement.SizeSpecElementBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_InkSourceElementData.SetActiveAreaInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ActiveAreaElementData)";
			}
		};
		channelPropertiesCallback = new ChannelProperties.Base() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_InkSourceElementData.SetChannelPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ChannelPropertiesElementData)";
			}
		};
	}

	public abstract static class InkSourceBase extends MemberInfoBase {
	}
}
