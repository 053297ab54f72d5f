/*
 * Handles RTF table-row control words for the reader. handleSpecial looks each word up in
 * tableControls. It then either writes an attribute on the properties chosen by getActiveProps, or
 * stores a value in a field for a later word to apply. resetRowState starts a row by giving the
 * current list level fresh properties, which getActiveProps then returns. handleDefault matches
 * remaining words against five FrameKeywordTables lookups.
 */
package app.layout;

import app.codec2.NameTable;

public final class TableControlHandler extends ParseRule {
	/**
	 * handleSpecial's outer switch covers ids 0 to 56; any other id reaches its default branch,
	 * which looks the text up again and handles 57 to 114.
	 */
	public static final NameTable tableControls = new NameTable("\\trowd", "\\lastrow", "\\trleft", "\\tblind", "\\trautofit", "\\trhdr", "\\trkeep", "\\trbrdrl", "\\trbrdrr", "\\trbrdrt", "\\trbrdrb", "\\trbrdrh", "\\trbrdrv", "\\tdfrmtxtLeft", "\\tdfrmtxtRight", "\\tdfrmtxtTop", "\\tdfrmtxtBottom", "\\tabsnoovrlp", "\\ltrrow", "\\rtlrow", "\\trgaph", "\\trpaddl", "\\trpaddfl", "\\trpaddr", "\\trpaddfr", "\\trpaddt", "\\trpaddft", "\\trpaddb", "\\trpaddfb", "\\trspdfl", "\\trspdfr", "\\trspdtr", "\\trspdbr", "\\trspdl", "\\trspdr", "\\trspdt", "\\trspdb", "\\trwWidth", "\\trftsWidth", "\\trwWidthA", "\\trftsWidthA", "\\trwWidthB", "\\trftsWidthB", "\\trrh", "\\tposx", "\\tposnegx", "\\tposy", "\\tposnegy", "\\ts", "\\yts", "\\tposyil", "\\tbllkhdrrows", "\\tbllklastrow", "\\tbllkhdrcols", "\\tbllklastcol", "\\tbllknorowband", "\\tbllknocolband", "\\tsrowd", "\\tscbandsh", "\\tscbandsv", "\\tbllkborder", "\\tbllkshading", "\\tbllkfont", "\\tbllkcolor", "\\tbllkbestfit", "\\taprtl", "\\trkeepfollow", "\\trspdfb", "\\trspdft", "\\trpadob", "\\trpadol", "\\trpador", "\\trpadot", "\\trpadofb", "\\trpadofl", "\\trpadofr", "\\trpadoft", "\\trspob", "\\trspol", "\\trspor", "\\trspofb", "\\trspofl", "\\trspofr", "\\trspoft", "\\tblindtype", "\\trcbpat", "\\trcfpat", "\\trpat", "\\trshdng", "\\trbgbdiag", "\\trbgdcross", "\\trbgcross", "\\trbgdkbdiag", "\\trbgdkcross", "\\trbgdkdcross", "\\trbgdkhor", "\\trbgdkvert", "\\trbgfdiag", "\\trbghoriz", "\\trbgvert", "\\clshdngraw", "\\rawclbghoriz", "\\rawclbgvert", "\\rawclbgfdiag", "\\rawclbgbdiag", "\\rawclbgcross", "\\rawclbgdcross", "\\rawclbgdkhor", "\\rawclbgdkvert", "\\rawclbgdkfdiag", "\\rawclbgdkbdiag", "\\rawclbgdkcross", "\\rawclbgdkdcross", "\\clcfpatraw", "\\clcbpatraw");
	public ParagraphProps defaultProps = new ParagraphProps();
	/**
	 * tableCols, tableRowLeft, tableRowTop and tableRowWidth hold values read by ids 21, 23, 25
	 * and 27 until ids 22, 24, 26 and 28 apply them. cellTopPadding, cellLeftPadding,
	 * cellShadingIndex and cellBorderIndex work the same way for ids 33 to 36 and 29 to 32.
	 * resetRowState zeroes the row fields but keeps these four and cellWidthUnits.
	 */
	public int tableCols; public int tableRowLeft; public int tableRowTop; public int tableRowWidth; public int cellWidthTwips; public int cellWidthUnits; public int cellShadingIndex; public int cellBorderIndex; public int cellTopPadding; public int cellLeftPadding; public int pendingShading;

