/*
 * Builds comparable keys for a border from its state flags and level, read either from a
 * BorderFormat or from one border of a TableStyleElement; same decides whether two keys match.
 */
package app.chart;

public class StyleKey2
{
    public String name;
    public int fontId;
    public Attribute flags = new Attribute(false);

    public static StyleKey2 fromSource(BorderFormat source) {
       StyleKey2 key = new StyleKey2();
       key.flags.copyFrom(source.state);
       // A blank state is keyed as type 1 with value 64.
       if (key.flags.isBlankType()) {
          key.flags.setTypeAndValue(1, 64);
       }

       key.name = TableStyleElement.lineStyleName(source.level);
       key.fontId = source.level;
       return key;
    }

    public static StyleKey2 fromDocument(TableStyleElement element, int index) {
       StyleKey2 key = new StyleKey2();
       key.flags.copyFrom(element.getBorders().get(index).state);
       if (key.flags.isBlankType()) {
          key.flags.setTypeAndValue(1, 64);
       }

       key.name = TableStyleElement.lineStyleName(element.getBorders().get(index).level);
       key.fontId = element.getBorders().get(index).level;
       return key;
    }

    /**
     * Null matches only null; otherwise flags and name decide, and fontId is not compared.
     */
    public static boolean same(StyleKey2 first, StyleKey2 second) {
       if (first == null && second == null) {
          return true;
       } else if (first != null && second != null) {
          if (first.flags.differsFrom(second.flags)) {
             return false;
          } else if (!first.name.equals(second.name)) {
             return false;
          } else {
             return true;
          }
       } else {
          return false;
       }
    }
 }
