/**
 * Punkt: freier Punkt, Punkt mit Koordinatentermen (Typ 100), Gleitpunkt oder Schnittpunkt.
 */

class Punkt {
	static int max = 1000, nummer = -1;
	int typ = 0;
	String name = "";
	int[] layer = { 1, 0, 0, 0, 0 };
	Vektor3D tripel = new Vektor3D(0, 0, 0);
	boolean exi = true;
	int her1 = -1;

	Punkt() {}

	Punkt(int t, String n, String x, String y, String z, int f, int s, int[] layer, int a, int b) {
		this(t, n, Skalar.termwert(x,0), Skalar.termwert(y,0), Skalar.termwert(z,0), f, s, layer, a, b);
	}

	Punkt(int t, String n, double x, double y, double z, int f, int s, int[] layer, int a, int b) {
		typ = t; name = n; tripel = new Vektor3D(x, y, z);
		for (int i=0; i<5; i++) this.layer[i] = layer[i];
	}

	Punkt(int t, String n, int g, double x, double y, double z, int f, int s, int[] layer, int a, int b) {
		this(t, n, x, y, z, f, s, layer, a, b);
		her1 = g;
	}

	/**
	 * Schnittpunkt der Ebene e mit der Geraden g; exi ist false, wenn es keinen gibt.
	 */
	Punkt(Ebene e, Gerade g, int art) {
		double nv = Vektor3D.skap(e.normale, g.richtung);
		if (Math.abs(nv) < 1e-12) { exi = false; return; }
		double t = (e.d - Vektor3D.skap(e.normale, g.tripel))/nv;
		tripel = Vektor3D.und(g.tripel, Vektor3D.mal(t, g.richtung));
	}

	void neueWerte(double x, double y, double z) { tripel = new Vektor3D(x, y, z); }

	String analytisch(int modus, boolean exakt, int nr) { return ""; }

	String epsen(int f) { return ""; }

	int maxLayer() { for (int j=4; j>=0; j--) if (layer[j] == 1) return j; return -1; }
}