	/**
	 * Inside a structured tag the target is the current style entry's primary attributes, or null
	 * when there is no entry. Otherwise it is the current level's head when its count equals the
	 * context depth, and defaultProps if not. Every setter below goes through this, so it decides
	 * where each attribute lands.
	 */
	public final ParagraphProps getActiveProps() {
		if (state.isInStructuredTag()) {
			StyleHandler sdt = (StyleHandler) state.contextTracker.peekContext().handler;
			return sdt.getCurrentStyleEntry() != null ? sdt.getCurrentStyleEntry().primaryAttrs : null;
		}
		return state.contextTracker.getDepth() == state.listTracker.currentLevel.count ? state.listTracker.currentLevel.head : defaultProps;
	}

	/**
	 * Installs a new ParagraphProps as the level's head, stores it in entries under the current
	 * depth and sets count to that depth, so getActiveProps returns it outside a structured tag.
	 */
	public final void resetRowState() {
        tableCols = 0; tableRowLeft = 0; tableRowTop = 0; tableRowWidth = 0; cellWidthTwips = 0;
        pendingShading = 0;
        RtfReaderState s = state;
        ListTracker c = s.listTracker;
        int level = s.contextTracker.getDepth();
        Cache level2 = c.currentLevel; level2.head = new ParagraphProps(); level2.entries.put(level, level2.head);
        level2.cursor = 0; level2.done = false;
        c.depth = 1;
        c.currentLevel.count = level;
    }

	public final void applyBorderFlag(int flag) {
        // Without its own 4140 value the start is 1536, which has bits 512 and 1024 set. Flags 512
        // and 1024 clear their bit and any other flag sets its bit: from 1536, flag 512 gives 1024
        // and flag 32 gives 1568.
        int current = getActiveProps().containsOwnKey(4140) ? getActiveProps().getIndent() : 1536;
        int n = (flag == 1024 || flag == 512) ? (current & ~flag) : (current | flag);
        getActiveProps().setAttribute(4140, n);
    }

