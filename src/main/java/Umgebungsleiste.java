/*
 * Builds a column of four toggle buttons for the grid, axes, cube and comment area, and binds them
 * to the static flags in Geopro rather than to their own selection state. buttons() gives each
 * button a model whose isSelected reads the flag through an(i). Each click calls schalten(i,
 * !an(i)), which flips the flag, marks the drawing as unsaved and redraws it. Two static helpers
 * show the bundled quick guide from a temporary HTML file, or the download page, through
 * Netz.zeigen.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Umgebungsleiste: Schalter der Umgebung (rechts im Zeichenfenster).
 */

class Umgebungsleiste extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Index i matches the flag chosen by an(i) and schalten(i, b), so the order 0 grid, 1 axes, 2
	 * cube, 3 comment area must agree in all three places.
	 */
	static JToggleButton[] schalter = new JToggleButton[4];

	/**
	 * Schalter fuer Gitter, Achsen, Wuerfel und Kommentarbereich (Icons der Leiste 12, sonst Text).
	 */
	void buttons() {
		String[] text = { "Gitter", "Achsen", "W\u00fcrfel", "Kommentar" };
		JPanel p = new JPanel(new GridLayout(4, 1, 2, 2));
		for (int i=0; i<4; i++) {
			int j = i;
			// Row 12 of Geopro.bild supplies the icons; a null entry falls back to the text label
			// of the same index.
			Image b = Geopro.bild[12][i];
			schalter[i] = b == null ? new JToggleButton(text[i]) : new JToggleButton(new ImageIcon(b));
			// der Schalter zeigt stets den Wert in Geopro, auch nach dem Oeffnen einer Datei
			schalter[i].setModel(new JToggleButton.ToggleButtonModel() {
				private static final long serialVersionUID = 1L;
				public boolean isSelected() { return an(j); } });
			schalter[i].setToolTipText(text[i]+" ein/aus");
			schalter[i].setFocusable(false);
			schalter[i].setMargin(new Insets(2, 3, 2, 3));
			// The new value comes from the flag, not from the button, because the model's
			// isSelected reports only the flag; flipping the flag is what makes the button look
			// pressed after the repaint.
			schalter[i].addActionListener(e -> schalten(j, !an(j)));
			p.add(schalter[i]);
		}
		setLayout(new BorderLayout());
		add("North", p);
	}

	static boolean an(int i) {
		// Any index other than 0, 1 or 2 reads the comment-area flag, matching the default branch
		// in schalten.
		return i == 0 ? Geopro.mitGitter : i == 1 ? Geopro.mitAchsen : i == 2 ? Geopro.mitWuerfel : Geopro.mitKommentarBereich;
	}

	static void schalten(int i, boolean b) {
		switch (i) {
			case 0: Geopro.mitGitter = b; break;
			case 1: Geopro.mitAchsen = b; break;
			case 2: Geopro.mitWuerfel = b; break;
			// The comment area needs more than the flag: its panel is shown or hidden and its
			// position recomputed.
			default: Geopro.mitKommentarBereich = b; Geopro.kommentarPanel.setVisible(b); Kommentar.kommentarLage();
		}
		// Runs for every switch: the change counts as an unsaved edit and the view is redrawn with
		// the new setting.
		Geopro.unsauber();
		Geopro.neuZeichnen();
	}

	static ImageIcon knopf(int i) {
		switch (i) { case 12: return Geopro.gp2; case 13: return Geopro.gp3; default: return Geopro.cas; }
	}

	/**
	 * Kurzanleitung (Ressource) als temporaere Datei im Browser zeigen.
	 */
	static void htmlDatei() {
		try {
			// The resource is copied out because the browser gets a file URI; REPLACE_EXISTING is
			// needed because createTempFile has already created the empty file.
			Path p = Files.createTempFile("Kurzanleitung", ".html");
			Files.copy(Umgebungsleiste.class.getResourceAsStream("/kurzanleitung.html"), p, StandardCopyOption.REPLACE_EXISTING);
			Netz.zeigen(p.toUri());
		}
		catch (IOException e) { Geopro.beep(); }
	}

	static void downLoad() { Netz.zeigen(URI.create(Netz.adresse + "download.html")); }
}
