import javax.swing.JPanel;

/**
 * Plantafel: die 2D-Zeichentafel.
 */

class Plantafel extends JPanel {
	private static final long serialVersionUID = 1L;
	static String xName = "x", yName = "y";
	static int X0, Y0, Xa, Xb, Ya, Yb;
	static int xSchriftX, xSchriftY, ySchriftX, ySchriftY;

	static int xSkalenWert() { return 1; }

	static int ySkalenWert() { return 1; }

	void standard() {}

	void aktuell() {}
}
