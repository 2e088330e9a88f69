import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

/**
 * Text stellt Funktionen zum Vermessen und Zeichnen von Texten, Rahmen und Texturen bereit.
 */
class Text {
  /** fett: Flag, ob der Text fett dargestellt wird */
  boolean fett = false;
  /** links: linke Bildgrenze des Objekts */
  double links = 0;
  /** oben: obere Bildgrenze des Objekts */
  double oben = 0;
  /** breite, hoehe, hoch: breite, hoehe und gesamte Hoehe des Objekts */
  double breite = 0, hoehe = 0, hoch = 0;
  /** bruch: Flag, ob der Text ein Bruch ist */
  boolean bruch = false;
  /** ka, kz: definieren das Startzeichen (ka) und das Abschlusszeichen (kz) fuer Befehle */
  static char ka = 0x28, kz = 0x29;

  /**
   * texturen: stellt eine Textur fuer Pfade, Bereiche und Flaechen bereit
   * @param hell Flag fuer feine Striche mit weitem Abstand
   * @param f Farbe (Farbindex = f/100)
   * @param v Versuchsparameter fuer Versuchstexturen
   * @return Texturbild der Groesse 24 x 24
   */
  static BufferedImage texturen(boolean hell, int f, int v) {
    int l = 24, s = 4;
    BufferedImage b = new BufferedImage(l, l, BufferedImage.TYPE_INT_ARGB);
    Graphics2D t = b.createGraphics();
    t.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // f/100 selects the colour, e.g. f=305 uses farbe[3].
    t.setColor(Geopro.farbe[f/100]);
    if (hell)
      t.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    else
      t.setStroke(new BasicStroke(0.75f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    // Only v from 8 to 15 draws hatching. Even values use spacing 3, or 8 when hell, and odd
    // values use 4, or 12. Any other v leaves the tile transparent.
    switch(v) {
      case 8: case 10: case 12: case 14:
             s = 3;
             if (hell) s = 8;
             break;
      case 9: case 11: case 13: case 15:
             s = 4;
             if (hell) s = 12;
             break;
      default: break;
    }
    // Starting at -l lets the diagonal lines cover the whole tile. Every spacing divides 24, so
    // the lines continue across tile edges.
    for (int x = -l; x < l; x += s)
      switch(v) {
        case  8: case  9: t.drawLine(0, x, l, x); break;
        case 10: case 11: t.drawLine(x, 0, x, l); break;
        case 12: case 13: t.drawLine(x+l, 0, x, l); break;
        case 14: case 15: t.drawLine(x, 0, x+l, l); break;
        default: break;
     }
    return b;
  }
  
  /**
   * textur: Textur einer Farbe f
   * @param g Graphik-Kontext
   * @param f Farbe der Textur
   * @param v Versuchsparameter
   * @param hell Flag fuer feine Striche mit weitem Abstand
   */
  static void textur(Graphics2D g, int f, int v, boolean hell) {
    // The anchor matches the 24 x 24 image, so the pattern repeats at its own size from the
    // origin.
    Paint p = new TexturePaint(texturen(hell, f, v), new Rectangle2D.Double(0,0,24,24));
    g.setPaint(p);
  }
  
  /**
   * Konstruktor: Objekt mit dem Flag f anlegen
   * @param f Flag, ob der Text fett dargestellt wird
   */
  Text(boolean f) {
    fett = f;
  }

  /**
   * Konstruktor: vermisst den Text s an der Position (x | y); Brueche werden dabei gezeichnet
   * @param g Graphics2D
   * @param s darzustellender Text
   * @param x Bildschirmposition
   * @param y Bildschirmposition
   * @param normal Flag, ob der Text normal dargestellt wird (oder kursiv)
   * @param gr Schriftgroesse (wird nicht ausgewertet)
   */
  Text(Graphics2D g, String s, double x, double y, boolean normal, int gr) {
    // gr is passed on, but zeichneText ignores it and uses the global font size.
    zeichneText(g, s, x, y, normal, gr, false);
  }

  /**
   * Konstruktor: vermisst den Text s an der Position (x | y); Brueche werden dabei gezeichnet
   * @param g Graphics2D
   * @param s darzustellender Text
   * @param x Bildschirmposition
   * @param y Bildschirmposition
   * @param normal Flag, ob der Text normal dargestellt wird (oder kursiv)
   */
  Text(Graphics2D g, String s, double x, double y, boolean normal) {
    zeichneText(g, s, x, y, normal, 0, false);
  }

  /**
   * mathText: ersetzt in einem Text die Platzhalter {P.0} bis {P.9} usw. durch
   * die Beschreibungen der Objekte und die globalen Variablen {q1}, {q2},... zugleich mit Rechenwerten
   * @param t anzupassender Anzeigetext
   * @return Text mit ersetzten Platzhaltern
   */
  static String mathText(String t) {
    String z="";
    if (t.contains("{") && t.contains("}")) {
      z = t;
      // Any exception during replacement, for example from a bad index or an evaluation, turns the
      // whole text into Geopro.falsch.
      try {
        String te="";
        int j=0, k=0;
        // Each pass replaces the first '{' to first '}' pair. Text inserted by a replacement is
        // scanned again if it contains braces. A '}' before the first '{', or an empty "{}",
        // clears the whole result and ends the loop.
        while ((z.contains("{") && z.contains("}"))) {
          j = z.indexOf("{");
          k = z.indexOf("}");
          if (k>j+1) {
            te = z.substring(j+1, k);
            if (te.length()>=3 && 
               (te.charAt(0)=='P' || te.charAt(0)=='L' || te.charAt(0)=='F' || te.charAt(0)=='K') && te.charAt(1)=='.') {
              // Only the third character is read as the index, so "{P.12}" uses 1. An index at or
              // above the object count leaves Geopro.falsch in place.
              int nr = te.charAt(2)-'0';
              String gl = Geopro.falsch;
              switch (te.charAt(0)) {
                case 'F': if (nr<Geopro.konstruktion[Konstruktion.nummer].ebenenZahl) 
                            gl=Geopro.ebene[nr].analytisch(0,Geopro.exakt,nr); break;
                case 'K': if (nr<Geopro.konstruktion[Konstruktion.nummer].ortslinienZahl) 
                            gl=Geopro.ortslinie[nr].analytisch(0,Geopro.exakt,nr); break;
                case 'L': if (nr<Geopro.konstruktion[Konstruktion.nummer].geradenZahl) 
                            gl=Geopro.gerade[nr].analytisch(0,Geopro.exakt,nr); break; 
                case 'P': if (nr<Geopro.konstruktion[Konstruktion.nummer].punktZahl) 
                            gl=Geopro.punkt[nr].analytisch(0,Geopro.exakt,nr); break;
                default: break;
              }
              z = z.substring(0, j)+gl+z.substring(k+1);
            } else if (te.length()>0) {
              if (te.equals("F")) z = z.substring(0, j)+Geopro.funkTerm[0]+z.substring(k+1);
              else if (te.equals("G")) z = z.substring(0, j)+Geopro.funkTerm[1]+z.substring(k+1);
              else if (te.equals("H")) z = z.substring(0, j)+Geopro.funkTerm[2]+z.substring(k+1);
              else if (te.equals("I")) z = z.substring(0, j)+Geopro.funkTerm[3]+z.substring(k+1);
              else if (te.equals("J")) z = z.substring(0, j)+Geopro.funkTerm[4]+z.substring(k+1);
              else z = z.substring(0, j)+Skalar.casWert(te, false, false, false)+z.substring(k+1);
            }
          } else z="";
        }
      } catch(Exception ex) { z=Geopro.falsch; }
    } else z = t;
    return z;
  }


  /**
   * funktion: stellt fest, ob der String f mit einem Funktionsterm beginnt
   * @param f Text-String
   * @return Anzahl der Zeichen des Funktionsterms, falls der String f mit einem Funktionsterm beginnt,
   *         ansonsten 0
   */
  static int funktion(String f) {
    int ff=0; String fun1="", fun2="", fun3="", fun4="", fun5="", fun6="";
    // Longer names are tested first, so "asinh" is not cut short to "asin" or "sin". Matching is
    // case-sensitive and by prefix only, so "Intervall" yields 3.
    if (f.length()>=6) {
      fun6 = f.substring(0,6);
      if (fun6.equals("Faktor")) ff=6; else ff=0;
    }
    if (ff==0 && f.length()>=5) {
      fun5 = f.substring(0,5);
      if (fun5.equals("asinh") || fun5.equals("acosh") || fun5.equals("atanh")) ff=5; else ff=0;
    }
    if (ff==0 && f.length()>=4) {
      fun4 = f.substring(0,4);
      if (fun4.equals("Simp") || fun4.equals("Null") || fun4.equals("Eval") || fun4.equals("asin") || 
          fun4.equals("acos") || fun4.equals("atan") || fun4.equals("sinh") || fun4.equals("cosh") || 
          fun4.equals("tanh")) ff=4; else ff=0;
    }
    if (ff==0 && f.length()>=3) {
      fun3 = f.substring(0,3);
      if (fun3.equals("Zae") || fun3.equals("Nen") || fun3.equals("Dif") || fun3.equals("Int") ||
          fun3.equals("abs") || fun3.equals("rnd") || fun3.equals("sqr") || fun3.equals("qua") ||
          fun3.equals("kub") || fun3.equals("exp") || fun3.equals("arc") || fun3.equals("ang") ||
          fun3.equals("sin") || fun3.equals("cos") || fun3.equals("tan")) ff=3; else ff=0;
    }
    if (ff==0 && f.length()>=2) {
      fun2 = f.substring(0,2);
      if (fun2.equals("ln") || fun2.equals("lg")) ff=2; else ff=0;
    }
    if (ff==0 && f.length()>=1) {
      fun1 = f.substring(0,1);
      if (fun1.equals("\u03a6") || fun1.equals("\u03a8")) ff=1; else ff=0;
    }
    return ff;
  }

  /**
   * pHoehe: stellt die Pixelhoehe eines Strings s im aktuellen Font bereit
   * @param g Graphics2D
   * @param s String, dessen Hoehe festzustellen ist
   * @return Pixelhoehe des Strings s
   */
  static int pHoehe(Graphics2D g, String s) {
    // The default height is ha*3/4+1, e.g. 13 for an ascent of 16. Any capital or ascender letter
    // raises it to the full ascent+1.
    int ha = g.getFontMetrics(g.getFont()).getAscent(), h = Skalar.runde(ha*3/4.0d+1);
    for (int i=0; i<s.length(); i++) {
      char z = s.charAt(i);
      if ((z>='A' && z<='Z') || z=='b' || z=='d' || z=='f' || z=='h' || z=='k' || z=='l' || z=='t')
        h = ha+1;
    }
    return h;
  }
  
  /**
   * pLaenge: stellt die Pixellaenge eines Strings s im aktuellen Font bereit
   * @param g Graphics2D
   * @param s String, dessen Laenge festzustellen ist
   * @return Pixellaenge des Strings s
   */
  static double pLaenge(Graphics2D g, String s) {
    return g.getFontMetrics(g.getFont()).stringWidth(s);
  }

  /**
   * vektor: zeichnet einen Strich oder einen Vektorpfeil ueber s an die Stelle X und Y
   * @param g Graphik-Kontext
   * @param s darzustellender Text
   * @param X x-Position
   * @param Y y-Position
   * @param pf Flag, ob ein Strich (1) oder Vektor (2) gezeichnet werden soll
   */
  void vektor(Graphics2D g, String s, double X, double Y, int pf) {
    int h = pHoehe(g, s);
    g.setStroke(new BasicStroke(0.75f));
    switch (pf) {
      // The width subtracts one "-" or ">" so the bar ends over the text rather than over the
      // leading marker. Case 1 also sits one pixel lower than the arrow line.
      case 1: h--; double v = g.getFontMetrics(g.getFont()).stringWidth("-"), b = g.getFontMetrics(g.getFont()).stringWidth(s)-v;
              g.draw(new Line2D.Double(X, Y-h, X+b+1, Y-h));
              break;
      case 2: v = g.getFontMetrics(g.getFont()).stringWidth(">"); b = g.getFontMetrics(g.getFont()).stringWidth(s)-v;
              g.draw(new Line2D.Double(X+b-1, Y-h-1.5, X+b+1, Y-h));
              g.draw(new Line2D.Double(X+b-1, Y-h+1.5, X+b+1, Y-h));
              g.draw(new Line2D.Double(X, Y-h, X+b+1, Y-h));
              break;
      default: break;
    }
  }

  /**
   * zeichneZeile: zeichnet einzeilig den Text ss ab der Position (xx|yy)
   * @param g Graphik-Kontext
   * @param ss Darzustellender Text
   * @param xx x-Position auf dem Bildschirm
   * @param yy y-Position auf dem Bildschirm
   * @param normal Flag, ob der Text normal dargestellt werden soll
   * @param gr Schriftgroesse
   * @param mit Flag, ob der Text gezeichnet werden soll
   */
  void zeichneZeile(Graphics2D g, String ss, double xx, double yy, boolean normal, int gr, boolean mit) {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    String schriftart = Geopro.schriftart[Geopro.schriftArt], s = mathText(ss);
    boolean ohne=true;
    float x=(float)xx, y=(float)yy, XX=x, YY=y, L=XX, R=XX;
    int H=gr+2, h=H;
    // Neue Normalschrift '»', Neue Kursivschrift '«', Tiefstellung '_', Hochstellung '^', Vektorpfeil '>', Strich '-', Zeilenumbruch '\\', Farbwechsel '\u2318'
    char L1='\u00bb', L2='\u00ab', n1='_', n2='^', n3='>', n4='-', n5='\\', n6=(char)0x2318;
    breite = 0.0;
    boolean standard=true;
    int pfeil=0;
    Font font1 = new Font(schriftart, Font.PLAIN, gr);
    if (fett) font1 = new Font(schriftart, Font.BOLD, gr);
    Font font2 = new Font(schriftart, Font.ITALIC, gr);
    if (fett) font2 = new Font(schriftart, Font.BOLD+Font.ITALIC, gr);
    Font font3 = new Font(schriftart, Font.PLAIN, gr-2);
    if (fett) font3 = new Font(schriftart, Font.BOLD, gr-2);
    Font font4 = new Font(schriftart, Font.ITALIC, gr-2);
    if (fett) font4 = new Font(schriftart, Font.BOLD+Font.ITALIC, gr-2);
    boolean kursiv = !normal;
    Font font = font1;
    if (kursiv) font = font2;
    float b=0; int ab=0;
    for (int i=0, l=s.length(), laenge; i<l; i++) {
      // Function names are matched before single characters and always drawn upright in font1. i
      // is advanced past the whole name.
      laenge = funktion(s.substring(i));
      if (laenge>0) {
        font = font1;
        g.setFont(font);
        final String w = s.substring(i, i+laenge);
        if (mit) g.drawString(w, XX, YY);
        FontMetrics fm = g.getFontMetrics(font);
        b = fm.stringWidth(w); XX += b;
        // die Schleife erhoeht i noch um 1
        i += laenge-1;
      } else {
        char c = s.charAt(i); char fc=' ';
        // Pi is excluded from the letters, so it stays upright even in italic text.
        boolean buchstabe = (c>='a' && c<='z') || (c>='A' && c<='Z') || (c>='\u03b1' && c<='\u03c9' && c!='\u03c0');
        boolean umlaut = c=='\u00e4' || c=='\u00c4' || c=='\u00f6' || c=='\u00d6' || c=='\u00fc' || c=='\u00dc';
        if (c==L2) kursiv = true; else if (c==L1) kursiv = false;
        // "»" and "«" only switch italic on or off and take no width.
        if (c!=L1 && c!=L2) {
          if (c==n5) {
            standard = true;
            b = 0;
            // A line break returns to the start column L. R keeps the widest line, and each line
            // adds gr+2 to the height.
            if (XX>R) R = XX; XX = L;
            h += H;
            y += H;
            YY = y;
            ohne = false;
          } else if (c==n1) { standard=false; ab = (int)(gr/5.0d); b = 0; YY = y+ab; ohne = false; }
          else if (c==n2) { standard=false; ab = (int)(-gr/3.0d); b = 0; YY = y+ab; ohne = false; }
          else if (c==n4 && i==0) { standard = true; pfeil = 1; ohne = false; }
          else if (c==n3 && i==0) { standard = true; pfeil = 2; ohne = false; }
          else if (c==n6) { 
            // The colour marker takes the next character as colour index 0 to 9, with 0 meaning
            // colour 10. Any other following character is stepped back over, and the marker itself
            // is drawn as an ordinary glyph.
            if (++i<l) {
              fc = s.charAt(i);
              if (fc>='0' && fc<='9') {
                int f = Integer.parseInt(String.valueOf(s.charAt(i)));
                if (f>=0 && f<=9) {
                  if (f==0) f = 10;
                  g.setColor(Geopro.farbe[f]);
                }
              } else {
                i--;
                fc = 0x2318;
              }
              b = 0;
            }
          }
          else if (c==' ' || c=='\u2423' || c==0x29 || c==0x28 || c=='\u27e8' || c=='\u27e9' || c=='+' || c=='\u2013' || c=='*' || c=='\u2219' || c=='\u00b7' || c=='\u00f7') { standard=true; ab=0; YY = y; ohne = false; }
          // Control characters never get a glyph or an advance. A colour marker followed by a
          // digit is also skipped here, because it only changed the colour.
          if (c!=L1 && c!=L2 && c!=n1 && c!=n2 && !(c==n3 && i==0) && 
              !(c==n4 && i==0) && c!=n5 && !(c==n6 && fc!=0x2318)) {
            if (fc==0x2318) c = fc;
            if (standard) {
              if ((buchstabe || umlaut) && kursiv) font = font2;
              else font = font1;
            } else {
              if ((buchstabe || umlaut) && kursiv) font = font4;
              else font = font3;
              ohne = false;
            }
            g.setFont(font);
            FontMetrics fm = g.getFontMetrics(font);
            // The visible-space sign takes half a space width plus 1 and is never drawn. A closing
            // parenthesis gets one extra pixel.
            if (c=='\u2423') b = 1+fm.charWidth(' ')/2.0f; else b = fm.charWidth(c);
            if (mit && c!='\u2423') g.drawString(String.valueOf(c), XX, YY);
            if (c==0x29) b += 1;
          }
          XX += b;
        }
        if (XX>R) R = XX;
        if (mit && pfeil>0) {
          vektor(g, ss, XX, YY, pfeil);
          pfeil = 0;
        }
      }
    }
    // ohne stays true only if no control character, line break, subscript or superscript was met.
    // The width then comes from the raw string in the last font plus 6. The height is trimmed by
    // gr/10-1, e.g. 0 for gr=15 and 1 for gr=20.
    if (ohne) { 
      breite = g.getFontMetrics(g.getFont()).stringWidth(ss)+6;
      hoehe = h;
      hoehe -= (gr/10-1);
    }
    else { breite = R-x+b+1; hoehe = h; }
  }

  /**
   * zeichneText: Text s an den Koordinaten (xx,yy) mit kursiv=!normal an den entsprechenden Stellen darstellen
   * @param g Graphics2D zum Zeichnen
   * @param ss Text
   * @param xx x-Bildschirmposition der linken Seite
   * @param yy y-Bildschirmposition der linken Seite
   * @param normal Flag, ob der darzustellende Text kursiv (false) oder "normal" = recht (true) sein soll
   * @param gross Darstellungsgroesse (wird nicht ausgewertet)
   * @param mit Flag, ob der Text gezeichnet werden soll (Brueche werden immer gezeichnet)
   */
  void zeichneText(Graphics2D g, String ss, double xx, double yy, boolean normal, int gross, boolean mit) {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    double b=0.0d;
    int gr = Geopro.schriftgross[Geopro.schriftGross];
    bruch = false;
    // A "//" splits the text into numerator and denominator. Both halves are first measured with
    // mit=false, so the shorter one can be centred. Example: b1=40 and b2=20 give b=41 and
    // b0=10.5, so the denominator starts at xx+11.5. The fraction line and both halves are always
    // drawn, whatever mit says.
    int br = ss.indexOf("//");
     
    if (br>=0) {
      bruch = true;
      String s1=ss.substring(0, br), s2=ss.substring(br+2);
      // Each zeichneZeile call overwrites breite and hoehe, so they are copied right after each
      // call.
      zeichneZeile(g, s1, xx, yy, normal, gr-1, false); double b1=breite, h1=hoehe;
      zeichneZeile(g, s2, xx, yy, normal, gr-1, false); double b2=breite, h2=hoehe;
      b = Math.max(b1, b2)+1.0d; double bb = Math.min(b1, b2), b0 = Math.abs((b-bb)/2.0d);
      g.setStroke(new BasicStroke(0.75f));
      g.draw(new Line2D.Double(xx, yy, xx+b-5, yy));
      if (b1<b2) zeichneZeile(g, s1, xx+b0+1, yy-3, normal, gr-1, true);
      else zeichneZeile(g, s1, xx+1, yy-3, normal, gr-1, true);
      if  (b2<b1) zeichneZeile(g, s2, xx+b0+1, yy+gr-1, normal, gr-1, true);
      else zeichneZeile(g, s2, xx+1, yy+gr-1, normal, gr-1, true);
      breite = b; hoehe = h1+3; hoch = h1+h2; 
    } else {
      zeichneZeile(g, ss, xx, yy, normal, gr, mit);
      hoch = hoehe;
      // hoch keeps the full line height before hoehe is reduced by one.
      hoehe--;
    }
  }

  /**
   * schublinie: zeichnet eine Schublinie, falls ihre Beschreibung n nicht leer ist
   * @param g Graphik-Kontext
   * @param n Beschreibung
   * @param x1 Bildschirmposition
   * @param y1 Bildschirmposition
   * @param x2 Bildschirmposition
   * @param y2 Bildschirmposition
   */
  void schublinie(Graphics2D g, String n, double x1, double y1, double x2, double y2) {
    if (n.length()>0) {
      g.setColor(Geopro.auswahl);
      g.setStroke(new BasicStroke(0.25f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f, Geopro.muster0, 0.0f));
      g.draw(new Line2D.Double(x1-3, y1+4, x2-3, y2+4));
    }
  }

  /**
   * rundRahmen: zeichnet, falls die Beschreibung n nicht leer ist, einen hellen gestrichelten Rahmen
   * @param g Graphik-Kontext
   * @param n Beschreibung
   * @param x Bildschirmposition
   * @param y Bildschirmposition
   * @param rand Randart: bis 1 eckig, sonst rund
   */
  void rundRahmen(Graphics2D g, String n, double x, double y, int rand) {
    if (n.length()>0) {
      // Anzahl der \\
      int m = 0;
      for (int i=0; i<n.length(); i++) if (n.charAt(i)=='\\') m++;
      int s = Geopro.schriftgross[Geopro.schriftGross];
      // m counts line breaks and moves the frame down by m*(s+2), the same step zeichneZeile uses
      // per line. breite, hoehe and hoch must come from an earlier zeichneText call on this
      // object.
      double xx = x-6, yy = y-hoehe+m*(s+2)-1;
      g.setColor(Geopro.auswahl);
      g.setStroke(new BasicStroke(0.375f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f, Geopro.muster0, 0.0f));
      if (rand<=1) g.draw(new Rectangle2D.Double(xx, yy, breite+2, hoch+6));
      else g.draw(new RoundRectangle2D.Double(xx, yy, breite+4, hoch+8, 6,6));
    }
  }

  /**
   * rahmen: zeichnet einen hellen gestrichelten rechteckigen Rahmen um Text n
   * @param g Graphik-Kontext
   * @param n Beschreibung, um die ein Rahmen gezeichnet werden soll
   * @param x Bildschirmposition
   * @param y Bildschirmposition
   */
  void rahmen(Graphics2D g, String n, double x, double y) {
    if (n.length()>0) {
      // Anzahl der \\
      int m=0;
      for (int i=0; i<n.length(); i++) if (n.charAt(i)=='\\') m++;
      int gr = Geopro.schriftgross[Geopro.schriftGross];
      double xx = x-4, yy = y-hoehe+m*(gr+2)-1;
      g.setColor(Geopro.auswahl);
      g.setStroke(new BasicStroke(0.375f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f, Geopro.muster0, 0.0f));
      g.draw(new Rectangle2D.Double(xx, yy, breite+2, hoch+6));
    }
  }

  /**
   * rundHinter: fuellt hinter Text n, falls i>100, eine Hintergrundflaeche in der aktuellen Farbe
   * und zeichnet bei rand>0 einen Rahmen in Farbe i%100
   * @param g Graphik-Kontext
   * @param n Text, hinter dem die Flaechen zu zeichnen sind
   * @param x Bildschirmposition
   * @param y Bildschirmposition
   * @param i Farbe und Flag, ob eine Flaeche darzustellen ist
   * @param rand Randart: 0 kein Rahmen, 1 eckig, sonst rund
   */
  void rundHinter(Graphics2D g, String n, double x, double y, int i, int rand) {
    if (n.length()>0) {
      // Anzahl der \\
      int m=0;
      for (int l=0; l<n.length(); l++) if (n.charAt(l)=='\\') m++;
      int gr = Geopro.schriftgross[Geopro.schriftGross];
      double xx = x-5, yy = y-hoehe+m*(gr+2);
      // i>100 requests a fill, and i%100 is the frame colour; e.g. 105 fills and frames in colour
      // 5. The fill comes before setColor, so it keeps the caller's colour.
      if (i>100) g.fill(new Rectangle2D.Double(xx, yy, breite, hoch+4));
      if (rand>0) {
        g.setColor(Geopro.farbe[i%100]);
        g.setStroke(new BasicStroke(0.625f));
        if (rand==1) g.draw(new Rectangle2D.Double(xx, yy, breite, hoch+4));
        else g.draw(new RoundRectangle2D.Double(xx, yy, breite-2, hoch+4, 6, 6));
      }
    }
  }

  /**
   * hinter: fuellt hinter Text n, falls i>100, eine Hintergrundflaeche in der aktuellen Farbe
   * und zeichnet bei rand=true einen Rahmen in Farbe i%100
   * @param g Graphik-Kontext
   * @param n Text, hinter dem die Flaechen zu zeichnen sind
   * @param x Bildschirmposition
   * @param y Bildschirmposition
   * @param i Farbe und Flag, ob eine Flaeche darzustellen ist
   * @param rand Flag, ob der Rahmen gezeichnet werden soll
   */
  void hinter(Graphics2D g, String n, double x, double y, int i, boolean rand) {
    if (n.length()>0) {
      // Anzahl der \\
      int m=0;
      for (int l=0; l<n.length(); l++) if (n.charAt(l)=='\\') m++;
      int gr = Geopro.schriftgross[Geopro.schriftGross];
      double xx = x-3, yy = y-hoehe+m*(gr+2);
      // Same rule as rundHinter: fill only above 100, frame colour i%100, and the fill uses the
      // colour already set.
      if (i>100) g.fill(new Rectangle2D.Double(xx, yy, breite, hoch+4));
      if (rand) {
        g.setColor(Geopro.farbe[i%100]);
        g.setStroke(new BasicStroke(0.625f));
        g.draw(new Rectangle2D.Double(xx, yy, breite, hoch+4));
      }
    }
  }

  /**
   * dicke: stellt die Dicke eines Zeichenstifts zur Menu-Einstellung d bereit;
   * ab Dateiversion 3 ist Stufe 4 duenner als in aelteren Dateien
   * @param d Einstellung der Linienbreite im Menu
   * @return Strichdicke des gewuenschten Zeichenstiftes
   */
  static float dicke(int d) {
    // Settings outside 0 to 7 fall back to d-3, e.g. 8 gives 5.0. From file version 3 on, setting
    // 4 gives 1.0 instead of 1.25.
    float D=d-3;
    if (Geopro.dateiVersion>2) switch (d) {
       case 0: D=0.125f; break;
       case 1: D=0.25f; break;
       case 2: D=0.5f; break;  
       case 3: D=0.75f; break;
       case 4: D=1.0f; break;
       case 5: D=2.0f; break;
       case 6: D=3.0f; break;
       case 7: D=4.0f; break;
       default: break;
    } else switch (d) { 
       case 0: D=0.125f; break;
       case 1: D=0.25f; break;
       case 2: D=0.5f; break;  
       case 3: D=0.75f; break; 
       case 4: D=1.25f; break;
       case 5: D=2.0f; break;
       case 6: D=3.0f; break;
       case 7: D=4.0f; break;
       default: break;
    }
    return D;
  }
  
  
  /**
   * istZahlwort: testet, ob ein String als Zahl gelesen werden kann
   * @param s Zeichenkette
   * @return Flag, ob der String s als Zahl gelesen werden kann
   */
  static boolean istZahlwort(String s) {
    boolean ist = false;
    try { 
      // Whatever Double.parseDouble accepts counts as a number, including "NaN", "Infinity", "1e3"
      // and surrounding whitespace. null and empty strings throw and yield false.
      Double.parseDouble(s);
      ist = true;
    } catch (Exception e) { }
    return ist;
  }
}
