/*
 * Front view of the four-panel layout: world y runs to screen right and z to screen up, while x is
 * dropped, so the viewing direction is (1,0,0). It replaces the projection and mouse hooks of
 * Grundriss and Bildriss. raumPunkt inverts the projection in a plane of given x, and the creation
 * and drag methods use it to place or move points, sliding points and radii. Each entry method
 * calls aktuell() first, so X0, Y0 and faktor follow Geopro's current settings.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Aufriss: die Vorderansicht der Viertafel (Welt-y nach rechts, z nach oben, Blick entlang x).
 */
class Aufriss extends Grundriss {

  private static final long serialVersionUID = 1L;

  Vektor2D rBildPunkt(Vektor3D p) {
    // Unrounded projection used for drawing; bildPunkt rounds it to pixels. With X0 = 390, Y0 =
    // 275 and faktor = 20, the point (x, 1, 2) maps to (410, 235).
    return new Vektor2D(X0 + faktor*p.y, Y0 - faktor*p.z);
  }

  Vektor2D bildPunkt(Vektor3D p) {
    return new Vektor2D(Skalar.runde(X0 + faktor*p.y), Skalar.runde(Y0 - faktor*p.z));
  }

  void aktuell() {
    spezialRiss = 2;
    // Half the global centre plus the panel shift places the origin, at half of Geopro.faktor.
    X0 = Geopro.mitteX/2 + schX;
    Y0 = Geopro.mitteY/2 + schY;
    kante = Geopro.kante;
    faktor = Geopro.faktor/2.;
    // This viewing direction is used by neuerKreisradius3D.
    Geopro.blickrichtung = new Vektor3D(1., 0., 0.);
  }

