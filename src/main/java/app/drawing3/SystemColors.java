/*
 * Holds a 175-slot colour table, built once in the static initializer, in which slot i holds the
 * entry created with known-colour index i. It offers three lookups over that table. byIndex
 * returns a table entry directly, or builds a new all-zero colour for indices without an entry.
 * findByValue scans the table for the first entry with the same ARGB value that is not a system
 * colour. nameOf maps the same indices to names through a fixed switch, without reading the table.
 * Slots 1 to 26 and 168 to 174 are written one by one, 27 to 167 in one bulk copy, and slot 0 is
 * never written.
 */
package app.drawing3;

import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.SystemArray;

public final class SystemColors
{
	/**
	 * Holds indices 0 to 174. The individual writes go through copyTo into the object already in
	 * each slot, so they rely on createArray having put an object in every slot.
	 */
	public static Color2[] colors = (Color2[]) SystemArray.getUnderlying(
			SystemArray.createArray(ObjectConverter.typeOf(Color2.class), 175));

	/**
	 * Runs once at class initialization, before any lookup can read the table. Every entry here
	 * has 255 as its first component, except the one for index 27.
	 */
	static
	{
		// Slots 1 to 26 are filled in order. Each entry is built from four components, a name that
		// matches nameOf, and an index equal to the slot it is copied into.
		Color2.fromName(255, 212, 208, 200, "ActiveBorder", 1).copyTo(colors[1]);
		Color2.fromName(255, 10, 36, 106, "ActiveCaption", 2).copyTo(colors[2]);
		Color2.fromName(255, 255, 255, 255, "ActiveCaptionText", 3).copyTo(colors[3]);
		Color2.fromName(255, 128, 128, 128, "AppWorkspace", 4).copyTo(colors[4]);
		Color2.fromName(255, 212, 208, 200, "Control", 5).copyTo(colors[5]);
		Color2.fromName(255, 128, 128, 128, "ControlDark", 6).copyTo(colors[6]);
		Color2.fromName(255, 64, 64, 64, "ControlDarkDark", 7).copyTo(colors[7]);
		Color2.fromName(255, 212, 208, 200, "ControlLight", 8).copyTo(colors[8]);
		Color2.fromName(255, 255, 255, 255, "ControlLightLight", 9).copyTo(colors[9]);
		Color2.fromName(255, 0, 0, 0, "ControlText", 10).copyTo(colors[10]);
		Color2.fromName(255, 58, 110, 165, "Desktop", 11).copyTo(colors[11]);
		Color2.fromName(255, 128, 128, 128, "GrayText", 12).copyTo(colors[12]);
		Color2.fromName(255, 10, 36, 106, "Highlight", 13).copyTo(colors[13]);
		Color2.fromName(255, 255, 255, 255, "HighlightText", 14).copyTo(colors[14]);
		Color2.fromName(255, 0, 0, 128, "HotTrack", 15).copyTo(colors[15]);
		Color2.fromName(255, 212, 208, 200, "InactiveBorder", 16).copyTo(colors[16]);
		Color2.fromName(255, 128, 128, 128, "InactiveCaption", 17).copyTo(colors[17]);
		Color2.fromName(255, 212, 208, 200, "InactiveCaptionText", 18).copyTo(colors[18]);
		Color2.fromName(255, 255, 255, 225, "Info", 19).copyTo(colors[19]);
		Color2.fromName(255, 0, 0, 0, "InfoText", 20).copyTo(colors[20]);
		Color2.fromName(255, 212, 208, 200, "Menu", 21).copyTo(colors[21]);
		Color2.fromName(255, 0, 0, 0, "MenuText", 22).copyTo(colors[22]);
		Color2.fromName(255, 212, 208, 200, "ScrollBar", 23).copyTo(colors[23]);
		Color2.fromName(255, 255, 255, 255, "Window", 24).copyTo(colors[24]);
		Color2.fromName(255, 0, 0, 0, "WindowFrame", 25).copyTo(colors[25]);
		Color2.fromName(255, 0, 0, 0, "WindowText", 26).copyTo(colors[26]);
		// Slots 168 to 174 come after the run of named colours. With 27 to 167 filled below, these
		// writes complete every slot from 1 to 174.
		Color2.fromName(255, 192, 192, 192, "ButtonFace", 168).copyTo(colors[168]);
		Color2.fromName(255, 255, 255, 255, "ButtonHighlight", 169).copyTo(colors[169]);
		Color2.fromName(255, 128, 128, 128, "ButtonShadow", 170).copyTo(colors[170]);
		Color2.fromName(255, 16, 132, 208, "GradientActiveCaption", 171).copyTo(colors[171]);
		Color2.fromName(255, 181, 181, 181, "GradientInactiveCaption", 172).copyTo(colors[172]);
		Color2.fromName(255, 192, 192, 192, "MenuBar", 173).copyTo(colors[173]);
		// After this last single write comes the bulk copy. It takes all 141 elements from
		// position 0 and places element k in slot 27 + k, which keeps index and slot equal.
		// Inserting or removing an element would shift every later slot out of step with nameOf.
		Color2.fromName(255, 0, 0, 0, "MenuHighlight", 174).copyTo(colors[174]);
		// named colors 27..167 fill the table from slot 27 on
		SystemArray.copyRange(SystemArray.wrap(new Color2[] {
				Color2.fromKnownColor(0, 255, 255, 255, 27),
				Color2.fromKnownColor(255, 240, 248, 255, 28),
				Color2.fromKnownColor(255, 250, 235, 215, 29),
				Color2.fromKnownColor(255, 0, 255, 255, 30),
				Color2.fromKnownColor(255, 127, 255, 212, 31),
				Color2.fromKnownColor(255, 240, 255, 255, 32),
				Color2.fromKnownColor(255, 245, 245, 220, 33),
				Color2.fromKnownColor(255, 255, 228, 196, 34),
				Color2.fromKnownColor(255, 0, 0, 0, 35),
				Color2.fromKnownColor(255, 255, 235, 205, 36),
				Color2.fromKnownColor(255, 0, 0, 255, 37),
				Color2.fromKnownColor(255, 138, 43, 226, 38),
				Color2.fromKnownColor(255, 165, 42, 42, 39),
				Color2.fromKnownColor(255, 222, 184, 135, 40),
				Color2.fromKnownColor(255, 95, 158, 160, 41),
				Color2.fromKnownColor(255, 127, 255, 0, 42),
				Color2.fromKnownColor(255, 210, 105, 30, 43),
				Color2.fromKnownColor(255, 255, 127, 80, 44),
				Color2.fromKnownColor(255, 100, 149, 237, 45),
				Color2.fromKnownColor(255, 255, 248, 220, 46),
				Color2.fromKnownColor(255, 220, 20, 60, 47),
				Color2.fromKnownColor(255, 0, 255, 255, 48),
				Color2.fromKnownColor(255, 0, 0, 139, 49),
				Color2.fromKnownColor(255, 0, 139, 139, 50),
				Color2.fromKnownColor(255, 184, 134, 11, 51),
				Color2.fromKnownColor(255, 169, 169, 169, 52),
				Color2.fromKnownColor(255, 0, 100, 0, 53),
				Color2.fromKnownColor(255, 189, 183, 107, 54),
				Color2.fromKnownColor(255, 139, 0, 139, 55),
				Color2.fromKnownColor(255, 85, 107, 47, 56),
				Color2.fromKnownColor(255, 255, 140, 0, 57),
				Color2.fromKnownColor(255, 153, 50, 204, 58),
				Color2.fromKnownColor(255, 139, 0, 0, 59),
				Color2.fromKnownColor(255, 233, 150, 122, 60),
				Color2.fromKnownColor(255, 143, 188, 139, 61),
				Color2.fromKnownColor(255, 72, 61, 139, 62),
				Color2.fromKnownColor(255, 47, 79, 79, 63),
				Color2.fromKnownColor(255, 0, 206, 209, 64),
				Color2.fromKnownColor(255, 148, 0, 211, 65),
				Color2.fromKnownColor(255, 255, 20, 147, 66),
				Color2.fromKnownColor(255, 0, 191, 255, 67),
				Color2.fromKnownColor(255, 105, 105, 105, 68),
				Color2.fromKnownColor(255, 30, 144, 255, 69),
				Color2.fromKnownColor(255, 178, 34, 34, 70),
				Color2.fromKnownColor(255, 255, 250, 240, 71),
				Color2.fromKnownColor(255, 34, 139, 34, 72),
				Color2.fromKnownColor(255, 255, 0, 255, 73),
				Color2.fromKnownColor(255, 220, 220, 220, 74),
				Color2.fromKnownColor(255, 248, 248, 255, 75),
				Color2.fromKnownColor(255, 255, 215, 0, 76),
				Color2.fromKnownColor(255, 218, 165, 32, 77),
				Color2.fromKnownColor(255, 128, 128, 128, 78),
				Color2.fromKnownColor(255, 0, 128, 0, 79),
				Color2.fromKnownColor(255, 173, 255, 47, 80),
				Color2.fromKnownColor(255, 240, 255, 240, 81),
				Color2.fromKnownColor(255, 255, 105, 180, 82),
				Color2.fromKnownColor(255, 205, 92, 92, 83),
				Color2.fromKnownColor(255, 75, 0, 130, 84),
				Color2.fromKnownColor(255, 255, 255, 240, 85),
				Color2.fromKnownColor(255, 240, 230, 140, 86),
				Color2.fromKnownColor(255, 230, 230, 250, 87),
				Color2.fromKnownColor(255, 255, 240, 245, 88),
				Color2.fromKnownColor(255, 124, 252, 0, 89),
				Color2.fromKnownColor(255, 255, 250, 205, 90),
				Color2.fromKnownColor(255, 173, 216, 230, 91),
				Color2.fromKnownColor(255, 240, 128, 128, 92),
				Color2.fromKnownColor(255, 224, 255, 255, 93),
				Color2.fromKnownColor(255, 250, 250, 210, 94),
				Color2.fromKnownColor(255, 211, 211, 211, 95),
				Color2.fromKnownColor(255, 144, 238, 144, 96),
				Color2.fromKnownColor(255, 255, 182, 193, 97),
				Color2.fromKnownColor(255, 255, 160, 122, 98),
				Color2.fromKnownColor(255, 32, 178, 170, 99),
				Color2.fromKnownColor(255, 135, 206, 250, 100),
				Color2.fromKnownColor(255, 119, 136, 153, 101),
				Color2.fromKnownColor(255, 176, 196, 222, 102),
				Color2.fromKnownColor(255, 255, 255, 224, 103),
				Color2.fromKnownColor(255, 0, 255, 0, 104),
				Color2.fromKnownColor(255, 50, 205, 50, 105),
				Color2.fromKnownColor(255, 250, 240, 230, 106),
				Color2.fromKnownColor(255, 255, 0, 255, 107),
				Color2.fromKnownColor(255, 128, 0, 0, 108),
				Color2.fromKnownColor(255, 102, 205, 170, 109),
				Color2.fromKnownColor(255, 0, 0, 205, 110),
				Color2.fromKnownColor(255, 186, 85, 211, 111),
				Color2.fromKnownColor(255, 147, 112, 219, 112),
				Color2.fromKnownColor(255, 60, 179, 113, 113),
				Color2.fromKnownColor(255, 123, 104, 238, 114),
				Color2.fromKnownColor(255, 0, 250, 154, 115),
				Color2.fromKnownColor(255, 72, 209, 204, 116),
				Color2.fromKnownColor(255, 199, 21, 133, 117),
				Color2.fromKnownColor(255, 25, 25, 112, 118),
				Color2.fromKnownColor(255, 245, 255, 250, 119),
				Color2.fromKnownColor(255, 255, 228, 225, 120),
				Color2.fromKnownColor(255, 255, 228, 181, 121),
				Color2.fromKnownColor(255, 255, 222, 173, 122),
				Color2.fromKnownColor(255, 0, 0, 128, 123),
				Color2.fromKnownColor(255, 253, 245, 230, 124),
				Color2.fromKnownColor(255, 128, 128, 0, 125),
				Color2.fromKnownColor(255, 107, 142, 35, 126),
				Color2.fromKnownColor(255, 255, 165, 0, 127),
				Color2.fromKnownColor(255, 255, 69, 0, 128),
				Color2.fromKnownColor(255, 218, 112, 214, 129),
				Color2.fromKnownColor(255, 238, 232, 170, 130),
				Color2.fromKnownColor(255, 152, 251, 152, 131),
				Color2.fromKnownColor(255, 175, 238, 238, 132),
				Color2.fromKnownColor(255, 219, 112, 147, 133),
				Color2.fromKnownColor(255, 255, 239, 213, 134),
				Color2.fromKnownColor(255, 255, 218, 185, 135),
				Color2.fromKnownColor(255, 205, 133, 63, 136),
				Color2.fromKnownColor(255, 255, 192, 203, 137),
				Color2.fromKnownColor(255, 221, 160, 221, 138),
				Color2.fromKnownColor(255, 176, 224, 230, 139),
				Color2.fromKnownColor(255, 128, 0, 128, 140),
				Color2.fromKnownColor(255, 255, 0, 0, 141),
				Color2.fromKnownColor(255, 188, 143, 143, 142),
				Color2.fromKnownColor(255, 65, 105, 225, 143),
				Color2.fromKnownColor(255, 139, 69, 19, 144),
				Color2.fromKnownColor(255, 250, 128, 114, 145),
				Color2.fromKnownColor(255, 244, 164, 96, 146),
				Color2.fromKnownColor(255, 46, 139, 87, 147),
				Color2.fromKnownColor(255, 255, 245, 238, 148),
				Color2.fromKnownColor(255, 160, 82, 45, 149),
				Color2.fromKnownColor(255, 192, 192, 192, 150),
				Color2.fromKnownColor(255, 135, 206, 235, 151),
				Color2.fromKnownColor(255, 106, 90, 205, 152),
				Color2.fromKnownColor(255, 112, 128, 144, 153),
				Color2.fromKnownColor(255, 255, 250, 250, 154),
				Color2.fromKnownColor(255, 0, 255, 127, 155),
				Color2.fromKnownColor(255, 70, 130, 180, 156),
				Color2.fromKnownColor(255, 210, 180, 140, 157),
				Color2.fromKnownColor(255, 0, 128, 128, 158),
				Color2.fromKnownColor(255, 216, 191, 216, 159),
				Color2.fromKnownColor(255, 255, 99, 71, 160),
				Color2.fromKnownColor(255, 64, 224, 208, 161),
				Color2.fromKnownColor(255, 238, 130, 238, 162),
				Color2.fromKnownColor(255, 245, 222, 179, 163),
				Color2.fromKnownColor(255, 255, 255, 255, 164),
				Color2.fromKnownColor(255, 245, 245, 245, 165),
				Color2.fromKnownColor(255, 255, 255, 0, 166),
				Color2.fromKnownColor(255, 154, 205, 50, 167)
		}), 0, SystemArray.wrap(colors), 27, 141);
	}

