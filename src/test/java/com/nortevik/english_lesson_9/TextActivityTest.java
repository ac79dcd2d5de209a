/*
 * Robolectric tests of the screen that the launch intent opens. In the tests, every word and
 * sentence of the lesson is a view under one parent. Tapping one plays the raw file with the same
 * id name and shows its translation in the language held in the static TextActivity.langueChoisie.
 * The tests also cover the timed warning at start and the AsyncTask that attaches the words'
 * listeners. They also cover the language radio buttons, menu and lesson buttons that depend on
 * which packages the host has installed, and the tabs, which stop the sound.
 */
package com.nortevik.english_lesson_9;

import static com.nortevik.english_lesson_9.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /** Run alone, it is the README's start command. */
    @Test
    public void startWarnsOnSoundsThenEndsTheWarning() throws Exception {
        TextActivity.langueChoisie = "espanol";
        TextActivity text = launch();
        assertTrue(((RadioButton) text.findViewById(R.id.espanol)).isChecked());
        // The start warning is shown in the chosen language, and the zone is animated.
        assertTrue(zone(text).startsWith("Sonidos: sube el volumen"));
        assertNotNull(text(text, R.id.zone_trado_scrollable).getAnimation());

        // Twelve seconds of main-looper time let the delayed step run, which replaces the warning
        // with the tap prompt and removes the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        System.out.println("zone_trado_scrollable: " + zone(text));
        assertTrue(zone(text).startsWith("Toca una palabra"));
        assertNull(text(text, R.id.zone_trado_scrollable).getAnimation());
    }

    @Test
    public void aWordPlaysItsSoundAndShowsItsTranslation() throws Exception {
        List<MediaPlayer> players = sounds();
        TextActivity.langueChoisie = "francais";
        TextActivity text = launch();
        text.findViewById(R.id.spending1).performClick();
        assertEquals(R.raw.spending1, source(players.get(0)));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(players.get(0)));
        // The French entry puts a space before the colon.
        assertEquals("spending : passant (le temps)", zone(text));
    }

    @Test
    public void aSentencePlaysAndShowsItselfAndStopsTheSoundBefore() throws Exception {
        List<MediaPlayer> players = sounds();
        TextActivity.langueChoisie = "chinois";
        TextActivity text = launch();
        text.findViewById(R.id.week1).performClick();
        text.findViewById(R.id.phrase_25).performClick();
        // Tapping the sentence ended the word's player before a second player was created for the
        // sentence.
        assertEquals(ShadowMediaPlayer.State.END, state(players.get(0)));
        assertEquals(R.raw.phrase_25, source(players.get(1)));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(players.get(1)));
        assertEquals("她邀请他下周到她家喝茶。", zone(text));
    }

    @Test
    public void eachLanguageShowsItsOwnTranslation() throws Exception {
        sounds();
        TextActivity text = launch();
        // Each language has its own punctuation: English and Spanish use a plain colon, French
        // puts a space before it, and Chinese uses a full-width colon.
        String[][] shown = {{"english", "couch: sofa"}, {"francais", "couch : canapé"},
                {"espanol", "couch: sofá"}, {"chinois", "couch：沙发"}};
        for (String[] language : shown) {
            // The language changes without a relaunch, so this shows that each tap reads the
            // static field again.
            TextActivity.langueChoisie = language[0];
            text.findViewById(R.id.couch1).performClick();
            assertEquals(language[1], zone(text));
        }
    }

    /** Every word and sentence of the text has its view, its sound and its translation. */
    @Test
    public void everyWordAndSentencePlaysAndShowsAnEntry() throws Exception {
        List<MediaPlayer> players = sounds();
        TextActivity text = launch();
        ViewGroup words = (ViewGroup) text.findViewById(R.id.numero9).getParent();
        // Checking the count catches a view that was added or dropped.
        assertEquals(294, words.getChildCount());
        for (int i = 0; i < words.getChildCount(); i++) {
            View word = words.getChildAt(i);
            // A view's id entry name is also the name of its raw file.
            String name = text.getResources().getResourceEntryName(word.getId());
            text(text, R.id.zone_trado_scrollable).setText("");
            assertTrue(name, word.performClick());
            // Player i must belong to child i, which holds only if each tap creates exactly one
            // player, in child order.
            assertEquals(name, text.getResources().getIdentifier(name, "raw", text.getPackageName()), source(players.get(i)));
            assertFalse(name, zone(text).isEmpty());
        }
    }

    /** The AsyncTask's background step runs on a worker thread, as on a device; views wait for the main one. */
    @Test
    public void theWordsAreWiredOnTheMainThreadOnly() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Background steps are collected instead of run. The screen is then started directly,
        // because launch would make them run at once.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        TextActivity text = start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
        // Runs the background step on a real thread other than the main one.
        Thread worker = new Thread(background.get(0));
        worker.start();
        worker.join();
        // No listener is attached yet: attaching waits on the main looper.
        assertFalse(text.findViewById(R.id.spending1).hasOnClickListeners());
        // Idling the main looper runs the posted step, and the listeners appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text.findViewById(R.id.spending1).hasOnClickListeners());
    }

    @Test
    public void aRadioButtonChoosesTheLanguageThatTextChecksWhenReopened() throws Exception {
        TextActivity.langueChoisie = "francais";
        launch().findViewById(R.id.english).performClick();
        assertEquals("english", TextActivity.langueChoisie);
        // A fresh launch reads the static field and checks the matching radio button.
        assertTrue(((RadioButton) launch().findViewById(R.id.english)).isChecked());
    }

    @Test
    public void menuOpensTheMenuAppElseTheLessonsPage() throws Exception {
        TextActivity text = launch();
        // With no menu app installed, the button opens a web page through ACTION_VIEW and explains
        // why in the zone.
        text.findViewById(R.id.menu).performClick();
        Intent page = shadowOf(text).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.lessons.example/english/mobile/index.html", page.getDataString());
        assertTrue(zone(text).endsWith("but the app English menu is not installed on your device"));

        // install adds a launcher activity, so the package's launch intent resolves.
        install("com.nortevik.english_menu");
        text.findViewById(R.id.menu).performClick();
        assertEquals("com.nortevik.english_menu", shadowOf(text).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void previousAndNextOpenTheNoAdsLessonFirstThenThePlainOne() throws Exception {
        TextActivity text = launch();
        // Lesson 10 is not installed, so nothing starts and the zone says why.
        text.findViewById(R.id.next).performClick();
        assertNull(shadowOf(text).getNextStartedActivity());
        assertEquals("you clicked on lesson10\nthis lesson is not on your device\ngo to menu to install it", zone(text));

        install("com.nortevik.english_lesson_10");
        text.findViewById(R.id.next).performClick();
        assertEquals("com.nortevik.english_lesson_10", shadowOf(text).getNextStartedActivity().getComponent().getPackageName());

        // When both packages of lesson 8 are installed, the no-ads one is chosen.
        install("com.nortevik.english_lesson_8");
        install("com.nortevik.english_lesson_8_no_ads");
        text.findViewById(R.id.previous).performClick();
        assertEquals("com.nortevik.english_lesson_8_no_ads", shadowOf(text).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tabsStopTheSoundAndOpenTheirScreens() throws Exception {
        List<MediaPlayer> players = sounds();
        TextActivity text = launch();
        // This tap creates the player that the Grammar tab is then expected to end.
        text.findViewById(R.id.tout).performClick();
        assertEquals(GrammarActivity.class.getName(), tab(text, "Grammar").getComponent().getClassName());
        assertEquals(ShadowMediaPlayer.State.END, state(players.get(0)));
        for (String label : new String[] {"Review", "Words", "Spelling"}) {
            // The other three tabs each open a screen whose title equals the tab's label.
            assertEquals(label, start(tab(text, label)).getTitle().toString());
        }
    }
}
