/*
 * Builds and runs a comment panel made of a title field, a multi-line text area and a palette of
 * character buttons, placed below or beside the graphics panel in a split pane. The title, the
 * text and two visibility flags live in static fields. kommentarSchreiben packs them into one line
 * that starts with '#', and interpretieren unpacks such a line back into the fields and widgets.
 * zeichnen paints the stored title and text into a rounded box, sized by kommentarHoehe, and drops
 * text lines whose layer tag does not fit the active layers. The constructor must run before any
 * static method that touches the widgets.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.RoundRectangle2D;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;


class Kommentar implements ItemListener, ActionListener
{
  static JTextField kommentarTitel;
  static JTextArea kommentarFeld;
  static JCheckBox kommentarBox;
  static JButton kommentarLoesch, kommentarSetz;
  /**
   * True puts the comment under the graphics in a vertical split, false puts it to the right in a
   * horizontal split; the two Trenner values are the matching divider locations.
   */
  static boolean kommentarUnten=true;
  static int kommentarTrennerU=495;
  static int kommentarTrennerR=565;
  static int kommentarTrenner=kommentarTrennerU;
  /**
   * The constructor reads kommentarzeichen.charAt(i) for every i below zeichenZahl, so the string
   * must be at least this long; 49 buttons in 7 columns give 7 rows.
   */
  static int zeichenZahl=49;
  static JButton[] zeichen=new JButton[zeichenZahl];
  static JPanel kommentare, palette=new JPanel();
  static String kommentartitel="",kommentartext="";
  /**
   * Separates title from text in the encoded line; the key listener swallows this character and
   * '#', which the encoding uses for newlines, so typed text cannot break the format.
   */
  static char titeltrenner='\u00a7';
  static String kommentarzeichen="{}\u00ab\u00bb_^\u2318\u2208\u2209\u22a5\u2225\u223e\u224c\u2229\u2220"
    +Geopro.grad+"\u25b3\u21d2\u21d4\u25cf\u25a0\u03b1\u03b2\u03b3\u03b4\u03b5\u03c6\u03c0\u2248\u00b2\u00b3"
    +"\u2081\u2082\u2083\u2423[]\u2219\u00d7\u03a3\u222b\u27a4\u2261<>\u00ac\u2227\u2228\u2192";
  /**
   * Whether the comment is painted into the graphic, as opposed to Geopro.mitKommentarBereich,
   * which only shows or hides the editing panel.
   */
  static boolean mitKommentar=false;

  Kommentar()
{
  kommentarTitel=new JTextField();
  kommentarTitel.setFont(new Font(Geopro.schriftart[Geopro.schriftArt],Font.BOLD,12));
  kommentarTitel.addKeyListener(new Kommentarlauscher());
  kommentarFeld=new JTextArea();
  kommentarFeld.setBackground(Color.white);
  kommentarFeld.setForeground(Color.black);
  kommentarFeld.setFont(new Font(Geopro.schriftart[Geopro.schriftArt],Font.PLAIN,12));
  kommentarFeld.setTabSize(0);
  kommentarFeld.setLineWrap(false);
  kommentarFeld.addKeyListener(new Kommentarlauscher());
  kommentarFeld.setEditable(true);
  Geopro.kommentarPanel.setLayout(new BorderLayout());
  kommentare=new JPanel(new BorderLayout());
  kommentare.add("North",kommentarTitel);
  kommentare.add("Center",kommentarFeld);
  kommentarSetz=new JButton("Einf\u00fcgen");
  kommentarSetz.setFont(new Font("Arial",Font.PLAIN,9));
  kommentarSetz.setBounds(10,5,80,24);
  kommentarSetz.setFocusable(false);
  kommentarSetz.addActionListener(this);
  kommentarSetz.setToolTipText("In aktives Feld (Titel bzw. Text) einf\u00fcgen (auch mit $-Taste!)");
  palette.add(kommentarSetz);
  kommentarLoesch=new JButton("L\u00f6schen");
  kommentarLoesch.setFont(new Font("Arial",Font.PLAIN,9));
  kommentarLoesch.setBounds(95,5,80,24);
  kommentarLoesch.setFocusable(false);
  kommentarLoesch.addActionListener(this);
  kommentarLoesch.setToolTipText("Aktives Feld (Titel bzw. Text) l\u00f6schen");
  palette.add(kommentarLoesch);
  kommentarBox=new JCheckBox("Kommentar in Graphik (kein EPS!)",mitKommentar);
  kommentarBox.setFont(new Font("Arial",Font.PLAIN,9));
  kommentarBox.setBounds(0,33,200,15);
  kommentarBox.setFocusable(false);
  kommentarBox.addItemListener(this);
  kommentarBox.setToolTipText("Kommentar mit $-Taste auffrischen!");
  palette.add(kommentarBox);

  // l and o are the grid's left and top offsets, s and h the button width and height, and ab an
  // extra downward shift for every row after the first.
  int l=6,o=55,s=45,h=24,ab=0;
  if (Geopro.osTyp==0)
  {
    s=24;h=18;
  }

  palette.setLayout(null);
  // Leaves room for 8 columns and 8 rows plus 45 pixels for the buttons above; with s=45 and h=24
  // this gives 365 by 245.
  palette.setPreferredSize(new Dimension(8*s+5,8*(h+1)+45));
  for (int i=0;i<zeichenZahl;i++)
  {
    zeichen[i]=new JButton(""+kommentarzeichen.charAt(i));
    if (i>=7)
    {
      ab=5;zeichen[i].setForeground(Color.blue);
    }
    else zeichen[i].setForeground(Color.black);
    zeichen[i].setFont(new Font(Geopro.schriftart[Geopro.schriftArt],Font.PLAIN,10));
    zeichen[i].setMargin(new Insets(0,0,0,0));
    // i%7 picks the column and i/7 the row; for i=9 with s=45 and h=24, x=6+46*2=98 and
    // y=55+25+5=85.
    zeichen[i].setBounds(l+(s+1)*(i%7),o+(i/7)*(h+1)+ab,s,h);
    zeichen[i].addActionListener(this);
    zeichen[i].setFocusable(false);
    palette.add(zeichen[i]);
  }
  zeichen[0].setToolTipText("Beginn math. Modus, z.B. {1+1} berechnet 1+1");
  zeichen[1].setToolTipText("Ende math. Modus, z.B. {1+1}");
  zeichen[2].setToolTipText("Kursiver Modus in Normaltext, z.B. \u00abKursivtext\u00bb");
  zeichen[3].setToolTipText("Normaler Modus in Kursivtext, z.B. \u00bbNormaltext\u00ab");
  zeichen[4].setToolTipText("Begin Tiefstellen, z.B. a_1 ");
  zeichen[5].setToolTipText("Begin Hochstellen, z.B. b^2 ");
  zeichen[6].setToolTipText("Begin Farbcode, z.B. "
    +'\u2318'+"1 (hellgr\u00fcn), "+'\u2318'+"2 (dunkelgr\u00fcn) bis "+'\u2318'+"0 (schwarz)");
  
  if (kommentarUnten) kommentarTrenner=kommentarTrennerU;
  else kommentarTrenner=kommentarTrennerR;
  kommentarLage();
}

