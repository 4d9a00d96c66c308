/*
 * Builds and runs the modal search window of an information retrieval system, where a query typed
 * in the text field is passed to a shared Searcher and the ranked documents are loaded into a
 * table model. The constructor lays out rows of controls on a GridBagLayout, builds the results
 * table from the column descriptions in SearchTableData, and only then builds the menu bar,
 * because the View menu reads the table columns already added. The sub-collection checkboxes and
 * the Top Topics box write their choices into the Searcher before or during a search, and a double
 * click on a result row opens the document in a separate dialog. Menu actions reset, save or add
 * to the data collection through IOFactory and Fang, with file insertion run on a worker thread
 * while the controls are disabled.
 */
import drasator.IOFactory;
import drasator.SubCollections;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import utility.ResourceFactory;

import vsm.IDFI;
import vsm.TFI;
import vsm.VSMFactory;

public class SearchUI extends JDialog {
    /**
     * Single instance, created lazily by GetInstance; it stays null until the constructor returns.
     */
    private static SearchUI SEARCHUI = null;

    /**
     * Shared by the table model, the search button, the sub-collection checkboxes and the document
     * viewer, so all of them work on the same query state and collection filter.
     */
    Searcher search = new Searcher();

    /**
     * Shared by Init Collections, which only sets its directory, and Adding Files, which resets
     * the directory and reads the chosen files; multi-selection is enabled in the constructor.
     */
    JFileChooser fileChooser;

    private JTextField txtSearch;

    private JButton btnSearch;

    private JTextField txtQuery;

    private JComboBox cmbTopics;

    private JComboBox cmbTFs;

    private JComboBox cmbIDFs;

    private JLabel lblResults;

    //搜尋結果表格之資料模型
    SearchTableData m_data;

    /**
     * Its columns are added by hand from m_data.m_columns, and the ColumnKeeper actions of the
     * View menu hold those same TableColumn objects.
     */
    JTable m_table;

    private JMenuBar menuBar;

    /**
     * Passed to Fang.insertFiles so file insertion can report progress; hidden except while files
     * are being added.
     */
    public JProgressBar progBar;

    //關於該系統之對話視窗
    AboutDialog aboutDlg;

    //顯示文件內容之對話視窗
    ShowDocDialog showDocDlg;

    /**
     * The checkbox at index i stands for the sub-collection with id i + 1, because the collection
     * ids used here start at 1.
     */
    JCheckBox[] ckbFilters;

    //設定對話視窗
    private SettingDlg settingDlg;

    //顯示系統資訊之對話視窗
    private SystemInfo systemDlg;

    private RmvFilesDlg rmvFileDlg;

    private CoalesceDlg coalDlg;

