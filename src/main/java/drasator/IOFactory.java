/*
 * Static registry of the index files. On class load it opens doc.index and, for every
 * sub-collection number listed in SubCollections, an IOSubCollection with that sub-collection's
 * three files, keyed by Integer in htIOS. The getters hand out those shared RandomAccessFile
 * objects, and the CrossPointer forms seek them first, so any caller's read moves the pointer
 * every other caller sees. An int-keyed lookup for a number that is not open gets null and throws
 * NullPointerException. Close, Reset and Save act on one sub-collection, and the All forms act on
 * every open one plus the shared files.
 */
package drasator;

import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

import utility.ResourceFactory;

public class IOFactory {
	// 获取、设置 交叉引用位置
	private static CrossPointer CP = new CrossPointer();

	// 从MemoryInvertedindex中取出数据存到二级索引的次要索引文件
	private static SubSecondIndex SSI = new SubSecondIndex();

	// cluster_id,IOSubCollection 键值对的集合
	private static Hashtable htIOS;

	// 文档索引文件 doc.index
	private static RandomAccessFile raDocIndex;

	// 每个子集的名称、文档数以及索引是否构建完毕
	private static SubCollections subCollections;

	// 主要索引文件，存储每个特征的编号、在二级索引的位置、出现次数和文档频率
	private static PrimaryIndex primaryIndex;

