/**
 * Punkt bzw. Richtung im Raum mit den Komponenten x, y, z.
 */

class Vektor3D {
  double x, y, z;

  Vektor3D(double x, double y, double z) {
    this.x = x; this.y = y; this.z = z;
  }

  static Vektor3D und(Vektor3D a, Vektor3D b) { return new Vektor3D(a.x+b.x, a.y+b.y, a.z+b.z); }

  static Vektor3D mal(double k, Vektor3D v) { return new Vektor3D(k*v.x, k*v.y, k*v.z); }

  /**
   * Verbindungsvektor von p nach q.
   */
  static Vektor3D weg(Vektor3D p, Vektor3D q) { return new Vektor3D(q.x-p.x, q.y-p.y, q.z-p.z); }

  static double norm(Vektor3D v) { return Math.sqrt(skap(v,v)); }

  static double skap(Vektor3D a, Vektor3D b) { return a.x*b.x + a.y*b.y + a.z*b.z; }
}