	/**
	 * For 1 to 174, returns the table object itself, not a new one, so changing the result changes
	 * the table for every later lookup.
	 */
	public static Color2 byIndex(int index)
	{
		// Index 0 fails the lower bound even though slot 0 exists. It therefore takes the path
		// below, as negative indices and indices of 175 and up do.
		if (index > 0 && index < colors.length)
		{
			return colors[index];
		}

		// Builds a colour with all four components 0 for an index that has no table entry.
		Color2 result = Color2.fromArgb(0, 0, 0, 0).copy();
		// The name comes from KnownColors for the raw index, not from nameOf, which would return
		// an empty string for these indices.
		result.name = EnumBase.getName(KnownColors.class, index);
		result.flags |= 4;
		// The cast keeps only the low 16 bits, so an index of 40000 is stored as -25536.
		result.knownColor = (short) index;
		return result;
	}

	/**
	 * Scans all 175 slots in index order on every call and returns the first entry whose ARGB
	 * value equals the argument's and which is not reported as a system colour. When several such
	 * entries share a value, the lower index wins: Aqua at 30 before Cyan at 48, and Fuchsia at 73
	 * before Magenta at 107.
	 */
	public static Color2 findByValue(Color2 color)
	{
		long colorValue = color.toArgb();

		for (int i = 0; i < colors.length; i++)
		{
			// Masking and then casting to int keeps only the low 32 bits of the search value. A
			// value with extra high bits therefore still matches an entry whose low 32 bits agree.
			if ((int) (0xffffffffL & colorValue) == colors[i].toArgb())
			{
				// For i from 1 to 174 this is the table object itself. For i equal to 0, byIndex
				// builds a new colour instead.
				Color2 namedColor = byIndex(i);
				// Entries reporting getIsSystemColor are passed over and the scan continues.
				// Opaque black therefore moves past any such slots among 10, 20, 22, 25 and 26 on
				// its way to Black at 35. Likewise 192,192,192 meets Silver at 150 before
				// ButtonFace at 168.
				if (!namedColor.getIsSystemColor())
				{
					return namedColor;
				}
			}
		}
		// With no match, a copy of Color2.prototype is returned. ColorHelper.fromRgb treats a
		// result whose isEmpty is true as no match and keeps the colour it built.
		return Color2.prototype.copy();
	}

