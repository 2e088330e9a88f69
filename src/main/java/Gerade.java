/**
 * Gerade: Gerade durch zwei Punkte; art 4 und mehr ein Kreis mit Mittelpunkt, Normale und Radius.
 */

class Gerade {
	static int max = 1000, nummer = -1;
	int[] layer = { 1, 0, 0, 0, 0 };
	int art = 0;
	Vektor3D tripel = new Vektor3D(0, 0, 0), richtung = new Vektor3D(1, 0, 0);
	double radius = 0;

	Gerade() {}

	Gerade(Vektor3D punkt, Vektor3D richtung) { tripel = punkt; this.richtung = richtung; }

	String analytisch(int modus, boolean exakt, int nr) { return ""; }

	String epsen(int f) { return ""; }

	int maxLayer() { for (int j=4; j>=0; j--) if (layer[j] == 1) return j; return -1; }
}
