/*
 * Opens, saves, exports and prints files through Swing dialogs, in two separate strands. Geometry
 * files (.g2d, .g3d and .gar archives) are loaded into free slots of Geopro.konstruktion. They are
 * saved from the current Konstruktion, whose protokoll text is the file content. CAS files go into
 * the input of Geopro.algebraFenster, and the static AlgebraFenster.datei and ordner fields hold
 * the file and folder that later saves reuse. Printing keeps one page format in casSeite, shared
 * by the page dialog and the print call.
 */
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Ablage: Oeffnen, Sichern, Exportieren und Drucken der Dateien.
 */

class Ablage {
	/**
	 * .g2d und .g3d in einen freien Platz, .gar (Abschnitte "=== Name") je in einen, .cas ins Algebra-Fenster.
	 */
	static void oeffneDatei(String ordner, String datei) {
		// A .cas file is appended to the algebra input instead of filling a construction slot, and
		// the algebra window is made visible.
		if (datei.endsWith(".cas")) { oeffneCAS(ordner, datei, false); Geopro.algebraFenster.setVisible(true); return; }
		File f = new File(ordner, datei).getAbsoluteFile();
		String text;
		// On a read failure only a message appears, and no slot or folder is changed.
		try { text = Files.readString(f.toPath()); }
		catch (IOException e) { Geopro.kommentieren("Die Datei '"+datei+"' kann nicht gelesen werden!"); return; }
		// Geopro.ordner takes the file's folder with a trailing separator, so later dialogs and
		// new constructions start there.
		Geopro.ordner = f.getParent()+File.separator;
		// An archive is split at "=== " at the very start or after a newline, so each piece begins
		// with its file name up to the first newline. For example, "=== a.g2d\nP\n=== b.g3d\nQ"
		// gives "", "a.g2d\nP" and "b.g3d\nQ". The leading empty piece has no newline and is
		// skipped. A single file is wrapped as name plus newline plus text, so the same loop
		// handles it.
		for (String t : datei.endsWith(".gar") ? text.split("(^|\n)=== ") : new String[] { datei+"\n"+text }) {
			int i = t.indexOf('\n'), nr = Konstruktion.platz(true);
			if (i < 0) continue;
			// Without a free slot the method returns, and the remaining archive sections stay
			// unopened.
			if (nr < 0) return;
			// The current construction is written back before Konstruktion.nummer moves to the new
			// slot.
			Konstruktion.aktuell().schreiben();
			// The chained assignment both fills slot nr and makes it the current construction.
			Konstruktion k = Geopro.konstruktion[Konstruktion.nummer = nr] = new Konstruktion();
			k.datei = t.substring(0, i).trim();
			k.ordner = Geopro.ordner;
			k.protokoll = t.substring(i+1);
			k.interpretieren();
			Konstruktion.zeigen();
		}
	}

	/**
	 * Multiple selection lets each chosen file be opened in turn, each into its own slot.
	 */
	static void oeffnen() {
		JFileChooser w = new JFileChooser(Geopro.ordner);
		w.setMultiSelectionEnabled(true);
		w.setFileFilter(new FileNameExtensionFilter("GeoPro-Dateien", "g2d", "g3d", "gar", "cas"));
		if (w.showOpenDialog(Geopro.geoFenster) == JFileChooser.APPROVE_OPTION)
			for (File f : w.getSelectedFiles()) oeffneDatei(f.getParent(), f.getName());
	}

	static boolean sichern() {
		Konstruktion k = Konstruktion.aktuell();
		// A construction without a folder was never saved, so a name is asked for first.
		return k.ordner == null ? sichernAls() : schreibe(new File(k.ordner, k.datei));
	}

	/**
	 * Ein Name mit .gar sichert alle offenen Konstruktionen in ein Archiv.
	 */
	static boolean sichernAls() {
		Konstruktion k = Konstruktion.aktuell();
		JFileChooser w = new JFileChooser(k.ordner == null ? Geopro.ordner : k.ordner);
		w.setSelectedFile(new File(k.datei));
		if (w.showSaveDialog(Geopro.geoFenster) != JFileChooser.APPROVE_OPTION) return false;
		File f = w.getSelectedFile().getAbsoluteFile();
		// The regex must match the whole name. A name such as "haus" in dimension 3 becomes
		// "haus.g3d", while "haus.gar" stays unchanged.
		if (!f.getName().matches(".*\\.g(2d|3d|ar)")) f = new File(f.getPath()+".g"+Geopro.dimension+"d");
		// Only a single-file name is stored in the construction, so after saving an archive,
		// sichern still writes the construction's own file.
		if (!f.getName().endsWith(".gar")) { k.datei = f.getName(); k.ordner = f.getParent()+File.separator; }
		return schreibe(f);
	}

