/*
 * Holds a mixed, ordered list of presentation animation entries. readContent maps each known child
 * name to its element type and appends a StyleEntry pairing that name with the parsed object.
 * writeContent walks the list and casts each value back according to the entry name. The two
 * switches must map each index of SHOW_TYPE_ATTRS to the same type, or the cast in writeContent
 * fails. Unknown children are skipped and not kept.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Ordered list of show-shape, show-text, hide-shape, hide-text, dim and play entries.
 */
public class SlideShowListElement extends ElementBase
{
  public SlideShowListElement()
  {
    this.initialize();
  }
  
  @Override
  public void setDefaults()
  {
    /* Entries in document order. */
    this.showActions = new ResizableArray<StyleEntry>();
  }
  
  
  
  /*
   * XML parsing.
   */

  public SlideShowListElement(XmlReader a_reader)
  {
    // setDefaults must run first so that showActions exists when readContent appends entries.
    this.setDefaults();
    
    this.readContent(a_reader);
  }
  
  /**
   * No attribute walk is done, so attributes on this element are neither read nor kept, and
   * isEmpty is tested without a prior moveToContent call.
   */
  @Override
  public void readContent(XmlReader a_reader)
  {
    /* No attributes. */
    int nameIndex;
    final String elemName = a_reader.getElementName();

    /* Content auto-skip for empty elements. */
    if (a_reader.isEmpty())
      return;

    /* MAIN CYCLE: handle elements; after a skip the reader already stands on the next node. */
    boolean skipped = false;
    // As in the other element loops, a true skipped with no end of file bypasses the hasNextNode
    // call.
    while ((skipped && !a_reader.isEof() || a_reader.hasNextNode()) &&
           (a_reader.getNodeType() != 15 /* end element */ ||
            !StringUtils.equalsNullSafe(a_reader.getElementName(), elemName))
           )
    {
      skipped = false;
      
      if (a_reader.getNodeType() != 1 /* element */)
        continue;
      
      // For example, a dim child gives index 4 and becomes a SoundElement2 stored under the name
      // dim.
      nameIndex = SlideShowListElement.SHOW_TYPE_ATTRS.indexOf(a_reader.getElementName());
      switch (nameIndex)
      {
        case 0:
          /* show-shape */
          final ShapeAnimationElement showShapeValue = new ShapeAnimationElement(a_reader);
          this.showActions.appendItem(new StyleEntry("show-shape", showShapeValue));
          break;

        case 1:
          /* show-text */
          final AnimationElement3 showTextValue = new AnimationElement3(a_reader);
          this.showActions.appendItem(new StyleEntry("show-text", showTextValue));
          break;

        case 2:
          /* hide-shape */
          final SlideTransition hideShapeValue = new SlideTransition(a_reader);
          this.showActions.appendItem(new StyleEntry("hide-shape", hideShapeValue));
          break;

        case 3:
          /* hide-text */
          final PresetAnimationEffect hideTextValue = new PresetAnimationEffect(a_reader);
          this.showActions.appendItem(new StyleEntry("hide-text", hideTextValue));
          break;

        // Case 5 comes before case 4 here, which has no effect in a switch: the index, not the
        // position, picks the type.
        case 5:
          /* play */
          final ShapeTransition playValue = new ShapeTransition(a_reader);
          this.showActions.appendItem(new StyleEntry("play", playValue));
          break;

        case 4:
          /* dim */
          final SoundElement2 dimValue = new SoundElement2(a_reader);
          this.showActions.appendItem(new StyleEntry("dim", dimValue));
          break;
          
        default:
          // An unrecognised child is skipped, and skipped is set so the next loop test does not
          // advance past the node where the skip stopped.
          a_reader.skip();
          skipped = true;
          break;
      }
    }
  }
  
  @Override
  public void writeContent(String a_nsPrefix, final OoxmlRelationshipWriter a_writer, String a_name)
  {
    a_writer.writeStartElement(a_nsPrefix, a_name, null);

    /* For all entries */
    final ResizableArray.ListEnumerator<StyleEntry> e = this.showActions.iterator();
    try
    {
      while (e.hasNext())
      {
        final StyleEntry k = e.next();
        // The stored name is looked up again to choose the cast. An entry whose name is not in the
        // table matches no case and is not written.
        switch (SlideShowListElement.SHOW_TYPE_ATTRS.indexOf(k.name))
        {
          case 0:
            /* show-shape */
            ((ShapeAnimationElement)k.value).writeContent("presentation", a_writer, k.name);
            break;
  
          case 1:
            /* show-text */
            ((AnimationElement3)k.value).writeContent("presentation", a_writer, k.name);
            break;
  
          case 2:
            /* hide-shape */
            ((SlideTransition)k.value).writeContent("presentation", a_writer, k.name);
            break;
  
          case 3:
            /* hide-text */
            ((PresetAnimationEffect)k.value).writeContent("presentation", a_writer, k.name);
            break;
  
          case 5:
            /* play */
            ((ShapeTransition)k.value).writeContent("presentation", a_writer, k.name);
            break;
  
          case 4:
            /* dim */
            ((SoundElement2)k.value).writeContent("presentation", a_writer, k.name);
            break;
        }
      }
    }
    finally
    {
      /* result unused */
      Callback.class.isInstance(e);
    }
    
    a_writer.writeEndElement(false);
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }
  
  /* Known element names. */
  public static final AttributeNames SHOW_TYPE_ATTRS = new AttributeNames(
    "show-shape",  /* 0 */
    "show-text",   /* 1 */
    "hide-shape",  /* 2 */
    "hide-text",   /* 3 */
    "dim",         /* 4 */
    "play"         /* 5 */
  );

  public ResizableArray<StyleEntry> showActions;
}
