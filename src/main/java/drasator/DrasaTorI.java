/*
 * Declares the read and write operations the index record classes share. Each has forms that use a
 * default file or a given one and that start at the current pointer, at a byte position or at a
 * record number. Reads return an Object and writes return success as a boolean.
 */
package drasator;

import java.io.RandomAccessFile;

// 读写接口
public interface DrasaTorI {

	public abstract Object readIO(int position);

	public abstract Object readIO(RandomAccessFile file, int position);

	public abstract Object readIO();

	public abstract Object readIO(RandomAccessFile file);

	public abstract Object readIOByRecord(int position);

	public abstract Object readIOByRecord(RandomAccessFile file, int position);

	public abstract boolean writeIO(int position);

	public abstract boolean writeIO(RandomAccessFile file, int position);

	public abstract boolean writeIO();

	public abstract boolean writeIO(RandomAccessFile file);

	public abstract boolean writeIOByRecord(int position);

	public abstract boolean writeIOByRecord(RandomAccessFile file, int position);
}
