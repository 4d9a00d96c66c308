/*
 * Pairs a file path with a selection flag that can be set or toggled. Equality and hashing use
 * only the path, so two entries for the same path with different flags count as equal in hashed
 * collections.
 */
package drasator;

import java.io.Serializable;

public class DataFileStructure implements Serializable {

	// 文件路径名
	private String fileName;

	// 是否被选中
	private boolean isSelected = false;

	public DataFileStructure(String file, boolean selected) {
		fileName = file;
		isSelected = selected;
	}

	public DataFileStructure(String file) {
		this(file, false);
	}

	public boolean equals(Object obj) {
		return fileName.equals(((DataFileStructure) obj).getFileName());
	}

	public String getFileName() {
		return fileName;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public int hashCode() {
		return fileName.hashCode();
	}

	public void revertSelected() {
		isSelected = !isSelected;
	}

	public void setIsSelected(boolean ivalue) {
		isSelected = ivalue;
	}

	public String toString() {
		return fileName;
	}

}
