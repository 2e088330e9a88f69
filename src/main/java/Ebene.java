/*
 * A plane through a point with a normal, or a sphere (art 1) around a point with a radius term,
 * drawn on screen, written as a TeX formula and as EPS. Position and radius come from
 * Geopro.punkt[mitte] and the radius term in rechnen, which zeichnen, analytisch and epsen call
 * first so the shape follows moved points and changed variables. The construction constructors
 * copy the attributes through setzen, compute once and report the object through
 * Konstruktion.melden.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

/**
 * Ebene: Ebene durch einen Punkt mit einer Normalen, oder Kugel um einen Punkt mit einem Radiusterm.
 */

class Ebene {
	static int max = 1000;
	/**
	 * Five layer flags; maxLayer returns the highest index set to 1, or -1 when none is.
	 */
	int[] layer = { 1, 0, 0, 0, 0 };
	Vektor3D normale = new Vektor3D(0, 0, 1);
	/**
	 * Plane constant in n·X = d.
	 */
	double d = 0;
	int typ = 0, art = 0, farbe = 10, dicke = 1, strich = 1, voll = 0, mitte = -1;	// art 1: Kugel um Punkt mitte
	String name = "", term = "";		// term: Radius der Kugel
	Vektor3D tripel = new Vektor3D(0, 0, 0);	// Punkt der Ebene bzw. Kugelmitte
	double radius = 0;

	Ebene() {}

	/**
	 * d = n·punkt puts the plane through punkt.
	 */
	Ebene(Vektor3D punkt, Vektor3D normale) { this.normale = normale; d = Vektor3D.skap(normale, punkt); }

	Ebene(Vektor3D normale, double d) { this.normale = normale; this.d = d; }

	/**
	 * Ebene durch den Punkt p mit der Normalen normale.
	 */
	Ebene(int t, String n, int p, Vektor3D normale, int farbe, int dicke, int strich, int voll, int[] layer) {
		setzen(t, n, p, farbe, dicke, strich, voll, layer);
		this.normale = normale;
		rechnen();
		Konstruktion.melden(4, t, "Ebene "+n+" durch "+Geopro.punkt[p].name);
	}

	/**
	 * Kugel um den Punkt p mit dem Radiusterm radius (art 1).
	 */
	Ebene(int t, String n, int p, String radius, int farbe, int dicke, int strich, int voll, int[] layer, int a, int b) {
		setzen(t, n, p, farbe, dicke, strich, voll, layer);
		art = 1; term = radius;
		rechnen();
		Konstruktion.melden(4, t, "Kugel "+n+" um "+Geopro.punkt[p].name+" mit r = "+radius);
	}

	void setzen(int t, String n, int p, int farbe, int dicke, int strich, int voll, int[] layer) {
		typ = t; name = n; mitte = p; this.farbe = farbe; this.dicke = dicke; this.strich = strich; this.voll = voll;
		for (int i=0; i<5; i++) this.layer[i] = layer[i];
	}

	void rechnen() {
		// Planes made by the two vector constructors keep mitte -1 and so keep their own normale
		// and d.
		if (mitte < 0) return;
		tripel = Geopro.punkt[mitte].tripel;
		if (art == 1) radius = Skalar.termwert(term, 0);
		else d = Vektor3D.skap(normale, tripel);
	}

	String zeile() {
		String a = "; "+Konstruktion.attribute(layer, typ, farbe, dicke, strich, voll);
		return art == 1 ? "Kugel "+name+"; P"+mitte+"; "+term+a : "Ebene "+name+"; P"+mitte+"; "+Konstruktion.text(normale)+a;
	}

