/*
 * Keeps a numbered table of drawing objects in one of two modes, fixed at construction. In direct
 * mode, a new entry fills the first null slot or is appended at the end, and freeSlot only nulls a
 * slot so it can be reused. In indirect mode, early entries take ids from nextId tagged with the
 * high bit, and freeSlot removes only untagged slots.
 */
package app.codec2;

public final class ObjectTable2
{
  public boolean indirect;
  public IndexedDictionary<Typed> objects = new IndexedDictionary<Typed>(0);
  public int nextId;

  public final void freeSlot(int slot)
  {
    if (this.indirect)
    {
      // Slots tagged with the high bit are not removed.
      if ((slot & 0x80000000) != 0)
      {
        return;
      }

      this.objects.remove(slot);
      return;
    }

    // Nulling rather than removing keeps the keys 0..count-1 contiguous, which the slot scan in
    // addEntry depends on.
    this.objects.set(slot, null, false);
  }

  public final void addRecord(Color2 color)
  {
    ImageParams value = new ImageParams();

    // A transparent color stores flags 5 and leaves the color unset.
    if (Color2.sameColor(color, Color2.Transparent))
    {
      value.flags = 5;
      value.normalizeFlags();
    }
    else
    {
      value.color = color;
    }

    this.addEntry(value);
  }

  public final void addHandle(Color2 color)
  {
    // A transparent color becomes an EmptyResolver instead of a SolidBrush.
    this.addEntry(color.isTransparent() ? new EmptyResolver() : new SolidBrush(color));
  }

  public final Typed getObject(int index)
  {
    return objects.get(index);
  }

  public final void addEntry(Typed obj)
  {
    int value;

    if (this.indirect)
    {
      // Ids are tagged while the table holds 19 or fewer objects; for example, nextId 3 gives slot
      // 0x80000003 and nextId becomes 4.
      if (objects.count() <= 19)
      {
        value = this.nextId;
        this.nextId = value + 1;

        value |= 0x80000000;
        obj.setType(value);
      }
      else
      {
        value = obj.count();
      }
    }
    else
    {
      if (obj == null)
      {
        // A null entry is stored at nextId instead of reusing a freed slot.
        value = nextId;
        this.nextId = value + 1;
      }
      else
      {
        // Example: with slots {0:A, 1:null, 2:B}, the new object goes into slot 1; if there is no
        // null slot, it goes to count, here 3.
        for (value = 0; value < this.objects.count(); value++)
        {
          if (!objects.containsKey(value))
          {
            throw new IllegalStateException("WMF Objects find slot error");
          }

          if (this.objects.get(value) == null)
          {
            this.objects.set(value, obj, false);
            return;
          }
        }

        value = objects.count();
      }
    }

    this.objects.set(value, obj, false);
  }

  public ObjectTable2(boolean isIndirect)
  {
    this.indirect = isIndirect;
  }
}
