/*
 * Reads and writes a presentation settings element. Each presentation:* attribute is parsed into a
 * typed field, and each show child becomes a SlideRefElement kept in slideList in document order.
 * The reading constructor runs setDefaults before readContent, so fields that no attribute sets
 * keep their defaults and slideList exists before items are appended. writeContent emits an
 * attribute only when its field differs from that default, then writes the show children in list
 * order. Output read back by readContent therefore restores the same field values.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Presentation settings (presentation:* attributes) and the list of show entries.
 */
public class PresentationElement extends ElementBase
{
  /**
   * Constants
   */
  public static final DurationValue DEFAULT_TIMING = DurationValue.DEFAULT.copy();
  /**
   * setDefaults and writeContent both use this code, so animations left at the enabled state is
   * never written out.
   */
  public static final int DEFAULT_ANIMATIONS = ToggleStates.fromName("enabled");
  /**
   * Plays the same role for transitionOnClick, but it is parsed with ToggleParser, so writeContent
   * looks its name up in ENABLE_STATES rather than STATE_NAMES.
   */
  public static final int DEFAULT_TRANSITION_ON_CLICK = ToggleParser.parseToggle("enabled");
  /**
   * Known names: show (element) and the presentation:* attributes.
   */
  public static final AttributeNames PRES_ATTRS = new AttributeNames(
          "show",                            /* show */
          "presentation:start-page",         /* presentation:start-page */
          "presentation:show",               /* presentation:show */
          "presentation:full-screen",        /* presentation:full-screen */
          "presentation:endless",            /* presentation:endless */
          "presentation:pause",              /* presentation:pause */
          "presentation:show-logo",          /* presentation:show-logo */
          "presentation:force-manual",       /* presentation:force-manual */
          "presentation:mouse-visible",      /* presentation:mouse-visible */
          "presentation:mouse-as-pen",       /* presentation:mouse-as-pen */
          "presentation:start-with-navigator",/* presentation:start-with-navigator */
          "presentation:animations",         /* presentation:animations */
          "presentation:transition-on-click", /* presentation:transition-on-click */
          "presentation:stay-on-top",        /* presentation:stay-on-top */
          "presentation:show-end-of-presentation-slide" /* presentation:show-end-of-presentation-slide */
  );
  
  /**
   * Resets every attribute field except startPage and showName, which stay null until read, and
   * allocates an empty slideList. It has to run before readContent, because readContent only
   * appends to slideList.
   */
  @Override
  public void setDefaults()
  {
    /* Attribute defaults. */
    this.fullScreen = true;
    this.endless = false;
    // Only the tick count is copied into the timing object made by the field initializer. Later
    // parsing that sets timing.ticks therefore never changes the shared DEFAULT_TIMING.
    this.timing.ticks = DEFAULT_TIMING.ticks;
    this.showLogo = false;
    this.forceManual = false;
    this.mouseVisible = true;
    this.mouseAsPen = false;
    this.startWithNavigator = false;
    this.animations = DEFAULT_ANIMATIONS;
    this.transitionOnClick = DEFAULT_TRANSITION_ON_CLICK;
    this.stayOnTop = false;
    this.showEndOfSlide = true;

    /* Nested items arrays. */
    this.slideList = new ResizableArray<SlideRefElement>();
  }
  
  /**
   * The element is parsed during construction; initHandlers is not called, and it is empty in this
   * class.
   */
  public PresentationElement(XmlReader a_reader)
  {
    this.setDefaults();

    this.readContent(a_reader);
  }

