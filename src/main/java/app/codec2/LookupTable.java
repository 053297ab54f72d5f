package app.codec2;

public interface LookupTable
{
  TableEntry getEntry(int index);
  int getSize();
}
