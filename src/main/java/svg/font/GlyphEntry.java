package svg.font;

import app.svg.dom.DefaultNode;

// Common base of the <hkern> and <vkern> elements
public abstract class GlyphEntry extends DefaultNode {
}
