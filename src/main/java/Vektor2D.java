/**
 * Punkt in der Zeichenebene: x, y genau, X, Y auf ganze Pixel gerundet (fuer drawString).
 */

class Vektor2D {
  double x, y;
  int X, Y;

  Vektor2D(double x, double y) {
    this.x = x; this.y = y;
    X = (int)Math.round(x); Y = (int)Math.round(y);
  }
}
