package app.chart;

import app.text.Disposable;

import java.util.ArrayList;

/**
 * What a workbook keeps of the package it was read from: the package itself (storageRef), the
 * parts and relationships to carry into a save, and the package settings (style).
 */
public class AccountStatus implements Disposable {
    public ReferenceCollector storageRef;
    public ArrayList parts = new ArrayList();
    public ArrayList relationships = new ArrayList();
    public StyleHolder style;

    public AccountStatus() {
        this.style = new StyleHolder(this);
    }

    /**
     * The relationships read for a carried part replace the stored ones; the parts list itself is
     * left as it is, since the save walks it meanwhile.
     */
    public void replaceParts(ArrayList items) {
        this.relationships.clear();
        this.relationships.addAll(items);
    }

    @Override
    public void dispose() {
        this.storageRef = null;
        this.parts.clear();
        this.relationships.clear();
        this.style = null;
    }
}
