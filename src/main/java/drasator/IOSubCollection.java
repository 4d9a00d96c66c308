/*
 * Owns the three read-write files of one sub-collection. Their names are the configured output
 * path plus the sub-collection number and the suffix _docposting.data, _posting.data or
 * _second.index. The constructor opens them at once. IOFactory keeps one instance per open
 * sub-collection and passes these RandomAccessFile objects to the index classes, which read and
 * write them directly.
 */
package drasator;

import java.io.RandomAccessFile;

import utility.ResourceFactory;

/**
 * IOSubCollection表示各个子集合的信息。如果是K个子集合，Openindex表示打开了N个子集合的
 * 索引数据，那么会分别为每一个子集合创建IOSubCollection对象，并把这些对象放到一个哈希表之中， 我们就可以直接通过子集合得到对应的IOSubCollection对象，进而对其操作。
 */

// 主要用于管理每个文件名以子集合编号命名的三个文件
public class IOSubCollection {
	// 每个子集合都对应有三个文件
	// 存放正排索引（文档中的单词编号、词频）的文件
	private RandomAccessFile docInvertedIndex;

	// 存放倒排索引的文件，存放实际的文档编号、词频
	private RandomAccessFile invertedIndex;

	// 存放二级索引的文件，两类，一次二级和二次二级来用来定位一个词是在那些文档索引中出现的
	private RandomAccessFile secondIndex;

	// 该子集合号
	private int subCollection;

	// 构造函数
	public IOSubCollection(int iSubCollection) {
		subCollection = iSubCollection;
		open();
	}

	public boolean close() {
		// Closes in a fixed order; if one close throws, the files after it stay open and false is
		// returned.
		try {
			docInvertedIndex.close();
			invertedIndex.close();
			secondIndex.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public int getSubCollection() {
		return subCollection;
	}

	public RandomAccessFile getSubDocInvertedIndex() {
		return docInvertedIndex;
	}

	public String getSubDocInvertedIndexName() {
		return ResourceFactory.getConfigure().getOutputFilePath()
				+ subCollection + "_docposting.data";
	}

	public RandomAccessFile getSubInvertedIndex() {
		return invertedIndex;
	}

	public String getSubInvertedIndexName() {
		return ResourceFactory.getConfigure().getOutputFilePath()
				+ subCollection + "_posting.data";
	}

	public RandomAccessFile getSubSecondIndex() {
		return secondIndex;
	}

	/**
	 * The argument is not used; the name depends only on the sub-collection number.
	 */
	public String getSubSecondIndexName(String file) {
		return ResourceFactory.getConfigure().getOutputFilePath()
				+ subCollection + "_second.index";
	}

	// 打开相关子倒排索引
	public boolean open() {
		try {
			// 创建倒排文档：读写模式
			docInvertedIndex = new RandomAccessFile(ResourceFactory
					.getConfigure().getOutputFilePath()
					+ subCollection + "_docposting.data", "rw");

			// 创建倒排索引：读写模式
			invertedIndex = new RandomAccessFile(ResourceFactory.getConfigure()
					.getOutputFilePath()
					+ subCollection + "_posting.data", "rw");

			// 创建二级索引文件：读写模式
			secondIndex = new RandomAccessFile(ResourceFactory.getConfigure()
					.getOutputFilePath()
					+ subCollection + "_second.index", "rw");
			return true;
		} catch (Exception ex) {
			// On failure close is tried on the files and false is returned; the constructor does
			// not look at this result.
			ex.printStackTrace();

			// 关闭操作
			close();
			return false;
		}
	}

	public boolean reset() {
		try {
			// Truncating to length zero empties all three files while keeping them open for new
			// writes.
			docInvertedIndex.setLength(0);
			invertedIndex.setLength(0);
			secondIndex.setLength(0);

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 写磁盘是那些IO模块完成的。
	 *  
	 */
	public boolean save() {
		return true;
	}

	public void setSubCollection(int iSubCollection) {
		// Changes only the number the name getters use; the files already open are not reopened
		// under the new names.
		subCollection =iSubCollection;
	}
}
