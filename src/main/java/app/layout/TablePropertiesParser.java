/*
 * Reads WordprocessingML table property elements into ParagraphProps under numeric keys.
 * readTablePrContent drives the loop over an element's children and handles style, overlap, bidi,
 * banding and floating-position attributes itself. It passes every other name to readTableProp,
 * which handles width, alignment, spacing, indent, borders, shading, layout, cell margins, look
 * and annotations. readTablePrEx repeats readTableProp for each tblPrEx child. All of them switch
 * on the index in TABLE_PROP_NAMES, so case labels depend on that table's order.
 */
package app.layout;

import app.codec2.NameTable;

public final class TablePropertiesParser
{

	public static final NameTable TABLE_PROP_NAMES = new NameTable(
			"tblStyle", "tblpPr", "tblOverlap", "tblRtl", "bidiVisual", "tblStyleRowBandSize", "tblStyleColBandSize", "leftFromText", "rightFromText", "topFromText", "bottomFromText", "vertAnchor", "horzAnchor", "tblpXSpec", "tblpX", "tblpYSpec", "tblpY", "tblW", "jc", "tblCellSpacing", "tblInd", "tblBorders", "shd", "tblLayout", "tblCellMar", "tblLook", "annotation", "top", "left", "bottom", "right", "insideH", "insideV");

	public static void readTableProp(ParagraphProps properties,
			AbstractDocumentBuilder builder)
	{
		AttributeReader reader = builder.getAttributeReader();
		int i = TABLE_PROP_NAMES.indexOf(reader.nextName());
		switch (i)
		{
		case 17: // tblW
			properties.put(4230, reader.readBorder(null));
			break;

		case 18: // jc
			properties.setWidowControl(TextAlignmentMapper
					.parseHorizontalAlign(reader.getAttribute("val", null), null));
			break;

		// When readNillableBorder gives null, key 4290 is left unset.
		case 19: // tblCellSpacing
			PreferredWidth spacing = reader.readNillableBorder(null);
			if (spacing != null)
			{
				properties.put(4290,
						spacing.value);
			}
			break;

		case 20: // tblInd
			properties.put(4340, reader.readBorderWidth(null));
			break;

		case 21: // tblBorders
			// Reads each border-side child until tblBorders ends. The names top through insideV
			// are shared with tblCellMar, so indices 27 to 32 are reused below.
			while (reader.hasChild("tblBorders", 0))
			{
				switch (TABLE_PROP_NAMES
						.indexOf(reader.nextName()))
				{
				case 27: // top
					properties.put(4050,
							reader.readParagraphStyle());
					break;

				case 28: // left
					properties.put(4060,
							reader.readParagraphStyle());
					break;

				case 29: // bottom
					properties.put(4070,
							reader.readParagraphStyle());
					break;

				case 30: // right
					properties.put(4080,
							reader.readParagraphStyle());
					break;

				case 31: // insideH
					properties.put(4090,
							reader.readParagraphStyle());
					break;

				case 32: // insideV
					properties.put(4100,
							reader.readParagraphStyle());
					break;

				default:

					reader.reportUnsupported();
					break;
				}
			}
			break;

		case 22: // shd
			properties.put(4330, reader.readFontSet());
			break;

		case 23: // tblLayout
			// Only the type attribute matters: key 4240 is false for "Fixed" and true for any
			// other value.
			while (reader.hasNext())
			{
				if ("type".equals(reader.nextName()))
				{
					properties.put(4240, !"Fixed"
							.equals(reader.getValue()));
				}
			}
			break;

		case 24: // tblCellMar
			while (reader.hasChild("tblCellMar", 0))
			{
				switch (TABLE_PROP_NAMES
						.indexOf(reader.nextName()))
				{
				// Cell margins go through setters rather than keys, and insideH and insideV are
				// reported as unsupported here.
				case 27: // top
					properties.setKeepLines(reader
							.readBorderWidth(null));
					break;

				case 28: // left
					properties.setListIndent(reader
							.readBorderWidth(null));
					break;

				case 29: // bottom
					properties.setRightMargin(reader
							.readBorderWidth(null));
					break;

				case 30: // right
					properties.setTabStop(reader
							.readBorderWidth(null));
					break;

				default:

					reader.reportUnsupported();
					break;
				}
			}
			break;

		case 25: // tblLook
			// tblLook's val is parsed as hex before toggleFlag, so "04A0" is read as 0x4A0.
			properties.put(4140, ParagraphProps.toggleFlag(
					StyleValues.parseHex(reader.getAttribute("val", null))));
			break;

		case 26: // annotation
			WordAnnotationHandler.writeAnnotation(builder,
					properties, true);
			break;

		default:
			reader.reportUnsupported();
			break;
		}
	}

