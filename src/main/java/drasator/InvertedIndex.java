package drasator;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

import utility.MyInteger;

/**
 * Inverted index block of a sub-collection. It implements DrasaTorI and
 * Iterator, so the document IDs of a block and its overflow blocks can be
 * walked directly.
 */
public class InvertedIndex implements DrasaTorI, Iterator
{
  /**
   * Shared instance built with the no-argument constructor, so it reads through WrapBuffer's
   * shared buffer.
   */
  private static InvertedIndex II = new InvertedIndex();

  private WrapBuffer buffer;

  /**
   * Byte length of the loaded block, -1 until a block is read or set.
   */
  private int length = -1;

  private int subCollection;

  private MyInteger tmpValue = new MyInteger();

  public InvertedIndex(WrapBuffer iBuffer)
  {
    buffer = iBuffer;
  }

  public InvertedIndex()
  {
    buffer = WrapBuffer.GetInstance();
  }

  /**
   * @return the shared instance
   */
  public static InvertedIndex GetInstance()
  {
    return II;
  }

  /**
   * remove all the -1 entry in the buffer, keeping the trailing overflow pointer.
   */
  public void coalesceBuffer()
  {
    // A block is a run of 4-byte ints whose last int points to the next overflow block (-1 ends
    // the chain). Entries of -1 are dropped and the pointer stays last. Example: length 20 holding
    // 7, -1, 9, -1 and pointer P becomes 7, 9, P with length 12.
    int iC = 0;

    buffer.resetCursor();

    // Stops one int short so the trailing pointer is never treated as an entry.
    for (int i = 0; i < length / 4 - 1; i++)
    {
      if (-1 != buffer.readInt(i * 4))
      {
        if (iC != (i * 4))
          System.arraycopy(buffer.getBuffer(), i * 4, buffer.getBuffer(), iC, 4);

        iC += 4;
      }
    }

    // Reserves the last slot for the pointer; if nothing was dropped, iC equals length and the
    // block is left untouched.
    iC += 4;

    if (iC != length)
    {
      System.arraycopy(buffer.getBuffer(),
          length - 4, buffer.getBuffer(), iC - 4, 4);
      length = iC;
      buffer.setLength(length);
    }
  }

  /**
   * Method getBuffer.
   * @return WrapBuffer
   */
  public WrapBuffer getBuffer()
  {
    return buffer;
  }

  /**
   * resets the cursor of the buffer and returns this as the iterator.
   * @return Iterator
   */
  public Iterator getIterator()
  {
    buffer.resetCursor();

    return this;
  }

  /**
   * Method getLastOverflowPos.
   * @return int
   */
  public int getLastOverflowPos()
  {
    while (getOverflow() != null);

    // The empty loop above loads each overflow block into this object in turn and stops at the
    // last block or on a failed read. The result is the file offset just past that block.
    return buffer.getPreFilePos() + buffer.getLength();
  }

  /**
   * Method getLength.
   * @return int
   */
  public int getLength()
  {
    return length;
  }

  public InvertedIndex getOverflow()
  {
    int i = getOverflowPosition();

    if (i != -1)
      return (InvertedIndex) readIO(i);

    return null;
  }

  /**
   * Method getOverflowPosition.
   * @return int
   */
  public int getOverflowPosition()
  {
    // The overflow pointer is the last int of the loaded block.
    return buffer.readInt(buffer.getLength() - 4);
  }

  /**
   * Method getSubCollection.
   * @return int
   */
  public int getSubCollection()
  {
    return subCollection;
  }

  //implement the Iterator
  public boolean hasNext()
  {
    // Each call consumes one int, so calling it twice without next skips an entry. The last int of
    // a block is the pointer: -1 ends the walk, and any other value loads that block into this
    // object and continues there. Entries set to -1 are still returned.
    if (buffer.getCursor() >= buffer.getLength())
      return false;

    tmpValue.readIO(buffer);

    if (buffer.getCursor() >= buffer.getLength())
    {
      if( tmpValue.intValue() == -1 )
        return false;
        
      readIO(tmpValue.intValue());

      return hasNext();
    }

    return true;
  }

  public Object next()
  {
    // Always the same MyInteger, overwritten by the next hasNext; copy the value to keep it.
    return tmpValue;
  }

