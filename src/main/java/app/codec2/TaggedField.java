/*
 * Text element with a transparent fill. The tipText argument is stored in m_class, while className
 * goes to the superclass. Visitors reach it through visitEffect.
 */
package app.codec2;

public final class TaggedField extends AbstractOption {

	public String text;
    public String m_class;
    public int m_offset;

  	public TaggedField(String className, FloatRect bounds, String text,
			String tipText, ColorRef color, int offset) {
		super(bounds, className, color, ColorRef.Transparent);
		this.text = text;
        this.m_class = tipText;
        this.m_offset = offset;
	}

	@Override
    public final void accept(ElementVisitor visitor) throws Exception {
        visitor.visitEffect(this);
    }
}
