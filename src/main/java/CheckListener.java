import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

import drasator.DataFileStructure;

/**
 * Mouse and key listener of RmvFilesDlg's list: a click on an item, or the space bar on the
 * selected item, toggles that item's tick and repaints the list.
 */
public class CheckListener extends MouseAdapter implements KeyListener {

	private JList list;

	public CheckListener(RmvFilesDlg dlg) {
		this(dlg.lstDataFiles);
	}

	protected CheckListener(JList iList) {
		list = iList;
	}

	public void mouseClicked(MouseEvent e) {
		toggleAt(list.locationToIndex(e.getPoint()));
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SPACE)
			toggleAt(list.getSelectedIndex());
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	// -1, no item, leaves the list as it is.
	private void toggleAt(int index) {
		if (index < 0)
			return;
		toggle(list.getModel().getElementAt(index));
		list.repaint();
	}

	protected void toggle(Object value) {
		((DataFileStructure) value).revertSelected();
	}
}
