package app.layout;

import app.hatch.Margins;

import app.codec2.DateTime;
import app.codec2.NumberFormats;

import java.util.ArrayList;

// Writes WordprocessingML XML parts: root namespaces, revision marks, borders
// and shading.
public final class DocxWriter extends XmlAttributeWriter {
  public app.codec2.PackagePart part;

  // Non-zero writes the extended namespaces; 2 selects Strict Open XML.
  public int mode;
	public Visitor3 sink;

	public Namespaces namespaceTable;

	public ArrayList<String> namespaceNames;

  public String lastValue;
  public String paragraphRsid;
  public ArrayList<String> collectedNames;

  public DocxWriter(app.codec2.PackagePart p, boolean utp, int mode, Visitor3 sink)
      throws java.lang.Exception {
    // The last argument is true only for mode 0.
    super(p.source, app.codec2.TextCodec.getUtf8(), utp, mode == 0);
    this.part = p;
    this.mode = mode;
    // Only mode 2 makes the table return the Strict URIs.
    this.namespaceTable = new Namespaces(this.mode == 2);
    this.sink = sink;
  }

	/**
	 * Writes w14:stylisticSets from the run's list of stylistic set numbers (run attribute 865,
	 * the numbers separated by commas or spaces): one w14:styleSet per number, with w14:val="1"
	 * as well when writeValues is set (a set that is listed is on). Nothing is written for an
	 * empty list.
	 */
	public final void writeStylisticSets(String sets, boolean writeValues) {
		ArrayList<String> ids = new ArrayList<>();
		for (String part : sets.split("[,;\\s]+")) {
			if (!part.isEmpty()) {
				ids.add(part);
			}
		}
		if (ids.isEmpty()) {
			return;
		}
		startElement("w14:stylisticSets");
		for (String id : ids) {
			startElement("w14:styleSet");
			writeAttribute("w14:id", id);
			if (writeValues) {
				writeAttribute("w14:val", "1");
			}
			endElement(false);
		}
		endElement(false);
	}

	// Writes prefix:name with l/t/r/b attributes; empty margins are only written when zeroBorder is set.
	public final void writeBorder(Margins border, String prefix, String name, boolean zeroBorder) {
		// With zeroBorder an empty border still produces an element, but one without attributes.
		if (border.isZero() && !zeroBorder) {
			return;
		}
		startElement(app.codec2.StringUtils2.format("{0}:{1}", prefix, name));
		if (!border.isZero()) {
			this.writeDoubleAttribute(prefix, "l", border.left);
			this.writeDoubleAttribute(prefix, "t", border.top);
			this.writeDoubleAttribute(prefix, "r", border.right);
			this.writeDoubleAttribute(prefix, "b", border.bottom);
		}

		this.endElement(false);
	}

	/**
	 * Writes a relative rectangle such as a:srcRect, a:tileRect or a:fillRect: l, t, r and b
	 * (offsetX, shearX, scaleX, scaleY) as percentages, each left out when zero, as writeBorder
	 * writes its sides. An empty rectangle is written, without attributes, only with zeroRect.
	 */
	public final void writeRect(AffineTransform rect, String prefix, String name, boolean zeroRect) {
		boolean empty = rect == null || rect.offsetX == 0.0 && rect.shearX == 0.0 && rect.scaleX == 0.0 && rect.scaleY == 0.0;
		if (empty && !zeroRect) {
			return;
		}
		startElement(app.codec2.StringUtils2.format("{0}:{1}", prefix, name));
		if (!empty) {
			this.writeDoubleAttribute(prefix, "l", rect.offsetX);
			this.writeDoubleAttribute(prefix, "t", rect.shearX);
			this.writeDoubleAttribute(prefix, "r", rect.scaleX);
			this.writeDoubleAttribute(prefix, "b", rect.scaleY);
		}
		this.endElement(false);
	}

	// Opens a revision element with w:id, w:author and, unless it is the minimum date, w:date.
	public final void writeRevisionStart(String name, int id, String author, app.codec2.DateTime date) {
		startElement(name);
		writeIntAttr("w:id", id);
		writeNonEmpty("w:author", author);
		// The minimum date stands for "no date" and leaves w:date out.
		if (!app.codec2.DateTime.isEqual(date, app.codec2.DateTime.MinValue)) {
			writeNonEmpty("w:date", app.codec2.NumberFormats.formatIsoDateZone(date));
		}
	}

	/** Opens w:ins (depth 0) or w:del around a run's content; the caller closes it. */
	public final void writeSectionRef(NumberHolder value, int id) {
		this.writeRevisionStart(value.depth == 0 ? "w:ins" : "w:del", id, value.author, value.date);
	}

