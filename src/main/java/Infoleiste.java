import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Infoleiste: Statuszeile, Schrift- und Stellenwahl (unten im Zeichenfenster).
 */

class Infoleiste extends JPanel {
	private static final long serialVersionUID = 1L;
	static String statusZeile = "";
	static JPanel infographik = new JPanel();
	static JComboBox<String> schriftWahl = new JComboBox<String>();
	static String[] stellenText = { "0 Stellen", "1 Stelle", "2 Stellen", "3 Stellen", "4 Stellen", "5 Stellen", "10 Stellen", "exakt" };
	static JComboBox<String> zahlWahl = new JComboBox<String>(stellenText);

	void start() {}
}
