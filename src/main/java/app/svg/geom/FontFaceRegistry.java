package app.svg.geom;

import app.collections2.ChartArea;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.svg.dom.SvgNode;
import svg.font.FontFace;
import svg.font.FontItem;
import svg.font.Glyph;
import svg.font.GlyphEntry;
import svg.font.MissingGlyph;
import app.svg.text.TextNodeFilter;
import app.registry.AttributeNames;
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
	public static final AttributeNames FONT_CHILD_NAMES = new AttributeNames("font-face", "missing-glyph", "glyph", "hkern",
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
		ChartArea<Integer, SvgNode> children = nodes.children;
		if (children == null) {
			throw new NullPointerException();
		}
		ChartArea.Enumerator<Integer, SvgNode> it = new ChartArea.Enumerator<>(children);
		try {
			while (it.hasNext()) {
				SvgNode node = it.current.value;
				switch (FONT_CHILD_NAMES.indexOfName(node.tagName)) {
				case 0:
					filter.style = (FontFace) node;
					break;
				case 1:
					filter.paint = (MissingGlyph) node;
					break;
				case 2:
					filter.ruleList.appendItem((Glyph) node);
					break;
				case 3:
					filter.fontList.appendItem((GlyphEntry) node);
					break;
				case 4:
					filter.fallbackFontList.appendItem((GlyphEntry) node);
					break;
				}
			}
		} finally {
			if (Callback.class.isInstance(it)) {
				it.dispose();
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
