package app.layout;

public class Color2 extends AttributeSet3 {
    public Document style;

    public Color2(Document style) {
        this.style = style;
    }

    @Override // app.layout.AttributeSet3
    public final AttributeSet3 newInstance() {
        // The copy shares the same Document reference.
        return new Color2(this.style);
    }

    public Color2() {
    }
}
