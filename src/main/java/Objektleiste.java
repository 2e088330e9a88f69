/*
 * Toolbar above the drawing window with a single button that toggles a slide show. A Swing timer,
 * started and stopped by the button, switches to the next open construction on each tick, pausing
 * for Geopro.warte() between switches.
 */
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Objektleiste: Leiste oben im Zeichenfenster, mit der Dia-Schau durch die offenen Konstruktionen.
 */

class Objektleiste extends JPanel {
	private static final long serialVersionUID = 1L;
	static JButton dia = new JButton("Dia-Schau");
	/**
	 * The Swing timer fires on the event thread, so naechsteKonstruktion may change Swing state
	 * directly.
	 */
	static Timer diaTakt = new Timer(1000, e -> naechsteKonstruktion());

	Objektleiste() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
		dia.setToolTipText("Die offenen Konstruktionen nacheinander zeigen");
		dia.setFocusable(false);
		dia.addActionListener(e -> { if (diaTakt.isRunning()) diaStoppen(); else diaStarten(); });
		add(dia);
	}

	/**
	 * Name des naechsten Objekts zeigen oder verbergen (mit den griechischen Buchstaben).
	 */
	static void namenZeigen(boolean b) {
		Attribute.nameText.setVisible(b);
		Attribute.nameEingabe.setVisible(b);
		Attribute.zeichenWahl.setVisible(b && Geopro.mitGriechen);
	}

	static void diaStarten() {
		// Both delays are set before starting, so the first switch also waits the full pause
		// rather than the 1000 ms given at construction.
		diaTakt.setDelay(Geopro.warte());
		diaTakt.setInitialDelay(Geopro.warte());
		diaTakt.start();
		dia.setText("Dia-Schau beenden");
	}

	static void diaStoppen() {
		diaTakt.stop();
		dia.setText("Dia-Schau");
	}

	static void naechsteKonstruktion() {
		int n = Konstruktion.nummer;
		// Steps forward modulo maximum and skips empty slots; e.g. with maximum 4, current 2 and
		// slot 3 empty, it lands on 0.
		do n = (n+1)%Konstruktion.maximum; while (Geopro.konstruktion[n] == null);
		Konstruktion.wechseln(n);
	}
}
