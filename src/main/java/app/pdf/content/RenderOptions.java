/*
 * Holds one flag that renderMetafile passes to the operator's run.
 */
package app.pdf.content;

public class RenderOptions
{
    public boolean enabled;

    public RenderOptions()
    {
        super();
    }
}
