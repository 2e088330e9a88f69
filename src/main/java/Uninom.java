/*
 * Exact polynomial algebra in one variable for the algebra commands. A recursive-descent reader
 * turns a term into a reduced fraction of two polynomials, which the commands simplify, divide,
 * differentiate, integrate, factor or solve before formatting it as text. Coefficients are Q
 * fractions of BigIntegers; when Geopro.modul is above 1, every Q is reduced to a residue modulo
 * that number, so all arithmetic runs in that residue ring. The reader keeps its input and
 * position in the static fields s and i, and the variable and the value for other letters in var
 * and ersatz, so one parse must finish before the next starts. Errors travel as Funktion.Fehler
 * numbers, and befehl turns them into message text.
 */
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Uninom: Polynom in einer Variablen mit exakten rationalen Koeffizienten; Bruchterme als
 * Paar (Zaehler, Nenner) und die Befehle des Abschnitts ALGEBRA im Algebra-Fenster.
 */

class Uninom {
  /**
   * Read after the Ableitung and Integral calls; any nonzero value is treated as an error.
   */
  static int korrekt = 0;
  /**
   * Spacing placed around operators in the output; befehl sets it to empty in compact mode.
   */
  static String blk = " ";
  static String[] befehle = { "Simp", "Zae", "Nen", "Div", "Mod", "Ggt", "Kgv", "Dif", "Int", "Eval", "Faktor", "Null", "L\u00f6se", "Var" };
  static char var = 'x';    // Variable (Var)
  static Q ersatz;          // Wert der anderen Buchstaben (Loese), sonst null
  static String s;          // Eingabe des Lesers
  static int i;             // Leseposition
  Q[] k;                    // Koeffizienten, k[j] bei x^j, k[grad] != 0

  /**
   * Bruchzahl z/n gekuerzt mit n > 0; mit Geopro.modul > 1 der Rest modulo p.
   */
  static class Q {
    /**
     * After construction n > 0 and gcd(z, n) = 1, and zero is 0/1; in modular mode n is 1 and 0 <=
     * z < modul.
     */
    BigInteger z, n;

    Q(BigInteger a, BigInteger b) {
      // Moves the sign into the numerator, e.g. 3/-6 becomes -3/6, and the gcd step below then
      // gives -1/2.
      if (b.signum()<0) { a = a.negate(); b = b.negate(); }
      BigInteger g = a.gcd(b);
      // The gcd is 0 only when both parts are 0; skipping the division then avoids dividing by
      // zero.
      if (g.signum()>0) { a = a.divide(g); b = b.divide(g); }
      if (Geopro.modul>1) {
        BigInteger p = BigInteger.valueOf(Geopro.modul);
        // Division becomes multiplication by the inverse modulo p, e.g. with modul 7 the fraction
        // 1/2 gives 1*4 mod 7 = 4; modInverse throws ArithmeticException when the denominator
        // shares a factor with p, which befehl reports as error 13.
        a = a.multiply(b.modInverse(p)).mod(p);
        b = BigInteger.ONE;
      }
      z = a; n = b;
    }

    Q plus(Q b) { return new Q(z.multiply(b.n).add(b.z.multiply(n)), n.multiply(b.n)); }
    Q minus(Q b) { return plus(b.neg()); }
    Q mal(Q b) { return new Q(z.multiply(b.z), n.multiply(b.n)); }
    Q durch(Q b) { return new Q(z.multiply(b.n), n.multiply(b.z)); }
    Q neg() { return new Q(z.negate(), n); }
    boolean nul() { return z.signum()==0; }
    /**
     * Divides as BigDecimal with 16 significant digits, so large numerators and denominators are
     * not converted to double before the division.
     */
    double wert() { return new BigDecimal(z).divide(new BigDecimal(n), java.math.MathContext.DECIMAL64).doubleValue(); }
    public String toString() { return z+(n.equals(BigInteger.ONE) ? "" : "/"+n); }
  }

  Uninom(Q... a) {
    int n = a.length;
    while (n>0 && a[n-1].nul()) n--;
    k = Arrays.copyOf(a, n);
  }

  static boolean ziffer(char c) { return c>='0' && c<='9'; }

  static boolean variable(char c) { return c==var; }

  static boolean vorzeichen(char c) { return c=='N' || c=='P'; }

  String ut(String s) { return s; }

