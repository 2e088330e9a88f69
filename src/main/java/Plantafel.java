/*
 * Draws the 2D plan board. aktuell turns the shared Geopro settings (origin, zoom, tick step) into
 * the static origin and pixels per unit. zeichnen then fills the background, the frame and a
 * stored picture. Inside a clip to the frame it draws grid, axes and the current construction's
 * objects in two passes, and finally adds the comment and frame border. X0, Y0 and Xa to Yb stay
 * in static fields for later reads.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Plantafel: die 2D-Zeichentafel mit Gitter, Achsen und Skala, den Objekten, dem Rahmen und dem
 * Kommentar; ihre statischen Werte liest auch Eps.definitionen.
 */

class Plantafel extends JPanel {
	private static final long serialVersionUID = 1L;
	static String xName = "x", yName = "y";
	// Ursprung in Pixeln; Xa bis Yb: erste und letzte Einheit mit Skalenstrich
	static int X0, Y0, Xa, Xb, Ya, Yb;
	static int xSchriftX, xSchriftY, ySchriftX, ySchriftY;
	/**
	 * Tick steps in units; Geopro.skalenverhalten indexes this, and its sign chooses the axis.
	 */
	static int[] stufe = { 1, 2, 5, 10, 20 };

	// Abstand der Skalenstriche in Einheiten, aus Geopro.skalenverhalten
	static int xSkalenWert() { return Geopro.skalenverhalten > 0 ? stufe[Geopro.skalenverhalten] : 1; }

	/**
	 * Mirror of xSkalenWert: a negative setting thins the y ticks, e.g. -2 gives a tick every 5
	 * units on y while x keeps 1.
	 */
	static int ySkalenWert() { return Geopro.skalenverhalten < 0 ? stufe[-Geopro.skalenverhalten] : 1; }

	/**
	 * Bildpunkt der Plantafel: x nach rechts, y nach oben.
	 */
	static Vektor2D rBildPunkt(Vektor3D p) { return new Vektor2D(X0 + Bildtafel.xFaktor*p.x, Y0 - Bildtafel.yFaktor*p.y); }

	void standard() {
		// Resets the zoom to Geopro.cm and the origin to 400, 240 pixels; aktuell copies these
		// into X0 and Y0 on the next paint.
		Geopro.faktor = Geopro.cm;
		Geopro.xFaktor = 1;
		Geopro.yFaktor = 1;
		Geopro.mitteX = 400;
		Geopro.mitteY = 240;
	}

	void aktuell() {
		Geopro.achsenArt();
		Geopro.skalenVerhalten();
		X0 = Geopro.mitteX;
		Y0 = Geopro.mitteY;
		// Pixels per unit shrink by the tick step, e.g. faktor 40 and step 5 give 8 pixels per
		// unit, so ticks stay 40 pixels apart.
		Bildtafel.xFaktor = Geopro.faktor/xSkalenWert();
		Bildtafel.yFaktor = Geopro.faktor/ySkalenWert();
	}

	public void paintComponent(Graphics g) { zeichnen(g); }