	static boolean schreibe(File f) {
		// Writing the current construction first brings its protokoll up to date before it is
		// read.
		Konstruktion.aktuell().schreiben();
		boolean archiv = f.getName().endsWith(".gar");
		String s = Konstruktion.aktuell().protokoll;
		if (archiv) {
			s = "";
			// Each occupied slot becomes a "=== name" header line followed by its protocol, which
			// is the layout oeffneDatei splits again.
			for (Konstruktion c : Geopro.konstruktion) if (c != null) s += "=== "+c.datei+Geopro.cr+c.protokoll;
		}
		try { Files.writeString(f.toPath(), s); }
		catch (IOException e) { Geopro.kommentieren("Die Datei '"+f.getName()+"' kann nicht geschrieben werden!"); return false; }
		// For an archive every stored construction was written, so each is marked clean.
		if (archiv) for (Konstruktion c : Geopro.konstruktion) if (c != null) c.sauber = true;
		Geopro.sauber();
		Geopro.kommentieren("Datei '"+f.getName()+"' wurde gesichert!");
		return true;
	}

	/**
	 * Ein Bild (.png, .jpg) hinter die Tafel der Konstruktion nr.
	 */
	static void oeffneBild(int nr, String ordner, String datei) {
		try {
			Geopro.konstruktion[nr].bild = ImageIO.read(new File(ordner, datei));
			Geopro.mitBild = true;
			Geopro.neuGraphik();
		}
		catch (IOException e) { Geopro.kommentieren("Das Bild '"+datei+"' kann nicht gelesen werden!"); }
	}

	/**
	 * Fragt je ungesicherte Konstruktion, ob sie gesichert werden soll; Abbrechen beendet nicht.
	 */
	static void beenden() {
		// The current construction is written first so that its state is up to date before any
		// question.
		Konstruktion.aktuell().schreiben();
		for (int i=0; i<Konstruktion.maximum; i++) {
			Konstruktion k = Geopro.konstruktion[i];
			if (k == null || k.sauber) continue;
			// The construction is switched in first because sichern works on the current
			// construction.
			if (i != Konstruktion.nummer) Konstruktion.wechseln(i);
			Object[] o = { "Ja, sichern", "Nein", "Abbrechen" };
			int a = JOptionPane.showOptionDialog(Geopro.geoFenster, "'"+k.datei+"' vor dem Beenden sichern?", "GeoPro",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, o, o[0]);
			// Abbrechen (2), closing the dialog (-1) or a failed or declined save ends the method
			// without exiting, while "Nein" moves on to the next construction.
			if (a == 2 || a < 0 || a == 0 && !sichern()) return;
		}
		// The program exits only after every unsaved construction has been answered.
		System.exit(0);
	}

	static String[] endungen = { "txt", "html", "tex" };	// Export-Formen
	static PageFormat casSeite;		// Papierformat des Algebra-Fensters

	/**
	 * Startordner der CAS-Dateien im Algebra-Fenster allein.
	 */
	Ablage() { AlgebraFenster.ordner = System.getProperty("user.dir") + File.separator; }

	/**
	 * .cas-Datei in die Eingabe lesen (leeren: vorher loeschen) und rechnen; ohne Datei "Neu".
	 */
	static void oeffneCAS(String ordner, String datei, boolean leeren) {
		AlgebraFenster af = Geopro.algebraFenster;
		String text = "";
		if (datei != null)
			try {
				File f = new File(ordner, datei).getAbsoluteFile();
				text = Files.readString(f.toPath());
				AlgebraFenster.ordner = f.getParent() + File.separator;
			}
			catch (IOException e) { casMeldung("Die Datei '" + datei + "' kann nicht gelesen werden."); return; }
		// With leeren the input is replaced, otherwise the file text is appended.
		if (leeren) af.algebraEingabe.setText("");
		af.algebraEingabe.append(text);
		// The title "Neu" marks a window without a file, which casSichern checks to ask for a
		// name.
		AlgebraFenster.datei = datei == null ? "Neu" : datei;
		af.setTitle(AlgebraFenster.datei);
		// Only a loaded file counts as saved, but the window is clean in both cases.
		af.gesichert = datei != null;
		af.sauber = true;
		// Only a loaded file is calculated at once.
		if (datei != null) af.laufen();
	}