static void kommentarLage()
{
  // Emptying the panel first keeps repeated calls from stacking duplicate scroll panes, because
  // fresh JScrollPanes wrap the same kommentare and palette on every call.
  Geopro.kommentarPanel.removeAll();
  JScrollPane kf=new JScrollPane(kommentare);
  Geopro.kommentarPanel.add("Center",kf);
  JScrollPane pal=new JScrollPane(palette);
  pal.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  pal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
  if (kommentarUnten)
  {
    Geopro.anzeigePanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
    Geopro.anzeigePanel.setDividerLocation(Math.abs(kommentarTrennerU)); 
    Geopro.anzeigePanel.setTopComponent(Geopro.graphikPanel);
    Geopro.anzeigePanel.setBottomComponent(Geopro.kommentarPanel);
    Geopro.kommentarPanel.add("East",pal);
  }
  else
  {
    Geopro.anzeigePanel.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    Geopro.anzeigePanel.setDividerLocation(Math.abs(kommentarTrennerR)); 
    Geopro.anzeigePanel.setLeftComponent(Geopro.graphikPanel);
    Geopro.anzeigePanel.setRightComponent(Geopro.kommentarPanel);
    Geopro.kommentarPanel.add("South",pal);
  }
  Geopro.anzeigePanel.validate();
}

