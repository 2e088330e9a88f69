import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Bildriss: das Raumbild der Viertafel und Grundlage der Risse.
 */

class Bildriss extends JPanel {
	private static final long serialVersionUID = 1L;
	double X0, Y0, faktor, kante;
	int schX = 0, schY = 0, spezialRiss = 0;
	boolean mit = true;

	Vektor2D rBildPunkt(Vektor3D p) { return Bildtafel.rRiss(0, p); }

	Vektor2D bildPunkt(Vektor3D p) { Vektor2D v = rBildPunkt(p); return new Vektor2D(Skalar.runde(v.x), Skalar.runde(v.y)); }

	void aktuell() { spezialRiss = 0; }

	public void zeichnen(Graphics g) {}

	void achsenZeichnen(Graphics g) {}

	void gitterZeichnen(Graphics g) {}

	void linie3D(Graphics2D g, Vektor3D p, Vektor3D q) {}

	void pfeil(Graphics2D g, Vektor3D p, Vektor3D q) {}

	void objekteZeichnen(Graphics2D g, int riss) {}

	void knopfZeichnen(Graphics2D g) {}

	void eckeZeichnen(Graphics2D g) {}

	void lampeZeichnen(Graphics2D g, int riss) {}

	boolean knopfSicht() { return true; }

	String knopfText() { return "Raumbild"; }

	void drehkippen(int X, int Y) {}

	void kontext() {}

	void hilfsPunkt(int X, int Y) {}

	void festPunkt(int t, String n, int X, int Y, boolean gr) {}

	void basisPunkt(int t, String n, int X, int Y, boolean gr) {}

	void gitterPunkt(int X, int Y) {}

	void gleitPunkt(int t, String n, int g, int X, int Y, boolean gr) {}

	void neuerBasisPunkt(boolean oben, int X, int Y) {}

	void neuerGleitPunkt(int X, int Y) {}

	double neuerKreisradius3D(boolean ganz, int i, int j, double X, double Y) { return 0; }

	double neuerKugelradius(boolean ganz, int i, double X, double Y) { return 0; }

	void basisKugel(int t, String n, int p, int X, int Y, boolean ganz) {}
}
