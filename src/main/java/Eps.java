/*
 * Builds an Encapsulated PostScript document for the current construction as one string and writes
 * it to a file. exportieren joins four parts in order: kopf (header, bounding box, font choice),
 * definitionen (a PostScript dictionary of color names, math helpers, drawing, grid, axis and
 * scale procedures, plus page setup), rumpf (the drawing commands of every shown object via their
 * own epsen methods) and schwanz (cube lid and signature). The static fields carry state between
 * these steps: kopf fills the frame and bounding-box fields and calls schriftDefinition, whose
 * font names definitionen embeds. definitionen then turns Y0 into page coordinates and rumpf turns
 * it back, so the calls must run in that order. The remaining helpers turn tafel coordinates,
 * whose y is measured from the top, into page coordinates via Geopro.hoehe minus y, and build
 * color, width and dash fragments for the objects' own output.
 */
import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class Eps {
    /**
     * Upright font name for text; set by schriftDefinition and written into the normal, klein,
     * skala and related font procedures.
     */
    static String schrift = "";
    /**
     * Italic font name; equals schrift unless Geopro.schriftKursiv is set, and feeds the kursiv
     * and winzigk procedures.
     */
    static String schriftK = "";
    /**
     * Font names used for Greek letters through the symbol procedures; the font case 0 in
     * schriftDefinition does not assign them, so they keep the previous value there.
     */
    static String symbolschrift = "";
    static String symbolschriftK = "";
    /**
     * Suffix appended to schrift in the /stil procedure; schriftDefinition resets it to empty
     * before each export.
     */
    static String stil = "";
    static String stilK = "";
    /**
     * PostScript color name inserted into the GITTER and RASTER procedures; the 2D branch of
     * definitionen picks it from Geopro.gitterfarbe (0 black, 1 steel).
     */
    static String gitterfarbe = "schwarz";
    /**
     * Dash procedure name for 2D grid lines: "punkt" gives dotted lines, an empty string leaves
     * them solid.
     */
    static String gitterstil = "punkt";
    /**
     * Base font size in points, taken from Geopro.schriftgross; the smaller font procedures derive
     * their sizes from it (gross-1, gross-2).
     */
    static int gross = 10;
    /**
     * Decimal places used when epsVektor and epsStrich round their coordinates.
     */
    static int stellen = 2;
    static boolean farbig = true;
    /**
     * Origin of the plane coordinate system (X0, Y0) and the height K of the comment block that
     * kopf removes from the top of the frame.
     */
    static int X0, Y0, K; 
    /**
     * Frame left edge, top (already moved down by K), width and remaining height, all in tafel
     * units with y measured from the top; set by kopf.
     */
    static double l,o,b,h;
    /**
     * Lower-left (X1, Y1) and upper-right (X2, Y2) corners of the frame in page coordinates with y
     * measured upward; used for the bounding box, clipping and axes.
     */
    static double X1, Y1,
                  X2, Y2;
    /**
     * Margin in points that the origin must keep from the left and lower frame edges before 2D
     * axes are drawn, leaving room for the scale labels.
     */
    static int rr = 12;
    
/*
 *  Makros
 */ 
/**
 * Bildpunkt von p auf der Tafel (2D Plantafel, 3D Bildtafel), y noch von oben gemessen.
 */
static Vektor2D bild(Vektor3D p) {
    // In 2D the plane projection is used; otherwise the point is projected with Bildtafel.rRiss
    // using view code 4, the same call epsLinie and the other cube helpers make.
    return Geopro.dimension == 2 ? Plantafel.rBildPunkt(p) : Bildtafel.rRiss(4,p);
}
/**
 * Seitenkoordinaten "x y " zum Tafelpunkt (x,y).
 */
static String xy(double x, double y) {
    // Only y is flipped: with Geopro.hoehe 600, the tafel point (50, 100) becomes "50 500 " on the
    // page.
    return Skalar.dezimalZahl(false,x)+" "+Skalar.dezimalZahl(false,Geopro.hoehe-y)+" ";
}
/**
 * Beginn eines Objekts: Farbe nr (f = 1 farbig, 0 grau), Dicke und Strich.
 */
static String stil(int nr, int f, String dick, String strich) {
    // nr%100 keeps the last two digits, so nr 104 selects color 4, giving "blau" in color or
    // "grau2" in gray; the string starts a new path and then sets color, line width and dash.
    return "np "+(f == 1 ? farbe2(nr%100) : farbe3(nr%100))+" "+dick+" "+strich+" ";
}
/**
 * Helle Fuellfarbe zur Farbe c (15 Prozent, wie die Tafel sie durchscheinen laesst).
 */
static String hell(Color c, int f) {
    // Channels are scaled to 0..1 so they can be blended toward white.
    double r = c.getRed()/255.0, g = c.getGreen()/255.0, b = c.getBlue()/255.0;
    // In gray mode the three channels are replaced by their mean, so the tint keeps the brightness
    // but loses the hue.
    if (f == 0) r = g = b = (r+g+b)/3;
    // Each channel becomes 1-0.15*(1-c): pure red (1,0,0) gives (1, 0.85, 0.85), and in gray mode
    // its mean 1/3 gives 0.9 in all three channels.
    return farbe(1-0.15*(1-r), 1-0.15*(1-g), 1-0.15*(1-b));
}
/**
 * Objektname kursiv am Tafelpunkt (x,y).
 */
static String name(String n, double x, double y) {
    // An empty name produces no output; otherwise y is flipped to page coordinates and mischText
    // sets the name in the italic style (normal=false) at the base size.
    return n.isEmpty() ? "" : mischText(n, x, Geopro.hoehe-y, false, gross)+" ";
}
/**
 * Projects both 3D points, flips their y values to page coordinates and emits "x1 y1 x2 y2 LINIE",
 * which the LINIE procedure strokes as a separate segment.
 */
static String epsLinie(Vektor3D p, Vektor3D q) {
    Vektor2D P, Q;
    P = Bildtafel.rRiss(4,p); P.y = Geopro.hoehe-P.y;
    Q = Bildtafel.rRiss(4,q); Q.y = Geopro.hoehe-Q.y;
    return 
      Skalar.dezimalZahl(false,P.x)+" "+Skalar.dezimalZahl(false,P.y)+" " 
    + Skalar.dezimalZahl(false,Q.x)+" "+Skalar.dezimalZahl(false,Q.y)+" "
         + "LINIE ";
}
/**
 * Same projection as epsLinie, but it emits a bare moveto/lineto pair without stroking, so
 * consecutive segments stay in one path that the caller strokes or fills later.
 */
static String epsLinie1(Vektor3D p, Vektor3D q) {
    Vektor2D P, Q;
    P = Bildtafel.rRiss(4,p); P.y = Geopro.hoehe-P.y;
    Q = Bildtafel.rRiss(4,q); Q.y = Geopro.hoehe-Q.y;
    return 
      Skalar.dezimalZahl(false,P.x)+" "+Skalar.dezimalZahl(false,P.y)+" " 
    + Skalar.dezimalZahl(false,Q.x)+" "+Skalar.dezimalZahl(false,Q.y)+" "
         + "4 2 roll MTO LTO ";
}
/**
 * Builds a filled arrowhead whose tip is at q and which points away from p: u=8 is its length and
 * v=2 its half width.
 */
static String epsPfeil(Vektor3D p, Vektor3D q) {
    Vektor2D P, Q, R, S;
    double u = 8, v = 2, Ux, Uy, Vx, Vy, Mx, My, U;
    P = Bildtafel.rRiss(4,p); P.y = Geopro.hoehe-P.y;
    Q = Bildtafel.rRiss(4,q); Q.y = Geopro.hoehe-Q.y;
    // U starts as the vector from the tip Q back toward P and is normalised; if p and q project to
    // the same point, U is 0 and the division gives NaN coordinates.
    Ux = P.x-Q.x; 
    Uy = P.y-Q.y; 
    U = Math.sqrt(Ux*Ux+Uy*Uy);
    Ux /= U;
    Uy /= U;
    // V is U turned by 90 degrees and scaled to the half width; for P=(0,0), Q=(100,0) the unit U
    // is (-1,0), so V=(0,-2).
    Vx = -v*Uy; 
    Vy = v*Ux; 
    Ux = u*Ux; 
    Uy = u*Uy; 
    // M is the base centre 8 units behind the tip: in that example M=(92,0), R=(92,-2), S=(92,2),
    // and PFEIL fills the triangle Q, R, S.
    Mx = Q.x+Ux;
    My = Q.y+Uy;
    R = new Vektor2D(Mx+Vx,My+Vy);
    S = new Vektor2D(Mx-Vx,My-Vy);
    return 
      Skalar.dezimalZahl(false,Q.x)+" "+Skalar.dezimalZahl(false,Q.y)+" " 
    + Skalar.dezimalZahl(false,R.x)+" "+Skalar.dezimalZahl(false,R.y)+" "
    + Skalar.dezimalZahl(false,S.x)+" "+Skalar.dezimalZahl(false,S.y)+" "
    + "PFEIL ";
}
/**
 * Writes the label s at (x,y) and then, through VEKTOR, a horizontal line of length l that starts
 * at (x+1, y+h) and ends in a small arrow tip, so a vector arrow sits h units above the text
 * start.
 */
static String epsVektor(String s, double x, double y, double l, double h) {
    String ps = "("+s+") "+Skalar.runde(x,stellen)+" "+Skalar.runde(y,stellen)+" TEXT ";
    ps += Skalar.runde(l,stellen)+" "+Skalar.runde((x+1),stellen)+" "+Skalar.runde((y+h),stellen)+" VEKTOR";
    return ps;
}
/**
 * Same layout as epsVektor, but STRICH draws only a plain bar of length l above the text, without
 * an arrow tip.
 */
static String epsStrich(String s, double x, double y, double l, double h) {
    String ps = "("+s+") "+Skalar.runde(x,stellen)+" "+Skalar.runde(y,stellen)+" TEXT ";
    ps += Skalar.runde(l,stellen)+" "+Skalar.runde((x+1),stellen)+" "+Skalar.runde((y+h),stellen)+" STRICH";
    return ps;
}

/*
 *  Achsen
 */

static String achsenEpsen() {
    // Stays empty when axes are off; the result becomes the body of the ACHSEN3D procedure.
    String as = "";
    if (Geopro.mitAchsen) {
        // Each axis runs from the origin to length Geopro.kante along one coordinate direction.
        Vektor3D o = new Vektor3D(0,0,0),
                 x = new Vektor3D(Geopro.kante,0,0),
                 y = new Vektor3D(0,Geopro.kante,0),
                 z = new Vektor3D(0,0,Geopro.kante);
        // When the cube is drawn the axis shafts are dashed so they differ from the cube edges;
        // the arrowheads are always solid.
        if (Geopro.mitWuerfel) as += "np schwarz 0.25 dick strich ";
        else as += "np schwarz 0.25 dick voll ";
        as += epsLinie(o,x)+epsLinie(o,y)+epsLinie(o,z)+" ";
        as += "np schwarz 0.25 dick voll "+epsPfeil(o,x)+epsPfeil(o,y)+epsPfeil(o,z);
        // The projected tips give the label positions; the fixed offsets (for example x is moved 8
        // left and 6 down) keep the letters clear of the arrowheads.
        Vektor2D U, V, W;
        U = Bildtafel.rRiss(4,x); U.y = Geopro.hoehe-U.y;
        V = Bildtafel.rRiss(4,y); V.y = Geopro.hoehe-V.y;
        W = Bildtafel.rRiss(4,z); W.y = Geopro.hoehe-W.y;
        as += "(x) "+Skalar.dezimalZahl(false,U.x-8)+" "+Skalar.dezimalZahl(false,U.y-6)+" KURSIV ";
        as += "(y) "+Skalar.dezimalZahl(false,V.x+4)+" "+Skalar.dezimalZahl(false,V.y-2)+" KURSIV ";
        as += "(z) "+Skalar.dezimalZahl(false,W.x-2)+" "+Skalar.dezimalZahl(false,W.y+4)+" KURSIV ";
    }
    // With axes off, the returned empty string makes ACHSEN3D an empty procedure.
    return as;
}

/*
 *  Gitter 
 */

static String gitterEpsen() {
    // Returns an empty string when the grid is off; otherwise it returns a grid in the xy-plane
    // that becomes the body of GITTER3D.
    String as = "";
    if (Geopro.mitGitter) {
        Vektor3D o = new Vektor3D(0,0,0),
                 x = new Vektor3D(Geopro.kante,0,0),
                 y = new Vektor3D(0,Geopro.kante,0),
                 a = new Vektor3D(0,0,0),
                 b = new Vektor3D(0,0,0);
        // s is the parameter step for one unit; the grid reaches h units beyond both ends of the
        // axis.
        double kante = Geopro.kante;  
        double t1, t2, s = 1.0D/kante;  
        // With kante 10: h=(int)(12.01/2)=6, t1=-0.6 and t2=1.6, so both loops go from -6 to 16
        // units in unit steps and each draws 23 lines.
        int h = (int)((kante+2.01)/2);
        // The tolerance lets the last line at t2 survive rounding errors that build up while
        // 1/kante is added repeatedly.
        double eps = 0.01;

        t1 = -h*s; 
        t2 = 1-t1;
        // Geopro.epsgitter selects dotted grid lines; without it the lines are solid at the same
        // 0.15 width.
        if (Geopro.epsgitter) as = "np schwarz 0.15 dick punkt ";
        else as = "np schwarz 0.15 dick ";
        // First family: for each x-parameter i, a line parallel to the y-axis from t1 to t2; the
        // zero vector o adds nothing to the sum.
        for (double i = t1; i <= t2+eps; i += 1/kante) {
            a = Vektor3D.und(o,Vektor3D.und(Vektor3D.mal(i,x),Vektor3D.mal(t1,y)));
            b = Vektor3D.und(o,Vektor3D.und(Vektor3D.mal(i,x),Vektor3D.mal(t2,y)));
            as += epsLinie(a,b);
        }
        as += Geopro.cr;
        // Second family: for each y-parameter j, a line parallel to the x-axis, which closes the
        // square grid.
        for (double j = t1; j <= t2+eps; j += 1/kante) {
            a = Vektor3D.und(o,Vektor3D.und(Vektor3D.mal(t1,x),Vektor3D.mal(j,y)));
            b = Vektor3D.und(o,Vektor3D.und(Vektor3D.mal(t2,x),Vektor3D.mal(j,y)));
            as += epsLinie(a,b);
        }
        as += Geopro.cr;
    }
    return as;
}
/*
 *  Würfel
 */
static String eckeEpsen() {
    // The three cube edges that start at the origin are drawn fine-dashed, since the walls and
    // later objects may hide them.
    Vektor3D o = new Vektor3D(0,0,0),
             x = new Vektor3D(Geopro.kante,0,0),
             y = new Vektor3D(0,Geopro.kante,0),
             z = new Vektor3D(0,0,Geopro.kante);
    return "np schwarz 0.15 dick strichli "+epsLinie(o,x)+epsLinie(o,y)+epsLinie(o,z);
}
/**
 * Floor edges from (k,0,0) over (k,k,0) to (0,k,0), which together with the x- and y-axis edges
 * close the bottom square.
 */
static String wand1Epsen() {
    Vektor3D x = new Vektor3D(Geopro.kante,0,0),
             y = new Vektor3D(0,Geopro.kante,0),
             u = new Vektor3D(Geopro.kante,Geopro.kante,0);
    return "np schwarz 0.15 dick voll "+epsLinie(x,u)+epsLinie(u,y);
}
/**
 * Edges of the yz-wall through (0,k,k).
 */
static String wand2Epsen() {
    Vektor3D y = new Vektor3D(0,Geopro.kante,0),
             z = new Vektor3D(0,0,Geopro.kante),
             v = new Vektor3D(0,Geopro.kante,Geopro.kante);
    return "np schwarz 0.15 dick voll "+epsLinie(y,v)+epsLinie(v,z);
}
/**
 * Edges of the xz-wall through (k,0,k).
 */
static String wand3Epsen() {
    Vektor3D x = new Vektor3D(Geopro.kante,0,0),
             z = new Vektor3D(0,0,Geopro.kante),
             w = new Vektor3D(Geopro.kante,0,Geopro.kante);
    return "np schwarz 0.15 dick voll "+epsLinie(z,w)+epsLinie(w,x);
}   
/**
 * The three edges that meet at the far corner (k,k,k); schwanz calls DECKEL after all objects so
 * these edges lie on top of everything.
 */
static String deckelEpsen() {
    Vektor3D o = new Vektor3D(Geopro.kante,Geopro.kante,Geopro.kante),
             u = new Vektor3D(Geopro.kante,Geopro.kante,0),
             v = new Vektor3D(0,Geopro.kante,Geopro.kante),
             w = new Vektor3D(Geopro.kante,0,Geopro.kante);
    return "np schwarz 0.15 dick voll "+epsLinie(o,u)+epsLinie(o,v)+epsLinie(o,w);
}  
    
/*
 *  Schraffuren
 */

static String schraffur(int art) {
    // Defines a procedure /schraffur1 to /schraffur8 for art 8 to 15; even art values use 8-point
    // spacing, odd ones 12-point spacing.
    String s;
    int sw = 8;
    s = "/schraffur"+(art-7)+" { np voll 0.5 dick ";
    switch (art) {
        case  8 : case 10: case 12: case 14: sw = 8; break; 
        case  9 : case 11: case 13: case 15: sw = 12; break; 
    }        
    // The lines reach 960 units or more past the origin in each direction, so they cover any
    // region the caller clips to.
    switch (art) {
        // Art 8/9: horizontal lines; each loop value y is placed after -960 by exch, so the path
        // moves to (-960, y) and draws 1920 units to the right.
        case  8 : case 9: s += "-960 "+sw+" 960 { -960 exch moveto 1920 0 rlineto } for stroke } def"; break; 
        // Art 10/11: vertical lines from (x, -960) upward.
        case 10 : case 11: s += "-960 "+sw+" 960 { -960 moveto 0 1920 rlineto } for stroke } def"; break; 
        // Art 12/13: rising 45-degree diagonals; the start runs from -1920 so the lines also cover
        // the left part of the square.
        case 12 : case 13: s += "-1920 "+sw+" 960 { -960 moveto 1920 1920 rlineto } for stroke } def"; break; 
        // Art 14/15: falling diagonals drawn from (x, -960) toward the upper left. Only art 8 to
        // 15 get a loop and the closing "def".
        case 14 : case 15: s += "0 "+sw+" 2880 { -960 moveto -2880 2880 rlineto } for stroke } def"; break; 
    }    
    return s; 
}

/**
 * Must run before definitionen, because the font procedures embed schrift, schriftK, symbolschrift
 * and symbolschriftK as plain names.
 */
static void schriftDefinition() {
    // Clears the style suffix so a value from an earlier export does not carry into the /stil font
    // name.
    stil = ""; stilK = "";
    // Preset from the settings tables; cases 0 to 5 replace schrift with a fixed PostScript font
    // name, while case 6 keeps this value when no font number is chosen.
    schrift = Geopro.schriftart[Geopro.schriftArt]; 
    gross   = Geopro.schriftgross[Geopro.schriftGross];
    // In each fixed case the italic names equal the upright ones unless Geopro.schriftKursiv is
    // set.
    switch (Geopro.schriftArt) {
        case  0 : schrift = "Courier-Roman";
                  schriftK = "Courier-Roman"; 
                  if (Geopro.schriftKursiv) {
                      schriftK = "Courier-Oblique";
                  }
                  break;
        case  1 : schrift = "Helvetica-Roman";
                  schriftK = schrift; 
                  symbolschrift = schrift; 
                  symbolschriftK = schrift;
                  if (Geopro.schriftKursiv) {
                      schriftK = "Helvetica-Oblique";
                      symbolschriftK = schriftK;
                  } 
                  break;
        case  2 : schrift = "Palatino-Roman";
                  schriftK = schrift; 
                  symbolschrift = schrift; 
                  symbolschriftK = symbolschrift;
                  if (Geopro.schriftKursiv) {
                      schriftK = "Palatino-Italic";
                      symbolschriftK = schriftK;
                  } 
                  break;
        case  3 : schrift = "Times-Roman";
                  schriftK = schrift; 
                  symbolschrift = schrift; 
                  symbolschriftK = symbolschrift;
                  if (Geopro.schriftKursiv) {
                      schriftK = "Times-Italic";
                      symbolschriftK = schriftK;
                  } 
                  break;
        case  4 : schrift = "Euclid";
                  schriftK = schrift; 
                  symbolschrift = "EuclidSymbol"; 
                  symbolschriftK = symbolschrift;
                  if (Geopro.schriftKursiv) {
                      schriftK = "Euclid-Italic";
                      symbolschriftK = "EuclidSymbol-Italic"; 
                  } 
                  break;
        case  5 : schrift = "CMUSerif-Roman"; 
                  schriftK = schrift; 
                  symbolschrift = schrift; 
                  symbolschriftK = symbolschrift;
                  if (Geopro.schriftKursiv) {
                      schriftK = "CMUSerif-Italic";
                      symbolschriftK = schriftK;
                  }
                  break;  
        // Case 6 uses the user-chosen system font: psSchrift returns a pair whose first element is
        // the upright and whose second is the italic PostScript name; a negative schriftNummer
        // leaves schriftK as before.
        case 6 : // variable Schrift
            if (Geopro.schriftNummer >= 0) {
                schrift = Geopro.psSchrift(Geopro.schriften[Geopro.schriftNummer])[0];
                schriftK = Geopro.psSchrift(Geopro.schriften[Geopro.schriftNummer])[1];
            }
                  break; 
    }
}
    
/**
 * Sets the shared frame fields and fonts that definitionen, rumpf and schwanz later read, then
 * returns the DSC header with title s and the bounding box.
 */
static String kopf(String s) {
    // The comment block sits at the top of the frame, so it moves the top down and shortens the
    // drawing height.
    K      = Kommentar.kommentarHoehe();
    l      = Geopro.konstruktion[Konstruktion.nummer].links;
    o      = Geopro.konstruktion[Konstruktion.nummer].oben+K;
    b      = Geopro.konstruktion[Konstruktion.nummer].breite;
    h      = Geopro.konstruktion[Konstruktion.nummer].hoehe-K;
    // Converts to page coordinates: with page height 800, oben 100, K 20 and frame height 300,
    // o=120 and h=280, so Y1=400 and Y2=680.
    X1 = l; Y1 = Geopro.hoehe-o-h;
    X2 = l+b; Y2 = Geopro.hoehe-o;
    schriftDefinition();
    // The header ends by creating a dictionary for the procedures that follow.
    return "%!PS-Adobe-3.0 EPSF-1.2"+Geopro.cr+
        "%%Creator: GeometerPRO"+Geopro.cr+
        "%%Title: "+s+Geopro.cr+
        "%%BoundingBox: "+Skalar.runde(X1,2)+" "+Skalar.runde(Y1,2)+" "+Skalar.runde(X2,2)+" "+Skalar.runde(Y2,2)+Geopro.cr+
        "%%DocumentFonts: Helvetica"+Geopro.cr+
        "%%EndComments"+Geopro.cr+Geopro.cr+
        "/speicher 12 dict def"+Geopro.cr+
        "% *** Prozeduren"+Geopro.cr;
}

    /**
     * Scales the user-picked color Geopro.wahl by k and returns its three RGB components as
     * fractions with two decimals.
     */
    static String rgb(double k) {
        int s = 2;
        double r, g, b;
        r = Geopro.wahl.getRed()/255.0;
        g = Geopro.wahl.getGreen()/255.0;
        b = Geopro.wahl.getBlue()/255.0;
        return 
            Skalar.runder(k*r,s)+" "+
            Skalar.runder(k*g,s)+" "+
            Skalar.runder(k*b,s);
    }

    /**
     * Converts Geopro.wahl to CMYK by taking the smallest ink share as black and removing it from
     * the other three; the result is scaled by k.
     */
    static String rgbCmyk(double k) {
        int s = 2;
        int r, g, b;
        double c, m, y;
        double sw = 255;
        r = Geopro.wahl.getRed();
        g = Geopro.wahl.getGreen();
        b = Geopro.wahl.getBlue();
        // Ink shares are percentages of the missing channel: (255,128,0) gives c=0, m about 49.8,
        // y=100.
        c = (255-r)/255.0*100.0D;
        m = (255-g)/255.0*100.0D;
        y = (255-b)/255.0*100.0D;
        // sw starts at 255, above any possible percentage, so after these checks it is the
        // smallest of c, m and y.
        if (c < sw) sw = c;
        if (m < sw) sw = m;
        if (y < sw) sw = y;
        // For (51,51,51) all shares are 80, so c=m=y=0 and black becomes 0.8; for (255,128,0)
        // black is 0 and m stays about 0.5.
        c = (c-sw)/100;
        m = (m-sw)/100;
        y = (y-sw)/100;
        sw /= 100;
        return 
            Skalar.runder(k*c,s)+" "+
            Skalar.runder(k*m,s)+" "+
            Skalar.runder(k*y,s)+" "+
            Skalar.runder(k*sw,s);
    }

/**
 * Defines the same set of color names in either RGB or CMYK, so drawing code can use names such as
 * "rot" or "grau3" whatever the color model is.
 */
static String farbmodell(boolean rgb) {
    String f="";
    if (rgb) {
    // In RGB the gray levels grau1 to grau9 run from dark (0.1) to light (0.9); "wahl" carries the
    // user color and "rgb" is an alias used by farbe for explicit values.
    f = "/weiss     { 1 1 1 setrgbcolor } def"+Geopro.cr+
        "/grau1     { 0.1 0.1 0.1 setrgbcolor } def"+Geopro.cr+
        "/grau2     { 0.2 0.2 0.2 setrgbcolor } def"+Geopro.cr+
        "/grau3     { 0.3 0.3 0.3 setrgbcolor } def"+Geopro.cr+
        "/grau4     { 0.4 0.4 0.4 setrgbcolor } def"+Geopro.cr+
        "/grau5     { 0.5 0.5 0.5 setrgbcolor } def"+Geopro.cr+
        "/grau6     { 0.6 0.6 0.6 setrgbcolor } def"+Geopro.cr+
        "/grau7     { 0.7 0.7 0.7 setrgbcolor } def"+Geopro.cr+
        "/grau8     { 0.8 0.8 0.8 setrgbcolor } def"+Geopro.cr+
        "/grau9     { 0.9 0.9 0.9 setrgbcolor } def"+Geopro.cr+
        "/grau      { 0.5 0.5 0.5 setrgbcolor } def"+Geopro.cr+    
        "/stahl     { 0 0.8 1 setrgbcolor } def"+Geopro.cr+
        "/beige     { 1 0.8 0 setrgbcolor } def"+Geopro.cr+
        "/schwarz   { 0 0 0 setrgbcolor } def"+Geopro.cr+
        "/hellgruen { 0 1 0 setrgbcolor } def"+Geopro.cr+
        "/gruen     { 0 0.75 0.5 setrgbcolor } def"+Geopro.cr+
        "/cyan      { 0 1 1 setrgbcolor } def"+Geopro.cr+
        "/blau      { 0 0 1 setrgbcolor } def"+Geopro.cr+
        "/gelb      { 1 1 0 setrgbcolor } def"+Geopro.cr+
        "/orange    { 1 0.5 0 setrgbcolor } def"+Geopro.cr+   
        "/braun     { 0.75 0.5 0 setrgbcolor } def"+Geopro.cr+   
        "/magenta   { 1 0 1 setrgbcolor } def"+Geopro.cr+
        "/rot       { 1 0 0 setrgbcolor } def"+Geopro.cr+
        "/hell      { 0.875 0.875 0.875 setrgbcolor } def"+Geopro.cr+
        "/dunkel    { 0.75 0.75 0.75 setrgbcolor } def"+Geopro.cr+
        "/wahl\t\t{ "+rgb(1.0D)+" setrgbcolor } def"+Geopro.cr+
        "/rgb       { setrgbcolor } def"+Geopro.cr;
    } else {
        // In CMYK each grau level is written as black ink 1 minus the RGB level, so grau1 still
        // prints dark; "cmyk" is the alias used by farbe2 and farbe.
        f = "/weiss     { 0 0 0 0 setcmykcolor } def"+Geopro.cr+
        "/grau1     { 0 0 0 0.9 setcmykcolor } def"+Geopro.cr+
        "/grau2     { 0 0 0 0.8 setcmykcolor } def"+Geopro.cr+
        "/grau3     { 0 0 0 0.7 setcmykcolor } def"+Geopro.cr+
        "/grau4     { 0 0 0 0.6 setcmykcolor } def"+Geopro.cr+
        "/grau5     { 0 0 0 0.5 setcmykcolor } def"+Geopro.cr+
        "/grau6     { 0 0 0 0.4 setcmykcolor } def"+Geopro.cr+
        "/grau7     { 0 0 0 0.3 setcmykcolor } def"+Geopro.cr+
        "/grau8     { 0 0 0 0.2 setcmykcolor } def"+Geopro.cr+
        "/grau9     { 0 0 0 0.1 setcmykcolor } def"+Geopro.cr+
        "/grau      { 0 0 0 0.5 setcmykcolor } def"+Geopro.cr+    
        "/stahl     { 0.5 0.15 0 0 setcmykcolor } def"+Geopro.cr+
        "/beige     { 0.0 0.15 1 0 setcmykcolor } def"+Geopro.cr+
        "/schwarz   { 0 0 0 1 setcmykcolor } def"+Geopro.cr+
        "/hellgruen { 0.5 0 1 0 setcmykcolor } def"+Geopro.cr+
        "/gruen     { 1 0 1 0 setcmykcolor } def"+Geopro.cr+
        "/cyan      { 1 0 0 0 setcmykcolor } def"+Geopro.cr+
        "/blau      { 1 0.75 0 0 setcmykcolor } def"+Geopro.cr+
        "/gelb      { 0 0 1 0 setcmykcolor } def"+Geopro.cr+
        "/orange    { 0 0.5 1 0 setcmykcolor } def"+Geopro.cr+
        "/braun     { 0.25 0.5 1 0 setcmykcolor } def"+Geopro.cr+
        "/magenta   { 0 1 0 0 setcmykcolor } def"+Geopro.cr+
        "/rot       { 0 1 1 0 setcmykcolor } def"+Geopro.cr+
        "/hell      { 0 0 0 0.125 setcmykcolor } def"+Geopro.cr+
        "/dunkel    { 0 0 0 0.25 setcmykcolor } def"+Geopro.cr+
        "/wahl      { "+rgbCmyk(1.0D)+" setcmykcolor } def"+Geopro.cr+
        "/cmyk      { setcmykcolor } def"+Geopro.cr;
    }
    return f;
}
    
/**
 * Produces the closing content drawn after all objects: the cube lid in 3D and, when enabled, the
 * signature.
 */
static String schwanz() {
    String s= ""; 
    if (Geopro.dimension == 3 && Geopro.mitWuerfel) s += "DECKEL"+Geopro.cr;
    if (Geopro.mitUnterschrift) {
        // These locals shadow the fields l, o and h and use the unshortened frame without the
        // comment offset, so the signature goes to the real lower frame edge.
        double l = Geopro.konstruktion[Konstruktion.nummer].links; 
        double o = Geopro.konstruktion[Konstruktion.nummer].oben; 
        double h = Geopro.konstruktion[Konstruktion.nummer].hoehe; 
        // Page y of the lower frame edge: with page height 800, oben 100 and hoehe 300 it is 400,
        // so the signature starts at (l+7, 406).
        double ort = Geopro.hoehe-(o+h);
        s += text(Geopro.unterschrift,(l+7),(ort+6));
        s += " %---Unterschrift"+Geopro.cr;
    }
    return s;
}

/**
 * Schreibt die aktuelle Konstruktion als EPS-Datei (f = 1 farbig, 0 grau).
 */
static void exportieren(File datei) throws IOException {
    // kopf must come first because it sets the fields and fonts the later parts read; the rumpf
    // argument is 0 for gray output and 1 for color.
    String s = kopf(datei.getName())+definitionen(false)+rumpf(Geopro.schwarzweiss ? 0 : 1)+schwanz();
    // ISO-8859-1 encoding writes each character as one byte; String.getBytes replaces characters
    // outside that set with '?'.
    Files.write(datei.toPath(), (s+"showpage"+Geopro.cr+"%%EOF"+Geopro.cr).getBytes(StandardCharsets.ISO_8859_1));
}

/**
 * Returns the procedure dictionary and page setup; with mit set, a 67-point horizontal shift is
 * added to the settings.
 */
static String definitionen(boolean mit) {
    // The shift is only added when mit is true; exportieren passes false.
    String druckSchub = ""; if (mit) druckSchub = "67 0 translate"+Geopro.cr;
    // fx and fy are the lengths of one unit in points; fx1 keeps the plain x unit for GRAPH and
    // KURVE, fx2 is the grid and label step in x.
    double fx = Bildtafel.xFaktor, fx2 = fx, fx1 = fx; 
    double fy = Bildtafel.yFaktor, fy1 = fy; 
    // Only the last digit of Geopro.gitterart selects the grid kind.
    int gitterart = Geopro.gitterart%10;
    double  links, oben, breit, hoch;
    String  ach = "", 
            ska = "", 
            git="";
    // Grid kinds above 1 use a row height of sqrt(3) times the unit.
    if (gitterart > 1) fy1 *= Math.sqrt(3.0D);
    // Radius der Rasterpunkte
    double r = 0.75;
    // Scale kind 2 on a square grid or raster measures x in multiples of pi, so the grid step fx2
    // becomes pi/2 units.
    if (Geopro.skalenart == 2 && gitterart <= 1) {
        fx = Bildtafel.xFaktor*Math.PI;
        fx2 = fx/2;
    }
    
    // Snaps the grid start to whole steps from the origin: X0=300, l=100, fx2=20 gives
    // (int)(200/20)=10 and links=300-11*20=80, one step left of the frame.
    X0 = Plantafel.X0; Y0 = Plantafel.Y0;
    links = Skalar.runder((X0-fx2*(1+(int)((X0-l)/fx2))),3);
    oben  = Skalar.runder((Geopro.hoehe-Y0+fy*(1+(int)((Y0-o)/fy))),3);
    // The grid area is one step larger on every side, so lines reach past the clip edges.
    breit = b+2*fx2;
    hoch  = h+2*fy; 
    
    // Xaa to Ybb are the grid index ranges over the frame counted from the origin, and Xa to Yb
    // are the scale ranges from Plantafel; the y indices count upward.
    int Xa = Plantafel.Xa, Xaa = Skalar.runde((l-X0)/fx2);
    int Xb = Plantafel.Xb, Xbb = Skalar.runde((l+b-X0)/fx2);
    int Ya = Plantafel.Ya, Yaa = Skalar.runde((Y0-o-h)/fy);
    int Yb = Plantafel.Yb, Ybb = Skalar.runde((Y0-o)/fy);
    
    // Clips all later drawing to the frame rectangle in page coordinates.
    String clip = Skalar.runde(X1,2)+" "+Skalar.runde(Y1,2)+" "+Skalar.runde(b,2)+" "+Skalar.runde(h,2)+" CLIP"+Geopro.cr; 
    
    // Sets the color to white and strokes a rectangle one point outside the frame.
    String recht = "weiss "+Skalar.runde(X1-1,1)+" "+Skalar.runde(Y1-1,1)+" "+Skalar.runde(b+2,1)+" "+Skalar.runde(h+2,1)+" RECHT"+Geopro.cr; 

    // In 2D, grid and axes are drawn here, before the objects, only when the "behind" options are
    // set; rumpf handles the in-front cases.
    if (Geopro.dimension == 2) {
        switch (Geopro.gitterfarbe) { 
            case 0 : gitterfarbe = "schwarz"; break;
            case 1 : gitterfarbe = "stahl";   break;
        }
        if (Geopro.epsgitter)  gitterstil = "punkt"; else gitterstil = "";
        if (Geopro.mitGitter && Geopro.gitterhinten) 
            switch (gitterart) {
                // GITTER0 skips the line with index 0, so the grid does not draw over the axes
                // when they are shown.
                case 0 : if (Geopro.mitAchsen && Geopro.achsenart > 0) { 
                            git = "GITTER0"+Geopro.cr;          
                         } else git = "GITTER1"+Geopro.cr;          
                         break;
                case 1 : git = "RASTER1"+Geopro.cr;        break;
                case 2 : git = "GITTER2"+Geopro.cr;        break;
                case 3 : git = "RASTER2"+Geopro.cr;        break;
                case 4 : git = "RASTER3"+Geopro.cr;        break;
            }
        // Axes are placed only when the origin lies inside the frame with room for labels and
        // arrows: rr plus label growth on the left and bottom, 20 points on the right and top. Y0
        // is still measured from the top at this point.
        if (Geopro.mitAchsen && Geopro.achsenhinten && X0>X1+rr+Geopro.skalenschriftZugabe && X0<X2-20 && Y0>o+20 && Y0<o+h-rr-Geopro.skalenschriftZugabe) {
            if (Geopro.achsenart == 5) ach = "ACHSENc"+Geopro.cr;          
            else ach = "ACHSEN"+Geopro.cr; 
            if (Geopro.skalenart > 0) {
                if (Geopro.skalenart == 1) ska = "SKALA"+Geopro.cr; 
                else if (Geopro.skalenart == 2) ska = "SKALAt"+Geopro.cr;
            }        
        }               
    } else {
        // In 3D the cube parts (edge, walls) come before the axes, so the axes lie on top of the
        // walls.
        if (Geopro.mitGitter) git = "GITTER3D"+Geopro.cr;            
        if (!Geopro.mitWuerfel&&Geopro.mitAchsen) ach = "ACHSEN3D"+Geopro.cr; 
        else if (Geopro.mitWuerfel&&Geopro.mitAchsen) ach = "ECKE WAND1 WAND2 WAND3 ACHSEN3D "+Geopro.cr; 
        else if (Geopro.mitWuerfel&&!Geopro.mitAchsen) ach = "ECKE WAND1 WAND2 WAND3"+Geopro.cr; 
    }
    
    // From here on Y0 is a page coordinate, as the Yo, ACHSEN and ACHSENc values need; rumpf
    // relies on this flip having happened.
    Y0 = Geopro.hoehe-Y0;
    
    // The math helpers take radians and convert them to degrees for PostScript's sin, cos and
    // atan; WUR, LN, LG, ASN and ACS return 1000 outside their domain. ATN subtracts 2*pi for
    // negative input: atan(-1,1) gives 315 degrees, about 5.50 radians, and minus 2*pi that is
    // -0.785. ASN uses asin x = 2*atan(x/(1+sqrt(1-x*x))), and ACS is pi/2 minus that. GRAPH and
    // KURVE lift the pen where |Y| exceeds 30 or 50 units, so steep jumps are not joined. txt
    // holds at most four characters, which limits scale labels to that length.
    return  
        "/mm        { 2.8346 mul } def"+Geopro.cr+
        "/a\t\t\t{ "+Geopro.aWert+" } def"+Geopro.cr+
        "/b\t\t\t{ "+Geopro.bWert+" } def"+Geopro.cr+
        "/c\t\t\t{ "+Geopro.cWert+" } def"+Geopro.cr+
        "/d\t\t\t{ "+Geopro.dWert+" } def"+Geopro.cr+
        "/p\t\t\t{ 3.1415927 } def"+Geopro.cr+
        "/e\t\t\t{ 2.7182813 } def"+Geopro.cr+
        "/ABS       { abs } def"+Geopro.cr+
        "/RND       { round } def"+Geopro.cr+
        "/EXP       { e exch exp } def"+Geopro.cr+
        "/POT       { exp } def"+Geopro.cr+
        "/QUA       { dup mul } def"+Geopro.cr+
        "/KUB       { dup dup mul mul } def"+Geopro.cr+
        "/WUR       { dup 0 ge {0.5 exp} {pop 1000} ifelse } def"+Geopro.cr+
        "/LN        { dup 0 gt {log e log div} {pop 1000} ifelse } def"+Geopro.cr+
        "/LG        { dup 0 gt {log} {pop 1000} ifelse } def"+Geopro.cr+
        "/SIN       { 180 mul p div sin } def"+Geopro.cr+
        "/COS       { 180 mul p div cos } def"+Geopro.cr+
        "/TAN       { 180 mul p div dup sin exch cos div } def"+Geopro.cr+
        "/ASN       { dup abs 1 le { dup dup mul 1 sub neg WUR 1 add div ATN 2 mul} {pop 1000} ifelse } def"+Geopro.cr+
        "/ACS       { dup abs 1 le { dup dup mul 1 sub neg WUR 1 add div ATN 2 mul neg p 2 div add} {pop 1000} ifelse } def"+Geopro.cr+
        "/ATN       { dup 0 ge { 1 atan p 180 div mul } { 1 atan p 180 div mul 2 p mul sub} ifelse } def"+Geopro.cr+
        "/ARC       { p mul 180 div } def"+Geopro.cr+
        "/ANG       { 180 mul p div } def"+Geopro.cr+
        "/np        { newpath } def"+Geopro.cr+
        "/dick      { setlinewidth } def"+Geopro.cr+
        "/voll      { [] 0 setdash } def"+Geopro.cr+
        "/strichli  { [2 1] 0 setdash } def"+Geopro.cr+
        "/strich    { [3 2] 0 setdash } def"+Geopro.cr+
        "/punkt     { [1 1] 0 setdash } def"+Geopro.cr+
        "/strichpunkt { [5 2 1 2] 0 setdash } def"+Geopro.cr+
        farbmodell(Geopro.rgb)+
        "/gross     { scalefont setfont } def"+Geopro.cr+
        "/txt       { 4 string} def"+Geopro.cr+
        "/symbol    { /"+symbolschrift+" findfont "+gross+" gross } def"+Geopro.cr+
        "/symbolk   { /"+symbolschriftK+" findfont "+gross+" gross } def"+Geopro.cr+
        "/normal    { /"+schrift+" findfont "+gross+" gross } def"+Geopro.cr+
        "/normal1   { /"+schrift+" findfont "+(gross-2)+" gross } def"+Geopro.cr+
        "/kursiv    { /"+schriftK+" findfont "+gross+" gross } def"+Geopro.cr+
        "/kursiv1   { /"+schriftK+" findfont "+(gross-2)+" gross } def"+Geopro.cr+
        "/klein     { /"+schrift+" findfont "+(gross-1)+" gross } def"+Geopro.cr+
        "/skala     { /"+schrift+" findfont "+(9+Geopro.skalenschriftZugabe)+" gross } def"+Geopro.cr+
        "/skalas    { /"+schrift+" findfont "+(9+Geopro.skalenschriftZugabe)+" gross } def"+Geopro.cr+
        "/winzig    { /"+schrift+" findfont "+(gross-2)+" gross } def"+Geopro.cr+
        "/winzigk   { /"+schriftK+" findfont "+(gross-2)+" gross } def"+Geopro.cr+
        "/winzigs   { /"+symbolschrift+" findfont "+(gross-2)+" gross } def"+Geopro.cr+
        "/unter     { /"+schriftK+" findfont 10 gross } def"+Geopro.cr+
        "/stil      { /"+schrift+stil+" findfont "+gross+" gross } def"+Geopro.cr+
        "/MTO       { moveto } def"+Geopro.cr+
        "/LTO       { lineto } def"+Geopro.cr+
        "/RLTO      { rlineto } def"+Geopro.cr+
        "/CP        { closepath } def"+Geopro.cr+
        "/TITEL     { MTO stil show np } def"+Geopro.cr+
        "/NORMALTEXT{ MTO normal show np } def"+Geopro.cr+
        "/TEXT      { MTO stil show np } def"+Geopro.cr+
        "/KURSIV    { MTO kursiv show np } def"+Geopro.cr+
        "/INDEX     { MTO winzig show np } def"+Geopro.cr+
        "/INDEXK    { MTO winzigk show np } def"+Geopro.cr+
        "/ZAHL      { MTO klein show np } def"+Geopro.cr+
        "/SYMBOL    { MTO symbol show np} def"+Geopro.cr+
        "/SYMBOLK   { MTO symbolk show np} def"+Geopro.cr+
        "/RECHT     { 4 2 roll MTO 1 index 0 rlineto 0 exch rlineto neg 0 rlineto CP stroke } def"+Geopro.cr+
        "/RECHTvoll { 4 2 roll MTO 1 index 0 rlineto 0 exch rlineto neg 0 rlineto CP fill } def"+Geopro.cr+
        "/PUNKT0    { 0.25 dick voll gsave 1 index 1 index 1 index 1 index 0.1 0 360 arc fill grestore } def"+Geopro.cr+
        "/PUNKT1    { 0.25 dick voll gsave 1 index 1 index 1 index 1 index 2.05 0 360 arc weiss fill grestore 2 0 360 arc stroke 0.13 0 360 arc fill } def"+Geopro.cr+
        "/PUNKT2    { 0.25 dick voll gsave 1 index 1 index 1 index 1 index 2.20 0 360 arc fill grestore 2.15 0 360 arc gsave grestore schwarz stroke } def"+Geopro.cr+
        "/PUNKT3    { 0.25 dick voll MTO -2 -2 rlineto 4 4 rlineto -2 -2 rlineto -2 2 rlineto 4 -4 rlineto stroke } def"+Geopro.cr+
        "/PUNKT4    { 0.25 dick voll MTO -2 0 rlineto 4 0 rlineto -2 0 rlineto 0 2 rlineto 0 -4 rlineto stroke } def"+Geopro.cr+
        "/PUNKT5    { 0.25 dick voll MTO -2 -2 rmoveto 4 0 rlineto 0 4 rlineto -4 0 rlineto 0 -4 rlineto gsave weiss fill grestore stroke } def"+Geopro.cr+
        "/PUNKT6    { 0.25 dick voll MTO -2 -2 rmoveto 4 0 rlineto 0 4 rlineto -4 0 rlineto 0 -4 rlineto gsave fill grestore gsave grestore schwarz stroke } def"+Geopro.cr+
        "/PUNKT21   { 0.25 dick voll gsave 1 index 1 index 1 index 1 index 2.20 0 360 arc fill } def"+Geopro.cr+
        "/PUNKT61   { 0.25 dick voll MTO -2 -2 rmoveto 4 0 rlineto 0 4 rlineto -4 0 rlineto 0 -4 rlineto fill } def"+Geopro.cr+
        "/PUNKT7    { 0.25 dick voll MTO -2 0 rmoveto 2 2 rlineto 2 -2 rlineto -2 -2 rlineto -2 2 rlineto gsave weiss fill grestore stroke } def"+Geopro.cr+
        "/LINIE     { 4 2 roll MTO LTO stroke } def"+Geopro.cr+
        "/KREIS     { 0 360 arc stroke } def"+Geopro.cr+
        "/DREI      { MTO LTO LTO CP stroke } def"+Geopro.cr+
        "/VIER      { MTO LTO LTO LTO CP stroke } def"+Geopro.cr+
        "/FUENF     { MTO LTO LTO LTO LTO CP stroke } def"+Geopro.cr+
        "/SECHS     { MTO LTO LTO LTO LTO LTO CP stroke } def"+Geopro.cr+
        "/VIEL      { CP stroke } def"+Geopro.cr+
        "/SZUG      { stroke } def"+Geopro.cr+
        "/POLY      { 3 1 roll MTO { LTO } repeat CP stroke } def"+Geopro.cr+
        "/BOGEN     { arc stroke } def"+Geopro.cr+
        "/SEKTOR    { 4 index 4 index MTO arc fill } def"+Geopro.cr+
        "/SEGMENT   { arc fill } def"+Geopro.cr+
        "/KREISvoll { 0 360 arc fill } def"+Geopro.cr+
        "/KREISclip { 0 360 arc clip } def"+Geopro.cr+
        "/DREIvoll  { MTO LTO LTO CP fill } def"+Geopro.cr+
        "/DREIclip  { MTO LTO LTO CP clip } def"+Geopro.cr+
        "/VIERvoll  { MTO LTO LTO LTO CP fill } def"+Geopro.cr+
        "/VIERclip  { MTO LTO LTO LTO CP clip } def"+Geopro.cr+
        "/FUENFvoll { MTO LTO LTO LTO LTO CP fill } def"+Geopro.cr+
        "/FUENFclip { MTO LTO LTO LTO LTO CP clip } def"+Geopro.cr+
        "/SECHSvoll { MTO LTO LTO LTO LTO LTO CP fill } def"+Geopro.cr+
        "/SECHSclip { MTO LTO LTO LTO LTO LTO CP clip } def"+Geopro.cr+
        "/VIELvoll  { CP fill } def"+Geopro.cr+
        "/VIELclip  { CP clip } def"+Geopro.cr+
        "/POLYvoll  { 3 1 roll MTO { LTO } repeat CP fill } def"+Geopro.cr+
        "/POLYclip  { 3 1 roll MTO { LTO } repeat CP clip } def"+Geopro.cr+
        "/ELLIPSE   { gsave 5 3 roll translate rotate dup 3 1 roll div 1 scale 0 0 3 2 roll 0 360 arc stroke grestore } def"+Geopro.cr+
        "/ELLIPSEvoll   { gsave 5 3 roll translate rotate dup 3 1 roll div 1 scale 0 0 3 2 roll 0 360 arc fill grestore } def"+Geopro.cr+
        "/ELLIPSEclip   { 5 3 roll translate rotate dup 3 1 roll div 1 scale 0 0 3 2 roll 0 360 arc clip } def"+Geopro.cr+
        "/ELLBOGEN  { gsave 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll arc stroke grestore } def"+Geopro.cr+
        "/ELLSEKTOR { gsave 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll 4 index 4 index MTO arc fill grestore } def"+Geopro.cr+
        "/ELLSEKTORclip { 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll 4 index 4 index MTO arc clip } def"+Geopro.cr+
        "/ELLSEGMENT{ gsave 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll arc fill grestore } def"+Geopro.cr+
        "/ELLSEGMENTclip{ 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll arc clip } def"+Geopro.cr+
        "/ELLBOGEN1  { gsave 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll arcn stroke grestore } def"+Geopro.cr+
        "/ELLSEKTOR1 { gsave 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll 4 index 4 index MTO arcn fill grestore } def"+Geopro.cr+
        "/ELLSEKTOR1clip { 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll 4 index 4 index MTO arcn clip } def"+Geopro.cr+
        "/ELLSEGMENT1 { gsave 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll arcn fill grestore } def"+Geopro.cr+
        "/ELLSEGMENT1clip { 7 5 roll translate rotate 4 2 roll dup 3 1 roll div 1 scale 0 0 3 2 roll 5 3 roll arcn clip } def"+Geopro.cr+
        "/PFEIL     { MTO LTO LTO CP fill } def"+Geopro.cr+
        "/VEKTOR    { MTO 0 rlineto -1.5 -1.5 rlineto 0 3 rmoveto 1.5 -1.5 rlineto 0.75 dick stroke } def"+Geopro.cr+
        "/STRICH    { MTO 0 rlineto 0.75 dick stroke } def"+Geopro.cr+
        "/hausX     { "+Skalar.runde(fx,2)+" } def"+Geopro.cr+
        "/hausX1    { "+Skalar.runde(fx1,2)+" } def"+Geopro.cr+
        "/hausX2    { "+Skalar.runde(fx2,2)+" } def"+Geopro.cr+
        "/hausY     { "+Skalar.runde(fy,2)+" } def"+Geopro.cr+
        "/hausY1    { "+Skalar.runde(fy1,2)+" } def"+Geopro.cr+
        "/links     { "+Skalar.runde(links,2)+" } def"+Geopro.cr+
        "/oben      { "+Skalar.runde(oben,2)+" } def"+Geopro.cr+
        "/breit     { "+Skalar.runde(breit,2)+" } def"+Geopro.cr+
        "/hoch      { "+Skalar.runde(hoch,2)+" } def"+Geopro.cr+
        "/Xo        { "+X0+" } def"+Geopro.cr+
        "/Yo        { "+Y0+" } def"+Geopro.cr+
        "/DREHE     { 1 index neg 1 index neg 5 2 roll translate rotate translate } def"+Geopro.cr+
        "/CLIP      { 4 2 roll MTO 1 index 0 rlineto 0 exch rlineto neg 0 rlineto CP clip } def"+Geopro.cr+
        "/RASTER1   { np "+gitterfarbe+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { /j exch def "+Xaa+" 1 "+Xbb+" { /i exch def Xo i hausX2 mul add Yo j hausY mul add "+r+" 0 360 arc fill } for } for"+Geopro.cr+
        "           } def"+Geopro.cr+
        "/RASTER2   { np "+gitterfarbe+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { /j exch def "+Xaa+" 1 "+Xbb+" { /i exch def Xo i hausX2 mul add Yo j hausY1 mul add "+r+" 0 360 arc fill } for } for"+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { /j exch def "+Xaa+" 1 "+Xbb+" { /i exch def Xo i hausX2 mul hausX2 2 div add add Yo j hausY1 mul hausY1 2 div add add "+r+" 0 360 arc fill } for } for"+Geopro.cr+
        "           } def"+Geopro.cr+
        "/RASTER3   { np "+gitterfarbe+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { /j exch def "+Xaa+" 1 "+Xbb+" { /i exch def Xo i hausX2 mul add Yo j hausY1 mul add i 3 mod 0 ne {"+r+" 0 360 arc fill} if } for } for"+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { /j exch def "+Xaa+" 1 "+Xbb+" { /i exch def Xo i hausX2 mul hausX2 2 div add add Yo j hausY1 mul hausY1 2 div add add i 3 mod 1 ne i 3 mod -2 ne and {"+r+" 0 360 arc fill} if } for } for"+Geopro.cr+
        "           } def"+Geopro.cr+
        "/GITTER0   { np "+gitterfarbe+" 0.15 dick "+gitterstil+Geopro.cr+
        "             "+Xaa+" 1 "+Xbb+" { dup dup hausX2 mul Xo add oben MTO hausX2 mul Xo add oben hoch sub 2 index "+Plantafel.xSkalenWert()+" mod 0 eq 3 index 0 ne and {LTO} if } for stroke"+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { dup dup hausY mul Yo add links exch MTO hausY mul Yo add links breit add exch 2 index "+Plantafel.ySkalenWert()+" mod 0 eq 3 index 0 ne and {LTO} if } for stroke"+Geopro.cr+
        "           } def"+Geopro.cr+
        "/GITTER1   { np "+gitterfarbe+" 0.15 dick "+gitterstil+Geopro.cr+
        "             "+Xaa+" 1 "+Xbb+" { dup dup hausX2 mul Xo add oben MTO hausX2 mul Xo add oben hoch sub 2 index "+Plantafel.xSkalenWert()+" mod 0 eq {LTO} if } for stroke"+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { dup dup hausY mul Yo add links exch MTO hausY mul Yo add links breit add exch 2 index "+Plantafel.ySkalenWert()+" mod 0 eq {LTO} if } for stroke"+Geopro.cr+
        "           } def"+Geopro.cr+
        "/GITTER2   { np "+gitterfarbe+" 0.15 dick "+gitterstil+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { /j exch def "+Xaa+" 1 "+Xbb+" { /i exch def Xo i hausX2 mul add Yo j hausY1 mul add MTO hausX2 hausY1 RLTO } for } for stroke"+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { /j exch def "+Xaa+" 1 "+Xbb+" { /i exch def Xo i hausX2 mul add hausX2 add Yo j hausY1 mul add MTO hausX2 neg hausY1 RLTO } for } for stroke"+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { /j exch def "+Xaa+" 1 "+Xbb+" { /i exch def Xo i hausX2 mul add Yo j hausY1 mul add hausY1 2 div add MTO hausX2 0 RLTO } for } for stroke"+Geopro.cr+
        "             "+Yaa+" 1 "+Ybb+" { /j exch def "+Xaa+" 1 "+Xbb+" { /i exch def Xo i hausX2 mul add Yo j hausY1 mul add hausY1 add MTO hausX2 0 RLTO } for } for stroke"+Geopro.cr+
        "           } def"+Geopro.cr+
        "/XTEXT     { 3 -1 roll txt cvs dup stringwidth pop 2 div 4 -1 roll sub neg 3 -1 roll MTO show ( ) show np } def"+Geopro.cr+
        "/XtTEXT    { 3 -1 roll txt cvs dup stringwidth pop 2 div 4 -1 roll sub neg 3 -1 roll MTO dup dup (-1) eq {( -) show}{(1) ne {show}{( ) show} ifelse} ifelse /pi N np } def"+Geopro.cr+
        "/YTEXT     { 3 -1 roll txt cvs dup stringwidth pop 4 -1 roll sub neg 3 sub 3 -1 roll MTO show np } def"+Geopro.cr+
        "/SKALA     { np skala schwarz 0.5 dick voll"+Geopro.cr+
        "             "+Xa+" 1 "+Xb+" { dup dup hausX mul Xo add Yo 2 sub MTO hausX mul Xo add Yo 2 add 2 index "+Plantafel.xSkalenWert()+" mod 0 eq 3 index 0 ne and {LTO} if } for stroke"+Geopro.cr+
        "             "+Ya+" 1 "+Yb+" { dup dup hausY mul Yo add Xo 2 sub exch MTO hausY mul Yo add Xo 2 add exch 2 index "+Plantafel.ySkalenWert()+" mod 0 eq 3 index 0 ne and {LTO} if } for stroke"+Geopro.cr+
        "             "+Xa+" 1 "+Xb+" { dup dup hausX mul Xo add Yo 10 "+Geopro.skalenschriftZugabe+" add sub 2 index "+Plantafel.xSkalenWert()+" mod 0 eq 3 index 0 ne and {XTEXT} if} for"+Geopro.cr+
        "             "+Ya+" 1 "+Yb+" { dup dup hausY mul Yo add 3 sub Xo 1 sub exch 2 index "+Plantafel.ySkalenWert()+" mod 0 eq 3 index 0 ne and {YTEXT} if} for"+Geopro.cr+
        "           } def"+Geopro.cr+
        "/SKALAt    { np skalas schwarz 0.5 dick voll"+Geopro.cr+
        "             "+Xa+" 1 "+Xb+" { dup dup hausX mul Xo add Yo 2 sub MTO hausX mul Xo add Yo 2 add 2 index "+Plantafel.xSkalenWert()+" mod 0 eq 3 index 0 ne and {LTO} if } for stroke"+Geopro.cr+
        "             "+Ya+" 1 "+Yb+" { dup dup hausY mul Yo add Xo 2 sub exch MTO hausY mul Yo add Xo 2 add exch 2 index "+Plantafel.ySkalenWert()+" mod 0 eq 3 index 0 ne and {LTO} if } for stroke"+Geopro.cr+
        "             "+Xa+" 1 "+Xb+" { dup dup hausX mul Xo add 2 sub Yo 10 "+Geopro.skalenschriftZugabe+" add sub 2 index "+Plantafel.xSkalenWert()+" mod 0 eq 3 index 0 ne and {XtTEXT} if} for"+Geopro.cr+
        "             "+Ya+" 1 "+Yb+" { dup dup hausY mul Yo add 3 sub Xo exch 2 index "+Plantafel.ySkalenWert()+" mod 0 eq 3 index 0 ne and {YTEXT} if} for"+Geopro.cr+
        "           } def"+Geopro.cr+
        "/ACHSEN    { np schwarz 0.5 dick voll"+Geopro.cr+
        "             "+X1+" "+Y0+" MTO "+(X2-13)+" "+Y0+" LTO stroke "+ (X2-12)+" "+Y0+" MTO -2.5 2.5 rlineto 0 -5 rlineto CP fill"+Geopro.cr+
        "             "+X0+" "+Y1+" MTO "+X0+" "+(Y2-16)+" LTO stroke "+ X0+" "+(Y2-15)+" MTO -2.5 -2.5 rlineto 5 0 rlineto CP fill"+Geopro.cr+
        "             ("+Plantafel.xName+") "+(X2-12 + Plantafel.xSchriftX)+" "+(Y0+2-Plantafel.xSchriftY)+" KURSIV ("+
                      Plantafel.yName+") "+(X0 + Plantafel.ySchriftX)+" "+(Y2-13-Plantafel.ySchriftY)+" KURSIV"+Geopro.cr+
        "           } def"+Geopro.cr+        
        "/ACHSENc   { np schwarz 0.5 dick voll"+Geopro.cr+
        "             "+X1+" "+Y0+" MTO "+(X2-20)+" "+Y0+" LTO stroke "+ (X2-19)+" "+Y0+" MTO -2.5 2.5 rlineto 0 -5 rlineto CP fill"+Geopro.cr+
        "             "+X0+" "+Y1+" MTO "+X0+" "+(Y2-16)+" LTO stroke "+ X0+" "+(Y2-15)+" MTO -2.5 -2.5 rlineto 5 0 rlineto CP fill"+Geopro.cr+
        "             ("+Plantafel.xName+") "+(X2-18 + Plantafel.xSchriftX)+" "+(Y0+2-Plantafel.xSchriftY)+" NORMALTEXT ("+
                      Plantafel.yName+") "+(X0-4 + Plantafel.ySchriftX)+" "+(Y2-14-Plantafel.ySchriftY)+" NORMALTEXT"+Geopro.cr+
        "           } def"+Geopro.cr+    
        "% *** Graph z.B. voll rot 0.5 dick {x SIN} 0 2 p mul 0.01 GRAPH"+Geopro.cr+
        "/GRAPH     {"+Geopro.cr+
        "             gsave Xo Yo translate"+Geopro.cr+          
        "             /s exch def /bb exch def /aa exch def /f exch def /ok true def /gr 30 def"+Geopro.cr+
        "              aa s bb"+Geopro.cr+
        "              { /x exch def /X x hausX1 mul def /Y f hausY mul def"+Geopro.cr+          
        "                x aa eq {X Y MTO Y abs gr hausX mul lt /ok exch def} {Y abs gr hausY mul lt {ok {X Y LTO /ok true def} {X Y MTO /ok true def} ifelse} {X Y MTO /ok false def} ifelse} ifelse"+Geopro.cr+
        "              } for stroke"+Geopro.cr+
        "              grestore"+Geopro.cr+
        "           } def"+Geopro.cr+
        "% *** Kurve z.B. strich blau 0.25 dick {t SIN 10 mul} {t COS 10 mul} 0 2 p mul 0.01 KURVE"+Geopro.cr+
        "/KURVE     {"+Geopro.cr+
        "             gsave Xo Yo translate"+Geopro.cr+          
        "             /s exch def /bb exch def /aa exch def /fy exch def /fx exch def /ok true def /gr 50 def"+Geopro.cr+
        "              aa s bb"+Geopro.cr+
        "              { /t exch def /X fx hausX1 mul def /Y fy hausY mul def"+Geopro.cr+          
        "                t aa eq {X Y MTO Y abs gr hausY mul lt /ok exch def} {Y abs gr hausY mul lt {ok {X Y LTO /ok true def} {X Y MTO /ok true def} ifelse} {X Y MTO /ok false def} ifelse} ifelse"+Geopro.cr+
        "              } for stroke"+Geopro.cr+
        "              grestore"+Geopro.cr+
        "           } def"+Geopro.cr+
        "/GITTER3D  { "+gitterEpsen()+"} def"+Geopro.cr+
        "/ECKE      { "+eckeEpsen()+"} def"+Geopro.cr+
        "/WAND1     { "+wand1Epsen()+"} def"+Geopro.cr+
        "/WAND2     { "+wand2Epsen()+"} def"+Geopro.cr+
        "/WAND3     { "+wand3Epsen()+"} def"+Geopro.cr+
        "/ACHSEN3D  { "+achsenEpsen()+"} def"+Geopro.cr+
        "/DECKEL    { "+deckelEpsen()+"} def"+Geopro.cr+
        "/N    \t\t{ normal currentpoint pop pop glyphshow } def"+Geopro.cr+
        "/K    \t\t{ kursiv currentpoint pop pop glyphshow } def"+Geopro.cr+
        "/S    \t\t{ symbol currentpoint pop pop glyphshow } def"+Geopro.cr+
        "/SK    \t{ symbolk currentpoint pop pop glyphshow } def"+Geopro.cr+
        "/N1    \t{ normal1 currentpoint pop pop glyphshow } def"+Geopro.cr+
        "/K1    \t{ kursiv1 currentpoint pop pop glyphshow } def"+Geopro.cr+
        "/S1    \t{ symbol currentpoint pop pop glyphshow } def"+Geopro.cr+
        "/B1        { currentpoint pop pop 0.25 0 rmoveto } def"+Geopro.cr+
        "/B2        { currentpoint pop pop 0.5 0 rmoveto } def"+Geopro.cr+
        "/B3        { currentpoint pop pop 0.75 0 rmoveto } def"+Geopro.cr+
        "/B         { currentpoint pop pop 1 0 rmoveto } def"+Geopro.cr+
        "/BB        { currentpoint pop pop 2 0 rmoveto } def"+Geopro.cr+
        "/BBB       { currentpoint pop pop 3 0 rmoveto } def"+Geopro.cr+
        "/BBBB      { currentpoint pop pop 4 0 rmoveto } def"+Geopro.cr+
        "/BBBBB     { currentpoint pop pop 5 0 rmoveto } def"+Geopro.cr+
        "/SUB       { currentpoint pop pop 0 -3 rmoveto } def"+Geopro.cr+
        "/SUP       { currentpoint pop pop 0 3 rmoveto } def"+Geopro.cr+
        "/REB       { currentpoint pop pop 0 3 rmoveto } def"+Geopro.cr+
        "/REP       { currentpoint pop pop 0 -3 rmoveto } def"+Geopro.cr+
        	schraffur(8)+Geopro.cr+
        	schraffur(9)+Geopro.cr+
        	schraffur(10)+Geopro.cr+
        	schraffur(11)+Geopro.cr+
        	schraffur(12)+Geopro.cr+
        	schraffur(13)+Geopro.cr+
        	schraffur(14)+Geopro.cr+
        	schraffur(15)+Geopro.cr+
        Geopro.cr+
        "% *** Einstellungen"+Geopro.cr+
        druckSchub+
        "1 setlinecap"+Geopro.cr+
        "1 setlinejoin"+Geopro.cr+
        "1.000 1.000 scale"+Geopro.cr+
        clip+
        recht+
        git+
        ach+
        ska+
        "np"+Geopro.cr+Geopro.cr+
        "% *** Haupt"+Geopro.cr;
}

/**
 * Emits the draw commands of the current construction's objects, filtered and ordered by layer and
 * by ordering mode; f is passed on to each epsen (1 color, 0 gray).
 */
static String rumpf(int f) {
    String s = "";
    String ach = "", 
           ska = "", 
           git="";
    int i, j;
    int gitterart = Geopro.gitterart%10;
    // Only the plain grid kind (0) is drawn in front of the objects; the other grid kinds appear
    // only as background through definitionen.
    if (Geopro.mitGitter && !Geopro.gitterhinten && gitterart == 0) 
        switch (gitterart) {
            case 0 : if (Geopro.mitAchsen && Geopro.achsenart > 0) { 
                        git = "GITTER0"+Geopro.cr;          
                     } else git = "GITTER1"+Geopro.cr;          
                     break;
            case 1 : git = "RASTER1"+Geopro.cr;        break;
            case 2 : git = "GITTER2"+Geopro.cr;        break;
            case 3 : git = "RASTER2"+Geopro.cr;        break;
            case 4 : git = "RASTER3"+Geopro.cr;        break;
        }
    // definitionen left Y0 in page coordinates; this flips it back so the frame check below
    // compares values measured from the top, like o and h.
    Y0 = Geopro.hoehe-Y0;
    // Same placement rule as in definitionen, but for axes drawn in front of the objects.
    if (Geopro.mitAchsen && !Geopro.achsenhinten && X0>X1+rr+Geopro.skalenschriftZugabe && X0<X2-20 && Y0>o+20 && Y0<o+h-rr-Geopro.skalenschriftZugabe) {
        ach = (Geopro.achsenart == 5 ? "ACHSENc" : "ACHSEN")+Geopro.cr; 
        if (Geopro.skalenart > 0) {
            if (Geopro.skalenart == 1) ska = "SKALA"+Geopro.cr; 
            else if (Geopro.skalenart == 2) ska = "SKALAt"+Geopro.cr;
        }        
    }               
    // Layer mode: five passes for layers 0 to 4, each emitting only objects whose maxLayer equals
    // that pass, so higher layers are painted over lower ones.
    if (Geopro.layerfolge) {
        switch (Geopro.reihenfolge) {
            case 1 :
                // Inside each layer the order is planes, bodies, polygons, lines, marks, loci,
                // points, measures, so points and measures end up above the areas.
                for (j = 0; j < 5; j++) {
                    for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].ebenenZahl; i++) {
                        if (Geopro.ebene[i].maxLayer() == j) s += Geopro.ebene[i].epsen(f);
                    }  
                    for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].koerperZahl; i++) {
                        if (Geopro.koerper[i].maxLayer() == j) s += Geopro.koerper[i].epsen(f);
                    }
                    for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].vieleckZahl; i++) {
                        if (Geopro.vieleck[i].maxLayer() == j) s += Geopro.vieleck[i].epsen(f);
                    }
                    for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].geradenZahl; i++) {
                        if (Geopro.gerade[i].maxLayer() == j) s += Geopro.gerade[i].epsen(f);
                    }
                    for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].markenZahl; i++) {
                        if (Geopro.marke[i].maxLayer() == j) s += Geopro.marke[i].epsen(f);
                    }
                    for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].ortslinienZahl; i++) {
                        if (Geopro.ortslinie[i].maxLayer() == j) s += Geopro.ortslinie[i].epsen(f);
                    }
                    for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].punktZahl; i++) {
                        if (Geopro.punkt[i].maxLayer() == j) s += Geopro.punkt[i].epsen(f);
                    }
                    for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].messZahl; i++) {
                        if (Geopro.mass[i].maxLayer() == j) s += Geopro.mass[i].epsen(f);
                    }
                } 
                break;
            case 2 :
                // Mode 2 follows the construction steps up to stand; each step gives an object
                // kind (art) and an index into that kind's array.
                for (j = 0; j < 5; j++) {
                    for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].stand; i++) {
                        int nr = Geopro.konstruktion[Konstruktion.nummer].schritt[i].nummer;
                        // Kinds 1 to 6, 8 and 9 are handled; a step of any other kind emits
                        // nothing.
                        switch (Geopro.konstruktion[Konstruktion.nummer].schritt[i].art) {
                            case 1 : if (Geopro.punkt[nr].maxLayer() == j) s += Geopro.punkt[nr].epsen(f); break;
                            case 2 : if (Geopro.gerade[nr].maxLayer() == j) s += Geopro.gerade[nr].epsen(f); break;
                            case 3 : if (Geopro.vieleck[nr].maxLayer() == j) s += Geopro.vieleck[nr].epsen(f); break;
                            case 4 : if (Geopro.ebene[nr].maxLayer() == j) s += Geopro.ebene[nr].epsen(f); break;
                            case 5 : if (Geopro.koerper[nr].maxLayer() == j) s += Geopro.koerper[nr].epsen(f); break;
                            case 6 : if (Geopro.mass[nr].maxLayer() == j) s += Geopro.mass[nr].epsen(f);break;
                            case 8 : if (Geopro.marke[nr].maxLayer() == j) s += Geopro.marke[nr].epsen(f); break;
                            case 9 : if (Geopro.ortslinie[nr].maxLayer() == j) s += Geopro.ortslinie[nr].epsen(f);break;
                        }        
                    }
                }   
                break;
        }
    } else { 
        // Without layers, each object with a non-negative maxLayer is drawn once; a negative
        // maxLayer hides the object.
        switch (Geopro.reihenfolge) {
            case 1 : 
                for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].ebenenZahl; i++) {
                    if (Geopro.ebene[i].maxLayer() >= 0) s += Geopro.ebene[i].epsen(f);
                }  
                for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].koerperZahl; i++) {
                    if (Geopro.koerper[i].maxLayer() >= 0) s += Geopro.koerper[i].epsen(f);
                }
                for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].vieleckZahl; i++) {
                    if (Geopro.vieleck[i].maxLayer() >= 0) s += Geopro.vieleck[i].epsen(f);
                }
                for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].geradenZahl; i++) {
                    if (Geopro.gerade[i].maxLayer() >= 0) s += Geopro.gerade[i].epsen(f);
                }
                for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].markenZahl; i++) {
                    if (Geopro.marke[i].maxLayer() >= 0) s += Geopro.marke[i].epsen(f);
                }
                for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].ortslinienZahl; i++) {
                    if (Geopro.ortslinie[i].maxLayer() >= 0) s += Geopro.ortslinie[i].epsen(f);
                }
                for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].punktZahl; i++) {
                    if (Geopro.punkt[i].maxLayer() >= 0) s += Geopro.punkt[i].epsen(f);
                }
                for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].messZahl; i++) {
                    if (Geopro.mass[i].maxLayer() >= 0) s += Geopro.mass[i].epsen(f);
                }
                break;
            case 2 :
                for (i = 0; i < Geopro.konstruktion[Konstruktion.nummer].stand; i++) {
                    int nr = Geopro.konstruktion[Konstruktion.nummer].schritt[i].nummer;
                    switch (Geopro.konstruktion[Konstruktion.nummer].schritt[i].art) {
                        case 1 : if (Geopro.punkt[nr].maxLayer() >= 0) s += Geopro.punkt[nr].epsen(f); break;
                        case 2 : if (Geopro.gerade[nr].maxLayer() >= 0) s += Geopro.gerade[nr].epsen(f); break;
                        case 3 : if (Geopro.vieleck[nr].maxLayer() >= 0) s += Geopro.vieleck[nr].epsen(f); break;
                        case 4 : if (Geopro.ebene[nr].maxLayer() >= 0) s += Geopro.ebene[nr].epsen(f); break;
                        case 5 : if (Geopro.koerper[nr].maxLayer() >= 0) s += Geopro.koerper[nr].epsen(f); break;
                        case 6 : if (Geopro.mass[nr].maxLayer() >= 0) s += Geopro.mass[nr].epsen(f);break;
                        case 8 : if (Geopro.marke[nr].maxLayer() >= 0) s += Geopro.marke[nr].epsen(f); break;
                        case 9 : if (Geopro.ortslinie[nr].maxLayer() >= 0) s += Geopro.ortslinie[nr].epsen(f);break;
                    }        
                }           
                break;
        }
    }
    // Grid, axes and scales in front are written last so they lie over all objects.
    s += git+ach+ska;
    return s;
}

