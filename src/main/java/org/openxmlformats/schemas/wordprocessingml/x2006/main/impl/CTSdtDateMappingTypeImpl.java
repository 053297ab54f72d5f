/*
 * Binds an XML element whose only data is an optional "val" attribute, typed as
 * STSdtDateMappingType, to Java accessors. Each accessor locks the shared monitor, checks that the
 * object is not orphaned, and then reads or edits that attribute in the backing store. Reading an
 * absent attribute gives null. Setting creates the attribute first if needed, and unsetting
 * removes it. The plain get and set methods work with enum constants, while xget and xset pass the
 * typed XML value object.
 */
package org.openxmlformats.schemas.wordprocessingml.x2006.main.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtDateMappingType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STSdtDateMappingType;

public class CTSdtDateMappingTypeImpl extends XmlComplexContentImpl implements CTSdtDateMappingType {
    /**
     * The attribute name is qualified with the WordprocessingML main namespace, and every accessor
     * below looks up the attribute by this key.
     */
    private static final QName VAL$0 = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

    public CTSdtDateMappingTypeImpl(SchemaType schemaType) {
        super(schemaType);
    }

    @Override
    public STSdtDateMappingType.Enum getVal() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(VAL$0);
            STSdtDateMappingType.Enum enumValue;
            // A missing attribute returns null rather than a default enum constant, so callers
            // must check for null or call isSetVal first.
            if (simpleValue == null) {
                return null;
            }
            enumValue = (STSdtDateMappingType.Enum) simpleValue.getEnumValue();
            return enumValue;
        }
    }

    @Override
    public boolean isSetVal() {
        boolean isSet;
        synchronized (monitor()) {
            check_orphaned();
            isSet = get_store().find_attribute_user(VAL$0) != null;
        }
        return isSet;
    }

    @Override
    public void setVal(STSdtDateMappingType.Enum enumValue) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(VAL$0);
            // Create the attribute if it is not present yet
            if (simpleValue == null) {
                simpleValue = (SimpleValue) get_store().add_attribute_user(VAL$0);
            }
            simpleValue.setEnumValue(enumValue);
        }
    }

    @Override
    public STSdtDateMappingType xgetVal() {
        STSdtDateMappingType mappingType;
        synchronized (monitor()) {
            check_orphaned();
            // The store object is cast directly, and the result is null when the attribute is
            // absent.
            mappingType = (STSdtDateMappingType) get_store().find_attribute_user(VAL$0);
        }
        return mappingType;
    }

    @Override
    public void xsetVal(STSdtDateMappingType sTSdtDateMappingType) {
        synchronized (monitor()) {
            check_orphaned();
            STSdtDateMappingType target = (STSdtDateMappingType) get_store().find_attribute_user(VAL$0);
            // Create the attribute if it is not present yet
            if (target == null) {
                target = (STSdtDateMappingType) get_store().add_attribute_user(VAL$0);
            }
            // Applies the given value to the stored attribute rather than storing the passed
            // object as the attribute.
            target.set(sTSdtDateMappingType);
        }
    }

    @Override
    public void unsetVal() {
        synchronized (monitor()) {
            check_orphaned();
            // After this call, isSetVal reports false and getVal returns null until a setter adds
            // the attribute again.
            get_store().remove_attribute(VAL$0);
        }
    }
}
