/*
 * Exact rational arithmetic on reduced BigInteger fractions, driven by a recursive-descent term
 * reader. lesen stores the space-free term in the static t and resets the cursor k. ausdruck,
 * summe, produkt, faktor and basis then descend by binding strength, consuming text through ist
 * and zahl, and ende rejects leftover characters. Complex reads with the same t and k, so only one
 * term can be read at a time. befehl strips the command name, evaluates the argument and turns any
 * Funktion.Fehler into its message text.
 */
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bruch: exakte rationale Zahl (BigInteger) und Rechenwerk der Befehle GF, GZ, Pfz, Prim.
 * Der Termleser (t, k, ist, zahl) dient auch Complex.
 */

class Bruch {
  static final BigInteger NULL = BigInteger.ZERO, EINS = BigInteger.ONE;
  static final Pattern ZAHL = Pattern.compile("\\d+(\\.\\d*)?|\\.\\d+");
  static String t;     // Term ohne Leerzeichen
  static int k;        // Leseposition in t

  BigInteger z = NULL, n = EINS;

  Bruch() {}

  /**
   * Gekuerzter Bruch z/n mit positivem Nenner.
   */
  Bruch(BigInteger z, BigInteger n) {
    if (n.signum()==0) throw fehler(13);
    // Dividing by the gcd times the sign of n reduces the fraction and moves the sign to the
    // numerator: 6/-4 gives g = -2 and the result -3/2, and a zero numerator gives 0/1.
    BigInteger g = z.gcd(n).multiply(BigInteger.valueOf(n.signum()));
    this.z = z.divide(g); this.n = n.divide(g);
  }

  Bruch(BigInteger z) { this(z, EINS); }

  /**
   * Wert eines Terms; ein Fehler wirft Funktion.Fehler mit seiner Nummer.
   */
  static Bruch bruch(String s) {
    lesen(s);
    Bruch w = ausdruck();
    ende();
    return w;
  }

  /**
   * GF(p) setzt den Modul, GZ(..) rechnet exakt, Pfz(..) zerlegt, Prim(..) testet.
   */
  static String befehl(String term, int runden) {
    try {
      String a = innen(term);
      if (term.startsWith("GF(")) {
        // The modulus must be a plain integer of one to nine digits and at least 2, so GF(7) sets
        // Geopro.modul to 7 and returns mod 7.
        if (!a.trim().matches("\\d{1,9}") || Integer.parseInt(a.trim())<2) throw fehler(28);
        Geopro.modul = Integer.parseInt(a.trim());
        return "mod "+Geopro.modul;
      }
      Bruch w = bruch(a);
      if (term.startsWith("GZ(")) return w.text(runden);
      // Any name other than GF, GZ and Prim falls through to factorisation; Prim and Pfz accept
      // only integers of at least 1, and fractions or values below 1 give error 7.
      if (w.ganz().signum()<1) throw fehler(7);
      if (term.startsWith("Prim(")) return w.z.isProbablePrime(50) ? "wahr" : "falsch";
      return pfz(w.z);
    }
    catch (Funktion.Fehler e) { return Skalar.fehlerText(e.nr); }
  }

  // ---------------------------------------- Termleser

  static Funktion.Fehler fehler(int nr) { return new Funktion.Fehler(nr); }

  /**
   * Argument eines Befehls "Name(..)".
   */
  static String innen(String term) {
    if (!term.trim().endsWith(")")) throw fehler(2);
    return term.substring(term.indexOf('(')+1, term.lastIndexOf(')'));
  }

  static void lesen(String s) { t = s.replace(" ", "").replace('\u00b7', '*'); k = 0; }

  static void ende() { if (k<t.length()) throw fehler(t.charAt(k)==')' ? 2 : 1); }

  static boolean ist(String w) {
    if (!t.startsWith(w, k)) return false;
    k += w.length();
    return true;
  }

  static boolean minus() { return ist("-") || ist("\u2013"); }