/**
 * Wraps t in gsave/grestore after turning the coordinate system by w radians about (x,y): w=pi/2
 * gives "gsave 90 x y DREHE t grestore", and the rotation does not reach later output.
 */
static String rotation(double x, double y, double w, String t) {
    return "gsave "+Skalar.runde(180/Math.PI*w,2)+" "+Skalar.runde(x,2)+" "+Skalar.runde(y,2)+" DREHE "+t+" grestore ";
}

/**
 * Builds an optional background box for a text of width b and height h; with both voll and rand
 * false it returns an empty string.
 */
static String hinter(double x, double y, double b, double h, boolean voll, boolean rand, String rs) {
    String s = ""; 
    // The box starts 3 left of x and is h+4 high, with its lower edge at y-h+gross-3, so text set
    // downward from y is covered; it is filled in the current color.
    if (voll) s = Skalar.runde(x-3,2)+" "+Skalar.runde((y-h+gross-3),2)+" "+Skalar.runde(b,2)+" "+Skalar.runde(h+4,2)+" RECHTvoll ";
    // The frame uses the color string rs, is 0.5 wide and solid, and has the same rectangle as the
    // fill.
    if (rand) s += rs+"0.5 dick voll "+Skalar.runde(x-3,2)+" "+Skalar.runde((y-h+gross-3),2)+" "+Skalar.runde(b,2)+" "+Skalar.runde(h+4,2)+" RECHT ";
    return s;
}

