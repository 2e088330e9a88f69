import javax.swing.JFrame;

/**
 * GeoFenster: das Zeichenfenster, das main mit dem Geopro-Panel fuellt.
 */

class GeoFenster extends JFrame {
	private static final long serialVersionUID = 1L;

	GeoFenster(String titel) {
		super(titel);
		setSize(1200, 860);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) { Ablage.beenden(); } });
	}
}
