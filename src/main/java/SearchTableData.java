/*
 * A read-only table model for ranked search results, one ShowDocStructure per row with columns as
 * listed in m_columns. setData replaces the rows and tells listeners to refresh.
 */
import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

class SearchTableData extends AbstractTableModel {

	protected ShowDocStructure[] docs;

	public final static ColumnData m_columns[] = {
		new ColumnData("Rank", 30, JLabel.LEFT),
		new ColumnData("Weight", 80, JLabel.LEFT),
		new ColumnData("Sub Data Col.", 50, JLabel.LEFT),
		new ColumnData("Doc Title", 400, JLabel.LEFT),
		new ColumnData("Doc ID", 50, JLabel.RIGHT),
		new ColumnData("Doc Weight", 80, JLabel.RIGHT),
		new ColumnData("Data File Name", 100, JLabel.RIGHT)
	};

	private Searcher searcher;

	public SearchTableData(Searcher s) {
	searcher=s;
		}

	public int getColumnCount() {
		return m_columns.length;
	}

	public String getColumnName(int column) {
		return m_columns[column].m_title;
	}

	public int getRowCount() {
		// With no data set, the table has zero rows.
		return docs == null ? 0 : docs.length;
	}

	public String getTitle() {
		return "Search Query";
	}

	public Object getValueAt(int nRow, int nCol) {
		if (nRow < 0 || nRow >= getRowCount())
			return "";
		ShowDocStructure row=docs[nRow];
		switch (nCol) {
			case 0:
				// Rank is the 1-based row position, so row 0 shows 1.
				return new Integer(nRow+1);
			case 1:
				return new Float(row.getTotalWeight());
			case 2:
				return row.getDocumentStructure().getSubIDName();
			case 3:
				return row.getTitle();
			case 4:
				return new Integer(row.getDocumentStructure().getDocID());
			case 5:
				return new Float(row.getDocumentStructure().getWeight());
			case 6:
				String s=row.getDocumentStructure().getDataFile();
				// Strips the directory, so "C:\data\a.sgm" shows "a.sgm"; with no separator the
				// index is -1 and the whole name is kept.
				int index=s.lastIndexOf("\\");
				if (index<0) index=s.lastIndexOf("/");
					return s.subSequence(index+1,s.length());
			}
		return "";
	}

	public boolean isCellEditable(int nRow, int nCol) {
		return false;
	}



	public void setData(ShowDocStructure[] idocs) {
		docs=idocs;
		fireTableDataChanged();
	}

}
