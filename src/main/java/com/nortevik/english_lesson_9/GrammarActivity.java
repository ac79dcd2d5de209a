/*
 * Shows a grammar lesson screen: tapping a word or sentence displays its translation, read from
 * the grammar XML resource, and sentence buttons also play an audio clip. onCreate loads the ad
 * and layout, then playText wires every clickable view by its resource name. That same name is
 * used as the view id, as the raw audio file for buttons, and as the <word> key in the XML. A
 * single static MediaPlayer is shared by all buttons and is stopped and released before each new
 * clip, in every navigation method and in onDestroy. The translation shown depends on
 * TextActivity.langueChoisie, which is read on each click.
 */
package com.nortevik.english_lesson_9;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GrammarActivity extends AppCompatActivity {

    /**
     * Holds the id of the last view looked up by playMot or playButton; each call overwrites it,
     * and no listener reads it later.
     */
    static int resId;
    /**
     * These hold only the last view wired; each listener works from its own captured name, not
     * from these fields.
     */
    ImageButton monImageBouton;
    TextView monTextView;
    TextView linkInTrado;
    /**
     * Static, so it is shared across instances; stopPlaying must run before it is replaced so the
     * old player is released.
     */
    static MediaPlayer mp;
    static int resRaw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF").build();
        mAdView.loadAd(request);
        TextView myXmlContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());
        // This replaces the scrolling method set just above on the same TextView. It still scrolls
        // because LinkMovementMethod extends ScrollingMovementMethod, and it also makes links in
        // the HTML translation clickable.
        linkInTrado = (TextView) findViewById(R.id.zone_trado_scrollable);
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());
        playText();
    }

    //! une traduction dans un fichier xml
    // permettre la lecture du fichier xml dans la ressource xml
    // stocker la ressource du fichier xml
    // afficher la traduction dans la langue choisie

    void lireXML(String input_xml) throws XmlPullParserException, IOException {
        TextView maTraduction = (TextView) findViewById(R.id.zone_trado_scrollable);
        String word;
        // charger le fichier xml dans trado
        XmlResourceParser trado = getResources().getXml(R.xml.grammar);
        // position initiale du fichier XML = debut du document
        int eventType = trado.next();
        // chercher tous les bloques taggés <word>
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only <word> elements are matched, and the scan always runs to END_DOCUMENT, so if
            // several entries share a key, the last one's translation stays on screen.
            if (eventType == XmlPullParser.START_TAG && trado.getName().equalsIgnoreCase("word")) {
                eventType = trado.next(); // text
                // recuperer la valeur du mot
                word = trado.getText();
                // si mon mot est egal à un des mots du fichier XML
                if (word.equalsIgnoreCase(input_xml)) {
                    // After a matching <word>, the next elements are read as a fixed sequence of
                    // siblings holding one translation each. These three steps land on the text of
                    // the first translation, which is shown when no language branch below applies.
                    eventType = trado.nextTag(); // end word
                    eventType = trado.nextTag(); // start tag
                    eventType = trado.next(); // text
                    // Compares with == against the literal; when true, one more end, start and
                    // text step moves to the second translation.
                    if (TextActivity.langueChoisie == "francais") {
                        // sauter une traduction
                        eventType = trado.nextTag(); // end tag
                        eventType = trado.nextTag(); // start tag
                        eventType = trado.next(); // text

                    }
                    // SPANISH
                    if (TextActivity.langueChoisie == "espanol") {
                        // sauter deux traductions
                        eventType = trado.nextTag(); // end tag
                        eventType = trado.nextTag(); // start tag
                        eventType = trado.next(); // text
                        eventType = trado.nextTag(); // end tag
                        eventType = trado.nextTag(); // start tag
                        eventType = trado.next(); // text
                    }
                    // CHINOIS
                    if (TextActivity.langueChoisie == "chinois") {
                        // sauter trois traductions
                        eventType = trado.nextTag(); // end tag
                        eventType = trado.nextTag(); // start tag
                        eventType = trado.next(); // text
                        eventType = trado.nextTag(); // end tag
                        eventType = trado.nextTag(); // start tag
                        eventType = trado.next(); // text
                        eventType = trado.nextTag(); // end tag
                        eventType = trado.nextTag(); // start tag
                        eventType = trado.next(); // text
                    }
                    // The text is parsed as HTML so markup stored in the XML renders styled.
                    maTraduction.setText(Html.fromHtml(trado.getText()));
                }
            }
            eventType = trado.next();
        }
        // Each click opens a fresh parser from the start of the file, and this closes it after the
        // lookup.
        trado.close();
    }

    /**
     * Wires the view whose id name is mot so that every click reruns lireXML with that name; parse
     * errors are caught and printed.
     */
    void playMot(final String mot) {
        resId = getResources().getIdentifier(mot, "id", getPackageName());
        monTextView = (TextView) findViewById(resId);
        monTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    lireXML(mot);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Like playMot, but for image buttons that also play sound. The name is used as the view id,
     * the raw audio resource and the XML key, so all three must exist under one name.
     */
    void playButton(final String bouton) {
        resId = getResources().getIdentifier(bouton, "id", getPackageName());
        monImageBouton = (ImageButton) findViewById(resId);
        monImageBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first releases the previous clip so only one player exists. The new
                // player is created before parsing and started after it, so the translation
                // appears as the audio begins.
                stopPlaying(); // stop previous word
                resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());
                mp = MediaPlayer.create(GrammarActivity.this, resRaw);
                try {
                    lireXML(bouton);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mp.start(); // play new word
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

    /**
     * Each name must match a view id in activity_grammar, otherwise findViewById returns null when
     * the listener is set. Phrase buttons also need a raw clip and an XML entry.
     */
    void playText() {
        playButton("numero9");
        // title
        playMot("titre");
        playButton("phrase_1");
        playButton("phrase_2");
        playButton("phrase_3");
        playButton("phrase_4");
        playButton("phrase_5");
        playButton("phrase_6");
        playButton("phrase_7");
        playButton("phrase_8");
        playButton("phrase_9");
        playButton("phrase_10");
        playButton("phrase_11");
        playButton("phrase_12");
        playButton("phrase_13");
        playButton("phrase_14");
        playButton("phrase_15");
        playButton("phrase_16");
        playButton("phrase_17");
        playButton("phrase_18");
        playButton("phrase_19");
        playButton("phrase_20");
        playButton("phrase_21");
        playButton("phrase_22");
        playButton("phrase_23");
        playButton("phrase_24");
        playButton("phrase_25");
        playMot("read");
        playMot("should");
        playMot("should2");
        playMot("born");
        playMot("born1");
    }

    //!!!! pour tous les onClick dans xml, methode public, avec 1 parametre View view
    public void goToText(View view) {
        // No new activity is started; finishing returns to the activity below this one in the back
        // stack.
        stopPlaying();
        finish();
    }

    /**
     * Each navigation method stops the audio, starts its target and then finishes, so this screen
     * is not left in the back stack.
     */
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

    public void goToGame(View view) {
        stopPlaying();
        Intent intent = new Intent(this, GameActivity.class);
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
