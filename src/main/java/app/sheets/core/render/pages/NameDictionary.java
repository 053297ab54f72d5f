package app.sheets.core.render.pages;

import f.g.a.mc.draw.FillType;

import java.util.ArrayList;

/**
 * The names of the named destinations, in the order they were added. The destinations themselves
 * go into the writer's lookup under their name, where links find them and from where they are
 * written with the other destinations.
 */
public class NameDictionary {
    public Entries entries;

    public NameDictionary(FillType owner) {
        this.entries = new Entries(owner);
    }

    public static class Entries {
        public FillType owner;
        public ArrayList<String> names = new ArrayList<String>();

        public Entries(FillType owner) {
            this.owner = owner;
        }

        public int indexOf(String name) {
            return this.names.indexOf(name);
        }

        public void add(String name, Object destination) {
            this.names.add(name);
            this.owner.store.lookup.put(name, destination);
        }
    }
}
