package app.layout;


import app.codec2.Color2;
import app.codec2.NameTable;
import java.util.ArrayList;

public final class BorderHandler extends ParseRule {

	public static final NameTable borderKeywords = new NameTable(
			"\\brdrw", "\\brdrcf", "\\brsp", "\\brdrframe", "\\brdrsh", "\\brdrart");

	public BorderHandler(RtfReaderState rc) {
		super(rc);
	}

	@Override
	public final boolean handleDefault(TextCursor2 cursor) throws Exception {
		// No active borders means the keyword is left to other rules.
		if(this.state.lineAttributesList.size() == 0) {
			return false;
		} else {

			// read the border keyword
			String style = cursor.readText();
			// Every active border is updated; the keyword is handled if any branch matched.
			boolean handled = false;
			for(LineAttributes border: state.lineAttributesList) {
				// check if this is the noborder keyword
				if("\\brdrnone".equals(style)) {
					border.explicit = true;
					handled = true;
					continue;
				}

				int newStyle = BorderStyleTable.borderStyles.lookupId(style);
				// check if the keyword is a border style
				if(newStyle != Integer.MIN_VALUE) {
					// Style id 2 is stored as 1.
					border.setLineType(newStyle == 2 ? 1 : newStyle);
					handled = true;
				}
			}
			return handled;
		}
	}

	@Override
	public final boolean handleSpecial(TextCursor2 cursor) throws Exception {
		ArrayList<LineAttributes> borders = this.state.lineAttributesList;
		// check if any borders are active
		if(borders.size() == 0) {
			return false;
		} else {

			// read the next keyword
			String style = cursor.readText();
			// apply the change to all active borders
			for(LineAttributes border: borders) {
				switch (borderKeywords.lookupId(style)) {
					case 0:
						// set the border line width
						// only set the width if it isn't already set
						if (!border.explicit) {
							int lineWidth = cursor.parseInt();
							// check if widths are in 8th points or twips
							border.setLineWidth(border.usesEighthPoints() ? TokenTables.toPoints(lineWidth) : lineWidth / 20.0, false);
						}
						break;
					case 1:
						// set the border line color
						Color2 color = this.state.segments.getEntry(cursor.parseInt());
						border.detachFromParent();
						border.color = color;
						break;
					case 2:
						// set the border space
						// spaces are always in twips
						double space = cursor.parseInt();
						// 40 twips gives a 2.0 point gap.
						border.setDistanceFromText(space / 20.0, false);
						break;
					case 3:
						border.detachFromParent();
						border.hidden = true;
						break;
					case 4:
						border.detachFromParent();
						border.shadow = true;
						break;
					case 5:
						// set the border style
						int lineTypeNo = cursor.parseInt();
						border.setLineType(TokenTables.toOffset(lineTypeNo));
						break;
					// Rejected on the first border, before any border was changed.
					default:
						// keyword isn't supported
						return false;
				}
			}
			return true;
		}
	}
}
