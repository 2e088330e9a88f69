/*
 * Checks that Vektor.bruchKlaus writes components either as one fraction times whole numbers, or
 * as rounded decimals.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VektorTest {

  @Test
  void bruchKlausSchreibtBruchUndVielfaches() {
    // Here 1/12 times [6,4,3] gives back 0.5, 1/3 and 0.25.
    assertEquals("1/12\u00B7[6,4,3]", Vektor.bruchKlaus(new Vektor(3, 0.5, 1./3, 0.25), -1));
    assertEquals("1/2\u00B7[1,4,-2]", Vektor.bruchKlaus(new Vektor(3, 0.5, 2, -1), -1));
    assertEquals("0.33", Vektor.bruchKlaus(new Vektor(1, 1./3, 0, 0), 2));
  }
}
