import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Operationsleiste: Leiste der Operationen (links im Zeichenfenster): Punkte und Kugeln.
 */

class Operationsleiste extends JPanel {
	private static final long serialVersionUID = 1L;
	// Modus 100*Leiste+i, sein Icon ist Geopro.bild[Leiste][i-1]
	static int[] modus = { 101, 102, 103, 501 };
	static String[] text = { "Punkt", "Term", "Gleit", "Kugel" };
	static String[] tipp = { "Freier Punkt", "Punkt mit Koordinatentermen", "Punkt auf einer Geraden oder einem Kreis",
		"Kugel: Mittelpunkt dr\u00fccken und ziehen" };

	/**
	 * Knoepfe der Operationen (nach dem Laden der Icons), ohne Icon mit ihrem Text.
	 */
	void buttons() {
		JPanel p = new JPanel(new GridLayout(0, 1, 2, 2));
		ButtonGroup gruppe = new ButtonGroup();
		for (int i=0; i<modus.length; i++) {
			int m = modus[i];
			Image b = Geopro.bild[m/100][m%100-1];
			JToggleButton k = b == null ? new JToggleButton(text[i]) : new JToggleButton(new ImageIcon(b));
			k.setToolTipText(tipp[i]);
			k.setFocusable(false);
			k.setMargin(new Insets(2, 3, 2, 3));
			k.setSelected(m == Geopro.operationsModus);
			k.addActionListener(e -> { Geopro.operationsModus = m; Geopro.objektModus = m/100-1; });
			gruppe.add(k);
			p.add(k);
		}
		setLayout(new BorderLayout());
		add("North", p);
	}
}
