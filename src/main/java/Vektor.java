/*
 * Holds a vector of up to three double components with a dimension tag, and offers static
 * arithmetic on it, parsing from bracketed text and formatting back to text. The arithmetic
 * methods always compute all three components and take the result dimension from the caller, so
 * unused components travel along unchanged. Text comes in through the String constructor or
 * vektorwert and goes out through aus, klaus or bruchKlaus, and all of these use the shared
 * separator trenner.
 */
import java.util.StringTokenizer;

/**
 * Beschreibung von konkreten Vektoren. Ein Vektor wird durch seine Dimension
 * und die Komponenten beschrieben. Der Vektor kann mathematisch bearbeitet
 * werden.

 * Datenbeschreibung eines Vektors.
 * @param dim         Dimension eines Vektors (1, 2, 3).
 * @param x,y,z       Komponenten.
 */

class Vektor {
  /**
   * Shared by parsing and by all output methods, so changing it alters both how vectors are read
   * and how they are printed.
   */
  static String trenner = ",";

  int dim = 1;
  double x,y,z;
  double[] v = new double[100];


  Vektor() {
    // Dimension 0 with undefined components marks an invalid vector; vektorwert returns this shape
    // when it fails.
    dim = 0; x = Geopro.undef; y = Geopro.undef; z = Geopro.undef;
  }


  Vektor(int dim) { this.dim = dim; x = 0; y = 0; z = 0; }


  Vektor(int dim, double x, double y, double z) {
    this.dim = dim; this.x = x; this.y = y; this.z = z;
  }


  Vektor(int dim, String S) {
    x = 0; y = 0; z = 0;
    String s;
    // Only the text before the first closing bracket is used: "[1,2,3]" with dim 3 gives the token
    // "1,2,3" and the components 1, 2, 3. With no token at all, dim keeps its field default 1 and
    // every component stays 0. Fewer parts than dim makes nextToken throw NoSuchElementException.
    StringTokenizer st1 = new StringTokenizer(S, "[]");
    if (st1.hasMoreTokens()) {
      s = st1.nextToken();
      StringTokenizer st = new StringTokenizer(s, trenner);
      this.dim = dim;
      switch (dim) {
        // Dimension 1 reads the whole token through Skalar.bruchzahl instead of splitting it.
        case 1: x = Skalar.bruchzahl(s);
                break;
        case 2: x = Skalar.termwert(st.nextToken(),0);
                y = Skalar.termwert(st.nextToken(),0);
                break;
        case 3: x = Skalar.termwert(st.nextToken(),0);
                y = Skalar.termwert(st.nextToken(),0);
                z = Skalar.termwert(st.nextToken(),0);
      }
    }
  }


  static Vektor neg(int dim, Vektor v) {
    return new Vektor(dim, -v.x,-v.y,-v.z);
  }


  /**
   * Sums all three squares whatever dim is, relying on unused components being 0.
   */
  static double norm(Vektor v) { return Math.sqrt(v.x*v.x + v.y*v.y + v.z*v.z); }


  static Vektor add(int dim, Vektor v1, Vektor v2) {
    return new Vektor(dim, v1.x+v2.x,v1.y+v2.y,v1.z+v2.z);
  }


  static Vektor sub(int dim, Vektor v1, Vektor v2) {
    return new Vektor(dim, v1.x-v2.x,v1.y-v2.y,v1.z-v2.z);
  }


  static Vektor mal(int dim, double a, Vektor v) {
    return new Vektor(dim, a*v.x, a*v.y, a*v.z);
  }


  /**
   * Scales v2 by v1.x alone, e.g. v1.x = 2 and v2 = (1,3,4) give (2,6,8).
   */
  static Vektor mul1(int dim, Vektor v1, Vektor v2) {
    return new Vektor(dim, v1.x*v2.x, v1.x*v2.y, v1.x*v2.z);
  }


  static Vektor mul2(int dim, Vektor v1, Vektor v2) {
    return new Vektor(dim, v1.x*v2.x, v1.y*v2.x, v1.z*v2.x);
  }


  /**
   * Divides every component of v1 by v2.x only.
   */
  static Vektor div(int dim, Vektor v1, Vektor v2) {
    return new Vektor(dim, v1.x/v2.x, v1.y/v2.x, v1.z/v2.x);
  }


  /**
   * The index is 1-based; any i other than 1, 2 or 3 yields Geopro.undef.
   */
  static double ind(int dim, Vektor v, int i) {
    double r = Geopro.undef;
    switch (i) {
      case 1: r =  v.x; break;
      case 2: r =v.y; break;
      case 3: r =v.z; break;
    }
    return r;
  }


  static double skap(Vektor v1, Vektor v2) {
    return v1.x*v2.x + v1.y*v2.y +v1.z*v2.z;
  }


  /**
   * Cross product; the result is always 3-dimensional, whatever dim the inputs have.
   */
  static Vektor vekp(Vektor v1, Vektor v2) {
    return new Vektor(3, v1.y*v2.z-v1.z*v2.y, v1.z*v2.x-v1.x*v2.z,
                      v1.x*v2.y-v1.y*v2.x);
  }


  /**
   * Scalar triple product, e.g. (1,0,0), (0,1,0), (0,0,1) give 1.
   */
  static double spat(Vektor v1, Vektor v2, Vektor v3) {
    return skap(vekp(v1,v2),v3);
  }


