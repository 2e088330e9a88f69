/*
 * Checks complex arithmetic and functions inside CZ(...) by the full answer line, with ≈ wherever
 * the result was rounded.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ComplexTest {

  static String cas(String zeile) { return Skalar.casWert(zeile, Geopro.exakt, true, true); }

  @Test
  void rechnen() {
    // (1+2i)(3-i) = 3-i+6i-2i² = 5+5i.
    assertEquals("CZ((1+2i)*(3-i)) = 5+5i", cas("CZ((1+2i)*(3-i))"));
    assertEquals("CZ(1+i//1-i) = i", cas("CZ(1+i//1-i)"));
    assertEquals("CZ(2/3+4/7i)\u20264 \u2248 0.6667+0.5714i", cas("CZ(2/3+4/7i)\u20264"));
    assertEquals("CZ(2\u00b7i) = 2i", cas("CZ(2\u00b7i)"));
  }

  @Test
  void funktionen() {
    assertEquals("CZ(sqr(3+4i)) = 2+i", cas("CZ(sqr(3+4i))"));
    // e^3 ≈ 20.09 times cos 4 ≈ -0.654 and sin 4 ≈ -0.757; the trailing zero of -15.20 is not
    // shown.
    assertEquals("CZ(exp(3+4i)) \u2248 -13.13-15.2i", cas("CZ(exp(3+4i))"));
    // e^(iπ) is -1 and kon(cis(π/2)) is -i, so the difference is -1+i.
    assertEquals("CZ(e^(i\u03c0)-kon(cis(\u03c0/2))) \u2248 -1+i", cas("CZ(e^(i\u03c0)-kon(cis(\u03c0/2)))"));
    // negativer Realteil: Hauptzweig mit Imaginaerteil +0
    assertEquals("CZ(sqr(-4)) = 2i", cas("CZ(sqr(-4))"));
    assertEquals("CZ(log(-1)) \u2248 3.14i", cas("CZ(log(-1))"));
  }

  @Test
  void fehler() {
    assertEquals("CZ(log(0)) " + Skalar.fehlerText(11), cas("CZ(log(0))"));
    assertEquals("CZ(1/(i-i)) " + Skalar.fehlerText(13), cas("CZ(1/(i-i))"));
  }
}
