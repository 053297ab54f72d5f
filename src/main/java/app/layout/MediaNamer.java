/*
 * Generates numbered media file names for a part, with a running counter kept on the instance.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class MediaNamer extends ResourceLocator
{
    public int counter;
    public Handler2 relations;

    public MediaNamer(String prefix, EntryList2 stream, String target, String directory,
                      String extension, boolean omitDirectory, Handler2 relations)
            throws java.lang.Exception
    {
        super(prefix, stream, target, directory, extension, false, omitDirectory);
        this.relations = relations;
    }

    public String nextImageName(String extension)
    {
        // The counter is raised before formatting, so the first name uses 1, as in "image.1.png"
        // for extension "png" when a resolver is set.
        counter++;
        String prefix = resolver != null ? "image" : this.fullPath;
        return StringUtils2.format("{0}.{1}.{2}", prefix, NumberFormats.formatGroupedInt(counter), extension);
    }
}
