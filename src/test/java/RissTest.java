/*
 * Places points, glider points, circles and spheres by sending mouse events to the grundriss,
 * aufriss and seitenriss, then checks the resulting coordinates. Before each test a fresh 3D
 * construction starts with grid snapping on, so pressed positions snap to whole units.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * RissTest: Punkte, Gleitpunkte, Kreise und Kugeln mit der Maus in den Rissen der Viertafel.
 */
class RissTest {

  @BeforeEach
  void neu() {
    Geopro.dimension = 3;
    Geopro.bildtafel.standard();
    Konstruktion.nummer = 0;
    Konstruktion.start(3);
    Geopro.punkt[Punkt.max-1] = new Punkt();
    Geopro.mitGitterfang = true;
  }

  // Maus an die Stelle (u, v) Einheiten vom Ursprung des Risses
  static void maus(Bildriss r, int id, double u, double v) {
    r.aktuell();
    // Units become pixels from the riss origin X0, Y0 and its faktor, rounded to whole pixels.
    r.dispatchEvent(new MouseEvent(r, id, 0, 0, (int)Math.round(r.X0+u*r.faktor), (int)Math.round(r.Y0+v*r.faktor), 1, false));
  }

  static void lage(double x, double y, double z, Vektor3D p) {
    assertEquals(x, p.x, 1e-9); assertEquals(y, p.y, 1e-9); assertEquals(z, p.z, 1e-9);
  }

  @Test
  void punktDurchDruck() {
    Geopro.operationsModus = 101;
    maus(Geopro.grundriss, MouseEvent.MOUSE_PRESSED, 3.1, 1.9);
    maus(Geopro.aufriss, MouseEvent.MOUSE_PRESSED, 1, -4);
    Geopro.operationsModus = 102;
    maus(Geopro.seitenriss, MouseEvent.MOUSE_PRESSED, -2, -1);
    assertEquals(3, Konstruktion.aktuell().punktZahl);
    // The grundriss maps (u, v) to y = u, x = v, so 3.1, 1.9 snaps to (2,3,0). The aufriss maps to
    // y = u, z = -v, and the seitenriss to x = -u, z = -v.
    lage(2, 3, 0, Geopro.punkt[0].tripel);
    lage(0, 1, 4, Geopro.punkt[1].tripel);
    lage(2, 0, 1, Geopro.punkt[2].tripel);
    // The point made in mode 102 is written as art 100 with its snapped coordinates.
    assertEquals("Termpunkt ; 2|0|1; 100 10 1 10000", Geopro.punkt[2].zeile());
  }

  // Gleitpunkt auf einer Geraden schraeg zum Riss: unter der Maus, auch beim Ziehen
  @Test
  void gleitpunktAufSchraegerGeraden() {
    Geopro.punkt[0] = new Punkt(101, "P", 0, 0, 0, 10, 1, Geopro.aktLayer, 0, 0);
    Geopro.punkt[1] = new Punkt(101, "Q", 4, 4, 0, 10, 1, Geopro.aktLayer, 0, 0);
    Geopro.gerade[0] = new Gerade(200, "g", 0, 1, 4, 1, Geopro.aktLayer);
    Geopro.operationsModus = 103;
    maus(Geopro.aufriss, MouseEvent.MOUSE_PRESSED, 1.48, 0);
    Vektor3D p = Geopro.punkt[2].tripel;
    assertEquals(1.48, p.y, 0.05);
    // On g, through (0,0,0) and (4,4,0), the point must have x = y and z = 0.
    lage(p.y, p.y, 0, p);
    maus(Geopro.aufriss, MouseEvent.MOUSE_DRAGGED, 2.5, 0);
    p = Geopro.punkt[2].tripel;
    assertEquals(2.5, p.y, 0.05);
    lage(p.y, p.y, 0, p);
  }

  @Test
  void gleitpunktKreisKugel() {
    Geopro.punkt[0] = new Punkt(101, "M", 1, 1, 0, 10, 1, Geopro.aktLayer, 0, 0);
    Geopro.gerade[0] = new Gerade(0, "k", 0, new Vektor3D(0, 0, 1), 2, 10, 1, Geopro.aktLayer);
    Geopro.operationsModus = 103;
    Bildriss r = Geopro.grundriss;
    maus(r, MouseEvent.MOUSE_PRESSED, 1, 3);
    maus(r, MouseEvent.MOUSE_DRAGGED, 5, 1);
    maus(r, MouseEvent.MOUSE_RELEASED, 5, 1);
    Vektor3D p = Geopro.punkt[1].tripel;
    assertEquals(2, Vektor3D.norm(Vektor3D.weg(Geopro.punkt[0].tripel, p)), 1e-9);
    assertEquals(0, p.z, 1e-9);
    // The press at x = 3, y = 1 lies on the circle of radius 2 around M(1,1,0). Dragging to x = 1,
    // y = 5 projects onto the circle at (1,3,0).
    assertEquals(3, p.y, 0.01);
    // Kreis ziehen: neuer Radius
    Geopro.operationsModus = 101;
    maus(r, MouseEvent.MOUSE_PRESSED, 1, -1);
    maus(r, MouseEvent.MOUSE_DRAGGED, 1, -3);
    maus(r, MouseEvent.MOUSE_RELEASED, 1, -3);
    // Dragging the circle point from (-1,1) to (-3,1) sets the radius to its distance 4 from M.
    assertEquals(4, Geopro.gerade[0].radius, 1e-9);
    // Kugel: Radius gezogen, dann getippt
    Geopro.operationsModus = 501;
    maus(r, MouseEvent.MOUSE_PRESSED, 1, 1);
    maus(r, MouseEvent.MOUSE_RELEASED, 5, 4);
    // From M to x = 4, y = 5 the distance is 5.
    assertEquals(5, Geopro.ebene[0].radius, 1e-9);
    Attribute.paraEingabe.setText("a+1");
    maus(r, MouseEvent.MOUSE_PRESSED, 1, 1);
    maus(r, MouseEvent.MOUSE_RELEASED, 1, 1);
    assertEquals("a+1", Geopro.ebene[1].term);
    assertEquals(2, Konstruktion.aktuell().ebenenZahl);
  }
}
