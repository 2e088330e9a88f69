/*
 * Dialog window of type Dialoge; the constructor just hands owner, title and modality on.
 */
import javax.swing.JFrame;

/**
 * MagnetFenster: Dialogfenster.
 */

class MagnetFenster extends Dialoge {
	private static final long serialVersionUID = 1L;

	MagnetFenster(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
	}
}