  /**
   * Ein Befehl wie "Simp(x^3+1//x+1)"; runden ist die Stellenzahl von "…n" oder -1.
   */
  static String befehl(String term, int runden) {
    // Refreshed on each command so the output spacing follows the current compact setting.
    blk = Geopro.kompakt ? "" : " ";
    try {
      if (!term.endsWith(")")) throw new Funktion.Fehler(2);
      int a = term.indexOf('(');
      String b = term.substring(0, a);
      // Strips the outer parentheses and splits only at top-level commas; a term without '(' makes
      // substring throw, which the last catch turns into error text 1.
      String[] arg = argumente(term.substring(a+1, term.length()-1));
      switch (b) {
        case "Var":
          // Accepts only a single lowercase letter from f to z; that letter stays the variable for
          // later commands.
          char c = arg[0].trim().charAt(0);
          if (arg[0].trim().length()!=1 || c<'f' || c>'z') throw new Funktion.Fehler(17);
          var = c;
          return ""+c;
        case "L\u00f6se":
          // Several arguments form a linear system; with one argument the equation is first solved
          // as a polynomial in var, and only error 24, caused by another letter, falls back to a
          // one-equation system.
          if (arg.length>1) return system(arg, runden);
          try { return gleichung(arg[0])[0].nullstellen(runden, var+blk+"="+blk); }
          catch (Funktion.Fehler f) { if (f.nr!=24) throw f; }
          return system(arg, runden);
        case "Dif": return dif(arg, runden);
        case "Int": return integriere(arg, runden);
      }
      // The remaining commands need the first argument read as the fraction r = {numerator,
      // denominator}.
      Uninom[] r = lies(arg[0]);
      switch (b) {
        case "Simp": return aus(r);
        case "Zae": return aus(r[0]);
        case "Nen": return aus(r[1]);
        case "Eval": return wert(r, arg[1], runden);
        case "Faktor":
          // A degree sum below 1 means both numerator and denominator are constant, so there is
          // nothing to factor.
          if (r[0].grad()+r[1].grad()<1) throw new Funktion.Fehler(6);
          return r[1].grad()<1 ? r[0].faktoren() : r[0].faktoren()+blk+"//"+blk+r[1].faktoren();
        case "Null": return r[0].nullstellen(runden, "");
      }
      // Div, Mod, Ggt and Kgv need two polynomial arguments; poly rejects a true fraction with
      // error 24.
      Uninom p1 = poly(r), p2 = poly(lies(arg[1])), g = ggt(p1, p2);
      switch (b) {
        case "Div": return aus(p1.teile(p2)[0]);
        case "Mod": return aus(p1.teile(p2)[1]);
        case "Ggt": return aus(g);
        default:
          // Kgv is p1*p2 divided by their monic gcd, then made monic, e.g. x^2-1 and x+1 give
          // (x^2-1)(x+1)/(x+1) = x^2-1.
          Uninom v = p1.mal(p2).teile(g)[0];
          // A zero product has degree -1 and no leading coefficient, so it is returned unchanged.
          return aus(v.grad()<0 ? v : v.mal(q(1).durch(v.lk())));
      }
    }
    catch (Funktion.Fehler f) { return Skalar.fehlerText(f.nr); }
    catch (RuntimeException e) { return Skalar.fehlerText(e instanceof ArithmeticException ? 13 : 1); }
  }

  /**
   * Die Argumente, getrennt an den Kommas ausserhalb von Klammern.
   */
  static String[] argumente(String t) {
    List<String> l = new ArrayList<>();
    // tiefe counts open parentheses, and a comma splits only at depth 0; the last piece is added
    // after the loop, so an empty string gives one empty argument.
    int tiefe = 0, a = 0;
    for (int j=0; j<t.length(); j++) {
      char c = t.charAt(j);
      if (c=='(') tiefe++;
      if (c==')') tiefe--;
      if (c==',' && tiefe==0) { l.add(t.substring(a, j)); a = j+1; }
    }
    l.add(t.substring(a));
    return l.toArray(new String[0]);
  }

  static String wert(Uninom[] r, String a, int runden) {
    // The point must be a constant, and a zero denominator there is also error 43.
    Q x = konstante(lies(a)), n = r[1].wert(x);
    if (n.nul()) throw new Funktion.Fehler(43);
    return zahl(r[0].wert(x).durch(n), runden);
  }

  /**
   * Wert eines Terms t (kein Bruchterm) an der Stelle arg[1], mit arg[2] der Unterschied
   * t(arg[2])-t(arg[1]); sonst Fehler nr. Eine Stelle wie e oder π rechnet Funktion. Der Wert
   * ist genaehert (Skalar.exakt).
   */
  static String numerisch(String t, String[] arg, int runden, int nr) {
    double w = 0;
    for (int j=1; j<arg.length; j++) {
      String a = arg[j];
      // Each point is first tried as an exact constant and replaced by its fraction text; error 24
      // means it contains a letter such as e, which is left for Skalar.zahl to evaluate.
      try { a = ""+konstante(lies(a)); }
      catch (Funktion.Fehler f) { if (f.nr!=24) throw new Funktion.Fehler(nr); }
      // Replaces the variable only where it is not part of a longer lowercase word, so with var x
      // the x in exp stays, and wraps the point in parentheses to keep signs and fractions intact.
      double v = Skalar.zahl(t.replaceAll("(?<![a-z])"+var+"(?![a-z])", "("+a+")"));
      if (v==Geopro.undef || !Double.isFinite(v)) throw new Funktion.Fehler(nr);
      // With one point w becomes t(a); with two points the second pass gives t(b) - t(a).
      w = v-w;
    }
    // Marks the result as approximate, because it was computed in double.
    Skalar.exakt = false;
    return Skalar.runde(w, runden<0 ? Geopro.stellen : runden);
  }