/**
 * Output is '#', one flag character, the title followed by titeltrenner when the title is
 * non-empty, then the text with newlines turned into '#', then Geopro.cr. For title "A", text
 * "x\ny", panel shown and comment drawn, this gives "#!A", titeltrenner, "x#y". With empty title
 * and text the flag records only the panel state (' ' or '_'), so mitKommentar is not stored.
 */
static String kommentarSchreiben()
{
  String k="#";
  String kt=kommentartitel;
  if (kt.length()>0) kt+=titeltrenner;
  String ks=kommentartext;
  if (ks.length()>0) ks=ks.replace("\n","#");
  String ts=kt+ks;
  String a=" ";
  if (ts.length()>0)
  {
    if (Geopro.mitKommentarBereich)
    {
      if (mitKommentar) a="!";
      else a=" ";
    }
    else
    {
      if (mitKommentar) a="?";
      else a="_";
    }
  }
  else
  {
    if (Geopro.mitKommentarBereich) a=" ";
    else a="_";
  }
  k=k+a+ts;
  k+=Geopro.cr;
  return k;
}

/**
 * The line must have at least two characters, because charAt(1) is read without a check. A flag
 * character outside the four cases leaves mitKommentarBereich unchanged and mitKommentar false.
 */
static void interpretieren(String zeile)
{
  kommentartitel="";
  kommentartext="";
  mitKommentar=false;
  boolean hatText=false;
  if (zeile.length()>2) hatText=true;
  switch (zeile.charAt(1))
  {
    case ' ':
    Geopro.mitKommentarBereich=true;
    mitKommentar=false;
    break;
    case '!':
    Geopro.mitKommentarBereich=true;
    // The comment is drawn only if something follows the flag, even when the flag asks for
    // drawing.
    mitKommentar=hatText;
    break;
    case '?':
    Geopro.mitKommentarBereich=false;
    mitKommentar=hatText;
    break;
    case '_':
    Geopro.mitKommentarBereich=false;
    mitKommentar=false;
    break;
  }
  Geopro.kommentarPanel.setVisible(Geopro.mitKommentarBereich);
  if (Geopro.mitKommentarBereich) Geopro.kommentarPanel.updateUI();
  kommentarBox.setSelected(mitKommentar);
  if (hatText)
  {
    // Only the first titeltrenner splits title from text; any later one stays in the text. A
    // separator at index 2 gives an empty title.
    int k=zeile.indexOf(titeltrenner);
    if (k>0)
    {
      kommentartitel=zeile.substring(2,k);
      kommentartext=zeile.substring(k+1);
    }
    else
    {
      kommentartitel="";
      kommentartext=zeile.substring(2);
    }
    kommentartext=kommentartext.replace('#','\n');
  }
  kommentarTitel.setText(kommentartitel);
  kommentarFeld.setText(kommentartext);
  // Puts the caret at the start, so the text area opens at its first line.
  kommentarFeld.select(0,0);
}

/**
 * Returns 0 when the comment is not drawn. Otherwise it adds size+8 for a title and size+4 for
 * each text line, plus 7 padding, with size one below the chosen font size. StringTokenizer skips
 * empty lines, and lines hidden by layer tags still count. Example: font size 13 gives size 12; a
 * title and two lines give 20+32+7=59.
 */
static int kommentarHoehe()
{
  int h=0;
  int schriftGross=Geopro.schriftgross[Geopro.schriftGross]-1;
  if (mitKommentar)
  {
    if (kommentartitel.length()>0) h=schriftGross+8;
    if (kommentartext.length()>0)
    {
      StringTokenizer txt=new StringTokenizer(kommentartext,"\n");
      int anz=txt.countTokens();
      h+=anz*(schriftGross+4);
    }
    if (h>0) h+=7;
  }
  return h;
}

/**
 * Lowest index 0..4 whose aktivLayer entry is 1, or 5 when none is active; layerPasst treats 5 as
 * "no layer active".
 */
static int minLayer()
{
  int min=5;
  for (int i=4;i>=0;i--)
    if (Geopro.aktivLayer[i]==1) min=i;
  return min;
}

/**
 * Highest active index, or -1 when none is active.
 */
static int maxLayer()
{
  int max=-1;
  for (int i=0;i<5;i++)
    if (Geopro.aktivLayer[i]==1) max=i;
  return max;
}

