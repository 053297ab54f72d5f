/*
 * Reads and writes a list of extra color schemes. readContent turns each extraClrScheme child into
 * a ColorSchemeAndMapping appended to schemes, and skips any other child. writeContent writes the
 * schemes back in list order under the a prefix. The schemes list must exist before reading, which
 * the reading constructor ensures by calling setDefaults first.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorSchemeList2 extends ElementBase
{
    public static final AttributeNames CHILD_NAMES = new AttributeNames("extraClrScheme");
    
    public ResizableArray<ColorSchemeAndMapping> schemes;
    
    /**
     * initHandlers sets this to an object whose getText returns a fixed descriptive string;
     * nothing else in this class reads it.
     */
    public ColorSchemeAndMapping.ClrMapBase schemeAdder;
    
    /**
     * setDefaults has to run before readContent, because readContent appends to schemes and would
     * otherwise find it null.
     */
    public ColorSchemeList2(XmlReader txt) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(txt);
    }
    
    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter txt, String eName) {
        txt.startElement(ns, eName, null);
        // Each scheme is written as extraClrScheme with the a prefix, whatever ns was passed for
        // the list element itself.
        ResizableArray.ListEnumerator<ColorSchemeAndMapping> i = this.schemes.iterator();
        try {
            while (i.hasNext()) i.next().writeContent("a", txt, "extraClrScheme");
        }
        finally {
            Callback.class.isInstance(i);
        }
        txt.endElement(false);
    }
    
    public ColorSchemeList2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.schemes = new ResizableArray<ColorSchemeAndMapping>();
        
    }
    
    @Override
    public void readContent(XmlReader txt) {
        String elName = txt.getLocalName();

        // There is no attribute pass or moveToContent here, so an empty element returns at once
        // and leaves schemes empty.
        if (txt.isEmptyElement()) return;

        boolean continueRead = false;
        while ((continueRead && !txt.isConsumed()) || txt.hasMore()) {
            if (txt.getNodeType() == 15 && StringUtils.equalsNullSafe(txt.getLocalName(), elName)) return;
            if (txt.getNodeType() != 1) {
                continueRead = false;
                continue;
            }
            if (ColorSchemeList2.CHILD_NAMES.indexOf(txt.getLocalName()) == 0) {
                ColorSchemeAndMapping temp = new ColorSchemeAndMapping(txt);
                ResizableArray<ColorSchemeAndMapping> temp2 = this.schemes;
                temp2.appendItem(temp);
                continueRead = false;
                continue;
            }
            txt.skipElement();
            continueRead = true;
        }
    }
    
    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {
        this.schemeAdder = new ColorSchemeAndMapping.ClrMapBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorSchemeListElementData.AddExtraClrSchemeInternal()";
            }
        };
    }
    
    public abstract static class ColorSchemeAdder extends MemberInfoBase {
    }
}
