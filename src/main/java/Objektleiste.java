import javax.swing.JPanel;

/**
 * Objektleiste: Leiste der Objektarten (oben im Zeichenfenster).
 */

class Objektleiste extends JPanel {
	private static final long serialVersionUID = 1L;

	static void namenZeigen(boolean b) {}

	static void diaStoppen() {}
}
