/*
 * Checks Poly, which expands polynomials in several variables, orders terms alphabetically and
 * shows fraction coefficients. Poly is also checked with Div, Mod, Dif and Int inside it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MultinomTest {

  static String cas(String zeile) { return Skalar.casWert(zeile, Geopro.exakt, true, true); }

  @Test
  void ausmultiplizieren() {
    assertEquals("Poly((a+b+c)^3) = a^3 + 3a^2b + 3a^2c + 3ab^2 + 6abc + 3ac^2 + b^3 + 3b^2c + 3bc^2 + c^3", cas("Poly((a+b+c)^3)"));
    assertEquals("Poly(-a^2+0.5b) = -a^2 + 1/2\u00B7b", cas("Poly(-a^2+0.5b)"));
  }

  @Test
  void divisionUndRest() {
    assertEquals("Poly(Div(x^2,x+1)) = x - 1", cas("Poly(Div(x^2,x+1))"));
    assertEquals("Poly(Mod(x^2,x+1)) = 1", cas("Poly(Mod(x^2,x+1))"));
    // The remainder is the value at x = a/2: a³/8 + a·a/2 + 1.
    assertEquals("Poly(Mod(x^3+ax+1,2x-a)) = 1/8\u00B7a^3 + 1/2\u00B7a^2 + 1", cas("Poly(Mod(x^3+ax+1,2x-a))"));
  }

  @Test
  void ableitenNachVariable() {
    assertEquals("Poly(Dif(ax^2,a)) = x^2", cas("Poly(Dif(ax^2,a))"));
    // A number as second argument evaluates the x-derivative 2ax at x = 1, giving 2a.
    assertEquals("Poly(Dif(ax^2,1)) = 2a", cas("Poly(Dif(ax^2,1))"));
  }

  @Test
  void integrierenZwischenGrenzen() {
    // a·(2³-1³)/3 = 7/3·a.
    assertEquals("Poly(Int(ax^2,1,2)) = 7/3\u00B7a", cas("Poly(Int(ax^2,1,2))"));
    assertEquals("Poly(Int(ax^2,1,2))\u20263 \u2248 2.333\u00B7a", cas("Poly(Int(ax^2,1,2))\u20263"));
  }

  @Test
  void fehler() {
    assertEquals("Poly(Div(x^2,ax)) "+Skalar.fehlerText(37), cas("Poly(Div(x^2,ax))"));
    assertEquals("Poly(a^-1) "+Skalar.fehlerText(35), cas("Poly(a^-1)"));
    assertEquals("Poly((a+b) "+Skalar.fehlerText(2), cas("Poly((a+b)"));
  }
}
