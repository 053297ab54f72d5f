package svg.font;

// SVG element: <hkern> (horizontal kerning pair)
public class HKern extends GlyphEntry {
    public HKern() {
        super();
        // Set after super(), so it overrides any tag name the base set.
        tagName = "hkern";
    }
}
