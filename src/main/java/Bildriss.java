import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import javax.swing.JPanel;

/**
 * Bildriss: das Raumbild der Viertafel (Parallelprojektion, halber Massstab) und Grundlage der Risse.
 */

class Bildriss extends JPanel {
	private static final long serialVersionUID = 1L;
	double X0, Y0, faktor, kante;
	// Verschiebung um die Lage des Ausschnitts in der Viertafel
	int schX = 300, schY = 250, spezialRiss = 0;
	boolean mit = true;
	// Maus: Druckstelle, Punkt wird gezogen (zug), Kreis und Kugelmitte (-1: keiner)
	int mausX, mausY, kreis = -1, mitte = -1;
	boolean zug = false;

	{
		MouseAdapter m = new MouseAdapter() {
			public void mousePressed(MouseEvent e) { druecken(e.getX(), e.getY()); }
			public void mouseDragged(MouseEvent e) { ziehen(e.getX(), e.getY()); }
			public void mouseReleased(MouseEvent e) { loslassen(e.getX(), e.getY()); } };
		addMouseListener(m);
		addMouseMotionListener(m);
	}

	Vektor2D rBildPunkt(Vektor3D p) { return Bildtafel.rRiss(0, p); }

	Vektor2D bildPunkt(Vektor3D p) { Vektor2D v = rBildPunkt(p); return new Vektor2D(Skalar.runde(v.x), Skalar.runde(v.y)); }

	void aktuell() {
		spezialRiss = 0;
		X0 = Geopro.mitteX/2 + schX;
		Y0 = Geopro.mitteY/2 + schY;
		kante = Geopro.kante;
		faktor = Geopro.faktor/2.;
		Geopro.blickrichtung = Bildtafel.blick();
	}

	public void zeichnen(Graphics graphics) {
		Graphics2D g = (Graphics2D)graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		aktuell();
		g.setColor(Geopro.hinter);
		g.fillRect(0, 0, getBounds().width+1, getBounds().height+1);
		if (spezialRiss == 4) Plantafel.bildZeichnen(g);
		if (mit) {
			if (Geopro.mitGitter) gitterZeichnen(g);
			if (Geopro.mitWuerfel) eckeZeichnen(g);
			if (Geopro.mitAchsen) achsenZeichnen(g);
			objekteZeichnen(g, spezialRiss);
			if (Geopro.mitWuerfel) deckelZeichnen(g);
			if (Geopro.mitLampe) lampeZeichnen(g, Geopro.konstruktion[Konstruktion.nummer].stelle);
		}
		knopfZeichnen(g);
	}

	public void paintComponent(Graphics g) { zeichnen(g); }

