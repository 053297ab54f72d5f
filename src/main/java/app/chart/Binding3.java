/*
 * Mutable holder that pairs a ControlPropPart with its owning DrawingObject; label and description
 * start null and count starts at 1.
 */
package app.chart;

public class Binding3 {

        public String label = null;
        public String description = null;
        public int count = 1;
        public ControlPropPart type;
        public DrawingObject owner;

        public Binding3(ControlPropPart part, DrawingObject owner) {
            super();
            this.type = part;
            this.owner = owner;
        }
    }
