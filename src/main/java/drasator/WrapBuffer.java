/*
 * Wraps a byte array with a cursor for reading and writing big-endian integers of 1, 2 or 4 bytes,
 * and moves it to and from a file as a length-prefixed block. To write, callers fill the buffer
 * through the write methods, setEnd fixes length at the cursor, and writeIO stores that length
 * followed by that many bytes. readIO reverses this and rewinds the cursor so reads start at the
 * block's first byte. Two shared instances exist, one on the default buffer and one on the
 * mid-sized buffer, and callers of either share its cursor and contents.
 */
package drasator;

import java.io.RandomAccessFile;

import utility.ResourceFactory;

public class WrapBuffer {

  private static WrapBuffer MWB;

  private static WrapBuffer WB = new WrapBuffer();

  private byte[] buffer;

  private int cursor;

  private int length;

  /**
   * File offset where the last readIO began, that is, the position of its length prefix.
   */
  private int preFilePos;

  // This subCollection is an subcollection in a file.
  // By default, it is -1, indicating that it is null,
  // have not any values.
  private int subCollection;

  static {
    MWB = new WrapBuffer(ResourceFactory.getMidBuffer());
  }

  public WrapBuffer(byte[] iBuffer) {
    buffer = iBuffer;
    length = -1;
    subCollection = -1;
    cursor = 0;
  }

  public WrapBuffer() {
    buffer = ResourceFactory.getBuffer();
    length = -1;
    subCollection = -1;
    cursor = 0;
  }

  public static WrapBuffer GetInstance() {
    return WB;
  }

  public static WrapBuffer GetMidInstance() {
    return MWB;
  }

  /**
   * return the buffer.
   * @return byte[]
   */
  public byte[] getBuffer() {
    return buffer;
  }

  /**
   * return the cursor.
   * @return int
   */
  public int getCursor() {
    return cursor;
  }

  public int getLength() {
    return length;
  }

  public int getPreFilePos() {
    return preFilePos;
  }

  /**
   * return the subCollection
   * @return int
   */
  public int getSubCollection() {
    return subCollection;
  }

  public int readByte(int pos) {
    int retValue = readIntFromBuffer(buffer, pos, 1);
    cursor = pos + 1;
    return retValue;
  }

  public int readByte() {

    int retValue = readIntFromBuffer(buffer, cursor, 1);
    cursor += 1;
    return retValue;
  }

  public WrapBuffer readIO(RandomAccessFile file) {
    try {
      preFilePos = (int) file.getFilePointer();
      // The length prefix tells how many bytes follow; a length larger than the buffer makes
      // readFully throw, and the read returns null.
      length = file.readInt();
      // A file that ends before the record does fails the read.
      file.readFully(buffer, 0, length);
      resetCursor();
      return this;
    } catch (Exception ex) {
      return null;
    }
  }

  public int readInt(int position) {
    int retValue = readIntFromBuffer(buffer, position, 4);
    cursor = position + 4;
    return retValue;
  }

  public int readInt() {
    int retValue = readIntFromBuffer(buffer, cursor, 4);
    cursor += 4;
    return retValue;
  }

  private int readIntFromBuffer(byte[] iBuffer1, int offset, int len) {

    // A read that would run past the array end gives 0 instead of throwing.
    if (offset + len > iBuffer1.length) {
      return 0;
    }

    // Big-endian: for bytes 01 02 the loop gives (1 << 8) | 2 = 258. One- and two-byte reads are
    // unsigned; four-byte reads keep the sign bit.
    int value = 0xff & iBuffer1[offset];

    for (int i = 1; i < len; i++) {
      value = (value << 8) | ((iBuffer1[offset + i]) & 0xff);
    }

    return value;
  }

  public int readShort() {
    int retValue = readIntFromBuffer(buffer, cursor, 2);
    cursor += 2;
    return retValue;
  }

  public void resetCursor() {
    cursor = 0;
  }

  public void seek(int position) {
    cursor = position;
  }

  /**
   * Sets the buffer.
   * @param iBuffer The buffer to set
   */
  public void setBuffer(byte[] iBuffer) {
    buffer = iBuffer;
  }

  /**
   * Sets the cursor.
   * @param iCursor The cursor to set
   */
  public void setCursor(int iCursor) {
    cursor = iCursor;
  }

  public void setEnd(int iValue) {
    writeInt(iValue);
    // length now counts every byte written, including this final int.
    length = cursor;
  }

  public void setEnd() {
    length = cursor;
  }

  public void setLength(int iLength) {
    length = iLength;
  }

  public void setPreFilePos(int value) {
    preFilePos = value;
  }

  /**
   * Sets the subCollection.
   * @param iSubCollection The subCollection to set
   */
  public void setSubCollection(int iSubCollection) {
    subCollection = iSubCollection;
  }

  public boolean writeByte(int iValue) {

    // Values above 255 are clamped to 255 rather than cut to their low byte.
    if (iValue > 255) {
      writeIntToBuffer(buffer, cursor, 255, 1);
    } else {
      writeIntToBuffer(buffer, cursor, iValue, 1);
    }
    cursor += 1;
    return true;
  }

  public boolean writeIO(RandomAccessFile file) {
   return writeIO(file, false);
  }

  public boolean writeIO(RandomAccessFile file, boolean onlyBuffer) {
    try {
      if(onlyBuffer){
        // Writes the raw bytes without the length prefix, so readIO cannot read this block back on
        // its own.
        file.write(buffer, 0, length);
        return true;
      }
      file.writeInt(length);
      file.write(buffer, 0, length);
      return true;
    } catch (Exception ex) {
      
    }

    return false;

  }

  public boolean writeInt(int iValue, int position) {
    writeIntToBuffer(buffer, position, iValue, 4);
    cursor = position + 4;
    return true;
  }

  public boolean writeInt(int iValue) {
    writeIntToBuffer(buffer, cursor, iValue, 4);
    cursor += 4;
    return true;
  }

  private void writeIntToBuffer(byte[] iBuffer1, int offset, int value, int len) {

    for (int i = 0; i < len; i++) {
      // Keeps the low len bytes, highest first: writeInt(258) stores 00 00 01 02.
      iBuffer1[offset + i] = (byte) (value >> (((len - i) - 1) * 8));
    }
  }

  public boolean writeShort(int iValue) {

    // Clamped to 65535 instead of keeping only the low 16 bits.
    if (iValue > 65535) {
      writeIntToBuffer(buffer, cursor, 65535, 2);
    } else {
      writeIntToBuffer(buffer, cursor, iValue, 2);
    }
    cursor += 2;
    return true;
  }

}