  /**
   * Consumes the attributes of the current element, then its children up to the matching end tag.
   * A repeated attribute overwrites the field with the last value read.
   */
  @Override
  public void readContent(XmlReader a_reader)
  {
    int nameIndex;
    // The name is captured before the attribute walk so the child loop can recognise this
    // element's own end tag and stop there, not at a nested child's end tag.
    final String elemName = a_reader.getElementName();

    /* MAIN CYCLE: handle attributes. */
    while (a_reader.moveToNextAttribute())
    {
      /* skip all "xmlns" declarations. */
      final String attrName = a_reader.getAttributeName();
      if ("xmlns".equals(attrName))
        continue;

      // Declared inside the loop, so each attribute starts out unhandled.
      boolean attrHandled = false; /* Flag of known attribute detection. */
      
      // Index 0 names the show child element, so an attribute whose local name matches it falls to
      // default here and is looked up again by its prefixed name.
      nameIndex = PRES_ATTRS.indexOf(a_reader.getAttributeLocalName());
      switch (nameIndex)
      {
        case 1:
          /* start-page (string). OPTIONAL. */
          this.startPage = a_reader.getText();
          attrHandled = true;
          break;

        case 2:
          /* show (string). OPTIONAL. */
          this.showName = a_reader.getText();
          attrHandled = true;
          break;
        
        case 3:
          /* full-screen (boolean). OPTIONAL. */
          this.fullScreen = XmlValues.parseBoolean(a_reader.getText());
          attrHandled = true;
          break;
        
        case 4:
          /* endless (boolean). OPTIONAL. */
          this.endless = XmlValues.parseBoolean(a_reader.getText());
          attrHandled = true;
          break;
          
        case 5:
          /* pause (duration). OPTIONAL. */
          final DurationValue duration = parseDuration(a_reader.getText());
          // Only the ticks of the parsed duration are kept; the timing object itself is reused.
          this.timing.ticks = duration.ticks;
          attrHandled = true;
          break;
          
        case 6:
          /* show-logo (boolean). OPTIONAL. */
          this.showLogo = XmlValues.parseBoolean(a_reader.getText());
          attrHandled = true;
          break;
          
        case 7:
          /* force-manual (boolean). OPTIONAL. */
          this.forceManual = XmlValues.parseBoolean(a_reader.getText());
          attrHandled = true;
          break;
          
        case 8:
          /* mouse-visible (boolean). OPTIONAL. */
          this.mouseVisible = XmlValues.parseBoolean(a_reader.getText());
          attrHandled = true;
          break;
          
        case 9:
          /* mouse-as-pen (boolean). OPTIONAL. */
          this.mouseAsPen = XmlValues.parseBoolean(a_reader.getText());
          attrHandled = true;
          break;
         
        case 10:
          /* start-with-navigator (boolean). OPTIONAL. */
          this.startWithNavigator = XmlValues.parseBoolean(a_reader.getText());
          attrHandled = true;
          break;
         
        case 11:
          /* animations. OPTIONAL. */
          this.animations = ToggleStates.fromName(a_reader.getText());
          attrHandled = true;
          break;
         
        case 12:
          /* transition-on-click. OPTIONAL. */
          this.transitionOnClick = ToggleParser.parseToggle(a_reader.getText());
          attrHandled = true;
          break;
         
        case 13:
          /* stay-on-top. OPTIONAL. */
          this.stayOnTop = XmlValues.parseBoolean(a_reader.getText());
          attrHandled = true;
          break;
         
        case 14:
          /* show-end-of-presentation-slide. OPTIONAL. */
          this.showEndOfSlide = XmlValues.parseBoolean(a_reader.getText());
          attrHandled = true;
          break;
          
        default:
          break;
      }

      /* fall back to the prefixed name. */
      if (!attrHandled)
      {
        // The second lookup uses the name from resolvePrefixedName, and each case assigns the same
        // field as its twin in the first switch. A change to one case must be made in both
        // switches.
        nameIndex = PRES_ATTRS.indexOf(resolvePrefixedName(a_reader));
        switch (nameIndex)
        {
          case 1:
            /* start-page (string). OPTIONAL. */
            this.startPage = a_reader.getText();
            break;

          case 2:
            /* show (string). OPTIONAL. */
            this.showName = a_reader.getText();
            break;
          
          case 3:
            /* full-screen (boolean). OPTIONAL. */
            this.fullScreen = XmlValues.parseBoolean(a_reader.getText());
            break;
          
          case 4:
            /* endless (boolean). OPTIONAL. */
            this.endless = XmlValues.parseBoolean(a_reader.getText());
            break;
            
          case 5:
            /* pause (duration). OPTIONAL. */
            final DurationValue duration = parseDuration(a_reader.getText());
            this.timing.ticks = duration.ticks;
            break;
            
          case 6:
            /* show-logo (boolean). OPTIONAL. */
            this.showLogo = XmlValues.parseBoolean(a_reader.getText());
            break;
            
          case 7:
            /* force-manual (boolean). OPTIONAL. */
            this.forceManual = XmlValues.parseBoolean(a_reader.getText());
            break;
            
          case 8:
            /* mouse-visible (boolean). OPTIONAL. */
            this.mouseVisible = XmlValues.parseBoolean(a_reader.getText());
            break;
            
          case 9:
            /* mouse-as-pen (boolean). OPTIONAL. */
            this.mouseAsPen = XmlValues.parseBoolean(a_reader.getText());
            break;
           
          case 10:
            /* start-with-navigator (boolean). OPTIONAL. */
            this.startWithNavigator = XmlValues.parseBoolean(a_reader.getText());
            break;
           
          case 11:
            /* animations. OPTIONAL. */
            this.animations = ToggleStates.fromName(a_reader.getText());
            break;
           
          case 12:
            /* transition-on-click. OPTIONAL. */
            this.transitionOnClick = ToggleParser.parseToggle(a_reader.getText());
            break;
           
          case 13:
            /* stay-on-top. OPTIONAL. */
            this.stayOnTop = XmlValues.parseBoolean(a_reader.getText());
            break;
           
          case 14:
            /* show-end-of-presentation-slide. OPTIONAL. */
            this.showEndOfSlide = XmlValues.parseBoolean(a_reader.getText());
            break;
            
          default:
            break;
        }
      }
    }

    /* Content auto-skip for empty elements. */
    a_reader.moveToContent();
    // A self-closing element has no children, so the child loop is never entered and slideList
    // stays empty.
    if (a_reader.isEmpty())
      return;

    /* MAIN CYCLE: handle elements; after a skip the reader already stands on the next node. */
    boolean skipped = false;
    // When skipped is true and the reader is not at end of file, short-circuiting means
    // hasNextNode is not evaluated. The node that skip stopped on is then examined without another
    // advance.
    while ((skipped && !a_reader.isEof() || a_reader.hasNextNode()) &&
           (a_reader.getNodeType() != 15 /* end element */ ||
            !StringUtils.equalsNullSafe(a_reader.getElementName(), elemName))
           )
    {
      skipped = false;
      
      // Text, comments and other non-element nodes are passed over.
      if (a_reader.getNodeType() != 1 /* element */)
        continue;

      /* handle array of elements. */
      nameIndex = PresentationElement.PRES_ATTRS.indexOf(a_reader.getElementName());
      // Only a child named show becomes a SlideRefElement. Any other child, including one whose
      // name matches an attribute entry, goes through a_reader.skip().
      if (nameIndex == 0)
      {
        final SlideRefElement slideRef = new SlideRefElement(a_reader);
        this.slideList.appendItem(slideRef);
        // skipped stays false, so the next loop test calls hasNextNode after the child has read
        // itself.
        continue;
      }
      else
      {
        a_reader.skip();
        skipped = true;
      }
    }
  }
  

