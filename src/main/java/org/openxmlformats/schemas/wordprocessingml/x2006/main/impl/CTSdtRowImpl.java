/*
 * Wraps one XML element that can hold three optional children, sdtPr, sdtEndPr and sdtContent, and
 * gives each the same five operations: add a new one, get the first, test presence, replace, and
 * remove. Every method locks the monitor of the underlying XMLBeans store and checks that this
 * object is still attached to a document. It then acts on the store by qualified element name, so
 * each child is found only by its QName and never held in a field.
 */
package org.openxmlformats.schemas.wordprocessingml.x2006.main.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtContentRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtEndPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRow;

public class CTSdtRowImpl extends XmlComplexContentImpl implements CTSdtRow {
    /**
     * All three names share the WordprocessingML namespace URI, and only the local part tells the
     * children apart, so a wrong local name here would make every lookup for that child miss.
     */
    private static final QName SDT_PR_QNAME = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sdtPr");
    private static final QName SDT_END_PR_QNAME = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sdtEndPr");
    private static final QName SDT_CONTENT_QNAME = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sdtContent");

    public CTSdtRowImpl(SchemaType sType) {
        super(sType);
    }

    @Override
    public CTSdtContentRow addNewSdtContent() {
        synchronized (monitor()) {
            check_orphaned();
            // Creates a fresh child without looking for an existing one, so calling this twice
            // yields two sdtContent elements while getSdtContent still returns only the first.
            return (CTSdtContentRow) get_store().add_element_user(SDT_CONTENT_QNAME);
        }
    }

    @Override
    public CTSdtEndPr addNewSdtEndPr() {
        synchronized (monitor()) {
            check_orphaned();
            return (CTSdtEndPr) get_store().add_element_user(SDT_END_PR_QNAME);
        }
    }

    @Override
    public CTSdtPr addNewSdtPr() {
        synchronized (monitor()) {
            check_orphaned();
            return (CTSdtPr) get_store().add_element_user(SDT_PR_QNAME);
        }
    }

    @Override
    public CTSdtContentRow getSdtContent() {
        synchronized (monitor()) {
            check_orphaned();
            // Index 0 picks the first sdtContent child, and the method returns null rather than
            // throwing when there is none.
            CTSdtContentRow target = (CTSdtContentRow) get_store().find_element_user(SDT_CONTENT_QNAME, 0);
            return (target == null) ? null : target;
        }
    }

    @Override
    public CTSdtEndPr getSdtEndPr() {
        synchronized (monitor()) {
            check_orphaned();
            CTSdtEndPr target = (CTSdtEndPr) get_store().find_element_user(SDT_END_PR_QNAME, 0);
            return (target == null) ? null : target;
        }
    }

    @Override
    public CTSdtPr getSdtPr() {
        synchronized (monitor()) {
            check_orphaned();
            CTSdtPr target = (CTSdtPr) get_store().find_element_user(SDT_PR_QNAME, 0);
            return (target == null) ? null : target;
        }
    }

    @Override
    public boolean isSetSdtContent() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts the matching children, so the answer stays true when duplicates were added
            // through addNewSdtContent.
            return get_store().count_elements(SDT_CONTENT_QNAME) != 0;
        }
    }

    @Override
    public boolean isSetSdtEndPr() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(SDT_END_PR_QNAME) != 0;
        }
    }

    @Override
    public boolean isSetSdtPr() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(SDT_PR_QNAME) != 0;
        }
    }

    @Override
    public void setSdtContent(CTSdtContentRow sdtContent) {
        synchronized (monitor()) {
            check_orphaned();
            // Reuses the first existing child when there is one, so repeated calls overwrite it in
            // place instead of piling up elements; for example, two calls with different content
            // leave one sdtContent holding the second value.
            CTSdtContentRow target = (CTSdtContentRow) get_store().find_element_user(SDT_CONTENT_QNAME, 0);
            if (target == null) {
                target = (CTSdtContentRow) get_store().add_element_user(SDT_CONTENT_QNAME);
            }
            // XmlObject.set copies the argument's content into the stored element, so later edits
            // to the object passed in do not reach the document.
            target.set(sdtContent);
        }
    }

    @Override
    public void setSdtEndPr(CTSdtEndPr sdtEndPr) {
        synchronized (monitor()) {
            check_orphaned();
            CTSdtEndPr target = (CTSdtEndPr) get_store().find_element_user(SDT_END_PR_QNAME, 0);
            if (target == null) {
                target = (CTSdtEndPr) get_store().add_element_user(SDT_END_PR_QNAME);
            }
            target.set(sdtEndPr);
        }
    }

    @Override
    public void setSdtPr(CTSdtPr sdtPr) {
        synchronized (monitor()) {
            check_orphaned();
            CTSdtPr target = (CTSdtPr) get_store().find_element_user(SDT_PR_QNAME, 0);
            if (target == null) {
                target = (CTSdtPr) get_store().add_element_user(SDT_PR_QNAME);
            }
            target.set(sdtPr);
        }
    }

    @Override
    public void unsetSdtContent() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the first sdtContent child, and any duplicates made through
            // addNewSdtContent remain.
            get_store().remove_element(SDT_CONTENT_QNAME, 0);
        }
    }

    @Override
    public void unsetSdtEndPr() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(SDT_END_PR_QNAME, 0);
        }
    }

    @Override
    public void unsetSdtPr() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(SDT_PR_QNAME, 0);
        }
    }
}
