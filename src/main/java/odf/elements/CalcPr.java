/*
 * Holds one calculation-properties element as thirteen public fields, read from the attributes an
 * XmlReader is positioned on and written back through an OoxmlRelationshipWriter. The reading
 * constructor loads the defaults from setDefaults first and then lets readContent overwrite only
 * the attributes present, so an absent attribute keeps its default. writeContent emits an
 * attribute only when its field differs from that same default, so a freshly defaulted instance
 * writes a bare element. Child elements are skipped, not stored.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CalcPr extends ElementBase {

	/**
	 * Computed once at class initialization by the same parsers readContent uses, so each default
	 * equals what parsing auto or A1 returns and the comparisons in writeContent line up.
	 */
	public static final int
			DEFAULT_CALC_MODE = CalcModeParser.parseCalcMode("auto"),
			DEFAULT_REF_MODE = ReferenceStyle.parseRefStyle("A1");
	
	/**
	 * The position of each name is its case number in readContent, calcId at 0 through
	 * forceFullCalc at 12, so a new name has to be appended and handled in both switches.
	 */
	public static final AttributeNames calcAttrNames = new AttributeNames(
		"calcId", "calcMode", "fullCalcOnLoad", "refMode", "iterate", 
		"iterateCount", "iterateDelta", "fullPrecision", "calcCompleted", 
		"calcOnSave", "concurrentCalc", "concurrentManualCount","forceFullCalc");

	/**
	 * 0xffffffffL here means unset; writeContent leaves calcId out while it holds that value.
	 */
	public long calcId;

	public int calcMode;

	public boolean fullCalcOnLoad;

	public int refMode;

	public boolean iterate;

	public long iterateCount;

	public double iterateDelta;

	public boolean fullPrecision;

	public boolean calcCompleted;

	public boolean calcOnSave;

	public boolean concurrentCalc;

	public long concurrentManualCount;

	/**
	 * 0xff means unset and suppresses the attribute; 1 writes the text 1 and any other value
	 * writes 0.
	 */
	public byte forceFullCalc;

	public CalcPr(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {

		// Saved before the attributes are walked, since the reader moves off the element; the loop
		// below stops only at a type 15 node carrying this same local name.
		String epilogueName = reader.getLocalName();

		while(reader.moveToNextAttribute()) {
			if ( "xmlns".equals(reader.getPrefix()) )
				continue;
			boolean attrFound = false;
			switch(calcAttrNames.indexOf(reader.getAttributeName())) {

				case 0:
					// The mask keeps only the low 32 bits as an unsigned long, so a parsed -1 is
					// stored as 4294967295, which is the unset marker.
					this.calcId = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
					attrFound = true;
					break;

				case 1:
					this.calcMode = CalcModeParser.parseCalcMode(reader.getValue());
					attrFound = true;
					break;

				case 2:
					this.fullCalcOnLoad = XmlValues.parseBoolean(reader.getValue());
					attrFound = true;
					break;

				case 3:
					this.refMode = ReferenceStyle.parseRefStyle(reader.getValue());
					attrFound = true;
					break;

				case 4:
					this.iterate = XmlValues.parseBoolean(reader.getValue());
					attrFound = true;
					break;

				case 5:
					this.iterateCount = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
					attrFound = true;
					break;

				case 6:
					this.iterateDelta = parseDouble(reader.getValue());
					attrFound = true;
					break;

				case 7:
					this.fullPrecision = XmlValues.parseBoolean(reader.getValue());
					attrFound = true;
					break;

				case 8:
					this.calcCompleted = XmlValues.parseBoolean(reader.getValue());
					attrFound = true;
					break;

				case 9:
					this.calcOnSave = XmlValues.parseBoolean(reader.getValue());
					attrFound = true;
					break;

				case 10:
					this.concurrentCalc = XmlValues.parseBoolean(reader.getValue());
					attrFound = true;
					break;

				case 11:
					this.concurrentManualCount = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
					attrFound = true;
					break;

				case 12:
					this.forceFullCalc = parseBoolean(reader.getValue());
					attrFound = true;
					break;
			}

			if (!attrFound) {

				// Reached only when the plain attribute name matched nothing; the name is retried
				// through resolvePrefixedName with the same field assignments as above.
				switch(calcAttrNames.indexOf(resolvePrefixedName(reader))) {	

					case 0:
						this.calcId = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
						break;

					case 1:
						this.calcMode = CalcModeParser.parseCalcMode(reader.getValue());
						break;

					case 2:
						this.fullCalcOnLoad = XmlValues.parseBoolean(reader.getValue());
						break;

					case 3:
						this.refMode = ReferenceStyle.parseRefStyle(reader.getValue());
						break;

					case 4:
						this.iterate = XmlValues.parseBoolean(reader.getValue());
						break;

					case 5:
						this.iterateCount = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
						break;

					case 6:
						this.iterateDelta = parseDouble(reader.getValue());
						break;

					case 7:
						this.fullPrecision = XmlValues.parseBoolean(reader.getValue());
						break;

					case 8:
						this.calcCompleted = XmlValues.parseBoolean(reader.getValue());
						break;

					case 9:
						this.calcOnSave = XmlValues.parseBoolean(reader.getValue());
						break;

					case 10:
						this.concurrentCalc = XmlValues.parseBoolean(reader.getValue());
						break;

					case 11:
						this.concurrentManualCount = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
						break;

					case 12:
						this.forceFullCalc = parseBoolean(reader.getValue());
						break;
				}
			}
		}
		// Brings the reader back from the last attribute to the element node, so the empty check
		// below looks at the element and not at an attribute.
		reader.moveToElement();

		if (reader.isEmptyElement()) return;

		boolean setAtLeastOnePacket = false;
		// After a skip the reader already sits on the following node, so read() is bypassed for
		// that turn unless the stream has ended; otherwise read() advances and a false result ends
		// the loop.
		while ((setAtLeastOnePacket && 
		(reader.isEof() == false)) || reader.read()) {
			if (reader.getNodeType() == 15 
			&& StringUtils.equalsNullSafe(reader.getLocalName(), epilogueName))
				return;
			else {
				// only a skipped element leaves the reader on the next node already
				setAtLeastOnePacket = false;
				switch(reader.getNodeType()) {
					case 1: {
						// Child elements are not kept: each is passed over whole by skip().
						calcAttrNames.indexOf(reader.getLocalName());
						reader.skip();
						setAtLeastOnePacket = true;
						break;
					}
				}
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String value) {

		writer.writeStartElement(namespace, value,  null);
		if ( (this.calcId & 0xffffffffL) != 0xffffffffL )
			writer.writeAttribute("calcId", XmlValues.formatUInt(this.calcId));
		// The name is taken at calcMode minus baseIndex; a code below baseIndex would give a
		// negative index, so it is left out.
		if (this.calcMode != DEFAULT_CALC_MODE && this.calcMode >= CalcModeParser.calcModeTable.baseIndex)
			writer.writeAttribute("calcMode", CalcModeParser.calcModeTable.names[this.calcMode - CalcModeParser.calcModeTable.baseIndex]);
		// fullCalcOnLoad and iterate default to false, so when written their text is always 1.
		if (this.fullCalcOnLoad != false)
			writer.writeAttribute("fullCalcOnLoad", this.fullCalcOnLoad ? "1" : "0");
		if (this.refMode != DEFAULT_REF_MODE)
			writer.writeAttribute("refMode", ReferenceStyle.REF_STYLES.names[this.refMode - ReferenceStyle.REF_STYLES.baseIndex]);
		if (this.iterate != false)
			writer.writeAttribute("iterate", this.iterate ? "1" : "0");
		if ( (this.iterateCount & 0xffffffffL) != 100L )
			writer.writeAttribute("iterateCount", XmlValues.formatUInt(this.iterateCount));
		if (this.iterateDelta != 0.001d )
			writer.writeAttribute("iterateDelta", XmlValues.formatDouble(this.iterateDelta));
		// These four flags default to true, so each is written only when false and the text
		// emitted is always 0.
		if (this.fullPrecision != true)
			writer.writeAttribute("fullPrecision", this.fullPrecision ? "1" : "0");
		if (this.calcCompleted != true)
			writer.writeAttribute("calcCompleted", this.calcCompleted ? "1" : "0");
		if (this.calcOnSave != true)
			writer.writeAttribute("calcOnSave", this.calcOnSave != false ? "1" : "0");
		if (this.concurrentCalc != true)
			writer.writeAttribute("concurrentCalc", this.concurrentCalc ? "1" : "0");

		if ( (this.concurrentManualCount & 0xffffffffL) != 0xffffffffL )
			writer.writeAttribute("concurrentManualCount", XmlValues.formatUInt(this.concurrentManualCount));

		if (this.forceFullCalc != (byte)0xff)
			writer.writeAttribute("forceFullCalc", this.forceFullCalc == (byte)1 ? "1" : "0");
		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		this.calcId = 0xffffffffL;
		this.calcMode = DEFAULT_CALC_MODE;
		this.fullCalcOnLoad = false;
		this.refMode = DEFAULT_REF_MODE;
		this.iterate = false;
		this.iterateCount = 100L;
		this.iterateDelta = 0.001d;
		this.fullPrecision = true;
		this.calcCompleted = true;

		this.calcOnSave = true;
		this.concurrentCalc = true;
		this.concurrentManualCount = 0xffffffffL;
		this.forceFullCalc = (byte)0xff;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	public abstract static class CalcPrBase extends MemberInfoBase {
	}

}