  static Vektor mul(int dim, Matrix m, Vektor v) {
    return new Vektor(dim, skap(m.u,v), skap(m.v,v), skap(m.w,v));
  }

  /** Ausgabe eines Vektors. Die Fälle von möglichen dim-Werten 0 und 1 sind nicht
  *  erwünscht.
  */

  static String bruchKlaus(Vektor v, int numerisch) {
    String s = "";
    double x = v.x, y = v.y, z = v.z;
    long xx = (long) x, yy = (long) y, zz = (long) z;
    int sig = 1;
    long j = 1, g = 1;
    int dim = v.dim;
    switch(dim) {
      case 1: if (numerisch>=0) s = Skalar.runde(x,numerisch);
              else s = Skalar.dezimalZahl(Geopro.exakt, x);
              // Records, through Skalar.klein, how far the printed text s lies from x.
              Skalar.exakt = Skalar.klein(x-Skalar.zahl(s));
              return s;
      case 0: s = Geopro.falsch; break;
    }
    // Finds the smallest multiplier j that makes j*x, j*y and j*z all whole, e.g. (0.5, 1.5, 2)
    // stops at j = 2 with 1, 3, 4. If none is found, j ends at 10001 and the rounded decimal form
    // below is used.
    while ((!Skalar.ganz(j*x) || !Skalar.ganz(j*y) || !Skalar.ganz(j*z))
            && j<10001) j++;
    if (j<10001 && numerisch<0) {
        Skalar.exakt = true;
        xx = Skalar.Runde(j*x); yy = Skalar.Runde(j*y); zz = Skalar.Runde(j*z);
        if (j>1) {
          g = sig*Math.abs(Skalar.ggt3(xx,yy,zz));
          xx /= g; yy /= g; zz /= g;
        }
        switch(dim) {
          case 1: s = ""+xx; break;
          case 2: s = ""+xx+trenner+yy; break;
          case 3: s = ""+xx+trenner+yy+trenner+zz;
        }
        // j = 1 leaves g at 1, so whole-number vectors print as plain bracketed components.
        if (j==1 && g==1) {
           s = "["+s+"]";
           return s;
        }
        // For (0.5, 1.5, 2) with g = 1 this gives 1/2, then Multinom.pkt, then [1,3,4].
        if (j>1) {
          s = g+"/"+j+Multinom.pkt+"["+s+"]";
          return s;
        }
        if (g==-1) {
          s = "-["+s+"]";
          return s;
        }
        s = g+Multinom.pkt+"["+s+"]";
        return s;
      }
      int numerischNeu = numerisch;
      // A negative numerisch asks for exact output; without a multiplier it falls back to
      // Geopro.stellen decimal places.
      if (numerisch<0) numerischNeu = Geopro.stellen;
      switch(dim) {
        case 1: s = Skalar.runde(x,numerischNeu); break;
        case 2: s = Skalar.runde(x,numerischNeu)+trenner
                    +Skalar.runde(y,numerischNeu); break;
        case 3: s = Skalar.runde(x,numerischNeu)+trenner
                    +Skalar.runde(y,numerischNeu)+trenner
                    +Skalar.runde(z,numerischNeu);

      }
      s = "["+s+"]";
      return s;
    }


    /**
     * Formats with st decimal places and no brackets; dim 0 gives Geopro.falsch, and any other
     * unknown dim gives an empty string.
     */
    String aus(int dim, int st) {
      String s= "";
      switch(dim) {
        case 1: s = Skalar.runde(x,st); break;
        case 2: s = Skalar.runde(x,st)+trenner
                    +Skalar.runde(y,st); break;
        case 3: s = Skalar.runde(x,st)+trenner
                    +Skalar.runde(y,st)+trenner
                    +Skalar.runde(z,st); break;
        case 0: s = Geopro.falsch;
      }
      return s;
    }


    String klaus(int dim, int st) {
      // Only dimensions above 1 get brackets, so scalars print bare.
      if (dim<=1) return aus(dim,st);
      return "["+aus(dim,st)+"]";
    }


    static Vektor vektorwert(String S) {
      Vektor fun = new Vektor();
      try {
        // Conversion to postfix and evaluation each report success as korrekt == 0. A failed
        // evaluation leaves x = Geopro.undef; a failed conversion or any exception leaves x =
        // Geopro.unkor, both on a dim-0 vector.
        Funktion f = new Funktion(S);
        f.psfix = f.umwandeln();
        if (f.korrekt==0) {
          f.ausrechnen(f.psfix,0);
          if (f.korrekt==0) {
          fun = f.vResultat;
          }
          else fun.x = Geopro.undef;
        }
        else fun.x = Geopro.unkor;
      }
      catch (Exception ex) {
        fun.x = Geopro.unkor;
      }
      return fun;
    }


    /**
     * Changes v in place and returns the same object; nothing happens unless Geopro.modul exceeds
     * 1.
     */
    static Vektor modularisieren(Vektor v) {
      if (Geopro.modul>1) {
        v.x = Skalar.mod(v.x);
        v.y = Skalar.mod(v.y);
        v.z = Skalar.mod(v.z);
      }
      return v;
    }

}
