import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * Gerade: Gerade durch zwei Punkte; art 4 und mehr ein Kreis mit Mittelpunkt, Normale und Radius.
 */

class Gerade {
	static int max = 1000, nummer = -1;
	int[] layer = { 1, 0, 0, 0, 0 };
	int art = 0;
	Vektor3D tripel = new Vektor3D(0, 0, 0), richtung = new Vektor3D(1, 0, 0);
	double radius = 0;
	int typ = 0, farbe = 10, stil = 1, p1 = -1, p2 = -1;	// p1, p2: Punkte bzw. Mittelpunkt
	String name = "";

	Gerade() {}

	Gerade(Vektor3D punkt, Vektor3D richtung) { tripel = punkt; this.richtung = richtung; }

	/**
	 * Gerade durch die Punkte p und q.
	 */
	Gerade(int t, String n, int p, int q, int f, int s, int[] layer) {
		setzen(t, n, p, f, s, layer);
		p2 = q;
		rechnen();
		Konstruktion.melden(2, t, "Gerade "+n+" durch "+Geopro.punkt[p].name+" und "+Geopro.punkt[q].name);
	}

	/**
	 * Kreis um den Punkt m mit dem Radius r in der Ebene mit der Normalen normale (art 4).
	 */
	Gerade(int t, String n, int m, Vektor3D normale, double r, int f, int s, int[] layer) {
		setzen(t, n, m, f, s, layer);
		art = 4; richtung = normale; radius = r;
		rechnen();
		Konstruktion.melden(2, t, "Kreis "+n+" um "+Geopro.punkt[m].name);
	}

	void setzen(int t, String n, int p, int f, int s, int[] layer) {
		typ = t; name = n; p1 = p; farbe = f; stil = s;
		for (int i=0; i<5; i++) this.layer[i] = layer[i];
	}

	void rechnen() {
		if (p1 < 0) return;
		tripel = Geopro.punkt[p1].tripel;
		if (art < 4) richtung = Vektor3D.weg(tripel, Geopro.punkt[p2].tripel);
	}

	/**
	 * Lotfusspunkt von p auf der Geraden, beim Kreis der naechste Kreispunkt. Die Ansicht legt p in
	 * ihre Nullebene: bei der Geraden zaehlen die Anteile in Geopro.blickrichtung nicht, so liegt der
	 * Punkt unter der Maus (ausser bei einer Geraden in Blickrichtung).
	 */
	Vektor3D lot(Vektor3D p) {
		Vektor3D w = Vektor3D.weg(tripel, p), n = Geopro.blickrichtung;
		double k = Vektor3D.skap(w, richtung)/Vektor3D.skap(richtung, richtung);
		if (art < 4) {
			Vektor3D r = Vektor3D.und(richtung, Vektor3D.mal(-Vektor3D.skap(richtung, n)/Vektor3D.skap(n, n), n));
			if (Vektor3D.skap(r, r) > 1e-12*Vektor3D.skap(richtung, richtung)) k = Vektor3D.skap(w, r)/Vektor3D.skap(r, r);
			return Vektor3D.und(tripel, Vektor3D.mal(k, richtung));
		}
		w = Vektor3D.und(w, Vektor3D.mal(-k, richtung));
		double l = Vektor3D.norm(w);
		return Vektor3D.und(tripel, l < 1e-12 ? Vektor3D.mal(radius, basis(richtung)[0]) : Vektor3D.mal(radius/l, w));
	}

	String zeile() {
		String a = "; "+Konstruktion.attribute(layer, typ, farbe, stil);
		if (art >= 4) return "Kreis "+name+"; P"+p1+"; "+Konstruktion.text(richtung)+"; "+Skalar.runde(radius, 12)+a;
		return "Gerade "+name+"; P"+p1+"; P"+p2+a;
	}

	/**
	 * Zwei Einheitsvektoren senkrecht zu n und zueinander.
	 */
	static Vektor3D[] basis(Vektor3D n) {
		Vektor3D a = Math.abs(n.x) < 0.9*Vektor3D.norm(n) ? new Vektor3D(1, 0, 0) : new Vektor3D(0, 1, 0);
		Vektor3D u = kreuz(n, a), v = kreuz(n, u);
		return new Vektor3D[] { Vektor3D.mal(1/Vektor3D.norm(u), u), Vektor3D.mal(1/Vektor3D.norm(v), v) };
	}

