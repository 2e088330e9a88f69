/*
 * Shows a dialog whose read-only, word-wrapped text area holds either the program's name, version,
 * year and operating system, or the list of tips, closed by an OK button.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * AboutFenster: Name, Version, Jahr und System von GeoPro, mit tipps stattdessen die Tipps und
 * Tricks.
 */

class AboutFenster extends Dialoge {
	private static final long serialVersionUID = 1L;

	AboutFenster(JFrame besitzer, String titel, boolean modal, boolean tipps) {
		super(besitzer, titel, modal);
		JTextArea feld = new JTextArea();
		feld.setEditable(false);
		feld.setLineWrap(true);
		feld.setWrapStyleWord(true);
		feld.setMargin(new Insets(8, 8, 8, 8));
		feld.setFont(new Font("Arial", Font.PLAIN, 12));
		if (tipps)
			for (int i = 0; !Netz.tipps(i).isEmpty(); i++) feld.append("• " + Netz.tipps(i) + Geopro.cr + Geopro.cr);
		else
			feld.setText("GeoPro" + Geopro.cr + "Geometrie und Algebra" + Geopro.cr + Geopro.cr + "Version " + Geopro.versionNummer
					+ Geopro.cr + "© Max Muster, " + Geopro.jahr + Geopro.cr + Geopro.cr + Geopro.osName);
		// The caret is placed at the start so the scroll pane opens at the top.
		feld.select(0, 0);
		JButton ok = new JButton("OK");
		ok.addActionListener(this);
		JPanel unten = new JPanel();
		unten.add(ok);
		add(new JScrollPane(feld), BorderLayout.CENTER);
		add(unten, BorderLayout.SOUTH);
		// The tips need the larger window.
		setSize(tipps ? 520 : 380, tipps ? 440 : 260);
		setLocationRelativeTo(besitzer);
	}

	/**
	 * The dialog is its own OK listener and closes itself.
	 */
	public void actionPerformed(ActionEvent e) { dispose(); }
}
