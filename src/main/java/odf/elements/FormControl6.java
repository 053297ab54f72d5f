/*
 * Reads and writes a form control element with name, implementation, id and xforms bind attributes
 * and two optional children, a property list and an event listener list. readContent stores each
 * recognized attribute, then walks children to the matching end tag, building a FormPropertyList
 * for properties and an EventListenerList for event-listeners and skipping anything else.
 * writeContent writes the attributes, then the children under the form and office prefixes. In
 * nodeAttrs, indexes 0 and 1 are child names and 2 to 5 are attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FormControl6 extends ElementBase
{
    /**
     * readContent's case numbers follow this order, so reordering the names changes which field
     * each attribute or child fills.
     */
    public static final AttributeNames nodeAttrs = new AttributeNames("properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind");
    public String formName;
    public String controlImpl;
    public String controlId;
    public String bindRef;
    public FormPropertyList properties;
    public EventListenerList eventListeners;

    public FormControl6()
    {
        initialize();
    }

    public FormControl6(XmlReader r)
    {
        readContent(r);
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void readContent(XmlReader r)
    {
        String name4;
        boolean a2done;

        name4 = r.getElementName();
        while (r.moveNext())
        {
            // xmlns attributes declare namespaces and are not stored.
            if ("xmlns".equals(r.getAttributePrefix()))
                continue;

            String name2 = r.getAttributeLocalName();
            a2done = true;
            switch (nodeAttrs.indexOf(name2))
            {
            case 2:
                formName = r.getAttributeValue();
                break;

            case 3:
                controlImpl = r.getAttributeValue();
                break;

            case 4:
                controlId = r.getAttributeValue();
                break;

            case 5:
                bindRef = r.getAttributeValue();
                break;

            default:
                a2done = false;
                break;
            }
            if (!a2done)
            {
                // Entries 2 to 5 hold prefixed names such as form:name, so when the local name
                // matches no case the resolvePrefixedName result is tried.
                String name3 = resolvePrefixedName(r);
                switch (nodeAttrs.indexOf(name3))
                {
                case 2:
                    formName = r.getAttributeValue();
                    break;

                case 3:
                    controlImpl = r.getAttributeValue();
                    break;

                case 4:
                    controlId = r.getAttributeValue();
                    break;

                case 5:
                    bindRef = r.getAttributeValue();
                    break;
                }
            }
        }
        r.moveToElement();
        if (r.isEmptyElement())
            return;

        // read child elements up to the matching end tag; a2done marks a just skipped element
        a2done = false;
        // A skip sets a2done; with needsAdvance false the loop then tests the node the skip
        // stopped on instead of calling hasNextNode.
        while ((a2done && !r.needsAdvance() || r.hasNextNode()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getElementName(), name4)))
        {
            a2done = false;
            if (r.getNodeType() == 1)
            {
                switch (nodeAttrs.indexOf(r.getElementName()))
                {
                case 0:
                    // A repeated properties child replaces the earlier list, and the same holds
                    // for event-listeners.
                    properties = new FormPropertyList(r);
                    break;

                case 1:
                    eventListeners = new EventListenerList(r);
                    break;

                default:
                    r.skipElement();
                    a2done = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String name)
    {
        w.startElement(prefix, name, null);
        if (formName != null)
            w.writeAttribute("form:name", formName);
        if (controlImpl != null)
            w.writeAttribute("form:control-implementation", controlImpl);
        w.writeAttribute("form:id", controlId);
        if (bindRef != null)
            w.writeAttribute("xforms:bind", bindRef);
        // Children follow every attribute so the attributes stay in the start tag; each child is
        // written only when present.
        if (properties != null)
            properties.writeContent("form", w, "properties");
        if (eventListeners != null)
            eventListeners.writeContent("office", w, "event-listeners");
        boolean hasContent = false;
        w.finishElement(hasContent);
    }

}