  /**
   * Ableitung mit Ableitung.ableitung; Bruchterme gehen als Text ohne "//" hinein und werden
   * danach vereinfacht.
   */
  static String dif(String[] arg, int runden) {
    String t = arg[0];
    try {
      Uninom[] r = lies(t);
      // Ableitung reads / rather than //, so the fraction is rewritten as
      // (numerator)/(denominator) in ascii form; a term with other letters (error 24) is passed on
      // as typed.
      t = "("+r[0].ascii()+")/("+r[1].ascii()+")";
    }
    catch (Funktion.Fehler f) { if (f.nr!=24) throw f; }
    Ableitung a = Ableitung.ableitung(t);
    // An empty result without an error number is reported as error 1.
    if (korrekt!=0 || a.term.isEmpty()) throw new Funktion.Fehler(korrekt==0 ? 1 : korrekt);
    Uninom[] r;
    // If the derivative is not a rational term, it is returned as text or evaluated numerically at
    // arg[1]; copyOf to length 2 stops numerisch from forming a difference.
    try { r = lies(a.term); }
    catch (Funktion.Fehler f) { return arg.length<2 ? a.term : numerisch(a.term, Arrays.copyOf(arg, 2), runden, 43); }
    return arg.length<2 ? aus(r) : wert(r, arg[1], runden);
  }

  /**
   * Stammfunktion; Int(t, a) ihr Wert an der Stelle a, Int(t, a, b) das Integral von a bis b.
   * Was kein Bruchterm ist, geht an Integral.integral.
   */
  static String integriere(String[] arg, int runden) {
    Uninom[] r = null;
    String t;
    try { r = lies(arg[0]); }
    catch (Funktion.Fehler f) { if (f.nr!=24) throw f; }
    // There are three cases: other letters go to Integral, a fraction with a nonconstant
    // denominator goes to partial, and a polynomial is integrated exactly below.
    if (r==null) {
      Integral g = Integral.integral(arg[0]);
      if (korrekt!=0 || g.term.isEmpty()) throw new Funktion.Fehler(40);
      t = g.term;
    }
    else if (r[1].grad()>0) t = partial(r[0], r[1]);
    else {
      Uninom p = r[0].stamm();
      Q w = q(0);
      // Uses the same difference scheme as numerisch, e.g. Int(x, 0, 2) with P = x^2/2 gives P(2)
      // - P(0) = 2.
      try { for (int j=1; j<arg.length; j++) w = p.wert(konstante(lies(arg[j]))).minus(w); }
      catch (Funktion.Fehler f) { throw new Funktion.Fehler(arg.length>2 ? 42 : f.nr); }
      return arg.length<2 ? aus(p) : zahl(w, runden);
    }
    // A non-polynomial antiderivative is evaluated in double; a definite integral uses error 42
    // and a single point error 41.
    return arg.length<2 ? t : numerisch(t, arg, runden, arg.length>2 ? 42 : 41);
  }

  /**
   * Text fuer den Leser von Funktion: "(c)*x^j" je Glied.
   */
  String ascii() {
    String t = "";
    for (int j=0; j<k.length; j++)
      if (!k[j].nul()) t += "+("+k[j]+")"+(j>0 ? "*"+var+"^"+j : "");
    return t.isEmpty() ? "0" : t.substring(1);
  }

  static Q q(long a) { return new Q(BigInteger.valueOf(a), BigInteger.ONE); }

  /**
   * Builds c*x^e; a zero c collapses to the zero polynomial in the constructor.
   */
  static Uninom mono(Q c, int e) {
    Q[] a = new Q[e+1];
    Arrays.fill(a, q(0));
    a[e] = c;
    return new Uninom(a);
  }

  int grad() { return k.length-1; }

  /**
   * Throws on the zero polynomial, whose array is empty.
   */
  Q lk() { return k[k.length-1]; }

  /**
   * Coefficients above the degree read as zero, which lets plus combine different lengths.
   */
  Q ko(int j) { return j<k.length ? k[j] : q(0); }

  Uninom plus(Uninom b) {
    Q[] c = new Q[Math.max(k.length, b.k.length)];
    for (int j=0; j<c.length; j++) c[j] = ko(j).plus(b.ko(j));
    return new Uninom(c);
  }

  Uninom mal(Uninom b) {
    Uninom p = new Uninom();
    for (int j=0; j<k.length; j++)
      for (int l=0; l<b.k.length; l++) p = p.plus(mono(k[j].mal(b.k[l]), j+l));
    return p;
  }

  Uninom mal(Q c) { return mal(new Uninom(c)); }

