/*
 * Maps string keys to text through a trie whose edges live in one shared two-level table instead
 * of in the nodes. insert creates missing nodes along the key and stores the text on the last one.
 * find follows the same edges and returns the node it reaches, or the shared NOT_FOUND node.
 */
package app.layout;

import app.codec2.FieldOps2;
import app.codec2.StringUtil;
import java.util.HashMap;

public final class TrieMap {
   public static TextState NOT_FOUND = new TextState();
   // Edges are keyed first by character, then by the parent node.
   public HashMap<Character, HashMap<TextState, TextState>> children = new HashMap<>();
   public TextState root = new TextState();

   public final void insert(String key, String text) {
      StringUtil.hasText(key);
      StringUtil.hasText(text);
      TextState node = this.root;

      for(int i = 0; i < key.length(); ++i) {
         char c = key.charAt(i);
         HashMap<TextState, TextState> map = FieldOps2.lookupValue(this.children, c);
         if (map == null) {
            map = new HashMap<>();
            this.children.put(c, map);
         }

         TextState next = FieldOps2.lookupValue(map, node);
         if (next == null) {
            next = new TextState();
            map.put(node, next);
         }

         // Every node that gets a child ends up with enabled false; e.g. after inserting ab, the
         // root and the a node are disabled, while the ab node keeps its initial state.
         node.enabled = false;
         node = next;
      }

      // Inserting the same key again overwrites its text.
      node.text = text;
   }

   /**
    * A null or empty input returns the root, and a prefix of a stored key returns its inner node
    * rather than NOT_FOUND.
    */
   public final TextState find(String input) {
      TextState node = this.root;
      if (input != null) {
         for(int i = 0; i < input.length(); ++i) {
            char c = input.charAt(i);
            HashMap<TextState, TextState> map = FieldOps2.lookupValue(this.children, c);
            if (map == null) {
               return NOT_FOUND;
            }

            node = FieldOps2.lookupValue(map, node);
            if (node == null) {
               return NOT_FOUND;
            }
         }
      }

      return node;
   }
}
