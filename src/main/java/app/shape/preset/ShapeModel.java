/*
 * Abstract base holding guides, an optional effect, an enabled flag and a rotation; copyTo
 * overwrites a target's values with copies of this one's.
 */
package app.shape.preset;

public abstract class ShapeModel extends Duplicable {

	public final ShapeCollection guides;
	public Bounds4 effect;	
	public boolean enabled;
	public int rotation;	

	public ShapeModel(int i) {
		this.guides = new ShapeCollection();
		this.enabled = true;
		this.rotation = 0;
	}

	public void copyTo(ShapeModel p)
	{
		// The target's guides are cleared first, then each AlphaValue is rebuilt from owner.copy()
		// and the same percent, so the two models share no AlphaValue objects.
		p.guides.items.clear();
		for (int i = 0; i < this.guides.items.size; i++)
		{
			AlphaValue r = this.guides.items.getAt(i);
			p.guides.add(new AlphaValue(r.owner.copy(), r.percent));
		}
		p.enabled = this.enabled;
		p.rotation = this.rotation;
		p.effect = this.effect != null ? this.effect.copy() : null;
	}
}
