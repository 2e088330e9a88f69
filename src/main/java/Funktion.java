/*
 * Parses a term by recursive descent into a space-separated postfix text and evaluates that text
 * on a stack whose values are Double, Vektor or Matrix. The constructor runs stufe(0) down through
 * vorzeichen, potenz and primaer, appending tokens to aus; a parse error only sets korrekt. wert
 * splits psfix, pushes numbers and one-letter variables and applies every other token through
 * operanden, anwenden, skalar and mal. The functions null, sum, lim, dif, dif2 and int are
 * evaluated while parsing, so only their resulting number reaches psfix.
 */
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

/**
 * Funktion: ein Term, zerlegt und in Postfix-Schreibweise umgewandelt und ausgerechnet.
 * Werte sind Zahlen, Vektoren und Matrizen; die NUMERIK rechnet in x.
 */

class Funktion {
  /** Fehler mit der Nummer aus AlgebraFenster.fehler. */
  static class Fehler extends RuntimeException {
    int nr;
    Fehler(int nr) { this.nr = nr; }
  }

  // Operatoren nach Bindung, von schwach nach stark
  static String[] stufen = { "\u2192", "\u2228\u22bb", "\u2227", "\u2261<>", "+-\u2013", "*\u00b7/:\u00f7%\u2022\u00d7" };
  static String funktionen = " abs rnd sqr qua kub exp ln lg sin cos tan ang arc asn acs atn snh csh tnh ash ach ath"
                            +" \u03a6 \u03a8 det inv trp if null sum lim dif dif2 int ";

  String term;
  String psfix = "";
  /**
   * 0 or an error number; once nonzero, every call to wert throws it again.
   */
  int korrekt = 0;
  Vektor vResultat = new Vektor();
  private int pos = 0;
  private StringBuilder aus = new StringBuilder();
  private String[] teile;

  /**
   * Zerlegt den Term; korrekt wird 0 oder die Fehlernummer.
   */
  Funktion(String term) {
    this.term = term;
    try {
      stufe(0);
      char c = zeichen();
      // Leftover text: a closing bracket means unbalanced brackets (2), anything else a syntax
      // error (1); other exceptions, such as a malformed number like 1.2.3, also give 1.
      if (c!=0) throw new Fehler(c==')' || c==']' ? 2 : 1);
      psfix = aus.toString().trim();
    }
    catch (Fehler f) { korrekt = f.nr; }
    catch (Exception e) { korrekt = 1; }
  }

  String umwandeln() { return psfix; }

  /**
   * Wert von psfix mit x = n: die Zahl, ein Vektor steht in vResultat.
   */
  double ausrechnen(String psfix, int n) {
    this.psfix = psfix;
    teile = null;
    try {
      Object o = wert(n);
      // A vector result returns Geopro.undef with the value in vResultat; a number is wrapped as a
      // one-dimensional Vektor; a matrix fails the Double cast and gives error 1.
      if (o instanceof Vektor v) { vResultat = v; return Geopro.undef; }
      vResultat = new Vektor(1, (Double)o, 0, 0);
      return vResultat.x;
    }
    catch (Fehler f) { korrekt = f.nr; }
    catch (Exception e) { korrekt = 1; }
    return Geopro.undef;
  }

  /**
   * Wert (Zahl, Vektor oder Matrix); x ist gebunden, ausser bei NaN.
   */
  Object wert(double x) {
    if (korrekt!=0) throw new Fehler(korrekt);
    ArrayDeque<Object> s = new ArrayDeque<>();
    // A token starting with a digit is a number, a single lower-case letter a variable, anything
    // else an operator taking operanden(k) values: 2 x · with x = 3 pops a[0] = 2, a[1] = 3 and
    // pushes 6; more or fewer than one final value is error 1.
    if (teile==null) teile = psfix.split(" ");
    for (String k : teile) {
      char c = k.charAt(0);
      if (Character.isDigit(c)) s.push(Double.valueOf(k));
      else if (k.length()==1 && Character.isLowerCase(c)) s.push(variable(c, x));
      else {
        Object[] a = new Object[operanden(k)];
        for (int i=a.length-1; i>=0; i--) a[i] = s.pop();
        s.push(anwenden(k, a));
      }
    }
    if (s.size()!=1) throw new Fehler(1);
    return s.pop();
  }

  double bei(double x) {
    if (wert(x) instanceof Double d) return d;
    throw new Fehler(12);
  }

