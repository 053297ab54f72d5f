/*
 * Keyed pair of colors, both required non-null, that apply replaces with the element's transformed
 * versions.
 */
package app.codec2;

public final class ColorPair extends GraphicsObject {
    public Color2 first;

    public int key;

    public Color2 second;

    public ColorPair(int key, Color2 first, Color2 second) {
        super(1);
        this.key = key;
        if (first == null)
            throw new NullPointerException("value");
        else {
            this.first = first;
            if (second == null)
                throw new NullPointerException("value");
            else {
                this.second = second;
            }
            return;
        }
    }

    @Override
    public final void apply(Element2 element) {
        // Results overwrite the stored colors, so applying twice transforms each color twice.
        first = element.transformColor(first);
        second = element.transformColor(second);
    }
}
