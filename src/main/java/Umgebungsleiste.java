import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Umgebungsleiste: Schalter der Umgebung (rechts im Zeichenfenster).
 */

class Umgebungsleiste extends JPanel {
	private static final long serialVersionUID = 1L;

	void buttons() {}

	static ImageIcon knopf(int i) {
		switch (i) { case 12: return Geopro.gp2; case 13: return Geopro.gp3; default: return Geopro.cas; }
	}

	static void htmlDatei() {}

	static void downLoad() {}
}