  /*
   * XML generation.
   */

  @Override
  public void writeContent(String a_nsPrefix, final OoxmlRelationshipWriter a_writer, String a_name)
  {
    a_writer.writeStartElement(a_nsPrefix, a_name, null);

    /* Attributes are written only when they differ from the defaults. */
    if (this.startPage != null)
      a_writer.writeAttribute("presentation:start-page", this.startPage);
    
    if (this.showName != null)
      a_writer.writeAttribute("presentation:show", this.showName);
    
    // This branch runs only when fullScreen is false, so the value written is always false.
    // Likewise, each boolean below can only write the one value that differs from its default.
    if (!this.fullScreen)
      a_writer.writeAttribute("presentation:full-screen", this.fullScreen ? "true" : "false");

    if (this.endless)
      a_writer.writeAttribute("presentation:endless", this.endless ? "true" : "false");

    // A copy of timing is handed to formatDuration, so the stored timing object itself is not
    // passed.
    if (!DurationValue.isEqual(this.timing, DEFAULT_TIMING))
      a_writer.writeAttribute("presentation:pause",
              formatDuration(this.timing.copy()));
    
    if (this.showLogo)
      a_writer.writeAttribute("presentation:show-logo", this.showLogo ? "true" : "false");

    if (this.forceManual)
      a_writer.writeAttribute("presentation:force-manual", this.forceManual ? "true" : "false");

    if (!this.mouseVisible)
      a_writer.writeAttribute("presentation:mouse-visible", this.mouseVisible ? "true" : "false");

    if (this.mouseAsPen)
      a_writer.writeAttribute("presentation:mouse-as-pen", this.mouseAsPen ? "true" : "false");

    if (this.startWithNavigator)
      a_writer.writeAttribute("presentation:start-with-navigator", this.startWithNavigator ? "true" : "false");

    // animations is an index offset by baseIndex, so the names lookup holds only for values from
    // ToggleStates.fromName. transitionOnClick with ToggleParser.ENABLE_STATES works the same
    // way.
    if (this.animations != DEFAULT_ANIMATIONS)
      a_writer.writeAttribute("presentation:animations",
              ToggleStates.STATE_NAMES.names[this.animations - ToggleStates.STATE_NAMES.baseIndex]);

    if (this.transitionOnClick != DEFAULT_TRANSITION_ON_CLICK)
      a_writer.writeAttribute("presentation:transition-on-click",
              ToggleParser.ENABLE_STATES.names[this.transitionOnClick - ToggleParser.ENABLE_STATES.baseIndex]);

    if (this.stayOnTop)
      a_writer.writeAttribute("presentation:stay-on-top", this.stayOnTop ? "true" : "false");

    if (!this.showEndOfSlide)
      a_writer.writeAttribute("presentation:show-end-of-presentation-slide", this.showEndOfSlide ? "true" : "false");

    /* For all items of slideList */
    final ResizableArray.ListEnumerator<SlideRefElement> i0 = this.slideList.iterator();
    try
    {
      // Each entry of slideList is written as a show child with the presentation prefix, in the
      // order readContent appended them.
      while (i0.hasNext())
      {
        final SlideRefElement slideItem = i0.next();
        slideItem.writeContent("presentation", a_writer, "show");
      }
    }
    finally
    {
      /* result unused */
      Callback.class.isInstance(i0);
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
  
  
  /* Properties access. */
  public String startPage;
  /**
   * Like startPage, this is null when the attribute was absent, and writeContent then leaves it
   * out.
   */
  public String showName;

  /**
   * These booleans take their defaults from setDefaults, and writeContent compares against those
   * same values.
   */
  public boolean fullScreen;
  public boolean endless;
  public boolean showLogo;
  public boolean forceManual;
  public boolean mouseVisible;
  public boolean mouseAsPen;
  public boolean startWithNavigator;
  /** enabled/disabled. */
  public int animations;
  /** enabled/disabled. */
  public int transitionOnClick;
  public boolean stayOnTop;
  public boolean showEndOfSlide;

  /** show items. */
  public ResizableArray<SlideRefElement> slideList;
  /** pause duration. */
  public DurationValue timing = new DurationValue();
}
