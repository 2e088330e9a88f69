import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Bildtafel: die 3D-Zeichentafel, eine Parallelprojektion um Geopro.drehWinkel gedreht und um
 * Geopro.kippWinkel gekippt; ihre statischen Faktoren sind die Einheiten der Plantafel (fuer Eps).
 */

class Bildtafel extends Bildriss {
	private static final long serialVersionUID = 1L;
	// Pixel je Einheit in x und y auf der Plantafel
	static double xFaktor = 1, yFaktor = 1;

	/**
	 * Projektion fuer jeden Riss: 0 Raumbild, 1 Grundriss, 2 Aufriss, 3 Seitenriss (je nach ihrem
	 * aktuell()), 4 die Bildtafel.
	 */
	static Vektor2D rRiss(int riss, Vektor3D p) {
		switch (riss) {
			case 0: return projektion(Geopro.bildriss.X0, Geopro.bildriss.Y0, Geopro.bildriss.faktor, p);
			case 1: return Geopro.grundriss.rBildPunkt(p);
			case 2: return Geopro.aufriss.rBildPunkt(p);
			case 3: return Geopro.seitenriss.rBildPunkt(p);
			default: return projektion(Geopro.mitteX, Geopro.mitteY, Geopro.faktor, p);
		}
	}

	/**
	 * Bildschirm rechts e1 = (-sin d, cos d, 0), oben e2 = (-sin k cos d, -sin k sin d, cos k).
	 */
	static Vektor2D projektion(double X0, double Y0, double f, Vektor3D p) {
		double d = Math.toRadians(Geopro.drehWinkel), k = Math.toRadians(Geopro.kippWinkel);
		double u = -p.x*Math.sin(d) + p.y*Math.cos(d);
		double v = -Math.sin(k)*(p.x*Math.cos(d) + p.y*Math.sin(d)) + p.z*Math.cos(k);
		return new Vektor2D(X0 + f*u, Y0 - f*v);
	}

	// Blickrichtung zum Betrachter
	static Vektor3D blick() {
		double d = Math.toRadians(Geopro.drehWinkel), k = Math.toRadians(Geopro.kippWinkel);
		return new Vektor3D(Math.cos(k)*Math.cos(d), Math.cos(k)*Math.sin(d), Math.sin(k));
	}

	Vektor2D rBildPunkt(Vektor3D p) { return rRiss(4, p); }

	void standard() {
		Geopro.faktor = Geopro.cm;
		Geopro.kante = 5;
		Geopro.drehWinkel = 30;
		Geopro.kippWinkel = 20;
		Geopro.mitteX = 380;
		Geopro.mitteY = 300;
	}

	void aktuell() {
		spezialRiss = 4;
		X0 = Geopro.mitteX;
		Y0 = Geopro.mitteY;
		kante = Geopro.kante;
		faktor = Geopro.faktor;
		Geopro.blickrichtung = blick();
	}

	public void zeichnen(Graphics g) {
		super.zeichnen(g);
		Plantafel.rahmenZeichnen((Graphics2D)g);
	}

	void knopfZeichnen(Graphics2D g) {}
}