  /**
   * Quotient und Rest der Division durch b.
   */
  Uninom[] teile(Uninom b) {
    // Division by the zero polynomial is error 37.
    if (b.grad()<0) throw new Funktion.Fehler(37);
    // Long division: each step removes the leading term of r, e.g. (x^2-1)/(x-1) adds x and leaves
    // x-1, then adds 1 and leaves 0 with degree -1.
    Uninom qu = new Uninom(), r = this;
    while (r.grad()>=b.grad()) {
      Uninom t = mono(r.lk().durch(b.lk()), r.grad()-b.grad());
      qu = qu.plus(t);
      r = r.plus(t.mal(b).mal(q(-1)));
    }
    return new Uninom[] { qu, r };
  }

  Q wert(Q a) {
    Q w = q(0);
    // Horner scheme from the highest coefficient down; the zero polynomial gives 0.
    for (int j=grad(); j>=0; j--) w = w.mal(a).plus(k[j]);
    return w;
  }

  Uninom stamm() {
    Uninom p = new Uninom();
    // Each term c*x^j becomes c/(j+1)*x^(j+1), with integration constant 0.
    for (int j=0; j<k.length; j++) p = p.plus(mono(k[j].durch(q(j+1)), j+1));
    return p;
  }

  static Uninom ggt(Uninom a, Uninom b) {
    // Euclid's algorithm; the result is made monic, and gcd(0, 0) stays the zero polynomial.
    while (b.grad()>=0) { Uninom r = a.teile(b)[1]; a = b; b = r; }
    return a.grad()<0 ? a : a.mal(q(1).durch(a.lk()));
  }

  /**
   * Inhalt der Koeffizienten a mit dem Vorzeichen von l; in GF(p) l selbst.
   */
  static Q inhalt(Q[] a, Q l) {
    if (Geopro.modul>1) return l;
    BigInteger z = BigInteger.ZERO, n = BigInteger.ONE;
    // z collects the gcd of the numerators and n the lcm of the denominators, e.g. x/2 + 3/4 has
    // content 1/4, and dividing by it gives 2x + 3.
    for (Q c : a) { z = z.gcd(c.z); n = n.divide(n.gcd(c.n)).multiply(c.n); }
    // Taking l's sign makes the leading coefficient positive after division.
    return new Q(z.multiply(BigInteger.valueOf(l.z.signum())), n);
  }

  /**
   * Ganzzahlig, teilerfremd und mit positivem Leitkoeffizienten (in GF(p) normiert).
   */
  Uninom primitiv() { return mal(q(1).durch(inhalt(k, lk()))); }

  // ---- Bruchterme (Zaehler, Nenner) ----

  static Uninom[] kuerzen(Uninom z, Uninom n) {
    if (n.grad()<0) throw new Funktion.Fehler(13);
    Uninom g = ggt(z, n);
    z = z.teile(g)[0];
    n = n.teile(g)[0];
    Q c = n.lk();
    if (n.grad()>0) {
      // The content is taken over numerator and denominator together, e.g. (x/2)//(x+1) has
      // content 1/2 and becomes x//(2x+2).
      Q[] a = Arrays.copyOf(z.k, z.k.length+n.k.length);
      System.arraycopy(n.k, 0, a, z.k.length, n.k.length);
      c = inhalt(a, c);
    }
    // With a constant denominator, c is that constant, so the denominator becomes 1 and the term a
    // plain polynomial.
    c = q(1).durch(c);
    return new Uninom[] { z.mal(c), n.mal(c) };
  }

  static Uninom[] bruch(Uninom p) { return new Uninom[] { p, new Uninom(q(1)) }; }

  static Uninom[] plus(Uninom[] a, Uninom[] b) { return kuerzen(a[0].mal(b[1]).plus(b[0].mal(a[1])), a[1].mal(b[1])); }

  static Uninom[] mal(Uninom[] a, Uninom[] b) { return kuerzen(a[0].mal(b[0]), a[1].mal(b[1])); }

  static Uninom[] durch(Uninom[] a, Uninom[] b) { return kuerzen(a[0].mal(b[1]), a[1].mal(b[0])); }

  static Uninom[] neg(Uninom[] a) { return new Uninom[] { a[0].mal(q(-1)), a[1] }; }

  /**
   * Das Polynom eines Bruchterms; sonst Fehler 24.
   */
  static Uninom poly(Uninom[] r) {
    if (r[1].grad()>0) throw new Funktion.Fehler(24);
    return r[0];
  }

  static Q konstante(Uninom[] r) {
    if (r[0].grad()>0 || r[1].grad()>0) throw new Funktion.Fehler(43);
    return r[0].ko(0);
  }

  // ---- Leser: "//" Bruchstrich, + - * / : % ^, Malpunkt auch ohne Zeichen ----

  static Uninom[] lies(String t) {
    // Spaces are removed, so 2 x reads as 2x; the dash, middle dot and division sign become -, *
    // and /.
    s = t.replace(" ", "").replace('\u2013', '-').replace('\u00b7', '*').replace('\u00f7', '/');
    i = 0;
    Uninom[] r = bruchterm();
    // Leftover input is an error: 2 for an unmatched ')', and 1 otherwise.
    if (i<s.length()) throw new Funktion.Fehler(s.charAt(i)==')' ? 2 : 1);
    return r;
  }