/**
 * Sets sss as one plain string in the font from the settings table, placing it with moveto and
 * show.
 */
static String markenText(String sss, double x, double y, boolean normal, int gross) {
    String s = "";
    int schriftgross = Geopro.schriftgross[Geopro.schriftGross];
    // Size codes 1 to 8 map to 9 to 16 points (code 3 gives 11), 9 to 12 map to 24, 32, 48 and 64;
    // other codes keep the size from the settings.
    if (gross >= 1 && gross <= 8) schriftgross = gross+8;
    else if (gross == 9) schriftgross = 24;
    else if (gross == 10) schriftgross = 32;
    else if (gross == 11) schriftgross = 48;
    else if (gross == 12) schriftgross = 64;
    
    s = "/"+Geopro.schriftart[Geopro.schriftArt]+" findfont "+schriftgross+" gross ";
    s += Skalar.runde(x,2)+" "+Skalar.runde(y,2)+" MTO ";
    s += "("+sss+") show";
    return s;
}


/**
 * Converts a text with inline markup into a chain of glyph commands that each draw one glyph at
 * the current point, so the glyphs follow each other along the line.
 */
static String mischText(String sss, double x, double y, boolean normal, int gross) {
    boolean index = false, hoch = false, ret = false, kursiv = !normal;
    String zz = "";
    String s  = "";
    int schriftgross = Geopro.schriftgross[Geopro.schriftGross];
    // H is the line spacing for the line-break character: the base size plus 2 points.
    int i, j, a, H = schriftgross+2;
    s += Skalar.runde(x,2)+" "+Skalar.runde(y,2)+" MTO ";
    String X = Skalar.runde(x,2),
           Y = "";
    String st = "", 
           tt = "",
           gt = "";
    // Start style: italic glyphs use the K procedure, upright glyphs N.
    if (kursiv) st = " K "; else st = " N ";
    // Text.mathText prepares the string before the characters are read one by one.
    String ss = Text.mathText(sss); 
    i = 0; j = ss.length();
    char z = ' ';
    while (i < j) {
        // Text.funktion returns the length of a function name at this position; such names are set
        // letter by letter and always upright.
        a = Text.funktion(ss.substring(i));
        if (a > 0) {
            zz = "";
            String w = ss.substring(i,i+a);
            for (int q=0; q<a; q++) zz += "/"+w.charAt(q)+" N ";
            i += a;
        } else {
            z = ss.charAt(i);
            // The style is chosen before the character is read, so everything after ^ or _ uses
            // the smaller fonts (K1, N1, S1) until a space ends it.
            if (index || hoch) { 
                if (kursiv) { st = " K1 "; gt = " S1 ";}
                else  {st = " N1 "; gt = " S1 ";}
                tt = " N1 ";
                
            } else { 
                // In normal position italic text uses SK for Greek letters and K for Latin
                // letters; tt stays N, so digits and punctuation are always upright.
                if (kursiv) { st = " K "; gt = " SK ";}
                else  {st = " N "; gt = " S ";}
                tt = " N ";
            }
            switch (z) {
                // Digits and punctuation are written by their glyph names with the upright style
                // tt.
                case 40		: zz = "/parenleft"+tt; break;
                case 41		: zz = "/parenright"+tt; break;
                case 46		: zz = "/period"+tt; break;
                case 48     : zz = "/zero"+tt;  break;
                case 49     : zz = "/one"+tt;  break;
                case 50     : zz = "/two"+tt;  break;
                case 51     : zz = "/three"+tt;  break;
                case 52     : zz = "/four"+tt;  break;
                case 53     : zz = "/five"+tt;  break;
                case 54     : zz = "/six"+tt;  break;
                case 55     : zz = "/seven"+tt;  break;
                case 56     : zz = "/eight"+tt;  break;
                case 57     : zz = "/nine"+tt;  break;
                // A space after an index or exponent is not drawn: REB or REP moves back to the
                // baseline, and BB (italic) or BBB (upright) adds 2 or 3 points of space.
                case 32     : if (index) { index = false;
                                zz = "REB "; 
                                if (kursiv) zz += "BB ";
                                else zz += "BBB ";
                          } else if (hoch) { hoch = false;
                                zz = "REP ";
                                if (kursiv) zz += "BB ";
                                else zz += "BBB ";
                          } else {
                                zz = "/space"+tt; 
                          }
                            break;
                case  39    : zz = "/quotesingle"+tt; break;
                case  42    : zz = "/asterisk"+tt; break;
                case  43    : zz = "/plus"+tt; break;
                case  44    : zz = "/comma"+tt; break;
                case  45    : zz = "/hyphen"+tt; break;
                case  47    : zz = "/slash"+tt; break;
                case  58    : zz = "/colon"+tt; break;
                case  60    : zz = "/less"+tt; break;
                case  61    : zz = "/equal"+tt; break;
                case  62    : zz = "/greater"+tt; break;
                case  91    : zz = "/bracketleft"+tt; break;
                case  93    : zz = "/bracketright"+tt; break;

                // An en dash is drawn with the minus glyph.
                case 8211   : zz = "/minus"+tt; break;

                // Zeilenumbruch
                case  92    : ret = true; y -= H; Y = Skalar.runde(y,2); zz = X+" "+Y+" MTO "; break;
                // ^ raises the baseline by 3 points through SUP and _ lowers it through SUB. For
                // the characters a, _, 1, space, b in italic the output reads "/a K SUB /one N1
                // REB BB /b K ".
                case  94    : hoch = true; zz = "SUP "; break;
                case  95    : index = true; zz = "SUB "; break;
                // The characters with codes 171 and 187 switch italic on and off and draw nothing
                // themselves.
                case 171	: kursiv = true;  zz = ""; break; 
                case 187	: kursiv = false; zz = ""; break; 
                case 215    : zz = "/multiply"+tt; break;
                case 176	: zz = "/degree"+tt; break;
                case 183	:
                case 8729	:
                            // A centred dot comes from the symbol font with half-point spaces on
                            // both sides.
                            zz = "B2 /dotmath S B2"; break;
                // Character 9251 adds a two-point gap instead of a glyph.
                case 9251   : zz = "BB "; break;
                            
                // Umlauts follow the current Latin style st (italic or upright).
                case 196 : zz = "/Adieresis"+st; break;
                case 214 : zz = "/Odieresis"+st; break;
                case 220 : zz = "/Udieresis"+st; break;
                case 228 : zz = "/adieresis"+st; break;
                case 246 : zz = "/odieresis"+st; break;
                case 252 : zz = "/udieresis"+st; break;
                
                // Greek letters use the symbol procedures in gt; pi alone is always set upright in
                // the normal font.
                case 946 	: zz = "/beta"+gt; break;
                case 945 	: zz = "/alpha"+gt; break;
                case 947 	: zz = "/gamma"+gt; break;
                case 948 	: zz = "/delta"+gt; break;
                case 949 	: zz = "/epsilon"+gt; break;
                case 950 	: zz = "/zeta"+gt; break;
                case 951 	: zz = "/eta"+gt; break;
                case 952 	: zz = "/theta"+gt; break;
                case 953 	: zz = "/iota"+gt; break;
                case 954 	: zz = "/kappa"+gt; break;
                case 955 	: zz = "/lambda"+gt; break;
                case 956 	: zz = "/mu"+gt; break;
                case 957 	: zz = "/nu"+gt; break;
                case 958 	: zz = "/xi"+gt; break;
                case 959 	: zz = "/omicron"+gt; break;
                case 960 	: zz = "/pi N "; break;
                case 961 	: zz = "/rho"+gt; break;
                case 963 	: zz = "/sigma"+gt; break;
                case 964 	: zz = "/tau"+gt; break;
                case 934 	: zz = "/Phi"+gt; break;
                case 966 	: zz = "/phi"+gt; break;
                case 967 	: zz = "/chi"+gt; break;
                case 937 	: zz = "/Psi"+gt; break;
                case 968 	: zz = "/psi"+gt; break;
                case 969 	: zz = "/omega"+gt; break;
                // Any other character is used as its own glyph name, which works for the letters A
                // to Z and a to z, whose glyph names are the letters themselves.
                default    	: zz = "/"+z+st; break;
            }        
            i++;
        }
        s+=zz;
    }
    // Clears the current path so the next command starts fresh.
    s+="np";
    return s;
}

