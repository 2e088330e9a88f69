/**
 * Complex: komplexe Zahl.
 */

class Complex {
  static Complex komplex(String s) { return new Complex(); }
}