  /**
   * read the block at the given position of the sub-collection's inverted index file.
   * @param position
   * @return Object
   */
  public Object readIO(int position)
  {
    try
    {
      IOFactory.GetSubInvertedIndex(subCollection).seek(position);

      return readIO();
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public Object readIO(RandomAccessFile file, int position)
  {
    try
    {
      file.seek(position);

      return readIO(file);
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public Object readIO()
  {
    return readIO(IOFactory.GetSubInvertedIndex(subCollection));
  }

  /**
   * Method readIO.
   * @param file RandomAccessFile
   * @return Object
   */
  public Object readIO(RandomAccessFile file)
  {
    try
    {
      // The block's start offset is kept so that offsets within the buffer can be turned into file
      // positions.
      int prePosition = (int) file.getFilePointer();

      buffer.setPreFilePos(prePosition);
      // A block that can't be read fails the read, rather than passing for the block loaded before.
      if (buffer.readIO(file) == null)
        throw new IOException("No block can be read at " + prePosition);
      length = buffer.getLength();

      buffer.resetCursor();

      return this;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return null;
    }
  }

  public Object readIOByRecord(int position)
  {
    return null;
  }

  public Object readIOByRecord(RandomAccessFile file, int position)
  {
    return null;
  }

  public void remove()
  {

  }

  public void removeDocs(int docID)
  {
    // Starts at the current cursor and follows overflow blocks the same way hasNext does; each
    // entry read adds one level of recursion.
    if (buffer.getCursor() >= buffer.getLength())
      return;

    tmpValue.readIO(buffer);

    if (buffer.getCursor() >= buffer.getLength())
    {
      if (tmpValue.intValue() == -1)
        return;

      //read the next overflow block
      readIO(tmpValue.intValue());
      removeDocs(docID);
    }
    else
    {
      if (tmpValue.intValue() == -1)
        removeDocs(docID);
      else if (tmpValue.intValue() == docID)
      {
        //so we meet the docID, so we need set the id to -1
        try
        {
          // Only the file is rewritten; the loaded buffer keeps the old ID.
          tmpValue.set(-1);

          //relocate the file pointer and re-write the doc ID as -1
          IOFactory.GetSubInvertedIndex(subCollection)
          .seek(buffer.getPreFilePos() + buffer.getCursor());
          tmpValue.writeIO(IOFactory.GetSubInvertedIndex(subCollection));

          //continue to remove other document
          removeDocs(docID);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
      else
        removeDocs(docID);
    }
  }

  /**
   * Method set.
   * @param iLength int
   * @param iBuffer WrapBuffer
   * @param iSubCollection int
   */
  public void set(int iLength, WrapBuffer iBuffer, int iSubCollection)
  {
    length = iLength;
    buffer = iBuffer;
    subCollection = iSubCollection;
  }

  public void set(int iLength, WrapBuffer iBuffer)
  {
    length = iLength;
    buffer = iBuffer;
  }

  /**
   * Method setLength.
   * @param iLength int
   */
  public void setLength(int iLength)
  {
    length = iLength;
  }

  /**
   * Method setSubCollection.
   * @param iSubcollection int
   */
  public void setSubCollection(int iSubcollection)
  {
    subCollection = iSubcollection;
  }

  public boolean writeIO(int position)
  {
    try
    {
      IOFactory.GetSubInvertedIndex(subCollection).seek(position);
    }
    catch (Exception ex)
    {
      return false;
    }

    return writeIO(IOFactory.GetSubInvertedIndex(subCollection));
  }

  public boolean writeIO(RandomAccessFile file, int position)
  {
    try
    {
      file.seek(position);
    }
    catch (Exception ex)
    {
      return false;
    }

    return writeIO(file);
  }

  public boolean writeIO()
  {
    return buffer.writeIO(IOFactory.GetSubInvertedIndex(subCollection));
  }

  /**
   * Method writeIO.
   * @param file RandomAccessFile
   * @return boolean
   */
  public boolean writeIO(RandomAccessFile file)
  {
    return buffer.writeIO(file);
  }

  public boolean writeIOByRecord(int position)
  {
    return true;
  }

  public boolean writeIOByRecord(RandomAccessFile file, int position)
  {
    return true;
  }

  /**
   * Write a whole Inverted Index, including its overflow blocks, and store
   * the total length at the start position. False when a block can't be written, or the chain
   * stops at a block that can't be read.
   */
  public boolean writeWholeBlock(RandomAccessFile ra, boolean totally)
  {
    // Each overflow block is written over the previous block's trailing pointer, so the chain ends
    // up as one contiguous run with a single pointer at the end. Example: a 20-byte block followed
    // by a 12-byte overflow gives len 20 + 8 = 28.
    int len = 0;

    try
    {
      int startP = (int) ra.getFilePointer();

      if (totally)
        coalesceBuffer();

      len = length;
      boolean written = writeIO(ra);

      // getOverflow replaces this object's buffer and length with the next block, so length below
      // is the overflow's.
      while (getOverflow() != null)
      {
        if (totally)
          coalesceBuffer();

        len += (length - 4);

        ra.seek(ra.getFilePointer() - 4);
        written &= buffer.writeIO(ra, true);
      }

      int end = (int) ra.getFilePointer();

      // The total overwrites the first int at startP, then the pointer returns to the end so the
      // next write appends.
      ra.seek(startP);
      ra.writeInt(len);

      ra.seek(end);

      // A chain that was read to its end stops at the pointer -1.
      return written && getOverflowPosition() == -1;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();

      return false;
    }
  }
}
