import javax.swing.JPanel;

/**
 * Bildtafel: die 3D-Zeichentafel.
 */

class Bildtafel extends JPanel {
	private static final long serialVersionUID = 1L;
	static double xFaktor = 1, yFaktor = 1;

	static Vektor2D rRiss(int riss, Vektor3D p) { return new Vektor2D(p.x, p.y); }

	void standard() {}

	void aktuell() {}
}
