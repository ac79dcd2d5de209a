package com.nortevik.english_lesson_9;

import static com.nortevik.english_lesson_9.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /** Job 1; run alone, it is the README's start command. */
    @Test
    public void startWarnsOnSoundsThenEndsTheWarning() throws Exception {
        TextActivity.langueChoisie = "espanol";
        TextActivity text = launch();
        assertTrue(((RadioButton) text.findViewById(R.id.espanol)).isChecked());
        assertTrue(zone(text).startsWith("Sonidos: sube el volumen"));
        assertNotNull(text(text, R.id.zone_trado_scrollable).getAnimation());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        System.out.println("zone_trado_scrollable: " + zone(text));
        assertTrue(zone(text).startsWith("Toca una palabra"));
        assertNull(text(text, R.id.zone_trado_scrollable).getAnimation());
    }

    @Test
    public void aRadioButtonChoosesTheLanguageThatTextChecksWhenReopened() throws Exception {
        TextActivity.langueChoisie = "francais";
        launch().findViewById(R.id.english).performClick();
        assertEquals("english", TextActivity.langueChoisie);
        assertTrue(((RadioButton) launch().findViewById(R.id.english)).isChecked());
    }

    @Test
    public void menuOpensTheMenuAppElseTheLessonsPage() throws Exception {
        TextActivity text = launch();
        text.findViewById(R.id.menu).performClick();
        Intent page = shadowOf(text).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.lessons.example/english/mobile/index.html", page.getDataString());
        assertTrue(zone(text).endsWith("but the app English menu is not installed on your device"));

        install("com.nortevik.english_menu");
        text.findViewById(R.id.menu).performClick();
        assertEquals("com.nortevik.english_menu", shadowOf(text).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void previousAndNextOpenTheNoAdsLessonFirstThenThePlainOne() throws Exception {
        TextActivity text = launch();
        text.findViewById(R.id.next).performClick();
        assertNull(shadowOf(text).getNextStartedActivity());
        assertEquals("you clicked on lesson10\nthis lesson is not on your device\ngo to menu to install it", zone(text));

        install("com.nortevik.english_lesson_10");
        text.findViewById(R.id.next).performClick();
        assertEquals("com.nortevik.english_lesson_10", shadowOf(text).getNextStartedActivity().getComponent().getPackageName());

        install("com.nortevik.english_lesson_8");
        install("com.nortevik.english_lesson_8_no_ads");
        text.findViewById(R.id.previous).performClick();
        assertEquals("com.nortevik.english_lesson_8_no_ads", shadowOf(text).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tabsOpenTheirScreens() throws Exception {
        TextActivity text = launch();
        assertEquals(GrammarActivity.class.getName(), tab(text, "Grammar").getComponent().getClassName());
        for (String label : new String[] {"Review", "Words", "Spelling"}) {
            assertEquals(label, start(tab(text, label)).getTitle().toString());
        }
    }
}
