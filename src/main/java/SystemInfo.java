/*
 * Builds a modal dialog that reports what the index holds: a list of the indexed data files, a
 * table of sub collections with their document and word counts, and a summary line of totals. The
 * list and table models store no data of their own and ask the PrimaryIndex and SubCollections
 * singletons on every call. The constructor lays out the widgets once, and show() fills in the
 * three label texts from the same singletons before opening the dialog.
 */
import drasator.PrimaryIndex;
import drasator.SubCollections;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class SystemInfo extends JDialog {

    /**
     * Shows information of the VSM system, such as the data files, the sub collections
     * and the number of distinct words in the collection.
     *
     */

    private JLabel lblDataFiles;
    private JLabel lblSubCollections;
    private JLabel lblCollectionsInfo;
    private JList lstDataFiles;
    private JTable tblSubCollections;


    /**
     * Places every widget in column 0 of a GridBagLayout and walks iY down the rows: label at row
     * 0, list on rows 1–3, label at row 4, table on rows 5–6, summary label at row 7. iY is
     * advanced by each component's gridheight, so the next component starts below it.
     */
    public SystemInfo(Frame f) {
        // The third argument makes the dialog modal, so super.show() in show() does not return
        // until the dialog is closed.
        super(f, "Fang System Info", true);

        // Layout manager of the main panel is GridBagLayout
        GridBagConstraints c = new GridBagConstraints();

        JPanel centralPanel = new JPanel();

        Dimension mediumField = new Dimension(420, 20);

        new EmptyBorder(new Insets(0, 0, 0, 10));

        // Add three labels.
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;

        int iY = 0;
        c.gridx = 0;
        c.gridy = iY;
        c.weightx = 1;
        c.gridwidth = 1;
        lblDataFiles = new JLabel("aaaa");
        lblDataFiles.setPreferredSize(mediumField);
        // The layout is set before the first add because the default FlowLayout would ignore the
        // GridBagConstraints passed to add.
        centralPanel.setLayout(new GridBagLayout());
        centralPanel.add(lblDataFiles, c);


        iY++;
        c.gridx = 0;
        c.gridy = iY;
        c.weightx = 1;
        // weighty 1 with fill BOTH lets the list take up extra space when the dialog is resized;
        // the labels later set weighty back to 0 so they keep their height.
        c.weighty = 1;
        c.gridwidth = 1;
        c.gridheight = 3;
        c.fill = GridBagConstraints.BOTH;

        lstDataFiles = new JList();
        // This model never fires change events, so show() calls updateUI to make the list ask
        // PrimaryIndex again.
        lstDataFiles.setModel(new AbstractListModel() {
            public int getSize() {
                return PrimaryIndex.GetInstance().getAllFiles().size();
            }
            public Object getElementAt(int i) {
                return PrimaryIndex.GetInstance().getFileAt(i);
            }
        });

        JScrollPane ps = new JScrollPane();
        ps.getViewport().add(lstDataFiles);


        centralPanel.add(ps, c);

        // Skips the three rows the list spans (gridheight 3), which puts the next label on row 4.
        iY++;
        iY++;
        iY++;

        c.gridx = 0;
        c.gridy = iY;
        c.weightx = 1;
        c.weighty = 0;
        c.gridheight = 1;

        lblSubCollections = new JLabel("aaa");
        lblSubCollections.setPreferredSize(mediumField);
        // HORIZONTAL applies only to this label; BOTH is restored because the table added next
        // should stretch in both directions.
        c.fill = GridBagConstraints.HORIZONTAL;
        centralPanel.add(lblSubCollections, c);
        c.fill = GridBagConstraints.BOTH;

        iY++;
        c.gridx = 0;
        c.gridy = iY;
        c.weightx = 1;
        c.weighty = 1;
        c.gridwidth = 1;
        c.gridheight = 2;

        tblSubCollections = new JTable();

        tblSubCollections.addColumn(new TableColumn(0, 40, new DefaultTableCellRenderer(), null));
        tblSubCollections.addColumn(new TableColumn(1, 80, new DefaultTableCellRenderer(), null));
        tblSubCollections.addColumn(new TableColumn(2, 80, new DefaultTableCellRenderer(), null));
        tblSubCollections.addColumn(new TableColumn(3, 80, new DefaultTableCellRenderer(), null));
        tblSubCollections.addColumn(new TableColumn(4, 100, new DefaultTableCellRenderer(), null));

        tblSubCollections.setModel(new AbstractTableModel() {

            public String getColumnName(int colIndex) {
                switch (colIndex) {
                    case 0:
                        return "ID";
                    case 1:
                        return "Name";
                    case 2:
                        return "# Of Docs";
                    case 3:
                        return "# Of Words";
                    case 4:
                        return "Description";
                    default:
                        return "";
                }
            }

            public int getColumnCount() {
                return 5;
            }

            public int getRowCount() {
                return SubCollections.GetInstance().getSubCollections().size();
            }

            // Row nRow shows sub collection ID nRow + 1, so row 0 shows ID 1; this relies on IDs
            // running from 1 to getRowCount().
            public Object getValueAt(int nRow, int nCol) {
                switch (nCol) {
                    case 0:
                        return new Integer(nRow + 1);
                    case 1:
                        return SubCollections.GetInstance().getSubCollection(nRow + 1).getName();
                    case 2:
                        return new Integer(SubCollections.GetInstance().getSubCollection(nRow + 1).getNumberDoc());
                    case 3:
                        return new Integer(SubCollections.GetInstance().getSubCollection(nRow + 1).getNumberWord());
                    case 4:
                        return SubCollections.GetInstance().getSubCollection(nRow + 1).getDesp();
                    default:
                        return "";
                }
            }

            public boolean isCellEditable(int nRow, int nCol) {
                return false;
            }
        });

        JScrollPane ps1 = new JScrollPane();
        ps1.getViewport().add(tblSubCollections);


        centralPanel.add(ps1, c);


        // Skips the two rows the table spans, which puts the summary label on row 7.
        iY++;
        iY++;

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = iY;
        c.weightx = 1;
        c.weighty = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        lblCollectionsInfo = new JLabel("aaaa");
        lblCollectionsInfo.setPreferredSize(mediumField);
        centralPanel.add(lblCollectionsInfo, c);

        this.getContentPane().add(centralPanel);
        this.setSize(500, 350);
    }

    /**
     * Refreshes the label texts each time the dialog opens, replacing the fixed text set in the
     * constructor. The document total sums every sub collection's count, and the word total is the
     * number of PrimaryIndex entries.
     */
    public void show() {
        lblDataFiles.setText("Data Files (" + PrimaryIndex.GetInstance().getAllFiles().size() + " Files):");
        lblSubCollections.setText("Sub Collections (" + SubCollections.GetInstance().getSubCollections().size() + " Sub Collections):");
        lblCollectionsInfo.setText("Collections Info:(" + VSMUtility.GetTotalDocs() + " docs" + "; "
                + PrimaryIndex.GetInstance().getSize() + " words)");

        lstDataFiles.updateUI();
        super.show();
    }

}
