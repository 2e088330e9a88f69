/*
 * Runs the one-variable algebra commands for polynomials and fraction terms through Skalar.casWert
 * and Uninom.befehl and compares the whole line. zeile expects = and genaehert expects ≈. Output
 * uses an en dash for minus between terms. Var changes the variable for all following lines until
 * it is set back.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Die Befehle des Abschnitts ALGEBRA, wie das Algebra-Fenster sie an Skalar.casWert gibt.
 */
class UninomTest {

  static void zeile(String ein, String aus) {
    assertEquals(ein+" = "+aus, Skalar.casWert(ein, Geopro.exakt, true, true));
  }

  // gerundet: die Zeile zeigt ≈
  static void genaehert(String ein, String aus) {
    assertEquals(ein+" \u2248 "+aus, Skalar.casWert(ein, Geopro.exakt, true, true));
  }

  @Test
  void simpKuerztBruchterme() {
    zeile("Simp(x^3+1//x+1)", "x^2 \u2013 x + 1");
    zeile("Simp(x/2//x+1)", "x // 2\u00b7x + 2");
    zeile("Nen(x^3+1//x-1)", "x \u2013 1");
  }

  @Test
  void divModGgtKgv() {
    zeile("Div(x^3+1,x-1)", "x^2 + x + 1");
    // x³+1 at x = 1 gives the remainder 2.
    zeile("Mod(x^3+1,x-1)", "2");
    zeile("Ggt(x^3+1,x^2-1)", "x + 1");
    // x³+1 = (x+1)(x²-x+1) and x²-1 = (x+1)(x-1), so the lcm is (x³+1)(x-1).
    zeile("Kgv(x^3+1,x^2-1)", "x^4 \u2013 x^3 + x \u2013 1");
  }

  @Test
  void faktorUeberQ() {
    zeile("Faktor(x^5-1)", "(x \u2013 1)\u00b7(x^4 + x^3 + x^2 + x + 1)");
    zeile("Faktor(6x^2+x-1)", "(3\u00b7x \u2013 1)\u00b7(2\u00b7x + 1)");
    zeile("Faktor(x^4-2x^2+1)", "(x \u2013 1)^2\u00b7(x + 1)^2");
  }

  @Test
  void nullExaktUndGenaehert() {
    zeile("Null(x^2-x-2)", "-1; 2");
    genaehert("Null(x^3-2x)", "-1.41; 0; 1.41");
    zeile("L\u00f6se(x^2-x=2)", "x = -1; x = 2");
  }

  @Test
  void loeseLinearesSystem() {
    // Putting y = 4-2x into the second equation gives 7x = 17, so x = 17/7 and y = 4-34/7 = -6/7.
    zeile("L\u00f6se(2x+y=4,x-3y=5)", "x = 17/7; y = -6/7");
  }

  @Test
  void difUeberAbleitung() {
    zeile("Dif(x+1//x+2)", "1 // x^2 + 4\u00b7x + 4");
    // The derivative 1/(x+2)² taken at 3 is 1/25.
    zeile("Dif(x+1//x+2,3)", "1/25");
    zeile("Dif(sin(x)\u00b7x)", "sin(x) + x\u00b7cos(x)");
    // Kettenregel bei Hochzahl und Wurzel, -1·(-x) und (-x)·(-1) haben die Ableitung 1
    zeile("Dif(sin(x)^2)", "2\u00b7sin(x)\u00b7cos(x)");
    genaehert("Dif(sqr(x),4)", "0.25");
    zeile("Dif(sin(x)+(-1)*(-x))", "cos(x) + 1");
    zeile("Dif(sin(x)+(-x)*(-1))", "cos(x) + 1");
    // aeussere Klammern nur, wenn sie zusammengehoeren
    zeile("Dif(x^n)", "(1\u00b7n)\u00b7x^(n \u2013 1)");
  }

  @Test
  void intPolynomBruchtermUndIntegral() {
    zeile("Int(x^2)", "1/3\u00b7x^3");
    zeile("Int(x^2,1)", "1/3");
    // 3/(x²(x+1)) splits into -3/x + 3/x² + 3/(x+1) before integrating.
    zeile("Int(3//x^2(x+1))", "-3\u00b7ln(abs(x)) \u2013 3/x + 3\u00b7ln(abs(x + 1))");
    zeile("Int(sin(x))", "-cos(x)");
    zeile("Int(+sin(x))", "-cos(x)");
    zeile("Int(tan(x))", "-ln(cos(x))");
    zeile("Int(x^2,1,2)", "7/3");
    // The bound e makes this line approximate. Called directly with -1, Uninom.befehl returns
    // error text 42 for a bound e.
    genaehert("Int(1//x,1,e)", "1");
    assertEquals(Skalar.fehlerText(42), Uninom.befehl("Int(x^2,1,e)", -1));
  }

  @Test
  void evalExaktUndGerundet() {
    zeile("Eval(x+1//x+2,3)", "4/5");
    genaehert("Eval(x+1//x+2,4)\u20265", "0.83333");
    // Rounding 4/5 to two places changes nothing, so this line keeps =, while 5/6 above rounds to
    // 0.83333 and shows ≈.
    zeile("Eval(x+1//x+2,3)\u20262", "0.8");
  }

  @Test
  void varWechseltDieVariable() {
    zeile("Var(z)", "z");
    zeile("Simp((z+1)^3)", "z^3 + 3\u00b7z^2 + 3\u00b7z + 1");
    // Restores x so later tests read x as the variable again.
    zeile("Var(x)", "x");
  }

  @Test
  void fehler() {
    assertEquals(Skalar.fehlerText(34), Uninom.befehl("Simp(x^(1/2))", -1));
    assertEquals(Skalar.fehlerText(29), Uninom.befehl("Int(1//x^2+1)", -1));
    // ohne Regel fuer Produkt, innere Funktion oder e: keine Stammfunktion statt eines Teils davon
    assertEquals(Skalar.fehlerText(40), Uninom.befehl("Int(x+x\u00b7sin(x)+x)", -1));
    assertEquals(Skalar.fehlerText(40), Uninom.befehl("Int(sin(2x))", -1));
    assertEquals(Skalar.fehlerText(40), Uninom.befehl("Int(x+e)", -1));
    assertEquals(Skalar.fehlerText(33), Uninom.befehl("Null(x^2+1)", -1));
  }
}
