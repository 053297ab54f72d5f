/*
 * Reads and writes an element made of up to six child elements: alignment, three unsigned sizes,
 * language and an optional dirty child, each parsed by its own element class. Attributes on the
 * element itself are not read. writeContent always writes the first five children in a fixed
 * order, and writes dirty only when it was read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RubyProperties2 extends ElementBase
{
	public ValueAttributeElement2 alignment;
	public UnsignedValue fontSize;
	public UnsignedValue fontSizeRaise;
	public UnsignedValue baseFontSize;
	public ValueElement16 language;
	/**
	 * initDefaults does not create dirty, so it stays null unless a dirty child is read.
	 */
	public IntValElement dirty;
	
	public static final AttributeNames attributeNames;
	
	@Override
	public void setDefaults()
	{
	}
	
	@Override
	public void initDefaults()
	{
		// Creates every child except dirty, so writeContent can call them without null checks.
		this.alignment = new ValueAttributeElement2();
		this.fontSize = new UnsignedValue();
		this.fontSizeRaise = new UnsignedValue();
		this.baseFontSize = new UnsignedValue();
		this.language = new ValueElement16();
	}
	
	@Override
	public void initHandlers()
	{
	}
	
	@Override
	public void readContent(final XmlReader reader)
	{
		final String endTagName = reader.getLocalName();
		// An empty element keeps all five children created by initDefaults.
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
				switch (RubyProperties2.attributeNames.indexOf(reader.getLocalName())) {
					case 0: {
						// A later child of the same name replaces the earlier object.
						this.alignment = new ValueAttributeElement2(reader);
						continue outer;
					}
					case 1: {
						this.fontSize = new UnsignedValue(reader);
						continue outer;
					}
					case 2: {
						this.fontSizeRaise = new UnsignedValue(reader);
						continue outer;
					}
					case 3: {
						this.baseFontSize = new UnsignedValue(reader);
						continue outer;
					}
					case 4: {
						this.language = new ValueElement16(reader);
						continue outer;
					}
					case 5: {
						this.dirty = new IntValElement(reader);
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
		// Output follows the order rubyAlign, hps, hpsRaise, hpsBaseText, lid, dirty, all with the
		// w prefix, whatever the input order was.
		this.alignment.writeContent("w", writer, "rubyAlign");
		this.fontSize.writeContent("w", writer, "hps");
		this.fontSizeRaise.writeContent("w", writer, "hpsRaise");
		this.baseFontSize.writeContent("w", writer, "hpsBaseText");
		this.language.writeContent("w", writer, "lid");
		if (this.dirty != null) {
			this.dirty.writeContent("w", writer, "dirty");
		}
		writer.writeEndElement(false);
	}
	
	public RubyProperties2(final XmlReader reader) {
		// Children missing from the input keep their defaults.
		this.initDefaults();
		this.readContent(reader);
	}
	
	public RubyProperties2()
	{
		this.initialize();
	}
	
	static {
		attributeNames = new AttributeNames("rubyAlign", "hps", "hpsRaise", "hpsBaseText", "lid", "dirty");
	}
}
