/*
 * A UTF-8 codec whose preamble is utf8Bom when enabled and emptyBytes otherwise. copy keeps the
 * flag, and a null flag throws on unboxing.
 */
package app.codec2;

public final class Utf8Flag extends TextCodec
{

    public Utf8Flag(Boolean flag)
    {
        super(CodePageName.UTF8);
        enabled = flag.booleanValue();
    }

    @Override
    public final byte[] getPreamble()
    {
        return enabled ? utf8Bom : emptyBytes;
    }

    @Override
    public final TextCodec copy()
    {
        return new Utf8Flag(Boolean.valueOf(enabled));
    }

    public boolean enabled;
}
