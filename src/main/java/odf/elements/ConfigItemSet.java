/*
 * Reads and writes a named set of configuration entries as a tree. The reader constructor takes
 * config:name, then builds a ConfigItem, nested ConfigItemSet, ConfigMap or ConfigItemMapElement
 * for each recognised child element and keeps them in items, in document order, as name-tagged
 * ChildEntry objects. writeContent replays items in that same order under the config prefix.
 * childFactory is a second way to grow items: it creates empty children by name. ITEM_KINDS serves
 * as both the child-name table and the attribute lookup, with config:name at position 4.
 */
package odf.elements;

import app.text.MemberInfoBase;

public class ConfigItemSet extends ElementBase {

    // Child element and attribute names.
    public static final app.registry.AttributeNames ITEM_KINDS = new app.registry.AttributeNames(
            "config-item",
            "config-item-set",
            "config-item-map-named",
            "config-item-map-indexed",
            "config:name");

    /**
     * Taken from config:name while reading; writeContent always passes it to writeAttribute,
     * whether or not it is null.
     */
    public String configName;
    /**
     * Children in document order, each tagged with its element name so that writeContent can pick
     * the right cast. setDefaults creates the list, so it must exist before readContent or
     * childFactory append to it.
     */
    public app.collections2.ResizableArray<ChildEntry> items;
    /**
     * Assigned only in initHandlers.
     */
    public ChildEntry.ElementFactory childFactory;

