/*
 * Walks an ElementRange with the inherited iterator and gathers each current node whose type is
 * among the given ids and which accept approves. accept returns true here and can be overridden.
 * collect builds a collector and runs it once.
 */
package app.layout;

import java.util.ArrayList;

import app.codec2.IdentitySet;

public class NodeCollector extends NodeIterator {
    public IdentitySet<Integer> ids;

    public ArrayList<Node2> matches;

    public NodeCollector(ElementRange band, int[] ids) {
        super(band);
        this.ids = new IdentitySet<>(ids.length);

        for (int item : ids)
            this.ids.add(item);

        this.matches = new ArrayList<>();
    }

    public static ArrayList<Node2> collect(ElementRange band, int... ids) {
        var ct = new NodeCollector(band, ids);
        try {
            return ct.run();
        } finally {
        }
    }

    public final ArrayList<Node2> run() {
        matches.clear();
        // Clearing matches and state lets run start over. The caller gets a copy, so a later run
        // does not change a list already returned.
        state = null;

        while (this.advance()) {
            if ((this.ids.contains(this.getCurrent().getNodeType())) && this.accept()) {
                matches.add(this.getCurrent());
            }
        }
        return new ArrayList<>(this.matches);
    }

    public boolean accept(){
        return true;
    }
}
