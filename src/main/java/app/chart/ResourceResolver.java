package app.chart;

import java.util.ArrayList;

/** Collects the files an HTML load resolved from the page's links. */
public class ResourceResolver {
    public ArrayList<LinkedResource> links = new ArrayList<>();

    public void register(LinkedResource link) {
        links.add(link);
    }
}
