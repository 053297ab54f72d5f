package app.layout;

import java.net.URISyntaxException;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.ColorNames;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.Palette;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TaggedString;
import app.codec2.UriWrapper;

public final class CssUtil {
	public static NameMatcher COLOR_PATTERN = new NameMatcher("^(?:(?:#([0-9a-f]{3}(?:[0-9a-f]{3})?))|(?:rgb\\(\\s*([-+]?\\d+(?:\\.\\d*)?)(%)?\\s*,\\s*([-+]?\\d+(?:\\.\\d*)?)(%)?\\s*,\\s*([-+]?\\d+(?:\\.\\d*)?)(%)?\\s*\\)))$", 0);

	public static final NameTable ALIGN_KEYWORDS = new NameTable("left", "right", "center", "justify", "decimal", "bar", "list", "clear", "none", "dots", "dashes", "line", "heavy", "middledot", "inline", "topbottom", "square", "tight", "through", "margin", "page", "column", "character", "leftmargin", "rightmargin", "insidemargin", "outsidemargin", "paragraph", "topmargin", "bottommargin", "top", "middle", "bottom", "activeborder", "activecaption", "captiontext", "appworkspace", "background", "buttonface", "threedface", "buttonhighlight", "buttonshadow", "threeddarkshadow", "threedhighlight", "threedlightshadow", "threedshadow", "buttontext", "graytext", "highlight", "highlighttext", "inactiveborder", "inactivecaption", "inactivecaptiontext", "infobackground", "infotext", "menu", "menutext", "scrollbar", "window", "windowframe", "windowtext", "rtl", "ltr");
	public static boolean isSpace(char c) { return c == ' ' || c == '\t' || c == '\n' || c == '\u000c' || c == '\r'; }

	public static String normalizeUri(String uri) {
		try {
			UriWrapper uri2 = new UriWrapper(uri, (byte)0);
			return uri2.isAbsolute() ? uri2.toAsciiString() : UriWrapper.normalize(uri);
		} catch (URISyntaxException ex) {
			return uri;
		}
	}

	public static int parseInt(String value) {
		int result = Integer.MIN_VALUE;
		if (value == null)
			return result;

		int index = 0;
		while (index < value.length() && isSpace(value.charAt(index)))
			index++;
		if (index < value.length()) {
			int sign = 1;
			if (value.charAt(index) == '-') {
				sign = -1;
				index++;
			}
			else if (value.charAt(index) == '+')
				index++;

			if (index < value.length() && StringUtil.isDigit(value.charAt(index))) {
				long sum = 0;
				boolean overflow = false;
				for (; index < value.length() && StringUtil.isDigit(value.charAt(index)); index++) {
					sum = sum * 10 + (value.charAt(index) - '0');
					if (sum > 2147483647) {
						overflow = true;
						break;
					}
				}
				// an overflowing value saturates at the largest int magnitude
				result = overflow ? Integer.MAX_VALUE : (int)sum;
				if (sign < 0)
					result = -result;
			}
		}
		return result >= 0 ? result : Integer.MIN_VALUE;
	}

	public static byte[] decodeDataUri(String uri) {
		int start = uri.indexOf("data:");
		if (start < 0)
			return null;

		int marker = uri.indexOf("base64,");
		if (marker < 0 || marker < start)
			return null;

		marker += 7;
		String data = uri.substring(marker);
		try {
			return ByteUtil.fromBase64(data);
		} catch (Exception ex) {
			return null;
		}
	}

