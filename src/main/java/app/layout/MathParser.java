/*
 * Turns the text of an equation field into a tree of formatted nodes for display.
 * getPresentationRange reads the field's first argument, copies the document root style into
 * baseStyle and hands the characters to parseNodes. parseNodes walks them once, gathering
 * backslash commands and switches as tokens and parenthesised arguments as separate character
 * lists. When the outermost bracket closes, the first token picks the kind of node to build, and
 * each argument is parsed again recursively into that node's children. Any exception during
 * parsing becomes a single "Error!" text span, and whichever node results is placed in a new
 * paragraph.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

/**
 * Field instruction whose displayed content is rebuilt from its first argument on each call to
 * getPresentationRange.
 */
public class MathParser extends FieldInstruction2 {

  // Splits a switch such as "\co3" into its name and optional number.
  public static NameMatcher refPattern = new NameMatcher("(\\\\[^\\d]+)(\\d+)?", 0);
  // Known commands and switches; the position in this table is the id returned by lookupId.
  public static final NameTable commandTokens = new NameTable(
    "\\a",
    "\\b",
    "\\d",
    "\\f",
    "\\i",
    "\\l",
    "\\o",
    "\\r",
    "\\s",
    "\\x",
    "\\al",
    "\\ac",
    "\\ar",
    "\\co",
    "\\vs",
    "\\hs",
    "\\rc",
    "\\lc",
    "\\bc",
    "\\su",
    "\\pr",
    "\\in",
    "\\fc",
    "\\vc",
    "\\up",
    "\\do",
                "\\ai",
                "\\di",
                "\\to",
                "\\bo",
                "\\le",
                "\\ri");
  
  /**
   * Style copied from the document root for one presentation; every node parseNodes creates,
   * including in recursive calls, is built with it.
   */
  public ChartDefaults2 baseStyle;
    
  
  
  /**
   * Builds the displayed node and returns a range that starts and ends on that single node.
   */
  @Override
  public final ElementRange getPresentationRange() {
    TextSpan2 errNode;
    ChartDefaults2 style;
    DeferredFormulaValue valIdx = this.getSettings().getArgument(0);
    // A missing argument is treated like an empty value and leads to the empty-span path.
    ValueList2 varSeq = valIdx != null ? valIdx.getCachedValue() : ValueList2.EMPTY;
    
    Node2 sbPart;
    try {
      // Trimming comes before the length test, so a value made only of blanks also yields the
      // empty span.
      varSeq = varSeq.trimBlankEnds();

      if (varSeq.items.length <= 0)
      {
        // The empty case never assigns baseStyle, which is fine because parseNodes is not called
        // here.
        sbPart = errNode = new TextSpan2(state.startNode.getDocument(), "");
      }
      else
      {
        // Must be assigned before parseNodes runs, since parseNodes reads this.baseStyle for every
        // node it makes.
        baseStyle = (ChartDefaults2)state.startNode.docRoot.copy3();
        style = baseStyle;
        FormattedNode mathMl = new FormattedNode(state.startNode.getDocument(), new Layer1Node(), style);
        FormattedNode row = new FormattedNode(state.startNode.getDocument(), new PlainShape(), style);
        // The row is the outer node's only child, and all top-level parsed nodes are appended to
        // it.
        mathMl.insertChild(row, mathMl.lastChild, true);
        appendAll(row, parseNodes(varSeq));
        mathMl.breakAfter = true;
        sbPart = mathMl;
      }
    }
    catch (Exception e)
    {
      // Reached for an unknown leading command (IllegalArgumentException), a command given fewer
      // arguments than it reads (params.get throws), or a ')' with no open bracket
      // (groupStack.remove(-1) throws); any nodes already built are dropped.
      errNode = new TextSpan2(state.startNode.getDocument(), "Error!");
      style = (ChartDefaults2)state.startNode.docRoot.copy3();
      errNode.properties = style;
      errNode.getCursor().setFlag(60, true);
      sbPart = errNode;
    }
    
    // Both outcomes are attached to a fresh paragraph carrying a copy of the start node's
    // paragraph properties, so the returned node always has a parent.
    ParentNode para = new Paragraph(state.startNode.getDocument(), (ParaProps)state.startNode.getStyles().paraProps.copy3(), new ChartDefaults2());
    para.insertChild(sbPart, para.lastChild, true);
    
    return new ElementRange(sbPart , true, sbPart , true);

  }

