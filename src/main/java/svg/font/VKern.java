package svg.font;

// SVG element: <vkern> (vertical kerning pair)
public class VKern extends GlyphEntry {
    public VKern() {
        super();
        // Set after super(), so it overrides any tag name the base set.
        tagName = "vkern";
    }

}
