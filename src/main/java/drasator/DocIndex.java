/*
 * Reads and writes fixed 21-byte document records in the doc.index file that IOFactory opens: an
 * eight-byte name field, a start offset, a length and a CrossPointer. The document number is never
 * stored; it is the record's byte offset divided by LENGTH, so the record-number methods just
 * multiply by LENGTH. Each read fills and returns this same object, so the shared GetInstance
 * object is overwritten by every read. A failed read returns null and a failed write returns
 * false.
 */
package drasator;

import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 *  与单一的文档索引相关的信息。
 */
public class DocIndex implements DrasaTorI {

	// 该文档索引对象
	private static DocIndex DI = new DocIndex();

	// 长度=文档名缓冲长度 + 在正排索引文件中的起始位置 + 文档长度 + 正排索引文件交叉引用的长度
	public final static int LENGTH = 16 + CrossPointer.LENGTH;

	// 文档号
	private int docID;

	// 文档长度
	private int docLen;

	// 文档名
	private String fileName;

	// 文档名缓冲
	private byte[] nameBuffer = new byte[8];

	// 交叉引用
	private CrossPointer pointer;

	// 起始位置
	private int startP;

	public DocIndex() {
		docID = 0;
		startP = 0;
		docLen = 0;
		pointer = new CrossPointer();
	}

	public static DocIndex GetInstance() {
		return DI;
	}

	public int getDocID() {
		return docID;
	}

	public int getDocLen() {
		return docLen;
	}

	public String getFileName() {
		return fileName;
	}

	public CrossPointer getPointer() {
		return pointer;
	}

	public int getStartP() {
		return startP;
	}

	// 从给定的文档索引文件指定偏移位置读取文档索引对象
	public Object readIO(int position) {
		try {
			IOFactory.GetDocIndex().seek(position);
			return readIO();
		} catch (Exception ex) {
			// A failed seek returns null, as a failed read inside readIO(file) does.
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

	// 从文档索引文件读取文档索引对象
	public Object readIO() {
		return readIO(IOFactory.GetDocIndex());
	}

	public Object readIO(RandomAccessFile file) {
		long tmp = 0;
		try {
			// The start offset serves twice: it yields docID, and it is where a failed read seeks
			// back to.
			tmp = file.getFilePointer();

			// 文档号计算公式为“当前位置/文档索引长度”
			docID = (int) tmp / LENGTH;

			// 存放文档名的字符数组
			file.read(nameBuffer, 0, 8);
			// Short names are padded with zero bytes, and trim drops every char at or below the
			// space, so a name such as a.txt comes back without padding.
			fileName = new String(nameBuffer).trim();

			// 正排索引
			startP = file.readInt();
			docLen = file.readInt();

			// CrossPointer.readIO never throws, so a failed pointer read still returns this
			// record, with both pointer fields set to -1.
			pointer.readIO(file);
			return this;
		} catch (Exception ex) {
			try {
				file.seek(tmp);
			} catch (Exception ex1) {
			}
			// The file is put back at the record start before null is returned, so a retry reads
			// the same record.
			return null;
		}
	}

	// 从给定的文档索引文件读取对象：需要乘以单一文档索引所占字节数
	public Object readIOByRecord(int position) {
		// Record number to byte offset: record 2 starts at byte 42 and reads as docID 2.
		return readIO(position * LENGTH);
	}

	public Object readIOByRecord(RandomAccessFile file, int position) {
		return readIO(file, position * LENGTH);
	}

	public void set(int iDocID, String iName, int iStartP, int iDocLen,
			CrossPointer iPointer) {
		set(iDocID, iName, iStartP, iDocLen);
		setPointer(iPointer);
	}

	public void set(int iDocID, String iName, int iStartP, int iDocLen) {
		docID = iDocID;
		setFileName(iName);
		startP = iStartP;
		docLen = iDocLen;
	}

	public void setDocID(int iDocID) {
		docID = iDocID;
	}

	public void setDocLen(int iLen) {
		docLen = iLen;
	}

	public void setFileName(String name) {
		byte[] bytes = name.getBytes();
		// Only the first eight bytes reach the disk, while fileName keeps the full name;
		// chapter_one.txt is written as chapter_ and reads back as chapter_.
		int min = 8 < bytes.length ? 8 : bytes.length;
		// 清除上一个文档名的残留字节
		Arrays.fill(nameBuffer, (byte) 0);
		System.arraycopy(bytes, 0, nameBuffer, 0, min);

		fileName = name;
	}

	public void setPointer(CrossPointer iPointer) {
		// Copies the two values into this record's own pointer instead of keeping the argument, so
		// later changes to iPointer do not affect this record.
		pointer
				.set(iPointer.getSubCollection(), iPointer.getPosition());
	}

	public void setStartP(int iStart) {
		startP = iStart;
	}

	// 将文档索引对象以指定偏移地址写到文档索引文件
	public boolean writeIO(int position) {
		try {
			IOFactory.GetDocIndex().seek(position);
			return writeIO();
		} catch (Exception ex) {
			return false;
		}
	}

	public boolean writeIO(RandomAccessFile file, int position) {
		try {
			// 以指定偏移地址写
			file.seek(position);

			// 重载 该函数
			return writeIO(file);
		} catch (Exception ex) {
			return false;
		}
	}

	// 将文档索引对象写到文档索引文件
	public boolean writeIO() {
		return writeIO(IOFactory.GetDocIndex());
	}

	// 将文档索引对象以当前偏移地址写到文档索引文件
	public boolean writeIO(RandomAccessFile file) {
		try {
			// 写入文档名8 + 起始位置4 + 长度4 + 交叉引用5 = 21字节
			file.write(nameBuffer);
			file.writeInt(startP);
			file.writeInt(docLen);

			pointer.writeIO(file);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 按记录号写：需要乘以单一文档索引所占字节数。
	 */
	public boolean writeIOByRecord(int position) {
		return writeIO(position * LENGTH);
	}

	public boolean writeIOByRecord(RandomAccessFile file, int position) {
		return writeIO(file, position * LENGTH);
	}
}
