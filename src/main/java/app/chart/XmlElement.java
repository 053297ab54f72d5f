/*
 * An XML element node that writes itself into the writer's string buffer. It writes the opening
 * tag with its attributes, then each child's output, then its own text and the closing tag, so the
 * text always comes after any children.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public class XmlElement extends XmlNode
{
   /**
    * A null or empty prefix leaves text as the empty string, so writeTo never appends null.
    */
   public XmlElement(String t, String prefix)
   {
      name = t;
      if (prefix == null || prefix.length() == 0)
         this.text = "";
      else
         this.text = prefix;
   }

   @Override
   public void writeTo(XmlWriter2 w) throws Exception
   {
      w.buffer = w.buffer + "<" + name;
      // attributes is a raw list, so every entry must be an XmlAttribute; values are written
      // between quotes exactly as given.
      for (XmlAttribute a : (ArrayList<XmlAttribute>) attributes)
      {
         w.buffer = Calculations.appendTwoStringsBuilder(new StringBuilder().append(w.buffer).append(" ").append(a.name).append("=\""), a.value, "\"");
      }
      w.buffer = Calculations.appendTwoStringsBuilder(new StringBuilder(), w.buffer, ">");
      Iterator it = children.iterator();
      while (it.hasNext())
         ((XmlNode) it.next()).writeTo(w);
      w.buffer = Calculations.appendTwoStringsBuilder(new StringBuilder().append(w.buffer).append(text).append("</"), name, ">");
   }

   public String text;
   public ArrayList attributes = new ArrayList();
}