  /**
   * Ergebnis ist ein Wahrheitswert (letzte Operation aus LOGIK).
   */
  boolean logisch() { return "\u2261<>\u00ac\u2227\u2228\u22bb\u2192".indexOf(psfix.charAt(psfix.length()-1)) >= 0; }

  // Zahl als Postfix-Text, ohne Exponent
  static String zahl(double x) {
    // toPlainString avoids exponent notation, and a negative becomes its absolute value followed
    // by N, because wert treats only tokens starting with a digit as numbers: -0.5 becomes 0.5 N.
    String s = BigDecimal.valueOf(Math.abs(x)).toPlainString();
    return x<0 ? s+" N" : s;
  }

  // ---------- Zerlegung ----------

  // naechstes Zeichen nach Leerstellen, 0 am Ende
  private char zeichen() {
    while (pos<term.length() && term.charAt(pos)==' ') pos++;
    return pos<term.length() ? term.charAt(pos) : 0;
  }

  // nimmt eines der Zeichen z, sonst 0
  private char nimm(String z) {
    char c = zeichen();
    if (c==0 || z.indexOf(c)<0) return 0;
    pos++;
    return c;
  }

  private void aus(String t) { aus.append(t).append(' '); }

  private void zu(char c) { if (nimm(""+c)==0) throw new Fehler(2); }

  private void stufe(int i) {
    if (i==stufen.length) { vorzeichen(); return; }
    stufe(i+1);
    for (;;) {
      char c = nimm(stufen[i]), n = zeichen();
      // 2x, 3(x+1): Malpunkt ohne Zeichen
      if (c==0 && i==stufen.length-1 && (Character.isLetter(n) || n=='(' || n=='[')) c = '*';
      if (c==0) return;
      stufe(i+1);
      // The operator is emitted after its right operand and the loop makes each level
      // left-associative; *, :, ÷ and the en dash are mapped to ·, / and -.
      aus(c=='*' ? "\u00b7" : c=='\u2013' ? "-" : c==':' || c=='\u00f7' ? "/" : ""+c);
    }
  }

  private void vorzeichen() {
    char c = nimm("-\u2013+\u00ac");
    if (c==0) potenz();
    else {
      vorzeichen();
      // Prefix signs bind weaker than ^ since potenz is read first: -2^2 gives 2 2 ^ N = -4; +
      // becomes P and ¬ stays ¬.
      aus(c=='+' ? "P" : c=='\u00ac' ? "\u00ac" : "N");
    }
  }

  private void potenz() {
    primaer();
    for (char c; (c = nimm("\u00b0'"))!=0; ) aus(zahl(c=='\'' ? 180/Math.PI : Math.PI/180)+" \u00b7");
    if (nimm("^")!=0) {
      // The exponent is read by vorzeichen, so 2^-1 is allowed and 2^3^2 gives 2 3 2 ^ ^ = 512.
      vorzeichen();
      aus("^");
    }
  }

  private void primaer() {
    char c = zeichen();
    int p = pos;
    if (Character.isDigit(c) || c=='.') {
      while (pos<term.length() && (Character.isDigit(term.charAt(pos)) || term.charAt(pos)=='.')) pos++;
      aus(new BigDecimal(term.substring(p, pos)).toPlainString());
    }
    else if (c=='(') { pos++; stufe(0); zu(')'); }
    else if (c=='[') { pos++; liste(); }
    else if (c=='\u03c0') { pos++; aus(zahl(Math.PI)); }
    else if (Character.isLetter(c)) {
      pos++;
      if (c!='\u03a6' && c!='\u03a8')
        while (pos<term.length() && Character.isLetterOrDigit(term.charAt(pos)) && term.charAt(pos)!='\u03c0') pos++;
      String n = term.substring(p, pos);
      // A function name must be followed by (; any other name of several letters, e.g. xy or sin
      // x, is error 9, and a single letter outside Geopro.varterm and abcde is error 17.
      if (funktionen.contains(" "+n+" ") && zeichen()=='(') { pos++; funktion(n); }
      else if (n.length()>1) throw new Fehler(9);
      else if ((Geopro.varterm+"abcde").indexOf(c)<0) throw new Fehler(17);
      else aus(n);
    }
    else throw new Fehler(1);
  }

