/*
 * Robolectric tests of the exercises screen, reached the way a user reaches it: the app is
 * launched from its launch intent and its Exercises tab is tapped. A test picks an exercise by
 * tapping its exercise_aN view, builds an answer by tapping word buttons named by id, and then
 * reads the solution field and the shared message zone. Tests that check sound call sounds()
 * before opening the screen, so every player the screen creates is recorded in order. The language
 * is set through the static TextActivity.langueChoisie before the screen opens.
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
public class ExercisesActivityTest {

    /**
     * Goes through the Text screen's tab, so the screen gets its intent exactly as it would from
     * that tab.
     */
    private static ExercisesActivity open() throws Exception {
        return start(tab(launch(), "Exercises"));
    }

    private static void tap(ExercisesActivity exercises, String names) {
        for (String name : names.split(" ")) {
            view(exercises, name).performClick();
        }
    }

    /**
     * The field where tapped words build up the answer.
     */
    private static String answer(ExercisesActivity exercises) {
        return text(exercises, R.id.zone_solution).getText().toString();
    }

    @Test
    public void aPickShowsItsSentenceInTheChosenLanguageAndClearsTheAnswer() throws Exception {
        TextActivity.langueChoisie = "francais";
        ExercisesActivity exercises = open();
        assertTrue(adRequested());
        // The test picks a1, taps a word, then picks a2, to show that a new pick empties both the
        // answer and the message.
        tap(exercises, "exercise_a1 button_i exercise_a2");
        // The sentence is shown after its exercise number and two spaces.
        assertEquals("2  Il va à pied à une agence de location.", text(exercises, R.id.phraseATraduire).getText().toString());
        assertEquals("", answer(exercises));
        assertEquals("", zone(exercises));
    }

    @Test
    public void wordsBuildTheAnswerOnlyAfterAPick() throws Exception {
        ExercisesActivity exercises = open();
        // A word tapped before any pick only writes the warning and adds nothing to the answer.
        tap(exercises, "button_they");
        assertEquals("you must choose an exercise first", zone(exercises));
        assertEquals("", answer(exercises));

        tap(exercises, "exercise_a9 button_they button_don_t button_i button_mustn_t button_peter button_QM");
        // Each word is added with a space before it, so the answer starts with one, while QM adds
        // "?" with no space: " they" + " don't" + " I" + " mustn't" + " Peter" + "?".
        assertEquals(" they don't I mustn't Peter?", answer(exercises));
        tap(exercises, "clear");
        assertEquals("", answer(exercises));
    }

    @Test
    public void checkSaysPerfectAndPlaysTheSolution() throws Exception {
        List<MediaPlayer> players = sounds();
        ExercisesActivity exercises = open();
        tap(exercises, "exercise_a1 button_i button_live button_in button_palo button_alto check");
        assertEquals("perfect!\nthe solution is I live in Palo Alto", zone(exercises));
        // The first player created is the one that check starts, and it plays the exercise's own
        // raw file.
        assertEquals(R.raw.exercise_a1, source(players.get(0)));
        assertEquals(State.STARTED, state(players.get(0)));
    }

    @Test
    public void checkKnowsTheNearMissesAndTheWrongAnswers() throws Exception {
        sounds();
        ExercisesActivity exercises = open();
        // Leaving out one word of the solution counts as a near miss, and the message gives the
        // whole correct sentence.
        tap(exercises, "exercise_a4 button_the button_grocery button_is button_not button_far check");
        assertEquals("more or less\nplease follow the texts of the lessons\n"
                + "the correct solution is The grocery store is not far", zone(exercises));
        tap(exercises, "exercise_a7 button_do button_you button_make button_a button_cake button_QM check");
        assertTrue(zone(exercises).startsWith("more or less"));
        // A wrong verb form is not a near miss, and the message repeats the answer as built,
        // without its leading space.
        tap(exercises, "exercise_a2 button_he button_walk button_to button_a button_rental button_agency check");
        assertEquals("wrong\nthe correct solution was He walks to a rental agency\n"
                + "but yours was he walk to a rental agency", zone(exercises));
    }

    @Test
    public void checkAndSolutionAskForAPickAndAnAnswer() throws Exception {
        sounds();
        ExercisesActivity exercises = open();
        tap(exercises, "check");
        assertEquals("you must choose an exercise first", zone(exercises));
        tap(exercises, "solution");
        assertEquals("you must choose an exercise first", zone(exercises));
        // After a pick, check with no words asks for an answer instead.
        tap(exercises, "exercise_a5 check");
        assertEquals("you must construct an answer", zone(exercises));
    }

    @Test
    public void solutionShowsAndPlaysItAndTextStopsIt() throws Exception {
        List<MediaPlayer> players = sounds();
        ExercisesActivity exercises = open();
        // Solution writes the bare sentence into the zone and starts that exercise's sound.
        tap(exercises, "exercise_a10 solution");
        assertEquals("I see them in the afternoon.", zone(exercises));
        assertEquals(R.raw.exercise_a10, source(players.get(0)));
        assertEquals(State.STARTED, state(players.get(0)));

        // The Text tab starts no new activity: it ends the player and finishes this screen.
        assertNull(tab(exercises, "Text"));
        assertEquals(State.END, state(players.get(0)));
        assertTrue(exercises.isFinishing());
        // The finished activity cannot be used again, so a fresh one is opened to check the Review
        // tab.
        exercises = open();
        assertEquals(ReviewActivity.class.getName(), tab(exercises, "Review").getComponent().getClassName());
    }

    /** Every exercise's solution can be built from the word buttons, and check finds it perfect. */
    @Test
    public void everySolutionIsMadeOfTheWordButtons() throws Exception {
        sounds();
        ExercisesActivity exercises = open();
        for (int n = 1; n <= 10; n++) {
            tap(exercises, "exercise_a" + n + " solution");
            // Turns the shown solution into button ids. After nettoyage and lower-casing, "?"
            // becomes " QM", each apostrophe becomes "_", and every run of word characters gets
            // the "button_" prefix. For example, "don't you?" becomes "button_don_t button_you
            // button_QM". QM is added after lower-casing, so it keeps its capitals.
            String words = ExercisesActivity.nettoyage(zone(exercises)).toLowerCase()
                    .replace("?", " QM").replace("'", "_").replaceAll("(\\w+)", "button_$1");
            tap(exercises, words + " check");
            // The zone is passed as the assertion message, so a failure shows what check said.
            assertTrue(zone(exercises), zone(exercises).startsWith("perfect!"));
        }
    }
}
