/*
 * Modal dialog for editing the data collection path and the output path in ResourceFactory's
 * configuration. A GridBagLayout panel gives each path a row with a label, a text field and a
 * "choose" button. Each button opens the directory chooser at the configured path and copies an
 * approved selection into its field. Apply and OK both write the two fields back to the
 * configuration and save it; OK also hides the dialog, and Cancel only hides it. Callers fill the
 * fields through setContent before showing the dialog.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import utility.ResourceFactory;

public class SettingDlg extends JDialog {
	private JPanel panelPath;

	private JFileChooser fileChooser = new JFileChooser();

	private JTabbedPane m_tabbedPane;

	private JTextField txtDataCollection;

	private JTextField txtSaving;

	public SettingDlg(Frame owner) {
		// The dialog is modal (third argument true), so setVisible(true) blocks the caller until
		// the dialog is hidden.
		super(owner, "Fang System Setting", true);
		GridBagConstraints c = new GridBagConstraints();
		Dimension smallField = new Dimension(40, 20);
		Dimension mediumField = new Dimension(220, 20);
		Border emptyBd = new EmptyBorder(new Insets(0, 0, 0, 10));

		// These insets and the west anchor carry over to every later add, because the same
		// constraints object is reused throughout.
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;

		int iY = 0;
		// First row: label, text, button
		c.gridx = 0;
		c.gridy = iY;
		c.weightx = 1.0D;
		c.gridwidth = 1;
		// Once set, HORIZONTAL fill stays on for every later cell, buttons included.
		c.fill = GridBagConstraints.HORIZONTAL;
		this.panelPath = new JPanel();
		this.panelPath.setLayout(new GridBagLayout());
		this.panelPath.add(new JLabel("Data Col. Path"), c);

		c.gridx = 1;
		c.gridy = iY;
		c.weightx = 1.0D;
		// The text field spans columns 1 and 2, so its button sits in column 3.
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		this.txtDataCollection = new JTextField();

		this.txtDataCollection.setPreferredSize(mediumField);
		this.panelPath.add(this.txtDataCollection, c);

		c.gridx = 3;
		c.gridy = iY;
		c.weightx = 1.0D;
		c.gridwidth = 1;
		JButton btnDataCollection = new JButton("choose");
		btnDataCollection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser is shared by both buttons, so each limits it to directories again.
				SettingDlg.this.fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				File file = null;
				try {
					// A missing start directory is created with mkdir, which makes only the last
					// path element. Any failure is swallowed; if the path can't be obtained, file
					// stays null and setCurrentDirectory falls back to the chooser's default
					// directory.
					file = new File(ResourceFactory.getConfigure().getDataCollectionPath());
					if (!file.exists()) {
						file.mkdir();
					}
				}
				catch (Exception ex) {
        }
				SettingDlg.this.fileChooser.setCurrentDirectory(file);
				// Anything other than approve leaves the field unchanged.
				if (SettingDlg.this.fileChooser.showOpenDialog(SettingDlg.this) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				SettingDlg.this.txtDataCollection.setText(SettingDlg.this.fileChooser
						.getSelectedFile().getAbsolutePath());
			}
		});
		this.panelPath.add(btnDataCollection, c);

		iY++;
		c.gridx = 0;
		c.gridy = iY;
		c.weightx = 1.0D;
		c.gridwidth = 1;
		this.panelPath.add(new JLabel("Saving Path"), c);

		c.gridx = 1;
		c.gridy = iY;
		c.weightx = 1.0D;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		this.txtSaving = new JTextField();

		this.txtSaving.setPreferredSize(mediumField);
		this.panelPath.add(this.txtSaving, c);

		c.gridx = 3;
		c.gridy = iY;
		c.weightx = 1.0D;
		c.gridwidth = 1;
		JButton btnSaving = new JButton("choose");
		btnSaving.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SettingDlg.this.fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				File file = null;
				try {
					file = new File(ResourceFactory.getConfigure().getOutputFilePath());
					if (!file.exists()) {
						file.mkdir();
					}
				}
				catch (Exception ex) {
        }
				SettingDlg.this.fileChooser.setCurrentDirectory(file);
				if (SettingDlg.this.fileChooser.showOpenDialog(SettingDlg.this) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				SettingDlg.this.txtSaving.setText(SettingDlg.this.fileChooser.getSelectedFile()
						.getAbsolutePath());
			}
		});
		this.panelPath.add(btnSaving, c);

		iY++;
		c.gridx = 0;
		c.gridy = iY;
		c.weightx = 1.0D;
		c.gridwidth = 1;
		JButton btnApply = new JButton("Apply");
		btnApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Writes both fields without checking them, even when empty, and saves at once;
				// the dialog stays open.
				ResourceFactory.getConfigure().setDataCollectionPath(
						SettingDlg.this.txtDataCollection.getText());
				ResourceFactory.getConfigure().setOutputFilePath(SettingDlg.this.txtSaving.getText());
				ResourceFactory.getConfigure().saveConfig();
			}
		});
		this.panelPath.add(btnApply, c);

		c.gridx = 1;
		c.gridy = iY;
		c.weightx = 1.0D;
		c.gridwidth = 1;
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				ResourceFactory.getConfigure().setDataCollectionPath(
						SettingDlg.this.txtDataCollection.getText());
				ResourceFactory.getConfigure().setOutputFilePath(SettingDlg.this.txtSaving.getText());
				ResourceFactory.getConfigure().saveConfig();
				// Hiding rather than disposing lets the same dialog be shown again with its fields
				// intact.
				SettingDlg.this.setVisible(false);
			}
		});
		this.panelPath.add(btnOK, c);

		c.gridx = 2;
		c.gridy = iY;
		c.weightx = 1.0D;
		c.gridwidth = 1;
		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel leaves the configuration as it is, but any edits stay in the text fields
				// until setContent overwrites them.
				SettingDlg.this.setVisible(false);
			}
		});
		this.panelPath.add(btnCancel, c);

		this.m_tabbedPane = new JTabbedPane();

		this.m_tabbedPane.add("Path Setting", this.panelPath);
		this.m_tabbedPane.add("Others", new JPanel());
		getContentPane().add("Center", this.m_tabbedPane);

		// pack sizes the dialog from the preferred sizes, including the 220 by 20 text fields, and
		// setResizable(false) keeps that size.
		pack();
		setResizable(false);
	}

	/**
	 * Only sets the fields; nothing reaches the configuration until Apply or OK is pressed.
	 */
	public void setContent(String colString, String savingString) {
		this.txtDataCollection.setText(colString);
		this.txtSaving.setText(savingString);
	}
}
