/*
 * Exact polynomials in a to z, stored as a map from exponent keys to Bruch coefficients, with a
 * recursive-descent parser for the Poly command. The parser keeps its input and read position in
 * the static fields s and i shared by summe, produkt, potenz and basis, so only one befehl call
 * may run at a time. summe joins products with +, - or an en dash; produkt joins powers with *, ·,
 * / or :, or by juxtaposition; potenz handles a leading sign and ^ with a small integer; basis
 * reads numbers, single lowercase variables, brackets or capitalized functions. Errors are thrown
 * as Funktion.Fehler numbers and turned into text by Skalar.fehlerText.
 */
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Multinom: Polynom in den Variablen a bis z mit exakten Koeffizienten (Bruch),
 * und der Befehl Poly(…) des Algebra-Fensters (darin Div, Mod, Dif, Int).
 */

class Multinom {
  /**
   * Separates a decimal or fractional coefficient from its variables.
   */
  static String pkt = "\u00B7";
  static final Bruch EINS = new Bruch(BigInteger.ONE), MINUS = new Bruch(BigInteger.ONE.negate());
  static final String NULL = new String(new char[26]);
  static final int X = 'x'-'a';
  static String s;    // Eingabe ohne Leerzeichen
  static int i;       // Leseposition

  // Glieder: Exponenten von a bis z als Zeichen des Schluessels; nach Grad absteigend, dann alphabetisch
  TreeMap<String,Bruch> t = new TreeMap<>((p,q) -> grad(p)!=grad(q) ? grad(q)-grad(p) : q.compareTo(p));

  /**
   * A key stores the exponent of each of the 26 variables as a character code, so the degree is
   * their sum, e.g. a^2·x gives 3.
   */
  static int grad(String k) {
    int g = 0;
    for (char c : k.toCharArray()) g += c;
    return g;
  }

  static Multinom glied(String k, Bruch c) {
    Multinom m = new Multinom();
    m.dazu(k, c);
    return m;
  }

  /**
   * Adds into an existing coefficient and drops a term that becomes zero, so the map never holds a
   * zero coefficient and an empty map is the zero polynomial.
   */
  void dazu(String k, Bruch c) {
    Bruch a = t.get(k);
    if (a!=null) c = a.plus(c);
    if (c.z.signum()==0) t.remove(k);
    else t.put(k, c);
  }

  /**
   * Copies this map and then adds each term of b scaled by f; f = MINUS gives subtraction.
   */
  Multinom plus(Multinom b, Bruch f) {     // this + f·b
    Multinom m = new Multinom();
    m.t.putAll(t);
    for (Map.Entry<String,Bruch> q : b.t.entrySet()) m.dazu(q.getKey(), f.mal(q.getValue()));
    return m;
  }

  Multinom mal(Multinom b) {
    Multinom m = new Multinom();
    for (Map.Entry<String,Bruch> p : t.entrySet())
      for (Map.Entry<String,Bruch> q : b.t.entrySet()) {
        char[] k = p.getKey().toCharArray();
        for (int j=0; j<26; j++)
          if ((k[j] += q.getKey().charAt(j)) > 9999) throw new Funktion.Fehler(14);
        m.dazu(new String(k), p.getValue().mal(q.getValue()));
      }
    return m;
  }

  /**
   * Uses n successive multiplications; potenz caps n at 999.
   */
  Multinom pot(int n) {
    Multinom m = glied(NULL, EINS);
    while (n-- > 0) m = m.mal(this);
    return m;
  }

  Bruch konstante() {      // null, wenn nicht konstant
    if (t.isEmpty()) return new Bruch();
    return t.size()==1 && grad(t.firstKey())==0 ? t.firstEntry().getValue() : null;
  }

  int variable() {                // Nummer der Variablen, wenn das Polynom nur sie ist, sonst -1
    if (t.size()!=1) return -1;
    Bruch c = t.firstEntry().getValue();
    // Only a single degree-1 term whose numerator equals its denominator counts; indexOf(1) finds
    // that variable, e.g. b gives 1.
    return grad(t.firstKey())==1 && c.z.equals(c.n) ? t.firstKey().indexOf(1) : -1;
  }

  Multinom ab(int v, int d) {     // d = -1: nach v ableiten, d = 1: integrieren
    Multinom m = new Multinom();
    for (Map.Entry<String,Bruch> p : t.entrySet()) {
      char[] k = p.getKey().toCharArray();
      // e is the old exponent: the derivative multiplies by e, the integral divides by e+1, e.g.
      // 3x^2 gives 6x or x^3.
      BigInteger e = BigInteger.valueOf(k[v]);
      if (k[v]==0 && d<0) continue;
      if ((k[v] += d) > 9999) throw new Funktion.Fehler(14);
      m.dazu(new String(k), p.getValue().mal(d<0 ? new Bruch(e) : new Bruch(BigInteger.ONE, e.add(BigInteger.ONE))));
    }
    return m;
  }