// Returns the length of a leading layer tag such as <n>, <n->, <n+>, <n;m> or <n,m>,
// 0 if the line has no tag, or -1 if the line is hidden for the active layers.
static int layerPasst(String z)
{
  int ok=0,l=z.length();
  char auf='<',zu='>';
  // A line counts as untagged when it does not start with '<' or has no '>' at index 2, 3 or 4.
  // Within that case, the bare tag "<>" is shown only when no layer is active.
  if ((z.charAt(0)!=auf) || ((l<3 || z.charAt(2)!=zu) && (l<4 || z.charAt(3)!=zu) && (l<5 || z.charAt(4)!=zu)))
    {
      if (l>=2 && z.charAt(0)==auf && z.charAt(1)==zu)
      {
        if (minLayer()==5) ok=2;
        else ok=-1;
      }
    }
  else
  {
    // Layer digits are turned into numbers by subtracting '0'; m is read only from the <n;m> and
    // <n,m> forms. A digit outside 0..4 makes the method return 0, so the line is drawn in full as
    // if untagged.
    int n=z.charAt(1)-48,m=0;
    if (l>=5 && z.charAt(4)==zu) m=z.charAt(3)-48;
    if (n<0 || n>4 || m<0 || m>4) return ok;
    else if (Geopro.aktivLayer[n]==1 && z.charAt(2)==zu) ok=3;
    else if (n>=minLayer() && z.charAt(2)=='-' && z.charAt(3)==zu) ok=4;
    else if (n<=maxLayer() && z.charAt(2)=='+' && z.charAt(3)==zu) ok=4;
    else if (n<=maxLayer() && m>=minLayer() && z.charAt(2)==';' && l>=5 && z.charAt(4)==zu) ok=5;
    else if ((Geopro.aktivLayer[n]==1 || Geopro.aktivLayer[m]==1) && z.charAt(2)==',' && l>=5 && z.charAt(4)==zu) ok=5;
    else ok=-1;
  }
  return ok;
}

static void zeichnen(Graphics2D g)
{
  double links=Geopro.konstruktion[Konstruktion.nummer].links;
  double oben=Geopro.konstruktion[Konstruktion.nummer].oben;
  double breite=Geopro.konstruktion[Konstruktion.nummer].breite;
  int schriftGross=Geopro.schriftgross[Geopro.schriftGross];
  int titelGross=schriftGross+1;
  int textGross=schriftGross-1;
  int h=0;
  switch(Geopro.hellHinten)
  {
    case 0:
    g.setColor(new Color(80,80,80));
    break;
    case 1:
    g.setColor(new Color(240,240,240));
    break;
    case 2:
    g.setColor(new Color(50,50,50));
    break;
  }
  // The box height comes from kommentarHoehe, so the fill and the border match what it counts.
  g.fill(new RoundRectangle2D.Double(links+1,oben+1,breite-2,kommentarHoehe(),5,5));
  switch(Geopro.hellHinten)
  {
    case 0:
    g.setColor(Color.white);
    break;
    case 1:
    g.setColor(Color.black);
    break;
    case 2:
    g.setColor(Color.white);
    break;
  }

  g.setStroke(new BasicStroke(0.5f));
  g.draw(new RoundRectangle2D.Double(links+1,oben+1,breite-2,kommentarHoehe(),5,5));
  if (kommentartitel.length()>0)
  {
    h=titelGross+5;
    Text titel=new Text(true);
    titel.zeichneZeile(g,kommentartitel,links+5,oben+h,true,titelGross,true);
    h+=2;
  }
  else h=3;
  // Clears the shared Geopro.tempZahl and tempTerm tables on every paint, before the text lines
  // are drawn.
  for (int i=0;i<Geopro.tempmax;i++)
  {
    Geopro.tempZahl[i]=0;
    for (int j=0;j<7;j++) Geopro.tempTerm[j][i]="";
  }
  Text text=new Text(false);
  StringTokenizer txt=new StringTokenizer(kommentartext,"\n");
  int anz=txt.countTokens();
  String zeile="";
  int ok=0;
  // The row position uses the token index i, so a hidden line, or one that starts with a space
  // once its tag is removed, still uses up its row and leaves a gap. The row step textGross+4
  // matches the per-line height in kommentarHoehe.
  for (int i=1;i<=anz;i++)
  {
    zeile=txt.nextToken();
    ok=layerPasst(zeile);
    if (ok>=0)
    {
      zeile=zeile.substring(ok);
      if (!zeile.startsWith(" "))
        text.zeichneText(g,zeile,links+5,oben+h+i*(textGross+4),true,0,true);
    }
  }
}

