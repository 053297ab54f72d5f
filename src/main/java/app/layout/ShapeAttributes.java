/*
 * Collects a shape's fill properties as attribute strings and writes them as a VML v:fill element,
 * plus the filled and fillcolor attributes. applyProperty is called once per property id; it
 * converts the value and counts, in depth, the properties that need the element. writeFill emits
 * v:fill only when depth is positive, adding an o:fill child for gradients. Properties written on
 * the shape, and false flags, undo their count. writeFilled writes into whichever element the
 * shared writer has open.
 */
package app.layout;

public final class ShapeAttributes {
	/**
	 * writeFill writes nothing while this is zero or below.
	 */
	public int depth = 0;
	public byte[] data;
	
	public XmlAttributeWriter writer;
	public ShapeNode context;
	
	// -----------------------------------------------------------------------
	// FillFormat
	// -----------------------------------------------------------------------
	
	public TextSource typeInfo;
	public String type = null;
	public String color = null;
	public String fillColor = null;
	public String opacity = null;
	public String color2 = null;
	public String opacity2 = null;
	public boolean gradientLinear = false;
	public boolean gradientRadial = false;
	public String title = null;
	public String angle = null;
	public String focus = null;
	public String focusPosX = null;
	public String focusPosY = null;
	public String aspect = null;
	public String colors = null;
	public String originX = null;
	public String originY = null;
	public String positionX = null;
	public String positionY = null;
	public String method = null;
	public String recolor = null;
	public String rotate = null;
	public String filled = null;

	public String detectMouseClick = null;
	
	public ShapeAttributes(ShapeNode shape, XmlAttributeWriter writer, app.layout.TextSource typeInfo) {
		this.writer = writer;
		context = shape;
		this.typeInfo = typeInfo;
	}
	
	public final byte[] getData() {
		return data;
	}
	
	public final void setColor(String value) {
		color = value;
	}
	
	public final void writeFill() {
		if (depth <= 0) {
			return;
		}
		
		writer.startElement("v:fill");
		// The name of the color attribute comes from typeInfo's description, not from a fixed
		// name.
		writer.writeNonEmpty(this.typeInfo.getDescription(), color);
		if (color != null) {
			// The title is written only when a color is set.
			writer.writeAttributeValue("o:title", title);
		}
		writer.writeNonEmpty("opacity", opacity);
		writer.writeNonEmpty("color2", color2);
		writer.writeNonEmpty("o:opacity2", opacity2);
		writer.writeNonEmpty("aspect", aspect);
		writer.writeCommaPair("origin", originX, originY);
		writer.writeCommaPair("position", positionX, positionY);
		writer.writeNonEmpty("recolor", recolor);
		writer.writeNonEmpty("rotate", rotate);
		writer.writeNonEmpty("angle", angle);
		writer.writeNonEmpty("colors", colors);

		// An empty focussize goes out whenever either focus position is set.
		if (focusPosX != null || focusPosY != null) {
			writer.writeCommaPair("focusposition", focusPosX, focusPosY);
			writer.writeAttributeValue("focussize", "");
		}
		
		writer.writeNonEmpty("method", method);
		writer.writeNonEmpty("focus", focus);
		writer.writeNonEmpty("type", type);
		writer.writeNonEmpty("o:detectmouseclick", detectMouseClick);

		
		if (gradientLinear || gradientRadial) {
			// The child is closed only when writeAttributes reports that it wrote it; when both
			// gradient flags are set, gradientCenter wins.
			if (writer.writeAttributes("o:fill", 
									   "v:ext", 
									   "view", 
									   "type", gradientLinear ? "gradientCenter" : "gradientUnscaled")) 
			{
				writer.endElement(false);
			}
		}
		
		writer.endElement(false);
	}

	public final void writeFilled() {
		// Shapes of type 20 get no filled attribute, while fillcolor is written for every shape.
		if (context.getType() != 20) {
			writer.writeNonEmpty("filled", filled);
		}
		writer.writeNonEmpty("fillcolor", fillColor);
	}
	
