/*
 * Lists the construction's steps one per row and marks the row picked with the mouse. einsetzen
 * recomputes points, lines and planes in step order, then triggers a redraw.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Protokoll: die Schritte der aktuellen Konstruktion, der gewaehlte Schritt markiert.
 */

class Protokoll extends JPanel {
	private static final long serialVersionUID = 1L;
	static int wahl = -1, zeile = 20;	// gewaehlter Schritt, Zeilenhoehe

	Protokoll() {
		addMouseListener(new MouseAdapter() {
			// Row from click height: y 45 with rows of 20 picks index 2, the third step.
			public void mousePressed(MouseEvent e) { wahl = e.getY()/zeile; repaint(); } });
	}

	void listeAnpassen() {
		// Leaves one spare row below the steps; revalidate lets an enclosing scroll pane resize.
		setPreferredSize(new Dimension(Geopro.textBreite, (Konstruktion.aktuell().stand+1)*zeile));
		revalidate();
		repaint();
	}

	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D g = (Graphics2D)graphics;
		Konstruktion k = Geopro.konstruktion[Konstruktion.nummer];
		if (k == null) return;
		for (int i=0; i<k.stand; i++) {
			// The highlight starts 3 pixels below the row top because the text baseline sits at
			// the row bottom.
			if (i == wahl) { g.setColor(Geopro.farbe[20]); g.fillRect(0, i*zeile+3, getWidth(), zeile); }
			g.setColor(Color.black);
			new Text(false).zeichneText(g, (i+1)+". "+k.schritt[i].text, 6, (i+1)*zeile, true, 0, true);
		}
	}

	/**
	 * Rechnet alle Objekte in der Reihenfolge der Schritte neu und zeichnet.
	 */
	static void einsetzen() {
		Konstruktion k = Konstruktion.aktuell();
		// Step order lets objects built from earlier ones use freshly recomputed values; step
		// kinds other than 1, 2 and 4 are left as they are.
		for (int i=0; i<k.stand; i++) {
			int nr = k.schritt[i].nummer;
			switch (k.schritt[i].art) {
				case 1: Geopro.punkt[nr].rechnen(); break;
				case 2: Geopro.gerade[nr].rechnen(); break;
				case 4: Geopro.ebene[nr].rechnen(); break;
			}
		}
		Geopro.neuGraphik();
	}
}
