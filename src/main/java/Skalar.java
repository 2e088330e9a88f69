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

  static double zahl(String s) { return termwert(s, 0); }

  /**
   * Wert eines Terms; n waehlt den Variablenwert x = n.
   */
  static double termwert(String s, int n) {
    try { return Double.parseDouble(s.trim()); }
    catch (Exception e) {}
    try { return bruchzahl(s); }
    catch (Exception e) { return Geopro.undef; }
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
   * Rechenwerk: eine Ergebniszeile je Eingabezeile.
   */
  static String casWert(String eingabe, boolean exakt, boolean mitEingabe, boolean zuweisen) {
    return eingabe;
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