  Multinom ein(int v, Multinom w) {   // w fuer die Variable v einsetzen
    Multinom m = new Multinom();
    for (Map.Entry<String,Bruch> p : t.entrySet()) {
      char[] k = p.getKey().toCharArray();
      // Each term loses variable v and is multiplied by w to the removed exponent; the products
      // are summed.
      int e = k[v];
      k[v] = 0;
      m = m.plus(glied(new String(k), p.getValue()).mal(w.pot(e)), EINS);
    }
    return m;
  }

  int gradX() {
    int g = -1;
    // -1 only for the zero polynomial; a constant gives 0.
    for (String k : t.keySet()) g = Math.max(g, k.charAt(X));
    return g;
  }

  Multinom teil(int g, int n) {   // Glieder mit x^g, geteilt durch x^n
    Multinom m = new Multinom();
    for (Map.Entry<String,Bruch> p : t.entrySet())
      if (p.getKey().charAt(X)==g) {
        char[] k = p.getKey().toCharArray();
        // Requires g >= n, so the x exponent never goes below zero.
        k[X] -= n;
        m.dazu(new String(k), p.getValue());
      }
    return m;
  }

  Multinom[] teile(Multinom b) {  // Quotient und Rest der Division nach x
    int n = b.gradX();
    // n < 0 means b is the zero polynomial; a constant b gives n = 0.
    if (n<0) throw new Funktion.Fehler(13);
    Bruch c = b.teil(n, n).konstante();
    if (c==null) throw new Funktion.Fehler(37);
    Multinom q = new Multinom(), r = this;
    // Long division by x: each pass removes r's top x degree, e.g. (x^2+1) by (x+1) gives h = x
    // and r = -x+1, then h = -1 and r = 2, so quotient x-1 and rest 2.
    while (r.gradX()>=n) {
      Multinom h = r.teil(r.gradX(), n).mal(glied(NULL, c.kehr()));
      q = q.plus(h, EINS);
      r = r.plus(h.mal(b), MINUS);
    }
    return new Multinom[] { q, r };
  }

  String text(int runden) {
    // Geopro.kompakt drops the spaces around signs between terms.
    String b = Geopro.kompakt ? "" : " ", r = "";
    for (Map.Entry<String,Bruch> p : t.entrySet()) {
      Bruch c = p.getValue();
      String k = p.getKey(), v = "", w = c.z.abs().toString();
      for (int j=0; j<26; j++)
        if (k.charAt(j)>0) v += (char)('a'+j) + (k.charAt(j)>1 ? "^"+(int)k.charAt(j) : "");
      if (runden>=0) {
        // With runden >= 0 the coefficient is rounded half up to that many places, and
        // Skalar.exakt turns false if rounding lost value; otherwise a fraction "z/n" is written.
        BigDecimal d = new BigDecimal(c.z.abs()).divide(new BigDecimal(c.n), runden, RoundingMode.HALF_UP);
        if (d.multiply(new BigDecimal(c.n)).compareTo(new BigDecimal(c.z.abs()))!=0) Skalar.exakt = false;
        w = d.stripTrailingZeros().toPlainString();
      }
      else if (!c.n.equals(BigInteger.ONE)) w += "/"+c.n;
      // A coefficient of 1 is left out; an integer is joined directly, e.g. "3x", and any other
      // gets the dot, e.g. "3/2·x^2".
      if (!v.isEmpty()) w = w.equals("1") ? v : w+(w.matches("\\d+") ? "" : pkt)+v;
      r += (c.z.signum()<0 ? (r.isEmpty() ? "-" : b+"-"+b) : (r.isEmpty() ? "" : b+"+"+b))+w;
    }
    return r.isEmpty() ? "0" : r;
  }

  /**
   * Befehl "Poly(…)": das Ergebnis ohne Eingabe, oder eine Fehlermeldung.
   */
  static String befehl(String term, int runden) {
    s = term.replaceAll("\\s", "");
    i = 0;
    try {
      Multinom m = summe();
      // Unread input raises error 2 at an unmatched ')' and error 1 otherwise.
      if (i<s.length()) throw new Funktion.Fehler(zeichen()==')' ? 2 : 1);
      return m.text(runden);
    }
    catch (Funktion.Fehler f) { return Skalar.fehlerText(f.nr); }
    catch (RuntimeException e) { return Skalar.fehlerText(1); }
  }

