/*
 * Holds one document's forward index, a buffer of five-byte postings (word number and frequency).
 * It moves that buffer between a WrapBuffer and the sub-collection's docposting file, with
 * subCollection choosing the file for the calls that take no file argument. A read loads the
 * buffer and takes its length. Iteration walks the buffer through getIterator, hasNext and next,
 * reusing a single DocPosting, while getMaxFrequency scans the frequency bytes by offset.
 */
package drasator;

import java.io.RandomAccessFile;
import java.util.Iterator;

// 存储某个text文档的单词的正排索引
public class DocInvertedIndex implements DrasaTorI, Iterator {

	private static DocInvertedIndex DII = new DocInvertedIndex();

	private WrapBuffer buffer; // 索引内容

	private int length; // 索引长度

	private int subCollection; // 该正排索引所在的子集合编号

	private DocPosting tmpValue; // 一个正排实体

	private DocInvertedIndex(WrapBuffer iBuffer) {
		tmpValue = new DocPosting();
		// A length of -1 makes hasNext false at once, so an index that was never read or set
		// iterates nothing.
		length = -1;
		buffer = iBuffer;
	}

	private DocInvertedIndex() {
		tmpValue = new DocPosting();
		length = -1;
		buffer = WrapBuffer.GetMidInstance();
	}

	public static DocInvertedIndex GetInstance() {
		return DII;
	}

	public WrapBuffer getBuffer() {
		return buffer;
	}

	public Iterator getIterator() {
		// The cursor is rewound so each new iteration starts at the first posting.
		buffer.resetCursor();
		return this;
	}
	
	public int getLength() {
		return length;
	}

	// 获取最大词频
	public int getMaxFrequency() {
		int max = 0;

		buffer.resetCursor();
		// Each posting is a four-byte word number followed by a one-byte frequency, so frequencies
		// sit at bytes 4, 9, 14 and so on; with length 15 the loop checks three postings.
		for (int i = 4, tmp; i < length; i = i + DocPosting.LENGTH)// (4+i*5)
		{
			tmp = buffer.readByte(i);
			if (tmp > max) {
				max = tmp;
			}
		}
		return max;
	}

	public int getSubCollection() {
		return subCollection;
	}

	public boolean hasNext() {
		// hasNext itself loads the next posting into tmpValue, so it has to be called exactly once
		// before each next.
		if (buffer.getCursor() >= length) {
			return false;
		} else {
			tmpValue.readIO(buffer);
			return true;
		}
	}

	/**
	 * Always the same object, overwritten by the following hasNext; copy its values if they are
	 * needed later.
	 */
	public Object next() {
		return tmpValue;
	}

	public Object readIO(int position) {
		try {
			// The file comes from the current subCollection, so setSubCollection has to be called
			// before the methods without a file argument.
			IOFactory.GetSubDocInvertedIndex(subCollection).seek(position);
			return readIO();
		} catch (Exception ex) {
			return null;
		}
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
		return readIO(IOFactory.GetSubDocInvertedIndex(subCollection));
	}

	// 从磁盘读取正排记录到缓存
	public Object readIO(RandomAccessFile file) {
		try {
			buffer.readIO(file);
			// The length taken from the buffer bounds both iteration and getMaxFrequency.
			length = buffer.getLength();
			return this;
		} catch (Exception ex) {
			return null;
		}
	}

	public Object readIOByRecord(int position) {
		return null;
	}

	public Object readIOByRecord(RandomAccessFile file, int position) {
		return null;
	}

	public void remove() {
	}

	public void set(int iLength, WrapBuffer iBuffer, int iSubCollection) {
		length = iLength;
		// Replaces the buffer, so later iteration, reads and writes use the caller's buffer
		// instead of the shared middle instance.
		buffer = iBuffer;
		subCollection = iSubCollection;
	}

	public void set(int iLength, WrapBuffer iBuffer) {
		length = iLength;
		buffer = iBuffer;
	}

	public void setLength(int iLength) {
		length = iLength;
		// Keeps the object's length and the buffer's length equal, since hasNext and
		// getMaxFrequency read the field.
		buffer.setLength(iLength);
	}

	public void setSubCollection(int iSubcollection) {
		subCollection = iSubcollection;
	}

	public boolean writeIO(int position) {
		RandomAccessFile file;

		try {
			file = IOFactory.GetSubDocInvertedIndex(subCollection);
			file.seek(position);
		} catch (Exception ex) {
			return false;
		}

		return writeIO();
	}

	public boolean writeIO(RandomAccessFile file, int position) {
		try {
			file.seek(position);
		} catch (Exception ex) {
			return false;
		}

		return writeIO(file);
	}

	public boolean writeIO() {
		return buffer.writeIO(IOFactory
				.GetSubDocInvertedIndex(subCollection));
	}

	public boolean writeIO(RandomAccessFile file) {
		return buffer.writeIO(file);
	}

	public boolean writeIOByRecord(int position) {
		return true;
	}

	public boolean writeIOByRecord(RandomAccessFile file, int position) {
		return true;
	}
}
