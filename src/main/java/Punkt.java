import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.util.Arrays;

/**
 * Punkt: freier Punkt, Punkt mit Koordinatentermen (Typ 100), Gleitpunkt oder Schnittpunkt.
 * Die Konstruktoren mit Typ und Name (auch bei Gerade und Ebene) tragen das Objekt als Schritt ein.
 */

class Punkt {
	static int max = 1000, nummer = -1;
	int typ = 0;
	String name = "";
	int[] layer = { 1, 0, 0, 0, 0 };
	Vektor3D tripel = new Vektor3D(0, 0, 0);
	boolean exi = true;
	int her1 = -1, farbe = 10, stil = 1;
	String[] term;		// Koordinatenterme (Typ 100)

	Punkt() {}

	Punkt(int t, String n, String x, String y, String z, int f, int s, int[] layer, int a, int b) {
		setzen(t, n, f, s, layer);
		typ = 100; term = new String[] { x, y, z };
		rechnen();
		Konstruktion.melden(1, typ, termText());
	}

	Punkt(int t, String n, double x, double y, double z, int f, int s, int[] layer, int a, int b) {
		setzen(t, n, f, s, layer);
		tripel = new Vektor3D(x, y, z);
		Konstruktion.melden(1, typ, "Punkt "+n);
	}

	/**
	 * Gleitpunkt auf der Geraden oder dem Kreis g.
	 */
	Punkt(int t, String n, int g, double x, double y, double z, int f, int s, int[] layer, int a, int b) {
		setzen(t, n, f, s, layer);
		her1 = g;
		neueWerte(x, y, z);
		Konstruktion.melden(1, typ, "Punkt "+n+" auf "+Geopro.gerade[g].name);
	}

	void setzen(int t, String n, int f, int s, int[] layer) {
		typ = t; name = n; farbe = f; stil = s;
		for (int i=0; i<5; i++) this.layer[i] = layer[i];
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

	/**
	 * Neue Lage; ein Punkt mit Termen bekommt sie als Terme, ein Gleitpunkt bleibt auf seiner Linie.
	 */
	void neueWerte(double x, double y, double z) {
		tripel = new Vektor3D(x, y, z);
		if (typ == 100) {
			term = Konstruktion.text(tripel).split("\\|");
			int i = Arrays.asList(Geopro.punkt).indexOf(this), s = i < 0 ? -1 : Schritt.schrittNummer(1, i);
			if (s >= 0) Geopro.konstruktion[Konstruktion.nummer].schritt[s].text = termText();
		}
		rechnen();
		if (!Konstruktion.lesen) Geopro.unsauber();
	}

	String termText() { return "Punkt "+name+" = ("+String.join("|", term)+")"; }

	/**
	 * Lage aus den Termen (mit den Parametern), wo der Punkt welche hat, bzw. auf der Traegerlinie her1.
	 */
	void rechnen() {
		if (typ == 100 && term != null) tripel = new Vektor3D(Skalar.termwert(term[0],0), Skalar.termwert(term[1],0), Skalar.termwert(term[2],0));
		if (her1 >= 0) { Geopro.gerade[her1].rechnen(); tripel = Geopro.gerade[her1].lot(tripel); }
	}

	String zeile() {
		String a = "; "+Konstruktion.attribute(layer, typ, farbe, stil);
		if (typ == 100 && term != null) return "Termpunkt "+name+"; "+term[0]+"|"+term[1]+"|"+term[2]+a;
		return (her1 >= 0 ? "Gleitpunkt "+name+"; L"+her1+"; " : "Punkt "+name+"; ")+Konstruktion.text(tripel)+a;
	}

	/**
	 * Riss 0 bis 3 die Viertafel, 4 die Bildtafel, 5 die Plantafel.
	 */
	static Vektor2D bild(int riss, Vektor3D p) { return riss == 5 ? Plantafel.rBildPunkt(p) : Bildtafel.rRiss(riss, p); }

	static Color farbe(int f) {
		Color c = f%100 < 21 ? Geopro.farbe[f%100] : null;
		return c == null ? Color.black : c;
	}

	void zeichnen(Graphics2D g, int riss) {
		rechnen();
		if (!exi) return;
		Vektor2D v = bild(riss, tripel);
		g.setColor(farbe(farbe));
		g.fill(new Ellipse2D.Double(v.x-3, v.y-3, 6, 6));
		g.drawString(name, v.X+5, v.Y-5);
	}

	/**
	 * Name und Koordinaten, als Klartext (modus 0) oder TeX (1).
	 */
	String analytisch(int modus, boolean exakt, int nr) {
		return Tex.formel(modus, name, Tex.tupel(modus, exakt, tripel));
	}

	/**
	 * Punktmakro PUNKT0 bis PUNKT7 nach dem Stil, dazu der Name wie auf der Tafel.
	 */
	String epsen(int f) {
		rechnen();
		if (!exi) return "";
		Vektor2D v = Eps.bild(tripel);
		return Eps.stil(farbe, f, "", "")+Eps.xy(v.x, v.y)+"PUNKT"+(stil >= 0 && stil <= 7 ? stil : 1)+" "+Eps.name(name, v.x+5, v.y-5)+Geopro.cr;
	}

	int maxLayer() { for (int j=4; j>=0; j--) if (layer[j] == 1) return j; return -1; }
}