    /**
     * The order matters: setDefaults creates items before readContent appends to it, and
     * initHandlers runs first so that childFactory exists as well. The reader must stand on this
     * element, because readContent takes elementName and the attributes from its current position.
     */
    public ConfigItemSet(xml.namespace.writer.XmlReader reader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(xml.namespace.writer.XmlReader reader) {
        // Kept so the child loop can recognise this element's own closing node.
        String elementName = reader.getLocalName();
        boolean isConfigNameAttributeHandled = false;

        // Each attribute gets two lookups: first by local name, then, if nothing matched, by the
        // name resolvePrefixedName returns. An XML local name has no colon, so for
        // config:name="view" the first switch finds no case. If the resolved name is
        // "config:name", the second test sets configName to "view".
        while (reader.moveToNextAttribute()) {
            // Reset for each attribute, so a match on one attribute does not suppress the fallback
            // lookup for the next.
            isConfigNameAttributeHandled = false;
            if ("xmlns".equals(reader.getAttributeName())) continue;

            switch (ITEM_KINDS.indexOf(reader.getAttributeLocalName())) {
                case 4:
                    this.configName = reader.getAttributeValue();
                    isConfigNameAttributeHandled = true;
                    break;
            }

            if (isConfigNameAttributeHandled == false && ITEM_KINDS.indexOf(this.resolvePrefixedName(reader)) == 4)
                this.configName = reader.getAttributeValue();
        }

        // Moves past the attribute list. An empty element has no children, so items stays empty
        // and reading ends here.
        reader.advance();
        if (reader.isEmpty()) return;

        // Set after an unknown element was skipped, which already moved the reader on.
        boolean isElementSkipped = false;
        // Each pass handles one node. hasNext moves the reader forward, except right after
        // skipElement, which has already left the reader on the next node; calling hasNext then
        // would pass over that node, unless the reader has finished. Reading stops when hasNext
        // reports no more nodes, or at a type-15 node that carries this element's name.
        do {
            if ((!isElementSkipped || reader.isFinished()) && !reader.hasNext()) {
                break;
            }
            // A nested config-item-set is read through its own closing node by its own
            // constructor, so a same-named type-15 node that reaches this test belongs to this
            // element.
            if (reader.getNodeType() == 15
                    && app.text.StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                break;
            }
            isElementSkipped = false;
            // Only type-1 nodes can start a child; nodes of any other type are passed by.
            if (reader.getNodeType() != 1) {
                continue;
            }

            ChildEntry entry;
            // Children are matched by local name against entries 0-3. A nested ConfigItemSet reads
            // its whole subtree before it returns. Any other name, including config:name at 4,
            // falls to default and is skipped together with its content.
            switch (ITEM_KINDS.indexOf(reader.getLocalName())) {
                case 1:
                    ConfigItemSet elem = new ConfigItemSet(reader);
                    entry = new ChildEntry("config-item-set", elem);
                    items.appendItem(entry);
                    break;

                case 0:
                    ConfigItem configItem = new ConfigItem(reader);
                    entry = new ChildEntry("config-item", configItem);
                    items.appendItem(entry);
                    break;

                case 2:
                    odf.elements.ConfigMap configMap = new odf.elements.ConfigMap(reader);
                    entry = new ChildEntry("config-item-map-named", configMap);
                    items.appendItem(entry);
                    break;

                case 3:
                    odf.elements.ConfigItemMapElement configMapElement = new odf.elements.ConfigItemMapElement(reader);
                    entry = new ChildEntry("config-item-map-indexed", configMapElement);
                    items.appendItem(entry);
                    break;

                default:
                    reader.skipElement();
                    isElementSkipped = true;
                    break;
            }
        } while (true);

    }

    /**
     * Writes the start tag with the given prefix and local name, then config:name, then each
     * stored child in items order. Every child is written under the config prefix with its own
     * stored name. Entries whose name matches none of positions 0-3 are passed over. writeEnd
     * closes the element.
     */
    @Override
    public void writeContent(String prefix, app.media.chunks.OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("config:name", this.configName);

        app.collections2.ResizableArray.ListEnumerator<ChildEntry> enumerator = this.items.iterator();
        try {
            while (enumerator.hasNext()) {
                ChildEntry entry = enumerator.next();
                switch (ConfigItemSet.ITEM_KINDS.indexOf(entry.name)) {

                    case 0:
                        ((ConfigItem)entry.value).writeContent("config", writer, entry.name);
                        break;

                    case 1:
                        ((ConfigItemSet)entry.value).writeContent("config", writer, entry.name);
                        break;

                    case 2:
                        ((odf.elements.ConfigMap)entry.value).writeContent("config", writer, entry.name);
                        break;

                    case 3:
                        ((odf.elements.ConfigItemMapElement)entry.value).writeContent("config", writer, entry.name);
                        break;

                }
            }
        } finally {
            app.text.Disposable.class.isInstance(enumerator);
        }

        writer.writeEnd(false);
    }

    /**
     * Builds an empty set that is filled later; it calls initialize instead of calling setDefaults
     * and initHandlers directly.
     */
    public ConfigItemSet() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // The only default is an empty list, so reading, writing and childFactory can append to it
        // and iterate over it without null checks.
        this.items = new app.collections2.ResizableArray<>();
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {
        // Creates an empty child by name, appends it to items at once and returns its entry so the
        // caller can fill it. Any name outside the four child kinds throws with the message "Wrong
        // element: " followed by the name.
        childFactory = new ChildEntry.ElementFactory() {

            @Override
            public ChildEntry create(String childName) {
                ChildEntry entry;

                switch (ConfigItemSet.ITEM_KINDS.indexOf(childName)) {
                    case 0:
                        entry = new ChildEntry("config-item", new ConfigItem());
                        break;

                    case 1:
                        entry = new ChildEntry("config-item-set", new ConfigItemSet());
                        break;

                    case 2:
                        entry = new ChildEntry("config-item-map-named", new odf.elements.ConfigMap());
                        break;

                    case 3:
                        entry = new ChildEntry("config-item-map-indexed", new odf.elements.ConfigItemMapElement());
                        break;

                    default:
                        throw new com.aspose.slides.exceptions.Exception(app.text.StringUtils.concatStrings("Wrong element: ", childName));
                }

                items.appendItem(entry);
                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfconfig_CT_ConfigItemSetElementData.AddConfigItemsInternal(System.String)";
            }

        };
    }

    /**
     * Empty abstract nested subclass of MemberInfoBase that adds no members.
     */
    public abstract static class MemberInfo extends MemberInfoBase {
    }

}