  /**
   * ';' marks the end of input and is in none of the accepted sets, so every reading loop stops
   * there.
   */
  static char zeichen() { return i<s.length() ? s.charAt(i) : ';'; }

  static Multinom summe() {
    Multinom m = produkt();
    while ("+-\u2013".indexOf(zeichen())>=0) {
      char c = s.charAt(i++);
      m = m.plus(produkt(), c=='+' ? EINS : MINUS);
    }
    return m;
  }

  static Multinom produkt() {
    Multinom m = potenz();
    for (char c = zeichen(); ; c = zeichen()) {
      if (c=='*' || c=='\u00B7') { i++; m = m.mal(potenz()); }
      else if (c=='/' || c==':') {
        i++;
        // Division is allowed only by a constant; anything else raises error 24.
        Bruch d = potenz().konstante();
        if (d==null) throw new Funktion.Fehler(24);
        m = m.mal(glied(NULL, d.kehr()));
      }
      else if (Character.isLetterOrDigit(c) || c=='(' || c=='.') m = m.mal(potenz());   // ohne Malzeichen
      else return m;
    }
  }

  static Multinom potenz() {
    char c = zeichen();
    if ("+-\u2013".indexOf(c)>=0) {
      i++;
      // The sign applies to the whole power, e.g. "-x^2" is -(x^2).
      return potenz().mal(glied(NULL, c=='+' ? EINS : MINUS));
    }
    Multinom m = basis();
    if (zeichen()!='^') return m;
    i++;
    // The exponent is read by potenz again, so "2^3^2" gives 2^9; it must be a constant whole
    // number from 0 to 999.
    Bruch e = potenz().konstante();
    if (e==null) throw new Funktion.Fehler(36);
    if (!e.n.equals(BigInteger.ONE)) throw new Funktion.Fehler(34);
    if (e.z.signum()<0) throw new Funktion.Fehler(35);
    if (e.z.compareTo(BigInteger.valueOf(999))>0) throw new Funktion.Fehler(14);
    return m.pot(e.z.intValue());
  }

  static Multinom basis() {
    char c = zeichen();
    int a = i++;
    if (c=='(') {
      Multinom m = summe();
      if (zeichen()!=')') throw new Funktion.Fehler(2);
      i++;
      return m;
    }
    if (Character.isDigit(c) || c=='.') {
      while (Character.isDigit(zeichen()) || zeichen()=='.') i++;
      // E.g. "1.25" becomes 125/100; malformed input such as "1.2.3" throws and befehl reports
      // error 1.
      BigDecimal d = new BigDecimal(s.substring(a, i));
      return glied(NULL, new Bruch(d.unscaledValue(), BigInteger.TEN.pow(d.scale())));
    }
    // A lowercase letter is one variable, so "xy" is read as x times y.
    if (c>='a' && c<='z') {
      char[] k = new char[26];
      k[c-'a'] = 1;
      return glied(new String(k), EINS);
    }
    if (c<'A' || c>'Z') throw new Funktion.Fehler(1);
    while (Character.isLetter(zeichen())) i++;
    String name = s.substring(a, i);
    if (zeichen()!='(') throw new Funktion.Fehler(1);
    List<Multinom> arg = new ArrayList<>();
    // Each argument, separated by commas, is a complete sum.
    do { i++; arg.add(summe()); } while (zeichen()==',');
    if (zeichen()!=')') throw new Funktion.Fehler(2);
    i++;
    return funktion(name, arg);
  }

  static Multinom funktion(String name, List<Multinom> arg) {
    Multinom f = arg.get(0);
    int n = arg.size();
    switch (name) {
      case "Poly": if (n==1) return f; break;
      case "Div":
      case "Mod": if (n==2) return f.teile(arg.get(1))[name.equals("Div") ? 0 : 1]; break;
      case "Dif":
      case "Int":
        // The second argument counts as the variable only if it is exactly one variable, e.g.
        // Dif(x^2y, y) gives x^2; otherwise x is used and every argument stays.
        int v = n>1 ? arg.get(1).variable() : -1;
        if (v>=0) arg.remove(1);
        else v = X;
        n = arg.size();
        Multinom g = f.ab(v, name.equals("Dif") ? -1 : 1);
        if (n==1) return g;
        if (n==2) return g.ein(v, arg.get(1));
        // Definite integral as upper minus lower, e.g. Int(x, 0, 2) gives 2.
        if (n==3 && name.equals("Int")) return g.ein(v, arg.get(2)).plus(g.ein(v, arg.get(1)), MINUS);
        break;
      default: throw new Funktion.Fehler(9);
    }
    // A known name with the wrong number of arguments raises error 18.
    throw new Funktion.Fehler(18);
  }
}