  static String zahl() {
    Matcher m = ZAHL.matcher(t).region(k, t.length());
    if (!m.lookingAt()) return null;
    k = m.end();
    return m.group();
  }

  /**
   * "//" ist ein Bruchstrich mit der schwaechsten Bindung: 1+2//3+4 = (1+2)/(3+4).
   */
  static Bruch ausdruck() {
    // Only one // per bracket level: in 1//2//3 the second // is left over and ende reports error
    // 1; a zero denominator fails in kehr with error 13.
    Bruch w = summe();
    return ist("//") ? w.mal(summe().kehr()) : w;
  }

  static Bruch summe() {
    Bruch w = produkt();
    while (true)
      if (ist("+")) w = w.plus(produkt());
      else if (minus()) w = w.plus(produkt().neg());
      else return w;
  }

  /**
   * * / : (ganzzahliger Quotient) % (Rest) ∩ (ggT) ∪ (kgV) ↓ (Binomialkoeffizient), von links.
   */
  static Bruch produkt() {
    Bruch w = faktor();
    for (char c; k<t.length() && "*/:%\u2229\u222a\u2193".indexOf(c = t.charAt(k))>=0 && !t.startsWith("//", k); ) {
      k++;
      Bruch b = faktor();
      if (c=='*') w = w.mal(b);
      else if (c=='/') w = w.mal(b.kehr());
      else if (c==':' || c=='%') {
        Bruch q = w.mal(b.kehr());
        // BigInteger.mod is never negative, so this is the floor of w/b: for -7 and 2, q = -7/2,
        // -7 mod 2 = 1 and (-7-1)/2 = -4; so : yields -4 and % yields -7-(-4)·2 = 1.
        q = new Bruch(q.z.subtract(q.z.mod(q.n)).divide(q.n));
        w = c==':' ? q : w.plus(q.mal(b).neg());
      }
      else {
        // ∩, ∪ and ↓ need integers, otherwise error 7; ∪ is |x·y|/gcd, e.g. 4∪6 = 24/2 = 12, and 0
        // if either is 0.
        BigInteger x = w.ganz(), y = b.ganz();
        if (c=='\u2229') w = new Bruch(x.gcd(y));
        else if (c=='\u222a') w = new Bruch(x.signum()*y.signum()==0 ? NULL : x.multiply(y).abs().divide(x.gcd(y)));
        else w = new Bruch(binom(x, y));
      }
    }
    return w;
  }

  static Bruch faktor() {
    if (ist("+")) return faktor();
    if (minus()) return faktor().neg();
    Bruch w = basis();
    while (ist("!")) w = new Bruch(fakultaet(w.ganz()));
    // The exponent is read by faktor again, so ^ is right-associative: 2^3^2 = 2^9 = 512, and a
    // leading sign binds weaker, so -2^2 = -4.
    return ist("^") ? w.hoch(faktor()) : w;
  }

  static Bruch basis() {
    if (ist("(")) {
      Bruch w = ausdruck();
      if (!ist(")")) throw fehler(2);
      return w;
    }
    String s = zahl();
    if (s==null) throw fehler(k<t.length() && Character.isLetter(t.charAt(k)) ? 8 : 1);
    BigDecimal d = new BigDecimal(s);
    return new Bruch(d.unscaledValue(), BigInteger.TEN.pow(d.scale()));
  }

  // ---------------------------------------- Rechnen

  Bruch plus(Bruch b) { return new Bruch(z.multiply(b.n).add(b.z.multiply(n)), n.multiply(b.n)); }

  Bruch mal(Bruch b) { return new Bruch(z.multiply(b.z), n.multiply(b.n)); }

  Bruch neg() { return new Bruch(z.negate(), n); }

  Bruch kehr() { return new Bruch(n, z); }

  /**
   * Zaehler einer ganzen Zahl, sonst fehler 7.
   */
  BigInteger ganz() {
    if (!n.equals(EINS)) throw fehler(7);
    return z;
  }

