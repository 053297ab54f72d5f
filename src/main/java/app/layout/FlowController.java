/*
 * Decides when the current paragraph of a DocumentBuilder is closed and a new one started,
 * tracking paragraphs already seen and a stack of saved positions. Callers arm the controller
 * through armIfReady or armFromRule. flushDispatch then runs processCurrent, which inserts a
 * paragraph unless the current one counts as blank, copies the paragraph properties and begins a
 * host section. The armed and ready flags are shared across these calls: processCurrent clears
 * both, and ready is set again only after a paragraph was inserted and rendered.
 */
package app.layout;


import app.codec2.IdentitySet;
import app.codec2.ReverseStack;

public final class FlowController
{
  public DocumentBuilder context;

  public StyleWriter2 engine;

  public StateStack dispatcher;

  public boolean armed;

  public boolean ready;

  public ListContext state;

  public ReverseStack<Paragraph> pending;

  public IdentitySet<Paragraph> visited = new IdentitySet<Paragraph>();

  public ParaProps config;

  public TextRunBuffer logger;

  public HtmlDocumentBuilder host;

  public FlowController(HtmlDocumentBuilder host, TextRunBuffer logger, DocumentBuilder context, StyleWriter2 engine, StateStack dispatcher,
      ParaProps config)
  {
    this.host = host;
    this.logger = logger;
    this.context = context;
    this.engine = engine;
    this.dispatcher = dispatcher;
    this.config = config;
    pending = new ReverseStack<Paragraph>();
    armed = false;
    ready = true;
  }

  public final boolean isVisited(Paragraph paragraph)
  {
    return visited.map.containsKey(paragraph);
  }

  public final void armIfReady()
  {
    // Once set, armed stays true until processCurrent clears it.
    if(!armed && engine.isOddLevel())
    {
      armed = true;
    }
  }

  public final void checkState()
  {
    // Acts only when the pending box's key paragraph is current with nothing remaining after it
    // and the box is not strict; the layout is then reset and a paragraph inserted.
    if((state != null && state.pendingBox != null && state.builder.getCurrentParagraph() == state.pendingBox.key
        && state.builder.isRemainingEmpty()) == true)
    {
      if((state != null && state.pendingBox != null && state.pendingBox.strict) == false)
      {
        context.getDocumentLayout().reset();
        context.insertParagraph();
      }
    }
  }

  public final void popPending()
  {
    logger.isEmpty();

    // An empty stack leaves the position unchanged.
    if(pending.size() > 0)
    {
      Paragraph paragraph = pending.pop();
      context.moveTo(paragraph);
    }
  }

  public final void markVisited()
  {
    visited.add(context.getCurrentParagraph());
  }

  public final void armFromRule()
  {
    logger.isEmpty();

    if(engine.state.getEntry(0).active == true)
    {
      armed = true;
    }
  }

  public final boolean processCurrent() throws Exception
  {
    logger.isEmpty();

    boolean wasRendered = false;

    boolean paragraphDetected = false;
    // A paragraph already marked visited is never treated as blank, so a new paragraph is always
    // inserted after it.
    if(isVisited(context.getCurrentParagraph()) == false)
    {
      if(context.isRemainingEmpty() == true)
      {
        paragraphDetected = true;
      }
      else
      {
        // A paragraph made of exactly a begin marker, one node and a separator marker of level 88
        if(context.getCurrentParagraph().getChildren().getCount() == 3)
        {
          Node2 first = context.getCurrentParagraph().firstChild;
          TextLine begin = first instanceof TextLine ? (TextLine) first : null;
          Node2 last = context.getCurrentParagraph().lastChild;
          ContentNode separator = last instanceof ContentNode ? (ContentNode) last : null;
          if(begin != null && separator != null && begin.level == 88 && separator.level == 88)
          {
            paragraphDetected = true;
          }
        }

        // Paragraphs holding only page breaks count as blank only while ready is true, that is,
        // before any processCurrent call or after one that inserted and rendered a paragraph.
        paragraphDetected = paragraphDetected || CssUtil.isBlankSection(context.getCurrentParagraph()) == true
            || (CssUtil.hasOnlyPageBreaks(context.getCurrentParagraph()) == true && ready == true);
      }
    }

    if(paragraphDetected == false)
    {
      logger.flush();
      context.insertParagraph();

      wasRendered = true;
    }

    armed = false;
    ready = false;

    int id = (int) context.getDocumentLayout().properties.get(1120);
    final Font styleOverride = id != 0 && state != null ? state.currentStyle() : null;

    context.getCurrentParagraph().paraProps = (ParaProps) config.copy();

    boolean suppress = paragraphDetected == false;
    // Since suppress is the negation of paragraphDetected, these writes happen only when no
    // paragraph was inserted, the counter value is not -1 and property 1120 is nonzero.
    if(state != null && state.currentCounterValue() != -1 && id != 0 && suppress == false)
    {
      context.getDocumentLayout().properties.set(1120, id);

      if(styleOverride != null)
      {
        context.getDocumentLayout().properties.set(1110, styleOverride.getId());
      }
    }

    host.beginSection(true);

    context.getCurrentParagraph().textProps = context.getCurrentProps();

    return wasRendered;
  }

  public final void flushDispatch() throws Exception
  {
    if(armed)
    {
      if(processCurrent())
      {
        // Rendering happens only for a freshly inserted paragraph, and ready is restored so the
        // next check accepts page-break-only paragraphs again.
        dispatcher.renderTop(context.getCurrentParagraph(), StyleProperties.defaultInstance);
        ready = true;
      }

      host.flushPendingLayout();
    }
  }

  public final void pushPending(Node2 element)
  {
    logger.isEmpty();

    context.getCurrentParagraph();

    // The current paragraph is saved so that popPending can return to it after work at element.
    pending.push(context.getCurrentParagraph());
    context.moveTo(element);
  }
}