	/**
	 * Zeichnet wie Eps: im Rahmen (ohne Kommentar oben) Gitter und Achsen hinter oder vor den Objekten.
	 */
	void zeichnen(Graphics graphics) {
		Graphics2D g = (Graphics2D)graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		aktuell();
		Konstruktion k = Geopro.konstruktion[Konstruktion.nummer];
		// The top edge lies below the comment area; l to r and o to u bound what is drawn inside
		// the frame.
		double l = k.links, o = k.oben+Kommentar.kommentarHoehe(), r = l+k.breite, u = k.oben+k.hoehe;
		double fx = Bildtafel.xFaktor, fx2 = fx, fy = Bildtafel.yFaktor;
		int z = Geopro.skalenschriftZugabe;
		// With a pi scale, tick spacing grows by pi while the grid uses half of it, so grid lines
		// fall at multiples of pi/2.
		if (Geopro.skalenart == 2 && Geopro.gitterart%10 <= 1) { fx *= Math.PI; fx2 = fx/2; }
		// First and last whole units with a tick, keeping Eps.rr pixels free at left and bottom
		// and 20 at right and top for arrows and names; e.g. X0 400, r 800, fx 40 give Xb =
		// floor(380/40) = 9.
		Xa = (int)Math.ceil((l+Eps.rr-X0)/fx); Xb = (int)Math.floor((r-20-X0)/fx);
		Ya = (int)Math.ceil((Y0-u+Eps.rr)/fy); Yb = (int)Math.floor((Y0-o-20)/fy);
		// Axes are drawn only when the origin lies inside the frame with the same margins, widened
		// by the label allowance z.
		boolean achsen = Geopro.mitAchsen && X0 > l+Eps.rr+z && X0 < r-20 && Y0 > o+20 && Y0 < u-Eps.rr-z;
		g.setColor(Geopro.sinn);
		g.fillRect(0, 0, getWidth()+1, getHeight()+1);
		Rectangle2D.Double rahmen = new Rectangle2D.Double(k.links, k.oben, k.breite, k.hoehe);
		g.setColor(Geopro.hinter);
		g.fill(rahmen);
		bildZeichnen(g);
		// The old clip is saved so the comment and frame border afterwards are drawn unclipped.
		Shape clip = g.getClip();
		g.clip(rahmen);
		// Pass 0 draws what is set to lie behind, then the objects; pass 1 draws the rest over
		// them, so gitterhinten and achsenhinten choose the layer.
		for (int vorn=0; vorn<2; vorn++) {
			if (Geopro.mitGitter && Geopro.gitterhinten == (vorn == 0)) gitterZeichnen(g, l, o, r, u, fx2, fy);
			if (achsen && Geopro.achsenhinten == (vorn == 0)) achsenZeichnen(g, l, o, r, u, fx, fy);
			if (vorn == 0) Bildriss.objekteZeichnen(g, 5);
		}
		g.setClip(clip);
		rahmenZeichnen(g);
	}

	/**
	 * Gitterart 0 Linien (jede xSkalenWert-te, ohne die Achsen), 1 Raster, 2 Dreiecksgitter,
	 * 3 und 4 Dreiecksraster (wie GITTER0/1, RASTER1 bis 3 in Eps).
	 */
	void gitterZeichnen(Graphics2D g, double l, double o, double r, double u, double fx2, double fy) {
		int art = Geopro.gitterart%10, xs = xSkalenWert(), ys = ySkalenWert();
		// Triangular kinds stretch the row spacing by sqrt(3), so with equal factors two
		// half-offset rows form equilateral triangles.
		double fy1 = art > 1 ? fy*Math.sqrt(3) : fy;
		boolean ohne0 = Geopro.mitAchsen && Geopro.achsenart > 0;
		// One extra column and row on each side, so cells cut by the frame edge are still drawn;
		// the clip trims them.
		int ia = (int)Math.floor((l-X0)/fx2)-1, ib = (int)Math.ceil((r-X0)/fx2)+1;
		int ja = (int)Math.floor((Y0-u)/fy1)-1, jb = (int)Math.ceil((Y0-o)/fy1)+1;
		g.setColor(Geopro.gitter);
		g.setStroke(new BasicStroke(0.25f));
		for (int i=ia; i<=ib; i++) {
			double x = X0+i*fx2;
			if (art == 0 && i%xs == 0 && !(ohne0 && i == 0)) g.draw(new Line2D.Double(x, o, x, u));
			for (int j=ja; j<=jb; j++) {
				double y = Y0-j*fy1;
				// Horizontal lines span the whole frame, so they are drawn once, in the first
				// column only.
				if (art == 0 && i == ia && j%ys == 0 && !(ohne0 && j == 0)) g.draw(new Line2D.Double(l, y, r, y));
				if (art == 1 || art == 3 || (art == 4 && i%3 != 0)) g.fill(new Ellipse2D.Double(x-1, y-1, 2, 2));
				// Java remainders keep the sign: i = -2 gives -2 where i = 1 gives 1, so both are
				// tested to keep the pattern across zero.
				if (art == 3 || (art == 4 && i%3 != 1 && i%3 != -2)) g.fill(new Ellipse2D.Double(x+fx2/2-1, y-fy1/2-1, 2, 2));
				if (art == 2) {
					g.draw(new Line2D.Double(x, y, x+fx2, y-fy1));
					g.draw(new Line2D.Double(x+fx2, y, x, y-fy1));
					g.draw(new Line2D.Double(x, y-fy1/2, x+fx2, y-fy1/2));
					g.draw(new Line2D.Double(x, y-fy1, x+fx2, y-fy1));
				}
			}
		}
	}

