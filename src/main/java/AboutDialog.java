import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that names the program; OK hides it, so the same instance is shown again.
 */
public class AboutDialog extends JDialog {

	public AboutDialog(Frame owner) {
		super(owner, "About", true);
		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setBorder(new EmptyBorder(new Insets(10, 20, 10, 20)));

		c.insets = new Insets(2, 2, 2, 2);
		c.gridx = 0;
		int iY = 0;
		c.gridy = iY;
		panel.add(new JLabel("Information Retrieval"), c);

		iY++;
		c.gridy = iY;
		panel.add(new JLabel("Fang System"), c);

		iY++;
		c.gridy = iY;
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		panel.add(btnOK, c);

		getContentPane().add(panel);
		// Sized here, since the About menu reads getSize() before the first show.
		pack();
	}
}
