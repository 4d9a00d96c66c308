/*
 * Holds one fixed-size record, a cross pointer followed by one int, and moves it between these
 * fields and a random-access file. Record offsets are the record number times LENGTH. The
 * overloads that take no file pick it from subCollection, so that must be set first. Reads fill
 * this object in place and return it, or return null when any I/O step throws; writes return false
 * instead. GetInstance hands out one shared instance, so a read through it replaces whatever
 * another caller last loaded.
 */
package drasator;

import java.io.RandomAccessFile;
import java.util.Iterator;

public class SubSecondIndex implements DrasaTorI {

  /**
   * Record size in bytes: the cross pointer's own length plus 4 for the int pointer, in the same
   * order writeIO stores them.
   */
  public final static int LENGTH = CrossPointer.LENGTH + 4;

  private CrossPointer LPointer = new CrossPointer();

  public SecondIndexIterator SII;

  public static SubSecondIndex SSI = new SubSecondIndex();

  private int pointer = -1;

  private int subCollection = -1;
  
  public static SubSecondIndex GetInstance() {
    return SSI;
  }

  public Iterator getIterator() {
    if (SII == null) {
      // The iterator is made once and reused; each call passes this record to it again through
      // setInitSubSecondIndex.
      SII = new SecondIndexIterator(this);
    }

    return SII.setInitSubSecondIndex(this);
  }

  public int getPointer() {
    return pointer;
  }

  public int getSubCollection() {
    return subCollection;
  }

  public CrossPointer getlPointer() {
    return LPointer;
  }

  public Object readIO(int position) {
    // The file is chosen by subCollection, so setSubCollection must be called before the overloads
    // that take no file.
    return readIO(IOFactory.GetSubSecondIndex(subCollection), position);
  }

  public Object readIO(RandomAccessFile file, int position) {
    try {
      file.seek(position);
      return readIO(file);
    } catch (Exception ex) {
      return null;
    }
  }

  public Object readIO() {
    return readIO(IOFactory.GetSubSecondIndex(subCollection));
  }

  public Object readIO(RandomAccessFile file) {
    try {
      // The cross pointer must be read before the int, mirroring writeIO, or both fields come back
      // wrong.
      LPointer.readIO(file);
      pointer = file.readInt();

      return this;
    } catch (Exception ex) {
      return null;
    }

  }

  public Object readIOByRecord(int position) {
    // Turns a record number into a byte offset, e.g. record 3 starts at 3 * LENGTH.
    return readIO(position * LENGTH);
  }

  public Object readIOByRecord(RandomAccessFile file, int position) {
    return readIO(file, position * LENGTH);
  }

  public void set(CrossPointer iLPointer, int iPointer) {
    setLPointer(iLPointer);
    setPointer(iPointer);
  }
  public void set(CrossPointer iLPointer, int iPointer, int iSubcollection) {
    set(iLPointer, iPointer);
    setSubCollection(iSubcollection);
  }

  public void setLPointer(int iSubCollection, int iPointer) {
    LPointer.set(iSubCollection, iPointer);
  }

  public void setLPointer(CrossPointer iLPointer) {
    LPointer.set(iLPointer.getSubCollection(), iLPointer.getPosition());
  }

  public void setPointer(int iPointer) {
    pointer = iPointer;
  }

  public void setSubCollection(int iSubCollection) {
    subCollection = iSubCollection;
  }

  public boolean writeIO(int position) {
    return writeIO(IOFactory.GetSubSecondIndex(subCollection), position);
  }

  public boolean writeIO(RandomAccessFile file, int position) {
    try {
      file.seek(position);
      return writeIO(file);
    } catch (Exception ex) {
      return false;
    }

  }

  public boolean writeIO() {
    return writeIO(IOFactory.GetSubSecondIndex(subCollection));
  }

  public boolean writeIO(RandomAccessFile file) {
    try {
      LPointer.writeIO(file);
      file.writeInt(pointer);

      return true;
    } catch (Exception ex) {

    }

    return false;
  }

  public boolean writeIOByRecord(int position) {
    return writeIO(position * LENGTH);
  }

  public boolean writeIOByRecord(RandomAccessFile file, int position) {
    return this.writeIO(file, position * LENGTH);
  }

}