	// 静态初始化：打开文档索引文件以及各个子集合的索引文件
	static {
		// An open failure is reported here and leaves raDocIndex null for later calls.
		try {
			raDocIndex = new RandomAccessFile(ResourceFactory.getConfigure()
					.getOutputFilePath()
					+ "doc.index", "rw");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// 文档集合_data
		subCollections = SubCollections.GetInstance();
		// 主要索引文件_term
		primaryIndex = PrimaryIndex.GetInstance();

		// cluster_id,IOSubCollection 键值对的集合
		htIOS = new Hashtable();

		// Only sub-collections listed in SubCollections at load time are opened here; any others
		// must be added later through Open.
		Enumeration en = subCollections.getSubCollections().keys();
		Integer in;
		while (en.hasMoreElements()) {
			// cluster_id
			in = (Integer) en.nextElement();

			// IOSubCollection(路径+后缀文件名)
			htIOS.put(in, new IOSubCollection(in.intValue()));
		}
	}

	public static boolean Close(int subCollection) {
		((IOSubCollection) htIOS.get(new Integer(subCollection))).close();
		htIOS.remove(new Integer(subCollection));

		return true;
	}

	public static boolean CloseAll() {
		Enumeration em = htIOS.keys();

		while (em.hasMoreElements()) {
			Close(((Integer) em.nextElement()).intValue());
		}

		CloseDocIndex();
		ClosePrimaryIndex();
		CloseSubcollections();

		return true;
	}

	public static boolean CloseDocIndex() {
		try {
			raDocIndex.close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public static boolean ClosePrimaryIndex() {
		return primaryIndex.close();
	}

	public static boolean CloseSubcollections() {
		return subCollections.close();
	}

	public static RandomAccessFile GetDocIndex() {
		return raDocIndex;
	}

	public static PrimaryIndex GetPrimaryIndex() {
		return primaryIndex;
	}

	public static SubCollections GetSubCollections() {
		return subCollections;
	}

	// 返回某个子倒排文档的交叉引用
	public static RandomAccessFile GetSubDocInvertedIndex(
			CrossPointer subCollection) {
		// 该交叉引用集合为空
		if (subCollection == null) {
			return null;
		}

		// Looks up the files by the pointer's sub-collection byte and seeks to its offset; a seek
		// failure gives null instead of an exception.
		RandomAccessFile ra = ((IOSubCollection) htIOS.get(new Integer(
				subCollection.getSubCollection()))).getSubDocInvertedIndex();
		try {
			ra.seek(subCollection.getPosition());
			return ra;
		} catch (Exception ex) {
			return null;
		}
	}

	// 返回某个子倒排文档的交叉引用
	public static RandomAccessFile GetSubDocInvertedIndex(int subCollection) {
		return ((IOSubCollection) htIOS.get(new Integer(subCollection)))
				.getSubDocInvertedIndex();
	}

	// 返回某个子倒排索引
	public static RandomAccessFile GetSubInvertedIndex(
			CrossPointer subCollection) {
		// 该交叉引用集合为空
		if (subCollection == null) {
			return null;
		}

		RandomAccessFile ra = ((IOSubCollection) htIOS.get(new Integer(
				subCollection.getSubCollection()))).getSubInvertedIndex();
		try {
			ra.seek(subCollection.getPosition());
			return ra;
		} catch (Exception ex) {
			return null;
		}
	}

	// 返回某个子倒排索引
	public static RandomAccessFile GetSubInvertedIndex(int subCollection) {
		return ((IOSubCollection) htIOS.get(new Integer(subCollection)))
				.getSubInvertedIndex();
	}

	// 返回某个子倒排索引的文件名
	public static String GetSubInvertedIndexName(int subs) {
		return ((IOSubCollection) htIOS.get(new Integer(subs)))
				.getSubInvertedIndexName();
	}

	// 返回某个二级索引的文件名
	public static String GetSubSecondIndexName(int subs) {
		return ((IOSubCollection) htIOS.get(new Integer(subs)))
				.getSubSecondIndexName(null);
	}

	// 返回某个二级索引：对应二级索引文件的交叉引用
	public static RandomAccessFile GetSubSecondIndex(
			CrossPointer subCollection) {
		// 交叉引用
		if (subCollection == null) {
			return null;
		}

		RandomAccessFile ra = ((IOSubCollection) htIOS.get(new Integer(
				subCollection.getSubCollection()))).getSubSecondIndex();
		try {
			ra.seek(subCollection.getPosition());
			return ra;
		} catch (Exception ex) {
			return null;
		}
	}

	// 返回某个二级索引：对应二级索引文件的交叉引用
	public static RandomAccessFile GetSubSecondIndex(PrimaryIndexStructure pis) {
		// The static CP serves as scratch, so the pointer passed on is overwritten by the next
		// call that sets CP, InsertSecondIndex included.
		CP.set(pis.getSubCollection(), pis.getPointer());

		return GetSubSecondIndex(CP);
	}

	// 返回某个二级索引
	public static RandomAccessFile GetSubSecondIndex(int subCollection) {
		return ((IOSubCollection) htIOS.get(new Integer(subCollection)))
				.getSubSecondIndex();
	}

	// 在子倒排索引文件 cp 之后增添
	public static boolean InsertSecondIndex(CrossPointer cp, int iSubCollection,
			int iPosition) {
		// Splices a second-index node into a chain: if the node at cp links to N, afterwards cp
		// links to the node at (iSubCollection, iPosition) and that node links to N, so cp -> N
		// becomes cp -> X -> N. The file is sought again before each access because every read or
		// write moves the shared pointer past the record.
		try {
			// 把在索引文件 cp 位置上的二级索引“次要索引”读入到二级主存索引之中
			SSI.readIO(GetSubSecondIndex(cp));

			// 把此时的交叉引用存到CP
			CP.set(SSI.getlPointer().getSubCollection(), SSI
					.getlPointer().getPosition());

			// 设定该新插入的二级次要索引的下一个倒排位置（因为并没有修改第一次自己添加的倒排引用，因此可以设定后一个，即可把三者串成链状）
			// 原来最开始第一次在磁盘文件该点，添加的是“上节索引”结点，现在加上的是“下一个结点”
			SSI.setLPointer(iSubCollection, iPosition);

			// 把此二级次要索引的下一个倒排位置保存在磁盘
			SSI.writeIO(GetSubSecondIndex(cp));

			// 把原来在磁盘文件的“上节点文档”的二级次要索引读入
			SSI.readIO(GetSubSecondIndex(iSubCollection), iPosition);

			// 交换！（把CP的值赋予它，使之指向CP，并把其次要索引的上节点的最后一个引用指向刚读取出来部分）
			SSI.setLPointer(CP);

			// 把该二级次要索引再次保存在磁盘
			SSI.writeIO(GetSubSecondIndex(iSubCollection), iPosition);

			return true;
		} catch (Exception ex) {
			// Writes already done stay on disk, so a failure after the first write leaves cp
			// linked to the new node while the new node keeps its old link.
			return false;
		}
	}

	// 打开倒排索引
	public static void Open(int subs) {
		// Puts a freshly opened IOSubCollection under this number, replacing any entry already
		// there.
		htIOS.put(new Integer(subs), new IOSubCollection(subs));
	}

	public static void Reset(int subCollection) {
		((IOSubCollection) htIOS.get(new Integer(subCollection))).reset();
	}

	/**
	 * Truncates every open sub-collection's files and doc.index, then clears the primary index and
	 * resets the sub-collection list; all files stay open.
	 */
	public static void ResetAll() {
		Enumeration em = htIOS.keys();

		while (em.hasMoreElements()) {
			Reset(((Integer) em.nextElement()).intValue());
		}

		ResetDocIndex();
		ResetPrimaryIndex();
		ResetSubcollections();
	}

	public static void ResetDocIndex() {
		try {
			// Truncates doc.index to zero bytes; a failure is swallowed.
			raDocIndex.setLength(0);
		} catch (Exception ex) {
		}
	}

	public static void ResetPrimaryIndex() {
		primaryIndex.clear();
	}

	public static void ResetSubcollections() {
		subCollections.reset();
	}

	public static boolean Save(int subCollection) {
		((IOSubCollection) htIOS.get(new Integer(subCollection))).save();
		return true;
	}

	public static boolean SaveAll() {
		// Only the primary index and the sub-collection list are saved; Save(int) is not called
		// for the sub-collections.
		SavePrimaryIndex();
		SaveSubcollections();

		return true;
	}

	public static boolean SavePrimaryIndex() {
		return primaryIndex.save();
	}

	public static boolean SaveSubcollections() {
		return subCollections.save();
	}

	/**
	 * Reads the inverted index that ssi points to in its sub-collection's posting file and asks it
	 * for the offset of its last overflow link. It then writes overflow as a four-byte int at that
	 * offset, returning false if any step throws.
	 */
	public static boolean SetOFLinkInII(SubSecondIndex ssi, int overflow) {
		try {
			// 原先第一创建的子倒排索引文件
			RandomAccessFile ra = IOFactory.GetSubInvertedIndex(ssi
					.getSubCollection());

			// 原先好多子文档的倒排索引对象
			InvertedIndex ii = InvertedIndex.GetInstance();
			ii.setSubCollection(ssi.getSubCollection());

			// 从该倒排索引指定位置读数据出来
			ii.readIO(ra, ssi.getPointer());
			// 获取上次位置
			int tmpLength = ii.getLastOverflowPos();

			// 复位文件
			ra.seek(tmpLength);

			// 写入溢出位置
			ra.writeInt(overflow);
		} catch (Exception ex) {
			return false;
		}

		return true;
	}
}
