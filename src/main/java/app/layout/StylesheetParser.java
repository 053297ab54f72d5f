/*
 * Collects style rules and page rules from a document tree. collectLinks walks the tree: it parses
 * inline style elements, takes the base URL from base elements and imports linked sheets whose
 * media apply. parseSheet tokenizes one sheet, pushes a StyleHolder for namespace lookups, and
 * routes each statement to importSheet, addDeclaration, addRule or addPageRule. importSheet loads
 * each distinct URL once and parses it against its own folder. parseDocument resets the lists,
 * then merges rules whose selectors print the same, unless a namespace declaration set dirty.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.IdentitySet;
import app.io2.MemoryStream;
import app.io2.TextReader;
import app.codec2.NameTable;
import app.codec2.UriUtil;
import app.codec2.ReverseStack;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class StylesheetParser {

  /**
   * Element names checked by collectLinks: index 0 is style, 1 is link, 2 is base.
   */
  public static final NameTable TOKENS= new NameTable("style", "link", "base");

  public ResourceFetcher resourceLoader;
  /**
   * Combined URLs already imported; importSheet checks and fills it, so each sheet loads once and
   * import cycles end.
   */
  public IdentitySet<String> importedUrls;
  public StyleComputer styleFactory;
  /**
   * Shared tokenizer; each parse overwrites its tokens, index and current token.
   */
  public TokenParser tokenizer;
  /**
   * Base for inline sheets and links; empty when the constructor gets null, and replaced by each
   * base element met.
   */
  public String baseUrl;
  /**
   * One holder per sheet being parsed, innermost on top; addRule and addDeclaration read
   * namespaces from the top, so they need a holder pushed by parseSheet.
   */
  public ReverseStack<StyleHolder> stack= new ReverseStack<StyleHolder>();

  /**
   * Style rules in the order added; parseDocument may replace them with merged rules.
   */
  public ArrayList<StyleDeclarations> rules;
  public ArrayList<StylePair> pageRules;
  /**
   * Set by addDeclaration; while true, parseDocument skips merging duplicate selectors.
   */
  public boolean dirty;

  public StylesheetParser(String baseUrl_, ResourceFetcher resourceLoader_, StyleComputer styleFactory_, TokenParser parser) {
    resourceLoader = resourceLoader_;
    styleFactory = styleFactory_;
    tokenizer = parser;
    importedUrls = new IdentitySet<String>();
    baseUrl = baseUrl_;
    if (baseUrl == null) {
      baseUrl = "";
    }
  }

  /**
   * An empty list applies; otherwise a name must equal all or screen as sameText compares them.
   * Example: print and screen applies, print alone does not.
   */
  public static boolean mediaApplies(ElementList10 media) {
    int c = media.getCount();
    if (c == 0) {
      return true;
    }
    for (Token t : media) {
      if (StringUtil.sameText(t.getText(), "all")
          || StringUtil.sameText(t.getText(), "screen")) {
        return true;
      }
    }
    return false;
  }

  /**
   * Handles each child before its own children, so a base element changes the URL for elements
   * after it in document order.
   */
  public final void collectLinks(Descriptor d) throws Exception {
    for (Descriptor c : d.getChildren()) {
      switch (TOKENS.indexOf(c.getName())) {
        case 0: {
          // A missing type attribute counts as text/css.
          String type = c.getAttribute("type", "text/css");
          if (StringUtil.sameText(type, "text/css")) {
            parseSheet(c.getText(), baseUrl);
          }
          break;
        }
        case 2: {
          baseUrl = escapeAttribute(c, "href");
          break;
        }
        case 1: {
          String type = c.getAttribute("type", "text/css");
          // Only CSS links with rel stylesheet are imported, and an empty href is ignored.
          if (StringUtil.sameText(type, "text/css")
              && StringUtil.sameText(c.getAttribute("rel", ""), "stylesheet")) {
            String href = escapeAttribute(c, "href");
            if (href.length() > 0) {
              String media = escapeAttribute(c, "media");
              TokenParser parser = tokenizer;
              // The media attribute is tokenized with the shared tokenizer, positioned before the
              // first token.
              parser.tokens = parser.context.tokenize(media);
              parser.index = -1;
              parser.nextToken(true);
              // Read the media names: type 0 is a name, 17 separates names, 37 ends the input.
              ElementList10 mediaList = new ElementList10();
              boolean done = false;
              boolean failed = false;
              boolean complete = false;
              // After each name, a separator continues the list and anything else marks it
              // complete; the end token then finishes, while any other token fails. Example: a,
              // separator, b, end gives two names; a, separator, end fails.
              while (!done && !failed) {
                Token t = parser.currentToken;
                int tokenType = t.type;
                if (tokenType == 0 && !complete) {
                  ByteUtil.add(mediaList.items, t);
                  parser.nextToken(true);
                  if (parser.currentToken.type == 17) {
                    parser.nextToken(true);
                  } else {
                    complete = true;
                  }
                } else if (tokenType == 37) {
                  if (!complete) {
                    failed = true;
                  }
                  done = true;
                } else {
                  failed = true;
                }
              }
              // A failed list is emptied, and mediaApplies accepts an empty list, so links with
              // unreadable or empty media are still imported.
              if (failed) {
                mediaList.items.clear();
              }
              if (mediaApplies(mediaList)) {
                importSheet(baseUrl, href);
              }
            }
          }
          break;
        }
      }
      collectLinks(c);
    }
  }

  /**
   * Creates both rule lists, so it must run before they are read; the holder stack starts empty.
   */
  public final void parseDocument(Descriptor entity) throws Exception {
    rules = new ArrayList<StyleDeclarations>();
    pageRules = new ArrayList<StylePair>();
    dirty = false;
    stack.clear();
    collectLinks(entity);
    if (!dirty) {
      boolean added = false;
      // Maps each selector's printed text to a rule with just that selector, so a rule with
      // several selectors is split into one entry per selector.
      StringDictionary uniqs = new StringDictionary();
      for (Iterator<StyleDeclarations> i = rules.iterator(); i.hasNext(); ) {
        StyleDeclarations sd = i.next();
        AbstractTableFilter[] selectors = sd.declarations;
        for (int j = 0, c = selectors.length; j < c; j++) {
          AbstractTableFilter s = selectors[j];
          // Selectors that print the same text count as one; for example, two rules for the same
          // selector end up in one entry.
          String key = s.formatValue(false);
          StyleProperties props;
          StyleDeclarations dupl = (StyleDeclarations) uniqs.get(key);
          if (dupl != null) {
            // Rule is duplicate, so merge.
            // The new properties are added to a copy of the previous rule's map; an existing
            // flagged property is only replaced by a flagged one.
            NamedItemMap map = dupl.values.properties;
            StyleProperties eProps = sd.values;
            // A frozen map is copied with its entries and any counters before writing, leaving the
            // earlier rule's map untouched.
            if (map.frozen) {
              HashMap counters = null;
              if (map.counters != null && map.counters.size() > 0) {
                counters = new HashMap(map.counters);
              }
              map = new NamedItemMap(new HashMap(map.entries), counters);
            }
            for (PositionedElement p : eProps) {
              boolean add = p.flag;
              if (!add) {
                PositionedElement cur = map.get(p.getKind());
                add = cur == null || !cur.flag;
              }
              if (add) {
                map.set(p.getKind(), p);
              }
              // Each merged property's counter is reset to 0 whether or not it replaced the old
              // value.
              map.setCounter(p.getKind(), 0);
            }
            // An empty result falls back to the shared default properties; otherwise the map is
            // frozen and wrapped.
            if (map.getCount() != 0) {
              map.frozen = true;
              props = new StyleProperties(map);
            } else {
              props = StyleProperties.defaultInstance;
            }
            added = true;
          } else {
            props = sd.values;
          }
          uniqs.insert(key, new StyleDeclarations(s, props), false);
        }
      }
      // The list is rebuilt only when a merge happened; it then holds one rule per distinct
      // selector text, in the dictionary's order.
      if (added) {
        rules.clear();
        ByteUtil.addAll(rules, uniqs.values());
      }
    }
  }

  /**
   * Turns one parsed rule into StyleDeclarations. Each selector token list becomes a simple or
   * complex selector, and invalid selectors are dropped. The declarations are computed once and
   * shared by all remaining selectors, and a rule with no valid selector is discarded.
   */
  public final void addRule(ParserState l, String base) {
    StyleComputer factory = styleFactory;
    StyleDictionary namespaces = stack.peek().dictionary;
    RuleList selectors = l.keywords;
    ArrayList<AbstractTableFilter> keys = new ArrayList<>();
    Iterator<NoOpNode> iterator = selectors.iterator();
    while (iterator.hasNext()) {
      NoOpNode text = iterator.next();
      // The factory's selector parser is reused for every selector, reset to its tokens and the
      // current sheet's namespaces.
      SelectorParser parser = factory.stylesheet;
      parser.tokens = text;
      parser.namespaces = namespaces;
      parser.index = 0;
      AbstractTableFilter key = null;
      if (text != null && text.getCount() > 0) {
        AbstractTableFilter first = parser.parseComplexSelector();
        if (first != null) {
          ArrayList<Combinator> chain = new ArrayList<>();
          // Reads combinator and selector pairs until token type 37; an unexpected token or a
          // missing target voids the whole selector by setting chain to null.
          while (parser.peekType() != 37) {
            int type = parser.peekType();
            if (type == 18) {
              // Whitespace in front of an explicit combinator is skipped.
              if (parser.peekNextType() == 28 || parser.peekNextType() == 26 || parser.peekNextType() == 27) {
                parser.skipCombinator();
              }
            } else if (type != 26 && type != 27 && type != 28) {
              chain = null;
              break;
            }
            Combinator combinator = null;
            AbstractTableFilter target;
            // Type 18 makes a descendant, 26 a child, 27 an adjacent and 28 a sibling combinator;
            // explicit symbols have skipCombinator called before their target is parsed.
            switch (parser.peekType()) {
              case 18:
                if (parser.consumeIf(18) != null && (target = parser.parseComplexSelector()) != null) {
                  combinator = new DescendantCombinator(target);
                }
                break;
              case 26:
                if (parser.consumeIf(26) != null) {
                  parser.skipCombinator();
                  target = parser.parseComplexSelector();
                  if (target != null) {
                    combinator = new ChildCombinator(target);
                  }
                }
                break;
              case 27:
                if (parser.consumeIf(27) != null) {
                  parser.skipCombinator();
                  target = parser.parseComplexSelector();
                  if (target != null) {
                    combinator = new AdjacentCombinator(target);
                  }
                }
                break;
              case 28:
                if (parser.consumeIf(28) != null) {
                  parser.skipCombinator();
                  target = parser.parseComplexSelector();
                  if (target != null) {
                    combinator = new SiblingCombinator(target);
                  }
                }
                break;
              default:
                break;
            }
            if (combinator == null) {
              chain = null;
              break;
            }
            chain.add(combinator);
          }
          if (chain != null) {
            if (chain.size() > 0) {
              // Only the last part of a chain may be one that must come last.
              boolean valid = !first.isHidden();
              // The check stops before the last combinator; for example, with three combinators, a
              // hidden target on the second rejects the selector.
              for (int i = 0; valid && i < chain.size() - 1; i++) {
                if (chain.get(i).target.isHidden()) {
                  valid = false;
                }
              }
              if (valid) {
                key = new ComplexSelector(first, chain);
              }
            } else {
              // With no combinators, the first selector is used alone without the hidden check.
              key = first;
            }
          }
        }
      }
      if (key != null) {
        keys.add(key);
      }
    }
    AbstractTableFilter[] keyArray = keys.toArray(new AbstractTableFilter[0]);
    // Declarations are computed even when no selector remains; the result is then dropped.
    StyleProperties props = factory.computeStyle(l.tokens);
    StyleDeclarations rule;
    if (keyArray.length != 0) {
      rule = new StyleDeclarations(keyArray, props);
    } else {
      rule = null;
    }
    if (rule != null) {
      // Url values are rewritten only when base has text and is not ".".
      if (StringUtil.hasText(base) && !".".equals(base)) {
        // Resolve relative url values against the sheet's base.
        boolean hasRelativeUrls = false;
        // The first pass only detects whether a relative url exists, so rules without one keep
        // their property set as is.
        search:
        for (PositionedElement p : rule.values) {
          for (int k = 0; k < p.origin.size(); k++) {
            CssValue v = p.origin.get(k);
            if (v instanceof UrlValue && !UriUtil.isAbsolute(((UrlValue) v).url)) {
              hasRelativeUrls = true;
              break search;
            }
          }
        }
        if (hasRelativeUrls) {
          NamedItemMap map = rule.values.properties;
          for (PositionedElement p : rule.values) {
            // Each property's values are rebuilt, with relative urls resolved against base and
            // other values kept in order.
            ElementList2 resolved = new ElementList2();
            boolean changed = false;
            for (int k = 0; k < p.origin.size(); k++) {
              CssValue v = p.origin.get(k);
              if (v instanceof UrlValue && !UriUtil.isAbsolute(((UrlValue) v).url)) {
                v = new UrlValue(UriUtil.resolve(base, ((UrlValue) v).url));
                changed = true;
              }
              resolved.addItem(v);
            }
            if (changed) {
              // A changed property is rebuilt through its definition, looked up by lower-cased
              // kind, keeping the original flag, and stored under its kind.
              StyleProperties single = styleFactory.propertySet.getProperty(app.codec2.StringUtils2.toLowerInvariant(p.getKind())).toRule(resolved, p.flag);
              PositionedElement replacement = single.getProperty(p.getKind());
              // A frozen map is copied before the replacement is stored, so the map built by
              // computeStyle is not changed.
              if (map.frozen) {
                HashMap counters = null;
                if (map.counters != null && map.counters.size() > 0) {
                  counters = new HashMap(map.counters);
                }
                map = new NamedItemMap(new HashMap(map.entries), counters);
              }
              map.set(replacement.getKind(), replacement);
            }
          }
          StyleProperties resolvedProps;
          if (map.getCount() != 0) {
            map.frozen = true;
            resolvedProps = new StyleProperties(map);
          } else {
            resolvedProps = StyleProperties.defaultInstance;
          }
          // The new rule keeps the same selectors with the rewritten properties.
          rule = new StyleDeclarations(rule.declarations, resolvedProps);
        }
      }
      ByteUtil.add(rules, rule);
    }
  }

  /**
   * A page rule with no selectors gets one empty selector, so it can still produce a rule. Each
   * selector is converted by the first registered resolver that returns non-null, and selectors no
   * resolver accepts are dropped. The pair is kept only if a selector remains and the declarations
   * are not empty.
   */
  public final void addPageRule(BoxStyle2 r) {
    StylePair pair= null;
    RuleList selectors = r.colors;
    ItemList6 out = new ItemList6();
    if (selectors.items.size() == 0) {
      NoOpNode empty = new NoOpNode();
      ByteUtil.add(selectors.items, empty);
    }
    for (NoOpNode key : selectors) {
      NameFilter s = null;
      for (StyleResolver resolver : ProviderRegistry.REGISTRY) {
        s = resolver.toRenderer(key);
        if (s != null) {
          break;
        }
      }
      if (s != null) {
        ByteUtil.add(out.items, s);
      }
    }
    StyleProperties props = styleFactory.computeStyle(r.fills);
    if (out.items.size() != 0 && props.getCount() != 0) {
      pair = new StylePair(out, props);
    }
    if (pair != null) {
      pageRules.add(pair);
    }
  }

  /*
    Registers a namespace; an empty prefix sets the default namespace.
    */
  public final void addDeclaration(RangeSpec cd) {
    // A missing prefix token counts as the empty prefix.
    String prefix= cd.minValue != null ? cd.minValue.getText() : "";
    StyleDictionary namespaces = stack.peek().dictionary;
    String local= cd.maxValue.getText();
    if (StringUtil.areEqual(prefix, "")) {
      namespaces.root = new PrefixedNameMatcher("", local);
    } else {
      namespaces.entries.put(prefix, new PrefixedNameMatcher(prefix, local));
    }
    // dirty stays set until the next parseDocument call resets it.
    dirty = true;
  }

  /**
   * The holder is popped in finally, so nested imports see their own namespaces and the stack
   * stays balanced when parsing throws.
   */
  public final void parseSheet(String text, String base) throws Exception {
    finishLoad:
    {
      StyleHolder holder= new StyleHolder();

      stack.push(holder);
      try {
        // Pre-parse the document so that we can evaluate @media statements'
        // and import any required stylesheets.
        tokenizer.tokens = tokenizer.context.tokenize(text);
        tokenizer.index = -1;
        tokenizer.currentToken = null;

        // All statements are read before any is handled, because importSheet reparses with the
        // same tokenizer and overwrites its tokens.
        ArrayList<IndexedItem2> p= new ArrayList<IndexedItem2>();
        for (IndexedItem2 o= tokenizer.parseStatement(); o != null; o = tokenizer.parseStatement()) {
          p.add(o);
        }
        for (Iterator<IndexedItem2> i = p.iterator(); i.hasNext(); ) {
          IndexedItem2 o = i.next();
          // Statement kinds other than 1 to 5 are ignored.
          switch (o.index) {
            case 1: {
              // Imports and namespace declarations count only before the first kind 5 statement,
              // which sets holder.enabled.
              if (!holder.enabled) {
                ProfileState r = (ProfileState) o;
                int type = r.layout.type;
                // An import is loaded only when its target token has type 14 or 5 and its media
                // apply, relative to this sheet's base.
                if ((type == 14 || type == 5)
                    && mediaApplies(r.properties)) {
                  importSheet(base, r.layout.getText());
                }
              }
              break;
            }
            case 2: {
              if (!holder.enabled) {
                RangeSpec r = (RangeSpec) o;
                addDeclaration(r);
              }
              break;
            }
            case 3: {
              StyleRunContainer r = (StyleRunContainer) o;
              // A kind 3 block adds its inner rules only when its media list applies.
              if ((mediaApplies(r.elements))) {
                for (Iterator j = r.styles.iterator(); j.hasNext(); ) {
                  ParserState l = (ParserState) j.next();
                  addRule(l, base);
                }
              }
              break;
            }
            case 5: {
              holder.enabled = true;
              ParserState l = (ParserState) o;
              addRule(l, base);
              break;
            }
            case 4: {
              BoxStyle2 r = (BoxStyle2) o;
              addPageRule(r);
              break;
            }
          }
        }
        break finishLoad;
      } finally {
        stack.pop();
      }
    }
  }

  /**
   * Returns the attribute, or empty when missing, with each double quote replaced by %22.
   */
  public static String escapeAttribute(Descriptor e, String name) {
    String v= e.getAttribute(name, "");
    return v.replace("\"", "%22");
  }

  public final void importSheet(String base, String name) throws Exception {
    // Blank names are skipped; otherwise the name combined with base is the key that stops a sheet
    // from loading twice.
    if (!StringUtil.hasText(name)) {
      return;
    }
    // Fix relative paths relative the current resource or root.
    String relUrl= UriUtil.combine(base, name);
    if (importedUrls.contains(relUrl)) {
      return;
    }
    // The URL is recorded before fetching, so a sheet that imports itself back stops at the check
    // above.
    importedUrls.add(relUrl);
    ByteSpan result= resourceLoader.resolve(base, name, 1);
    byte[] data = result.bytes;
    String content;
    // No bytes means nothing to parse; otherwise the bytes are read into one string, and both
    // readers are closed even if reading throws.
    if (data == null) {
      content = null;
    } else {
      MemoryStream input = new MemoryStream(data, true);
      try {
        TextReader reader = new TextReader(input);
        try {
          content = reader.readToEnd();
        } finally {
          reader.close2();
        }
      } finally {
        input.close();
      }
    }
    if (content != null) {
      // Url references in the imported sheet resolve against its own folder.
      String relBase = UriUtil.parentOf(relUrl);
      parseSheet(content, relBase);
    }
  }
}