	// Writes prefix:name only when the value is non-zero in scaled units.
	public final void writeDoubleAttribute(String prefix, String name, double value) {
		// Values that are zero in scaled units are omitted, so very small values disappear.
		if (app.codec2.MathUtil2.sign(PercentUtils.toScaledUnits(value)) != 0) {
			// Only mode 2 switches the percent format to Strict.
			boolean strict = this.mode == 2;
			String text = PercentUtils.formatPercent(value, strict);
			writeNonEmpty(DrawingNamespaces.qualifyName(prefix, name), text);
		}
	}

	/**
	 * This is true for every non-zero mode, so mode 1 takes the extended branches too.
	 */
	public final boolean isStrictMode() {
		return mode != 0;
	}

	public final void writeW14Namespaces() {
		writeAttributeValue("xmlns:w14", namespaceTable.getUri(20));
		writeAttributeValue("xmlns:w15", namespaceTable.getUri(21));
	}

	public final void writeMcNamespace() {
		writeAttributeValue("xmlns:mc", namespaceTable.getUri(14));
	}

	public final void writeRootNamespaces() {
		// mc is declared before mc:Ignorable is written, and w14/w15 are declared before Ignorable
		// lists them.
		if (isStrictMode()) {
			writeMcNamespace();
		}

		writeAttributeValue("xmlns:r", namespaceTable.getRelationshipsUri());
		writeAttributeValue("xmlns:w", namespaceTable.getWordUri());
		if (isStrictMode()) {
			writeW14Namespaces();
			writeIgnorable(false);
		}
	}

	public final void writeNamespaces() {
		writeRootNamespaces();
	}

	public final void writeWebSettingsNamespaces() {
		writeRootNamespaces();
	}

	// Writes name="1" only when the value is true.
	@Override
	public final void writeBoolTrue(String name, boolean value) {
		if (value) {
			writeAttributeValue(name, "1");
		}
	}

	@Override
	public final void writeOnOff(String name, boolean value) {
		writeAttributeValue(name, value ? "1" : "0");
	}

	@Override
	public final void writeToggle(String name, boolean value) {
		if (value) {
			app.layout.WordCalculations.configureStrings(this, name, null, false);
		} else {
			writeValue(name, "0");
		}
	}

	@Override
	public final void writeOnOffAttr(String name, boolean value) {
		writeValue(name, value ? "1" : "0");
	}

	// Writes the w:shd shading element.
	@Override
	public final void writeExtra(InheritableStyle value) {
		// endElement runs only when writeAttributes returns true. A null or inherited value writes
		// nothing.
		if ((value == null || value.isInherited())
						|| !writeAttributes("w:shd", "w:val", AlignmentEnum2.toOoxml(value.getLevel(), true), "w:color", value.getParaProps(), "w:fill", value.getCharProps(), "w:themeColor", value.name, "w:themeShade", value.basedOn, "w:themeTint", value.nextStyle, "w:themeFill", value.linkedStyle, "w:themeFillShade", value.comment, "w:themeFillTint", value.alias)) {
			return;
		}
		this.endElement(false);
	}

	@Override
	public final void writeContent(NumberHolder value, int itemId) {
		// Depth 0 is an insertion; any other depth is a deletion.
		String ns = value.depth == 0 ? "w:cellIns" : "w:cellDel";
		this.writeRevisionStart(ns, itemId, value.author, value.date);
		this.endElement(false);
	}

	// Writes w:moveFrom or w:moveTo; style index 2 writes nothing.
	@Override
	public final void writeFrame(CloneableStyleEntry value, int itemId) {
		if (value.styleIndex == 2) {
			return;
		}

		// Style index 0 gives moveFrom, and any other index except 2 gives moveTo.
		String ns = value.styleIndex == 0 ? "w:moveFrom" : "w:moveTo";
		this.writeRevisionStart(ns, itemId, value.author, value.date);
		this.endElement(false);
	}

	@Override
	public final void writeRows(NumberHolder value, int id) {
		String ns = value.depth == 0 ? "w:ins" : "w:del";
		this.writeRevisionStart(ns, id, value.author, value.date);
		this.endElement(false);
	}

	// Writes w:ins or w:numberingChange; the latter is reported and dropped in strict mode.
	@Override
	public final void writeTable(TableCellProps value, int id) {
		String content = (value.hasValue ? "w:ins" : "w:numberingChange");
		// In mode 2 the element is always dropped. The warning is only raised when a sink is set.
		if ("w:numberingChange".equals(content) && mode == 2) {
			String message = app.codec2.StringUtils2.format("The element '{0}' is not supported by Strict Open XML Document format, discarded.",
					"numberingChange");
			Visitor3 sink = this.sink;
			if (sink != null) {
				app.helpers.Calculations.dispatchTabStopEntry(65536, 9, message, sink);
			}
			return;
		}
		writeRevisionStart(content, id, value.author, value.date);
		if (value.hasNonDefaultValues()) {
			String original = StyleValues.formatKeyValues(value);
			writeAttributeValue("w:original", original);
		}
		this.endElement(false);
	}