	@Override
	public final boolean handleSpecial(TextCursor2 ctx) throws Exception {
		// With useFallback set, every word is declined.
		if (useFallback) return false;
		boolean value = true;
		String name = ctx.readText();
		int id = tableControls.lookup(name);
		int b;
		switch (id) {
			case 0:
				// Pending nodes are flushed first when the level count is more than one past the
				// depth.
				if (state.listTracker.currentLevel.count > state.contextTracker.getDepth() + 1) state.parser.flushPendingNodes();
				resetRowState();
				break;
			case 1: state.listTracker.currentLevel.done = true; break;
			case 2: state.listTracker.currentLevel.cursor = ctx.parseInt(); getActiveProps().setAttribute(5102, ctx.parseInt()); break;
			case 3: getActiveProps().setAttribute(4340, ctx.parseInt()); break;
			case 4: getActiveProps().setAttribute(4240, ctx.readFlag()); break;
			case 5: getActiveProps().setAttribute(4040, Boolean.TRUE); break;
			case 6: getActiveProps().setAttribute(4360, Boolean.FALSE); break;
			case 7: state.addElement(getActiveProps(), 4060); break;
			case 8: state.addElement(getActiveProps(), 4080); break;
			case 9: state.addElement(getActiveProps(), 4050); break;
			case 10: state.addElement(getActiveProps(), 4070); break;
			case 11: state.addElement(getActiveProps(), 4090); break;
			case 12: state.addElement(getActiveProps(), 4100); break;
			case 13: getActiveProps().setAttribute(4210, ctx.parseInt()); break;
			case 14: getActiveProps().setAttribute(4270, ctx.parseInt()); break;
			case 15: getActiveProps().setAttribute(4220, ctx.parseInt()); break;
			case 16: getActiveProps().setAttribute(4280, ctx.parseInt()); break;
			case 17: getActiveProps().setAttribute(4350, !ctx.readFlag()); break;
			case 18: getActiveProps().setAttribute(4380, Boolean.FALSE); break;
			case 19: getActiveProps().setAttribute(4380, Boolean.TRUE); break;
			case 20: getActiveProps().setListIndent(ctx.parseInt()); getActiveProps().setTabStop(ctx.parseInt()); break;
			case 21: tableCols = ctx.parseInt(); break;
			// A stored value is applied only when the value read here is 3. For example, id 21
			// with 120 and then id 22 with 3 sets the list indent to 120; any other value leaves
			// it unset.
			case 22: if (ctx.parseInt() == 3) getActiveProps().setListIndent(tableCols); break;
			case 23: tableRowLeft = ctx.parseInt(); break;
			case 24: if (ctx.parseInt() == 3) getActiveProps().setTabStop(tableRowLeft); break;
			case 25: tableRowTop = ctx.parseInt(); break;
			case 26: if (ctx.parseInt() == 3) getActiveProps().setKeepLines(tableRowTop); break;
			case 27: tableRowWidth = ctx.parseInt(); break;
			case 28: if (ctx.parseInt() == 3) getActiveProps().setRightMargin(tableRowWidth); break;
			// Ids 29 to 32 all write attribute 4290, so whichever comes last with 3 wins.
			case 29: if (ctx.parseInt() == 3) getActiveProps().setAttribute(4290, cellTopPadding); break;
			case 30: if (ctx.parseInt() == 3) getActiveProps().setAttribute(4290, cellLeftPadding); break;
			case 31: if (ctx.parseInt() == 3) getActiveProps().setAttribute(4290, cellShadingIndex); break;
			case 32: if (ctx.parseInt() == 3) getActiveProps().setAttribute(4290, cellBorderIndex); break;
			case 33: cellTopPadding = ctx.parseInt(); break;
			case 34: cellLeftPadding = ctx.parseInt(); break;
			case 35: cellShadingIndex = ctx.parseInt(); break;
			case 36: cellBorderIndex = ctx.parseInt(); break;
			// Ids 37 and 38 each rebuild the PreferredWidth from both fields, so the pair may
			// arrive in either order.
			case 37: cellWidthTwips = ctx.parseInt(); getActiveProps().setAttribute(4230, new PreferredWidth(cellWidthUnits, cellWidthTwips)); break;
			case 38: cellWidthUnits = ctx.parseInt(); getActiveProps().setAttribute(4230, new PreferredWidth(cellWidthUnits, cellWidthTwips)); break;
			case 39: getActiveProps().setAttribute(4260, ctx.parseInt()); break;
			// These ids are consumed with no effect and still count as handled.
			case 40: case 42: case 50: break;
			case 41: b = ctx.parseInt(); getActiveProps().setAttribute(4250, b); getActiveProps().setAttribute(4251, b); break;
			case 43: getActiveProps().setAttribute(4120, TokenTables.toSpacing(ctx.parseInt())); break;
			case 44: case 45: getActiveProps().setAttribute(4170, ctx.parseInt()); break;
			case 46: case 47: getActiveProps().setAttribute(4190, ctx.parseInt()); break;
			case 48: case 49: getActiveProps().setAttribute(4005, ctx.parseInt()); break;
			case 51: applyBorderFlag(32); break;
			case 52: applyBorderFlag(64); break;
			case 53: applyBorderFlag(128); break;
			case 54: applyBorderFlag(256); break;
			case 55: applyBorderFlag(512); break;
			case 56: applyBorderFlag(1024); break;
			default:
				switch (tableControls.lookup(ctx.readText())) {
					// Id 57 resets the row like id 0 but without the flush.
					case 57: resetRowState(); break;
					case 58: getActiveProps().setAttribute(4500, ctx.parseInt()); break;
					case 59: getActiveProps().setAttribute(4510, ctx.parseInt()); break;
					// These ids are recognised but only reported as unsupported, and still return
					// true.
					case 60: case 61: case 62: case 63: case 64: case 65: case 66: case 67: case 68: case 69: case 70: case 71: case 72: case 73: case 74: case 75: case 76: case 77: case 78: case 79: case 80: case 81: case 82: case 83: case 84: case 85: case 86: case 87: case 88: case 89: case 90: case 91: case 92: case 93: case 94: case 95: case 96: case 97: case 98: case 99: case 100: case 101: case 102: case 103: case 104: case 105: case 106: case 107: case 108: case 109: case 110: case 111: case 112: case 113: case 114: state.warnUnsupportedElement(ctx.readText()); break;
					// Unknown words return false unless a structured tag with a current style
					// entry is open. In that case the word is mapped through
					// TokenTables.tokenNames to a colour id kept in pendingShading.
					default: value = false;
					if ((state.isInStructuredTag() ? ((StyleHandler) state.contextTracker.peekContext().handler).getCurrentStyleEntry() : null) != null) {
						int colorId = 3; String s = ctx.readText();
						// Token ids 11 to 22 map to colour ids, with 18 keeping the initial 3;
						// token 15, for example, gives 2. Any other token gives 0, which clears
						// pendingShading and leaves the result false.
						switch (TokenTables.tokenNames.lookup(s)) {
							case 11: colorId = 5; break;
							case 12: colorId = 6; break;
							case 13: colorId = 7; break;
							case 14: colorId = 8; break;
							case 15: colorId = 2; break;
							case 16: colorId = 1; break;
							case 17: colorId = 4; break;
							case 18: break;
							case 19: colorId = 10; break;
							case 20: colorId = 9; break;
							case 21: colorId = 12; break;
							case 22: colorId = 11; break;
							default: colorId = 0; break;
						}
						pendingShading = colorId;
						if (colorId != 0) value = true;
					}
					break;
				}
				break;
		}
		return value;
	}