  static boolean da(String z) {
    // Consumes z only on a match; otherwise the position stays.
    if (!s.startsWith(z, i)) return false;
    i += z.length();
    return true;
  }

  static Uninom[] bruchterm() {
    // // binds weakest, below + and -, so x+1//x-1 reads as (x+1)/(x-1).
    Uninom[] r = summe();
    while (da("//")) r = durch(r, summe());
    return r;
  }

  static Uninom[] summe() {
    Uninom[] r = glied();
    while (true) {
      if (da("+")) r = plus(r, glied());
      else if (da("-")) r = plus(r, neg(glied()));
      else return r;
    }
  }

  static Uninom[] glied() {
    Uninom[] r = potenz();
    // Stops at //, which belongs to bruchterm; a single / is division inside the product.
    while (i<s.length() && !s.startsWith("//", i)) {
      // A letter, digit, '(' or '.' right after a factor means implicit multiplication, so 2x(x+1)
      // reads as 2*x*(x+1); anything else ends the product.
      char c = s.charAt(i);
      if ("*/:%".indexOf(c)>=0) {
        i++;
        Uninom[] b = potenz();
        // : and % are polynomial quotient and remainder and need polynomials on both sides; * and
        // / work on fractions.
        r = c=='*' ? mal(r, b) : c=='/' ? durch(r, b) : bruch(poly(r).teile(poly(b))[c==':' ? 0 : 1]);
      }
      else if (Character.isLetterOrDigit(c) || c=='(' || c=='.') r = mal(r, potenz());
      else break;
    }
    return r;
  }

  static Uninom[] potenz() {
    // r starts at 1, so x^0 gives 1.
    Uninom[] b = basis(), e, r = bruch(new Uninom(q(1)));
    if (!da("^")) return b;
    int m = Geopro.modul;
    // The exponent is read with modul 0 so it stays an ordinary integer rather than a residue;
    // finally restores the modulus even after an error.
    Geopro.modul = 0;
    try { e = basis(); }
    finally { Geopro.modul = m; }
    // Only integer constants are allowed: error 34 for a fractional or nonconstant exponent, and
    // 35 for a negative one.
    if (e[0].grad()>0 || e[1].grad()>0 || !e[0].ko(0).n.equals(BigInteger.ONE)) throw new Funktion.Fehler(34);
    if (e[0].ko(0).z.signum()<0) throw new Funktion.Fehler(35);
    // Repeated multiplication, each step reduced by kuerzen; intValueExact throws
    // ArithmeticException beyond int range, which becomes error 13.
    for (int j=e[0].ko(0).z.intValueExact(); j>0; j--) r = mal(r, b);
    return r;
  }