/**
 * Places a black italic line at page position (x,y); umlauts are replaced by two-letter spellings
 * before the text is put into a PostScript string.
 */
static String text(String s, double x, double y) {
    String ss = s;
    ss = ss.replace("\u00e4","ae");
    ss = ss.replace("\u00f6","oe");
    ss = ss.replace("\u00fc","ue");
    ss = ss.replace("\u00c4","Ae");
    ss = ss.replace("\u00d6","Oe");
    ss = ss.replace("\u00dc","Ue");
    String ps = "schwarz unter ";
    ps += "("+ss+") "+Skalar.dezimalZahl(false,x)+" "+Skalar.dezimalZahl(false,y)+" KURSIV";
    return ps;
}

/**
 * Returns "weiss" only for color 11 and "schwarz" for every other number.
 */
static String farbe1(int nr) {
    String f = "schwarz";
    if (nr == 11) f = "weiss";
    return f;
}
    
/**
 * Returns a color fragment for palette number nr with tint v and strength ss; in RGB mode v and ss
 * are ignored and the named color from farbe2(nr) is returned.
 */
static String farbe2(int nr, int v, double ss) {
	float tp = 0.0f;
	// Tint factors: 0 none, 1 full, then 0.75, 0.5, 0.4, 0.3, 0.2 and 0.1 for v=2 to 7; any other
	// v leaves 0.
	switch (v) {
		case 0 : tp = 0.0f; break;
		case 1 : tp = 1.0f; break;
		case 2 : tp = 0.75f; break;
		case 3 : tp = 0.5f; break;
		case 4 : tp = 0.4f; break;
		case 5 : tp = 0.3f; break;
		case 6 : tp = 0.2f; break;
		case 7 : tp = 0.1f; break;
	}
	String f = "";
	if (Geopro.rgb) {			
		f = farbe2(nr);
	} else {
		 // k is the ink amount: the CMYK values of each named color scaled by k. With nr 4 (blau),
		 // v 3 and ss 1, k=0.5 gives "0.5, 0.375 rounded, 0, 0 cmyk"; gray (nr 0) uses 0.375*k
		 // black.
		 double g1 = 0.375D, k = ss*tp;
		int s = 2;
		switch (nr) {
			case 0  : f = "0 0 0 "+Skalar.runder(k*g1,s); break;
			case 1  : f = Skalar.runder(k*0.5,s)+" 0 "+Skalar.runder(k,s)+" 0"; break;
			case 2  : f = Skalar.runder(k,s)+" 0 "+Skalar.runder(k,s)+" 0"; break;
			case 3  : f = Skalar.runder(k,s)+" 0 0 0"; break;
			case 4  : f = Skalar.runder(k,s)+" "+Skalar.runder(k*0.75,s)+" 0 0 "; break;
			case 5	: f = "0 0 "+Skalar.runder(k,s)+" 0"; break;
			case 6  : f = "0 "+Skalar.runder(k*0.5,s)+" "+Skalar.runder(k,s)+" 0"; break;
			case 7  : f = Skalar.runder(k*0.25,s)+" "+Skalar.runder(k*0.5,s)+" "+Skalar.runder(k,s)+" 0"; break;
			case 8  : f = "0 "+Skalar.runder(k,s)+" 0 0"; break;
			case 9  : f = "0 "+Skalar.runder(k,s)+" "+Skalar.runder(k,s)+" 0"; break;
			case 10 : f = "0 0 0 "+Skalar.runder(k,s); break;
			case 11 : f = "0 0 0 0" ; break;
            case 12 : f = "0 0 0 "+Skalar.runder(k*0.5,s); break;
			// Color 13 uses the user color converted by rgbCmyk and scaled by k.
			case 13 : f = rgbCmyk(k); break;
		}    
		f += " cmyk";
	}
	return f;
}

