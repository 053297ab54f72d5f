/*
 * Walks the parsed tree between beginRead and endRead. For each node of type 1 whose local name is
 * "styleDef", it builds a DiagramData2 from the reader and stores it in the holder's lineFormat,
 * so a later match replaces an earlier one.
 */
package app.chart2;

import odf.elements.DiagramData2;
import app.contenttype.ContentPart;

public class StyleDefParser extends SlideShapeBase
{
   public void parseStyle(ShapeSettings2 dataHolder)
   {
      beginRead();
      while (parsedTree.read())
      {
         if (parsedTree.getNodeType() == 1)
         {
            if (parsedTree.getLocalName().equals("styleDef"))
               dataHolder.lineFormat = new DiagramData2(parsedTree);   
         }
      }
      endRead();
   }

   public StyleDefParser(ContentPart ctx, MediaCache mediaCache)
   {
      super(ctx, mediaCache);
   }

   public StyleDefParser(ContentPart ctx, MediaCache2 options)
   {
      super(ctx, options);
   }
}
