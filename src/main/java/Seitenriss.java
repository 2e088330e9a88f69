/*
 * Draws the side view of the 3D scene and turns mouse positions in it back into 3D points. A point
 * maps to X = X0 - faktor·x and Y = Y0 - faktor·z, so y is dropped and the view looks along +y.
 * The mouse methods invert this as x = (X0 - X)/faktor and z = (Y0 - Y)/faktor. zeichnen calls
 * aktuell on every paint, and each mouse method either calls it or uses the values from the last
 * call.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

class Seitenriss extends Grundriss {

    private static final long serialVersionUID = 1L;

    Vektor2D rBildPunkt(Vektor3D p) {           // reelle Projektion
        return new Vektor2D(X0 - faktor * p.x, Y0 - faktor * p.z);
    }

    Vektor2D bildPunkt(Vektor3D p) {            // ganzzahlige Projektion
        return new Vektor2D(Skalar.runde(X0 - faktor * p.x), Skalar.runde(Y0 - faktor * p.z));
    }

    /**
     * With mitteX 400, schX 0 and Geopro.faktor 40, X0 is 200 and faktor 20, so x = 2 lands at X =
     * 160, and a click at X = 160 gives back x = 2.
     */
    void aktuell() {
        spezialRiss = 3;
        X0 = Geopro.mitteX / 2 + schX;
        Y0 = Geopro.mitteY / 2 + schY;
        kante = Geopro.kante;
        faktor = Geopro.faktor / 2.0;
        Geopro.blickrichtung = new Vektor3D(0, 1, 0);
    }

    void achsenZeichnen(Graphics gg) {           // Achsen zeichnen
        Graphics2D g = (Graphics2D) gg;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(0.5f));
        // Axis colour follows the background setting: 0 white, 1 black, 2 colour 13 of
        // Geopro.farbe; any other value leaves the graphics colour as it was.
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
        }
        Vektor3D o = new Vektor3D(0, 0, 0), z, x;
        z = new Vektor3D(0, 0, Geopro.kante);
        x = new Vektor3D(Geopro.kante, 0, 0);
        // The axis lines are drawn only without the cube corner; arrows and the z and x labels are
        // drawn in both cases.
        if (!Geopro.mitWuerfel) {
            linie3D(g, o, z);
            linie3D(g, o, x);		// Linien zeichnen
        }
        pfeil(g, o, z);				// Pfeile zeichnen
        pfeil(g, o, x);
        g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.ITALIC, 9));
        Vektor2D Z, X;
        Z = bildPunkt(z);
        X = bildPunkt(x);
        g.drawString("z", Z.X - 2, Z.Y - 4);
        g.drawString("x", X.X - 10, X.Y + 2);
    }

    boolean knopfSicht() {
        return false;
    }

    String knopfText() {
        return "Seitenriss";
    }

    public void zeichnen(Graphics gg) {
        Graphics2D g = (Graphics2D) gg;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        aktuell();
        g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.PLAIN, 10));
        g.setColor(Geopro.hinter);
        // The background fill comes first, and grid, cube corner, axes, objects and lamp are
        // painted over it in that order; the button is drawn even when mit is false.
        g.fillRect(0, 0, getBounds().width + 1, getBounds().height + 1);
        if (mit) {
            if (Geopro.mitGitter) {
                gitterZeichnen(g);
            }
            if (Geopro.mitWuerfel) {
                eckeZeichnen(g);
            }
            if (Geopro.mitAchsen) {
                achsenZeichnen(g);
            }
            objekteZeichnen(g, 3);
            if (Geopro.mitLampe) {
                lampeZeichnen(g, Geopro.konstruktion[Konstruktion.nummer].stelle);
            }
        }
        knopfZeichnen(g);		// Knopf einzeichnen
    }

    public void paintComponent(Graphics g) {
        zeichnen(g);
    }	// Bild zeichnen

    void hilfsPunkt(int X, int Y) {		// Hilfspunkt-Position f.d.Anzeige
        // The helper point in the last slot takes the selected point's tripel object itself, or
        // else the mouse position on the plane y = 0.
        if (Punkt.nummer > -1) {
            Geopro.punkt[Punkt.max - 1].tripel = Geopro.punkt[Punkt.nummer].tripel;
        } else {
            Geopro.punkt[Punkt.max - 1].tripel = new Vektor3D((X0 - X) / faktor, 0, (Y0 - Y) / faktor);
        }
    }

    /**
     * Creates a point at the mouse position on y = 0 in the slot numbered by the construction's
     * punktZahl, passing coordinates as decimal strings where basisPunkt passes numbers; gr
     * replaces the edge colour aktRand by 0.
     */
    void festPunkt(int t, String n, int X, int Y, boolean gr) {
        Punkt.nummer = Geopro.konstruktion[Konstruktion.nummer].punktZahl;
        int f = Geopro.aktRand, s = Geopro.aktStil;
        int[] l = Geopro.aktLayer;
        if (gr) {
            f = 0;
        }
        Geopro.punkt[Punkt.nummer] = new Punkt(t, n, "" + ((X0 - X) / faktor), "0.0", "" + ((Y0 - Y) / faktor), f, s, l, 0, 0);
    }

    void basisPunkt(int t, String n, int X, int Y, boolean gr) {
        Punkt.nummer = Geopro.konstruktion[Konstruktion.nummer].punktZahl;
        int f = Geopro.aktRand, s = Geopro.aktStil;
        int[] l = Geopro.aktLayer;
        if (gr) {
            f = 0;
        }
        Geopro.punkt[Punkt.nummer] = new Punkt(t, n, (X0 - X) / faktor, 0, (Y0 - Y) / faktor, f, s, l, 0, 0);
    }

    void gleitPunkt(int t, String n, int g, int X, int Y, boolean gr) {
        Punkt.nummer = Geopro.konstruktion[Konstruktion.nummer].punktZahl;
        boolean ex = true;
        aktuell();
        Vektor3D m, v, b, p = new Vektor3D((X0 - X) / faktor, 0, (Y0 - Y) / faktor);
        int art = Geopro.gerade[g].art;
        // For lines of art 4 or more, the line through the mouse point along y is cut with the
        // Ebene built from the line's tripel and richtung; if they do not meet, no point is
        // created. Lower art values keep the mouse point at y = 0.
        if (art >= 4) {
            m = Geopro.gerade[g].tripel;
            v = Geopro.gerade[g].richtung;
            b = new Vektor3D(0, 1, 0);
            Ebene e = new Ebene(m, v);
            Gerade gb = new Gerade(p, b);
            Punkt S = new Punkt(e, gb, 0);
            if (S.exi) {
                p = S.tripel;
            } else {
                ex = false;
            }
        }
        if (ex) {
            int f = Geopro.aktRand, s = Geopro.aktStil;
            // The five layer entries are copied into a new array rather than passing
            // Geopro.aktLayer itself.
            int[] l = new int[5];
            for (int i = 0; i < 5; i++) {
                l[i] = Geopro.aktLayer[i];
            }
            Geopro.punkt[Punkt.nummer] = new Punkt(t, n, g, p.x, p.y, p.z, f, s, l, 0, 0);
        }
    }

    void neuerBasisPunkt(boolean oben, int X, int Y) {
        aktuell();
        // Only x and z follow the mouse; y is kept, since this view cannot show it.
        Geopro.punkt[Punkt.nummer].neueWerte((X0 - X) / faktor, Geopro.punkt[Punkt.nummer].tripel.y, (Y0 - Y) / faktor);
    }

    void neuerGleitPunkt(int X, int Y) {
        boolean ex = true;
        aktuell();
        Vektor3D m, v, b, p = new Vektor3D((X0 - X) / faktor, 0, (Y0 - Y) / faktor);
        int nr = Geopro.punkt[Punkt.nummer].her1;
        // her1 is read as the index of the line the point lies on; a negative value leaves the
        // point unmoved.
        if (nr >= 0) {
            int art = Geopro.gerade[nr].art;
            if (art >= 4) {
                m = Geopro.gerade[nr].tripel;
                v = Geopro.gerade[nr].richtung;
                b = new Vektor3D(0, 1, 0);
                Ebene e = new Ebene(m, v);
                Gerade gb = new Gerade(p, b);
                Punkt S = new Punkt(e, gb, 0);
                if (S.exi) {
                    p = S.tripel;
                } else {
                    ex = false;
                }
            }
        } else {
            ex = false;
        }
        if (ex) {
            Geopro.punkt[Punkt.nummer].neueWerte(p.x, p.y, p.z);
        }
    }

    void gitterPunkt(int X, int Y) {
        Geopro.punkt[Punkt.nummer].neueWerte(Skalar.runde((X0 - X) / faktor), Geopro.punkt[Punkt.nummer].tripel.y, Skalar.runde((Y0 - Y) / faktor));
    }

    double neuerKreisradius3D(boolean ganz, int i, int j, double X, double Y) {
        aktuell();
        double r = 0;
        // The centre p and normal en give the plane en·r = en·p; the mouse point q, at p's height,
        // is followed along the view direction onto it. With en = (0,1,0), p = (0,0,0) and a click
        // at (3,0,4), r = 5.
        Vektor3D p = Geopro.punkt[i].tripel, q = new Vektor3D((X0 - X) / faktor, p.y, (Y0 - Y) / faktor);
        Vektor3D en = Geopro.ebene[j].normale;
        double d = Vektor3D.skap(en, p);
        Ebene e = new Ebene(en, d);
        Vektor3D n = Geopro.blickrichtung;
        Gerade g = new Gerade(q, n);
        Punkt s = new Punkt(e, g, 0);
        if (s.exi) {
            q = s.tripel;
            r = Vektor3D.norm(Vektor3D.weg(p, q));
            // ganz rounds to a whole number, otherwise to Geopro.stellen places; if the view line
            // misses the plane, the radius of the line at Gerade.nummer is returned.
            if (ganz) {
                r = Math.round(r);
            } else {
                r = Skalar.runder(r, Geopro.stellen);
            }
        } else {
            r = Geopro.gerade[Gerade.nummer].radius;
        }
        return r;
    }

    double neuerKugelradius(boolean ganz, int i, double X, double Y) {
        aktuell();
        double r = 0;
        Vektor3D p = Geopro.punkt[i].tripel, q = new Vektor3D((X0 - X) / faktor, p.y, (Y0 - Y) / faktor);
        // The distance is measured to the mouse point taken at the centre's y, so only x and z
        // change it.
        r = Vektor3D.norm(Vektor3D.weg(p, q));
        if (ganz) {
            r = Math.round(r);
        } else {
            r = Skalar.runder(r, Geopro.stellen);
        }
        return r;
    }
}
