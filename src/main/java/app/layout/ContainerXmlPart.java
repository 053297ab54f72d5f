/*
 * An EpubItem fixed to the META-INF/container.xml path, with source and target passed through
 * unchanged.
 */
package app.layout;

public final class ContainerXmlPart extends EpubItem
{
    public ContainerXmlPart(final String source, final CommentStore target) throws Exception {
        super("META-INF/container.xml", source, target);
    }
}
