/*
 * Holds a five-byte on-disk reference into one sub-collection's file: a one-byte sub-collection
 * number followed by a four-byte offset. readIO and writeIO move it through a RandomAccessFile at
 * the file's current pointer. If either fails, it seeks the file back to where it started, so a
 * failed record does not leave the pointer advanced.
 */
package drasator;

import java.io.RandomAccessFile;
import java.io.Serializable;

public class CrossPointer implements Serializable {

	private static CrossPointer CP = new CrossPointer();

	// 长度
	public static int LENGTH = 5;

	private int position;
	/**
	 * A new object starts here at -1 with position 0, while a failed read sets both fields to -1.
	 */
	private byte subCollection = -1;

	public CrossPointer(int iSub, int iPosition) {
		this();
		set(iSub, iPosition);
	}

	public CrossPointer() {
		position = 0;
	}

	public static CrossPointer GetInstance() {
		return CP;
	}

	public int getPosition() {
		return position;
	}

	public int getSubCollection() {
		return subCollection;
	}

	// 从索引文件当前位置读取一个“交叉引用”对象
	public CrossPointer readIO(RandomAccessFile file) {
		long tempPos = 0;

		try {
			tempPos = file.getFilePointer();

			/* 本交叉引用指向的倒排链位于第subCollection个子倒排索引当中 */
			subCollection = file.readByte();

			/* 在subCollection个子倒排索引当中的偏移 */
			position = file.readInt();
		} catch (Exception ex) {
			try {
				file.seek(tempPos);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setErrorValue();
		} finally {
			// Returning from finally hands back this in every case, so callers recognise a failed
			// read by both fields being -1 rather than by an exception.
			return this;
		}
	}

	public void set(int iSubCollection, int iPosition) {
		setSubCollection(iSubCollection);
		setPosition(iPosition);
	}

	/**
	 * Set the error value once while I/O operation incurs an exception.
	 *  
	 */
	private void setErrorValue() {
		subCollection = -1;
		position = -1;
	}

	// 设置在倒排文件中的偏移
	public void setPosition(int iPosition) {
		position = iPosition;
	}

	public void setSubCollection(int iSubCollection) {
		// The cast keeps only the low eight bits as a signed byte, so numbers from -128 to 127
		// round-trip; 130 would be stored and read back as -126.
		subCollection = (byte) iSubCollection;
	}

	// 向索引文件当前位置存储一个“交叉引用”对象
	public boolean writeIO(RandomAccessFile file) {
		long tmp = 0;
		try {
			// The start position is kept so a failed write can seek back there and return false;
			// bytes already written before the failure stay in the file.
			tmp = file.getFilePointer();

			// 所在文件编号
			file.writeByte(subCollection);

			// 偏移地址
			file.writeInt(position);
			return true;
		} catch (Exception ex) {
			try {
				file.seek(tmp);
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
			return false;
		}
	}
}
