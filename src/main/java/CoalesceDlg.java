/*
 * Shows a modal dialog that lists every sub collection and merges the index blocks of each flagged
 * entry when Coalesce is pressed. The merge runs on a worker thread that calls
 * Fang.coalesceSubCollections for each flagged entry and feeds one shared progress bar. The
 * buttons and checkbox stay locked for the whole run and are unlocked on the event thread
 * afterwards. Each time the dialog is shown, the primary index's file selection is reset and the
 * list is redrawn.
 */
import drasator.PrimaryIndex;
import drasator.SubCollection;
import drasator.SubCollections;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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

public class CoalesceDlg extends JDialog
{
  public CoalesceDlg(Frame owner)
  {
    // The true argument makes the dialog modal, so showing it blocks input to the owner frame
    // until it is hidden.
    super(owner, "Coalesce Sub Collection", true);

    // One constraints object is reused for every component, so each block below must reset any
    // field it does not want carried over from the previous component.
    GridBagConstraints c = new GridBagConstraints();
    JPanel panel = new JPanel();
    Dimension shortField = new Dimension(40, 20);
    Dimension mediumField = new Dimension(420, 20);
    new EmptyBorder(new Insets(0, 0, 0, 10));

    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.WEST;

    // Grid rows: 0 holds the label, 1 to 3 the list, 4 the buttons and checkbox, and 5 the
    // progress bar.
    int iY = 0;
    //LABEL INFO
    c.gridx = 0; c.gridy = iY; c.weightx = 1.0;
    c.gridwidth = 3; c.fill = GridBagConstraints.HORIZONTAL;
    lblSubs = new JLabel("Sub Collections (Select to remove)");
    lblSubs.setPreferredSize(mediumField);
    panel.setLayout(new GridBagLayout());
    panel.add(lblSubs, c);

    //LIST BOX
    c.gridx = 0; iY++;  c.gridy = iY; c.weightx = 1.0;
    c.weighty = 1.0;
    // The list spans three rows and takes all spare height, so resizing the dialog grows the list
    // rather than the buttons.
    c.gridwidth = 3; c.gridheight =3; 
    c.fill = GridBagConstraints.BOTH;
    lstSubs = new JList(SubCollections.GetInstance().getAllCollections());
    SubCollectionCheckListCellRenderer renderer = new SubCollectionCheckListCellRenderer();
    lstSubs.setCellRenderer( renderer );
    lstSubs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    SubCollectionCheckListener lst = new SubCollectionCheckListener(this);
    lstSubs.addMouseListener(lst);
    lstSubs.addKeyListener(lst);
    JScrollPane ps = new JScrollPane();
    ps.getViewport().add(lstSubs);
    panel.add(ps, c);

    // These three increments step past the list's three rows, so the buttons land on row 4.
    iY++;
    iY++;
    iY++;

    //BUTTONS
    c.fill = GridBagConstraints.HORIZONTAL;
    // weighty and gridheight are reset here; left at 1.0 and 3 from the list, the buttons would
    // stretch and span extra rows.
    c.gridx = 0; c.gridy = iY; c.weightx = 1.0; c.weighty = 0.0;
    c.gridwidth = 1; c.gridheight = 1; 
    btnCoalesce = new JButton("Coalesce");
    btnCoalesce.setPreferredSize(shortField);
    btnCoalesce.addActionListener(new ActionListener()
                           {
                             public void actionPerformed(ActionEvent e)
                             {
                               // The loop runs on its own thread, so the event thread stays free
                               // to repaint the progress bar while coalescing.
                               // Cancel, Coalesce and the checkbox stay disabled until every
                               // flagged sub collection has been processed, so a second run
                               // cannot start midway.
                               btnCancel.setEnabled(false);
                               btnCoalesce.setEnabled(false);
                               ckbTotally.setEnabled(false);
                               progBar.setVisible(true);
                               new Thread()
                               {
                                 public void run()
                                 {
                                   // Walks the whole model and coalesces only entries whose flag
                                   // is set; with nothing flagged, the controls are simply
                                   // re-enabled.
                                   for(int i=0; i<lstSubs.getModel().getSize(); i++)
                                   {
                                     SubCollection data=(SubCollection)lstSubs.getModel().getElementAt(i);
                                     if (data.getFlag())
                                     {
                                       // The checkbox is inverted here: ticking "Only Conbine
                                       // Overflow Block" passes totally=false, and leaving it
                                       // unticked passes true.
                                       Fang.GetInstance().coalesceSubCollections(
                                           data.getID(),
                                           !ckbTotally.isSelected(),
                                           progBar);
                                     }
                                   }
                                   // The components are changed on the event thread.
                                   SwingUtilities.invokeLater(new Runnable()
                                   {
                                     public void run()
                                     {
                                       btnCancel.setEnabled(true);
                                       btnCoalesce.setEnabled(true);
                                       ckbTotally.setEnabled(true);
                                       progBar.setVisible(false);
                                     }
                                   });
                                 }
                               }.start();
                             }
                           });

    panel.add(btnCoalesce, c);

    c.gridx = 1;
    ckbTotally = new JCheckBox("Only Conbine Overflow Block");
    ckbTotally.setPreferredSize(shortField);
    ckbTotally.addActionListener(new ActionListener()
                           {
                             public void actionPerformed(ActionEvent e)
                             {
                             }
                           });
    panel.add(ckbTotally, c);



    c.gridx = 2;
    btnCancel = new JButton("Cancel");
    btnCancel.setPreferredSize(shortField);
    btnCancel.addActionListener(new ActionListener()
                           {
                             public void actionPerformed(ActionEvent e)
                             {
                               // Hides rather than disposes, so the same dialog, with its list and
                               // checkbox state, can be shown again.
                               setVisible(false);
                             }
                           });
    panel.add(btnCancel, c);

    //PROGRESS BAR
    iY++;
    c.fill = GridBagConstraints.HORIZONTAL;
    // Row 5 spans all three columns; the bar stays hidden until a run starts.
    c.gridx = 0; c.gridy = iY; c.weightx = 1.0; c.weighty = 0.0;
    c.gridwidth = 3; c.gridheight = 1; 
    progBar = new JProgressBar();
    progBar.setStringPainted(true);
    progBar.setBorder(new BevelBorder(BevelBorder.LOWERED,
                                           Color.white, Color.gray));
    progBar.setStringPainted(true);
    panel.add(progBar, c);
    progBar.setVisible(false);

    getContentPane().add(panel);
    setSize(500, 250);
  }

  /**
   * Resets the primary index's file selection before each display and redraws the list; for this
   * modal dialog, super.show() returns only once it is hidden.
   */
  public void show()
  {
    PrimaryIndex.GetInstance().resetFilesSelected();
    lstSubs.updateUI();
    super.show();
  }

  JButton btnCancel;

  JButton btnCoalesce;

  public JCheckBox ckbTotally;

  private JLabel lblSubs;

  public JList lstSubs;

  /**
   * Shared by every coalesce call in a run; each call sets its own maximum, value and text.
   */
  public JProgressBar progBar;
}
