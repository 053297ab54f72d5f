/*
 * Keeps a formula string both in the inherited value field and as the single text node of its own
 * XmlDocument. setFormula replaces both, and getValue reads the text back from the document
 * whenever one exists.
 */
package odf.elements;

import app.text.MemberInfoBase;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlCharacterNode;

public class FormulaElement extends NamespacedElement
{
  public XmlDocument document;

  public FormulaElement(XmlReader namespaceWriter)
  {
    super(namespaceWriter);
    // Wraps whatever the base constructor stored in value, so a read formula is also held in the
    // document.
    document = new XmlDocument(null, null);
    XmlCharacterNode textNode = document.createTextNode(value);
    document.appendChild(textNode);
  }

  @Override
  public String getValue()
  {
    // Recomputes value from the document's text on each call once a document exists, keeping the
    // field in step with the document.
    if (document == null) return value;
    return value = document.getInnerText();
  }

  public void setFormula(String formula)
  {
    document = new XmlDocument(null, null);
    XmlCharacterNode textNode = document.createTextNode(formula);
    document.appendChild(textNode);
    // Set alongside the document so the field matches it even before getValue is called.
    value = formula;
  }

  /**
   * Leaves document null, so getValue returns the field unchanged until setFormula is called.
   */
  public FormulaElement()
  {
  }

  public static abstract class FormulaFactory extends MemberInfoBase
  {
    public abstract FormulaElement create();
  }

  public static abstract class FormulaApplier extends MemberInfoBase
  {
    public abstract void applyTo(FormulaElement element);
  }
}