	public static Color2 parseColor(String value) {
		String normalized = StringUtils2.normalizeKeyword(value);
		RegexMatcher matcher = COLOR_PATTERN.match(normalized);
		if (matcher.matched) {
			String text;
			TaggedString reference = matcher.getToken().group(1);
			if (reference.enabled) {
				text = reference.text;
				if (text.length() == 6) {
					int val = NumberFormats.parseHex(text) - 0x1000000;
					return new Color2(val);
				}
				int r = StringUtil.hexDigitValue(text.charAt(0));
				int g = StringUtil.hexDigitValue(text.charAt(1));
				int b = StringUtil.hexDigitValue(text.charAt(2));
				return new Color2(255, r * 17, g * 17, b * 17);
			}

			matcher.getToken().group(2);
			text = matcher.getToken().group(2).text;
			boolean percent = matcher.getToken().group(3).enabled;

			int r = parsePercentComponent(text, percent);
			text = matcher.getToken().group(4).text;
			percent = matcher.getToken().group(5).enabled;
			int g = parsePercentComponent(text, percent);
			text = matcher.getToken().group(6).text;
			percent = matcher.getToken().group(7).enabled;
			int b = parsePercentComponent(text, percent);
			return new Color2(255, r, g, b);
		}

		Color2 parsed = ColorNames.colorByName(normalized);
		if (parsed.isTransparent()) {
			int paletteIndex;
			switch (ALIGN_KEYWORDS.indexOf(StringUtils2.normalizeKeyword(normalized))) {
			case 40: paletteIndex = Palette.lightGray; break;
			case 57: paletteIndex = Palette.lightGrayPale; break;
			case 51: paletteIndex = Palette.gray; break;
			case 52: paletteIndex = Palette.silverDark; break;
			case 50: paletteIndex = Palette.silverMid; break;
			case 37: paletteIndex = Palette.silverBright; break;
			case 55: paletteIndex = Palette.silverPale; break;
			case 33: paletteIndex = Palette.silver; break;
			case 34:
			case 35: paletteIndex = Palette.navy; break;
			case 48: paletteIndex = Palette.navyDark; break;
			case 36: paletteIndex = Palette.white; break;
			case 58: paletteIndex = Palette.white; break;
			case 38:
			case 39:
			case 46:
			case 53: paletteIndex = Palette.whiteBright; break;
			case 49: paletteIndex = Palette.whiteSoft; break;
			case 41:
			case 42:
			case 43:
			case 44:
			case 45: paletteIndex = Palette.blackSoft; break;
			case 47: paletteIndex = Palette.grayDark; break;
			case 59: paletteIndex = Palette.black; break;
			case 56: paletteIndex = Palette.blackMid; break;
			case 60: paletteIndex = Palette.blackDeep; break;
			case 54: paletteIndex = Palette.blackBright; break;
			default: return Color2.Transparent;
			}
			return new Color2(paletteIndex);
		}
		return parsed;
	}

	public static boolean isSameOrAncestor(Node2 element, Node2 ancestor) {
		if (element == null || ancestor == null)
			return false;
		return element == ancestor || ancestor.isDescendantOf(element);
	}

	public static boolean isCollapsed(Paragraph paragraph, ParaProps paraProps) {
		if (paragraph.isSectionParagraph())
			return false;

		if (paraProps.hasKey(1310) && paraProps.getSpaceBefore() == 0 || paraProps.hasKey(1430) && paraProps.getTabAlignment() == 0)
			return false;

		return paraProps.hasBorders();
	}

	public static boolean isHeadingLevel(ParaProps paraProps) {
		int index = paraProps.getSectionIndex();
		return index > 0 && index <= 6;
	}

	public static String collapseWhitespace(String text, boolean removeControl, boolean collapseSpaces, boolean atStart) {
		StringBuilder result = new StringBuilder(text.length());
		boolean lastIsSpace = true;
		for (int index = 0; index < text.length(); index++) {
			char ch = text.charAt(index);
			if (removeControl && ch > 0 && ch <= '\u001f' && ch != '\t' && ch != '\n')
				continue;

			if (collapseSpaces && isWhitespace(ch)) {
				if (!atStart && lastIsSpace)
					result.append(' ');
				lastIsSpace = false;
			} else {
				atStart = false;
				lastIsSpace = true;
				result.append(ch);
			}
		}
		return result.toString();
	}

