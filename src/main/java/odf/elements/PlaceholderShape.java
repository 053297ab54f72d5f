/*
 * Reads a placeholder-style element with its style name, optional display name and a list of
 * nested placeholder frames, and writes the same back. readContent matches attributes against the
 * qualified names in placeholderTags and parses each "placeholder" child into an ObjectFrame,
 * skipping other children. writeContent emits the attributes, then every frame in list order under
 * the "presentation" prefix. setDefaults must run before parsing so the frame list exists.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class  PlaceholderShape extends ElementBase {

    /**
     * Index 0 is the child tag and indexes 1 and 2 are attributes; the switches below depend on
     * these positions.
     */
    public static final AttributeNames placeholderTags = new AttributeNames("placeholder", "style:name", "style:display-name");

    public String displayName;
    public String styleName;
    public ResizableArray<ObjectFrame> children;

    public PlaceholderShape(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public PlaceholderShape() {
        initialize();
    }


    @Override
    public void readContent(XmlReader reader) {
        String name1 = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            boolean isParsed = true;

            // The table stores qualified names, so a plain local name such as name finds nothing
            // here; those attributes match only if resolvePrefixedName returns the qualified form.
            switch(placeholderTags.indexOf(reader.getLocalName())) {
                case 1:
                    this.styleName = reader.getValue();
                    break;

                case 2:
                    this.displayName = reader.getValue();
                    break;

                default:
                    isParsed = false;
                    break;
            }
            if(!isParsed) {
                switch (placeholderTags.indexOf(resolvePrefixedName(reader))) {
                    case 1:
                        this.styleName = reader.getValue();
                        break;
    
                    case 2:
                        this.displayName = reader.getValue();
                        break;
                }
            }
        }
        reader.finishStartTag();
        if (!reader.isEmptyElement()) {
            boolean name1Finished = false;
            // node type 15 closes an element, node type 1 opens one
            while ((name1Finished && !reader.atEnd() || reader.hasMoreNodes()) &&
                    (reader.getNodeType() != 15 ||
                            !StringUtils.equalsNullSafe(reader.getLocalName(), name1))) {
                name1Finished = false;
                if (reader.getNodeType() == 1)
                    switch (placeholderTags.indexOf(reader.getLocalName())) {
                        case 0:
                            this.children.appendItem(new ObjectFrame(reader));
                            break;

                        default:
                            reader.skipElement();
                            name1Finished = true;
                            break;
                    } 
            }
        }
    }


    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(namespacePrefix, name, null);
        // style:name is written on every call, while style:display-name appears only when it was
        // set.
        writer.writeAttribute("style:name", this.styleName);
        if (this.displayName != null)
            writer.writeAttribute("style:display-name", this.displayName);
        ResizableArray.ListEnumerator<ObjectFrame> iterator = this.children.iterator();
        try {
            while (iterator.hasNext())
                iterator.next().writeContent("presentation", writer, "placeholder");
        } finally {
            Disposable.class.isInstance(iterator);
        }
        writer.endElement(false);
    }

    /**
     * Only the frame list is reset; styleName and displayName keep their current values.
     */
    @Override
    public void setDefaults() {
        this.children = new ResizableArray();
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
