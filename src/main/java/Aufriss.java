/**
 * Aufriss: die Vorderansicht der Viertafel (Welt-y nach rechts, z nach oben).
 */

class Aufriss extends Grundriss {
	private static final long serialVersionUID = 1L;
}
