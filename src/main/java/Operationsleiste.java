import javax.swing.JPanel;

/**
 * Operationsleiste: Leiste der Operationen (links im Zeichenfenster).
 */

class Operationsleiste extends JPanel {
	private static final long serialVersionUID = 1L;
}