  void achsenZeichnen(Graphics graphics) {
    Graphics2D g = (Graphics2D)graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setStroke(new BasicStroke(0.5f));
    // hellHinten 0 gives white, 1 black, 2 palette colour 13; any other value keeps the current
    // colour.
    switch (Geopro.hellHinten) {
      case 0: g.setColor(Color.white); break;
      case 1: g.setColor(Color.black); break;
      case 2: g.setColor(Geopro.farbe[13]); break;
      default: break;
    }
    Vektor3D o = new Vektor3D(0., 0., 0.);
    Vektor3D y = new Vektor3D(0., Geopro.kante, 0.);
    Vektor3D z = new Vektor3D(0., 0., Geopro.kante);
    // With the cube shown, its edges lie on the axes, so only the arrows are drawn.
    if (!Geopro.mitWuerfel) {
      linie3D(g, o, y);
      linie3D(g, o, z);
    }
    pfeil(g, o, y);
    pfeil(g, o, z);
    g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.ITALIC, 9));
    Vektor2D Y = bildPunkt(y), Z = bildPunkt(z);
    g.drawString("y", Y.X+3, Y.Y+2);
    g.drawString("z", Z.X-2, Z.Y-4);
  }

  String knopfText() {
    return "Aufriss";
  }

  public void zeichnen(Graphics graphics) {
    Graphics2D g = (Graphics2D)graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    aktuell();
    g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.PLAIN, 10));
    g.setColor(Geopro.hinter);
    g.fillRect(0, 0, getBounds().width+1, getBounds().height+1);
    // With mit false only the background and the label are drawn.
    if (mit) {
      if (Geopro.mitGitter) gitterZeichnen(g);
      if (Geopro.mitWuerfel) eckeZeichnen(g);
      if (Geopro.mitAchsen) achsenZeichnen(g);
      objekteZeichnen(g, 2);
      if (Geopro.mitLampe) lampeZeichnen(g, Geopro.konstruktion[Konstruktion.nummer].stelle);
    }
    knopfZeichnen(g);
  }

  // Umkehrung von rBildPunkt in der Ebene x = 0
  Vektor3D raumPunkt(int X, int Y, double x) {
    return new Vektor3D(x, (X-X0)/faktor, (Y0-Y)/faktor);
  }

  void hilfsPunkt(int X, int Y) {
    // The helper point in the last slot takes the selected point's position, or else the mouse
    // position in the plane x = 0.
    if (Punkt.nummer > -1) Geopro.punkt[Punkt.max-1].tripel = Geopro.punkt[Punkt.nummer].tripel;
    else Geopro.punkt[Punkt.max-1].tripel = raumPunkt(X, Y, 0);
  }

  void festPunkt(int t, String n, int X, int Y, boolean gr) {
    Punkt.nummer = Geopro.konstruktion[Konstruktion.nummer].punktZahl;
    // gr sets the border value to 0, otherwise the current one is used.
    int f = gr ? 0 : Geopro.aktRand;
    Vektor3D p = raumPunkt(X, Y, 0);
    // Type 100 with coordinates passed as strings and x fixed at 0.
    Geopro.punkt[Punkt.nummer] = new Punkt(100, n, "0.0", ""+p.y, ""+p.z, f, Geopro.aktStil, Geopro.aktLayer, 0, 0);
  }

  void basisPunkt(int t, String n, int X, int Y, boolean gr) {
    Punkt.nummer = Geopro.konstruktion[Konstruktion.nummer].punktZahl;
    int f = gr ? 0 : Geopro.aktRand;
    Vektor3D p = raumPunkt(X, Y, 0);
    Geopro.punkt[Punkt.nummer] = new Punkt(t, n, p.x, p.y, p.z, f, Geopro.aktStil, Geopro.aktLayer, 0, 0);
  }

  void gitterPunkt(int X, int Y) {
    // Keeps x and rounds y and z to whole units, snapping the point to the grid.
    Geopro.punkt[Punkt.nummer].neueWerte(Geopro.punkt[Punkt.nummer].tripel.x, Skalar.runde((X-X0)/faktor), Skalar.runde((Y0-Y)/faktor));
  }

  /**
   * Auf einem Kreis (art ab 4) wird die Mausgerade entlang x mit der Kreisebene geschnitten.
   */
  Vektor3D gleitLage(int g, int X, int Y) {
    Vektor3D p = raumPunkt(X, Y, 0);
    if (g < 0) return null;
    // On a circle, the line through the mouse point parallel to x meets the circle's plane.
    // Without an intersection the result is null, and callers leave the point unchanged. On a
    // line, the plain point at x = 0 is returned.
    if (Geopro.gerade[g].art >= 4) {
      Punkt s = new Punkt(new Ebene(Geopro.gerade[g].tripel, Geopro.gerade[g].richtung), new Gerade(p, new Vektor3D(1., 0., 0.)), 0);
      p = s.exi ? s.tripel : null;
    }
    return p;
  }

  void gleitPunkt(int t, String n, int g, int X, int Y, boolean gr) {
    Punkt.nummer = Geopro.konstruktion[Konstruktion.nummer].punktZahl;
    aktuell();
    Vektor3D p = gleitLage(g, X, Y);
    if (p != null) {
      int[] l = new int[5];
      // The point gets its own copy of the five layer flags instead of the shared Geopro.aktLayer
      // array.
      for (int i=0; i<5; i++) l[i] = Geopro.aktLayer[i];
      Geopro.punkt[Punkt.nummer] = new Punkt(t, n, g, p.x, p.y, p.z, Geopro.aktRand, Geopro.aktStil, l, 0, 0);
    }
  }

  void neuerBasisPunkt(boolean oben, int X, int Y) {
    aktuell();
    // The point keeps its x, so dragging in this view moves only y and z.
    Vektor3D p = raumPunkt(X, Y, Geopro.punkt[Punkt.nummer].tripel.x);
    Geopro.punkt[Punkt.nummer].neueWerte(p.x, p.y, p.z);
  }

  void neuerGleitPunkt(int X, int Y) {
    aktuell();
    Vektor3D p = gleitLage(Geopro.punkt[Punkt.nummer].her1, X, Y);
    if (p != null) Geopro.punkt[Punkt.nummer].neueWerte(p.x, p.y, p.z);
  }

  double neuerKreisradius3D(boolean ganz, int i, int j, double X, double Y) {
    aktuell();
    double r;
    Vektor3D p = Geopro.punkt[i].tripel, q = new Vektor3D(p.x, (X-X0)/faktor, (Y0-Y)/faktor);
    Vektor3D en = Geopro.ebene[j].normale;
    // The plane through p with normal en (en·x = en·p) is cut by the viewing line through the
    // mouse point. The distance from p to the cut is the radius. Without a cut, the selected
    // line's radius is kept.
    Punkt s = new Punkt(new Ebene(en, Vektor3D.skap(en, p)), new Gerade(q, Geopro.blickrichtung), 0);
    if (s.exi) {
      r = Vektor3D.norm(Vektor3D.weg(p, s.tripel));
      // ganz rounds to whole units for grid snapping, otherwise to Geopro.stellen decimal places.
      r = ganz ? Math.round(r) : Skalar.runder(r, Geopro.stellen);
    }
    else r = Geopro.gerade[Gerade.nummer].radius;
    return r;
  }

  double neuerKugelradius(boolean ganz, int i, double X, double Y) {
    aktuell();
    Vektor3D p = Geopro.punkt[i].tripel, q = new Vektor3D(p.x, (X-X0)/faktor, (Y0-Y)/faktor);
    // Measured in the plane x = p.x. With p at the origin, faktor 20 and the mouse 60 pixels right
    // of X0, q = (0, 3, 0) and r = 3.
    double r = Vektor3D.norm(Vektor3D.weg(p, q));
    return ganz ? Math.round(r) : Skalar.runder(r, Geopro.stellen);
  }
}
