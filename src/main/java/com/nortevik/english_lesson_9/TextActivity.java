/*
 * Shows an English reading text in which each word and sentence view, when tapped, plays a raw
 * sound of the same name and shows that entry's translation from an XML resource. onCreate
 * restores the chosen language, binds the menu and neighbouring-lesson buttons, shows a blinking
 * warning, and then queues an AsyncTask whose completion binds every word and sentence view
 * through playText. Language choice, the current MediaPlayer and scratch resource ids are static
 * and shared by all instances. Every path that starts a new sound or leaves the screen calls
 * stopPlaying first, so at most one player is held at a time.
 */
package com.nortevik.english_lesson_9;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lesson 9 text screen. Tapping a word or a sentence plays its sound and shows its translation in
 * the chosen language. The menu and the next or previous lesson open other installed apps. All
 * fields but the views are static, so they are shared by every instance in the process and kept
 * between visits.
 */
public class TextActivity extends AppCompatActivity {

    /**
     * Read by verifLangue to check a radio button and by lireXML to pick how far to advance past a
     * matched word; any value other than the four handled ones makes verifLangue check the French
     * button.
     */
    public static String langueChoisie = "francais";
    Button boutonGenerique;
    TextView linkInTrado;
    TextView monMessage;
    TextView monTextView;
    ImageButton monImageBouton;
    RadioButton monBoutonRadio;
    /**
     * Scratch resource ids, overwritten by each lookup and read straight after being set, so no
     * value carries meaning between calls.
     */
    static int resRaw;
    static int resId;
    /**
     * Rebuilt on each menu or lesson click just before being passed to doesPackageExist and
     * getLaunchIntentForPackage.
     */
    static String nomPackageALancer, nomPackageALancerNoAds;
    static String numeroLesson;
    /**
     * At most one player lives here; stopPlaying releases and nulls it before any new one is
     * assigned.
     */
    static MediaPlayer mp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        // The same view serves as the translation area for every lookup, the warning text and the
        // click messages from the menu and lesson buttons.
        final TextView myContent = (TextView)findViewById(R.id.zone_trado_scrollable);
        myContent.setMovementMethod(new
                ScrollingMovementMethod());

