package com.nortevik.english_lesson_9;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Hangman screen. All game state is in static fields, so it lasts beyond one activity instance;
 * onCreate resets the per-round fields before attaching the listeners.
 */
public class GameActivity extends AppCompatActivity {

    // nombre de mot dans ma liste
    static int numberOfMots;
    // selectionner un mot a deviner
    Button monBouton;
    TextView monTextView;
    // identifiant de l'elément du fichier xml
    static int resId;
    // toutes les lettres
    static final String[] ALPHABET =
            {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                    "V", "W", "X", "Y", "Z"};
    // numero au hasard entre 0 et le nombre de mots (selectionner)
    static int numeroAuHasard;
    // mot mystere
    static String mysteryWord = "vide";
    // numero pour charger une image du pendu
    static int numeroImage = 1;
    // quand le jeu est fini
    static boolean jeuFini = false;
    // compteur de lettres devinees
    static int lettresDevinees = 0;
    // compter les réussites
    static int wins = 0;
    // compter les echecs
    static int losses = 0;
    // quand une lettre n'est pas dans le mot mystere
    static Boolean maLettreAServi = false;
    // liste des mots a deviner
    static final String[] MOTS =
            {"spending", "evening", "home", "watching", "baseball", "television", "trying", "figure", "rules", "slouch",
                    "couch", "feet", "coffee", "table", "littered", "with", "magazines", "cannot", "understand",
                    "anyway", "how", "outing", "other", "day", "girlfriend", "great", "marvellous", "many", "hills",
                    "surrounded", "sides", "from", "anywhere", "have", "wonderful", "view", "imagine", "lively", "took",
                    "because", "where", "grew", "wanted", "show", "asks", "way", "should", "thank", "moment", "phone",
                    "somewhere", "flat", "shit", "hear", "ring", "room", "speaking", "who", "conversation", "someone",
                    "hangs", "angela", "girl", "cafeteria", "days", "come", "berlin", "germany", "learn", "english",
                    "rather", "find", "american", "friends", "perhaps", "right", "know", "helps", "less", "homesick",
                    "later", "invites", "him", "dinner", "place", "week"};
    // resource du fichier audio
    static int resRaw;
    /**
     * Only one player is kept. stopPlaying releases it and sets it to null before a new one is
     * created or the screen is left.
     */
    static MediaPlayer mp;
    /**
     * Letters already tried, checked before a guess is handled. It is static, and nothing in this
     * class clears it.
     */
    static ArrayList<CharSequence> lettresEssayees = new ArrayList<CharSequence>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().addTestDevice("ACBD9571A5EB1766E37187FE76E46FD0").build();
        mAdView.loadAd(request);
        TextView myXmlContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());
        // initialisations
        mysteryWord = "vide";
        // mysteryWord was just set back to "vide", the marker for no word chosen. Letter clicks
        // only show a prompt until Select word replaces it, so no entry of MOTS may equal "vide".
        jeuFini = false;
        numeroImage = 1;
        lettresDevinees = 0;
        // Listeners are attached once per activity instance. Each lookup goes by id name, so every
        // "letterX" and "buttonSelect" must exist in activity_game.
        ecouteursDeBoutons();
    }

    //! initialiser l'identifiant de chaque lettre
    // trouver la lettre un clic sur l'affichage de chaque lettre
    // comparer chaque lettre du mot mystere avec la touche choisie
    // dessiner le pendu
    // charger le fichier audio stocké dans raw

    void playLetter(String letter) {
        // identifiant de chaque lettre
        resId = getResources().getIdentifier(letter, "id", getPackageName());
        monTextView = (TextView) findViewById(R.id.zone_trado_scrollable);
        // The tile is resolved from its id name, e.g. "letterQ". Its own text (A to Z) is compared
        // with the word, which is why selectWord upper-cases mysteryWord.
        final TextView maLettre = (TextView) findViewById(resId);
        // recuperer la touche choisie
        maLettre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // si le jeu n'est pas fini
                if (!jeuFini) {
                    // si on a choisi le mot
                    if (!mysteryWord.equalsIgnoreCase("vide")) {
                        // si ma lettre essayée n'a pas été essayée encore
                        if (!lettresEssayees.contains(maLettre.getText())) {
                            // comparer chaque lettre du mot mystère avec chaque lettre choisie
                            maLettreAServi = false;
                            for (int i = 0; i < mysteryWord.length(); i++) {
                                // Every matching position counts, so a repeated letter adds more
                                // than one: E in "COFFEE" adds 2 and fills position5 and
                                // position6. i + 1 maps the 0-based index to the 1-based slot
                                // name.
                                if (String.valueOf(mysteryWord.charAt(i)).equals(maLettre.getText())) {
                                    // initialiser l'identifiant de chaque position
                                    resId = getResources().getIdentifier("position" + (i + 1), "id", getPackageName());
                                    final TextView lettreADeviner = (TextView) findViewById(resId);
                                    lettreADeviner.setText(maLettre.getText());
                                    // ma lettre a servi
                                    maLettreAServi = true;
                                    lettresDevinees = lettresDevinees + 1;
                                }
                            }
                            // The used letter is hidden on its tile. selectWord writes all the
                            // letters back for the next round.
                            maLettre.setText("");
                            // ajouter la lettre à la liste des lettres essayees
                            lettresEssayees.add(maLettre.getText());
                            // si ma lettre n'est pas dans le mot
                            if (maLettreAServi == false) {
                                // changer le dessin
                                numeroImage = numeroImage + 1;
                                // numeroImage starts at 1 and grows by one per miss. Misses 1 to 8
                                // show pendu2 to pendu9. The ninth miss reaches 10, shows pendu10
                                // and ends the round as lost.
                                if (numeroImage < 10) {
                                    ImageView monImage = (ImageView) findViewById(R.id.imagePendu);
                                    final int int_imagePendu = getResources()
                                            .getIdentifier("pendu" + numeroImage, "drawable", getPackageName());
                                    monImage.setImageResource(int_imagePendu);
                                } else {
                                    ImageView monImage = (ImageView) findViewById(R.id.imagePendu);
                                    final int int_imagePendu = getResources()
                                            .getIdentifier("pendu" + 10, "drawable", getPackageName());
                                    monImage.setImageResource(int_imagePendu);
                                    jeuFini = true;
                                    monTextView.setText(Html.fromHtml("<font color=\"red\">you lost</font>"));
                                    monTextView.append("\nthe word was " + mysteryWord);
                                    // update number of losses
                                    losses = losses + 1;
                                    TextView nombrePertes = (TextView) findViewById(R.id.nr_losses);
                                    nombrePertes.setText("" + losses);
                                }
                            }
                            // si toutes les lettres ont été devinées
                            if (lettresDevinees == mysteryWord.length()) {
                                // The round is won when the filled positions equal the word
                                // length, e.g. 4 for "HOME". Repeated letters were counted once
                                // per position, so the totals match.
                                jeuFini = true;
                                // choisir une phrase au hasard parmi trois phrares
                                int randomNumber = new Random().nextInt(3);
                                // nextInt(3) gives 0, 1 or 2, so exactly one of the three messages
                                // is shown.
                                if (randomNumber == 0) {
                                    monTextView.setText(Html.fromHtml("<font color=\"blue\">bravo!</font>"));
                                } else if (randomNumber == 1) {
                                    monTextView.setText(Html.fromHtml("<font color=\"blue\">fantastic!</font>"));
                                } else if (randomNumber == 2) {
                                    monTextView.setText(Html.fromHtml("<font color=\"blue\">you won</font>"));
                                }
                                monTextView.append("\nthe word was indeed " + mysteryWord);
                                // The audio resource name is the lower-case word plus "1", e.g.
                                // "coffee1" in res/raw.
                                String son = mysteryWord.toLowerCase() + "1";
                                // The earlier sound is stopped and released before the new player
                                // is created, so two do not overlap.
                                stopPlaying(); // stop previous word
                                resRaw = getResources().getIdentifier(son, "raw", getPackageName()); // find word audio in raw folder
                                mp = MediaPlayer.create(GameActivity.this, resRaw);
                                mp.start(); // play new word

                                // update number of wins
                                wins = wins + 1;
                                TextView nombreGains = (TextView) findViewById(R.id.nr_wins);
                                nombreGains.setText("" + wins);

                            }
                        }
                    } else {
                        // Shown when a letter is clicked before any word has been chosen.
                        monTextView.setText("click on Select word first");
                    }
                }
            }
        });
    }

    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onDestroy() {
        // mp is static, so leaving by the back key or a rotation releases it here.
        stopPlaying();
        super.onDestroy();
    }

    //! selectionner un mot
    // clic sur le bouton, choisir un mot au hasard,
    // en faire autant de tirets (_) que de lettres et afficher le dessin de départ du pendu
    void selectWord() {
        // Registers the Select word listener. Each click starts a new round: it resets the
        // counters and the drawing, picks a word, lays out the slots and restores the letter
        // tiles.
        numberOfMots = MOTS.length;
        monBouton = (Button) findViewById(R.id.buttonSelect);
        monTextView = (TextView) findViewById(R.id.zone_trado_scrollable);
        monBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initialisations
                jeuFini = false;
                numeroImage = 1;
                lettresDevinees = 0;
                ImageView monImage;
                int int_imagePendu;
                monTextView.setText("");
                // afficher le premier dessin d'un pendu
                monImage = (ImageView) findViewById(R.id.imagePendu);
                int_imagePendu = getResources().getIdentifier("pendu1", "drawable", getPackageName());
                monImage.setImageResource(int_imagePendu);
                // choix du mot au hasard et mettre en majuscules
                Random rand = new Random();
                // nextInt(MOTS.length) returns 0 to length - 1, so every word can be picked and
                // the index stays in range.
                numeroAuHasard = rand.nextInt(MOTS.length);
                mysteryWord = MOTS[numeroAuHasard];
                // Upper case is needed to match the A to Z text of the letter tiles.
                mysteryWord = mysteryWord.toUpperCase();
                // afficher autant de tirets (_) que de lettres
                for (int i = 1; i <= 12; i++) {
                    // Twelve views, position1 to position12, are handled. A word gets one
                    // underscore per letter and the rest are blanked, so entries of MOTS must stay
                    // within 12 letters ("conversation" fills all 12).
                    int resId = getResources().getIdentifier("position" + i, "id", getPackageName());
                    final TextView maLettre = (TextView) findViewById(resId);
                    if (i <= mysteryWord.length()) {
                        maLettre.setText("_");
                    } else {
                        maLettre.setText("");
                    }
                }
                // recharger l'alphabet
                for (String str_Alphabet : ALPHABET) {
                    // Restores the letter tiles that were blanked during the previous round.
                    int resId = getResources().getIdentifier("letter" + str_Alphabet, "id", getPackageName());
                    final TextView lettreAlphabet = (TextView) findViewById(resId);
                    lettreAlphabet.setText(str_Alphabet);
                }
            }
        });
    }

    // tous les clics sur les boutons
    private void ecouteursDeBoutons() {
        selectWord();
        playLetter("letterA");
        playLetter("letterB");
        playLetter("letterC");
        playLetter("letterD");
        playLetter("letterE");
        playLetter("letterF");
        playLetter("letterG");
        playLetter("letterH");
        playLetter("letterI");
        playLetter("letterJ");
        playLetter("letterK");
        playLetter("letterL");
        playLetter("letterM");
        playLetter("letterN");
        playLetter("letterO");
        playLetter("letterP");
        playLetter("letterQ");
        playLetter("letterR");
        playLetter("letterS");
        playLetter("letterT");
        playLetter("letterU");
        playLetter("letterV");
        playLetter("letterW");
        playLetter("letterX");
        playLetter("letterY");
        playLetter("letterZ");
    }

    //!!!! pour tous les onClick dans xml, methode public, avec 1 parametre View view
    public void goToText(View view) {
        // This only finishes, so the screen beneath in the back stack shows again. Audio is
        // stopped first so it does not keep playing after this screen is gone.
        stopPlaying();
        finish();
    }

    public void goToGrammar(View view) {
        stopPlaying();
        // The target is started before finish(), so this screen is not left on the back stack.
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToExercises(View view) {
        stopPlaying();
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToReview(View view) {
        stopPlaying();
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToWords(View view) {
        stopPlaying();
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToPhrases(View view) {
        stopPlaying();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToSpelling(View view) {
        stopPlaying();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }
}