/**
 * Full-strength version of the tinted color lookup.
 */
static String farbe2(int nr, int v) {
	return farbe2(nr,v,1.0D);
}


/**
 * Maps palette numbers to the color names defined by farbmodell; 0 and 12 both give "grau", and
 * numbers outside 0 to 13 give an empty string.
 */
static String farbe2(int nr) {
    String f = "";
    switch (nr) {
        case 0  : f = "grau"; break;
        case 1  : f = "hellgruen"; break;
        case 2  : f = "gruen"; break;
        case 3  : f = "cyan"; break;
        case 4  : f = "blau"; break;
        case 5	: f = "gelb"; break;
        case 6  : f = "orange"; break;
        case 7  : f = "braun"; break;
        case 8  : f = "magenta"; break;
        case 9  : f = "rot"; break;
        case 10 : f = "schwarz"; break;
        case 11 : f = "weiss"; break;
        case 12 : f = "grau"; break;
        case 13 : f = "wahl"; break;
    }    
    return f;
}

/**
 * Gray-output counterpart of farbe2(nr): each palette color is given a gray step, while black,
 * white, gray and the user color keep their names.
 */
static String farbe3(int nr) {
    String f = "";
    switch (nr) {
        case 0  : f = "grau"; break;
        case 1  : f = "grau7"; break;
        case 2  : f = "grau6"; break;
        case 3  : f = "grau8"; break;
        case 4  : f = "grau2"; break;
        case 5	: f = "grau9"; break;
        case 6  : f = "grau9"; break;
        case 7  : f = "grau4"; break;
        case 8  : f = "grau5"; break;
        case 9  : f = "grau3"; break;
        case 10 : f = "schwarz"; break;
        case 11 : f = "weiss"; break;
        case 12 : f = "grau"; break;
        case 13 : f = "wahl"; break;
    }    
    return f;
}

