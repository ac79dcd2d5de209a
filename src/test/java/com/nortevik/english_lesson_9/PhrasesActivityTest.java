/*
 * Robolectric tests of the phrases screen, opened through the Phrases tab of the launched app.
 * Each of the eight answer fields, solution1 to solution8, has a button check1 to check8. That
 * button writes "right", "wrong" or a prompt into the message zone. Image buttons empty their own
 * field and the message.
 */
package com.nortevik.english_lesson_9;

import static com.nortevik.english_lesson_9.Screens.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhrasesActivityTest {

    private static EditText answer(PhrasesActivity phrases, int n) {
        return (EditText) view(phrases, "solution" + n);
    }

    /**
     * Types the answer, taps that field's check button and returns what the check wrote.
     */
    private static String check(PhrasesActivity phrases, int n, String answer) {
        answer(phrases, n).setText(answer);
        view(phrases, "check" + n).performClick();
        return zone(phrases);
    }

    @Test
    public void eachCheckAcceptsTheAnswerThatItsHintAsksFor() throws Exception {
        PhrasesActivity phrases = start(tab(launch(), "Phrases"));
        assertTrue(adRequested());
        for (int n = 1; n <= 8; n++) {
            // Each hint has the form "write: " followed by the answer, so the expected answer is
            // read from the hint.
            String asked = answer(phrases, n).getHint().toString().substring("write: ".length());
            assertEquals(asked, "right", check(phrases, n, asked));
        }
        // Spaces around the answer are ignored.
        assertEquals("right", check(phrases, 3, "  I should call her. "));
    }

    @Test
    public void otherEmptyAndBlankAnswers() throws Exception {
        PhrasesActivity phrases = start(tab(launch(), "Phrases"));
        assertEquals("wrong", check(phrases, 4, "should you"));
        // Only an empty field gets the prompt.
        assertEquals("you must enter an answer", check(phrases, 5, ""));
        // A field holding only spaces does not count as empty and is judged wrong.
        assertEquals("wrong", check(phrases, 6, "  "));
    }

    @Test
    public void theImageButtonsEmptyTheirAnswerAndTheMessage() throws Exception {
        PhrasesActivity phrases = start(tab(launch(), "Phrases"));
        for (int n : new int[] {1, 2, 3, 8}) {
            check(phrases, n, "an answer");
            view(phrases, "image" + n).performClick();
            assertEquals("", answer(phrases, n).getText().toString());
            assertEquals("", zone(phrases));
        }
    }

    @Test
    public void textFinishesAndATabStartsItsScreen() throws Exception {
        PhrasesActivity phrases = start(tab(launch(), "Phrases"));
        assertNull(tab(phrases, "Text"));
        // The Text tab finishes this screen and starts nothing new.
        assertTrue(phrases.isFinishing());

        phrases = start(tab(launch(), "Phrases"));
        assertEquals(SpellingActivity.class.getName(), tab(phrases, "Spelling").getComponent().getClassName());
        assertTrue(phrases.isFinishing());
    }
}
