import javax.swing.JFrame;

/**
 * AboutFenster: Dialogfenster.
 */

class AboutFenster extends Dialoge {
	private static final long serialVersionUID = 1L;

	AboutFenster(JFrame besitzer, String titel, boolean modal, boolean b) {
		super(besitzer, titel, modal);
	}
}
