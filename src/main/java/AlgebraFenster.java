/*
 * Builds the window of a small computer algebra system: an input area above an output pane, a
 * column of command buttons on the left, option rows above and below, and a searchable list of
 * examples on the right. laufen starts a Lauf thread that runs allesInterpretieren. It splits the
 * input into tokens, passes each ordinary token to Skalar.casWert, and writes the results either
 * line by line through setzeZeile (text or LaTeX) or, for HTML, collected into one string that
 * htmlText renders at the end. The GUI handlers and the running thread share the static fields
 * lauf and abbruch and the Geopro settings such as form, stellen and exakt. With Geopro.dimension
 * 1 the window is a standalone CAS with its own menus and file handling through Ablage; otherwise
 * it sits beside a drawing window and can hand its input over to the current construction.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

//*******************************************************
//  oben:  Eingabetext, unten: Ausgabetext
//*******************************************************

class AlgebraFenster extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * The thread of the current interpretation, or null when none runs. laufen starts a new one
	 * only while this is null, and the interpretation loop keeps going only while its own thread
	 * is the one stored here.
	 */
	static Lauf lauf;
	
	// Oberflaeche
	JPanel pan = new JPanel(new BorderLayout());
	
	/**
	 * The menu bar and its menus are created only when Geopro.dimension is 1; in the other mode
	 * they stay null.
	 */
	JMenuBar balken;
		JMenu ablage,bearbeiten;
			/**
			 * The menu items are compared by identity in actionPerformed, and only in standalone
			 * mode, so the null items of the other mode are never matched.
			 */
			JMenuItem neu, oeffnen, speichern, speichernAls, export, drucker,
			          drucken, ohnesichern, beenden;
			JMenuItem widerrufen, loeschen, einkopieren, auskopieren,
					  interpretieren, finden, txt, tex, html;
	/**
	 * Holds a search word for the help text; the OK button also inserts its contents into the
	 * input, and einsetzen writes each inserted command name back into it.
	 */
	JTextField suchwort;
	JTextArea algebraEingabe, hilfe;
	/**
	 * Its content type is switched between text/plain and text/html in voreinstellungen; in HTML
	 * mode htmlText also replaces its editor kit and document.
	 */
	JEditorPane algebraAusgabe;			// mit Farben
	JCheckBox sichernBox, kompakt, zerlegt, nett, zeitmessung, mitHilfe;
	JButton interKnopf, loeschKnopf, widerKnopf, sichernKnopf, exportKnopf,
	        suchen, ok,
			simp, eval, faktor, nullstelle,
			loese, differential, integral, poly,
			gz, pfz, prim, cz,
			zuw;
	/**
	 * In schriftgross, index 0 is a label and indices 1 to 8 hold the sizes 9 to 16. In stellen,
	 * indices 0 to 5 mean that many decimal places, 6 means 10 places and 7 means exact
	 * arithmetic.
	 */
	JComboBox schriftgross, sonderzeichen,
	          stellen, ausgabeform;
	JScrollPane hilfeText;

	// uebrige Attribute
	static String datei="Neu";
	static String ordner="";		// Pfad zum CAS-Ordner
	/**
	 * algebraBeenden and algebraSchliessen skip their save dialog only when gesichert is true and
	 * sauber is also true. sauber becomes false at the start of every interpretation and true
	 * again in neu; this class only reads gesichert.
	 */
	boolean gesichert=false,		// wird modifiziert beim Sichern und Laden
			sauber=true;
	/**
	 * zeichenzahl is the length of the last printed line, so that unterstreichen can draw a
	 * matching row of '='. htmlGross is the point size written into the HTML style rule and set
	 * from the font size box.
	 */
	int zeichenzahl=0,				// Breite der Zeile
		aktZeile=0,					// in Zeilennr.
		htmlGross=11;				// Schriftgroesse HTML

	// Schalter
	boolean zeit=false,				// Laufzeit ermitteln
	        bsp=true,				// mit Beispielen
			wider=true,				// Widerruf-Button eingeschaltet
			flex=false;				// Strich im Potenzterm
	
	// Speicher
	String letzteEingabe="";		// wird im Widerruf-Button eingesetzt
	
	/**
	 * Set by stoppen and reset by laufen just before a new thread starts; the loop tests it before
	 * each token.
	 */
	static boolean abbruch=false;		// Abbruch der laufenden Interpretation
	/**
	 * The assignment arrow is inserted by the zuw button and the TAB key, listed among the special
	 * characters and in the examples, and turned into \zu by texString.
	 */
	static String zuweisung="\u27a4";	// Zuweisungszeichen
	/**
	 * Search position in the help text. It moves past each hit and goes back to 0 after a miss, so
	 * repeated searches step through every occurrence and then start over.
	 */
	static int suchStart=0;				// Suchkursor

	/**
	 * beispiele() appends to this string rather than replacing it.
	 */
	String beispiele="";			// Hilfe
	
	boolean solo=false;

	// -----------------------------------------------------
	class Lauf extends Thread implements Runnable		// Neue Instanz pro Lauf weil Thread am Ende
	{ @Override
		public void run()
		{ allesInterpretieren(algebraEingabe.getText());
		  // Releasing lauf lets the next laufen() start a new Lauf. A Thread can be started only
		  // once, so every run needs a fresh instance. A run stopped by stoppen leaves a newer one
		  // in place.
		  if (lauf == this) lauf = null;
		}
	}
	// -----------------------------------------------------
	class AlgebraFensterLauscher extends WindowAdapter
	{ @Override
		public void windowOpened(WindowEvent e)
		{ algebraEingabe.requestFocus(); }	// fuer CAS obligatorisch
		
		/**
		 * Acts only when the closing window is Geopro.algebraFenster. In standalone mode
		 * algebraBeenden decides, and on success the process exits with status 128. In attached
		 * mode algebraSchliessen decides and the window is only hidden and disposed. Because the
		 * frame uses DO_NOTHING_ON_CLOSE, the window stays open whenever these return false.
		 */
		@Override
		public void windowClosing(WindowEvent e)
		{ if (e.getWindow() == Geopro.algebraFenster)
		  { if (Geopro.dimension == 1)
			{ if (Geopro.algebraFenster.algebraBeenden())
			  { Geopro.algebraFenster.setVisible(false);
			    Geopro.algebraFenster.dispose();
				System.exit(128);
			  }
			}
			else
			{ if (Geopro.algebraFenster.algebraSchliessen())
			  { Geopro.algebraFenster.setVisible(false);
			    Geopro.algebraFenster.dispose();
			  }
			}
		  }
		}
	}
	// Abfangen des Drag and Drop von Dateien in die Eingabefenster
	// -------------------------------------------------------
	class DropLauscher implements DropTargetListener
	{ @Override
		public void dragEnter(DropTargetDragEvent d)
		{}
		@Override
		public void dragExit(DropTargetEvent d)
		{}
		@Override
		public void dropActionChanged(DropTargetDragEvent d)
		{}
		/**
		 * Accepts the drag as a copy as soon as any offered flavour is a Java file list. If no
		 * such flavour is offered, or an exception occurs (it is swallowed), the drag is not
		 * accepted.
		 */
		@Override
		public void dragOver(DropTargetDragEvent d)
		{ try
		  { Transferable trans = d.getTransferable();
	        DataFlavor[] flavors = trans.getTransferDataFlavors();
	 
	        for (int i=0; i < flavors.length; i++)
			{ if (flavors[i].isFlavorJavaFileListType())
				d.acceptDrag(DnDConstants.ACTION_COPY);
			}
		  }
		  catch(Exception e)
		  {}
        }
		/**
		 * For a file-list flavour, accepts the drop and opens every dropped file whose name ends
		 * in ".cas". Other files are skipped. Any exception ends up in a message shown through
		 * Geopro.kommentieren.
		 */
		@Override
	    public void drop(DropTargetDropEvent d)
		{ try
		  { Transferable trans = d.getTransferable();
	        DataFlavor[] flavors = trans.getTransferDataFlavors();
	  
	        for (int i=0; i < flavors.length; i++)
			{ if (flavors[i].isFlavorJavaFileListType())
			  { d.acceptDrop(DnDConstants.ACTION_COPY);
				List files = (List)trans.getTransferData(flavors[i]);
				int anz = files.size();
			
				for (int k=0; k < anz; k++)
				{ File f = (File)files.get(k);
				  // The parent directory plus Geopro.trenner gives the folder prefix that
				  // Ablage.oeffneCAS takes separately from the file name.
				  String ord = f.getParent()+Geopro.trenner;
				  String dat = f.getName();
				  if (dat.endsWith(".cas"))
				  { Ablage.oeffneCAS(ord,dat,false);				// ohne Eingabefenster loeschen
					// The title is set once for each opened file, so after several files it shows
					// the name of the last one.
					Geopro.algebraFenster.setTitle(dat);
					Geopro.algebraFenster.setVisible(true);
				  }
				}
				// Reached only after every file in the list has been handled; an exception before
				// this point skips it.
				d.dropComplete(true);
			  }
		    }
		   }
		   catch(Exception ex)
		   { Geopro.kommentieren("Drag and Drop gescheitert!"); }
	   }
	}
	// -------------------------------------------------------
	void itemAnlegen(JMenu m,JMenuItem i,int s,boolean u,boolean e)
	// Menueitem anlegen Accel s; u: Keystroke mit Shift; e: Freischalten
	{ if (s > -1)
	  { if (u)
	    i.setAccelerator(KeyStroke.getKeyStroke(s,Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()+InputEvent.SHIFT_DOWN_MASK));
		else
		i.setAccelerator(KeyStroke.getKeyStroke(s,Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
	  }
	  // An s of -1 leaves the item without an accelerator. Otherwise the platform's menu shortcut
	  // modifier is used, with Shift added when u is true, so Sichern and Sichern als share the
	  // key S.
	  i.setEnabled(e);
      // Every item reports to this window, so actionPerformed dispatches all menu commands by
      // comparing the event source.
      i.addActionListener(this);
      m.add(i);
	}
	// -------------------------------------------------------
	AlgebraFenster(String t,boolean solo)
	{ super(t);
	  this.solo = solo;
	  // Closing by the window button goes only through AlgebraFensterLauscher.windowClosing, which
	  // may ask about saving first and can refuse to close.
	  setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	  
	  // -------------------------------------------------->
	  // Menueleiste
	  // -------------------------------------------------->
	  
	  int dim = Geopro.dimension;
	  // Dimension 1 means the standalone CAS, which gets the menu bar. Any other dimension places
	  // the window lower, at (3,60), next to the drawing window and without menus.
	  if (dim == 1)
	  { setLocation(3,3);

		balken = new JMenuBar(); 
		ablage = new JMenu("Ablage");
			neu = new JMenuItem("Neu");
			itemAnlegen(ablage,neu,KeyEvent.VK_N,false,true);
   			oeffnen = new JMenuItem("\u00d6ffnen...");
			itemAnlegen(ablage,oeffnen,KeyEvent.VK_O,false,true);
			ablage.addSeparator();
			speichern = new JMenuItem("Sichern");
			itemAnlegen(ablage,speichern,KeyEvent.VK_S,false,true);
			speichernAls = new JMenuItem("Sichern als...");
			// The same key as Sichern, told apart by Shift; the P, B and C pairs below follow the
			// same pattern.
			itemAnlegen(ablage,speichernAls,KeyEvent.VK_S,true,true);
			export = new JMenuItem("Ausgabe-Export...");
			itemAnlegen(ablage,export,-1,false,true);
			ablage.addSeparator();
			drucker = new JMenuItem("Papierformat...");
			itemAnlegen(ablage,drucker,KeyEvent.VK_P,true,true);
			drucken = new JMenuItem("Ausgabe drucken...");
			itemAnlegen(ablage,drucken,KeyEvent.VK_P,false,true);
			ablage.addSeparator();
			ohnesichern = new JMenuItem("Ohne Sichern beenden...");
			itemAnlegen(ablage,ohnesichern,KeyEvent.VK_B,true,true);
			beenden = new JMenuItem("Beenden...");
			itemAnlegen(ablage,beenden,KeyEvent.VK_B,false,true);
		
		bearbeiten = new JMenu("Bearbeiten");
			widerrufen = new JMenuItem("Eingabe widerrufen");
			itemAnlegen(bearbeiten,widerrufen,KeyEvent.VK_Z,false,true);
			loeschen = new JMenuItem("Alles l\u00f6schen");
			itemAnlegen(bearbeiten,loeschen,-1,false,true);
			bearbeiten.addSeparator();
			einkopieren = new JMenuItem("Eingabe kopieren");
			itemAnlegen(bearbeiten,einkopieren,KeyEvent.VK_C,false,true);
			auskopieren = new JMenuItem("Ausgabe kopieren");
			itemAnlegen(bearbeiten,auskopieren,KeyEvent.VK_C,true,true);
			bearbeiten.addSeparator();
			interpretieren = new JMenuItem("Eingabe interpretieren");
			itemAnlegen(bearbeiten,interpretieren,KeyEvent.VK_I,false,true);
			bearbeiten.addSeparator();
			finden = new JMenuItem("Befehl suchen");
			itemAnlegen(bearbeiten,finden,KeyEvent.VK_F,false,true);
		
		balken.add(ablage);
		balken.add(bearbeiten);	

		setJMenuBar(balken);
		
		new Ablage();
	  }
	  else	// zu Zeichenfenster
	  { setLocation(3,60);
	  }
	  
	  setSize(1220,800);
	  
	  addWindowListener(new AlgebraFensterLauscher());

	  // -------------------------------------------------->
	  // Komponenten
	  // -------------------------------------------------->
	  
	  JSplitPane algebraPane = new JSplitPane();
	  algebraPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
	  // The divider starts 340 pixels down, giving the input the upper part and the output the
	  // lower part.
	  algebraPane.setDividerLocation(340);
	  
	  JPanel knopfPanel = new JPanel(null);		// ohne Layout, weil abs. positionierte Knoepfe
	  knopfPanel.setPreferredSize(new Dimension(80,0));		// breiter als Knoepfe wegen Borders
	  // Each command button k sits at y = o + k*s. For example, Faktor (k=2) is at 80+2*27 = 134,
	  // and the assignment button is at 80+12*27+5 = 409.
	  int l=0,o=80,s=27,b=75,h=24;			// l: Links, o: oben, Schrittweite, Breite, Hoehe
			suchen = new JButton("Suche:");
			suchen.setBounds(l,0,b,h);
			suchen.addActionListener(this);
			knopfPanel.add(suchen);
			suchwort = new JTextField();
			// Indented 3 pixels on each side, so the field is 69 pixels wide under the 75-pixel
			// buttons.
			suchwort.setBounds(l+3,25,b-6,h);
			// Pressing Return in the field fires actionPerformed with suchwort as source, which
			// ends in the final else and calls suchen().
			suchwort.addActionListener(this);
			knopfPanel.add(suchwort);
			suchwort.setToolTipText("Der Befehl kann mit [RETURN] in der Hilfe gesucht werden.");
			suchwort.setFont(new Font("Courier",Font.PLAIN,11));
			ok = new JButton("OK");
			ok.setBounds(l,50,b,h);
			ok.addActionListener(this);
			// OK inserts the text of suchwort at the caret without adding brackets.
			knopfPanel.add(ok);
			ok.setToolTipText("Der Befehl im obigen Textfeld kann in der Eingabe geschrieben werden.");	
            // Each command button below inserts its name plus "()" through
            // einsetzen(String,boolean), with the caret placed between the brackets.
            simp = new JButton("Simp");
			simp.setBounds(l,o+0*s,b,h);
			simp.addActionListener(this);
			knopfPanel.add(simp);
			eval = new JButton("Eval");
			eval.setBounds(l,o+1*s,b,h);
			eval.addActionListener(this);
			knopfPanel.add(eval);
			faktor = new JButton("Faktor");
			faktor.setBounds(l,o+2*s,b,h);
			faktor.addActionListener(this);
			knopfPanel.add(faktor);
			nullstelle = new JButton("Null");
			nullstelle.setBounds(l,o+3*s,b,h);
			nullstelle.addActionListener(this);
			knopfPanel.add(nullstelle);
			loese = new JButton("L\u00f6se");
			loese.setBounds(l,o+4*s,b,h);
			loese.addActionListener(this);
			knopfPanel.add(loese);
			differential = new JButton("Dif");
			differential.setBounds(l,o+5*s,b,h);
			differential.addActionListener(this);
			knopfPanel.add(differential);
			integral = new JButton("Int");
			integral.setBounds(l,o+6*s,b,h);
			integral.addActionListener(this);
			knopfPanel.add(integral);
			poly = new JButton("Poly");
			poly.setBounds(l,o+7*s,b,h);
			poly.addActionListener(this);
			knopfPanel.add(poly);
			gz = new JButton("GZ");
			gz.setBounds(l,o+8*s,b,h);
			gz.addActionListener(this);
			knopfPanel.add(gz);
			pfz = new JButton("Pfz");
			pfz.setBounds(l,o+9*s,b,h);
			pfz.addActionListener(this);
			knopfPanel.add(pfz);
		    prim = new JButton("Prim");
			prim.setBounds(l,o+10*s,b,h);
			prim.addActionListener(this);
			knopfPanel.add(prim);
			cz = new JButton("CZ");
			cz.setBounds(l,o+11*s,b,h);
			cz.addActionListener(this);
			knopfPanel.add(cz);
		    zuw = new JButton(zuweisung);
			zuw.setBounds(l,o+12*s+5,b,h);						// etwas abgesetzt
			zuw.addActionListener(this);
			knopfPanel.add(zuw);

	  JPanel algebraPanel = new JPanel(new BorderLayout());
	    algebraEingabe = new JTextArea(24,0);
		// The key listener handles TAB, Ctrl, Escape, '*', '^' and '$' in the input.
		algebraEingabe.addKeyListener(new Algebralauscher());
		algebraEingabe.setFont(new Font("Courier",Font.PLAIN,11));
		DropLauscher dropLauscher = new DropLauscher();
		// Registers the drop listener on the input area, so .cas files dropped there are opened.
		new DropTarget(algebraEingabe,dropLauscher);
		JScrollPane rollEinText = new JScrollPane(algebraEingabe);
	    algebraAusgabe = new JEditorPane();
		// Red applies to plain text; in HTML mode the colour comes from the CSS rule in htmlText.
		algebraAusgabe.setForeground(Color.red);
		algebraAusgabe.setFont(new Font("Courier",Font.PLAIN,11));
		JScrollPane rollAusText = new JScrollPane(algebraAusgabe);
	    hilfe = new JTextArea(0,35);		// Breite relativ zu Fenstergroesse
		hilfe.setForeground(Color.gray);
		hilfe.setFont(new Font("Courier",Font.PLAIN,11));
		hilfe.setEditable(false);
		hilfe.setSelectionColor(Color.yellow);	// Suchselektion
		hilfeText = new JScrollPane(hilfe);
		// beispiele is still empty here; the full text is set by beispiele() at the end of the
		// constructor.
		hilfe.setText(beispiele);		// Beispiele werden gesetzt
	    JPanel algbraButtons = new JPanel();
		algbraButtons.setMaximumSize(new Dimension(0,30));	// Panel in seiner Groesse beschraenken (Hori. nicht)
		algbraButtons.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		JPanel algbraOption = new JPanel();
		algbraOption.setMaximumSize(new Dimension(0,30));	// ''
		algbraOption.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
			interKnopf = new JButton("Interpretieren ($)");
			interKnopf.setToolTipText("Alle Zeilen werden interpretiert. (auch mit $)");
			interKnopf.setFont(new Font("Arial",Font.PLAIN,11));
			interKnopf.addActionListener(this);
			interKnopf.setFocusable(false);		// fuer sofortige Tastenaktion
			algbraButtons.add(interKnopf);
			loeschKnopf = new JButton("L\u00f6schen");
			loeschKnopf.setToolTipText("Eingabe und Ausgabe werden gel\u00f6scht.");
			loeschKnopf.setFont(new Font("Arial",Font.PLAIN,11));
			loeschKnopf.addActionListener(this);
			loeschKnopf.setFocusable(false);
			algbraButtons.add(loeschKnopf);
			widerKnopf = new JButton("Widerrufen");
			widerKnopf.setToolTipText("Eingabe und Ausgabe werden widerrufen.");
			widerKnopf.setFont(new Font("Arial",Font.PLAIN,11));
			widerKnopf.addActionListener(this);
			widerKnopf.setFocusable(false);
			algbraButtons.add(widerKnopf);
			// Combos ---------------------------------
			sonderzeichen = new JComboBox();
			sonderzeichen.setFont(new Font("Courier",Font.PLAIN,11));
			sonderzeichen.addItem("Sonderzeichen");
			// Padded with spaces like the text that the assignment button inserts.
			sonderzeichen.addItem(" "+zuweisung+" ");
			sonderzeichen.addItem("^");
			sonderzeichen.addItem(Geopro.grad);
			sonderzeichen.addItem("\u2229");
			sonderzeichen.addItem("\u222a");
			sonderzeichen.addItem("\u2193");
			sonderzeichen.addItem("\u2022");
			sonderzeichen.addItem("\u00d7");
			sonderzeichen.addItem("\u2261");
			sonderzeichen.addItem("\u00ac");
			sonderzeichen.addItem("\u2227");
			sonderzeichen.addItem("\u2228");
			sonderzeichen.addItem("\u22bb");
			sonderzeichen.addItem("\u2192");
			sonderzeichen.addActionListener(this);
			sonderzeichen.setFocusable(false);
			algbraButtons.add(sonderzeichen);
			schriftgross = new JComboBox();
			schriftgross.setToolTipText("Schriftgr\u00f6sse im Ein- und Ausgabefenster setzen.");
			schriftgross.setFont(new Font("Arial",Font.PLAIN,11));
			schriftgross.addItem("Schriftgr\u00f6sse");
			// Adds the Integers 9 to 16 at indices 1 to 8; the handler turns index i into size
			// i+8.
			for (int i=0; i <= 7; i++)
			{ schriftgross.addItem(9+i); }
			// Selected before the listener is added, so this causes no action event.
			schriftgross.setSelectedIndex(0);
			schriftgross.addActionListener(this);
			schriftgross.setFocusable(false);
			algbraButtons.add(schriftgross);
			// Box ------------------------------------
			sichernBox = new JCheckBox("... \u00fcbernehmen in Datei",false);	// GeoPro
			sichernBox.setToolTipText("Inhalt des Eingabefensters wird in die Geopro-Datei \u00fcbernommen.");
			sichernBox.setFont(new Font("Arial",Font.PLAIN,11));
			sichernBox.addActionListener(this);
			sichernBox.setFocusable(false);
			// Only an attached window can hand its input over to the GeoPro file, so the box is
			// shown only for dimension 2 or more.
			sichernBox.setVisible(Geopro.dimension >= 2);
			algbraButtons.add(sichernBox);
			sichernKnopf = new JButton("Sichern als...");	// in eigener Datei
			sichernKnopf.setToolTipText("Die Eingabe wird in einer eigenen Datei gesichert.");
			sichernKnopf.setFont(new Font("Arial",Font.PLAIN,11));
			sichernKnopf.addActionListener(this);
			sichernKnopf.setFocusable(false);
            if (Geopro.dimension != 1)				// im CAS wird dies unter 'Ablage' bedient
	          algbraButtons.add(sichernKnopf);
	// Options -----------------------------
			stellen = new JComboBox();
			stellen.setFont(new Font("Arial",Font.PLAIN,12));
			stellen.addItem("0 Stellen");
			stellen.addItem("1 Stelle");
			stellen.addItem("2 Stellen");
			stellen.addItem("3 Stellen");
			stellen.addItem("4 Stellen");
			stellen.addItem("5 Stellen");
			stellen.addItem("10 Stellen");
			stellen.addItem("exakt");
			stellen.addActionListener(this);
			// Maps the global setting to an index: exact gives 7, 10 places gives 6, and otherwise
			// the number of places is the index. The listener is already registered, so this goes
			// through the stellen branch of actionPerformed, which maps the index back to the same
			// setting and updates the other digit boxes.
			stellen.setSelectedIndex(Geopro.exakt ? 7 : Geopro.stellen == 10 ? 6 : Geopro.stellen);
			stellen.setFocusable(false);
			algbraOption.add(stellen);
			ausgabeform = new JComboBox();
			ausgabeform.setToolTipText("Ausgabeform waehlen.");
			ausgabeform.setFont(new Font("Arial",Font.PLAIN,11));
			ausgabeform.setBounds(185,7,60,22);
			ausgabeform.addItem("Text-Format");
			ausgabeform.addItem("HTML-Format");
			ausgabeform.addItem("LaTeX-Format");
			ausgabeform.addActionListener(this);
			ausgabeform.setFocusable(false);
			algbraOption.add(ausgabeform);
			exportKnopf = new JButton("Ausgabe-Export...");
			exportKnopf.setToolTipText("Ausgabe im eingestellten Format exportieren");
			exportKnopf.setFont(new Font("Arial",Font.PLAIN,11));
			exportKnopf.addActionListener(this);
			exportKnopf.setFocusable(false);
			// In standalone mode export goes through the Ablage menu instead.
			exportKnopf.setVisible(dim != 1);
			algbraOption.add(exportKnopf);
			// The option boxes start from the global Geopro flags, and each handler writes the new
			// state back before rerunning.
			kompakt = new JCheckBox("... kompakt",Geopro.kompakt);
			kompakt.setToolTipText("Terme mit Abstand und Malpunkten schreiben.");
			kompakt.setFont(new Font("Arial",Font.PLAIN,11));
			kompakt.addActionListener(this);
			kompakt.setFocusable(false);
			algbraOption.add(kompakt);
			zerlegt = new JCheckBox("... zerlegt",Geopro.zerlegt);
			zerlegt.setToolTipText("Polynome in zerlegter Form schreiben");
			zerlegt.setFont(new Font("Arial",Font.PLAIN,11));
			zerlegt.addActionListener(this);
			zerlegt.setFocusable(false);
			algbraOption.add(zerlegt);
			zeitmessung = new JCheckBox("...Gesamtdauer anzeigen",zeit);
			zeitmessung.setToolTipText("Dauer einer Operation in ms messen.");
			zeitmessung.setFont(new Font("Arial",Font.PLAIN,11));
			zeitmessung.addActionListener(this);
			zeitmessung.setFocusable(false);
			algbraOption.add(zeitmessung);
			mitHilfe = new JCheckBox("... mit Beispielen",bsp);
			mitHilfe.setToolTipText("Beispiele ein-/ausschalten.");
			mitHilfe.setFont(new Font("Arial",Font.PLAIN,11));
			mitHilfe.addActionListener(this);
			mitHilfe.setFocusable(false);
			algbraOption.add(mitHilfe);

      // Komponenten einsetzen
	   algebraPane.setTopComponent(rollEinText);
	   algebraPane.setBottomComponent(rollAusText);

	  algebraPanel.add("West",knopfPanel);
	  algebraPanel.add("North",algbraButtons);
	  algebraPanel.add("Center",algebraPane);
	  algebraPanel.add("South",algbraOption);
	  
	  pan.add("Center",algebraPanel);
	  pan.add("East",hilfeText);
	  add(pan);
		  
	  // -------------------------------------------------->
	  // Darstellung
	  // -------------------------------------------------->
		TitledBorder tit4 = BorderFactory.createTitledBorder("Eingabe");
		tit4.setTitleColor(Color.blue);
		tit4.setTitleFont(new Font("Arial",Font.ITALIC,12));
		TitledBorder tit5 = BorderFactory.createTitledBorder("Ausgabe");
		tit5.setTitleColor(Color.blue);
		tit5.setTitleFont(new Font("Arial",Font.ITALIC,12));
		TitledBorder tit6 = BorderFactory.createTitledBorder("Beispiele");
		tit6.setTitleColor(Color.blue);
		tit6.setTitleFont(new Font("Arial",Font.ITALIC,12));

        rollEinText.setBorder(tit4);
        rollAusText.setBorder(tit5);
        // The titled borders mark the input, output and examples panes.
        hilfeText.setBorder(tit6);

	  // -------------------------------------------------->
	  // Initialisierungen
	  // -------------------------------------------------->

	  beispiele();
	}
	// -------------------------------------------------------
	void beispiele()
	{ beispiele+="DIVERSES"+Geopro.cr; 		
	  beispiele+="========"+Geopro.cr;
	  // The examples use the same line rules as the interpreter: '"' starts a text line, '§'
	  // stops, and a leading space gives an empty line.
	  beispiele+="\"Text\t\t# Textzeile einfuegen"+Geopro.cr;
	  beispiele+="\u00a7\t\t# Interpretation anhalten"+Geopro.cr;
	  beispiele+=" Leerzeile\t# Leerzeile durch Einruecken"+Geopro.cr;
	  beispiele+="2 "+zuweisung+" f\t\t# Zuweisung (mit Tabulator)"+Geopro.cr+Geopro.cr;

	  beispiele+="ZAHLENTHEORIE (+ \u2013 * / : % ^ \u2229 \u222a ! \u2193)"+Geopro.cr;
	  beispiele+="====================================="+Geopro.cr;
	  beispiele+="GF(p)\t\t# Galois-Feld mit Primzahl p"+Geopro.cr;
	  beispiele+="GZ(123^45)\t# Ganze Zahl"+Geopro.cr;
	  beispiele+="GZ(1+2//3+4)\t# Bruchzahl"+Geopro.cr;
	  beispiele+="GZ((4/3)^21)\t# Grosse Bruchzahl"+Geopro.cr;
	  beispiele+="GZ(24\u222932)\t# ggT"+Geopro.cr;
	  beispiele+="GZ(24\u222a32)\t# kgV"+Geopro.cr;
	  beispiele+="GZ(100!)\t# Fakultaet"+Geopro.cr;
 	  beispiele+="GZ(100\u219350)\t# Binomialkoeffizient"+Geopro.cr;
	  beispiele+="Pfz(1000!)\t# Primfaktorzerlegung"+Geopro.cr;
	  beispiele+="Prim(100!+1)\t# Primtest"+Geopro.cr;
	  // The examples are built line by line with Geopro.cr; the tabs only line up the '#' remarks
	  // in the monospaced help area.
	  beispiele+="GZ(2/3)\u20264\t# Rundung einer Zahl mit Stellenzahl"+Geopro.cr+Geopro.cr;
	  
	  beispiele+="ALGEBRA (+ \u2013 * / : % ^)"+Geopro.cr;
	  beispiele+="=======================";
	  beispiele+=Geopro.cr;
	  beispiele+="GF(p)\t\t\t# Galois-Feld mit Ordnung p"+Geopro.cr;
	  beispiele+="Simp(\u2026)\t\t\t# Univariate Polynome bzw. Bruchterme von Polynomen"+Geopro.cr;
	  beispiele+="Simp(x^3+1//x+1)\t# Bruchterm vereinfachen"+Geopro.cr;
	  beispiele+="Zae(x^3+1//x-1)\t\t# Zaehler eines Bruchterms"+Geopro.cr;
	  beispiele+="Nen(x^3+1//x-1)\t\t# Nenner eines Bruchterms"+Geopro.cr;
	  beispiele+="Div(x^3+1,x-1)\t\t# Division ohne Rest der Division"+Geopro.cr;
	  beispiele+="Mod(x^3+1,x-1)\t\t# Rest der Division"+Geopro.cr;
	  beispiele+="Ggt(x^3+1,x^2-1)\t# GgT von Polynomen"+Geopro.cr;
	  beispiele+="Kgv(x^3+1,x^2-1)\t# KgV von Polynomen"+Geopro.cr;
	  beispiele+="Dif(x+1//x+2)\t\t# Ableitung eines Bruchterms"+Geopro.cr;
	  beispiele+="Dif(x+1//x+2,3)\t\t# Ableitung eines Bruchterms an einer Stelle"+Geopro.cr;
	  beispiele+="Int(x^2)\t\t# Stammfunktion eines Polynoms"+Geopro.cr;
	  beispiele+="Int(x^2,1)\t\t# Integralfunktion eines Polynoms an einer Stelle"+Geopro.cr;
	  beispiele+="Eval(x+1//x+2,3)\t# Auswertung eines Bruchterms an einer Stelle"+Geopro.cr;
	  beispiele+="Eval(x+1//x+2,4)\u20265\t# Auswertung eines Bruchterms an einer Stelle als Dezimalzahl mit Stellenzahl"+Geopro.cr;
	  beispiele+="Faktor(x^5-1)\t\t# Faktorisierung eines Polynoms"+Geopro.cr;
	  beispiele+="Null(x^2-x-2)\t\t# Nullstellen eines Polynoms "+Geopro.cr;
	  beispiele+="L\u00f6se(x^2-x=2)\t\t# L\u00f6sung einer polynomialen Gleichung"+Geopro.cr;
	  beispiele+="L\u00f6se(2x+y=4,x-3y=5)\t# L\u00f6sung eines linearen Gleichungssystems"+Geopro.cr;
	  beispiele+="Var(z)\t\t\t# Variable f, g, ..., z statt x definieren"+Geopro.cr;
	  beispiele+="Simp((z+1)^3) "+zuweisung+" F (G, ...,J)"+Geopro.cr;
	  
	  beispiele+="==================";
	  beispiele+=Geopro.cr;
	  beispiele+="Poly(\u2026)\t\t\t# Multivariate Polynome"+Geopro.cr;
	  beispiele+="Poly((a+b+c)^3)\t\t# Polynom vereinfachen"+Geopro.cr;
	  beispiele+="Poly(Div(x^2,x+1))\t# Division ohne Rest der Division"+Geopro.cr;
	  beispiele+="Poly(Mod(x^2,x+1))\t# Rest der Division"+Geopro.cr;
	  beispiele+="Poly(Dif(ax^2))\t\t# Polynom (nach x) ableiten"+Geopro.cr;
	  beispiele+="Poly(Dif(ax^2,1))\t# Polynom (nach x) ableiten an Stelle 1"+Geopro.cr;
	  beispiele+="Poly(Dif(ax^2,a))\t# Polynom (nach a) ableiten"+Geopro.cr;
	  beispiele+="Poly(Int(ax^2))\t\t# Polynom (nach x) integrieren"+Geopro.cr;
	  beispiele+="Poly(Int(ax^2,1))\t# Polynom (nach x) integrieren an Stelle 1"+Geopro.cr;
	  beispiele+="Poly(Int(ax^2,1,2))\t# Polynom (nach x) integrieren von 1 bis 2"+Geopro.cr;
	  beispiele+="Poly(Int(ax^2,a))\t# Polynom (nach a) integrieren"+Geopro.cr+Geopro.cr;
	  
	  beispiele+="ARITHMETIK (+ \u2013 * / : % ^)"+Geopro.cr;
	  beispiele+="=========================";
	  beispiele+=Geopro.cr;
	  beispiele+="abs(-1)\t\t# Absolutbetrag"+Geopro.cr;
	  beispiele+="rnd(1.5)\t# Ganzzahlrundung"+Geopro.cr;
	  beispiele+="sqr(2)\t\t# Quadratwurzel"+Geopro.cr;
	  beispiele+="qua(3)\t\t# Quadratzahl"+Geopro.cr;
	  beispiele+="kub(4)\t\t# Kubikzahl"+Geopro.cr;
	  beispiele+="exp(1)\t\t# Exponentialfunktion"+Geopro.cr;
	  beispiele+="ln(e)\t\t# Natuerlicher Logarithmus"+Geopro.cr;
	  beispiele+="lg(100)\t\t# Zehnerlogarithmus"+Geopro.cr;
	  beispiele+="sin(30"+Geopro.grad+")\t# Sinus"+Geopro.cr;
	  beispiele+="cos(\u03c0)\t\t# Cosinus"+Geopro.cr;
	  beispiele+="tan(45"+Geopro.grad+")\t# Tangens"+Geopro.cr;
	  beispiele+="ang(\u03c0)\t\t# Umwandlung in Gradmass (auch ')"+Geopro.cr;
	  beispiele+="arc(90)\t\t# Umwandlung in Bogenmass (auch "+Geopro.grad+")"+Geopro.cr;
	  beispiele+="asn(-1)\t\t# Arcusinus"+Geopro.cr;
	  beispiele+="acs(-1)\t\t# Arcuscosinus"+Geopro.cr;
	  beispiele+="atn(1)\t\t# Arcustangens"+Geopro.cr;
	  beispiele+="snh(0)\t\t# Sinushyperbolicus"+Geopro.cr;
	  beispiele+="csh(0)\t\t# Cosinushyperbolicus"+Geopro.cr;
	  beispiele+="tnh(0)\t\t# Tangenshyperbolicus"+Geopro.cr;
	  beispiele+="ash(1)\t\t# Areasinushyperbolicus"+Geopro.cr;
	  beispiele+="ach(1)\t\t# Areacosinushyperbolicus"+Geopro.cr;
	  beispiele+="ath(0.5)\t# Areatangenshyperbolicus"+Geopro.cr;
	  beispiele+="\u03a6(0)\t\t# Stand. Normalverteilung"+Geopro.cr;
	  beispiele+="\u03a8(0.95)\t\t# Umkehrung von \u03a6"+Geopro.cr;
	  beispiele+="7/13\u20264\t\t# Rundung einer Zahl mit Stellenzahl"+Geopro.cr;
	  beispiele+="7/13 "+zuweisung+" f (g, ...,z)"+Geopro.cr+Geopro.cr;

	  beispiele+="KOMPLEXE ZAHLEN (+ \u2013 * / // ^)"+Geopro.cr;
	  beispiele+="==================================";
	  beispiele+=Geopro.cr;
	  beispiele+="CZ(cis(\u03c0/2))\t# cis-Form mit Winkel"+Geopro.cr;
	  beispiele+="CZ(3+4i)\t# Komplexe Zahl mit imaginaerer Einheit i"+Geopro.cr;
	  beispiele+="CZ(kon(3+4i))\t# Konjugiert-komplexe Zahl"+Geopro.cr;
	  beispiele+="CZ(abs(3+4i))\t# Betrag"+Geopro.cr;
	  beispiele+="CZ(arg(3+4i))\t# Polarwinkel im Bogenmass"+Geopro.cr;
	  beispiele+="CZ(sqr(3+4i))\t# Quadratwurzel"+Geopro.cr;
	  beispiele+="CZ(exp(3+4i))\t# Exponential-Funktion"+Geopro.cr;
	  beispiele+="CZ(log(3+4i))\t# Logarithmus-Funktion"+Geopro.cr;
 	  beispiele+="CZ(sin(3+4i))\t# Sinus-Funktion"+Geopro.cr;
 	  beispiele+="CZ(cos(3+4i))\t# Cosinus-Funktion"+Geopro.cr;
 	  beispiele+="CZ(tan(3+4i))\t# Tangens-Funktion"+Geopro.cr;
 	  beispiele+="CZ(2/3+4/7i)\u20264\t# Rundung einer Zahl mit Stellenzahl <16"+Geopro.cr+Geopro.cr;

      beispiele+="LOGIK (\u2261 < > \u00ac \u2227 \u2228 \u22bb \u2192)"+Geopro.cr;
	  beispiele+="=======================";
	  beispiele+=Geopro.cr;	
      beispiele+="a\u2261b"+Geopro.cr;
      beispiele+="if(\u03c0^e>e^\u03c0,1,2)"+Geopro.cr+Geopro.cr;
	  
	  beispiele+="NUMERIK"+Geopro.cr;
      beispiele+="=======";
	  beispiele+=Geopro.cr;
	  beispiele+="null(x^3-2,1)";
	  beispiele+=Geopro.cr;
	  beispiele+="sum(x,1,100)";
	  beispiele+=Geopro.cr;
	  beispiele+="lim((1+x)^(1/x),0)";
	  beispiele+=Geopro.cr;
	  beispiele+="dif(tan(x),0)";
	  beispiele+=Geopro.cr;
	  beispiele+="dif2(exp(x),1)";
	  beispiele+=Geopro.cr;
	  beispiele+="int(sin(x),0,\u03c0)";
	  beispiele+=Geopro.cr+Geopro.cr;
	  
	  beispiele+="VEKTOREN (+ - * / \u2022 \u00d7)"+Geopro.cr;
	  beispiele+="======================";
	  beispiele+=Geopro.cr;
	  beispiele+="[1,2,3]+[4,5,6]";
	  beispiele+=Geopro.cr;
	  beispiele+="[1,2,3]-[4,5,6]";
	  beispiele+=Geopro.cr;
	  beispiele+="4*[1,2,3]";
	  beispiele+=Geopro.cr;
	  beispiele+="[1,2,3]/4";
	  beispiele+=Geopro.cr;
	  beispiele+="[1,2,3]\u2022[4,5,6]";
 	  beispiele+=Geopro.cr;
	  beispiele+="[1,2,3]\u00d7[4,5,6]";
 	  beispiele+=Geopro.cr;
	  beispiele+="[1,2,3] "+zuweisung+" U (V, ...,Z)"+Geopro.cr+Geopro.cr;
	  
	  beispiele+="MATRIZEN (+ - * / \u2022)"+Geopro.cr;
	  beispiele+="====================";
	  beispiele+=Geopro.cr;
	  beispiele+="[1,2;3,4]+[5,6;7,8]";
	  beispiele+=Geopro.cr;
	  beispiele+="[1,2;3,4]-[5,6;7,8]";
	  beispiele+=Geopro.cr;
	  beispiele+="[1,2;3,4]\u2022[5,6;7,8]";	  
 	  beispiele+=Geopro.cr;
	  beispiele+="5*[1,2;3,4]";
	  beispiele+=Geopro.cr;
	  beispiele+="[1,2;3,4]/5";
	  beispiele+=Geopro.cr;
	  beispiele+="det([1,2;3,4])";
	  beispiele+=Geopro.cr;
	  beispiele+="inv([1,2;3,4])";
	  beispiele+=Geopro.cr;
	  beispiele+="inv([1,2,3;4,5,6;7,8,10])";
	  beispiele+=Geopro.cr;
	  beispiele+="trp([1,2;3,4])";
		
	  // Replaces the placeholder text set in the constructor with the full list.
	  hilfe.setText(beispiele);
	}
	// -------------------------------------------------------
	static String fehler(int nr)
	{ String s="";
	
	  // Turns an error number into its message. Cases 19 and 23 share one text, and any number
	  // without a case, such as 20 or 25, gives "Fehler". The method is static, so it can be used
	  // without a window.
	  switch (nr)
	  { case 1: s="Syntaxfehler"; break;
	    case 2: s="Klammern stimmen nicht."; break;
	    case 3: s="Funktion bzw. Operation hat zu viele Argumente."; break;
		case 4: s="Ein Argument ist nicht rational."; break;
		case 5: s="Index ist nicht definiert."; break;
		case 6: s="Argument ist kein nichtkonstantes Polynom."; break;
		case 7: s="Argument ist keine positive ganze Zahl."; break;
		case 8: s="GZ ist nicht definiert fuer das Argument."; break;
		case 9: s="Funktion oder Operation ist nicht bekannt."; break;
		case 10: s="Funktionswert ist zu gross."; break;
		case 11: s="Funktionswert ist nicht definiert f\u00fcr dieses Argument."; break;
		case 12: s="Operation ist nicht definiert."; break;
		case 13: s="Division durch 0 ist nicht definiert."; break;
		case 14: s="Argument ist zu gross."; break;
		case 15: s="Argument darf nicht negativ sein."; break;
		case 16: s="Funktion ist nicht definiert."; break;
		case 17: s="Variable ist nicht definiert."; break;
		case 18: s="Funktion bzw. Operation mit diesen Argumenten ist nicht bekannt."; break;
		case 19:
		case 23: s="Operation ist nicht bekannt."; break;
		case 21: s="Vorzeichen ist nicht bekannt."; break;
		case 22: s="Funktion ist fuer dieses Argument nicht bekannt."; break;
		case 24: s="Kein Polynom."; break;
		case 26: s="Eval ben\u00f6tigt Zahl als Eingabe."; break;
		case 27: s="Stellenzahl muss ganzzahlig sein und zwischen 0 und 10 liegen."; break;
		case 28: s="Modulus muss ganzzahlig sein."; break;
		case 29: s="Nenner ist irreduzibel."; break;
		case 30: s="Keine Partialbruchzerlegung moeglich."; break;
		case 31: s="Stellenzahl muss ganzzahlig sein und zwischen 0 und 15 liegen."; break;
		case 32: s="Zuweisung ist nicht erlaubt."; break;
		case 33: s="Loesung existiert nicht."; break;
		case 34: s="Exponent ist nicht ganzzahlig."; break;
		case 35: s="Exponent ist nicht positiv."; break;
		case 36: s="Exponent muss ganzzahlig sein."; break;
		case 37: s="Polynomdivision ist nicht moeglich."; break;
		case 38: s="Eine Eingabe ist fehlerhaft."; break;
		case 39: s="Kein passendes Gleichungssystem."; break;
		case 40: s="Keine Stammfunktion gefunden."; break;
		case 41: s="Kann nicht integriert werden an der Stelle."; break;
		case 42: s="Kann nicht integriert werden mit den Grenzen."; break;
		case 43: s="Kann nicht ausgewertet werden an der Stelle."; break;
		default: s="Fehler"; break;
	  }
	  
	  return s;
	}
	// -------------------------------------------------------
	void cursor(int nr)		// Mauscursor einstellen
	{ switch (nr)
	  { case 0: algebraEingabe.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR)); break;
		// Any number other than 0 or 1 leaves the cursor unchanged.
		case 1: algebraEingabe.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); break; 	// Sanduhr
		default: break;
       }
	}
	// -------------------------------------------------------	
	String unterstreichen()
	{ String s="";
	  // Builds a row of '=' as long as the last printed line; for example, zeichenzahl 5 gives
	  // "=====".
	  for (int i=0; i < zeichenzahl; i++ )
	  { s+= "="; }
	  return s;
	}
	// -------------------------------------------------------
	synchronized void setzeZeile(String txt)
	{ String s = algebraAusgabe.getText();		// AusgabeText bleibt bestehen
	  // Every call reads back the whole output and sets it again, so the text grows one line at a
	  // time. Synchronized with the clearing in voreinstellungen and laufen, so a stopped run
	  // finishing its line cannot bring back the output that a new run has just cleared.
	  switch (Geopro.form)
	  { case 0: algebraAusgabe.setText(s+txt+Geopro.cr);			// Text
			    break;
	  
		case 2: algebraAusgabe.setText(s+"$"+texString(txt)+"$\\\\"+Geopro.cr);			// latex
			    break;
	   }
	}
	// ------------------------------------------------------
	void htmlText(final String text)
	{ SwingUtilities.invokeLater(new Runnable()
      { @Override
		public void run()
		{ // The work is queued on the event thread. A new kit and document are created each time,
		  // so the style rule uses the current htmlGross and the rest of the text is rendered
		  // fresh.
		  String hText = text.replace(Geopro.cr,"<br>");
		  HTMLEditorKit kit = new HTMLEditorKit();
		  algebraAusgabe.setEditorKit(kit);
		  StyleSheet css = kit.getStyleSheet();
		  // nowrap keeps each long result on one line, and the font size follows htmlGross.
		  css.addRule("body {color:red; font:"+htmlGross+"pt courier; margin:0px; white-space: nowrap;}");
		  Document doc = kit.createDefaultDocument();
		  algebraAusgabe.setDocument(doc);
		  String htmlTxt = "<html>\n<body>\n"+hText+"\n"+"</body>\n"+"</html>\n";
		  algebraAusgabe.setText(htmlTxt);
		}
      });
	}
	// -------------------------------------------------------
	static String html(String s)	// &, < und > als Zeichen, nicht als Markup
	{ return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}
	// -------------------------------------------------------
	synchronized void voreinstellungen()
	{ algebraAusgabe.setText("");	// loeschen

	  // Index 0 is text, 1 is HTML and 2 is LaTeX. This read fixes the form for the whole run.
	  Geopro.form = ausgabeform.getSelectedIndex();
	  // The content type is set after the output is cleared and before any line is written, so
	  // that text is read in the matching format.
	  if (Geopro.form == 1)
      { algebraAusgabe.setContentType("text/html"); }
	  else
	  { algebraAusgabe.setContentType("text/plain"); }
	  // Every run starts with modul 0 and the variable x.
	  Geopro.modul = 0;			// Skalar-Modul	
	  Uninom.var = 'x';			// Variable (Var)
	}
	// -------------------------------------------------------
	String texhoch(String s)	// gibt den Term unveraendert zurueck
	{ return s;
	}
	// -------------------------------------------------------
	void allesInterpretieren(String eingabe)
	{ // Interpretation der Eingabe
	  
	  // alles is always true here, so empty lines and '=' lines are always passed to the output.
	  boolean alles = true;			// in der Grammatik und der Ausgabe Leerzeilen uebernehmen
	  sauber = false;				// Aenderung der Eingabe
	  voreinstellungen();			// Ausgabe-Fenster loeschen bzw. anpassen
	  cursor(1);					// Wartecursor
	  
	  String text="";	// fuer HTML

	  // Empty input skips tokenizing entirely, but the HTML step, the hand-over check and the
	  // cursor reset after it still run.
	  int l = eingabe.length();
	  if (l > 0)
	  { if (alles && eingabe.charAt(l-1) != '\n')			// Ende mit CR
		{ eingabe+=Geopro.cr; algebraEingabe.append(Geopro.cr); }
		// The delimiters are line breaks, backslash, '#' and tab. Two delimiters in a row yield no
		// token, so an empty line prints nothing and a blank output line needs a line starting
		// with a space. For example, "GZ(24∩32)\t# ggT" gives the tokens "GZ(24∩32)" and " ggT";
		// the first is computed and the second starts with a space and prints as an empty line.
		StringTokenizer st = new StringTokenizer(eingabe,Geopro.cr+"\\#\t");
		String ein="",aus="";	// ein ohne CR davor
		boolean stopp = false;
		// 0 means timing is off; the check after the loop depends on this.
		long startTotal=0;
		if (zeitmessung.isSelected())
		{ startTotal = System.currentTimeMillis(); }		// in ms
		try
		{ while (!abbruch && lauf == Thread.currentThread() && st.hasMoreTokens() && !stopp)
		  { Thread.sleep(1);		// fuer Abbrechen-Event
            ein = st.nextToken();
			// Tokens are never empty, so charAt(0) always exists. The first character chooses the
			// case: '"' is a text line, ' ' an empty line, '=' an underline, '§' a stop, and
			// anything else is computed.
			if (ein.charAt(0) == '"')		// Anfuehrungszeichen
		    { zeichenzahl = ein.substring(1).length();
			  if (Geopro.form == 1)			// html
			  { text+="<b>"+html(ein.substring(1))+"</b>"+Geopro.cr;
			  }
			  else
			  setzeZeile(ein.substring(1));
			}
		    else if (ein.charAt(0) == ' ')
			     { if (alles)
					{ if (Geopro.form == 1)		// html
					  { text+= Geopro.cr; }			// leere Zeile
					  else
					  { setzeZeile(""); }	// leere Zeile ausgeben
					}	
				 }
				 else
		         if (ein.charAt(0) == '=')		// nur '='-Zeile
				 { if (alles)
					{ switch (Geopro.form)
					  { case 0: setzeZeile(unterstreichen()); break;
					    case 1: text+="="+Geopro.cr; break;
						case 2: setzeZeile("="); break;
					  }
					}
				 }
				 else
		         if (ein.charAt(0) == '\u00a7')		// Paragraphenzeichen: Interpretation anhalten
					stopp = true;
				 else
				  			 	// alles, nur nicht die Sonderzeichen
				 { if (ein.length() > 0)
				     aus = Skalar.casWert(ein,Geopro.exakt,true,true);		// Bildung einer Ausgabezeile
				   // Taken from the result, so an '=' line after a calculation underlines its
				   // output.
				   zeichenzahl = aus.length();
				   switch (Geopro.form)
				   { case 0: setzeZeile(aus); break;
				     // HTML results are escaped and collected for a single render at the end.
				     case 1: text+=html(aus)+Geopro.cr; break;
					 // texhoch returns the term unchanged; setzeZeile applies the LaTeX conversion
					 // through texString.
					 case 2: aus = texhoch(aus); setzeZeile(aus); break;
				   }
				   
				 }
				
		  }		// Tokenizer-Schleife

          // Runs after the loop ends for any reason, including a stop.
          long stopTotal=0,dauerTotal=0;
		  if (startTotal > 0)
		  { stopTotal = System.currentTimeMillis();
            dauerTotal = stopTotal-startTotal;		// in ms
	        // Durations under 1000 ms are shown in ms; longer ones are divided by 1000 as whole
	        // numbers, so 2500 ms prints "Dauer: 2s".
	        if (dauerTotal < 1000)
			{ if (Geopro.form == 1)
		  	  { text+="Dauer: "+dauerTotal+"ms"; }
			  else
			  setzeZeile("Dauer: "+dauerTotal+"ms");
		    }
	        else				// in s
		    { if (Geopro.form == 1)
 		  	  { text+="Dauer: "+dauerTotal/1000+"s"; }
			  else
			  setzeZeile("Dauer: "+dauerTotal/1000+"s");
		    }
		  }
	    }		// try...
	 	catch (Exception e)
	    {}
	  }
	  // Any exception from casWert or the pause ends the loop silently, and the lines written so
	  // far stay. In HTML mode the collected text is rendered only here, so HTML output appears
	  // only after the run ends.
	  if (Geopro.form == 1)
		htmlText(text);
	  // With the box ticked, the changed input is marked as unsaved data of the GeoPro file.
	  if (sichernBox.isSelected())			// Uebergabe der Eingabe in den Datenspeicher
	     Geopro.unsauber();
		
	  cursor(0);
	  algebraEingabe.setSelectionStart(1000);		// setzt Caret ans Ende
	  algebraAusgabe.setSelectionStart(100000);
	}
	// -------------------------------------------------------
	void loeschen()			// auch ohne Endemeldung
	{ suchwort.setText("");
      // Only the input is kept for widerrufen; the output is recomputed from it there.
      letzteEingabe = algebraEingabe.getText();	// fuer widerrufen
	  algebraEingabe.setText("");
	  algebraAusgabe.setText("");
	}
	// -------------------------------------------------------
	void widerrufen()				// heisst auch Widerruf der Berechnung
	{ String letzte = algebraEingabe.getText();	// um 2 Schritte im Kreis rueckgaengig machen
		// Swaps the current and the stored input, then recomputes. For example, after loeschen on
		// input A, the input is "" and the stored text is A; widerrufen brings back A and stores
		// "", and a second call swaps them again.
		algebraEingabe.setText(letzteEingabe);
	  letzteEingabe = letzte;
	  laufen();
	}
	// -------------------------------------------------------
	boolean ziffer(char c)
	{ if (c >= '0' && c <= '9')
	  return true;
 
      return false;
	}
	// -------------------------------------------------------
	String texString(String s)
	{ String ss=s;
	  // replaceAll takes regular expressions; these patterns are plain letters, and the
	  // replacement "\\\\Poly" writes a single backslash, so "Simp(x)" becomes "\Simp(x)".
	  // Matching is case-sensitive and finds a name anywhere, not only as a whole word. The calls
	  // run in sequence, so each later pattern also runs over the output of the earlier ones.
	  ss=ss.replaceAll("Poly","\\\\Poly");
	  ss=ss.replaceAll("Simp","\\\\Simp");
	  ss=ss.replaceAll("Faktor","\\\\Faktor");
	  ss=ss.replaceAll("Null","\\\\Null");
	  ss=ss.replaceAll("Dif","\\\\Dif");
	  ss=ss.replaceAll("Int","\\\\Int");
	  ss=ss.replaceAll("Eval","\\\\Eval");
	  ss=ss.replaceAll("Ggt","\\\\Ggt");
	  ss=ss.replaceAll("Zae","\\\\Zae");
	  ss=ss.replaceAll("Nen","\\\\Nen");
	  ss=ss.replaceAll("GZ","\\\\GZ");
	  ss=ss.replaceAll("CZ","\\\\CZ");
	  ss=ss.replaceAll("Prim","\\\\Prim");
	  ss=ss.replaceAll("Pfz","\\\\Pfz");
	  ss=ss.replaceAll("abs","\\\\abs");
	  ss=ss.replaceAll("rnd","\\\\rnd");
	  ss=ss.replaceAll("sqr","\\\\sqr");
	  ss=ss.replaceAll("qua","\\\\qua");
 	  ss=ss.replaceAll("kub","\\\\kub");
	  ss=ss.replaceAll("exp","\\\\exp");
	  ss=ss.replaceAll("ln","\\\\ln");
	  ss=ss.replaceAll("lg","\\\\lg");
	  ss=ss.replaceAll("sin","\\\\sin");
	  ss=ss.replaceAll("cos","\\\\cos");
	  ss=ss.replaceAll("tan","\\\\tan");
	  ss=ss.replaceAll("snh","\\\\snh");
	  ss=ss.replaceAll("csh","\\\\csh");
	  ss=ss.replaceAll("tnh","\\\\tnh");
 	  ss=ss.replaceAll("asn","\\\\asn");
	  ss=ss.replaceAll("acs","\\\\acs");
	  ss=ss.replaceAll("atn","\\\\atn");
	  ss=ss.replaceAll("ash","\\\\ash");
	  ss=ss.replaceAll("ach","\\\\ach");
	  ss=ss.replaceAll("ath","\\\\ath");
 	  ss=ss.replaceAll("ang","\\\\ang");
	  ss=ss.replaceAll("arc","\\\\arc");
	  ss=ss.replaceAll("arg","\\\\arg");
	  ss=ss.replaceAll("cis","\\\\cis");
	  ss=ss.replaceAll("num","\\\\num");
	  ss=ss.replaceAll("GF","\\\\GF");
	  ss=ss.replaceAll("mod","\\\\mod");
	  ss=ss.replaceAll("div","\\\\div");
	  ss=ss.replaceAll("ggT","\\\\ggT");
	  ss=ss.replaceAll("kgV","\\\\kgV");
	  ss=ss.replaceAll("dif","\\\\dif");
	  ss=ss.replaceAll("int","\\\\int");
	  // The en dash used as minus becomes a plain hyphen.
	  ss=ss.replaceAll("\u2013","-");
	  ss=ss.replaceAll("\u00d7","\\\\times");
 	  ss=ss.replaceAll("\u2022","\\\\bullet");
	  ss=ss.replaceAll(zuweisung,"\\\\zu");
	  ss=ss.replaceAll("\u00b7","\\\\cdot");
	  ss=ss.replaceAll(Geopro.grad+"","^{\\\\circ}");
	  ss=ss.replaceAll("\u03c0","\\\\pi");
	  ss=ss.replaceAll(Geopro.falsch,"f");
	  // The space in front of the approximation sign is matched as well, so it is removed along
	  // with the sign.
	  ss=ss.replaceAll(" \u2248","\\\\approx");
	  return ss;
	}
	// --------------------------------------------------------
	void latex()		// Ausgabe im LaTeX-Format exportieren
	{ String text = "";
	  // Puts the output between the Tex header and body and exports it in form 2.
	  text += Tex.casKopf("{\\large \\bf Algebra-Fenster}\\\\[0.25cm]");
	  text += Tex.casRumpf(algebraAusgabe.getText());
	
	  Ablage.algebraExportAls(2,text);
	}
	// --------------------------------------------------------
	synchronized void laufen()			// Interpretation in neuem Lauf anstossen
	{ algebraAusgabe.setText("");
	  if (lauf == null)
		{ abbruch = false;
		  lauf = new Lauf();
		  lauf.start();
		  aktZeile=0;
		}
	}
	// ---------------------------------------------------------	
	void stoppen()
	{ abbruch = true;
	  // abbruch ends the loop before its next token. lauf is freed at once, so the next laufen()
	  // can start a new run without waiting for the old one; the old loop ends all the same, as
	  // it is no longer lauf when the new run resets abbruch.
	  lauf = null;
	}
	// --------------------------------------------------------
	void exportieren()
	{ String text = Geopro.algebraFenster.algebraAusgabe.getText();
	  if (text.length() > 0)
	  { if (Geopro.form == 2)
		{ String latex = Tex.casKopf("{\\large \\bf Algebra-Fenster}\\\\[0.25cm]");
		  latex += Tex.casRumpf(text);
		  text = latex;
		}
		Ablage.algebraExportAls(Geopro.form,text);	// Form Text, HTML, LaTeX
	  }
	  else
	  Geopro.beep();
	}
	// -------------------------------------------------------
	public void itemStateChanged(ItemEvent e)
    { Object obj = e.getSource();
	  if (obj == ausgabeform)
	  laufen();
    }
	// -------------------------------------------------------
	void suchen(String txt)
	{ String text = hilfe.getText();
	  // The search is case-sensitive and starts at suchStart. For example, with "GZ" at 100 and
	  // 150, the first search selects 100 to 102, the second selects 150 to 152, and the third
	  // misses, beeps, moves the caret to the top and starts again from 0.
	  int l = text.length();
	  int t = txt.length();

	  if (l > 0 && t > 0)
	  { suchStart = text.indexOf(txt,suchStart);
	    if (suchStart >= 0)
	    { hilfe.select(suchStart,suchStart+t);
		  hilfe.requestFocus();
		  suchStart+=t;
	    }
	    else
		{ Geopro.beep();
		  hilfe.setCaretPosition(0);
		  suchStart = 0;
		}
	  }
	  else
	  { suchwort.requestFocus();
		Geopro.beep();
	  }
	}
	// -------------------------------------------------------
	void suchen()
	{ String txt = suchwort.getText();

	  suchen(txt);
	  // The focus returns to the search field, so pressing Return again finds the next hit.
	  suchwort.requestFocus();
	}
	// ---------------------------------------------------------	
	void einsetzen(String t,boolean mit)
	{ suchwort.setText(t);
	
	  // Empty t only clears the search field. Otherwise the name is also written into suchwort, so
	  // Return there searches the help for it.
	  if (t.length() > 0)
	  { String txt = t;
	    if (mit)
		txt += "()";
	    // Inserts at the caret without replacing a selection, unlike einsetzen(String,int).
	    int s = algebraEingabe.getCaretPosition();
	    String ein = algebraEingabe.getText();
		String ein1 = ein.substring(0,s);
		String ein2 = ein.substring(s);
	    algebraEingabe.setText(ein1+txt+ein2);
		int l = txt.length();
		if (mit)
		{ algebraEingabe.setCaretPosition(s+l-1);		// zwischen die Klammern
		}
	    else
	    algebraEingabe.setCaretPosition(s+l);
	    algebraEingabe.requestFocus();
	  }
	}
	// -------------------------------------------------------
	void kopieren(boolean ein)
	{ String txt = "";
	
	  if (ein)				// Eingabe
	  { algebraEingabe.requestFocus();
	    // Selecting all shows what is being copied; the whole text is copied either way.
	    algebraEingabe.selectAll();
		txt = algebraEingabe.getText();
	  }
	  else					// Ausgabe
	  { algebraAusgabe.requestFocus();
	    algebraAusgabe.selectAll();
		txt = algebraAusgabe.getText();
	  }
	  
	  if (txt.length() > 0)
	  { StringSelection s = new StringSelection(txt);
	    // The StringSelection is passed both as the contents and as the clipboard owner.
	    getToolkit().getSystemClipboard().setContents(s,s);
      }
	  else
	  Geopro.beep();
	}
	// -------------------------------------------------------
	void neu()
	{ if (algebraSchliessen())		// Abfragen, ob gespeichert werden soll
		{ datei = "Neu";
		  Geopro.algebraFenster.setTitle(datei);
		  algebraEingabe.setText("");
		  algebraAusgabe.setText("");
		  sauber=true;
		}
	}
	// -------------------------------------------------------
	void speichern()
	{
	  String text = algebraEingabe.getText();
	  // A known file is saved directly; otherwise the user is asked for a name.
	  if (gesichert)
	  Ablage.casSichern(text);
	  else
	  Ablage.casSichernAls(text);
	}
	// -------------------------------------------------------
	void speichernAls()
	{ String text = algebraEingabe.getText();
	  Ablage.casSichernAls(text);
    }
	// -------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e)
	{ Object obj = e.getSource();
  
	  // Menu sources are checked only in standalone mode. The chain uses else if, so each event is
	  // handled by at most one branch.
	  if (Geopro.dimension == 1)			// im CAS-Modus mit Menuebefehlen
	  { if (obj == neu)
	    neu();
	    else
	    if (obj == oeffnen)
		{ if (algebraSchliessen())
		  
		  Ablage.casOeffnen();
		}
		else
		if (obj == speichern)
		speichern();
		else
		if (obj == speichernAls)
		speichernAls();
		else
		if (obj == export)
		exportieren();
		else
		if (obj == drucker)
		Ablage.drucker();
	    else
		if (obj == drucken)
		Ablage.casDrucken();
	    else
		if (obj == ohnesichern)
		{	Geopro.algebraFenster.setVisible(false);
			Geopro.algebraFenster.dispose();
			System.exit(128);
		}
		else
	    if (obj == beenden)					// Achtung! immer uebergeordnetes algebraBeenden()! (Geopro.algebraFenster.)
	    { if (Geopro.algebraFenster.algebraBeenden())
		  { Geopro.algebraFenster.setVisible(false);
			Geopro.algebraFenster.dispose();
			System.exit(128);
		  }
		}
	    else
		if (obj == widerrufen)
		widerrufen();
        else
	    if (obj == einkopieren)
		kopieren(true);
	    else
	    if (obj == auskopieren)
		kopieren(false);
	    else
	    if (obj == loeschen)
		loeschen();
		else
	    if (obj == interpretieren)
		laufen();
	    else
	    if (obj == finden)
		suchen();
      }
	  
	  // This second chain handles buttons and boxes in both modes. Events from suchwort and suchen
	  // skip it and reach suchen() through the final else, while menu events pass through without
	  // matching.
	  if (obj != suchwort && obj != suchen)
	  { if (obj == ok)
		{ einsetzen(suchwort.getText(),false); }
	    else
	    if (obj == simp)
		{ einsetzen("Simp",true); }
	    else
	    if (obj == faktor)
		{ einsetzen("Faktor",true); }
	    else
	    if (obj == eval)
		{ einsetzen("Eval",true); }
	    else
	    if (obj == nullstelle)
		{ einsetzen("Null",true); }
	    else
	    if (obj == loese)
		{ einsetzen("L\u00f6se",true); }
	    else
	    if (obj == differential)
		{ einsetzen("Dif",true); }
	    else
	    if (obj == integral)
		{ einsetzen("Int",true); }
	    else
	    if (obj == poly)
		{ einsetzen("Poly",true); }
		else
		if (obj == gz)
		{ einsetzen("GZ",true); }
		else
		if (obj == pfz)
		{ einsetzen("Pfz",true); }
	    else
		if (obj == prim)
		{ einsetzen("Prim",true); }
		else
		if (obj == cz)
		{ einsetzen("CZ",true); }
		else
	    if (obj == zuw)
		{ einsetzen(" "+zuweisung+" ",false); }
	    else
	    if (obj == interKnopf)
		 laufen();
	    else
	    if (obj == loeschKnopf)
	     loeschen();
	    else
	    if (obj == widerKnopf)
	     widerrufen();
	    else
	    if (obj == sonderzeichen)
	    { int index = sonderzeichen.getSelectedIndex();
		  if (index > 0)
		  { String s = sonderzeichen.getItemAt(index).toString();
		    int l = s.length();
			einsetzen(s,l);
		  }
		  sonderzeichen.setSelectedIndex(0);
		}
		else
	    if (obj == schriftgross)
	    { int s = schriftgross.getSelectedIndex();
		  if (s > 0)
		  { htmlGross = schriftgross.getSelectedIndex() + 8;
			algebraEingabe.setFont(new Font("Courier",Font.PLAIN,htmlGross));
			algebraAusgabe.setFont(new Font("Courier",Font.PLAIN,htmlGross));
			hilfe.setFont(new Font("Courier",Font.PLAIN,11));
			schriftgross.setSelectedIndex(0);
			laufen();					// Neuaufbau
		  }
		}
	    else
	    if (obj == sichernBox)
	    Geopro.unsauber();
	    else
		if (obj == sichernKnopf)
		speichernAls();
	    else
	    if (obj == stellen)
	    { int aktStellen = Geopro.stellen;
	      Geopro.exakt = false;
		  int wahl = stellen.getSelectedIndex();
		  switch (wahl)
		  { case 6:  Geopro.stellen = 10; break;
		    case 7:  Geopro.exakt = true; break;
		    default: Geopro.stellen = wahl;
		  }
		  // Keeps the digit boxes of the info bar and the calculator window, where they exist, on
		  // the same index.
		  if (Infoleiste.zahlWahl != null)
		  Infoleiste.zahlWahl.setSelectedIndex(wahl);
		  if (Geopro.rechnerFenster != null)
		  Geopro.rechnerFenster.stellen.setSelectedIndex(wahl);
		
		  // Marked as changed only when the number of places actually changed, so switching to
		  // exact mode alone marks nothing.
		  if (Geopro.stellen != aktStellen)
		  Geopro.unsauber();	// steht evtl. in Bedingungen
        }
		else
	    if (obj == ausgabeform)
	    laufen();
		else
	    if (obj == exportKnopf)
	    exportieren();
	    else
	    if (obj == kompakt)
	    { Geopro.kompakt = kompakt.isSelected();
		  laufen();
	    }
   	    else
	    if (obj == zerlegt)
    	{ Geopro.zerlegt = zerlegt.isSelected();
		  laufen();
	    }
        else
		if (obj == mitHilfe)
		{ bsp = mitHilfe.isSelected();
		  // Shows or hides the help pane; updateUI makes the panel lay out again.
		  if (bsp)
		  { hilfeText.setVisible(true); }
		  else
		  { hilfeText.setVisible(false); }
		  pan.updateUI();
		}
	  }
	  else suchen();
   	  
	}
	// -------------------------------------------------------
	void einsetzen(String txt,int add)
	{ String ein = algebraEingabe.getText();
	  // Replaces the selected range, or inserts at the caret when nothing is selected, and puts
	  // the caret add characters after the start. TAB uses add 3 to land after " ➤ ", and Ctrl
	  // alone uses add 1 to land after "^".
	  int s1 = algebraEingabe.getSelectionStart();	// selektierter Bereich wird ersetzt
	  int s2 = algebraEingabe.getSelectionEnd();
	  String ein1 = ein.substring(0,s1);
	  String ein2 = ein.substring(s2);
	  algebraEingabe.setText(ein1+txt+ein2);
	  algebraEingabe.setCaretPosition(s1+add);
	  // Setting the whole text loses the focus, so it is requested again.
	  algebraEingabe.requestFocus();	// Neuaufbau des Textfeldes verliert Focus
	}	
	// -------------------------------------------------------	
    class Algebralauscher implements KeyListener		// Reaktion auf Tastendruck in der Eingabe
	{ // TAB-Taste abfangen
	  /**
	   * Set when Ctrl is pressed and cleared by the next key press, so Ctrl with another key is a
	   * shortcut and Ctrl alone inserts '^' on release.
	   */
	  boolean hoch = false;		// Strg gedrueckt, noch keine andere Taste
      
	  void tastenDruck2(KeyEvent k)
	  { if (k.getKeyCode() == KeyEvent.VK_TAB)
	    { k.consume();
	      einsetzen(" "+zuweisung+" ",3);
	    }
	    else
	    if (k.getKeyCode() == KeyEvent.VK_CONTROL)	// Hoch beim Loslassen, wenn keine Taste dazukam
	    { hoch = true; }
		else
	    if (k.getKeyCode() == KeyEvent.VK_ESCAPE)
	    { setzeZeile("Vorgang abgebrochen ..");
		  stoppen();
		}

	  }
	  void tastenDruck1(KeyEvent k)
	  { char c = k.getKeyChar();										
	    // Changed in keyTyped, before the character is inserted; texString later maps the dot to
	    // \cdot.
	    if (c == '*')
	    k.setKeyChar('\u00b7');		// Stern wird Malpunkt
	    else
	    if (c == '^')	// jedes zweite '^' wird verschluckt
	    { if (flex)
		  { k.consume();
		    flex=false; 
		  }
	      else
	      flex=true;
	    }
		else
		if (c == '$')
  	    { k.consume();
	      laufen();
	    }
	  }
      @Override
      public void keyTyped(KeyEvent k)		// also bevor Zeichen eingesetzt wird (Rest nur 'keyPressed')
      { tastenDruck1(k); }
      @Override
      public void keyPressed(KeyEvent k)
	  { hoch = false;
	    tastenDruck2(k); }
      @Override
      public void keyReleased(KeyEvent k)		// Strg allein: '^', Strg mit Taste: Kurzbefehl
	  { if (hoch && k.getKeyCode() == KeyEvent.VK_CONTROL)
	    einsetzen("^",1);
	  }
	}
	
	// -------------------------------------------------------	
	void uebernehmen()
	{ Geopro.mitAlgebra = true;
	  Geopro.konstruktion[Konstruktion.nummer].altesProtokoll =
		 Geopro.konstruktion[Konstruktion.nummer].protokoll;
	  Geopro.konstruktion[Konstruktion.nummer].schreiben();
	  Geopro.konstruktion[Konstruktion.nummer].interpretieren();
	  Geopro.neuZeichnen();
	  Geopro.unsauber();
	}
	// -------------------------------------------------------	
	boolean algebraBeenden()
	{ boolean beenden = true;
	  
	  // The dialog is skipped only when the input was saved and has not been interpreted since.
	  if (!gesichert || !sauber)		// bedeutet: Eingabe war veraendert
	  { ImageIcon bild = Umgebungsleiste.knopf(14);
		Object[] options = {"Ja, sichern","Nein, beenden","Abbrechen"};
		String s = "Algebra-Fenster beenden";
		int antwort = JOptionPane.showOptionDialog(null,
                   										 "Willst du vor dem Beenden sichern? ",
                   									      s,
                   									      JOptionPane.DEFAULT_OPTION,
                   									      JOptionPane.WARNING_MESSAGE,
                   										  bild,
														  options,
														  options[0]);
	    // CLOSED_OPTION (Escape or closing the dialog) and option 2 cancel. Option 0 saves, and
	    // the result of the save decides whether to quit, so a failed or cancelled save keeps the
	    // window open. Option 1 quits without saving.
	    switch (antwort)
		{ case JOptionPane.CLOSED_OPTION:		// ESC			
		  case 2: beenden = false; break;		// Abbrechen
		  
          case 0: 
		  { String text = algebraEingabe.getText();
		    if (gesichert)
		    beenden = Ablage.casSichern(text);
		    else
		    beenden = Ablage.casSichernAls(text);
		    break;	// Sichern
		  }
		  case 1: beenden = true; break;
		  default: break;
		}
        return beenden;
	  }
	  else return true;
	}
	// -------------------------------------------------------	
	boolean algebraSchliessen()
	{ boolean schliessen = true;		// gesicherte Eingabe schliesst ohne Frage
	  
	  // Empty input closes without any question in both modes.
	  if (algebraEingabe.getText().length() > 0)		// mindestens eine Zeile
	  { if (Geopro.dimension == 1)						// Sichern-Dialog
		{ if (!gesichert || !sauber)		// bedeutet: Eingabe war veraendert
		  { ImageIcon bild = Umgebungsleiste.knopf(14);
			Object[] options = {"Ja, sichern","Nein, nicht sichern","Abbrechen"};
			int antwort = JOptionPane.showOptionDialog(null,
                   											 "Willst du die Eingabe vorher noch sichern?",
                   											 "Eingabe sichern",
                   									  		 JOptionPane.DEFAULT_OPTION,
                   									  		 JOptionPane.WARNING_MESSAGE,
                   										 	 bild,
														     options,
														     options[0]);
	        switch (antwort)
		    { case JOptionPane.CLOSED_OPTION:		// ESC			
			  case 2: schliessen = false; break;	// Abbrechen
			  
              case 0: 
		      { String text = algebraEingabe.getText(); 
			    if (gesichert)
			    schliessen = Ablage.casSichern(text);
			    else
			    schliessen = Ablage.casSichernAls(text);
			    break;	// Sichern
		      }
		      case 1: schliessen = true; break;
		      default: break;
		    }
		  }
		}
		else					// Dim > 1: Uebernahme-Dialog
		{ if (sichernBox.isSelected())				// wird gleich uebernommen
		  { uebernehmen();
		    schliessen = true;
		  }
		  else
		  { ImageIcon bild;
			// The dialog icon depends on whether the dimension is 2 or not.
			if (Geopro.dimension == 2)
			bild = Umgebungsleiste.knopf(12);
		    else
		    bild = Umgebungsleiste.knopf(13);
		    Object[] options = {"Ja doch, \u00fcbernehmen","Nein, nicht \u00fcbernehmen","Abbrechen"};
		    int antwort = JOptionPane.showOptionDialog(null,
                   											 "Willst du die Eingabe wirklich nicht\nin die aktuelle GeoPro-Datei \u00fcbernehmen ?",
                   											 "Algebra-Fenster schliessen",
                   									  		 JOptionPane.DEFAULT_OPTION,
                   									  		 JOptionPane.WARNING_MESSAGE,
                   										 	 bild,
														     options,
														     options[0]);
	        switch (antwort)
		    { case JOptionPane.CLOSED_OPTION:		// ESC			
			  case 2: schliessen = false; break;	// Abbrechen
			  
              // Ticks the box as well, so later closings hand over the input without asking.
              case 0:   sichernBox.setSelected(true);		// auch ueber Haken
			            uebernehmen();
			            schliessen = true;
			            break;
		      // Hides the window here and marks the construction as having no algebra input; the
		      // caller then hides and disposes it as well.
		      case 1:	Geopro.algebraFenster.setVisible(false);
			            Geopro.mitAlgebra = false;
						schliessen = true;
						break;
		      default: break;
		    }
		  }
		}
		return schliessen;
	  }
      else return true;	
	}
}