/**
 * Returns a gray level in 0..1, rounded to two decimals, as a setgray command.
 */
static String grau(double g) {
    return Skalar.runde(g,2)+" setgray";
}
    
/**
 * Takes palette color ff from Geopro.farbe, scales each channel by ss (below 1 darkens it) and
 * returns either an RGB command or a simple CMYK command that uses 1 minus each channel with black
 * 0.
 */
static String farbe(int ff, double ss) {
    double r = Geopro.farbe[ff].getRed()/255.0*ss;
    double g = Geopro.farbe[ff].getGreen()/255.0*ss;
    double b = Geopro.farbe[ff].getBlue()/255.0*ss;
    String s = "";
    if (Geopro.rgb) {
        s = Skalar.runde(r,2)+" "+Skalar.runde(g,2)+" "+Skalar.runde(b,2)+" rgb ";
    } else {
        // The CMYK form does not take out a black share: pure red becomes 0 1 1 with black 0.
        s = Skalar.runde(1-r,2)+" "+Skalar.runde(1-g,2)+" "+Skalar.runde(1-b,2)+" "+Skalar.runde(0)+" cmyk ";
    }
    return s;
}

/**
 * Same output as the palette version but for fractions given directly; hell uses it for its pale
 * fill colors.
 */
static String farbe(double r, double g, double b) {
    String s = "";
    if (Geopro.rgb) {
        s = Skalar.runde(r,2)+" "+Skalar.runde(g,2)+" "+Skalar.runde(b,2)+" rgb ";
    } else {
        s = Skalar.runde(1-r,2)+" "+Skalar.runde(1-g,2)+" "+Skalar.runde(1-b,2)+" "+Skalar.runde(0)+" cmyk ";
    }
    return s;
}

