/*
 * Document root whose write sets the writer's header to the declaration (XML 1.0 UTF-8 by default)
 * before writing each child in order.
 */
package app.chart;

public class XmlDocument extends XmlNode {
  public String declaration = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

  public XmlDocument() {
  }

  public XmlDocument(String declaration) {
    this.declaration = declaration;
  }

  @Override
  public void write(XmlWriter2 xw) throws Exception {
    xw.header = this.declaration;
    for (XmlNode child : this.children) {
      child.write(xw);
    }
  }
}