	/**
	 * Kugel als Umrisskreis, Ebene als Quadrat der Seite 6 um ihren Punkt.
	 */
	void zeichnen(Graphics2D g, int riss) {
		rechnen();
		Vektor2D m = Punkt.bild(riss, tripel), v = m;
		Shape s;
		if (art == 1) {
			// Samples 24 points every 15° on the three coordinate great circles and takes the
			// largest projected distance from the projected centre as outline radius, so the
			// circle fits whatever projection riss gives.
			Vektor3D[] e = { new Vektor3D(1, 0, 0), new Vektor3D(0, 1, 0), new Vektor3D(0, 0, 1) };
			double r = 0;
			for (int i=0; i<3; i++)
				for (int j=0; j<24; j++) {
					v = Punkt.bild(riss, Gerade.kreisPunkt(tripel, new Vektor3D[] { e[i], e[(i+1)%3] }, radius, j*Math.PI/12));
					r = Math.max(r, Math.hypot(v.x-m.x, v.y-m.y));
				}
			s = new Ellipse2D.Double(m.x-r, m.y-r, 2*r, 2*r);
			// Label point on the outline at 45°, 0.7 being about 1/√2.
			v = new Vektor2D(m.x+0.7*r, m.y-0.7*r);
		}
		else {
			Vektor3D[] e = Gerade.basis(normale);
			Path2D.Double p = new Path2D.Double();
			for (int i=0; i<4; i++) {
				// Corners at distance 3√2 and angles 45°, 135°, 225°, 315° form a square of side 6
				// around the plane's point.
				v = Punkt.bild(riss, Gerade.kreisPunkt(tripel, e, 3*Math.sqrt(2), (2*i+1)*Math.PI/4));
				if (i == 0) p.moveTo(v.x, v.y); else p.lineTo(v.x, v.y);
			}
			p.closePath();
			s = p;
		}
		g.setColor(Punkt.farbe(farbe));
		Composite c = g.getComposite();
		// Fill at 15 % opacity, then restore the composite so the outline is opaque; planes are
		// always filled, spheres only with voll > 0.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.15f));
		if (art != 1 || voll > 0) g.fill(s);
		g.setComposite(c);
		g.setStroke(new BasicStroke(dicke));
		g.draw(s);
		g.drawString(name, v.X+4, v.Y-4);
	}

	/**
	 * Kugel: Mitte und Radius; Ebene: Koordinatengleichung n·X = d.
	 */
	String analytisch(int modus, boolean exakt, int nr) {
		rechnen();
		if (art == 1) return Tex.kreis(modus, exakt, name, tripel, radius);
		return Tex.formel(modus, name, ": "+Tex.summe(modus, exakt, new double[] { normale.x, normale.y, normale.z }, "x", "y", "z")+" = "+Tex.zahl(modus, exakt, d));
	}

	/**
	 * Kugel als Umrisskreis, Ebene als Quadrat der Seite 6 um ihren Punkt, hell gefuellt wie auf der Tafel.
	 */
	String epsen(int f) {
		rechnen();
		String s = Eps.stil(farbe, f, Eps.dicke(dicke), Eps.strich(strich, dicke)), e = "";
		Vektor2D m = Eps.bild(tripel), v = m;
		if (art == 1) {
			// The EPS radius is the projected length of radius along the first basis vector of the
			// view direction, the z axis in 2D.
			v = Eps.bild(Vektor3D.und(tripel, Vektor3D.mal(radius, Gerade.basis(Geopro.dimension == 2 ? new Vektor3D(0, 0, 1) : Bildtafel.blick())[0])));
			double r = Math.hypot(v.x-m.x, v.y-m.y);
			e = Eps.xy(m.x, m.y)+Skalar.dezimalZahl(false, r)+" KREIS";
			v = new Vektor2D(m.x+0.7*r, m.y-0.7*r);
		}
		else {
			Vektor3D[] b = Gerade.basis(normale);
			for (int i=0; i<4; i++) {
				v = Eps.bild(Gerade.kreisPunkt(tripel, b, 3*Math.sqrt(2), (2*i+1)*Math.PI/4));
				e += Eps.xy(v.x, v.y);
			}
			e += "VIER";
		}
		// The filled copy sits inside gsave/grestore with a lightened colour, so the outline that
		// follows keeps the normal style.
		if (art != 1 || voll > 0) s += "gsave "+Eps.hell(Punkt.farbe(farbe), f)+e+"voll grestore ";
		return s+e+" "+Eps.name(name, v.x+4, v.y-4)+Geopro.cr;
	}

	int maxLayer() { for (int j=4; j>=0; j--) if (layer[j] == 1) return j; return -1; }
}