  // [1,2,3] ist ein Vektor, [1,2;3,4] eine Matrix aus Zeilenvektoren
  private void liste() {
    // n is the length of the first row, k counts the current row, z counts rows: [1,2;3,4] becomes
    // 1 2 [2 3 4 [2 ;2, and rows of different length give error 1.
    int n = 0, k = 0, z = 0;
    for (char c = ','; c!=']'; ) {
      stufe(0);
      k++;
      c = nimm(",;]");
      if (c==0) throw new Fehler(2);
      if (c!=',') {
        if (n>0 && k!=n) throw new Fehler(1);
        aus("["+k);
        n = k; k = 0; z++;
      }
    }
    if (z>1) aus(";"+z);
  }

  private void funktion(String n) {
    if (" null sum lim dif dif2 int ".contains(" "+n+" ")) { numerik(n); return; }
    int k = 0;
    // if needs three arguments, every other function one; too many gives error 3, too few error 1.
    do { stufe(0); k++; } while (nimm(",")!=0);
    zu(')');
    int soll = n.equals("if") ? 3 : 1;
    if (k!=soll) throw new Fehler(k>soll ? 3 : 1);
    aus(switch (n) {
      case "sin" -> "S"; case "cos" -> "C"; case "tan" -> "T"; case "sqr" -> "R";
      case "exp" -> "E"; case "ln" -> "L"; case "lg" -> "M"; case "atn" -> "\u00db";
      case "qua" -> "2 ^"; case "kub" -> "3 ^";
      case "ang" -> zahl(180/Math.PI)+" \u00b7"; case "arc" -> zahl(Math.PI/180)+" \u00b7";
      default -> n;
    });
  }

  // NUMERIK: das erste Argument ist ein Term in x, die Zahl kommt in den Postfix-Text
  private void numerik(String n) {
    List<String> arg = new ArrayList<>();
    // Scans the raw text with bracket depth t, splitting at top-level commas until the closing ),
    // which pos then passes; no closing bracket gives error 2.
    for (int t = 0, a = pos; t>=0; pos++) {
      if (pos>=term.length()) throw new Fehler(2);
      char c = term.charAt(pos);
      if (c=='(' || c=='[') t++;
      if (c==')' || c==']') t--;
      if (t<0 || t==0 && c==',') { arg.add(term.substring(a, pos)); a = pos+1; }
    }
    int soll = n.equals("sum") || n.equals("int") ? 3 : 2;
    if (arg.size()!=soll) throw new Fehler(arg.size()>soll ? 3 : 1);
    Funktion f = new Funktion(arg.get(0));
    double a = new Funktion(arg.get(1)).bei(Double.NaN), b = soll==3 ? new Funktion(arg.get(2)).bei(Double.NaN) : 0;
    // Step scaled by |a|, larger for dif2 because the second difference divides by h²; both use
    // central differences.
    double h = (n.equals("dif2") ? 1e-4 : 1e-5)*Math.max(1, Math.abs(a));
    aus(zahl(switch (n) {
      case "null" -> f.nullstelle(a);
      case "sum" -> {
        // More than 10^6 steps is error 14; bounds are rounded and inclusive, so sum(x^2, 1, 3) =
        // 1+4+9 = 14.
        if (b-a>1e6) throw new Fehler(14);
        double s = 0;
        for (long i = Math.round(a); i<=Math.round(b); i++) s += f.bei(i);
        yield s;
      }
      case "lim" -> f.limes(a);
      case "dif" -> (f.bei(a+h)-f.bei(a-h))/(2*h);
      case "dif2" -> (f.bei(a+h)-2*f.bei(a)+f.bei(a-h))/(h*h);
      default -> simpson(f::bei, a, b);
    }));
  }

  // Newton-Verfahren mit Differenzenquotient
  private double nullstelle(double x) {
    for (int i=0; i<100; i++) {
      // Slope from a central difference; a non-finite step, as at zero slope, or 100 steps without
      // the relative step falling below 1e-12 give error 33.
      double h = 1e-7*Math.max(1, Math.abs(x)), dx = bei(x)*2*h/(bei(x+h)-bei(x-h));
      if (!Double.isFinite(dx)) break;
      x -= dx;
      if (Math.abs(dx)<1e-12*Math.max(1, Math.abs(x))) return x;
    }
    throw new Fehler(33);
  }

