/**
 * Quadratische Matrix (2x2 oder 3x3), beschrieben durch ihre Zeilen u, v, w.
 */

class Matrix {
  Vektor u, v, w;
  int dim;

  interface Element { double a(int i, int j); }

  /**
   * Bei dim 2 wird w = (0,0,1), so gelten det und inv wie bei 3x3.
   */
  Matrix(int dim, Vektor u, Vektor v, Vektor w) {
    this.dim = dim; this.u = u; this.v = v;
    this.w = dim==2 ? new Vektor(3, 0, 0, 1) : w;
  }

  double a(int i, int j) { return Vektor.ind(3, i==0 ? u : i==1 ? v : w, j+1); }

  static Matrix bilden(int n, Element e) {
    Vektor[] z = new Vektor[3];
    for (int i=0; i<n; i++) z[i] = new Vektor(n, e.a(i,0), e.a(i,1), n==3 ? e.a(i,2) : 0);
    return new Matrix(n, z[0], z[1], z[2]);
  }

  Matrix plus(Matrix m, double s) { return bilden(dim, (i,j) -> a(i,j)+s*m.a(i,j)); }

  Matrix mal(double s) { return bilden(dim, (i,j) -> s*a(i,j)); }

  Matrix mal(Matrix m) {
    return bilden(dim, (i,j) -> {
      double r = 0;
      for (int k=0; k<dim; k++) r += a(i,k)*m.a(k,j);
      return r;
    });
  }

  Matrix trp() { return bilden(dim, (i,j) -> a(j,i)); }

  double det() { return Vektor.spat(u, v, w); }

  /**
   * Die Spalten der Inversen sind v×w, w×u, u×v geteilt durch det.
   */
  Matrix inv() {
    Matrix k = new Matrix(3, Vektor.vekp(v, w), Vektor.vekp(w, u), Vektor.vekp(u, v));
    double d = det();
    return bilden(dim, (i,j) -> k.a(j,i)/d);
  }

  /**
   * Ausgabe [a,b;c,d]; Skalar.exakt sagt, ob alle Eintraege genau sind.
   */
  String text(int numerisch) {
    String s = "[";
    boolean genau = true;
    for (int i=0; i<dim; i++)
      for (int j=0; j<dim; j++) {
        s += Vektor.bruchKlaus(new Vektor(1, a(i,j), 0, 0), numerisch)+(j<dim-1 ? "," : i<dim-1 ? ";" : "]");
        genau &= Skalar.exakt;
      }
    Skalar.exakt = genau;
    return s;
  }
}
