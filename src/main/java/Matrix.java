/**
 * 3x3-Matrix, beschrieben durch ihre Zeilen u, v, w.
 */

class Matrix {
  Vektor u, v, w;

  Matrix(Vektor u, Vektor v, Vektor w) {
    this.u = u; this.v = v; this.w = w;
  }
}
