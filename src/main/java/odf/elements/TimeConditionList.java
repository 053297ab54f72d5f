/*
 * Reads and writes an ordered list of time conditions held as "cond" children. readContent appends
 * each cond it reads to conditions, and writeContent writes them back in list order with the "p"
 * prefix. conditionFactory appends new empty conditions to the same list, and getConditions
 * returns a snapshot array. The reader constructor must call setDefaults before readContent
 * because setDefaults creates the list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TimeConditionList extends ElementBase {
    /**
     * Keeps conditions in input order, followed by any added through the factory.
     */
    public ResizableArray<odf.elements.TimeCondition> conditions;
    public odf.elements.TimeCondition.TimeConditionBase conditionFactory;

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String tagName) {
        w.writeStartElement(prefix, tagName, null);

        {
            // Writes each condition as a "cond" element; an empty list gives an empty element.
            ResizableArray.ListEnumerator<odf.elements.TimeCondition> enumerator = conditions.iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    odf.elements.TimeCondition item = enumerator.next();
                    item.writeContent("p", w, "cond");
                }
            }
            finally
            {
                Disposable.class.isInstance(enumerator);
            }
        }

        // end of writing children
        w.endElement(false);
    }

    @Override
    public void setDefaults() {
        conditions = new ResizableArray<odf.elements.TimeCondition>();
    }

    @Override
    public void readContent(XmlReader r) {
        String nsElementBase = r.getLocalName();

        // An empty element leaves the list empty but still present.
        if (r.isEmptyElement()) return;

        while (true)
        {
            // After r.skip() the reader already sits on the next node, so skipCurrentRead stops
            // read() from moving past it. The loop ends at the end tag with this element's local
            // name.
            boolean skipCurrentRead = false;
            // node type 1 is an element, 15 an end element
            while(((skipCurrentRead && !r.isEof()) || r.read()) 
                && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), nsElementBase)))
            {
                skipCurrentRead = false;

                if (r.getNodeType() != 1)
                    continue;

                // Only "cond" is recognised; every other child is skipped whole.
                switch (CONDITION_NAMES.indexOf(r.getLocalName()))
                {
                case 0:
                    {
                        odf.elements.TimeCondition cond = new odf.elements.TimeCondition(r);
                        conditions.appendItem(cond);
                    }
                    break;
                
                default:
                    r.skip();
                    skipCurrentRead = true;
                    break;
                }
            }
        
            // end of while loop
            break;
        }
    }

    public TimeConditionList() {
        initialize();
    }

    public TimeConditionList(XmlReader r) {
        setDefaults();
        initHandlers();
        readContent(r);
    }

    /**
     * Returns a new array, so adding to or removing from the array does not change the list.
     */
    public final TimeCondition[] getConditions() {
        return conditions.toArray(new odf.elements.TimeCondition[0]);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        conditionFactory = new TimeCondition.TimeConditionBase() {

        @Override
        public String getText() { return
        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionListElementData.AddCondInternal()";
        }
        
        @Override
        public TimeCondition createCondition() {
                // A condition made here is appended right away, so it is written after every
                // condition already in the list.
                TimeCondition cond = new TimeCondition();
                conditions.appendItem(cond);
                return cond;
            }
        };
    }

    /**
     * Hook type for code that creates a whole condition list.
     */
    public abstract static class TimeConditionFactory extends MemberInfoBase {

        public abstract TimeConditionList create();
    }

    /**
     * Hook type for code that receives a whole condition list.
     */
    public abstract static class TimeConditionVisitor extends MemberInfoBase {

        public abstract void visit(TimeConditionList condition);
    }

    public static final AttributeNames CONDITION_NAMES = new AttributeNames("cond");

}