        // Must run after setContentView because it looks up the radio buttons in the inflated
        // layout.
        verifLangue();
        // openMenu and both openLesson calls reuse the boutonGenerique field, which is safe only
        // because each one attaches its listener before the next call overwrites the field.
        openMenu();
        openLesson("lesson8");
        openLesson("lesson10");
        linkInTrado = (TextView) findViewById(R.id.zone_trado_scrollable);
        // LinkMovementMethod extends ScrollingMovementMethod, so this replaces the earlier
        // scrolling setup on the same view while keeping scrolling and also making links in the
        // HTML translations clickable.
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());

        try {

            // affiche le message d'avertissement sur les sons
            lireXML("warning_sounds");

            // ici, la zone de traduction va clignoter
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1500); //You can manage the blinking time with this parameter
            anim.setStartOffset(500);
            // With REVERSE and INFINITE repeats the alpha runs 0 to 1 over 1500 ms and then back,
            // so the text fades in and out until clearAnimation is called.
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            myContent.startAnimation(anim);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // doInBackground does nothing, so this only defers playText to a later UI-thread message,
        // after onCreate has returned.
        new AttenteTask().execute();

        Handler handler = new Handler();
        // After 12000 ms the warning is replaced by the end message and the blinking stops; a
        // translation shown by a tap during those 12 seconds is overwritten at that moment.
        handler.postDelayed(new Runnable() {
            public void run()
            {
                try {

                    // affiche le message de fin d'avertissement
                    lireXML("end_warning_sounds");
                    // et on arrête le clignotement
                    myContent.clearAnimation();

                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 12000);
    }
    /**
     * Stores the language of the tapped radio button only when it is now checked; ids other than
     * the four listed leave langueChoisie unchanged, and the new value is used by the next lireXML
     * call.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.english:
                if (checked)
                    langueChoisie = "english";
                break;
            case R.id.francais:
                if (checked)
                    langueChoisie = "francais";
                break;
            case R.id.espanol:
                if (checked)
                    langueChoisie = "espanol";
                break;
            case R.id.chinois:
                if (checked)
                    langueChoisie = "chinois";
                break;

        }
    }
    /**
     * Checks the radio button that matches the stored language so the choice survives leaving and
     * reopening the screen; any unmatched value falls to French.
     */
    void verifLangue() {
        if (langueChoisie == "english") {
            monBoutonRadio=(RadioButton)findViewById(R.id.english);
            monBoutonRadio.setChecked(true);
        }

        else if (langueChoisie == "espanol")
        {
            monBoutonRadio=(RadioButton)findViewById(R.id.espanol);
            monBoutonRadio.setChecked(true);
        }
        else if (langueChoisie == "chinois") {
            monBoutonRadio = (RadioButton) findViewById(R.id.chinois);
            monBoutonRadio.setChecked(true);
        }
        else {
            monBoutonRadio=(RadioButton)findViewById(R.id.francais);
            monBoutonRadio.setChecked(true);
        }

    }

    // ici, cette méthode doit être appelée avec le mot que l'on veut trouver dans la base XML
    void lireXML(String mot) throws XmlPullParserException, IOException {
        // id de la zone où afficher la tradution (du mot que je recherche)
        // ici, c'est un TextView, je dois donc convertir le fichier XML en texte
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        // Scans the XML resource from the start on every call, and for each word element whose
        // text matches mot ignoring case, shows the text of one sibling element, chosen by
        // langueChoisie. It expects each entry to be a word element followed by sibling elements
        // in the order English, French, Spanish, Chinese, with only whitespace between tags, since
        // nextTag requires that. If nothing matches, the displayed text is left as it was.
        XmlResourceParser monFichierXML =
                getResources().getXml(R.xml.text);

        // Moves past the start-of-document event before the loop reads the current event type.
        monFichierXML.next();
        // cette boucle parcourt le fichier jusqu'à la fin du document
        int eventType = monFichierXML.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // si on rencontre une balise, on vérifie s'il s'agit de la balise "word"
            if (eventType == XmlPullParser.START_TAG
                    && monFichierXML.getName().equalsIgnoreCase("word")) {
                //l'élément suivant est le contenu de la balise <word>
                monFichierXML.next();
                // je stocke le contenu de la balise <word> dans une variable
                String element_word = monFichierXML.getText();

                // Si l'élément est égal au mot que je recherche, alors
                // j'avance jusqu'à la traduction dans la langue choisie
                if (element_word.equalsIgnoreCase(mot)) {
                    // The parser is on the text inside word: the first nextTag reaches the closing
                    // word tag, the second the next opening tag, and next lands on that element's
                    // text, which is the English translation.
                    monFichierXML.nextTag();
                    monFichierXML.nextTag();
                    monFichierXML.next();
                    // français
                    if(langueChoisie == "francais") {
                        // Each further nextTag, nextTag, next triple skips one more sibling:
                        // French takes one, Spanish two and Chinese three, so for Chinese the text
                        // read is the fourth element after word.
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                    }
                    // espagnol (espagne)
                    if(langueChoisie == "espanol")
                    {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();

                    }
                    // chinois
                    if(langueChoisie == "chinois") {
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
                    // j'affiche tout simplement dans ma zone de tradution
                    monMessage.setText(Html.fromHtml(monFichierXML.getText()));
                }

            }


            // Scanning goes on after a match, so a later entry with the same word would replace
            // the text already shown.
            eventType = monFichierXML.next();
        }
        // The parser comes from getResources().getXml, so it is closed here.
        monFichierXML.close();
    }
    /**
     * Binds the view whose id name is mot so a tap plays the raw sound of the same name and shows
     * the XML entry of the same name; the view id, raw sound and word entry therefore all need
     * that exact name, for example "the1".
     */
    void playMot(final String mot) {
        resId = getResources().getIdentifier(mot, "id", getPackageName());
        monTextView = (TextView) findViewById(resId);
        monTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Releases any sound still playing so two clips never overlap and the previous
                // player is not leaked when mp is reassigned.
                stopPlaying();
                // The raw id is resolved at tap time from the captured name, not from the view id
                // computed at bind time.
                resRaw = getResources().getIdentifier(mot,"raw",getPackageName());
                mp = MediaPlayer.create(TextActivity.this, resRaw);
                try {
                    lireXML(mot);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The translation is already set before playback starts, so text and sound come up
                // together.
                mp.start();
            }
        });
    }

    /**
     * Same binding as playMot but for an ImageButton, used for the lesson number and the
     * whole-sentence buttons.
     */
    void playButton(final String bouton) {
        resId = getResources().getIdentifier(bouton, "id", getPackageName());
        monImageBouton = (ImageButton) findViewById(resId);
        monImageBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());
                mp = MediaPlayer.create(TextActivity.this, resRaw);
                try {
                    lireXML(bouton);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mp.start();
            }
        });
    }

    /**
     * Safe to call when nothing is playing; nulling mp after release keeps later calls from
     * touching a released player.
     */
    private void stopPlaying() {
        if(mp != null)
        {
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
     * Binds the lesson-number button, the title, "tout", and then each sentence button phrase_1 to
     * phrase_25 followed by the words of that sentence. A word that appears more than once gets a
     * numeric suffix such as the1 to the12, because every occurrence needs its own view id, raw
     * sound and XML entry.
     */
    private void playText() {

        playButton("numero9");
        playMot("titre");

        playMot("tout");

        playButton("phrase_1");

        playMot("werner1");
        playMot("and1");
        playMot("francois1");
        playMot("are1");
        playMot("spending1");
        playMot("the1");
        playMot("evening1");
        playMot("at1");
        playMot("home1");

        playButton("phrase_2");

        playMot("they1");
        playMot("are2");
        playMot("watching1");
        playMot("a1");
        playMot("baseball1");
        playMot("game1");
        playMot("on1");
        playMot("television1");
        playMot("trying1");
        playMot("to1");
        playMot("figure1");
        playMot("out1");
        playMot("the2");
        playMot("rules1");

        playButton("phrase_3");
        playMot("they2");
        playMot("slouch1");
        playMot("on2");
        playMot("the3");
        playMot("couch1");
        playMot("their1");
        playMot("feet1");
        playMot("on3");
        playMot("the4");
        playMot("coffee1");
        playMot("table1");

        playButton("phrase_4");

        playMot("it1");
        playMot("is1");
        playMot("littered1");
        playMot("with1");
        playMot("magazines1");
        playMot("and2");
        playMot("beer1");
        playMot("cans1");
        playMot("on4");
        playMot("top1");

        playButton("phrase_5");

        playMot("do1");
        playMot("you1");
        playMot("read1");
        playMot("the5");
        playMot("new1");
        playMot("yorker1");
        playMot("francois2");
        playMot("asks1");
        playMot("werner2");

        playButton("phrase_6");
        playMot("i1");
        playMot("try1");
        playMot("but1");
        playMot("i2");
        playMot("cannot1");
        playMot("understand1");
        playMot("a2");
        playMot("thing1");

        playButton("phrase_7");

        playMot("anyway1");
        playMot("so1");
        playMot("how1");
        playMot("was1");
        playMot("your1");
        playMot("outing1");
        playMot("the6");
        playMot("other1");
        playMot("day1");
        playMot("in1");
        playMot("san1");
        playMot("francisco1");
        playMot("with2");
        playMot("your2");
        playMot("girlfriend1");

        playButton("phrase_8");
        playMot("it2");
        playMot("was2");
        playMot("great1");
        playMot("this1");
        playMot("city1");
        playMot("is2");
        playMot("marvellous1");
        playMot("built1");
        playMot("on5");
        playMot("many1");
        playMot("hills1");
        playMot("and3");
        playMot("surrounded1");
        playMot("on6");
        playMot("three1");
        playMot("sides1");
        playMot("by1");
        playMot("the7");
        playMot("sea1");

        playButton("phrase_9");
        playMot("from1");
        playMot("anywhere1");
        playMot("you2");
        playMot("are3");
        playMot("you3");
        playMot("have1");
        playMot("a3");
        playMot("wonderful1");
        playMot("view1");
        playMot("and4");
        playMot("you4");
        playMot("cannot2");
        playMot("imagine1");
        playMot("how2");
        playMot("lively1");
        playMot("it3");
        playMot("is3");

        playButton("phrase_10");
        playMot("margaret1");
        playMot("took1");
        playMot("me1");
        playMot("there1");
        playMot("because1");
        playMot("that_is1");
        playMot("where1");
        playMot("she1");
        playMot("was3");
        playMot("born1");
        playMot("and5");
        playMot("grew1");
        playMot("up1");
        playMot("she2");
        playMot("wanted1");
        playMot("to2");
        playMot("show1");
        playMot("her1");
        playMot("city2");
        playMot("to3");
        playMot("me2");

        playButton("phrase_11");

        playMot("by2");
        playMot("the8");
        playMot("way1");
        playMot("i3");
        playMot("should1");
        playMot("call1");
        playMot("her2");
        playMot("to4");
        playMot("thank1");
        playMot("her3");
        playMot("for1");
        playMot("that1");
        playMot("fine1");
        playMot("day2");
        playMot("out2");

        playButton("phrase_12");
        playMot("at2");
        playMot("that2");
        playMot("moment1");
        playMot("a4");
        playMot("phone1");
        playMot("rings1");
        playMot("somewhere1");
        playMot("in2");
        playMot("the9");
        playMot("flat1");
        playMot("it_is1");
        playMot("werner_s_1");

        playButton("phrase_13");
        playMot("shit1");
        playMot("where2");
        playMot("did1");

        playMot("i4");
        playMot("put1");
        playMot("it5");

        playButton("phrase_14");

        playMot("i5");
        playMot("think1");
        playMot("i6");
        playMot("can1");
        playMot("hear1");
        playMot("it6");
        playMot("ring1");
        playMot("in3");
        playMot("your3");
        playMot("room1");

        playButton("phrase_15");

        playMot("werner3");
        playMot("speaking1");
        playMot("who1");
        playMot("is3b");
        playMot("it7");

        playButton("phrase_16");

        playMot("werner4");
        playMot("has1");
        playMot("a5");
        playMot("brief1");
        playMot("conversation1");
        playMot("with3");
        playMot("someone1");
        playMot("then1");
        playMot("he1");
        playMot("hangs1");
        playMot("up2");

        playButton("phrase_17");

        playMot("who2");
        playMot("was4");
        playMot("it8");

        playButton("phrase_18");

        playMot("angela1");
        playMot("a6");
        playMot("girl1");
        playMot("i7");
        playMot("met1");
        playMot("at3");
        playMot("the10");
        playMot("cafeteria1");
        playMot("two1");
        playMot("days1");
        playMot("ago1");

        playButton("phrase_19");

        playMot("where3");
        playMot("does1");
        playMot("she3");
        playMot("come1");
        playMot("from2");

        playButton("phrase_20");

        playMot("she4");
        playMot("comes1");
        playMot("from3");
        playMot("berlin1");
        playMot("germany1");

        playButton("phrase_21");

        playMot("do2");
        playMot("you5");
        playMot("think2");
        playMot("it_is2");
        playMot("the11");
        playMot("best1");
        playMot("way2");
        playMot("to5");
        playMot("learn1");
        playMot("english1");

        playButton("phrase_22");

        playMot("should_not1");
        playMot("you6");
        playMot("rather1");
        playMot("try2");
        playMot("to6");
        playMot("find1");
        playMot("american1");
        playMot("friends1");

        playButton("phrase_23");

        playMot("perhaps1");
        playMot("you_are1");
        playMot("right1");
        playMot("but2");
        playMot("you7");
        playMot("know1");
        playMot("she5");
        playMot("helps1");
        playMot("me3");
        playMot("be1");
        playMot("less1");
        playMot("homesick1");

        playButton("phrase_24");

        playMot("later1");
        playMot("in4");
        playMot("the12");
        playMot("evening2");
        playMot("francois3");
        playMot("calls1");
        playMot("margaret2");

        playButton("phrase_25");

        playMot("she6");
        playMot("invites1");
        playMot("him1");
        playMot("to7");
        playMot("come2");
        playMot("and6");
        playMot("have2");
        playMot("tea1");
        playMot("at4");
        playMot("her4");
        playMot("place1");
        playMot("next1");
        playMot("week1");

    }


    /**
     * Each goTo method stops the shared static player before starting the next screen; otherwise
     * the clip would keep playing there.
     */
    public void goToGrammar(View view) {

        stopPlaying();

        Intent intent = new Intent(TextActivity.this, GrammarActivity.class);
        startActivity(intent);

    }
    public void goToExercises(View view) {

        stopPlaying();

        Intent intent = new Intent(TextActivity.this, ExercisesActivity.class);
        startActivity(intent);

    }
    public void goToReview(View view) {

        stopPlaying();

        Intent intent = new Intent(TextActivity.this, ReviewActivity.class);
        startActivity(intent);

    }

    public void goToGame(View view) {

        stopPlaying();

        Intent intent = new Intent(TextActivity.this, GameActivity.class);
        startActivity(intent);

    }
    public void goToWords(View view) {

        stopPlaying();

        Intent intent = new Intent(TextActivity.this, WordsActivity.class);
        startActivity(intent);

    }

    public void goToPhrases(View view) {

        stopPlaying();

        Intent intent = new Intent(TextActivity.this, PhrasesActivity.class);
        startActivity(intent);

    }

    public void goToSpelling(View view) {

        stopPlaying();

        Intent intent = new Intent(TextActivity.this, SpellingActivity.class);
        startActivity(intent);
    }
    /**
     * Binds the previous button for "lesson8" and the next button for "lesson10"; any other string
     * leaves boutonGenerique as the last button assigned and would rebind that one.
     */
    private void openLesson(final String lesson) {

        if(lesson.equalsIgnoreCase("lesson8")) {
            boutonGenerique = (Button) findViewById(R.id.previous);
        }

        else if(lesson.equalsIgnoreCase("lesson10")) {
            boutonGenerique = (Button) findViewById(R.id.next);
        }

        // The listener reads this field at click time, and every assignment of it points at the
        // same translation view.
        monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                // Strips the 6-character "lesson" prefix: "lesson10" gives "10" and the package
                // "com.nortevik.english_lesson_10".
                numeroLesson = lesson.substring(6);
                monMessage.setText("you clicked on " + lesson);
                nomPackageALancer = "com.nortevik.english_lesson_" + numeroLesson;
                nomPackageALancerNoAds = "com.nortevik.english_lesson_" + numeroLesson + "_no_ads";
                // la version sans publicité est lancée en priorité
                if (doesPackageExist(nomPackageALancer) || doesPackageExist(nomPackageALancerNoAds)) {
                    // doesPackageExist is called up to three times per click, and each call scans
                    // the full list of installed applications.
                    if (doesPackageExist(nomPackageALancerNoAds)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancerNoAds);
                        startActivity(launchIntent);
                    } else {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);
                        startActivity(launchIntent);
                    }
                } else {
                    monMessage.setText("you clicked on " + lesson);
                    monMessage.append("\n" + "this lesson is not on your device");
                    monMessage.append("\n" + "go to menu to install it");
                }
            }
        };
        // Listeners are attached right away because the shared boutonGenerique field is
        // overwritten by the next bind call.
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Binds the button whose id name is "menu" so a tap launches the menu app if its package is
     * installed, and otherwise explains why and opens a web page through loadApplis.
     */
    private void openMenu() {

        Resources res = getResources();
        resId = res.getIdentifier("menu", "id", getPackageName());
        boutonGenerique = (Button) findViewById(resId);

        monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                monMessage.setText("you clicked on menu");
                nomPackageALancer = "com.nortevik.english_menu";
                if (doesPackageExist(nomPackageALancer)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);
                    startActivity(launchIntent);
                } else {
                    monMessage.setText("you clicked on menu");
                    monMessage.append("\n" + "but the app English menu is not installed on your device");
                    // loadApplis calls stopPlaying again, which does nothing here because mp is
                    // already null.
                    loadApplis();
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Returns true on the first application whose package name equals targetPackage exactly, and
     * false for an empty list or no match.
     */
    public boolean doesPackageExist(String targetPackage) {
        boolean found = false;
        PackageManager pm = getPackageManager();
        // Flag 0 asks for the basic ApplicationInfo of each installed application, which is enough
        // to compare package names.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {

            if (packageInfo.packageName.equals(targetPackage)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public void loadApplis() {
        stopPlaying();
        // Opens the fixed web page in whatever app handles ACTION_VIEW for that URI.
        Uri uri = Uri.parse("http://www.lessons.example/english/mobile/index.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    /**
     * Runs playText through an AsyncTask, on the UI thread once the background step is done; it
     * returns null and reports no progress.
     */
    private class AttenteTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, which findViewById and setOnClickListener inside playText
            // require, so the word views become tappable only after onCreate has finished.
            playText();
        }
    }


}