	static Vektor3D kreuz(Vektor3D a, Vektor3D b) { return new Vektor3D(a.y*b.z-a.z*b.y, a.z*b.x-a.x*b.z, a.x*b.y-a.y*b.x); }

	static Vektor3D kreisPunkt(Vektor3D m, Vektor3D[] e, double r, double w) {
		return Vektor3D.und(m, Vektor3D.und(Vektor3D.mal(r*Math.cos(w), e[0]), Vektor3D.mal(r*Math.sin(w), e[1])));
	}

	void zeichnen(Graphics2D g, int riss) {
		rechnen();
		g.setColor(Punkt.farbe(farbe));
		g.setStroke(new BasicStroke(1));
		Vektor2D a = Punkt.bild(riss, tripel), b = Punkt.bild(riss, Vektor3D.und(tripel, richtung));
		if (art >= 4) {
			Vektor3D[] e = basis(richtung);
			Path2D.Double p = new Path2D.Double();
			for (int i=0; i<=72; i++) {
				b = Punkt.bild(riss, kreisPunkt(tripel, e, radius, i*Math.PI/36));
				if (i == 0) p.moveTo(b.x, b.y); else p.lineTo(b.x, b.y);
			}
			g.draw(p);
			a = b;
		}
		else {
			double dx = b.x-a.x, dy = b.y-a.y, l = Math.hypot(dx, dy)/1e4;
			if (l > 1e-12) g.draw(new Line2D.Double(a.x-dx/l, a.y-dy/l, a.x+dx/l, a.y+dy/l));
			a = new Vektor2D((a.x+b.x)/2, (a.y+b.y)/2);
		}
		g.drawString(name, a.X+4, a.Y-4);
	}

	/**
	 * Kreis: Mitte und Radius; Gerade in 2D y = mx + t (bzw. x = c), in 3D X = P + t·v.
	 */
	String analytisch(int modus, boolean exakt, int nr) {
		rechnen();
		if (art >= 4) return Tex.kreis(modus, exakt, name, tripel, radius);
		String s = "X = "+Tex.tupel(modus, exakt, tripel)+" + t\u00B7"+Tex.tupel(modus, exakt, richtung);
		if (Geopro.dimension == 2) {
			double m = richtung.y/richtung.x;
			s = Skalar.klein(richtung.x) ? "x = "+Tex.zahl(modus, exakt, tripel.x) : "y = "+Tex.summe(modus, exakt, new double[] { m, tripel.y-m*tripel.x }, "x", "");
		}
		return Tex.formel(modus, name, ": "+s);
	}

	/**
	 * Gerade weit ueber den Rahmen hinaus (er schneidet sie ab), Kreis als Streckenzug.
	 */
	String epsen(int f) {
		rechnen();
		String s = Eps.stil(farbe, f, Eps.dicke(2), Eps.strich(stil, 2));
		Vektor2D a = Eps.bild(tripel), b = Eps.bild(Vektor3D.und(tripel, richtung));
		if (art >= 4) {
			Vektor3D[] e = basis(richtung);
			for (int i=0; i<=72; i++) {
				a = Eps.bild(kreisPunkt(tripel, e, radius, i*Math.PI/36));
				s += Eps.xy(a.x, a.y)+(i == 0 ? "MTO " : "LTO ");
			}
			s += "SZUG ";
		}
		else {
			double dx = b.x-a.x, dy = b.y-a.y, l = Math.hypot(dx, dy)/1e4;
			if (l > 1e-12) s += Eps.xy(a.x-dx/l, a.y-dy/l)+Eps.xy(a.x+dx/l, a.y+dy/l)+"LINIE ";
			a = new Vektor2D((a.x+b.x)/2, (a.y+b.y)/2);
		}
		return s+Eps.name(name, a.x+4, a.y-4)+Geopro.cr;
	}

	int maxLayer() { for (int j=4; j>=0; j--) if (layer[j] == 1) return j; return -1; }
}
