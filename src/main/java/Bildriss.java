import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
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
	 * Zeichnet die Objekte der aktuellen Konstruktion: Ebenen und Kugeln, dann Geraden und Kreise,
	 * dann Punkte; riss 0 bis 3 die Viertafel, 4 die Bildtafel, 5 die Plantafel.
	 */
	static void objekteZeichnen(Graphics2D g, int riss) {
		Konstruktion k = Geopro.konstruktion[Konstruktion.nummer];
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