	@Override
	public final void writeImage(Revision value, String elementName, int id) {
		// The element stays open; the caller must close it.
		writeRevisionStart(elementName, id, value.author, value.date);
	}

	@Override
	public final void writeTableRow(NumberHolder values, int ownerId) {
		String ownerName = values.depth == 0 ? "w:ins" : "w:del";
		// The element stays open here as well.
		writeRevisionStart(ownerName, ownerId, values.author, values.date);
	}

	@Override
	public final void writeProperty(String name, LineAttributes value) {
    if (!this.writeAttributes(name,
        "w:val", NumberUtils.lineTypeName(value.getLineType()),
        "w:sz", value.widthEighths,
        "w:space", value.distanceFromText,
        "w:color", value.getRootColor(),
        "w:themeColor", value.fontFamily,
        "w:themeShade", value.fontStyle,
        "w:themeTint", value.altText,
        "w:shadow", boolOrNull(value.isShadow()),
        "w:frame", boolOrNull(value.getRootFlag()))) {
      return;
    }
    this.endElement(false);
  }

  // True for the styles part.
	@Override
	public final boolean isEmpty() {
		// This is true only for the styles content type.
		return "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml".equals(this.part.contentType);
	}

	@Override
	public final void writeBody() {
    this.endElement(false);
  }

	// Opens the root element and writes its namespace declarations.
	public final void writeDocumentHeader(String tag) {
		writer.writeDeclaration("\"yes\"");
		this.startElement(tag);
		if (isStrictMode()) {
			// In strict mode mc is declared here, before writeIgnorable at the end of this method
			// uses it.
			this.writeAttributeValue("xmlns:wpc", namespaceTable.getUri(15));
			this.writeAttributeValue("xmlns:cx", namespaceTable.getUri(28));
			this.writeAttributeValue("xmlns:cx1", namespaceTable.getUri(29));
			this.writeAttributeValue("xmlns:cx2", namespaceTable.getUri(30));
			this.writeAttributeValue("xmlns:cx3", namespaceTable.getUri(31));
			this.writeAttributeValue("xmlns:cx4", namespaceTable.getUri(32));
			this.writeAttributeValue("xmlns:cx5", namespaceTable.getUri(33));
			this.writeMcNamespace();
		} else {
			// Outside strict mode the same URI index 14 is declared under the prefix ve.
			this.writeAttributeValue("xmlns:ve", namespaceTable.getUri(14));
		}
		this.writeAttributeValue("xmlns:o", "urn:schemas-microsoft-com:office:office");
		this.writeAttributeValue("xmlns:r", namespaceTable.getRelationshipsUri());
		this.writeAttributeValue("xmlns:m", namespaceTable.getMathUri());
		this.writeAttributeValue("xmlns:v", "urn:schemas-microsoft-com:vml");
		if (isStrictMode()) {
			this.writeAttributeValue("xmlns:wp14", namespaceTable.getUri(16));
		}

		this.writeAttributeValue("xmlns:wp", namespaceTable.getUri(5));
		this.writeAttributeValue("xmlns:w10", "urn:schemas-microsoft-com:office:word");
		this.writeAttributeValue("xmlns:w", namespaceTable.getWordUri());
		if (isStrictMode()) {
			this.writeW14Namespaces();
		}

		this.writeAttributeValue("xmlns:wne", namespaceTable.getUri(2));
		if (isStrictMode()) {
			this.writeAttributeValue("xmlns:wpg", namespaceTable.getUri(17));
			this.writeAttributeValue("xmlns:wpi", namespaceTable.getUri(18));
			this.writeAttributeValue("xmlns:wps", namespaceTable.getUri(19));
			// wp14 is listed as ignorable only here, where it was declared on the same root.
			this.writeIgnorable(true);
		}
	}

	// Writes mc:Ignorable, adding wp14 when requested.
	public final void writeIgnorable(boolean useWp14) {
		// For example, true gives "w14 w15 wp14" and false gives "w14 w15".
		String wp14 = (useWp14 ? " wp14" : "");
        String value = app.codec2.StringUtils2.format("w14 w15{0}", wp14);
        writeAttributeValue("mc:Ignorable", value);
	}

  public final void writePoint(Range2 rect) {
    // The lower bound's value is written as x and the upper bound's value as y.
    if (this.writeAttributes("a:pt", "x", rect.lower.value, "y", rect.upper.value)) {
      this.endElement(false);
    }
  }

    public app.codec2.PackagePart getPart() {
        return part;
    }

    public int getMode() {
        return mode;
    }
}
