/*
 * Backs the limUppPr properties element of the math namespace with an XMLBeans store. Every
 * accessor takes the store's monitor lock and checks the object is not orphaned, then reads or
 * edits the ctrlPr child element by its qualified name.
 */
package org.openxmlformats.schemas.officeDocument.x2006.math.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTCtrlPr;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTLimUppPr;

/**
 * An XML complex type implementation.
 * Namespace: http://schemas.openxmlformats.org/officeDocument/2006/math
 * Java type: org.openxmlformats.schemas.officeDocument.x2006.math.CTLimUppPr
 */
public class CTLimUppPrImpl extends XmlComplexContentImpl implements CTLimUppPr {
  /**
   * Qualified name that every accessor uses to find, count, add or remove ctrlPr children in the
   * store.
   */
  private static final QName CTRLPR$0 =
      new QName("http://schemas.openxmlformats.org/officeDocument/2006/math","ctrlPr");

  public CTLimUppPrImpl(SchemaType sType) {
    super(sType);
  }

  @Override
  public CTCtrlPr addNewCtrlPr() {
    synchronized (monitor()) {
      check_orphaned();
      CTCtrlPr target = null;
      // Appends a new child even when one already exists, unlike setCtrlPr, which reuses the
      // first.
      target = (CTCtrlPr) get_store().add_element_user(CTRLPR$0);
      return target;
    }
  }

  @Override
  public CTCtrlPr getCtrlPr() {
    synchronized (monitor()) {
      check_orphaned();
      CTCtrlPr target = null;
      // Index 0 picks the first ctrlPr child; the store yields null when there is none.
      target = (CTCtrlPr) get_store().find_element_user(CTRLPR$0, 0);
      if (target == null) {
        return null;
      }
      return target;
    }
  }

  /**
   * True if has "ctrlPr" element
   */
  @Override
  public boolean isSetCtrlPr() {
    synchronized (monitor()) {
      check_orphaned();
      // Any nonzero count counts as set, so two children still give true.
      return get_store().count_elements(CTRLPR$0) != 0;
    }
  }

  /**
   * Sets the "ctrlPr" element
   */
  @Override
  public void setCtrlPr(CTCtrlPr ctrlPr) {
    synchronized (monitor()) {
      check_orphaned();
      CTCtrlPr target = null;
      // Reuses the first existing child; only when none exists is one created, and then the
      // argument's content is copied into it.
      target = (CTCtrlPr) get_store().find_element_user(CTRLPR$0, 0);
      if (target == null) {
        target = (CTCtrlPr) get_store().add_element_user(CTRLPR$0);
      }
      target.set(ctrlPr);
    }
  }

  /**
   * Unsets the "ctrlPr" element
   */
  @Override
  public void unsetCtrlPr() {
    synchronized (monitor()) {
      check_orphaned();
      // Removes only the child at index 0, so later duplicates remain.
      get_store().remove_element(CTRLPR$0, 0);
    }
  }
}
