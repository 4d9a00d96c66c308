/*
 * One forward-index entry of five bytes: a four-byte word number and a one-byte frequency. It is
 * read from or written to a RandomAccessFile or a WrapBuffer in the same layout, and reads return
 * this, or null on failure.
 */
package drasator;

import java.io.RandomAccessFile;

// 文档索引的元素
public class DocPosting {
	private static DocPosting DP = new DocPosting();

	// 单个文档索引的实体长度：单词编号 + 词频 = 5字节
	public final static int LENGTH = 5;

	// 该单词或特征的编号 4字节
	private int wordID;

	// 该单词数目 1字节
	private int freq;

	public DocPosting(int iWord, int iFreq) {
		wordID = iWord;
		freq = iFreq;
	}

	public DocPosting() {
		// -1 in both fields marks a posting that has not been read or set.
		wordID = -1;
		freq = -1;
	}

	public static DocPosting GetInstance() {
		return DP;
	}

	public int getFreq() {
		return freq;
	}

	public int getWordID() {
		return wordID;
	}

	// 读正排文件
	public DocPosting readIO(RandomAccessFile file) {
		try {
			wordID = file.readInt();
			// readByte is signed, so frequencies come back in -128 to 127; a count of 200 written
			// by writeByte reads back as -56.
			freq = file.readByte();
			return this;
		} catch (Exception ex) {
			return null;
		}
	}

	// 从缓存读取数据
	public DocPosting readIO(WrapBuffer file) {
		try {
			wordID = file.readInt();
			freq = file.readByte();
			return this;
		} catch (Exception ex) {
			return null;
		}
	}

	public void set(int iWord, int iFreq) {
		wordID = iWord;
		freq = iFreq;
	}

	public void setFreq(int iFreq) {
		freq = iFreq;
	}

	public void setWordID(int iWordID) {
		wordID = iWordID;
	}

	// 写正排文件
	public boolean writeIO(RandomAccessFile file) {
		try {
			file.writeInt(wordID);
			file.writeByte(freq);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	// 写缓存数据
	public boolean writeIO(WrapBuffer file) {
		try {
			file.writeInt(wordID);
			file.writeByte(freq);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
