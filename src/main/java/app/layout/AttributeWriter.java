/*
 * Turns the smart tag at the given index into an element node: appends it under the layout
 * builder's current node, makes it the current node and flushes pending output. It then copies the
 * tag name and URI from the table entry keyed by the tag's version, and adds one attribute per
 * position in the tag's arrays.
 */
package app.layout;

public final class AttributeWriter extends StepwiseProcessor
{
    @Override
    public final void process(DocumentLoader2 loader, int index)
    {
        StringTable table = loader.documentProperties;
        IndexTable stTag = table.getSmartTag(index);

        if (stTag != null)
        {
            SectionBuilder sb = loader.layoutBuilder;
            var element = new ElementNode3(sb.context);
            sb.current.appendChildUnchecked(element);
            sb.current = element;
            sb.flushPending();

            DownloadItem item = table.entriesById.get(stTag.version);
            element.setElement(item.tag);
            element.setUri(item.uri);

            // offsets supplies the attribute names and lengths the values, paired by position, and
            // both are string-table indices read through getString.
            for (int n = 0; n < stTag.offsets.length; n++)
            {
                String name = table.getString(stTag.offsets[n]);
                String value = table.getString(stTag.lengths[n]);
                XmlAttribute attribute = new XmlAttribute(name, "", value);
                element.attributes.items.put(attribute.name, attribute);
            }
        }
    }
}
