package app.chart;

import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * An element written in its short form, with its attributes and no content: {@code <name a="v"/>}.
 */
public class XmlEmptyElement extends XmlNode
{
   public ArrayList attributes = new ArrayList();

   public XmlEmptyElement(String name)
   {
      this.name = name;
   }

   @Override
   public void writeTo(XmlWriter2 w) throws Exception
   {
      w.buffer = w.buffer + "<" + name;
      for (XmlAttribute a : (ArrayList<XmlAttribute>) attributes)
      {
         w.buffer = Calculations.appendTwoStringsBuilder(new StringBuilder().append(w.buffer).append(" ").append(a.name).append("=\""), a.value, "\"");
      }
      w.buffer = w.buffer + "/>";
   }
}