	static void casOeffnen() {
		JFileChooser w = new JFileChooser(AlgebraFenster.ordner);
		w.setFileFilter(new FileNameExtensionFilter("CAS-Dateien (.cas)", "cas"));
		if (w.showOpenDialog(Geopro.algebraFenster) == JFileChooser.APPROVE_OPTION)
			oeffneCAS(w.getSelectedFile().getParent(), w.getSelectedFile().getName(), true);
	}

	/**
	 * Eingabe in die Datei des Fensters schreiben; ohne Datei erst einen Namen erfragen.
	 */
	static boolean casSichern(String text) {
		if (AlgebraFenster.datei.equals("Neu")) return casSichernAls(text);
		return casDatei(new File(AlgebraFenster.ordner, AlgebraFenster.datei), text);
	}

	static boolean casSichernAls(String text) {
		File f = casWahl("cas");
		// A cancelled dialog yields false, and the extension is added when it is missing.
		return f != null && casDatei(casEndung(f, "cas"), text);
	}

	/**
	 * Schreiben als Datei des Fensters: Titel, gesichert und sauber.
	 */
	static boolean casDatei(File f, String text) {
		if (!casText(f, text)) return false;
		AlgebraFenster af = Geopro.algebraFenster;
		AlgebraFenster.datei = f.getName();
		// The window takes the new name and folder, so later casSichern calls write there.
		AlgebraFenster.ordner = f.getAbsoluteFile().getParent() + File.separator;
		af.setTitle(AlgebraFenster.datei);
		af.gesichert = true;
		af.sauber = true;
		return true;
	}

	/**
	 * Ausgabe als Text, HTML oder LaTeX (form 0, 1, 2) unter einem erfragten Namen.
	 */
	static void algebraExportAls(int form, String text) {
		// form indexes endungen: 0 gives txt, 1 html, 2 tex. The text is written as given.
		File f = casWahl(endungen[form]);
		if (f != null) algebraExport(form, text, f);
	}

	/**
	 * Unlike casDatei, an export leaves the window's file, title and flags unchanged.
	 */
	static boolean algebraExport(int form, String text, File f) { return casText(casEndung(f, endungen[form]), text); }

	/**
	 * Namen zum Sichern erfragen; null bei Abbruch.
	 */
	static File casWahl(String endung) {
		JFileChooser w = new JFileChooser(AlgebraFenster.ordner);
		w.setFileFilter(new FileNameExtensionFilter("." + endung, endung));
		return w.showSaveDialog(Geopro.algebraFenster) == JFileChooser.APPROVE_OPTION ? w.getSelectedFile() : null;
	}

	/**
	 * For example, "notiz" becomes "notiz.cas", while "notiz.cas" is kept.
	 */
	static File casEndung(File f, String endung) { return f.getName().endsWith("." + endung) ? f : new File(f.getPath() + "." + endung); }

	static boolean casText(File f, String text) {
		try { Files.writeString(f.toPath(), text); return true; }
		catch (IOException e) { casMeldung("Die Datei '" + f.getName() + "' kann nicht geschrieben werden."); return false; }
	}

	/**
	 * Druckauftrag; ohne Drucker eine Meldung und null.
	 */
	static PrinterJob casAuftrag() {
		PrinterJob job = PrinterJob.getPrinterJob();
		// No print service means no printer is set up, so callers receive null.
		if (job.getPrintService() == null) { casMeldung("Es ist kein Drucker eingerichtet."); return null; }
		// The default page is taken only on first use; after that the format chosen in drucker is
		// kept.
		if (casSeite == null) casSeite = job.defaultPage();
		return job;
	}

	static void drucker() {
		PrinterJob job = casAuftrag();
		// pageDialog returns the previous format when it is cancelled, so casSeite stays valid.
		if (job != null) casSeite = job.pageDialog(casSeite);
	}

	static void casDrucken() {
		PrinterJob job = casAuftrag();
		if (job != null)
			try {
				// The output component is printed with no header or footer, in the stored page
				// format.
				job.setPrintable(Geopro.algebraFenster.algebraAusgabe.getPrintable(null, null), casSeite);
				// Printing happens only when the user confirms the print dialog.
				if (job.printDialog()) job.print();
			}
			catch (PrinterException e) { casMeldung("Die Ausgabe kann nicht gedruckt werden."); }
	}

	static void casMeldung(String s) { JOptionPane.showMessageDialog(Geopro.algebraFenster, s, "Algebra-Fenster", JOptionPane.WARNING_MESSAGE); }
}
