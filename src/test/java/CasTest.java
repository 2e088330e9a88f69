/*
 * Runs single lines through the same Skalar.casWert call that the algebra window uses and compares
 * the whole answer text. It covers functions with degrees, rounding, assignments, vectors, logic,
 * numeric zeros and integrals, matrices and error lines. Tests change the static Geopro.stellen
 * and Geopro.exakt, and names assigned with ➤ stay defined for later lines.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CasTest {

  // wie das Algebra-Fenster eine Zeile rechnet
  static String cas(String zeile) { return Skalar.casWert(zeile, Geopro.exakt, true, true); }

  /**
   * These statics outlive the test, so two places and approximate mode are restored after each
   * one.
   */
  @AfterEach
  void zuruecksetzen() { Geopro.stellen = 2; Geopro.exakt = false; }

  @Test
  void arithmetikMitFunktionenUndGrad() {
    assertEquals("sin(30\u00b0) = 0.5", cas("sin(30\u00b0)"));
    assertEquals("cos(\u03c0)+qua(3)\u00b7ln(e) = 8", cas("cos(\u03c0)+qua(3)\u00b7ln(e)"));
  }

  @Test
  void rundenMitEndungUndStellen() {
    assertEquals("7/13\u20264 \u2248 0.5385", cas("7/13\u20264"));
    Geopro.stellen = 3;
    assertEquals("sqr(2) \u2248 1.414", cas("sqr(2)"));
    Geopro.exakt = true;
    assertEquals("7/13 = 7/13", cas("7/13"));
    assertEquals("1/3\u20261x "+Skalar.fehlerText(31), cas("1/3\u20261x"));
  }

  @Test
  void zuweisungGiltInFolgezeilen() {
    assertEquals("7/13 \u27a4 g \u2248 0.54", cas("7/13 \u27a4 g"));
    // 13g gives exactly 7, so g holds 7/13 unrounded although its assignment line showed 0.54.
    assertEquals("13g = 7", cas("13g"));
    cas("[1,2,3] \u27a4 U");
    assertEquals("U\u2022[4,5,6] = 32", cas("U\u2022[4,5,6]"));
    // With all three flags false, the answer is error text 32 alone, without the input in front.
    assertEquals(Skalar.fehlerText(32), Skalar.casWert("2 \u27a4 g", false, false, false));
  }

  @Test
  void vektorprodukt() {
    // [2·6-3·5, 3·4-1·6, 1·5-2·4] = [-3,6,-3].
    assertEquals("[1,2,3]\u00d7[4,5,6] = [-3,6,-3]", cas("[1,2,3]\u00d7[4,5,6]"));
    Geopro.exakt = true;
    assertEquals("[1,2,3]/4 = 1/4\u00b7[1,2,3]", cas("[1,2,3]/4"));
  }

  @Test
  void fehlerzeilen() {
    assertEquals("foo(2) "+Skalar.fehlerText(9), cas("foo(2)"));
    assertEquals("sin(30 "+Skalar.fehlerText(2), cas("sin(30"));
    // The determinant 1·4-2·2 is 0.
    assertEquals("inv([1,2;2,4]) "+Skalar.fehlerText(13), cas("inv([1,2;2,4])"));
    assertEquals("[1,2,3]\u2022[4,5] "+Skalar.fehlerText(12), cas("[1,2,3]\u2022[4,5]"));
    assertEquals("lim(1/x,0) "+Skalar.fehlerText(33), cas("lim(1/x,0)"));
  }

  @Test
  void logik() {
    assertEquals("a\u2261b = wahr", cas("a\u2261b"));
    // π^e is about 22.46 and e^π about 23.14, so the condition is false.
    assertEquals("if(\u03c0^e>e^\u03c0,1,2) = 2", cas("if(\u03c0^e>e^\u03c0,1,2)"));
    assertEquals("\u00ac(1<2)\u22bb1\u21920 = falsch", cas("\u00ac(1<2)\u22bb1\u21920"));
  }

  @Test
  void nullstelleUndIntegral() {
    assertEquals("null(x^3-2,1)\u20266 \u2248 1.259921", cas("null(x^3-2,1)\u20266"));
    assertEquals("int(sin(x),0,\u03c0) = 2", cas("int(sin(x),0,\u03c0)"));
  }

  @Test
  void determinanteUndInverse() {
    assertEquals("det([1,2;3,4]) = -2", cas("det([1,2;3,4])"));
    // -1/2·[4,-2;-3,1], since the determinant 1·4-2·3 is -2.
    assertEquals("inv([1,2;3,4]) = [-2,1;1.5,-0.5]", cas("inv([1,2;3,4])"));
    Geopro.exakt = true;
    assertEquals("inv([1,2,3;4,5,6;7,8,10]) = [-2/3,-4/3,1;-2/3,11/3,-2;1,-2,1]", cas("inv([1,2,3;4,5,6;7,8,10])"));
  }

  @Test
  void kommentarRechnetKlammern() {
    assertEquals("Summe 2, Wurzel 1.41", Text.mathText("Summe {1+1}, Wurzel {sqr(2)}"));
  }
}