	/**
	 * Stores a fill property; depth counts the properties that make a v:fill element necessary.
	 */
	public final void applyProperty(int id, Object value) {
		// Counted up front; cases that must not count subtract it again, and any id without a case
		// still counts.
		depth++;
		switch (id) {
			case 4110:
				data = (byte[])value;
				break;
			case 443:
				filled = FormatUtil.formatBool(value);
				// filled is written by writeFilled on the shape itself, so it does not count
				// toward v:fill.
				depth--;
				break;
			case 384:
				type = PatternFillProperties.fillTypeName((Integer) value);
				// Type 5 sets the linear and type 10 the radial flag, and either flag adds the
				// o:fill child.
				if (((Integer) value).intValue() == 5) {
					gradientLinear = true;
				} else if (((Integer) value).intValue() == 10) {
					gradientRadial = true;
				}
				break;
			case 385:
				fillColor = ColorConverter.toColorString((app.codec2.Color2) value);
                // Also written by writeFilled, so it does not count.
                depth--;
				break;
			case 386:
				opacity = FormatUtil.formatInteger(value);
				break;
			case 387:
				color2 = ColorConverter.toColorString((app.codec2.Color2) value);
				break;
			case 388:
				opacity2 = FormatUtil.formatInteger(value);
				break;
			case 391:
				title = (String) value;
				break;
			case 395:
				angle = FormatUtil.formatInteger(value);
				break;
			case 396:
				focus = FormatUtil.formatPercent((Integer) value);
                break;
			case 397:
				focusPosX = FormatUtil.formatTwips((Integer) value, false);
				break;
			case 398:
				focusPosY = FormatUtil.formatTwips((Integer) value, false);
				break;
			case 405:
			    aspect = PatternFillProperties.sizeRuleName((Integer) value);
			    break;
			case 407:
				StyleSlot[] map = (StyleSlot[]) value;
				StringBuilder sb = new StringBuilder();
				
				for (int i = 0; i < map.length; i++) {
					int position = map[i].index;
					app.codec2.Color2 color = map[i].styleRef;
					
					String str;
					// The stop's position, not the loop index, picks the form: 0 is written as 0,
					// stop count minus one as 1, and anything else through formatTwips. With 3
					// stops, positions 0 and 2 become 0 and 1.
					if (position == 0) {
						// Start
						str = app.codec2.StringUtils2.format("{0} {1};", 0, ColorConverter.toColorString(color));
						if (str != null) {
							sb.append(str);
						}
					} else if (position == map.length - 1) {
						// End
						str = app.codec2.StringUtils2.format("{0} {1};", 1, ColorConverter.toColorString(color));
						if (str != null) {
							sb.append(str);
						}
					} else {
						// Middle
						str = app.codec2.StringUtils2.format("{0} {1};", FormatUtil.formatTwips(position, true), ColorConverter.toColorString(color));
						if (str != null) {
							sb.append(str);
						}
					}
				}
				
				// An empty stop list gives an empty string.
				colors = sb.length() > 0 ? app.helpers.Calculations.substringBuilderFrom(sb, 1, 0, 0) : "";
				break;
			case 408:
				originX = FormatUtil.formatInteger(value);
				break;
			case 409:
				originY = FormatUtil.formatInteger(value);
				break;
			case 410:
				positionX = FormatUtil.formatInteger(value);
				break;
			case 411:
				positionY = FormatUtil.formatInteger(value);
				break;
			case 412:
                // Only 1073741835 gives "linear sigma"; every other value gives "none".
                if (((Integer)value).intValue() == 1073741835) {
                    method = "linear sigma";
                } else {
                    method = "none";
                }
				break;
            case 441:
                // A false flag writes nothing and undoes its count, as does the next case.
                if ((Boolean)value) {
				    recolor = FormatUtil.formatBool(value);
                } else {
                    depth--;
                }
				break;
            case 442:
                if ((Boolean)value) {
				    rotate = FormatUtil.formatBool(value);
                } else {
                    depth--;
                }
                break;
			case 447:
				detectMouseClick = FormatUtil.formatBool(value);
				break;
		    // These ids are accepted, store nothing and do not count.
		    case 414:
		    case 415:
		    case 422:
		    case 444:
		    case 445:
		    case 446:
			    depth = depth - 1;
			    break;
		}
	}
}