/**
 * Converts a width code into a setlinewidth command; how the code is read depends on the file
 * version.
 */
static String dicke(int d) {
    String D = "0.001 dick"; 
    // Newer files use a table: 0 is 0.125, 4 is 1 point, 7 is 4 points, and higher codes give d-3
    // points, so 9 gives 6.
    if (Geopro.dateiVersion > 0) {
        switch (d) {
            case 0 : D = "0.125 dick"; break;
            case 1 : D = "0.25 dick"; break;
            case 2 : D = "0.50 dick"; break;
            case 3 : D = "0.75 dick"; break;
            case 4 : D = "1 dick"; break;
            case 5 : D = "2 dick"; break;
            case 6 : D = "3 dick"; break;
            case 7 : D = "4 dick"; break;
            default: D = (d-3)+" dick";
        } 
    } else {
        // Older files use 0.5*d-0.25: d=1 gives 0.25 and d=3 gives 1.25, while 0 gives a hairline
        // of 0.001.
        if (d == 0) D = "0.001 dick";
        else D = (0.5*d-0.25)+" dick";
    }
    return D;
}

/**
 * Builds a dash pattern from the last digit of s, widened by d: s=2 and d=1 give "[3 2] 0
 * setdash", s=12 acts like 2, and digits other than 1 to 4 give an empty string.
 */
static String strich(int s, int d) {
    String ss = "";
    switch (s%10) {
        case 1 : ss = "voll"; break;
        case 2 : ss = "strich"; break;
        case 3 : ss = "punkt"; break;
        case 4 : ss = "strichpunkt"; break;
    }
    switch (s%10) {
        case 1 : ss = "voll"; break;
        case 2 : ss = "["+(2+d)+" "+(1+d)+"] 0 setdash"; break;
        case 3 : ss = "[1 "+(1+d)+"] 0 setdash"; break;
        case 4 : ss = "["+(4+d)+" "+(2+d)+" 1 "+(2+d)+"] 0 setdash"; break;
    }
    return ss;
}

static String voll(int v) {
    return "";
}

}