  // Mittel von links und rechts; die Seiten und zwei Abstaende muessen passen
  private double limes(double p) {
    double[] w = new double[4];
    // w[0], w[1] lie at p ± 1e-4 and w[2], w[3] at p ± 1e-5, scaled by |p| above 1; the near
    // sides, and the means of the near and far pairs, must agree within 1e-3·(1+|b|).
    for (int i=0; i<4; i++) w[i] = bei(p+(i%2==0 ? 1 : -1)*(i<2 ? 1e-4 : 1e-5)*Math.max(1, Math.abs(p)));
    double a = (w[0]+w[1])/2, b = (w[2]+w[3])/2, t = 1e-3*(1+Math.abs(b));
    if (Math.abs(w[2]-w[3])>t || Math.abs(a-b)>t) throw new Fehler(33);
    return b;
  }

  static double simpson(DoubleUnaryOperator f, double a, double b) {
    // 2000 is even, as Simpson's rule needs: weights 1, 4, 2, ..., 4, 1 times h/3; b < a gives the
    // negative integral.
    int n = 2000;
    double h = (b-a)/n, s = f.applyAsDouble(a)+f.applyAsDouble(b);
    for (int i=1; i<n; i++) s += (i%2==1 ? 4 : 2)*f.applyAsDouble(a+i*h);
    return s*h/3;
  }

  // Standard-Normalverteilung und ihre Umkehrung (Newton)
  static double phi(double x) {
    // The integral from 0 to x, with x clamped to [-10, 10], added to 0.5, so phi(0) = 0.5.
    return 0.5+simpson(u -> Math.exp(-u*u/2), 0, Math.max(-10, Math.min(10, x)))/Math.sqrt(2*Math.PI);
  }

  static double psi(double p) {
    if (p<=0 || p>=1) return Double.NaN;
    double x = 0;
    // Newton from 0: the derivative of phi is the density, so each step divides phi(x)-p by it; p
    // outside (0,1) yields NaN and then error 11.
    for (int i=0; i<60; i++) x -= (phi(x)-p)*Math.sqrt(2*Math.PI)*Math.exp(x*x/2);
    return x;
  }

  // ---------- Rechnen ----------

  private static Object variable(char c, double x) {
    // x is the argument unless it is NaN; a to d come from Geopro.aWert to dWert, other letters
    // from Geopro.zahlterm at their varterm index, error 17 if unset.
    if (c=='e') return Math.E;
    if (c=='x' && !Double.isNaN(x)) return x;
    int i = "abcd".indexOf(c);
    if (i>=0) return new double[] { Geopro.aWert, Geopro.bWert, Geopro.cWert, Geopro.dWert }[i];
    Zahlterm z = Geopro.zahlterm[Geopro.varterm.indexOf(c)];
    if (z==null) throw new Fehler(17);
    return z.r;
  }

  private static int operanden(String k) {
    char c = k.charAt(0);
    if (c=='[' || c==';') return Integer.parseInt(k.substring(1));
    if (k.equals("if")) return 3;
    return k.length()==1 && "+-\u00b7/^%\u2022\u00d7\u2261<>\u2227\u2228\u22bb\u2192".indexOf(c)>=0 ? 2 : 1;
  }

  private static Object anwenden(String k, Object[] a) {
    boolean zahlen = true;
    for (Object o : a) zahlen &= o instanceof Double;
    char c = k.charAt(0);
    // Checks in order: a vector from up to three numbers, a square matrix of up to three rows of
    // matching dimension, then all-number operations through skalar, where NaN gives error 11 and
    // infinity error 10; the rest is tried on vectors and matrices, otherwise error 12.
    if (c=='[' && zahlen && a.length<=3) {
      double[] w = new double[3];
      for (int i=0; i<a.length; i++) w[i] = (Double)a[i];
      return new Vektor(a.length, w[0], w[1], w[2]);
    }
    if (c==';' && a.length<=3) {
      for (Object o : a) if (!(o instanceof Vektor v && v.dim==a.length)) throw new Fehler(12);
      return new Matrix(a.length, (Vektor)a[0], (Vektor)a[1], (Vektor)a[a.length-1]);
    }
    if (zahlen && c!='[' && c!=';') {
      double[] w = new double[a.length];
      for (int i=0; i<a.length; i++) w[i] = (Double)a[i];
      double r = skalar(k, w);
      if (Double.isNaN(r)) throw new Fehler(11);
      if (Double.isInfinite(r)) throw new Fehler(10);
      return r;
    }
    Object p = a[0], q = a[a.length-1];
    switch (k) {
      case "N": return mal(-1.0, p);
      case "P": return p;
      case "+", "-":
        if (p instanceof Vektor u && q instanceof Vektor v && u.dim==v.dim) return Vektor.add(u.dim, u, Vektor.mal(v.dim, c=='+' ? 1 : -1, v));
        if (p instanceof Matrix m && q instanceof Matrix n && m.dim==n.dim) return m.plus(n, c=='+' ? 1 : -1);
        break;
      case "\u00b7", "\u2022": return mal(p, q);
      case "/":
        if (q instanceof Double d) {
          if (d==0) throw new Fehler(13);
          return mal(1/d, p);
        }
        break;
      case "\u00d7": if (p instanceof Vektor u && q instanceof Vektor v) return Vektor.vekp(u, v); break;
      case "abs": if (p instanceof Vektor v) return Vektor.norm(v); break;
      case "det": if (p instanceof Matrix m) return m.det(); break;
      case "trp": if (p instanceof Matrix m) return m.trp(); break;
      case "inv":
        if (p instanceof Matrix m) {
          if (Skalar.klein(m.det())) throw new Fehler(13);
          return m.inv();
        }
    }
    throw new Fehler(12);
  }

