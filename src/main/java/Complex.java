/**
 * Complex: komplexe Zahl re+im·i und Rechenwerk des Befehls CZ (liest mit dem Termleser von Bruch).
 */

class Complex {
  /**
   * basis tries these names followed by ( before the single letters i and e, so exp( is a function
   * call and not e times xp.
   */
  static final String[] FUNKTIONEN = { "cis", "kon", "abs", "arg", "sqr", "exp", "log", "sin", "cos", "tan" };

  double re, im;

  Complex() {}

  Complex(double re, double im) { this.re = re; this.im = im; }

  static Complex komplex(String s) {
    Bruch.lesen(s);
    Complex w = ausdruck();
    Bruch.ende();
    return w;
  }

  /**
   * CZ(..) mit Geopro.stellen oder runden (<16) Stellen.
   */
  static String befehl(String term, int runden) {
    // A negative runden means no explicit rounding and uses Geopro.stellen; more than 15 places
    // give error 31.
    if (runden>15) return Skalar.fehlerText(31);
    try { return komplex(Bruch.innen(term)).text(runden<0 ? Geopro.stellen : runden); }
    catch (Funktion.Fehler e) { return Skalar.fehlerText(e.nr); }
  }

  /**
   * Skalar.exakt meldet, ob die Rundung den Wert laesst.
   */
  String text(int stellen) {
    Skalar.exakt = Skalar.runder(re, stellen)==re && Skalar.runder(im, stellen)==im;
    String a = Skalar.runde(re, stellen), b = Skalar.runde(Math.abs(im), stellen);
    // An imaginary part that rounds to 0 leaves only the real part; a coefficient of 1 prints as
    // bare i, so 2-1i gives 2-i and a zero real part gives just -i.
    if (b.equals("0")) return a;
    b = (b.equals("1") ? "" : b)+"i";
    return a.equals("0") ? (im<0 ? "-" : "")+b : a+(im<0 ? "-" : "+")+b;
  }

  // ---------------------------------------- Termleser: // + – - * · / ^, i, π, e und FUNKTIONEN

  static Complex ausdruck() {
    Complex w = summe();
    return Bruch.ist("//") ? w.durch(summe()) : w;
  }

  static Complex summe() {
    Complex w = produkt();
    while (true)
      if (Bruch.ist("+")) w = w.plus(produkt());
      else if (Bruch.minus()) w = w.plus(produkt().neg());
      else return w;
  }

  /**
   * Auch ohne Malzeichen vor Buchstaben und Klammern: 4/7i = (4/7)·i.
   */
  static Complex produkt() {
    Complex w = faktor();
    while (true)
      if (Bruch.ist("*") || Bruch.k<Bruch.t.length() && (Character.isLetter(Bruch.t.charAt(Bruch.k)) || Bruch.t.charAt(Bruch.k)=='(')) w = w.mal(faktor());
      else if (!Bruch.t.startsWith("//", Bruch.k) && Bruch.ist("/")) w = w.durch(faktor());
      else return w;
  }

  static Complex faktor() {
    if (Bruch.ist("+")) return faktor();
    if (Bruch.minus()) return faktor().neg();
    Complex w = basis();
    return Bruch.ist("^") ? w.hoch(faktor()) : w;
  }

  static Complex basis() {
    for (String f : FUNKTIONEN)
      if (Bruch.ist(f+"(")) return funktion(f, klammer());
    if (Bruch.ist("(")) return klammer();
    if (Bruch.ist("i")) return new Complex(0, 1);
    if (Bruch.ist("\u03c0")) return new Complex(Math.PI, 0);
    if (Bruch.ist("e")) return new Complex(Math.E, 0);
    String s = Bruch.zahl();
    // An unknown name gives error 9, anything else error 1.
    if (s==null) throw Bruch.fehler(Bruch.k<Bruch.t.length() && Character.isLetter(Bruch.t.charAt(Bruch.k)) ? 9 : 1);
    return new Complex(Double.parseDouble(s), 0);
  }

  /**
   * Rest einer Klammer nach "(".
   */
  static Complex klammer() {
    Complex w = ausdruck();
    if (!Bruch.ist(")")) throw Bruch.fehler(2);
    return w;
  }

  static Complex funktion(String f, Complex z) {
    // sin(a+bi) = sin a·cosh b + i·cos a·sinh b and cos(a+bi) = cos a·cosh b - i·sin a·sinh b are
    // built for every call; tan divides them, and cis(z) is exp(i·z) because i·(re+im·i) = -im +
    // re·i.
    double ch = Math.cosh(z.im), sh = Math.sinh(z.im), r = Math.hypot(z.re, z.im);
    Complex sin = new Complex(Math.sin(z.re)*ch, Math.cos(z.re)*sh), cos = new Complex(Math.cos(z.re)*ch, -Math.sin(z.re)*sh);
    switch (f) {
      case "cis": return new Complex(-z.im, z.re).exp();
      case "kon": return new Complex(z.re, -z.im);
      case "abs": return new Complex(r, 0);
      case "arg": return new Complex(Math.atan2(z.im, z.re), 0);
      // Principal square root carrying the sign of im: sqr(-4) has r = 4 and gives 0 + 2i.
      case "sqr": return new Complex(Math.sqrt((r+z.re)/2), Math.copySign(Math.sqrt((r-z.re)/2), z.im));
      case "exp": return z.exp();
      case "log": return z.log();
      case "sin": return sin;
      case "cos": return cos;
      default: return sin.durch(cos);
    }
  }

  // ---------------------------------------- Rechnen

  Complex plus(Complex b) { return new Complex(re+b.re, im+b.im); }

  // 0-x statt -x: kein -0.0, dessen Vorzeichen atan2 und copySign auf den anderen Zweig braechte
  Complex neg() { return new Complex(0-re, 0-im); }

  Complex mal(Complex b) { return new Complex(re*b.re-im*b.im, re*b.im+im*b.re); }

  Complex durch(Complex b) {
    double q = b.re*b.re+b.im*b.im;
    if (q==0) throw Bruch.fehler(13);
    return new Complex((re*b.re+im*b.im)/q, (im*b.re-re*b.im)/q);
  }

  Complex exp() { double r = Math.exp(re); return new Complex(r*Math.cos(im), r*Math.sin(im)); }

  Complex log() {
    // log 0 is error 11; other values take the principal branch, with the argument from atan2 in
    // (-π, π].
    if (re==0 && im==0) throw Bruch.fehler(11);
    return new Complex(Math.log(Math.hypot(re, im)), Math.atan2(im, re));
  }

  /**
   * Ganze Exponenten bis 1000 durch Multiplizieren, sonst exp(w·log z).
   */
  Complex hoch(Complex w) {
    // Integer exponents multiply exactly, so i^2 is exactly -1; a negative one inverts the
    // product, and 0 to a negative power fails in durch with error 13.
    if (w.im==0 && w.re==Math.rint(w.re) && Math.abs(w.re)<=1000) {
      Complex p = new Complex(1, 0);
      for (int j=0; j<Math.abs(w.re); j++) p = p.mal(this);
      return w.re<0 ? new Complex(1, 0).durch(p) : p;
    }
    // 0 to any other power returns 0 itself, because log(0) would throw error 11.
    return re==0 && im==0 ? this : w.mal(log()).exp();
  }
}