  Bruch hoch(Bruch b) {
    if (!b.n.equals(EINS)) throw fehler(34);
    if (b.z.signum()<0) return kehr().hoch(b.neg());
    // Error 10 when the exponent needs more than 31 bits or the larger bit length of numerator and
    // denominator times the exponent exceeds 20,000,000; 2 (2 bits) to the power 10,000,001 is
    // refused.
    if (b.z.bitLength()>31 || Math.max(z.bitLength(), n.bitLength())*b.z.longValue()>20000000) throw fehler(10);
    return new Bruch(z.pow(b.z.intValue()), n.pow(b.z.intValue()));
  }

  static BigInteger fakultaet(BigInteger m) {
    if (m.signum()<0) throw fehler(7);
    if (m.bitLength()>14) throw fehler(14);
    BigInteger f = EINS;
    for (int i=2; i<=m.intValue(); i++) f = f.multiply(BigInteger.valueOf(i));
    return f;
  }

  static BigInteger binom(BigInteger m, BigInteger j) {
    if (m.signum()<0) throw fehler(7);
    if (j.signum()<0 || j.compareTo(m)>0) return NULL;
    j = j.min(m.subtract(j));
    if (j.bitLength()>17) throw fehler(14);
    BigInteger b = EINS;
    // Each intermediate b is itself a binomial coefficient, so the division is exact: 5↓2 runs
    // 1·5/1 = 5, then 5·4/2 = 10.
    for (int i=0; i<j.intValue(); i++) b = b.multiply(m.subtract(BigInteger.valueOf(i))).divide(BigInteger.valueOf(i+1));
    return b;
  }

  /**
   * Primfaktoren als 2^3·3^2·5; Probedivision bis 2^20, ein groesserer Rest muss prim sein.
   */
  static String pfz(BigInteger x) {
    String s = "";
    BigInteger d = BigInteger.TWO;
    while (x.compareTo(EINS)>0) {
      // && binds before ||: once d² exceeds x the rest x is prime; past 2^20 the rest is accepted
      // only if probably prime, otherwise error 14. Trace 360: 2^3, then 3^2, then 5·5 > 5 so d =
      // 5.
      if (d.multiply(d).compareTo(x)>0 || d.bitLength()>20 && x.isProbablePrime(50)) d = x;
      else if (d.bitLength()>20) throw fehler(14);
      int j = 0;
      for (; x.mod(d).signum()==0; j++) x = x.divide(d);
      if (j>0) s += Multinom.pkt+d+(j>1 ? "^"+j : "");
      d = d.add(d.equals(BigInteger.TWO) ? EINS : BigInteger.TWO);
    }
    // substring(1) drops the leading character placed before the first factor; an input of 1 has
    // no factors and gives 1.
    return s.isEmpty() ? "1" : s.substring(1);
  }

  /**
   * Mit Modul der Rest z·n^-1 mod p, mit runden>=0 eine Dezimalzahl (Skalar.exakt: ohne Rundungsfehler), sonst z/n.
   */
  String text(int runden) {
    if (Geopro.modul>1) {
      BigInteger p = BigInteger.valueOf(Geopro.modul);
      if (!n.gcd(p).equals(EINS)) throw fehler(13);
      // Numerator times the inverse of n modulo p: 1/2 with modulus 7 gives 1·4 mod 7 = 4; an n
      // sharing a factor with p has no inverse, hence error 13.
      return z.multiply(n.modInverse(p)).mod(p).toString();
    }
    if (runden>=0) {
      BigDecimal d = new BigDecimal(z).divide(new BigDecimal(n), runden, RoundingMode.HALF_UP);
      // exakt is true only when the rounded value times n gives z back: 1/3 at two places is 0.33,
      // and 0.33·3 = 0.99, so false.
      Skalar.exakt = d.multiply(new BigDecimal(n)).compareTo(new BigDecimal(z))==0;
      return d.stripTrailingZeros().toPlainString();
    }
    return n.equals(EINS) ? ""+z : z+"/"+n;
  }
}
