import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Skalar: Hilfsfunktionen fuer Zahlen (Runden, Brueche, Termwerte) und das Rechenwerk
 * des Algebra-Fensters (casWert).
 */

class Skalar {
  static boolean exakt = true;
  static double eps = 1e-10;

  /**
   * x auf n Stellen nach dem Komma, ohne Nullen am Ende und ohne Exponent.
   */
  static String runde(double x, int n) {
    if (Double.isNaN(x) || Double.isInfinite(x)) return Geopro.falsch;
    String s = BigDecimal.valueOf(x).setScale(Math.max(n,0), RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    if (s.equals("-0")) s = "0";
    return s;
  }

  static int runde(double x) { return (int)Math.round(x); }

  static int runde(int x) { return x; }

  static double runder(double x, int n) {
    if (Double.isNaN(x) || Double.isInfinite(x)) return x;
    return BigDecimal.valueOf(x).setScale(Math.max(n,0), RoundingMode.HALF_UP).doubleValue();
  }

  static long Runde(double x) { return Math.round(x); }

  /**
   * Mit exakt ein Bruch p/q (Nenner bis 10000), wo x einer ist, sonst x auf Geopro.stellen.
   */
  static String dezimalZahl(boolean exakt, double x) {
    if (exakt && !ganz(x)) {
      for (long q=2; q<=10000; q++)
        if (ganz(q*x)) return Runde(q*x)+"/"+q;
    }
    return runde(x, Geopro.stellen);
  }

  /**
   * Wie termwert, auch fuer negative Zahlen in Postfix-Form ("2 N").
   */
  static double zahl(String s) {
    s = s.trim();
    return s.endsWith(" N") ? -zahl(s.substring(0, s.length()-2)) : termwert(s, 0);
  }

  /**
   * Wert eines Terms; n waehlt den Variablenwert x = n.
   */
  static double termwert(String s, int n) {
    try { return Double.parseDouble(s.trim()); }
    catch (Exception e) {}
    Funktion f = new Funktion(s);
    return f.ausrechnen(f.psfix, n);
  }

  /**
   * Wert eines Bruchs "p/q" oder einer Dezimalzahl.
   */
  static double bruchzahl(String s) {
    int i = s.indexOf('/');
    if (i<0) return Double.parseDouble(s.trim());
    return Double.parseDouble(s.substring(0,i).trim())/Double.parseDouble(s.substring(i+1).trim());
  }

  static boolean ganz(double x) { return Math.abs(x-Math.rint(x)) < 1e-9*Math.max(1,Math.abs(x)); }

  static boolean klein(double x) { return Math.abs(x) < 1e-9; }

  /**
   * Rest modulo Geopro.modul (zwischen 0 und modul-1); ohne Modul bleibt x.
   */
  static double mod(double x) {
    if (Geopro.modul<=1) return x;
    double r = Math.rint(x) % Geopro.modul;
    return r<0 ? r+Geopro.modul : r;
  }

  static long ggt(long a, long b) {
    a = Math.abs(a); b = Math.abs(b);
    while (b!=0) { long r = a%b; a = b; b = r; }
    return a;
  }

  static long ggt3(long a, long b, long c) { return ggt(ggt(a,b),c); }

  /**
   * Rechenwerk: eine Ergebniszeile je Eingabezeile, mit mitEingabe als "Eingabe = Wert".
   * Endung "…n" rundet auf n Stellen; "Term ➤ Name" weist zu, wenn zuweisen.
   */
  static String casWert(String eingabe, boolean exakt, boolean mitEingabe, boolean zuweisen) {
    String zeile = eingabe.trim(), ziel = null, wert;
    int runden = -1, i = zeile.indexOf(AlgebraFenster.zuweisung);
    Skalar.exakt = true;
    try {
      if (i>=0) {
        if (!zuweisen) throw new Funktion.Fehler(32);
        ziel = zeile.substring(i+1).trim().split("[ (]")[0];
        zeile = zeile.substring(0, i).trim();
      }
      i = zeile.lastIndexOf('\u2026');
      if (i>=0) {
        try { runden = Integer.parseInt(zeile.substring(i+1).trim()); }
        catch (NumberFormatException e) { runden = 99; }
        if (runden<0 || runden>15) throw new Funktion.Fehler(31);
        zeile = zeile.substring(0, i).trim();
      }
      zeile = einsetzen(zeile);
      wert = befehl(zeile, runden);
      if (ziel!=null && ziel.length()==1 && Geopro.funterm.contains(ziel)) {
        if (wert==null) {
          int k = new Funktion(zeile).korrekt;
          if (k!=0) throw new Funktion.Fehler(k);
          wert = zeile;
        }
        if (!wert.startsWith(Geopro.falsch)) Geopro.funkTerm[Geopro.funterm.indexOf(ziel)] = wert;
      }
      else if (wert==null) {
        Funktion f = new Funktion(zeile);
        Object o = f.wert(Double.NaN);
        int num = runden>=0 ? runden : exakt ? -1 : Geopro.stellen;
        wert = o instanceof Matrix m ? m.text(num) : Vektor.bruchKlaus(o instanceof Vektor v ? v : new Vektor(1, (Double)o, 0, 0), num);
        if (f.logisch()) wert = (Double)o!=0 ? "wahr" : "falsch";
        if (ziel!=null) speichern(ziel, o);
      }
      else if (ziel!=null && !wert.startsWith(Geopro.falsch)) speichern(ziel, new Funktion(wert).wert(Double.NaN));
    }
    catch (Funktion.Fehler f) { wert = fehlerText(f.nr); }
    catch (Exception e) { wert = fehlerText(1); }
    if (!mitEingabe) return wert;
    return eingabe.trim()+(wert.startsWith(Geopro.falsch) ? " " : Skalar.exakt ? " = " : " \u2248 ")+wert;
  }

  /**
   * Setzt fuer F…J die gespeicherten Terme, fuer U…Z die Vektoren ein.
   */
  static String einsetzen(String z) {
    for (int i=0; i<z.length(); i++) {
      int f = Geopro.funterm.indexOf(z.charAt(i)), v = Geopro.vekterm.indexOf(z.charAt(i));
      String t = f>=0 ? Geopro.funkTerm[f] : v>=0 ? Geopro.vekTerm[v] : null;
      if (t!=null && (i==0 || !Character.isLetter(z.charAt(i-1))) && (i==z.length()-1 || !Character.isLetter(z.charAt(i+1)))) {
        z = z.substring(0, i)+"("+t+")"+z.substring(i+1);
        i += t.length()+1;
      }
    }
    return z;
  }

  /**
   * Zuweisung einer Zahl an f…z und die griechischen Buchstaben, eines Vektors an U…Z.
   */
  static void speichern(String ziel, Object o) {
    int k = ziel.length()==1 ? Geopro.varterm.indexOf(ziel) : -1, l = ziel.length()==1 ? Geopro.vekterm.indexOf(ziel) : -1;
    if (k>=0 && o instanceof Double d) Geopro.zahlterm[k] = new Zahlterm(0, BigDecimal.valueOf(d).toPlainString());
    else if (l>=0 && o instanceof Vektor v) {
      Geopro.vekwert[l] = v;
      Geopro.vekTerm[l] = v.klaus(v.dim, 15);
    }
    else throw new Funktion.Fehler(k>=0 || l>=0 ? 12 : 17);
  }

  /**
   * Befehle der Abschnitte ZAHLENTHEORIE, ALGEBRA und KOMPLEXE ZAHLEN; null, wenn term keiner ist.
   * runden ist die Stellenzahl der Endung "…n", sonst -1.
   */
  static String befehl(String term, int runden) {
    if (term.startsWith("GF(") || term.startsWith("GZ(") || term.startsWith("Pfz(") || term.startsWith("Prim("))
      return Bruch.befehl(term, runden);
    if (term.startsWith("CZ(")) return Complex.befehl(term, runden);
    if (term.startsWith("Poly(")) return Multinom.befehl(term, runden);
    for (String b : Uninom.befehle) if (term.startsWith(b+"(")) return Uninom.befehl(term, runden);
    return null;
  }

  /**
   * Text einer Fehlermeldung des Algebra-Fensters.
   */
  static String fehlerText(int nr) { return Geopro.falsch+" "+AlgebraFenster.fehler(nr); }
}
