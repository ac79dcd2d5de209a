/*
 * Runs a translation exercise screen: the learner picks one of ten exercises, taps word buttons to
 * build an English answer, then checks it or asks for the solution. onCreate calls playText, which
 * binds listeners on every exercise, word and action button, and those listeners share the static
 * fields exoEnCours, maSolution, solution and mp. Picking an exercise sets exoEnCours and shows
 * the sentence to translate, read from the exercises XML resource. Checking cleans the answer with
 * nettoyage, reads the expected answer from the same XML and compares the two ignoring case. A
 * matching answer plays that exercise's raw audio clip, and stopPlaying releases the player before
 * a new one is made or the screen is left.
 */
package com.nortevik.english_lesson_9;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExercisesActivity extends AppCompatActivity {

    /**
     * exoEnCours holds the picked exercise number as text, with "0" meaning none picked; every
     * listener except clear tests it before acting. solution holds the expected answer last read
     * by lireXML, and maSolutionNettoyee holds the cleaned learner answer. Being static, they are
     * shared by every instance of this activity.
     */
    static String exoEnCours, solution, maSolutionNettoyee;

    /**
     * Answer being built from word taps; each word is appended after a space, so it normally
     * starts with a space that nettoyage strips.
     */
    static String maSolution;

    TextView monAffichage;
    TextView monAffichageEnBas;
    TextView monAffichageSolution;
    TextView linkInTrado;

    Button monBouton;
    /**
     * resId is the id of the most recently bound exercise button; resRaw is the raw audio resource
     * of the current exercise, looked up by the name "exercise_a" plus the number.
     */
    static int resId;
    static int resRaw;

    /**
     * Shared player; null whenever nothing is loaded, which stopPlaying relies on.
     */
    static MediaPlayer mp;

    /**
     * Set by check when it has rewritten one of its known near-miss answers into the expected
     * wording.
     */
    static boolean more_or_less;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);

        // load ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The builder registers one test device id, so that device receives test ads.
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
                .build();
        mAdView.loadAd(request);

        // make zone_trado scrollable
        TextView myXmlContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());

        // no exercise selected yet
        exoEnCours = "0";

        // set up exercise, word and action buttons
        playText();

        // show links in zone_trado
        linkInTrado = (TextView) findViewById(R.id.zone_trado_scrollable);
        // A TextView keeps only one movement method, so this replaces the ScrollingMovementMethod
        // set above; LinkMovementMethod extends it, so the zone still scrolls and its links become
        // clickable.
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());

        // instructions initialisation
        monAffichageEnBas = (TextView) findViewById(R.id.zone_trado_scrollable);
        maSolution = "";
        monAffichageEnBas.setText("1) select your language in the 'Text' section\n" +
                "2) click an exercise number\n" +
                "3) read the English sentence to be translated\n" +
                "4) pick words in the list to construct your answer\n" +
                "5) check your answer with the button at the bottom of the central scrolling area\n\n" +
                "note: when the light green translation / explanation zone appears empty, scroll it up");


    }

    /**
     * Scans the whole exercises XML and, for every word element whose text equals mot ignoring
     * case, stores the text of the element that follows it in solution. The scan runs to the end,
     * so the last match wins, and with no match solution keeps its previous value. Nothing is
     * returned; callers read solution afterwards.
     */
    void lireXML(String mot) throws XmlPullParserException, IOException {
        monAffichageEnBas = (TextView) findViewById(R.id.zone_trado_scrollable);
        XmlResourceParser monFichierXML = getResources().getXml(R.xml.exercises);
        // Moves past the START_DOCUMENT event, so the loop starts at the root element.
        monFichierXML.next();

        int eventType = monFichierXML.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && monFichierXML.getName().equalsIgnoreCase("word")) {
                monFichierXML.next();
                if (monFichierXML.getText().equalsIgnoreCase(mot)) {
                    // From the word's text, the first nextTag reaches its end tag, the second
                    // reaches the next element's start tag, and next lands on that element's text.
                    monFichierXML.nextTag();
                    monFichierXML.nextTag();
                    monFichierXML.next();
                    solution = monFichierXML.getText();
                }
            }
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }

    /**
     * Uses the same scan as lireXML, but steps further along the sibling elements according to
     * TextActivity.langueChoisie. Each nextTag, nextTag, next triple moves on by one element: with
     * none of the three tested values, the first element after the word is shown; with "francais",
     * the second; with "espanol", the third; with "chinois", the fourth.
     */
    void lireXMLphraseATraduire(String mot) throws XmlPullParserException, IOException {
        monAffichage = (TextView) findViewById(R.id.phraseATraduire);
        XmlResourceParser monFichierXML = getResources().getXml(R.xml.exercises);
        monFichierXML.next();
        int eventType = monFichierXML.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && monFichierXML.getName().equalsIgnoreCase("word")) {
                monFichierXML.next();
                if (monFichierXML.getText().equalsIgnoreCase(mot)) {
                    monFichierXML.nextTag();
                    monFichierXML.nextTag();
                    monFichierXML.next();

                    if (TextActivity.langueChoisie == "francais") {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                    }

                    if (TextActivity.langueChoisie == "espanol") {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                    }

                    if (TextActivity.langueChoisie == "chinois") {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                    }
                    // The text is parsed as HTML and prefixed with the exercise number and two
                    // spaces, for example "3  " followed by the sentence.
                    monAffichage.setText(exoEnCours + "  " + Html.fromHtml(monFichierXML.getText()));
                }
            }
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }

    /**
     * Finds the button whose id name equals bouton and binds a click that resets the answer and
     * loads that exercise's sentence. bouton must be "exercise_a" followed by the number, because
     * the listener keeps everything from index 10 on.
     */
    void choixButton(final String bouton) {
        monAffichageEnBas = (TextView) findViewById(R.id.zone_trado_scrollable);
        monAffichageSolution = (TextView) findViewById(R.id.zone_solution);
        Resources res = getResources();
        resId = res.getIdentifier(bouton, "id", this.getPackageName());
        monBouton = (Button) findViewById(resId);
        monBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the previous exercise's clip, so it does not keep playing over the new
                // exercise.
                stopPlaying();
                // The near-miss flag is cleared when an exercise is picked and at each check.
                more_or_less = false;
                // "exercise_a" has ten characters, so "exercise_a10" gives "10" and "exercise_a3"
                // gives "3".
                exoEnCours = bouton.substring(10);
                maSolution = "";
                monAffichageSolution.setText(maSolution);
                try {
                    // Parse errors are only printed, and the sentence view then keeps whatever it
                    // showed before.
                    lireXMLphraseATraduire(bouton);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Clears the feedback left by the previous exercise.
                monAffichageEnBas.setText("");
            }
        });
    }

    /**
     * Stopping and then releasing frees the player; resetting mp to null makes later calls do
     * nothing until a new player is created.
     */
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

    /**
     * Binds the view whose id name is "button_" plus mot, so each tap appends that word to
     * maSolution once an exercise is picked. The listener writes to the field monAffichageEnBas,
     * which must already be assigned when the tap happens; choixButton assigns it while playText
     * runs.
     */
    void addMot(final String mot) {
        monAffichageSolution = (TextView) findViewById(R.id.zone_solution);

        // get resource IDs for words
        Resources res = getResources();
        int resId_mot = res.getIdentifier("button_" + mot, "id", this.getPackageName());
        TextView monTextView = (TextView) findViewById(resId_mot);

        // append the clicked word to the answer
        monTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (exoEnCours.equalsIgnoreCase("0")){
                    monAffichageEnBas.setText("you must choose an exercise first");
                } else {
                    if (mot.equalsIgnoreCase("QM")) {
                        maSolution = maSolution + "?";
                    } else if (mot.equalsIgnoreCase("can_t")) {
                        maSolution = maSolution + " can't";
                    } else if (mot.equalsIgnoreCase("don_t")) {
                        maSolution = maSolution + " don't";
                    } else if (mot.equalsIgnoreCase("i")) {
                        maSolution = maSolution + " I";
                    } else if (mot.equalsIgnoreCase("mustn_t")) {
                        maSolution = maSolution + " mustn't";
                    } else if (mot.equalsIgnoreCase("alto")) {
                        maSolution = maSolution + " Alto";
                    } else if (mot.equalsIgnoreCase("america")) {
                        maSolution = maSolution + " America";
                    } else if (mot.equalsIgnoreCase("margaret")) {
                        maSolution = maSolution + " Margaret";
                    } else if (mot.equalsIgnoreCase("palo")) {
                        maSolution = maSolution + " Palo";
                    } else if (mot.equalsIgnoreCase("peter")) {
                        maSolution = maSolution + " Peter";
                    }
                    else {
                        // Any other word is appended after one space, so starting from "" the taps
                        // he and goes give " he goes".
                        maSolution = maSolution + " " + mot;
                    }
                    monAffichageSolution.setText(maSolution);
                }
            }
        });
    }

    /**
     * Binds the check button. A check cleans the answer, loads the expected one for the current
     * exercise, applies the near-miss rewrites and shows "perfect!", "more or less" or "wrong".
     */
    void check() {
        monAffichageEnBas = (TextView) findViewById(R.id.zone_trado_scrollable);
        monBouton = (Button) findViewById(R.id.check);
        // when check button is clicked
        monBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (exoEnCours.equalsIgnoreCase("0")) {
                    monAffichageEnBas.setText("you must choose an exercise first");
                } else {
                    stopPlaying();
                    // Tests the raw answer, before any cleaning, so an answer made only of taps
                    // always gets past this point.
                    if (maSolution.equalsIgnoreCase("")) {
                        monAffichageEnBas.setText("you must construct an answer");
                    } else {
                        maSolutionNettoyee = nettoyage(maSolution);
                        resRaw = getResources().getIdentifier("exercise_a" + exoEnCours, "raw", getPackageName());
                        // A player for the exercise clip is created on every check but started
                        // only when the answer is accepted; otherwise it stays loaded until
                        // stopPlaying releases it.
                        mp = MediaPlayer.create(ExercisesActivity.this, resRaw);
                        try {
                            lireXML("exercise_a" + exoEnCours);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Reset here as well, so a flag from an earlier check cannot carry over to
                        // this one.
                        more_or_less = false;
                        // Three near-miss answers are rewritten into the expected wording and
                        // flagged; for example, "the grocery is not far" becomes "the grocery
                        // store is not far". If the rewritten text equals solution, the learner
                        // sees "more or less" rather than "perfect!".
                        if (maSolutionNettoyee.equalsIgnoreCase("he goes to a rental agency")) {
                            maSolutionNettoyee = "he walks to a rental agency";
                            more_or_less = true;
                        }

                        if (maSolutionNettoyee.equalsIgnoreCase("the grocery is not far")) {
                            maSolutionNettoyee = "the grocery store is not far";
                            more_or_less = true;
                        }

                        if (maSolutionNettoyee.equalsIgnoreCase("do you make a cake?")) {
                            maSolutionNettoyee = "are you making a cake?";
                            more_or_less = true;
                        }
                        // The expected answer is cleaned the same way, so " he walks to a rental
                        // agency." from the learner and "he walks to a rental agency." from the
                        // XML both become "he walks to a rental agency".
                        solution = nettoyage(solution);
                        if (maSolutionNettoyee.equalsIgnoreCase(solution) && !more_or_less) {
                            mp.start();
                            monAffichageEnBas.setText(Html.fromHtml("<font color=\"blue\">perfect!</font>"));
                            monAffichageEnBas.append("\nthe solution is " + solution);
                        } else if (maSolutionNettoyee.equalsIgnoreCase(solution) && more_or_less) {
                            mp.start();
                            monAffichageEnBas.setText(Html.fromHtml("<font color=\"purple\">more or less</font>"));
                            monAffichageEnBas.append("\nplease follow the texts of the lessons");
                            monAffichageEnBas.append("\nthe correct solution is " + solution);
                        } else {
                            // Shows the cleaned answer, so a near-miss that was rewritten but
                            // still does not match is shown in its rewritten form.
                            monAffichageEnBas.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                            monAffichageEnBas.append("\nthe correct solution was " + solution);
                            monAffichageEnBas.append("\nbut yours was " + maSolutionNettoyee);
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the solution button. For the current exercise it loads and plays the clip and shows
     * the expected answer, whatever the learner has built so far.
     */
    void solution() {
        monAffichageEnBas = (TextView) findViewById(R.id.zone_trado_scrollable);
        monBouton = (Button) findViewById(R.id.solution);
        // when solution button is clicked
        monBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (exoEnCours.equalsIgnoreCase("0")){
                    monAffichageEnBas.setText("you must choose an exercise first");
                } else {
                    stopPlaying();
                    resRaw = getResources().getIdentifier("exercise_a" + exoEnCours, "raw", getPackageName());
                    mp = MediaPlayer.create(ExercisesActivity.this, resRaw);
                    try {
                        lireXML("exercise_a" + exoEnCours);
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mp.start();
                    // Shows the text exactly as read from the XML, without nettoyage.
                    monAffichageEnBas.setText(solution);
                }
            }
        });
    }

    /**
     * Binds the clear button, which empties the answer without testing exoEnCours. It writes to
     * monAffichageSolution, which choixButton and addMot assign, and playText calls them before
     * this method.
     */
    void clear() {
        monAffichageEnBas = (TextView) findViewById(R.id.zone_trado_scrollable);
        monBouton = (Button) findViewById(R.id.clear);
        // when clear button is clicked
        monBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                maSolution = "";
                monAffichageSolution.setText(maSolution);
            }
        });
    }

    /**
     * Every id named here must exist in the layout, since each findViewById result is used without
     * a null test. check, solution and clear come last because clear uses a field that the earlier
     * calls set.
     */
    void playText() {
        // set up exercise buttons, word buttons and action buttons
        choixButton("exercise_a1");
        choixButton("exercise_a2");
        choixButton("exercise_a3");
        choixButton("exercise_a4");
        choixButton("exercise_a5");
        choixButton("exercise_a6");
        choixButton("exercise_a7");
        choixButton("exercise_a8");
        choixButton("exercise_a9");
        choixButton("exercise_a10");

        addMot("QM");
        addMot("a");
        addMot("afternoon");
        addMot("agency");
        addMot("alto");
        addMot("am");
        addMot("america");
        addMot("an");
        addMot("are");
        addMot("cake");
        addMot("call");
        addMot("calls");
        addMot("do");
        addMot("does");
        addMot("don_t");
        addMot("far");
        addMot("flat");
        addMot("friends");
        addMot("furnished");
        addMot("go");
        addMot("goes");
        addMot("grocery");
        addMot("has");
        addMot("have");
        addMot("he");
        addMot("her");
        addMot("hers");
        addMot("here");
        addMot("him");
        addMot("his");
        addMot("hour");
        addMot("how");
        addMot("i");
        addMot("in");
        addMot("is");
        addMot("it");
        addMot("its");
        addMot("later");
        addMot("live");
        addMot("make");
        addMot("makes");
        addMot("making");
        addMot("margaret");
        addMot("must");
        addMot("mustn_t");
        addMot("my");
        addMot("no");
        addMot("not");
        addMot("now");
        addMot("palo");
        addMot("partially");
        addMot("peter");
        addMot("rental");
        addMot("see");
        addMot("sees");
        addMot("she");
        addMot("some");
        addMot("shopping");
        addMot("store");
        addMot("the");
        addMot("their");
        addMot("them");
        addMot("there");
        addMot("they");
        addMot("to");
        addMot("us");
        addMot("walk");
        addMot("walks");
        addMot("we");
        addMot("when");
        addMot("where");
        addMot("you");

        check();

        solution();

        clear();
    }

    /**
     * For example, "  he walks to a rental agency. " becomes "he walks to a rental agency" once
     * the spaces and then the dot are removed.
     */
    public static String nettoyage(String phrase) {
        // clean answer written by user
        // before comparing it to proposed solution

        // delete leading and trailing spaces
        String phraseEspaceFin = trimBlanks(phrase);

        // delete trailing dot
        return trimDot(phraseEspaceFin);
    }

    /**
     * Removes trailing spaces before leading ones, at most two at each end, so "   later" keeps
     * one leading space. The phrase must contain a character other than a space: with an empty
     * phrase, or one made only of spaces, charAt throws StringIndexOutOfBoundsException.
     */
    public static String trimBlanks(String phrase) {
        // delete up to two trailing and two leading spaces
        if (phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        if (phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        if (phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        if (phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        return phrase;
    }

    /**
     * Only one dot is removed, so "later.." becomes "later.". The phrase must not be empty.
     */
    public static String trimDot(String phrase) {
        // delete trailing dot
        if (phrase.charAt(phrase.length()-1) == '.') {
            return phrase.substring(0, phrase.length() - 1);
        } else {
            return phrase;
        }
    }

    /**
     * mp is static and would outlive this screen, so it is released before the activity finishes.
     */
    public void goToText(View view) {
        // return to textActivity
        stopPlaying();
        finish();
    }

    /**
     * Like the other goTo methods, this releases the clip, starts the target screen and finishes
     * this one, so it is not left behind it.
     */
    public void goToGrammar(View view) {
        // jump to grammarActivity
        stopPlaying();
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToReview(View view) {
        // jump to reviewActivity
        stopPlaying();
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToGame(View view) {
        // jump to gameActivity
        stopPlaying();
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToWords(View view) {
        // jump to wordsActivity
        stopPlaying();
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToPhrases(View view) {
        // jump to phrasesActivity
        stopPlaying();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToSpelling(View view) {
        // jump to spellingActivity
        stopPlaying();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }

}
