import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import drasator.DataFileStructure;

/**
 * Draws each DataFileStructure of RmvFilesDlg's list as a check box with its file name, ticked
 * when the file is selected for removal.
 */
public class CheckListCellRenderer extends JCheckBox implements ListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		setText(value.toString());
		setSelected(isChecked(value));
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		setFont(list.getFont());
		return this;
	}

	protected boolean isChecked(Object value) {
		return ((DataFileStructure) value).getIsSelected();
	}
}