	/** A break between two paragraphs unless both are frame paragraphs (isCollapsed) of the main story: frames group their paragraphs. */
	public static boolean isBorderBreak(Paragraph source, ParaProps srcProps, Paragraph target, ParaProps tgtProps) {
		return source == null || target == null || !source.isInFrame() || !isCollapsed(source, srcProps) || !isCollapsed(target, tgtProps);
	}

	public static ParaProps getRowProperties(Paragraph paragraph) {
		return paragraph == null ? null : paragraph.computeParaProps(3);
	}

	public static ParaProps getFrameProperties(Paragraph paragraph) {
		return getRowProperties(paragraph);
	}

	public static boolean isFrame(Paragraph paragraph, ParaProps paraProps) {
		return isCollapsed(paragraph, paraProps);
	}

	public static boolean isFrameBoundary(Paragraph source, ParaProps srcProps, Paragraph target, ParaProps tgtProps) {
		return isBorderBreak(source, srcProps, target, tgtProps);
	}

	public static boolean hasOnlyPageBreaks(Paragraph paragraph) {
		Node2 cur = paragraph.lastChild;
		boolean any = false;
		while (cur != null) {
			if (!(cur instanceof Run3))
				return false;
			String text = cur.getText();
			for (int index = 0; index < text.length(); index++) {
				if (text.charAt(index) != (char)12 && text.charAt(index) != (char)14)
					return false;
				any = true;
			}
			cur = cur.previousSibling;
		}
		return any;
	}

	public static boolean isBlankSection(Paragraph paragraph) {
		if (paragraph.lastChild == null)
			return false;

		boolean any = false;
		for (Node2 cur = paragraph.lastChild; cur != null; cur = cur.previousSibling) {
			if (cur.getNodeType() == 9 || cur.getNodeType() == 10)
				continue;
			if (cur instanceof ShapeNode) {
				if (((ShapeNode)cur).getVisibleMode() != 3)
					return false;
				any = true;
			}
			else
				return false;
		}
		return any;
	}

	public static boolean hasNonWhitespace(String text, boolean allowNewline) {
		for (int index = 0; index < text.length(); index++) {
			char ch = text.charAt(index);
			if (!isWhitespace(ch) || ch == '\n' && !allowNewline)
				return true;
		}
		return false;
	}

	public static String trimWhitespace(String text, boolean allowNewline) {
		return CssUtil.collapseWhitespace(text, true, true, allowNewline);
	}

	public static boolean isWhitespace(char ch) {
		return ch == '\t' || ch == '\n' || ch == '\u000c' || ch == '\r' || ch == ' ';
	}

	public static String wrapTypeName(int type) {
		switch (type) {
		case 0: return "inline";
		case 1: return "topbottom";
		case 2: return "square";
		case 3: return "none";
		case 4: return "tight";
		case 5: return "through";
		default: return "";
		}
	}

	public static String tabTypeName(int type) {
		switch (type) {
		default: return "";
		case 0: return "left";
		case 1: return "center";
		case 2: return "right";
		case 3: return "decimal";
		case 4: return "bar";
		case 6: return "list";
		case 7: return "clear";
		}
	}

	public static String paragraphAlignName(int type) {
		switch (type) {
		default: return "left";
		case 1: return "center";
		case 2: return "right";
		case 3:
		case 4: return "justify";
		}
	}

	public static String horizontalAlignName(int type) {
		switch (type) {
		default: return "center";
		case 0: return "left";
		case 2: return "right";
		}
	}

	public static String verticalAlignName(int type) {
		switch (type) {
		default: return "middle";
		case 0: return "top";
		case 2: return "bottom";
		}
	}

	public static int parsePercentComponent(String value, boolean percent) {
		double parsed = NumberFormats.parseDoubleSafe(value);
		if (percent)
			parsed *= 2.55;
		return MathUtil2.roundToInt(MathUtil2.clamp(parsed, 0, 255));
	}
}
