/*
 * Draws the plan (top) view of the 3D construction and turns mouse positions in it back into model
 * coordinates. The projection drops z and maps model y to screen X and model x to screen Y, both
 * scaled by faktor about the origin (X0, Y0). aktuell sets the origin, the scale and the view
 * direction; zeichnen and several mouse methods call it first. The point, circle and sphere
 * methods write into Geopro's shared arrays at the index held by Punkt.nummer or the current
 * construction's counters.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;

class Grundriss extends Bildriss {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Maps a model point to unrounded screen coordinates and ignores z; e.g. X0=100, Y0=80,
   * faktor=20 and p=(1,2,5) give (140,100).
   */
  Vektor2D rBildPunkt(Vektor3D p) {
    return (new Vektor2D(X0 + faktor*p.y, Y0 + faktor*p.x));
  }
  /**
   * Same mapping as rBildPunkt with both coordinates rounded by Skalar.runde; the axis labels are
   * placed with it.
   */
  Vektor2D bildPunkt(Vektor3D p) {
    return (new Vektor2D(Skalar.runde(X0 + faktor*p.y), Skalar.runde(Y0 + faktor*p.x)));
  }
  /**
   * The origin is half of Geopro's centre plus this view's shift, and the scale is half of
   * Geopro.faktor, so the plan is drawn at half size. The view looks straight along the z axis,
   * which the radius and slide methods use as their projection line.
   */
  void aktuell() {
    spezialRiss = 1;
    X0 = Geopro.mitteX/2 + schX;
    Y0 = Geopro.mitteY/2 + schY;
    kante = Geopro.kante;
    faktor = Geopro.faktor/2.;
    Geopro.blickrichtung = new Vektor3D(0., 0., 1.);
  }
  
  void achsenZeichnen(Graphics graphics) {
    Graphics2D g = (Graphics2D)graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g.setStroke(new BasicStroke(0.5f));
    // Values other than 0, 1 and 2 keep whatever colour is already set on g.
    switch (Geopro.hellHinten) {
      case 0:
        g.setColor(Color.white);
        break;
      case 1:
        g.setColor(Color.black);
        break;
      case 2:
        g.setColor(Geopro.farbe[13]);
        break;
      default:
        break;
    }; 
    Vektor3D o = new Vektor3D(0., 0., 0.);
    Vektor3D x = new Vektor3D(Geopro.kante, 0., 0.);
    Vektor3D y = new Vektor3D(0., Geopro.kante, 0.);
    // Axis lines are drawn only when the cube is hidden; the arrows and labels are always drawn.
    if (!Geopro.mitWuerfel) {
      linie3D(g, o, x);
      linie3D(g, o, y);
    };
    pfeil(g, o, x); 
    pfeil(g, o, y);
    g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.ITALIC, 9));
    // Labels sit at the rounded screen ends of the axes, shifted by small fixed pixel offsets.
    Vektor2D  X = bildPunkt(x); Vektor2D Y = bildPunkt(y);
    g.drawString("x", X.X-3, X.Y+8);
    g.drawString("y", Y.X+3, Y.Y+2);
  }
  
  void gitterZeichnen(Graphics graphics) {
    Graphics2D g = (Graphics2D)graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g.setStroke(new BasicStroke(0.25f));
    g.setColor(Geopro.gitter);
    // f equals faktor after aktuell, so one grid step is one model unit.
    double f = Geopro.faktor/2.; 
    int B = getBounds().width;
    int H = getBounds().height;
    // L and R are the first grid positions beyond the left and right edges, aligned so that a line
    // passes through X0. For example, X0=100 and f=30 give L=100-30*4=-20, and a width of 250
    // gives R=100+30*6=280. O and U do the same vertically.
    double L = X0 - f*(int)(X0/f+1.);
    double R = X0 + f*(int)((B-X0)/f+1.);
    double O = Y0 - f*(int)(Y0/f+1.);
    double U = Y0 + f*(int)((H-Y0)/f+1.);
    // Vertical lines run from the top edge down to U; horizontal lines run from L to R.
    for (double x=L; x<=R; x=x+f) {
      g.draw(new Line2D.Double(x, 0., x, U));
    }
    for (double y=O; y<=U; y=y+f) {
      g.draw(new Line2D.Double(L, y, R, y));
    }
  }
  
  boolean knopfSicht() {
    return false;
  }
  
  String knopfText() {
    return("Grundriss");
  }
  
  /**
   * Refreshes the view parameters, then paints a background one pixel larger than the bounds. Only
   * when mit is set are the grid, cube corner, axes and objects painted, with the grid lowest. The
   * button is painted in every case.
   */
  public void zeichnen(Graphics graphics) {
    Graphics2D g = (Graphics2D)graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    aktuell();
    g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.PLAIN, 10));
    g.setColor(Geopro.hinter);
    g.fillRect(0, 0, getBounds().width+1, getBounds().height+1);
    if (mit) {
      if (Geopro.mitGitter) {
        gitterZeichnen(g);
      }; 
      if (Geopro.mitWuerfel) {
        eckeZeichnen(g);
      }; 
      if (Geopro.mitAchsen) {
        achsenZeichnen(g);
      }; 
      objekteZeichnen(g, 1);
    }; 
    knopfZeichnen(g);
  }
  
  public void paintComponent(Graphics g) {
    zeichnen(g);
  }
  
  /**
   * Has an empty body, so dragging does not turn this view.
   */
  void drehkippen(int X, int Y) {}
  
  void kontext() {}
  
  /**
   * Sets the auxiliary point in the last slot of Geopro.punkt. When a point is caught
   * (Punkt.nummer above -1), the slot gets that point's Vektor3D object itself. Otherwise it gets
   * the mouse position in the z=0 plane, computed by inverting rBildPunkt.
   */
  void hilfsPunkt(int X, int Y) {
    if (Punkt.nummer>-1) {
      Geopro.punkt[Punkt.max-1].tripel = Geopro.punkt[Punkt.nummer].tripel;
    }
    else {
      Geopro.punkt[Punkt.max-1].tripel = new Vektor3D((Y-Y0)/faktor, (X-X0)/faktor, 0);
    };
  }
  
  /**
   * Writes a new point into the construction's next free slot with type 100 and its coordinates as
   * decimal text, z being "0.0". gr forces colour 0. The layers refer to the same array as
   * Geopro.aktLayer.
   */
  void festPunkt(int t, String n, int X, int Y, boolean gr) {
    Punkt.nummer = Geopro.konstruktion[Konstruktion.nummer].punktZahl;
    int f = Geopro.aktRand; 
    int s = Geopro.aktStil; 
    int[] l = Geopro.aktLayer;  
    if (gr) {
      f = 0;
    }; 
    Geopro.punkt[Punkt.nummer] = new Punkt(100, n, ""+((Y-Y0)/faktor), ""+((X-X0)/faktor),"0.0", f, s, l, 0, 0);
  } /* festPunkt */
  
  /**
   * Works like festPunkt but with type t and numeric coordinates; e.g. X=140, Y=100 with X0=100,
   * Y0=80 and faktor=20 gives (1, 2, 0).
   */
  void basisPunkt(int t, String n, int X, int Y, boolean gr) {
    Punkt.nummer = Geopro.konstruktion[Konstruktion.nummer].punktZahl;
    int f = Geopro.aktRand; 
    int s = Geopro.aktStil; 
    int[] l = Geopro.aktLayer;  
    if (gr) {
      f = 0;
    }; 
    Geopro.punkt[Punkt.nummer] = new Punkt(t, n, (Y-Y0)/faktor, (X-X0)/faktor, 0., f, s, l, 0, 0);
  } /* basisPunkt */
  
  /**
   * Snaps the current point to model coordinates rounded by Skalar.runde and keeps its height.
   */
  void gitterPunkt(int X, int Y) {
    Geopro.punkt[Punkt.nummer].neueWerte(Skalar.runde((Y-Y0)/faktor), Skalar.runde((X-X0)/faktor), Geopro.punkt[Punkt.nummer].tripel.z);
  }
  
  /**
   * Places a new point on line g. The mouse gives p at z=0. For lines of art 4 or more, p is moved
   * along z onto the plane built from the line's tripel and richtung. If that vertical line misses
   * the plane, no point is stored, although Punkt.nummer already points at the slot.
   */
  void gleitPunkt(int t, String n, int g, int X, int Y, boolean gr) {
    Punkt.nummer = Geopro.konstruktion[Konstruktion.nummer].punktZahl;
    boolean ex = true;
    aktuell();
    Vektor3D p = new Vektor3D((Y-Y0)/faktor, (X-X0)/faktor, 0.);
    int art = Geopro.gerade[g].art;
    if (art>=4) {
      Vektor3D m = Geopro.gerade[g].tripel;
      Vektor3D v = Geopro.gerade[g].richtung;
      Vektor3D b = new Vektor3D(0., 0., 1.);
      Ebene e = new Ebene(m, v);
      Gerade gb = new Gerade(p, b);
      Punkt s = new Punkt(e, gb, 0);
      if (s.exi) {
        p = s.tripel;
      }
      else {
        ex = false;
      };
    }; if (ex) {
       int f = Geopro.aktRand; 
       int s = Geopro.aktStil;
       int[] l = new int[5];
       // Layers are copied, so later changes to Geopro.aktLayer do not reach this point.
       for (int i=0; i<5; i++) l[i] = Geopro.aktLayer[i];    
       Geopro.punkt[Punkt.nummer] = new Punkt(t, n, g, p.x, p.y, p.z, f, s, l, 0, 0);
    };
  }
  
  /**
   * Moves the current point under the mouse and keeps its height.
   */
  void neuerBasisPunkt(boolean oben, int X, int Y) {
    aktuell();
    Geopro.punkt[Punkt.nummer].neueWerte((Y-Y0)/faktor, (X-X0)/faktor, 
      Geopro.punkt[Punkt.nummer].tripel.z);
  }
  
  /**
   * Moves the current slide point using the line index in its her1. A negative her1 or a missed
   * plane leaves the point unchanged.
   */
  void neuerGleitPunkt(int X, int Y) {
    boolean ex = true; 
    aktuell();
    Vektor3D p = new Vektor3D((Y-Y0)/faktor, (X-X0)/faktor, 0.);
    int nr = Geopro.punkt[Punkt.nummer].her1;
    int art; 
    if (nr>=0) {
      art = Geopro.gerade[nr].art;
    }
    else {
      art = 0;
      ex = false;
    };
    if (art>=4) {
      Vektor3D m = Geopro.gerade[nr].tripel;
      Vektor3D v = Geopro.gerade[nr].richtung;
      Vektor3D b = new Vektor3D(0., 0., 1.);
      Ebene e = new Ebene(m, v);
      Gerade gb = new Gerade(p, b);
      Punkt s = new Punkt(e, gb, 0);
      if (s.exi) {
        p = s.tripel;
      }
      else {
        ex = false;
      };
    }; if (ex) Geopro.punkt[Punkt.nummer].neueWerte(p.x, p.y, p.z);
  }
  
  /**
   * Gives the radius of a circle centred on point i in the plane through it with plane j's normal.
   * The mouse line along the view direction meets that plane at q, and r is the distance from p to
   * q, rounded whole or to Geopro.stellen places. For example, p=(0,0,0), normal (0,0,1) and the
   * mouse at model (3,4) give 5. If there is no meeting point, the radius of line Gerade.nummer is
   * returned unchanged.
   */
  double neuerKreisradius3D(boolean ganz, int i, int j, double X, double Y) {
    aktuell();
    double r = 0;
    Vektor3D p = Geopro.punkt[i].tripel;
    Vektor3D q = new Vektor3D((Y-Y0)/faktor, (X-X0)/faktor, 0.);
    Vektor3D en = Geopro.ebene[j].normale;
    // d makes the plane pass through p.
    double d = Vektor3D.skap(en, p);
    Ebene e = new Ebene(en, d);
    Vektor3D n = Geopro.blickrichtung;
    Gerade g = new Gerade(q, n);
    Punkt s = new Punkt(e, g, 0);
    if (s.exi) {
    	q = s.tripel;
      r = Vektor3D.norm(Vektor3D.weg(p, q));
      if (ganz) r = Math.round(r);
      else r = Skalar.runder(r, Geopro.stellen);
    } else {
      r = Geopro.gerade[Gerade.nummer].radius;
    };
    return r;
  }
  
  /**
   * The mouse point is taken at p's height, so the radius is a horizontal distance; e.g. p=(1,1,2)
   * and the mouse at (4,5) give 5.
   */
  double neuerKugelradius(boolean ganz, int i, double X, double Y) {
    aktuell();
    double r = 0;
    Vektor3D p = Geopro.punkt[i].tripel;
    Vektor3D q = new Vektor3D((Y-Y0)/faktor, (X-X0)/faktor, p.z);
    r = Vektor3D.norm(Vektor3D.weg(p, q));
    if (ganz) r = Math.round(r);
    else r = Skalar.runder(r, Geopro.stellen);
    return r;
  }
  
  /**
   * Stores a sphere about point p in the construction's next plane slot. Text in the parameter
   * field is used as the radius. If the field is empty, the radius comes from the mouse and is
   * also kept in Geopro.aktLang.
   */
  void basisKugel(int t, String n, int p, int X, int Y, boolean ganz) {
    String rad = Attribute.paraEingabe.getText();
    int farbe = Geopro.aktRand;  
    int[] layer = new int[5]; 
    for (int i=0; i<5; i++) layer[i] = Geopro.aktLayer[i];   
    // For filled spheres the fill colour is added in the hundreds; e.g. aktRand 3 and aktFlaeche 7
    // give 703.
    if (Geopro.aktVoll>0) farbe += 100*Geopro.aktFlaeche; 
    if (rad.length()>0) {
      Geopro.ebene[Geopro.konstruktion[Konstruktion.nummer].ebenenZahl] = 
        new Ebene(t, n, p, rad, farbe, Geopro.aktDicke, Geopro.aktStrich, Geopro.aktVoll, layer, 0, 0);
    }
    else {
      // Berechnung von radius
      Geopro.aktLang = ""+neuerKugelradius(ganz, p, X, Y);
      // Oberfläche
      Geopro.ebene[Geopro.konstruktion[Konstruktion.nummer].ebenenZahl] =
        new Ebene(t, n, p, Geopro.aktLang, farbe, Geopro.aktDicke, Geopro.aktStrich, Geopro.aktVoll, layer, 0, 0);
    };
  } // basisKugel
}
