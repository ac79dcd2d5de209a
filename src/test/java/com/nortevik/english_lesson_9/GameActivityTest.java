/*
 * Robolectric tests of a letter-guessing game screen, opened through the Game tab of the launched
 * app. The tests read the static fields GameActivity.mysteryWord, wins and losses directly. This
 * lets them work with whatever word the screen has drawn and compare the counters before and after
 * a round. Slots position1 to position12 show the word. Letter buttons are tapped by id name, and
 * the stage of the drawing is read from the resource its drawable came from.
 */
package com.nortevik.english_lesson_9;

import static com.nortevik.english_lesson_9.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Slots are numbered from 1.
     */
    private static String slot(GameActivity game, int position) {
        return ((TextView) view(game, "position" + position)).getText().toString();
    }

    /**
     * The letter goes into the id name as it stands, so it must have the same case as ids such as
     * letterA.
     */
    private static void guess(GameActivity game, char letter) {
        view(game, "letter" + letter).performClick();
    }

    /**
     * Drawings are compared by the resource id they were created from, not by their pixels.
     */
    private static int drawing(GameActivity game) {
        return shadowOf(((ImageView) game.findViewById(R.id.imagePendu)).getDrawable()).getCreatedFromResId();
    }

    /** Plays the letters that are not in the word, up to count of them. */
    private static void miss(GameActivity game, int count) {
        // Walks up from 'A' and skips the word's letters, with no upper bound on letter. Letters
        // already tried count again, so two calls of miss(game, 1) tap the same letter twice.
        for (char letter = 'A'; count > 0; letter++) {
            if (GameActivity.mysteryWord.indexOf(letter) < 0) {
                guess(game, letter);
                count--;
            }
        }
    }

    @Test
    public void lettersAskForAWordFirst() throws Exception {
        GameActivity game = start(tab(launch(), "Game"));
        assertTrue(adRequested());
        guess(game, 'E');
        assertEquals("click on Select word first", zone(game));
    }

    @Test
    public void selectWordLaysOutASlotALetterAndRestoresTheLettersAndTheDrawing() throws Exception {
        GameActivity game = start(tab(launch(), "Game"));
        game.findViewById(R.id.buttonSelect).performClick();
        // Three misses are made before the second selection, to show that selecting a word
        // restores the letters and the drawing.
        miss(game, 3);
        game.findViewById(R.id.buttonSelect).performClick();
        String word = GameActivity.mysteryWord;
        // MOTS holds the words in lower case.
        assertTrue(Arrays.asList(GameActivity.MOTS).contains(word.toLowerCase()));
        for (int position = 1; position <= 12; position++) {
            // Positions past the word's length are blank, so only words of up to twelve letters
            // can be checked here.
            assertEquals(position <= word.length() ? "_" : "", slot(game, position));
        }
        assertEquals("A", text(game, R.id.letterA).getText().toString());
        // pendu1 is the drawing of a round with no misses.
        assertEquals(R.drawable.pendu1, drawing(game));
    }

    @Test
    public void aHitFillsEveryPositionOfItsLetterAndATriedLetterChangesNothing() throws Exception {
        GameActivity game = start(tab(launch(), "Game"));
        String word;
        do {
            game.findViewById(R.id.buttonSelect).performClick();
            word = GameActivity.mysteryWord;
        } while (word.indexOf(word.charAt(0), 1) < 0);
        guess(game, word.charAt(0));
        for (int i = 0; i < word.length(); i++) {
            assertEquals(word.charAt(i) == word.charAt(0) ? word.substring(0, 1) : "_", slot(game, i + 1));
        }
        // The button of a tried letter goes blank.
        assertEquals("", ((TextView) view(game, "letter" + word.charAt(0))).getText().toString());

        // Both calls tap the same first missing letter, so a drawing that only reaches pendu2
        // shows that a repeated letter counts once.
        miss(game, 1);
        miss(game, 1);
        assertEquals(R.drawable.pendu2, drawing(game));
    }

    @Test
    public void findingAllTheLettersWinsAndPlaysTheWordUntilTextStopsIt() throws Exception {
        List<MediaPlayer> players = sounds();
        GameActivity game = start(tab(launch(), "Game"));
        game.findViewById(R.id.buttonSelect).performClick();
        String word = GameActivity.mysteryWord;
        // The counter is static and may already be above zero, so the test compares it with its
        // value before the round.
        int wins = GameActivity.wins;
        for (char letter : word.toCharArray()) {
            guess(game, letter);
        }
        // Any of three openings is accepted, followed by the word on a second line.
        assertTrue(zone(game).matches("(bravo!|fantastic!|you won)\nthe word was indeed " + word));
        assertEquals(wins + 1, GameActivity.wins);
        assertEquals("" + (wins + 1), text(game, R.id.nr_wins).getText().toString());
        // The winning sound is the raw file named by the lower-case word plus "1".
        assertEquals(game.getResources().getIdentifier(word.toLowerCase() + "1", "raw", game.getPackageName()),
                source(players.get(0)));
        assertEquals(State.STARTED, state(players.get(0)));
        // getIdentifier returns 0 when no resource has that name, so every word in the list must
        // have its sound.
        for (String each : GameActivity.MOTS) {
            assertNotEquals(each, 0, game.getResources().getIdentifier(each + "1", "raw", game.getPackageName()));
        }

        assertNull(tab(game, "Text"));
        assertEquals(State.END, state(players.get(0)));
        assertTrue(game.isFinishing());
        game = start(tab(launch(), "Game"));
        assertEquals(WordsActivity.class.getName(), tab(game, "Words").getComponent().getClassName());
    }

    @Test
    public void theNinthMissLosesAndEndsTheRound() throws Exception {
        GameActivity game = start(tab(launch(), "Game"));
        game.findViewById(R.id.buttonSelect).performClick();
        String word = GameActivity.mysteryWord;
        int losses = GameActivity.losses;
        // Eight misses reach pendu9 and do not end the round.
        miss(game, 8);
        assertEquals(R.drawable.pendu9, drawing(game));
        assertEquals("", zone(game));
        // miss starts again from 'A', so it meets the eight letters already tried first, and only
        // its ninth tap is a new miss.
        miss(game, 9); // the eight tried letters change nothing, the ninth is new
        assertEquals(R.drawable.pendu10, drawing(game));
        assertEquals("you lost\nthe word was " + word, zone(game));
        assertEquals("" + (losses + 1), text(game, R.id.nr_losses).getText().toString());

        // After a loss, a letter of the word no longer fills its slot.
        guess(game, word.charAt(0));
        assertEquals("_", slot(game, 1));
    }
}
