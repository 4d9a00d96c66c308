/*
 * Walks a chain of second-index blocks by reloading one SubSecondIndex object in place. The first
 * hasNext only reports whether a block was given, and each later call follows that block's pointer
 * to the next block.
 */
package drasator;

import java.util.Iterator;

class SecondIndexIterator implements Iterator
{
  private boolean firstSet = false;

  private SubSecondIndex ssi;

  public SecondIndexIterator(SubSecondIndex s)
  {
    setInitSubSecondIndex(s);
  }

  public boolean hasNext()
  {
    if (firstSet)
    {
      firstSet = false;

      return ssi != null;
    }

    // Taken before the read replaces the block, so the loaded block keeps the sub-collection it
    // was read from.
    int t = ssi.getlPointer().getSubCollection();

    try
    {
      if (ssi.getlPointer().getSubCollection() == -1)
        return false;

      // A block that can't be read ends the walk rather than passing for the one before.
      if (ssi.readIO(IOFactory.GetSubSecondIndex(ssi.getlPointer().getSubCollection()),
          ssi.getlPointer().getPosition()) == null)
        return false;
      ssi.setSubCollection(t);

      return true;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();

      return false;
    }
  }

  public Object next()
  {
    // Always the same reloaded object, so callers must copy what they need before the next
    // hasNext.
    return ssi;
  }

  public void remove()
  {
  }

  public Iterator setInitSubSecondIndex(SubSecondIndex s)
  {
    ssi = s;

    firstSet = true;

    return this;
  }
}
