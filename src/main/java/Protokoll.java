import javax.swing.JPanel;

/**
 * Protokoll: die Schritte der aktuellen Konstruktion.
 */

class Protokoll extends JPanel {
	private static final long serialVersionUID = 1L;

	void listeAnpassen() {}

	static void einsetzen() { Geopro.neuGraphik(); }
}