/**
 * Replaces the selected range with k and puts the caret just after it; with no selection both ends
 * are equal, so k is simply inserted.
 */
void einsetzen(JTextField feld,String k)
{
  String ein=feld.getText();
  int s1=feld.getSelectionStart(),s2=feld.getSelectionEnd();
  String ein1=ein.substring(0,s1),ein2=ein.substring(s2);
  feld.setText(ein1+k+ein2);
  feld.setCaretPosition(s1+k.length());
}

  class Kommentarlauscher implements KeyListener
  {
    void tastenDruck(KeyEvent k)
    {
    char c=k.getKeyChar();
    // '$' is consumed and acts like the insert button: it turns drawing on, copies both widgets
    // into the static fields and redraws.
    if (c=='$')
    {
      k.consume();
      if (!mitKommentar)
      {
        mitKommentar=true;
        kommentarBox.setSelected(true);
      }
      kommentartitel=kommentarTitel.getText();
      kommentartext=kommentarFeld.getText();
      Geopro.neuZeichnen();Geopro.unsauber();
      kommentarFeld.requestFocus();
    }
    else if (c=='#' || c=='\u00a7' || c=='\u00a3') k.consume();
    else if (c=='\t') { k.consume(); kommentarFeld.transferFocus(); }
    }
    public void keyTyped(KeyEvent k) {tastenDruck(k);}
    public void keyPressed(KeyEvent k) {}
    public void keyReleased(KeyEvent k) {}
  }

  public void actionPerformed(ActionEvent e)
  {
  Object obj=e.getSource();
  // The palette buttons are not focusable, so clicking them leaves focus in the field being
  // edited, and hasFocus can tell which field to clear or fill.
  if (obj==kommentarLoesch)
  {
    if (kommentarTitel.hasFocus())
    {
      kommentartitel="";
      kommentarTitel.setText("");
    }
    else if (kommentarFeld.hasFocus())
    {
      kommentartext="";
      kommentarFeld.setText("");
    }
    Geopro.neuZeichnen();Geopro.unsauber();
  }
  else if (obj==kommentarSetz)
  {
    if (!mitKommentar)
    {
      mitKommentar=true;
      kommentarBox.setSelected(true);
    }
    kommentartitel=kommentarTitel.getText();
    kommentartext=kommentarFeld.getText();
    Geopro.neuZeichnen();Geopro.unsauber();
    kommentarFeld.requestFocus();
  }
  else for (int i=0;i<zeichenZahl;i++)
  {
    if (obj==zeichen[i])
    {
      String k=zeichen[i].getText();
      // A character goes to whichever field has focus: the comment text, the title,
      // Attribute.nameEingabe, or one of Attribute.ft[0..4]. If none has focus the click does
      // nothing.
      if (kommentarFeld.hasFocus())
      {
        String ein=kommentarFeld.getText();
        int s1=kommentarFeld.getSelectionStart(),s2=kommentarFeld.getSelectionEnd();
        String ein1=ein.substring(0,s1),ein2=ein.substring(s2);
        kommentarFeld.setText(ein1+k+ein2);
        kommentarFeld.setCaretPosition(s1+k.length());
      }
      else if (kommentarTitel.hasFocus()) einsetzen(kommentarTitel,k);
      else if (Attribute.nameEingabe.hasFocus()) einsetzen(Attribute.nameEingabe,k);
      else for (int j=0;j<5;j++)
      if (Attribute.ft[j].hasFocus()) einsetzen(Attribute.ft[j],k);
    }
  }
  }

  public void itemStateChanged(ItemEvent e)
  {
    // Checking the box copies the current widget contents into the static fields so the redraw
    // shows them; unchecking keeps the stored strings and only sets a status message.
    mitKommentar=kommentarBox.isSelected(); 
    if (mitKommentar)
    {
      kommentartitel=kommentarTitel.getText();
      kommentartext=kommentarFeld.getText();
    }
    else Infoleiste.statusZeile="Ohne Kommentar in der Graphik!";
    Infoleiste.infographik.repaint();
    Geopro.neuZeichnen();
  }
}
