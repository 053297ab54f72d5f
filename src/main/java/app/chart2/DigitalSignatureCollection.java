package app.chart2;

import app.collections.Enumerator;
import app.collections2.ResizableArray;

/**
 * The digital signatures of a presentation: read from its signature parts, written back as
 * signature parts on save (each entry with a certificate that carries its signing key).
 */
public class DigitalSignatureCollection
{
    public ResizableArray<TextData> items = new ResizableArray<TextData>();

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public final Enumerator<Object> getEnumerator()
    {
        return (Enumerator) items.getEnumerator();
    }
}
