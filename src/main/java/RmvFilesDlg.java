/*
 * A modal dialog that lists the data files known to the primary index as a check list, where mouse
 * and key events go to a CheckListener. Remove deletes every checked file on a background thread
 * and drives the progress bar meanwhile. Each file is taken out of the primary index on the event
 * thread, and the buttons are then re-enabled. Cancel only hides the dialog, and show clears all
 * checks before each display, so one instance can be reused.
 */
import drasator.DataFileStructure;
import drasator.PrimaryIndex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class RmvFilesDlg extends JDialog{


	JButton btnCancel;
	JButton btnRemove;
	private JLabel lblDataFiles;
	public JList lstDataFiles;
	public JProgressBar progBar;

	public RmvFilesDlg(Frame owner){
		super(owner,"Remove Files",true);
		// iY is the grid row; the list spans three rows, so iY advances by three after it.
		int iY=0;
		GridBagConstraints c=new GridBagConstraints();
		JPanel panel=new JPanel();
		Dimension shortField=new Dimension(40,20);
		Dimension mediumField=new Dimension(420,20);
		EmptyBorder eb = new EmptyBorder(new Insets(0, 0, 0, 10));
		c.insets=new Insets(2,2,2,2);
		c.anchor=GridBagConstraints.WEST;
		c.gridx=0;
		c.gridy=iY;
		c.weightx=1;
		c.gridwidth=3;
		c.fill=GridBagConstraints.HORIZONTAL;
		lblDataFiles=new JLabel("Data Files (Select files to remove)");
		lblDataFiles.setPreferredSize(mediumField);
		panel.setLayout(new GridBagLayout());
		panel.add(lblDataFiles,c);
		iY++;

		c.gridx=0;
		c.gridy=iY;
		c.weightx=1;
		c.weighty=1;
		c.gridwidth=3;
		c.gridheight=3;
		c.fill=GridBagConstraints.BOTH;
		// Which files are removed depends on each DataFileStructure's selected flag, not on the
		// list's single highlighted selection.
		lstDataFiles=new JList(PrimaryIndex.GetInstance().getAllFiles());
		CheckListCellRenderer renderer=new CheckListCellRenderer();
		lstDataFiles.setCellRenderer(renderer);
		lstDataFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		CheckListener lst = new CheckListener(this);
		lstDataFiles.addMouseListener(lst);
		lstDataFiles.addKeyListener(lst);
		JScrollPane ps=new JScrollPane();
		ps.getViewport().add(lstDataFiles);
		panel.add(ps,c);

		iY++;
		iY++;
		iY++;

		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridx=0;
		c.gridy=iY;
		c.weightx=1;
		c.weighty=0;
		c.gridwidth=1;
		c.gridheight=1;
		btnRemove=new JButton("Remove");
		btnRemove.setPreferredSize(shortField);
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Removal runs on its own thread so the progress bar can repaint while files are
				// deleted.
				// Both buttons stay disabled until all checked files are processed, so a
				// second removal cannot start meanwhile.
				btnCancel.setEnabled(false);
				btnRemove.setEnabled(false);
				progBar.setVisible(true);
				new Thread() {
					public void run() {
						DataFileStructure data;
						// The loop walks from the last item down, so a removal that shrinks the
						// list does not shift entries not yet visited. The list and the
						// components are changed on the event thread.
						for(int i=lstDataFiles.getModel().getSize()-1;i>=0;i--){
							data=(DataFileStructure)lstDataFiles.getModel().getElementAt(i);
							if (data.getIsSelected()){
								// deleteFile runs on this worker thread; the name is copied into a
								// final local so the queued Runnable can remove the index entry
								// afterwards.
								Fang.GetInstance().deleteFile(data.getFileName(),progBar);
								final String name=data.getFileName();
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										PrimaryIndex.GetInstance().removeFile(name);
									}
								});
							}
						}
						// invokeLater runs tasks in the order they are queued, so this runs after
						// every queued index removal.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								progBar.setVisible(false);
								btnCancel.setEnabled(true);
								btnRemove.setEnabled(true);
							}
						});
					}
				}.start();
			}
		});
		panel.add(btnRemove,c);

		c.gridx=1;
		btnCancel=new JButton("Cancel");
		btnCancel.setPreferredSize(shortField);
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding a modal dialog returns control from show to its caller.
				setVisible(false);
			}
		});
		panel.add(btnCancel,c);

		iY++;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridx=0;
		c.gridy=iY;
		c.weightx=1;
		c.weighty=0;
		c.gridwidth=2;
		c.gridheight=1;
		progBar = new JProgressBar();
		progBar.setStringPainted(true);
		progBar.setBorder(new BevelBorder(BevelBorder.LOWERED,
						  Color.white, Color.gray));
		progBar.setStringPainted(true);
		panel.add(progBar,c);
		progBar.setVisible(false);
		getContentPane().add(panel);
		setSize(500,250);
	}
	/**
	 * Clears every file's selected flag and repaints the list before the dialog appears, so
	 * earlier checks do not carry over; for this modal dialog super.show blocks until it is
	 * hidden.
	 */
	public void show(){
		PrimaryIndex.GetInstance().resetFilesSelected();
		lstDataFiles.updateUI();
		super.show();
	}
}
