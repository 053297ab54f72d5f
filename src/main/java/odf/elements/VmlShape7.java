/*
 * Reads and writes a VML shapetype element. readContent pulls its attributes into typed fields and
 * its known child elements into an ordered list of named entries. writeContent emits them back in
 * a fixed order, choosing a namespace prefix for each child. One shared name table drives both
 * directions, with child names at the front and attribute names behind them, so the switch cases
 * depend on its index positions. Int fields use 0 and float fields NaN to mean absent, and
 * writeContent relies on this to skip them. childFactory adds empty children by name to the same
 * list that parsing fills.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

//
// VML shapetype element: its attributes and child elements
//
public class VmlShape7 extends StyleContainer
{
	/**
	* Child element names (indices 0-24) followed by attribute names (indices 25-79).
	*/
	public static final AttributeNames attributeNames = 
		new AttributeNames(
			"path",
			"formulas",
			"handles",
			"fill",
			"stroke",
			"shadow",
			"textbox",
			"textpath",
			"imagedata",
			"skew",
			"extrusion",
			"callout",
			"lock",
			"clippath",
			"signatureline",
			"wrap",
			"anchorlock",
			"bordertop",
			"borderbottom",
			"borderleft",
			"borderright",
			"ClientData",
			"textdata",
			"recolorinfo",
			"complex",
			"id",
			"style",
			"href",
			"target",
			"class",
			"title",
			"alt",
			"coordsize",
			"coordorigin",
			"wrapcoords",
			"print",
			"o:spid",
			"o:oned",
			"o:regroupid",
			"o:doubleclicknotify",
			"o:button",
			"o:userhidden",
			"o:bullet",
			"o:hr",
			"o:hrstd",
			"o:hrnoshade",
			"o:hrpct",
			"o:hralign",
			"o:allowincell",
			"o:allowoverlap",
			"o:userdrawn",
			"o:bordertopcolor",
			"o:borderleftcolor",
			"o:borderbottomcolor",
			"o:borderrightcolor",
			"o:dgmlayout",
			"o:dgmnodekind",
			"o:dgmlayoutmru",
			"o:insetmode",
			"chromakey",
			"filled",
			"fillcolor",
			"opacity",
			"stroked",
			"strokecolor",
			"strokeweight",
			"insetpen",
			"o:spt",
			"o:connectortype",
			"o:bwmode",
			"o:bwpure",
			"o:bwnormal",
			"o:forcedash",
			"o:oleicon",
			"o:ole",
			"o:preferrelative",
			"o:cliptowrap",
			"o:clip",
			"adj",
			"o:master"
			);

	/**
	 * Builds the element straight from a reader positioned on its start tag. setDefaults must run
	 * first because it creates the children list that readContent appends to. initHandlers
	 * installs childFactory. If readContent ran before setDefaults, it would hit a null list as
	 * soon as a child element is read.
	 */
	public VmlShape7(XmlReader reader)
	{
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	/**
	 * Leaves all setup to initialize(); this path does not call setDefaults or initHandlers
	 * itself.
	 */
	public VmlShape7()
	{
		initialize();
	}

	/**
	 * Reads in two phases: first every attribute of the current start tag, then child nodes until
	 * this element closes. Each attribute is looked up in attributeNames by local name, and an
	 * index with a case stores the parsed text in its field. Anything else drops to the default
	 * branch, which repeats the lookup with the name from resolvePrefixedName. An attribute that
	 * fits no case in either lookup is ignored, whether it is unknown or spelled like a child
	 * element such as fill (index 3). A repeated attribute overwrites the earlier value.
	 */
	@Override
	public void readContent(XmlReader reader)
	{
		// Saved so the child loop can recognise the node that closes this element by its name.
		String el = reader.getElementName();
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are not shape data and are skipped before any lookup.
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			// look the attribute up by its local name first, then by its prefixed name
			switch (attributeNames.indexOf(reader.getAttributeLocalName()))
			{
				// path sits at index 0 both as a child element and as an attribute; here it is the
				// attribute, stored as raw text.
				case 0: // path
					this.path = reader.readText();
					break;
				case 25: // id
					this.id = reader.readText();
					break;
				case 26: // style
					this.style = reader.readText();
					break;
				case 27: // href
					this.href = reader.readText();
					break;
				case 28: // target
					this.target = reader.readText();
					break;
				case 29: // class
					this.className = reader.readText();
					break;
				case 30: // title
					this.title = reader.readText();
					break;
				case 31: // alt
					this.alt = reader.readText();
					break;
				case 32: // coordsize
					this.coordSize = reader.readText();
					break;
				case 33: // coordorigin
					this.coordOrigin = reader.readText();
					break;
				case 34: // wrapcoords
					this.wrapCoords = reader.readText();
					break;
				case 35: // print
					// print, filled, stroked and insetPen go through BooleanParser, while the o:
					// flags such as oned use BooleanValues. writeContent maps each field back with
					// the matching codec, so a field must keep the same codec on both sides.
					this.print = BooleanParser.indexOfValue(reader.readText());
					break;
				case 36: // o:spid
					this.spid = reader.readText();
					break;
				case 37: // o:oned
					this.oned = BooleanValues.parseValue(reader.readText());
					break;
				case 38: // o:regroupid
					// The three numeric o: attributes regroupid, dgmlayout and dgmnodekind go
					// through XmlValues.stringToInt and are written back only when nonzero.
					this.regroupId = XmlValues.stringToInt(reader.readText());
					break;
				case 39: // o:doubleclicknotify
					this.doubleClickNotify = BooleanValues.parseValue(reader.readText());
					break;
				case 40: // o:button
					this.button = BooleanValues.parseValue(reader.readText());
					break;
				case 41: // o:userhidden
					this.userHidden = BooleanValues.parseValue(reader.readText());
					break;
				case 42: // o:bullet
					this.bullet = BooleanValues.parseValue(reader.readText());
					break;
				case 43: // o:hr
					this.hr = BooleanValues.parseValue(reader.readText());
					break;
				case 44: // o:hrstd
					this.hrStd = BooleanValues.parseValue(reader.readText());
					break;
				case 45: // o:hrnoshade
					this.hrNoShade = BooleanValues.parseValue(reader.readText());
					break;
				case 46: // o:hrpct
					// The parsed double is narrowed to float. A value that comes out as NaN reads
					// back as absent and is not written.
					this.hrPercent = (float)parseDouble(reader.readText());
					break;
				case 47: // o:hralign
					this.hrAlign = AlignmentValues.parseValue(reader.readText());
					break;
				case 48: // o:allowincell
					this.allowInCell = BooleanValues.parseValue(reader.readText());
					break;
				case 49: // o:allowoverlap
					this.allowOverlap = BooleanValues.parseValue(reader.readText());
					break;
				case 50: // o:userdrawn
					this.userDrawn = BooleanValues.parseValue(reader.readText());
					break;
				case 51: // o:bordertopcolor
					this.borderTopColor = reader.readText();
					break;
				case 52: // o:borderleftcolor
					this.borderLeftColor = reader.readText();
					break;
				case 53: // o:borderbottomcolor
					this.borderBottomColor = reader.readText();
					break;
				case 54: // o:borderrightcolor
					this.borderRightColor = reader.readText();
					break;
				case 55: // o:dgmlayout
					this.dgmLayout = XmlValues.stringToInt(reader.readText());
					break;
				case 56: // o:dgmnodekind
					this.dgmNodeKind = XmlValues.stringToInt(reader.readText());
					break;
				case 57: // o:dgmlayoutmru
					this.dgmLayoutMru = XmlValues.stringToInt(reader.readText());
					break;
				case 58: // o:insetmode
					// insetMode stores the AutoCustomValues index, and writeContent turns it back
					// with nameOf; an index of 0 is not written back.
					this.insetMode = AutoCustomValues.indexOf(reader.readText());
					break;
				case 59: // chromakey
					this.chromaKey = reader.readText();
					break;
				case 60: // filled
					this.filled = BooleanParser.indexOfValue(reader.readText());
					break;
				case 61: // fillcolor
					this.fillColor = reader.readText();
					break;
				case 62: // opacity
					this.opacity = reader.readText();
					break;
				case 63: // stroked
					this.stroked = BooleanParser.indexOfValue(reader.readText());
					break;
				case 64: // strokecolor
					this.strokeColor = reader.readText();
					break;
				case 65: // strokeweight
					this.strokeWeight = reader.readText();
					break;
				case 66: // insetpen
					this.insetPen = BooleanParser.indexOfValue(reader.readText());
					break;
				case 67: // o:spt
					this.spt = (float)parseDouble(reader.readText());
					break;
				case 68: // o:connectortype
					this.connectorType = ConnectorTypes.parse(reader.readText());
					break;
				case 69: // o:bwmode
					// bwmode, bwpure and bwnormal share ColorModeNames, so any of them holding
					// index 0 is left out on output.
					this.bwMode = ColorModeNames.indexOf(reader.readText());
					break;
				case 70: // o:bwpure
					this.bwPure = ColorModeNames.indexOf(reader.readText());
					break;
				case 71: // o:bwnormal
					this.bwNormal = ColorModeNames.indexOf(reader.readText());
					break;
				case 72: // o:forcedash
					this.forceDash = BooleanValues.parseValue(reader.readText());
					break;
				case 73: // o:oleicon
					this.oleIcon = BooleanValues.parseValue(reader.readText());
					break;
				case 74: // o:ole
					this.ole = BooleanFlagCodec.fromName(reader.readText());
					break;
				case 75: // o:preferrelative
					this.preferRelative = BooleanValues.parseValue(reader.readText());
					break;
				case 76: // o:cliptowrap
					this.clipToWrap = BooleanValues.parseValue(reader.readText());
					break;
				case 77: // o:clip
					this.clip = BooleanValues.parseValue(reader.readText());
					break;
				case 78: // adj
					this.adj = reader.readText();
					break;
				case 79: // o:master
					this.master = reader.readText();
					break;
				default:
					// Reached for prefixed names such as o:spid, whose table entries include the
					// prefix and so cannot match a bare local name. The cases repeat the outer
					// ones so that a match by either name stores the same field; when editing one
					// list, keep the other in step. This switch has no default, so attributes
					// unmatched here are dropped.
					switch (attributeNames.indexOf(resolvePrefixedName(reader)))
					{
						case 0: // path
							this.path = reader.readText();
							break;
						case 25: // id
							this.id = reader.readText();
							break;
						case 26: // style
							this.style = reader.readText();
							break;
						case 27: // href
							this.href = reader.readText();
							break;
						case 28: // target
							this.target = reader.readText();
							break;
						case 29: // class
							this.className = reader.readText();
							break;
						case 30: // title
							this.title = reader.readText();
							break;
						case 31: // alt
							this.alt = reader.readText();
							break;
						case 32: // coordsize
							this.coordSize = reader.readText();
							break;
						case 33: // coordorigin
							this.coordOrigin = reader.readText();
							break;
						case 34: // wrapcoords
							this.wrapCoords = reader.readText();
							break;
						case 35: // print
							this.print = BooleanParser.indexOfValue(reader.readText());
							break;
						case 36: // o:spid
							this.spid = reader.readText();
							break;
						case 37: // o:oned
							this.oned = BooleanValues.parseValue(reader.readText());
							break;
						case 38: // o:regroupid
							this.regroupId = XmlValues.stringToInt(reader.readText());
							break;
						case 39: // o:doubleclicknotify
							this.doubleClickNotify = BooleanValues.parseValue(reader.readText());
							break;
						case 40: // o:button
							this.button = BooleanValues.parseValue(reader.readText());
							break;
						case 41: // o:userhidden
							this.userHidden = BooleanValues.parseValue(reader.readText());
							break;
						case 42: // o:bullet
							this.bullet = BooleanValues.parseValue(reader.readText());
							break;
						case 43: // o:hr
							this.hr = BooleanValues.parseValue(reader.readText());
							break;
						case 44: // o:hrstd
							this.hrStd = BooleanValues.parseValue(reader.readText());
							break;
						case 45: // o:hrnoshade
							this.hrNoShade = BooleanValues.parseValue(reader.readText());
							break;
						case 46: // o:hrpct
							this.hrPercent = (float)parseDouble(reader.readText());
							break;
						case 47: // o:hralign
							this.hrAlign = AlignmentValues.parseValue(reader.readText());
							break;
						case 48: // o:allowincell
							this.allowInCell = BooleanValues.parseValue(reader.readText());
							break;
						case 49: // o:allowoverlap
							this.allowOverlap = BooleanValues.parseValue(reader.readText());
							break;
						case 50: // o:userdrawn
							this.userDrawn = BooleanValues.parseValue(reader.readText());
							break;
						case 51: // o:bordertopcolor
							this.borderTopColor = reader.readText();
							break;
						case 52: // o:borderleftcolor
							this.borderLeftColor = reader.readText();
							break;
						case 53: // o:borderbottomcolor
							this.borderBottomColor = reader.readText();
							break;
						case 54: // o:borderrightcolor
							this.borderRightColor = reader.readText();
							break;
						case 55: // o:dgmlayout
							this.dgmLayout = XmlValues.stringToInt(reader.readText());
							break;
						case 56: // o:dgmnodekind
							this.dgmNodeKind = XmlValues.stringToInt(reader.readText());
							break;
						case 57: // o:dgmlayoutmru
							this.dgmLayoutMru = XmlValues.stringToInt(reader.readText());
							break;
						case 58: // o:insetmode
							this.insetMode = AutoCustomValues.indexOf(reader.readText());
							break;
						case 59: // chromakey
							this.chromaKey = reader.readText();
							break;
						case 60: // filled
							this.filled = BooleanParser.indexOfValue(reader.readText());
							break;
						case 61: // fillcolor
							this.fillColor = reader.readText();
							break;
						case 62: // opacity
							this.opacity = reader.readText();
							break;
						case 63: // stroked
							this.stroked = BooleanParser.indexOfValue(reader.readText());
							break;
						case 64: // strokecolor
							this.strokeColor = reader.readText();
							break;
						case 65: // strokeweight
							this.strokeWeight = reader.readText();
							break;
						case 66: // insetpen
							this.insetPen = BooleanParser.indexOfValue(reader.readText());
							break;
						case 67: // o:spt
							this.spt = (float)parseDouble(reader.readText());
							break;
						case 68: // o:connectortype
							this.connectorType = ConnectorTypes.parse(reader.readText());
							break;
						case 69: // o:bwmode
							this.bwMode = ColorModeNames.indexOf(reader.readText());
							break;
						case 70: // o:bwpure
							this.bwPure = ColorModeNames.indexOf(reader.readText());
							break;
						case 71: // o:bwnormal
							this.bwNormal = ColorModeNames.indexOf(reader.readText());
							break;
						case 72: // o:forcedash
							this.forceDash = BooleanValues.parseValue(reader.readText());
							break;
						case 73: // o:oleicon
							this.oleIcon = BooleanValues.parseValue(reader.readText());
							break;
						case 74: // o:ole
							this.ole = BooleanFlagCodec.fromName(reader.readText());
							break;
						case 75: // o:preferrelative
							this.preferRelative = BooleanValues.parseValue(reader.readText());
							break;
						case 76: // o:cliptowrap
							this.clipToWrap = BooleanValues.parseValue(reader.readText());
							break;
						case 77: // o:clip
							this.clip = BooleanValues.parseValue(reader.readText());
							break;
						case 78: // adj
							this.adj = reader.readText();
							break;
						case 79: // o:master
							this.master = reader.readText();
							break;
					}
					break;
			}
		}
		// Finishes the start tag. A self-closing element has no children to read, so the fields
		// stay as parsed and children stays empty.
		reader.readStartTagEnd();
		if (reader.isEmptyElement())
			return;

		// set when a child parser has already moved the reader past its element
		boolean skipRead = false;
		// Because && binds tighter than ||, read() is skipped only when skipRead is set and the
		// stream is not at its end. In that case the reader stays on the node a child parser
		// already reached. The loop ends when read() returns false, or on a node of type 15 whose
		// name equals el.
		while ((skipRead && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), el)))
		{
			// Cleared at once, so only the single iteration right after a skipping child avoids
			// read().
			skipRead = false;
			if (reader.getNodeType() != 1) // element nodes only
				continue;
			// Children are looked up by the name getElementName returns. Indices 25 and above are
			// attribute names with no case here, so an element spelled like an attribute is
			// skipped as unknown.
			switch (attributeNames.indexOf(reader.getElementName()))
			{
				case 0: // path
					// Each child is parsed by its own constructor from the reader and appended
					// with its element name, so read order and duplicates are kept. writeContent
					// later casts the value back to this same class by that name.
					this.children.appendItem(new StyleEntry("path", new VmlShapeProperties2(reader)));
					break;
				case 1: // formulas
					this.children.appendItem(new StyleEntry("formulas", new FormulasElement(reader)));
					break;
				case 2: // handles
					this.children.appendItem(new StyleEntry("handles", new HandlesParser(reader)));
					break;
				case 3: // fill
					this.children.appendItem(new StyleEntry("fill", new VmlShapeElement2(reader)));
					break;
				case 4: // stroke
					this.children.appendItem(new StyleEntry("stroke", new VmlShape8(reader)));
					break;
				case 5: // shadow
					this.children.appendItem(new StyleEntry("shadow", new FillEffect(reader)));
					break;
				case 6: // textbox
					// textbox and ClientData set skipRead, so the loop treats the reader as
					// already on the next node and does not call read(). The other children leave
					// skipRead false, and the loop reads on after them.
					this.children.appendItem(new StyleEntry("textbox", new SimpleElement(reader)));
					skipRead = true;
					break;
				case 7: // textpath
					this.children.appendItem(new StyleEntry("textpath", new VmlImageData(reader)));
					break;
				case 8: // imagedata
					this.children.appendItem(new StyleEntry("imagedata", new VmlImageData2(reader)));
					break;
				case 9: // skew
					this.children.appendItem(new StyleEntry("skew", new VmlExtension(reader)));
					break;
				case 10: // extrusion
					this.children.appendItem(new StyleEntry("extrusion", new Scene3dProperties(reader)));
					break;
				case 11: // callout
					this.children.appendItem(new StyleEntry("callout", new ShapeExtensionProps(reader)));
					break;
				case 12: // lock
					this.children.appendItem(new StyleEntry("lock", new VmlShapeProperties(reader)));
					break;
				case 13: // clippath
					this.children.appendItem(new StyleEntry("clippath", new VmlVersion(reader)));
					break;
				case 14: // signatureline
					this.children.appendItem(new StyleEntry("signatureline", new SignatureLine(reader)));
					break;
				case 15: // wrap
					this.children.appendItem(new StyleEntry("wrap", new WrapPosition(reader)));
					break;
				case 16: // anchorlock
					this.children.appendItem(new StyleEntry("anchorlock", new IgnoredElement(reader)));
					break;
				case 17: // bordertop
					this.children.appendItem(new StyleEntry("bordertop", new ShadowElement(reader)));
					break;
				case 18: // borderbottom
					this.children.appendItem(new StyleEntry("borderbottom", new ShadowElement(reader)));
					break;
				case 19: // borderleft
					this.children.appendItem(new StyleEntry("borderleft", new ShadowElement(reader)));
					break;
				case 20: // borderright
					this.children.appendItem(new StyleEntry("borderright", new ShadowElement(reader)));
					break;
				case 21: // ClientData
					this.children.appendItem(new StyleEntry("ClientData", new DefaultElement2(reader)));
					skipRead = true;
					break;
				case 22: // textdata
					this.children.appendItem(new StyleEntry("textdata", new IdElement3(reader)));
					break;
				case 23: // recolorinfo
					this.children.appendItem(new StyleEntry("recolorinfo", new RecolorInfo(reader)));
					break;
				case 24: // complex
					// complex is held in its own field rather than in children. A second complex
					// element replaces the first, and writeContent emits it after all list
					// children.
					this.complex = new VExtElement(reader);
					break;
				default: // unknown elements are skipped
					// skipElement consumes the unknown subtree, so skipRead stops the loop from
					// reading past the node that call left the reader on.
					reader.skipElement();
					skipRead = true;
					break;
			}
		}
	}

	/**
	 * Writes the start tag, then the attributes in a fixed order that differs from the table, then
	 * children in list order, then complex, then closes the element. For example, path is index 0
	 * in the table but is written near the end. An attribute is written only when set: strings
	 * when not null, floats when not NaN, ints when not 0. A field holding 0 is therefore absent
	 * on output; a regroupId parsed as 0, for example, is not written back.
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String qualifiedName)
	{
		writer.writeStartElement(prefix, qualifiedName, null);
		if (id != null)
			writer.writeAttribute("id", id);

		if (style != null)
			writer.writeAttribute("style", style);

		if (href != null)
			writer.writeAttribute("href", href);

		if (target != null)
			writer.writeAttribute("target", target);

		if (className != null)
			writer.writeAttribute("class", className);

		if (title != null)
			writer.writeAttribute("title", title);

		if (alt != null)
			writer.writeAttribute("alt", alt);

		if (coordSize != null)
			writer.writeAttribute("coordsize", coordSize);

		if (coordOrigin != null)
			writer.writeAttribute("coordorigin", coordOrigin);

		if (wrapCoords != null)
			writer.writeAttribute("wrapcoords", wrapCoords);

		if (print != 0)
			writer.writeAttribute("print", BooleanParser.valueAt(print));

		if (spid != null)
			writer.writeAttribute("o:spid", spid);

		if (oned != 0)
			writer.writeAttribute("o:oned", BooleanValues.valueName(oned));

		if (regroupId != 0)
			writer.writeAttribute("o:regroupid", XmlValues.intToString(regroupId));

		if (doubleClickNotify != 0)
			writer.writeAttribute("o:doubleclicknotify", BooleanValues.valueName(doubleClickNotify));

		if (button != 0)
			writer.writeAttribute("o:button", BooleanValues.valueName(button));

		if (userHidden != 0)
			writer.writeAttribute("o:userhidden", BooleanValues.valueName(userHidden));

		if (bullet != 0)
			writer.writeAttribute("o:bullet", BooleanValues.valueName(bullet));

		if (hr != 0)
			writer.writeAttribute("o:hr", BooleanValues.valueName(hr));

		if (hrStd != 0)
			writer.writeAttribute("o:hrstd", BooleanValues.valueName(hrStd));

		if (hrNoShade != 0)
			writer.writeAttribute("o:hrnoshade", BooleanValues.valueName(hrNoShade));

		// isFloatNaN is the only test for the two float fields, so the NaN from setDefaults is
		// what keeps them off the output.
		if (!ValueConverter.isFloatNaN(hrPercent))
			writer.writeAttribute("o:hrpct", XmlValues.floatToString(hrPercent));

		if (hrAlign != 0)
			writer.writeAttribute("o:hralign", AlignmentValues.toName(hrAlign));

		if (allowInCell != 0)
			writer.writeAttribute("o:allowincell", BooleanValues.valueName(allowInCell));

		if (allowOverlap != 0)
			writer.writeAttribute("o:allowoverlap", BooleanValues.valueName(allowOverlap));

		if (userDrawn != 0)
			writer.writeAttribute("o:userdrawn", BooleanValues.valueName(userDrawn));

		if (borderTopColor != null)
			writer.writeAttribute("o:bordertopcolor", borderTopColor);

		if (borderLeftColor != null)
			writer.writeAttribute("o:borderleftcolor", borderLeftColor);

		if (borderBottomColor != null)
			writer.writeAttribute("o:borderbottomcolor", borderBottomColor);

		if (borderRightColor != null)
			writer.writeAttribute("o:borderrightcolor", borderRightColor);

		if (dgmLayout != 0)
			writer.writeAttribute("o:dgmlayout", XmlValues.intToString(dgmLayout));

		if (dgmNodeKind != 0)
			writer.writeAttribute("o:dgmnodekind", XmlValues.intToString(dgmNodeKind));

		if (dgmLayoutMru != 0)
			writer.writeAttribute("o:dgmlayoutmru", XmlValues.intToString(dgmLayoutMru));

		if (insetMode != 0)
			writer.writeAttribute("o:insetmode", AutoCustomValues.nameOf(insetMode));

		if (chromaKey != null)
			writer.writeAttribute("chromakey", chromaKey);

		if (filled != 0)
			writer.writeAttribute("filled", BooleanParser.valueAt(filled));

		if (fillColor != null)
			writer.writeAttribute("fillcolor", fillColor);

		if (opacity != null)
			writer.writeAttribute("opacity", opacity);

		if (stroked != 0)
			writer.writeAttribute("stroked", BooleanParser.valueAt(stroked));

		if (strokeColor != null)
			writer.writeAttribute("strokecolor", strokeColor);

		if (strokeWeight != null)
			writer.writeAttribute("strokeweight", strokeWeight);

		if (insetPen != 0)
			writer.writeAttribute("insetpen", BooleanParser.valueAt(insetPen));

		if (!ValueConverter.isFloatNaN(spt))
			writer.writeAttribute("o:spt", XmlValues.floatToString(spt));

		if (connectorType != 0)
			writer.writeAttribute("o:connectortype", ConnectorTypes.nameOf(connectorType));

		if (bwMode != 0)
			writer.writeAttribute("o:bwmode", ColorModeNames.nameOf(bwMode));

		if (bwPure != 0)
			writer.writeAttribute("o:bwpure", ColorModeNames.nameOf(bwPure));

		if (bwNormal != 0)
			writer.writeAttribute("o:bwnormal", ColorModeNames.nameOf(bwNormal));

		if (forceDash != 0)
			writer.writeAttribute("o:forcedash", BooleanValues.valueName(forceDash));

		if (oleIcon != 0)
			writer.writeAttribute("o:oleicon", BooleanValues.valueName(oleIcon));

		if (ole != 0)
			writer.writeAttribute("o:ole", BooleanFlagCodec.toName(ole));

		if (preferRelative != 0)
			writer.writeAttribute("o:preferrelative", BooleanValues.valueName(preferRelative));

		if (clipToWrap != 0)
			writer.writeAttribute("o:cliptowrap", BooleanValues.valueName(clipToWrap));

		if (clip != 0)
			writer.writeAttribute("o:clip", BooleanValues.valueName(clip));

		if (adj != null)
			writer.writeAttribute("adj", adj);

		if (path != null)
			writer.writeAttribute("path", path);

		if (master != null)
			writer.writeAttribute("o:master", master);

		// Children are written in the order they were read or added by the factory. The prefix
		// depends on the index: v for path through imagedata (0-8), o for skew through
		// signatureline (9-14), and wvml for wrap through the four border entries (15-20).
		// ClientData gets x, and textdata and recolorinfo get ppt.
		ResizableArray.ListEnumerator<StyleEntry> childIterator = children.iterator();
		while (childIterator.hasNext())
		{
			StyleEntry child = childIterator.next();
			// Entries whose name has no case here, meaning any outside indices 0-23, are passed
			// over silently. Each cast assumes the value has the class that readContent and
			// childFactory create for that name; a different class stored under the same name
			// throws ClassCastException.
			switch (attributeNames.indexOf(child.name))
			{
				case 0: // path
					((VmlShapeProperties2)child.value).writeContent("v", writer, child.name);
					break;
				case 1: // formulas
					((FormulasElement)child.value).writeContent("v", writer, child.name);
					break;
				case 2: // handles
					((HandlesParser)child.value).writeContent("v", writer, child.name);
					break;
				case 3: // fill
					((VmlShapeElement2)child.value).writeContent("v", writer, child.name);
					break;
				case 4: // stroke
					((VmlShape8)child.value).writeContent("v", writer, child.name);
					break;
				case 5: // shadow
					((FillEffect)child.value).writeContent("v", writer, child.name);
					break;
				case 6: // textbox
					((SimpleElement)child.value).writeContent("v", writer, child.name);
					break;
				case 7: // textpath
					((VmlImageData)child.value).writeContent("v", writer, child.name);
					break;
				case 8: // imagedata
					((VmlImageData2)child.value).writeContent("v", writer, child.name);
					break;
				case 9: // skew
					((VmlExtension)child.value).writeContent("o", writer, child.name);
					break;
				case 10: // extrusion
					((Scene3dProperties)child.value).writeContent("o", writer, child.name);
					break;
				case 11: // callout
					((ShapeExtensionProps)child.value).writeContent("o", writer, child.name);
					break;
				case 12: // lock
					((VmlShapeProperties)child.value).writeContent("o", writer, child.name);
					break;
				case 13: // clippath
					((VmlVersion)child.value).writeContent("o", writer, child.name);
					break;
				case 14: // signatureline
					((SignatureLine)child.value).writeContent("o", writer, child.name);
					break;
				case 15: // wrap
					((WrapPosition)child.value).writeContent("wvml", writer, child.name);
					break;
				case 16: // anchorlock
					((IgnoredElement)child.value).writeContent("wvml", writer, child.name);
					break;
				case 17: // bordertop
					((ShadowElement)child.value).writeContent("wvml", writer, child.name);
					break;
				case 18: // borderbottom
					((ShadowElement)child.value).writeContent("wvml", writer, child.name);
					break;
				case 19: // borderleft
					((ShadowElement)child.value).writeContent("wvml", writer, child.name);
					break;
				case 20: // borderright
					((ShadowElement)child.value).writeContent("wvml", writer, child.name);
					break;
				case 21: // ClientData
					((DefaultElement2)child.value).writeContent("x", writer, child.name);
					break;
				case 22: // textdata
					((IdElement3)child.value).writeContent("ppt", writer, child.name);
					break;
				case 23: // recolorinfo
					((RecolorInfo)child.value).writeContent("ppt", writer, child.name);
					break;
			}
		}

		// complex lives outside children and is written last, under the o prefix with the fixed
		// name complex.
		if (complex != null)
			complex.writeContent("o", writer, "complex");

		writer.endElement(false);
	}

	/**
	 * The string attribute fields hold raw text as read and stay null until set. setDefaults does
	 * not touch them, so null is what marks them absent.
	 */
	public String			id;
	/**
	 * Built by initHandlers and null until then; getFactory returns it as is.
	 */
	public StyleEntry.StyleFactory childFactory;
	public String			className;
	public String			style;
	public String			title;
	public String			href;
	public String			alt;
	public String			target;
	public String			coordSize;
	public String			coordOrigin;
	public String			wrapCoords;
	/**
	 * The int fields hold codec indices or plain numbers, with 0 as the unset marker; writeContent
	 * omits any of them at 0.
	 */
	public int				print;
	public String			spid;
	public int				oned;
	public int				regroupId;
	public int				doubleClickNotify;
	public int				button;
	public int				userHidden;
	public int				bullet;
	public int				hr;
	public int				hrStd;
	public int				hrNoShade;
	/**
	 * NaN means absent. setDefaults puts it here, and readContent replaces it only when o:hrpct is
	 * present.
	 */
	public float			hrPercent;
	public int				hrAlign;
	public int				allowInCell;
	public int				allowOverlap;
	public int				userDrawn;
	public String			borderTopColor;
	public String			borderLeftColor;
	public String			borderBottomColor;
	public String			borderRightColor;
	public int				dgmLayout;
	public int				dgmNodeKind;
	public int				dgmLayoutMru;
	public int				insetMode;
	public String			chromaKey;
	public int				filled;
	public String			fillColor;
	public String			opacity;
	public int				stroked;
	public String			strokeColor;
	public String			strokeWeight;
	public int				insetPen;
	/**
	 * Same NaN convention as hrPercent, for the o:spt attribute.
	 */
	public float			spt;
	public int				connectorType;
	public int				bwMode;
	public int				bwPure;
	public int				bwNormal;
	public int				forceDash;
	public int				oleIcon;
	public int				ole;
	public int				preferRelative;
	public int				clipToWrap;
	public int				clip;
	public String			adj;
	public String			path;
	public String			master;

	/**
	 * Ordered list of named child entries, shared by readContent, childFactory and writeContent.
	 * setDefaults creates it and replaces it with a new empty list each time it runs.
	 */
	public ResizableArray<StyleEntry> children;
	/**
	 * Kept apart from children: setDefaults does not reset it, and getShapes does not return it.
	 */
	public VExtElement complex;

	/**
	 * Resets every int field to 0 and both float fields to NaN, the unset markers writeContent
	 * checks, and replaces children with a new empty list. String fields, complex and childFactory
	 * are left as they are, so calling it on a used instance keeps those values.
	 */
	@Override
	public void setDefaults()
	{
		print = 0;
		oned = 0;
		regroupId = 0;
		doubleClickNotify = 0;
		button = 0;
		userHidden = 0;
		bullet = 0;
		hr = 0;
		hrStd = 0;
		hrNoShade = 0;
		hrPercent = Float.NaN;
		hrAlign = 0;
		allowInCell = 0;
		allowOverlap = 0;
		userDrawn = 0;
		dgmLayout = 0;
		dgmNodeKind = 0;
		dgmLayoutMru = 0;
		insetMode = 0;
		filled = 0;
		stroked = 0;
		insetPen = 0;
		spt = Float.NaN;
		connectorType = 0;
		bwMode = 0;
		bwPure = 0;
		bwNormal = 0;
		forceDash = 0;
		oleIcon = 0;
		ole = 0;
		preferRelative = 0;
		clipToWrap = 0;
		clip = 0;
		children = new ResizableArray<StyleEntry>();
	}

	/**
	 * Empty; the starting values come from setDefaults instead.
	 */
	@Override
	public void initDefaults()
	{
	}

	/**
	 * Installs childFactory, which turns a child element name into an empty child of the class
	 * readContent would parse it into, then appends the entry to children and returns it. The name
	 * table decides: indices 0-23 are handled. complex (24), any attribute name and any unknown
	 * name throw with the message Wrong element: followed by the name. The factory reads the
	 * children field on each call, so it appends to whatever list setDefaults last created.
	 */
	@Override
	public void initHandlers()
	{
		this.childFactory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String name)
			{
				StyleEntry style;
				switch (attributeNames.indexOf(name))
				{
					case 0: // path
						style = new StyleEntry("path", new VmlShapeProperties2());
						break;
					case 1: // formulas
						style = new StyleEntry("formulas", new FormulasElement());
						break;
					case 2: // handles
						style = new StyleEntry("handles", new HandlesParser());
						break;
					case 3: // fill
						style = new StyleEntry("fill", new VmlShapeElement2());
						break;
					case 4: // stroke
						style = new StyleEntry("stroke", new VmlShape8());
						break;
					case 5: // shadow
						style = new StyleEntry("shadow", new FillEffect());
						break;
					case 6: // textbox
						style = new StyleEntry("textbox", new SimpleElement());
						break;
					case 7: // textpath
						style = new StyleEntry("textpath", new VmlImageData());
						break;
					case 8: // imagedata
						style = new StyleEntry("imagedata", new VmlImageData2());
						break;
					case 9: // skew
						style = new StyleEntry("skew", new VmlExtension());
						break;
					case 10: // extrusion
						style = new StyleEntry("extrusion", new Scene3dProperties());
						break;
					case 11: // callout
						style = new StyleEntry("callout", new ShapeExtensionProps());
						break;
					case 12: // lock
						style = new StyleEntry("lock", new VmlShapeProperties());
						break;
					case 13: // clippath
						style = new StyleEntry("clippath", new VmlVersion());
						break;
					case 14: // signatureline
						style = new StyleEntry("signatureline", new SignatureLine());
						break;
					case 15: // wrap
						style = new StyleEntry("wrap", new WrapPosition());
						break;
					case 16: // anchorlock
						style = new StyleEntry("anchorlock", new IgnoredElement());
						break;
					case 17: // bordertop
						style = new StyleEntry("bordertop", new ShadowElement());
						break;
					case 18: // borderbottom
						style = new StyleEntry("borderbottom", new ShadowElement());
						break;
					case 19: // borderleft
						style = new StyleEntry("borderleft", new ShadowElement());
						break;
					case 20: // borderright
						style = new StyleEntry("borderright", new ShadowElement());
						break;
					case 21: // ClientData
						style = new StyleEntry("ClientData", new DefaultElement2());
						break;
					case 22: // textdata
						style = new StyleEntry("textdata", new IdElement3());
						break;
					case 23: // recolorinfo
						style = new StyleEntry("recolorinfo", new RecolorInfo());
						break;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}
				// Appended before returning, so the caller gets an entry already in the list;
				// creating the same name twice adds two entries.
				children.appendItem(style);
				return style;
			}
			// Returns a fixed identifying string, not data taken from the element.
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ShapetypeElementData.AddShapeElementsInternal(System.String)"; }
		};
	}

	/**
	 * The interface accessors below are backed by VML fields as coded. getName returns coordSize,
	 * while setName stores into fillColor, the field getRef returns.
	 */
	@Override
	public String getName() { return coordSize; }
	@Override
	public void setName(String value) { fillColor = value; }
	/**
	 * getTitle reads path, while setTitle writes adj.
	 */
	@Override
	public String getTitle() { return path; }
	@Override
	public void setTitle(String value) { this.adj = value; }
	/**
	 * getDesc returns strokeWeight, the same field setText writes.
	 */
	@Override
	public String getDesc() { return this.strokeWeight; }
	@Override
	public String getLabel() { return style; }
	/**
	 * setLabel stores into spid, while getLabel returns style, the field setRef writes.
	 */
	@Override
	public void setLabel(String value) { spid = value; }
	@Override
	public String getRef() { return fillColor; }
	@Override
	public void setRef(String value) { style = value; }
	/**
	 * Both unit accessors use id, the field read from the id attribute.
	 */
	@Override
	public String getUnit() { return id; }
	@Override
	public void setUnit(String value) { id = value; }
	/**
	 * getCount reads dgmNodeKind, the field setKind writes. setCount writes dgmLayout, which
	 * getLevel returns.
	 */
	@Override
	public int getCount() { return this.dgmNodeKind; }
	@Override
	public void setCount(int value) { this.dgmLayout = value; }
	/**
	 * getKind reads stroked, which setLevel writes, so these values go out through BooleanParser
	 * when the element is written.
	 */
	@Override
	public int getKind() { return stroked; }
	@Override
	public void setKind(int value) { this.dgmNodeKind = value; }
	@Override
	public int getLevel() { return dgmLayout; }
	@Override
	public void setLevel(int value) { stroked = value; }
	/**
	 * Both index accessors use filled, stored as a BooleanParser index.
	 */
	@Override
	public int getIndex() { return filled; }
	@Override
	public void setIndex(int value) { filled = value; }
	/**
	 * getAlias returns strokeColor, the field setStrokeColor writes.
	 */
	@Override
	public String getAlias() { return this.strokeColor; }
	/**
	 * getText returns coordOrigin, while setText writes strokeWeight.
	 */
	@Override
	public String getText() { return this.coordOrigin; }
	@Override
	public void setText(String value) { this.strokeWeight = value; }

	/**
	 * Copies children into a new array in list order. complex is not included, and an element with
	 * no children yields an empty array.
	 */
	@Override
	public StyleEntry[] getShapes() 
	{
		return children.toArray(new StyleEntry[0]);
	}

	/**
	 * Returns null until initHandlers has run.
	 */
	@Override
	public StyleEntry.StyleFactory getFactory() { return childFactory; }

	@Override
	public void setStrokeColor(String value) { this.strokeColor = value; }
}
