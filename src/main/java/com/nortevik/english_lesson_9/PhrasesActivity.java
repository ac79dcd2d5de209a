/*
 * Runs a screen of eight phrase-completion exercises, with a banner ad and tab navigation.
 * onCreate inflates the layout, loads the ad and makes the shared feedback view scrollable, then
 * wires the check and clear buttons. Each check listener reads its own answer field and normalizes
 * it through nettoyage, which applies trimBlanks and then trimDot. It compares the result,
 * ignoring case, with one or two accepted phrasings and writes a blue right or a red wrong into
 * the single feedback view that all exercises share. Clear listeners empty one answer field and
 * that shared view, and the goTo methods leave this screen, most of them by starting another
 * lesson activity first.
 */
package com.nortevik.english_lesson_9;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Holds no fields: every view reference lives in locals that a listener captures. Each
 * findViewById lookup therefore runs once, at setup.
 */
public class PhrasesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, because the views only exist once this layout
        // is inflated.
        setContentView(R.layout.activity_phrases);

        /* admob management */
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The builder registers one device id as a test device, so requests from that device are
        // served test ads while other devices get ordinary requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
                .build();
        mAdView.loadAd(adRequest);

        /* scrollable message zone */
        TextView myXmlContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        // ScrollingMovementMethod lets the feedback TextView scroll its own text when the content
        // is taller than the view, with no surrounding ScrollView.
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());

        /* control management */
        bouton1();
        bouton2();
        bouton3();
        bouton4();
        bouton5();
        bouton6();
        bouton7();
        bouton8();
        clear1();
        clear2();
        clear3();
        clear8();
    }


    /**
     * Binds check1 to solution1. The views are captured as finals by the anonymous listener, which
     * reads the field's current text on every click, so edits made after setup are seen.
     */
    public void bouton1() {
        Button boutonGenerique = (Button) findViewById(R.id.check1);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution1);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();

                // This test runs on the raw text, before nettoyage. Input made only of spaces,
                // such as three spaces, passes it and is trimmed to an empty string. It then gets
                // the red wrong instead of this prompt.
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Accepts the phrase with or without a trailing comma, in any case. Because
                    // trimDot has already removed one final dot, input such as They slouch on the
                    // couch. followed by a space also matches.
                    if (maSolutionNettoyee.equalsIgnoreCase("they slouch on the couch") ||
                            maSolutionNettoyee.equalsIgnoreCase("they slouch on the couch,")) {
                        // Html.fromHtml turns the font tag into a colored span, so right shows in
                        // blue and wrong in red in the same view.
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Resets exercise 1: clicking image1 empties solution1 and the shared feedback view. That also
     * erases feedback left there by any other exercise.
     */
    public void clear1() {
        ImageButton imageGenerique = (ImageButton) findViewById(R.id.image1);
        final EditText maSolution = (EditText) findViewById(R.id.solution1);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton2() {
        Button boutonGenerique = (Button) findViewById(R.id.check2);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution2);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();

                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    if (maSolutionNettoyee.equalsIgnoreCase("from anywhere you are") ||
                            maSolutionNettoyee.equalsIgnoreCase("from anywhere you are,")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void clear2() {
        ImageButton imageGenerique = (ImageButton) findViewById(R.id.image2);
        final EditText maSolution = (EditText) findViewById(R.id.solution2);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton3() {
        Button boutonGenerique = (Button) findViewById(R.id.check3);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution3);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();

                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Only one phrasing is accepted here. Case is ignored, but inner spacing and
                    // punctuation must match exactly, because nettoyage only touches the ends of
                    // the string.
                    if (maSolutionNettoyee.equalsIgnoreCase("i should call her")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void clear3() {
        ImageButton imageGenerique = (ImageButton) findViewById(R.id.image3);
        final EditText maSolution = (EditText) findViewById(R.id.solution3);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton4() {
        Button boutonGenerique = (Button) findViewById(R.id.check4);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution4);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();

                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Both the expanded and the contracted form count. The contraction must use
                    // the plain ASCII apostrophe to equal the literal.
                    if (maSolutionNettoyee.equalsIgnoreCase("should not you") ||
                            maSolutionNettoyee.equalsIgnoreCase("shouldn't you")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton5() {
        Button boutonGenerique = (Button) findViewById(R.id.check5);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution5);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();

                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Single accepted phrasing; a leading subject word typed by the learner makes
                    // the comparison fail.
                    if (maSolutionNettoyee.equalsIgnoreCase("has many things to do")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton6() {
        Button boutonGenerique = (Button) findViewById(R.id.check6);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution6);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();

                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Same pairing of expanded and contracted forms as exercise 4, here with
                    // can't.
                    if (maSolutionNettoyee.equalsIgnoreCase("you cannot withdraw your money") ||
                            maSolutionNettoyee.equalsIgnoreCase("you can't withdraw your money")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton7() {
        Button boutonGenerique = (Button) findViewById(R.id.check7);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution7);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();

                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Accepts the phrase with or without the leading word also.
                    if (maSolutionNettoyee.equalsIgnoreCase("also have access to it anytime") ||
                    maSolutionNettoyee.equalsIgnoreCase("have access to it anytime")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton8() {
        Button boutonGenerique = (Button) findViewById(R.id.check8);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution8);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();

                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Single accepted phrasing, compared after the same trimming of the ends.
                    if (maSolutionNettoyee.equalsIgnoreCase("wire transfer them to us")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Same reset as clear1, for image8 and solution8, and it likewise wipes the shared feedback
     * view.
     */
    public void clear8() {
        ImageButton imageGenerique = (ImageButton) findViewById(R.id.image8);
        final EditText maSolution = (EditText) findViewById(R.id.solution8);
        final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        // listener
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    /*
    Nettoyage de la chaine de caracteres
    */
    public static String nettoyage(String phrase) {
        // Blanks are trimmed before the dot, so a dot followed by up to two spaces is the last
        // character when trimDot looks. A space before the dot survives: couch followed by a space
        // and a dot comes back from trimDot as couch plus a trailing space, which then fails the
        // comparison.
        return trimDot(trimBlanks(phrase));
    }


    /*
    Enleve les espaces superflus en fin de chaine et au debut
     */
    public static String trimBlanks(String phrase) {
        // Removes at most two trailing and then at most two leading space characters. Each step is
        // guarded by isEmpty, so charAt never runs on an empty string. Only ' ' counts; tabs and
        // other whitespace stay. Example: hi with two leading and three trailing spaces becomes hi
        // followed by one space, since only two trailing spaces are taken.
        if (!phrase.isEmpty() && phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        if (!phrase.isEmpty() && phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        // Leading spaces are handled after trailing ones. For an input of one space, the first
        // trailing step already empties it and the remaining guards skip.
        if (!phrase.isEmpty() && phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        if (!phrase.isEmpty() && phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        return phrase;
    }

    /*
    Enleve le point final superflu si la phrase est en fin de chaine
    */
    public static String trimDot(String phrase) {
        // Drops exactly one final '.' if present, so ok.. becomes ok. while an empty string is
        // returned unchanged because of the isEmpty guard.
        if (!phrase.isEmpty() && phrase.charAt(phrase.length() - 1) == '.') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        return phrase;
    }


    /*
    ***********************************************************************************************
                                            NAVIGATION
     ***********************************************************************************************
     */

    /*
     * Clic sur l'onglet TEXT
     */
    public void goToText(View view) {
        // Finishing alone returns to whatever activity sits below this one on the back stack; no
        // new activity is started.
        finish();
    }

    /*
    * Clic sur l'onglet GRAMMAR
    */
    public void goToGrammar(View view) {
        // The explicit Intent names the target class directly. Starting it before finish means
        // Back from the grammar screen does not return here.
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        finish();
    }

    /*
    * Clic sur l'onglet EXERCISES
    */
    public void goToExercises(View view) {
        // Same start-then-finish pattern; the view argument is not used.
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
        finish();
    }

    /*
    * Clic sur l'onglet REVIEW
    */
    public void goToReview(View view) {
        // Replaces this screen with the review screen by starting it and then finishing this one.
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    /*
    * Clic sur l'onglet GAME
    */
    public void goToGame(View view) {
        // Replaces this screen with the game screen; this activity is removed from the back stack.
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }


    /*
    * Clic sur l'onglet WORDS
    */
    public void goToWords(View view) {
        // Replaces this screen with the words screen in the same start-then-finish order.
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
        finish();
    }

    /*
    * Clic sur l'onglet SPELLING
    */
    public void goToSpelling(View view) {
        // Last tab handler; like the others except goToText, it starts its target first and then
        // finishes this activity.
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }
}
