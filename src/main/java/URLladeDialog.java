/*
 * Asks for a web address, downloads the file it names into a new temporary folder and opens it
 * through Ablage. The static flag gemacht tells the caller whether loading worked.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * URLladeDialog: laedt eine Konstruktionsdatei von einer Adresse in einen temporaeren Ordner und
 * oeffnet sie; gemacht meldet den Erfolg.
 */

class URLladeDialog extends Dialoge {
	private static final long serialVersionUID = 1L;
	static boolean gemacht = false;
	JTextField adresse = new JTextField("http://", 40);
	JButton ok = new JButton("OK"), abbrechen = new JButton("Abbrechen");

	URLladeDialog(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
		// Reset for each new dialog, so a cancelled dialog reports failure.
		gemacht = false;
		JPanel unten = new JPanel();
		unten.add(abbrechen);
		unten.add(ok);
		add(new JLabel(" Adresse der GeoPro-Datei (.g2d, .g3d, .gar):"), BorderLayout.NORTH);
		add(adresse, BorderLayout.CENTER);
		add(unten, BorderLayout.SOUTH);
		adresse.addActionListener(this);
		ok.addActionListener(this);
		abbrechen.addActionListener(this);
		pack();
		setLocationRelativeTo(besitzer);
	}

	public void actionPerformed(ActionEvent e) {
		// Enter in the field and OK both load; on failure the dialog stays open for another try.
		if (e.getSource() != abbrechen) {
			gemacht = laden(adresse.getText().trim());
			if (!gemacht) {
				JOptionPane.showMessageDialog(this, "Die Datei konnte nicht geladen werden.", getTitle(), JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		dispose();
	}

	// Datei in einen temporaeren Ordner laden und oeffnen
	static boolean laden(String url) {
		try {
			// The file name is the text after the last slash, e.g. an address ending in /a/b.g2d
			// gives b.g2d.
			String datei = url.substring(url.lastIndexOf('/') + 1);
			// A fresh folder for each call, so the copy does not collide with an earlier download
			// of the same name.
			File ordner = Files.createTempDirectory("geopro").toFile();
			// Opened with Netz's 3-second connect and read timeouts; any exception, a malformed
			// address included, yields false.
			try (InputStream ein = Netz.oeffnen(new URL(url))) {
				Files.copy(ein, new File(ordner, datei).toPath());
			}
			Ablage.oeffneDatei(ordner.getPath() + Geopro.trenner, datei);
			return true;
		}
		catch (Exception e) { return false; }
	}
}
