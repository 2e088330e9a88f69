/**
 * Bruch: exakte rationale Zahl.
 */

class Bruch {
  static Bruch bruch(String s) { return new Bruch(); }
}
