import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Attribute: Name, Parameter und Werte des naechsten Objekts (unter dem Protokoll).
 */

class Attribute extends JPanel {
	private static final long serialVersionUID = 1L;
	static JTextField nameEingabe = new JTextField(4);
	static JTextField paraEingabe = new JTextField(4);
	static JTextField[] ft = new JTextField[5];
	static JComboBox<String> zeichenWahl = new JComboBox<String>();
	static JPanel attributgraphik = new JPanel();
}
