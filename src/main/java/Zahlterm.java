/**
 * Datenstruktur für allg. Zahlen: Term, reelle Zahl, Bruch und Komplex.

 * Erzeugen eines Zahltyps. Die Zahl darf arithmetisch beschrieben sein.
 * @param typ         Zahltyp (0,1,2).
 * @param term        arithm. Term.
 */

class Zahlterm {
  int typ = -1;
  String term = "?";
  double r = 0; Bruch b = new Bruch(); Complex c = new Complex();

  Zahlterm() {}


  /**
   * typ 0 fills r, 1 fills b, 2 fills c. Any other typ keeps the defaults.
   */
  Zahlterm(int typ, String term) {
    this.typ = typ; this.term = term;
    switch(typ) {
      case 0: r = Skalar.termwert(term,0); break;
      case 1: b = Bruch.bruch(term); break;
      case 2: c = Complex.komplex(term);
    }
  }


  /**
   * These getters read from the argument, not from this object.
   */
  double rWert(Zahlterm w) { return w.r; }


  Bruch bWert(Zahlterm w) { return w.b; }


  Complex cWert(Zahlterm w) { return w.c; }


  int typus(char z) {
    return 0;
  }

}
