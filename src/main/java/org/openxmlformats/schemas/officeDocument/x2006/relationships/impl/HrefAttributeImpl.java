/*
 * Reads and writes the optional href attribute, in the relationships namespace, of the XML element
 * this bean wraps, through the XMLBeans store. Each accessor holds the monitor() lock and calls
 * check_orphaned before it touches the store. The String methods work on the attribute's text and
 * the x-methods on its typed STRelationshipId value, and both pairs address the same attribute.
 */
package org.openxmlformats.schemas.officeDocument.x2006.relationships.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.relationships.HrefAttribute;
import org.openxmlformats.schemas.officeDocument.x2006.relationships.STRelationshipId;

public class HrefAttributeImpl extends XmlComplexContentImpl implements HrefAttribute {
    private static final QName HREF_QNAME = new QName(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "href");

    public HrefAttributeImpl(SchemaType sType) {
        super(sType);
    }

    @Override
    public String getHref() {
        String str;
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(HREF_QNAME);
            // A missing attribute gives null rather than an empty string, so callers can tell an
            // absent attribute from an empty one.
            if (target == null) {
                str = null;
            } else {
                str = target.getStringValue();
            }
        }
        return str;
    }

    @Override
    public boolean isSetHref() {
        boolean z;
        synchronized (monitor()) {
            check_orphaned();
            z = get_store().find_attribute_user(HREF_QNAME) != null;
        }
        return z;
    }

    @Override
    public void setHref(String href) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(HREF_QNAME);
            // The attribute is created on the first write, so repeated calls update the one
            // attribute rather than add another.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(HREF_QNAME);
            }
            target.setStringValue(href);
        }
    }

    @Override
    public void unsetHref() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(HREF_QNAME);
        }
    }

    @Override
    public STRelationshipId xgetHref() {
        STRelationshipId x;
        synchronized (monitor()) {
            check_orphaned();
            // This is null when the attribute is absent, and reading does not create it.
            x = (STRelationshipId) get_store().find_attribute_user(HREF_QNAME);
        }
        return x;
    }

    @Override
    public void xsetHref(STRelationshipId href) {
        synchronized (monitor()) {
            check_orphaned();
            STRelationshipId target = (STRelationshipId) get_store().find_attribute_user(HREF_QNAME);
            // This follows the same create-on-first-write rule as setHref, so both setters update
            // the same attribute.
            if (target == null) {
                target = (STRelationshipId) get_store().add_attribute_user(HREF_QNAME);
            }
            target.set(href);
        }
    }
}