	public static void readTablePrEx(ParagraphProps properties,
			AbstractDocumentBuilder builder)
	{
		app.codec2.AttributeReader reader = builder.getAttributeReader();
		while (reader.hasChild("tblPrEx", 0))
		{
			readTableProp(properties, builder);
		}
	}

	public static void readTablePr(ParagraphProps properties,
			AbstractDocumentBuilder descriptor)
	{
		readTablePrContent(properties, descriptor, false);
	}

	public static void readTablePrContent(ParagraphProps result,
			AbstractDocumentBuilder builder, boolean skipStyleAndAlignment)
	{
		AttributeReader reader = builder.getAttributeReader();
		reader.begin();
		// When the builder's context is enabled, the whole element is skipped unread.
		if (builder.context.isEnabled())
		{
			reader.finishElement();
			return;
		}
		if (!skipStyleAndAlignment)
		{
			// Unless skipping, the element is first marked visible and key 4140 gets a default of
			// 1536, so a later tblLook child overrides it.
			result.markVisible();
			result.put(4140, 1536);
		}
		String element = reader.nextName();
		while (reader.isCurrent(element))
		{
			int i = TABLE_PROP_NAMES.indexOf(reader.nextName());
			switch (i)
			{
			case 0: // tblStyle
				result.setLevel(
						builder.resolveStyle(
								reader.getAttribute("val", null), 11));
				break;

			case 2: // tblOverlap
				// Only "Never" is stored, as false; any other overlap value leaves key 4350 unset.
				if ("Never".equals(reader.getAttribute("val", null)))
				{
					result.put(4350, Boolean.FALSE);
				}
				break;

			case 3: // tblRtl
				reader.reportUnsupported();
				break;

			case 4: // bidiVisual
				result.put(4380, reader.readOnOffDefault());
				break;

			case 5: // tblStyleRowBandSize
				result.put(4500, reader.readIntDefault());
				break;

			case 6: // tblStyleColBandSize
				result.put(4510, reader.readIntDefault());
				break;

			case 1: // tblpPr
				if (skipStyleAndAlignment)
				{
					continue;
				}
				// Reads each floating-position attribute of tblpPr until none remain; an attribute
				// name outside indices 7 to 16 throws IllegalArgumentException.
				do
				{
					if (!reader.hasNext())
					{
						break;
					}
					int propIndex = TABLE_PROP_NAMES
							.indexOf(reader.nextName());
					switch (propIndex)
					{
					case 7: // leftFromText
						result.put(4210,
								reader.readIntValue());
						break;

					case 8: // rightFromText
						result.put(4270,
								reader.readIntValue());
						break;

					case 9: // topFromText
						result.put(4220,
								reader.readIntValue());
						break;

					case 10: // bottomFromText
						result.put(4280,
								reader.readIntValue());
						break;

					case 11: // vertAnchor
						String vertAnchor = reader.getValue();
						result.put(4160,
								AlignmentEnum2.VERTICAL
										.parseWithDefault(vertAnchor, 0));
						break;

					case 12: // horzAnchor
						result.put(4150,
								AlignmentEnum2.parseLineRule(
										reader.getValue()));
						break;

					case 13: // tblpXSpec
						result.put(4180,
								AlignmentEnum2.parseAlignment(
										reader.getValue()));
						break;

					case 14: // tblpX
						int tblpX = reader.readIntValue();
						NodeUtil.putInt(result, 4170,
								tblpX);
						break;

					case 15: // tblpYSpec
						result.put(4200, AlignmentEnum2
								.parseVerticalAlign(reader.getValue()));
						break;

					case 16: // tblpY
						int tblpY = reader.readIntValue();
						NodeUtil.putInt(result, 4190,
								tblpY);
						break;

					default:
						throw new IllegalArgumentException(
								"Specified argument was out of the range of valid values.\r\nParameter name: "
										+ reader.nextName());
					}
				} while (true);
				break;

			default:
				// Any other name, including unknown ones, goes to readTableProp, which reports
				// what it does not recognise.
				readTableProp(result, builder);
				break;
			}
		}
	}

}