    /**
     * The owner frame is passed with modal set to true, so the final setVisible call blocks until
     * this dialog is hidden.
     */
    private SearchUI(JFrame main) {
        super(main, true);

        m_data = new SearchTableData(search);

        txtSearch = new JTextField();

        m_table = new JTable();
        txtQuery = new JTextField();
        cmbTopics = new JComboBox();
        cmbTFs = new JComboBox();
        cmbIDFs = new JComboBox();

        lblResults = new JLabel(
                "The Search Results(0 documents) | Search Time: 0 ms | Query Weight:");

        setTitle("Information Retrieval");

        setSize(800, 400);

        JPanel panel = new JPanel(new BorderLayout());
        panel.setLayout(new GridBagLayout());
        panel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        getContentPane().add("Center", panel);

        // One constraints object is reused for every component, so each setting stays in force
        // until it is changed; each row sets gridx, gridy and gridwidth again, and the other
        // settings are carried from earlier rows.
        GridBagConstraints c = new GridBagConstraints();
        final Dimension fixedField = new Dimension(40, 20);
        final Dimension shortField = new Dimension(120, 20);
        final Dimension longField = new Dimension(240, 20);
        final Dimension hugeField = new Dimension(240, 80);

        // Adds 10 pixels of space to the right of a label so it stands apart from the control
        // beside it.
        final EmptyBorder border = new EmptyBorder(new Insets(0, 0, 0, 10));
        final EmptyBorder border0 = new EmptyBorder(new Insets(0, 20, 0, 10));
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;

        // ==================起始位置Line 1==================
        btnSearch = new JButton("Search");
        btnSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The selected item is an Integer from 20 to 50, and the first item, 20, is
                // selected until the user picks another, so the cast and intValue always find a
                // value.
                search.setTopFileReturn(((Integer) cmbTopics.getSelectedItem())
                        .intValue());
                //計算搜尋時間
                long start;
                // The same variable holds the start time and then, after the search, the elapsed
                // milliseconds that are shown in the label.
                start = System.currentTimeMillis();
                try {

                    // The query text is searched, the returned set is turned into document
                    // structures and loaded into the table model; m_data.docs then holds the rows,
                    // and its length is the count printed in the label.
                    m_data.setData(search.getDocStructureFromSet(search
                            .search(txtSearch.getText())));
                    start = System.currentTimeMillis() - start;
                    txtQuery.setText(search.getQueryString());
                    lblResults.setText("The Search Results("
                            + m_data.docs.length
                            + " documents) | Search Time: "
                            + start
                            + "ms"
                            + " | Query Weight:"
                            + search.getTotalQueryWeight());
                } catch (Exception ex) {
                    // Any failure in search or conversion only prints the trace and shows a
                    // generic error, leaving the table, query vector and label as they were before
                    // the click.
                    ex.printStackTrace();
                    String message = "\"Error \"\n";
                    JOptionPane.showMessageDialog(SearchUI.this, message,
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        int iY = 0;
        // The button goes in cell (0, 0) with the default constraints, and the search field then
        // spans columns 1 to 4 and takes the spare width.
        panel.add(btnSearch, c);
        txtSearch.setPreferredSize(longField);
        c.gridx = 1;
        c.gridy = iY;
        c.weightx = 1;
        c.gridwidth = 4;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(txtSearch, c);

        JLabel lblTopics = new JLabel("  Top Topics:");
        lblTopics.setBorder(border);
        c.gridx = 5;
        c.weightx = 0;
        c.gridwidth = 1;
        panel.add(lblTopics, c);

        // Seven choices from 20 to 50 in steps of 5: i = 0 gives 20 and i = 6 gives 20 + 30 = 50.
        for (int i = 0; i < 7; i++)
            cmbTopics.addItem(new Integer(20 + i * 5));
        c.gridx = 6;
        c.weightx = 0;
        c.gridwidth = 1;
        panel.add(cmbTopics, c);

        //=============== Line 2 ===============
        iY++;
        JLabel lblvsm = new JLabel("VSM Options:");
        lblvsm.setBorder(border);
        c.gridx = 0;
        c.gridy = iY;
        c.weightx = 0;
        c.gridwidth = 1;
        panel.add(lblvsm, c);

        // The combo boxes list the getDescription text of each IDF and TF variant, in the order
        // the factory returns them, so an item's index matches its position in these arrays.
        IDFI idfs[] = VSMFactory.GetAllIDFI();
        TFI tfs[] = VSMFactory.GetAllTFI();

        JLabel lblidf = new JLabel("Inverse Document Frequency");
        JLabel lbltf = new JLabel("Term Frequency");
        c.gridx = 1;
        c.weightx = 1;
        c.gridwidth = 1;
        panel.add(lblidf, c);
        c.gridx = 2;
        for (int i = 0; i < idfs.length; i++)
            cmbIDFs.addItem(idfs[i].getDescription());
        panel.add(cmbIDFs, c);

        c.gridx = 3;
        panel.add(lbltf, c);
        c.gridx = 4;
        for (int i = 0; i < tfs.length; i++)
            cmbTFs.addItem(tfs[i].getDescription());
        panel.add(cmbTFs, c);

        //=============== Line 3 ===============        
        iY++;
        JLabel lblQuery = new JLabel("Query Vector:");
        lblQuery.setBorder(border);
        c.gridx = 0;
        c.gridy = iY;
        c.weightx = 0;
        c.gridwidth = 1;
        panel.add(lblQuery, c);

        txtQuery.setEditable(false);
        txtSearch.setPreferredSize(longField);
        c.gridx = 1;
        c.weightx = 1;
        // Spans all six columns right of the label; the field is read-only and shows the query
        // string the Searcher reports after each search.
        c.gridwidth = 6;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(txtQuery, c);

        //=============== Line 4 ===============        
        iY++;
        JLabel lblSubs = new JLabel("Sub Collections:");
        lblSubs.setBorder(border);
        c.gridx = 0;
        c.gridy = iY;
        c.weightx = 0;
        c.gridwidth = 1;
        panel.add(lblSubs, c);

        // The array size is read once here, so a sub-collection added later gets no checkbox until
        // the window is built again.
        ckbFilters = new JCheckBox[SubCollections.GetInstance()
                .getSubCollections().size()];
        JPanel panelSubs = new JPanel();
        ActionListener act = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Any toggle rewrites the state of every sub-collection from all the checkboxes,
                // not just the one clicked, so the filter always matches the boxes as a whole.
                for (int i = 0; i < SubCollections.GetInstance()
                        .getSubCollections().size(); i++) {
                    if (ckbFilters[i].isSelected())
                        search.getCollectionFilter().enableSubCollection(i + 1);
                    else
                        search.getCollectionFilter().disableSubCollection(i + 1);
                }
            }
        };
        for (int i = 0; i < ckbFilters.length; i++) {
            ckbFilters[i] = new JCheckBox(SubCollections.GetInstance()
                    .getSubCollection(i + 1).getName());
            ckbFilters[i].addActionListener(act);
            panelSubs.add(ckbFilters[i]);
        }
        // Ticks the boxes for the collections the filter already includes; a stored id of 3, for
        // example, ticks ckbFilters[2].
        Iterator it = search.getCollectionFilter().getFilterCollections()
                .iterator();
        while (it.hasNext()) {
            ckbFilters[((Integer) it.next()).intValue() - 1].setSelected(true);
        }
        c.gridx = 1;
        c.weightx = 1;
        c.gridwidth = 3;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(panelSubs, c);

        //=============== Line 5 ===============
        iY++;
        lblResults.setBorder(border);
        c.gridx = 0;
        c.gridy = iY;
        // The label spans all seven columns, so the results table below is as wide as the rows
        // above it.
        c.weightx = 1;
        c.gridwidth = 7;
        panel.add(lblResults, c);

        //在 SearchUI 裡面架設 Table
        m_table.setAutoCreateColumnsFromModel(false);
        m_table.setModel(m_data);
        // Column k is bound to model index k, with the width and alignment given by
        // m_data.m_columns[k]; the View menu depends on these columns being in the column model
        // when it is built.
        for (int k = 0; k < m_data.m_columns.length; k++) {
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(m_data.m_columns[k].m_alignment);
            TableColumn column = new TableColumn(k, m_data.m_columns[k].m_width,
                    renderer, null);
            m_table.addColumn(column);
        }
        JTableHeader header = m_table.getTableHeader();
        header.setUpdateTableInRealTime(true);
        JScrollPane ps = new JScrollPane();
        m_table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // When no row is selected this is -1, so the array access throws and the catch
                    // below shows no message; an error box appears only for a real row whose
                    // content can't be read.
                    final int cellIndex = m_table.getSelectedRow();
                    try {
                        // The viewer is given the file content read through the Searcher and the
                        // document id, then shown; the same viewer instance is reused for every
                        // row.
                        showDocDlg
                                .setData(search
                                        .getFileContent(m_data.docs[cellIndex]
                                                .getDocumentStructure()));
                        showDocDlg.setDocID(m_data.docs[cellIndex]
                                .getDocumentStructure().getDocID());
                        showDocDlg.setVisible(true);
                    } catch (Exception ex) {
                        // A row whose document can't be read is reported.
                        if (cellIndex >= 0)
                            JOptionPane.showMessageDialog(SearchUI.this,
                                    "The document can't be read.", "Error",
                                    JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });

        ps.getViewport().add(m_table);
        ps.setPreferredSize(hugeField);
        iY++;
        c.gridx = 0;
        c.gridy = iY;
        c.weightx = 1;
        // Only the table row takes vertical weight, so it alone grows when the window is resized.
        c.weighty = 1;
        c.gridwidth = 7;
        // The table fills two grid rows, which is why the row counter is advanced twice before the
        // progress bar is placed.
        c.gridheight = 2;
        c.fill = GridBagConstraints.BOTH;
        panel.add(ps, c);

        // ==================最後Line==================
        iY++;
        iY++;
        c.gridx = 0;
        c.gridy = iY;
        c.weighty = 0;
        c.weightx = 1;
        c.gridwidth = 7;
        c.gridheight = 1;

        progBar = new JProgressBar();
        progBar.setStringPainted(true);
        progBar.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white,
                Color.gray));
        progBar.setStringPainted(true);
        panel.add(progBar, c);
        progBar.setVisible(false);

        // Must come after the table columns are added, because the View menu calls
        // model.getColumn(k) for each described column.
        menuBar = createMenuBar();
        setJMenuBar(menuBar);
        WindowListener wndCloser = new WindowAdapter() {
            // Closing the window has the same effect as File > Exit: the shared Fang instance is
            // closed and the process ends.
            public void windowClosing(WindowEvent e) {
                Fang.GetInstance().close();
                System.exit(0);
            }
        };
        addWindowListener(wndCloser);

        // Each helper dialog gets its own new hidden frame as owner and is created once here, then
        // only moved and shown by the menu actions.
        showDocDlg = new ShowDocDialog(new JFrame());

        aboutDlg = new AboutDialog(new JFrame());

        fileChooser = new JFileChooser();
        fileChooser.setMultiSelectionEnabled(true);

        settingDlg = new SettingDlg(new JFrame());
        settingDlg.setVisible(false);

        systemDlg = new SystemInfo(new JFrame());
        systemDlg.setVisible(false);

        rmvFileDlg = new RmvFilesDlg(new JFrame());
        rmvFileDlg.setVisible(false);

        coalDlg = new CoalesceDlg(new JFrame());
        coalDlg.setVisible(false);

        // Because the dialog is modal this call blocks, so the constructor, and GetInstance,
        // return only after the dialog is hidden.
        setVisible(true);
    }

    /**
     * Creates the window on the first call and returns the same object on later calls; it is not
     * synchronized, so it is meant to be called from one thread.
     */
    public static SearchUI GetInstance() {
        if (SEARCHUI == null)
            SEARCHUI = new SearchUI(new JFrame());
        return SEARCHUI;
    }

    protected JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();

        JMenu mFile = new JMenu("File");
        mFile.setMnemonic('f');

        JMenuItem mInitFile = new JMenuItem("Init Collections ...");
        mInitFile.setMnemonic('R');
        ActionListener lstInit = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                //於目前的路徑設建另一了data collection資料夾
                File file = null;
                try {
                    // Makes sure the configured data collection folder exists so the chooser can
                    // open in it; any failure is ignored and the file may stay null.
                    file = new File(ResourceFactory.getConfigure()
                            .getDataCollectionPath());
                    if (!file.exists()) {
                        file.mkdir();
                    }
                } catch (Exception ex) {
                }
                fileChooser.setCurrentDirectory(file);

                // Any answer other than Yes, including closing the box, cancels the operation.
                if (JOptionPane
                        .showConfirmDialog(
                                SearchUI.this,
                                "This operation will delete all the info of data collection. Do you want to continue?",
                                "Initialtion of Data Collection",
                                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                    return;
                // Reached only after the user confirms with Yes.
                IOFactory.ResetAll();
            }
        };
        mInitFile.addActionListener(lstInit);
        mFile.add(mInitFile);

        JMenuItem mSaveFile = new JMenuItem("Save System");
        mSaveFile.setMnemonic('S');
        ActionListener lstSave = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                IOFactory.SaveAll();
            }
        };
        mSaveFile.addActionListener(lstSave);
        mFile.add(mSaveFile);
        mFile.addSeparator();

        JMenuItem mExit = new JMenuItem("Exit");
        mExit.setMnemonic('x');
        ActionListener lstExit = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Fang.GetInstance().close();
                System.exit(0);
            }
        };
        mExit.addActionListener(lstExit);
        mFile.add(mExit);
        menuBar.add(mFile);

        JMenu mView = new JMenu("View");
        mView.setMnemonic('v');
        // One checkbox item per described column, all ticked at first since every column is shown;
        // each item toggles its own column through a ColumnKeeper.
        TableColumnModel model = m_table.getColumnModel();
        for (int k = 0; k < m_data.m_columns.length; k++) {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(
                    m_data.m_columns[k].m_title);
            item.setSelected(true);
            TableColumn column = model.getColumn(k);
            item.addActionListener(new ColumnKeeper(column,
                    m_data.m_columns[k]));
            mView.add(item);
        }
        menuBar.add(mView);

        JMenu mTools = new JMenu("Tools");
        mTools.setMnemonic('t');

        JMenuItem mData = new JMenuItem("Adding Files...");
        mData.setMnemonic('a');
        ActionListener lstData = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fileChooser.setCurrentDirectory(new File(ResourceFactory
                        .getConfigure().getDataCollectionPath()));
                if (fileChooser.showOpenDialog(SearchUI.this) != JFileChooser.APPROVE_OPTION)
                    return;
                // File insertion runs on its own thread so the event thread stays free to repaint
                // the progress bar. Menus, the search button and the table are disabled until it
                // ends; the components are changed on the event thread.
                disableComponents();
                progBar.setVisible(true);
                progBar.setString("Adding Files...");
                Thread thrd = new Thread() {
                    public void run() {
                        File[] data_file = null;
                        // The files are read from the shared chooser on the worker thread, after
                        // the open dialog has closed, so the selection made in this action is the
                        // one used.
                        data_file = fileChooser.getSelectedFiles();
                        Fang.GetInstance().insertFiles(data_file, progBar);
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                progBar.setVisible(false);
                                enableComponents();
                            }
                        });
                    }
                };
                thrd.start();
            }
        };
        mData.addActionListener(lstData);
        mTools.add(mData);

        JMenuItem mRemove = new JMenuItem("Remove Files ...");
        mRemove.setMnemonic('R');
        ActionListener lstRem = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog is placed centered over this window: with this window 800 wide and
                // the dialog 400 wide, x is (800 - 400) / 2 = 200 pixels right of this window's
                // left edge; a dialog larger than the window gets an offset of 0 and lines up with
                // its top-left corner.
                Dimension d1 = rmvFileDlg.getSize();
                Dimension d2 = SearchUI.this.getSize();

                int x = Math.max((d2.width - d1.width) / 2, 0);
                int y = Math.max((d2.height - d1.height) / 2, 0);
                rmvFileDlg.setBounds(x + SearchUI.this.getX(), y
                        + SearchUI.this.getY(), d1.width, d1.height);

                rmvFileDlg.show();
            }
        };
        mRemove.addActionListener(lstRem);
        mTools.add(mRemove);

        JMenuItem mAddCol = new JMenuItem("Add Sub Collection ...");
        mAddCol.setMnemonic('s');
        ActionListener lstAddCol = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        mAddCol.addActionListener(lstAddCol);
        mTools.add(mAddCol);

        JMenuItem mRemCol = new JMenuItem("Remove Sub Collection ...");
        mRemCol.setMnemonic('v');
        ActionListener lstRemCol = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        mRemCol.addActionListener(lstRemCol);
        mTools.add(mRemCol);

        mTools.addSeparator();

        JMenuItem mCoal = new JMenuItem("Coalesce Sub Collection ...");
        mCoal.setMnemonic('l');
        ActionListener lstCoal = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Same centering as the Remove Files action, applied to the coalesce dialog.
                Dimension d1 = coalDlg.getSize();
                Dimension d2 = SearchUI.this.getSize();

                int x = Math.max((d2.width - d1.width) / 2, 0);
                int y = Math.max((d2.height - d1.height) / 2, 0);
                coalDlg.setBounds(x + SearchUI.this.getX(), y
                        + SearchUI.this.getY(), d1.width, d1.height);

                coalDlg.show();
            }
        };
        mCoal.addActionListener(lstCoal);
        mTools.add(mCoal);

        mTools.addSeparator();

        JMenuItem mDataFiles = new JMenuItem("System Info ...");
        mDataFiles.setMnemonic('I');
        ActionListener lstDat = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Same centering as the Remove Files action, applied to the system info dialog.
                Dimension d1 = systemDlg.getSize();
                Dimension d2 = SearchUI.this.getSize();

                int x = Math.max((d2.width - d1.width) / 2, 0);
                int y = Math.max((d2.height - d1.height) / 2, 0);
                systemDlg.setBounds(x + SearchUI.this.getX(), y
                        + SearchUI.this.getY(), d1.width, d1.height);

                systemDlg.show();
            }
        };
        mDataFiles.addActionListener(lstDat);
        mTools.add(mDataFiles);
        menuBar.add(mTools);

        mTools.addSeparator();

        JMenuItem mSetting = new JMenuItem("Setting ...");
        mSetting.setMnemonic('t');
        ActionListener lstSet = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Dimension d1 = settingDlg.getSize();
                Dimension d2 = SearchUI.this.getSize();

                int x = Math.max((d2.width - d1.width) / 2, 0);
                int y = Math.max((d2.height - d1.height) / 2, 0);
                settingDlg.setBounds(x + SearchUI.this.getX(), y
                        + SearchUI.this.getY(), d1.width, d1.height);
                // The current paths are loaded into the dialog each time it opens, so it shows the
                // configuration as it is now rather than as it was when the dialog was created.
                settingDlg.setContent(ResourceFactory.getConfigure()
                        .getDataCollectionPath(), ResourceFactory
                        .getConfigure().getOutputFilePath());
                settingDlg.show();
            }
        };
        mSetting.addActionListener(lstSet);
        mTools.add(mSetting);

        JMenu mHelp = new JMenu("Help");
        mHelp.setMnemonic('H');

        JMenuItem mAbout = new JMenuItem("About...");
        mAbout.setMnemonic('a');
        Action actionAbout = new AbstractAction("About") {
            public void actionPerformed(ActionEvent e) {
                // Same centering as the Remove Files action, applied to the about dialog.
                Dimension d1 = aboutDlg.getSize();
                Dimension d2 = SearchUI.this.getSize();

                int x = Math.max((d2.width - d1.width) / 2, 0);
                int y = Math.max((d2.height - d1.height) / 2, 0);
                aboutDlg.setBounds(x + SearchUI.this.getX(), y
                        + SearchUI.this.getY(), d1.width, d1.height);
                aboutDlg.show();
            }
        };
        mAbout.addActionListener(actionAbout);
        mHelp.add(mAbout);

        JMenuItem miHelp = new JMenuItem("Help");
        miHelp.setMnemonic('h');
        Action actionHelp = new AbstractAction("Help") {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Opens the help page in the default browser through the Windows command
                    // shell; any failure, such as the shell being absent, is ignored without a
                    // message.
                    Runtime
                            .getRuntime()
                            .exec(
                                    "cmd.exe /C start http://docs.example/help.htm");
                } catch (Exception ex) {
                }
            }
        };
        miHelp.addActionListener(actionHelp);
        mHelp.add(miHelp);
        menuBar.add(mHelp);

        return menuBar;
    }

    /**
     * Disables the four menus File, View, Tools and Help, so none of them can be opened, together
     * with the search button and the table; enableComponents undoes exactly these steps.
     */
    public void disableComponents() {
        int i;
        for (i = 0; i < menuBar.getComponentCount(); i++)
            menuBar.getComponent(i).setEnabled(false);
        btnSearch.setEnabled(false);
        m_table.setEnabled(false);
    }

    /**
     * Called on the event thread once file insertion ends, and turns back on each control that
     * disableComponents turned off.
     */
    public void enableComponents() {
        int i;
        for (i = 0; i < menuBar.getComponentCount(); i++)
            menuBar.getComponent(i).setEnabled(true);
        btnSearch.setEnabled(true);
        m_table.setEnabled(true);
    }

    //程式入口
    public static void main(String[] arg) {
        // Building the single instance shows the window; main returns only after the modal dialog
        // is hidden.
        SearchUI.GetInstance();
    }

    /**
     * Hides or shows one table column from a View menu checkbox, keeping the TableColumn object so
     * the same column, with its width and renderer, can be added back.
     */
    class ColumnKeeper implements ActionListener {
        protected ColumnData m_colData;

        protected TableColumn m_column;

        public ColumnKeeper(TableColumn column, ColumnData colData) {
            m_column = column;
            m_colData = colData;
        }

        /**
         * The source must be a JCheckBoxMenuItem, since only those items get this listener; a
         * column shown again is appended at the right end of the column model, not put back at its
         * former place.
         */
        public void actionPerformed(ActionEvent e) {
            JCheckBoxMenuItem item = (JCheckBoxMenuItem) e.getSource();
            TableColumnModel model = m_table.getColumnModel();
            if (item.isSelected())
                model.addColumn(m_column);
            else
                model.removeColumn(m_column);

            // Refresh the table so the header matches the visible columns
            m_table.tableChanged(new TableModelEvent(m_data));
            m_table.repaint();
        }
    }
}
