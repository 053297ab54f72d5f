/*
 * Gives get, set, unset and test access to the optional id attribute, in the relationships
 * namespace, on the wrapped XML element, which is kept in the XMLBeans store. Every method holds
 * the monitor() lock and runs check_orphaned first. getId and setId carry plain text, while xgetId
 * and xsetId carry the typed STRelationshipId, and both pairs read and write the same attribute.
 */
package org.openxmlformats.schemas.officeDocument.x2006.relationships.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.relationships.IdAttribute;
import org.openxmlformats.schemas.officeDocument.x2006.relationships.STRelationshipId;

public class IdAttributeImpl extends XmlComplexContentImpl implements IdAttribute {
    /**
     * This is the key for every find, add and remove below, and a different name or namespace
     * would address another attribute.
     */
    private static final QName ID_QNAME = new QName(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

    public IdAttributeImpl(SchemaType sType) {
        super(sType);
    }

    @Override
    public String getId() {
        String str;
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(ID_QNAME);
            // Null means the attribute is absent, while an empty string means it is present but
            // empty.
            if (target == null) {
                str = null;
            } else {
                str = target.getStringValue();
            }
        }
        return str;
    }

    @Override
    public boolean isSetId() {
        boolean z;
        synchronized (monitor()) {
            check_orphaned();
            z = get_store().find_attribute_user(ID_QNAME) != null;
        }
        return z;
    }

    @Override
    public void setId(String id) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(ID_QNAME);
            // The attribute is created only when missing, so a later setId overwrites the same
            // attribute.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(ID_QNAME);
            }
            target.setStringValue(id);
        }
    }

    @Override
    public void unsetId() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, getId and xgetId return null and isSetId reports false.
            get_store().remove_attribute(ID_QNAME);
        }
    }

    @Override
    public STRelationshipId xgetId() {
        STRelationshipId x;
        synchronized (monitor()) {
            check_orphaned();
            x = (STRelationshipId) get_store().find_attribute_user(ID_QNAME);
        }
        return x;
    }

    @Override
    public void xsetId(STRelationshipId id) {
        synchronized (monitor()) {
            check_orphaned();
            STRelationshipId target = (STRelationshipId) get_store().find_attribute_user(ID_QNAME);
            if (target == null) {
                target = (STRelationshipId) get_store().add_attribute_user(ID_QNAME);
            }
            target.set(id);
        }
    }
}
