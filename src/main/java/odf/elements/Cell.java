/*
 * Maps one cell element between XML and fields. readContent first walks the start tag's attributes
 * into ref, style, type, the two metadata values and showPhonetic. It then walks the child
 * elements, handing formula, inline string and extension list to their own reader constructors and
 * gathering the value text itself. writeContent reverses this, writing each attribute only when it
 * differs from its default and then the present children in a fixed order. One static table serves
 * both passes: positions 0 to 3 are child element names and 4 to 9 are attribute names, so the
 * switch cases must stay in step with its order.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Cell extends ElementBase
{
	public String ref;
	public long style;
	public byte type;
	public long cellMetadata;
	public long valueMetadata;
	public boolean showPhonetic;
	public CellFormula formula;
	public String value;
	public SharedStringItem inlineString;
	public ExtensionListElement extensionList;
	public CellFormula.Base formulaCallback;
	/**
	 * Holds the parsed code of "n". A type equal to it is never written, so reading t="n" and
	 * writing back drops the attribute.
	 */
	public static final byte defaultType;
	
	public static final AttributeNames attributeNames;
	
	/**
	 * Only the attribute-backed fields are reset. ref, value and the child elements keep whatever
	 * they hold.
	 */
	@Override
	public void setDefaults()
	{
		this.style = 0L;
		this.type = Cell.defaultType;
		this.cellMetadata = 0L;
		this.valueMetadata = 0L;
		this.showPhonetic = false;
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void initHandlers()
	{
		this.formulaCallback = new CellFormula.Base() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellElementData.SetFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellFormulaElementData)";
			}
		};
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
			switch (Cell.attributeNames.indexOf(reader.getName()))
			{
				case 4:
				{
					this.ref = reader.getValue();
					parsed = true;
					break;
				}
				case 5:
				{
					final String text = reader.getValue();
					// The mask keeps only the low 32 bits, so a parse result of -1 is stored as
					// 4294967295 and the field stays in 0 to 4294967295.
					this.style = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
					parsed = true;
					break;
				}
				case 6:
				{
					final String text = reader.getValue();
					this.type = CellTypes.parseCellType(text);
					parsed = true;
					break;
				}
				case 7:
				{
					final String text = reader.getValue();
					this.cellMetadata = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
					parsed = true;
					break;
				}
				case 8:
				{
					final String text = reader.getValue();
					this.valueMetadata = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
					parsed = true;
					break;
				}
				case 9:
				{
					final String text = reader.getValue();
					this.showPhonetic = XmlValues.parseBoolean(text);
					parsed = true;
					break;
				}
			}
			// When the raw name matched none of the cases, the name from resolvePrefixedName gets
			// a second lookup with the same assignments.
			if (!parsed)
			{
				switch (Cell.attributeNames.indexOf(this.resolvePrefixedName(reader)))
				{
					case 4:
					{
						this.ref = reader.getValue();
						break;
					}
					case 5:
					{
						final String text = reader.getValue();
						this.style = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
						break;
					}
					case 6:
					{
						final String text = reader.getValue();
						this.type = CellTypes.parseCellType(text);
						break;
					}
					case 7:
					{
						final String text = reader.getValue();
						this.cellMetadata = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
						break;
					}
					case 8:
					{
						final String text = reader.getValue();
						this.valueMetadata = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
						break;
					}
					case 9:
					{
						final String text = reader.getValue();
						this.showPhonetic = XmlValues.parseBoolean(text);
						break;
					}
				}
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		// Each pass reads the next node and stops at end of input or at a type-15 node whose local
		// name equals endTagName. continue outer restarts the loop with skipped false, so a child
		// that consumed its own element is followed by a fresh read.
		outer:
		while (true) {
			// after a skip the reader already stands on the next node
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endTagName)); skipped = true) {
				if (reader.getNodeType() != 1) {
					continue outer;
				}
				switch (Cell.attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						// A repeated f, is or extLst child replaces the earlier object rather than
						// adding to it.
						this.formula = new CellFormula(reader);
						continue outer;
					}
					case 1:
					{
						// The value text is gathered piecewise: after the first readString, each
						// further node up to a type-15 node is read and its readString result
						// appended, so split text comes back as one string.
						this.value = reader.readString();
						if (reader.isEmptyElement()) {
							continue outer;
						}
						while (reader.getNodeType() != 15)
						{
							reader.read();
							this.value = StringUtils.concatNonNull(this.value, reader.readString());
						}
						continue outer;
					}
					case 2:
					{
						this.inlineString = new SharedStringItem(reader);
						continue outer;
					}
					case 3:
					{
						this.extensionList = new ExtensionListElement(reader);
						continue outer;
					}
					default:
					{
						// Unknown children are skipped whole, and the loop then tests the node
						// that skip landed on instead of reading past it.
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
		if (this.ref != null) {
			writer.writeAttribute("r", this.ref);
		}
		// Zero in the low 32 bits is the default and is left out, so s="0" in the input is dropped
		// on output.
		if ((this.style & 0xFFFFFFFFL) != 0x0L) {
			writer.writeAttribute("s", XmlValues.formatUnsignedInt(this.style));
		}
		if (this.type != Cell.defaultType)
		{
			final NameTable2 table = CellTypes.cellTypes;
			final int baseIndex = this.type;
			// The stored code is turned back into its name by subtracting the table's baseIndex
			// before indexing names.
			final String name = table.names[baseIndex - table.baseIndex];
			writer.writeAttribute("t", name);
		}
		if ((this.cellMetadata & 0xFFFFFFFFL) != 0x0L) {
			writer.writeAttribute("cm", XmlValues.formatUnsignedInt(this.cellMetadata));
		}
		if ((this.valueMetadata & 0xFFFFFFFFL) != 0x0L) {
			writer.writeAttribute("vm", XmlValues.formatUnsignedInt(this.valueMetadata));
		}
		if (this.showPhonetic) {
			writer.writeAttribute("ph", this.showPhonetic ? "1" : "0");
		}
		if (this.formula != null) {
			// Children always use the ssml prefix, whatever ns is passed for the cell itself, and
			// follow the order f, v, is, extLst.
			this.formula.writeContent("ssml", writer, "f");
		}
		if (this.value != null) {
			this.writeStringElement("ssml", writer, "v", this.value, true);
		}
		if (this.inlineString != null) {
			this.inlineString.writeContent("ssml", writer, "is");
		}
		if (this.extensionList != null) {
			this.extensionList.writeContent("ssml", writer, "extLst");
		}
		writer.writeEndElement(false);
	}
	
	public Cell(final XmlReader reader)
	{
		// Defaults are applied before parsing so that attributes absent from the tag keep them.
		this.setDefaults();
		this.initHandlers();
		this.readContent(reader);
	}
	
	public Cell()
	{
		this.initialize();
	}
	
	static {
		defaultType = CellTypes.parseCellType("n");
		attributeNames = new AttributeNames("f", "v", "is", "extLst", "r", "s", "t", "cm", "vm", "ph");
	}
	
	public abstract static class CellBase extends MemberInfoBase
	{
	}
}
