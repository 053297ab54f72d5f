/*
 * Exposes one optional sectPr child of a tracked-change element, on top of whatever the
 * CTTrackChangeImpl superclass provides, with add, get, presence test, replace and remove. Each
 * call locks the store's monitor, checks that the object is still attached, and looks the child up
 * by its qualified name.
 */
package org.openxmlformats.schemas.wordprocessingml.x2006.main.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPrChange;

public class CTSectPrChangeImpl extends CTTrackChangeImpl implements CTSectPrChange {
    private static final QName SECT_PR_QNAME = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sectPr");

    public CTSectPrChangeImpl(SchemaType sType) {
        super(sType);
    }

    @Override
    public CTSectPrBase addNewSectPr() {
        synchronized (monitor()) {
            check_orphaned();
            return (CTSectPrBase) get_store().add_element_user(SECT_PR_QNAME);
        }
    }

    @Override
    public CTSectPrBase getSectPr() {
        synchronized (monitor()) {
            check_orphaned();
            CTSectPrBase target = (CTSectPrBase) get_store().find_element_user(SECT_PR_QNAME, 0);
            return (target == null) ? null : target;
        }
    }

    @Override
    public boolean isSetSectPr() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(SECT_PR_QNAME) != 0;
        }
    }

    @Override
    public void setSectPr(CTSectPrBase sectPr) {
        synchronized (monitor()) {
            check_orphaned();
            // Reuses the first sectPr when present and otherwise appends one, so repeated calls
            // replace that same child's content with a copy of the argument.
            CTSectPrBase target = (CTSectPrBase) get_store().find_element_user(SECT_PR_QNAME, 0);
            if (target == null) {
                target = (CTSectPrBase) get_store().add_element_user(SECT_PR_QNAME);
            }
            target.set(sectPr);
        }
    }

    @Override
    public void unsetSectPr() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the first sectPr, and any others added through addNewSectPr stay in
            // place.
            get_store().remove_element(SECT_PR_QNAME, 0);
        }
    }
}