	/**
	 * The switch is fixed and independent of the table, but case i names the entry stored in slot
	 * i. For example, 141 gives Red, and slot 141 holds 255,255,0,0.
	 */
	public static String nameOf(short knownColor)
	{
		// The short argument widens to int for the switch, so every negative value falls to the
		// default.
		switch (knownColor)
		{
			// Cases 1 to 26 cover the first run of individually built entries, whose names are the
			// same strings passed to fromName.
			case 1:
				return "ActiveBorder";
			case 2:
				return "ActiveCaption";
			case 3:
				return "ActiveCaptionText";
			case 4:
				return "AppWorkspace";
			// Control shares 212,208,200 with ActiveBorder, ControlLight, InactiveBorder,
			// InactiveCaptionText, Menu and ScrollBar.
			case 5:
				return "Control";
			case 6:
				return "ControlDark";
			case 7:
				return "ControlDarkDark";
			case 8:
				return "ControlLight";
			case 9:
				return "ControlLightLight";
			case 10:
				return "ControlText";
			case 11:
				return "Desktop";
			case 12:
				return "GrayText";
			case 13:
				return "Highlight";
			case 14:
				return "HighlightText";
			case 15:
				return "HotTrack";
			case 16:
				return "InactiveBorder";
			case 17:
				return "InactiveCaption";
			case 18:
				return "InactiveCaptionText";
			case 19:
				return "Info";
			case 20:
				return "InfoText";
			case 21:
				return "Menu";
			case 22:
				return "MenuText";
			case 23:
				return "ScrollBar";
			case 24:
				return "Window";
			case 25:
				return "WindowFrame";
			case 26:
				return "WindowText";
			// 27 is the first element of the bulk array, the only entry whose first component is
			// 0.
			case 27:
				return "Transparent";
			case 28:
				return "AliceBlue";
			case 29:
				return "AntiqueWhite";
			// Aqua shares its value with Cyan at 48, and findByValue reaches Aqua first.
			case 30:
				return "Aqua";
			case 31:
				return "Aquamarine";
			case 32:
				return "Azure";
			case 33:
				return "Beige";
			case 34:
				return "Bisque";
			// Black shares its value with ControlText, InfoText, MenuText, WindowFrame, WindowText
			// and MenuHighlight.
			case 35:
				return "Black";
			case 36:
				return "BlanchedAlmond";
			case 37:
				return "Blue";
			case 38:
				return "BlueViolet";
			case 39:
				return "Brown";
			case 40:
				return "BurlyWood";
			case 41:
				return "CadetBlue";
			case 42:
				return "Chartreuse";
			case 43:
				return "Chocolate";
			case 44:
				return "Coral";
			case 45:
				return "CornflowerBlue";
			case 46:
				return "Cornsilk";
			case 47:
				return "Crimson";
			case 48:
				return "Cyan";
			case 49:
				return "DarkBlue";
			case 50:
				return "DarkCyan";
			case 51:
				return "DarkGoldenrod";
			case 52:
				return "DarkGray";
			case 53:
				return "DarkGreen";
			case 54:
				return "DarkKhaki";
			case 55:
				return "DarkMagenta";
			case 56:
				return "DarkOliveGreen";
			case 57:
				return "DarkOrange";
			case 58:
				return "DarkOrchid";
			case 59:
				return "DarkRed";
			case 60:
				return "DarkSalmon";
			case 61:
				return "DarkSeaGreen";
			case 62:
				return "DarkSlateBlue";
			case 63:
				return "DarkSlateGray";
			case 64:
				return "DarkTurquoise";
			case 65:
				return "DarkViolet";
			case 66:
				return "DeepPink";
			case 67:
				return "DeepSkyBlue";
			case 68:
				return "DimGray";
			case 69:
				return "DodgerBlue";
			case 70:
				return "Firebrick";
			case 71:
				return "FloralWhite";
			case 72:
				return "ForestGreen";
			// Fuchsia shares its value with Magenta at 107, and the scan reaches Fuchsia first.
			case 73:
				return "Fuchsia";
			case 74:
				return "Gainsboro";
			case 75:
				return "GhostWhite";
			case 76:
				return "Gold";
			case 77:
				return "Goldenrod";
			// Gray shares 128,128,128 with AppWorkspace, ControlDark, GrayText, InactiveCaption
			// and ButtonShadow. All of these except ButtonShadow sit at lower indices and are
			// checked first.
			case 78:
				return "Gray";
			case 79:
				return "Green";
			case 80:
				return "GreenYellow";
			case 81:
				return "Honeydew";
			case 82:
				return "HotPink";
			case 83:
				return "IndianRed";
			case 84:
				return "Indigo";
			case 85:
				return "Ivory";
			case 86:
				return "Khaki";
			case 87:
				return "Lavender";
			case 88:
				return "LavenderBlush";
			case 89:
				return "LawnGreen";
			case 90:
				return "LemonChiffon";
			case 91:
				return "LightBlue";
			case 92:
				return "LightCoral";
			case 93:
				return "LightCyan";
			case 94:
				return "LightGoldenrodYellow";
			case 95:
				return "LightGray";
			case 96:
				return "LightGreen";
			case 97:
				return "LightPink";
			case 98:
				return "LightSalmon";
			case 99:
				return "LightSeaGreen";
			case 100:
				return "LightSkyBlue";
			case 101:
				return "LightSlateGray";
			case 102:
				return "LightSteelBlue";
			case 103:
				return "LightYellow";
			case 104:
				return "Lime";
			case 105:
				return "LimeGreen";
			case 106:
				return "Linen";
			case 107:
				return "Magenta";
			case 108:
				return "Maroon";
			case 109:
				return "MediumAquamarine";
			case 110:
				return "MediumBlue";
			case 111:
				return "MediumOrchid";
			case 112:
				return "MediumPurple";
			case 113:
				return "MediumSeaGreen";
			case 114:
				return "MediumSlateBlue";
			case 115:
				return "MediumSpringGreen";
			case 116:
				return "MediumTurquoise";
			case 117:
				return "MediumVioletRed";
			case 118:
				return "MidnightBlue";
			case 119:
				return "MintCream";
			case 120:
				return "MistyRose";
			case 121:
				return "Moccasin";
			case 122:
				return "NavajoWhite";
			// Navy shares 0,0,128 with HotTrack at 15.
			case 123:
				return "Navy";
			case 124:
				return "OldLace";
			case 125:
				return "Olive";
			case 126:
				return "OliveDrab";
			case 127:
				return "Orange";
			case 128:
				return "OrangeRed";
			case 129:
				return "Orchid";
			case 130:
				return "PaleGoldenrod";
			case 131:
				return "PaleGreen";
			case 132:
				return "PaleTurquoise";
			case 133:
				return "PaleVioletRed";
			case 134:
				return "PapayaWhip";
			case 135:
				return "PeachPuff";
			case 136:
				return "Peru";
			case 137:
				return "Pink";
			case 138:
				return "Plum";
			case 139:
				return "PowderBlue";
			case 140:
				return "Purple";
			case 141:
				return "Red";
			case 142:
				return "RosyBrown";
			case 143:
				return "RoyalBlue";
			case 144:
				return "SaddleBrown";
			case 145:
				return "Salmon";
			case 146:
				return "SandyBrown";
			case 147:
				return "SeaGreen";
			case 148:
				return "SeaShell";
			case 149:
				return "Sienna";
			// Silver shares 192,192,192 with ButtonFace and MenuBar, both at higher indices.
			case 150:
				return "Silver";
			case 151:
				return "SkyBlue";
			case 152:
				return "SlateBlue";
			case 153:
				return "SlateGray";
			case 154:
				return "Snow";
			case 155:
				return "SpringGreen";
			case 156:
				return "SteelBlue";
			case 157:
				return "Tan";
			case 158:
				return "Teal";
			case 159:
				return "Thistle";
			case 160:
				return "Tomato";
			case 161:
				return "Turquoise";
			case 162:
				return "Violet";
			case 163:
				return "Wheat";
			// White shares its value with ActiveCaptionText, ControlLightLight, HighlightText,
			// Window and ButtonHighlight.
			case 164:
				return "White";
			case 165:
				return "WhiteSmoke";
			case 166:
				return "Yellow";
			// 167 is the last of the 141 bulk-copied entries spanning 27 to 167.
			case 167:
				return "YellowGreen";
			// Cases 168 to 174 cover the second run of individually built entries, placed after
			// the named colours.
			case 168:
				return "ButtonFace";
			case 169:
				return "ButtonHighlight";
			case 170:
				return "ButtonShadow";
			case 171:
				return "GradientActiveCaption";
			case 172:
				return "GradientInactiveCaption";
			case 173:
				return "MenuBar";
			case 174:
				return "MenuHighlight";
			// Index 0, negative values and 175 upward get an empty string here, while byIndex asks
			// KnownColors for a name for those same indices.
			default:
				return "";
		}
	}
}
