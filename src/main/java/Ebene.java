/**
 * Ebene: Ebene durch einen Punkt mit einer Normalen, oder Kugel um einen Punkt mit einem Radiusterm.
 */

class Ebene {
	static int max = 1000;
	int[] layer = { 1, 0, 0, 0, 0 };
	Vektor3D normale = new Vektor3D(0, 0, 1);
	double d = 0;

	Ebene() {}

	Ebene(Vektor3D punkt, Vektor3D normale) { this.normale = normale; d = Vektor3D.skap(normale, punkt); }

	Ebene(Vektor3D normale, double d) { this.normale = normale; this.d = d; }

	Ebene(int t, String n, int p, String radius, int farbe, int dicke, int strich, int voll, int[] layer, int a, int b) {
		for (int i=0; i<5; i++) this.layer[i] = layer[i];
	}

	String analytisch(int modus, boolean exakt, int nr) { return ""; }

	String epsen(int f) { return ""; }

	int maxLayer() { for (int j=4; j>=0; j--) if (layer[j] == 1) return j; return -1; }
}
