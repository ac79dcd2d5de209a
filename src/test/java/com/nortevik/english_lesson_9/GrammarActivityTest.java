/*
 * Robolectric tests of the grammar screen, opened through the Grammar tab of the launched app.
 * Tapping a phrase plays the raw file of the same name and writes the sentence and its grammar
 * note, in the language set in TextActivity.langueChoisie, into the message zone. Tapping a word
 * writes only its note. Tabs finish the screen and start the screen they name.
 */
package com.nortevik.english_lesson_9;

import static com.nortevik.english_lesson_9.Screens.*;
import static org.junit.Assert.*;

import android.media.MediaPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class GrammarActivityTest {

    @Test
    public void opensFromTheTextTabAndRequestsItsAd() throws Exception {
        GrammarActivity grammar = start(tab(launch(), "Grammar"));
        // The ads library logs that it starts the request even with no network.
        assertTrue(adRequested());
        assertFalse(grammar.isFinishing());
    }

    @Test
    public void aPhrasePlaysAndShowsItsGrammarInTheChosenLanguage() throws Exception {
        List<MediaPlayer> players = sounds();
        TextActivity.langueChoisie = "espanol";
        GrammarActivity grammar = start(tab(launch(), "Grammar"));
        grammar.findViewById(R.id.phrase_11).performClick();
        assertEquals(R.raw.phrase_11, source(players.get(0)));
        assertEquals(State.STARTED, state(players.get(0)));
        // The sentence comes first, then its note on a new line, here in Spanish.
        assertEquals("By the way, I should call her to thank her for that fine day out.\n"
                + "I should call her: should + verbo = consejo (debería); her: pronombre objeto", zone(grammar));
    }

    @Test
    public void aWordShowsItsNoteAndLeavesTheSoundPlaying() throws Exception {
        List<MediaPlayer> players = sounds();
        TextActivity.langueChoisie = "english";
        GrammarActivity grammar = start(tab(launch(), "Grammar"));
        grammar.findViewById(R.id.phrase_10).performClick();
        // The word is tapped while the phrase is still playing.
        grammar.findViewById(R.id.born).performClick();
        assertEquals("to be born: born is the past participle of bear, used in the passive only", zone(grammar));
        assertEquals(State.STARTED, state(players.get(0)));
        // Only one player exists, so tapping the word created no player and left the phrase's
        // sound running.
        assertEquals(1, players.size());
    }

    @Test
    public void everyButtonAndWordShowsItsEntry() throws Exception {
        sounds();
        GrammarActivity grammar = start(tab(launch(), "Grammar"));
        // The named buttons and words, with phrase_1 to phrase_25 added by the loop.
        String names = "numero9 titre read should should2 born born1";
        for (int n = 1; n <= 25; n++) {
            names += " phrase_" + n;
        }
        for (String name : names.split(" ")) {
            // The zone is cleared before each tap, so text left by the previous tap cannot make
            // the check pass.
            text(grammar, R.id.zone_trado_scrollable).setText("");
            view(grammar, name).performClick();
            assertFalse(name, zone(grammar).isEmpty());
        }
    }

    @Test
    public void textStopsTheSoundAndFinishesAndATabStartsItsScreen() throws Exception {
        List<MediaPlayer> players = sounds();
        GrammarActivity grammar = start(tab(launch(), "Grammar"));
        grammar.findViewById(R.id.phrase_1).performClick();
        // The Text tab starts nothing new: it ends the player and finishes the screen.
        assertNull(tab(grammar, "Text"));
        assertEquals(State.END, state(players.get(0)));
        assertTrue(grammar.isFinishing());

        grammar = start(tab(launch(), "Grammar"));
        assertEquals(GameActivity.class.getName(), tab(grammar, "Game").getComponent().getClassName());
        // Other tabs also finish this screen after starting their own.
        assertTrue(grammar.isFinishing());
    }
}
