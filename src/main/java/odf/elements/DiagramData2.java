/*
 * Models a diagram data element with titles, descriptions, a category list, 3D scene settings,
 * style labels, an extension list and two attributes. readContent sends each known child to its
 * own element class and skips unknown children. writeContent emits the fields in a fixed order
 * under the dgm prefix. One name table serves both passes: entries 0 to 5 are child names and
 * entries 6 and 7 are attribute names. setDefaults must run before readContent so the lists exist
 * and absent attributes keep their defaults.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramData2 extends ElementBase
{
    /**
     * The order matters: the child switch uses indices 0 to 5 and the attribute switches use 6 and
     * 7, so reordering entries changes which field each name fills.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("title", "desc", "catLst", "scene3d", "styleLbl", "extLst", "uniqueId", "minVer");
    
    public ResizableArray<LanguageElement> titles;
    public ResizableArray<LanguageValue> descriptions;
    public DiagramCategories categories;
    public Scene3D scene3d;
    public ResizableArray<DiagramElement> styleLabels;
    public ExtensionList2 extensionList;
    
    /**
     * Both attributes start at the defaults set by setDefaults, and writeContent leaves out either
     * one while it still equals that default.
     */
    public String uniqueId;
    public String minVer;
    
    @Override
    public void readContent(XmlReader txt) {
        String elName = txt.getLocalName();
        while (txt.nextAttribute()) {
            if ("xmlns".equals(txt.getAttributePrefix())) continue;
            boolean temp = true;
            // An attribute whose name resolves to a child index (0 to 5) falls to default and is
            // ignored, and so is any unknown name.
            switch (DiagramData2.ELEMENT_NAMES.indexOf(txt.getAttributeLocalName())) {
                case 6: this.uniqueId = txt.getAttributeValue(); break;
                case 7: this.minVer = txt.getAttributeValue(); break;
                default: temp = false;
            }
            if (temp) continue;
            // Retry with the attribute name as mapped by the base element
            switch (DiagramData2.ELEMENT_NAMES.indexOf(this.resolvePrefixedName(txt))) {
                case 6: this.uniqueId = txt.getAttributeValue(); break;
                case 7: this.minVer = txt.getAttributeValue(); break;
                default: break;
            }
        }
        txt.moveToContent();
        if (txt.isEmptyElement()) return;

        boolean continueRead = false;
        while ((continueRead && !txt.isConsumed()) || txt.hasMore()) {
            if (txt.getNodeType() == 15 && StringUtils.equalsNullSafe(txt.getLocalName(), elName)) return;
            if (txt.getNodeType() != 1) {
                continueRead = false;
                continue;
            }
            // Repeatable children (title, desc, styleLbl) are appended in document order. Single
            // children such as catLst replace the field, so if a second catLst appears only the
            // last one is kept.
            switch (DiagramData2.ELEMENT_NAMES.indexOf(txt.getLocalName())) {
                case 0: {
                    LanguageElement title = new LanguageElement(txt);
                    ResizableArray<LanguageElement> list = this.titles;
                    list.appendItem(title);
                    continueRead = false;
                    continue;
                }
                case 1: {
                    LanguageValue description = new LanguageValue(txt);
                    ResizableArray<LanguageValue> list = this.descriptions;
                    list.appendItem(description);
                    continueRead = false;
                    continue;
                }
                case 2: {
                    this.categories = new DiagramCategories(txt);
                    continueRead = false;
                    continue;
                }
                case 3: {
                    this.scene3d = new Scene3D(txt);
                    continueRead = false;
                    continue;
                }
                case 4: {
                    DiagramElement styleLabel = new DiagramElement(txt);
                    ResizableArray<DiagramElement> list = this.styleLabels;
                    list.appendItem(styleLabel);
                    continueRead = false;
                    continue;
                }
                case 5: {
                    this.extensionList = new ExtensionList2(txt);
                    continueRead = false;
                    continue;
                }
                default: {
                    txt.skipElement();
                    continueRead = true;
                }
            }
        }
    }
    
    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter txt, String eName) {
        // The ns argument is ignored; the element always uses the dgm prefix in the diagram
        // namespace. The a prefix for the main drawing namespace is declared only when the writer
        // reports no mapping for it.
        txt.startElement("dgm", eName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        String alias = txt.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main");
        if (alias == null) {
            txt.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (!"".equals(this.uniqueId)) txt.writeAttribute("uniqueId", this.uniqueId);
        // Example: when minVer was absent on read, it still holds the diagram namespace URI from
        // setDefaults, so nothing is written and the attribute stays absent on output.
        if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(this.minVer)) txt.writeAttribute("minVer", this.minVer);
        ResizableArray.ListEnumerator<LanguageElement> i = this.titles.iterator();
        try {
            while (i.hasNext()) i.next().writeContent("dgm", txt, "title");
        }
        finally {
            Callback.class.isInstance(i);
        }
        ResizableArray.ListEnumerator<LanguageValue> j = this.descriptions.iterator();
        try {
            while (j.hasNext()) j.next().writeContent("dgm", txt, "desc");
        }
        finally {
            Callback.class.isInstance(j);
        }
        // Optional single children are written only when set, and the overall output keeps this
        // order: titles, descriptions, categories, scene, style labels, extensions.
        if (this.categories != null) this.categories.writeContent("dgm", txt, "catLst");
        if (this.scene3d != null) this.scene3d.writeContent("dgm", txt, "scene3d");
        ResizableArray.ListEnumerator<DiagramElement> k = this.styleLabels.iterator();
        try {
            while (k.hasNext()) k.next().writeContent("dgm", txt, "styleLbl");
        }
        finally {
            Callback.class.isInstance(k);
        }
        if (this.extensionList != null) this.extensionList.writeContent("dgm", txt, "extLst");
        txt.endElement(false);
    }
    
    public DiagramData2(XmlReader txt) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(txt);
    }
    
    @Override
    public void setDefaults() {
        this.uniqueId = "";
        this.minVer = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
        
        this.titles = new ResizableArray<LanguageElement>();
        this.descriptions = new ResizableArray<LanguageValue>();
        this.styleLabels = new ResizableArray<DiagramElement>();
        
    }
    
    @Override
    public void initDefaults() {}
    
    @Override
    public void initHandlers() {}
}