  static Uninom[] basis() {
    // A sign binds into the power, so -x^2 reads as -(x^2).
    if (da("-")) return neg(potenz());
    if (da("+")) return potenz();
    if (da("(")) {
      Uninom[] r = bruchterm();
      if (!da(")")) throw new Funktion.Fehler(2);
      return r;
    }
    int a = i;
    while (i<s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i)=='.')) i++;
    if (i>a) {
      BigDecimal d = new BigDecimal(s.substring(a, i));
      // Decimals are exact: 2.5 has unscaled value 25 and scale 1, giving 25/10 = 5/2.
      return bruch(new Uninom(new Q(d.unscaledValue(), BigInteger.TEN.pow(d.scale()))));
    }
    if (i<s.length() && Character.isLetter(s.charAt(i))) {
      char c = s.charAt(i++);
      if (c==var) return bruch(mono(q(1), 1));
      // Other lowercase letters count as ersatz only while system sets it; otherwise error 24
      // marks a term that is not rational in var.
      if (ersatz!=null && c>='a' && c<='z') return bruch(new Uninom(ersatz));
      throw new Funktion.Fehler(24);
    }
    throw new Funktion.Fehler(1);
  }

  // ---- Ausgabe ----

  static String pkt() { return Geopro.kompakt ? "" : "\u00b7"; }

  String text() {
    String t = "";
    for (int j=grad(); j>=0; j--) {
      Q c = k[j];
      if (c.nul()) continue;
      boolean minus = c.z.signum()<0;
      if (minus) c = c.neg();
      // The first term carries only its own sign; each later term gets + or a minus sign between
      // blanks, with a plain - in compact mode.
      t += t.isEmpty() ? (minus ? "-" : "") : blk+(minus ? (Geopro.kompakt ? "-" : "\u2013") : "+")+blk;
      String v = j==0 ? "" : j==1 ? ""+var : var+"^"+j;
      // A coefficient of 1 is left out before the variable, e.g. x^2 instead of 1·x^2.
      t += j==0 ? c.toString() : c.toString().equals("1") ? v : c+pkt()+v;
    }
    return t.isEmpty() ? "0" : t;
  }

  /**
   * Zerlegung in Faktoren ueber Q (in GF(p) ueber GF(p)), zusammengefasst als Potenzen.
   */
  List<Uninom> zerlegung() {
    List<Uninom> l = new ArrayList<>();
    // Each round stores a smallest-degree factor of r in primitive form and divides r by it, so a
    // repeated factor appears once per multiplicity; an irreducible r (teiler gives null) is
    // stored itself, and the loop ends at a constant quotient.
    for (Uninom r=this; r.grad()>0; r = r.teile(l.get(l.size()-1))[0]) {
      Uninom g = r.teiler();
      l.add((g==null ? r : g).primitiv());
    }
    return l;
  }

  String faktoren() {
    if (grad()<1) return text();
    Map<String,Integer> m = new LinkedHashMap<>();
    Q k = lk();
    for (Uninom g : zerlegung()) {
      m.merge(g.text(), 1, Integer::sum);
      // k keeps what remains after dividing out each factor's leading coefficient, e.g. 2x^2-2
      // gives factors x-1 and x+1 with k = 2, printed as 2·(x - 1)·(x + 1).
      k = k.durch(g.lk());
    }
    String c = k.toString(), t = "";
    // Parentheses are dropped only when the whole result is one factor with exponent 1 and
    // coefficient 1.
    boolean allein = m.size()==1 && m.containsValue(1) && c.equals("1");
    for (Map.Entry<String,Integer> f : m.entrySet()) {
      String u = f.getKey();
      // A factor with a sign after its first character is put in parentheses.
      if (!allein && u.matches(".+[-+\u2013].*")) u = "("+u+")";
      t += (t.isEmpty() ? "" : pkt())+u+(f.getValue()>1 ? "^"+f.getValue() : "");
    }
    return c.equals("1") ? t : c.equals("-1") ? "-"+t : c+pkt()+t;
  }

  static String aus(Uninom p) { return Geopro.zerlegt ? p.faktoren() : p.text(); }

  static String aus(Uninom[] r) { return r[1].grad()<1 ? aus(r[0]) : aus(r[0])+blk+"//"+blk+aus(r[1]); }

  /**
   * Mit runden>=0 eine Dezimalzahl; Skalar.exakt meldet, ob die Rundung den Wert laesst.
   */
  static String zahl(Q c, int runden) {
    if (runden<0) return c.toString();
    // exakt stays true only while every rounded value equals its double value; &= never sets it
    // back to true.
    Skalar.exakt &= Skalar.runder(c.wert(), runden)==c.wert();
    return Skalar.runde(c.wert(), runden);
  }

  // ---- Faktorisierung und Nullstellen ----

  /**
   * Ein Teiler kleinsten Grades (Kronecker; in GF(p) durch Probieren), oder null.
   */
  Uninom teiler() {
    // The candidate values are taken from the primitive form h, whose coefficients are integers.
    Uninom h = primitiv();
    // Degrees are tried only up to half the degree, since any factorisation has a factor of at
    // most that degree.
    for (int d=1; 2*d<=grad(); d++) {
      if (Geopro.modul>1) {
        // Modulo m, every monic polynomial of degree d is tried, with the base-m digits of c as
        // its lower coefficients; the search is skipped when there are more than 200000 of them.
        long m = Geopro.modul, a = (long)Math.pow(m, d);
        for (long c=0; c<a && a<=200000; c++) {
          Q[] g = new Q[d+1];
          g[d] = q(1);
          long r = c;
          for (int j=0; j<d; j++, r/=m) g[j] = q(r%m);
          Uninom u = new Uninom(g);
          if (teile(u)[1].grad()<0) return u;
        }
        continue;
      }
      long[] st = new long[d+1];
      List<List<BigInteger>> t = new ArrayList<>();
      // Sample points run 0, 1, -1, 2, -2, …; a zero value gives the linear factor x - x0 at once.
      for (long x=0; t.size()<=d; x = x>0 ? -x : 1-x) {
        Q w = h.wert(q(x));
        if (w.nul()) return new Uninom(q(-x), q(1));
        st[t.size()] = x;
        // An integer factor of h has, at each point, a value that divides h's value there, so
        // these divisor lists are the candidates.
        t.add(teiler(w.z.abs()));
      }
      Uninom g = h.suche(st, t, new Q[d+1], 0);
      if (g!=null) return g;
    }
    return null;
  }

  /**
   * Probiert die Werte v (Teiler der Werte an den Stellen st) und interpoliert.
   */
  Uninom suche(long[] st, List<List<BigInteger>> t, Q[] v, int j) {
    // Once all d+1 values are chosen, Lagrange interpolation through (st[a], v[a]) builds the
    // candidate; it is kept only if it has full degree d and divides this polynomial exactly.
    if (j==st.length) {
      Uninom g = new Uninom();
      for (int a=0; a<st.length; a++) {
        Uninom l = new Uninom(v[a]);
        for (int b=0; b<st.length; b++)
          if (b!=a) l = l.mal(new Uninom(q(-st[b]), q(1))).mal(q(1).durch(q(st[a]-st[b])));
        g = g.plus(l);
      }
      return g.grad()==j-1 && teile(g)[1].grad()<0 ? g : null;
    }
    for (BigInteger b : t.get(j))
      for (int z=1; z>=(j==0 ? 1 : -1); z-=2) {
        v[j] = new Q(b.multiply(BigInteger.valueOf(z)), BigInteger.ONE);
        Uninom g = suche(st, t, v, j+1);
        if (g!=null) return g;
      }
    return null;
  }

  static List<BigInteger> teiler(BigInteger a) {
    List<BigInteger> l = new ArrayList<>();
    // Trial division up to the square root adds each divisor pair b and a/b once, in unsorted
    // order.
    for (BigInteger b=BigInteger.ONE; b.multiply(b).compareTo(a)<=0; b=b.add(BigInteger.ONE))
      if (a.mod(b).signum()==0) {
        l.add(b);
        if (!b.multiply(b).equals(a)) l.add(a.divide(b));
      }
    return l;
  }

  /**
   * Nullstellen, exakt wo rational, sonst genaehert; v ist "" oder "x = ".
   */
  String nullstellen(int runden, String v) {
    if (grad()<1) throw new Funktion.Fehler(6);
    TreeMap<Double,String> n = new TreeMap<>();
    // Modulo p, every residue is tested directly.
    if (Geopro.modul>1)
      for (long r=0; r<Geopro.modul; r++) { if (wert(q(r)).nul()) n.put((double)r, ""+r); }
    else
      for (Uninom g : zerlegung()) {
        // Linear factors give exact rational roots, e.g. 2x-1 gives 1/2.
        if (g.grad()==1) {
          Q x = g.k[0].neg().durch(g.k[1]);
          n.put(x.wert(), zahl(x, runden));
        }
        else {
          double[] a = new double[g.k.length];
          for (int j=0; j<a.length; j++) a[j] = g.k[j].wert();
          // Higher factors are solved in double and mark the result as approximate; the TreeMap
          // sorts the roots by value and merges repeated ones.
          for (double x : reell(a)) { n.put(x, Skalar.runde(x, runden<0 ? Geopro.stellen : runden)); Skalar.exakt = false; }
        }
      }
    // No real root is error 33.
    if (n.isEmpty()) throw new Funktion.Fehler(33);
    return v+String.join(";"+blk+v, n.values());
  }

  /**
   * Reelle Nullstellen eines quadratfreien Polynoms (Bisektion zwischen den Extremstellen).
   */
  static List<Double> reell(double[] a) {
    int n = a.length-1;
    List<Double> l = new ArrayList<>();
    // Recursion on the derivative yields the extremes, which split the line into monotone pieces;
    // each piece whose ends differ in sign holds one root.
    if (n<1) return l;
    double[] b = new double[n];
    double g = 1;
    for (int j=1; j<=n; j++) b[j-1] = j*a[j];
    // g bounds every root by 1 + max|a_j/a_n|.
    for (double c : a) g = Math.max(g, Math.abs(c/a[n])+1);
    List<Double> s = reell(b);
    s.add(0, -g);
    s.add(g);
    for (int j=0; j+1<s.size(); j++) {
      double u = s.get(j), v = s.get(j+1);
      if (Math.signum(horner(a, u))*Math.signum(horner(a, v))>0) continue;
      // 200 halvings reach the resolution limit of double.
      for (int r=0; r<200; r++) {
        double m = (u+v)/2;
        if (Math.signum(horner(a, m))==Math.signum(horner(a, u))) u = m; else v = m;
      }
      l.add((u+v)/2);
    }
    return l;
  }

  static double horner(double[] a, double x) {
    double w = 0;
    for (int j=a.length-1; j>=0; j--) w = w*x+a[j];
    return w;
  }

  // ---- Gleichungen ----

  static Uninom[] gleichung(String g) {
    String[] h = g.split("=");
    // a = b becomes a - b; without '=' the term itself is set equal to zero, and only the first
    // two sides are used.
    return plus(lies(h[0]), neg(h.length>1 ? lies(h[1]) : bruch(new Uninom())));
  }

  /**
   * Lineares Gleichungssystem in den Buchstaben der Gleichungen g.
   */
  static String system(String[] g, int runden) {
    TreeSet<Character> b = new TreeSet<>();
    // Every lowercase letter counts as an unknown, so the number of distinct letters must equal
    // the number of equations (error 39).
    for (String e : g) for (char c : e.toCharArray()) if (c>='a' && c<='z') b.add(c);
    int n = g.length;
    if (b.size()!=n) throw new Funktion.Fehler(39);
    Character[] v = b.toArray(new Character[0]);
    Q[][] m = new Q[n][n+1];
    // Saved so finally restores var and clears ersatz even after an error.
    char alt = var;
    try {
      for (int j=0; j<n; j++) {
        // Other letters read as 0, so reading with each letter in turn as var yields its
        // coefficient and the constant term.
        ersatz = q(0);
        Q w = q(0);
        for (int l=0; l<n; l++) {
          var = v[l];
          Uninom p = poly(gleichung(g[j]));
          if (p.grad()>1) throw new Funktion.Fehler(39);
          m[j][l] = p.ko(1);
          m[j][n] = p.ko(0).neg();
          w = w.plus(m[j][l]);
        }
        // Linearity check: with all letters set to 1 and no variable, the constant must equal the
        // coefficient sum plus the constant term, which fails for products such as xy (error 39).
        ersatz = q(1);
        var = ' ';
        if (!poly(gleichung(g[j])).ko(0).toString().equals(w.minus(m[j][n]).toString())) throw new Funktion.Fehler(39);
      }
    }
    finally { var = alt; ersatz = null; }
    Q[] x = gauss(m);
    String t = "";
    for (int l=0; l<n; l++) t += (l>0 ? ";"+blk : "")+v[l]+blk+"="+blk+zahl(x[l], runden);
    return t;
  }

  /**
   * Loesung des Systems mit der erweiterten Matrix m (Gauss-Jordan); Fehler 33 ohne eindeutige.
   */
  static Q[] gauss(Q[][] m) {
    int n = m.length;
    Q[] x = new Q[n];
    for (int c=0; c<n; c++) {
      int p = c;
      while (p<n && m[p][c].nul()) p++;
      if (p==n) throw new Funktion.Fehler(33);
      Q[] t = m[p]; m[p] = m[c]; m[c] = t;
      for (int r=0; r<n; r++)
        if (r!=c) {
          // Clears column c in every other row, so the matrix ends diagonal and each unknown is
          // its right side divided by the diagonal entry.
          Q f = m[r][c].durch(m[c][c]);
          for (int l=c; l<=n; l++) m[r][l] = m[r][l].minus(f.mal(m[c][l]));
        }
    }
    for (int l=0; l<n; l++) x[l] = m[l][n].durch(m[l][l]);
    return x;
  }

  /**
   * Stammfunktion eines Bruchterms z/n ueber die Partialbruchzerlegung; der Nenner muss in
   * Linearfaktoren zerfallen.
   */
  static String partial(Uninom z, Uninom n) {
    // The polynomial part qr[0] is integrated directly, and the remainder qr[1] is split into
    // partial fractions.
    Uninom[] qr = z.teile(n);
    List<Uninom> f = n.zerlegung(), b = new ArrayList<>();
    List<String> t = new ArrayList<>();
    Q[][] m = new Q[n.grad()][n.grad()+1];
    for (int j=0; j<f.size(); j++) {
      Uninom g = f.get(j), h = g;
      // Any factor of degree above 1 ends with error 29 or 30.
      if (g.grad()>1) throw new Funktion.Fehler(f.size()==1 ? 29 : 30);
      // For the k-th copy of a repeated factor, the basis polynomial is n divided by its k-th
      // power, so b lists n/(x-r)^k for each k up to the multiplicity.
      for (int l=0; l<j; l++) if (f.get(l).text().equals(g.text())) h = h.mal(g);
      b.add(n.teile(h)[0]);
      // Column j holds the coefficients of b_j and the last column holds the remainder; solving
      // gives remainder = Σ a_j·b_j, i.e. remainder/n = Σ a_j/(x-r)^k.
      for (int r=0; r<m.length; r++) { m[r][j] = b.get(j).ko(r); m[r][m.length] = qr[1].ko(r); }
    }
    Q[] a = gauss(m);
    if (qr[0].grad()>=0) t.add(qr[0].stamm().text());
    for (int j=0; j<f.size(); j++) {
      Uninom g = f.get(j);
      // e+1 is the factor's power in this term; e = 0 gives a logarithm, otherwise the
      // antiderivative is c/(-e)·(x-r)^-e.
      int e = n.grad()-b.get(j).grad()-1;
      Q c = a[j];
      // Factors are primitive, not monic, so the coefficient is divided by the leading coefficient
      // once per power before the factor is made monic.
      for (int l=0; l<=e; l++) c = c.durch(g.lk());
      g = g.mal(q(1).durch(g.lk()));
      String u = g.text(), v = u.length()>1 ? "("+u+")" : u;
      if (c.nul()) continue;
      if (e==0) t.add(mal(c, "ln(abs("+u+"))"));
      else {
        c = c.durch(q(-e));
        boolean ganz = c.n.equals(BigInteger.ONE);
        t.add(c.z+"/"+(ganz ? "" : "("+c.n+pkt())+v+(e>1 ? "^"+e : "")+(ganz ? "" : ")"));
      }
    }
    String s = "";
    // Joins the terms, turning a later term's leading minus into a spaced minus sign.
    for (String u : t) s += s.isEmpty() ? u : u.startsWith("-") ? blk+(Geopro.kompakt ? "-" : "\u2013")+blk+u.substring(1) : blk+"+"+blk+u;
    return s.isEmpty() ? "0" : s;
  }

  /**
   * Leaves out a coefficient of 1 and writes -1 as a bare minus.
   */
  static String mal(Q c, String t) { return c.toString().equals("1") ? t : c.toString().equals("-1") ? "-"+t : c+pkt()+t; }
}