	/**
	 * Achsen wie im EPS: Linien nur ohne Wuerfel, Pfeile und Namen immer.
	 */
	void achsenZeichnen(Graphics graphics) {
		Graphics2D g = (Graphics2D)graphics;
		g.setStroke(new BasicStroke(0.5f));
		g.setColor(Geopro.hellHinten == 1 ? Color.black : Color.white);
		Vektor3D o = new Vektor3D(0, 0, 0), x = new Vektor3D(Geopro.kante, 0, 0), y = new Vektor3D(0, Geopro.kante, 0), z = new Vektor3D(0, 0, Geopro.kante);
		if (!Geopro.mitWuerfel) { linie3D(g, o, x); linie3D(g, o, y); linie3D(g, o, z); }
		pfeil(g, o, x); pfeil(g, o, y); pfeil(g, o, z);
		g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.ITALIC, 10));
		Vektor2D X = bildPunkt(x), Y = bildPunkt(y), Z = bildPunkt(z);
		g.drawString("x", X.X-8, X.Y+6);
		g.drawString("y", Y.X+4, Y.Y+2);
		g.drawString("z", Z.X-2, Z.Y-4);
	}

	/**
	 * Gitter in der xy-Ebene, eine Einheit weit, um den Wuerfel herum (wie Eps.gitterEpsen).
	 */
	void gitterZeichnen(Graphics graphics) {
		Graphics2D g = (Graphics2D)graphics;
		g.setStroke(new BasicStroke(0.25f));
		g.setColor(Geopro.gitter);
		int h = (int)((Geopro.kante+2.01)/2);
		double a = -h, b = Geopro.kante+h;
		for (double i=a; i<=b+0.01; i++) {
			linie3D(g, new Vektor3D(i, a, 0), new Vektor3D(i, b, 0));
			linie3D(g, new Vektor3D(a, i, 0), new Vektor3D(b, i, 0));
		}
	}

	void linie3D(Graphics2D g, Vektor3D p, Vektor3D q) {
		Vektor2D P = rBildPunkt(p), Q = rBildPunkt(q);
		g.draw(new Line2D.Double(P.x, P.y, Q.x, Q.y));
	}

	/**
	 * Gefuellte Pfeilspitze in q, von p weg (8 lang, 2 halb breit wie Eps.epsPfeil).
	 */
	void pfeil(Graphics2D g, Vektor3D p, Vektor3D q) {
		Vektor2D P = rBildPunkt(p), Q = rBildPunkt(q);
		double ux = P.x-Q.x, uy = P.y-Q.y, u = Math.sqrt(ux*ux+uy*uy);
		if (u == 0) return;
		ux /= u; uy /= u;
		Path2D.Double s = new Path2D.Double();
		s.moveTo(Q.x, Q.y);
		s.lineTo(Q.x+8*ux-2*uy, Q.y+8*uy+2*ux);
		s.lineTo(Q.x+8*ux+2*uy, Q.y+8*uy-2*ux);
		s.closePath();
		g.fill(s);
	}

	/**
	 * Zeichnet die Objekte der aktuellen Konstruktion in der gewaehlten Schrift: Ebenen und Kugeln,
	 * dann Geraden und Kreise, dann Punkte; riss 0 bis 3 die Viertafel, 4 die Bildtafel, 5 die Plantafel.
	 */
	static void objekteZeichnen(Graphics2D g, int riss) {
		Konstruktion k = Geopro.konstruktion[Konstruktion.nummer];
		g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.PLAIN, Geopro.schriftgross[Geopro.schriftGross]));
		for (int i=0; i<k.ebenenZahl; i++) Geopro.ebene[i].zeichnen(g, riss);
		for (int i=0; i<k.geradenZahl; i++) Geopro.gerade[i].zeichnen(g, riss);
		for (int i=0; i<k.punktZahl; i++) Geopro.punkt[i].zeichnen(g, riss);
	}

	/**
	 * Beschriftung des Risses oben links im sichtbaren Ausschnitt.
	 */
	void knopfZeichnen(Graphics2D g) {
		Rectangle r = getVisibleRect();
		g.setFont(new Font("Arial", Font.PLAIN, 10));
		int b = g.getFontMetrics().stringWidth(knopfText())+8;
		g.setColor(Geopro.knopf);
		g.fillRoundRect(r.x+4, r.y+4, b, 15, 5, 5);
		g.setColor(Geopro.saum);
		g.setStroke(new BasicStroke(0.5f));
		g.drawRoundRect(r.x+4, r.y+4, b, 15, 5, 5);
		g.drawString(knopfText(), r.x+8, r.y+15);
	}

	/**
	 * Wuerfelecke: gestrichelte Kanten an den Achsen, durchgezogene Kanten der drei Waende.
	 */
	void eckeZeichnen(Graphics2D g) {
		double k = Geopro.kante;
		Vektor3D o = new Vektor3D(0, 0, 0), x = new Vektor3D(k, 0, 0), y = new Vektor3D(0, k, 0), z = new Vektor3D(0, 0, k);
		g.setColor(Geopro.achsen);
		g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 2, 1 }, 0));
		linie3D(g, o, x); linie3D(g, o, y); linie3D(g, o, z);
		g.setStroke(new BasicStroke(0.5f));
		Vektor3D[] w = { x, new Vektor3D(k, k, 0), y, new Vektor3D(0, k, k), z, new Vektor3D(k, 0, k), x };
		for (int i=0; i<6; i++) linie3D(g, w[i], w[i+1]);
	}

	/**
	 * Deckelkanten des Wuerfels, ueber den Objekten (wie Eps.deckelEpsen).
	 */
	void deckelZeichnen(Graphics2D g) {
		double k = Geopro.kante;
		Vektor3D o = new Vektor3D(k, k, k);
		g.setColor(Geopro.achsen);
		g.setStroke(new BasicStroke(0.5f));
		linie3D(g, o, new Vektor3D(k, k, 0)); linie3D(g, o, new Vektor3D(0, k, k)); linie3D(g, o, new Vektor3D(k, 0, k));
	}

	void lampeZeichnen(Graphics2D g, int stelle) {
		Vektor2D L = rBildPunkt(Geopro.lampe);
		Ellipse2D.Double e = new Ellipse2D.Double(L.x-4, L.y-4, 8, 8);
		g.setColor(Color.yellow);
		g.fill(e);
		g.setColor(Color.black);
		g.setStroke(new BasicStroke(0.5f));
		g.draw(e);
	}

	boolean knopfSicht() { return true; }

	String knopfText() { return "Raumbild"; }

	/**
	 * Raumbild: Ziehen nach rechts dreht (drehWinkel kleiner), nach unten kippt (kippWinkel groesser).
	 */
	void drehkippen(int X, int Y) {
		Geopro.drehWinkel -= (X-mausX)/2.;
		Geopro.kippWinkel = Math.max(-90, Math.min(90, Geopro.kippWinkel+(Y-mausY)/2.));
		mausX = X; mausY = Y;
		Geopro.neuGraphik();
	}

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

	/**
	 * Raumbild: Drehen beginnen. Risse: auf einem Punkt ziehen (Operation Kugel: ihre Mitte), auf einem
	 * Kreis seinen Radius aendern, sonst einen neuen Punkt machen (Gleitpunkt auf Gerade oder Kreis).
	 */
	void druecken(int X, int Y) {
		aktuell();
		mausX = X; mausY = Y; kreis = mitte = -1; zug = false;
		if (!(this instanceof Grundriss)) { setCursor(Geopro.cursor2); return; }
		Konstruktion k = Konstruktion.aktuell();
		int m = Geopro.operationsModus, p = punktBei(X, Y), g = p < 0 ? linieBei(X, Y) : -1;
		Punkt.nummer = p;
		if (m == 501) mitte = p;
		else if (p >= 0) zug = true;
		else if (g >= 0 && m != 103 && Geopro.gerade[g].art >= 4) kreis = Gerade.nummer = g;
		else {
			if (m == 103 && g >= 0) gleitPunkt(m, name('A'), g, X, Y, false);
			else if (m == 102) festPunkt(m, name('A'), X, Y, false);
			else if (m == 101) basisPunkt(m, name('A'), X, Y, false);
			zug = Punkt.nummer >= 0 && Punkt.nummer < k.punktZahl;
			if (!zug) Punkt.nummer = -1;
			else if (m < 103 && Geopro.mitGitterfang) gitterPunkt(X, Y);
		}
		if (zug || kreis >= 0 || mitte >= 0) setCursor(Geopro.cursor1);
		zeigen(X, Y);
	}

	void ziehen(int X, int Y) {
		drehkippen(X, Y);
		aktuell();
		if (zug && Geopro.punkt[Punkt.nummer].her1 >= 0) neuerGleitPunkt(X, Y);
		else if (zug) {
			neuerBasisPunkt(true, X, Y);
			if (Geopro.mitGitterfang) gitterPunkt(X, Y);
		}
		else if (kreis >= 0) {
			Gerade c = Geopro.gerade[kreis];
			// die Kreisebene im letzten Platz, wie der Hilfspunkt
			Geopro.ebene[Ebene.max-1] = new Ebene(c.tripel, c.richtung);
			c.radius = neuerKreisradius3D(Geopro.mitGitterfang, c.p1, Ebene.max-1, X, Y);
			Geopro.unsauber();
		}
		else if (mitte < 0) return;
		zeigen(X, Y);
	}

	/**
	 * Beim Loslassen ueber einer Kugelmitte entsteht die Kugel (ein Radius im Parameterfeld gilt).
	 */
	void loslassen(int X, int Y) {
		setCursor(null);
		if (mitte >= 0) {
			basisKugel(501, name('K'), mitte, X, Y, Geopro.mitGitterfang);
			Attribute.paraEingabe.setText("");
			mitte = -1;
			Geopro.neuZeichnen();
		}
		zug = false; kreis = -1;
	}

	/**
	 * Hilfspunkt und Lage (bzw. Radius) in der Statuszeile, dann alles neu zeichnen.
	 */
	void zeigen(int X, int Y) {
		hilfsPunkt(X, Y);
		String s = Tex.tupel(0, Geopro.exakt, Geopro.punkt[Punkt.max-1].tripel);
		if (kreis >= 0) s = "r = "+Geopro.gerade[kreis].radius;
		if (mitte >= 0) s = "r = "+neuerKugelradius(Geopro.mitGitterfang, mitte, X, Y);
		Geopro.kommentieren(s);
		Attribute.attributgraphik.repaint();
		Geopro.neuZeichnen();
	}

	// Punkt nahe der Maus (5 Pixel), sonst -1
	int punktBei(int X, int Y) {
		for (int i=Konstruktion.aktuell().punktZahl-1; i>=0; i--) {
			Vektor2D v = rBildPunkt(Geopro.punkt[i].tripel);
			if (Math.hypot(v.x-X, v.y-Y) < 5) return i;
		}
		return -1;
	}

	// Gerade oder Kreis nahe der Maus (5 Pixel), sonst -1
	int linieBei(int X, int Y) {
		for (int i=Konstruktion.aktuell().geradenZahl-1; i>=0; i--) {
			Gerade g = Geopro.gerade[i];
			Vektor2D a = rBildPunkt(g.tripel), b = rBildPunkt(Vektor3D.und(g.tripel, g.richtung));
			double d = Math.abs((b.x-a.x)*(Y-a.y)-(b.y-a.y)*(X-a.x))/Math.hypot(b.x-a.x, b.y-a.y);
			if (g.art >= 4) {
				d = 5;
				for (int j=0; j<72; j++) {
					b = rBildPunkt(Gerade.kreisPunkt(g.tripel, Gerade.basis(g.richtung), g.radius, j*Math.PI/36));
					d = Math.min(d, Math.hypot(b.x-X, b.y-Y));
				}
			}
			if (d < 5) return i;
		}
		return -1;
	}

	/**
	 * Name des neuen Objekts aus dem Namenfeld, sonst mit Geopro.mitNamen der naechste freie Buchstabe ab a.
	 */
	static String name(char a) {
		String n = Attribute.nameEingabe.getText().trim();
		Attribute.nameEingabe.setText("");
		Konstruktion k = Konstruktion.aktuell();
		for (char c=a; n.isEmpty() && Geopro.mitNamen && c<='Z'; c++) {
			boolean frei = true;
			for (int i=0; i<k.punktZahl; i++) frei &= !Geopro.punkt[i].name.equals(""+c);
			for (int i=0; i<k.ebenenZahl; i++) frei &= !Geopro.ebene[i].name.equals(""+c);
			if (frei) n = ""+c;
		}
		return n;
	}
}
