package app.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LayeredDictionaryTest {
    /** Own values override the parent's; a key the dictionary lacks comes from the parent. */
    @Test
    public void ownValuesWinOverParent() {
        LayeredDictionary parent = new LayeredDictionary();
        parent.put(1, "parent bold");
        parent.put(2, "parent italic");
        LayeredDictionary child = new LayeredDictionary();
        child.parent = parent;
        child.put(1, "child plain");
        assertEquals("child plain", child.lookup(1));
        assertEquals("parent italic", child.lookup(2));
    }
}
