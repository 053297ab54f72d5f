/*
 * Reads the children of a WordprocessingML trPr element into numeric ParagraphProps keys, picking
 * each handler by its position in trPrAttributes. Unknown children are reported as unsupported.
 * When the owner's context is empty, the element is finished and nothing is read.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class TableRowPropertiesReader {
	/**
	 * Positions select the cases below. "hRule" (15) and "val" (16) are only matched as attributes
	 * of trHeight.
	 */
	public final static NameTable trPrAttributes;

	static {
		trPrAttributes = new NameTable("cnfStyle", "divId", "wBefore",
				"wAfter", "gridBefore", "gridAfter", "cantSplit", "trHeight",
				"tblHeader", "tblCellSpacing", "jc", "trPrChange", "del", "ins",
				"hidden", "hRule", "val");
	}

	public static void readRowProperties(AbstractDocumentBuilder owner,
			ParagraphProps styleProps) {
		AttributeReader reader = owner.getReader();
		ParseState numbering = (owner.parseState);
		if (owner.context.isEmpty()) {
			reader.finishElement();
			return;
		}
		while (reader.isAt("trPr", 0)) {
			switch (trPrAttributes.indexOf(reader.getName())) {
			case 0:
				// cnfStyle content is skipped.
				reader.finishElement();
				break;
			case 6:
				// cantSplit is stored negated, so an on value writes false.
				styleProps.setProperty(4360, !reader.readOnOffDefault());
				break;
			case 8:
				styleProps.setProperty(4040, reader.readOnOffDefault());
				break;
			case 11:
				RevisionRunWriter.writeTrackedRows(owner, styleProps);
				break;
			case 14:
				styleProps.setProperty(4520, Boolean.TRUE);
				break;
			case 12:
				RevisionRunWriter.writeCellRevision(owner, styleProps, 1);
				break;
			case 13:
				RevisionRunWriter.writeCellRevision(owner, styleProps, 0);
				break;
			case 1:
				styleProps.setProperty(5015, reader.readIntDefault());
				break;
			case 2: {
				// wBefore's width goes both to the left margin and to 4251.
				int width = reader.readBorderWidth(numbering);
				styleProps.setLeftMargin(width);
				styleProps.setProperty(4251, width);
				break;
			}
			case 3:
				styleProps.setSpacingAfter(reader.readBorderWidth(numbering));
				break;
			case 4:
				styleProps.setProperty(5104, reader.readIntDefault());
				break;
			case 5:
				styleProps.setProperty(5105, reader.readIntDefault());
				break;
			case 7: {
				// Both values default to 0, so a missing hRule or val still stores a pair. A val
				// starting with a space leaves the height at 0.
				int heightRule = 0;
				int height = 0;
				while (reader.moveToNextAttribute()) {
					switch (trPrAttributes.indexOf(reader.getName())) {
					case 16:
						if (!reader.getValue().startsWith(" ")) {
							height = reader.readIntPoints(numbering);
						}
						break;
					case 15:
						heightRule = TextAlignmentMapper.parseLineHeightType(reader
								.getValue());
						break;
					default:
						reader
								.emitWarning(
										(16777216),
										(9),
										StringUtils2
												.format(
														"Unexpected attribute '{0}' is occurred while reading document, ignored.",
														reader.getName()));
						break;
					}
				}
				styleProps.setProperty(4120, new ToggleProperty(heightRule,
						height));
				break;
			}
			case 9: {
				// A null result leaves 4290 unset.
				PreferredWidth width = reader.readNillableBorder(numbering);
				if (width != null) {
					styleProps.setProperty(4290, (width.value));
				}
				break;
			}
			case 10:
				// jc's val is parsed with parseHorizontalAlign and passed to setWidowControl.
				styleProps.setWidowControl(TextAlignmentMapper.parseHorizontalAlign(
						reader.getAttribute("val", null), numbering));
				break;
			default:
				reader.reportUnsupported();
				break;
			}
		}
	}
}
