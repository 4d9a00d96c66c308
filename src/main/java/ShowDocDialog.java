/*
 * Modal, read-only viewer for one document. A GridBagLayout panel holds labelled, non-editable
 * fields for the ID, title, author, date and sub-collection, followed by a wrapping text area for
 * the content. setDocID and setData fill the fields, and the sub-collection number is shown
 * through SubCollections as its name and description. Closing the window only hides the dialog, so
 * it can be reused.
 */
import drasator.SubCollections;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class ShowDocDialog extends JDialog {
	private JTextArea txtContent;

	private JTextField txtTitle, txtAuthor, txtDate, txtDocID, txtSubCollection;

	/**
	 * Builds a dialog without showing it.
	 */
	public static void main(String[] args) {
		ShowDocDialog dlg = new ShowDocDialog(new JFrame());
	}

	public ShowDocDialog(JFrame owner) {
		// Modal, so setVisible(true) blocks the caller until the dialog is hidden.
		super(owner, true);
		this.txtDocID = new JTextField();
		this.txtTitle = new JTextField();
		this.txtAuthor = new JTextField();
		this.txtDate = new JTextField();
		this.txtSubCollection = new JTextField();
		this.txtContent = new JTextArea();
		setTitle("Show Document");
		setSize(800, 600);

		// The BorderLayout given here is replaced at once by a GridBagLayout.
		JPanel panel = new JPanel(new BorderLayout());
		panel.setLayout(new GridBagLayout());
		panel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
		getContentPane().add("Center", panel);

		GridBagConstraints c = new GridBagConstraints();
		Dimension smallField = new Dimension(40, 20);
		Dimension bigField = new Dimension(120, 20);
		Dimension longField = new Dimension(240, 20);
		Dimension hugeField = new Dimension(240, 80);
		Border emptyBd = new EmptyBorder(new Insets(0, 0, 0, 10));
		Border borderright = new EmptyBorder(new Insets(0, 20, 0, 10));
		int iY = 0;

		// These insets and the west anchor hold for every cell, because one constraints object is
		// reused throughout.
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;

		JLabel lblDocID = new JLabel("Document ID:");
		lblDocID.setBorder(emptyBd);
		c.gridx = 0;
		c.gridy = iY;
		c.weightx = 0D;
		c.gridwidth = 1;
		panel.add(lblDocID, c);

		// row zero

		this.txtDocID.setPreferredSize(longField);
		this.txtDocID.setEditable(false);
		c.gridx = 1;
		// Labels get weightx 0 and fields get 1, so any extra width goes to the field column.
		c.weightx = 1D;
		c.gridwidth = 1;
		// Once set at the first text field, HORIZONTAL fill stays on for the labels and fields of
		// later rows until the content area switches it to BOTH.
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(this.txtDocID, c);

		// row one

		iY++;
		JLabel lblTitle = new JLabel("Title:");
		lblTitle.setBorder(emptyBd);
		c.gridy = iY;
		c.gridx = 0;
		c.weightx = 0.0;
		c.gridwidth = 1;
		panel.add(lblTitle, c);

		this.txtTitle.setPreferredSize(longField);
		this.txtTitle.setEditable(false);
		c.gridx = 1;
		c.weightx = 1D;
		c.gridwidth = 1;
		panel.add(this.txtTitle, c);

		// row two
		iY++;
		JLabel lblAuthor = new JLabel("Author:");
		lblAuthor.setBorder(emptyBd);
		c.gridy = iY;
		c.gridx = 0;
		c.weightx = 0.0;
		c.gridwidth = 1;
		panel.add(lblAuthor, c);

		this.txtAuthor.setPreferredSize(longField);
		this.txtAuthor.setEditable(false);
		c.gridx = 1;
		c.weightx = 1D;
		c.gridwidth = 1;
		panel.add(this.txtAuthor, c);

		// row three
		iY++;
		JLabel lblDate = new JLabel("Date:");
		lblDate.setBorder(emptyBd);
		c.gridy = iY;
		c.gridx = 0;
		c.weightx = 0.0;
		c.gridwidth = 1;
		panel.add(lblDate, c);

		this.txtDate.setPreferredSize(longField);
		this.txtDate.setEditable(false);
		c.gridx = 1;
		c.weightx = 1D;
		c.gridwidth = 1;
		panel.add(this.txtDate, c);

		// row four
		iY++;
		JLabel lblsub = new JLabel("Sub Collection:");
		lblsub.setBorder(emptyBd);
		c.gridy = iY;
		c.gridx = 0;
		c.weightx = 0.0;
		c.gridwidth = 1;
		panel.add(lblsub, c);

		this.txtSubCollection.setPreferredSize(longField);
		this.txtSubCollection.setEditable(false);
		c.gridx = 1;
		c.weightx = 1D;
		c.gridwidth = 1;
		panel.add(this.txtSubCollection, c);

		// row five
		iY++;
		JLabel lblContent = new JLabel("Content:");
		lblContent.setBorder(emptyBd);
		c.gridy = iY;
		c.gridx = 0;
		c.weightx = 1.0;
		// The content label spans both columns, and the text area below it does the same.
		c.gridwidth = 2;
		panel.add(lblContent, c);

		iY++;
		JScrollPane sp = new JScrollPane();

		sp.getViewport().add(this.txtContent);
		this.txtContent.setWrapStyleWord(true);
		this.txtContent.setLineWrap(true);
		this.txtContent.setEditable(false);
		c.gridy = iY;
		c.gridx = 0;
		c.weightx = 1.0;
		// Weighty 1 with fill BOTH lets the text area take all spare space as the dialog grows.
		c.weighty = 1.0;
		c.gridwidth = 2;
		c.gridheight = 2;
		c.fill = GridBagConstraints.BOTH;
		panel.add(sp, c);

		// Closing only hides the dialog, so the caller's instance and its components survive for
		// the next document.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ShowDocDialog.this.setVisible(false);
			}
		});
	}

	/**
	 * Expects a non-null WholeDocStr. The sub-collection is looked up twice, once for its name and
	 * once for its description, and the two are joined by "----".
	 */
	public void setData(WholeDocStr wds) {

		this.txtAuthor.setText(wds.getAuthor());
		this.txtContent.setText(wds.getContent());
		this.txtDate.setText(wds.getDate());
		this.txtTitle.setText(wds.getTitle());
		this.txtSubCollection.setText(SubCollections.GetInstance()
				.getSubCollection(wds.getSubCollection()).getName()
				+ "----"
				+ SubCollections.GetInstance().getSubCollection(wds.getSubCollection()).getDesp());
		// Moves the caret back to the start, so the scroll pane shows the top of the new content.
		this.txtContent.setCaretPosition(0);
	}

	public void setDocID(int id) {
		this.txtDocID.setText(Integer.toString(id));
	}
}
