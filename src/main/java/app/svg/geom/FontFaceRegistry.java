package app.svg.geom;

import app.collections2.LinkedCollection;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.svg.dom.SvgNode;
import app.svg.elements.FontItem;
import app.svg.elements.Glyph;
import app.svg.elements.GlyphEntry;
import app.svg.elements.Paint;
import app.svg.elements.Style;
import app.svg.text.TextNodeFilter;
import app.svg.lookup.StringSwitchMap;
import app.svg.render.Painter;
import app.office.util.CodecUtils;
import app.text.Callback;

/**
 * Registry for SVG font face definitions and font resolution.
 * <p>
 * Stores font face rules and fonts referenced in SVG documents and retrieves
 * fonts by URL reference.
 * </p>
 */
public class FontFaceRegistry {
	/**
	 * Recognized child element names under {@code <font-face>}.
	 */
	public static final StringSwitchMap FONT_CHILD_NAMES = new StringSwitchMap("font-face", "missing-glyph", "glyph", "hkern",
			"vkern");
	/**
	 * Registered font face style definitions.
	 */
	public final LookupMap<String, ResizableArray<TextNodeFilter>> fontFaces = new LookupMap<String, ResizableArray<TextNodeFilter>>();
	/**
	 * Resolved font references and their corresponding SVG nodes.
	 */
	public final LookupMap<String, SvgNode> fonts = new LookupMap<String, SvgNode>();

	/**
	 * Attempts to resolve a font node from a URL-like reference.
	 * 
	 * @param url
	 *            the font reference.
	 * @param processClip
	 *            whether to mark the copy through the painter when it is clipped.
	 * @return a copy of the font node, or {@code null} if not found.
	 */
	public final SvgNode findFont(String url, boolean processClip) {
		url = CodecUtils.parseUrlReference(url);
		if (fonts.containsKey(url)) {
			SvgNode n = fonts.get(url).copy();
			if (processClip && n != null && n.isClipped()) {
				Painter.markUsed(n, true);
			}
			return n;
		} else {
			return null;
		}
	}

	/**
	 * Registers a font face and its associated child definitions.
	 * 
	 * @param nodes
	 *            font face node collection.
	 */
	public final void registerFontFace(FontItem nodes) {
		TextNodeFilter filter = new TextNodeFilter();
		LinkedCollection children = nodes.nodes;
		if (children == null) {
			throw new NullPointerException();
		}
		LinkedCollection.Enumerator it = new LinkedCollection.Enumerator<>(children);
		try {
			while (it.hasNext()) {
				SvgNode node = (SvgNode) it.current.value;
				switch (FONT_CHILD_NAMES.indexOfName(node.tagName)) {
				case 0:
					filter.style = (Style) node;
					break;
				case 1:
					filter.paint = (Paint) node;
					break;
				case 2:
					filter.ruleList.appendItem((Glyph) node);
					break;
				case 3:
					filter.fonts.appendItem((GlyphEntry) node);
					break;
				case 4:
					filter.fallbackFonts.appendItem((GlyphEntry) node);
					break;
				}
			}
		} finally {
			if (Callback.class.isInstance(it)) {
				it.close();
			}
		}

		String familyName = filter.style.attributes.getAttribute("font-family");
		if (!fontFaces.containsKey(familyName)) {
			fontFaces.put(familyName, new ResizableArray<TextNodeFilter>());
		}
		fontFaces.get(familyName).appendItem(filter);
	}

	/**
	 * Retrieves a resolved font node from a URL-like reference.
	 * 
	 * @param s
	 *            font reference.
	 * @return the resolved SVG node representing the font.
	 */
	public final SvgNode getFont(String s) {
		return findFont(s, true);
	}

}
