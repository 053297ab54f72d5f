/*
 * Reads and writes an element holding a break list. readContent takes the count and
 * manualBreakCount attributes as unsigned 32-bit numbers, then appends a RangeElement for each brk
 * child in document order, skipping others. writeContent emits the two counts only when nonzero
 * and writes every stored break as ssml brk. The counts are kept as read and not derived from
 * breaks, so they can differ from the list size.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RowBreaks extends ElementBase
{
	/**
	 * Unsigned 32-bit value held in a long; 0 means unset and is not written.
	 */
	public long count;
	public long manualBreakCount;
	public ResizableArray<RangeElement> breaks;
	
	public static final AttributeNames attributeNames;
	
	@Override
	public void setDefaults()
	{
		this.count = 0L;
		this.manualBreakCount = 0L;
		this.breaks = new ResizableArray<>();
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void initHandlers()
	{
	}
	
	@Override
	public void readContent(final XmlReader reader)
	{
		final String endTagName = reader.getLocalName();
		while (true)
		{
			boolean parsed = false;
			if (!reader.moveToNextAttribute()) {
				break;
			}
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			// Table position 0 is the brk child name, so only positions 1 and 2 are attributes.
			switch (RowBreaks.attributeNames.indexOf(reader.getName()))
			{
				case 1:
				{
					final String text = reader.getValue();
					// Masking keeps the low 32 bits, so a parse result of -1 is stored as
					// 4294967295.
					this.count = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
					parsed = true;
					break;
				}
				case 2:
				{
					final String text = reader.getValue();
					this.manualBreakCount = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
					parsed = true;
					break;
				}
			}
			// Names that miss the raw lookup get a second try through resolvePrefixedName.
			if (!parsed)
			{
				switch (RowBreaks.attributeNames.indexOf(this.resolvePrefixedName(reader)))
				{
					case 1:
					{
						final String text = reader.getValue();
						this.count = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
						break;
					}
					case 2:
					{
						final String text = reader.getValue();
						this.manualBreakCount = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
						break;
					}
				}
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		outer:
		while (true) {
			// after a skip the reader already stands on the next node
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endTagName)); skipped = true) {
				if (reader.getNodeType() != 1) {
					continue outer;
				}
				switch (RowBreaks.attributeNames.indexOf(reader.getLocalName())) {
					case 0: {
						final RangeElement item = new RangeElement(reader);
						// Breaks are appended in document order, and that order is kept on output.
						this.breaks.appendItem(item);
						continue outer;
					}
					default: {
						reader.skip();
						break;
					}
				}
			}
			return;
		}
	}
	
	@Override
	public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.writeStartElement(ns, elementName, null);
		// An explicit count="0" in the input is dropped on output, since 0 is the default.
		if ((this.count & 0xFFFFFFFFL) != 0x0L) {
			writer.writeAttribute("count", XmlValues.formatUnsignedInt(this.count));
		}
		if ((this.manualBreakCount & 0xFFFFFFFFL) != 0x0L) {
			writer.writeAttribute("manualBreakCount", XmlValues.formatUnsignedInt(this.manualBreakCount));
		}
		final ResizableArray.ListEnumerator<RangeElement> enumerator = this.breaks.iterator();
		try {
			while (enumerator.hasNext()) {
				enumerator.next().writeContent("ssml", writer, "brk");
			}
		}
		finally {
			if (Callback.class.isInstance(enumerator)) {}
		}
		writer.writeEndElement(false);
	}
	
	public RowBreaks(final XmlReader reader)
	{
		this.setDefaults();
		this.readContent(reader);
	}
	
	static
	{
		attributeNames = new AttributeNames("brk", "count", "manualBreakCount");
	}
	
	public abstract static class RowBreaksBase extends MemberInfoBase
	{
		/**
		 * Subclasses implement applyTo and receive the RowBreaks to act on.
		 */
		public abstract void applyTo(final RowBreaks p0);
	}
}