	/**
	 * Achsen mit Pfeilen und Namen (achsenart 5: komplexe Ebene) und die Skala (skalenart 2: Vielfache von pi).
	 */
	void achsenZeichnen(Graphics2D g, double l, double o, double r, double u, double fx, double fy) {
		boolean c = Geopro.achsenart == 5;
		// Space at the right end for the arrow; the complex plane keeps more room for its axis
		// name.
		double e = c ? 19 : 12;
		g.setColor(Color.black);
		g.setStroke(new BasicStroke(0.5f));
		g.draw(new Line2D.Double(l, Y0, r-e-1, Y0));
		g.draw(new Line2D.Double(X0, u, X0, o+16));
		Path2D.Double p = new Path2D.Double();
		p.moveTo(r-e, Y0); p.lineTo(r-e-2.5, Y0-2.5); p.lineTo(r-e-2.5, Y0+2.5); p.closePath();
		p.moveTo(X0, o+15); p.lineTo(X0-2.5, o+17.5); p.lineTo(X0+2.5, o+17.5); p.closePath();
		g.fill(p);
		g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], c ? Font.PLAIN : Font.ITALIC, Geopro.schriftgross[Geopro.schriftGross]));
		g.drawString(xName, (float)(r-(c ? 18 : 12)+xSchriftX), Y0-2+xSchriftY);
		g.drawString(yName, (c ? X0-4 : X0)+ySchriftX, (float)(o+(c ? 14 : 13)+ySchriftY));
		// skalenart 0 means no scale: only lines, arrows and names.
		if (Geopro.skalenart == 0) return;
		int z = Geopro.skalenschriftZugabe, xs = xSkalenWert(), ys = ySkalenWert();
		g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.PLAIN, 9+z));
		FontMetrics fm = g.getFontMetrics();
		for (int i=Xa; i<=Xb; i++)
			if (i != 0 && i%xs == 0) {
				double x = X0+i*fx;
				String s = ""+i;
				// Pi labels drop the factor 1: 1 gives π, -1 gives -π, 3 gives 3π.
				if (Geopro.skalenart == 2) s = (i == 1 ? "" : i == -1 ? "-" : s)+"\u03c0";
				g.draw(new Line2D.Double(x, Y0-2, x, Y0+2));
				g.drawString(s, (float)(x-fm.stringWidth(s)/2.), Y0+10+z);
			}
		for (int j=Ya; j<=Yb; j++)
			if (j != 0 && j%ys == 0) {
				double y = Y0-j*fy;
				g.draw(new Line2D.Double(X0-2, y, X0+2, y));
				g.drawString(""+j, X0-4-fm.stringWidth(""+j), (float)(y+3));
			}
	}

	/**
	 * Das abgelegte Bild der Konstruktion (Ablage.oeffneBild) hinter der Zeichnung.
	 */
	static void bildZeichnen(Graphics2D g) {
		Konstruktion k = Geopro.konstruktion[Konstruktion.nummer];
		// The picture sits at the frame corner and is drawn before the clip is set, so it is not
		// cut to the frame.
		if (Geopro.mitBild && k.bild != null) g.drawImage(k.bild, k.links, k.oben, null);
	}

	/**
	 * Kommentar und Rahmen der Konstruktion, auf Plan- und Bildtafel zuoberst.
	 */
	static void rahmenZeichnen(Graphics2D g) {
		Konstruktion k = Geopro.konstruktion[Konstruktion.nummer];
		if (Kommentar.mitKommentar) Kommentar.zeichnen(g);
		if (Geopro.mitBereich) {
			g.setColor(Geopro.bereich);
			g.setStroke(new BasicStroke(0.5f));
			g.draw(new Rectangle2D.Double(k.links, k.oben, k.breite, k.hoehe));
		}
	}
}
