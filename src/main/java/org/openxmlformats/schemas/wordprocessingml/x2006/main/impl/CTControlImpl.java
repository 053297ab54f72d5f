/*
 * Binds a WordprocessingML control element to an XMLBeans store and exposes its three optional
 * attributes: name and shapeid in the main namespace, and id in the relationships namespace. Each
 * accessor takes the object's monitor() lock and calls check_orphaned before it touches the store,
 * then looks up the attribute by its QName. The get and set methods work with plain Strings, while
 * the xget and xset methods work with the typed schema values. Setters create the attribute on
 * first write, unset removes it, and isSet reports whether it is present.
 */
package org.openxmlformats.schemas.wordprocessingml.x2006.main.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.relationships.STRelationshipId;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTControl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STString;

public class CTControlImpl extends XmlComplexContentImpl implements CTControl
{
    /**
     * Attributes are matched by namespace and local name together, so ID lives in the
     * relationships namespace and would not match an id attribute in the main namespace.
     */
    private static final QName NAME = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
    private static final QName SHAPEID = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shapeid");
    private static final QName ID = new QName("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

    /**
     * The schema type passed here goes unchanged to the XMLBeans base class, which uses it to
     * describe this element's content.
     */
    public CTControlImpl(SchemaType sType) {
        super(sType);
    }

    @Override
    public String getId() {
        // Holding the monitor for the whole lookup keeps the find and the read from interleaving
        // with another thread changing the same store.
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = (SimpleValue)this.get_store().find_attribute_user(CTControlImpl.ID);
            // An absent attribute yields null rather than an empty string, so callers can tell a
            // missing id from an empty one.
            return (target == null) ? null : target.getStringValue();
        }
    }
    
    @Override
    public String getName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = (SimpleValue)this.get_store().find_attribute_user(CTControlImpl.NAME);
            // Same pattern as getId: null means the name attribute is not present.
            return (target == null) ? null : target.getStringValue();
        }
    }
    
    @Override
    public String getShapeid() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = (SimpleValue)this.get_store().find_attribute_user(CTControlImpl.SHAPEID);
            // Same pattern: null means the shapeid attribute is not present.
            return (target == null) ? null : target.getStringValue();
        }
    }
    
    @Override
    public boolean isSetId() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // This only tests presence, so an attribute that holds an empty string still counts as
            // set.
            return this.get_store().find_attribute_user(CTControlImpl.ID) != null;
        }
    }
    
    @Override
    public boolean isSetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(CTControlImpl.NAME) != null;
        }
    }
    
    @Override
    public boolean isSetShapeid() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(CTControlImpl.SHAPEID) != null;
        }
    }
    
    @Override
    public void setId(final String id) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue)this.get_store().find_attribute_user(CTControlImpl.ID);
            // An existing attribute is reused, and one is added only when it is absent, so
            // repeated calls overwrite a single value.
            if (target == null) {
                target = (SimpleValue)this.get_store().add_attribute_user(CTControlImpl.ID);
            }
            // The string is stored as given, without checking it against any relationship target.
            target.setStringValue(id);
        }
    }
    
    @Override
    public void setName(final String name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue)this.get_store().find_attribute_user(CTControlImpl.NAME);
            if (target == null) {
                target = (SimpleValue)this.get_store().add_attribute_user(CTControlImpl.NAME);
            }
            target.setStringValue(name);
        }
    }
    
    @Override
    public void setShapeid(final String shapeid) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue)this.get_store().find_attribute_user(CTControlImpl.SHAPEID);
            if (target == null) {
                target = (SimpleValue)this.get_store().add_attribute_user(CTControlImpl.SHAPEID);
            }
            target.setStringValue(shapeid);
        }
    }
    
    @Override
    public void unsetId() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // After this call, isSetId returns false and getId returns null until a setter runs
            // again.
            this.get_store().remove_attribute(CTControlImpl.ID);
        }
    }
    
    @Override
    public void unsetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(CTControlImpl.NAME);
        }
    }
    
    @Override
    public void unsetShapeid() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(CTControlImpl.SHAPEID);
        }
    }
    
    @Override
    public STRelationshipId xgetId() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // The cast is to the typed relationship-id value, and the result is null when the
            // attribute is absent, just like getId.
            return (STRelationshipId)this.get_store().find_attribute_user(CTControlImpl.ID);
        }
    }
    
    @Override
    public STString xgetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Returns null when name is absent, so callers must check for null before using the
            // typed value.
            return (STString)this.get_store().find_attribute_user(CTControlImpl.NAME);
        }
    }
    
    @Override
    public STString xgetShapeid() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return (STString)this.get_store().find_attribute_user(CTControlImpl.SHAPEID);
        }
    }
    
    @Override
    public void xsetId(final STRelationshipId id) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // The lookup and add follow the same find-then-add order as setId, but they keep the
            // typed view so the value can be assigned from another typed object.
            STRelationshipId target = (STRelationshipId)this.get_store().find_attribute_user(CTControlImpl.ID);
            if (target == null) {
                target = (STRelationshipId)this.get_store().add_attribute_user(CTControlImpl.ID);
            }
            // set takes on the value of the given typed object rather than a string.
            target.set(id);
        }
    }
    
    @Override
    public void xsetName(final STString name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            STString target = (STString)this.get_store().find_attribute_user(CTControlImpl.NAME);
            if (target == null) {
                target = (STString)this.get_store().add_attribute_user(CTControlImpl.NAME);
            }
            // Same typed assignment as xsetId, applied to the name attribute.
            target.set(name);
        }
    }
    
    @Override
    public void xsetShapeid(final STString shapeid) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            STString target = (STString)this.get_store().find_attribute_user(CTControlImpl.SHAPEID);
            if (target == null) {
                target = (STString)this.get_store().add_attribute_user(CTControlImpl.SHAPEID);
            }
            // Same typed assignment, applied to the shapeid attribute.
            target.set(shapeid);
        }
    }
}