  // Splits the field text into commands, switches and bracketed arguments and builds the matching nodes.
  public final ArrayList<Node2> parseNodes(ValueList2 val)
  {
    ArrayList<Node2> nodes = new ArrayList<Node2>();
    if ((val == null) || (val.items.length == 0))
    {
      return nodes;
    }   
    
    // cb gathers the characters of the current argument, tokens holds the finished command and
    // switch strings of the current construct, params its finished arguments, groupStack the open
    // brackets (its size is the nesting depth), and command the backslash token still being read.
    CharacterBuilder cb = new CharacterBuilder(0);
    ArrayList<String> tokens = new ArrayList();
    ArrayList<ValueList2> params = new ArrayList();
    ArrayList<CaseAwareChar> groupStack = new ArrayList();
    String command = "";
    for (int iChar = 0; iChar < val.items.length; iChar++)
    {
      CaseAwareChar c = val.itemAt(iChar);
      boolean isTokenStart = c.value == '\\';
      // A backslash inside brackets does not start a token; it falls through and is kept in cb so
      // the recursive parse of that argument sees it.
      if ((isTokenStart) && (groupStack.size() == 0))
      {
        if (StringUtil.isNotEmpty(command))
        {
          tokens.add(StringUtils2.trimWhitespace(command));
          command = "";
        }
        command = StringUtils2.concatChar(command, c.value);
      }
      else if (c.value == '(')
      {
        // A command of length 1 is just "\", so "\(" becomes an escaped bracket token rather than
        // opening a group; for example "\bc\( (x)" yields tokens "\bc" and "\(" and the argument
        // "x".
        if (command.length() == 1)
        {
          command = StringUtils2.concatChar(command, c.value);
        }
        else
        {
          // An opening bracket at depth 0 ends the command in progress, so "\f(" pushes "\f"
          // before the group opens.
          boolean tokenEnded = StringUtil.isNotEmpty(command) && (groupStack.size() == 0);
          if (tokenEnded)
          {
            tokens.add(StringUtils2.trimWhitespace(command));
            command = "";
          }
          // Only nested brackets are kept as text; the outermost pair only delimits the arguments.
          if (groupStack.size() > 0) {
            ByteUtil.appendChar(cb.characters, c);
          }
          groupStack.add(c);
        }
      }
      else if (c.value == ')')
      {
        if (command.length() == 1)
        {
          command = StringUtils2.concatChar(command, c.value);
        }
        else
        {
          // Closing the outermost bracket finishes the last argument and triggers building of the
          // whole construct.
          if (groupStack.size() == 1)
          {
            params.add(cb.toSequence().trimBlankEnds());
            cb = new CharacterBuilder(0);
            if (tokens.size() != 0)
            {
              // Only this first token is lowercased; the switch lookups below use tokens exactly
              // as written.
              String mainTokenLc = tokens.get(0).toLowerCase();
              String prevNameLc; 
              FormattedNode shape;
              switch (commandTokens.lookupId(mainTokenLc))
              {
              // Array: \al, \ac and \ar choose the alignment mode, \coN raises the column count,
              // and \vsN and \hsN set spacing from N via toTwentieths.
              case 0: 
                VmlShapeProperties shapePr = new VmlShapeProperties();
                shape = new FormattedNode(this.state.startNode.getDocument(), shapePr, this.baseStyle);
                ViewMode mode = new ViewMode();
                int ccc = 1;
                for (String part : tokens)
                {
                  RegexMatcher ref = refPattern.match(part);
                  String name = StringUtils2.trimWhitespace(ref.getToken().getPart(1).text);
                  // A token without a trailing number counts as 0 for the spacing and column
                  // settings.
                  boolean isAlign = !StringUtil.isNotEmpty(ref.getToken().getPart(2).text);
                  int colCount;
                  if (isAlign)
                  {
                    colCount = 0;
                  }
                  else
                  {
                    colCount = NumberFormats.parseIntTrimmed(ref.getToken().getPart(2).text);
                  }
                  switch (commandTokens.lookupId(name))
                  {
                  case 10: 
                    mode.setMode(1);
                    break;
                  case 11: 
                    mode.setMode(2);
                    break;
                  case 12: 
                    mode.setMode(3);
                    break;
                  case 13: 
                    ccc = Math.max(ccc, colCount);
                    break;
                  case 14: 
                    shapePr.setTopInset(3);
                    shapePr.setLeftInset(FontUtils.toTwentieths(colCount));
                    break;
                  case 15: 
                    shapePr.setStrokeWeight(3);
                    shapePr.setShadowOffset(FontUtils.toTwentieths(colCount));
                  }
                  
                }
                // there are never more columns than arguments to fill them
                ccc = Math.min(ccc, Math.max(1, params.size()));
                // The copies are taken after the token loop, so the last alignment switch given
                // applies to every column.
                for (int i = 0; i < ccc; i++) {
                  shapePr.propertyList.insertAt(mode.copy(), 1);
                }
                shapePr.setOpacity(25);
                
                FormattedNode line = wrapWith(shape, this.baseStyle, false);
                int idx = 0;
                // Arguments fill rows left to right; with ccc 2 and three arguments the first row
                // holds arguments one and two and a second row holds argument three.
                for (int termIdx = 0; termIdx < params.size(); termIdx++)
                {
                  // start a new row once the column count is reached
                  if (idx >= ccc)
                  {
                    line = wrapWith(shape, this.baseStyle, false);
                    idx = 0;
                  }
                  FormattedNode item = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                  ValueList2 next = (ValueList2)params.get(termIdx);
                  
                  ArrayList<Node2> sub = parseNodes(next);
                  appendAll(item, sub);
                  line.insertChild(item, line.lastChild, true);
                  idx++;
                }
                break;
              // Radical: a single argument fills one kind-8 child; otherwise the first argument
              // fills a kind-7 child and the second a kind-8 child, and any further arguments are
              // ignored.
              case 7: 
                FieldElementFilter sfuField = new FieldElementFilter();
                
                shape = new FormattedNode(this.state.startNode.getDocument(), sfuField, this.baseStyle);
                if (params.size() == 1)
                {
                  FormattedNode typeInput = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                  ArrayList<Node2> subNodes = parseNodes((ValueList2)params.get(0));
                  appendAll(typeInput, subNodes);
                  shape.insertChild(typeInput, shape.lastChild, true);
                }
                else
                {
                  FormattedNode typeInput = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(7), this.baseStyle);
                  ArrayList<Node2> subNodes = parseNodes((ValueList2)params.get(0));
                  appendAll(typeInput, subNodes);
                  shape.insertChild(typeInput, shape.lastChild, true);
                  FormattedNode typeOutput = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                  subNodes = parseNodes((ValueList2)params.get(1));
                  appendAll(typeOutput, subNodes);
                  shape.insertChild(typeOutput, shape.lastChild, true);
                }
                
                break;
              // Produces a node with no children; the arguments are parsed into params but not
              // used.
              case 2: 
                ChartFrame framePr = new ChartFrame();
                
                shape = new FormattedNode(this.state.startNode.getDocument(), framePr, this.baseStyle);
                break;
              // All four outline sides start on and each of the switches with ids 28 to 31 turns
              // one side off; only the first argument is enclosed.
              case 9: 
                OutlineFlags outlinePr = new OutlineFlags();
                outlinePr.setOutlineLeft(true);
                outlinePr.setOutlineRight(true);
                outlinePr.setOutlineTop(true);
                outlinePr.setOutlineBottom(true);
                for (String part : tokens) {
                  switch (commandTokens.lookupId(part))
                  {
                  case 29: 
                    outlinePr.setOutlineLeft(false);
                    break;
                  case 30: 
                    outlinePr.setOutlineRight(false);
                    break;
                  case 31: 
                    outlinePr.setOutlineTop(false);
                    break;
                  case 28: 
                    outlinePr.setOutlineBottom(false);
                  }
                  
                }
                
                shape = new FormattedNode(this.state.startNode.getDocument(), outlinePr, this.baseStyle);
                FormattedNode enc = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                appendAll(enc, parseNodes((ValueList2)params.get(0)));
                shape.insertChild(enc, shape.lastChild, true);
                break;
              // Two children are inserted first and then filled from the first and second
              // arguments, so fewer than two arguments throws.
              case 3: 
                ReferenceNode refPr = new ReferenceNode();
                
                shape = new FormattedNode(this.state.startNode.getDocument(), refPr, this.baseStyle);
                FormattedNode bar = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(12), this.baseStyle);
                FormattedNode barNum = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(11), this.baseStyle);
                
                shape.insertChild(bar, shape.lastChild, true);
                shape.insertChild(barNum, shape.lastChild, true);
                
                appendAll(bar, parseNodes((ValueList2)params.get(0)));
                appendAll(barNum, parseNodes((ValueList2)params.get(1)));
                
                break;
              case 8: 
                VmlShapeProperties stackPr = new VmlShapeProperties();
                stackPr.setTopInset(3);
                stackPr.propertyList.insertAt(new ViewMode(), 1);
                
                shape = new FormattedNode(this.state.startNode.getDocument(), stackPr, this.baseStyle);
                FormattedNode row = wrapWith(shape, this.baseStyle, false);
                FormattedNode base = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                row.insertChild(base, row.lastChild, true);
                row = wrapWith(shape, this.baseStyle, false);
                FormattedNode rowDisplay = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                row.insertChild(rowDisplay, row.lastChild, true);
                for (String part : tokens)
                {
                  RegexMatcher ref = refPattern.match(part);                
                  String name = StringUtils2.trimWhitespace(ref.getToken().getPart(1).text);
                  boolean isAlign = !StringUtil.isNotEmpty(ref.getToken().getPart(2).text);
                  int twipsWidth;
                  if (isAlign)
                  {
                    twipsWidth = 0;
                  }
                  else
                  {
                    twipsWidth = NumberFormats.parseIntTrimmed(ref.getToken().getPart(2).text);
                  }
                  // the other row gets a blank in the style of the filled one
                  switch (commandTokens.lookupId(name))
                  {
                  case 25:  
                    appendAll(rowDisplay, parseNodes((ValueList2)params.get(0)));
                                        
                    appendAll(base, parseNodes(ValueList2.parseWith(" ", styleOf(rowDisplay))));                    
                    // The switch number sets the horizontal inset, and an unnumbered switch gives
                    // 0.
                    stackPr.setLeftInset(FontUtils.toTwentieths(twipsWidth));
                    break;
                  case 24: 
                    appendAll(base, parseNodes((ValueList2)params.get(0)));
                    
                    appendAll(rowDisplay, parseNodes(ValueList2.parseWith(" ", styleOf(base))));                                        
                    stackPr.setLeftInset(FontUtils.toTwentieths(twipsWidth));
                  }
                  
                }
                break;
              // List: each argument becomes its own child, and the separator stored on the node is
              // chosen by the same rule the parser uses to split arguments.
              case 5: 
                BorderStyle borderPr = new BorderStyle();
                
                borderPr.addOpenParen(' ');
                borderPr.addCloseParen(' ');
                borderPr.addSquareBracket(NumberFormats.signChar() == ',' ? ';' : ',');
                shape = new FormattedNode(this.state.startNode.getDocument(), borderPr, this.baseStyle);
                for (ValueList2 part : params)
                {
                  FormattedNode mRow = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                  shape.insertChild(mRow, shape.lastChild, true);
                  appendAll(mRow, parseNodes(part));
                }
                break;
              // Walks the tokens, keeping in prevNameLc the last \b or bracket switch seen; a
              // character token is applied to the switch just before it and, because of the
              // continue statements, leaves prevNameLc unchanged.
              case 1: 
                BorderStyle lineDrawPr = new BorderStyle();
                
                prevNameLc = "";
                for (String part : tokens)
                {
                  int tokenId = commandTokens.lookupId(part);
                  if (tokenId != 1)
                  {
                    switch (tokenId)
                    {
                    case 16: 
                    case 17: 
                    case 18: 
                      // a bracket switch right after \b starts without brackets
                      if ("\\b".equals(prevNameLc))
                      {
                        lineDrawPr.addOpenParen('\000');
                        lineDrawPr.addCloseParen('\000');
                      }
                      break;
                    default: 
                      // any other token gives the bracket character for the preceding switch
                      switch (commandTokens.lookupId(prevNameLc))
                      {
                      case 16: 
                        lineDrawPr.addCloseParen(part.charAt(1));
                        continue;
                      case 17: 
                        lineDrawPr.addOpenParen(part.charAt(1));
                        continue;
                      // \bc uses the character on both sides, mirroring '(' '[' '{' and '<' to
                      // their closers; any other character such as "\|" closes with itself.
                      case 18: 
                        lineDrawPr.addOpenParen(part.charAt(1));
                        char closer = part.charAt(1);
                        switch (closer)
                        {
                        case '(': 
                          closer = ')';
                          break;
                        case '[': 
                          closer = ']';
                          break;
                        case '{': 
                          closer = '}';
                          break;
                        case '<': 
                          closer = '>';
                        }
                        
                        lineDrawPr.addCloseParen(closer);
                        continue;
                      default: 
                        continue;
                      }
                    }
                  }
                  
                  prevNameLc = part;
                }
                
                shape = new FormattedNode(this.state.startNode.getDocument(), lineDrawPr, this.baseStyle);
                FormattedNode dLine = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                appendAll(dLine, parseNodes((ValueList2)params.get(0)));
                shape.insertChild(dLine, shape.lastChild, true);
                break;
              // Starts with index 1 and a visible glyph; \su and \pr pick the summation or product
              // sign, \in sets index 0, and a character token after \vc or \fc sets the glyph
              // shown or hidden. Exactly three arguments are read, so fewer throws.
              case 4: 
                GlyphElement glyphPr = new GlyphElement();
                
                glyphPr.setIndex(1);
                glyphPr.setVisible(true);
                prevNameLc = "";
                for (String part : tokens)
                {
                  int tokenId = commandTokens.lookupId(part);
                  switch (tokenId)
                  {
                  case 22: 
                  case 23: 
                    prevNameLc = part;
                    break;
                  case 19: 
                    glyphPr.setChar('\u2211');
                    break;
                  case 20: 
                    glyphPr.setChar('\u220f');
                    break;
                  case 21: 
                    glyphPr.setIndex(0);
                    break;
                  default: 
                    tokenId = commandTokens.lookupId(prevNameLc);
                    switch (tokenId)
                    {
                    case 23: 
                      glyphPr.setChar(part.charAt(1));
                      glyphPr.setVisible(true);
                      break;
                    case 22: 
                      glyphPr.setChar(part.charAt(1));
                      glyphPr.setVisible(false);
                    }
                    break;
                  }
                  
                }
                shape = new FormattedNode(this.state.startNode.getDocument(), glyphPr, this.baseStyle);
                FormattedNode sup = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(24), this.baseStyle);
                FormattedNode sub = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(25), this.baseStyle);
                FormattedNode enclosed = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                shape.insertChild(sup, shape.lastChild, true);
                shape.insertChild(sub, shape.lastChild, true);
                shape.insertChild(enclosed, shape.lastChild, true);
                appendAll(sup, parseNodes((ValueList2)params.get(0)));
                appendAll(sub, parseNodes((ValueList2)params.get(1)));
                appendAll(enclosed, parseNodes((ValueList2)params.get(2)));
                break;
              // One ViewMode is inserted up front and one more per argument, and all arguments go
              // as cells into a single row created with breakAfter set.
              case 6: 
                VmlShapeProperties columnPr = new VmlShapeProperties();
                columnPr.propertyList.insertAt(new ViewMode(), 1);
                
                shape = new FormattedNode(this.state.startNode.getDocument(), columnPr, this.baseStyle);
                FormattedNode columnRow = wrapWith(shape, this.baseStyle, true);
                ViewMode columnMode = new ViewMode();
                for (ValueList2 part : params)
                {
                  FormattedNode cell = new FormattedNode(this.state.startNode.getDocument(), new ObjectKindRule(8), this.baseStyle);
                  columnRow.insertChild(cell, columnRow.lastChild, true);
                  columnPr.propertyList.insertAt(columnMode.copy(), 1);
                  appendAll(cell, parseNodes(part));
                }
                break;
              // Caught by getPresentationRange, which then shows "Error!" instead of the equation.
              default: 
                throw new IllegalArgumentException("Unexpected token.");
              }
              
              
              nodes.add(shape);
            } else {
              // brackets without a command are kept as plain text
              CaseAwareChar paren = (CaseAwareChar)groupStack.get(0);
              ValueList2 inner = (ValueList2)params.get(0);
            
              // The brackets and the first argument's characters are emitted as one span each,
              // without recursive parsing, so nested commands stay literal text.
              addCharNode(paren, nodes);
            
              for (int iCh = 0; iCh < inner.items.length; iCh++)
              {
                CaseAwareChar ch = inner.itemAt(iCh);
                addCharNode(ch, nodes);
              }
              addCharNode(c, nodes);
            }
            // Cleared so the next construct starts with no tokens, arguments or partial command.
            tokens.clear();
            params.clear();
            command = "";
          }
          // Pops the bracket just closed; a ')' with nothing open makes this throw.
          groupStack.remove(groupStack.size() - 1);
          if (groupStack.size() > 0) {
            // While still nested, the ')' belongs to the argument text for the recursive parse.
            ByteUtil.appendChar(cb.characters, c);
          }
        }
      }
      else if (c.value == (NumberFormats.signChar() == ',' ? ';' : ','))
      {
        // argument separator
        if (groupStack.size() == 1)
        {
          // At depth 1 the separator completes one argument and starts a fresh buffer.
          params.add(cb.toSequence().trimBlankEnds());
          cb = new CharacterBuilder(0);
        }
        else {
          // Deeper separators are kept so they split the arguments of the nested construct when it
          // is parsed recursively.
          ByteUtil.appendChar(cb.characters, c);
        }
      }
      else if (groupStack.size() > 0)
      {
        ByteUtil.appendChar(cb.characters, c);
      }
      else if (StringUtil.isNotEmpty(command))
      {
        // Characters after a backslash outside brackets extend the token, including switch digits
        // and spaces, for example "\co3"; the token is trimmed when it is flushed.
        command = StringUtils2.concatChar(command, c.value);
      }
      else
      {
        // Plain text at depth 0 becomes one span per character, each keeping its own format.
        addCharNode(c, nodes);
      }
    }
    return nodes;
  }
  
  /**
   * Adds a FlagElement child with flagged set to breakAfter as the last child of node and returns
   * it for filling; each call appends one more row.
   */
  public static FormattedNode wrapWith(FormattedNode node, ChartDefaults2 style, boolean breakAfter)
  {
    FlagElement brk = new FlagElement();
    brk.flagged = breakAfter;
    FormattedNode newNode = new FormattedNode(node.getDocument(), brk, style);
    
    node.insertChild(newNode, node.lastChild, true);
    return newNode;
  }
  
  /**
   * Returns the style of the span found by findNode, or the row's base style when none is found;
   * used to style the blank placed in the empty row of \s.
   */
  public static ChartDefaults2 styleOf(FormattedNode mRow)
  {
    TextSpan2 span = (TextSpan2)mRow.findNode(21, 0, true);
    if (span != null) {
      return span.properties;
    }
    return mRow.baseStyle;
  }
  
  /**
   * Appends the nodes in list order, so child order matches source order.
   */
  public static void appendAll(ParentNode parent, ArrayList<Node2> nodes)
  {
    for (Node2 node : nodes)
    {
      parent.appendChild(node);
    }
  }
  
  /**
   * Each character becomes its own span whose properties are the character's format.
   */
  public final void addCharNode(CaseAwareChar c, ArrayList<Node2> nodes) {
    TextSpan2 charNode = new TextSpan2(this.state.startNode.getDocument(), Character.toString(c.value));
    charNode.properties = c.format;
    nodes.add(charNode);
  }
}
