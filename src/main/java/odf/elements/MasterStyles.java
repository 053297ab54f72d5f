/*
 * Holds the children of a master-styles container: master pages, handout masters and layer sets,
 * kept together in one list in document order. Each item is a StyleEntry that pairs the child name
 * with its element object. readContent and itemFactory create these pairs, and writeContent relies
 * on the name to cast the object back to its class. itemFactory also lets callers add a new empty
 * child by name, and that child is appended to the same list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MasterStyles extends ElementBase {
    /**
     * The position of each name selects the element class in readContent, writeContent and
     * itemFactory.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames("master-page",
                    "handout-master", "layer-set");

    /**
     * Entry names are set from CHILD_NAMES by readContent and itemFactory, so the name tells which
     * class the value holds.
     */
    public ResizableArray<StyleEntry> items;
    public StyleEntry.StyleFactory itemFactory;

    public MasterStyles(XmlReader txt) {
        setDefaults();
        initHandlers();
        readContent(txt);
    }

    public MasterStyles() {
        initialize();
    }

    @Override
    public void setDefaults() {
        items = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader txt) {
        String elName = txt.getLocalName();

        if (txt.isEmptyElement()) return;

        boolean continueRead = false;
        // A recognised child is parsed by its own constructor, and continueRead is cleared so
        // hasMore is called next. An unknown child is skipped, and the flag lets the next pass
        // look at the node where the skip stopped. Each break leaves only the switch, not the
        // loop.
        while (continueRead && !txt.isConsumed() || txt.hasMore()) {
            if (txt.getNodeType() == 15 && StringUtils.equalsNullSafe(txt.getLocalName(), elName)) return;
            if (txt.getNodeType() != 1) {
                continueRead = false;
                continue;
            }
            switch (CHILD_NAMES.indexOf(txt.getLocalName())) {
                case 0: {
                    MasterPage temp = new MasterPage(txt);

                    items.appendItem(new StyleEntry("master-page", temp));
                    continueRead = false;
                    break;
                }
                case 1: {
                    PresentationPage temp2 = new PresentationPage(txt);

                    items.appendItem(new StyleEntry("handout-master", temp2));
                    continueRead = false;
                    break;
                }
                case 2: {
                    LayerSet temp3 = new LayerSet(txt);

                    items.appendItem(new StyleEntry("layer-set", temp3));
                    continueRead = false;
                    break;
                }
                default: {
                    txt.skipElement();
                    continueRead = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter txt, String eName) {
        txt.startElement(ns, eName, null);

        ResizableArray.ListEnumerator<StyleEntry> i = items.iterator();

        try {
            while (i.hasNext()) {
                StyleEntry entry = i.next();

                // The switch on the stored name restores the concrete type. Master pages and
                // handout masters are written with the style prefix, and layer sets with draw. An
                // entry whose name is not in the table writes nothing.
                switch (CHILD_NAMES.indexOf(entry.name)) {
                    case 0: {
                        ((MasterPage) entry.value).writeContent("style", txt, entry.name);
                        break;
                    }
                    case 1: {
                        ((PresentationPage) entry.value)
                                        .writeContent("style", txt, entry.name);
                        break;
                    }
                    case 2: {
                        ((LayerSet) entry.value).writeContent("draw", txt, entry.name);
                    }
                }
            }
        } finally {
            Callback.class.isInstance(i);
        }

        txt.endElement(false);
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {
        itemFactory = new StyleEntry.StyleFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_MasterStylesElementData.AddItemsInternal(System.String)";
            }

            @Override
            public StyleEntry create(String name) {
                // Creates an empty element of the class that matches name, appends it to items and
                // returns it. For example, create("layer-set") adds a StyleEntry holding a new
                // LayerSet at the end of the list.
                StyleEntry entry;

                switch (CHILD_NAMES.indexOf(name)) {
                    case 0: {
                        entry = new StyleEntry("master-page", new MasterPage());
                        break;
                    }
                    case 1: {
                        entry = new StyleEntry("handout-master", new PresentationPage());
                        break;
                    }
                    case 2: {
                        entry = new StyleEntry("layer-set", new LayerSet());
                        break;
                    }
                    default: {
                        // Any name outside CHILD_NAMES raises an exception whose message is "Wrong
                        // element: " followed by the name, and nothing is appended.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }
                }

                items.appendItem(entry);
                return entry;
            }
        };
    }

    public abstract static class MasterStyleFactory extends MemberInfoBase {
        public abstract MasterStyles createStyles();
    }
}
