package font.opentype.layout;

public class ObjectFactory
{
    public final FontPlaceholder create()
    {
        if (Type1Context.instance.charStringData == null)
        {
            throw new NullPointerException();
        }

        return new FontPlaceholder();
    }

    /**
     * Reports a charstring operator that found too few operands on the stack.
     */
    public final void onStackUnderflow()
    {
        throw new com.aspose.slides.internal.fonts.FontFormatException("Operand stack underflow");
    }

    public final void clear()
    {
        onStackUnderflow();
    }
}