  private static Object mal(Object p, Object q) {
    // A number times a vector or matrix scales it, the number moved to the front; two vectors give
    // the dot product, and a matrix times a vector or matrix the product, all with equal
    // dimension.
    if (p instanceof Double d) return q instanceof Vektor v ? Vektor.mal(v.dim, d, v) : ((Matrix)q).mal(d);
    if (q instanceof Double) return mal(q, p);
    if (p instanceof Vektor u && q instanceof Vektor v && u.dim==v.dim) return Vektor.skap(u, v);
    if (p instanceof Matrix m && q instanceof Vektor v && m.dim==v.dim) return Vektor.mul(v.dim, m, v);
    if (p instanceof Matrix m && q instanceof Matrix n && m.dim==n.dim) return m.mal(n);
    throw new Fehler(12);
  }

  private static double wahr(boolean b) { return b ? 1 : 0; }

  private static double skalar(String k, double[] w) {
    double x = w[0], y = w[w.length-1];
    return switch (k) {
      case "+" -> x+y;
      case "-" -> x-y;
      case "\u00b7", "\u2022", "\u00d7" -> x*y;
      case "/", "%" -> {
        if (y==0) throw new Fehler(13);
        // % is the floored remainder: -7 % 2 = -7 - 2·floor(-3.5) = 1.
        yield k.equals("/") ? x/y : x-y*Math.floor(x/y);
      }
      case "^" -> Math.pow(x, y);
      // ≡ compares with the tolerance of Skalar.klein; truth values are 1 and 0, and any nonzero
      // value counts as true.
      case "\u2261" -> wahr(Skalar.klein(x-y));
      case "<" -> wahr(x<y);
      case ">" -> wahr(x>y);
      case "\u00ac" -> wahr(x==0);
      case "\u2227" -> wahr(x!=0 && y!=0);
      case "\u2228" -> wahr(x!=0 || y!=0);
      case "\u22bb" -> wahr(x!=0 ^ y!=0);
      case "\u2192" -> wahr(x==0 || y!=0);
      case "if" -> x!=0 ? w[1] : y;
      case "N" -> -x;
      case "P" -> x;
      case "S" -> Math.sin(x);
      case "C" -> Math.cos(x);
      case "T" -> Math.tan(x);
      case "R" -> Math.sqrt(x);
      case "E" -> Math.exp(x);
      case "L" -> x>0 ? Math.log(x) : Double.NaN;
      case "M" -> x>0 ? Math.log10(x) : Double.NaN;
      case "\u00db" -> Math.atan(x);
      case "abs" -> Math.abs(x);
      case "rnd" -> Math.signum(x)*Math.floor(Math.abs(x)+0.5);
      case "asn" -> Math.asin(x);
      case "acs" -> Math.acos(x);
      case "snh" -> Math.sinh(x);
      case "csh" -> Math.cosh(x);
      case "tnh" -> Math.tanh(x);
      case "ash" -> Math.log(x+Math.sqrt(x*x+1));
      case "ach" -> Math.log(x+Math.sqrt(x*x-1));
      case "ath" -> Math.log((1+x)/(1-x))/2;
      case "\u03a6" -> phi(x);
      case "\u03a8" -> psi(x);
      default -> throw new Fehler(12);
    };
  }
}
