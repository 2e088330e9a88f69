import javax.swing.JFrame;

/**
 * URLladeDialog: Dialogfenster.
 */

class URLladeDialog extends Dialoge {
	private static final long serialVersionUID = 1L;
	static boolean gemacht = false;

	URLladeDialog(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
	}
}
