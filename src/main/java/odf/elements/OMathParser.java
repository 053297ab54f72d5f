/*
 * Holds the contents of a math element: an optional argPr properties element, an ordered list of
 * math and revision-marker children, and an optional ctrlPr element. readContent walks the child
 * nodes of the current element. It stores argPr and ctrlPr in their own fields and appends every
 * other recognized element to children as a name/value entry. writeContent emits argPr first, then
 * the entries in stored order, then ctrlPr. Entry names double as dispatch keys:
 * elementNames.indexOf maps a name to the I_ constant that picks the type to build when reading
 * and the type to cast to when writing.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class OMathParser extends ElementBase
{
   /**
    * Order is significant, because a name's position here is its I_ constant. For example,
    * "ctrlPr" is the 47th name and so has index 46. Adding a child type means appending a name
    * here, adding a constant, and adding matching cases in both readContent and writeContent.
    */
   public static final AttributeNames elementNames = new AttributeNames(
      "argPr", "acc",
      "bar", "box",
      "borderBox", "d",
      "eqArr", "f",
      "func", "groupChr",
      "limLow", "limUpp",
      "m", "nary",
      "phant", "rad",
      "sPre", "sSub",
      "sSubSup", "sSup",
      "r", "proofErr",
      "permStart", "permEnd",
      "bookmarkStart", "bookmarkEnd",
      "moveFromRangeStart", "moveFromRangeEnd",
      "moveToRangeStart", "moveToRangeEnd",
      "commentRangeStart", "commentRangeEnd",
      "customXmlInsRangeStart", "customXmlInsRangeEnd",
      "customXmlDelRangeStart", "customXmlDelRangeEnd",
      "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd",
      "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd",
      "ins", "del",
      "moveFrom", "moveTo",
      "oMathPara", "oMath",
      "ctrlPr"
   );
   
   /**
    * argPr has a constant used only when reading. writeContent has no I_ARGPR case because argPr
    * lives in its own field and is written before the list.
    */
   private static final int I_ARGPR                      = 0; 
   private static final int I_ACC                        = 1; 
   private static final int I_BAR                        = 2; 
   private static final int I_BOX                        = 3; 
   private static final int I_BORDERBOX                  = 4; 
   private static final int I_D                          = 5; 
   private static final int I_EQARR                      = 6; 
   private static final int I_F                          = 7; 
   private static final int I_FUNC                       = 8; 
   private static final int I_GROUPCHR                   = 9; 
   private static final int I_LIMLOW                     = 10; 
   private static final int I_LIMUPP                     = 11; 
   private static final int I_M                          = 12; 
   private static final int I_NARY                       = 13; 
   private static final int I_PHANT                      = 14; 
   private static final int I_RAD                        = 15; 
   private static final int I_SPRE                       = 16; 
   private static final int I_SSUB                       = 17; 
   private static final int I_SSUBSUP                    = 18; 
   private static final int I_SSUP                       = 19; 
   private static final int I_R                          = 20; 
   /**
    * The constants from I_PROOFERR through I_MOVETO are revision, permission, bookmark and range
    * markers. writeContent emits these with the "w" prefix rather than "m".
    */
   private static final int I_PROOFERR                   = 21; 
   private static final int I_PERMSTART                  = 22; 
   private static final int I_PERMEND                    = 23; 
   private static final int I_BOOKMARKSTART              = 24; 
   private static final int I_BOOKMARKEND                = 25; 
   private static final int I_MOVEFROMRANGESTART         = 26; 
   private static final int I_MOVEFROMRANGEEND           = 27; 
   private static final int I_MOVETORANGESTART           = 28; 
   private static final int I_MOVETORANGEEND             = 29; 
   private static final int I_COMMENTRANGESTART          = 30; 
   private static final int I_COMMENTRANGEEND            = 31; 
   private static final int I_CUSTOMXMLINSRANGESTART     = 32; 
   private static final int I_CUSTOMXMLINSRANGEEND       = 33; 
   private static final int I_CUSTOMXMLDELRANGESTART     = 34; 
   private static final int I_CUSTOMXMLDELRANGEEND       = 35; 
   private static final int I_CUSTOMXMLMOVEFROMRANGESTART= 36; 
   private static final int I_CUSTOMXMLMOVEFROMRANGEEND  = 37; 
   private static final int I_CUSTOMXMLMOVETORANGESTART  = 38; 
   private static final int I_CUSTOMXMLMOVETORANGEEND    = 39; 
   private static final int I_INS                        = 40; 
   private static final int I_DEL                        = 41; 
   private static final int I_MOVEFROM                   = 42; 
   private static final int I_MOVETO                     = 43; 
   /**
    * oMathPara and oMath are nested math containers, stored in the list like any other child and
    * written with the "m" prefix.
    */
   private static final int I_OMATHPARA                  = 44; 
   private static final int I_OMATH                      = 45; 
   private static final int I_CTRLPR                     = 46; 
   
   /**
    * Abstract callback whose subclasses receive an OMathParser through attach.
    */
   public static abstract class ChildHandler extends MemberInfoBase { public abstract void attach(final OMathParser parser); }
   
   /**
    * Abstract factory whose subclasses return a new OMathParser from create.
    */
   public static abstract class ParserFactory extends MemberInfoBase { public abstract OMathParser create(); }
   
   /**
    * Set from an argPr child and null when none was read, in which case nothing is written for it.
    * A second argPr in the input replaces the first.
    */
   public MathArgSizeElement argPr;
   /**
    * Every recognized child other than argPr and ctrlPr, in document order, with repeated elements
    * kept as separate entries.
    */
   public ResizableArray<ChildEntry> children;
   
   /**
    * Follows the same rules as argPr: null if absent, and the last one read wins. It is written
    * after all list entries, regardless of where it appeared in the input.
    */
   public CtrlPropsParser ctrlPr;
   
   /**
    * Returns the entries as an array in list order. children must already have been created by
    * setDefaults, or this call fails on null.
    */
   public final ChildEntry[] childArray() { return children.toArray(new ChildEntry[0]); }
   
   @Override
   public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String tag)
   {
      // Only this outer element uses the caller's prefix and tag. Every nested element is written
      // with a fixed prefix chosen per case below.
      writer.writeStartElement(ns, tag, null);
      // argPr is written ahead of every list entry, whatever its original position among the
      // children.
      final MathArgSizeElement argPrElement = argPr;
      if (argPrElement != null) { argPrElement.writeContent("m", writer, "argPr"); }
      final ResizableArray.ListEnumerator<ChildEntry> enumerator = children.iterator();
      try {
         while (enumerator.hasNext()) {
            final ChildEntry entry = enumerator.next();
            // Names with no case here, including "argPr", write nothing. Each cast must match the
            // type readContent built for that name, or a ClassCastException is thrown.
            switch (elementNames.indexOf(entry.name)) {
               case I_ACC:
                  ((MathAccent) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_BAR:
                  ((MathBar) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_BOX:
                  ((MathElement2) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_BORDERBOX:
                  ((BorderBoxParser) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_D:
                  ((MathDelimiterElement) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_EQARR:
                  ((EquationArray) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_F:
                  ((FractionParser) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_FUNC:
                  ((MathFunction) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_GROUPCHR:
                  ((GroupCharacterProps) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_LIMLOW:
                  ((LimitRange) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_LIMUPP:
                  ((LimitUpper) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_M:
                  ((MathMatrixElement) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_NARY:
                  ((MathNaryProps) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_PHANT:
                  ((MathPhantom) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_RAD:
                  ((MathRadicalElement) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_SPRE:
                  ((PreScript) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_SSUB:
                  ((MathSubscript) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_SSUBSUP:
                  ((SubSupElement) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_SSUP:
                  ((SuperscriptElement) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_R:
                  ((RunElementData) entry.value).writeContent("m", writer, entry.name);
                  break;
               // From here on the markers use the "w" prefix, while the math constructs above use
               // "m". The prefix comes from the case, never from ns.
               case I_PROOFERR:
                  ((ProofErrorElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_PERMSTART:
                  ((RangePermission) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_PERMEND:
                  ((BookmarkIdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               // Several names share a value type; bookmarkEnd, the range ends and
               // commentRangeStart all hold a CustomXmlIdElement. The entry name, not the type,
               // therefore decides the tag written.
               case I_BOOKMARKSTART:
                  ((WNameElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_BOOKMARKEND:
                  ((CustomXmlIdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_MOVEFROMRANGESTART:
                  ((CommentAuthor) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_MOVEFROMRANGEEND:
                  ((CustomXmlIdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_MOVETORANGESTART:
                  ((CommentAuthor) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_MOVETORANGEEND:
                  ((CustomXmlIdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_COMMENTRANGESTART:
                  ((CustomXmlIdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_COMMENTRANGEEND:
                  ((CustomXmlIdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CUSTOMXMLINSRANGESTART:
                  ((RevisionInfo) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CUSTOMXMLINSRANGEEND:
                  ((IdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CUSTOMXMLDELRANGESTART:
                  ((RevisionInfo) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CUSTOMXMLDELRANGEEND:
                  ((IdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CUSTOMXMLMOVEFROMRANGESTART:
                  ((RevisionInfo) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CUSTOMXMLMOVEFROMRANGEEND:
                  ((IdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CUSTOMXMLMOVETORANGESTART:
                  ((RevisionInfo) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CUSTOMXMLMOVETORANGEEND:
                  ((IdElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               // ins, del, moveFrom and moveTo all hold a TrackedChange, and entry.name supplies
               // the distinct tag for each.
               case I_INS:
                  ((TrackedChange) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_DEL:
                  ((TrackedChange) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_MOVEFROM:
                  ((TrackedChange) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_MOVETO:
                  ((TrackedChange) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_OMATHPARA:
                  ((OMathParagraphElement) entry.value).writeContent("m", writer, entry.name);
                  break;
               case I_OMATH:
                  ((MathElement) entry.value).writeContent("m", writer, entry.name);
                  break;
               // Empty: ctrlPr is emitted from its own field after the loop, so an entry named
               // ctrlPr in the list produces no output.
               case I_CTRLPR:
                  break;
            }
         }
      } finally {
         // disposal check of the enumerator; the result is not used
         Disposable.class.isInstance(enumerator);
      }
      // ctrlPr is written last, just before the closing tag. On a read followed by a write it
      // therefore moves to the end even if it came first in the input.
      final CtrlPropsParser ctrlPrElement = ctrlPr;
      if (ctrlPrElement != null) { ctrlPrElement.writeContent("m", writer, "ctrlPr"); }
      writer.writeEndElement(false);
   }
   
   @Override
   public void setDefaults() {
      // Fresh empty list for readContent to fill. argPr and ctrlPr stay null until their elements
      // are read.
      children = new ResizableArray<ChildEntry>();
   }
   
   public OMathParser() { initialize(); }
   @Override
   public void initDefaults() {}
   
   @Override
   public void initHandlers()
   {
      // Supplies argPrFactory with an ArgSzBase subclass whose getText returns a fixed string.
      argPrFactory = new MathArgSizeElement.ArgSzBase() { @Override public String getText() { return "Example.Decks.PptxSerialization.PartParser.XmlParser.m_CT_OMathArgElementData.SetArgPrInternal(Example.Decks.PptxSerialization.PartParser.XmlParser.m_CT_OMathArgPrElementData)"; } };
   }
   
   /**
    * Set by initHandlers and null until it runs; the reader constructor calls initHandlers before
    * readContent.
    */
   public MathArgSizeElement.ArgSzBase argPrFactory;
   
   /**
    * Order matters: setDefaults must create the list before readContent appends to it.
    */
   public OMathParser(final XmlReader reader) { setDefaults(); initHandlers(); readContent(reader); }
      
   @Override
   public void readContent(final XmlReader reader)
   {
      // The name is saved before reading on, because the loop stops on an end tag matched by this
      // local name.
      final String elementName = reader.getLocalName();
      // For an empty element, argPr, ctrlPr and the list all keep their defaults.
      if (reader.isEmptyElement()) return;
      
      // after a skip the reader already stands on the next node
      boolean skipped = false;
      // If read() returns false before the matching end tag, the loop stops and keeps whatever was
      // parsed so far.
      while ((skipped && !reader.isEof()) || reader.read()) {
         // Cleared on each pass, so the next iteration advances with read() unless another skip
         // happens.
         skipped = false;
         final int nodeType = reader.getNodeType();
         // 15: end element, 1: element
         if (nodeType == 15) {
            final String endName = reader.getLocalName();
            // Only the local name is matched, not the depth. The loop therefore depends on each
            // child parser, and on skip(), consuming a nested element through its own end tag.
            final boolean atEnd = StringUtils.equalsNullSafe(endName, elementName); if (atEnd) break;
         }
         // Any other node type is passed over, and so are end tags with a different name.
         if (nodeType != 1) { continue; }
         switch (elementNames.indexOf(reader.getLocalName())) {
            case I_ARGPR:
               // Stored in its field rather than the list, so it is written first whatever its
               // position in the input.
               argPr = new MathArgSizeElement(reader);
               break;
            case I_ACC:
               (children).appendItem(new ChildEntry("acc", new MathAccent(reader)));
               break;
            case I_BAR:
               (children).appendItem(new ChildEntry("bar", new MathBar(reader)));
               break;
            case I_BOX:
               (children).appendItem(new ChildEntry("box", new MathElement2(reader)));
               break;
            case I_BORDERBOX:
               (children).appendItem(new ChildEntry("borderBox", new BorderBoxParser(reader)));
               break;
            case I_D:
               (children).appendItem(new ChildEntry("d", new MathDelimiterElement(reader)));
               break;
            case I_EQARR:
               (children).appendItem(new ChildEntry("eqArr", new EquationArray(reader)));
               break;
            case I_F:
               (children).appendItem(new ChildEntry("f", new FractionParser(reader)));
               break;
            case I_FUNC:
               (children).appendItem(new ChildEntry("func", new MathFunction(reader)));
               break;
            case I_GROUPCHR:
               (children).appendItem(new ChildEntry("groupChr", new GroupCharacterProps(reader)));
               break;
            case I_LIMLOW:
               (children).appendItem(new ChildEntry("limLow", new LimitRange(reader)));
               break;
            case I_LIMUPP:
               (children).appendItem(new ChildEntry("limUpp", new LimitUpper(reader)));
               break;
            case I_M:
               (children).appendItem(new ChildEntry("m", new MathMatrixElement(reader)));
               break;
            case I_NARY:
               (children).appendItem(new ChildEntry("nary", new MathNaryProps(reader)));
               break;
            case I_PHANT:
               (children).appendItem(new ChildEntry("phant", new MathPhantom(reader)));
               break;
            case I_RAD:
               (children).appendItem(new ChildEntry("rad", new MathRadicalElement(reader)));
               break;
            case I_SPRE:
               (children).appendItem(new ChildEntry("sPre", new PreScript(reader)));
               break;
            case I_SSUB:
               (children).appendItem(new ChildEntry("sSub", new MathSubscript(reader)));
               break;
            case I_SSUBSUP:
               (children).appendItem(new ChildEntry("sSubSup", new SubSupElement(reader)));
               break;
            case I_SSUP:
               (children).appendItem(new ChildEntry("sSup", new SuperscriptElement(reader)));
               break;
            case I_R:
               (children).appendItem(new ChildEntry("r", new RunElementData(reader)));
               break;
            case I_PROOFERR:
               (children).appendItem(new ChildEntry("proofErr", new ProofErrorElement(reader)));
               break;
            case I_PERMSTART:
               (children).appendItem(new ChildEntry("permStart", new RangePermission(reader)));
               break;
            case I_PERMEND:
               (children).appendItem(new ChildEntry("permEnd", new BookmarkIdElement(reader)));
               break;
            case I_BOOKMARKSTART:
               (children).appendItem(new ChildEntry("bookmarkStart", new WNameElement(reader)));
               break;
            case I_BOOKMARKEND:
               (children).appendItem(new ChildEntry("bookmarkEnd", new CustomXmlIdElement(reader)));
               break;
            case I_MOVEFROMRANGESTART:
               (children).appendItem(new ChildEntry("moveFromRangeStart", new CommentAuthor(reader)));
               break;
            case I_MOVEFROMRANGEEND:
               (children).appendItem(new ChildEntry("moveFromRangeEnd", new CustomXmlIdElement(reader)));
               break;
            case I_MOVETORANGESTART:
               (children).appendItem(new ChildEntry("moveToRangeStart", new CommentAuthor(reader)));
               break;
            case I_MOVETORANGEEND:
               (children).appendItem(new ChildEntry("moveToRangeEnd", new CustomXmlIdElement(reader)));
               break;
            case I_COMMENTRANGESTART:
               (children).appendItem(new ChildEntry("commentRangeStart", new CustomXmlIdElement(reader)));
               break;
            case I_COMMENTRANGEEND:
               (children).appendItem(new ChildEntry("commentRangeEnd", new CustomXmlIdElement(reader)));
               break;
            case I_CUSTOMXMLINSRANGESTART:
               (children).appendItem(new ChildEntry("customXmlInsRangeStart", new RevisionInfo(reader)));
               break;
            case I_CUSTOMXMLINSRANGEEND:
               (children).appendItem(new ChildEntry("customXmlInsRangeEnd", new IdElement(reader)));
               break;
            case I_CUSTOMXMLDELRANGESTART:
               (children).appendItem(new ChildEntry("customXmlDelRangeStart", new RevisionInfo(reader)));
               break;
            case I_CUSTOMXMLDELRANGEEND:
               (children).appendItem(new ChildEntry("customXmlDelRangeEnd", new IdElement(reader)));
               break;
            case I_CUSTOMXMLMOVEFROMRANGESTART:
               (children).appendItem(new ChildEntry("customXmlMoveFromRangeStart", new RevisionInfo(reader)));
               break;
            case I_CUSTOMXMLMOVEFROMRANGEEND:
               (children).appendItem(new ChildEntry("customXmlMoveFromRangeEnd", new IdElement(reader)));
               break;
            case I_CUSTOMXMLMOVETORANGESTART:
               (children).appendItem(new ChildEntry("customXmlMoveToRangeStart", new RevisionInfo(reader)));
               break;
            case I_CUSTOMXMLMOVETORANGEEND:
               (children).appendItem(new ChildEntry("customXmlMoveToRangeEnd", new IdElement(reader)));
               break;
            case I_INS:
               (children).appendItem(new ChildEntry("ins", new TrackedChange(reader)));
               break;
            case I_DEL:
               (children).appendItem(new ChildEntry("del", new TrackedChange(reader)));
               break;
            case I_MOVEFROM:
               (children).appendItem(new ChildEntry("moveFrom", new TrackedChange(reader)));
               break;
            case I_MOVETO:
               (children).appendItem(new ChildEntry("moveTo", new TrackedChange(reader)));
               break;
            case I_OMATHPARA:
               (children).appendItem(new ChildEntry("oMathPara", new OMathParagraphElement(reader)));
               break;
            case I_OMATH:
               (children).appendItem(new ChildEntry("oMath", new MathElement(reader)));
               break;
            case I_CTRLPR:
               // A later ctrlPr replaces an earlier one, and it is never added to the list.
               ctrlPr = new CtrlPropsParser(reader);
               break;
            default:
               // Unrecognized elements are skipped along with their contents and not stored, so
               // they are dropped on write.
               reader.skip();
               skipped = true;
               break;
         }
      }
   }
}
