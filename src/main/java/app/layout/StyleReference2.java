package app.layout;

public class StyleReference2 extends AttributeSet3 {
    public Document owner;

    public StyleReference2(Document owner) {
        this.owner = owner;
    }

    @Override // app.layout.AttributeSet3
    public final AttributeSet3 newInstance() {
        // The copy shares the same Document reference.
        return new StyleReference2(this.owner);
    }

    public StyleReference2() {
    }
}
