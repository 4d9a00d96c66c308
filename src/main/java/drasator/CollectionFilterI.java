/*
 * Declares a filter over sub-collection numbers. enableSubCollection and disableSubCollection
 * change which numbers are filtered, and subCollectionInFilter tests one number. isDirty reports
 * changes that have not yet been saved to disk.
 */
package drasator;

import java.util.Vector;

public interface CollectionFilterI {
	void cleanDirty();	// 恢复为脏文档的标识

	void disableSubCollection(int subCollection); // 收集需要过滤的特征索引
													// （对出现在该文档和该缓存的数据进行相关更新操作
													// 0出现次数-1，文档频率-1）

	void enableSubCollection(int subCollection); // 删除某个需要过滤的特征索引

	Vector getFilterCollections(); // 需要过滤的特征索引

	boolean isDirty(); // 是否为“脏文档”，即已被修改过，但尚未保存其磁盘文件

	boolean subCollectionInFilter(int subCollection); // 某个特征索引是否需要过滤（是否出现在这个文档或
														// 缓存当中）
}