	@Override
	public final boolean handleDefault(TextCursor2 ctx) throws Exception {
		// Tries five keyword tables in turn, rereading the text each time; the first that knows
		// the word sets its attribute and returns true, and if none does the result is false.
		String keyword = ctx.readText();
		int rowAlign = FrameKeywordTables.rowAlignKeywords.lookupId(keyword);
		// -2147483648, which is Integer.MIN_VALUE, is the not-found result of lookupId.
		if (rowAlign != -2147483648) { getActiveProps().setAttribute(5101, rowAlign); return true; }
		keyword = ctx.readText();
		int hpos = FrameKeywordTables.horizontalPosKeywords.lookupId(keyword);
		if (hpos != -2147483648) { getActiveProps().setAttribute(4180, hpos); return true; }
		keyword = ctx.readText();
		int vpos = FrameKeywordTables.verticalPosKeywords.lookupId(keyword);
		if (vpos != -2147483648) { getActiveProps().setAttribute(4200, vpos); return true; }
		keyword = ctx.readText();
		int hframe = FrameKeywordTables.horizontalFrameKeywords.lookupId(keyword);
		if (hframe != -2147483648) { getActiveProps().setAttribute(4150, hframe); return true; }
		keyword = ctx.readText();
		int vframe = FrameKeywordTables.verticalFrameKeywords.lookupId(keyword);
		if (vframe != -2147483648) { getActiveProps().setAttribute(4160, vframe); return true; }
		return false;
	}

	public TableControlHandler(RtfReaderState s) { super(s); }
}
