package app.codec2;

/**
 * An outer document an SVG is written into: it takes over the fonts the SVG uses and names the
 * SVG's prefixes, in place of the SvgExporter's own definitions.
 */
public interface NamespaceResolver {
    void declare(String baseName, FontFace face, boolean embed);

    String lookupPrefix(int index);
}
